/*
 * Holds one bean's pending save work: new and deleted transport objects, a list of updated field
 * maps, and a free-form key/value map with typed readers. Callers fill the three lists through the
 * add methods, which append the given items and skip empty input. pendingProcess reports whether
 * any list still holds work. The numeric getters parse the stored value's string form and return
 * null when the key is absent or the text does not parse.
 */
package com.fp.dto.save;

import com.fp.dto.AbstractDataTransport;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DtoSave implements Serializable {

    private static final long serialVersionUID = 2802444515156689856L;
    private String beanname;
    /**
     * Final and without a setter, so deleted items only ever arrive through addDeleted;
     * getLdeleted hands out a copy.
     */
    private final List<AbstractDataTransport> ldeleted =
        new ArrayList<AbstractDataTransport>();
    private List<AbstractDataTransport> linsert =
        new ArrayList<AbstractDataTransport>();
    private List<HashMap<String, Object>> lupdated =
        new ArrayList<HashMap<String, Object>>();
    private Integer position;
    private HashMap<String, Object> mdata =
        new HashMap<String, Object>();
    private boolean isForm;
    private boolean returnpk = false;

    public DtoSave() {
    }

    public void put(String key, Object value) {
        mdata.put(key, value);
    }

    public Object get(String key) {
        return mdata.get(key);
    }

    /**
     * Plain cast, so a value of another type throws ClassCastException instead of yielding null,
     * unlike the numeric getters below.
     */
    public String getString(Object key) {
        return (String)mdata.get(key);
    }

    public java.sql.Date getDate(Object key) {
        return (java.sql.Date)mdata.get(key);
    }
    
    /**
     * Parses via toString, so an Integer 7 or a String "7" both give 7, while "7.5" fails to parse
     * and gives null; a missing key makes toString throw NullPointerException, which also maps to
     * null.
     */
    public Integer getInteger(Object key) {
        try {
            return Integer.valueOf(mdata.get(key).toString());
        } catch (NumberFormatException nfe) {
            return null;
        } catch (NullPointerException npe){
            return null;
        }
    }

    public Long getLong(Object key) {
        try {
            return Long.valueOf(mdata.get(key).toString());
        } catch (NumberFormatException nfe) {
            return null;
        }catch (NullPointerException npe){
            return null;
        }
    }

    /**
     * Works from the value's string form, so a Double 0.1 becomes BigDecimal "0.1" rather than its
     * exact binary expansion.
     */
    public BigDecimal getBigDecimal(Object key) {
        try {
            return new BigDecimal(mdata.get(key).toString());
        } catch (NumberFormatException nfe) {
            return null;
        }catch (NullPointerException npe){
            return null;
        }
    }

    /**
     * The list must not be null, because isEmpty is called on it; an empty list leaves the stored
     * inserts untouched.
     */
    public final void addNew(List<AbstractDataTransport> lnew) throws Exception {
        if (lnew.isEmpty()) {
            return;
        }
        this.linsert.addAll(lnew);
    }

    public final void addUpdated(List<HashMap<String, Object>> lupdate) throws Exception {
        if (lupdate.isEmpty()) {
            return;
        }
        this.lupdated.addAll(lupdate);
    }

    public final void addDeleted(List<AbstractDataTransport> ldelete) throws Exception {
        if (ldelete.isEmpty()) {
            return;
        }
        this.ldeleted.addAll(ldelete);
    }

    /**
     * True as soon as any of the insert, update or delete lists is non-empty; the key/value map is
     * not considered.
     */
    public boolean pendingProcess() throws Exception {
        if(linsert.isEmpty() && lupdated.isEmpty() && this.ldeleted.isEmpty())
            return false;
        return true;
    }

    public String getBeanname() {
        return beanname;
    }

    public void setBeanname(String beanname) {
        this.beanname = beanname;
    }

    public List<AbstractDataTransport> getLinsert() {
        return linsert;
    }

    public void setLinsert(List<AbstractDataTransport> linsert) {
        this.linsert = linsert;
    }

    public List<HashMap<String, Object>> getLupdated() {
        return lupdated;
    }

    public void setLupdated(List<HashMap<String, Object>> lupdated) {
        this.lupdated = lupdated;
    }

    public Integer getPosition() {
        return position;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    public HashMap<String, Object> getMdata() {
        return mdata;
    }

    public void setMdata(HashMap<String, Object> mdata) {
        this.mdata = mdata;
    }

    public boolean isReturnpk() {
        return returnpk;
    }

    public void setReturnpk(boolean returnpk) {
        this.returnpk = returnpk;
    }

    /**
     * Builds a fresh list on every call, so adding to or removing from the result never changes
     * the stored deletes.
     */
    public List<Object> getLdeleted() {
        List<Object> l = new ArrayList<Object>();
        for (Object obj : ldeleted) {
               l.add(obj);
        }
        return l;
    }

    public boolean isIsForm() {
        return isForm;
    }

    public void setIsForm(boolean isForm) {
        this.isForm = isForm;
    }
}
