package com.fp.bpmlib.task.client;

import com.fp.bpmlib.Common;
import com.fp.bpmlib.ejb.local.JbpmBeanLocal;
import com.fp.bpmlib.query.monitor.FlowActivitySave;
import com.fp.bpmlib.task.MaiaWorkItemHandler;
import com.fp.common.logger.APPLogger;
import com.fp.persistence.commondb.PersistenceHelper;
import com.fp.persistence.commondb.PersistenceManager;
import com.fp.persistence.pbpm.gene.TbpmGroupsUsers;
import com.fp.simple.dto.TaskInfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.naming.InitialContext;
import javax.persistence.EntityManager;
import javax.persistence.Query;

import org.jbpm.process.instance.event.listeners.TriggerRulesEventListener;
import org.jbpm.services.task.impl.model.CommentImpl;
import org.jbpm.services.task.impl.model.UserImpl;
import org.jbpm.services.task.lifecycle.listeners.BAMTaskEventListener;
import org.kie.api.task.TaskLifeCycleEventListener;
import org.jbpm.services.task.utils.ContentMarshallerHelper;
import org.kie.api.runtime.KieSession;
import org.kie.api.runtime.manager.RuntimeEngine;
import org.kie.api.runtime.manager.RuntimeManager;
import org.kie.api.task.TaskService;
import org.kie.api.task.model.Content;
import org.kie.api.task.model.Status;
import org.kie.api.task.model.Task;
import org.kie.api.task.model.TaskData;
import org.kie.api.task.model.TaskSummary;
import org.kie.internal.task.api.EventService;
import org.kie.internal.task.api.InternalTaskService;

/**
 * Cliente de Human Tasks
 * 
 * 
 */
public class HumanTaskClient {

	/**
	 * Used by the potential-owner and owned-task queries below. getAsignedTasks and
	 * getUnfinishedTasksByUser pass the literal "en-UK" instead, so changing this field does not
	 * affect them.
	 */
	private String language = "en-UK";

	/**
	 * Both come from the same runtime engine, so task operations run against the session that gets
	 * this client's handler and listeners.
	 */
	private final TaskService taskService;
	private final KieSession kiesession;

	/**
	 * Tareas pendientes sin responsable asignadas a los grupos dados
	 */
	private static final String TAREAS_GRUPO = "select t, potentialOwners.id from TaskImpl t, OrganizationalEntityImpl potentialOwners where potentialOwners.id in (:groupIds) and potentialOwners in elements ( t.peopleAssignments.potentialOwners ) and t.archived = 0 and t.taskData.actualOwner = null and t.taskData.status in ('Created', 'Ready', 'Reserved', 'InProgress', 'Suspended')";

	/**
	 * @throws Exception
	 */
	public HumanTaskClient() throws Exception {
		// El manager lo recuperamos desde JNDI
		InitialContext ctx = new InitialContext();
		JbpmBeanLocal jbpmbean = (JbpmBeanLocal) ctx
				.lookup("java:global/maiaear-2.1/bpmlib/jbpmbean");
		RuntimeManager manager = jbpmbean.getRuntimeManager();
		// No context is passed, so the manager's strategy alone decides which engine comes back.
		// Every client built here adds its listener and handler to that engine's session.
		RuntimeEngine runtime = manager.getRuntimeEngine(null);
		this.kiesession = runtime.getKieSession();
		this.taskService = runtime.getTaskService();
		this.kiesession.addEventListener(new TriggerRulesEventListener(
				this.kiesession));
		// Human task nodes are routed by the "Human Task" name to MaiaWorkItemHandler. Registering
		// under that name again replaces the previous handler.
		this.kiesession.getWorkItemManager().registerWorkItemHandler(
				"Human Task", new MaiaWorkItemHandler());
		this.addListeners(runtime);
	}

	/**
	 * Adicion de los listeners de la BAM
	 * 
	 * @param runtime
	 */
	private void addListeners(RuntimeEngine runtime) {
		// The cast requires the task service to also implement EventService. The loop stops a
		// second BAMTaskEventListener from being registered when several clients share one task
		// service.
		@SuppressWarnings("unchecked")
		EventService<TaskLifeCycleEventListener> eventService = (EventService<TaskLifeCycleEventListener>) runtime
				.getTaskService();
		boolean hasBamEventListener = false;
		for (TaskLifeCycleEventListener listener : eventService
				.getTaskEventListeners()) {

			if (listener instanceof BAMTaskEventListener) {
				hasBamEventListener = true;
				break;
			}
		}
		if (!hasBamEventListener) {
			BAMTaskEventListener bamTaskEventListener = new BAMTaskEventListener(false);
			eventService
					.registerTaskEventListener(bamTaskEventListener);

		}

	}

	/**
	 * Activa una tarea
	 * 
	 * @param pTask
	 * @param pUserId
	 */
	public void activateTask(long pTask, String pUserId) throws Exception {
		taskService.activate(pTask, pUserId);
	}

	/**
	 * Reserva una tarea
	 * 
	 * @param pTask
	 * @param pUserId
	 */
	public void claimTask(long pTask, String pUserId) throws Exception {
		// The claim happens first. If it throws, the activity record is not updated.
		taskService.claim(pTask, pUserId);
		FlowActivitySave.actualizarActividadClaim(pTask, pUserId);
	}

	/**
	 * Obtiene los grupos de un usario
	 * 
	 * @param pUser
	 */
	public static List<String> groupsByUser(String pUser) throws Exception {
		// Returns only the group codes, or an empty list when the user belongs to no group.
		List<TbpmGroupsUsers> groups = TbpmGroupsUsers.findGroupsByUser(
				PersistenceHelper.getEntityManager(), pUser);
		List<String> data = new ArrayList<String>();
		for (TbpmGroupsUsers tbpmGroupsUsers : groups) {
			data.add(tbpmGroupsUsers.getPk().getGroupcode());
		}
		return data;
	}

	/**
	 * Cierra el cliente
	 */
	public void close() throws Exception {
	}

	/**
	 * completeTask
	 * 
	 * @return
	 * @throws Exception
	 */
	public String completeTask(long pTask, String pJournalId,
			Map<String, Object> data, String pResultado, String pObs)
			throws Exception {
		Task t = getTaskById(pTask);
		TaskData td = t.getTaskData();
		// The comment is stored under the actual owner before completion. The task must already
		// have an owner, and pObs becomes the comment text.
		addComment(pTask, td.getActualOwner().getId(), pObs);
		Map<String, Object> input = getInputData(t);
		// The input content must hold a TaskInfo under "taskMetaData". This same map, after
		// updating, is handed to complete as the task output.
		TaskInfo ti = (TaskInfo) input.get("taskMetaData");
		ti.setResponse(pResultado);
		ti.setTaskId(pTask);
		ti.setJournalId(pJournalId);
		System.out.println(pObs);

		// Only fills the user when the metadata has none, so an existing value wins.
		if (ti.getUserId() == null && t.getTaskData().getActualOwner() != null) {
			ti.setUserId(t.getTaskData().getActualOwner().getId());
		}

		// Entries in data overwrite keys of the same name already in the additional data.
		ti.getAditionalData().putAll(data);
		// Completion comes before the activity record, so a failed completion leaves the record
		// untouched.
		taskService.complete(pTask, td.getActualOwner().getId(), input);
		FlowActivitySave.actualizarActividadComplete(pTask, ti);
		return ti.getTname();
	}

	/**
	 * Anade un comentario a la tarea
	 * 
	 * @param pTask
	 * @param pUserId
	 * @param pComment
	 */
	public void addComment(long pTask, String pUserId, String pComment)
			throws Exception {
		// Requires the task service to implement InternalTaskService. The date comes from Common,
		// not the system clock.
		InternalTaskService its = (InternalTaskService) taskService;
		CommentImpl comentario = new CommentImpl();
		comentario.setText(pComment);
		comentario.setAddedAt(Common.getInstance().getCurrentDate());
		comentario.setAddedBy(new UserImpl(pUserId));
		its.addComment(pTask, comentario);
	}

	/**
	 * Delega una tarea
	 * 
	 * @param pTask
	 * @param pUserId
	 * @param pTargetUserId
	 */
	public void delegateTask(long pTask, String pUserId, String pTargetUserId)
			throws Exception {
		taskService.delegate(pTask, pUserId, pTargetUserId);
		FlowActivitySave.actualizarActividadDelegate(pTask, pTargetUserId);
	}

	/**
	 * Obtiene las tareas asignadas a un usuario o grupo.
	 * 
	 * @return Las tareas que coinciden con los criterios.
	 */
	public List<TaskSummary> getAssignedTasks() throws Exception {
		return taskService.getTasksAssignedAsPotentialOwner(null, language);
	}

	/**
	 * Obtiene las tareas asignadas al usuario
	 * 
	 * @return Las tareas del usuario
	 */
	public List<TaskSummary> getAssignedTasks(String pUserId) throws Exception {
		// Only tasks where the user is the actual owner.
		return taskService.getTasksOwned(pUserId, language);
	}

	/**
	 * Obtiene un contenido
	 * 
	 * @return El contenido recuperado
	 */
	public Content getContentById(long pId) throws Exception {
		return taskService.getContentById(pId);
	}

	/**
	 * Obtiene los datos de entrada
	 * 
	 * @param pTask
	 * @return Los datos de entrada
	 * @throws Exception
	 */
	public Map<String, Object> getInputData(Task pTask) throws Exception {
		Content c = getContentById(pTask.getTaskData().getDocumentContentId());
		return getContenido(c);
	}

	/**
	 * Obtiene los datos de salida
	 * 
	 * @param pTask
	 * @return Los datos de salida
	 * @throws Exception
	 */
	public Map<String, Object> getOutputData(Task pTask) throws Exception {
		Content c = getContentById(pTask.getTaskData().getOutputContentId());
		return getContenido(c);
	}

	/**
	 * Obtiene los datos del contenido
	 * 
	 * @param content
	 * @return Un mapa con los datos del contenido
	 * @throws Exception
	 */
	public static Map<String, Object> getContenido(Content content)
			throws Exception {
		// content must not be null. Any unmarshalled value that is not a Map, null included, gives
		// an empty map.
		Map<String, Object> maia = new HashMap<String, Object>();
		Object obj;
		obj = ContentMarshallerHelper.unmarshall(content.getContent(), null);
		if (obj instanceof Map) {
			maia = (Map<String, Object>) obj;
		}
		return maia;
	}

	@Deprecated
	public Map<String, Object> getDatos(Content c) throws Exception {
		Map<String, Object> result = null;
		if (c != null) {
			Object obj = ContentMarshallerHelper.unmarshall(c.getContent(),
					null);
			// Writing and reading back through Java serialization yields a separate copy. Every
			// object inside must be Serializable.
			if (obj != null) {
				ByteArrayOutputStream bos = null;
				ObjectOutputStream out = null;
				try {
					bos = new ByteArrayOutputStream();
					out = new ObjectOutputStream(bos);
					out.writeObject(obj);
					ObjectInputStream bin = new ObjectInputStream(
							new ByteArrayInputStream(bos.toByteArray()));
					result = (Map<String, Object>) bin.readObject();
					return result;
				} finally {
					bos.close();
					out.close();
				}
			}
		}
		// Reached when the unmarshalled value is null. The raw bytes are then read as a serialized
		// map.
		ObjectInputStream bin = new ObjectInputStream(new ByteArrayInputStream(
				c.getContent()));
		try {
			result = (Map<String, Object>) bin.readObject();
			return result;
		} finally {
			bin.close();
		}

	}

	/**
	 * Obtiene una tarea por su id
	 * 
	 * @param pId
	 * @return La tarea recuperada
	 */
	public Task getTaskById(long pId) throws Exception {
		return taskService.getTaskById(pId);
	}

	/**
	 * Obtiene una tarea por el id de su work item
	 * 
	 * @param pWorkId
	 * @return La tarea recuperada
	 */
	public Task getTaskByWorkItemId(long pWorkId) throws Exception {
		return taskService.getTaskByWorkItemId(pWorkId);
	}

	/**
	 * Obtiene el objeto de contenido tarea real del kernel
	 * 
	 * @param taskSum
	 * @return El objeto de contenido
	 */
	public Object getTaskContentInput(TaskSummary taskSum) {
		ByteArrayInputStream bais = null;
		ObjectInputStream is = null;
		// Reads the raw content with Java serialization, not ContentMarshallerHelper. Any failure
		// is logged and returns null, so null covers both "no object" and "unreadable".
		Task task = taskService.getTaskById(taskSum.getId());
		TaskData taskData = task.getTaskData();
		long contentId = taskData.getDocumentContentId();
		Content content = taskService.getContentById(contentId);
		try {
			bais = new ByteArrayInputStream(content.getContent());
			is = new ObjectInputStream(bais);
			Object obj = is.readObject();
			if (obj == null) {
				return null;
			}
			APPLogger.getLogger().debug("OBJECT: " + obj);
			return obj;
		} catch (Exception e) {
			APPLogger.getLogger().warn(e, e);
			return null;
		} finally {
			try {
				if (bais != null)
					bais.close();
			} catch (Exception e) {
			}
			try {
				if (is != null)
					is.close();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Obtiene los datos de la tarea
	 * 
	 * @param pTask
	 * @return Los datos requeridos
	 * @throws Exception
	 */
	public TaskData getTaskData(long pTask) throws Exception {
		Task task = getTaskById(pTask);
		return task.getTaskData();
	}

	/**
	 * Obtiene las tareas de un usuario en determinado estado, estado
	 * "Reserved" y estado "InProgress"
	 * 
	 * @param pUserCri
	 * @return la lista de tareas.
	 * @throws Exception
	 */
	public List<Object[]> getAsignedTasks(String pUserCri) throws Exception {

		// Reserved and InProgress are the states in which the user holds the task.
		List<Status> lestatus = new ArrayList<Status>();
		List<Object[]> lresp = new ArrayList<Object[]>();
		lestatus.add(org.kie.api.task.model.Status.Reserved);
		lestatus.add(org.kie.api.task.model.Status.InProgress);
		try {
			List<TaskSummary> list = taskService.getTasksOwnedByStatus(pUserCri,
					lestatus, "en-UK");
			for (TaskSummary obj : list) {
				Object[] o = new Object[2];
				// Each summary costs two more lookups, one for the task and one for its content.
				Task task = getTaskById(obj.getId());
				Content c = getContentById(task.getTaskData()
						.getDocumentContentId());
				// Row layout: [0] the Task, [1] its input Content.
				o[0] = task;
				o[1] = c;
				lresp.add(o);
			}
			return lresp;
		} catch (Exception e) {
			// Any failure is rethrown unchecked, with the original as cause.
			throw new RuntimeException(e);
		}
	}

	/**
	 * Obtiene las tareas incompletas para un usuario
	 * 
	 * @param pUserId
	 *            Id del usuario al cual fueron asignadas las tareas
	 * @return
	 * @throws Exception
	 */
	public List<Object[]> getUnfinishedTasksByUser(String pUserId)
			throws Exception {
		// Same statuses and row layout as getAsignedTasks.
		List<Status> lestatus = new ArrayList<Status>();
		List<Object[]> lresp = new ArrayList<Object[]>();
		lestatus.add(org.kie.api.task.model.Status.Reserved);
		lestatus.add(org.kie.api.task.model.Status.InProgress);
		List<TaskSummary> list = new ArrayList<TaskSummary>();
		try {
			list = taskService.getTasksOwnedByStatus(pUserId, lestatus,
					"en-UK");
			for (TaskSummary obj : list) {
				Object[] o = new Object[2];
				Task task = getTaskById(obj.getId());
				Content c = getContentById(task.getTaskData()
						.getDocumentContentId());
				o[0] = task;
				o[1] = c;
				lresp.add(o);
			}
			return lresp;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Debuelve las tareras para un grupo dado
	 * 
	 * @param pGroupId
	 *            - El grupo de usuarios
	 * @param pCri
	 * @return La lista de tareas
	 * @throws Exception
	 *             Si se produce un error
	 */
	@SuppressWarnings("unchecked")
	public List<Object[]> getTasksByGroup(String pGroupId, String pCri)
			throws Exception {
		List<Object[]> ldatos = new ArrayList<Object[]>();
		EntityManager em = null;
		try {
			// The jBPM tables are reached through the auxiliary "org.jbpm.domain" factory. This
			// entity manager is local and is closed in finally.
			em = PersistenceManager.getInstance()
					.getEntityManagerFactoryAuxiliar("org.jbpm.domain")
					.createEntityManager();
			Query qry = em.createQuery(TAREAS_GRUPO);
			// A single group code is bound to the IN list.
			qry.setParameter("groupIds", pGroupId);
			// Each row is [TaskImpl, matching group id], covering only unowned, unarchived tasks
			// in the listed statuses.
			ldatos = (List<Object[]>) qry.getResultList();
		} catch (Exception e) {
			throw new RuntimeException(e);
		} finally {
			if (em != null && em.isOpen())
				em.close();
		}
		return ldatos;
	}

	/**
	 * Libera tarea
	 * 
	 * @param pTask
	 * @param pUserId
	 */
	public void releaseTask(long pTask, String pUserId) throws Exception {
		taskService.release(pTask, pUserId);
	}

	/**
	 * Resume tarea
	 * 
	 * @param pTask
	 * @param pUserId
	 */
	public void resumeTask(long pTask, String pUserId) throws Exception {
		taskService.resume(pTask, pUserId);
	}

	/**
	 * Inicializa una tarea
	 * 
	 * @param pTask
	 * @throws Exception
	 */
	public void startTask(long pTask) throws Exception {
		Task task = getTaskById(pTask);
		APPLogger.getLogger().debug("Starting task " + pTask);
		// The result is discarded, but unreadable input content throws here, before the task is
		// started.
		getInputData(task);

		// Started under the actual owner, so the task must already be reserved.
		taskService.start(pTask, task.getTaskData().getActualOwner().getId());
		FlowActivitySave.actualizarActividadStart(pTask);
		APPLogger.getLogger().debug("Started task " + pTask);
	}

	/**
	 * Detiene una tarea
	 * 
	 * @param pTask
	 * @param pUserId
	 */
	public void stopTask(long pTask, String pUserId) throws Exception {
		taskService.stop(pTask, pUserId);
	}

	/**
	 * Suspende una tarea
	 * 
	 * @param pTask
	 * @param pUserId
	 */
	public void suspendTask(long pTask, String pUserId) throws Exception {
		taskService.suspend(pTask, pUserId);
	}
}
