/*
 * Maps TSAFEUSERDETAIL, the per-user settings row (company, branch, office, area, channel,
 * language, terminal, password, status catalog pair and BPM flag). It is keyed by user code,
 * person code and end timestamp through TsafeUserDetailKey. Rows are loaded either by full key or,
 * through the one-argument find, as the row whose end timestamp equals the value from
 * FormatDates.getDefaultExpiryTimestamp. cloneMe copies the entity and gives the copy its own key.
 */
package com.fp.persistence.pgeneral.safe;

import com.fp.dto.AbstractDataTransport;
import com.fp.dto.hb.HibernateBean;
import com.fp.persistence.commondb.helper.FormatDates;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.EntityManager;
import javax.persistence.Table;

/** Clase Entidad TSAFEUSERDETAIL. */
@Entity(name = "TsafeUserDetail")
@Table(name = "TSAFEUSERDETAIL")
public class TsafeUserDetail extends AbstractDataTransport implements Serializable, HibernateBean, Cloneable {
    private static final long serialVersionUID = 1L;
    /**
     * Because dateto is part of the key, one user can have several rows that differ only in their
     * end timestamp. Only that timestamp value tells the one-argument find which row to return.
     */
    @EmbeddedId
    private TsafeUserDetailKey pk;
    @Column(name = "COMPANYCODE", nullable = true)
    private Integer companycode;
    @Column(name = "BRANCHCODE", nullable = true)
    private Integer branchcode;
    @Column(name = "OFFICECODE", nullable = true)
    private Integer officecode;
    @Column(name = "AREACODE", nullable = true)
    private Integer areacode;
    @Column(name = "BRANCHFROMTERMINAL", nullable = true)
    private String branchfromterminal;
    @Column(name = "CHANNELCODE", nullable = true)
    private String channelcode;
    /**
     * datefrom is an ordinary nullable column outside the key, so nothing in this mapping ties it
     * to dateto or sorts rows by it.
     */
    @Column(name = "DATEFROM", nullable = true)
    private Timestamp datefrom;
    @Column(name = "LANGUAGECODE", nullable = true)
    private String languagecode;
    @Column(name = "PASSWORD", nullable = true)
    private String password;
    @Column(name = "TERMINALCODE", nullable = true)
    private String terminalcode;
    /**
     * The catalog and its code are stored as two separate strings; this class does not check that
     * they belong together.
     */
    @Column(name = "USERSTATUSCATALOG", nullable = true)
    private String userstatuscatalog;
    @Column(name = "USERSTATUSCATALOGCODE", nullable = true)
    private String userstatuscatalogcode;
    @Column(name = "ISUSERBPM", nullable = true)
    private String isuserbpm;

    public TsafeUserDetail() {
    }

    public static TsafeUserDetail find(EntityManager pEntityManager, Object pKey) throws Exception {
        return pEntityManager.find(TsafeUserDetail.class, pKey);
    }

    /** Registro vigente (dateto 2999-12-31) del usuario. */
    public static TsafeUserDetail find(EntityManager pEntityManager, String pUsercode) throws Exception {
        // Both conditions go on key fields through t.pk. The stored dateto must equal the supplied
        // Timestamp exactly, so a row whose end time differs from that value even by a fraction of
        // a second is not returned.
        List<TsafeUserDetail> l = pEntityManager.createQuery("from TsafeUserDetail t where t.pk.usercode = :usercode"
                + " and t.pk.dateto = :dateto", TsafeUserDetail.class).setParameter("usercode", pUsercode)
                .setParameter("dateto", FormatDates.getDefaultExpiryTimestamp()).getResultList();
        // Returns null when the user has no row at that timestamp. With several matches, for
        // instance one per person code, the first listed row is returned, and the query sets no
        // order.
        return l.isEmpty() ? null : l.get(0);
    }

    public TsafeUserDetailKey getPk() {
        return pk;
    }

    public void setPk(TsafeUserDetailKey pPk) {
        this.pk = pPk;
    }

    public Integer getCompanycode() {
        return companycode;
    }

    public void setCompanycode(Integer pCompanycode) {
        this.companycode = pCompanycode;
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

    public Integer getAreacode() {
        return areacode;
    }

    public void setAreacode(Integer pAreacode) {
        this.areacode = pAreacode;
    }

    public String getBranchfromterminal() {
        return branchfromterminal;
    }

    public void setBranchfromterminal(String pBranchfromterminal) {
        this.branchfromterminal = pBranchfromterminal;
    }

    public String getChannelcode() {
        return channelcode;
    }

    public void setChannelcode(String pChannelcode) {
        this.channelcode = pChannelcode;
    }

    public Timestamp getDatefrom() {
        return datefrom;
    }

    public void setDatefrom(Timestamp pDatefrom) {
        this.datefrom = pDatefrom;
    }

    public String getLanguagecode() {
        return languagecode;
    }

    public void setLanguagecode(String pLanguagecode) {
        this.languagecode = pLanguagecode;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String pPassword) {
        this.password = pPassword;
    }

    public String getTerminalcode() {
        return terminalcode;
    }

    public void setTerminalcode(String pTerminalcode) {
        this.terminalcode = pTerminalcode;
    }

    public String getUserstatuscatalog() {
        return userstatuscatalog;
    }

    public void setUserstatuscatalog(String pUserstatuscatalog) {
        this.userstatuscatalog = pUserstatuscatalog;
    }

    public String getUserstatuscatalogcode() {
        return userstatuscatalogcode;
    }

    public void setUserstatuscatalogcode(String pUserstatuscatalogcode) {
        this.userstatuscatalogcode = pUserstatuscatalogcode;
    }

    public String getIsuserbpm() {
        return isuserbpm;
    }

    public void setIsuserbpm(String pIsuserbpm) {
        this.isuserbpm = pIsuserbpm;
    }

    /**
     * Returns a blank entity with a null key, not a copy; a caller must set the key before it can
     * be persisted.
     */
    public Object createInstance() {
        return new TsafeUserDetail();
    }

    @Override
    public Object cloneMe() throws CloneNotSupportedException {
        TsafeUserDetail p = (TsafeUserDetail) this.clone();
        // Gives the copy the key returned by TsafeUserDetailKey.cloneMe in place of the reference
        // clone() carried over. As a result, setUsercode or setDateto on the copy's key does not
        // alter this entity's key.
        p.pk = pk == null ? null : (TsafeUserDetailKey) pk.cloneMe();
        return p;
    }
}
