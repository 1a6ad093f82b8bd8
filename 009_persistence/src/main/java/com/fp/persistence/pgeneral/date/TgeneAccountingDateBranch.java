/*
 * Persistent row that stores an accounting date and a working date for a composite key, loaded
 * through find and copied with cloneMe. The two dates are independent columns, and nothing here
 * keeps them in any order.
 */
package com.fp.persistence.pgeneral.date;

import com.fp.dto.AbstractDataTransport;
import com.fp.dto.hb.HibernateBean;

import java.io.Serializable;
import java.sql.Date;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.EntityManager;
import javax.persistence.Table;

/** Clase Entidad TGENEACCOUNTINGDATEBRANCH. */
@Entity(name = "TgeneAccountingDateBranch")
@Table(name = "TGENEACCOUNTINGDATEBRANCH")
public class TgeneAccountingDateBranch extends AbstractDataTransport implements Serializable, HibernateBean, Cloneable {
    private static final long serialVersionUID = 1L;
    @EmbeddedId
    private TgeneAccountingDateBranchKey pk;
    /**
     * java.sql.Date maps to a SQL DATE column, so the time of day is not stored for either value.
     */
    @Column(name = "ACCOUNTINGDATE", nullable = true)
    private Date accountingdate;
    @Column(name = "WORKINGDATE", nullable = true)
    private Date workingdate;

    public TgeneAccountingDateBranch() {
    }

    /**
     * Returns null when no row has the key.
     */
    public static TgeneAccountingDateBranch find(EntityManager pEntityManager, Object pKey) throws Exception {
        return pEntityManager.find(TgeneAccountingDateBranch.class, pKey);
    }

    public TgeneAccountingDateBranchKey getPk() {
        return pk;
    }

    public void setPk(TgeneAccountingDateBranchKey pPk) {
        this.pk = pPk;
    }

    public Date getAccountingdate() {
        return accountingdate;
    }

    public void setAccountingdate(Date pAccountingdate) {
        this.accountingdate = pAccountingdate;
    }

    public Date getWorkingdate() {
        return workingdate;
    }

    public void setWorkingdate(Date pWorkingdate) {
        this.workingdate = pWorkingdate;
    }

    public Object createInstance() {
        return new TgeneAccountingDateBranch();
    }

    @Override
    public Object cloneMe() throws CloneNotSupportedException {
        // Only the key gets a fresh copy. The Date fields come from clone(), so unless that copies
        // them too, both objects refer to the same mutable Date instances.
        TgeneAccountingDateBranch p = (TgeneAccountingDateBranch) this.clone();
        p.pk = pk == null ? null : (TgeneAccountingDateBranchKey) pk.cloneMe();
        return p;
    }
}
