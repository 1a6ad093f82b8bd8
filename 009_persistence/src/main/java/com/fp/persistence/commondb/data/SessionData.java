/*
 * Serializable holder of a company code and an isEjb flag, both null until set; ThreadFacade keeps
 * one instance per thread through setSaveRequest and getSessionData.
 */
package com.fp.persistence.commondb.data;

import java.io.Serializable;

/**
 * Datos de la sesion del hilo en curso.
 */
public class SessionData implements Serializable {

    private static final long serialVersionUID = 1L;
    private Integer company;
    private Boolean isEjb;

    public Integer getCompany() {
        return company;
    }

    public void setCompany(Integer pCompany) {
        company = pCompany;
    }

    public Boolean getIsEjb() {
        return isEjb;
    }

    public void setIsEjb(Boolean pIsEjb) {
        isEjb = pIsEjb;
    }
}
