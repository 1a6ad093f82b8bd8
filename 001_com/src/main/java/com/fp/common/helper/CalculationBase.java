package com.fp.common.helper;

/** Base de calculo de dias (anio/mes) para APPDates. */
public enum CalculationBase {
    B365365
}
