package com.fp.simple.dto;

/** Respuesta con la que se completa una tarea (ver Kind). */
public enum Responses {
    OK("OK"), NO("NO"), REVIEW("REVIEW");

    private final String code;

    Responses(String pCode) {
        code = pCode;
    }

    public String getCode() {
        return code;
    }
}
