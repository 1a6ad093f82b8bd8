/*
 * Maps TSAFEPASSWORD, which holds three nullable Integer settings (validitydays, messagedays and
 * intentnumber) under an embedded composite key of type TsafePasswordKey. Rows are loaded with
 * find, where pKey must be such a key object. cloneMe gives the copy a key taken from the key's
 * own cloneMe.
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

/** Clase Entidad TSAFEPASSWORD. */
@Entity(name = "TsafePassword")
@Table(name = "TSAFEPASSWORD")
public class TsafePassword extends AbstractDataTransport implements Serializable, HibernateBean, Cloneable {
    private static final long serialVersionUID = 1L;
    @EmbeddedId
    private TsafePasswordKey pk;
    @Column(name = "VALIDITYDAYS", nullable = true)
    private Integer validitydays;
    @Column(name = "MESSAGEDAYS", nullable = true)
    private Integer messagedays;
    @Column(name = "INTENTNUMBER", nullable = true)
    private Integer intentnumber;

    public TsafePassword() {
    }

    public static TsafePassword find(EntityManager pEntityManager, Object pKey) throws Exception {
        return pEntityManager.find(TsafePassword.class, pKey);
    }

    public TsafePasswordKey getPk() {
        return pk;
    }

    public void setPk(TsafePasswordKey pPk) {
        this.pk = pPk;
    }

    public Integer getValiditydays() {
        return validitydays;
    }

    public void setValiditydays(Integer pValiditydays) {
        this.validitydays = pValiditydays;
    }

    public Integer getMessagedays() {
        return messagedays;
    }

    public void setMessagedays(Integer pMessagedays) {
        this.messagedays = pMessagedays;
    }

    public Integer getIntentnumber() {
        return intentnumber;
    }

    public void setIntentnumber(Integer pIntentnumber) {
        this.intentnumber = pIntentnumber;
    }

    public Object createInstance() {
        return new TsafePassword();
    }

    @Override
    public Object cloneMe() throws CloneNotSupportedException {
        TsafePassword p = (TsafePassword) this.clone();
        // If clone() copies references, p.pk would still point at this entity's key, so a separate
        // key is set on the copy. Without this step, a setter called on the copy's key would also
        // change the original's key. A null key stays null.
        p.pk = pk == null ? null : (TsafePasswordKey) pk.cloneMe();
        return p;
    }
}
