/*
 * Holds one query criterion (property, operation, value and an order number) and records selected
 * values in the shared SaveData map whenever both property and value are known. setLogData tests
 * whether the property name contains PERSONCODE, ACCOUNT or SOLICITUDNUMBER. For each match,
 * setData stores the value under that key only if the key is still absent and the property,
 * without its prefix up to the first dot, equals the key ignoring case. getValue returns Integer
 * values as Long.
 */
package com.fp.dto.query;

import com.fp.dto.AbstractDataTransport;
import com.fp.dto.data.SaveData;

/**
 * se utiliza para los criterios en los queryBean
 * 
 */
public class QueryCriteria extends AbstractDataTransport {

    private static final long serialVersionUID = 1L;
    private String property;
    private String operation;
    private Object value;
    /**
     * Constructors that take no order leave it at 0.
     */
    private int order = 0;

    @Override
    public Object cloneMe() throws CloneNotSupportedException {
        return this.clone();
    }

    public String getProperty() {
        return property;
    }

    public void setProperty(final String property) {
        this.property = property;
        // Recording needs both parts, so with the no-arg constructor whichever of setProperty and
        // setValue runs second triggers it.
        if (this.value != null) {
            setLogData(property, this.value);
        }
    }

    public String getOperation() {
        return operation;
    }

    public void setOperation(final String operation) {
        this.operation = operation;
    }

    public Object getValue() {
        // Integers are widened through their text, for example 5 becomes 5L; all other types are
        // returned unchanged.
        if (this.value instanceof Integer) {
            return Long.parseLong(this.value.toString());
        }
        return this.value;
    }

    public void setValue(final Object value) {
        this.value = value;
        if (this.property != null) {
            setLogData(this.property, value);
        }
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(final int order) {
        this.order = order;
    }

    public QueryCriteria() {

    }

    public QueryCriteria(final String property, final String operation,final Object value) {
        this(property, operation, value, 0);
    }
    
    /**
     * Without an explicit operation the criterion uses "like".
     */
    public QueryCriteria(final String property, final Object value) {
        this(property, "like", value, 0);
    }

    public QueryCriteria(final String property, final String operation,final Object value, final int order) {
        this.property = property;
        this.operation = operation;
        this.value = value;
        this.order = order;
        setLogData(property, value);
    }

    private void setLogData(final String property, final Object value) {

        // Any exception is discarded, such as the NullPointerException raised when property is
        // null, so recording never stops construction. A failure in one check skips the checks
        // after it.
        try {
            setPersoncode(property, value);
            setAccount(property, value);
            setSolicitudenumber(property, value);
        } catch (Exception e) {
        }

    }

    private void setPersoncode(String property, Object value) throws Exception {

        String field = "PERSONCODE";
        // A substring match only preselects: "p.personcode" passes here, and so does
        // "personcodeold".
        if (property.toUpperCase().contains(field) == false) {
            return;
        }
        setData(property, field, value);
    }
    
    private void setAccount(String property, Object value) throws Exception {
        String field = "ACCOUNT";
        if (property.toUpperCase().contains(field) == false) {
            return;
        }
        setData(property, field, value);
    }
    
    private void setSolicitudenumber(String property, Object value) throws Exception {
        String field = "SOLICITUDNUMBER";
        if (property.toUpperCase().contains(field) == false) {
            return;
        }
        setData(property, field, value);
    }
    
    private void setData(String property, String field, Object value) throws Exception {

        // The first value stored for a key wins; later criteria leave a non-null entry alone.
        if (SaveData.getMap().get(field) != null) {
            return;
        }
        // keep only the part after the first dot
        if (property.indexOf('.') > 0) {
            property = property.substring(property.indexOf('.') + 1);
        }
        // "t.personcode" becomes "personcode" and matches. "t.pk.personcode" becomes
        // "pk.personcode" and does not. A leading dot at index 0 is kept, so ".personcode" also
        // fails.
        if (property.toUpperCase().compareTo(field) == 0) {
            SaveData.getMap().put(field, value);
        }
    }

}
