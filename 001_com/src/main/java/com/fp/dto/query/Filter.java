/*
 * Holds one query filter. Field and value are fixed at construction; condition and sql are set
 * afterwards.
 */
package com.fp.dto.query;

import java.io.Serializable;

/** Filtro de una DtoQuery: campo, condicion (por defecto "=") y valor, o una condicion sql literal. */
public class Filter implements Serializable {

    private static final long serialVersionUID = 1L;
    private final String field;
    private final Object value;
    private String condition;
    private String sql;

    /**
     * The value is held as Object, but this constructor only takes a String.
     */
    public Filter(String pField, String pValue) {
        field = pField;
        value = pValue;
    }

    public String getField() {
        return field;
    }

    public Object getValue() {
        return value;
    }

    public String getCondition() {
        // Null until setCondition is called.
        return condition;
    }

    public void setCondition(String pCondition) {
        condition = pCondition;
    }

    public String getSql() {
        return sql;
    }

    public void setSql(String pSql) {
        sql = pSql;
    }
}
