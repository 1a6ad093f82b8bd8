/*
 * Maps one row of TGENETRANSACTIONLOG. Each row is a journal entry keyed by a JOURNALID string. It
 * records which transaction ran (module, code and version) and where and by whom it ran (company,
 * branch, office, server, terminal, user, browser and operating system). It also holds when the
 * transaction ran, how long it took, and its result code and message. Rows are loaded through the
 * static find with an EntityManager, read and filled through plain accessors, and copied through
 * cloneMe, which overrides an inherited method. Every column except the key is nullable, so any
 * getter may return null on a loaded row.
 */
package com.fp.persistence.pgeneral.log;

import com.fp.dto.AbstractDataTransport;
import com.fp.dto.hb.HibernateBean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Date;
import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EntityManager;
import javax.persistence.Id;
import javax.persistence.Table;

/** Clase Entidad TGENETRANSACTIONLOG. */
@Entity(name = "TgeneTransactionLog")
@Table(name = "TGENETRANSACTIONLOG")
public class TgeneTransactionLog extends AbstractDataTransport implements Serializable, HibernateBean, Cloneable {
    private static final long serialVersionUID = 1L;
    /**
     * No generator is declared, so the JOURNALID must be set through setPk before the entity is
     * persisted. updatable = false keeps the column out of UPDATE statements.
     */
    @Id
    @Column(name = "JOURNALID", nullable = false, updatable = false)
    private String pk;
    @Column(name = "TRANSACTIONMODULE", nullable = true)
    private String transactionmodule;
    /**
     * Module, code and version are plain nullable columns here. The same trio forms part of the
     * composite key TsafeProfileHoraryKey.
     */
    @Column(name = "TRANSACTIONCODE", nullable = true)
    private Integer transactioncode;
    @Column(name = "TRANSACTIONVERSION", nullable = true)
    private Integer transactionversion;
    @Column(name = "COMPANYCODE", nullable = true)
    private Integer companycode;
    @Column(name = "BRANCHCODE", nullable = true)
    private Integer branchcode;
    @Column(name = "OFFICECODE", nullable = true)
    private Integer officecode;
    /**
     * java.sql.Date carries a day with no time of day, while realdate keeps a Timestamp down to
     * fractions of a second. The getters and setters for both hand the mutable object over by
     * reference.
     */
    @Column(name = "ACCOUNTINGDATE", nullable = true)
    private Date accountingdate;
    @Column(name = "REALDATE", nullable = true)
    private Timestamp realdate;
    @Column(name = "SERVER", nullable = true)
    private String server;
    @Column(name = "TERMINALCODE", nullable = true)
    private String terminalcode;
    @Column(name = "USERCODE", nullable = true)
    private String usercode;
    @Column(name = "BROWSER", nullable = true)
    private String browser;
    @Column(name = "OPERATIVSYSTEM", nullable = true)
    private String operativsystem;
    /**
     * Precision 12 and scale 3 allow at most 9 digits before the point and 3 after, so 1234.5 is
     * held in the column as 1234.500. These values shape the column when the schema is generated;
     * this class neither rounds nor checks the BigDecimal it is given.
     */
    @Column(name = "DURATION", nullable = true, precision = 12, scale = 3)
    private BigDecimal duration;
    @Column(name = "RESULTCODE", nullable = true)
    private String resultcode;
    @Column(name = "USERMESSAGE", nullable = true)
    private String usermessage;
    @Column(name = "METHOD", nullable = true)
    private String method;
    @Column(name = "PERSONCODE", nullable = true)
    private Integer personcode;
    @Column(name = "SOLICITUDENUMBER", nullable = true)
    private String solicitudenumber;
    @Column(name = "ACCOUNT", nullable = true)
    private String account;
    /**
     * length = 300 sizes the generated column, but setAditionaldata neither cuts nor checks longer
     * strings, so any limit is enforced by the database.
     */
    @Column(name = "ADITIONALDATA", nullable = true, length = 300)
    private String aditionaldata;

    public TgeneTransactionLog() {
    }

    /**
     * Loads by primary key through EntityManager.find. It returns null when no row has that
     * JOURNALID and throws IllegalArgumentException when pKey is not of a type usable as this
     * entity's String key.
     */
    public static TgeneTransactionLog find(EntityManager pEntityManager, Object pKey) throws Exception {
        return pEntityManager.find(TgeneTransactionLog.class, pKey);
    }

    public String getPk() {
        return pk;
    }

    public void setPk(String pPk) {
        this.pk = pPk;
    }

    public String getTransactionmodule() {
        return transactionmodule;
    }

    public void setTransactionmodule(String pTransactionmodule) {
        this.transactionmodule = pTransactionmodule;
    }

    public Integer getTransactioncode() {
        return transactioncode;
    }

    public void setTransactioncode(Integer pTransactioncode) {
        this.transactioncode = pTransactioncode;
    }

    public Integer getTransactionversion() {
        return transactionversion;
    }

    public void setTransactionversion(Integer pTransactionversion) {
        this.transactionversion = pTransactionversion;
    }

    public Integer getCompanycode() {
        return companycode;
    }

    public void setCompanycode(Integer pCompanycode) {
        this.companycode = pCompanycode;
    }

    public Integer getBranchcode() {
        return branchcode;
    }

    public void setBranchcode(Integer pBranchcode) {
        this.branchcode = pBranchcode;
    }

    public Integer getOfficecode() {
        return officecode;
    }

    public void setOfficecode(Integer pOfficecode) {
        this.officecode = pOfficecode;
    }

    public Date getAccountingdate() {
        return accountingdate;
    }

    public void setAccountingdate(Date pAccountingdate) {
        this.accountingdate = pAccountingdate;
    }

    public Timestamp getRealdate() {
        return realdate;
    }

    public void setRealdate(Timestamp pRealdate) {
        this.realdate = pRealdate;
    }

    public String getServer() {
        return server;
    }

    public void setServer(String pServer) {
        this.server = pServer;
    }

    public String getTerminalcode() {
        return terminalcode;
    }

    public void setTerminalcode(String pTerminalcode) {
        this.terminalcode = pTerminalcode;
    }

    public String getUsercode() {
        return usercode;
    }

    public void setUsercode(String pUsercode) {
        this.usercode = pUsercode;
    }

    public String getBrowser() {
        return browser;
    }

    public void setBrowser(String pBrowser) {
        this.browser = pBrowser;
    }

    public String getOperativsystem() {
        return operativsystem;
    }

    public void setOperativsystem(String pOperativsystem) {
        this.operativsystem = pOperativsystem;
    }

    public BigDecimal getDuration() {
        return duration;
    }

    public void setDuration(BigDecimal pDuration) {
        this.duration = pDuration;
    }

    public String getResultcode() {
        return resultcode;
    }

    public void setResultcode(String pResultcode) {
        this.resultcode = pResultcode;
    }

    public String getUsermessage() {
        return usermessage;
    }

    public void setUsermessage(String pUsermessage) {
        this.usermessage = pUsermessage;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String pMethod) {
        this.method = pMethod;
    }

    public Integer getPersoncode() {
        return personcode;
    }

    public void setPersoncode(Integer pPersoncode) {
        this.personcode = pPersoncode;
    }

    public String getSolicitudenumber() {
        return solicitudenumber;
    }

    public void setSolicitudenumber(String pSolicitudenumber) {
        this.solicitudenumber = pSolicitudenumber;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String pAccount) {
        this.account = pAccount;
    }

    public String getAditionaldata() {
        return aditionaldata;
    }

    public void setAditionaldata(String pAditionaldata) {
        this.aditionaldata = pAditionaldata;
    }

    /**
     * Returns a new empty entity with every field null, not a copy of this one; cloneMe is the
     * copying path.
     */
    public Object createInstance() {
        return new TgeneTransactionLog();
    }

    @Override
    public Object cloneMe() throws CloneNotSupportedException {
        // clone() is returned as is. There is no embedded key object to re-copy, so if clone()
        // copies references, the Date and Timestamp fields stay shared between the original and
        // the copy.
        return this.clone();
    }
}
