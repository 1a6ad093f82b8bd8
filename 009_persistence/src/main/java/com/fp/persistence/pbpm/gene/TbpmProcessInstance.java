/*
 * Entity for TBPMPROCESSINSTANCE, keyed by a journal id string that the application supplies,
 * since no value is generated. Besides processid and sessionid, it holds creationdate, enddate and
 * a finalized text flag. Rows can be read by the key with find, or by processid with
 * findByProcessId, which needs a JPQL query because processid is not the key.
 */
package com.fp.persistence.pbpm.gene;

import com.fp.dto.AbstractDataTransport;
import com.fp.dto.hb.HibernateBean;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.Date;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EntityManager;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/** Clase Entidad TBPMPROCESSINSTANCE. */
@Entity(name = "TbpmProcessInstance")
@Table(name = "TBPMPROCESSINSTANCE")
public class TbpmProcessInstance extends AbstractDataTransport implements Serializable, HibernateBean, Cloneable {
    private static final long serialVersionUID = 1L;
    @Id
    @Column(name = "JOURNALID", nullable = false, updatable = false)
    private String pk;
    @Column(name = "PROCESSID", nullable = true)
    private Long processid;
    @Column(name = "SESSIONID", nullable = true)
    private Long sessionid;
    @Column(name = "CREATIONDATE", nullable = true)
    private Timestamp creationdate;
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "ENDDATE", nullable = true)
    private Date enddate;
    @Column(name = "FINALIZED", nullable = true)
    private String finalized;

    public TbpmProcessInstance() {
    }

    /**
     * Returns null when no row has the journal id; pKey should be a String.
     */
    public static TbpmProcessInstance find(EntityManager pEntityManager, Object pKey) throws Exception {
        return pEntityManager.find(TbpmProcessInstance.class, pKey);
    }

    public static TbpmProcessInstance findByProcessId(EntityManager pEntityManager, long pProcessid) throws Exception {
        // The long argument is boxed to Long to match the type of processid in the comparison.
        List<TbpmProcessInstance> l = pEntityManager.createQuery("from TbpmProcessInstance t where t.processid = :processid",
                TbpmProcessInstance.class).setParameter("processid", pProcessid).getResultList();
        // With no match the result is null. When several rows share the processid, the first one
        // the query returns is used, and with no order by the database decides which comes first.
        return l.isEmpty() ? null : l.get(0);
    }

    public String getPk() {
        return pk;
    }

    public void setPk(String pPk) {
        pk = pPk;
    }

    public Long getProcessid() {
        return processid;
    }

    public void setProcessid(Long pProcessid) {
        processid = pProcessid;
    }

    public Long getSessionid() {
        return sessionid;
    }

    public void setSessionid(Long pSessionid) {
        sessionid = pSessionid;
    }

    public Timestamp getCreationdate() {
        return creationdate;
    }

    public void setCreationdate(Timestamp pCreationdate) {
        creationdate = pCreationdate;
    }

    public Date getEnddate() {
        return enddate;
    }

    public void setEnddate(Date pEnddate) {
        enddate = pEnddate;
    }

    public String getFinalized() {
        return finalized;
    }

    public void setFinalized(String pFinalized) {
        finalized = pFinalized;
    }

    @Override
    public Object createInstance() {
        return new TbpmProcessInstance();
    }

    @Override
    public Object cloneMe() throws CloneNotSupportedException {
        return this.clone();
    }
}
