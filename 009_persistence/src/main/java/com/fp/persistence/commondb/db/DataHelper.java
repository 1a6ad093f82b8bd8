/*
 * Read-only lookups over the platform's configuration entities, reached through one eagerly built
 * shared instance from getInstance. Single-row reads build a composite key and pass it to the
 * entity's static find, along with the entity manager from PersistenceHelper. List reads run JPQL
 * ordered by the key's executionorder. Three of the list reads share byTransaction, which puts an
 * entity name in front of the BY_TRANSACTION clause and binds module, code and version.
 */
package com.fp.persistence.commondb.db;

import com.fp.persistence.commondb.PersistenceHelper;
import com.fp.persistence.pgeneral.date.TgeneAccountingDateBranch;
import com.fp.persistence.pgeneral.date.TgeneAccountingDateBranchKey;
import com.fp.persistence.pgeneral.gene.TgeneCatalogDetail;
import com.fp.persistence.pgeneral.gene.TgeneCatalogDetailKey;
import com.fp.persistence.pgeneral.gene.TgeneQueryProcess;
import com.fp.persistence.pgeneral.gene.TgeneTransactionQuery;
import com.fp.persistence.pgeneral.trans.TgeneTransaction;
import com.fp.persistence.pgeneral.trans.TgeneTransactionKey;
import com.fp.persistence.pgeneral.trans.TgeneTransactionProcess;
import com.fp.persistence.pgeneral.trans.report.TgeneTransactionReports;

import java.util.List;

import javax.persistence.Query;

/**
 * Lecturas de las tablas de configuracion de la plataforma.
 */
public class DataHelper {

    private static final DataHelper INSTANCE = new DataHelper();

    /**
     * Starts with a space and names the alias t, so "from " + entity + this forms a full query
     * such as "from TgeneTransactionQuery t where ... order by t.pk.executionorder". Each entity
     * passed in therefore needs a pk with transactionmodule, transactioncode, transactionversion
     * and executionorder.
     */
    private static final String BY_TRANSACTION = " t where t.pk.transactionmodule = :module and t.pk.transactioncode = :code"
            + " and t.pk.transactionversion = :version order by t.pk.executionorder";

    public static DataHelper getInstance() {
        return INSTANCE;
    }

    public TgeneAccountingDateBranch getTgeneAccountingDateBranch(Integer pCompany, Integer pBranch) throws Exception {
        return TgeneAccountingDateBranch.find(PersistenceHelper.getEntityManager(),
                new TgeneAccountingDateBranchKey(pCompany, pBranch));
    }

    public TgeneCatalogDetail getTgeneCatalogDetail(String pCatalog, String pCatalogcode) throws Exception {
        return TgeneCatalogDetail.find(PersistenceHelper.getEntityManager(),
                new TgeneCatalogDetailKey(pCatalog, pCatalogcode));
    }

    public TgeneTransaction getTgeneTransaction(String pModule, Integer pCode, Integer pVersion) throws Exception {
        return TgeneTransaction.find(PersistenceHelper.getEntityManager(), new TgeneTransactionKey(pModule, pCode, pVersion));
    }

    @SuppressWarnings("unchecked")
    public List<TgeneQueryProcess> getTgeneQueryProcess(String pQueryalias) throws Exception {
        // Returns the rows for one query alias in executionorder order; an alias with no rows
        // gives an empty list rather than null.
        return PersistenceHelper.createQuery("from TgeneQueryProcess t where t.pk.queryalias = :alias order by t.pk.executionorder")
                .setParameter("alias", pQueryalias).getResultList();
    }

    public List<TgeneTransactionQuery> getTgeneTransactionQuery(String pModule, Integer pCode, Integer pVersion) throws Exception {
        return byTransaction("TgeneTransactionQuery", pModule, pCode, pVersion);
    }

    public List<TgeneTransactionProcess> getTgeneTransactionProcess(String pModule, Integer pCode, Integer pVersion) throws Exception {
        return byTransaction("TgeneTransactionProcess", pModule, pCode, pVersion);
    }

    public List<TgeneTransactionReports> getTgeneTransactionReports(String pModule, Integer pCode, Integer pVersion) throws Exception {
        return byTransaction("TgeneTransactionReports", pModule, pCode, pVersion);
    }

    @SuppressWarnings("unchecked")
    private <T> List<T> byTransaction(String pEntity, String pModule, Integer pCode, Integer pVersion) {
        Query query = PersistenceHelper.createQuery("from " + pEntity + BY_TRANSACTION);
        query.setParameter("module", pModule);
        query.setParameter("code", pCode);
        query.setParameter("version", pVersion);
        return query.getResultList();
    }
}
