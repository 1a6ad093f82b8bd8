/*
 * Creates jBPM human tasks through the inherited local handler and records each one as a flow
 * activity once it exists. The constructor connects the handler to the runtime manager of the
 * bpmlib bean and sets errors to rethrow. In createTaskInstance the TaskInfo from "taskMetaData"
 * is filled in first. The parent then creates the task. Only after that, with the new task id, a
 * copy of the "maia" map plus PID goes to FlowActivitySave.crearActivity.
 */
package com.fp.bpmlib.task;

import com.fp.bpmlib.ejb.local.JbpmBeanLocal;
import com.fp.bpmlib.query.monitor.FlowActivitySave;
import com.fp.simple.dto.TaskInfo;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.naming.InitialContext;

import org.jbpm.services.task.utils.OnErrorAction;
import org.jbpm.services.task.wih.LocalHTWorkItemHandler;
import org.kie.api.runtime.KieSession;
import org.kie.api.runtime.process.WorkItem;
import org.kie.api.task.model.Task;
import org.kie.internal.task.api.InternalTaskService;

/**
 * Handler "Human Task": crea la tarea como jBPM y la registra en TBPMACTIVITIES con los parametros "taskMetaData"
 * (TaskInfo) y "maia" (con el request) del work item; PID es la instancia de proceso. Un error se propaga.
 */
public class MaiaWorkItemHandler extends LocalHTWorkItemHandler {

    public MaiaWorkItemHandler() throws Exception {
        setRuntimeManager(((JbpmBeanLocal) new InitialContext().lookup("java:global/maiaear-2.1/bpmlib/jbpmbean"))
                .getRuntimeManager());
        setAction(OnErrorAction.RETHROW);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected long createTaskInstance(InternalTaskService pTaskService, Task pTask, WorkItem pWorkItem,
            KieSession pSession, Map<String, Object> pContent) {
        Object info = pWorkItem.getParameter("taskMetaData");
        Object maia = pWorkItem.getParameter("maia");
        if (info instanceof TaskInfo) {
            ((TaskInfo) info).setGroupId((String) pWorkItem.getParameter("GroupId"));
            // Only a missing name is filled; a name already in the metadata is kept.
            if (((TaskInfo) info).getTname() == null) {
                ((TaskInfo) info).setTname(pTask.getName());
            }
        }
        long id = super.createTaskInstance(pTaskService, pTask, pWorkItem, pSession, pContent);
        if (info instanceof TaskInfo && maia instanceof Map) {
            // Copied so that adding PID does not change the map held as a work item parameter.
            Map<String, Object> param = new HashMap<String, Object>((Map<String, Object>) maia);
            param.put("PID", pWorkItem.getProcessInstanceId());
            // Falls back to the current time when jBPM left the creation date unset.
            Date created = pTask.getTaskData().getCreatedOn();
            try {
                FlowActivitySave.crearActivity(param, (TaskInfo) info, id, created == null ? new Date() : created);
            } catch (Exception e) {
                throw new IllegalStateException("NO SE HA PODIDO REGISTRAR LA ACTIVIDAD DE LA TAREA " + id, e);
            }
        }
        return id;
    }
}
