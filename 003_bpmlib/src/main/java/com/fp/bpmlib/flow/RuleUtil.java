package com.fp.bpmlib.flow;

import com.fp.bpmlib.ejb.local.LogMailBeanLocal;
import com.fp.bpmlib.messages.MessageManager;
import com.fp.common.logger.APPLogger;
import com.fp.dto.Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.mail.Message.RecipientType;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.MimeMessage;
import javax.naming.InitialContext;

/**
 * Correos de los flujos: FlowUtil fija las plantillas y los destinatarios (por hilo) y llama a sendMail. Servidor SMTP
 * en las propiedades del sistema maia.mail.host (127.0.0.1), maia.mail.port (25) y remitente maia.mail.from.
 */
public final class RuleUtil {

    private static final ThreadLocal<Mail> MAIL = ThreadLocal.withInitial(Mail::new);

    private RuleUtil() {
    }

    private static class Mail {
        private Integer subject;
        private Integer content;
        private final List<String> to = new ArrayList<String>();
        private final List<String> fields = new ArrayList<String>();
    }

    public static void setSubjectTemplate(Integer pTemplate) {
        MAIL.get().subject = pTemplate;
    }

    public static void setContentTemplate(Integer pTemplate) {
        MAIL.get().content = pTemplate;
    }

    public static void toAddress(String pAddress) {
        MAIL.get().to.add(pAddress);
    }

    /** Destinatario en el campo pField del request; si el request no tiene ese campo, pField es la direccion. */
    public static void toField(String pField) {
        MAIL.get().fields.add(pField);
    }

    /**
     * Arma asunto y contenido con las plantillas (valores: los campos del request y "request"), envia un correo por
     * destinatario y registra cada uno en TBPMLOGMAIL (LogMailBean); un envio fallido queda registrado con su error.
     */
    public static void sendMail(Request pRequest) throws Exception {
        Mail mail = MAIL.get();
        MAIL.remove();
        Map<String, Object> values = new HashMap<String, Object>(pRequest);
        values.put("request", pRequest);
        String subject = new MessageManager(mail.subject, pRequest.getLanguage(), values).getMessage();
        String content = mail.content == null ? subject
                : new MessageManager(mail.content, pRequest.getLanguage(), values).getMessage();
        List<String> addresses = new ArrayList<String>(mail.to);
        for (String f : mail.fields) {
            Object v = pRequest.get(f);
            addresses.add(v == null ? f : v.toString());
        }
        Properties p = new Properties();
        p.put("mail.smtp.host", System.getProperty("maia.mail.host", "127.0.0.1"));
        p.put("mail.smtp.port", System.getProperty("maia.mail.port", "25"));
        p.put("mail.from", System.getProperty("maia.mail.from", "maia@localhost"));
        Session session = Session.getInstance(p);
        LogMailBeanLocal log = (LogMailBeanLocal) new InitialContext()
                .lookup("java:global/maiaear-2.1/bpmlib/logMailBean");
        for (String to : addresses) {
            Map<String, Object> m = new HashMap<String, Object>();
            m.put("subject", subject);
            m.put("cont", content);
            m.put("to", to);
            try {
                MimeMessage msg = new MimeMessage(session);
                msg.setFrom();
                msg.setRecipients(RecipientType.TO, to);
                msg.setSubject(subject, "UTF-8");
                msg.setText(content, "UTF-8", "html");
                Transport.send(msg);
                m.put("estado", "OK");
            } catch (MessagingException e) {
                APPLogger.getLogger().warn("NO SE HA PODIDO ENVIAR EL CORREO A " + to, e);
                m.put("estado", "ERROR");
                m.put("error", e.toString());
            }
            log.logMail(m);
        }
    }
}
