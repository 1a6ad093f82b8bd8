/*
 * Hibernate identifier generator that draws each id from a database sequence with nextval. The id
 * is returned as Long, Integer or a padded String, depending on the configured type.
 */
package com.fp.general.keygen;

import java.io.Serializable;
import java.util.Properties;

import org.apache.commons.lang.StringUtils;
import org.hibernate.engine.spi.SharedSessionContractImplementor;
import org.hibernate.id.Configurable;
import org.hibernate.id.IdentifierGenerator;
import org.hibernate.service.ServiceRegistry;
import org.hibernate.type.Type;

/**
 * Generador de claves desde una secuencia de la base de datos; parametros name, type, fill y length.
 */
public class SequenceKey implements IdentifierGenerator, Configurable {

    private String name;
    private String type;
    private String fill;
    private int length;

    @Override
    public void configure(Type pType, Properties pParams, ServiceRegistry pServiceRegistry) {
        name = pParams.getProperty("name");
        type = pParams.getProperty("type", "java.lang.Long");
        fill = pParams.getProperty("fill", "0");
        // A non-numeric length throws NumberFormatException; the default 0 means no padding.
        length = Integer.parseInt(pParams.getProperty("length", "0"));
    }

    @Override
    public Serializable generate(SharedSessionContractImplementor pSession, Object pObject) {
        Number value = (Number) pSession.createNativeQuery("select nextval('" + name + "')").getSingleResult();
        if ("java.lang.String".equals(type)) {
            // Example: value 42 with length 6 and fill "0" gives "000042"; values already as long
            // as length stay unchanged.
            return StringUtils.leftPad(value.toString(), length, fill);
        }
        if ("java.lang.Integer".equals(type)) {
            // intValue keeps only the low 32 bits of larger sequence values.
            return value.intValue();
        }
        return value.longValue();
    }
}
