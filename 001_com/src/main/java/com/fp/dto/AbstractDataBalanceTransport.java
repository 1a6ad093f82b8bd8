package com.fp.dto;

/** Base de los DTO de saldos (cuotas). */
public abstract class AbstractDataBalanceTransport extends AbstractDataTransport {

    private static final long serialVersionUID = 1L;

    @Override
    public Object cloneMe() throws CloneNotSupportedException {
        return clone();
    }
}
