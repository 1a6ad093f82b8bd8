/*
 * Builds the detail view of one task. It takes the transaction data records for journal "JID" and
 * appends records for creation time, translated status, work item, task id, response, real and
 * expected time and each additional data entry. It also returns the task's comments. process
 * stores the request and the data list in fields that manageTask then reads and appends to, so
 * process must set them before manageTask runs. The same list is placed under "data", so the
 * appended records appear in the response.
 */
package com.fp.bpmlib.query.task;

import com.fp.base.persistence.util.helper.GeneralDescriptions;
import com.fp.bpmlib.ProcessUtil;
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

import org.apache.log4j.Logger;
import org.kie.api.task.model.Comment;
import org.kie.api.task.model.TaskData;

/**
 * taskDetail
 *
 *
 */

public class TaskDetail extends QueryRule {
	private static final Logger LOG = Logger.getLogger(TaskDetail.class);

	/**
	 * Version
	 */
	private static final long serialVersionUID = 1L;

	/**
	 *
	 * Task List
	 */

	private List<Map<String, Object>> data;

	/**
	 *
	 * Query Request
	 */

	private QueryRequest request;

	/**
	 *
	 * Response
	 */

	private Response response;

	/**
	 *
	 * Manage the task
	 *
	 * @param tid
	 */

	protected List<Map<String, Object>> manageTask(Long tid) throws Exception {
		// The TaskUtil is closed in finally, even when reading data or comments fails.
		TaskUtil t = new TaskUtil(tid);
		try {
			TaskData td = t.getTaskData();
			TaskInfo ti = t.getTaskInfo();

			// These records follow the transaction data in the list, in this fixed order.
			data.add(ProcessUtil.getInstance().prepareRecord("create",
					new Timestamp(td.getCreatedOn().getTime()), request));

			// The status enum name is turned into a label for the request's language and channel.
			data.add(ProcessUtil.getInstance().prepareRecord(
					"taskStatus",
					GeneralDescriptions.getLabel(td.getStatus().name(),
							request.getLanguage(), request.getChannelCode()),
					request));

			data.add(ProcessUtil.getInstance().prepareRecord("workItem",
					td.getWorkItemId(), request));
			data.add(ProcessUtil.getInstance()
					.prepareRecord("taskId", tid, request));
			data.add(ProcessUtil.getInstance().prepareRecord("response",
					ti.getResponse(), request));
			// Real time is measured against the database's current timestamp, not the local clock.
			data.add(ProcessUtil
					.getInstance()
					.prepareRecord(
							"realTime",
							ti.getRealTimeString(FormatDates.getInstance()
									.getDataBaseTimestamp().getTime()),
							request));
			data.add(ProcessUtil.getInstance().prepareRecord("expectedTime",
					ti.getExpectedTimeString(), request));
			// Keys are turned into text by concatenating with "", so a null key yields "null".
			Map<Object,Object> add = ti.getAditionalData();
			for (Map.Entry<Object,Object> addE : add.entrySet())  {
				data.add(ProcessUtil.getInstance().prepareRecord(addE.getKey()+"", addE.getValue(), request));
			}
			List<Comment> lc = t.getComments();
			List<Map<String, Object>> comments = new ArrayList<Map<String, Object>>();
			// Each comment becomes a map of author id, author name, timestamp and text, kept in
			// task order.
			for (Comment comment : lc) {
				Map<String, Object> record = new HashMap<String, Object>();
				record.put("user", comment.getAddedBy().getId());
				record.put("name",
						GeneralDescriptions.getUsername(comment.getAddedBy()
								.getId()));
				record.put("date",
						new Timestamp(comment.getAddedAt().getTime()));
				record.put("comment", comment.getText());
				comments.add(record);
			}
			return comments;
		} finally {
			t.close();
		}
	}

	/**
	 *
	 * Derivate Method
	 *
	 */

	@Override
	public QueryRequest process(QueryRequest pQueryRequest) throws Exception {
		// Must be assigned before manageTask runs, because manageTask reads language, channel and
		// record data from this field.
		this.request = pQueryRequest;
		Long tid = pQueryRequest.getLong("TID");
		String journalId = pQueryRequest.getString("JID");
		LOG.debug("TID:" + tid);
		LOG.debug("journalId:" + journalId);
		// data must be filled here first; manageTask appends to this same list after it has been
		// put in the response.
		data = ProcessUtil.getInstance().transactionData(journalId, request);
		response = request.getResponse();
		response.put("data", data);
		response.put("comments", manageTask(tid));
		return pQueryRequest;
	}
}
