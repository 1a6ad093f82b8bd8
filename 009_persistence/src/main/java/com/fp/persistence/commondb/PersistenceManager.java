/*
 * Singleton that caches one EntityManagerFactory per persistence unit name. It also offers static
 * reflection helpers over entity classes: converting a value to a field's getter type, and listing
 * primary key field paths.
 */
package com.fp.persistence.commondb;

import com.fp.common.helper.BeanManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.EmbeddedId;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Id;
import javax.persistence.Persistence;

/**
 * Administra las fabricas de EntityManager por unidad de persistencia y los metadatos de las entidades.
 */
public class PersistenceManager {

    private static final PersistenceManager INSTANCE = new PersistenceManager();

    private final Map<String, EntityManagerFactory> factories = new HashMap<>();

    public static PersistenceManager getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized so that concurrent first calls for a unit create and cache a single factory;
     * later calls return the cached one.
     */
    public synchronized EntityManagerFactory getEntityManagerFactoryAuxiliar(String pUnit) {
        EntityManagerFactory emf = factories.get(pUnit);
        if (emf == null) {
            Map<String, Object> properties = new HashMap<>();
            // Only the unit named by PersistenceHelper.UNIT gets the extra Hibernate configuration
            // file.
            if (PersistenceHelper.UNIT.equals(pUnit)) {
                properties.put("hibernate.ejb.cfgfile", "hibernateFlipMapping.cfg.xml");
            }
            emf = Persistence.createEntityManagerFactory(pUnit, properties);
            factories.put(pUnit, emf);
        }
        return emf;
    }

    /**
     * Convierte el valor al tipo del campo de la entidad.
     */
    public static Object changeType(String pBeanName, String pField, Object pValue) throws Exception {
        // Needs an accessible no-argument constructor; a throwaway instance is built on each call.
        Object bean = Class.forName(pBeanName).getDeclaredConstructor().newInstance();
        Class<?> type = BeanManager.getBeanGetterMethod(bean, pField).getReturnType();
        return BeanManager.convertObject(pValue, type);
    }

    /**
     * Entrega los campos de la clave primaria: "pk" o "pk.campo" para claves compuestas.
     */
    public static List<String> getDataBasePKFields(Class<?> pClass) {
        List<String> fields = new ArrayList<>();
        // Walks up through superclasses, so inherited key fields are listed after the class's own.
        for (Class<?> c = pClass; c != null; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.isAnnotationPresent(Id.class)) {
                    fields.add(f.getName());
                } else if (f.isAnnotationPresent(EmbeddedId.class)) {
                    // Only the embedded key class's own declared fields marked @Column count.
                    // Example: an @EmbeddedId field pk holding usercode and profilecode columns
                    // yields "pk.usercode" and "pk.profilecode".
                    for (Field k : f.getType().getDeclaredFields()) {
                        if (k.isAnnotationPresent(javax.persistence.Column.class)) {
                            fields.add(f.getName() + "." + k.getName());
                        }
                    }
                }
            }
        }
        return fields;
    }
}
