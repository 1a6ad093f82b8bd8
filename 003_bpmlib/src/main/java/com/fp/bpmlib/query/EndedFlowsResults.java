package com.fp.bpmlib.query;

import com.fp.dto.Response;
import com.fp.dto.query.DtoQuery;
import com.fp.dto.query.QueryBean;
import com.fp.dto.query.QueryRequest;
import com.fp.dto.rules.QueryRule;
import com.fp.persistence.commondb.GeneralQuery;
import com.fp.persistence.commondb.PersistenceHelper;
import com.fp.persistence.commondb.helper.APPDates;
import com.fp.persistence.commondb.helper.FormatDates;
import com.fp.persistence.pbpm.gene.TbpmProcessInstance;

import java.sql.Date;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.persistence.Query;

/**
 * Regla que se ejecuta al realizar una consulta grid de los WF terminados.
 * 
 *
 */
public class EndedFlowsResults extends QueryRule {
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
		// Returns one grid row per log entry whose process instance is finalized. Init, end and
		// duration come from that instance.
		Response response = qr.getResponse();

		// Se procesan la query y se filtran la propiedades hacia la interface
		// usuario.
		Query qry = prepareQuery(qr);
		List<?> ltransactionLog = qry.getResultList();
		List<Map<String, Object>> detailgrid = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < ltransactionLog.size(); i++) {
			Map<String, Object> detail = new HashMap<String, Object>();
			// Index 5 is aditionaldata and index 6 is the joined TbpmProcessInstance entity,
			// following the select list.
			Object[] datos = (Object[]) ltransactionLog.get(i);
			detail.put("solicitudenumber", datos[0]);
			detail.put("usercode", datos[1]);
			detail.put("aditionaldata", datos[5]);
			TbpmProcessInstance pi = (TbpmProcessInstance) datos[6];
			detail.put("id", pi.getPk());
			detail.put("init", pi.getCreationdate());
			detail.put("end", pi.getEnddate());
			// The elapsed milliseconds are wrapped in a Date so the shared time format renders
			// them as a clock time.
			detail.put("duration", FormatDates.getInstance().getTimeFormat()
					.format(new Date(pi.getEnddate().getTime() - pi.getCreationdate().getTime())));
			detailgrid.add(detail);
		}
		response.put("TRANSACTIONLOG", detailgrid);
		return qr;
	}

	/**
	 * Prepara, establece los valores de la query.
	 * 
	 * @param qr
	 *            Param-
	 * @return Query
	 * @throws Exception
	 *             Exception
	 */
	private Query prepareQuery(final QueryRequest qr) throws Exception {
		// Se preparan los join entre tablas
		StringBuilder jpql = new StringBuilder(300);
		// Selecting o returns the whole instance entity per row. t.pk = o.pk pairs each log entry
		// with its own instance.
		jpql.append("select t.solicitudenumber, t.usercode,t.terminalcode,t.duration, t.realdate as time,t.aditionaldata,o  from TgeneTransactionLog t ,TbpmProcessInstance o "
				+ "where t.pk in (select i.pk from TbpmProcessInstance i where coalesce(i.finalized, 'N')='Y')  and t.pk = o.pk ");

		// A missing or empty value becomes null.
		String creation = Objects.toString(qr.get("creationdate"), "");
		creation = creation.compareTo("") == 0 ? null : creation;
		String enddate = Objects.toString(qr.get("enddate"), "");
		enddate = enddate.compareTo("") == 0 ? null : enddate;

		// The date range is applied only when both dates are given; a single date is ignored.
		// These conditions go in before the request criteria are appended.
		if (creation != null && enddate != null) {
			jpql.append(" and o.creationdate>=:creationdate ");
			jpql.append(" and o.enddate<=:enddate ");
		}
		return manageParameters(qr, jpql, creation, enddate);
	}

	/**
	 * Metodo que  establece los parametros obtenidos de la vista hacia la query a executar.
	 * 
	 * @param qr
	 *            Param-
	 * @param jpql
	 *            Param-
	 * @param creation
	 *            Param-
	 * @param enddate
	 *            Param-
	 * @return Query
	 * @throws Exception
	 *             Exception
	 */
	private Query manageParameters(final QueryRequest qr,
			final StringBuilder jpql, final String creation,
			final String enddate) throws Exception {
		Query qry = processQuery(qr, jpql);
		if (creation != null && enddate != null) {
			// Date.valueOf only accepts yyyy-[m]m-[d]d and throws IllegalArgumentException
			// otherwise.
			qry.setParameter("creationdate", Date.valueOf(creation));
			APPDates ad = new APPDates(Date.valueOf(enddate));
			// The end date is moved one day forward. An end date of day D becomes midnight of D+1,
			// so instances ending at any time on D pass the <= test.
			ad.addField(Calendar.DAY_OF_YEAR, 1);
			qry.setParameter("enddate", ad.getDate());
		}
		return qry;
	}

	/**
	 * Procesa la consulta hacia la base de datos.
	 * 
	 * @param qr
	 *            Paaram
	 * @param jpql
	 *            Param
	 * @return Query
	 * @throws Exception
	 *             Exception
	 */
	private Query processQuery(final QueryRequest qr,
			final StringBuilder jpql) throws Exception {
		Query qry = null;
		if (qr.isJsf()) {
			DtoQuery dto = (DtoQuery) qr.getQueryTables().get("TRANSACTIONLOG");
			GeneralQuery.addParametersJSF(jpql, dto);
			qry = PersistenceHelper.getEntityManager().createQuery(
					jpql.toString());
			GeneralQuery.setParametersJSF(jpql, dto, qry);
		} else {
			QueryBean qb = (QueryBean) qr.get("TRANSACTIONLOG");
			Map<String, Object> criteria = new HashMap<String, Object>();
			GeneralQuery.addParameters(qb, jpql, criteria);
			// This text goes straight after whatever the criteria appended and only on the non-JSF
			// path.
			jpql.append(",creationdate");
			qry = PersistenceHelper.getEntityManager().createQuery(
					jpql.toString());
			GeneralQuery.setParameters(qb, criteria, qry);
		}
		return qry;
	}

}
