/*
 * Composite key for TbpmFieldTransactionOrigin made of a transaction module, code, version and a
 * field name, each in a non-null, non-updatable column. There is only a no-argument constructor,
 * so callers fill all four fields through the setters before using the key. equals and hashCode
 * read the same four fields, so keys built this way compare by value.
 */
package com.fp.persistence.pbpm.gene;

import com.fp.dto.AbstractDataTransport;
import com.fp.dto.hb.HibernateId;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;

/** Clave de TbpmFieldTransactionOrigin. */
@Embeddable
public class TbpmFieldTransactionOriginKey extends AbstractDataTransport implements Serializable, Cloneable, HibernateId {
    private static final long serialVersionUID = 1L;
    @Column(name = "TRANSACTIONMODULE", nullable = false, updatable = false)
    private String transactionmodule;
    @Column(name = "TRANSACTIONCODE", nullable = false, updatable = false)
    private Integer transactioncode;
    @Column(name = "TRANSACTIONVERSION", nullable = false, updatable = false)
    private Integer transactionversion;
    @Column(name = "FIELDNAME", nullable = false, updatable = false)
    private String fieldname;

    /**
     * Leaves all four fields null; such a key equals any other empty key and hashes to 31^4 =
     * 923521.
     */
    public TbpmFieldTransactionOriginKey() {
    }

    public String getTransactionmodule() {
        return transactionmodule;
    }

    public void setTransactionmodule(String pTransactionmodule) {
        transactionmodule = pTransactionmodule;
    }

    public Integer getTransactioncode() {
        return transactioncode;
    }

    public void setTransactioncode(Integer pTransactioncode) {
        transactioncode = pTransactioncode;
    }

    public Integer getTransactionversion() {
        return transactionversion;
    }

    public void setTransactionversion(Integer pTransactionversion) {
        transactionversion = pTransactionversion;
    }

    public String getFieldname() {
        return fieldname;
    }

    public void setFieldname(String pFieldname) {
        fieldname = pFieldname;
    }

    @Override
    public boolean equals(Object pOther) {
        // Null and other types fail instanceof and give false. Otherwise the four fields are
        // compared in declaration order with Objects.equals, and && stops at the first mismatch.
        if (!(pOther instanceof TbpmFieldTransactionOriginKey)) {
            return false;
        }
        TbpmFieldTransactionOriginKey o = (TbpmFieldTransactionOriginKey) pOther;
        return Objects.equals(transactionmodule, o.transactionmodule)
                && Objects.equals(transactioncode, o.transactioncode)
                && Objects.equals(transactionversion, o.transactionversion)
                && Objects.equals(fieldname, o.fieldname);
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals, so equal keys always hash alike.
        return Objects.hash(transactionmodule, transactioncode, transactionversion, fieldname);
    }

    @Override
    public Object cloneMe() throws CloneNotSupportedException {
        return this.clone();
    }
}
