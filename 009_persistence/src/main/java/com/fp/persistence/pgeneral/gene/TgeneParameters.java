/*
 * Persistent parameter row mapping a composite key to a single text value, read by key through
 * find and copied with cloneMe.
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

/** Clase Entidad TGENEPARAMETERS. */
@Entity(name = "TgeneParameters")
@Table(name = "TGENEPARAMETERS")
public class TgeneParameters extends AbstractDataTransport implements Serializable, HibernateBean, Cloneable {
    private static final long serialVersionUID = 1L;
    @EmbeddedId
    private TgeneParametersKey pk;
    /**
     * The value is kept as text, so any conversion to another type is left to callers; null means
     * the row holds no text.
     */
    @Column(name = "TEXTVALUE", nullable = true)
    private String textvalue;

    public TgeneParameters() {
    }

    /**
     * Returns null if the key has no row.
     */
    public static TgeneParameters find(EntityManager pEntityManager, Object pKey) throws Exception {
        return pEntityManager.find(TgeneParameters.class, pKey);
    }

    public TgeneParametersKey getPk() {
        return pk;
    }

    public void setPk(TgeneParametersKey pPk) {
        this.pk = pPk;
    }

    public String getTextvalue() {
        return textvalue;
    }

    public void setTextvalue(String pTextvalue) {
        this.textvalue = pTextvalue;
    }

    public Object createInstance() {
        return new TgeneParameters();
    }

    @Override
    public Object cloneMe() throws CloneNotSupportedException {
        TgeneParameters p = (TgeneParameters) this.clone();
        // The key is copied separately, so edits on the clone do not change this entity's key.
        p.pk = pk == null ? null : (TgeneParametersKey) pk.cloneMe();
        return p;
    }
}
