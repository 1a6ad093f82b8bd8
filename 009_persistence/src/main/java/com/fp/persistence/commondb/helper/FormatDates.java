package com.fp.persistence.commondb.helper;

import com.fp.persistence.commondb.PersistenceHelper;

import java.sql.Date;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

import javax.persistence.EntityManager;

/**
 * Fechas de la base de datos y formatos.
 */
public class FormatDates {

    private static final FormatDates INSTANCE = new FormatDates();

    private static final Timestamp DEFAULT_EXPIRY = Timestamp.valueOf("2999-12-31 00:00:00");

    public static FormatDates getInstance() {
        return INSTANCE;
    }

    public static Timestamp getDefaultExpiryTimestamp() {
        return (Timestamp) DEFAULT_EXPIRY.clone();
    }

    public Timestamp getDataBaseTimestamp() {
        return getDataBaseTimestamp(PersistenceHelper.getEntityManager());
    }

    public Timestamp getDataBaseTimestamp(EntityManager pEntityManager) {
        return (Timestamp) pEntityManager.createNativeQuery("select localtimestamp").getSingleResult();
    }

    /**
     * Fecha de la base con su hora (una fecha de fin guardada como timestamp conserva la hora).
     */
    public Date getDataBaseDate() {
        return new Date(getDataBaseTimestamp().getTime());
    }

    public DateFormat getTimeFormat() {
        return new SimpleDateFormat("HH:mm:ss");
    }

    /**
     * Formato de una duracion en segundos, con milisegundos.
     */
    public DateFormat getTimeInSeconds() {
        SimpleDateFormat format = new SimpleDateFormat("s.SSS");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }
}
