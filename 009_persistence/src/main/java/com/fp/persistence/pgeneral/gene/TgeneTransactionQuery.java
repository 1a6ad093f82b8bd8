/*
 * Persistent row keyed by a transaction module, code, version and execution order, holding a
 * process code, a process name and a rule name. Several rows can share a transaction and differ
 * only in execution order. They are loaded one at a time through find with a full key, and cloneMe
 * copies a row with its own key.
 */
package com.fp.persistence.pgeneral.gene;

import com.fp.dto.AbstractDataTransport;
import com.fp.dto.hb.HibernateBean;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.EntityManager;
import javax.persistence.Table;

/** Clase Entidad TGENETRANSACTIONQUERY. */
@Entity(name = "TgeneTransactionQuery")
@Table(name = "TGENETRANSACTIONQUERY")
public class TgeneTransactionQuery extends AbstractDataTransport implements Serializable, HibernateBean, Cloneable {
    private static final long serialVersionUID = 1L;
    /**
     * The key, defined in TgeneTransactionQueryKey, sets which transaction and which execution
     * step this row describes.
     */
    @EmbeddedId
    private TgeneTransactionQueryKey pk;
    @Column(name = "PROCESSCODE", nullable = true)
    private String processcode;
    @Column(name = "PROCESSNAME", nullable = true)
    private String processname;
    @Column(name = "RULENAME", nullable = true)
    private String rulename;

    public TgeneTransactionQuery() {
    }

    /**
     * pKey needs all four parts, including executionorder; returns null when no row matches.
     */
    public static TgeneTransactionQuery find(EntityManager pEntityManager, Object pKey) throws Exception {
        return pEntityManager.find(TgeneTransactionQuery.class, pKey);
    }

    public TgeneTransactionQueryKey getPk() {
        return pk;
    }

    public void setPk(TgeneTransactionQueryKey pPk) {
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
        return new TgeneTransactionQuery();
    }

    @Override
    public Object cloneMe() throws CloneNotSupportedException {
        TgeneTransactionQuery p = (TgeneTransactionQuery) this.clone();
        // The key is copied separately, so the clone's key can change without touching this
        // entity.
        p.pk = pk == null ? null : (TgeneTransactionQueryKey) pk.cloneMe();
        return p;
    }
}
