/*
 * Reads and writes bean properties by reflection through commons-beanutils descriptors, following
 * dotted paths one segment at a time. Reads and writes fall back to Map entries when a segment has
 * no getter or setter. Writing converts the value with convertObject to the setter's parameter
 * type. setAbstractDataTransportAttributeValue adds one more fallback into an
 * AbstractDataTransport's extra data. A missing property surfaces as NoSuchMethodException, which
 * that fallback depends on.
 */
package com.fp.common.helper;

import com.fp.dto.AbstractDataTransport;

import java.beans.PropertyDescriptor;
import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Map;

import net.sf.json.util.JSONUtils;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.lang.ClassUtils;

/** Acceso reflexivo a propiedades de beans (rutas "pk.campo", beans que son Map) y conversion de valores. */
public final class BeanManager {

    private BeanManager() {
    }

    /**
     * Linear scan of the class's descriptors by exact name; null when none matches.
     */
    private static PropertyDescriptor descriptor(Class<?> pType, String pName) {
        for (PropertyDescriptor d : PropertyUtils.getPropertyDescriptors(pType)) {
            if (d.getName().equals(pName)) {
                return d;
            }
        }
        return null;
    }

    private static Method method(Class<?> pType, String pName, boolean pGetter) throws NoSuchMethodException {
        PropertyDescriptor d = descriptor(pType, pName);
        // Throws instead of returning null when the descriptor or the requested accessor is
        // absent, so callers see NoSuchMethodException.
        Method m = d == null ? null : pGetter ? d.getReadMethod() : d.getWriteMethod();
        if (m == null) {
            throw new NoSuchMethodException(pType.getName() + "." + pName);
        }
        return m;
    }

    /** Valor de la propiedad (getter, o entrada si el bean es un Map); null si un tramo intermedio es null. */
    public static Object getBeanAttributeValue(Object pBean, String pName) throws Exception {
        Object obj = pBean;
        // e.g. "pk.code" calls getPk() on the bean, then getCode() on that result.
        for (String p : pName.split("\\.")) {
            if (obj == null) {
                return null;
            }
            PropertyDescriptor d = descriptor(obj.getClass(), p);
            // A getter wins over a map entry, and a map is only read when it contains the key, so
            // an absent key throws instead of giving null.
            if (d != null && d.getReadMethod() != null) {
                obj = d.getReadMethod().invoke(obj);
            } else if (obj instanceof Map && ((Map<?, ?>) obj).containsKey(p)) {
                obj = ((Map<?, ?>) obj).get(p);
            } else {
                throw new NoSuchMethodException(obj.getClass().getName() + "." + p);
            }
        }
        return obj;
    }

    /**
     * Walks declared return types rather than runtime values, so it works even when intermediate
     * values are null; returns the last segment's getter.
     */
    public static Method getBeanGetterMethod(Object pBean, String pName) throws Exception {
        Class<?> type = pBean.getClass();
        Method m = null;
        for (String p : pName.split("\\.")) {
            m = method(type, p, true);
            type = m.getReturnType();
        }
        return m;
    }

    /** Fija la propiedad convirtiendo el valor al tipo del setter; crea el objeto intermedio (pk) si es null. */
    @SuppressWarnings("unchecked")
    public static void setBeanAttributeValue(Object pBean, String pName, Object pValue) throws Exception {
        Object obj = pBean;
        String[] path = pName.split("\\.");
        for (int i = 0; i < path.length - 1; i++) {
            Object next = getBeanAttributeValue(obj, path[i]);
            if (next == null) {
                // A null intermediate is created with the no-arg constructor of the getter's
                // declared type and stored back, so the final write lands inside the bean.
                next = method(obj.getClass(), path[i], true).getReturnType().getDeclaredConstructor().newInstance();
                setBeanAttributeValue(obj, path[i], next);
            }
            obj = next;
        }
        String name = path[path.length - 1];
        PropertyDescriptor d = descriptor(obj.getClass(), name);
        // Map entry only when there is no usable setter; a bean with a setter for that name still
        // goes through the setter.
        if ((d == null || d.getWriteMethod() == null) && obj instanceof Map) {
            ((Map<String, Object>) obj).put(name, pValue);
            return;
        }
        Method m = method(obj.getClass(), name, false);
        // The value is converted to the setter's parameter type, e.g. "12" for an int setter
        // becomes 12.
        m.invoke(obj, convertObject(pValue, m.getParameterTypes()[0]));
    }

    /** Como setBeanAttributeValue; si un AbstractDataTransport no tiene la propiedad, el valor va a sus datos adicionales. */
    public static void setAbstractDataTransportAttributeValue(Object pBean, String pName, Object pValue) throws Exception {
        try {
            setBeanAttributeValue(pBean, pName, pValue);
        } catch (NoSuchMethodException e) {
            // Only NoSuchMethodException triggers the fallback; the value is then stored under the
            // whole pName, dots included.
            if (!(pBean instanceof AbstractDataTransport)) {
                throw e;
            }
            ((AbstractDataTransport) pBean).put(pName, pValue);
        }
    }

    /**
     * Convierte entre String, numeros, Boolean y fechas (texto "yyyy-MM-dd[ HH:mm:ss]" o milisegundos); null, JSONNull y ""
     * dan null (el valor por defecto si el tipo es primitivo). Otros tipos se devuelven sin cambio.
     */
    public static Object convertObject(Object pValue, Class<?> pType) throws Exception {
        // A null type, or a value already of the target type, passes through unchanged.
        if (pType == null || pType.isInstance(pValue)) {
            return pValue;
        }
        Class<?> t = ClassUtils.primitiveToWrapper(pType);
        // Empty text becomes null for every target but String; e.g. "" for int gives 0 via the
        // next line.
        if (JSONUtils.isNull(pValue) || "".equals(pValue) && t != String.class) {
            // A one-element primitive array yields that type's default: 0, 0.0 or false.
            return pType.isPrimitive() ? Array.get(Array.newInstance(pType, 1), 0) : null;
        }
        // Parsing uses trimmed text, while a String target below gets the untrimmed text.
        String s = pValue.toString().trim();
        Number n = pValue instanceof Number ? (Number) pValue : null;
        if (t == String.class) {
            return pValue.toString();
        } else if (t == Integer.class) {
            // Numbers are narrowed, e.g. 3.9 gives 3; text must parse exactly, so "3.9" throws
            // NumberFormatException.
            return n != null ? n.intValue() : Integer.valueOf(s);
        } else if (t == Long.class) {
            return n != null ? n.longValue() : Long.valueOf(s);
        } else if (t == Double.class) {
            return n != null ? n.doubleValue() : Double.valueOf(s);
        } else if (t == BigDecimal.class) {
            return new BigDecimal(s);
        } else if (t == Boolean.class) {
            // Only "true" in any case, or exactly "Y", gives true; any other text gives false.
            return "true".equalsIgnoreCase(s) || "Y".equals(s);
        } else if (Date.class.isAssignableFrom(t)) {
            long ms = pValue instanceof Date ? ((Date) pValue).getTime() : n != null ? n.longValue()
                    : (s.length() == 10 ? java.sql.Date.valueOf(s) : Timestamp.valueOf(s)).getTime();
            // The milliseconds are wrapped in the exact date class requested.
            return t == Timestamp.class ? new Timestamp(ms) : t == java.sql.Date.class ? new java.sql.Date(ms) : new Date(ms);
        }
        return pValue;
    }
}
