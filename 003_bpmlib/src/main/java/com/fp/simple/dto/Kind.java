package com.fp.simple.dto;

/** Tipo de tarea segun las respuestas que admite. */
public enum Kind {
    OK, OK_NO, OK_NO_REVIEW
}
