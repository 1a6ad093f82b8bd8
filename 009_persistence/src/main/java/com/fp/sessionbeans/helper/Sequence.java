package com.fp.sessionbeans.helper;

import com.fp.persistence.commondb.PersistenceHelper;

/**
 * Secuencias de la base de datos (creadas por el script maia.sql).
 */
public class Sequence {

    public Object getNextValue(String pName) throws Exception {
        return PersistenceHelper.createNativeQuery("select nextval('" + pName + "')").getSingleResult();
    }
}
