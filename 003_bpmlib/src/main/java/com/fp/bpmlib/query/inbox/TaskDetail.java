/*
 * Gives the detail of one task in two ways. process reads TID from the request, then writes the
 * detail, destination data, kind ("k") and status ("s") into the query response. addTaskDetail
 * writes the same four keys into a new OK Response, adds TID and KIND to its param map, and stores
 * it under "taskDetail".
 */
package com.fp.bpmlib.query.inbox;

import com.fp.bpmlib.task.client.TaskUtil;
import com.fp.dto.Response;
import com.fp.dto.query.QueryRequest;
import com.fp.dto.rules.QueryRule;

import java.util.Map;

/**
 *
 * <code>{data:0,params:{def:"usuario1"..}}  usuario1 es el OwnedBy 0 no se ha tomado o 1 se toma.<br>
 *
 */
public class TaskDetail extends QueryRule {


	private static final long serialVersionUID = 1L;

	public QueryRequest process(QueryRequest pQueryRequest) throws Exception {
		long tid = pQueryRequest.getLong("TID");
		TaskUtil tu = new TaskUtil(tid);
		// The finally block closes the TaskUtil even when a lookup throws.
		try {
			pQueryRequest.getResponse().put("detail", tu.getDetail(pQueryRequest.getLanguage()));
			pQueryRequest.getResponse().put("param", tu.getDestinyData());
			pQueryRequest.getResponse().put("k", tu.getTaskInfo().getKind());
			pQueryRequest.getResponse().put("s", tu.getStatus());
		} finally {
			tu.close();
		}
		return pQueryRequest;
	}

	/**
	 * Uses a TaskUtil that the caller made, and does not close it.
	 */
	public static void addTaskDetail(Map<String, Object> mtask, TaskUtil taskUtil, String language) throws Exception {

		Response resp = new Response(Response.RESPONSE_OK,"");
		resp.put("detail", taskUtil.getDetail(language));
		resp.put("param", taskUtil.getDestinyData());
		resp.put("k", taskUtil.getTaskInfo().getKind());
		resp.put("s", taskUtil.getStatus());

		// The param entry is read back as a map, so the task detail also carries the task id and
		// kind next to the destination data.
		Map<String,Object> param = (Map<String,Object>)resp.get("param");
		param.put("TID", taskUtil.getTid());
		param.put("KIND",resp.get("k"));

		mtask.put("taskDetail", resp);
	}
}
