/*
 * Composite primary key for TSAFEUSERSESSIONLOG, built from an accounting date, a sequence number
 * and a company code, and embedded into TsafeUserSessionLog. A key can be filled by setters or in
 * one step by the three-argument constructor. equals and hashCode use all three parts, so keys
 * match only when every part matches, with null matching null.
 */
package com.fp.persistence.pgeneral.safe;

import com.fp.dto.AbstractDataTransport;
import com.fp.dto.hb.HibernateId;

import java.io.Serializable;
import java.sql.Date;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;

/** Clave de TSAFEUSERSESSIONLOG. */
@Embeddable
public class TsafeUserSessionLogKey extends AbstractDataTransport implements Serializable, Cloneable, HibernateId {
    private static final long serialVersionUID = 1L;
    /**
     * This is java.sql.Date, whose equality compares the stored millisecond value. Two dates for
     * the same day with different time parts are therefore unequal keys.
     */
    @Column(name = "ACCOUNTINGDATE", nullable = false, updatable = false)
    private Date accountingdate;
    @Column(name = "SEQUENCE", nullable = false, updatable = false)
    private Integer sequence;
    @Column(name = "COMPANYCODE", nullable = false, updatable = false)
    private Integer companycode;

    public TsafeUserSessionLogKey() {
    }

    /**
     * Stores the three parts as given without checking for null, even though the mapped columns
     * are not nullable.
     */
    public TsafeUserSessionLogKey(Date pAccountingdate, Integer pSequence, Integer pCompanycode) {
        this.accountingdate = pAccountingdate;
        this.sequence = pSequence;
        this.companycode = pCompanycode;
    }

    public Date getAccountingdate() {
        return accountingdate;
    }

    public void setAccountingdate(Date pAccountingdate) {
        this.accountingdate = pAccountingdate;
    }

    public Integer getSequence() {
        return sequence;
    }

    public void setSequence(Integer pSequence) {
        this.sequence = pSequence;
    }

    public Integer getCompanycode() {
        return companycode;
    }

    public void setCompanycode(Integer pCompanycode) {
        this.companycode = pCompanycode;
    }

    @Override
    public boolean equals(Object pOther) {
        // A null or other-typed argument returns false.
        if (!(pOther instanceof TsafeUserSessionLogKey)) {
            return false;
        }
        TsafeUserSessionLogKey o = (TsafeUserSessionLogKey) pOther;
        return Objects.equals(accountingdate, o.accountingdate)
                && Objects.equals(sequence, o.sequence)
                && Objects.equals(companycode, o.companycode);
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, in the same order, so equal keys
        // always hash alike.
        return Objects.hash(accountingdate, sequence, companycode);
    }

    @Override
    public Object cloneMe() throws CloneNotSupportedException {
        return this.clone();
    }
}
