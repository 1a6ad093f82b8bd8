/*
 * Counts a group's tasks per transaction. prepareList fetches the tasks for the request's groupId,
 * keys them by the TransactionDTO string, and fills trn with counts and trnDTO with a DTO per key.
 * process then turns each entry into a map with count c, module, transaction, version and
 * capitalized description under transactions, closing the client in finally.
 */
package com.fp.bpmlib.query.inbox;

import com.fp.base.persistence.util.helper.GeneralDescriptions;
import com.fp.bpmlib.task.client.HumanTaskClient;
import com.fp.bpmlib.task.client.TaskUtil;
import com.fp.common.helper.Constant;
import com.fp.dto.data.TransactionDTO;
import com.fp.dto.query.QueryRequest;
import com.fp.dto.rules.QueryRule;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.kie.api.task.model.Task;

public class TransactionListGroup extends QueryRule {
	

	private static final long serialVersionUID = 1L;
	private HumanTaskClient htc=null;
	private final Map<String, Integer>trn=new HashMap<String, Integer>();
	/**
	 * Holds the last DTO seen for each key in trn, so every count has a DTO to read module,
	 * transaction and version from.
	 */
	private final Map<String,TransactionDTO>trnDTO=new HashMap<String, TransactionDTO>();
	private QueryRequest request;
	
	@Override
	public QueryRequest process(QueryRequest pQueryRequest) throws Exception {
		htc=new HumanTaskClient();
		try{
			request =pQueryRequest;
			prepareList();
			List<Map<String, Object>> data = new ArrayList<Map<String,Object>>();
			for(Map.Entry<String, Integer>e:trn.entrySet()){
				Map<String,Object> rec = new HashMap<String, Object>();
				rec.put("c", e.getValue());
				TransactionDTO tr=trnDTO.get(e.getKey());
				rec.put("m", tr.getModule());
				rec.put("t", tr.getTransaction());
				rec.put("v", tr.getVersion());		
				rec.put("n", Constant.capitalize(GeneralDescriptions.getTransactiondesc(tr.getModule(), tr.getTransaction(), tr.getVersion())));
				data.add(rec);
			}
			pQueryRequest.getResponse().put("transactions", data);
		}finally{
			htc.close();
		}
		return pQueryRequest;
	}

	private void prepareList() throws Exception {
		// Without groupId no tasks are read, and the response holds an empty transactions list.
		if(request.get("groupId")==null){
			return;
		}
		List<Object[]> t = htc.getTasksByGroup(request.getString("groupId"),"%");
		for (Object[] obj : t) {
			Task task = (Task) obj[0];
			TaskUtil tu = new TaskUtil(task,htc);
			TransactionDTO tr = tu.getTransaction();
			Integer count = trn.get(tr.toString());
			if(count==null)
				count = 1;
			else
				count++;
			trn.put(tr.toString(),count);
			trnDTO.put(tr.toString(),tr);
		}
	}

}
