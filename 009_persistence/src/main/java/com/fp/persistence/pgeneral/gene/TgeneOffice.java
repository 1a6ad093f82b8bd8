/*
 * Maps TGENEOFFICE, keyed by the three-part TgeneOfficeKey of office, branch and company codes.
 * Each row holds a description, an address and four location codes. find loads a row through the
 * caller's EntityManager, and cloneMe copies the entity and then gives the copy its own key. The
 * location codes are stored as plain nullable strings rather than as an association.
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

/** Clase Entidad TGENEOFFICE. */
@Entity(name = "TgeneOffice")
@Table(name = "TGENEOFFICE")
public class TgeneOffice extends AbstractDataTransport implements Serializable, HibernateBean, Cloneable {
    private static final long serialVersionUID = 1L;
    @EmbeddedId
    private TgeneOfficeKey pk;
    @Column(name = "DESCRIPTION", nullable = true)
    private String description;
    @Column(name = "ADDRESS", nullable = true)
    private String address;
    /**
     * These four columns carry the same parts, in the same order, as TgeneCityKey. A caller can
     * therefore build a TgeneCityKey from them and look up the office's city with TgeneCity.find.
     * No mapping in this class ties them together, and any of them may be null.
     */
    @Column(name = "COUNTRYCODE", nullable = true)
    private String countrycode;
    @Column(name = "PROVINCECODE", nullable = true)
    private String provincecode;
    @Column(name = "CANTONCODE", nullable = true)
    private String cantoncode;
    @Column(name = "CITYCODE", nullable = true)
    private String citycode;

    public TgeneOffice() {
    }

    /**
     * Returns null when no office has the key.
     */
    public static TgeneOffice find(EntityManager pEntityManager, Object pKey) throws Exception {
        return pEntityManager.find(TgeneOffice.class, pKey);
    }

    public TgeneOfficeKey getPk() {
        return pk;
    }

    public void setPk(TgeneOfficeKey pPk) {
        this.pk = pPk;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String pDescription) {
        this.description = pDescription;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String pAddress) {
        this.address = pAddress;
    }

    public String getCountrycode() {
        return countrycode;
    }

    public void setCountrycode(String pCountrycode) {
        this.countrycode = pCountrycode;
    }

    public String getProvincecode() {
        return provincecode;
    }

    public void setProvincecode(String pProvincecode) {
        this.provincecode = pProvincecode;
    }

    public String getCantoncode() {
        return cantoncode;
    }

    public void setCantoncode(String pCantoncode) {
        this.cantoncode = pCantoncode;
    }

    public String getCitycode() {
        return citycode;
    }

    public void setCitycode(String pCitycode) {
        this.citycode = pCitycode;
    }

    public Object createInstance() {
        return new TgeneOffice();
    }

    @Override
    public Object cloneMe() throws CloneNotSupportedException {
        TgeneOffice p = (TgeneOffice) this.clone();
        // Only the key is replaced; the remaining fields are immutable Strings.
        p.pk = pk == null ? null : (TgeneOfficeKey) pk.cloneMe();
        return p;
    }
}
