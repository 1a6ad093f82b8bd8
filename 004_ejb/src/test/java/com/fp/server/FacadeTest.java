/*
 * Integration tests that call the remote facade the way the JSF client does, through an OpenEJB
 * ejbd remote context, and check the results against the database with TestContainer's execute and
 * select. lookup runs once for the class: it obtains the facade proxy held in a static field and
 * resets the JSFTEST and JSFREF catalog rows that the query and native update tests read. Each
 * test builds its Request with request under its own user code, so the save and error tests can
 * find their own rows in tgenetransactionlog.
 */
package com.fp.server;

import static com.fp.server.TestContainer.execute;
import static com.fp.server.TestContainer.select;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.fp.common.exception.APPException;
import com.fp.dto.AbstractDataTransport;
import com.fp.dto.Request;
import com.fp.dto.Response;
import com.fp.dto.query.DtoQuery;
import com.fp.dto.query.Filter;
import com.fp.dto.query.SubQuery;
import com.fp.dto.save.DtoSave;
import com.fp.facadeclient.ejb.FacadeBeanJsfRemote;
import com.fp.persistence.pgeneral.gene.TgeneCatalogDetail;
import com.fp.persistence.pgeneral.gene.TgeneCatalogDetailKey;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.naming.Context;
import javax.naming.InitialContext;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The remote facade called as the JSF application calls it, over ejbd.
 */
public class FacadeTest {

    /**
     * Fully qualified entity class name given as a string to DtoQuery, SubQuery and DtoSave.
     */
    private static final String BEAN = "com.fp.persistence.pgeneral.gene.TgeneCatalogDetail";

    private static FacadeBeanJsfRemote facade;

    @BeforeClass
    public static void lookup() throws Throwable {
        TestContainer.get();
        Properties p = new Properties();
        p.put(Context.INITIAL_CONTEXT_FACTORY, "org.apache.openejb.client.RemoteInitialContextFactory");
        // The ejbd port comes from the maia.ejbd.port system property, or 4201 when it is not set.
        p.put(Context.PROVIDER_URL, "ejbd://127.0.0.1:" + System.getProperty("maia.ejbd.port", "4201"));
        facade = (FacadeBeanJsfRemote) new InitialContext(p).lookup("FacadeBeanJsfRemote");
        // Deleting before inserting lets the class run again over rows an earlier run left behind.
        // JSFTEST gets codes A to D, and the only JSFREF row has code C, so only C finds a value
        // in the query test's subquery.
        execute("delete from tgenecatalogdetail where catalog in ('JSFTEST', 'JSFREF')",
                "insert into tgenecatalogdetail (catalog, catalogcode, description) values ('JSFTEST', 'A', 'a'),"
                        + " ('JSFTEST', 'B', 'b'), ('JSFTEST', 'C', 'c'), ('JSFTEST', 'D', 'd'), ('JSFREF', 'C', 'REF C')");
    }

    /**
     * Company 1, module 1 and version 1 are fixed; only the user and the transaction code vary.
     */
    static Request request(String pUser, int pTransaction) {
        Request r = new Request();
        r.setCompany(1);
        r.setUser(pUser);
        r.setTransactionModule("1");
        r.setTransactionCode(pTransaction);
        r.setTransactionVersion(1);
        return r;
    }

    /**
     * Entity with only its key set: enough to name a row to delete, or to insert one with a null
     * description.
     */
    static TgeneCatalogDetail detail(String pCatalog, String pCode) {
        TgeneCatalogDetail d = new TgeneCatalogDetail();
        d.setPk(new TgeneCatalogDetailKey(pCatalog, pCode));
        return d;
    }

    @Test
    public void queryWithFiltersSubqueryOrderAndPaging() throws Throwable {
        Request req = request("JSF1", 110);
        // The criteria map restricts the query to catalog JSFTEST. As the assertions show, 1 and 2
        // give a page that starts at the second row and holds at most two rows.
        DtoQuery dq = new DtoQuery(BEAN, 1, 2, true, Collections.singletonMap("pk.catalog", "JSFTEST"));
        Filter f = new Filter("pk.catalogcode", "D");
        f.setCondition("<>");
        dq.addFiltro(f);
        // Adds a field ref to each row: the description of the JSFREF row whose code equals the
        // outer row's code, where i is the inner entity and t the outer one.
        dq.addSubQuery(new SubQuery(BEAN, "description", "ref", "i.pk.catalog = 'JSFREF' and i.pk.catalogcode = t.pk.catalogcode"));
        dq.setOrderby("t.pk.catalogcode desc");
        HashMap<String, DtoQuery> tables = new HashMap<>();
        tables.put("CAT", dq);
        req.setQueryTables(tables);
        List<?> l = (List<?>) ((Response) facade.process(req)).get("CAT");
        // Code <> D leaves A, B and C; descending order gives C, B, A; starting at the second row
        // yields B then A. B has no JSFREF row, so its ref is null.
        assertEquals(2, l.size());
        TgeneCatalogDetail b = (TgeneCatalogDetail) l.get(0);
        assertEquals("B", b.getPk().getCatalogcode());
        assertEquals(null, b.get("ref"));
        assertEquals("A", ((TgeneCatalogDetail) l.get(1)).getPk().getCatalogcode());
        // Clearing the list also drops the catalog criterion, which is why it is added again. The
        // request still holds dq, so each change reaches the next call. Without the D filter the
        // order is D, C, B, A, and the second row, C, carries REF C.
        dq.getLfilter().clear();
        dq.addCriterios(Collections.singletonMap("pk.catalog", "JSFTEST"));
        assertEquals("REF C", ((TgeneCatalogDetail) ((List<?>) ((Response) facade.process(req)).get("CAT")).get(0)).get("ref"));
        dq.getLfilter().clear();
        Filter sql = new Filter(null, null); // a sql filter before a field filter
        // Descriptions a and b keep A and B; descending order gives B, A, and the page from the
        // second row leaves only A.
        sql.setSql("t.description in ('a', 'b')");
        dq.addFiltro(sql);
        dq.addCriterios(Collections.singletonMap("pk.catalog", "JSFTEST"));
        l = (List<?>) ((Response) facade.process(req)).get("CAT"); // page 1: from the second row
        assertEquals("[A]", Arrays.toString(l.stream().map(d -> ((TgeneCatalogDetail) d).getPk().getCatalogcode()).toArray()));
        dq.getLfilter().clear(); // two filters on one field: C and B, from the second row
        dq.addCriterios(Collections.singletonMap("pk.catalog", "JSFTEST"));
        // Each bound is its own Filter on the same field. With only the upper bound the page would
        // be [B, A], so the single-element result shows that both bounds apply.
        for (String[] bound : new String[][] { { ">=", "B" }, { "<=", "C" } }) {
            Filter f2 = new Filter("pk.catalogcode", bound[1]);
            f2.setCondition(bound[0]);
            dq.addFiltro(f2);
        }
        l = (List<?>) ((Response) facade.process(req)).get("CAT");
        assertEquals("[B]", Arrays.toString(l.stream().map(d -> ((TgeneCatalogDetail) d).getPk().getCatalogcode()).toArray()));
    }

    @Test
    public void queryByTransaction() throws Throwable {
        // Registers the Echo rule as query process of transaction 1-111, version 1; on conflict do
        // nothing keeps a rerun from failing on the existing row.
        execute("insert into tgenetransactionquery (transactionmodule, transactioncode, transactionversion, executionorder,"
                + " processcode) values ('1', 111, 1, 1, 'com.fp.server.TestRules$Echo') on conflict do nothing");
        Request req = request("JSF2", 111);
        // With querytype T, the value sent under value is expected back under echo, from the
        // registered rule rather than from table queries.
        req.put("querytype", "T");
        req.put("value", "V9");
        assertEquals("V9", ((Response) facade.process(req)).get("echo"));
    }

    @Test
    public void saveInsertsUpdatesAndDeletes() throws Throwable {
        // Resets JSFSAVE to codes A and B, so every run starts from the same rows.
        execute("delete from tgenecatalogdetail where catalog = 'JSFSAVE'", "insert into tgenecatalogdetail (catalog,"
                + " catalogcode, description) values ('JSFSAVE', 'A', 'a'), ('JSFSAVE', 'B', 'b')");
        Request req = request("JSF3", 112);
        DtoSave ds = new DtoSave();
        ds.setBeanname(BEAN);
        // With returnpk set, the response lists the keys of inserted rows as maps with flattened
        // names such as pk_catalogcode.
        ds.setReturnpk(true);
        TgeneCatalogDetail nuevo = detail("JSFSAVE", "E");
        nuevo.setDescription("e");
        ds.addNew(Arrays.<AbstractDataTransport>asList(nuevo, detail("JSFSAVE", "F")));
        HashMap<String, Object> changed = new HashMap<>();
        // An update is a map of the changed fields, with the key under pk, not a whole entity.
        changed.put("pk", new TgeneCatalogDetailKey("JSFSAVE", "B"));
        changed.put("description", "CAMBIADO");
        ds.addUpdated(Arrays.asList(changed));
        ds.addDeleted(Arrays.<AbstractDataTransport>asList(detail("JSFSAVE", "A")));
        HashMap<String, DtoSave> tables = new HashMap<>();
        tables.put("CAT", ds);
        req.setSaveTables(tables);
        List<?> pks = (List<?>) ((Response) facade.process(req)).get("CAT");
        assertEquals("E", ((Map<?, ?>) pks.get(0)).get("pk_catalogcode"));
        List<?> rows = select("select catalogcode || '=' || coalesce(description, '') from tgenecatalogdetail"
                + " where catalog = 'JSFSAVE' order by 1");
        // A is deleted, B renamed, and E and F inserted. F has no description, which coalesce
        // turns into an empty string.
        assertEquals("[B=CAMBIADO, E=e, F=]", rows.toString());
        assertEquals("S", select("select method from tgenetransactionlog where usercode = 'JSF3' order by realdate desc").get(0));
    }

    @Test
    public void nativeUpdateCountsRows() {
        // Exactly one row matches JSFTEST code D. It counts even though its description is already
        // d, and the data the query test reads stays the same.
        assertEquals(1, facade.executeNativeQuery("update tgenecatalogdetail set description = 'd' where catalog = 'JSFTEST' and catalogcode = 'D'"));
    }

    @Test
    public void errorIsThrownAndLogged() throws Throwable {
        Request req = request("JSFERR", 113);
        HashMap<String, DtoQuery> tables = new HashMap<>();
        // A bean name with no class behind it makes the query fail on the server.
        tables.put("X", new DtoQuery("com.fp.NoExiste", null));
        req.setQueryTables(tables);
        try {
            facade.process(req);
            // fail throws an AssertionError, which the APPException catch does not take, so a call
            // that returns normally fails the test.
            fail();
        } catch (APPException e) { // Hibernate's error, as code and message only: a client has no Hibernate classes
            assertEquals(APPException.class, e.getClass());
            assertEquals("GEN-999", e.getCode());
            assertTrue(e.getMessage(), e.getMessage().contains("NoExiste"));
        }
        // The failure is still written to the transaction log, as method Q with the error code.
        assertEquals("Q", select("select method from tgenetransactionlog where usercode = 'JSFERR' and resultcode = 'GEN-999'"
                + " order by realdate desc").get(0));
    }
}
