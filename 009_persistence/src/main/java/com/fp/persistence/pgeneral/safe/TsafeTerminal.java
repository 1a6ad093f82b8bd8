/*
 * Maps TSAFETERMINAL, a terminal record with an IP address, branch, office, area and printer name
 * under an embedded key of type TsafeTerminalKey; the query reads that key's companycode.
 * Terminals are fetched either by full key or by company and IP address. cloneMe hands the copy a
 * key from the key's own cloneMe.
 */
package com.fp.persistence.pgeneral.safe;

import com.fp.dto.AbstractDataTransport;
import com.fp.dto.hb.HibernateBean;

import java.io.Serializable;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.EntityManager;
import javax.persistence.Table;

/** Clase Entidad TSAFETERMINAL. */
@Entity(name = "TsafeTerminal")
@Table(name = "TSAFETERMINAL")
public class TsafeTerminal extends AbstractDataTransport implements Serializable, HibernateBean, Cloneable {
    private static final long serialVersionUID = 1L;
    @EmbeddedId
    private TsafeTerminalKey pk;
    @Column(name = "IPADDRESS", nullable = true)
    private String ipaddress;
    @Column(name = "BRANCHCODE", nullable = true)
    private Integer branchcode;
    @Column(name = "OFFICECODE", nullable = true)
    private Integer officecode;
    @Column(name = "AREACODE", nullable = true)
    private Integer areacode;
    @Column(name = "SLIPTPRINTER", nullable = true)
    private String sliptprinter;

    public TsafeTerminal() {
    }

    public static TsafeTerminal find(EntityManager pEntityManager, Object pKey) throws Exception {
        return pEntityManager.find(TsafeTerminal.class, pKey);
    }

    /** Terminal de la compania por direccion ip. */
    public static TsafeTerminal find(EntityManager pEntityManager, Integer pCompanycode, String pIpaddress) throws Exception {
        // Matches on the key's company and on the nullable ipaddress column. Nothing in this
        // mapping makes an IP address unique within a company, so several rows may match.
        List<TsafeTerminal> l = pEntityManager.createQuery("from TsafeTerminal t where t.pk.companycode = :companycode"
                + " and t.ipaddress = :ipaddress", TsafeTerminal.class).setParameter("companycode", pCompanycode)
                .setParameter("ipaddress", pIpaddress).getResultList();
        // Returns the first match, or null when none matches. The query has no order by, so with
        // several matches the database decides which row comes first. A null argument matches
        // nothing, because SQL equality with NULL is never true.
        return l.isEmpty() ? null : l.get(0);
    }

    public TsafeTerminalKey getPk() {
        return pk;
    }

    public void setPk(TsafeTerminalKey pPk) {
        this.pk = pPk;
    }

    public String getIpaddress() {
        return ipaddress;
    }

    public void setIpaddress(String pIpaddress) {
        this.ipaddress = pIpaddress;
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

    public String getSliptprinter() {
        return sliptprinter;
    }

    public void setSliptprinter(String pSliptprinter) {
        this.sliptprinter = pSliptprinter;
    }

    public Object createInstance() {
        return new TsafeTerminal();
    }

    @Override
    public Object cloneMe() throws CloneNotSupportedException {
        TsafeTerminal p = (TsafeTerminal) this.clone();
        // Replaces the key reference carried over by clone() with the key's own copy. If
        // TsafeTerminalKey's cloneMe returns a new object, the copy's key can then change without
        // touching this entity's key. A null key stays null.
        p.pk = pk == null ? null : (TsafeTerminalKey) pk.cloneMe();
        return p;
    }
}
