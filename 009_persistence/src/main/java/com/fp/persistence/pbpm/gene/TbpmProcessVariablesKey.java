/*
 * Composite key for TbpmProcessVariables built from a journalid and a variable name; the journalid
 * column has the same name as TbpmProcessInstance's key column. Both columns are non-null and
 * non-updatable. equals and hashCode use the pair, so one journal can hold one row per name.
 */
package com.fp.persistence.pbpm.gene;

import com.fp.dto.AbstractDataTransport;
import com.fp.dto.hb.HibernateId;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;

/** Clave de TbpmProcessVariables. */
@Embeddable
public class TbpmProcessVariablesKey extends AbstractDataTransport implements Serializable, Cloneable, HibernateId {
    private static final long serialVersionUID = 1L;
    @Column(name = "JOURNALID", nullable = false, updatable = false)
    private String journalid;
    @Column(name = "NAME", nullable = false, updatable = false)
    private String name;

    public TbpmProcessVariablesKey() {
    }

    public TbpmProcessVariablesKey(String pJournalid, String pName) {
        journalid = pJournalid;
        name = pName;
    }

    public String getJournalid() {
        return journalid;
    }

    public void setJournalid(String pJournalid) {
        journalid = pJournalid;
    }

    public String getName() {
        return name;
    }

    public void setName(String pName) {
        name = pName;
    }

    @Override
    public boolean equals(Object pOther) {
        // Null fails instanceof and gives false.
        if (!(pOther instanceof TbpmProcessVariablesKey)) {
            return false;
        }
        TbpmProcessVariablesKey o = (TbpmProcessVariablesKey) pOther;
        return Objects.equals(journalid, o.journalid)
                && Objects.equals(name, o.name);
    }

    @Override
    public int hashCode() {
        // For (null, null) the hash is 961; changing only the name alters just the last step of 31
        // * running + field hash.
        return Objects.hash(journalid, name);
    }

    @Override
    public Object cloneMe() throws CloneNotSupportedException {
        return this.clone();
    }
}
