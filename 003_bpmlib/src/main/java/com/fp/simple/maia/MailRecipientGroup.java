package com.fp.simple.maia;

import java.util.Map;

/** Entrega los destinatarios de un correo a un grupo: lista de direcciones en "lemail". */
public interface MailRecipientGroup {

    Map<String, Object> getEmailAddress(Object pParam, String pGroupCode) throws Exception;
}
