/*
 * Serializable holder for a flow task's metadata, filled by callers through setters and carried as
 * the "taskMetaData" work item parameter. Besides plain fields it formats durations through
 * duration: getRealTimeString measures from created to a given instant, and getExpectedTimeString
 * formats expectedTime.
 */
package com.fp.simple.dto;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Map;

/** Metadatos de una tarea de flujo ("taskMetaData"): transaccion destino, regla o mensaje, tiempos y respuesta. */
public class TaskInfo implements Serializable {

    private static final long serialVersionUID = 1L;
    private String module;
    private Integer transaction;
    private Integer version;
    /**
     * Milliseconds, as read by getExpectedTimeString; 0 formats as "00:00".
     */
    private long expectedTime;
    private Kind kind;
    /**
     * No setter assigns it.
     */
    private String ruleCode;
    private String ruleCodeDefault;
    private Integer messageCode;
    private String classCode;
    private String tname;
    private String userId;
    private String groupId;
    private String journalId;
    private String response;
    /**
     * Written only through setTaskId; no getter reads it back.
     */
    private long taskId;
    /**
     * Start point of getRealTimeString; while null, that method returns an empty string.
     */
    private Timestamp created;
    /**
     * Final and returned as is by getAditionalData, so callers add entries to this very map.
     */
    private final Map<Object, Object> aditionalData = new HashMap<Object, Object>();

    /** Tiempo transcurrido desde la creacion hasta pNow (milisegundos). */
    public String getRealTimeString(long pNow) {
        // Example: created at 10:00 and pNow at 12:30 the same day give 9,000,000 ms, so "02:30".
        return created == null ? "" : duration(pNow - created.getTime());
    }

    public String getExpectedTimeString() {
        return duration(expectedTime);
    }

    /** Duracion como "[Nd ]HH:mm". */
    private static String duration(long pMillis) {
        // Integer division drops seconds, so anything under a minute counts as zero minutes.
        long m = pMillis / 60000;
        // Days appear only from 1440 minutes, and hours wrap at 24. Example: 90,000,000 ms gives
        // 1500 minutes, so 1500/1440 = 1 day, 1500/60 % 24 = 1 hour and 1500 % 60 = 0, i.e. "1d
        // 01:00".
        return (m >= 1440 ? m / 1440 + "d " : "") + String.format("%02d:%02d", m / 60 % 24, m % 60);
    }

    public String getModule() {
        return module;
    }

    public void setModule(String pModule) {
        module = pModule;
    }

    public Integer getTransaction() {
        return transaction;
    }

    public void setTransaction(Integer pTransaction) {
        transaction = pTransaction;
    }

    public Integer getVersion() {
        return version;
    }

    public void setVersion(Integer pVersion) {
        version = pVersion;
    }

    public long getExpectedTime() {
        return expectedTime;
    }

    public void setExpectedTime(long pExpectedTime) {
        expectedTime = pExpectedTime;
    }

    public Kind getKind() {
        return kind;
    }

    public void setKind(Kind pKind) {
        kind = pKind;
    }

    public String getRuleCode() {
        return ruleCode;
    }

    public void setRuleCode(String pRuleCode) {
        ruleCode = pRuleCode;
    }

    public String getRuleCodeDefault() {
        return ruleCodeDefault;
    }

    public Integer getMessageCode() {
        return messageCode;
    }

    public void setMessageCode(Integer pMessageCode) {
        messageCode = pMessageCode;
    }

    public void setClassCode(String pClassCode) {
        classCode = pClassCode;
    }

    public String getTname() {
        return tname;
    }

    public void setTname(String pTname) {
        tname = pTname;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String pUserId) {
        userId = pUserId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String pGroupId) {
        groupId = pGroupId;
    }

    public String getJournalId() {
        return journalId;
    }

    public void setJournalId(String pJournalId) {
        journalId = pJournalId;
    }

    public String getResponse() {
        return response;
    }

    public void setResponse(String pResponse) {
        response = pResponse;
    }

    public void setTaskId(long pTaskId) {
        taskId = pTaskId;
    }

    public void setCreated(Timestamp pCreated) {
        created = pCreated;
    }

    public Map<Object, Object> getAditionalData() {
        return aditionalData;
    }
}
