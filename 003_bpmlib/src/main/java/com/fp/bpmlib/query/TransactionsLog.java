/*
 * Query rule that lists the transactions having at least one logged process instance not yet
 * finalized, narrowed by the TGENETRANSACTION query bean. It builds JPQL and lets GeneralQuery add
 * and bind the bean's criteria. Each result row becomes a map, and the list is put into the
 * response under the same key.
 */
package com.fp.bpmlib.query;

import com.fp.dto.Response;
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
 * Retorna las transacciones  que estan en ejecucion.
 * 
 *
 */
public class TransactionsLog extends QueryRule {

	/** Serial Id. */
	@SuppressWarnings("unused")
	private static final long serialVersionUID = 1L;

	@Override
	public QueryRequest process(final QueryRequest qr) throws Exception {
		Response response = qr.getResponse();
		QueryBean qb = (QueryBean) qr.get("TGENETRANSACTION");
		StringBuilder jpql = new StringBuilder(400);
		jpql.append("select t.pk.transactionmodule,t.pk.transactioncode,t.pk.transactionversion,t.name from TgeneTransaction t where exists (");
		// A process instance counts as running when its finalized flag is null or 'N'. The log row
		// is matched to the transaction on module, code and version.
		jpql.append("  select  1 from TgeneTransactionLog r  where exists(select 1 from TbpmProcessInstance o where o.pk = r.pk and coalesce(o.finalized, 'N')='N') and t.pk.transactionmodule=r.transactionmodule and t.pk.transactioncode=r.transactioncode and t.pk.transactionversion=r.transactionversion ) ");
		Map<String, Object> criteria = new HashMap<String, Object>();
		// The criteria map filled here must be the same one passed to setParameters, so the values
		// get bound to the built query.
		GeneralQuery.addParameters(qb, jpql, criteria);
		Query qry = PersistenceHelper.getEntityManager().createQuery(jpql.toString());
		GeneralQuery.setParameters(qb, criteria, qry);
		List<?> ltransaction =  qry.getResultList();
		List<Map<String, Object>> detailgrid = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < ltransaction.size(); i++) {
			Map<String, Object> detail = new HashMap<String, Object>(); 
			// Each row is an array in select-list order: module, code, version, name.
			Object[] datos = (Object[])  ltransaction.get(i);
			detail.put("pk_transactionmodule", datos[0]);
			detail.put("pk_transactioncode", datos[1]);
			detail.put("pk_transactionversion", datos[2]);
			detail.put("name", datos[3]);
			detailgrid.add(detail);
		}
		// With no rows, a single entry of empty strings is returned instead of an empty list.
		if(ltransaction.isEmpty()) {
			Map<String, Object> detail = new HashMap<String, Object>(); 
			detail.put("pk_transactionmodule", "");
			detail.put("pk_transactioncode", "");
			detail.put("pk_transactionversion", "");
			detail.put("name", "");
			detailgrid.add(detail);

		}
		response.put("TGENETRANSACTION", detailgrid);
		return qr;
	}

}
