/*
 * Maps TGENEMESSAGETEMPLATES, which holds one description per Integer MESSAGECODE; rows are
 * fetched with find by that code and copied with cloneMe. Language-specific texts use a separate
 * composite key, TgeneMessageTemplatesDescKey, which pairs the same MESSAGECODE with a
 * LANGUAGECODE.
 */
package com.fp.persistence.pgeneral.message;

import com.fp.dto.AbstractDataTransport;
import com.fp.dto.hb.HibernateBean;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EntityManager;
import javax.persistence.Id;
import javax.persistence.Table;

/** Clase Entidad TGENEMESSAGETEMPLATES. */
@Entity(name = "TgeneMessageTemplates")
@Table(name = "TGENEMESSAGETEMPLATES")
public class TgeneMessageTemplates extends AbstractDataTransport implements Serializable, HibernateBean, Cloneable {
    private static final long serialVersionUID = 1L;
    @Id
    @Column(name = "MESSAGECODE", nullable = false, updatable = false)
    private Integer pk;
    @Column(name = "DESCRIPTION", nullable = true)
    private String description;

    public TgeneMessageTemplates() {
    }

    /**
     * pKey must be an Integer to match the MESSAGECODE key; EntityManager.find returns null when
     * the code is absent.
     */
    public static TgeneMessageTemplates find(EntityManager pEntityManager, Object pKey) throws Exception {
        return pEntityManager.find(TgeneMessageTemplates.class, pKey);
    }

    public Integer getPk() {
        return pk;
    }

    public void setPk(Integer pPk) {
        this.pk = pPk;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String pDescription) {
        this.description = pDescription;
    }

    public Object createInstance() {
        return new TgeneMessageTemplates();
    }

    @Override
    public Object cloneMe() throws CloneNotSupportedException {
        return this.clone();
    }
}
