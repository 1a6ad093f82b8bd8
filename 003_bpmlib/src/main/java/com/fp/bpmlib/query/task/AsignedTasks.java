/*
 * Lists the tasks assigned to the user given in "userCri" and returns one map per task under
 * "tasks". Each map holds task id, work item, subject, owner id and name, the request's
 * "logsolicitude" value and task name. It also gets every NAME/VALUE pair of transaction data for
 * the task request's journal. The task client is shared by every TaskUtil built in the loop and is
 * closed in finally, even when a lookup fails.
 */
package com.fp.bpmlib.query.task;

import com.fp.base.persistence.util.helper.GeneralDescriptions;
import com.fp.bpmlib.ProcessUtil;
import com.fp.bpmlib.task.client.HumanTaskClient;
import com.fp.bpmlib.task.client.TaskUtil;
import com.fp.dto.query.QueryRequest;
import com.fp.dto.rules.QueryRule;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.kie.api.task.model.Task;

/**
 * Program that return the assigned tasks
 */
public class AsignedTasks extends QueryRule {
	/**
	 * Serial Version
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * process
	 */
	@SuppressWarnings("unchecked")
	@Override
	public QueryRequest process(QueryRequest pQueryRequest) throws Exception {
		HumanTaskClient htc = new HumanTaskClient();
		try {
			List<Object[]> t = htc.getAsignedTasks(pQueryRequest.getString("userCri"));
			List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
			for (Object[] obj : t) {
				// Only the first element of each returned row is used, as the Task.
				Task task = (Task) obj[0];
				TaskUtil tu = new TaskUtil(task, htc);
				Map<String, Object> rec = new HashMap<String, Object>();
				rec.put("tid", tu.getTid());
				rec.put("workItem", task.getTaskData().getWorkItemId());
				rec.put("detail", tu.getSubject());
				rec.put("userasigned",task.getTaskData().getActualOwner().getId());
				rec.put("nameasigned",GeneralDescriptions.getOfficername(task.getTaskData().getActualOwner().getId()));
				rec.put("logsolicitude", tu.getRequest().get("logsolicitude"));
				rec.put("rulename", task.getName());
				List<Map<String, Object>> transactionData = ProcessUtil.getInstance().transactionData(tu.getRequest().getJournalId(), pQueryRequest, false);
				// Transaction data is flattened into the same map, so a NAME equal to an existing
				// key such as "tid" replaces that value.
				for (Map<String, Object> map : transactionData) {
					rec.put((String) map.get("NAME"), map.get("VALUE"));
				}
				data.add(rec);
			}
			pQueryRequest.getResponse().put("tasks", data);
			return pQueryRequest;
		} finally {
			htc.close();
		}
	}
}
