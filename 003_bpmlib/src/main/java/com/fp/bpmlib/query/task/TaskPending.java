/*
 * Builds the detail view of the human task tied to the work item id given as WORKID. process opens
 * a HumanTaskClient, keeps the request in a field and calls manageTask. manageTask looks up the
 * task and fills the data field with labelled records for owner, group, status, times and
 * transaction. It then returns the task's comments as maps. process puts the comments and then
 * data into the response, and closes the client in a finally block. manageTask reads htc and
 * request from fields, so process must set both before calling it.
 */
package com.fp.bpmlib.query.task;

import com.fp.base.persistence.util.helper.GeneralDescriptions;
import com.fp.bpmlib.ProcessUtil;
import com.fp.bpmlib.task.client.HumanTaskClient;
import com.fp.bpmlib.task.client.TaskUtil;
import com.fp.dto.Response;
import com.fp.dto.query.QueryRequest;
import com.fp.dto.rules.QueryRule;
import com.fp.persistence.commondb.helper.FormatDates;
import com.fp.simple.dto.TaskInfo;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.kie.api.task.model.Comment;
import org.kie.api.task.model.Task;
import org.kie.api.task.model.TaskData;

/**
 * taskPending
 *
 */

public class TaskPending extends QueryRule {

	/**
	 * Version
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Task List
	 */

	private List<Map<String, Object>> data;

	/**
	 * Human Task Client
	 */

	private HumanTaskClient htc;

	/**
	 * Query Request
	 */

	private QueryRequest request;

	/**
	 * Manage Task
	 */

	protected List<Map<String, Object>> manageTask(Long pWork) throws Exception {
		Task t = htc.getTaskByWorkItemId(pWork);
		TaskData td = t.getTaskData();
		TaskUtil tu = new TaskUtil(t.getId());
		TaskInfo ti = tu.getTaskInfo();
		ti.setCreated(new Timestamp(td.getCreatedOn().getTime()));
		// data is replaced on every call, so the response carries only this task's records.
		data = new ArrayList<Map<String, Object>>();
		String user;
		user = ti.getUserId();
		// The user starts as the task info's user id. The actual owner's id replaces it, and any
		// exception while reading the owner restores the task info's id.
		try {
			user = td.getActualOwner().getId();
		} catch (Exception e) {
			user = ti.getUserId();
		}
		data.add(ProcessUtil.getInstance().prepareRecord("userAsign", user, request));
		data.add(ProcessUtil.getInstance().prepareRecord("name", GeneralDescriptions.getOfficername(user), request));
		data.add(ProcessUtil.getInstance().prepareRecord("groupAsign", ti.getGroupId(), request));
		data.add(ProcessUtil.getInstance().prepareRecord("taskStatus",
				GeneralDescriptions.getLabel(td.getStatus().name(), request.getLanguage(), request.getChannelCode()),
				request));
		data.add(ProcessUtil.getInstance().prepareRecord("workItem", td.getWorkItemId(), request));
		data.add(ProcessUtil.getInstance().prepareRecord("taskId", t.getId(), request));
		data.add(ProcessUtil.getInstance().prepareRecord("create", new Timestamp(td.getCreatedOn().getTime()),
				request));
		// Real elapsed time is measured against the database's current timestamp in milliseconds.
		data.add(ProcessUtil.getInstance().prepareRecord("realTime",
				ti.getRealTimeString(FormatDates.getInstance().getDataBaseTimestamp().getTime()), request));
		data.add(ProcessUtil.getInstance().prepareRecord("expectedTime", ti.getExpectedTimeString(), request));
		data.add(ProcessUtil.getInstance().prepareRecord("transaction",
				ti.getModule() + "-" + ti.getTransaction() + "-" + ti.getVersion() + " "
						+ GeneralDescriptions.getTransactiondesc(ti.getModule(), ti.getTransaction(), ti.getVersion()),
				request));
		List<Comment> lc = tu.getComments();
		List<Map<String, Object>> comments = new ArrayList<Map<String, Object>>();
		// Each comment becomes a map of user, name, date and text; a task with no comments yields
		// an empty list.
		for (Comment comment : lc) {
			Map<String, Object> record = new HashMap<String, Object>();
			record.put("user", comment.getAddedBy().getId());
			record.put("name", GeneralDescriptions.getUsername(comment.getAddedBy().getId()));
			record.put("date", new Timestamp(comment.getAddedAt().getTime()));
			record.put("comment", comment.getText());
			comments.add(record);
		}
		return comments;
	}

	/**
	 * Derivate Method
	 */

	@Override
	public QueryRequest process(QueryRequest pQueryRequest) throws Exception {
		htc = new HumanTaskClient();
		try {
			request = pQueryRequest;
			Long workId = pQueryRequest.getLong("WORKID");
			Response response = request.getResponse();
			response.put("comments", manageTask(workId));
			// This line must follow the manageTask call above, because that call is what assigns
			// data.
			response.put("data", data);
		} finally {
			htc.close();
		}
		return pQueryRequest;
	}
}
