/*
 * Maps table TGENETRANSACTION, keyed by a composite TgeneTransactionKey, with nullable columns for
 * a name, PAGE, JSFPAGE, AUTOQUERY, SIGNATURE, QUERYCODE and an integer MESSAGECODE. The class
 * only stores and returns these values; no method here reads one to decide anything, so their
 * meaning comes from the code that uses the entity. find loads a row by key through a JPA
 * EntityManager and returns null when none exists. createInstance and the setters build a new row,
 * and cloneMe copies one.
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

/** Clase Entidad TGENETRANSACTION. */
@Entity(name = "TgeneTransaction")
@Table(name = "TGENETRANSACTION")
public class TgeneTransaction extends AbstractDataTransport implements Serializable, HibernateBean, Cloneable {
    private static final long serialVersionUID = 1L;
    @EmbeddedId
    private TgeneTransactionKey pk;
    /**
     * Every non-key column is nullable, so any getter below can return null for a loaded row.
     */
    @Column(name = "NAME", nullable = true)
    private String name;
    @Column(name = "PAGE", nullable = true)
    private String page;
    @Column(name = "JSFPAGE", nullable = true)
    private String jsfpage;
    @Column(name = "AUTOQUERY", nullable = true)
    private String autoquery;
    @Column(name = "SIGNATURE", nullable = true)
    private String signature;
    @Column(name = "QUERYCODE", nullable = true)
    private String querycode;
    /**
     * The only numeric non-key column. As an Integer, it reads back null rather than 0 when the
     * column is empty.
     */
    @Column(name = "MESSAGECODE", nullable = true)
    private Integer messagecode;

    public TgeneTransaction() {
    }

    public static TgeneTransaction find(EntityManager pEntityManager, Object pKey) throws Exception {
        return pEntityManager.find(TgeneTransaction.class, pKey);
    }

    public TgeneTransactionKey getPk() {
        return pk;
    }

    public void setPk(TgeneTransactionKey pPk) {
        this.pk = pPk;
    }

    public String getName() {
        return name;
    }

    public void setName(String pName) {
        this.name = pName;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String pPage) {
        this.page = pPage;
    }

    public String getJsfpage() {
        return jsfpage;
    }

    public void setJsfpage(String pJsfpage) {
        this.jsfpage = pJsfpage;
    }

    public String getAutoquery() {
        return autoquery;
    }

    public void setAutoquery(String pAutoquery) {
        this.autoquery = pAutoquery;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String pSignature) {
        this.signature = pSignature;
    }

    public String getQuerycode() {
        return querycode;
    }

    public void setQuerycode(String pQuerycode) {
        this.querycode = pQuerycode;
    }

    public Integer getMessagecode() {
        return messagecode;
    }

    public void setMessagecode(Integer pMessagecode) {
        this.messagecode = pMessagecode;
    }

    public Object createInstance() {
        return new TgeneTransaction();
    }

    @Override
    public Object cloneMe() throws CloneNotSupportedException {
        TgeneTransaction p = (TgeneTransaction) this.clone();
        // Replaces the key reference that clone copied with the key's cloneMe result; a null key
        // stays null rather than causing a NullPointerException.
        p.pk = pk == null ? null : (TgeneTransactionKey) pk.cloneMe();
        return p;
    }
}
