/*
 * Reports whether the service named by the request's code value is running, putting
 * ServiceManager's answer under TSStatus in the response.
 */
package com.fp.bpmlib.query.task;

import com.fp.base.persistence.util.job.ServiceManager;
import com.fp.dto.Response;
import com.fp.dto.query.QueryRequest;
import com.fp.dto.rules.QueryRule;

/**
 *
 *         Programa para determinar el estado del server de tareas
 *
 */

public class TaskServerStatus extends QueryRule {
	/**
	 * Serial Version
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * process
	 */
	@Override
	public QueryRequest process(QueryRequest pQueryRequest) throws Exception {
		Response rs = pQueryRequest.getResponse();
		// code is cast directly, so a non-String value makes the cast throw.
		String code = (String) pQueryRequest.get("code");
		ServiceManager sm = new ServiceManager();
		rs.put("TSStatus", sm.isRunning(code));
		return pQueryRequest;

	}
}
