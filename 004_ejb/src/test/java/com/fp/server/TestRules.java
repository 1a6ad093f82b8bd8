package com.fp.server;

import com.fp.common.exception.SavePointException;
import com.fp.dto.query.QueryRequest;
import com.fp.dto.rules.QueryRule;
import com.fp.dto.rules.ReportRule;
import com.fp.dto.rules.TransactionRule;
import com.fp.dto.save.SaveRequest;
import com.fp.general.exception.GeneralException;
import com.fp.persistence.commondb.PersistenceHelper;
import com.fp.persistence.pgeneral.gene.TgeneCatalogDetail;
import com.fp.persistence.pgeneral.gene.TgeneCatalogDetailKey;

/**
 * Rules of the tests, configured in the rule tables as the platform's own rules are.
 */
public final class TestRules {

    /** Answers the rule's name and a request value. */
    public static class Echo extends QueryRule {
        private static final long serialVersionUID = 1L;

        @Override
        public QueryRequest process(QueryRequest pRequest) throws Exception {
            // The key is "echo" followed by the rule. A null rule gives plain "echo".
            pRequest.getResponse().put("echo" + (rule == null ? "" : rule), pRequest.get("value"));
            return pRequest;
        }
    }

    /** Stops the rest of the rules of the transaction. */
    public static class Stop extends QueryRule {
        private static final long serialVersionUID = 1L;

        @Override
        public QueryRequest process(QueryRequest pRequest) throws Exception {
            throw new SavePointException("TST-000", "FIN");
        }
    }

    /** Writes a row, then fails: the row must be rolled back, the audit log kept. */
    public static class Fail extends QueryRule {
        private static final long serialVersionUID = 1L;

        @Override
        public QueryRequest process(QueryRequest pRequest) throws Exception {
            TgeneCatalogDetail d = new TgeneCatalogDetail();
            // The journal id is used as the catalog code, so each run writes a distinct FAILTEST
            // row.
            d.setPk(new TgeneCatalogDetailKey("FAILTEST", pRequest.getJournalId()));
            PersistenceHelper.save(d);
            // The flush sends the insert to the database before the exception. The rollback then
            // has a real row to undo, not just an unflushed entity.
            PersistenceHelper.flushTransaction();
            throw new GeneralException("TST-001", "ERROR DE PRUEBA {0}", pRequest.get("value"));
        }
    }

    /** Marks the description of the first modified record with the kind of process. */
    public static class Mark extends TransactionRule {
        private static final long serialVersionUID = 1L;

        @Override
        public SaveRequest normalProcess(SaveRequest pRequest) throws Exception {
            return mark(pRequest, "N");
        }

        @Override
        public SaveRequest reverseProcess(SaveRequest pRequest) throws Exception {
            return mark(pRequest, "R");
        }

        private SaveRequest mark(SaveRequest pRequest, String pKind) throws Exception {
            // Needs at least one modified record under FIRST; get(0) throws on an empty list.
            TgeneCatalogDetail d = (TgeneCatalogDetail) pRequest.getSaveBeanModifiedRecords("FIRST").get(0);
            // For example, description "A" in a normal process with rule 2 becomes "A-N2", and in
            // a reverse process "A-R2".
            d.setDescription(d.getDescription() + "-" + pKind + rule);
            return pRequest;
        }
    }

    /** A report rule. */
    public static class Report extends ReportRule {
        private static final long serialVersionUID = 1L;

        @Override
        public QueryRequest process(QueryRequest pRequest) throws Exception {
            // Transaction code 40, for example, answers "R40".
            pRequest.getResponse().put("report", "R" + pRequest.getTransactionCode());
            return pRequest;
        }
    }
}
