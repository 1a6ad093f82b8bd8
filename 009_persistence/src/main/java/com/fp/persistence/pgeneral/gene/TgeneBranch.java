/*
 * Maps a row of TGENEBRANCH, keyed by TgeneBranchKey (branch code plus company code), with a
 * nullable DESCRIPTION column. find delegates to the given EntityManager and returns null when no
 * row matches. cloneMe copies the entity and its key separately.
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

/** Clase Entidad TGENEBRANCH. */
@Entity(name = "TgeneBranch")
@Table(name = "TGENEBRANCH")
public class TgeneBranch extends AbstractDataTransport implements Serializable, HibernateBean, Cloneable {
    private static final long serialVersionUID = 1L;
    @EmbeddedId
    private TgeneBranchKey pk;
    @Column(name = "DESCRIPTION", nullable = true)
    private String description;

    public TgeneBranch() {
    }

    /**
     * pKey should be a TgeneBranchKey; JPA rejects a null key or one of the wrong type with
     * IllegalArgumentException.
     */
    public static TgeneBranch find(EntityManager pEntityManager, Object pKey) throws Exception {
        return pEntityManager.find(TgeneBranch.class, pKey);
    }

    public TgeneBranchKey getPk() {
        return pk;
    }

    public void setPk(TgeneBranchKey pPk) {
        this.pk = pPk;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String pDescription) {
        this.description = pDescription;
    }

    public Object createInstance() {
        return new TgeneBranch();
    }

    @Override
    public Object cloneMe() throws CloneNotSupportedException {
        TgeneBranch p = (TgeneBranch) this.clone();
        // Gives the copy its own key, so edits to one key are not seen through the other; a null
        // key is kept null.
        p.pk = pk == null ? null : (TgeneBranchKey) pk.cloneMe();
        return p;
    }
}
