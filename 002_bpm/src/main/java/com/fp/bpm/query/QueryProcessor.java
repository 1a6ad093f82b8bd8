/*
 * Routes a query request to the rule classes that serve it, based on the request's "querytype"
 * value. process stores the request in a field that every later helper reads. It then runs one or
 * more of three paths: the plain or JSF query, the rules configured for the transaction, or the
 * rules named by query aliases. Rules are fully qualified class names read through DataHelper,
 * instantiated by reflection, and each given the same request. The helpers rely on that field, so
 * they only work after process or setQueryRequest has run.
 */
package com.fp.bpm.query;

import com.fp.common.exception.CommonException;
import com.fp.common.exception.SavePointException;
import com.fp.common.logger.APPLogger;
import com.fp.dto.query.QueryBean;
import com.fp.dto.query.QueryRequest;
import com.fp.dto.rules.QueryRule;
import com.fp.persistence.commondb.db.DataHelper;
import com.fp.persistence.commondb.exception.CommondbException;
import com.fp.persistence.pgeneral.gene.TgeneQueryProcess;
import com.fp.persistence.pgeneral.gene.TgeneTransactionQuery;

import java.util.List;
import java.util.Map;

/**
 * <p><b>Title:</b> QueryProcessor</p>
 * 
 * <p><b>Description:</b> Orquestador de procesamiento de request de 
 * consulta, separa las consultas basadas en propiedades e interfaces JSF</p>
 *
 */
public class QueryProcessor {

	/**
	 * Request being processed. It is set by process or setQueryRequest and read by every helper,
	 * so it must be set before processQueryByAlias is called directly.
	 */
	private QueryRequest queryRequest;

	public boolean process(QueryRequest pQueryRequest) throws CommondbException, Exception {

		// Names the worker thread after the journal id so the thread can be traced to this
		// request.
		Thread.currentThread().setName(pQueryRequest.getJournalId());

		this.queryRequest = pQueryRequest;

		String queryType = (String) pQueryRequest.get("querytype");

		// A null type enters both this branch and the alias branch below, so it runs the query and
		// then the alias rules. A type other than N, T or P runs nothing and still returns true.
		if (queryType == null || queryType.compareTo("N") == 0 ) {
			if (!pQueryRequest.isJsf()) {
				Query qry = new Query();
				qry.process(pQueryRequest);
			} else {
				QueryJsf qry = new QueryJsf();
				qry.execute(pQueryRequest);
			}
		}

		// Only an explicit "T" runs the transaction rules, and it skips the query and alias paths.
		if (queryType != null && queryType.compareTo("T") == 0) 
			processByTransaction();

		if (queryType == null || queryType.compareTo("P") == 0) 
			processQueryByAlias();

		return true;
	}

	/**
	 * Metodo que ejecuta los procesos asociados a los alias de query
	 * definidos en los beans y en el request.
	 * @throws Exception 
	 */
	public void processQueryByAlias() throws Exception {
		Map<String, QueryBean> bean = queryRequest.getBeans();
		// Beans without an alias are skipped. An alias found in several beans, or also in the
		// request-level "queryalias", runs once per occurrence.
		for (String k : bean.keySet()) {
			QueryBean qbean = bean.get(k);
			if (qbean.getQueryalias() != null)
				processByQueryCode(qbean.getQueryalias());
		}
		//Obteniendo los query code del QueryReques
		String queryalias = (String)queryRequest.get("queryalias");
		if(queryalias != null)
			processByQueryCode(queryalias);

	}

	public void setQueryRequest(QueryRequest pQueryRequest) {
		queryRequest = pQueryRequest;
	}

	/**
	 * proceso interno al procesar un query simple o compuesto
	 * @param pQueryCode
	 * @throws Exception
	 */
	private void processByQueryCode(String pQueryCode) throws Exception {
		List<TgeneQueryProcess> lprocess = DataHelper.getInstance().getTgeneQueryProcess(pQueryCode);
		// A null list means no processes are configured for this alias, so it is ignored without
		// error.
		if (lprocess == null) 
            return;

		for(TgeneQueryProcess obj : lprocess)
			processByCode(obj.getProcesscode(), pQueryCode);
	}

	private void processByCode(String pProcess, String pQueryCode) throws Exception{

		QueryRule rule = null;

		try {
			// A missing class or one that is not a QueryRule is wrapped as COMMON-0012 or
			// COMMON-0013, naming the class and alias. Other reflection failures propagate
			// unwrapped.
			rule = (QueryRule)Class.forName(pProcess).newInstance();
		} catch (ClassNotFoundException e){
			throw new CommonException("COMMON-0012",
					"CLASE {0} A EJECUTAR NO EXISTE CODE: {1}",
					e,
					new Object[]{pProcess, pQueryCode});
		} catch (ClassCastException e){
			throw new CommonException("COMMON-0013",
					"PROCESO {0} A EJECUTAR CODE: {1} NO IMPLEMENTA QUERYRULE",
					e,
					new Object[]{pProcess, pQueryCode});
		}

		APPLogger.getLogger().info("INICIO ==> "+rule);
		rule.process(queryRequest);
		APPLogger.getLogger().info("FIN ==> "+rule);

	}

	private void processByTransaction() throws Exception{

		// The version is not checked and may reach the lookup as null.
		if (queryRequest.getTransactionModule() == null || queryRequest.getTransactionCode() == null) return;

		List<TgeneTransactionQuery> lquery = DataHelper.getInstance().getTgeneTransactionQuery(queryRequest.getTransactionModule(),
				queryRequest.getTransactionCode(),
				queryRequest.getTransactionVersion());
		
		if (lquery == null) 
			return;

		for(TgeneTransactionQuery obj : lquery)
			try{
				processByTransactionRule(obj);
			} catch (SavePointException e){
				break;
			}

	}

	private void processByTransactionRule(TgeneTransactionQuery pQuery) throws Exception{

		QueryRule rule = null;

		try {
			rule = (QueryRule)Class.forName(pQuery.getProcesscode()).newInstance();
		} catch (ClassNotFoundException e){
			throw new CommonException("COMMON-0014",
					"CLASE {0} A EJECUTAR NO EXISTE  MODULE: {1} TRANS: {2} VERSION {3}",
					e,
					new Object[]{pQuery.getProcesscode(), queryRequest.getTransactionModule(), queryRequest.getTransactionCode(), queryRequest.getTransactionVersion()});
		} catch (ClassCastException e){
			throw new CommonException("COMMON-0015",
					"PROCESO {0} A EJECUTAR MODULE: {1} TRANS: {2} VERSION {3} NO IMPLEMENTA {4}",
					e,
					new Object[]{pQuery.getProcesscode(), queryRequest.getTransactionModule(), queryRequest.getTransactionCode(), queryRequest.getTransactionVersion(), QueryRule.class.getName()});
		}

		// Unlike alias rules, transaction rules receive their flow and rule names from the
		// configuration row before running.
		rule.setFlow(pQuery.getProcessname());
		rule.setRule(pQuery.getRulename());

		APPLogger.getLogger().info("INICIO ==> "+rule);
		rule.process(queryRequest);
		APPLogger.getLogger().info("FIN ==> "+rule);

	}
}
