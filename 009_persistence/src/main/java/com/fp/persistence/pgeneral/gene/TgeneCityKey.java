/*
 * Composite key of TGENECITY formed by four non-null string codes that JPA leaves out of UPDATE
 * statements. The codes run from country down to city, and equals, hashCode and the four-argument
 * constructor all use that same order. Only the whole combination identifies a row: two keys with
 * the same city code but different province codes are different keys.
 */
package com.fp.persistence.pgeneral.gene;

import com.fp.dto.AbstractDataTransport;
import com.fp.dto.hb.HibernateId;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;

/** Clave de TGENECITY. */
@Embeddable
public class TgeneCityKey extends AbstractDataTransport implements Serializable, Cloneable, HibernateId {
    private static final long serialVersionUID = 1L;
    @Column(name = "COUNTRYCODE", nullable = false, updatable = false)
    private String countrycode;
    @Column(name = "PROVINCECODE", nullable = false, updatable = false)
    private String provincecode;
    @Column(name = "CANTONCODE", nullable = false, updatable = false)
    private String cantoncode;
    @Column(name = "CITYCODE", nullable = false, updatable = false)
    private String citycode;

    public TgeneCityKey() {
    }

    /**
     * Arguments follow field order: country, province, canton, city.
     */
    public TgeneCityKey(String pCountrycode, String pProvincecode, String pCantoncode, String pCitycode) {
        this.countrycode = pCountrycode;
        this.provincecode = pProvincecode;
        this.cantoncode = pCantoncode;
        this.citycode = pCitycode;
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

    @Override
    public boolean equals(Object pOther) {
        if (!(pOther instanceof TgeneCityKey)) {
            return false;
        }
        TgeneCityKey o = (TgeneCityKey) pOther;
        // All four fields must match. The check stops at the first mismatch, and a null field
        // equals only another null.
        return Objects.equals(countrycode, o.countrycode)
                && Objects.equals(provincecode, o.provincecode)
                && Objects.equals(cantoncode, o.cantoncode)
                && Objects.equals(citycode, o.citycode);
    }

    @Override
    public int hashCode() {
        // Hashes the four values in field order. Swapping two codes usually changes the hash,
        // which agrees with equals treating swapped codes as a different key.
        return Objects.hash(countrycode, provincecode, cantoncode, citycode);
    }

    @Override
    public Object cloneMe() throws CloneNotSupportedException {
        // Returns clone() as is; all fields are immutable Strings.
        return this.clone();
    }
}
