/*
 * Maps TGENELABEL, whose rows hold a description keyed by TgeneLabelKey (label, language code and
 * channel code). Besides lookup of a single row by key through find, getTgeneLabel queries every
 * label of one language and channel so a caller can load the whole set at once. cloneMe copies the
 * entity and gives the copy its own key.
 */
package com.fp.persistence.pgeneral.gene;

import com.fp.dto.AbstractDataTransport;
import com.fp.dto.hb.HibernateBean;

import java.io.Serializable;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.EntityManager;
import javax.persistence.Table;

/** Clase Entidad TGENELABEL. */
@Entity(name = "TgeneLabel")
@Table(name = "TGENELABEL")
public class TgeneLabel extends AbstractDataTransport implements Serializable, HibernateBean, Cloneable {
    private static final long serialVersionUID = 1L;
    @EmbeddedId
    private TgeneLabelKey pk;
    @Column(name = "DESCRIPTION", nullable = true)
    private String description;

    public TgeneLabel() {
    }

    public static TgeneLabel find(EntityManager pEntityManager, Object pKey) throws Exception {
        return pEntityManager.find(TgeneLabel.class, pKey);
    }

    /** Etiquetas de un lenguaje y canal. */
    public static List<TgeneLabel> getTgeneLabel(EntityManager pEntityManager, String pLanguagecode, String pChannelcode) throws Exception {
        // Filters on two of the three key parts and leaves label open, so the result holds one
        // entity per label for that language and channel pair, and is empty when none match.
        // Values are bound as named parameters rather than concatenated into the query text.
        return pEntityManager.createQuery("from TgeneLabel t where t.pk.languagecode = :languagecode"
                + " and t.pk.channelcode = :channelcode", TgeneLabel.class)
                .setParameter("languagecode", pLanguagecode).setParameter("channelcode", pChannelcode).getResultList();
    }

    public TgeneLabelKey getPk() {
        return pk;
    }

    public void setPk(TgeneLabelKey pPk) {
        this.pk = pPk;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String pDescription) {
        this.description = pDescription;
    }

    public Object createInstance() {
        return new TgeneLabel();
    }

    @Override
    public Object cloneMe() throws CloneNotSupportedException {
        TgeneLabel p = (TgeneLabel) this.clone();
        p.pk = pk == null ? null : (TgeneLabelKey) pk.cloneMe();
        return p;
    }
}
