/*
 * Checks the report module's Utilities helpers against fixed expected values: date arithmetic and
 * formatting, partition codes, padding and currency formatting. One test runs the same date
 * arithmetic from four threads at once and compares every result with java.time, so a result that
 * changes under concurrent use fails.
 */
package com.fp.report.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.Test;

public class UtilitiesTest {

    @Test
    public void datesAndPartitions() {
        assertEquals("2020-03-01", Utilities.getFormatedDate(Utilities.addDays("2020-02-28", 2), "yyyy-MM-dd"));
        // Adding one month to the last day of January is expected to land on the last day of a
        // leap February rather than roll over into March.
        assertEquals("2020-02-29", Utilities.getFormatedDate(Utilities.addMonths("2020-01-31", 1), "yyyy-MM-dd"));
        assertEquals("31/12/2999", Utilities.getFormatedDate(Utilities.getDefaultExpiryDate(), "dd/MM/yyyy"));
        assertEquals(Timestamp.valueOf("2999-12-31 00:00:00"), Utilities.getDefaultExpiryTimestamp());
        // A string holding only a day and a month is expected to give null rather than throw.
        assertNull(Utilities.StringToDate("31-12"));
        // The partition is the year and month digits with no separator, and an empty string gives
        // null.
        assertEquals("202003", Utilities.getPartition("2020-03-15"));
        assertNull(Utilities.getPartition(""));
    }

    @Test
    public void datesInParallel() throws Exception {
        List<Callable<Boolean>> jobs = new ArrayList<>();
        for (int t = 0; t < 4; t++) {
            // Each of the four jobs covers its own 2000 consecutive days, so together they walk
            // 8000 days with no overlap.
            int start = t * 2000;
            jobs.add(() -> {
                for (int i = start; i < start + 2000; i++) {
                    LocalDate d = LocalDate.of(2000, 1, 1).plusDays(i);
                    // The expected value comes from LocalDate, which does not depend on Utilities,
                    // and a job stops at its first mismatch and returns false.
                    if (!d.plusDays(1).toString().equals(
                            Utilities.getFormatedDate(Utilities.addDays(d.toString(), 1), "yyyy-MM-dd"))) {
                        return false;
                    }
                }
                return true;
            });
        }
        ExecutorService pool = Executors.newFixedThreadPool(4);
        try {
            // invokeAll waits for every job, and get rethrows any exception a job raised, so both
            // exceptions and mismatches fail the test.
            for (Future<Boolean> f : pool.invokeAll(jobs)) {
                assertTrue(f.get());
            }
        } finally {
            pool.shutdown();
        }
    }

    @Test
    public void paddingAndCurrency() {
        assertEquals("007", Utilities.lpad("7", '0', 3));
        assertEquals("ab**", Utilities.rpad("ab", '*', 4));
        // rpad also cuts a longer input down to the length, here six characters down to three.
        assertEquals("abc", Utilities.rpad("abcdef", ' ', 3));
        assertEquals("123450", Utilities.removeCurrencySeparatorsSymbol(new BigDecimal("1234.5"), 2));
        // The value is scaled to two decimals with no separator, so 1.235 becomes 124 and 1234.5
        // above becomes 123450.
        assertEquals("124", Utilities.removeCurrencySeparatorsSymbol(new BigDecimal("1.235"), 2));
        Locale l = Locale.getDefault();
        // The grouping and decimal symbols follow the default locale, so it is fixed to US for
        // this assertion and restored in finally for the tests that follow.
        Locale.setDefault(Locale.US);
        try {
            assertEquals("1,234.50", Utilities.formatCurrency(new BigDecimal("1234.5"), "#,##0.00"));
        } finally {
            Locale.setDefault(l);
        }
    }
}
