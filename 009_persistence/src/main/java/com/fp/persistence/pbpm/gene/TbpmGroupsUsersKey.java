/*
 * Composite key for TbpmGroupsUsers joining a company code, a group code and a user code, each in
 * a non-null, non-updatable column. It is built through the no-argument constructor and setters,
 * and it compares and hashes by all three values.
 */
package com.fp.persistence.pbpm.gene;

import com.fp.dto.AbstractDataTransport;
import com.fp.dto.hb.HibernateId;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;

/** Clave de TbpmGroupsUsers. */
@Embeddable
public class TbpmGroupsUsersKey extends AbstractDataTransport implements Serializable, Cloneable, HibernateId {
    private static final long serialVersionUID = 1L;
    @Column(name = "COMPANYCODE", nullable = false, updatable = false)
    private Integer companycode;
    @Column(name = "GROUPCODE", nullable = false, updatable = false)
    private String groupcode;
    @Column(name = "USERCODE", nullable = false, updatable = false)
    private String usercode;

    public TbpmGroupsUsersKey() {
    }

    public Integer getCompanycode() {
        return companycode;
    }

    public void setCompanycode(Integer pCompanycode) {
        companycode = pCompanycode;
    }

    public String getGroupcode() {
        return groupcode;
    }

    public void setGroupcode(String pGroupcode) {
        groupcode = pGroupcode;
    }

    public String getUsercode() {
        return usercode;
    }

    public void setUsercode(String pUsercode) {
        usercode = pUsercode;
    }

    @Override
    public boolean equals(Object pOther) {
        // Null and objects of other classes fail the instanceof test and give false;
        // Objects.equals lets a null field match only another null field.
        if (!(pOther instanceof TbpmGroupsUsersKey)) {
            return false;
        }
        TbpmGroupsUsersKey o = (TbpmGroupsUsersKey) pOther;
        return Objects.equals(companycode, o.companycode)
                && Objects.equals(groupcode, o.groupcode)
                && Objects.equals(usercode, o.usercode);
    }

    @Override
    public int hashCode() {
        // Starting from 1 and multiplying by 31 before adding each field, three null fields give
        // 29791.
        return Objects.hash(companycode, groupcode, usercode);
    }

    @Override
    public Object cloneMe() throws CloneNotSupportedException {
        return this.clone();
    }
}
