/*
 * JPA entity for the TBPMACTIVITIES table, named TbpmActivities in queries. It holds an embedded
 * composite key and nullable columns for the assigned user and group, the creation, start and
 * completion times, the expected time and response, the task references, two rule codes and the
 * module, transaction and version numbers. The accessors only read and write the fields. find
 * reads one row by key through the EntityManager it is given. createInstance gives a new instance,
 * and cloneMe gives a copy whose key is copied too, for code such as PersistenceHelper.expire that
 * handles any HibernateBean.
 */
package com.fp.persistence.pbpm.gene;

import com.fp.dto.AbstractDataTransport;
import com.fp.dto.hb.HibernateBean;

import java.io.Serializable;
import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.EntityManager;
import javax.persistence.Table;

/** Clase Entidad TBPMACTIVITIES. */
@Entity(name = "TbpmActivities")
@Table(name = "TBPMACTIVITIES")
public class TbpmActivities extends AbstractDataTransport implements Serializable, HibernateBean, Cloneable {
    private static final long serialVersionUID = 1L;
    /**
     * The embedded key is a separate object, which is why cloneMe copies it apart from the other
     * fields.
     */
    @EmbeddedId
    private TbpmActivitiesKey pk;
    /**
     * The text column definition lets schema generation create an unbounded column for this
     * free-form data instead of a sized varchar.
     */
    @Column(name = "ADITIONALDATA", nullable = true, columnDefinition = "text")
    private String aditionaldata;
    @Column(name = "USERCODE", nullable = true)
    private String usercode;
    @Column(name = "GROUPCODE", nullable = true)
    private String groupcode;
    /**
     * All three timestamps may be null, so none of them can be assumed set when a row is read.
     */
    @Column(name = "CREATED", nullable = true)
    private Timestamp created;
    @Column(name = "STARTED", nullable = true)
    private Timestamp started;
    @Column(name = "COMPLETED", nullable = true)
    private Timestamp completed;
    @Column(name = "EXPECTEDTIME", nullable = true)
    private Long expectedtime;
    @Column(name = "RESPONSE", nullable = true)
    private String response;
    @Column(name = "TASKJOURNALID", nullable = true)
    private String taskjournalid;
    @Column(name = "TASKID", nullable = true)
    private Long taskid;
    @Column(name = "RULECODE", nullable = true)
    private String rulecode;
    @Column(name = "RULECODEDEFAULT", nullable = true)
    private String rulecodedefault;
    @Column(name = "INTERNALCODE", nullable = true)
    private String internalcode;
    @Column(name = "MODULE", nullable = true)
    private String module;
    @Column(name = "TRANSACTION", nullable = true)
    private Long transaction;
    @Column(name = "VERSION", nullable = true)
    private Long version;

    /**
     * JPA needs this public no-argument constructor to build instances when it loads rows.
     */
    public TbpmActivities() {
    }

    /**
     * Returns null when no row has the key; a key of the wrong type makes find throw
     * IllegalArgumentException.
     */
    public static TbpmActivities find(EntityManager pEntityManager, Object pKey) throws Exception {
        return pEntityManager.find(TbpmActivities.class, pKey);
    }

    public TbpmActivitiesKey getPk() {
        return pk;
    }

    public void setPk(TbpmActivitiesKey pPk) {
        pk = pPk;
    }

    public String getAditionaldata() {
        return aditionaldata;
    }

    public void setAditionaldata(String pAditionaldata) {
        aditionaldata = pAditionaldata;
    }

    public String getUsercode() {
        return usercode;
    }

    public void setUsercode(String pUsercode) {
        usercode = pUsercode;
    }

    public String getGroupcode() {
        return groupcode;
    }

    public void setGroupcode(String pGroupcode) {
        groupcode = pGroupcode;
    }

    public Timestamp getCreated() {
        return created;
    }

    public void setCreated(Timestamp pCreated) {
        created = pCreated;
    }

    public Timestamp getStarted() {
        return started;
    }

    public void setStarted(Timestamp pStarted) {
        started = pStarted;
    }

    public Timestamp getCompleted() {
        return completed;
    }

    public void setCompleted(Timestamp pCompleted) {
        completed = pCompleted;
    }

    public Long getExpectedtime() {
        return expectedtime;
    }

    public void setExpectedtime(Long pExpectedtime) {
        expectedtime = pExpectedtime;
    }

    public String getResponse() {
        return response;
    }

    public void setResponse(String pResponse) {
        response = pResponse;
    }

    public String getTaskjournalid() {
        return taskjournalid;
    }

    public void setTaskjournalid(String pTaskjournalid) {
        taskjournalid = pTaskjournalid;
    }

    public Long getTaskid() {
        return taskid;
    }

    public void setTaskid(Long pTaskid) {
        taskid = pTaskid;
    }

    public String getRulecode() {
        return rulecode;
    }

    public void setRulecode(String pRulecode) {
        rulecode = pRulecode;
    }

    public String getRulecodedefault() {
        return rulecodedefault;
    }

    public void setRulecodedefault(String pRulecodedefault) {
        rulecodedefault = pRulecodedefault;
    }

    public String getInternalcode() {
        return internalcode;
    }

    public void setInternalcode(String pInternalcode) {
        internalcode = pInternalcode;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String pModule) {
        module = pModule;
    }

    public Long getTransaction() {
        return transaction;
    }

    public void setTransaction(Long pTransaction) {
        transaction = pTransaction;
    }

    public Long getVersion() {
        return version;
    }

    public void setVersion(Long pVersion) {
        version = pVersion;
    }

    @Override
    public Object createInstance() {
        // A new empty instance of the same type, for code that builds beans without knowing the
        // concrete class.
        return new TbpmActivities();
    }

    @Override
    public Object cloneMe() throws CloneNotSupportedException {
        // Object.clone copies every field shallowly, so the Timestamp fields stay shared with the
        // original; this works only because the class implements Cloneable.
        TbpmActivities p = (TbpmActivities) this.clone();
        // The clone gets its own copy of the key, so setting a key field on the clone does not
        // change the original, and a null key stays null.
        p.pk = pk == null ? null : (TbpmActivitiesKey) pk.cloneMe();
        return p;
    }
}
