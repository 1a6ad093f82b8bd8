/*
 * Persistent row that maps a composite key to a single text content value. It is fetched by key
 * through the static find and copied with cloneMe, which also copies the key.
 */
package com.fp.persistence.pbpm.gene;

import com.fp.dto.AbstractDataTransport;
import com.fp.dto.hb.HibernateBean;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.EntityManager;
import javax.persistence.Table;

/** Clase Entidad TBPMPROCESSVARIABLES. */
@Entity(name = "TbpmProcessVariables")
@Table(name = "TBPMPROCESSVARIABLES")
public class TbpmProcessVariables extends AbstractDataTransport implements Serializable, HibernateBean, Cloneable {
    private static final long serialVersionUID = 1L;
    @EmbeddedId
    private TbpmProcessVariablesKey pk;
    /**
     * columnDefinition only affects schema generation, where the column is created with the
     * database type text instead of a default varchar length.
     */
    @Column(name = "CONTENT", nullable = true, columnDefinition = "text")
    private String content;

    public TbpmProcessVariables() {
    }

    /**
     * Returns null if no row matches the key.
     */
    public static TbpmProcessVariables find(EntityManager pEntityManager, Object pKey) throws Exception {
        return pEntityManager.find(TbpmProcessVariables.class, pKey);
    }

    public TbpmProcessVariablesKey getPk() {
        return pk;
    }

    public void setPk(TbpmProcessVariablesKey pPk) {
        pk = pPk;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String pContent) {
        content = pContent;
    }

    @Override
    public Object createInstance() {
        return new TbpmProcessVariables();
    }

    @Override
    public Object cloneMe() throws CloneNotSupportedException {
        TbpmProcessVariables p = (TbpmProcessVariables) this.clone();
        // Copying the key keeps the clone and the original from sharing one mutable key object.
        p.pk = pk == null ? null : (TbpmProcessVariablesKey) pk.cloneMe();
        return p;
    }
}
