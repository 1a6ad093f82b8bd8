package com.fp.server;

import com.fp.bpm.EngineExecutor;
import com.fp.dto.helper.FileHelper;
import com.fp.persistence.commondb.PersistenceHelper;
import com.fp.persistence.pgeneral.date.TgeneAccountingDateBranch;
import com.fp.persistence.pgeneral.date.TgeneAccountingDateBranchKey;

import java.sql.Date;
import java.util.ArrayList;
import java.util.List;

import javax.ejb.embeddable.EJBContainer;
import javax.naming.InitialContext;
import javax.transaction.Status;
import javax.transaction.UserTransaction;

import net.sf.json.JSONObject;

/**
 * The one container of a test run, started through MaiaServer, and the calls the web tier makes.
 */
public final class TestContainer {

    public interface Work<T> {
        T run() throws Throwable;
    }

    private static EJBContainer container;

    /**
     * Synchronized, so tests that start threads still share one container.
     */
    public static synchronized EJBContainer get() throws Throwable {
        if (container == null) {
            // the tests' own database, unless one is given
            System.setProperty("maia.db.url", System.getProperty("maia.db.url", "jdbc:postgresql://127.0.0.1:5432/maiatest"));
            container = MaiaServer.start();
            // Accounting date of company 1, branch 0. Merge updates the row on reruns instead of
            // failing on the key.
            inTransaction(() -> {
                TgeneAccountingDateBranch d = new TgeneAccountingDateBranch();
                d.setPk(new TgeneAccountingDateBranchKey(1, 0));
                d.setAccountingdate(Date.valueOf("2026-12-10"));
                d.setWorkingdate(Date.valueOf("2026-12-10"));
                return PersistenceHelper.getEntityManager().merge(d);
            });
            // the processes and decision table of the BPM tests: JbpmBean reads TBPMRULES once, on its first use
            execute("insert into tbpmrules (rulecode, companycode, description, path, filetype, messagecode) values"
                    + " ('BPMTASKTEST', 1, 'TAREA DE PRUEBA', 'bpm-task-test.bpmn2', 'F', null), ('BPMFLOWPR', 1,"
                    + " 'FLUJO DE PRUEBA', 'bpmflowtest.bpmn2', 'F', 9301), ('BPMFLOWDT', 1, 'TABLA', 'bpmflowtest.xls', 'D', 9302)"
                    + " on conflict do nothing");
        }
        return container;
    }

    /** Runs the work in a container transaction: commit, or rollback and rethrow. */
    public static <T> T inTransaction(Work<T> pWork) throws Throwable {
        get();
        // The lookup is repeated on every call, on the thread that runs the work.
        UserTransaction ut = (UserTransaction) new InitialContext().lookup("java:comp/UserTransaction");
        ut.begin();
        try {
            T result = pWork.run();
            ut.commit();
            return result;
        } catch (Throwable e) {
            // If commit itself failed, no transaction may be left. Rolling back then would throw
            // and hide the original error.
            if (ut.getStatus() != Status.STATUS_NO_TRANSACTION) {
                ut.rollback();
            }
            throw e;
        }
    }

    /** Saves (merges) the rows of a test in their own transaction. */
    public static void rows(Object... pBeans) throws Throwable {
        inTransaction(() -> {
            for (Object bean : pBeans) {
                PersistenceHelper.getEntityManager().merge(bean);
            }
            return null;
        });
    }

    /** Runs SQL statements (the test's configuration rows) in their own transaction. */
    public static void execute(String... pSql) throws Throwable {
        // All statements share one transaction, so a failing statement undoes the earlier ones.
        inTransaction(() -> {
            for (String sql : pSql) {
                PersistenceHelper.createNativeQuery(sql).executeUpdate();
            }
            return null;
        });
    }

    /** The rows of a native query. */
    public static List<?> select(String pSql) throws Throwable {
        // Even a read needs a transaction, because getEntityManager refuses to work without an
        // active one.
        return inTransaction(() -> PersistenceHelper.createNativeQuery(pSql).getResultList());
    }

    /** The web tier's call: EngineExecutor.process inside a container transaction; returns its JSON result. */
    public static JSONObject engine(String pMethod, String pRequest, List<FileHelper> pFiles) throws Throwable {
        // JSON-RPC envelope. pRequest is inserted as is and must be a JSON object.
        String rpc = "{\"id\":\"1\",\"method\":\"" + pMethod + "\",\"params\":[" + pRequest + "]}";
        // A null file list becomes an empty list.
        JSONObject response = (JSONObject) inTransaction(() -> new EngineExecutor().process(rpc,
                pFiles == null ? new ArrayList<>() : pFiles));
        return JSONObject.fromObject(response.getString("result"));
    }
}
