/*
 * Maps TGENECOMPANY, keyed by a single integer COMPANYCODE held in pk, with an optional integer
 * PERSONCODE. find loads it through the caller's EntityManager. cloneMe returns the copy from
 * clone() with no further steps, since both fields are immutable Integers.
 */
package com.fp.persistence.pgeneral.gene;

import com.fp.dto.AbstractDataTransport;
import com.fp.dto.hb.HibernateBean;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EntityManager;
import javax.persistence.Id;
import javax.persistence.Table;

/** Clase Entidad TGENECOMPANY. */
@Entity(name = "TgeneCompany")
@Table(name = "TGENECOMPANY")
public class TgeneCompany extends AbstractDataTransport implements Serializable, HibernateBean, Cloneable {
    private static final long serialVersionUID = 1L;
    @Id
    @Column(name = "COMPANYCODE", nullable = false, updatable = false)
    private Integer pk;
    /**
     * Stored as a bare integer column, not a mapped association, so loading a company does not
     * load any related row.
     */
    @Column(name = "PERSONCODE", nullable = true)
    private Integer personcode;

    public TgeneCompany() {
    }

    /**
     * pKey must be an Integer company code; JPA returns null if no row has it.
     */
    public static TgeneCompany find(EntityManager pEntityManager, Object pKey) throws Exception {
        return pEntityManager.find(TgeneCompany.class, pKey);
    }

    public Integer getPk() {
        return pk;
    }

    public void setPk(Integer pPk) {
        this.pk = pPk;
    }

    public Integer getPersoncode() {
        return personcode;
    }

    public void setPersoncode(Integer pPersoncode) {
        this.personcode = pPersoncode;
    }

    public Object createInstance() {
        return new TgeneCompany();
    }

    @Override
    public Object cloneMe() throws CloneNotSupportedException {
        return this.clone();
    }
}
