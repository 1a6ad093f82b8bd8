/*
 * JPA entity mapped to TSAFEUSERSESSIONLOG. Each row is identified by an accounting date, sequence
 * and company code held in TsafeUserSessionLogKey. It records session details: user, terminal,
 * session id and web server IP, together with a real timestamp, an error code and message, and
 * branch and office codes. A row can be built with the eight-argument constructor or with setters.
 * The static find loads one, and cloneMe copies it with a detached key.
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

/** Clase Entidad TSAFEUSERSESSIONLOG. */
@Entity(name = "TsafeUserSessionLog")
@Table(name = "TSAFEUSERSESSIONLOG")
public class TsafeUserSessionLog extends AbstractDataTransport implements Serializable, HibernateBean, Cloneable {
    private static final long serialVersionUID = 1L;
    /**
     * The identity lives only in TsafeUserSessionLogKey. usercode below is an ordinary nullable
     * column, so several rows may share one user.
     */
    @EmbeddedId
    private TsafeUserSessionLogKey pk;
    /**
     * Every non-key column is nullable, so any of them may be left unset when the row is saved.
     */
    @Column(name = "USERCODE", nullable = true)
    private String usercode;
    @Column(name = "TERMINALCODE", nullable = true)
    private String terminalcode;
    @Column(name = "SESSIONID", nullable = true)
    private String sessionid;
    @Column(name = "WEBSERVERIP", nullable = true)
    private String webserverip;
    @Column(name = "REALDATE", nullable = true)
    private Timestamp realdate;
    @Column(name = "ERRORCODE", nullable = true)
    private String errorcode;
    @Column(name = "MESSAGEERROR", nullable = true)
    private String messageerror;
    /**
     * branchcode and officecode are not set by the long constructor. They stay null unless their
     * setters are called.
     */
    @Column(name = "BRANCHCODE", nullable = true)
    private Integer branchcode;
    @Column(name = "OFFICECODE", nullable = true)
    private Integer officecode;

    public TsafeUserSessionLog() {
    }

    /**
     * Sets the key and seven data columns, leaving branchcode and officecode null. pPk is stored
     * by reference, so later changes to that key object show up in this entity.
     */
    public TsafeUserSessionLog(TsafeUserSessionLogKey pPk, String pUsercode, String pTerminalcode, String pSessionid, String pWebserverip,
            Timestamp pRealdate, String pErrorcode, String pMessageerror) {
        this.pk = pPk;
        this.usercode = pUsercode;
        this.terminalcode = pTerminalcode;
        this.sessionid = pSessionid;
        this.webserverip = pWebserverip;
        this.realdate = pRealdate;
        this.errorcode = pErrorcode;
        this.messageerror = pMessageerror;
    }

    /**
     * Looks up by primary key through EntityManager.find and returns null when no row matches.
     * pKey should be a TsafeUserSessionLogKey.
     */
    public static TsafeUserSessionLog find(EntityManager pEntityManager, Object pKey) throws Exception {
        return pEntityManager.find(TsafeUserSessionLog.class, pKey);
    }

    public TsafeUserSessionLogKey getPk() {
        return pk;
    }

    public void setPk(TsafeUserSessionLogKey pPk) {
        this.pk = pPk;
    }

    public String getUsercode() {
        return usercode;
    }

    public void setUsercode(String pUsercode) {
        this.usercode = pUsercode;
    }

    public String getTerminalcode() {
        return terminalcode;
    }

    public void setTerminalcode(String pTerminalcode) {
        this.terminalcode = pTerminalcode;
    }

    public String getSessionid() {
        return sessionid;
    }

    public void setSessionid(String pSessionid) {
        this.sessionid = pSessionid;
    }

    public String getWebserverip() {
        return webserverip;
    }

    public void setWebserverip(String pWebserverip) {
        this.webserverip = pWebserverip;
    }

    public Timestamp getRealdate() {
        return realdate;
    }

    public void setRealdate(Timestamp pRealdate) {
        this.realdate = pRealdate;
    }

    public String getErrorcode() {
        return errorcode;
    }

    public void setErrorcode(String pErrorcode) {
        this.errorcode = pErrorcode;
    }

    public String getMessageerror() {
        return messageerror;
    }

    public void setMessageerror(String pMessageerror) {
        this.messageerror = pMessageerror;
    }

    public Integer getBranchcode() {
        return branchcode;
    }

    public void setBranchcode(Integer pBranchcode) {
        this.branchcode = pBranchcode;
    }

    public Integer getOfficecode() {
        return officecode;
    }

    public void setOfficecode(Integer pOfficecode) {
        this.officecode = pOfficecode;
    }

    /**
     * Returns an empty log row whose key and columns are all null.
     */
    public Object createInstance() {
        return new TsafeUserSessionLog();
    }

    @Override
    public Object cloneMe() throws CloneNotSupportedException {
        TsafeUserSessionLog p = (TsafeUserSessionLog) this.clone();
        // Swaps the copied key reference for a clone of the key, so the two entities never share
        // one key object. A null key stays null.
        p.pk = pk == null ? null : (TsafeUserSessionLogKey) pk.cloneMe();
        return p;
    }
}
