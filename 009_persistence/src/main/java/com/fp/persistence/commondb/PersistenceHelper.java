/*
 * Gives all code in one container transaction the same EntityManager of the local1 unit, kept in
 * the TransactionSynchronizationRegistry, and builds the query, save, delete and expire calls on
 * top of it. getEntityManager requires an active transaction and creates the manager lazily on the
 * first call. It joins the manager to the transaction and stores it under a fixed key. An
 * interposed synchronization closes the manager when the transaction ends. Every other method goes
 * through getEntityManager, so outside an active transaction they all throw IllegalStateException.
 */
package com.fp.persistence.commondb;

import com.fp.common.helper.BeanManager;
import com.fp.dto.AbstractDataTransport;
import com.fp.dto.hb.HibernateBean;
import com.fp.dto.hb.History;
import com.fp.persistence.commondb.helper.FormatDates;

import javax.naming.InitialContext;
import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.transaction.Status;
import javax.transaction.Synchronization;
import javax.transaction.TransactionSynchronizationRegistry;

import org.hibernate.Session;

/**
 * Acceso a la base de datos: el EntityManager de la unidad local1 de la transaccion en curso del contenedor.
 */
public class PersistenceHelper {

    public static final String UNIT = "local1";

    /**
     * Registry key for the per-transaction manager, the same on every call, so one transaction
     * gets one manager.
     */
    private static final String KEY = PersistenceHelper.class.getName();

    /**
     * Entrega el EntityManager de la transaccion actual; se crea uno por transaccion y se cierra al terminarla.
     */
    public static EntityManager getEntityManager() {
        TransactionSynchronizationRegistry registry = getRegistry();
        // Only STATUS_ACTIVE passes, so a transaction already marked for rollback or completing is
        // rejected as well as a missing one.
        if (registry.getTransactionStatus() != Status.STATUS_ACTIVE) {
            throw new IllegalStateException("NO EXISTE UNA TRANSACCION ACTIVA");
        }
        EntityManager em = (EntityManager) registry.getResource(KEY);
        // First call in this transaction: the new manager must join the JTA transaction so its
        // writes commit or roll back with it.
        if (em == null) {
            final EntityManager pem = PersistenceManager.getInstance().getEntityManagerFactoryAuxiliar(UNIT)
                    .createEntityManager();
            pem.joinTransaction();
            registry.putResource(KEY, pem);
            registry.registerInterposedSynchronization(new Synchronization() {
                public void beforeCompletion() {
                }

                // Runs after both commit and rollback, so the manager is closed whatever the
                // outcome and is never reused by a later transaction.
                public void afterCompletion(int pStatus) {
                    pem.close();
                }
            });
            em = pem;
        }
        return em;
    }

    static TransactionSynchronizationRegistry getRegistry() {
        try {
            // The lookup is repeated on each call, and a failure is wrapped as an
            // IllegalStateException.
            return (TransactionSynchronizationRegistry) new InitialContext()
                    .lookup("java:comp/TransactionSynchronizationRegistry");
        } catch (Exception e) {
            throw new IllegalStateException("NO SE ENCUENTRA EL REGISTRO DE TRANSACCIONES", e);
        }
    }

    public static Session getSession() {
        return getEntityManager().unwrap(Session.class);
    }

    public static Query createQuery(String pJpql) {
        return getEntityManager().createQuery(pJpql);
    }

    public static Query createNativeQuery(String pSql) {
        return getEntityManager().createNativeQuery(pSql);
    }

    public static void save(HibernateBean pBean) {
        getEntityManager().persist(pBean);
    }

    public static void saveOrUpdate(HibernateBean pBean) {
        getEntityManager().merge(pBean);
    }

    public static void delete(HibernateBean pBean) throws Exception {
        EntityManager em = getEntityManager();
        // remove needs a managed instance, so a detached bean is merged first and the managed copy
        // returned by merge is removed.
        em.remove(em.contains(pBean) ? pBean : em.merge(pBean));
    }

    /**
     * Caduca un registro historico: el registro vigente pasa a tener como fecha hasta la fecha actual.
     */
    public static void expire(HibernateBean pBean) throws Exception {
        EntityManager em = getEntityManager();
        // The stored row is found by the bean's pk alone; other values in pBean are ignored, and a
        // missing row leaves nothing to expire.
        Object pk = BeanManager.getBeanAttributeValue(pBean, "pk");
        HibernateBean stored = em.find(pBean.getClass(), pk);
        if (stored == null) {
            return;
        }
        java.sql.Timestamp now = FormatDates.getInstance().getDataBaseTimestamp();
        // A History row only gets its dateto set to the database time, and the change is written
        // at flush or commit.
        if (stored instanceof History) {
            ((History) stored).setDateto(now);
            return;
        }
        // Other entities hold dateto in the key, and a primary key cannot be changed in place, so
        // a copy of the row is saved under a cloned key with dateto set to now.
        AbstractDataTransport key = (AbstractDataTransport) ((AbstractDataTransport) pk).cloneMe();
        BeanManager.setBeanAttributeValue(key, "dateto", now);
        HibernateBean history = (HibernateBean) stored.cloneMe();
        em.remove(stored);
        // The flush sends the delete of the old row to the database before the copy is persisted.
        em.flush();
        BeanManager.setBeanAttributeValue(history, "pk", key);
        em.persist(history);
    }

    public static void detatch(Object pBean) {
        if (pBean != null) {
            getEntityManager().detach(pBean);
        }
    }

    public static void flushTransaction() {
        getEntityManager().flush();
    }
}
