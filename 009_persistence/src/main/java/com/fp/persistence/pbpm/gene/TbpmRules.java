/*
 * Persistent rule definition keyed by a composite key, holding descriptive text, several
 * string-typed status and type values, a message code and file location data. Callers either fetch
 * one rule by key or load every rule at once through findRules, both against their own
 * EntityManager. cloneMe produces a copy with its own key object.
 */
package com.fp.persistence.pbpm.gene;

import com.fp.dto.AbstractDataTransport;
import com.fp.dto.hb.HibernateBean;

import java.io.Serializable;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.EntityManager;
import javax.persistence.Table;

/** Clase Entidad TBPMRULES. */
@Entity(name = "TbpmRules")
@Table(name = "TBPMRULES")
public class TbpmRules extends AbstractDataTransport implements Serializable, HibernateBean, Cloneable {
    private static final long serialVersionUID = 1L;
    @EmbeddedId
    private TbpmRulesKey pk;
    /**
     * Every non-key column is nullable, so any getter below may return null for a stored row.
     */
    @Column(name = "DESCRIPTION", nullable = true)
    private String description;
    @Column(name = "PACKAGENAME", nullable = true)
    private String packagename;
    @Column(name = "SNAPSHOT", nullable = true)
    private String snapshot;
    @Column(name = "ACTIVE", nullable = true)
    private String active;
    @Column(name = "REFRESH", nullable = true)
    private String refresh;
    @Column(name = "PARAMETERTYPE", nullable = true)
    private String parametertype;
    /**
     * Kept as Integer so a null column maps to null; unboxing that value into an int throws
     * NullPointerException.
     */
    @Column(name = "MESSAGECODE", nullable = true)
    private Integer messagecode;
    @Column(name = "FILETYPE", nullable = true)
    private String filetype;
    @Column(name = "PATH", nullable = true)
    private String path;

    public TbpmRules() {
    }

    /**
     * Returns null when the key has no row.
     */
    public static TbpmRules find(EntityManager pEntityManager, Object pKey) throws Exception {
        return pEntityManager.find(TbpmRules.class, pKey);
    }

    /**
     * Loads the whole table with no filter and no ordering, so the list comes back in whatever
     * order the database returns and grows with the table. The list is empty when no rules exist.
     */
    public static List<TbpmRules> findRules(EntityManager pEntityManager) throws Exception {
        return pEntityManager.createQuery("from TbpmRules t", TbpmRules.class).getResultList();
    }

    public TbpmRulesKey getPk() {
        return pk;
    }

    public void setPk(TbpmRulesKey pPk) {
        pk = pPk;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String pDescription) {
        description = pDescription;
    }

    public String getPackagename() {
        return packagename;
    }

    public void setPackagename(String pPackagename) {
        packagename = pPackagename;
    }

    public String getSnapshot() {
        return snapshot;
    }

    public void setSnapshot(String pSnapshot) {
        snapshot = pSnapshot;
    }

    public String getActive() {
        return active;
    }

    public void setActive(String pActive) {
        active = pActive;
    }

    public String getRefresh() {
        return refresh;
    }

    public void setRefresh(String pRefresh) {
        refresh = pRefresh;
    }

    public String getParametertype() {
        return parametertype;
    }

    public void setParametertype(String pParametertype) {
        parametertype = pParametertype;
    }

    public Integer getMessagecode() {
        return messagecode;
    }

    public void setMessagecode(Integer pMessagecode) {
        messagecode = pMessagecode;
    }

    public String getFiletype() {
        return filetype;
    }

    public void setFiletype(String pFiletype) {
        filetype = pFiletype;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String pPath) {
        path = pPath;
    }

    @Override
    public Object createInstance() {
        return new TbpmRules();
    }

    @Override
    public Object cloneMe() throws CloneNotSupportedException {
        TbpmRules p = (TbpmRules) this.clone();
        // The key is re-cloned so edits to the copy's key do not reach this entity; the other
        // fields come from clone().
        p.pk = pk == null ? null : (TbpmRulesKey) pk.cloneMe();
        return p;
    }
}
