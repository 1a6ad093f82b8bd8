/*
 * Turns a bean into a HashMap keyed by property name and keeps a log of which properties changed.
 * Property-change events pass through propertyChange to verifyField, which decides whether a value
 * really changed. Changed values are recorded by putFieldModified in modifiedData until clean
 * empties it. Reading entrySet first refreshes the map from the declared fields of the class and
 * every superclass, flattening identifier objects into prefixed keys. entrySetDefault returns the
 * stored entries without that refresh.
 */
package com.fp.dto;

import com.fp.common.helper.BeanManager;
import com.fp.dto.hb.HibernateId;

import java.beans.PropertyChangeEvent;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.beanutils.BeanMap;

public abstract class AbstractData extends HashMap<String, Object> implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Field name mapped to the value it held before its first recorded change; a field whose old
     * value was null is stored as the text "null". Both accessors below return this same live map.
     */
    private final Map<String, Object> modifiedData = new HashMap<>();

    public Map<String, Object> modifiedData() {
        return modifiedData;
    }

    /**
     * Example: an Integer 5 replaced by a different Integer 5 compares equal and records nothing.
     * Replacing 5 with 7 records 5, and replacing 5 with Long 5 records 5 because the class names
     * differ. Values that are not Comparable count as changed whenever the references differ.
     */
    private void verifyField(String pField, Object pOld, Object pNew) {
        if (pOld == pNew) {
            return;
        }
        if (pOld == null && pNew != null) {
            putFieldModified(pField, "null");
            return;
        }
        if (pOld != null && pNew == null) {
            putFieldModified(pField, pOld);
            return;
        }
        if (pOld.getClass().getName().compareTo(pNew.getClass().getName()) != 0) {
            putFieldModified(pField, pOld);
            return;
        }
        if (pOld instanceof Comparable) {
            if (((Comparable) pOld).compareTo(pNew) != 0) {
                putFieldModified(pField, pOld);
                return;
            }
            return;
        }
        putFieldModified(pField, pOld);
        return;
    }

    private void putFieldModified(String pField, Object pData) {
        // Only the first change is kept: after 5 becomes 7 and then 9, the entry stays 5.
        if (!modifiedData.containsKey(pField)) {
            modifiedData.put(pField, pData);
        }

    }

    public Map<String, Object> getModifiedData() {
        return modifiedData;
    }

    public void propertyChange(PropertyChangeEvent evt) {
        verifyField(evt.getPropertyName(), evt.getOldValue(), evt.getNewValue());
    }

    public void clean() {
        modifiedData.clear();

    }

    public String getTransportBeanClass() {
        return this.getClass().getCanonicalName();
    }

    public void addAddtionalInfo(String pName, Object pValue) {
        super.put(pName, pValue);
    }

    @Override
    public Set<Entry<String, Object>> entrySet() {
        Field[] fs1 = this.getClass().getDeclaredFields();
        List<Field> fs = new ArrayList<Field>();
        for (Field f : fs1) {
            fs.add(f);
        }
        try {
            Class csuper = this.getClass().getSuperclass();
            do {
                if (csuper != null) {
                    Field[] fs2 = csuper.getDeclaredFields();
                    for (Field f : fs2) {
                        fs.add(f);
                    }
                }
                csuper = csuper.getSuperclass();
            } while (csuper != null);
        } catch (Exception e) {
        }

        for (Field field : fs) {
            try {
                String name = field.getName();
                if (name.compareTo("serialVersionUID") == 0) {
                    continue;
                }
                Object val = null;
                try {
                    // A field whose value can't be read this way is left out rather than failing
                    // the whole call.
                    val = BeanManager.getBeanAttributeValue(this, name);
                } catch (Exception e) {
                    continue;
                }
                // Identifier objects expand into one entry per bean property, keyed as field name,
                // underscore, property name; a field pk whose id has property code gives pk_code.
                if (val instanceof HibernateId) {
                    BeanMap bm = new BeanMap(val);
                    Set<Entry<String, Object>> ent = bm.entrySet();
                    for (Map.Entry<String, Object> e : ent) {
                        String key = e.getKey();
                        if (key.compareTo("class") == 0) {
                            continue;
                        }
                        if (key.compareTo("transportBeanClass") == 0) {
                            continue;
                        }
                        if (key.compareTo("empty") == 0) {
                            continue;
                        }
                        super.put(name + "_" + key, e.getValue());
                    }
                } else {
                    super.put(name, val);
                }
            } catch (Exception e) {
            }
        }
        return super.entrySet();
    }

    public Set<Entry<String, Object>> entrySetDefault() {
        return super.entrySet();
    }

}
