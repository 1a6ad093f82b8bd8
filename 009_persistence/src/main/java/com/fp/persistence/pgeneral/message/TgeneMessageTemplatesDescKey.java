/*
 * Composite key of TGENEMESSAGETEMPLATESDESC, made of a message code and a language code and
 * embedded in the owning entity. equals and hashCode compare both fields through null-tolerant
 * Objects helpers. For example, two keys built as (10, s) from equal strings are equal and hash
 * alike, which persistence lookups and hash collections rely on.
 */
package com.fp.persistence.pgeneral.message;

import com.fp.dto.AbstractDataTransport;
import com.fp.dto.hb.HibernateId;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;

/** Clave de TGENEMESSAGETEMPLATESDESC. */
@Embeddable
public class TgeneMessageTemplatesDescKey extends AbstractDataTransport implements Serializable, Cloneable, HibernateId {
    private static final long serialVersionUID = 1L;
    @Column(name = "MESSAGECODE", nullable = false, updatable = false)
    private Integer messagecode;
    @Column(name = "LANGUAGECODE", nullable = false, updatable = false)
    private String languagecode;

    public TgeneMessageTemplatesDescKey() {
    }

    public TgeneMessageTemplatesDescKey(Integer pMessagecode, String pLanguagecode) {
        this.messagecode = pMessagecode;
        this.languagecode = pLanguagecode;
    }

    public Integer getMessagecode() {
        return messagecode;
    }

    public void setMessagecode(Integer pMessagecode) {
        this.messagecode = pMessagecode;
    }

    public String getLanguagecode() {
        return languagecode;
    }

    public void setLanguagecode(String pLanguagecode) {
        this.languagecode = pLanguagecode;
    }

    @Override
    public boolean equals(Object pOther) {
        // instanceof is false for null, so equals(null) returns false without a separate check.
        if (!(pOther instanceof TgeneMessageTemplatesDescKey)) {
            return false;
        }
        TgeneMessageTemplatesDescKey o = (TgeneMessageTemplatesDescKey) pOther;
        return Objects.equals(messagecode, o.messagecode)
                && Objects.equals(languagecode, o.languagecode);
    }

    @Override
    public int hashCode() {
        // Objects.hash treats null as 0, so a key with unset fields still hashes without an
        // exception.
        return Objects.hash(messagecode, languagecode);
    }

    @Override
    public Object cloneMe() throws CloneNotSupportedException {
        return this.clone();
    }
}
