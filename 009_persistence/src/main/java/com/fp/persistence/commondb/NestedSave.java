/*
 * Saves entities in a transaction of their own. The caller's JTA transaction is suspended, and a
 * new one merges, flushes and commits each bean. The caller's transaction is resumed afterwards,
 * even on failure.
 */
package com.fp.persistence.commondb;

import com.fp.dto.hb.HibernateBean;

import javax.naming.InitialContext;
import javax.persistence.EntityManager;
import javax.transaction.Status;
import javax.transaction.Transaction;
import javax.transaction.TransactionManager;

/**
 * Graba entidades en una transaccion propia, que se confirma aunque la transaccion del llamador se reverse.
 */
public class NestedSave {

    private final Integer company;
    private final HibernateBean[] beans;

    public NestedSave(Integer pCompany, HibernateBean[] pBeans) {
        company = pCompany;
        beans = pBeans;
    }

    public void start() throws Exception {
        TransactionManager tm = (TransactionManager) new InitialContext().lookup("java:comp/TransactionManager");
        Transaction suspended = tm.suspend();
        try {
            tm.begin();
            try {
                EntityManager em = PersistenceHelper.getEntityManager();
                for (HibernateBean bean : beans) {
                    em.merge(bean);
                }
                em.flush();
                tm.commit();
            } catch (Exception e) {
                // Skips rollback when no transaction is associated any more, such as after commit
                // itself failed, so the original error is rethrown.
                if (tm.getStatus() != Status.STATUS_NO_TRANSACTION) {
                    tm.rollback();
                }
                throw e;
            }
        } finally {
            // Null when the caller had no transaction, so there is nothing to resume.
            if (suspended != null) {
                tm.resume(suspended);
            }
        }
    }
}
