/*
 * Holds a fixed set of request header values (user, language, profile, transaction identity,
 * terminal, journal, channel, branch, office and authorized user) in typed fields, while the
 * inherited HashMap carries any other keyed data. The two stores are kept apart: the getters and
 * setters read and write only the fields, and the map's put and get touch only entries. Subclasses
 * supply the concrete type, and language and profile are protected so subclasses can use them
 * directly.
 */
package com.fp.dto;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Because equals and hashCode come from HashMap and compare only map entries, two instances with
 * the same entries are equal even when their header fields differ.
 */
public abstract class AbstractDataTransfer extends HashMap<String,Object> implements Serializable, Cloneable {

    /**
     * Fixed at 1, so serialized copies stay readable across builds only while the field layout
     * remains compatible.
     */
    private static final long serialVersionUID = 1L;

    private String user;
    private Integer internalUserCode;
    /**
     * Protected, unlike most fields here, so subclasses can read or set it without the accessor.
     */
    protected String language;
    /**
     * An Integer here; every Integer field stays null until its setter is called, so unboxing an
     * unset value throws.
     */
    protected Integer profile;
    private String transactionModule;
    private Integer transactionCode;
    private Integer transactionVersion;
    private String terminalCode;
    private String journalId;
    private String channelCode;
    private Integer branchCode;
    private Integer officeCode;
    /**
     * Like every other field here, it is stored as given, with no check or default.
     */
    private String authorizedUser;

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

    public Integer getProfile() {
        return profile;
    }

    public void setProfile(Integer pProfile) {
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

}
