/*
 * Maps table TGENETRANSACTIONPROCESS, keyed by a composite TgeneTransactionProcessKey, with the
 * nullable string columns PROCESSCODE, PROCESSNAME and RULENAME. The entity only carries these
 * values. find loads a row by key, createInstance returns a blank instance for the setters to
 * fill, and cloneMe copies an existing one.
 */
package com.fp.persistence.pgeneral.trans;

import com.fp.dto.AbstractDataTransport;
import com.fp.dto.hb.HibernateBean;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.EntityManager;
import javax.persistence.Table;

/** Clase Entidad TGENETRANSACTIONPROCESS. */
@Entity(name = "TgeneTransactionProcess")
@Table(name = "TGENETRANSACTIONPROCESS")
public class TgeneTransactionProcess extends AbstractDataTransport implements Serializable, HibernateBean, Cloneable {
    private static final long serialVersionUID = 1L;
    @EmbeddedId
    private TgeneTransactionProcessKey pk;
    /**
     * PROCESSCODE is an ordinary column here, not part of the key, so setProcesscode can change it
     * and the new value is written on update.
     */
    @Column(name = "PROCESSCODE", nullable = true)
    private String processcode;
    @Column(name = "PROCESSNAME", nullable = true)
    private String processname;
    @Column(name = "RULENAME", nullable = true)
    private String rulename;

    public TgeneTransactionProcess() {
    }

    /**
     * Returns null when no row matches. A key object of a type other than the embedded id class
     * makes EntityManager.find throw IllegalArgumentException.
     */
    public static TgeneTransactionProcess find(EntityManager pEntityManager, Object pKey) throws Exception {
        return pEntityManager.find(TgeneTransactionProcess.class, pKey);
    }

    public TgeneTransactionProcessKey getPk() {
        return pk;
    }

    public void setPk(TgeneTransactionProcessKey pPk) {
        this.pk = pPk;
    }

    public String getProcesscode() {
        return processcode;
    }

    public void setProcesscode(String pProcesscode) {
        this.processcode = pProcesscode;
    }

    public String getProcessname() {
        return processname;
    }

    public void setProcessname(String pProcessname) {
        this.processname = pProcessname;
    }

    public String getRulename() {
        return rulename;
    }

    public void setRulename(String pRulename) {
        this.rulename = pRulename;
    }

    public Object createInstance() {
        return new TgeneTransactionProcess();
    }

    @Override
    public Object cloneMe() throws CloneNotSupportedException {
        TgeneTransactionProcess p = (TgeneTransactionProcess) this.clone();
        // A null key stays null; otherwise the key's own cloneMe result replaces the reference
        // that clone copied.
        p.pk = pk == null ? null : (TgeneTransactionProcessKey) pk.cloneMe();
        return p;
    }
}
