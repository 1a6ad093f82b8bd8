/*
 * Composite primary key for the TSAFEUSERPROFILE table, made of a user code and a profile code and
 * embedded by JPA into the owning entity. Both parts take part in equals and hashCode, so a match
 * needs the pair to match.
 */
package com.fp.persistence.pgeneral.safe;

import com.fp.dto.AbstractDataTransport;
import com.fp.dto.hb.HibernateId;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;

/** Clave de TSAFEUSERPROFILE. */
@Embeddable
public class TsafeUserProfileKey extends AbstractDataTransport implements Serializable, Cloneable, HibernateId {
    private static final long serialVersionUID = 1L;
    /**
     * Both key columns are non-null in the mapping and left out of SQL UPDATE statements, so a
     * value changed here is not written back by an update.
     */
    @Column(name = "USERCODE", nullable = false, updatable = false)
    private String usercode;
    @Column(name = "PROFILECODE", nullable = false, updatable = false)
    private String profilecode;

    public TsafeUserProfileKey() {
    }

    public String getUsercode() {
        return usercode;
    }

    public void setUsercode(String pUsercode) {
        this.usercode = pUsercode;
    }

    public String getProfilecode() {
        return profilecode;
    }

    public void setProfilecode(String pProfilecode) {
        this.profilecode = pProfilecode;
    }

    @Override
    public boolean equals(Object pOther) {
        // instanceof also turns a null argument into false, and Objects.equals lets two null
        // fields match.
        if (!(pOther instanceof TsafeUserProfileKey)) {
            return false;
        }
        TsafeUserProfileKey o = (TsafeUserProfileKey) pOther;
        return Objects.equals(usercode, o.usercode)
                && Objects.equals(profilecode, o.profilecode);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares; with both fields null the result is
        // 31*31 = 961.
        return Objects.hash(usercode, profilecode);
    }

    @Override
    public Object cloneMe() throws CloneNotSupportedException {
        return this.clone();
    }
}
