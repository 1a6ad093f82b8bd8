/*
 * Declares an empty interface with no methods, usable only as a type.
 */
package com.fp.bpm.report;

public interface ReportOperation {
}
