/*
 * Lifecycle base with start, stop and a running check, each of which may throw.
 */
package com.fp.dto.rules;

public abstract class Service {
    
    public abstract void start() throws Exception;
    
    public abstract void stop() throws Exception;
    
    public abstract boolean isrunning() throws Exception;
}
