/*
 * Static helpers for process flows. They build TaskInfo descriptors, run rule engines and action
 * classes loaded by name, read and write process variables through reflective
 * getVariable/setVariable calls, end flows, and send mail through RuleUtil. The mail helpers
 * depend on call order: set the templates in RuleUtil, add each recipient returned by a recipient
 * class named at runtime, then call sendMail with the Request stored under "request" in the
 * parameter map. When no recipient is found, mail and mailDocumentoAdjunto instead send to the
 * address in parameter MAIL.CENTRAL for company 1, using subject template 63.
 */
package com.fp.bpmlib.flow;

import com.fp.dto.Request;
import com.fp.persistence.commondb.PersistenceHelper;
import com.fp.persistence.pgeneral.gene.TgeneParameters;
import com.fp.persistence.pgeneral.gene.TgeneParametersKey;
import com.fp.simple.action.TaskAction;
import com.fp.simple.dto.Kind;
import com.fp.simple.dto.TaskInfo;
import com.fp.simple.flow.FlowClass;
import com.fp.simple.maia.MailRecipient;
import com.fp.simple.maia.MailRecipientGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class FlowUtil {
	private FlowUtil() {
	}

	/**
	 * Common base for every createTaskInfo variant.
	 */
	private static TaskInfo create(String pModule, Integer pTransaction,
			Integer pVersion, long pMinutes, String pKind) throws Exception {
		TaskInfo ti = new TaskInfo();
		ti.setModule(pModule);
		ti.setTransaction(pTransaction);
		ti.setVersion(pVersion);
		// Minutes are converted to milliseconds, so 5 becomes 300000.
		ti.setExpectedTime(pMinutes * 60 * 1000);
		// Defaults to OK_NO. Only exact "OK" or "OK_NO_REVIEW" change it, and a null pKind throws
		// NullPointerException.
		ti.setKind(Kind.OK_NO);
		if (pKind.equals("OK")) {
			ti.setKind(Kind.OK);
		}
		if(pKind.equals("OK_NO_REVIEW")){
			ti.setKind(Kind.OK_NO_REVIEW);
		}
		return ti;
	}

	/**
	 * Variant for a task driven by a rule code.
	 */
	public static TaskInfo createTaskInfo(String pModule, Integer pTransaction,
			Integer pVersion, long pMinutes, String pRule, String pKind)
			throws Exception {
		TaskInfo ti = create(pModule, pTransaction, pVersion, pMinutes, pKind);
		ti.setRuleCode(pRule);
		return ti;

	}

	/**
	 * Variant for a task carrying a name and a message code.
	 */
	public static TaskInfo createTaskInfo(String pModule, Integer pTransaction,
			Integer pVersion, long pMinutes, String taskName,
			Integer pMessageCode, String pKind) throws Exception {
		TaskInfo ti = create(pModule, pTransaction, pVersion, pMinutes, pKind);
		ti.setMessageCode(pMessageCode);
		ti.setTname(taskName);
		return ti;

	}

	/**
	 * Variant that also records an action class name.
	 */
	public static TaskInfo createTaskInfoByClassName(String pModule,
			Integer pTransaction, Integer pVersion, long pMinutes,
			String pClassName, String taskName, Integer pMessageCode,
			String pKind) throws Exception {
		TaskInfo ti = create(pModule, pTransaction, pVersion, pMinutes, pKind);
		ti.setClassCode(pClassName);
		ti.setMessageCode(pMessageCode);
		ti.setTname(taskName);
		return ti;

	}

	public static void evalRule(String pName, Object pParam) throws Exception {
		if (pName == null)
			return;

		// GuvnorClient is loaded by name, built with the rule name, and its eval(Object) method is
		// invoked on pParam.
		Class<?> c = Class.forName("com.fp.bpmlib.GuvnorClient");
		Object obj = c.getConstructor(String.class).newInstance(pName);
		c.getMethod("eval", Object.class).invoke(obj, pParam);

	}
	
	public static void evalRule(String pName, Object pContext,String pVar) throws Exception {
		if (pName == null)
			return;
		// The value is written back after evaluation, so any changes the rule makes to that object
		// end up in the context variable again.
		Object val = getVariable(pContext,pVar);
		evalRule(pName,val);
		setVariable(pContext,pVar,val);
	}
	
	public static void executeClass(String pClassName,Object pParam) throws Exception{
		if (pClassName == null)
			return;
		// The class must be a TaskAction with a no-argument constructor. A null name skips the
		// call.
		TaskAction taction = (TaskAction) Class.forName(pClassName)
				.newInstance();
		taction.assignOwner(pParam);
	}
	
	public static Object getVariable(Object pContext,String pVar) throws Exception{
		// getMethod finds only public methods, so pContext must expose a public
		// getVariable(String).
		return pContext.getClass().getMethod("getVariable", String.class).invoke(pContext, pVar);
	}

	public static void setVariable(Object pContext,String pVar,Object pVal) throws Exception{
		pContext.getClass().getMethod("setVariable", String.class,Object.class).invoke(pContext, pVar,pVal);
	}
	
	public static void endFlow(Object pContext) throws Exception{
		Class<?> c = Class.forName("com.fp.bpmlib.query.monitor.FlowEnd");
		// FlowEnd is loaded by name, constructed with the context, and must be a FlowClass.
		FlowClass o = (FlowClass) c.getConstructor(Object.class).newInstance(pContext);
		o. process();
	}
	
	
	public static void mailGroup(String pClassName,Object pParam,TaskInfo taskinfo,Integer pSubjectTemplate,Integer pContentTemplate,String pGroupCode) throws Exception{

		// RuleUtil keeps these templates until sendMail, which is why they are set before any
		// recipient is added.
		RuleUtil.setSubjectTemplate(pSubjectTemplate);
		RuleUtil.setContentTemplate(pContentTemplate);
		
		List<String> lemail = new ArrayList<String>();
		// With a null class name the list stays empty and nothing is sent. Unlike mail, mailGroup
		// has no fallback mailbox.
		if (pClassName != null) {
			MailRecipientGroup mail = (MailRecipientGroup) (Class
					.forName(pClassName)).newInstance();
			Map<String, Object> mresp = mail.getEmailAddress(pParam,pGroupCode);
			// If the result has no "lemail" entry, the list becomes null and the loop below throws
			// NullPointerException.
			lemail = (List<String>) mresp.get("lemail");
		}
		for (String email : lemail) {
			// Group mail adds recipients through toField, whereas mail uses toAddress.
			RuleUtil.toField(email);
		}
		if (!lemail.isEmpty()) {
			// pParam must be a HashMap holding a Request under "request". The task's user id is
			// passed to it as "cusuariobpm".
			HashMap<String, Object> m = (HashMap<String, Object>) pParam;
			((Request) m.get("request")).put("cusuariobpm", taskinfo.getUserId());
			RuleUtil.sendMail((Request) m.get("request"));
		}
	}
	
	public static void mail(String pClassName,Object pParam,TaskInfo taskinfo,Integer pSubjectTemplate,Integer pContentTemplate) throws Exception{

		RuleUtil.setSubjectTemplate(pSubjectTemplate);
		RuleUtil.setContentTemplate(pContentTemplate);
		
		List<String> lemail = new ArrayList<String>();
		if (pClassName != null) {
			MailRecipient mail = (MailRecipient) (Class
					.forName(pClassName)).newInstance();
			Map<String, Object> mresp = mail.getEmailAddress(pParam);
			lemail = (List<String>) mresp.get("lemail");
		}
		for (String email : lemail) {
			RuleUtil.toAddress(email);
		}
		if (!lemail.isEmpty()) {
			HashMap<String, Object> m = (HashMap<String, Object>) pParam;
			((Request) m.get("request")).put("cusuariobpm", taskinfo.getUserId());
			// The "datosmail" entries are merged into the request only when present and not an
			// empty string.
			if(taskinfo!=null && taskinfo.getAditionalData()!=null
					&& taskinfo.getAditionalData().get("datosmail")!=null && !taskinfo.getAditionalData().get("datosmail").equals("")){
			((Request) m.get("request")).putAll((Map<String,Object>)taskinfo.getAditionalData().get("datosmail"));
			}
			RuleUtil.sendMail((Request) m.get("request"));
		}else{
			// no recipients found: send to the central mailbox instead
			RuleUtil.setSubjectTemplate(63);
			// If the parameter row is missing, addres is null and the next line throws
			// NullPointerException.
			TgeneParameters addres = TgeneParameters
					.find(PersistenceHelper.getEntityManager(),new TgeneParametersKey("MAIL.CENTRAL", 1));

			// The content template set above stays in effect. Only the subject template is
			// replaced by 63.
			RuleUtil.toAddress(addres.getTextvalue());
			
			HashMap<String, Object> m = (HashMap<String, Object>) pParam;
			((Request) m.get("request")).put("cusuariobpm", taskinfo.getUserId());
			if(taskinfo!=null && taskinfo.getAditionalData()!=null
					&& taskinfo.getAditionalData().get("datosmail")!=null && !taskinfo.getAditionalData().get("datosmail").equals("")){
				((Request) m.get("request")).putAll((Map<String,Object>)taskinfo.getAditionalData().get("datosmail"));
			}
			RuleUtil.sendMail((Request) m.get("request"));
		}
	}
	
	
	/**
	 * Same flow as mail, except "datosmail" is merged whenever it is non-null, including an empty
	 * string.
	 */
	public static void mailDocumentoAdjunto(String pClassName,Object pParam,TaskInfo taskinfo,Integer pSubjectTemplate,Integer pContentTemplate) throws Exception{

		RuleUtil.setSubjectTemplate(pSubjectTemplate);
		RuleUtil.setContentTemplate(pContentTemplate);
		
		List<String> lemail = new ArrayList<String>();
		if (pClassName != null) {
			MailRecipient mail = (MailRecipient) (Class
					.forName(pClassName)).newInstance();
			Map<String, Object> mresp = mail.getEmailAddress(pParam);
			lemail = (List<String>) mresp.get("lemail");
		}
		for (String email : lemail) {
			RuleUtil.toAddress(email);
		}
		if (!lemail.isEmpty()) {
			HashMap<String, Object> m = (HashMap<String, Object>) pParam;

			((Request) m.get("request")).put("cusuariobpm", taskinfo.getUserId());
			if(taskinfo!=null && taskinfo.getAditionalData()!=null
					&& taskinfo.getAditionalData().get("datosmail")!=null){
				((Request) m.get("request")).putAll((Map<String,Object>)taskinfo.getAditionalData().get("datosmail"));
				}
			RuleUtil.sendMail((Request) m.get("request"));
		}else{
			// no recipients found: send to the central mailbox instead
			RuleUtil.setSubjectTemplate(63);
			TgeneParameters addres = TgeneParameters
					.find(PersistenceHelper.getEntityManager(),new TgeneParametersKey("MAIL.CENTRAL", 1));

			RuleUtil.toAddress(addres.getTextvalue());
			
			HashMap<String, Object> m = (HashMap<String, Object>) pParam;
			((Request) m.get("request")).put("cusuariobpm", taskinfo.getUserId());
			if(taskinfo!=null && taskinfo.getAditionalData()!=null
					&& taskinfo.getAditionalData().get("datosmail")!=null){
				((Request) m.get("request")).putAll((Map<String,Object>)taskinfo.getAditionalData().get("datosmail"));
				}
			RuleUtil.sendMail((Request) m.get("request"));
		}
	}
	
	

}
