/*
 * Produces task records for the inbox. process lists the request user's unfinished tasks whose
 * transaction equals the request's module, code and version, and returns them under tasks. addTask
 * is the static path TransactionList uses to append one task, enriched by
 * TaskDetail.addTaskDetail, to a transaction map's tasks list.
 */
package com.fp.bpmlib.query.inbox;

import com.fp.bpmlib.db.BPMProperties;
import com.fp.bpmlib.task.client.HumanTaskClient;
import com.fp.bpmlib.task.client.TaskUtil;
import com.fp.common.properties.PropertiesHandler;
import com.fp.dto.data.TransactionDTO;
import com.fp.dto.query.QueryRequest;
import com.fp.dto.rules.QueryRule;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.kie.api.task.model.Task;

public class TransactionTasks extends QueryRule {

	private static final long serialVersionUID = 1L;

	@Override
	public QueryRequest process(QueryRequest pQueryRequest) throws Exception {
		PropertiesHandler ph = BPMProperties.getInstance();
		HumanTaskClient htc=new HumanTaskClient();
		try{
			List<Object[]> t = htc.getUnfinishedTasksByUser(pQueryRequest.getUser());
			List<Map<String, Object>> data = new ArrayList<Map<String,Object>>();
			TransactionDTO trnP = new TransactionDTO(pQueryRequest.getTransactionModule(),pQueryRequest.getTransactionCode(),pQueryRequest.getTransactionVersion() );
			for (Object[] obj : t) {
				Task task = (Task) obj[0];
				TaskUtil tu = new TaskUtil(task,htc);
				TransactionDTO trn = tu.getTransaction();
				// Only tasks whose TransactionDTO compares equal to trnP are kept; all others are
				// skipped.
				if(trn.compareTo(trnP)!=0)
					continue;

				Map<String, Object> rec = new HashMap<String, Object>();

				rec.put("tid", tu.getTid());

	
				// The icon path is prefix plus status plus extension: with inbox.icon.path img/,
				// status R and extension .png it reads img/R.png.
				rec.put("i", ph.getStringValue("inbox.icon.path")+tu.getStatus()+ph.getStringValue("inbox.icon.extension"));
				rec.put("c", "w"+task.getTaskData().getWorkItemId());
				rec.put("d", tu.getSubject());
	

				Map<String, Object> m = new HashMap<String, Object>();
				rec.put("desc", m);
				m.put("c", "t"+tu.getTid());
				m.put("d", null);

				data.add(rec);
			}
			pQueryRequest.getResponse().put("tasks", data);
		}finally{
			htc.close();
		}
		return pQueryRequest;
	}

	public static void addTask(Map<String, Object> mtran, TaskUtil taskUtil, String language) throws Exception {

		PropertiesHandler ph = BPMProperties.getInstance();
		Map<String, Object> rec = new HashMap<String, Object>();
		rec.put("tid", taskUtil.getTid());
		rec.put("i", ph.getStringValue("inbox.icon.path")+taskUtil.getStatus()+ph.getStringValue("inbox.icon.extension"));
		rec.put("c","w"+taskUtil.getWorkItemId());
		rec.put("d", taskUtil.getSubject());
		rec.put("logsolicitude", taskUtil.getRequest().get("logsolicitude"));
		List<Map<String,Object>>ltasks = null;
		// The tasks list is created on the first task for a transaction and reused after that, so
		// tasks accumulate in call order.
		if(mtran.get("tasks")==null){
			ltasks=new ArrayList<Map<String,Object>>();
			mtran.put("tasks", ltasks);
		}else{
			ltasks = (List<Map<String, Object>>) mtran.get("tasks");
		}
		// Details are added before the record is listed, so the list only ever holds fully built
		// records.
		TaskDetail.addTaskDetail(rec,taskUtil,language);
		ltasks.add(rec);
	}
}
