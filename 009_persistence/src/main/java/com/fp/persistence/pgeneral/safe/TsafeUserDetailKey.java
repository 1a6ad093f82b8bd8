/*
 * Composite key of TSAFEUSERDETAIL, joining user code, person code and an end timestamp, all
 * required and non-updatable columns. Its only constructor takes no arguments, so callers fill it
 * through the setters. equals and hashCode compare all three fields through null-tolerant Objects
 * helpers.
 */
package com.fp.persistence.pgeneral.safe;

import com.fp.dto.AbstractDataTransport;
import com.fp.dto.hb.HibernateId;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;

/** Clave de TSAFEUSERDETAIL. */
@Embeddable
public class TsafeUserDetailKey extends AbstractDataTransport implements Serializable, Cloneable, HibernateId {
    private static final long serialVersionUID = 1L;
    @Column(name = "USERCODE", nullable = false, updatable = false)
    private String usercode;
    @Column(name = "PERSONCODE", nullable = false, updatable = false)
    private Integer personcode;
    @Column(name = "DATETO", nullable = false, updatable = false)
    private Timestamp dateto;

    public TsafeUserDetailKey() {
    }

    public String getUsercode() {
        return usercode;
    }

    public void setUsercode(String pUsercode) {
        this.usercode = pUsercode;
    }

    public Integer getPersoncode() {
        return personcode;
    }

    public void setPersoncode(Integer pPersoncode) {
        this.personcode = pPersoncode;
    }

    public Timestamp getDateto() {
        return dateto;
    }

    public void setDateto(Timestamp pDateto) {
        this.dateto = pDateto;
    }

    @Override
    public boolean equals(Object pOther) {
        if (!(pOther instanceof TsafeUserDetailKey)) {
            return false;
        }
        TsafeUserDetailKey o = (TsafeUserDetailKey) pOther;
        // dateto is compared with Timestamp.equals, which includes nanoseconds, so keys whose end
        // times differ by less than a millisecond are not equal.
        return Objects.equals(usercode, o.usercode)
                && Objects.equals(personcode, o.personcode)
                && Objects.equals(dateto, o.dateto);
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields equals compares, keeping equal keys on equal hash codes, as
        // the persistence context needs for an embedded id.
        return Objects.hash(usercode, personcode, dateto);
    }

    @Override
    public Object cloneMe() throws CloneNotSupportedException {
        // clone() is returned without re-copying dateto, so if clone() copies references, the
        // copied key shares the same mutable Timestamp with this one.
        return this.clone();
    }
}
