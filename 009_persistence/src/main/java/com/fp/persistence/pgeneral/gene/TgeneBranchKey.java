/*
 * Composite key of TGENEBRANCH with two non-null integer columns that JPA never writes in an
 * UPDATE. The two-argument constructor takes branch code first, the reverse of TgeneAreaKey's
 * company-first order, so callers must watch the argument order.
 */
package com.fp.persistence.pgeneral.gene;

import com.fp.dto.AbstractDataTransport;
import com.fp.dto.hb.HibernateId;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;

/** Clave de TGENEBRANCH. */
@Embeddable
public class TgeneBranchKey extends AbstractDataTransport implements Serializable, Cloneable, HibernateId {
    private static final long serialVersionUID = 1L;
    @Column(name = "BRANCHCODE", nullable = false, updatable = false)
    private Integer branchcode;
    @Column(name = "COMPANYCODE", nullable = false, updatable = false)
    private Integer companycode;

    public TgeneBranchKey() {
    }

    public TgeneBranchKey(Integer pBranchcode, Integer pCompanycode) {
        this.branchcode = pBranchcode;
        this.companycode = pCompanycode;
    }

    public Integer getBranchcode() {
        return branchcode;
    }

    public void setBranchcode(Integer pBranchcode) {
        this.branchcode = pBranchcode;
    }

    public Integer getCompanycode() {
        return companycode;
    }

    public void setCompanycode(Integer pCompanycode) {
        this.companycode = pCompanycode;
    }

    @Override
    public boolean equals(Object pOther) {
        if (!(pOther instanceof TgeneBranchKey)) {
            return false;
        }
        TgeneBranchKey o = (TgeneBranchKey) pOther;
        // Both fields are compared in a null-tolerant way. A subclass instance can compare equal,
        // because the check uses instanceof rather than getClass.
        return Objects.equals(branchcode, o.branchcode)
                && Objects.equals(companycode, o.companycode);
    }

    @Override
    public int hashCode() {
        // Branch 3 with company 1 hashes to 31*(31*1+3)+1 = 1055, while branch 1 with company 3
        // gives 31*(31+1)+3 = 995, so swapped values usually hash apart.
        return Objects.hash(branchcode, companycode);
    }

    @Override
    public Object cloneMe() throws CloneNotSupportedException {
        return this.clone();
    }
}
