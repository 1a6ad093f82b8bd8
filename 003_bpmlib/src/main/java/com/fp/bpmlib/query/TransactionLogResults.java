/*
 * Lists logged transactions whose process instance is not yet finalized, joining the log with its
 * process instance. Each row is enriched with the user's name from a second query. Filters come
 * from the request's "TRANSACTIONLOG" entry, either a JSF DtoQuery or a QueryBean. The result grid
 * is stored under "TRANSACTIONLOG".
 */
package com.fp.bpmlib.query;

import com.fp.dto.Response;
import com.fp.dto.query.DtoQuery;
import com.fp.dto.query.QueryBean;
import com.fp.dto.query.QueryRequest;
import com.fp.dto.rules.QueryRule;
import com.fp.persistence.commondb.GeneralQuery;
import com.fp.persistence.commondb.PersistenceHelper;
import com.fp.persistence.commondb.helper.FormatDates;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.Query;

/**
 * Regla que se ejecuta al realizar una consulta grid.
 * 
 *
 */
public class TransactionLogResults extends QueryRule {
	/**
	 * Serial id.
	 */
	@SuppressWarnings("unused")
	private static final long serialVersionUID = 1L;
	/** SQL para nombre de usuario. */
	public static final String SQL = "select a.name from TcustPersonDetail a ,TsafeUser b where a.pk.personcode = b.personcode and b.pk=:usercode and a.pk.dateto=:dateto";

	/**
	 * Metodo de ejecucion de la regla.
	 */
	@Override
	public QueryRequest process(final QueryRequest qr) throws Exception {
		Response response = qr.getResponse();
		StringBuilder jpql = new StringBuilder(300);
		jpql.append("select t.usercode,t.terminalcode,t.duration, t.realdate as time,t.aditionaldata,o.processid,o.sessionid,t.solicitudenumber  from TgeneTransactionLog t ,TbpmProcessInstance o "
				+ "where t.pk in (select i.pk from TbpmProcessInstance i where coalesce(i.finalized, 'N')='N') and t.pk = o.pk ");
		Query qry = null;
		if (qr.isJsf()) {

			DtoQuery dto = (DtoQuery) qr.getQueryTables().get("TRANSACTIONLOG");
			GeneralQuery.addParametersJSF(jpql, dto, false);
			// Only the JSF path sorts, newest realdate first. The ordering goes after the filters
			// and before the query is created.
			jpql.append(" order by t.realdate desc");
			qry =PersistenceHelper.getEntityManager().createQuery(jpql.toString());
			GeneralQuery.setParametersJSF(jpql, dto, qry);
		} else {
			QueryBean qb = (QueryBean) qr.get("TRANSACTIONLOG");
			// The same criteria map must reach setParameters so that the values match the appended
			// filter text.
			Map<String, Object> criteria = new HashMap<String, Object>();
			GeneralQuery.addParameters(qb, jpql, criteria);
			qry = PersistenceHelper.getEntityManager().createQuery(jpql.toString());
			GeneralQuery.setParameters(qb, criteria, qry);
		}

		List<?> ltransactionLog = qry.getResultList();
		List<Map<String, Object>> detailgrid = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < ltransactionLog.size(); i++) {
			Map<String, Object> detail = new HashMap<String, Object>(); 
			// Indexes follow the select list: user, terminal, duration, time, additional data,
			// process id, session id, request number.
			Object[] datos = (Object[])  ltransactionLog.get(i);
			detail.put("usercode", datos[0]);
			// One extra query runs per row, and a null user code fails on toString.
			detail.put("name",consulta(datos[0].toString()));
			detail.put("terminalcode", datos[1]);
			detail.put("duration", datos[2]);
			detail.put("time", datos[3]);
			detail.put("aditionaldata", datos[4]);
			detail.put("processid", datos[5]);
			detail.put("sessionid", datos[6]);
			detail.put("solicitudenumber", datos[7]);
			detailgrid.add(detail);
		}
 		// Stored even when the grid is empty.
 		response.put("TRANSACTIONLOG", detailgrid);
		return qr;
	}

	/**
	 * Metodo que ejecuta el query SQL.
	 * 
	 * @param usercode
	 *            Codigo de usuario.
	 * @return Nombre.
	 * @throws Exception
	 *             Exception
	 */
	private String consulta(final String usercode) throws Exception {
		 // Joins person detail to the user through the person code, keeping only the detail whose
		 // dateto equals the default expiry timestamp.
		 Query qr = PersistenceHelper.getEntityManager().createQuery(SQL);
		 qr.setParameter("usercode", usercode);
	 	 qr.setParameter("dateto", FormatDates.getDefaultExpiryTimestamp());
		 List<?> l = qr.getResultList();
		 // Returns the first name found, or null when the user has no matching detail.
		 return l.isEmpty() ? null : (String) l.get(0);
	}
}
