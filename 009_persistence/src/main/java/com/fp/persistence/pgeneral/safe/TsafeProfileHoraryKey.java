/*
 * Composite key of TSAFEPROFILEHORARY: a profile code, a transaction given by module, code and
 * version, and a day. All five are required, non-updatable columns. The key is either built empty
 * and filled through setters or built in one step through the five-argument constructor. Its
 * equals and hashCode use all five fields, so the same profile and transaction can appear once per
 * day value.
 */
package com.fp.persistence.pgeneral.safe;

import com.fp.dto.AbstractDataTransport;
import com.fp.dto.hb.HibernateId;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;

/** Clave de TSAFEPROFILEHORARY. */
@Embeddable
public class TsafeProfileHoraryKey extends AbstractDataTransport implements Serializable, Cloneable, HibernateId {
    private static final long serialVersionUID = 1L;
    @Column(name = "PROFILECODE", nullable = false, updatable = false)
    private String profilecode;
    @Column(name = "TRANSACTIONMODULE", nullable = false, updatable = false)
    private String transactionmodule;
    @Column(name = "TRANSACTIONCODE", nullable = false, updatable = false)
    private Integer transactioncode;
    @Column(name = "TRANSACTIONVERSION", nullable = false, updatable = false)
    private Integer transactionversion;
    /**
     * nullable = false governs the column only. The field can be null until it is set, and equals
     * treats two null days as equal.
     */
    @Column(name = "DAY", nullable = false, updatable = false)
    private Integer day;

    public TsafeProfileHoraryKey() {
    }

    /**
     * Arguments go in column order: profile, module, code, version, day. Swapping transactioncode
     * and transactionversion still compiles, since both are Integer, but builds a different key.
     */
    public TsafeProfileHoraryKey(String pProfilecode, String pTransactionmodule, Integer pTransactioncode, Integer pTransactionversion, Integer pDay) {
        this.profilecode = pProfilecode;
        this.transactionmodule = pTransactionmodule;
        this.transactioncode = pTransactioncode;
        this.transactionversion = pTransactionversion;
        this.day = pDay;
    }

    public String getProfilecode() {
        return profilecode;
    }

    public void setProfilecode(String pProfilecode) {
        this.profilecode = pProfilecode;
    }

    public String getTransactionmodule() {
        return transactionmodule;
    }

    public void setTransactionmodule(String pTransactionmodule) {
        this.transactionmodule = pTransactionmodule;
    }

    public Integer getTransactioncode() {
        return transactioncode;
    }

    public void setTransactioncode(Integer pTransactioncode) {
        this.transactioncode = pTransactioncode;
    }

    public Integer getTransactionversion() {
        return transactionversion;
    }

    public void setTransactionversion(Integer pTransactionversion) {
        this.transactionversion = pTransactionversion;
    }

    public Integer getDay() {
        return day;
    }

    public void setDay(Integer pDay) {
        this.day = pDay;
    }

    @Override
    public boolean equals(Object pOther) {
        if (!(pOther instanceof TsafeProfileHoraryKey)) {
            return false;
        }
        TsafeProfileHoraryKey o = (TsafeProfileHoraryKey) pOther;
        // Every field must match. For example, keys ("P", "M", 1, 1, 2) and ("P", "M", 1, 1, 3)
        // differ only by day and are not equal.
        return Objects.equals(profilecode, o.profilecode)
                && Objects.equals(transactionmodule, o.transactionmodule)
                && Objects.equals(transactioncode, o.transactioncode)
                && Objects.equals(transactionversion, o.transactionversion)
                && Objects.equals(day, o.day);
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields that equals compares, so equal keys always produce equal
        // hash codes.
        return Objects.hash(profilecode, transactionmodule, transactioncode, transactionversion, day);
    }

    @Override
    public Object cloneMe() throws CloneNotSupportedException {
        return this.clone();
    }
}
