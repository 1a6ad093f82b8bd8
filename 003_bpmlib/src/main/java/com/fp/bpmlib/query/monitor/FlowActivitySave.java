/*
 * Keeps a history row in TbpmActivities for each human task of a process instance. crearActivity
 * builds and persists the row when the task is created, keyed by the request journal id, the task
 * name and the process PID. The four actualizarActividad methods later find that same row by its
 * taskid and record one of the following: the claiming or delegated user, the start time, or the
 * completion time together with the response. The row must therefore exist before any update is
 * called, and every write goes through PersistenceHelper.saveOrUpdate.
 */
package com.fp.bpmlib.query.monitor;

import com.fp.dto.json.Serializer;
import com.fp.dto.save.SaveRequest;
import com.fp.persistence.commondb.PersistenceHelper;
import com.fp.persistence.commondb.exception.CommondbException;
import com.fp.persistence.commondb.helper.FormatDates;
import com.fp.persistence.pbpm.gene.TbpmActivities;
import com.fp.persistence.pbpm.gene.TbpmActivitiesKey;
import com.fp.simple.dto.TaskInfo;

import java.sql.Timestamp;
import java.util.Date;
import java.util.Map;

import javax.persistence.Query;

import org.apache.log4j.Logger;

/**
 * Genera el historial de actividades de un proceso
 */
public class FlowActivitySave {

    /** Logger */
    private static final Logger LOG = Logger.getLogger(FlowActivitySave.class);
    private static final String TAREA_SUMMARY = "select t from BAMTaskSummaryImpl t where t.taskId = :idtarea";

    /**
     * Crear Actividad
     *
     * @param mparam
     * @param taskInfo
     * @param idTarea
     * @param onCreated
     * @throws java.lang.Exception
     */
    public static void crearActivity(Map<String, Object> mparam, TaskInfo taskInfo, long idTarea, Date onCreated) throws Exception {
        // mparam must carry the SaveRequest under "request" and the instance id under "PID". If
        // either entry is missing, the next line fails with a NullPointerException.
        SaveRequest saveRequest = (SaveRequest) mparam.get("request");
        // The PID is read through its text, so any value whose toString is an integer works: a
        // Long 57 gives "57" and then 57. Any other text throws NumberFormatException.
        TbpmActivitiesKey k = new TbpmActivitiesKey(saveRequest.getJournalId(), taskInfo.getTname(), new Integer(mparam.get("PID").toString()));
        TbpmActivities act = new TbpmActivities();
        act.setPk(k);

        // Additional data is stored as JSON only when TaskInfo has some; otherwise aditionaldata
        // is left unset on the new row.
        if (taskInfo.getAditionalData() != null) {
            Serializer ser = new Serializer(taskInfo.getAditionalData());
            act.setAditionaldata(ser.toJSON());
        }

        act.setGroupcode(taskInfo.getGroupId());
        act.setUsercode(taskInfo.getUserId());
        // onCreated is required, and its milliseconds become the created Timestamp.
        act.setCreated(new Timestamp(onCreated.getTime()));
        act.setExpectedtime(taskInfo.getExpectedTime());
        act.setTaskjournalid(taskInfo.getJournalId());
        // idTarea is the taskid that every later update uses to find this row again.
        act.setTaskid(idTarea);
        act.setRulecode(taskInfo.getRuleCode());
        act.setRulecodedefault(taskInfo.getRuleCodeDefault());
        // The same PID is also kept as text in internalcode, next to its integer copy in the key.
        act.setInternalcode(mparam.get("PID").toString());
        // Version and transaction are unboxed, so TaskInfo must supply both values.
        act.setVersion(taskInfo.getVersion().longValue());
        act.setModule(taskInfo.getModule());
        act.setTransaction(taskInfo.getTransaction().longValue());
        PersistenceHelper.saveOrUpdate(act);
    }

    /**
     * Actualiza informacion sobre el claim
     *
     * @param idTarea
     * @param userCode
     * @throws com.fp.persistence.commondb.exception.CommondbException
     * @throws java.lang.Exception
     */
    public static void actualizarActividadClaim(long idTarea, String userCode) throws CommondbException, Exception {
        // The row is located by the taskid stored from idTarea in crearActivity. getSingleResult
        // throws NoResultException when no row has it and NonUniqueResultException when several
        // do.
        Query q = PersistenceHelper.getEntityManager().createQuery("from TbpmActivities p where p.taskid=:idTarea");
        q.setParameter("idTarea", idTarea);
        TbpmActivities act = (TbpmActivities) q.getSingleResult();
        // Claiming only changes the assigned user; the times and response stay as they were.
        act.setUsercode(userCode);
        PersistenceHelper.saveOrUpdate(act);
    }

    /**
     * Actualiza informacion al iniciar una tarea
     *
     * @param idTarea
     * @throws com.fp.persistence.commondb.exception.CommondbException
     */
    public static void actualizarActividadStart(long idTarea) throws CommondbException, Exception {
        Query q = PersistenceHelper.getEntityManager().createQuery("from TbpmActivities p where p.taskid=:idTarea");
        q.setParameter("idTarea", idTarea);
        TbpmActivities act = (TbpmActivities) q.getSingleResult();
        // The start time comes from FormatDates rather than from the caller.
        act.setStarted(FormatDates.getInstance().getDataBaseTimestamp());
        PersistenceHelper.saveOrUpdate(act);
    }

    /**
     * Actualiza informacion al finalizar una tarea
     *
     * @param idTarea
     * @param taskInfo
     * @throws com.fp.persistence.commondb.exception.CommondbException
     * @throws java.lang.Exception
     */
    public static void actualizarActividadComplete(long idTarea, TaskInfo taskInfo) throws CommondbException, Exception {
        Query q = PersistenceHelper.getEntityManager().createQuery("from TbpmActivities p where p.taskid=:idTarea");
        q.setParameter("idTarea", idTarea);
        TbpmActivities act = (TbpmActivities) q.getSingleResult();
        // Completion sets the completed time from FormatDates, replaces the task journal id stored
        // at creation with the current one, and records the task response.
        act.setCompleted(FormatDates.getInstance().getDataBaseTimestamp());
        act.setTaskjournalid(taskInfo.getJournalId());
        act.setResponse(taskInfo.getResponse());
        PersistenceHelper.saveOrUpdate(act);
    }

    /**
     * Actualiza informacion al delegar una tarea
     *
     * @param idTarea
     * @param userCode
     * @throws com.fp.persistence.commondb.exception.CommondbException
     * @throws java.lang.Exception
     */
    public static void actualizarActividadDelegate(long idTarea, String userCode) throws CommondbException, Exception {
        Query q = PersistenceHelper.getEntityManager().createQuery("from TbpmActivities p where p.taskid=:idTarea");
        q.setParameter("idTarea", idTarea);
        TbpmActivities act = (TbpmActivities) q.getSingleResult();
        // Delegation changes only the assigned user, in the same way as a claim.
        act.setUsercode(userCode);
        PersistenceHelper.saveOrUpdate(act);
    }
}
