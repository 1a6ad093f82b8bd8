/*
 * Builds a transaction's message text in three steps. The request's transaction gives a message
 * code. That code and the request language pick a template. MessageUtil then fills it with every
 * request entry plus the request itself under "request".
 */
package com.fp.base.persistence.util.helper;

import com.fp.common.messages.MessageUtil;
import com.fp.dto.Request;
import com.fp.persistence.commondb.PersistenceHelper;
import com.fp.persistence.commondb.db.DataHelper;
import com.fp.persistence.pgeneral.message.TgeneMessageTemplatesDesc;
import com.fp.persistence.pgeneral.message.TgeneMessageTemplatesDescKey;
import com.fp.persistence.pgeneral.trans.TgeneTransaction;

/**
 * Mensaje de una transaccion: la plantilla de su codigo de mensaje llenada con los datos de la solicitud.
 */
public class MessageManager {

    public static String getMessage(Request pRequest) throws Exception {
        TgeneTransaction t = DataHelper.getInstance().getTgeneTransaction(pRequest.getTransactionModule(),
                pRequest.getTransactionCode(), pRequest.getTransactionVersion());
        // Empty text, not null, whenever the transaction, its message code or the template is
        // missing.
        if (t == null || t.getMessagecode() == null) {
            return "";
        }
        TgeneMessageTemplatesDesc template = TgeneMessageTemplatesDesc.find(PersistenceHelper.getEntityManager(),
                new TgeneMessageTemplatesDescKey(t.getMessagecode(), pRequest.getLanguage()));
        if (template == null) {
            return "";
        }
        MessageUtil msg = new MessageUtil(pRequest.getLanguage(), template.getTemplate());
        for (String key : pRequest.keySet()) {
            msg.setValue(key, pRequest.get(key));
        }
        // Set after the loop, so it replaces any request entry also named "request".
        msg.setValue("request", pRequest);
        return msg.getMessage();
    }
}
