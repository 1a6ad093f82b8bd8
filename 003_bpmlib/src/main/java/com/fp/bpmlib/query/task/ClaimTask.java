package com.fp.bpmlib.query.task;

import com.fp.bpmlib.BPMException;
import com.fp.bpmlib.task.client.TaskUtil;
import com.fp.common.helper.BeanManager;
import com.fp.dto.query.QueryRequest;
import com.fp.dto.rules.QueryRule;

/**
 *
 *         Programa para realizar el claim a una taera de BPM, que
 *         esta en estado ready
 *
 */
public class ClaimTask extends QueryRule {
	/**
	 * Serial Version
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * process
	 */

	@Override
	public QueryRequest process(QueryRequest pQueryRequest) throws Exception {

		Long tid = (Long) BeanManager.convertObject(pQueryRequest.get("TID"),
				Long.class);
		if (tid == null)
			throw new BPMException("BPM-0008",
					"NO SE HA ENCONTRADO LA TAREA {0}", tid);
		TaskUtil t = new TaskUtil(tid);
		try {
			t.claim(pQueryRequest.getUser());
		} finally {
			t.close();
		}
		return pQueryRequest;
	}

}
