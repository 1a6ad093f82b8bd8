/*
 * JPA entity for TBPMFIELDTRANSACTIONMAPING. Its composite key includes the transaction module,
 * code and version, and its only other column is the screen field. Rows are read one at a time by
 * key, or all at once for one transaction version through a JPQL query on the parts of the key.
 * cloneMe copies the key separately from the entity.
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

/** Clase Entidad TBPMFIELDTRANSACTIONMAPING. */
@Entity(name = "TbpmFieldTransactionMaping")
@Table(name = "TBPMFIELDTRANSACTIONMAPING")
public class TbpmFieldTransactionMaping extends AbstractDataTransport implements Serializable, HibernateBean, Cloneable {
    private static final long serialVersionUID = 1L;
    @EmbeddedId
    private TbpmFieldTransactionMapingKey pk;
    @Column(name = "FIELDSCREEN", nullable = true)
    private String fieldscreen;

    public TbpmFieldTransactionMaping() {
    }

    public static TbpmFieldTransactionMaping find(EntityManager pEntityManager, Object pKey) throws Exception {
        return pEntityManager.find(TbpmFieldTransactionMaping.class, pKey);
    }

    /**
     * All three key parts must match. A null argument matches no row because equality with null is
     * never true in JPQL, and when nothing matches an empty list is returned, not null.
     */
    public static List<TbpmFieldTransactionMaping> find(EntityManager pEntityManager, String pModule, Integer pTransaction, Integer pVersion) throws Exception {
        return pEntityManager.createQuery("from TbpmFieldTransactionMaping t where t.pk.transactionmodule = :module"
                + " and t.pk.transactioncode = :transaction and t.pk.transactionversion = :version", TbpmFieldTransactionMaping.class)
                .setParameter("module", pModule).setParameter("transaction", pTransaction).setParameter("version", pVersion)
                .getResultList();
    }

    public TbpmFieldTransactionMapingKey getPk() {
        return pk;
    }

    public void setPk(TbpmFieldTransactionMapingKey pPk) {
        pk = pPk;
    }

    public String getFieldscreen() {
        return fieldscreen;
    }

    public void setFieldscreen(String pFieldscreen) {
        fieldscreen = pFieldscreen;
    }

    @Override
    public Object createInstance() {
        return new TbpmFieldTransactionMaping();
    }

    @Override
    public Object cloneMe() throws CloneNotSupportedException {
        // The shallow clone would share the key object with the original, so the key is replaced
        // by its own copy and a null key stays null.
        TbpmFieldTransactionMaping p = (TbpmFieldTransactionMaping) this.clone();
        p.pk = pk == null ? null : (TbpmFieldTransactionMapingKey) pk.cloneMe();
        return p;
    }
}
