/*
 * Small shared helpers for flag strings, display capitalisation and a far-future expiry timestamp.
 */
package com.fp.common.helper;

import java.sql.Timestamp;

import org.apache.commons.lang.StringUtils;

/** Constantes y utilidades simples. */
public final class Constant {

    private Constant() {
    }

    public static boolean ifYes(String pValue) {
        // Only an exact uppercase "Y" counts; "y" and null give false.
        return "Y".equals(pValue);
    }

    /** "CONSULTA DE CLIENTES" -> "Consulta de clientes". */
    public static String capitalize(String pText) {
        return StringUtils.capitalize(StringUtils.lowerCase(pText));
    }

    public static Timestamp getDefaultExpiryDate() {
        // Builds a new Timestamp on each call, so a caller changing it does not affect others.
        return Timestamp.valueOf("2999-12-31 00:00:00");
    }
}
