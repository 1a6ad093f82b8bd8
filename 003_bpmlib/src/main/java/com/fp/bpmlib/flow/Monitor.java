/*
 * Reports the live state of one jBPM process instance, including its active nodes and their
 * diagram positions. The constructor looks up JbpmBeanLocal through JNDI and opens the runtime
 * engine for the instance id. It keeps the engine's task service, session and process instance in
 * fields that every later call reads. getStatus turns each active node into a ProcessInstanceMeta
 * and hands it to manageNode, which adds human-task content or recurses into sub-process instances
 * through new Monitor objects. Two query helpers use the shared EntityManagerFactory to read task
 * audit rows by task id.
 */
package com.fp.bpmlib.flow;

import com.fp.bpmlib.ejb.local.JbpmBeanLocal;
import com.fp.bpmlib.task.client.HumanTaskClient;
import com.fp.simple.dto.TaskInfo;
import com.fp.simple.dto.metadata.ProcessInstanceMeta;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.naming.InitialContext;
import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.NoResultException;
import javax.persistence.Query;

import org.drools.core.common.InternalKnowledgeRuntime;
import org.drools.core.impl.InternalKnowledgeBase;
import org.drools.core.impl.StatefulKnowledgeSessionImpl;
import org.jbpm.ruleflow.instance.RuleFlowProcessInstance;
import org.jbpm.services.task.audit.impl.model.AuditTaskImpl;
import org.jbpm.services.task.audit.impl.model.BAMTaskSummaryImpl;
import org.jbpm.workflow.instance.node.HumanTaskNodeInstance;
import org.jbpm.workflow.instance.node.SubProcessNodeInstance;
import org.kie.api.definition.process.Node;
import org.kie.api.runtime.KieSession;
import org.kie.api.runtime.manager.RuntimeEngine;
import org.kie.api.runtime.manager.RuntimeManager;
import org.kie.api.runtime.process.NodeInstance;
import org.kie.api.runtime.process.ProcessInstance;
import org.kie.api.task.TaskService;
import org.kie.api.task.model.Task;
import org.kie.internal.runtime.manager.context.ProcessInstanceIdContext;

public class Monitor {

	private KieSession kiesession;
	/**
	 * Stays null when the session has no instance for the id; getStatus then returns an empty
	 * list.
	 */
	private ProcessInstance processInstance = null;
	private TaskService taskService;
	private RuntimeManager runtimeManager;
	private RuntimeEngine runtimeEngine;
	private EntityManagerFactory emf;
	/**
	 * Both queries bind the task id to the named parameter idtarea.
	 */
	private final static String TAREA_SUMMARY = "select t from BAMTaskSummaryImpl t where t.taskId = :idtarea";
	private final static String TAREA_AUDIT_IMP = "select t from AuditTaskImpl t where t.taskId = :idtarea";

	public Monitor(Long processid) throws Exception {
		JbpmBeanLocal local = (JbpmBeanLocal) new InitialContext()
				.lookup("java:global/maiaear-2.1/bpmlib/jbpmbean");
		runtimeManager = local.getRuntimeManager();
		emf = local.getEmf();
		// The engine is requested with the process instance id as context, so the task service and
		// session below belong to the engine holding that instance.
		runtimeEngine = runtimeManager
				.getRuntimeEngine(ProcessInstanceIdContext.get(processid));
		taskService = runtimeEngine.getTaskService();
		kiesession = runtimeEngine.getKieSession();
		processInstance = kiesession.getProcessInstance(processid);
	}

	public void close() {
	}

	public KieSession getKiesession() {
		return kiesession;
	}

	public TaskService getTaskService() {
		return taskService;
	}

	public ProcessInstance getProcessInstance() {
		return processInstance;
	}

	/**
	 * Reads a process variable by name; the instance must be a RuleFlowProcessInstance.
	 */
	public Object getVariable(String pName) throws Exception {
		RuleFlowProcessInstance rfpi = (RuleFlowProcessInstance) processInstance;
		return rfpi.getVariable(pName);
	}

	public List<ProcessInstanceMeta> getStatus() throws Exception {
		List<ProcessInstanceMeta> data = new ArrayList<ProcessInstanceMeta>();
		if (processInstance == null) {
			return data;
		}
		RuleFlowProcessInstance rfpi = (RuleFlowProcessInstance) processInstance;
		InternalKnowledgeRuntime internal = rfpi.getKnowledgeRuntime();
		// A detached instance has no knowledge runtime, so a session with id 1 is built over this
		// session's KieBase and attached before node instances are read.
		if (internal == null) {
			internal = new StatefulKnowledgeSessionImpl(1,
					(InternalKnowledgeBase) kiesession.getKieBase());
			rfpi.setKnowledgeRuntime(internal);
		}
		Collection<NodeInstance> nl = rfpi.getNodeInstances();

		for (NodeInstance ni : nl) {
			ProcessInstanceMeta pim = new ProcessInstanceMeta(
					processInstance.getId());
			data.add(pim);
			Map<String, Object> m = ni.getNode().getMetaData();
			// Metadata values are concatenated to a string and parsed, e.g. height 40 gives "40"
			// and then 40; a missing key gives "null" and Integer.valueOf throws
			// NumberFormatException.
			pim.setH(Integer.valueOf("" + m.get("height")));
			pim.setW(Integer.valueOf("" + m.get("width")));
			pim.setX(Integer.valueOf("" + m.get("x")));
			pim.setY(Integer.valueOf("" + m.get("y")));
			pim.setName(processInstance.getProcessName());
			pim.setVersion(processInstance.getProcess().getVersion());
			pim.setActivity(ni.getNodeName());
			pim.setPmetaid(ni.getNodeId());
			Map<String, Object> var = pim.getVariables();
			// recorriendo variables
			Object tasks = getVariable("tasksMetaData");
			boolean req = true;
			if (tasks != null) {
				req = false;
				var.put("tasksMetaData", manageTasksMetaData((Map<String, Object>)tasks));
			}
			if (req) {
				tasks = getVariable("actualTask");
				if (tasks != null) {
					var.put("actualTask", tasks);
				}
			}

			manageNode(pim, ni);

		}
		return data;
	}

	/**
	 * Human-task nodes get the task's decoded input content; sub-process nodes get the nested
	 * status of the child instance; other node types get nothing more.
	 */
	private void manageNode(ProcessInstanceMeta pim, NodeInstance ni)
			throws Exception {
		if (ni instanceof HumanTaskNodeInstance) {
			HumanTaskNodeInstance sub = (HumanTaskNodeInstance) ni;
			pim.setWorkItem(sub.getWorkItemId());
			// The work item id links the node to its task; the task's document content holds the
			// input map, whose taskMetaData entry must be a TaskInfo.
			Task t = taskService.getTaskByWorkItemId(pim.getWorkItem());
			Map<String, Object> input = HumanTaskClient.getContenido(taskService
					.getContentById(t.getTaskData().getDocumentContentId()));
			TaskInfo info = (TaskInfo) input.get("taskMetaData");
			info.getAditionalData().put("workItem", sub.getWorkItemId());
			pim.addAddtionalInfo("taskMetaData", info);
		} else if (ni instanceof SubProcessNodeInstance) {
			SubProcessNodeInstance sub = (SubProcessNodeInstance) ni;
			// Recursion: each nesting level opens its own Monitor for the child instance id.
			Monitor subflujo = new Monitor(sub.getProcessInstanceId());
			for (ProcessInstanceMeta pi : subflujo.getStatus()) {
				pim.addSubProcess(pi);
			}
		}
	}

	@SuppressWarnings("unchecked")
	private Map<String, Object> manageTasksMetaData(Map<String, Object> pTasksMetaData)
			throws Exception {
		Map<String, Object> data = new HashMap<String, Object>();
		RuleFlowProcessInstance instance = (RuleFlowProcessInstance)processInstance;
		for (Map.Entry<String, Object> element : pTasksMetaData.entrySet()) {
			Map<String, Object> record = new HashMap<String, Object>();

			for (Node n : instance.getRuleFlowProcess().getNodes()) {
				if (n.getName().compareTo(element.getKey()) == 0) {
					Map<String, Object> m = n.getMetaData();
					record.put("h", Integer.valueOf("" + m.get("height")));
					record.put("w", Integer.valueOf("" + m.get("width")));
					record.put("x", Integer.valueOf("" + m.get("x")));
					record.put("y", Integer.valueOf("" + m.get("y")));
					record.put("name", n.getName());
					break;
				}
			}
			data.put(element.getKey(), record);
		}
		return data;
	}

	/**
	 * Returns null when no row matches; more than one row makes getSingleResult throw, and that
	 * exception propagates.
	 */
	public BAMTaskSummaryImpl getBAMTaskSummaryImpl(long idtarea) throws Exception {
		EntityManager em = null;
		BAMTaskSummaryImpl dato = null;
		try {
				em = emf.createEntityManager();
				Query qry = em.createQuery(TAREA_SUMMARY);
				qry.setParameter("idtarea", idtarea);
				dato = (BAMTaskSummaryImpl) qry.getSingleResult();
		} catch (NoResultException e) {
			// The finally block still runs after this return, so the entity manager is closed on
			// the no-result path too.
			return dato;
		}  finally {
			if(em.isOpen()){
				em.close();
			}
		}
		return dato;
	}
	
	/**
	 * Same pattern as getBAMTaskSummaryImpl, run against the AuditTaskImpl entity.
	 */
	public AuditTaskImpl getAuditTaskImpl(long idtarea) throws Exception {
		EntityManager em = null;
		AuditTaskImpl dato = null;
		try {
				em = emf.createEntityManager();
				Query qry = em.createQuery(TAREA_AUDIT_IMP);
				qry.setParameter("idtarea", idtarea);
				dato = (AuditTaskImpl) qry.getSingleResult();
		} catch (NoResultException e) {
			return dato;
		}  finally {
			if(em.isOpen()){
				em.close();
			}
		}
		return dato;
	}

}
