/*
 * Integration tests of UserLogon, run two ways: through TestContainer's engine logon call with the
 * web tier's colon-separated log string, and directly through QueryAction with a JSF-style
 * Request. data builds company 98 with its branch, office, area, channel LGN, profile, labels and
 * script, then five users LOGUSR1 to LOGUSR5 who share the password value HASH. Each run resets
 * the users' status to ACT and deletes their sessions, so a user blocked or logged on in an
 * earlier run starts fresh. The tests cover the user data returned, session and session log rows,
 * blocking after wrong passwords, a terminal restriction, and acceptance of terms, including two
 * acceptances in concurrent transactions.
 */
package com.fp.server;

import static com.fp.server.TestContainer.engine;
import static com.fp.server.TestContainer.execute;
import static com.fp.server.TestContainer.inTransaction;
import static com.fp.server.TestContainer.select;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.fp.bpm.actions.QueryAction;
import com.fp.common.exception.APPException;
import com.fp.dto.Request;
import com.fp.dto.Response;
import com.fp.persistence.pgeneral.safe.TsafeUserDetail;
import com.fp.persistence.pgeneral.safe.TsafeUserProfile;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import net.sf.json.JSONObject;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * UserLogon through the JSON logon method (LogonAction, transaction 1-9998) and through a JSF query.
 */
public class LogonTest {

    /**
     * Stored as every test user's password and sent as the correct one.
     */
    private static final String HASH = "a94a8fe5ccb19ba61c4c0873d391e987982fbbd3";

    @BeforeClass
    public static void data() throws Throwable {
        // Every insert here uses on conflict do nothing, so a rerun keeps the existing rows
        // instead of failing.
        execute("insert into tgenetransactionquery (transactionmodule, transactioncode, transactionversion, executionorder, processcode)"
                + " values ('1', 9998, 1, 1, 'com.fp.general.security.rules.UserLogon') on conflict do nothing",
                "insert into tgeneaccountingdatebranch (companycode, branchcode, accountingdate, workingdate) values (98, 0, '2026-12-10', '2026-12-10') on conflict do nothing",
                "insert into tgenecompany (companycode, personcode) values (98, 9800) on conflict do nothing",
                "insert into tgenebranch (companycode, branchcode, description) values (98, 1, 'MATRIZ') on conflict do nothing",
                "insert into tgeneoffice (companycode, branchcode, officecode, description, address) values (98, 1, 1, 'CENTRO', 'AV. AMAZONAS') on conflict do nothing",
                "insert into tgenearea (companycode, areacode, descripction) values (98, 1, 'SISTEMAS') on conflict do nothing",
                "insert into tgenechannels (channelcode, description) values ('LGN', 'CANAL LOGON') on conflict do nothing",
                "insert into tsafepassword (companycode, channelcode, validitydays, messagedays, intentnumber) values (98, 'LGN', 30, 10, 3) on conflict do nothing",
                "insert into tgenelabel (channelcode, languagecode, label, description) values ('LGN', 'ES', 'lblUser', 'USUARIO') on conflict do nothing",
                "insert into tsafejavascript (javascriptcode, companycode, channelcode, script) values ('LGNJS', 98, 'LGN', 'var x=1;') on conflict do nothing",
                "insert into tsafeprofile (profilecode, description) values ('LGNPRF', 'PERFIL LOGON') on conflict do nothing",
                "insert into tgenecatalogdetail (catalog, catalogcode, description) values ('BLQ', 'USERSTATUS', 'BLOQUEADO') on conflict do nothing",
                "insert into tcustpersondetail (personcode, dateto, name) values (9800, '2999-12-31', 'EMPRESA LOGON') on conflict do nothing");
        // For i = 1 the concatenation gives user LOGUSR1 and person 9801. Each user has one
        // current detail row at company 98, branch 1, office 1, area 1, channel LGN, language ES,
        // with profile LGNPRF.
        for (int i = 1; i <= 5; i++) {
            execute("insert into tsafeuser (usercode, personcode) values ('LOGUSR" + i + "', 980" + i + ") on conflict do nothing",
                    "insert into tcustpersondetail (personcode, dateto, name, sbsemployee) values (980" + i + ", '2999-12-31', 'PERSONA " + i + "', 'N') on conflict do nothing",
                    "insert into tsafeuserprofile (usercode, profilecode) values ('LOGUSR" + i + "', 'LGNPRF') on conflict do nothing",
                    "insert into tsafeuserdetail (usercode, personcode, dateto, companycode, branchcode, officecode, areacode, channelcode, languagecode,"
                            + " password, userstatuscatalog, userstatuscatalogcode, datefrom) values ('LOGUSR" + i + "', 980" + i + ", '2999-12-31', 98, 1, 1, 1,"
                            + " 'LGN', 'ES', '" + HASH + "', 'ACT', 'USERSTATUS', '2026-11-15') on conflict do nothing",
                    "update tsafeuserdetail set userstatuscatalog = 'ACT' where usercode = 'LOGUSR" + i + "'",
                    "delete from tsafeusersession where usercode = 'LOGUSR" + i + "'");
        }
        // LOGUSR4 works only at terminal T4, 10.0.0.4
        execute("insert into tsafeterminal (terminalcode, companycode, ipaddress, branchcode, officecode, areacode) values ('T4', 98, '10.0.0.4', 1, 1, 1) on conflict do nothing",
                "update tsafeuserdetail set branchfromterminal = 'Y', terminalcode = 'T4' where usercode = 'LOGUSR4'");
    }

    /** The web tier's logon call: company, then login:password field:jsessionid:ip:host. */
    static JSONObject logon(String pUser, String pHash) throws Throwable {
        // Uses a default client address, from which LOGUSR4 is refused.
        return logon(pUser, pHash, "10.0.0.1");
    }

    static JSONObject logon(String pUser, String pHash, String pIp) throws Throwable {
        // The password field puts the hash between a sixteen-character prefix and a trailing Z.
        // JS1 and WEBHOST are the session id and web host that the session row is expected to
        // record.
        return engine("logon", "{\"company\":98,\"log\":[\"" + pUser + ":0123456789ABCDEF" + pHash + "Z:JS1:" + pIp + ":WEBHOST\"]}", null);
    }

    /** The JSF application's logon of a user who accepts the terms. */
    static Request jsfLogon(String pUser, String pIp, String pIdentification) {
        // Unlike the JSON form, the user and company travel in the Request itself and the hash
        // goes under itemValue. The terms fields are what the tests expect to produce a
        // tarmterminos row for pIdentification.
        Request rq = new Request();
        rq.setCompany(98);
        rq.setUser(pUser);
        rq.setTransactionModule("1");
        rq.setTransactionCode(9998);
        rq.setTransactionVersion(1);
        rq.put("querytype", "T");
        rq.put("itemValue", HASH);
        rq.put("ip", pIp);
        rq.put("jsessionid", "JS3");
        rq.put("terminos", "S");
        rq.put("aceptaterminos", "S");
        rq.put("identificacionterminos", pIdentification);
        rq.put("documentoterminos", "TERMINOS.PDF");
        return rq;
    }

    @Test
    public void goodLogonReturnsTheUserAndOpensTheSession() throws Throwable {
        JSONObject r = logon("LOGUSR1", HASH);
        // Each field below comes from the reference rows inserted in data: office address and
        // name, person and company names, area, channel, branch, profile and its description, the
        // ES label and the channel's script.
        JSONObject u = r.getJSONObject("TSAFEUSERDETAIL");
        assertEquals("AV. AMAZONAS", u.getString("address"));
        assertEquals("PERSONA 1", u.getString("username"));
        assertEquals("SISTEMAS", u.getString("an"));
        assertEquals("EMPRESA LOGON", u.getString("cn"));
        assertEquals("CANAL LOGON", u.getString("chn"));
        assertEquals("MATRIZ", u.getString("bn"));
        assertEquals("CENTRO", u.getString("on"));
        assertEquals("LGNPRF", u.getString("profile"));
        assertEquals("PERFIL LOGON", u.getString("profiledesc"));
        assertEquals(5, u.getInt("dpwd"));
        assertEquals("USUARIO", u.getJSONObject("i18n").getString("lblUser"));
        assertEquals("var x=1;", u.getJSONArray("js").getString(0));
        assertTrue(u.getString("ad").startsWith("2026-12-10"));
        // The session records the client address as terminalcode, along with the session id and
        // web host from the log string.
        assertEquals(1, select("select 1 from tsafeusersession where usercode = 'LOGUSR1' and terminalcode = '10.0.0.1'"
                + " and sessionid = 'JS1' and webserverip = 'WEBHOST'").size());
    }

    @Test
    public void wrongPasswordCountsTriesAndBlocksTheUser() throws Throwable {
        // Replacing a with b gives a value of the same length that differs from HASH.
        String wrong = HASH.replace('a', 'b');
        assertEquals("GENE-0003", logon("LOGUSR2", wrong).getString("messageCode"));
        assertEquals("GENE-0003", logon("LOGUSR2", wrong).getString("messageCode"));
        // The first two wrong tries return GENE-0003 as a message and the third returns GENE-0007.
        // The user's status then becomes BLQ, and the open session has counted three tries.
        assertEquals("GENE-0007", logon("LOGUSR2", wrong).getString("messageCode"));
        assertEquals("BLQ", select("select userstatuscatalog from tsafeuserdetail where usercode = 'LOGUSR2'").get(0));
        assertEquals(3, ((Number) select("select trynumber from tsafeusersession where usercode = 'LOGUSR2'"
                + " and dateto = '2999-12-31'").get(0)).intValue());
        try {
            // Once the user is blocked, even the correct password is refused, now by throwing
            // GENE-0010.
            logon("LOGUSR2", HASH);
            fail();
        } catch (APPException e) {
            assertEquals("GENE-0010", e.getCode());
        }
    }

    @Test
    public void userOfATerminalLogsOnOnlyFromItsAddress() throws Throwable {
        try {
            // LOGUSR4 has branchfromterminal Y and terminal T4, so any other address is refused
            // with CORE-0056 and a message naming the address and the user.
            logon("LOGUSR4", HASH, "10.0.0.1");
            fail();
        } catch (APPException e) {
            assertEquals("CORE-0056", e.getCode());
            assertEquals("LA IP 10.0.0.1 NO SE ENCUENTRA AUTORIZADA PARA EL USUARIO LOGUSR4", e.getMessage());
        }
        assertEquals("LGNPRF", logon("LOGUSR4", HASH, "10.0.0.4").getJSONObject("TSAFEUSERDETAIL").getString("profile"));
    }

    @Test
    public void termsAcceptedByTwoLogonsAtOnceAreBothSaved() throws Throwable {
        // Clears terms rows from earlier runs so the final count is exactly two.
        execute("delete from tarmterminos where identificacion in ('1700000005', '1700000006')");
        CountDownLatch saved = new CountDownLatch(1);
        CountDownLatch other = new CountDownLatch(1);
        ExecutorService thread = Executors.newSingleThreadExecutor();
        // saved signals that the first logon has been processed, and other holds the worker until
        // the second logon is done, for at most five seconds.
        Future<?> first = thread.submit(() -> {
            try {
                return inTransaction(() -> { // keeps its transaction open while the other logs on
                    new QueryAction().process(jsfLogon("LOGUSR5", "10.0.0.5", "1700000005"));
                    saved.countDown();
                    return other.await(5, TimeUnit.SECONDS);
                });
            } catch (Throwable e) {
                // inTransaction can throw Throwable, but a Callable may throw only Exception, so
                // the failure is wrapped.
                throw new Exception(e);
            }
        });
        try {
            // Waits up to 30 seconds for the first logon, then runs the second in its own
            // transaction, for LOGUSR3 with a different identification.
            assertTrue(saved.await(30, TimeUnit.SECONDS));
            inTransaction(() -> new QueryAction().process(jsfLogon("LOGUSR3", "10.0.0.3", "1700000006")));
        } finally {
            // Releasing other in finally lets the worker end even when the second logon fails.
            // first.get rethrows any failure of the worker, and shutdown stops its thread.
            other.countDown();
            first.get();
            thread.shutdown();
        }
        // Both identifications must be stored, so neither concurrent acceptance was lost.
        assertEquals(2, select("select 1 from tarmterminos where identificacion in ('1700000005', '1700000006')").size());
    }

    @Test
    public void unknownUserIsRefusedAndLogged() throws Throwable {
        try {
            logon("NOEXISTE", HASH);
            fail();
        } catch (APPException e) {
            assertEquals("GENE-0011", e.getCode());
        }
        // The refusal is still logged in tsafeusersessionlog with the client address and the
        // company.
        assertTrue(!select("select 1 from tsafeusersessionlog where usercode = 'NOEXISTE' and errorcode = 'GENE-0011'"
                + " and terminalcode = '10.0.0.1' and companycode = 98").isEmpty());
    }

    @Test
    public void jsfLogonReadsTheUserOfTheRequestAndSavesTheTerms() throws Throwable {
        Request rq = jsfLogon("LOGUSR3", "10.0.0.3", "1700000003");
        // QueryAction is called in-process inside inTransaction rather than through the remote
        // facade.
        Response res = (Response) inTransaction(() -> new QueryAction().process(rq));
        assertEquals("0", res.getResponseCode());
        TsafeUserDetail u = (TsafeUserDetail) res.get("TSAFEUSERDETAIL");
        assertEquals("MATRIZ", u.get("bn"));
        // Here the user comes back as a TsafeUserDetail entity: the branch name is under bn,
        // profiles form a list whose entries hold the description under nprofile, and there are no
        // i18n labels, unlike the JSON logon.
        assertEquals("PERFIL LOGON", ((TsafeUserProfile) ((List<?>) u.get("lprofile")).get(0)).get("nprofile"));
        assertTrue(u.get("i18n") == null);
        assertEquals(1, select("select 1 from tsafeusersession where usercode = 'LOGUSR3' and terminalcode = '10.0.0.3'").size());
        // The accepted terms are saved with acepta S and the document name sent in the request.
        assertTrue(!select("select 1 from tarmterminos where identificacion = '1700000003' and acepta = 'S'"
                + " and documento = 'TERMINOS.PDF'").isEmpty());
    }
}
