/*
 * Composite key of TGENEOFFICE made of office, branch and company integer codes, all non-null and
 * left out of UPDATE statements. It holds the same two codes as TgeneBranchKey plus an office
 * code, so several offices under one branch and company differ only in officecode.
 */
package com.fp.persistence.pgeneral.gene;

import com.fp.dto.AbstractDataTransport;
import com.fp.dto.hb.HibernateId;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;

/** Clave de TGENEOFFICE. */
@Embeddable
public class TgeneOfficeKey extends AbstractDataTransport implements Serializable, Cloneable, HibernateId {
    private static final long serialVersionUID = 1L;
    @Column(name = "OFFICECODE", nullable = false, updatable = false)
    private Integer officecode;
    @Column(name = "BRANCHCODE", nullable = false, updatable = false)
    private Integer branchcode;
    @Column(name = "COMPANYCODE", nullable = false, updatable = false)
    private Integer companycode;

    public TgeneOfficeKey() {
    }

    /**
     * Argument order is office, branch, company. This matches field order and is the reverse of
     * TgeneAreaKey, which puts company first.
     */
    public TgeneOfficeKey(Integer pOfficecode, Integer pBranchcode, Integer pCompanycode) {
        this.officecode = pOfficecode;
        this.branchcode = pBranchcode;
        this.companycode = pCompanycode;
    }

    public Integer getOfficecode() {
        return officecode;
    }

    public void setOfficecode(Integer pOfficecode) {
        this.officecode = pOfficecode;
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
        if (!(pOther instanceof TgeneOfficeKey)) {
            return false;
        }
        TgeneOfficeKey o = (TgeneOfficeKey) pOther;
        // All three codes must match for equality; nulls match only nulls.
        return Objects.equals(officecode, o.officecode)
                && Objects.equals(branchcode, o.branchcode)
                && Objects.equals(companycode, o.companycode);
    }

    @Override
    public int hashCode() {
        // Example: office 2, branch 1 and company 1 give ((31+2)*31+1)*31+1 = 1024*31+1 = 31745.
        return Objects.hash(officecode, branchcode, companycode);
    }

    @Override
    public Object cloneMe() throws CloneNotSupportedException {
        return this.clone();
    }
}
