/*
 * Composite primary key for TGENETRANSACTION: a transaction row is identified by module, code and
 * version together. The key can be created empty and filled by setters, or built in one step by
 * the three-argument constructor. equals and hashCode both cover all three parts, so the key works
 * as a lookup or map key.
 */
package com.fp.persistence.pgeneral.trans;

import com.fp.dto.AbstractDataTransport;
import com.fp.dto.hb.HibernateId;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;

/** Clave de TGENETRANSACTION. */
@Embeddable
public class TgeneTransactionKey extends AbstractDataTransport implements Serializable, Cloneable, HibernateId {
    private static final long serialVersionUID = 1L;
    /**
     * The key columns are non-null and are excluded from SQL UPDATE statements by the mapping.
     */
    @Column(name = "TRANSACTIONMODULE", nullable = false, updatable = false)
    private String transactionmodule;
    @Column(name = "TRANSACTIONCODE", nullable = false, updatable = false)
    private Integer transactioncode;
    @Column(name = "TRANSACTIONVERSION", nullable = false, updatable = false)
    private Integer transactionversion;

    public TgeneTransactionKey() {
    }

    /**
     * Arguments map in order to module, code and version. Since code and version are both Integer,
     * the compiler will not catch them passed in reverse, and a reversed key names a different
     * row.
     */
    public TgeneTransactionKey(String pTransactionmodule, Integer pTransactioncode, Integer pTransactionversion) {
        this.transactionmodule = pTransactionmodule;
        this.transactioncode = pTransactioncode;
        this.transactionversion = pTransactionversion;
    }

    public String getTransactionmodule() {
        return transactionmodule;
    }

    public void setTransactionmodule(String pTransactionmodule) {
        this.transactionmodule = pTransactionmodule;
    }

    public Integer getTransactioncode() {
        return transactioncode;
    }

    public void setTransactioncode(Integer pTransactioncode) {
        this.transactioncode = pTransactioncode;
    }

    public Integer getTransactionversion() {
        return transactionversion;
    }

    public void setTransactionversion(Integer pTransactionversion) {
        this.transactionversion = pTransactionversion;
    }

    @Override
    public boolean equals(Object pOther) {
        // A null or other-typed argument returns false, and null fields match null fields.
        if (!(pOther instanceof TgeneTransactionKey)) {
            return false;
        }
        TgeneTransactionKey o = (TgeneTransactionKey) pOther;
        return Objects.equals(transactionmodule, o.transactionmodule)
                && Objects.equals(transactioncode, o.transactioncode)
                && Objects.equals(transactionversion, o.transactionversion);
    }

    @Override
    public int hashCode() {
        // Example: module null, code 1, version 2 gives 31*(31*(31*1+0)+1)+2 = 29824.
        return Objects.hash(transactionmodule, transactioncode, transactionversion);
    }

    @Override
    public Object cloneMe() throws CloneNotSupportedException {
        return this.clone();
    }
}
