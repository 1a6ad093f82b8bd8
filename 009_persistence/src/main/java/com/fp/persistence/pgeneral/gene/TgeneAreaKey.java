/*
 * Composite primary key of TGENEAREA, embedded in TgeneArea, made of two non-null integer columns
 * that JPA leaves out of UPDATE statements. Equality and hash both use the pair of values, which
 * JPA relies on to match keys in its persistence context.
 */
package com.fp.persistence.pgeneral.gene;

import com.fp.dto.AbstractDataTransport;
import com.fp.dto.hb.HibernateId;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;

/** Clave de TGENEAREA. */
@Embeddable
public class TgeneAreaKey extends AbstractDataTransport implements Serializable, Cloneable, HibernateId {
    private static final long serialVersionUID = 1L;
    @Column(name = "COMPANYCODE", nullable = false, updatable = false)
    private Integer companycode;
    @Column(name = "AREACODE", nullable = false, updatable = false)
    private Integer areacode;

    public TgeneAreaKey() {
    }

    /**
     * Argument order is company code, then area code.
     */
    public TgeneAreaKey(Integer pCompanycode, Integer pAreacode) {
        this.companycode = pCompanycode;
        this.areacode = pAreacode;
    }

    public Integer getCompanycode() {
        return companycode;
    }

    public void setCompanycode(Integer pCompanycode) {
        this.companycode = pCompanycode;
    }

    public Integer getAreacode() {
        return areacode;
    }

    public void setAreacode(Integer pAreacode) {
        this.areacode = pAreacode;
    }

    @Override
    public boolean equals(Object pOther) {
        if (!(pOther instanceof TgeneAreaKey)) {
            return false;
        }
        TgeneAreaKey o = (TgeneAreaKey) pOther;
        // Fields are compared with Objects.equals, so two keys whose fields are both null are
        // equal. A null or non-key argument fails the instanceof test and returns false.
        return Objects.equals(companycode, o.companycode)
                && Objects.equals(areacode, o.areacode);
    }

    @Override
    public int hashCode() {
        // Example: company 1 and area 5 give 31*(31*1+1)+5 = 997.
        return Objects.hash(companycode, areacode);
    }

    @Override
    public Object cloneMe() throws CloneNotSupportedException {
        return this.clone();
    }
}
