/*
 * Composite key of TGENEPARAMETERS pairing a string code with an integer company code, both
 * non-null and excluded from UPDATE statements. The same code under two companies gives two
 * distinct keys, because equals and hashCode use both fields.
 */
package com.fp.persistence.pgeneral.gene;

import com.fp.dto.AbstractDataTransport;
import com.fp.dto.hb.HibernateId;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;

/** Clave de TGENEPARAMETERS. */
@Embeddable
public class TgeneParametersKey extends AbstractDataTransport implements Serializable, Cloneable, HibernateId {
    private static final long serialVersionUID = 1L;
    @Column(name = "CODE", nullable = false, updatable = false)
    private String code;
    @Column(name = "COMPANYCODE", nullable = false, updatable = false)
    private Integer companycode;

    public TgeneParametersKey() {
    }

    /**
     * Takes the string code first, then the company code.
     */
    public TgeneParametersKey(String pCode, Integer pCompanycode) {
        this.code = pCode;
        this.companycode = pCompanycode;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String pCode) {
        this.code = pCode;
    }

    public Integer getCompanycode() {
        return companycode;
    }

    public void setCompanycode(Integer pCompanycode) {
        this.companycode = pCompanycode;
    }

    @Override
    public boolean equals(Object pOther) {
        if (!(pOther instanceof TgeneParametersKey)) {
            return false;
        }
        TgeneParametersKey o = (TgeneParametersKey) pOther;
        // The code is compared case-sensitively with String.equals. Company codes compare by
        // Integer value, not by reference.
        return Objects.equals(code, o.code)
                && Objects.equals(companycode, o.companycode);
    }

    @Override
    public int hashCode() {
        // Combines the String hash of code with the company code, in field order.
        return Objects.hash(code, companycode);
    }

    @Override
    public Object cloneMe() throws CloneNotSupportedException {
        return this.clone();
    }
}
