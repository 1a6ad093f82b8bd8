/*
 * Composite key of TGENELABEL built from three non-null string columns that JPA keeps out of
 * UPDATE statements. There is no all-argument constructor, so callers create the key empty and set
 * label, language code and channel code by setter before use. equals and hashCode need all three.
 */
package com.fp.persistence.pgeneral.gene;

import com.fp.dto.AbstractDataTransport;
import com.fp.dto.hb.HibernateId;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;

/** Clave de TGENELABEL. */
@Embeddable
public class TgeneLabelKey extends AbstractDataTransport implements Serializable, Cloneable, HibernateId {
    private static final long serialVersionUID = 1L;
    @Column(name = "LABEL", nullable = false, updatable = false)
    private String label;
    /**
     * This column and channelcode are the key parts that getTgeneLabel in TgeneLabel filters on.
     */
    @Column(name = "LANGUAGECODE", nullable = false, updatable = false)
    private String languagecode;
    @Column(name = "CHANNELCODE", nullable = false, updatable = false)
    private String channelcode;

    public TgeneLabelKey() {
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String pLabel) {
        this.label = pLabel;
    }

    public String getLanguagecode() {
        return languagecode;
    }

    public void setLanguagecode(String pLanguagecode) {
        this.languagecode = pLanguagecode;
    }

    public String getChannelcode() {
        return channelcode;
    }

    public void setChannelcode(String pChannelcode) {
        this.channelcode = pChannelcode;
    }

    @Override
    public boolean equals(Object pOther) {
        if (!(pOther instanceof TgeneLabelKey)) {
            return false;
        }
        TgeneLabelKey o = (TgeneLabelKey) pOther;
        // Keys are equal only when label, language and channel all match, with two nulls counting
        // as a match.
        return Objects.equals(label, o.label)
                && Objects.equals(languagecode, o.languagecode)
                && Objects.equals(channelcode, o.channelcode);
    }

    @Override
    public int hashCode() {
        return Objects.hash(label, languagecode, channelcode);
    }

    @Override
    public Object cloneMe() throws CloneNotSupportedException {
        // Returns clone() with no extra copying; all fields are immutable Strings.
        return this.clone();
    }
}
