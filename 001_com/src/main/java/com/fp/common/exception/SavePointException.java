package com.fp.common.exception;

/** Lanzada por una regla para detener las reglas siguientes sin cancelar la grabacion. */
public class SavePointException extends APPException {

    private static final long serialVersionUID = 1L;

    public SavePointException(String pCode, String pMessage, Object... pParams) {
        super(pCode, pMessage, pParams);
    }
}
