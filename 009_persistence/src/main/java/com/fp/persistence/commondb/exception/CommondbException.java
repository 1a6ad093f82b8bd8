/*
 * Persistence-layer application exception that hands code, message and parameters to APPException
 * and can also carry an underlying cause.
 */
package com.fp.persistence.commondb.exception;

import com.fp.common.exception.APPException;

/**
 * Excepcion de la capa de persistencia.
 */
public class CommondbException extends APPException {

    private static final long serialVersionUID = 1L;

    public CommondbException(String pCode, String pMessage, Object[] pParameters) {
        super(pCode, pMessage, pParameters);
    }

    public CommondbException(String pCode, String pMessage, Exception pCause, Object[] pParameters) {
        super(pCode, pMessage, pParameters);
        // Attaches the cause afterwards so that getCause returns it.
        initCause(pCause);
    }
}
