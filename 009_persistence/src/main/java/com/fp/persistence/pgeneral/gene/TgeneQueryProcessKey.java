/*
 * Composite key of TGENEQUERYPROCESS pairing a string query alias with an integer execution order,
 * both non-null and excluded from UPDATE statements. One alias can therefore have several rows
 * that differ by execution order. There is only a no-argument constructor, so both parts are set
 * through setters.
 */
package com.fp.persistence.pgeneral.gene;

import com.fp.dto.AbstractDataTransport;
import com.fp.dto.hb.HibernateId;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;

/** Clave de TGENEQUERYPROCESS. */
@Embeddable
public class TgeneQueryProcessKey extends AbstractDataTransport implements Serializable, Cloneable, HibernateId {
    private static final long serialVersionUID = 1L;
    @Column(name = "QUERYALIAS", nullable = false, updatable = false)
    private String queryalias;
    @Column(name = "EXECUTIONORDER", nullable = false, updatable = false)
    private Integer executionorder;

    public TgeneQueryProcessKey() {
    }

    public String getQueryalias() {
        return queryalias;
    }

    public void setQueryalias(String pQueryalias) {
        this.queryalias = pQueryalias;
    }

    public Integer getExecutionorder() {
        return executionorder;
    }

    public void setExecutionorder(Integer pExecutionorder) {
        this.executionorder = pExecutionorder;
    }

    @Override
    public boolean equals(Object pOther) {
        if (!(pOther instanceof TgeneQueryProcessKey)) {
            return false;
        }
        TgeneQueryProcessKey o = (TgeneQueryProcessKey) pOther;
        // Alias comparison is case-sensitive. Execution orders compare by Integer value, so 1
        // equals 1 even when the two Integer objects differ.
        return Objects.equals(queryalias, o.queryalias)
                && Objects.equals(executionorder, o.executionorder);
    }

    @Override
    public int hashCode() {
        // Mixes alias and order in field order, consistent with equals.
        return Objects.hash(queryalias, executionorder);
    }

    @Override
    public Object cloneMe() throws CloneNotSupportedException {
        return this.clone();
    }
}
