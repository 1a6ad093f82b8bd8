/*
 * Maps table TSAFEPROFILEHORARY, keyed by a composite TsafeProfileHoraryKey, with three nullable
 * string columns: INITTIME, FINISHTIME and VALIDATEAMOUNT. Nothing here parses or checks these
 * strings, so whatever is stored is returned as is, and any comparison between them is left to the
 * caller. find loads a row by key, and createInstance gives an empty row. cloneMe copies the row
 * and replaces the key with the key's own cloneMe result.
 */
package com.fp.persistence.pgeneral.safe;

import com.fp.dto.AbstractDataTransport;
import com.fp.dto.hb.HibernateBean;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.EntityManager;
import javax.persistence.Table;

/** Clase Entidad TSAFEPROFILEHORARY. */
@Entity(name = "TsafeProfileHorary")
@Table(name = "TSAFEPROFILEHORARY")
public class TsafeProfileHorary extends AbstractDataTransport implements Serializable, HibernateBean, Cloneable {
    private static final long serialVersionUID = 1L;
    @EmbeddedId
    private TsafeProfileHoraryKey pk;
    /**
     * Held as a String with no parsing, so ordering it against finishtime is plain string ordering
     * unless the caller converts both values first.
     */
    @Column(name = "INITTIME", nullable = true)
    private String inittime;
    @Column(name = "FINISHTIME", nullable = true)
    private String finishtime;
    @Column(name = "VALIDATEAMOUNT", nullable = true)
    private String validateamount;

    public TsafeProfileHorary() {
    }

    public static TsafeProfileHorary find(EntityManager pEntityManager, Object pKey) throws Exception {
        return pEntityManager.find(TsafeProfileHorary.class, pKey);
    }

    public TsafeProfileHoraryKey getPk() {
        return pk;
    }

    public void setPk(TsafeProfileHoraryKey pPk) {
        this.pk = pPk;
    }

    public String getInittime() {
        return inittime;
    }

    public void setInittime(String pInittime) {
        this.inittime = pInittime;
    }

    public String getFinishtime() {
        return finishtime;
    }

    public void setFinishtime(String pFinishtime) {
        this.finishtime = pFinishtime;
    }

    public String getValidateamount() {
        return validateamount;
    }

    public void setValidateamount(String pValidateamount) {
        this.validateamount = pValidateamount;
    }

    public Object createInstance() {
        return new TsafeProfileHorary();
    }

    @Override
    public Object cloneMe() throws CloneNotSupportedException {
        TsafeProfileHorary p = (TsafeProfileHorary) this.clone();
        // A null key stays null instead of throwing; otherwise the key's cloneMe result replaces
        // the reference that clone copied.
        p.pk = pk == null ? null : (TsafeProfileHoraryKey) pk.cloneMe();
        return p;
    }
}
