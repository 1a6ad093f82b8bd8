/*
 * Runs the report rules configured for the request's transaction module, code and version. process
 * stores the request, then the helper loads rows through DataHelper. For each row in list order,
 * it instantiates the named class as a ReportRule and hands it the request. Unlike the query
 * processor, rules get no flow or rule name and no exception is caught here, so a failing rule
 * stops the rest.
 */
package com.fp.bpm.report;

import com.fp.common.exception.CommonException;
import com.fp.dto.query.QueryRequest;
import com.fp.dto.rules.ReportRule;
import com.fp.persistence.commondb.db.DataHelper;
import com.fp.persistence.commondb.exception.CommondbException;
import com.fp.persistence.pgeneral.trans.report.TgeneTransactionReports;

import java.util.List;

/**
 * <p><b>Title:</b> ReportProcessor</p>
 * 
 * <p><b>Description:</b> Orquestador de procesamiento de request de 
 * consulta por reportes</p>
 *
 */
public class ReportProcessor {

	/**
	 * Request shared by the helpers; only process sets it.
	 */
	private QueryRequest queryRequest;
	
	public boolean process(QueryRequest pQueryRequest) throws CommondbException, Exception {
		
		Thread.currentThread().setName(pQueryRequest.getJournalId());
		
		queryRequest = pQueryRequest;
		
		// Buscamos las reglas definidas en el modulo
		processByTransaction();
		
		return true;
	}

	private void processByTransaction() throws Exception{

		// A missing module or code means no report rules run, and process still returns true.
		if (queryRequest.getTransactionModule() == null || queryRequest.getTransactionCode() == null)
			return;

		List<TgeneTransactionReports> lquery = DataHelper.getInstance().getTgeneTransactionReports(queryRequest.getTransactionModule(),
				queryRequest.getTransactionCode(),
				queryRequest.getTransactionVersion());
		
		if (lquery == null) 
			return;

		// Cada objeto contiene una regla a ejecutar
		for(TgeneTransactionReports obj : lquery)
			processByTransactionRule(obj);
	
	}

	private void processByTransactionRule(TgeneTransactionReports pObj) throws Exception{

		ReportRule rule = null;

		try {
			// A missing class or wrong type reuses the COMMON-0014 and COMMON-0015 codes of the
			// query transaction path, naming ReportRule as the required type.
			rule = (ReportRule)Class.forName(pObj.getProcesscode()).newInstance();
		} catch (ClassNotFoundException e){
			throw new CommonException("COMMON-0014",
					"CLASE {0} A EJECUTAR NO EXISTE  MODULE: {1} TRANS: {2} VERSION {3}",
					e,
					new Object[]{pObj.getProcesscode(), queryRequest.getTransactionModule(), queryRequest.getTransactionCode(), queryRequest.getTransactionVersion()});
		} catch (ClassCastException e){
			throw new CommonException("COMMON-0015",
					"PROCESO {0} A EJECUTAR MODULE: {1} TRANS: {2} VERSION {3} NO IMPLEMENTA {4}",
					e,
					new Object[]{pObj.getProcesscode(), queryRequest.getTransactionModule(), queryRequest.getTransactionCode(), queryRequest.getTransactionVersion(), ReportRule.class.getName()});
		}

		rule.process(queryRequest);
	}
}
