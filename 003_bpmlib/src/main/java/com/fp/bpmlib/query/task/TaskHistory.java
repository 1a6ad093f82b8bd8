/*
 * Puts the task metadata from ProcessUtil.getDoneTaskMetaData for activity "NAME" under "DATA".
 * The data is read through a Monitor on the sub-process id "SPID", or on the process id "PID" when
 * reading SPID throws.
 */
package com.fp.bpmlib.query.task;

import com.fp.bpmlib.ProcessUtil;
import com.fp.bpmlib.flow.Monitor;
import com.fp.dto.Response;
import com.fp.dto.query.QueryRequest;
import com.fp.dto.rules.QueryRule;

/**
 *
 *         Programa para consultar la instancia d ela tarea en BPM
 *
 */
public class TaskHistory extends QueryRule {
	/**
	 * version
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * process
	 */
	@Override
	public QueryRequest process(QueryRequest pQueryRequest) throws Exception {
		Long pid = pQueryRequest.getLong("PID");
		Long spid = pid;
		// Any exception while reading SPID is swallowed, leaving spid equal to pid.
		try {
			spid = pQueryRequest.getLong("SPID");
		} catch (Exception e) {
		}

		String name = pQueryRequest.getString("NAME");
		Response response = pQueryRequest.getResponse();
		Monitor monitor = new Monitor(spid);
		response.put("DATA", ProcessUtil.getDoneTaskMetaData(monitor, name));

		return pQueryRequest;
	}
}
