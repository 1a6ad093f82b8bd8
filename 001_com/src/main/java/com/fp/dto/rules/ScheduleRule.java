/*
 * Contract for a rule that runs against a SaveRequest and returns nothing.
 */
package com.fp.dto.rules;

import com.fp.dto.save.SaveRequest;

public interface ScheduleRule {
    public void execute(SaveRequest pRequest) throws Exception;
}
