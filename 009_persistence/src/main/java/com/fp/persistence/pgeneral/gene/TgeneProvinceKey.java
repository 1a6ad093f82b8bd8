/*
 * Composite key of TGENEPROVINCE made of country and province string codes, both non-null and not
 * updatable. Its two fields are the first two parts of TgeneCityKey, so the country and province
 * codes of a city key can be used to build the key of its province.
 */
package com.fp.persistence.pgeneral.gene;

import com.fp.dto.AbstractDataTransport;
import com.fp.dto.hb.HibernateId;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;

/** Clave de TGENEPROVINCE. */
@Embeddable
public class TgeneProvinceKey extends AbstractDataTransport implements Serializable, Cloneable, HibernateId {
    private static final long serialVersionUID = 1L;
    @Column(name = "COUNTRYCODE", nullable = false, updatable = false)
    private String countrycode;
    @Column(name = "PROVINCECODE", nullable = false, updatable = false)
    private String provincecode;

    public TgeneProvinceKey() {
    }

    /**
     * Country first, then province, as in field order.
     */
    public TgeneProvinceKey(String pCountrycode, String pProvincecode) {
        this.countrycode = pCountrycode;
        this.provincecode = pProvincecode;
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

    @Override
    public boolean equals(Object pOther) {
        if (!(pOther instanceof TgeneProvinceKey)) {
            return false;
        }
        TgeneProvinceKey o = (TgeneProvinceKey) pOther;
        // Equal province codes under different country codes give unequal keys; two nulls count as
        // equal.
        return Objects.equals(countrycode, o.countrycode)
                && Objects.equals(provincecode, o.provincecode);
    }

    @Override
    public int hashCode() {
        // Hashes the two codes in field order, consistent with equals.
        return Objects.hash(countrycode, provincecode);
    }

    @Override
    public Object cloneMe() throws CloneNotSupportedException {
        return this.clone();
    }
}
