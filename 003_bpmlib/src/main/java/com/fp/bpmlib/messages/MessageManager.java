/*
 * Looks up a stored message template by message code and language and wraps it in a MessageUtil,
 * which setValue fills with named values and getMessage turns into text. Both methods use the
 * instance the constructor builds.
 */
package com.fp.bpmlib.messages;

import com.fp.bpmlib.BPMException;
import com.fp.common.messages.MessageUtil;
import com.fp.persistence.commondb.PersistenceHelper;
import com.fp.persistence.pgeneral.message.TgeneMessageTemplatesDesc;
import com.fp.persistence.pgeneral.message.TgeneMessageTemplatesDescKey;

import java.util.Map;

public class MessageManager {

	private MessageUtil msg;
	public MessageManager(Integer pMessageCode, String pLanguage, Map<String, Object> pReferences) throws Exception{
		TgeneMessageTemplatesDescKey tk = new TgeneMessageTemplatesDescKey(pMessageCode, pLanguage);
		TgeneMessageTemplatesDesc t = TgeneMessageTemplatesDesc.find(PersistenceHelper.getEntityManager(), tk);
		// If no template exists for this code and language, construction fails with a BPMException
		// that names the code.
		if(t==null) {
			throw new BPMException("BPM-0011", "NO SE HA PODIDO ENCONTRAR LA PLANTILLA {0}", new Object[] {pMessageCode});
		}
		String template = t.getTemplate();
		msg = new MessageUtil(pLanguage, template);
		// A null reference map is accepted and leaves the values to later setValue calls.
		if(pReferences!=null){
			for (Map.Entry<String, Object> e:pReferences.entrySet()) {
				msg.setValue(e.getKey(), e.getValue());
			}
		}
		
	}
	
	public void setValue(String pName, Object pValue) throws Exception{
		msg.setValue(pName, pValue);
	}
	
	public String getMessage() throws Exception{
		return msg.getMessage();
	}
	
}
