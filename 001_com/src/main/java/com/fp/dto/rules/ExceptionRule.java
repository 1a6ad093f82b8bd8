/*
 * Rule contract that checks a SaveRequest and returns a string.
 */
package com.fp.dto.rules;

import com.fp.dto.save.SaveRequest;

public interface ExceptionRule {

       public String execute(SaveRequest pRequest) throws Exception;
}
