package com.fp.general.exception;

import com.fp.common.exception.APPException;

/** Error de aplicacion de los modulos generales. */
public class GeneralException extends APPException {

    private static final long serialVersionUID = 1L;

    public GeneralException(String pCode, String pMessage, Object... pParams) {
        super(pCode, pMessage, pParams);
    }
}
