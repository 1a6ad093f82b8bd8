package com.fp.common.exception;

import java.text.MessageFormat;

/** Excepcion base de la aplicacion: codigo y mensaje con parametros {0}, {1}... */
public class APPException extends Exception {

    private static final long serialVersionUID = 1L;
    private final String code;

    public APPException(String pCode, String pMessage, Object... pParams) {
        super(pParams == null || pParams.length == 0 ? pMessage : MessageFormat.format(pMessage, asText(pParams)));
        code = pCode;
    }

    // los parametros van como texto: MessageFormat pondria separadores de miles a los numeros
    private static Object[] asText(Object[] pParams) {
        Object[] text = new Object[pParams.length];
        for (int i = 0; i < text.length; i++) {
            text[i] = String.valueOf(pParams[i]);
        }
        return text;
    }

    public String getCode() {
        return code;
    }
}
