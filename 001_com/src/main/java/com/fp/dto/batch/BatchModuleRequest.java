/*
 * Holds the parameters of a batch run at module level: accounting, working, previous and next
 * dates, module code, transaction identity, company and a journal id. These are typed fields
 * alongside the inherited string-keyed map. Map equality, hashing and iteration consider only the
 * entries, so two requests with equal entries compare equal even when their fields differ.
 */
package com.fp.dto.batch;

import java.io.Serializable;
import java.sql.Date;
import java.util.HashMap;

/**
 * Extending HashMap lets callers attach extra named values that have no typed field. Those values
 * are read back with get, not through the accessors below.
 */
public class BatchModuleRequest extends HashMap<String,Object> implements Serializable{

    /**
     * Default serialization writes the HashMap entry data first and then these subclass fields, so
     * both survive a round trip.
     */
    private static final long serialVersionUID = 1L;
    
    private Date accountingDate;
    private Date workingingDate;
    private Date previousAccountingDate;
    private Date nextAccountingDate;
    private String moduleCode;
    private String transactionModule;
    private Integer transactionCode;
    private Integer transactionVersion;
    private Integer company;
    private String journalid;
    
    /**
     * The getter returns the stored java.sql.Date itself, which is mutable, so a caller changing
     * it also changes this request's value.
     */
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
    
    public Date getPreviousAccountingDate() {
        return previousAccountingDate;
    }
    
    public void setPreviousAccountingDate(Date previousAccountingDate) {
        this.previousAccountingDate = previousAccountingDate;
    }
    
    public Date getNextAccountingDate() {
        return nextAccountingDate;
    }
    
    public void setNextAccountingDate(Date nextAccountingDate) {
        this.nextAccountingDate = nextAccountingDate;
    }
    
    public String getModuleCode() {
        return moduleCode;
    }
    
    public void setModuleCode(String moduleCode) {
        this.moduleCode = moduleCode;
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
    
    public Integer getCompany() {
        return company;
    }
    
    public void setCompany(Integer company) {
        this.company=company;
    }
    
    public String getJournalid() {
        return journalid;
    }
    
    public void setJournalid(String journalid) {
        this.journalid=journalid;
    }

}
