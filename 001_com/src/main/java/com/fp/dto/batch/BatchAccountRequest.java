/*
 * Carries the parameters of one batch accounting run for a single account: accounting, working,
 * previous and next dates, company, account and module codes, transaction identity and a thread
 * number. These typed fields sit beside, not inside, the inherited string-keyed map, so map
 * operations such as get, put, equals, hashCode and iteration never see them. The setters add no
 * map entries.
 */
package com.fp.dto.batch;

import java.io.Serializable;
import java.sql.Date;
import java.util.HashMap;

/**
 * Because the class is a HashMap, it can be passed wherever a Map<String,Object> is expected, but
 * only the map entries travel that way, not the typed fields.
 */
public class BatchAccountRequest extends HashMap<String,Object> implements Cloneable,Serializable{
    
    /**
     * The serial identifier is fixed, so adding members keeps it unchanged, but removing or
     * retyping a field can still make older streams unreadable.
     */
    private static final long serialVersionUID = -9161287129394163022L;
    private String account;
    private Integer company;
    private Date accountingDate;
    private Date workingingDate;
    private Date previousDccountingDate;
    private Date nextAccountingDate;
    private String accountModule;
    private Integer threadnumber;
    private String transactionModule;
    private Integer transactionCode;
    private Integer transactionVersion;
    private String modulecode;
    
    
    /**
     * Returns a shallow copy through HashMap.clone. The copy keeps the runtime class, so the cast
     * holds, and it gets its own map table with the same keys and values. It shares the same Date
     * objects and other field values, so mutating a java.sql.Date through one request changes it
     * in the other. HashMap.clone itself does not throw the declared exception.
     */
    public BatchAccountRequest cloneMe() throws CloneNotSupportedException{
        return (BatchAccountRequest)this.clone();
    }
    
    
    public String getAccount() {
        return account;
    }
    public void setAccount(String account) {
        this.account = account;
    }
    public Integer getCompany() {
        return company;
    }
    public void setCompany(Integer company) {
        this.company = company;
    }
    public Date getAccountingDate() {
        return accountingDate;
    }
    public void setAccountingDate(Date accountingDate) {
        this.accountingDate = accountingDate;
    }
    public Date getWorkingingDate() {
        return workingingDate;
    }
    public void setWorkingingDate(Date workingingDate) {
        this.workingingDate = workingingDate;
    }
    public Date getPreviousDccountingDate() {
        return previousDccountingDate;
    }
    public void setPreviousDccountingDate(Date previousDccountingDate) {
        this.previousDccountingDate = previousDccountingDate;
    }
    public Date getNextAccountingDate() {
        return nextAccountingDate;
    }
    public void setNextAccountingDate(Date nextAccountingDate) {
        this.nextAccountingDate = nextAccountingDate;
    }
    public String getAccountModule() {
        return accountModule;
    }
    public void setAccountModule(String accountModule) {
        this.accountModule = accountModule;
    }
    public Integer getThreadnumber() {
        return threadnumber;
    }
    public void setThreadnumber(Integer threadnumber) {
        this.threadnumber = threadnumber;
    }
    public String getTransactionModule() {
        return transactionModule;
    }
    public void setTransactionModule(String transactionModule) {
        this.transactionModule = transactionModule;
    }
    public Integer getTransactionCode() {
        return transactionCode;
    }
    public void setTransactionCode(Integer transactionCode) {
        this.transactionCode = transactionCode;
    }
    public Integer getTransactionVersion() {
        return transactionVersion;
    }
    public void setTransactionVersion(Integer transactionVersion) {
        this.transactionVersion = transactionVersion;
    }
    /**
     * The bean property moduleCode is backed by the field modulecode, so reflection-based tools
     * see the accessor name, not the field name.
     */
    public String getModuleCode() {
        return modulecode;
    }
    public void setModuleCode(String modulecode) {
        this.modulecode = modulecode;
    }
    
}
