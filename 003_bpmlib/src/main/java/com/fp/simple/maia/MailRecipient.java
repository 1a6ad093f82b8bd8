package com.fp.simple.maia;

import java.util.Map;

/** Entrega los destinatarios de un correo del flujo: lista de direcciones en "lemail". */
public interface MailRecipient {

    Map<String, Object> getEmailAddress(Object pParam) throws Exception;
}
