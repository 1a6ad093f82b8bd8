package com.fp.base.persistence.util.job;

import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * Estado de los servicios del servidor: un servicio es un bean del contenedor y su codigo es su nombre JNDI; un nombre
 * sin esquema es relativo a la aplicacion (java:global/maiaear-2.1/, p. ej. "bpmlib/jbpmbean").
 */
public class ServiceManager {

    public boolean isRunning(String pCode) {
        if (pCode == null) {
            return false;
        }
        try {
            return new InitialContext().lookup(pCode.contains(":") ? pCode : "java:global/maiaear-2.1/" + pCode) != null;
        } catch (NamingException e) {
            return false;
        }
    }
}
