/*
 * Base for transport beans: each instance gets a lazily drawn random row key, a name-to-value map
 * where get, put and addAddtionalInfo all store extra data, and new and updated flags. Subclasses
 * must supply cloneMe.
 */
package com.fp.dto;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public abstract class AbstractDataTransport implements Serializable, Cloneable {

    private static final long serialVersionUID = 1L;
    private int rowkey = 0;

    public abstract Object cloneMe() throws CloneNotSupportedException;

    /**
     * Draws a key once and caches it, in 0 to 9999999. For example, 0.12345678 times 10000000
     * gives 1234567.8, which truncates to 1234567. A draw of 0, or setRowkey(0), makes the next
     * call draw again.
     */
    public final int rowkey() {
        if (rowkey == 0) {
            rowkey = (int) (Math.random() * (10000000));
        }
        return rowkey;
    }

    /**
     * Public and replaceable through setModifiedData; after a null is set, get and put throw
     * NullPointerException.
     */
    public HashMap<String, Object> modifiedData = new HashMap<String, Object>();

    public Map<String, Object> modifiedData() {
        return modifiedData;
    }

    public Object get(String pField) {
        return modifiedData.get(pField);
    }

    public void put(String pField, Object pData) {
        modifiedData.put(pField, pData);
    }

    public void addAddtionalInfo(String pName, Object pValue) {
        modifiedData.put(pName, pValue);
    }

    public HashMap<String, Object> getModifiedData() {
        return modifiedData;
    }

    public void setModifiedData(HashMap<String, Object> pModifiedData) {
        this.modifiedData = pModifiedData;
    }

    public boolean isnew = false;
    public boolean isupdated = false;

    public String getTransportBeanClass() {
        return this.getClass().getCanonicalName();
    }

    /**
     * Returns the stored field without drawing, so it is 0 until rowkey() or setRowkey runs.
     */
    public int getRowkey() {
        return rowkey;
    }

    public void setRowkey(int rowkey) {
        this.rowkey = rowkey;
    }

    public boolean isIsnew() {
        return isnew;
    }

    public void setIsnew(boolean isnew) {
        this.isnew = isnew;
    }

}
