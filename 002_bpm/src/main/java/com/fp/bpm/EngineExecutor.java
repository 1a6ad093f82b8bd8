package com.fp.bpm;

import com.fp.bpm.actions.ActionTypes;
import com.fp.common.exception.APPException;
import com.fp.common.exception.ExceptionHandler;
import com.fp.common.logger.APPLogger;
import com.fp.dto.data.SaveData;
import com.fp.dto.helper.FileHelper;
import com.fp.persistence.commondb.PersistenceHelper;
import com.fp.persistence.commondb.helper.FormatDates;

import java.math.BigDecimal;
import java.sql.Date;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.apache.commons.lang.time.StopWatch;

/**
 * Transaction Process Engine. 
 */
public class EngineExecutor {
	/**
	 * Holds per-call state, so an instance serves one request at a time.
	 */
	private ActionExecutor action=null;
	private String method;
	private String data;
	private JSONObject response;
	/**
	 * 
	 * @param pData JSONObject containing the request
	 * @param pFileItems List of files attached to the item
	 * @return Response object
	 * @throws Throwable
	 */
	public Object process(String pData,List<FileHelper> pFileItems) throws Throwable {
		// The audit log is written and SaveData cleared on both paths. On failure the raw request
		// and the error response are logged with it.
		StopWatch sw = null;
		boolean error = false;
		try {
			
			sw = new StopWatch();
			sw.start();
			
			filldata(pData);
			
			execute(pFileItems);
			
			// The flush is inside the try, so a flush failure becomes an error response.
			PersistenceHelper.flushTransaction();
			
			sw.stop();
			
		} catch (Throwable e) {
			error = true;
			try {
				if (sw != null) {
					sw.stop();
				}
			} catch (IllegalStateException ex) {}

			fillError(e);
			throw e;
		} finally {
			try {
				if (!error) {
					// action is null if the failure happened before it was created. The resulting
					// exception is caught below and only logged.
					action.saveLog(getTime(sw),method);
				} else {
					action.saveLogWithCommit(getTime(sw),method,response.getString("messageCode"),response.getString("message"),data,response.toString());
				}
			} catch (Exception e) {
				APPLogger.getLogger().error("ERROR GRABANDO LOG AUDITORIA \n", e);
			}
			SaveData.unset();
		}
		return response;
	}

	/**
	 * Executes the requested action
	 * 
	 * @param pFileItems List of FileItems
	 * @throws Throwable
	 */
	private void execute(List<FileHelper> pFileItems) throws Throwable {
		this.action=ActionTypes.getActionTypes(method).getInstanceOfAction();		
		response.put("result",action.execute(data,pFileItems));		
	}

	/**
	 * Distributes the items of the request to its different components
	 * 
	 * @param pData JSON string with all the information of the request
	 * @throws Throwable
	 */
	private void filldata(String pData) throws Throwable {
		// Expects an object with an optional "id" that is echoed back, plus "method" and "params".
		// Only the first param is used, as a string, so empty params throws.
		response = new JSONObject();
		JSONObject rpcObject;
		rpcObject = JSONObject.fromObject(pData);
		String id = rpcObject.optString("id", null);
    	if (id != null)
    		response.put("id", id);

        JSONArray paramsArray = rpcObject.getJSONArray("params");
        List<Object> params = new ArrayList<Object>();
        for (int i = 0; i < paramsArray.size(); i++) {
            params.add(paramsArray.get(i));
        }
        method=rpcObject.getString("method");
		data=params.get(0).toString();
		SaveData.setOriginalString(data);			
	}

	/**
	 * Extracts the total time from the task or request
	 * 
	 * @param sw Stopwatch object
	 * @return Time 
	 * @throws Exception
	 */
	private BigDecimal getTime(StopWatch sw) throws Exception {
		// Elapsed milliseconds are wrapped as a date and formatted as seconds into a decimal.
		Date d = new Date(sw.getTime());
		return new BigDecimal(FormatDates.getInstance().getTimeInSeconds().format(d));
	}

	/**
	 * Decorates any exception that might occur during the execution. 
	 * It fills the response with the message and trace information.
	 *  
	 * @param e Exception that might happen
	 * @throws Exception
	 */
	private void fillError(Throwable e) throws Exception {
		APPLogger.getLogger().error("\nRequest:==>\n"+data);
		ExceptionHandler eh = new ExceptionHandler(e, "es");
		String usrmsg = eh.getUserMessage();
		APPLogger.getLogger().error("User Message:==>\n" + usrmsg);
		response.put("message", usrmsg);
		response.put("messageCode", eh.getCode());
		response.put("isAplicationMessage", eh.isAppexception());
		response.put("trace", eh.getTechnicalMessage());

		// Application and SQL errors expose their technical message. Other errors get the stack
		// trace cut to 1536 characters.
		if (e instanceof APPException || e instanceof SQLException) {
			response.put("stackTrace", eh.getTechnicalMessage());
		} else {
			// The stack trace is cut to at most 1536 characters
			response.put("stackTrace", eh.getStackTrace().length()>1536?eh.getStackTrace().substring(0, 1536):eh.getStackTrace());
			APPLogger.getLogger().error("StackTrace:==>" + response.get("stackTrace"));
		}
	}
}
