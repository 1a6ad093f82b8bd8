/*
 * JPA entity mapped to TSAFEUSERSESSION, one row per TsafeUserSessionKey, holding optional session
 * columns: datefrom, trynumber, sessionid, terminalcode and webserverip. The static find loads a
 * row by key through an EntityManager supplied by the caller. createInstance gives an empty
 * entity. cloneMe returns a copy whose key object is separate from the original's.
 */
package com.fp.persistence.pgeneral.safe;

import com.fp.dto.AbstractDataTransport;
import com.fp.dto.hb.HibernateBean;

import java.io.Serializable;
import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.EntityManager;
import javax.persistence.Table;

/** Clase Entidad TSAFEUSERSESSION. */
@Entity(name = "TsafeUserSession")
@Table(name = "TSAFEUSERSESSION")
public class TsafeUserSession extends AbstractDataTransport implements Serializable, HibernateBean, Cloneable {
    private static final long serialVersionUID = 1L;
    /**
     * The identity comes from TsafeUserSessionKey's columns, not from any field declared here.
     */
    @EmbeddedId
    private TsafeUserSessionKey pk;
    /**
     * Every non-key column is nullable, so an instance can be stored with only its key set.
     */
    @Column(name = "DATEFROM", nullable = true)
    private Timestamp datefrom;
    @Column(name = "TRYNUMBER", nullable = true)
    private Integer trynumber;
    @Column(name = "SESSIONID", nullable = true)
    private String sessionid;
    @Column(name = "TERMINALCODE", nullable = true)
    private String terminalcode;
    @Column(name = "WEBSERVERIP", nullable = true)
    private String webserverip;

    public TsafeUserSession() {
    }

    /**
     * Delegates to EntityManager.find, which returns null when no row matches. pKey must be a
     * TsafeUserSessionKey, or the provider rejects the call.
     */
    public static TsafeUserSession find(EntityManager pEntityManager, Object pKey) throws Exception {
        return pEntityManager.find(TsafeUserSession.class, pKey);
    }

    public TsafeUserSessionKey getPk() {
        return pk;
    }

    public void setPk(TsafeUserSessionKey pPk) {
        this.pk = pPk;
    }

    public Timestamp getDatefrom() {
        return datefrom;
    }

    public void setDatefrom(Timestamp pDatefrom) {
        this.datefrom = pDatefrom;
    }

    public Integer getTrynumber() {
        return trynumber;
    }

    public void setTrynumber(Integer pTrynumber) {
        this.trynumber = pTrynumber;
    }

    public String getSessionid() {
        return sessionid;
    }

    public void setSessionid(String pSessionid) {
        this.sessionid = pSessionid;
    }

    public String getTerminalcode() {
        return terminalcode;
    }

    public void setTerminalcode(String pTerminalcode) {
        this.terminalcode = pTerminalcode;
    }

    public String getWebserverip() {
        return webserverip;
    }

    public void setWebserverip(String pWebserverip) {
        this.webserverip = pWebserverip;
    }

    /**
     * Returns a new entity with a null pk, so a key must be set before it can be persisted.
     */
    public Object createInstance() {
        return new TsafeUserSession();
    }

    @Override
    public Object cloneMe() throws CloneNotSupportedException {
        TsafeUserSession p = (TsafeUserSession) this.clone();
        // Gives the copy its own key object, so editing the clone's key fields does not change the
        // original. A null key stays null.
        p.pk = pk == null ? null : (TsafeUserSessionKey) pk.cloneMe();
        return p;
    }
}
