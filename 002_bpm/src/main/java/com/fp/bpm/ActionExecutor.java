package com.fp.bpm;

import com.fp.base.persistence.util.helper.MessageManager;
import com.fp.common.helper.BeanManager;
import com.fp.dto.Request;
import com.fp.dto.data.SaveData;
import com.fp.dto.hb.HibernateBean;
import com.fp.dto.helper.FileHelper;
import com.fp.persistence.commondb.NestedSave;
import com.fp.persistence.commondb.data.SessionData;
import com.fp.persistence.commondb.data.ThreadFacade;
import com.fp.persistence.commondb.db.DataHelper;
import com.fp.persistence.commondb.helper.FormatDates;
import com.fp.persistence.pgeneral.date.TgeneAccountingDateBranch;
import com.fp.persistence.pgeneral.log.TgeneTransactionLog;
import com.fp.persistence.pgeneral.log.TgeneTransactionMessage;
import com.fp.persistence.pgeneral.trans.TgeneTransaction;

import java.math.BigDecimal;
import java.net.InetAddress;
import java.util.List;

/**
 * Base of every action created through ActionTypes. A subclass must set request before calling
 * requestToLog. The log built there is the one saveLog and saveLogWithCommit write, and both do
 * nothing while log is null.
 */
public abstract class ActionExecutor {
	protected Request request;
	protected TgeneTransactionLog log=null;
	
	public abstract String execute(String pRequest,List<FileHelper> fileItems) throws Exception;
	
	/**
	 * Generates a record with the current call and exposes it as an auditory record.
	 * 
	 * @return TgeneTransactionLog record
	 *  
	 * @throws Exception If there are problems processing the service call.
	 */
	protected TgeneTransactionLog requestToLog() throws Exception {
		InetAddress.getLocalHost().getAddress();
		log=new TgeneTransactionLog();
		log.setCompanycode(request.getCompany());
		SessionData sessionData = new SessionData();
		sessionData.setCompany(request.getCompany());
		// Puts the company on the thread's save session before the accounting date lookup and any
		// bean saved later in this call.
		ThreadFacade.setSaveRequest(sessionData);
		request.setJournalId(request.getJournalId());

		log.setPk(request.getJournalId());
		
		
		log.setTransactionmodule(request.getTransactionModule());
		log.setTransactioncode(request.getTransactionCode());
		log.setTransactionversion(request.getTransactionVersion());
		
		// Without a company no accounting date is read. The log keeps a null accounting date and
		// the request gets no "accountingdate" or "workingdate" entries.
		if(request.getCompany()!=null) {
			TgeneAccountingDateBranch d=DataHelper.getInstance().getTgeneAccountingDateBranch(request.getCompany(), 0);
			log.setAccountingdate(d.getAccountingdate());
			
			request.put("accountingdate",d.getAccountingdate());
			
			request.put("workingdate", d.getWorkingdate());
					
		}
		
		// The transaction bean is cached only when module, code and version are all present.
		// setAditionaldata returns early when it is absent.
		if(request.getTransactionModule()!=null && request.getTransactionCode()!=null && request.getTransactionVersion()!=null) {
			request.mbeans.put("tgenetransaction", DataHelper.getInstance().getTgeneTransaction(request.getTransactionModule(), request.getTransactionCode(), request.getTransactionVersion()));
		}		
		
		log.setServer(getIp());//IP DEL SERVIDOR		
		

		log.setRealdate(FormatDates.getInstance().getDataBaseTimestamp());
		log.setBranchcode(request.getBranchCode());
		log.setOfficecode(request.getOfficeCode());
		log.setTerminalcode(request.getTerminalCode());
		log.setUsercode(request.getUser());
		log.setBrowser(request.getBrowser());
		log.setOperativsystem(request.getOperativesystem());
		// Kept in the request beans so later steps reach and fill this same log instance.
		request.mbeans.put("tgenetransactionlog", log);
		
		return log;
	}
	
	/**
	 * Writes the duration of the processed and creates a log of the current call.
	 * 
	 * @param pTime Process time
	 * @param pMethod Executed method
	 * 
	 * @throws Exception If there are problems processing the service call.
	 */
	public void saveLog(BigDecimal pTime,String pMethod) throws Exception {
		// Requests without module or code, or that never reached requestToLog, are not logged.
		if(!isInsert()) return;
		System.err.println("");
		log.setDuration(pTime);
		log.setResultcode("0");
		log.setUsermessage("OK");
		log.setMethod(getMethod(pMethod));
		setAditionaldata();
		new NestedSave(log.getCompanycode(), new HibernateBean[] {log}).start();
	}

	/**
	 * Fills the person, solicitude, account and additional message data of the log record.
	 * 
	 * @throws Exception If there are problems processing the service call.
	 */
	private void setAditionaldata() throws Exception {
		log.setPersoncode(request.getLogperson());
		//If the request carries no person code, tries to take it from SaveData
		setPerson();
		
		// Takes logsolicitude from the request first, then the "csolicitud" entry as a string,
		// else null. setSolicitudnumber then falls back to SaveData.
		log.setSolicitudenumber(request.getLogsolicitude() == null ? request.get("csolicitud") == null ? request.getLogsolicitude() : request.get("csolicitud").toString() : request.getLogsolicitude());
		//If the request carries no solicitude number, tries to take it from SaveData
		setSolicitudnumber();
		
		log.setAccount(request.getLogaccount());
		//If the request carries no account, tries to take it from SaveData
		setAccount();
		
		if(request.mbeans.get("tgenetransaction")==null) return;
		Integer messagecode=((TgeneTransaction)request.mbeans.get("tgenetransaction")).getMessagecode();
		// An additional data value that is already set is kept. A message is built only when the
		// transaction defines a message code.
		if(log.getAditionaldata()==null && messagecode!=null) {
			String msg=MessageManager.getMessage(request);
			// The stored text keeps at most 299 characters, so a 350 character message keeps
			// characters 0 to 298. The subject still gets the full message.
			if(msg.length()>299) 
				log.setAditionaldata(msg.substring(0,299));
			else
				log.setAditionaldata(msg);
			if(request.getSubject()==null) 
				request.setSubject(msg);
		}
	}

	/**
	 * Sets the person code to the log record using a setter or getting it from the application data.
	 * 
	 * @throws Exception If there are problems processing the service call.
	 */
	private void setPerson() throws Exception {
		if(log.getPersoncode()==null) {
			try {
				// Errors are swallowed, including a person code that is not a number, so logging
				// goes on with a null person code.
				BeanManager.setBeanAttributeValue(log, "personcode" , SaveData.getPersoncode()==null?null:Integer.valueOf(SaveData.getPersoncode()));
			}catch (Exception e) {}
		}
	}

	/**
	 * Sets the account code to the log record using a setter or getting it from the application data.
	 * 
	 * @throws Exception If there are problems processing the service call.
	 */
	private void setAccount() throws Exception {
		if(log.getAccount()==null) {
			try {
				BeanManager.setBeanAttributeValue(log, "account" , SaveData.getAccount());
			}catch (Exception e) {}
		}
	}

	/**
	 * Sets the solicitude number to the log record using a setter or getting it from the application data.
	 * 
	 * @throws Exception If there are problems processing the service call.
	 */
	private void setSolicitudnumber() throws Exception {
		if(log.getSolicitudenumber()==null) {
			try {
				BeanManager.setBeanAttributeValue(log, "solicitudenumber" , SaveData.getSolicitudenumber());
			}catch (Exception e) {}
		}
	}

	/**
	 * Writes the log record using a new transaction.
	 * 
	 * @param pTime Process time
	 * @param pMethod Executed method
	 * @param pResultCode Resulting code from the call.
	 * @param pMessage User message to the client
	 * @param indata Request data
	 * @param outdata Response data
	 * 
	 * @throws Exception If there are problems processing the service call.
	 */
	public void saveLogWithCommit(BigDecimal pTime,String pMethod,String pResultCode,String pMessage,String indata,String outdata) throws Exception {
		if(!isInsert()) return;
		log.setDuration(pTime);
		// The result code is cut to 20 characters and the user message to 200. Both must be
		// non-null.
		log.setResultcode(pResultCode.length()>20?pResultCode.substring(0,20):pResultCode);
		log.setUsermessage(pMessage.length()>200?pMessage.substring(0,200):pMessage);
		log.setMethod(getMethod(pMethod));
		TgeneTransactionMessage m=new TgeneTransactionMessage();
		m.setPk(request.getJournalId());
		m.setDatain(indata);
		m.setDataout(outdata);
		// The in/out message record is saved with the log only when input data was given.
		// QueryAction passes null, so only the log is written.
		if(indata!=null)
			new NestedSave(log.getCompanycode(), new HibernateBean[] {log, m}).start();
		else
			new NestedSave(log.getCompanycode(), new HibernateBean[] {log}).start();
	}
	
	/**
	 * @return true if the transaction must be logged
	 * @throws Exception 
	 * */
	private boolean isInsert() throws Exception{
		if(log==null || log.getTransactionmodule()==null || log.getTransactioncode()==null)
			return false;
		return true;
	}
	/**
	 * Gets the method code.
	 * 
	 * @param pMethod Executed method
	 * @return Method code
	 * 
	 * @throws Exception If there are problems processing the service call.
	 */
	private String getMethod(String pMethod) throws Exception {
		// Any other method name maps to an empty code. pMethod must not be null.
		if(pMethod.compareTo("save")==0)
			return "S";
		else if(pMethod.compareTo("query")==0)
			return "Q";
		else if(pMethod.compareTo("logon")==0)
			return "L";
		return "";
	}
	
	/**
	 * Builds the dotted decimal form of the local address. Masking with 0xff turns signed bytes
	 * into 0..255, so byte -64 becomes 192.
	 */
	private String getIp() throws Exception{
		byte[] ip=InetAddress.getLocalHost().getAddress();
		String sIPAddress="";
		for (int x=0; x<ip.length; x++) {
		    if (x > 0)
		        sIPAddress = sIPAddress + '.';
		    sIPAddress = sIPAddress + (ip[x] & 0xff);
		}
		return sIPAddress;		
	}

	public Request getRequest() {
		return request;
	}

	/**
	 * Copies module, code and version, as they are now, into the original-transaction fields.
	 */
	public void fillOriginalTransaction() throws Exception{
		if(request!=null){
			request.setOriginalTransactionModule(request.getTransactionModule());
			request.setOriginalTransactionCode(request.getTransactionCode());
			request.setOriginalTransactionVersion(request.getTransactionVersion());
		}
			
	}	
}
