/*
 * Maps TSAFEUSER, which links a USERCODE string key to a nullable person code; rows are loaded
 * with find and copied with cloneMe.
 */
package com.fp.persistence.pgeneral.safe;

import com.fp.dto.AbstractDataTransport;
import com.fp.dto.hb.HibernateBean;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EntityManager;
import javax.persistence.Id;
import javax.persistence.Table;

/** Clase Entidad TSAFEUSER. */
@Entity(name = "TsafeUser")
@Table(name = "TSAFEUSER")
public class TsafeUser extends AbstractDataTransport implements Serializable, HibernateBean, Cloneable {
    private static final long serialVersionUID = 1L;
    /**
     * The user code is the whole key and must be set before persisting, since no generator is
     * declared. TsafeUserDetailKey pairs this same user code with a person code and an end
     * timestamp.
     */
    @Id
    @Column(name = "USERCODE", nullable = false, updatable = false)
    private String pk;
    @Column(name = "PERSONCODE", nullable = true)
    private Integer personcode;

    public TsafeUser() {
    }

    public static TsafeUser find(EntityManager pEntityManager, Object pKey) throws Exception {
        return pEntityManager.find(TsafeUser.class, pKey);
    }

    public String getPk() {
        return pk;
    }

    public void setPk(String pPk) {
        this.pk = pPk;
    }

    public Integer getPersoncode() {
        return personcode;
    }

    public void setPersoncode(Integer pPersoncode) {
        this.personcode = pPersoncode;
    }

    public Object createInstance() {
        return new TsafeUser();
    }

    @Override
    public Object cloneMe() throws CloneNotSupportedException {
        // clone() is returned unchanged; with only a String and an Integer field, both immutable,
        // nothing needs re-copying.
        return this.clone();
    }
}
