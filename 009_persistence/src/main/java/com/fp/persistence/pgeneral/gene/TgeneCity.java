/*
 * Maps TGENECITY, whose rows are keyed by the four-part TgeneCityKey (country, province, canton
 * and city codes) and hold a nullable description. find passes the key to the caller's
 * EntityManager and returns null when none matches. cloneMe copies the entity and then its key.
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

/** Clase Entidad TGENECITY. */
@Entity(name = "TgeneCity")
@Table(name = "TGENECITY")
public class TgeneCity extends AbstractDataTransport implements Serializable, HibernateBean, Cloneable {
    private static final long serialVersionUID = 1L;
    @EmbeddedId
    private TgeneCityKey pk;
    @Column(name = "DESCRIPTION", nullable = true)
    private String description;

    public TgeneCity() {
    }

    /**
     * All four key parts must be set to match a row.
     */
    public static TgeneCity find(EntityManager pEntityManager, Object pKey) throws Exception {
        return pEntityManager.find(TgeneCity.class, pKey);
    }

    public TgeneCityKey getPk() {
        return pk;
    }

    public void setPk(TgeneCityKey pPk) {
        this.pk = pPk;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String pDescription) {
        this.description = pDescription;
    }

    public Object createInstance() {
        return new TgeneCity();
    }

    @Override
    public Object cloneMe() throws CloneNotSupportedException {
        TgeneCity p = (TgeneCity) this.clone();
        // A null key is kept as null instead of calling cloneMe on it.
        p.pk = pk == null ? null : (TgeneCityKey) pk.cloneMe();
        return p;
    }
}
