/*
 * Persistent row holding an expression-language string for a composite key that, going by the
 * query, includes a transaction module, code and version. The static finders read through an
 * EntityManager the caller supplies, either by the full key or by the three transaction fields.
 * cloneMe gives a copy whose key is a separate object.
 */
package com.fp.persistence.pbpm.gene;

import com.fp.dto.AbstractDataTransport;
import com.fp.dto.hb.HibernateBean;

import java.io.Serializable;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.EntityManager;
import javax.persistence.Table;

/** Clase Entidad TBPMFIELDTRANSACTIONORIGIN. */
@Entity(name = "TbpmFieldTransactionOrigin")
@Table(name = "TBPMFIELDTRANSACTIONORIGIN")
public class TbpmFieldTransactionOrigin extends AbstractDataTransport implements Serializable, HibernateBean, Cloneable {
    private static final long serialVersionUID = 1L;
    @EmbeddedId
    private TbpmFieldTransactionOriginKey pk;
    @Column(name = "EXPRESIONLANGUAGE", nullable = true)
    private String expresionlanguage;

    public TbpmFieldTransactionOrigin() {
    }

    /**
     * Returns null when no row has the key; JPA rejects a key object that is not of the embedded
     * key type.
     */
    public static TbpmFieldTransactionOrigin find(EntityManager pEntityManager, Object pKey) throws Exception {
        return pEntityManager.find(TbpmFieldTransactionOrigin.class, pKey);
    }

    /**
     * Returns every origin row for one transaction version, or an empty list. Because each filter
     * uses '=', a null argument matches no row.
     */
    public static List<TbpmFieldTransactionOrigin> find(EntityManager pEntityManager, String pModule, Integer pTransaction, Integer pVersion) throws Exception {
        return pEntityManager.createQuery("from TbpmFieldTransactionOrigin t where t.pk.transactionmodule = :module"
                + " and t.pk.transactioncode = :transaction and t.pk.transactionversion = :version", TbpmFieldTransactionOrigin.class)
                .setParameter("module", pModule).setParameter("transaction", pTransaction).setParameter("version", pVersion)
                .getResultList();
    }

    public TbpmFieldTransactionOriginKey getPk() {
        return pk;
    }

    public void setPk(TbpmFieldTransactionOriginKey pPk) {
        pk = pPk;
    }

    public String getExpresionlanguage() {
        return expresionlanguage;
    }

    public void setExpresionlanguage(String pExpresionlanguage) {
        expresionlanguage = pExpresionlanguage;
    }

    @Override
    public Object createInstance() {
        return new TbpmFieldTransactionOrigin();
    }

    @Override
    public Object cloneMe() throws CloneNotSupportedException {
        TbpmFieldTransactionOrigin p = (TbpmFieldTransactionOrigin) this.clone();
        // The key is cloned on its own, so changing the copy's key leaves this entity's key
        // untouched.
        p.pk = pk == null ? null : (TbpmFieldTransactionOriginKey) pk.cloneMe();
        return p;
    }
}
