/*
 * Drives one BPM flow end to end through the generic engine and then checks the BPM query rules
 * against what the flow left behind. A save on transaction 9301 runs Iniciar, which starts the
 * process "bpmflowtest" and records a TbpmProcessInstance. The mails the flow sends land in an
 * embedded GreenMail SMTP server, whose port reaches the mail sender through the maia.mail.port
 * system property. A second save on 9302 runs Completar to finish the human task. Query aliases
 * prefixed BPMFLOW, seeded once in data, then read running and ended flows, flow details, rules,
 * group users and service status. Responsable and Destinatarios supply the task owner and mail
 * recipients that the assertions expect.
 */
package com.fp.server;

import static com.fp.server.TestContainer.engine;
import static com.fp.server.TestContainer.execute;
import static com.fp.server.TestContainer.select;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.fp.bpmlib.ejb.local.JbpmBeanLocal;
import com.fp.bpmlib.task.client.HumanTaskClient;
import com.fp.bpmlib.task.client.TaskUtil;
import com.fp.common.exception.APPException;
import com.fp.dto.Request;
import com.fp.dto.rules.TransactionRule;
import com.fp.dto.save.SaveRequest;
import com.fp.persistence.commondb.PersistenceHelper;
import com.fp.persistence.commondb.helper.FormatDates;
import com.fp.persistence.pbpm.gene.TbpmProcessInstance;
import com.fp.simple.action.TaskAction;
import com.fp.simple.dto.Responses;
import com.fp.simple.dto.TaskInfo;
import com.fp.simple.maia.MailRecipient;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import java.net.ServerSocket;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.mail.internet.MimeMessage;
import javax.naming.InitialContext;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.kie.api.runtime.KieSession;

/**
 * The flow bpmflowtest.bpmn2, started and advanced by save rules as the platform's starter
 * does (FlowUtil evalRule, mail, mail to MAIL.CENTRAL, endFlow; GreenMail as the SMTP server), and the BPM query rules.
 */
public class BpmFlowTest {

    /**
     * Package prefix of the bpmlib query rules. It is joined with a relative class name to form
     * each processcode row, so "LOG,1,TransactionsLog" resolves to
     * com.fp.bpmlib.query.TransactionsLog.
     */
    private static final String Q = "com.fp.bpmlib.query.";
    /**
     * Shared by every test in the class. It is created and started in data and shut down in stop,
     * so received sees every message sent during the class run.
     */
    private static GreenMail smtp;

    @BeforeClass
    public static void data() throws Throwable {
        // Port 0 lets the operating system choose a free port. The try-with-resources closes the
        // socket before smtp.start, so GreenMail can bind that port itself.
        try (ServerSocket s = new ServerSocket(0)) {
            smtp = new GreenMail(new ServerSetup(s.getLocalPort(), "127.0.0.1", "smtp"));
        }
        smtp.start();
        // Set after start so the value is the port GreenMail actually bound. Flows started later
        // by Iniciar send their mail to this port.
        System.setProperty("maia.mail.port", String.valueOf(smtp.getSmtp().getPort()));
        // Collects one ", (...)" tuple per alias entry. The leading ", " is removed by
        // alias.substring(2) when the insert statement is built.
        String alias = "";
        for (String a : new String[] { "RULES,1,rules.Rules", "LOV,1,groups.UserLov", "UG,1,groups.UserToGroup", "LOG,1,TransactionsLog",
                "LOG,2,TransactionLogResults", "END,1,EndedFlows", "END,2,EndedFlowsResults", "DET,1,EndedFlowDetail",
                "SOL,1,solicitud.EstadoSolicitudQuery", "TS,1,RuleTrigger", "TS,2,task.TaskServerStatus" }) {
            // Each entry is "suffix,executionorder,relative class". For example,
            // "LOG,2,TransactionLogResults" gives ('BPMFLOWLOG', 2,
            // 'com.fp.bpmlib.query.TransactionLogResults'), which is why the LOG and END aliases
            // each run two rules in order.
            String[] p = a.split(",");
            alias += ", ('BPMFLOW" + p[0] + "', " + p[1] + ", '" + Q + p[2] + "')";
        }
        // The map step appends " on conflict do nothing" to every statement, so rows left by an
        // earlier run don't abort setup. Templates 9301 and 9302 give the mail subject and body,
        // and 63 gives the subject used when no recipient exists. Transactions 9301, 9302 and 9303
        // bind the starter, the completer and RefreshKnowledgeBase. User BPMFLOWU is the only
        // member of group BPMFLOWG.
        execute(Arrays.stream(new String[] { "insert into tgenemessagetemplates (messagecode, description) values (9301, 'ASUNTO FLUJO'), (9302, 'CONTENIDO')",
                "insert into tgenemessagetemplatesdesc (messagecode, languagecode, template) values (9301, 'ES', 'Flujo @{request.journalId}'),"
                + " (9302, 'ES', 'Nivel @{nivel} para @{request.user}'), (63, 'ES', 'Sin destinatario @{request.journalId}')",
                "insert into tgeneparameters (code, companycode, textvalue) values ('MAIL.CENTRAL', 1, 'central@maia.test')",
                "insert into tgenetransaction (transactionmodule, transactioncode, transactionversion, name) values ('1', 9301, 1, 'FLUJO DE PRUEBA'),"
                + " ('1', 9302, 1, 'REVISION'), ('1', 9303, 1, 'CONSULTAS')",
                "insert into tgenetransactionprocess (transactionmodule, transactioncode, transactionversion, executionorder, processcode) values"
                + " ('1', 9301, 1, 1, 'com.fp.server.BpmFlowTest$Iniciar'), ('1', 9302, 1, 1, 'com.fp.server.BpmFlowTest$Completar'),"
                + " ('1', 9303, 1, 1, '" + Q + "rules.RefreshKnowledgeBase')",
                "insert into tgenequeryprocess (queryalias, executionorder, processcode) values " + alias.substring(2),
                "insert into tsafeuser (usercode, personcode) values ('BPMFLOWU', 9301), ('BPMFLOWV', 9302)",
                "insert into tsafeuserdetail (usercode, personcode, dateto, isuserbpm) values ('BPMFLOWU', 9301, '2999-12-31', 'Y'),"
                + " ('BPMFLOWV', 9302, '2999-12-31', 'Y')",
                "insert into tcustpersondetail (personcode, dateto, name) values (9301, '2999-12-31', 'USUARIO FLUJO'),"
                + " (9302, '2999-12-31', 'OTRO USUARIO')",
                "insert into tbpmgroupsusers (companycode, groupcode, usercode) values (1, 'BPMFLOWG', 'BPMFLOWU')" })
                .map(x -> x + " on conflict do nothing").toArray(String[]::new));
    }

    @AfterClass
    public static void stop() {
        // Stops the SMTP server started in data, once after all tests of the class.
        smtp.stop();
    }

    /**
     * Builds a request for company 1 and user BPMFLOWU in module "1", version 1. pExtra must be
     * empty or start with a comma, because it is spliced in just before the closing brace.
     */
    static String request(int pTransaction, String pExtra) {
        return "{\"company\":1,\"user\":\"BPMFLOWU\",\"profile\":\"PTEST\",\"language\":\"ES\",\"transactionModule\":\"1\","
                + "\"transactionCode\":" + pTransaction + ",\"transactionVersion\":1" + pExtra + "}";
    }

    /**
     * Every query goes through transaction 9303 with querytype "P". pAlias is only the suffix:
     * query("END", ...) runs alias BPMFLOWEND, which data registered with two rules.
     */
    static JSONObject query(String pAlias, String pExtra) throws Throwable {
        return engine("query", request(9303, ",\"querytype\":\"P\",\"queryalias\":\"BPMFLOW" + pAlias + "\"" + pExtra), null);
    }

    /** A QueryBean of com.fp.persistence.pClass under pKey; criteria: property, operation, value, order. */
    static String bean(String pKey, String pClass, int pPage, int pSize, Object... pCriteria) {
        // Takes the criteria four varargs at a time: property, operation, value and order. The
        // array must hold at least one full criterion, because c.substring(1) on an empty string
        // throws.
        String c = "";
        for (int i = 0; i < pCriteria.length; i += 4) {
            // String values are quoted and anything else is written raw. So ("pk", "=", j, 0)
            // gives "value":"<journal>", while ("pk.transactioncode", "=", 9301, 0) gives
            // "value":9301.
            c += ",{\"transportBeanClass\":\"com.fp.dto.query.QueryCriteria\",\"property\":\"" + pCriteria[i] + "\",\"operation\":\""
                    + pCriteria[i + 1] + "\",\"value\":" + (pCriteria[i + 2] instanceof String ? "\"" + pCriteria[i + 2] + "\"" : pCriteria[i + 2])
                    + ",\"order\":" + pCriteria[i + 3] + "}";
        }
        // The bean is emitted as a ",\"key\":{...}" fragment so several beans can be concatenated,
        // as trn + log does.
        return ",\"" + pKey + "\":{\"transportBeanClass\":\"com.fp.dto.query.QueryBean\",\"beanName\":\"com.fp.persistence." + pClass + "\",\"page\":" + pPage
                + ",\"pageSize\":" + pSize + ",\"multirecord\":true,\"criteria\":[" + c.substring(1) + "]}";
    }

    static MimeMessage received(String pTo, String pContent) throws Exception {
        // Scans every message GreenMail has received so far, not only new ones. A match needs both
        // the first recipient and the trimmed body to be equal.
        for (MimeMessage m : smtp.getReceivedMessages()) {
            if (m.getAllRecipients()[0].toString().equals(pTo) && m.getContent().toString().trim().equals(pContent)) {
                return m;
            }
        }
        // Reached only when no received message matched, which fails the calling test.
        throw new AssertionError("sin correo a " + pTo);
    }

    @Test
    public void flowMailsEvaluatesEndsAndIsQueried() throws Throwable {
        // The millisecond suffix makes the request code unique per run, so the SOL query finds
        // only this run's instance.
        String sol = "SOL" + System.currentTimeMillis();
        // Iniciar puts "journal" and "pid" into the response read here. The "correo" field becomes
        // the recipient that Destinatarios returns.
        JSONObject r = engine("save", request(9301, ",\"solicitud\":\"" + sol + "\",\"tipo\":\"CREDITO\",\"correo\":\"cliente@maia.test\""), null);
        String j = r.getString("journal");
        long pid = r.getLong("pid");
        // trn and log are bean fragments reused by both the running (LOG) and the ended (END)
        // queries.
        String trn = bean("TGENETRANSACTION", "pgeneral.trans.TgeneTransaction", 1, 10, "pk.transactioncode", "=", 9301, 0);
        String log = bean("TRANSACTIONLOG", "pgeneral.log.TgeneTransactionLog", 1, 10, "pk", "=", j, 0);
        // FlowUtil.mail: recipient class, templates (evalRule set nivel=ALTO in the request); bad address logged as ERROR
        assertEquals("Flujo " + j, received("cliente@maia.test", "Nivel ALTO para BPMFLOWU").getSubject());
        // Ordered by id, the first row is the customer address and the second is the malformed
        // "mal>" address from Destinatarios.
        List<?> mails = select("select correo, estado, descripcionerror is null from tbpmlogmail where asunto = 'Flujo " + j + "' order by id");
        // The good address is logged OK with no error description; the malformed one is logged
        // ERROR with a description.
        assertEquals("[cliente@maia.test, OK, true][mal>, ERROR, false]", Arrays.toString((Object[]) mails.get(0))
                + Arrays.toString((Object[]) mails.get(1)));
        // running: transactions, log rows, request status (executeClass set the owner) from jBPM's variable log
        JSONObject running = query("LOG", trn + log);
        assertEquals("FLUJO DE PRUEBA", running.getJSONArray("TGENETRANSACTION").getJSONObject(0).getString("name"));
        JSONObject tl = running.getJSONArray("TRANSACTIONLOG").getJSONObject(0);
        // The name comes from person 9301, reached through user BPMFLOWU; processid must equal the
        // pid returned by Iniciar.
        assertEquals(Arrays.asList("USUARIO FLUJO", pid), Arrays.asList(tl.get("name"), tl.getLong("processid")));
        // a user without a person detail: the row, without name
        execute("insert into tgenetransactionlog (journalid, usercode) values ('X" + j + "', 'BPMFLOWX')",
                "insert into tbpmprocessinstance (journalid, finalized) values ('X" + j + "', 'N')");
        // BPMFLOWX has no user or person detail rows, yet the LOG query still returns its log row
        // with the usercode set.
        assertEquals("BPMFLOWX", query("LOG", bean("TRANSACTIONLOG", "pgeneral.log.TgeneTransactionLog", 1, 10, "pk", "=", "X" + j, 0))
                .getJSONArray("TRANSACTIONLOG").getJSONObject(0).get("usercode"));
        // The request is looked up by the unique code. Each list entry is a JSON array string that
        // begins with task name, owner, group and status.
        JSONArray st = query("SOL", ",\"codigosolicitudbpm\":\"" + sol + "\"").getJSONArray("LISTASESTADOSOLICITUDBPM");
        assertTrue(st.size() == 1 && st.getString(0).startsWith("[\"Revisar\",\"BPMFLOWU\",\"BPMFLOWG\",\"Ready\""));
        // completing the task: mail without recipients to MAIL.CENTRAL, then FlowUtil.endFlow
        Object tid = select("select taskid from tbpmactivities where journalid = '" + j + "'").get(0);
        // The task id doubles as the comment id. The DET query later reports this text in the
        // activity's "obs".
        execute("insert into tbpmtaskcomments (id, taskid, usercode, added, text) values (" + tid + ", " + tid + ", 'BPMFLOWU', now(), 'REVISADO')");
        // Runs Completar with the task id, which claims, starts and completes the task as
        // BPMFLOWU.
        engine("save", request(9302, ",\"TID\":" + tid), null);
        // The central address is read from the same parameter row that data inserted, not
        // hard-coded again.
        String central = (String) select("select textvalue from tgeneparameters where code = 'MAIL.CENTRAL' and companycode = 1").get(0);
        // This mail is expected to reach the central address with the same body template as the
        // first mail.
        MimeMessage m = received(central, "Nivel ALTO para BPMFLOWU");
        assertEquals("OK", select("select estado from tbpmlogmail where correo = '" + central + "' and asunto = '" + m.getSubject() + "'").get(0));
        // Ending the flow sets finalized to 'Y' and fills enddate on the instance row Iniciar
        // created.
        assertEquals(true, select("select finalized = 'Y' and enddate is not null from tbpmprocessinstance where journalid = '" + j + "'").get(0));
        // After the end, exactly these three process variables remain for the journal, sorted by
        // name.
        assertEquals(Arrays.asList("request", "solicitud", "taskMetaData"), select("select name from tbpmprocessvariables where journalid = '"
                + j + "' order by name"));
        // The other task, Archivar, is left in status Exited once the flow ends.
        assertEquals("Exited", select("select status from jbpm6.task where processinstanceid = " + pid + " and name = 'Archivar'").get(0));
        // ended: transactions, log rows, detail with activities and comments; no longer running
        JSONObject ended = query("END", trn + log);
        // The END alias returns transaction 9301 with its key flattened to pk_transactioncode.
        assertEquals(9301, ended.getJSONArray("TGENETRANSACTION").getJSONObject(0).getInt("pk_transactioncode"));
        assertEquals(j, ended.getJSONArray("TRANSACTIONLOG").getJSONObject(0).getString("id"));
        // The same END query, narrowed by a creation and end date range wide enough to include
        // this run.
        ended = query("END", log + ",\"creationdate\":\"2000-01-01\",\"enddate\":\"2999-01-01\"");
        assertEquals(j, ended.getJSONArray("TRANSACTIONLOG").getJSONObject(0).getString("id"));
        // DET takes the journal id and returns the transaction name plus the activities.
        JSONObject d = query("DET", ",\"ID\":\"" + j + "\"");
        assertEquals("FLUJO DE PRUEBA", d.getString("TRN"));
        JSONObject act = d.getJSONArray("TBPMACTIVITIES").getJSONObject(0);
        // The activity name combines the task name with the transaction name; the response is OK
        // after Completar.
        assertEquals(Arrays.asList("Revisar (FLUJO DE PRUEBA)", "OK", "30:00"), Arrays.asList(act.get("activityname"), act.get("response"),
                act.get("expectedtime")));
        assertTrue(act.getString("obs").contains("REVISADO"));
        // Once the flow has ended, the running-flows alias no longer returns its journal.
        assertTrue(query("LOG", log).getJSONArray("TRANSACTIONLOG").isEmpty());
    }

    @Test
    public void rulesWithPagingAndRefreshKnowledgeBase() throws Throwable {
        // Asks for page 2 with page size 1, ordered on rulecode (order 1) and filtered to BPMFLOW%
        // rules of company 1, so it returns the second matching rule.
        JSONObject r = query("RULES", bean("TBPMRULES", "pbpm.gene.TbpmRules", 2, 1, "r.pk.rulecode", "like", "BPMFLOW%", 1, "r.pk.companycode", "=", "1", 0))
                .getJSONArray("TBPMRULES").getJSONObject(0);
        // descmessage is the description of the rule's message template, here 'ASUNTO FLUJO'.
        assertEquals(Arrays.asList("BPMFLOWPR", "ASUNTO FLUJO"), Arrays.asList(r.get("pk_rulecode"), r.get("descmessage")));
        String desc = "TABLA " + System.currentTimeMillis();
        // Saves through 9303, whose process is RefreshKnowledgeBase. The timestamped description
        // proves that this save reached the table.
        engine("save", request(9303, ",\"TBPMRULES\":" + rule(desc)), null);
        // A second save with refresh=Y carries another description. The check below shows the
        // earlier description is still the stored one.
        engine("save", request(9303, ",\"refresh\":\"Y\",\"TBPMRULES\":" + rule("NO SE GRABA")), null);
        assertEquals(desc, select("select description from tbpmrules where rulecode = 'BPMFLOWDT'").get(0));
        // operation and order property go into the JPQL: only the allowed forms
        for (Object[] c : new Object[][] { { "r.pk.rulecode", "between", "X", 0 }, { "r.pk.rulecode desc", "=", null, 1 } }) {
            try {
                // c is an Object[] passed as the whole varargs array, so its four elements form
                // one criterion: first a disallowed "between" operation, then a property carrying
                // " desc".
                query("RULES", bean("TBPMRULES", "pbpm.gene.TbpmRules", 1, 1, c));
                fail();
            } catch (APPException e) {
                // Both rejected forms raise the same code before any query runs.
                assertEquals("BPM-0013", e.getCode());
            }
        }
    }

    /**
     * One SaveBean holding a single TbpmRules record for key BPMFLOWDT, company 1, with message
     * code 9302.
     */
    static String rule(String pDescription) {
        String c = "com.fp.persistence.pbpm.gene.TbpmRules";
        return "{\"transportBeanClass\":\"com.fp.dto.save.SaveBean\",\"beanName\":\"" + c + "\",\"modifiedRecords\":"
                + "[{\"transportBeanClass\":\"" + c + "\",\"pk\":{\"transportBeanClass\":\"" + c + "Key\",\"rulecode\":\"BPMFLOWDT\","
                + "\"companycode\":1},\"description\":\"" + pDescription + "\",\"path\":\"bpmflowtest.xls\",\"filetype\":\"D\",\"messagecode\":9302}]}";
    }

    @Test
    public void groupUsersCandidatesAndServiceStatus() throws Throwable {
        // The LOV is filtered by group BPMFLOWG, yet returns BPMFLOWV and excludes BPMFLOWU, the
        // group's only member. So it lists BPM users not yet in the group.
        String lov = query("LOV", bean("TSAFEUSERDETAILLOV", "pgeneral.safe.TsafeUserDetail", 1, 10, "group", "=", "BPMFLOWG", 0)).toString();
        assertTrue(lov.contains("{\"pk_usercode\":\"BPMFLOWV\",\"name\":\"OTRO USUARIO\"}") && !lov.contains("BPMFLOWU"));
        JSONArray g = query("UG", bean("TBPMGROUPSUSERS", "pbpm.gene.TbpmGroupsUsers", 1, 10, "pk.groupcode", "=", "BPMFLOWG", 0))
                .getJSONArray("TBPMGROUPSUSERS");
        // The group holds exactly one user, whose username is resolved from person detail 9301.
        assertEquals("1 USUARIO FLUJO", g.size() + " " + g.getJSONObject(0).getString("username"));
        // TSStatus is true for a JNDI code that resolves and false for one that does not.
        assertTrue(query("TS", ",\"code\":\"bpmlib/jbpmbean\"").getBoolean("TSStatus"));
        assertFalse(query("TS", ",\"code\":\"bpmlib/noexiste\"").getBoolean("TSStatus"));
    }

    /** The platform's starter: starts the flow with the saved request and records its instance. */
    public static class Iniciar extends TransactionRule {
        /**
         * Also inherited by Completar, which reuses this class's reverseProcess.
         */
        private static final long serialVersionUID = 1L;

        @Override
        public SaveRequest normalProcess(SaveRequest pRequest) throws Exception {
            new HumanTaskClient(); // registers the "Human Task" handler in the request's session
            // Looks up the jBPM bean by global JNDI name and takes the KieSession of the runtime
            // engine obtained with a null context.
            KieSession ks = ((JbpmBeanLocal) new InitialContext().lookup("java:global/maiaear-2.1/bpmlib/jbpmbean"))
                    .getRuntimeManager().getRuntimeEngine(null).getKieSession();
            // The flow receives the request under "maia"; the request code is passed as its own
            // variable, "solicitud".
            Map<String, Object> maia = new HashMap<>();
            maia.put("request", pRequest);
            TbpmProcessInstance pi = new TbpmProcessInstance();
            pi.setPk(pRequest.getJournalId());
            pi.setCreationdate(FormatDates.getInstance().getDataBaseTimestamp());
            pi.setFinalized("N");
            // The process id from startProcess is stored on the instance keyed by the save's
            // journal id.
            pi.setProcessid(ks.startProcess("bpmflowtest", Map.of("maia", maia, "solicitud", pRequest.get("solicitud"))).getId());
            PersistenceHelper.save(pi);
            // These two values are what the test reads as "journal" and "pid".
            pRequest.getResponse().put("journal", pi.getPk());
            pRequest.getResponse().put("pid", pi.getProcessid());
            return pRequest;
        }

        @Override
        public SaveRequest reverseProcess(SaveRequest pRequest) throws Exception {
            // Reversal does nothing: returns the request as it came in.
            return pRequest;
        }
    }

    /** Claims, starts and completes the task TID as the request's user. */
    public static class Completar extends Iniciar {
        @Override
        public SaveRequest normalProcess(SaveRequest pRequest) throws Exception {
            // TID is parsed through toString, so the field may arrive as a number or as a string.
            TaskUtil t = new TaskUtil(Long.parseLong(pRequest.get("TID").toString()));
            // Claim, start and complete must run in this order. The finally block closes the
            // TaskUtil even when one of them throws.
            try {
                t.claim(pRequest.getUser());
                t.start();
                // Completes with response OK; DET later reports that response for the activity.
                t.complete(pRequest.getJournalId(), new HashMap<>(), Responses.OK, "revisado");
            } finally {
                t.close();
            }
            return pRequest;
        }
    }

    /** FlowUtil.executeClass: the task's owner. */
    public static class Responsable implements TaskAction {
        /**
         * pParam must be a TaskInfo; every task passed here is owned by BPMFLOWU.
         */
        public void assignOwner(Object pParam) {
            ((TaskInfo) pParam).setUserId("BPMFLOWU");
        }
    }

    /** Recipients of the flow's mail: the request's "correo" and a malformed address. */
    public static class Destinatarios implements MailRecipient {
        /**
         * pParam must be a Map whose "request" entry is a Request; the recipients go under
         * "lemail".
         */
        public Map<String, Object> getEmailAddress(Object pParam) {
            Map<String, Object> m = new HashMap<>();
            // The second address is malformed on purpose; the mail log records it as ERROR.
            m.put("lemail", Arrays.asList(((Request) ((Map<?, ?>) pParam).get("request")).get("correo"), "mal>"));
            return m;
        }
    }
}
