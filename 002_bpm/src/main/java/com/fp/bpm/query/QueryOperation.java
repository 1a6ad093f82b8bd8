/*
 * Declares an interface in the query package that defines no methods or constants.
 */
package com.fp.bpm.query;

public interface QueryOperation {

}
