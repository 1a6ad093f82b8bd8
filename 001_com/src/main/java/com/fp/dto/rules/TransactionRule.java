/*
 * Routes execute to normalProcess for save requests. reverseProcess is a second entry point that
 * execute never calls, so callers must invoke it directly.
 */
package com.fp.dto.rules;

import com.fp.dto.Request;
import com.fp.dto.save.SaveRequest;

public abstract class TransactionRule extends AbstractRule  {


    private static final long serialVersionUID = 1L;

    /**
     * Input that is not a SaveRequest fails at the cast with ClassCastException.
     */
    @Override
    public Request execute(Request pRequest) throws Exception {
        return normalProcess((SaveRequest)pRequest);
    }
   
    public abstract SaveRequest normalProcess(SaveRequest pRequest)
        throws Exception;
    
    public abstract SaveRequest reverseProcess(SaveRequest pRequest)
        throws Exception;
}
