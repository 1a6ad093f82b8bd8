/*
 * Application exception for the BPM module, carrying a code, a message formatted with parameters
 * and, optionally, its cause.
 */
package com.fp.bpmlib;

import com.fp.common.exception.APPException;

/** Excepcion del modulo BPM. */
public class BPMException extends APPException {

    private static final long serialVersionUID = 1L;

    public BPMException(String pCode, String pMessage, Object... pParams) {
        super(pCode, pMessage, pParams);
    }

    /**
     * With null or empty pParams the message is used as is; the cause is attached after the super
     * call.
     */
    public BPMException(String pCode, String pMessage, Exception pCause, Object[] pParams) {
        super(pCode, pMessage, pParams);
        initCause(pCause);
    }
}
