/*
 * Maps TGENECHANNELS with a single string primary key, CHANNELCODE, held in the field pk, plus a
 * nullable description. find loads a row by that string through the supplied EntityManager, and
 * cloneMe returns a copy of the entity.
 */
package com.fp.persistence.pgeneral.gene;

import com.fp.dto.AbstractDataTransport;
import com.fp.dto.hb.HibernateBean;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EntityManager;
import javax.persistence.Id;
import javax.persistence.Table;

/** Clase Entidad TGENECHANNELS. */
@Entity(name = "TgeneChannels")
@Table(name = "TGENECHANNELS")
public class TgeneChannels extends AbstractDataTransport implements Serializable, HibernateBean, Cloneable {
    private static final long serialVersionUID = 1L;
    /**
     * The key column is declared non-null and non-updatable, so a changed pk is not written back
     * by an UPDATE.
     */
    @Id
    @Column(name = "CHANNELCODE", nullable = false, updatable = false)
    private String pk;
    @Column(name = "DESCRIPTION", nullable = true)
    private String description;

    public TgeneChannels() {
    }

    public static TgeneChannels find(EntityManager pEntityManager, Object pKey) throws Exception {
        return pEntityManager.find(TgeneChannels.class, pKey);
    }

    public String getPk() {
        return pk;
    }

    public void setPk(String pPk) {
        this.pk = pPk;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String pDescription) {
        this.description = pDescription;
    }

    public Object createInstance() {
        return new TgeneChannels();
    }

    @Override
    public Object cloneMe() throws CloneNotSupportedException {
        // No separate key-copy step is needed, because pk is an immutable String.
        return this.clone();
    }
}
