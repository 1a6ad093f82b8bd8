/*
 * Maps TSAFEJAVASCRIPT rows, each a script text keyed by a code and tagged with a company and a
 * channel. One find loads a single row by its code. The other returns only the script texts for a
 * company and channel, in order of their codes, for callers that need the scripts rather than the
 * entities.
 */
package com.fp.persistence.pgeneral.safe;

import com.fp.dto.AbstractDataTransport;
import com.fp.dto.hb.HibernateBean;

import java.io.Serializable;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EntityManager;
import javax.persistence.Id;
import javax.persistence.Table;

/** Clase Entidad TSAFEJAVASCRIPT. */
@Entity(name = "TsafeJavaScript")
@Table(name = "TSAFEJAVASCRIPT")
public class TsafeJavaScript extends AbstractDataTransport implements Serializable, HibernateBean, Cloneable {
    private static final long serialVersionUID = 1L;
    /**
     * JAVASCRIPTCODE alone is the key, so company and channel are ordinary nullable columns and
     * one code cannot exist under two companies.
     */
    @Id
    @Column(name = "JAVASCRIPTCODE", nullable = false, updatable = false)
    private String pk;
    @Column(name = "COMPANYCODE", nullable = true)
    private Integer companycode;
    @Column(name = "CHANNELCODE", nullable = true)
    private String channelcode;
    @Column(name = "SCRIPT", nullable = true, columnDefinition = "text")
    private String script;

    public TsafeJavaScript() {
    }

    public static TsafeJavaScript find(EntityManager pEntityManager, Object pKey) throws Exception {
        return pEntityManager.find(TsafeJavaScript.class, pKey);
    }

    /** Scripts de la compania y canal. */
    public static List<String> find(EntityManager pEntityManager, Integer pCompanycode, String pChannelcode) throws Exception {
        // The query selects t.script, so the list holds strings rather than entities, and an
        // element is null for a row whose script is null. Ordering by t.pk sorts by the String
        // code. When nothing matches the result is an empty list, not null. A null company or
        // channel matches no rows, because SQL equality with NULL is never true.
        return pEntityManager.createQuery("select t.script from TsafeJavaScript t where t.companycode = :companycode"
                + " and t.channelcode = :channelcode order by t.pk", String.class)
                .setParameter("companycode", pCompanycode).setParameter("channelcode", pChannelcode).getResultList();
    }

    public String getPk() {
        return pk;
    }

    public void setPk(String pPk) {
        this.pk = pPk;
    }

    public Integer getCompanycode() {
        return companycode;
    }

    public void setCompanycode(Integer pCompanycode) {
        this.companycode = pCompanycode;
    }

    public String getChannelcode() {
        return channelcode;
    }

    public void setChannelcode(String pChannelcode) {
        this.channelcode = pChannelcode;
    }

    public String getScript() {
        return script;
    }

    public void setScript(String pScript) {
        this.script = pScript;
    }

    public Object createInstance() {
        return new TsafeJavaScript();
    }

    @Override
    public Object cloneMe() throws CloneNotSupportedException {
        return this.clone();
    }
}
