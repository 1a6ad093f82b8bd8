/*
 * Maps table TGENETRANSACTIONREPORTS, whose rows are keyed by TgeneTransactionReportsKey (module,
 * code, version and execution order) and carry one nullable PROCESSCODE string. find loads a row
 * by key through a JPA EntityManager, and createInstance gives an empty instance. cloneMe copies
 * the entity and then swaps in the key's cloneMe result, keeping a null key null.
 */
package com.fp.persistence.pgeneral.trans.report;

import com.fp.dto.AbstractDataTransport;
import com.fp.dto.hb.HibernateBean;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.EntityManager;
import javax.persistence.Table;

/** Clase Entidad TGENETRANSACTIONREPORTS. */
@Entity(name = "TgeneTransactionReports")
@Table(name = "TGENETRANSACTIONREPORTS")
public class TgeneTransactionReports extends AbstractDataTransport implements Serializable, HibernateBean, Cloneable {
    private static final long serialVersionUID = 1L;
    @EmbeddedId
    private TgeneTransactionReportsKey pk;
    /**
     * Not part of the key, so each execution order of one transaction version can name its own
     * process code.
     */
    @Column(name = "PROCESSCODE", nullable = true)
    private String processcode;

    public TgeneTransactionReports() {
    }

    public static TgeneTransactionReports find(EntityManager pEntityManager, Object pKey) throws Exception {
        return pEntityManager.find(TgeneTransactionReports.class, pKey);
    }

    public TgeneTransactionReportsKey getPk() {
        return pk;
    }

    public void setPk(TgeneTransactionReportsKey pPk) {
        this.pk = pPk;
    }

    public String getProcesscode() {
        return processcode;
    }

    public void setProcesscode(String pProcesscode) {
        this.processcode = pProcesscode;
    }

    public Object createInstance() {
        return new TgeneTransactionReports();
    }

    @Override
    public Object cloneMe() throws CloneNotSupportedException {
        TgeneTransactionReports p = (TgeneTransactionReports) this.clone();
        p.pk = pk == null ? null : (TgeneTransactionReportsKey) pk.cloneMe();
        return p;
    }
}
