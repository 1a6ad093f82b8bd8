/*
 * Maps table TGENEMESSAGETEMPLATESDESC, a composite TgeneMessageTemplatesDescKey plus one column
 * holding a template string. No constructor takes the key, so a new row is made by createInstance
 * or the no-argument constructor and then filled with setPk and setTemplate. find loads a row by
 * key, and cloneMe copies the entity and gives the copy the key's own cloneMe result.
 */
package com.fp.persistence.pgeneral.message;

import com.fp.dto.AbstractDataTransport;
import com.fp.dto.hb.HibernateBean;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.EntityManager;
import javax.persistence.Table;

/** Clase Entidad TGENEMESSAGETEMPLATESDESC. */
@Entity(name = "TgeneMessageTemplatesDesc")
@Table(name = "TGENEMESSAGETEMPLATESDESC")
public class TgeneMessageTemplatesDesc extends AbstractDataTransport implements Serializable, HibernateBean, Cloneable {
    private static final long serialVersionUID = 1L;
    @EmbeddedId
    private TgeneMessageTemplatesDescKey pk;
    /**
     * columnDefinition "text" sets the SQL type used when the schema is generated from this
     * mapping, so the template is not limited to a default varchar length.
     */
    @Column(name = "TEMPLATE", nullable = true, columnDefinition = "text")
    private String template;

    public TgeneMessageTemplatesDesc() {
    }

    public static TgeneMessageTemplatesDesc find(EntityManager pEntityManager, Object pKey) throws Exception {
        return pEntityManager.find(TgeneMessageTemplatesDesc.class, pKey);
    }

    public TgeneMessageTemplatesDescKey getPk() {
        return pk;
    }

    public void setPk(TgeneMessageTemplatesDescKey pPk) {
        this.pk = pPk;
    }

    public String getTemplate() {
        return template;
    }

    public void setTemplate(String pTemplate) {
        this.template = pTemplate;
    }

    public Object createInstance() {
        return new TgeneMessageTemplatesDesc();
    }

    @Override
    public Object cloneMe() throws CloneNotSupportedException {
        TgeneMessageTemplatesDesc p = (TgeneMessageTemplatesDesc) this.clone();
        p.pk = pk == null ? null : (TgeneMessageTemplatesDescKey) pk.cloneMe();
        return p;
    }
}
