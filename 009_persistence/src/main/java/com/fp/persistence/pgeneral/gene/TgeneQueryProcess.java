/*
 * Persistent row that links a composite key to a process code string. It is loaded by key through
 * find and copied with cloneMe, which includes a copy of the key object.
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

/** Clase Entidad TGENEQUERYPROCESS. */
@Entity(name = "TgeneQueryProcess")
@Table(name = "TGENEQUERYPROCESS")
public class TgeneQueryProcess extends AbstractDataTransport implements Serializable, HibernateBean, Cloneable {
    private static final long serialVersionUID = 1L;
    @EmbeddedId
    private TgeneQueryProcessKey pk;
    /**
     * Nullable, so a row may exist without a process code.
     */
    @Column(name = "PROCESSCODE", nullable = true)
    private String processcode;

    public TgeneQueryProcess() {
    }

    /**
     * Returns null when no row matches the key.
     */
    public static TgeneQueryProcess find(EntityManager pEntityManager, Object pKey) throws Exception {
        return pEntityManager.find(TgeneQueryProcess.class, pKey);
    }

    public TgeneQueryProcessKey getPk() {
        return pk;
    }

    public void setPk(TgeneQueryProcessKey pPk) {
        this.pk = pPk;
    }

    public String getProcesscode() {
        return processcode;
    }

    public void setProcesscode(String pProcesscode) {
        this.processcode = pProcesscode;
    }

    /**
     * Creates a blank entity whose key stays null until setPk is called.
     */
    public Object createInstance() {
        return new TgeneQueryProcess();
    }

    @Override
    public Object cloneMe() throws CloneNotSupportedException {
        TgeneQueryProcess p = (TgeneQueryProcess) this.clone();
        // Copying the key gives the clone its own key object to change.
        p.pk = pk == null ? null : (TgeneQueryProcessKey) pk.cloneMe();
        return p;
    }
}
