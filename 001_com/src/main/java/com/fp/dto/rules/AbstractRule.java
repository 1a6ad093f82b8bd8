/*
 * Base for rules that turn one Request into another through execute, with settable rule and flow
 * name strings.
 */
package com.fp.dto.rules;

import com.fp.dto.Request;

import java.io.Serializable;

public abstract  class AbstractRule implements Serializable {
    
    private static final long serialVersionUID = 1L;
    
    protected String rule;
    protected String flow;
    
    public abstract Request execute(Request pRequest) throws Exception;
    
    public String getRule() {
        return rule;
    }
    
    public void setRule(String rule) {
        this.rule = rule;
    }    
    
    public String getFlow() {
        return flow;
    }

    public void setFlow(String flow) {
        this.flow = flow;
    }
    
    /**
     * String conversion turns a null value into "null", so only a value whose text is exactly Y
     * gives true. "y" or "Yes" give false.
     */
    protected boolean isNew(Request pRequest) throws Exception{
        return ("" + pRequest.get("isnew")).compareTo("Y") == 0;

    }        
}
