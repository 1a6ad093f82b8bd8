/*
 * Persistent company row keyed by a person code and a dateto timestamp, carrying a datefrom
 * timestamp, a logo number, raw picture bytes and a modifying user. It is looked up by full key
 * through the static find and copied by cloneMe with a separate key.
 */
package com.fp.persistence.pcustomer.company;

import com.fp.dto.AbstractDataTransport;
import com.fp.dto.hb.HibernateBean;

import java.io.Serializable;
import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.EntityManager;
import javax.persistence.Table;

/** Clase Entidad TCUSTCOMPANY. */
@Entity(name = "TcustCompany")
@Table(name = "TCUSTCOMPANY")
public class TcustCompany extends AbstractDataTransport implements Serializable, HibernateBean, Cloneable {
    private static final long serialVersionUID = 1L;
    @EmbeddedId
    private TcustCompanyKey pk;
    @Column(name = "DATEFROM", nullable = true)
    private Timestamp datefrom;
    @Column(name = "LOGO", nullable = true)
    private Integer logo;
    /**
     * The array is stored and returned as is, so a caller who modifies the returned array also
     * changes this entity's bytes.
     */
    @Column(name = "PICTURE", nullable = true)
    private byte[] picture;
    @Column(name = "MODIFYUSER", nullable = true)
    private String modifyuser;

    public TcustCompany() {
    }

    /**
     * Returns null if nothing matches; the key is expected to be a TcustCompanyKey with both the
     * person code and dateto set.
     */
    public static TcustCompany find(EntityManager pEntityManager, Object pKey) throws Exception {
        return pEntityManager.find(TcustCompany.class, pKey);
    }

    public TcustCompanyKey getPk() {
        return pk;
    }

    public void setPk(TcustCompanyKey pPk) {
        this.pk = pPk;
    }

    public Timestamp getDatefrom() {
        return datefrom;
    }

    public void setDatefrom(Timestamp pDatefrom) {
        this.datefrom = pDatefrom;
    }

    public Integer getLogo() {
        return logo;
    }

    public void setLogo(Integer pLogo) {
        this.logo = pLogo;
    }

    public byte[] getPicture() {
        return picture;
    }

    public void setPicture(byte[] pPicture) {
        this.picture = pPicture;
    }

    public String getModifyuser() {
        return modifyuser;
    }

    public void setModifyuser(String pModifyuser) {
        this.modifyuser = pModifyuser;
    }

    public Object createInstance() {
        return new TcustCompany();
    }

    @Override
    public Object cloneMe() throws CloneNotSupportedException {
        TcustCompany p = (TcustCompany) this.clone();
        // Only the key is copied again; the picture array is not, so unless clone() copies it, the
        // clone and this entity share the same bytes.
        p.pk = pk == null ? null : (TcustCompanyKey) pk.cloneMe();
        return p;
    }
}
