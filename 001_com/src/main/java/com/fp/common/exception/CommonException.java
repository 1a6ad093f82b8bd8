package com.fp.common.exception;

/** Error de aplicacion que conserva la excepcion que lo causo. */
public class CommonException extends APPException {

    private static final long serialVersionUID = 1L;

    public CommonException(String pCode, String pMessage, Exception pCause, Object... pParams) {
        super(pCode, pMessage, pParams);
        initCause(pCause);
    }
}
