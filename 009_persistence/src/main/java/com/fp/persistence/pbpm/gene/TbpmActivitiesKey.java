/*
 * Composite key for TbpmActivities made of journalid, activityname and sequence, mapped to
 * non-null, non-updatable columns. equals and hashCode use the same three fields in the same
 * order, so keys with equal values match wherever they are compared or hashed.
 */
package com.fp.persistence.pbpm.gene;

import com.fp.dto.AbstractDataTransport;
import com.fp.dto.hb.HibernateId;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;

/** Clave de TbpmActivities. */
@Embeddable
public class TbpmActivitiesKey extends AbstractDataTransport implements Serializable, Cloneable, HibernateId {
    private static final long serialVersionUID = 1L;
    @Column(name = "JOURNALID", nullable = false, updatable = false)
    private String journalid;
    @Column(name = "ACTIVITYNAME", nullable = false, updatable = false)
    private String activityname;
    @Column(name = "SEQUENCE", nullable = false, updatable = false)
    private Integer sequence;

    public TbpmActivitiesKey() {
    }

    public TbpmActivitiesKey(String pJournalid, String pActivityname, Integer pSequence) {
        journalid = pJournalid;
        activityname = pActivityname;
        sequence = pSequence;
    }

    public String getJournalid() {
        return journalid;
    }

    public void setJournalid(String pJournalid) {
        journalid = pJournalid;
    }

    public String getActivityname() {
        return activityname;
    }

    public void setActivityname(String pActivityname) {
        activityname = pActivityname;
    }

    public Integer getSequence() {
        return sequence;
    }

    public void setSequence(Integer pSequence) {
        sequence = pSequence;
    }

    /**
     * A null or non-TbpmActivitiesKey argument fails the instanceof test and yields false; the
     * fields compare with Objects.equals, so two null fields count as equal.
     */
    @Override
    public boolean equals(Object pOther) {
        if (!(pOther instanceof TbpmActivitiesKey)) {
            return false;
        }
        TbpmActivitiesKey o = (TbpmActivitiesKey) pOther;
        return Objects.equals(journalid, o.journalid)
                && Objects.equals(activityname, o.activityname)
                && Objects.equals(sequence, o.sequence);
    }

    @Override
    public int hashCode() {
        // Objects.hash starts at 1 and folds left to right as 31 * running + field hash, with null
        // as 0; a key (null, null, 1) gives 31 * 961 + 1 = 29792.
        return Objects.hash(journalid, activityname, sequence);
    }

    @Override
    public Object cloneMe() throws CloneNotSupportedException {
        return this.clone();
    }
}
