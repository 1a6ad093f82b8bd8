/*
 * Maps table TSAFEUSERPROFILE, whose only content is its composite TsafeUserProfileKey, so a row
 * records nothing but that the key's combination exists. find returns the row or null.
 * createInstance gives an empty instance, which needs setPk before it can be persisted. cloneMe
 * copies the entity and replaces the key with the key's own cloneMe result, leaving a null key
 * null.
 */
package com.fp.persistence.pgeneral.safe;

import com.fp.dto.AbstractDataTransport;
import com.fp.dto.hb.HibernateBean;

import java.io.Serializable;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.EntityManager;
import javax.persistence.Table;

/** Clase Entidad TSAFEUSERPROFILE. */
@Entity(name = "TsafeUserProfile")
@Table(name = "TSAFEUSERPROFILE")
public class TsafeUserProfile extends AbstractDataTransport implements Serializable, HibernateBean, Cloneable {
    private static final long serialVersionUID = 1L;
    @EmbeddedId
    private TsafeUserProfileKey pk;

    public TsafeUserProfile() {
    }

    public static TsafeUserProfile find(EntityManager pEntityManager, Object pKey) throws Exception {
        return pEntityManager.find(TsafeUserProfile.class, pKey);
    }

    public TsafeUserProfileKey getPk() {
        return pk;
    }

    public void setPk(TsafeUserProfileKey pPk) {
        this.pk = pPk;
    }

    public Object createInstance() {
        return new TsafeUserProfile();
    }

    @Override
    public Object cloneMe() throws CloneNotSupportedException {
        TsafeUserProfile p = (TsafeUserProfile) this.clone();
        p.pk = pk == null ? null : (TsafeUserProfileKey) pk.cloneMe();
        return p;
    }
}
