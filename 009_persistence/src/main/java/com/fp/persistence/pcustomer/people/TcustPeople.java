/*
 * Persistent person row keyed by a composite key, holding numeric photo and signature codes and
 * the code of the modifying user. Callers load it by key through find and get an independent copy,
 * with its own key object, through cloneMe; createInstance returns an empty instance instead.
 */
package com.fp.persistence.pcustomer.people;

import com.fp.dto.AbstractDataTransport;
import com.fp.dto.hb.HibernateBean;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.EntityManager;
import javax.persistence.Table;

/** Clase Entidad TCUSTPEOPLE. */
@Entity(name = "TcustPeople")
@Table(name = "TCUSTPEOPLE")
public class TcustPeople extends AbstractDataTransport implements Serializable, HibernateBean, Cloneable {
    private static final long serialVersionUID = 1L;
    @EmbeddedId
    private TcustPeopleKey pk;
    /**
     * Photo and signature are held as Integer codes, not as image bytes, and either may be null.
     */
    @Column(name = "PHOTOCODE", nullable = true)
    private Integer photocode;
    @Column(name = "SIGNATURECODE", nullable = true)
    private Integer signaturecode;
    @Column(name = "MODIFYUSERCODE", nullable = true)
    private String modifyusercode;

    public TcustPeople() {
    }

    /**
     * Returns null when no row has the key.
     */
    public static TcustPeople find(EntityManager pEntityManager, Object pKey) throws Exception {
        return pEntityManager.find(TcustPeople.class, pKey);
    }

    public TcustPeopleKey getPk() {
        return pk;
    }

    public void setPk(TcustPeopleKey pPk) {
        this.pk = pPk;
    }

    public Integer getPhotocode() {
        return photocode;
    }

    public void setPhotocode(Integer pPhotocode) {
        this.photocode = pPhotocode;
    }

    public Integer getSignaturecode() {
        return signaturecode;
    }

    public void setSignaturecode(Integer pSignaturecode) {
        this.signaturecode = pSignaturecode;
    }

    public String getModifyusercode() {
        return modifyusercode;
    }

    public void setModifyusercode(String pModifyusercode) {
        this.modifyusercode = pModifyusercode;
    }

    /**
     * Returns a fresh empty entity rather than a copy; use cloneMe to copy values.
     */
    public Object createInstance() {
        return new TcustPeople();
    }

    @Override
    public Object cloneMe() throws CloneNotSupportedException {
        TcustPeople p = (TcustPeople) this.clone();
        // A null key stays null instead of failing on cloneMe.
        p.pk = pk == null ? null : (TcustPeopleKey) pk.cloneMe();
        return p;
    }
}
