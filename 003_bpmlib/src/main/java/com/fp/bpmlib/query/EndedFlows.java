/*
 * Lists transactions, with module, code, version and name, that have at least one logged instance
 * whose process instance is finalized. process builds the base JPQL. processQuery adds the
 * caller's filters from the "TGENETRANSACTION" entry, either as a JSF DtoQuery or as a QueryBean,
 * and binds them. Each row becomes a map under "TGENETRANSACTION".
 */
package com.fp.bpmlib.query;

import com.fp.dto.Response;
import com.fp.dto.query.DtoQuery;
import com.fp.dto.query.QueryBean;
import com.fp.dto.query.QueryRequest;
import com.fp.dto.rules.QueryRule;
import com.fp.persistence.commondb.GeneralQuery;
import com.fp.persistence.commondb.PersistenceHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.Query;

/**
 * Retorna las transacciones ya finalizadas.
 * 
 *
 */
public class EndedFlows extends QueryRule {

	/** Serial Id. */
	@SuppressWarnings("unused")
	private static final long serialVersionUID = 1L;

	@Override
	public QueryRequest process(final QueryRequest qr) throws Exception {
		Response response = qr.getResponse();
		Query qry;
		StringBuilder jpql = new StringBuilder(400);
		jpql.append("select t.pk.transactionmodule,t.pk.transactioncode,t.pk.transactionversion,t.name from TgeneTransaction t where exists (");
		// coalesce treats a null finalized flag as 'N', so only instances explicitly marked 'Y'
		// count.
		jpql.append("  select  1 from TgeneTransactionLog r  where exists(select 1 from TbpmProcessInstance o where o.pk = r.pk and coalesce(o.finalized, 'N')='Y') and t.pk.transactionmodule=r.transactionmodule and t.pk.transactioncode=r.transactioncode and t.pk.transactionversion=r.transactionversion ) ");
		qry = processQuery(qr, jpql);
		List<?> ltransaction =  qry.getResultList();
		List<Map<String, Object>> detailgrid = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < ltransaction.size(); i++) {
			Map<String, Object> detail = new HashMap<String, Object>(); 
			// The indexes follow the select list: module, code, version, name.
			Object[] datos = (Object[])  ltransaction.get(i);
			detail.put("pk_transactionmodule", datos[0]);
			detail.put("pk_transactioncode", datos[1]);
			detail.put("pk_transactionversion", datos[2]);
			detail.put("name", datos[3]);
			detailgrid.add(detail);
		}
		// Stored even when no transaction matches.
		response.put("TGENETRANSACTION", detailgrid);
		return qr;
	}

	/**
	 * Procesa la query.
	 *
	 * @param qr
	 *            Criterios de b&uacute;squeda.
	 * @param jpql
	 *            Sentencia ejecutada.
	 * @return Query.
	 * @throws Exception
	 *             Exception
	 */
	private Query processQuery(final QueryRequest qr,
			final StringBuilder jpql) throws Exception {
		Query qry = null;
		// The request shape decides which GeneralQuery pair adds the filter text and binds its
		// values.
		if (qr.isJsf()) {
			DtoQuery dto = (DtoQuery) qr.getQueryTables().get(
					"TGENETRANSACTION");
			GeneralQuery.addParametersJSF(jpql, dto);
			// The query is created only after the filters are appended, and values are bound after
			// creation, so this order must stay.
			qry = PersistenceHelper.getEntityManager().createQuery(
					jpql.toString());
			GeneralQuery.setParametersJSF(jpql, dto, qry);
		} else {
			QueryBean qb = (QueryBean) qr.get("TGENETRANSACTION");
			Map<String, Object> criteria = new HashMap<String, Object>();
			// The criteria map filled here is the one setParameters reads, so both calls must
			// share it.
			GeneralQuery.addParameters(qb, jpql, criteria);
			qry = PersistenceHelper.getEntityManager().createQuery(
					jpql.toString());
			GeneralQuery.setParameters(qb, criteria, qry);
		}
		return qry;
	}

}
