/*
 * Exits, as "Administrator", each jBPM task still in an open status whose process instance is
 * marked finalized = 'Y' in TbpmProcessInstance. Open tasks are read from jBPM's own task table
 * through the bean's entity manager factory. Their process ids are then checked against the
 * application table in one query. Each candidate's status is read again through the TaskService
 * before the task is exited.
 */
package com.fp.bpmlib.task;

import com.fp.bpmlib.ejb.local.JbpmBeanLocal;
import com.fp.persistence.commondb.PersistenceHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.naming.InitialContext;
import javax.persistence.EntityManager;

import org.kie.api.task.TaskService;
import org.kie.api.task.model.Status;

/**
 * Termina (exit, como "Administrator") las tareas abiertas cuya instancia de proceso ya esta finalizada en
 * TBPMPROCESSINSTANCE (FlowEnd la marca antes de llamar a deleteTasks).
 */
public class TaskCleaner {

    /**
     * Statuses counted as open; each task is checked again because it may have moved on since the
     * first query.
     */
    private static final List<Status> OPEN = Arrays.asList(Status.Created, Status.Ready, Status.Reserved, Status.InProgress,
            Status.Suspended);

    public void deleteTasks() throws Exception {
        JbpmBeanLocal jbpm = (JbpmBeanLocal) new InitialContext().lookup("java:global/maiaear-2.1/bpmlib/jbpmbean");
        List<Object[]> open;
        EntityManager em = jbpm.getEmf().createEntityManager();
        try {
            open = em.createQuery("select t.id, t.taskData.processInstanceId from TaskImpl t where t.taskData.status in"
                    + " (:status)", Object[].class).setParameter("status", Arrays.asList(Status.Created, Status.Ready,
                    Status.Reserved, Status.InProgress, Status.Suspended)).getResultList();
        } finally {
            // This entity manager is created here, so it is closed here even if the query fails.
            em.close();
        }
        if (open.isEmpty()) {
            return;
        }
        List<Long> pids = new ArrayList<Long>();
        for (Object[] o : open) {
            pids.add((Long) o[1]);
        }
        List<Long> ended = PersistenceHelper.getEntityManager().createQuery("select t.processid from TbpmProcessInstance t"
                + " where t.finalized = 'Y' and t.processid in (:pids)", Long.class).setParameter("pids", pids)
                .getResultList();
        TaskService ts = jbpm.getRuntimeManager().getRuntimeEngine(null).getTaskService();
        for (Object[] o : open) {
            if (ended.contains(o[1]) && OPEN.contains(ts.getTaskById((Long) o[0]).getTaskData().getStatus())) {
                // MaiaUserGroupCallback.existsUser accepts this user without a table row.
                ts.exit((Long) o[0], "Administrator");
            }
        }
    }
}
