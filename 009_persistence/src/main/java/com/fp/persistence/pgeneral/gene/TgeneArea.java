/*
 * Maps a row of table TGENEAREA, keyed by the composite TgeneAreaKey (company code plus area code)
 * and carrying one nullable text column. Rows are loaded with find through a caller's
 * EntityManager. cloneMe copies the entity and gives the copy its own key object.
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

/** Clase Entidad TGENEAREA. */
@Entity(name = "TgeneArea")
@Table(name = "TGENEAREA")
public class TgeneArea extends AbstractDataTransport implements Serializable, HibernateBean, Cloneable {
    private static final long serialVersionUID = 1L;
    @EmbeddedId
    private TgeneAreaKey pk;
    @Column(name = "DESCRIPCTION", nullable = true)
    private String descripction;

    public TgeneArea() {
    }

    /**
     * Returns null when no row has the key. JPA rejects a null key, or a key that is not a
     * TgeneAreaKey, with IllegalArgumentException.
     */
    public static TgeneArea find(EntityManager pEntityManager, Object pKey) throws Exception {
        return pEntityManager.find(TgeneArea.class, pKey);
    }

    public TgeneAreaKey getPk() {
        return pk;
    }

    public void setPk(TgeneAreaKey pPk) {
        this.pk = pPk;
    }

    public String getDescripction() {
        return descripction;
    }

    public void setDescripction(String pDescripction) {
        this.descripction = pDescripction;
    }

    public Object createInstance() {
        return new TgeneArea();
    }

    @Override
    public Object cloneMe() throws CloneNotSupportedException {
        TgeneArea p = (TgeneArea) this.clone();
        // Replaces the key reference that clone() carried over with the key's own cloneMe copy, so
        // editing the copy's key fields does not change the original's. A null key stays null.
        p.pk = pk == null ? null : (TgeneAreaKey) pk.cloneMe();
        return p;
    }
}
