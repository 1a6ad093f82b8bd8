/*
 * Composite key for TbpmRules pairing a rule code with a company code, so the same rule code can
 * appear once per company. Both columns are non-null and non-updatable, and equals and hashCode
 * use the pair.
 */
package com.fp.persistence.pbpm.gene;

import com.fp.dto.AbstractDataTransport;
import com.fp.dto.hb.HibernateId;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;

/** Clave de TbpmRules. */
@Embeddable
public class TbpmRulesKey extends AbstractDataTransport implements Serializable, Cloneable, HibernateId {
    private static final long serialVersionUID = 1L;
    @Column(name = "RULECODE", nullable = false, updatable = false)
    private String rulecode;
    @Column(name = "COMPANYCODE", nullable = false, updatable = false)
    private Integer companycode;

    public TbpmRulesKey() {
    }

    /**
     * Takes the rule code first and the company second, the reverse of
     * TgeneAccountingDateBranchKey's company-first order.
     */
    public TbpmRulesKey(String pRulecode, Integer pCompanycode) {
        rulecode = pRulecode;
        companycode = pCompanycode;
    }

    public String getRulecode() {
        return rulecode;
    }

    public void setRulecode(String pRulecode) {
        rulecode = pRulecode;
    }

    public Integer getCompanycode() {
        return companycode;
    }

    public void setCompanycode(Integer pCompanycode) {
        companycode = pCompanycode;
    }

    @Override
    public boolean equals(Object pOther) {
        if (!(pOther instanceof TbpmRulesKey)) {
            return false;
        }
        TbpmRulesKey o = (TbpmRulesKey) pOther;
        return Objects.equals(rulecode, o.rulecode)
                && Objects.equals(companycode, o.companycode);
    }

    @Override
    public int hashCode() {
        // Hashing folds in declaration order: a null rulecode with company 7 gives 31 * 31 + 7 =
        // 968.
        return Objects.hash(rulecode, companycode);
    }

    @Override
    public Object cloneMe() throws CloneNotSupportedException {
        return this.clone();
    }
}
