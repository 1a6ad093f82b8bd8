/*
 * Composite key for TCUSTPEOPLE made of a person code and a dateto timestamp, both non-null and
 * non-updatable, so one person can have one row per dateto. equals and hashCode use both fields.
 */
package com.fp.persistence.pcustomer.people;

import com.fp.dto.AbstractDataTransport;
import com.fp.dto.hb.HibernateId;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;

/** Clave de TCUSTPEOPLE. */
@Embeddable
public class TcustPeopleKey extends AbstractDataTransport implements Serializable, Cloneable, HibernateId {
    private static final long serialVersionUID = 1L;
    @Column(name = "PERSONCODE", nullable = false, updatable = false)
    private Integer personcode;
    @Column(name = "DATETO", nullable = false, updatable = false)
    private Timestamp dateto;

    public TcustPeopleKey() {
    }

    /**
     * The Timestamp is stored as given, not copied, so a caller who later changes that object also
     * changes this key.
     */
    public TcustPeopleKey(Integer pPersoncode, Timestamp pDateto) {
        this.personcode = pPersoncode;
        this.dateto = pDateto;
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
        if (!(pOther instanceof TcustPeopleKey)) {
            return false;
        }
        TcustPeopleKey o = (TcustPeopleKey) pOther;
        // dateto is compared through Timestamp.equals(Object), which also checks nanoseconds and
        // rejects a plain java.util.Date, so the key must hold a Timestamp with the exact stored
        // instant.
        return Objects.equals(personcode, o.personcode)
                && Objects.equals(dateto, o.dateto);
    }

    @Override
    public int hashCode() {
        return Objects.hash(personcode, dateto);
    }

    @Override
    public Object cloneMe() throws CloneNotSupportedException {
        return this.clone();
    }
}
