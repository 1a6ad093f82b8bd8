/*
 * Runs the rules configured for a transaction against a SaveRequest and can then persist the
 * request's beans through Save. Each public entry point stores the request in the saveRequest
 * field, which getProcess and processByRule read later, so one instance should handle only one
 * request at a time. Rules are looked up by transaction module, code and version and are
 * instantiated by reflection from their process code. Each rule's normal or reverse processing is
 * chosen by the request's "reverse" flag. saveAndFlush saves, flushes the persistence transaction,
 * then clears the saved bean aliases from the request.
 */
package com.fp.bpm.save;

import com.fp.common.exception.CommonException;
import com.fp.common.exception.SavePointException;
import com.fp.common.helper.Constant;
import com.fp.common.logger.APPLogger;
import com.fp.dto.Response;
import com.fp.dto.rules.TransactionRule;
import com.fp.dto.save.SaveRequest;
import com.fp.persistence.commondb.PersistenceHelper;
import com.fp.persistence.commondb.db.DataHelper;
import com.fp.persistence.commondb.exception.CommondbException;
import com.fp.persistence.pgeneral.trans.TgeneTransactionProcess;

import java.util.List;

/**
 * <p><b>Nombre:</b> SaveProcessor</p>
 * 
 * <p><b>Descripci&oacute;n:</b> clase general que coordina el procesamiento de request de grabaci&oacute;n.</p>
 * 
 * <p><b>Archivo:</b> SaveProcessor.java</p>
 * 
 *
 */

public class SaveProcessor { 
	
	/**
	 * Holds the request currently being processed; it is set before processrules runs.
	 */
	private SaveRequest saveRequest;

	public boolean processReverse(SaveRequest pSaveRequest, Response pResponse) throws CommondbException, Exception {
		
		// Names the current thread after the journal id, so log lines from this request can be
		// traced to it.
		Thread.currentThread().setName(pSaveRequest.getJournalId());
		
		this.saveRequest = pSaveRequest;

		// Runs the rules without saving. Whether rules reverse their work depends on the request's
		// "reverse" value, not on this method.
		processrules(pResponse, false);
		
		return true;
	}
	
	public boolean process(SaveRequest pSaveRequest, Response pResponse) throws CommondbException, Exception {

		Thread.currentThread().setName(pSaveRequest.getJournalId());
	
		this.saveRequest = pSaveRequest;

		processrules(pResponse, true);
		
		return true;
	}
	
	/**
	 * Same rule-only run as processReverse, but leaves the thread name unchanged.
	 */
	public boolean processWithoutSave(SaveRequest pSaveRequest, Response pResponse) throws CommondbException, Exception {
		 try{
		saveRequest = pSaveRequest;

		processrules(pResponse, false);
		
		return true;
		 }
		 catch( Exception e ){
				throw e;
			}
	}
	
	/**
	 * Same as process, including the save, but leaves the thread name unchanged.
	 */
	public boolean processBatch(SaveRequest pSaveRequest, Response pResponse) throws CommondbException, Exception {
		 try{
		saveRequest = pSaveRequest;

		processrules(pResponse, true);
		
		return true;
		 }
		 catch( Exception e ){
				throw e;
			}
	}

	
	private void processrules(Response pResponse, boolean pCommit) throws CommondbException, Exception {
		
			List<TgeneTransactionProcess> lObjects = getProcess();
			if ( lObjects != null ) {
				for ( TgeneTransactionProcess obj : lObjects ) {
					try {
						processByRule(obj);	
					} catch ( SavePointException e ) {
						// A SavePointException stops the remaining rules without failing. The save
						// step below still runs when pCommit is set.
						break;
					}
				}	
			}
		
		if(pCommit){
			Save save = new Save();
			save.process(saveRequest, pResponse);
		}
	}
	
	private void processByRule(TgeneTransactionProcess pProcess) throws Exception {
		TransactionRule rule = null;
		try {
			// The process code must be a fully qualified class name with a public no-argument
			// constructor that implements TransactionRule.
			rule = (TransactionRule)Class.forName(pProcess.getProcesscode()).newInstance();
		} catch (ClassNotFoundException e) {
			throw new CommonException("COMMON-0006",
					"REGLA {0} A EJECUTAR NO DEFINIDO MODULE: {1} TRANS: {2} VERSION {3}", e,
					new Object[]{ pProcess.getProcesscode(), saveRequest.getTransactionModule(),
					saveRequest.getTransactionCode(), saveRequest.getTransactionVersion() });
		} catch (ClassCastException e){
			throw new CommonException("COMMON-0007", 
					"REGLA {0} A EJECUTAR MODULE: {1} TRANS: {2} VERSION {3} NO IMPLEMENTA {4}", e,
					new Object[]{
					pProcess.getProcesscode(), saveRequest.getTransactionModule(),
					saveRequest.getTransactionCode(), saveRequest.getTransactionVersion(),
					TransactionRule.class.getName() });
		}
		
        APPLogger.getLogger().info(rule);
        
		// Read per rule, so a rule that changes "reverse" on the request affects the rules that
		// run after it.
		String reverse = (String)saveRequest.get("reverse");
		rule.setFlow(pProcess.getProcessname());
		rule.setRule(pProcess.getRulename());
		if (Constant.ifYes(reverse))
			rule.reverseProcess(saveRequest);
		else
			rule.normalProcess(saveRequest);
	}
	
	/**
	 * M&eacute;todo para obtener la lista de rules de la transacci&oacute;n
	 * @return lista de procesos definidos para la transacci&oacute;n
	 */
	private List<TgeneTransactionProcess> getProcess() throws Exception {
		
		return DataHelper.getInstance().getTgeneTransactionProcess(saveRequest.getTransactionModule(), 
																	saveRequest.getTransactionCode(), 
																	saveRequest.getTransactionVersion());
	}
	
	/**
	 * Flushing right after the save sends the pending writes to the database before cleanSaveBeans
	 * drops those aliases from the order list that Save.process walks.
	 */
	public static void saveAndFlush(SaveRequest saverequest) throws Exception{
		Save save = new Save();
		save.process(saverequest, saverequest.getResponse());
		PersistenceHelper.flushTransaction();
		Save.cleanSaveBeans(saverequest);
	}

}
