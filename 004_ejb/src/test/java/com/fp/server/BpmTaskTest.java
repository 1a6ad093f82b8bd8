/*
 * Drives a human task through its whole life: a save on transaction 770 starts a flow whose task
 * is assigned to group GBPMTASK. The inbox and task query rules then list, claim, start and
 * complete that task. Start launches the process and records its instance. data binds transaction
 * 770 to Start and registers one query alias per rule in RULES. Each test reads tbpmactivities
 * between calls to check the task's owner, timestamps and response. The task rules need a TID, and
 * the order claim, start, complete is the one the tests follow.
 */
package com.fp.server;

import static com.fp.server.TestContainer.engine;
import static com.fp.server.TestContainer.execute;
import static com.fp.server.TestContainer.select;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import com.fp.bpmlib.ejb.local.JbpmBeanLocal;
import com.fp.bpmlib.task.client.HumanTaskClient;
import com.fp.common.exception.APPException;
import com.fp.dto.rules.TransactionRule;
import com.fp.dto.save.SaveRequest;
import com.fp.persistence.commondb.PersistenceHelper;
import com.fp.persistence.pbpm.gene.TbpmProcessInstance;

import java.sql.Timestamp;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.naming.InitialContext;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.kie.api.runtime.KieSession;

/**
 * A flow started by a save creates a human task for a group; the inbox and task rules list, claim, start
 * and complete it; TBPMACTIVITIES follows it.
 */
public class BpmTaskTest {

    /**
     * Package prefix joined with each relative rule name to form the processcode of its alias.
     */
    private static final String Q = "com.fp.bpmlib.query.";
    /**
     * Each entry is both the alias suffix and the class path under Q; "task.ClaimTask" becomes
     * alias BPMtask.ClaimTask for com.fp.bpmlib.query.task.ClaimTask.
     */
    private static final String[] RULES = { "inbox.TransactionList", "inbox.TransactionListGroup", "inbox.TransactionTasks",
        "inbox.TransactionTasksGroup", "inbox.TaskDetail", "task.ClaimTask", "task.StartTask", "task.CompleteTask",
        "task.AsignedTasks", "task.TaskPending", "task.TaskDetail", "task.TaskHistory", "monitor.FlowMonitor" };

    /** The platform's starter: starts the flow of the rule with a "maia" map holding the SaveRequest. */
    public static class Start extends TransactionRule {
        private static final long serialVersionUID = 1L;

        @Override
        public SaveRequest normalProcess(SaveRequest pRequest) throws Exception {
            new HumanTaskClient(); // MaiaWorkItemHandler and the BAM listener on this transaction's engine
            KieSession ks = ((JbpmBeanLocal) new InitialContext().lookup("java:global/maiaear-2.1/bpmlib/jbpmbean"))
                    .getRuntimeManager().getRuntimeEngine(null).getKieSession();
            Map<String, Object> maia = new HashMap<String, Object>();
            maia.put("request", pRequest);
            // The request is handed to the flow as the single variable "maia", inside a map under
            // "request".
            long pid = ks.startProcess(flow, Collections.<String, Object>singletonMap("maia", maia)).getId();
            TbpmProcessInstance p = new TbpmProcessInstance();
            p.setPk(pRequest.getJournalId());
            p.setProcessid(pid);
            // Records the session identifier alongside the process id, so the instance row names
            // the session it ran in.
            p.setSessionid(ks.getIdentifier());
            p.setCreationdate(new Timestamp(System.currentTimeMillis()));
            p.setFinalized("N");
            // saveOrUpdate keyed by the journal id of this save.
            PersistenceHelper.saveOrUpdate(p);
            // PID and JID are the keys the tests read from the save response.
            pRequest.getResponse().put("PID", pid);
            pRequest.getResponse().put("JID", pRequest.getJournalId());
            return pRequest;
        }

        @Override
        public SaveRequest reverseProcess(SaveRequest pRequest) throws Exception {
            return pRequest;
        }
    }

    @BeforeClass
    public static void data() throws Throwable {
        // Seeds group GBPMTASK holding UBPMTASK, and transaction 770 whose message 7701 is the
        // task subject. Template 7702 is the detail. The update points rule BPMTASKTEST at
        // template 7703, which the rule-driven test expects instead of 7702.
        execute("insert into tbpmgroupsusers (companycode, groupcode, usercode) values (1, 'GBPMTASK', 'UBPMTASK') on conflict do nothing",
                "insert into tgenetransaction (transactionmodule, transactioncode, transactionversion, name, page, jsfpage,"
                + " messagecode) values ('1', 770, 1, 'REVISION BPM', 'p770', 'revision.xhtml', 7701) on conflict do nothing",
                "insert into tgenemessagetemplatesdesc (messagecode, languagecode, template) values (7701, 'ES', 'ASUNTO @{request.get(''nombre'')}'),"
                + " (7702, 'ES', 'DETALLE @{taskMetaData.tname} @{request.nombre}'), (7703, 'ES', 'REGLA @{request.nombre}')"
                + " on conflict do nothing", "update tbpmrules set messagecode = 7703 where rulecode = 'BPMTASKTEST'",
                "insert into tgenetransactionprocess (transactionmodule, transactioncode, transactionversion, executionorder,"
                + " processcode, processname) values ('1', 770, 1, 1, 'com.fp.server.BpmTaskTest$Start', 'com.fp.test.bpmtask')"
                + " on conflict do nothing");
        // One alias per rule, each with execution order 1; existing aliases are kept by on
        // conflict do nothing.
        for (String rule : RULES) {
            execute("insert into tgenequeryprocess (queryalias, executionorder, processcode) values ('BPM" + rule + "', 1, '"
                    + Q + rule + "') on conflict do nothing");
        }
    }

    /**
     * With pRule null no queryalias is sent, which is how saves are issued; pExtra must be empty
     * or start with a comma.
     */
    static JSONObject call(String pMethod, String pRule, String pExtra) throws Throwable {
        return engine(pMethod, "{\"company\":1,\"user\":\"UBPMTASK\",\"language\":\"ES\",\"profile\":\"PTEST\","
                + "\"transactionModule\":\"1\",\"transactionCode\":770,\"transactionVersion\":1"
                + (pRule == null ? "" : ",\"queryalias\":\"BPM" + pRule + "\"") + pExtra + "}", null);
    }

    /** The element of the array whose field has the value. */
    static JSONObject find(JSONArray pArray, String pField, Object pValue) {
        // Both sides are compared as strings, so find(..., "t", 770) matches a field holding 770
        // as a number or as text.
        for (int i = 0; i < pArray.size(); i++) {
            if (String.valueOf(pValue).equals(pArray.getJSONObject(i).optString(pField))) {
                return pArray.getJSONObject(i);
            }
        }
        // fail throws, so the null return is never reached.
        fail(pField + " " + pValue + " not in " + pArray);
        return null;
    }

    /**
     * Returns the first activity row for the task: owner, start time, completion time and
     * response.
     */
    static Object[] activity(long pTid) throws Throwable {
        return (Object[]) select("select usercode, started, completed, response from tbpmactivities where taskid = "
                + pTid).get(0);
    }

    @Test
    public void taskLifeCycle() throws Throwable {
        JSONObject started = call("save", null, ",\"nombre\":\"PRUEBA\"");
        long pid = started.getLong("PID");
        String jid = started.getString("JID");
        // the human task is created with its activity row (journal of the save, PID, group, expected time)
        Object[] row = (Object[]) select("select taskid, activityname, internalcode, groupcode, expectedtime from"
                + " tbpmactivities where journalid = '" + jid + "'").get(0);
        // The task id read here is the TID passed to every task rule below.
        long tid = ((Number) row[0]).longValue();
        // The activity records task name Revisar, the process id as internal code, the group and
        // an expected time of 3600000 ms (one hour).
        assertEquals("[Revisar, " + pid + ", GBPMTASK, 3600000]", Arrays.toString(Arrays.copyOfRange(row, 1, 5)));
        // the group sees it
        String group = ",\"groupId\":\"GBPMTASK\",\"cri\":\"%\"";
        JSONObject r = call("query", "inbox.TransactionListGroup", group);
        // The entry for transaction 770 is displayed as "Revision bpm".
        assertEquals("Revision bpm", find(r.getJSONArray("transactions"), "t", 770).getString("n"));
        r = call("query", "inbox.TransactionTasksGroup", group);
        // The subject comes from template 7701 with nombre PRUEBA.
        assertEquals("ASUNTO PRUEBA", find(r.getJSONArray("tasks"), "tid", tid).getString("d"));
        // claim: the user owns it
        String task = ",\"TID\":" + tid;
        // After the claim, the activity's usercode becomes the claiming user.
        call("query", "task.ClaimTask", task);
        assertEquals("UBPMTASK", activity(tid)[0]);
        // Without groupId the inbox lists the user's own tasks, which now include the claimed one.
        r = call("query", "inbox.TransactionList", "");
        JSONObject t = find(find(r.getJSONArray("transactions"), "t", 770).getJSONArray("tasks"), "tid", tid);
        // The detail is rendered from template 7702: task name Revisar, then the request's nombre.
        assertEquals("DETALLE Revisar PRUEBA", t.getJSONObject("taskDetail").getString("detail"));
        r = call("query", "inbox.TransactionTasks", "");
        assertEquals("ASUNTO PRUEBA", find(r.getJSONArray("tasks"), "tid", tid).getString("d"));
        r = call("query", "inbox.TaskDetail", task);
        // A claimed task that has not been started is in status Reserved.
        assertEquals("Reserved", r.getString("s"));
        r = call("query", "task.AsignedTasks", ",\"userCri\":\"UBPMTASK\"");
        JSONObject a = find(r.getJSONArray("tasks"), "tid", tid);
        assertEquals("Revisar", a.getString("rulename"));
        // The workItem id from AsignedTasks feeds TaskPending, whose data rows include the
        // assigned group.
        r = call("query", "task.TaskPending", ",\"WORKID\":" + a.getLong("workItem"));
        assertEquals("GBPMTASK", find(r.getJSONArray("data"), "NAME", "groupAsign").getString("VALUE"));
        // The monitor reports the current activity and the transaction as "module-code-version
        // name".
        r = call("query", "monitor.FlowMonitor", ",\"PID\":" + pid);
        assertEquals("Revisar", r.getJSONArray("status").getJSONObject(0).getString("activity"));
        assertEquals("1-770-1 REVISION BPM", r.getString("TRN"));
        // History is looked up by process id and task name.
        r = call("query", "task.TaskHistory", ",\"PID\":" + pid + ",\"NAME\":\"Revisar\"");
        assertEquals(770, r.getJSONObject("DATA").getInt("transaction"));
        // start and complete
        call("query", "task.StartTask", task);
        // StartTask fills the started timestamp.
        assertNotNull(activity(tid)[1]);
        call("query", "task.CompleteTask", task);
        Object[] act = activity(tid);
        // CompleteTask fills the completed timestamp and stores response OK.
        assertNotNull(act[2]);
        assertEquals("OK", act[3]);
        r = call("query", "task.TaskDetail", task + ",\"JID\":\"" + jid + "\"");
        // The task detail needs both the TID and the journal id.
        assertEquals("Completed", find(r.getJSONArray("data"), "NAME", "taskStatus").getString("VALUE"));
        assertEquals("AA", r.getJSONArray("comments").getJSONObject(0).getString("comment"));
    }

    @Test
    public void inboxOfATaskWhoseDataComesFromARule() throws Throwable {
        // The request names rule BPMTASKTEST, whose message 7703 replaces template 7702 for the
        // task detail.
        String jid = call("save", null, ",\"nombre\":\"PRUEBA\",\"regla\":\"BPMTASKTEST\"").getString("JID");
        long tid = ((Number) select("select taskid from tbpmactivities where journalid = '" + jid + "'").get(0)).longValue();
        String task = ",\"TID\":" + tid;
        call("query", "task.ClaimTask", task);
        JSONObject r = call("query", "inbox.TransactionList", "");
        JSONObject t = find(find(r.getJSONArray("transactions"), "t", 770).getJSONArray("tasks"), "tid", tid);
        assertEquals("ASUNTO PRUEBA", t.getString("d"));
        // The detail comes from the rule's template in both the inbox listing and TaskDetail,
        // while the subject still comes from 7701.
        assertEquals("REGLA PRUEBA", t.getJSONObject("taskDetail").getString("detail"));
        assertEquals("REGLA PRUEBA", call("query", "inbox.TaskDetail", task).getString("detail"));
        call("query", "task.StartTask", task);
        call("query", "task.CompleteTask", task);
    }

    @Test
    public void taskRulesNeedTheTaskId() throws Throwable {
        // All three rules reject a call without TID with BPM-0008 instead of acting on some task.
        for (String rule : new String[] { "task.ClaimTask", "task.StartTask", "task.CompleteTask" }) {
            try {
                call("query", rule, "");
                fail(rule);
            } catch (APPException e) {
                assertEquals("BPM-0008", e.getCode());
            }
        }
    }
}
