/*
 * Starts the BPM task whose id arrives as TID. Throws BPM-0008 when TID is missing, and returns
 * the request unchanged.
 */
package com.fp.bpmlib.query.task;

import com.fp.bpmlib.BPMException;
import com.fp.bpmlib.task.client.TaskUtil;
import com.fp.common.helper.BeanManager;
import com.fp.dto.query.QueryRequest;
import com.fp.dto.rules.QueryRule;

/**
 *
 *         Programa que ejecuta el Start una tarea Ready en BPM
 *
 */

public class StartTask extends QueryRule {
	/**
	 * Serial Version
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * process rule
	 */
	@Override
	public QueryRequest process(QueryRequest pQueryRequest) throws Exception {

		Long tid = (Long) BeanManager.convertObject(pQueryRequest.get("TID"),
				Long.class);
		if (tid == null)
			throw new BPMException("BPM-0008",
					"NO SE HA ENCONTRADO LA TAREA {0}", tid);
		TaskUtil task = new TaskUtil(tid);
		try {
			task.start();
		} finally {
			task.close();
		}
		return pQueryRequest;
	}

}
