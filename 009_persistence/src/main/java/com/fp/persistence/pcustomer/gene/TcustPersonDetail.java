/*
 * Entity for TCUSTPERSONDETAIL, keyed by a person code plus an expiry timestamp and holding name,
 * sbsemployee and sbsusercode. One person can therefore have several rows. The Integer overload of
 * find reads the row stamped with FormatDates' 2999-12-31 00:00:00 value.
 */
package com.fp.persistence.pcustomer.gene;

import com.fp.dto.AbstractDataTransport;
import com.fp.dto.hb.HibernateBean;
import com.fp.persistence.commondb.helper.FormatDates;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.EntityManager;
import javax.persistence.Table;

/** Clase Entidad TCUSTPERSONDETAIL. */
@Entity(name = "TcustPersonDetail")
@Table(name = "TCUSTPERSONDETAIL")
public class TcustPersonDetail extends AbstractDataTransport implements Serializable, HibernateBean, Cloneable {
    private static final long serialVersionUID = 1L;
    @EmbeddedId
    private TcustPersonDetailKey pk;
    @Column(name = "NAME", nullable = true)
    private String name;
    @Column(name = "SBSEMPLOYEE", nullable = true)
    private String sbsemployee;
    @Column(name = "SBSUSERCODE", nullable = true)
    private String sbsusercode;

    public TcustPersonDetail() {
    }

    public static TcustPersonDetail find(EntityManager pEntityManager, Object pKey) throws Exception {
        return pEntityManager.find(TcustPersonDetail.class, pKey);
    }

    /** Registro vigente (dateto 2999-12-31) de la persona. */
    public static TcustPersonDetail find(EntityManager pEntityManager, Integer pPersoncode) throws Exception {
        return pEntityManager.find(TcustPersonDetail.class,
                new TcustPersonDetailKey(pPersoncode, FormatDates.getDefaultExpiryTimestamp()));
    }

    public TcustPersonDetailKey getPk() {
        return pk;
    }

    public void setPk(TcustPersonDetailKey pPk) {
        this.pk = pPk;
    }

    public String getName() {
        return name;
    }

    public void setName(String pName) {
        this.name = pName;
    }

    public String getSbsemployee() {
        return sbsemployee;
    }

    public void setSbsemployee(String pSbsemployee) {
        this.sbsemployee = pSbsemployee;
    }

    public String getSbsusercode() {
        return sbsusercode;
    }

    public void setSbsusercode(String pSbsusercode) {
        this.sbsusercode = pSbsusercode;
    }

    public Object createInstance() {
        return new TcustPersonDetail();
    }

    @Override
    public Object cloneMe() throws CloneNotSupportedException {
        TcustPersonDetail p = (TcustPersonDetail) this.clone();
        // The copy gets a key from the key's own cloneMe instead of keeping the one clone()
        // produced; a null key stays null.
        p.pk = pk == null ? null : (TcustPersonDetailKey) pk.cloneMe();
        return p;
    }
}
