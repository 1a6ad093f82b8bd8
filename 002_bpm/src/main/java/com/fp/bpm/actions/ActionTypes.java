package com.fp.bpm.actions;

import com.fp.bpm.ActionExecutor;
import com.fp.common.exception.CommonException;

/**
 * The valid types of actions available for the web services.
 *
 */
public enum ActionTypes {
	/**
	 * Codes must match the request "method". Classes are loaded by name, so moving or renaming an
	 * action class needs this entry changed.
	 */
	QUERY ("query","com.fp.bpm.actions.QueryAction"),
	SAVE ("save","com.fp.bpm.actions.SaveAction"),
	LOGON ("logon","com.fp.bpm.actions.LogonAction");
	
	private String actionCode;
	private String actionClass;
	ActionTypes(String pActionCode, String pActionClass) {
	  this.actionCode = pActionCode;
	  this.actionClass= pActionClass;
	 
	}
	/**
	 * Obtains the action type that correspond to the given action code.
	 * @param pActionCode Action type code.
	 * @return Action type that correspond to the given action code.
	 * @throws Exception If there are problems processing the service call.
	 */
	public static ActionTypes getActionTypes(String pActionCode) throws Exception {
		ActionTypes actiontypes = null;
		// The loop does not stop at a match, so with duplicate codes the last one wins. A null
		// code throws.
		for (ActionTypes obj : values()) {
	        if ( obj.actionCode.compareTo(pActionCode)==0) {
	        	actiontypes = obj;
	        }
	    }
		if (actiontypes == null) {
			throw new CommonException("COMMON-0016", "ACCION {0} NO DEFINIDA", null, new Object[] { pActionCode });
		}
		return actiontypes;
	}
	
	/**
	 * Gets a new instance of the given action type.
	 * @return Instance of the given action type
	 * @throws Exception If there are problems processing the service call.
	 */
	public ActionExecutor getInstanceOfAction() throws Exception{
		// Creates a new instance per call. The class needs a public no-argument constructor.
		return (ActionExecutor) java.lang.Class.forName(actionClass).newInstance();
	}
	
	public String getActionCode() throws Exception {
		return actionCode;
	}
	
	public String getActionClass() throws Exception {
		return actionClass;
	}
}
