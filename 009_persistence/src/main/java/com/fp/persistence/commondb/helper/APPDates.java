/*
 * Holds a Calendar set to midnight of a date in the default time zone and offers day-level
 * arithmetic, comparison and conversion back to java.sql.Date.
 */
package com.fp.persistence.commondb.helper;

import com.fp.common.helper.CalculationBase;

import java.sql.Date;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

/**
 * Aritmetica de fechas.
 */
public class APPDates implements Comparable<APPDates> {

    private final Calendar calendar = Calendar.getInstance();
    private CalculationBase base;

    public APPDates(Date pDate) {
        calendar.setTime(pDate);
        // Clearing the time fields makes values on the same day compare equal and keeps
        // differences in whole days.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    public APPDates(Date pDate, CalculationBase pBase) {
        this(pDate);
        base = pBase;
    }

    /**
     * @param pDate fecha con formato yyyy-MM-dd
     */
    public APPDates(String pDate, CalculationBase pBase) {
        // Date.valueOf throws IllegalArgumentException when the text is not in year-month-day
        // form.
        this(Date.valueOf(pDate), pBase);
    }

    public void addField(int pField, int pValue) {
        calendar.add(pField, pValue);
    }

    public Date getDate() {
        return new Date(calendar.getTimeInMillis());
    }


    /**
     * Numero de dias entre las dos fechas.
     */
    public Integer substract(APPDates pDate) {
        long millis = calendar.getTimeInMillis() - pDate.calendar.getTimeInMillis();
        // Rounding absorbs a 23- or 25-hour day at a daylight-saving change: 47 hours gives 2
        // days. The result is negative when this date is the earlier one.
        return (int) Math.round(millis / (double) TimeUnit.DAYS.toMillis(1));
    }

    @Override
    public int compareTo(APPDates pDate) {
        // Only the calendar instants are compared, and the calculation base plays no part.
        return calendar.compareTo(pDate.calendar);
    }
}
