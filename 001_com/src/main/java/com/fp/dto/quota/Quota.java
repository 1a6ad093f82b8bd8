/*
 * Adds four boolean flags to the balance transport it extends, each false until set, with plain
 * accessors. Nothing here reads or combines them, so their meaning comes entirely from the code
 * that fills and reads a Quota.
 */
package com.fp.dto.quota;

import com.fp.dto.AbstractDataBalanceTransport;

import java.io.Serializable;

public class Quota
        extends AbstractDataBalanceTransport
        implements Serializable, Cloneable {


    private static final long serialVersionUID = 1L;
    private boolean applyPayment = false;
    /**
     * The accessors are isFullPaymet and setFullPaymet, so reflective or bean-style property
     * access must use the name fullPaymet as spelled.
     */
    private boolean fullPaymet = false;
    private boolean history = false;
    private boolean added = false;

    public Quota() {
    }

    public boolean isApplyPayment() {
        return applyPayment;
    }

    public void setApplyPayment(boolean applyPayment) {
        this.applyPayment = applyPayment;
    }

    public boolean isFullPaymet() {
        return fullPaymet;
    }

    public void setFullPaymet(boolean fullPaymet) {
        this.fullPaymet = fullPaymet;
    }

    public boolean isHistory() {
        return history;
    }

    public void setHistory(boolean history) {
        this.history = history;
    }

    public boolean isAdded() {
        return added;
    }

    public void setAdded(boolean added) {
        this.added = added;
    }


}
