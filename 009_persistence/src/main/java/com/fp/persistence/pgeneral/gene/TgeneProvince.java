/*
 * Maps TGENEPROVINCE, keyed by TgeneProvinceKey (country code plus province code), with a nullable
 * description. find loads a row through the caller's EntityManager and returns null when none
 * matches. cloneMe copies the entity and then its key.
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

/** Clase Entidad TGENEPROVINCE. */
@Entity(name = "TgeneProvince")
@Table(name = "TGENEPROVINCE")
public class TgeneProvince extends AbstractDataTransport implements Serializable, HibernateBean, Cloneable {
    private static final long serialVersionUID = 1L;
    @EmbeddedId
    private TgeneProvinceKey pk;
    /**
     * Nullable, so a province row may have no description.
     */
    @Column(name = "DESCRIPTION", nullable = true)
    private String description;

    public TgeneProvince() {
    }

    public static TgeneProvince find(EntityManager pEntityManager, Object pKey) throws Exception {
        return pEntityManager.find(TgeneProvince.class, pKey);
    }

    public TgeneProvinceKey getPk() {
        return pk;
    }

    public void setPk(TgeneProvinceKey pPk) {
        this.pk = pPk;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String pDescription) {
        this.description = pDescription;
    }

    public Object createInstance() {
        return new TgeneProvince();
    }

    @Override
    public Object cloneMe() throws CloneNotSupportedException {
        TgeneProvince p = (TgeneProvince) this.clone();
        // Replaces the key reference obtained from clone() with the key's own copy, so the two
        // entities do not share one key object; a null key is left null.
        p.pk = pk == null ? null : (TgeneProvinceKey) pk.cloneMe();
        return p;
    }
}
