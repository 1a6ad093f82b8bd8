/*
 * Calls the engine directly with query and save requests whose rules come from TestRules, and
 * checks the database afterwards. It covers alias and transaction queries, save ordering and key
 * conflicts, profile hours, error logging after rollback, reports, the criteria query classes and
 * sequence-generated keys. Setup rows use "on conflict do nothing" so tests can rerun against the
 * same database. Calls that are not made through engine are wrapped in inTransaction.
 */
package com.fp.server;

import static com.fp.server.TestContainer.engine;
import static com.fp.server.TestContainer.execute;
import static com.fp.server.TestContainer.inTransaction;
import static com.fp.server.TestContainer.select;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.fp.bpm.query.QueryHQL;
import com.fp.bpm.query.QueryProcessCriteria;
import com.fp.bpm.report.ReportProcessor;
import com.fp.common.exception.APPException;
import com.fp.dto.Response;
import com.fp.dto.query.QueryBean;
import com.fp.dto.query.QueryCriteria;
import com.fp.dto.query.QueryRequest;
import com.fp.persistence.commondb.PersistenceHelper;
import com.fp.persistence.parmas.param.TarmCentroControl;
import com.fp.persistence.pgeneral.gene.TgeneCatalogDetail;
import com.fp.report.db.SQLUtil;

import java.sql.Connection;
import java.util.List;

import javax.naming.InitialContext;
import javax.persistence.PersistenceException;
import javax.sql.DataSource;

import net.sf.json.JSONObject;

import org.junit.Test;

/**
 * Queries and saves through EngineExecutor; reports, the criteria queries and the key generator.
 */
public class EngineTest {

    /**
     * Nested classes of TestRules are named by this prefix in processcode rows.
     */
    private static final String RULES = "com.fp.server.TestRules$";

    /**
     * pExtra must be empty or start with a comma; it is appended before the closing brace.
     */
    static String request(String pUser, int pTransaction, String pExtra) {
        return "{\"company\":1,\"user\":\"" + pUser + "\",\"profile\":\"PTEST\",\"transactionModule\":\"1\","
                + "\"transactionCode\":" + pTransaction + ",\"transactionVersion\":1" + pExtra + "}";
    }

    @Test
    public void queryByAliasRunsItsRules() throws Throwable {
        execute("insert into tgenequeryprocess (queryalias, executionorder, processcode) values ('ALIASTEST', 1, '" + RULES + "Echo') on conflict do nothing");
        // Echo copies the request's "value" into "echo".
        JSONObject r = engine("query", request("USR2", 100, ",\"queryalias\":\"ALIASTEST\",\"value\":\"V1\""), null);
        assertEquals("V1", r.getString("echo"));
        try {
            // An alias whose processcode names a missing class fails with COMMON-0012.
            execute("insert into tgenequeryprocess (queryalias, executionorder, processcode) values ('ALIASBAD', 1, 'com.fp.NoExiste') on conflict do nothing");
            engine("query", request("USR2", 100, ",\"queryalias\":\"ALIASBAD\""), null);
            fail();
        } catch (APPException e) {
            assertEquals("COMMON-0012", e.getCode());
        }
    }

    @Test
    public void eachCallOnAThreadLogsItsOwnPerson() throws Throwable {
        // Old log rows of both users are deleted first, so the select sees only the two calls
        // below.
        execute("insert into tgenequeryprocess (queryalias, executionorder, processcode) values ('ALIASTEST', 1, '" + RULES + "Echo') on conflict do nothing",
                "delete from tgenetransactionlog where usercode in ('USRP1', 'USRP2')");
        engine("query", request("USRP1", 100, ",\"personcode\":4321,\"queryalias\":\"ALIASTEST\""), null);
        engine("query", request("USRP2", 100, ",\"queryalias\":\"ALIASTEST\""), null);
        // The first call sent personcode 4321 and the second sent none, so the second log row must
        // not inherit the first call's person.
        assertEquals("[4321, null]", select("select personcode from tgenetransactionlog where usercode in ('USRP1', 'USRP2') order by usercode").toString());
    }

    @Test
    public void queryByTransactionStopsAtSavePoint() throws Throwable {
        // Rules run by executionorder. Stop at order 2 halts the chain, so the Echo at order 3,
        // rule name C, never runs.
        execute("insert into tgenetransactionquery (transactionmodule, transactioncode, transactionversion, executionorder,"
                + " processcode, rulename) values ('1', 102, 1, 1, '" + RULES + "Echo', 'A'), ('1', 102, 1, 2, '"
                + RULES + "Stop', null), ('1', 102, 1, 3, '" + RULES + "Echo', 'C') on conflict do nothing");
        // querytype T runs the rules of tgenetransactionquery for transaction 102.
        JSONObject r = engine("query", request("USR3", 102, ",\"querytype\":\"T\",\"value\":\"V2\""), null);
        assertEquals("V2", r.getString("echoA"));
        assertFalse(r.has("echoC"));
    }

    /**
     * A TgeneCatalogDetail record in catalog SAVETEST; pExtra adds fields such as isnew.
     */
    static String record(String pCode, String pDescription, String pExtra) {
        return "{\"transportBeanClass\":\"com.fp.persistence.pgeneral.gene.TgeneCatalogDetail\",\"pk\":{\"transportBeanClass\":"
                + "\"com.fp.persistence.pgeneral.gene.TgeneCatalogDetailKey\",\"catalog\":\"SAVETEST\",\"catalogcode\":\""
                + pCode + "\"},\"description\":\"" + pDescription + "\"" + pExtra + "}";
    }

    /**
     * position decides the order in which save beans are applied, whatever order their keys appear
     * in the JSON.
     */
    static String saveBean(int pPosition, String pModified, String pDeleted) {
        return "{\"transportBeanClass\":\"com.fp.dto.save.SaveBean\",\"beanName\":\"com.fp.persistence.pgeneral.gene.TgeneCatalogDetail\","
                + "\"position\":" + pPosition + ",\"modifiedRecords\":[" + pModified + "],\"deletedRecords\":[" + pDeleted + "]}";
    }

    @Test
    public void saveInsertsUpdatesExpiresAndDeletesInPositionOrder() throws Throwable {
        // Mark is the rule of transaction 103. SAVETEST is emptied, and row OLD is seeded for
        // FIRST to delete.
        execute("insert into tgenetransactionprocess (transactionmodule, transactioncode, transactionversion, executionorder,"
                + " processcode, rulename) values ('1', 103, 1, 1, '" + RULES + "Mark', '1') on conflict do nothing",
                "delete from tgenecatalogdetail where catalog = 'SAVETEST'",
                "insert into tgenecatalogdetail (catalog, catalogcode, description) values ('SAVETEST', 'OLD', 'BORRAR')",
                "insert into tcustpeople (personcode, dateto, photocode) values (903, '2999-12-31', 5) on conflict do nothing");
        // SECOND (position 2) updates the row that FIRST (position 1) inserts; the deletes run after the saves
        String people = "{\"transportBeanClass\":\"com.fp.dto.save.SaveBean\",\"beanName\":\"com.fp.persistence.pcustomer.people.TcustPeople\","
                + "\"position\":3,\"modifiedRecords\":[{\"transportBeanClass\":\"com.fp.persistence.pcustomer.people.TcustPeople\","
                + "\"pk\":{\"transportBeanClass\":\"com.fp.persistence.pcustomer.people.TcustPeopleKey\",\"personcode\":903,"
                + "\"dateto\":\"2999-12-31 00:00:00\"},\"expire\":\"Y\"}]}";
        // SECOND is listed before FIRST, but position 1 inserts NEW first and position 2 then
        // updates it to SEGUNDO; PEOPLE at position 3 expires person 903.
        JSONObject r = engine("save", request("USR4", 103, ",\"SECOND\":" + saveBean(2, record("NEW", "SEGUNDO", ""), "")
                + ",\"FIRST\":" + saveBean(1, record("NEW", "PRIMERO", ",\"isnew\":\"Y\""), record("OLD", "BORRAR", ""))
                + ",\"PEOPLE\":" + people), null);
        assertNotNull(r);
        assertEquals("SEGUNDO", select("select description from tgenecatalogdetail where catalog = 'SAVETEST'"
                + " and catalogcode = 'NEW'").toArray()[0]);
        try { // an insert (isnew) of a key that exists fails and leaves the stored row as it was
            engine("save", request("USR4", 103, ",\"FIRST\":" + saveBean(1, record("NEW", "OTRO", ",\"isnew\":\"Y\""), "")), null);
            fail();
        } catch (PersistenceException e) {
            assertEquals(1, select("select 1 from tgenecatalogdetail where catalogcode = 'NEW' and description = 'SEGUNDO'").size());
        }
        // OLD came only in FIRST's deletedRecords, and it is gone.
        assertTrue(select("select 1 from tgenecatalogdetail where catalog = 'SAVETEST' and catalogcode = 'OLD'").isEmpty());
        // After the expire, no row of person 903 keeps dateto 2999-12-31, but a row with photocode
        // 5 remains.
        assertTrue(select("select 1 from tcustpeople where personcode = 903 and dateto = '2999-12-31'").isEmpty());
        assertEquals(1, select("select 1 from tcustpeople where personcode = 903 and photocode = 5").size());
        // Cleanup, so the reverse save below starts from an empty SAVETEST catalog.
        execute("delete from tgenecatalogdetail where catalog = 'SAVETEST'", "delete from tcustpeople where personcode = 903");
        // the configured rule runs before the save, normal or reverse
        engine("save", request("USR4", 103, ",\"reverse\":\"Y\",\"FIRST\":" + saveBean(1, record("R", "X", ""), "")), null);
        // The stored "X-R1" shows that the rule changed the record before it was saved, also for a
        // reverse request.
        assertEquals(1, select("select 1 from tgenecatalogdetail where catalogcode = 'R' and description = 'X-R1'").size());
    }

    @Test
    public void aRecordThatIsNotABeanFailsTheSave() throws Throwable {
        String map = "{\"catalog\":\"SAVETEST\"}";
        // Two cases: a plain map placed before a valid record in modifiedRecords, and a plain map
        // as the only deleted record.
        for (String bean : new String[] { saveBean(1, map + "," + record("NOBEAN", "X", ",\"isnew\":\"Y\""), ""), saveBean(1, "", map) }) {
            try {
                engine("save", request("USR6", 107, ",\"FIRST\":" + bean), null);
                fail();
            } catch (APPException e) {
                // Both are rejected with COMMONDB-00016.
                assertEquals("COMMONDB-00016", e.getCode());
            }
        }
    }

    @Test
    public void transactionOutsideItsHoursIsRefused() throws Throwable {
        // Profile PTEST gets a 24:00 to 24:00 window on all seven days, leaving no hour when
        // transaction 104 may run.
        for (int day = 1; day <= 7; day++) {
            execute("insert into tsafeprofilehorary (profilecode, transactionmodule, transactioncode, transactionversion, day,"
                    + " inittime, finishtime) values ('PTEST', '1', 104, 1, " + day + ", '24:00', '24:00') on conflict do nothing");
        }
        JSONObject r = engine("query", request("USR5", 104, ",\"querytype\":\"T\""), null);
        // The refusal comes back as messageCode in the response rather than as an exception.
        assertEquals("CORE-005", r.getString("messageCode"));
    }

    @Test
    public void errorIsAnsweredAndLoggedAfterRollback() throws Throwable {
        execute("insert into tgenequeryprocess (queryalias, executionorder, processcode) values ('ALIASFAIL', 1, '" + RULES + "Fail') on conflict do nothing");
        try {
            // Fail raises an error whose message includes the request's value, V3.
            engine("query", request("ERRUSR", 105, ",\"queryalias\":\"ALIASFAIL\",\"value\":\"V3\""), null);
            fail();
        } catch (APPException e) {
            assertEquals("ERROR DE PRUEBA V3", e.getMessage());
        }
        // Newest first, so row 0 is this call's log joined with its stored request message.
        List<?> log = select("select l.resultcode, l.usermessage, l.method, m.datain from tgenetransactionlog l join"
                + " tgenetransactionmessage m on m.journalid = l.journalid where l.usercode = 'ERRUSR' order by l.realdate desc");
        Object[] row = (Object[]) log.get(0);
        assertEquals("TST-001", row[0]);
        assertEquals("ERROR DE PRUEBA V3", row[1]);
        // Method Q marks a query call; datain holds the request, which includes the alias.
        assertEquals("Q", row[2]);
        assertTrue(row[3].toString().contains("ALIASFAIL"));
        // No FAILTEST row is left in the catalog after the failed call.
        assertTrue(select("select 1 from tgenecatalogdetail where catalog = 'FAILTEST'").isEmpty());
    }

    @Test
    public void reportsAndCriteriaQueries() throws Throwable {
        execute("insert into tgenetransactionreports (transactionmodule, transactioncode, transactionversion, executionorder, processcode) values ('1', 106, 1, 1, '" + RULES + "Report') on conflict do nothing",
                "insert into tgenecatalogdetail (catalog, catalogcode, description) values ('HQLTEST', 'A', 'UNO') on conflict do nothing");
        // The QueryRequest is built by hand rather than from JSON, with bean CAT filtering catalog
        // HQLTEST.
        QueryRequest qr = new QueryRequest();
        qr.setJournalId("REPORT1");
        qr.setTransactionModule("1");
        qr.setTransactionCode(106);
        qr.setTransactionVersion(1);
        Response res = new Response("0", "OK");
        qr.setResponse(res);
        QueryBean qb = new QueryBean("com.fp.persistence.pgeneral.gene.TgeneCatalogDetail");
        QueryCriteria c = new QueryCriteria();
        c.setProperty("pk.catalog");
        c.setOperation("=");
        c.setValue("HQLTEST");
        qb.getCriteria().add(c);
        qr.put("CAT", qb);
        // Report rule of transaction 106 sets "report" to R106 in the response shared through qr.
        inTransaction(() -> new ReportProcessor().process(qr));
        assertEquals("R106", res.get("report"));
        // QueryHQL stores the entity list for bean CAT in the same response.
        inTransaction(() -> new QueryHQL().process(qr));
        assertEquals("UNO", ((TgeneCatalogDetail) ((List<?>) res.get("CAT")).get(0)).getDescription());
        // Each call adds one parameter to the list returned by the previous call, starting from
        // null: [HQLTEST, A], bound in order to the two placeholders.
        List<Object> params = SQLUtil.prepareParameter(SQLUtil.prepareParameter(null, "HQLTEST"), "A");
        assertEquals("UNO", inTransaction(() -> {
            // A raw connection from the data source, closed by the try before the transaction
            // ends.
            try (Connection con = ((DataSource) new InitialContext().lookup("java:openejb/Resource/jdbc/maiaDS")).getConnection()) {
                return SQLUtil.execute(con, "select description from tgenecatalogdetail where catalog = ? and catalogcode = ?",
                        params.toArray());
            }
        }));
        Response res2 = new Response("0", "OK");
        // A separate response, so CAT must come from QueryProcessCriteria and not from the earlier
        // QueryHQL result.
        inTransaction(() -> new QueryProcessCriteria().process(qr, res2));
        assertEquals("UNO", ((TgeneCatalogDetail) ((List<?>) res2.get("CAT")).get(0)).getDescription());
    }

    @Test
    public void keysComeFromTheSequence() throws Throwable {
        String key = inTransaction(() -> {
            TarmCentroControl c = new TarmCentroControl();
            c.setSecuenciafacturacion(1);
            PersistenceHelper.save(c);
            return c.getPk();
        });
        // The generated key is six characters: a zero followed by five digits.
        assertTrue(key.matches("0\\d{5}"));
        assertEquals(1, select("select 1 from tarmcentrocontrol where ccentrocontrol = '" + key + "'").size());
    }
}
