/*
 * Builds the detail of one finished workflow transaction from the request's "ID". It puts the
 * log's additional data under "DATA" and the transaction name under "TRN". It then lists that
 * journal's activities, ordered by creation time, under "TBPMACTIVITIES", each row with its task
 * comments. process must run first, because it sets the sdf, id and resp fields that
 * manageActivities and getComments read.
 */
package com.fp.bpmlib.query;

import com.fp.dto.Response;
import com.fp.dto.query.QueryRequest;
import com.fp.dto.rules.QueryRule;
import com.fp.persistence.commondb.PersistenceHelper;
import com.fp.persistence.pbpm.gene.TbpmTaskComments;
import com.fp.persistence.pgeneral.log.TgeneTransactionLog;
import com.fp.persistence.pgeneral.trans.TgeneTransaction;
import com.fp.persistence.pgeneral.trans.TgeneTransactionKey;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.Query;

/**
 * Genera el detalle de una transaccion terminada.
 *
 */
public class EndedFlowDetail extends QueryRule {
	/** Serial Id. */
	@SuppressWarnings("unused")
	private static final long serialVersionUID = 1L;
	/** Executed query */
	private static final String SQL =
			"SELECT     a.activityname,a.sequence,a.usercode,a.groupcode,a.created,a.completed,a.expectedtime,a.response ,a.module,a.transaction,a.version, (       SELECT           z.name         FROM           tgenetransaction z         WHERE           z.transactionmodule=a.module           AND z.transactioncode=a.transaction           AND z.transactionversion=a.version),a.taskid   FROM     tbpmactivities a   WHERE     a.journalid=:journal   ORDER BY     created";
	/** Numero de la transaccion. */
	private String id;
	/** Respuesta de la regla. */
	private Response resp;
	/** Formato de la fecha. */
	private SimpleDateFormat sdf;

	@Override
	public QueryRequest process(final QueryRequest pQueryRequest) throws Exception {
		// A new formatter is made on each call, so activity dates and comment dates share the
		// day-month-year hour:minute pattern.
		sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm");
		id = pQueryRequest.getString("ID");
		resp = pQueryRequest.getResponse();
		// The ID serves both as the transaction log key here and as the journal parameter of the
		// activity query.
		TgeneTransactionLog tl = TgeneTransactionLog.find(
				PersistenceHelper.getEntityManager(), id);
		resp.put("DATA", tl.getAditionaldata());
		// The transaction is looked up by the log's module, code and version to get its display
		// name.
		TgeneTransaction t = TgeneTransaction.find(
				PersistenceHelper.getEntityManager(),
				new TgeneTransactionKey(tl.getTransactionmodule(), tl
						.getTransactioncode(), tl.getTransactionversion()));
		resp.put("TRN", t.getName());
		// Depends on id and resp, which are set above.
		manageActivities();
		return pQueryRequest;
	}

	/**
	 * Metodo que carga las actividades.
	 * 
	 * @throws Exception
	 *             Exception
	 */
	public void manageActivities() throws Exception {

		// Result columns by index: 0 activity name, 1 sequence, 2 user, 3 group, 4 created, 5
		// completed, 6 expected time, 7 response, 11 transaction name from the subquery, 12 task
		// id.
		Query q = PersistenceHelper.createNativeQuery(SQL);
		q.setParameter("journal", this.id);
		List<Object> l = q.getResultList();
		List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
		Map<String, Object> rec;
		Object[] oData;
		Timestamp completed;
		Timestamp created;
		DecimalFormat df = new DecimalFormat("00");
		BigDecimal aux;
		for (Object obj : l) {
			rec = new HashMap<String, Object>();
			oData = (Object[]) obj;
			// The transaction name is shown in parentheses, and a null value prints as "null"
			// through string concatenation.
			rec.put("activityname", oData[0] + " (" + oData[11] + ")");
			rec.put("sequence", oData[1]);
			rec.put("usercode", oData[2]);
			rec.put("groupcode", oData[3]);
			// Both timestamps must be non-null, since the real-time calculation below calls
			// getTime on each of them.
			completed = (Timestamp) oData[5];
			created = (Timestamp) oData[4];
			rec.put("created", sdf.format(created));
			rec.put("completed", sdf.format(completed));
			// The expected time is parsed from its text and cut to whole seconds, so 125000 gives
			// 125.
			Long exp = Long.valueOf("" + oData[6]) / 1000;
			// Minutes and the remaining seconds each get two digits: 125 seconds becomes "02:05".
			// Minutes above 99 keep all their digits, for example "125:00".
			aux = new BigDecimal(exp / 60);
			rec.put("expectedtime",
					df.format(aux.intValue()) + ":" + df.format(exp % 60));
			// The elapsed milliseconds are cut to whole seconds, so 187900 ms gives 187, which
			// becomes "03:07".
			Long real = Long.valueOf("" + (completed.getTime() - created.getTime())) / 1000;
			aux = new BigDecimal(real / 60);
			rec.put("realtime",
					df.format(aux.intValue()) + ":" + df.format(real % 60));
			rec.put("response", oData[7]);
			// The task id in column 12 selects the comments joined into "obs".
			rec.put("obs", getComments(Long.valueOf("" + oData[12])));
			data.add(rec);
		}
		// The list is stored even when the journal has no activities.
		resp.put("TBPMACTIVITIES", data);
	}

	/**
	 * Retorna los comentarios de una tarea.
	 *
	 * @param pTID
	 *            Id. de la tarea.
	 * @return Comentarios.
	 * @throws Exception
	 *             Exception
	 */
	private String getComments(final long pTID) throws Exception {
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		try {
			// Fetches every comment of the task, in the order the query returns them.
			String jpql = "from TbpmTaskComments tc where tc.taskid=:tid";
			Query q = PersistenceHelper.createQuery(jpql);
			q.setParameter("tid", pTID);
			List<TbpmTaskComments> tc = (List<TbpmTaskComments>) q
					.getResultList();
			for (TbpmTaskComments tbpmTaskComments : tc) {
				// Each comment adds two lines, "user : date" followed by its text; with no
				// comments the result is an empty string.
				pw.println(tbpmTaskComments.getUsercode() + " : "
						+ sdf.format(tbpmTaskComments.getAdded()));
				pw.println(tbpmTaskComments.getText());
			}
		} finally {
			// Closing a StringWriter has no effect, so its content is still readable after the
			// PrintWriter is closed.
			pw.close();
		}
		return sw.toString();
	}
}
