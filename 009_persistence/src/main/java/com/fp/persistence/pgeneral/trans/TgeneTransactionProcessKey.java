/*
 * Composite primary key for TGENETRANSACTIONPROCESS. It uses the same three columns as
 * TgeneTransactionKey plus an execution order, so rows with one module, code and version are told
 * apart only by order. There is just a no-argument constructor, so all four parts must be set
 * through setters before use. equals and hashCode cover all four parts.
 */
package com.fp.persistence.pgeneral.trans;

import com.fp.dto.AbstractDataTransport;
import com.fp.dto.hb.HibernateId;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;

/** Clave de TGENETRANSACTIONPROCESS. */
@Embeddable
public class TgeneTransactionProcessKey extends AbstractDataTransport implements Serializable, Cloneable, HibernateId {
    private static final long serialVersionUID = 1L;
    @Column(name = "TRANSACTIONMODULE", nullable = false, updatable = false)
    private String transactionmodule;
    @Column(name = "TRANSACTIONCODE", nullable = false, updatable = false)
    private Integer transactioncode;
    @Column(name = "TRANSACTIONVERSION", nullable = false, updatable = false)
    private Integer transactionversion;
    /**
     * The fourth key part: rows that share module, code and version differ only in this value.
     */
    @Column(name = "EXECUTIONORDER", nullable = false, updatable = false)
    private Integer executionorder;

    public TgeneTransactionProcessKey() {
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

    public Integer getExecutionorder() {
        return executionorder;
    }

    public void setExecutionorder(Integer pExecutionorder) {
        this.executionorder = pExecutionorder;
    }

    @Override
    public boolean equals(Object pOther) {
        // instanceof makes a null argument return false.
        if (!(pOther instanceof TgeneTransactionProcessKey)) {
            return false;
        }
        TgeneTransactionProcessKey o = (TgeneTransactionProcessKey) pOther;
        return Objects.equals(transactionmodule, o.transactionmodule)
                && Objects.equals(transactioncode, o.transactioncode)
                && Objects.equals(transactionversion, o.transactionversion)
                && Objects.equals(executionorder, o.executionorder);
    }

    @Override
    public int hashCode() {
        // Hashes all four parts in the order equals compares them. A key with every part null
        // hashes to 31^4 = 923521.
        return Objects.hash(transactionmodule, transactioncode, transactionversion, executionorder);
    }

    @Override
    public Object cloneMe() throws CloneNotSupportedException {
        // Returns clone(). The four parts are immutable String and Integer objects, so no part can
        // be altered through references the copy shares.
        return this.clone();
    }
}
