/*
 * Runs queries in two ways. execute takes a JSON string, returns the serialized Response and
 * leaves timing and auditing to its caller. process takes a built Request, copies it into a
 * QueryRequest, times it, fills the Response on failure and saves the audit log itself. Both give
 * the query a new journal id, store it as this.request, fill the original-transaction fields,
 * write the log record, and run QueryProcessor only when TransactionTime accepts the call.
 */
package com.fp.bpm.actions;

import com.fp.bpm.ActionExecutor;
import com.fp.bpm.helper.TransactionTime;
import com.fp.bpm.query.QueryProcessor;
import com.fp.common.exception.APPException;
import com.fp.common.exception.ExceptionHandler;
import com.fp.common.fin.MessageGenerator;
import com.fp.common.logger.APPLogger;
import com.fp.dto.Request;
import com.fp.dto.Response;
import com.fp.dto.data.SaveData;
import com.fp.dto.helper.FileHelper;
import com.fp.dto.json.Serializer;
import com.fp.dto.query.QueryRequest;
import com.fp.general.exception.GeneralException;
import com.fp.persistence.commondb.helper.FormatDates;

import java.math.BigDecimal;
import java.sql.Date;
import java.sql.SQLException;
import java.util.List;

import org.apache.commons.lang.time.StopWatch;

public class QueryAction extends ActionExecutor {
	@Override
	public String execute(String pRequest,List<FileHelper> fileItem) throws Exception {
		Serializer ser=new Serializer(pRequest);
		QueryRequest qr=(QueryRequest) ser.toObject(QueryRequest.class);
		Response res=new Response(Response.RESPONSE_OK, "OK");
		
		MessageGenerator mg=MessageGenerator.getInstance();
		qr.setJournalId(mg.generateId(qr.getUser()));
		
		this.request=qr;
		// fillOriginalTransaction and requestToLog both read this.request, so it must be set
		// before them.
		super.fillOriginalTransaction();
		super.requestToLog();
		
		fillThreadData(pRequest);		
		// Outside the allowed time no query runs; a CORE-005 Response replaces the OK one and is
		// returned as a normal result, not thrown.
		if(TransactionTime.verifyTransactionTime(null, qr)){
			qr.setResponse(res);
			
			QueryProcessor qp=new QueryProcessor();
			qp.process(qr);
		}
		else{
			res=new Response("CORE-005", "TRANSACCION FUERA DE HORARIO: "+qr.getTransactionModule()+" TRANSACCION: "+qr.getTransactionCode()+" VERSION: "+qr.getTransactionVersion());
		}
		
		ser=new Serializer(res);
		return ser.toJSON();
	}

	private void fillThreadData(String pData) throws Exception {
		// Clears the save request but keeps any original string a caller already stored, filling
		// it with this request only when none exists.
		SaveData.setSaveRequest(null);
		if(SaveData.getOriginalString()==null)
			SaveData.setOriginalString(pData);
	}

	public Object process(Request request) throws Exception {
		Response response = new Response(Response.RESPONSE_OK, "OK");
		StopWatch sw = null;
		boolean error = false;
		try {
			sw = new StopWatch();
			sw.start();
			
			execute(request,response);
			
			sw.stop();
		} catch (Throwable e) {
			error = true;
			try {
				if (sw != null) {
					sw.stop();
				}
			} catch (IllegalStateException ex) {}

			fillError(e,response);
			throw e;
		} finally {
			try {
				if (!error) {
					super.saveLog(getTime(sw),"query");
				} else {
					// Null input data makes saveLogWithCommit save only the log record, not a
					// message record; the code and message come from what fillError put in the
					// response.
					super.saveLogWithCommit(getTime(sw),"query",response.getResponseCode(),response.getResponseUserMessage(),null,null);
				}
			} catch (Exception e) {
				// Exceptions while logging are only written to the logger, so they do not replace
				// the query's result or exception.
				APPLogger.getLogger().error("ERROR GRABANDO LOG AUDITORIA "+e.toString(), e);
			}
		}
		return response;
	}

	private void execute(Request request,Response response) throws Exception {
		QueryRequest qr=new QueryRequest();
		request.copy(qr);
		request.copyMapValues(qr);
		qr.setQueryTables(request.getQueryTables());
		qr.setJsf(true);
		qr.setResponse(response);
		
		qr.putAll(request.getModifiedData());
		
		MessageGenerator mg=MessageGenerator.getInstance();
		qr.setJournalId(mg.generateId(qr.getUser()));
		
		this.request=qr;
		
		super.fillOriginalTransaction();
		super.requestToLog();		
		
		if(TransactionTime.verifyTransactionTime(null, qr)){
			QueryProcessor qp=new QueryProcessor();
			qp.process(qr);
		}
		else{
			// Unlike the string-based execute, an out-of-hours call here throws, so process
			// records it as an error.
			throw new GeneralException("CORE-0054", "TRANSACCI\u00d3N FUERA DE HORARIO MODULO: {0} TRANSACCI\u00d3N: {1} VERSI\u00d3N: {2}", new Object[]{qr.getTransactionModule(),qr.getTransactionCode(),qr.getTransactionVersion()});
		}
	}
	
	/**
	 * CODIGO: Toma el tiempo de ejecucion de la transaccion actual.
	 * @sw StopWatch con el nombre de la transaccion almacenado
	 * 
	 * **/
	private BigDecimal getTime(StopWatch sw) throws Exception {
		Date d = new Date(sw.getTime());
		return new BigDecimal(FormatDates.getInstance().getTimeInSeconds().format(d));
	}
	
	/**
	 * CODIGO: Guarda un error derivado del procesamiento de la orden.
	 * @e Objeto error lanzado por el servidor
	 * 
	 * **/
		private void fillError(Throwable e,Response response) throws Exception{
			ExceptionHandler eh=new ExceptionHandler(e, "es");
			String usrmsg=eh.getUserMessage(); 
			APPLogger.getLogger().error("User Message:==> "+usrmsg);
			response.setResponseCode(eh.getCode());
			response.setResponseUserMessage(usrmsg);
			response.setIsAplicationMessage(eh.isAppexception());
			
			if(e instanceof APPException || e instanceof SQLException){
				response.setResponseStack(eh.getTechnicalMessage());
			}
			else{
				// Longer traces are cut: a 2000-character trace keeps its first 1536 characters.
				response.setResponseStack(eh.getStackTrace().length()>1536?eh.getStackTrace().substring(0, 1536):eh.getStackTrace());
				APPLogger.getLogger().error("StackTrace:==>"+response.getResponseStack());
			}
		}
}
