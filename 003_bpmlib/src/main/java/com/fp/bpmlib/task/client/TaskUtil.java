package com.fp.bpmlib.task.client;

import com.fp.base.persistence.util.helper.MessageManager;
import com.fp.bpm.query.QueryProcessor;
import com.fp.bpmlib.BPMException;
import com.fp.common.messages.ELEval;
import com.fp.dto.Request;
import com.fp.dto.Response;
import com.fp.dto.data.TransactionDTO;
import com.fp.dto.query.QueryRequest;
import com.fp.persistence.commondb.PersistenceHelper;
import com.fp.persistence.commondb.data.ThreadFacade;
import com.fp.persistence.pbpm.gene.TbpmFieldTransactionMaping;
import com.fp.persistence.pbpm.gene.TbpmFieldTransactionOrigin;
import com.fp.persistence.pbpm.gene.TbpmRules;
import com.fp.persistence.pbpm.gene.TbpmRulesKey;
import com.fp.persistence.pgeneral.trans.TgeneTransaction;
import com.fp.persistence.pgeneral.trans.TgeneTransactionKey;
import com.fp.simple.dto.Responses;
import com.fp.simple.dto.TaskInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.kie.api.task.model.Comment;
import org.kie.api.task.model.Status;
import org.kie.api.task.model.Task;
import org.kie.api.task.model.TaskData;
import org.mvel2.PropertyAccessException;

/**
 * Clase de ayuda para el procesamiento de tareas
 * 
 * 
 */
public class TaskUtil {

	/**
	 * OPERACION, construido para crear condiciones de transicion
	 */
	public static final String BPM_STATUS = "BPMStatus";

	/**
	 * Datos del BPM
	 */
	public static final String BPM_DATA = "BPMData";

	/**
	 * Observaciones de la tarea
	 */
	public static final String BPM_OBS = "BPMObs";

	/**
	 * Identificador de la tarea
	 */
	public static final String BPM_TID = "TID";

	/**
	 * El objeto de la tarea
	 */
	private Task task;

	/**
	 * Datos de tarea predefinidos por JBPM
	 */
	private TaskData taskData;

	/**
	 * Cliente humantask
	 */
	private final HumanTaskClient htc;

	/**
	 * Id of the task
	 */
	private long tid;

	/**
	 * tname del proceso
	 */
	private long taskname;

	/**
	 * Get the task
	 * 
	 * @return El objeto task
	 */
	public Task getTask() {
		return task;
	}

	/**
	 * Data of task
	 * 
	 * @return La data de la tarea
	 */
	public TaskData getTaskData() {
		return taskData;
	}

	/**
	 * Obtiene el id de la tarea.
	 * 
	 * @return .
	 */
	public long getTid() {
		return tid;
	}

	/**
	 * Neither constructor sets this. It stays 0 unless setTaskname is called.
	 */
	public long getTaskname() {
		return taskname;
	}

	public void setTaskname(long taskname) {
		this.taskname = taskname;
	}

	/**
	 * Filled on the first getActualData call and kept for the life of this object. Later changes
	 * to the task are not seen.
	 */
	private Map<String, Object> input = null;

	/**
	 * Builds a client of its own, with the JNDI lookup and session registration that involves.
	 */
	private TaskUtil() throws Exception {
		htc = new HumanTaskClient();
	}

	/**
	 * Constructor para tarea existente
	 * 
	 * @param task
	 *            La tarea
	 * @param htc
	 *            The ht client
	 */
	public TaskUtil(Task task, HumanTaskClient htc) throws Exception {
		// Shares the caller's client. task must not be null.
		this.htc = htc;
		this.task = task;
		this.tid = this.task.getId();
		this.taskData = this.task.getTaskData();
	}

	/**
	 * Constructor
	 * 
	 * @param pTId
	 * @throws Exception
	 */
	public TaskUtil(long pTId) throws Exception {
		this();
		this.tid = pTId;
		this.task = htc.getTaskById(pTId);
		this.taskData = this.task.getTaskData();
	}

	/**
	 * cierra el cliente
	 */
	public void close() throws Exception {
		htc.close();
	}

	/**
	 * Recupera la informacion contenida en la tarea
	 * 
	 * @return El informcion de la tarea
	 */
	public TaskInfo getTaskInfo() throws Exception {
		// Expects the "taskMetaData" entry to hold a TaskInfo.
		Map<String, Object> m = getActualData();
		return (TaskInfo) m.get("taskMetaData");
	}

	/**
	 * Recupera el mapa maia contenido en la tarea
	 * 
	 * @return El objeto maia
	 */
	public Map<String, Object> getMaia() throws Exception {
		Map<String, Object> m = getActualData();
		// The "maia" entry is the map that getRequest reads "request" from.
		return (Map<String, Object>) m.get("maia");
	}

	/**
	 * Recupera el request contenido en la tarea
	 * 
	 * @return El objeto request dto
	 */
	public Request getRequest() throws Exception {
		Map<String, Object> maia = getMaia();
		return (Request) maia.get("request");
	}

	/**
	 * Datos actuales
	 * 
	 * @return .
	 */
	public Map<String, Object> getActualData() throws Exception {
		if (input != null) {
			return input;
		}
		// Completed tasks read their output content, all others their input. The status is the one
		// captured when this object was built.
		if (taskData.getStatus() == org.kie.api.task.model.Status.Completed) {
			input = htc.getOutputData(task);
		} else {
			input = htc.getInputData(task);
		}
		return input;
	}

	/**
	 * Get the status
	 * 
	 * @return The status of the task
	 */
	public Status getStatus() {
		return taskData.getStatus();
	}

	/**
	 * get the work item id
	 * 
	 * @return The work item id
	 */
	public long getWorkItemId() {
		return taskData.getWorkItemId();
	}

	/**
	 * Get the comments of the task
	 * 
	 * @return The comments of the task
	 * @throws Exception
	 *             If some error occurs
	 */
	public List<Comment> getComments() throws Exception {
		return taskData.getComments();
	}

	/**
	 * Completa la tarea
	 * 
	 * @return el nombre de la tarea
	 */
	public String complete(String pJournalId, Map<String, Object> data,
			Responses pResponse, String pObs) throws Exception {
		try {
			// pResponse and pObs must not be null. Observations are stored upper-cased, and
			// failures surface as BPM502 with the task id.
			return htc.completeTask(tid, pJournalId, data, pResponse.getCode(),
					pObs.toUpperCase());
		} catch (Exception e) {
			throw new BPMException("BPM502",
					"NO SE HA PODIDO COMPLETAR LA TAREA {0} ", e,
					new Object[] { tid });
		}
	}

	/**
	 * Comienza la tarea
	 */
	public void start() throws Exception {
		try {
			htc.startTask(tid);
		} catch (Exception e) {
			throw new BPMException("BPM501",
					"NO SE HA PODIDO INICIAR LA TAREA {0} ", e,
					new Object[] { tid });
		}
	}

	/**
	 * Reserva la tarea
	 * 
	 * @param pUser
	 *            El usuario que ejecuta
	 */
	public void claim(String pUser) throws Exception {
		try {
			htc.claimTask(tid, pUser);
		} catch (Exception e) {
			throw new BPMException(
					"BPM500",
					"NO SE HA PODIDO RESERVAR LA TAREA {0} PARA EL USUARIO {1}",
					e, new Object[] { tid, pUser });
		}
	}

	/**
	 * Comenta la tarea
	 * 
	 * @param pUser
	 *            El usuario que ejecuta
	 * @param pComment
	 *            El comentario
	 */
	public void comment(String pUser, String pComment) throws Exception {
		try {
			// pComment must not be null and is stored upper-cased.
			htc.addComment(tid, pUser, pComment.toUpperCase());
		} catch (Exception e) {
			throw new BPMException("BPM504",
					"NO SE HA PODIDO MODIFICAR LA TAREA {0} ", e,
					new Object[] { tid });
		}
	}

	/**
	 * Delega la tarea
	 * 
	 * @param pUser
	 *            La identificacion del usuario destino
	 */
	public void delegate(String pUser) throws Exception {
		try {
			// The delegation is made on behalf of the current actual owner, which must be set.
			htc.delegateTask(tid, taskData.getActualOwner().getId(), pUser);
		} catch (Exception e) {
			throw new BPMException("BPM504",
					"NO SE HA PODIDO MODIFICAR LA TAREA {0} ", e,
					new Object[] { tid });
		}
	}

	/**
	 * Asunto de la tarea
	 * 
	 * @return El asunto de la tarea
	 * @throws Exception
	 */
	public String getSubject() throws Exception {
		Request req = getRequest();
		// A computed subject is stored back on the request, which lives in the cached input map,
		// so it is built once per object.
		if (req.getSubject() == null) {
			req.setSubject(MessageManager.getMessage(req));
		}
		return req.getSubject();
	}

	/**
	 * Busca la descripcion de la regla asociada a la tarea
	 * 
	 * @return
	 * @throws Exception
	 */
	public String getRuleDescription() throws Exception {
		Request req = getRequest();
		TaskInfo info = getTaskInfo();
		TbpmRulesKey rk = new TbpmRulesKey(info.getRuleCode(), req.getCompany());
		TbpmRules r = TbpmRules.find(PersistenceHelper.getEntityManager(), rk);
		if (r != null) {
			// The leading space lets the description be appended to other text. Without a rule the
			// result is an empty string.
			return " " + r.getDescription();
		}
		return "";
	}

	/**
	 * Regresa la transaccion asociada a la tarea
	 * 
	 * @return La transaccion
	 * @throws Exception
	 */
	public TransactionDTO getTransaction() throws Exception {
		TaskInfo info = getTaskInfo();
		return new TransactionDTO(info.getModule(), info.getTransaction(),
				info.getVersion());
	}

	/**
	 * Obtiene el detalle de la tarea en un lenguaje especifico
	 * 
	 * @param pLanguage
	 *            El lenguaje del detalle
	 * @return .
	 * @throws Exception
	 *             Si se produce un error
	 */
	public String getDetail(String pLanguage) throws Exception {
		TaskInfo info = getTaskInfo();
		Integer messagecode = info.getMessageCode();
		// A message code in the metadata wins. Otherwise the rule is looked up with the session
		// company, unlike getRuleDescription, which uses the request company.
		if (messagecode == null) {
			TbpmRulesKey k = new TbpmRulesKey(info.getRuleCode(),
					ThreadFacade.getSessionData().getCompany());
			TbpmRules r = TbpmRules.find(PersistenceHelper.getEntityManager(),
					k);
			if (r == null) {
				return "";
			}
			messagecode = r.getMessagecode();
		}
		com.fp.bpmlib.messages.MessageManager msg = new com.fp.bpmlib.messages.MessageManager(
				messagecode, pLanguage, null);
		// These names are the variables the message can refer to.
		msg.setValue("BPMData", getMaia());
		msg.setValue("request", getRequest());
		msg.setValue("taskMetaData", info);
		return msg.getMessage();
	}

	/**
	 * Obtiene la informacion de origen de la tarea.
	 * 
	 * @return Informacion
	 * @throws Exception
	 *             Si se produce un error
	 */
	public Map<String, Object> getOriginData() throws Exception {
		Map<String, Object> data = new HashMap<String, Object>();
		Request rq = getRequest();
		List<TbpmFieldTransactionOrigin> l = TbpmFieldTransactionOrigin.find(
				PersistenceHelper.getEntityManager(),
				rq.getTransactionModule(), rq.getTransactionCode(),
				rq.getTransactionVersion());
		for (TbpmFieldTransactionOrigin o : l) {
			// A field whose expression cannot be resolved on the request is skipped and left out
			// of the map.
			try {
				data.put(o.getPk().getFieldname(),
						ELEval.eval(rq, o.getExpresionlanguage()));
			} catch (PropertyAccessException e) {
				// contiuna
			}
		}

		return data;
	}

	/**
	 * metadata para un pentalla de destino
	 * 
	 * @return El campo del request
	 * @throws Exception
	 *             si se produce un error
	 */
	public Map<String, String> getDestinyMetaData() throws Exception {
		Map<String, String> data = new HashMap<String, String>();
		TransactionDTO trn = getTransaction();
		List<TbpmFieldTransactionMaping> l = TbpmFieldTransactionMaping.find(
				PersistenceHelper.getEntityManager(), trn.getModule(),
				trn.getTransaction(), trn.getVersion());
		for (TbpmFieldTransactionMaping o : l) {
			// The key is the screen field and the value the origin field name. A repeated screen
			// field keeps the last row.
			data.put(o.getFieldscreen(), o.getPk().getFieldname());
		}
		return data;
	}

	/**
	 * Obtiene la informacion necesaria para ser mostrada en pantalla
	 * 
	 * @return .
	 * 
	 * @throws Exception
	 *             Si se produce un error
	 */
	public Map<String, Object> getDestinyData() throws Exception {
		Map<String, Object> data = new HashMap<String, Object>();
		Map<String, Object> origin = getOriginData();
		Map<String, String> meta = getDestinyMetaData();
		for (Entry<String, String> e : meta.entrySet()) {
			// A screen field with no origin value is put with null.
			data.put(e.getKey(), origin.get(e.getValue()));
		}
		TransactionDTO trn = getTransaction();
		TgeneTransactionKey tKey = new TgeneTransactionKey(trn.getModule(),
				trn.getTransaction(), trn.getVersion());
		TgeneTransaction trnData = TgeneTransaction.find(
				PersistenceHelper.getEntityManager(), tKey);

		// Without a transaction record or query code, only the mapped fields are returned.
		if (trnData == null || trnData.getQuerycode() == null) {
			return data;// no se ejecuta ninguna query
		}
		QueryProcessor qp = new QueryProcessor();
		QueryRequest qr = new QueryRequest();
		qr.setResponse(new Response(Response.RESPONSE_OK, "OK"));
		qr.setTransactionModule(trn.getModule());
		qr.setTransactionCode(trn.getTransaction());
		qr.setTransactionVersion(trn.getVersion());
		qr.setTransactionModule(trn.getModule());
		for (Entry<String, Object> e : data.entrySet()) {
			qr.put(e.getKey(), e.getValue());
		}
		// query
		qr.addAddtionalInfo("queryalias", trnData.getQuerycode());
		qr.addAddtionalInfo("querytype", "P");
		qp.setQueryRequest(qr);
		qp.processQueryByAlias();
		// Query results overwrite mapped fields that have the same key.
		for (Entry<String, Object> e : qr.getResponse().entrySet()) {
			data.put(e.getKey(), e.getValue());
		}

		return data;
	}

	/**
	 * Obtiene el mapa del bpm data
	 * 
	 * @param request
	 * @return maia data
	 * @throws Exception
	 */
	@SuppressWarnings("unchecked")
	public static Map<String, Object> getBpmData(Request request)
			throws Exception {
		// An empty map is created and stored in the request when absent, so later callers get the
		// same map.
		Map<String, Object> mdata = (Map<String, Object>) request
				.get(TaskUtil.BPM_DATA);
		if (mdata == null) {
			mdata = new HashMap<String, Object>();
			request.put(TaskUtil.BPM_DATA, mdata);
		}
		return mdata;
	}

}
