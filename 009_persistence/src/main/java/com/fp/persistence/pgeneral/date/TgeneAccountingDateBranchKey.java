/*
 * Composite key for TGENEACCOUNTINGDATEBRANCH made of a company code and a branch code, both
 * non-null and non-updatable. DataHelper builds it through the two-argument constructor, company
 * first, to read one row per company and branch.
 */
package com.fp.persistence.pgeneral.date;

import com.fp.dto.AbstractDataTransport;
import com.fp.dto.hb.HibernateId;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;

/** Clave de TGENEACCOUNTINGDATEBRANCH. */
@Embeddable
public class TgeneAccountingDateBranchKey extends AbstractDataTransport implements Serializable, Cloneable, HibernateId {
    private static final long serialVersionUID = 1L;
    @Column(name = "COMPANYCODE", nullable = false, updatable = false)
    private Integer companycode;
    @Column(name = "BRANCHCODE", nullable = false, updatable = false)
    private Integer branchcode;

    public TgeneAccountingDateBranchKey() {
    }

    public TgeneAccountingDateBranchKey(Integer pCompanycode, Integer pBranchcode) {
        this.companycode = pCompanycode;
        this.branchcode = pBranchcode;
    }

    public Integer getCompanycode() {
        return companycode;
    }

    public void setCompanycode(Integer pCompanycode) {
        this.companycode = pCompanycode;
    }

    public Integer getBranchcode() {
        return branchcode;
    }

    public void setBranchcode(Integer pBranchcode) {
        this.branchcode = pBranchcode;
    }

    @Override
    public boolean equals(Object pOther) {
        if (!(pOther instanceof TgeneAccountingDateBranchKey)) {
            return false;
        }
        TgeneAccountingDateBranchKey o = (TgeneAccountingDateBranchKey) pOther;
        // Null or another class gives false through instanceof; otherwise both codes compare with
        // Objects.equals, so Integer values match by value, not by identity.
        return Objects.equals(companycode, o.companycode)
                && Objects.equals(branchcode, o.branchcode);
    }

    @Override
    public int hashCode() {
        // For company 1 and branch 2 the hash is 31 * (31 * 1 + 1) + 2 = 994; swapping them gives
        // 31 * 33 + 1 = 1024, so order matters.
        return Objects.hash(companycode, branchcode);
    }

    @Override
    public Object cloneMe() throws CloneNotSupportedException {
        return this.clone();
    }
}
