/*
 * Builds the current user's inbox, grouped by transaction. process opens a HumanTaskClient, runs
 * one of the two addTransactionList overloads, then copies the per-transaction maps from mtransaux
 * into the response under transactions, closing the client in finally. Each overload reads the
 * user's unfinished tasks and keys them by the TransactionDTO string. It builds a header map once
 * per key through addTransactionData, keeps a running count in trn and hands each task to
 * TransactionTasks.addTask, which appends it to that header's tasks list. The codeS variant drops
 * tasks tied to another request code.
 */
package com.fp.bpmlib.query.inbox;

import com.fp.base.persistence.util.helper.GeneralDescriptions;
import com.fp.bpmlib.task.client.HumanTaskClient;
import com.fp.bpmlib.task.client.TaskUtil;
import com.fp.common.helper.Constant;
import com.fp.dto.data.TransactionDTO;
import com.fp.dto.query.QueryRequest;
import com.fp.dto.rules.QueryRule;
import com.fp.dto.save.SaveRequest;
import com.fp.persistence.commondb.PersistenceHelper;
import com.fp.persistence.pgeneral.trans.TgeneTransaction;
import com.fp.persistence.pgeneral.trans.TgeneTransactionKey;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.kie.api.task.model.Content;
import org.kie.api.task.model.Task;

public class TransactionList extends QueryRule {

	private static final long serialVersionUID = 1L;
	/**
	 * Set at the start of process and closed in its finally block; the private helpers read it, so
	 * they only work while process is running.
	 */
	private HumanTaskClient htc=null;
	private QueryRequest request;
	List<Map<String, Object>> data = new ArrayList<Map<String,Object>>();
	private final Map<String, Integer> trn=new HashMap<String, Integer>();
	/**
	 * Maps each transaction key to its header map, which also carries the count c and, after
	 * addTask, the tasks list.
	 */
	Map<String,Object> mtransaux=new HashMap<String, Object>();
	@Override
	public QueryRequest process(QueryRequest pQueryRequest) throws Exception {
		htc=new HumanTaskClient();
		try{
			request =pQueryRequest;
			if(request.get("codeS")==null){
				addTransactionList(pQueryRequest.getLanguage());
			}else{
				addTransactionList(pQueryRequest.getLanguage(),request.get("codeS").toString());
			}
			// Iteration order of a HashMap is unspecified, so transactions come back in no fixed
			// order.
			Set<String>s = mtransaux.keySet();
			for(String key : s){
				data.add((Map) mtransaux.get(key));
			}		
			pQueryRequest.getResponse().put("transactions", data);
		}finally{
			htc.close();
		}
		return pQueryRequest;
	}

	private void addTransactionList(String language) throws Exception {
		// Obtengo las tareas del usuario
		List<Object[]> t = htc.getUnfinishedTasksByUser(request.getUser());
		for (Object[] obj : t) {
			Task task = (Task) obj[0];
			TaskUtil tu = new TaskUtil(task,htc);
			TransactionDTO tr = tu.getTransaction();
			// Running count per key: the third task of the same transaction stores 3 in trn and
			// overwrites c with 3, so c ends as the number of tasks listed under that transaction.
			Integer count = trn.get(tr.toString());
			if(count==null)
				count = 1;
			else
				count++;
			trn.put(tr.toString(),count);
			Map<String, Object> mtran = (Map) mtransaux.get(tr.toString());
			if(mtran == null){
				mtran = addTransactionData(tu);
				mtransaux.put(tr.toString(), mtran);
			}
			mtran.put("c",count);
			TransactionTasks.addTask(mtran,tu,language);
		}
	}
	private void addTransactionList(String language,String codSolicitud) throws Exception {
		// Obtengo las tareas del usuario
		List<Object[]> t = htc.getUnfinishedTasksByUser(request.getUser());
		for (Object[] obj : t) {
			Task task = (Task) obj[0];
			Content c = (Content) obj[1];
			TaskUtil tu = new TaskUtil(task,htc);
			TransactionDTO tr = tu.getTransaction();
			// Filtering needs maia to be a Map holding a SaveRequest under request with a non-null
			// csolicitud; a task lacking any of these is kept. With codeS "10", a task whose
			// csolicitud is 12 is skipped.
			if(tu.getActualData().get("maia") instanceof java.util.Map && ((java.util.Map)tu.getActualData().get("maia")).get("request") != null && ((java.util.Map)tu.getActualData().get("maia")).get("request") instanceof SaveRequest){
				Object csolicitud = ((SaveRequest)((java.util.Map)tu.getActualData().get("maia")).get("request")).get("csolicitud");
				if(csolicitud!=null) {
					String codS = csolicitud.toString();
					if(!codS.equals(codSolicitud))
						continue; // Corresponde a diferentes solicitudes, lo ignoro.
				}
			}
			Integer count = trn.get(tr.toString());
			if(count==null)
				count = 1;
			else
				count++;
			trn.put(tr.toString(),count);
			Map<String, Object> mtran = (Map) mtransaux.get(tr.toString());
			if(mtran == null){
				mtran = addTransactionData(tu);
				mtransaux.put(tr.toString(), mtran);
			}
			mtran.put("c",count);
			TransactionTasks.addTask(mtran,tu,language);
		}
	}


	private Map<String, Object> addTransactionData(TaskUtil tu) throws Exception  {
		Map<String, Object> rec = new HashMap<String, Object>();
		TransactionDTO tr = tu.getTransaction();
		rec.put("m", tr.getModule());
		rec.put("t", tr.getTransaction());
		rec.put("v", tr.getVersion());
		rec.put("n", Constant.capitalize(GeneralDescriptions.getTransactiondesc(tr.getModule(), tr.getTransaction(), tr.getVersion())));
		TgeneTransactionKey k = new TgeneTransactionKey(tr.getModule(), tr.getTransaction(), tr.getVersion());
		TgeneTransaction t = TgeneTransaction.find(PersistenceHelper.getEntityManager(),k);
		rec.put("p", t.getPage());
		rec.put("name", t.getName());
		rec.put("pjsf", t.getJsfpage());
		// Example: jsfpage x.xhtml with module B, transaction 3 and version 1 gives
		// x.xhtml?m=B&t=3&v=1.
		rec.put("pjsfurl", t.getJsfpage()+"?m="+tr.getModule()+"&t="+tr.getTransaction()+"&v="+tr.getVersion());
		rec.put("q",t.getAutoquery());
		rec.put("f", t.getSignature());
		return rec;
	}


}
