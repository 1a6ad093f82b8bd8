/*
 * Carries the header of a request: who issues a transaction, in what language and profile, from
 * which terminal, channel, company, branch and office, with journal, log and subject references,
 * the identity of an original transaction and a journal sequence. A Response can be attached to
 * the same object, so one instance can carry both the request and its result. Extra values still
 * go through the inherited put and get map, which stays separate from these typed fields. Every
 * accessor is a plain field read or write with no checks; the only default is onLine, which starts
 * true.
 */
package com.fp.dto;

import java.io.Serializable;

/**
 * The typed fields below are not stored in the inherited map, so put("user", ...) does not change
 * getUser() and the reverse.
 */
public class GeneralRequest extends AbstractDataTransport implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Null until setResponse is called.
     */
    private Response response;
    protected String user;
    protected Integer internalUserCode;
    protected String language;
    /**
     * Held as a String here, while AbstractDataTransfer keeps profile as an Integer, so values
     * moved between the two need conversion.
     */
    protected String profile;
    protected String transactionModule;
    protected Integer transactionCode;
    protected Integer transactionVersion;
    protected String terminalCode;
    protected String journalId;
    protected String channelCode;
    /**
     * Company, the three log fields, subject, the original transaction identity, the journal
     * sequence and onLine have no counterpart in AbstractDataTransfer.
     */
    protected Integer company;
    protected Integer branchCode;
    protected Integer officeCode;
    protected String authorizedUser;
    /**
     * The log fields and subject are stored as given; nothing in this class reads them.
     */
    protected String logaccount;
    protected String logsolicitude;
    protected Integer logperson;
    protected String subject;
    /**
     * A second transaction identity kept beside the module, code and version fields. Nothing in
     * this class copies values between the two sets, so callers must fill each one themselves.
     */
    private String originalTransactionModule;
    private Integer originalTransactionCode;
    private Integer originalTransactionVersion;
    /**
     * An Integer, so it is null until set, and unboxing it before then throws.
     */
    private Integer jounalSequence;
    private boolean onLine;

    {
        // This initializer runs for every constructor before its body, so each new request starts
        // online, and only setOnLine(false) turns that off.
        onLine = true;
    }

    /**
     * Returns whatever Response was last stored, or null if none was set.
     */
    public Response getResponse() {
        return response;
    }

    public void setResponse(Response pResponse) {
        this.response = pResponse;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String pUser) {
        this.user = pUser;
    }

    public Integer getInternalUserCode() {
        return internalUserCode;
    }

    public void setInternalUserCode(Integer pInternalUserCode) {
        this.internalUserCode = pInternalUserCode;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String pLanguage) {
        this.language = pLanguage;
    }

    public String getProfile() {
        return profile;
    }

    public void setProfile(String pProfile) {
        this.profile = pProfile;
    }

    public String getTransactionModule() {
        return transactionModule;
    }

    public void setTransactionModule(String pTransactionModule) {
        this.transactionModule = pTransactionModule;
    }

    public Integer getTransactionCode() {
        return transactionCode;
    }

    public void setTransactionCode(Integer pTransactionCode) {
        this.transactionCode = pTransactionCode;
    }

    public Integer getTransactionVersion() {
        return transactionVersion;
    }

    public void setTransactionVersion(Integer pTransactionVersion) {
        this.transactionVersion = pTransactionVersion;
    }

    public String getTerminalCode() {
        return terminalCode;
    }

    public void setTerminalCode(String pTerminalCode) {
        this.terminalCode = pTerminalCode;
    }

    public String getJournalId() {
        return journalId;
    }

    public void setJournalId(String pJournalId) {
        this.journalId = pJournalId;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String pChannelCode) {
        this.channelCode = pChannelCode;
    }

    public Integer getCompany() {
        return company;
    }

    public void setCompany(Integer pCompany) {
        this.company = pCompany;
    }

    public Integer getBranchCode() {
        return branchCode;
    }

    public void setBranchCode(Integer pBranchCode) {
        this.branchCode = pBranchCode;
    }

    public Integer getOfficeCode() {
        return officeCode;
    }

    public void setOfficeCode(Integer pOfficeCode) {
        this.officeCode = pOfficeCode;
    }

    public String getAuthorizedUser() {
        return authorizedUser;
    }

    public void setAuthorizedUser(String pAuthorizedUser) {
        this.authorizedUser = pAuthorizedUser;
    }

    public String getLogaccount() {
        return logaccount;
    }

    public void setLogaccount(String logaccount) {
        this.logaccount = logaccount;
    }

    public String getLogsolicitude() {
        return logsolicitude;
    }

    public void setLogsolicitude(String logsolicitude) {
        this.logsolicitude = logsolicitude;
    }

    public Integer getLogperson() {
        return logperson;
    }

    public void setLogperson(Integer logperson) {
        this.logperson = logperson;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getOriginalTransactionModule() {
        return originalTransactionModule;
    }

    public void setOriginalTransactionModule(String originalTransactionModule) {
        this.originalTransactionModule = originalTransactionModule;
    }

    public Integer getOriginalTransactionCode() {
        return originalTransactionCode;
    }

    public void setOriginalTransactionCode(Integer originalTransactionCode) {
        this.originalTransactionCode = originalTransactionCode;
    }

    public Integer getOriginalTransactionVersion() {
        return originalTransactionVersion;
    }

    public void setOriginalTransactionVersion(Integer originalTransactionVersion) {
        this.originalTransactionVersion = originalTransactionVersion;
    }

    public Integer getJounalSequence() {
        return jounalSequence;
    }

    public void setJounalSequence(Integer jounalSequence) {
        this.jounalSequence = jounalSequence;
    }

    public boolean isOnLine() {
        return onLine;
    }

    /**
     * The only field with a non-default starting value; this setter replaces it.
     */
    public void setOnLine(boolean onLine) {
        this.onLine = onLine;
    }

    /**
     * No implementado
     */
    @Override
    public Object cloneMe()
            throws CloneNotSupportedException {
        return null;
    }

}
