/*
 * Persistent catalog detail row that pairs a composite key with a description. It is fetched by
 * key through find and copied by cloneMe with its own key object.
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

/** Clase Entidad TGENECATALOGDETAIL. */
@Entity(name = "TgeneCatalogDetail")
@Table(name = "TGENECATALOGDETAIL")
public class TgeneCatalogDetail extends AbstractDataTransport implements Serializable, HibernateBean, Cloneable {
    private static final long serialVersionUID = 1L;
    @EmbeddedId
    private TgeneCatalogDetailKey pk;
    /**
     * Nullable, so a stored detail may have no description.
     */
    @Column(name = "DESCRIPTION", nullable = true)
    private String description;

    public TgeneCatalogDetail() {
    }

    /**
     * Returns null when no row matches; pKey must be of the embedded key type.
     */
    public static TgeneCatalogDetail find(EntityManager pEntityManager, Object pKey) throws Exception {
        return pEntityManager.find(TgeneCatalogDetail.class, pKey);
    }

    public TgeneCatalogDetailKey getPk() {
        return pk;
    }

    public void setPk(TgeneCatalogDetailKey pPk) {
        this.pk = pPk;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String pDescription) {
        this.description = pDescription;
    }

    /**
     * Gives a new empty entity, not a copy of this one.
     */
    public Object createInstance() {
        return new TgeneCatalogDetail();
    }

    @Override
    public Object cloneMe() throws CloneNotSupportedException {
        TgeneCatalogDetail p = (TgeneCatalogDetail) this.clone();
        // A null key is kept as null rather than dereferenced.
        p.pk = pk == null ? null : (TgeneCatalogDetailKey) pk.cloneMe();
        return p;
    }
}
