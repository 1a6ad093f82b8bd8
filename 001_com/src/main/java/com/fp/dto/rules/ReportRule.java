/*
 * Adapts the generic execute to a process method that takes query requests.
 */
package com.fp.dto.rules;

import com.fp.dto.Request;
import com.fp.dto.query.QueryRequest;

public abstract class ReportRule extends AbstractRule {    
    
    private static final long serialVersionUID = 1L;

    /**
     * The cast throws ClassCastException for any Request that is not a QueryRequest.
     */
    @Override
    public Request execute(Request pRequest) throws Exception {
        return process((QueryRequest)pRequest);
    }

    public abstract QueryRequest process(QueryRequest pRequest) throws Exception;    
}
