/*
 * Query rule whose processing returns the request unchanged and adds nothing to its response.
 */
package com.fp.bpmlib.query;

import com.fp.dto.query.QueryRequest;
import com.fp.dto.rules.QueryRule;

public class RuleTrigger extends QueryRule {

	/**
	 * Serial ID.
	 */
	@SuppressWarnings("unused")
	private static final long serialVersionUID = 1L;

	@Override
	public QueryRequest process(final QueryRequest pRequest) throws Exception {
		return pRequest;
	}

}
