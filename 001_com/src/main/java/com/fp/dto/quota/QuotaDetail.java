/*
 * Holds per-detail payment state on top of the balance transport it extends: boolean flags,
 * BigDecimal amounts and a payment object of any type. The class only stores values. No method
 * computes, compares or validates them, so any rule linking a flag to an amount lives with the
 * callers that set and read these fields.
 */
package com.fp.dto.quota;

import com.fp.dto.AbstractDataBalanceTransport;

import java.io.Serializable;
import java.math.BigDecimal;

public class QuotaDetail
        extends AbstractDataBalanceTransport
        implements Serializable, Cloneable {

    private static final long serialVersionUID = 1L;
    private boolean applyPayment = false;
    /**
     * Amount fields start at BigDecimal.ZERO, so reads before any set return zero rather than
     * null. Setters store whatever is passed, null included, and nothing checks sign or scale.
     */
    private BigDecimal paymentValue = BigDecimal.ZERO;
    private BigDecimal debtValue = BigDecimal.ZERO;
    /**
     * Flags are independent of the amounts: setting projectedValue alone leaves
     * applyProjectedValue false.
     */
    private boolean applyProjectedValue = false;
    private BigDecimal projectedValue = BigDecimal.ZERO;
    private boolean expire = false;
    /**
     * The property is spelled fullPaymet, so bean-style access goes through isFullPaymet and
     * setFullPaymet.
     */
    private boolean fullPaymet = false;
    private boolean updateProvisionToZero = false;
    /**
     * Typed Object and null until set, so readers must cast to whatever type was stored.
     */
    private Object transactionPayment;
    private BigDecimal discountBackValue = BigDecimal.ZERO;
    private BigDecimal advancedValue = BigDecimal.ZERO;
    /**
     * These two flags share names with the ones on Quota, but nothing in this class links a detail
     * to a quota.
     */
    private boolean history = false;
    private boolean added = false;

    /**
     * Leaves every field at its declared default.
     */
    public QuotaDetail() {
    }

    public boolean isApplyPayment() {
        return applyPayment;
    }

    public void setApplyPayment(boolean applyPayment) {
        this.applyPayment = applyPayment;
    }

    public BigDecimal getPaymentValue() {
        return paymentValue;
    }

    public void setPaymentValue(BigDecimal paymentValue) {
        this.paymentValue = paymentValue;
    }

    public boolean isApplyProjectedValue() {
        return applyProjectedValue;
    }

    public void setApplyProjectedValue(boolean applyProjectedValue) {
        this.applyProjectedValue = applyProjectedValue;
    }

    public boolean isExpire() {
        return expire;
    }

    public void setExpire(boolean expire) {
        this.expire = expire;
    }

    public BigDecimal getDebtValue() {
        return debtValue;
    }

    public void setDebtValue(BigDecimal debtValue) {
        this.debtValue = debtValue;
    }

    public BigDecimal getProjectedValue() {
        return projectedValue;
    }

    public void setProjectedValue(BigDecimal projectedValue) {
        this.projectedValue = projectedValue;
    }

    public boolean isFullPaymet() {
        return fullPaymet;
    }

    public void setFullPaymet(boolean fullPaymet) {
        this.fullPaymet = fullPaymet;
    }

    public boolean isUpdateProvisionToZero() {
        return updateProvisionToZero;
    }

    public void setUpdateProvisionToZero(boolean updateProvisionToZero) {
        this.updateProvisionToZero = updateProvisionToZero;
    }

    public Object getTransactionPayment() {
        return transactionPayment;
    }

    public void setTransactionPayment(Object transactionPayment) {
        this.transactionPayment = transactionPayment;
    }

    public BigDecimal getDiscountBackValue() {
        return discountBackValue;
    }

    public void setDiscountBackValue(BigDecimal discountBackValue) {
        this.discountBackValue = discountBackValue;
    }

    public BigDecimal getAdvancedValue() {
        return advancedValue;
    }

    public void setAdvancedValue(BigDecimal advancedValue) {
        this.advancedValue = advancedValue;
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
