/*
 * Converts JSON text to the application's transport objects and objects back to JSON. toObject
 * parses with json-lib and lets toValue build beans recursively, storing each key through
 * BeanManager. toValue picks each nested object's class from its "transportBeanClass" key, the
 * getter's declared type, or HashMap. toJSON walks the object graph in write, using beanToMap to
 * flatten beans. The data field holds either the input text or the object to write, depending on
 * the constructor used.
 */
package com.fp.dto.json;

import com.fp.common.helper.BeanManager;
import com.fp.dto.AbstractDataTransport;
import com.fp.dto.save.SaveBean;
import com.fp.dto.save.SaveRequest;

import java.beans.PropertyDescriptor;
import java.lang.reflect.Array;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONArray;
import net.sf.json.JSONNull;
import net.sf.json.JSONObject;
import net.sf.json.util.JSONUtils;

import org.apache.commons.beanutils.PropertyUtils;

/**
 * JSON de las peticiones a DTO (objetos con "transportBeanClass" a esa clase, si no al tipo de la propiedad o HashMap;
 * claves sin setter a las entradas del Map o a los datos adicionales) y objetos de respuesta a JSON
 * (fechas "yyyy-MM-dd HH:mm:ss", java.sql.Date "yyyy-MM-dd").
 */
public class Serializer {

    private static final String CLASS = "transportBeanClass";
    private final Object data;

    public Serializer(String pJson) {
        data = pJson;
    }

    public Serializer(Object pObject) {
        data = pObject;
    }

    public Object toObject(Class<?> pClass) throws Exception {
        String json = data.toString().trim();
        // A JSON document sent as one quoted string has its outer quotes cut off; inner escapes
        // are not undone.
        if (json.startsWith("\"")) {
            json = json.substring(1, json.length() - 1);
        }
        return toValue(JSONObject.fromObject(json), pClass);
    }

    private static Object toValue(Object pValue, Class<?> pType) throws Exception {
        if (JSONUtils.isNull(pValue)) {
            return null;
        }
        if (pValue instanceof JSONArray) {
            List<Object> l = new ArrayList<>();
            for (Object o : (JSONArray) pValue) {
                // Array elements get no target type, so nested objects in them without a class key
                // become HashMaps.
                l.add(toValue(o, null));
            }
            return l;
        }
        // Scalars stay as json-lib produced them; BeanManager converts them when setting a
        // property.
        if (!(pValue instanceof JSONObject)) {
            return pValue;
        }
        JSONObject json = (JSONObject) pValue;
        // An explicit class name wins. A missing type, an interface, or any java.* type falls back
        // to HashMap.
        Class<?> c = json.has(CLASS) ? Class.forName(json.getString(CLASS))
                : pType == null || pType.isInterface() || pType.getName().startsWith("java.") ? HashMap.class : pType;
        // The chosen class needs a no-arg constructor.
        Object bean = c.getDeclaredConstructor().newInstance();
        for (Object k : json.keySet()) {
            String key = (String) k;
            if (CLASS.equals(key)) {
                continue;
            }
            Class<?> type = null;
            try {
                // The getter's return type guides conversion of nested objects; when there is no
                // property, type stays null.
                type = BeanManager.getBeanGetterMethod(bean, key).getReturnType();
            } catch (Exception e) {
                // sin propiedad: entrada del map o dato adicional
            }
            Object value = toValue(json.get(key), type);
            // SaveBean values inside a SaveRequest are stored through putSaveBean under their key
            // instead of through a setter.
            if (bean instanceof SaveRequest && value instanceof SaveBean) {
                ((SaveRequest) bean).putSaveBean(key, value);
            } else if (bean instanceof AbstractDataTransport && "isnew".equals(key)) {
                ((AbstractDataTransport) bean).put(key, value); // Save lo lee de los datos adicionales
            } else {
                // Keys without a setter go to the Map, or to an AbstractDataTransport's extra
                // data.
                BeanManager.setAbstractDataTransportAttributeValue(bean, key, value);
            }
        }
        return bean;
    }

    public String toJSON() throws Exception {
        StringBuilder sb = new StringBuilder();
        write(sb, data);
        return sb.toString();
    }

    private static void write(StringBuilder pOut, Object pValue) throws Exception {
        // null and JSONNull write the literal null; numbers and booleans are written with
        // toString.
        if (pValue == null || pValue instanceof JSONNull || pValue instanceof Number || pValue instanceof Boolean) {
            pOut.append(pValue);
        } else if (pValue instanceof Date) {
            // java.sql.Date writes yyyy-MM-dd. Any other Date, Timestamp included, is cut to whole
            // seconds.
            String d = pValue instanceof java.sql.Date ? pValue.toString()
                    : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(pValue);
            pOut.append('"').append(d).append('"');
        } else if (pValue instanceof Map) {
            char sep = '{';
            for (Map.Entry<?, ?> e : ((Map<?, ?>) pValue).entrySet()) {
                pOut.append(sep).append(JSONUtils.quote(String.valueOf(e.getKey()))).append(':');
                write(pOut, e.getValue());
                sep = ',';
            }
            // If no entry was written, sep is still '{', so an empty map writes "{}".
            pOut.append(sep == '{' ? "{}" : "}");
        } else if (pValue instanceof Collection || pValue.getClass().isArray()) {
            // Collections are copied to an array, so both follow the same indexed loop, primitive
            // arrays included.
            Object a = pValue instanceof Collection ? ((Collection<?>) pValue).toArray() : pValue;
            pOut.append('[');
            for (int i = 0; i < Array.getLength(a); i++) {
                pOut.append(i > 0 ? "," : "");
                write(pOut, Array.get(a, i));
            }
            pOut.append(']');
        } else if (pValue instanceof CharSequence || pValue instanceof Enum || pValue.getClass().getName().startsWith("java")) {
            pOut.append(JSONUtils.quote(pValue.toString()));
        } else {
            // Any other object is treated as a bean and written as its property map.
            write(pOut, beanToMap(pValue));
        }
    }

    // propiedades del bean (pk como objeto anidado) mas los datos adicionales de un AbstractDataTransport
    private static Map<String, Object> beanToMap(Object pBean) throws Exception {
        Map<String, Object> m = new LinkedHashMap<>();
        for (PropertyDescriptor d : PropertyUtils.getPropertyDescriptors(pBean.getClass())) {
            // class and modifiedData are skipped; the extra data is merged below instead.
            if (d.getReadMethod() != null && !"class".equals(d.getName()) && !"modifiedData".equals(d.getName())) {
                m.put(d.getName(), d.getReadMethod().invoke(pBean));
            }
        }
        if (pBean instanceof AbstractDataTransport) {
            // Extra data is added after the properties and replaces a property of the same name.
            m.putAll(((AbstractDataTransport) pBean).modifiedData());
        }
        return m;
    }
}
