package com.fp.bpmlib;

import com.fp.persistence.commondb.helper.FormatDates;

import java.util.Date;

/** Utilitarios comunes del BPM. */
public class Common {

    private static final Common INSTANCE = new Common();

    public static Common getInstance() {
        return INSTANCE;
    }

    /** Fecha y hora actual de la base de datos. */
    public Date getCurrentDate() {
        return FormatDates.getInstance().getDataBaseTimestamp();
    }
}
