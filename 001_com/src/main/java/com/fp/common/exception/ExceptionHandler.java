/*
 * Turns any thrown error into a response code and messages. The constructor walks the cause chain
 * once to find the first APPException. The getters use that exception when one was found;
 * otherwise they fall back to GEN-999 and the outer error's own text. The technical message
 * instead reports the deepest cause, and the stack trace is the outer error's.
 */
package com.fp.common.exception;

import java.io.PrintWriter;
import java.io.StringWriter;

/** Traduce un error a codigo y mensajes de respuesta; busca un APPException en la cadena de causas. */
public class ExceptionHandler {

    public static final String GENERIC_CODE = "GEN-999";
    private final Throwable error;
    private final APPException appError;

    public ExceptionHandler(Throwable pError, String pLanguage) {
        error = pError;
        Throwable t = pError;
        while (t != null && !(t instanceof APPException)) {
            // A throwable whose cause is itself ends the walk, so the loop cannot cycle on it; t
            // is left null when no APPException is in the chain.
            t = t.getCause() == t ? null : t.getCause();
        }
        appError = (APPException) t;
    }

    public boolean isAppexception() {
        return appError != null;
    }

    public String getCode() {
        return appError != null ? appError.getCode() : GENERIC_CODE;
    }

    public String getUserMessage() {
        if (appError != null) {
            return appError.getMessage();
        }
        return error.getMessage() != null ? error.getMessage() : error.toString();
    }

    public String getTechnicalMessage() {
        Throwable t = error;
        // Uses the same self-cause guard; e.g. a wrapper around an SQLException yields the
        // SQLException's toString.
        while (t.getCause() != null && t.getCause() != t) {
            t = t.getCause();
        }
        return t.toString();
    }

    public String getStackTrace() {
        StringWriter sw = new StringWriter();
        error.printStackTrace(new PrintWriter(sw));
        return sw.toString();
    }
}
