/*
 * Turns codes into display text through static lookups: a transaction's name, a person's name, a
 * user's person name and a label's description. getOfficername and getUsername chain into
 * getPersonname, so a user resolves to the name in its person record.
 */
package com.fp.base.persistence.util.helper;

import com.fp.persistence.commondb.PersistenceHelper;
import com.fp.persistence.pcustomer.gene.TcustPersonDetail;
import com.fp.persistence.pgeneral.safe.TsafeUser;
import com.fp.persistence.pgeneral.trans.TgeneTransaction;
import com.fp.persistence.pgeneral.trans.TgeneTransactionKey;

import java.util.List;

/**
 * Descripciones de codigos: transacciones, usuarios, personas y etiquetas.
 */
public class GeneralDescriptions {

    public static String getTransactiondesc(String pModule, Integer pCode, Integer pVersion) throws Exception {
        TgeneTransaction t = TgeneTransaction.find(PersistenceHelper.getEntityManager(),
                new TgeneTransactionKey(pModule, pCode, pVersion));
        // Null when the module, code and version match no transaction.
        return t == null ? null : t.getName();
    }

    public static String getPersonname(Integer pPersoncode) throws Exception {
        // Returns early because JPA find rejects a null primary key.
        if (pPersoncode == null) {
            return null;
        }
        TcustPersonDetail p = TcustPersonDetail.find(PersistenceHelper.getEntityManager(), pPersoncode);
        return p == null ? null : p.getName();
    }

    /**
     * Nombre de la persona del usuario.
     */
    public static String getUsername(String pUsercode) throws Exception {
        TsafeUser user = TsafeUser.find(PersistenceHelper.getEntityManager(), pUsercode);
        // Null either when the user is missing or when its person code finds no detail.
        return user == null ? null : getPersonname(user.getPersoncode());
    }

    /**
     * Nombre del funcionario (usuario) que atiende una tarea.
     */
    public static String getOfficername(String pUsercode) throws Exception {
        return getUsername(pUsercode);
    }

    /**
     * Descripcion de una etiqueta en el idioma y canal dados; si no existe, la etiqueta.
     */
    @SuppressWarnings("unchecked")
    public static String getLabel(String pLabel, String pLanguage, String pChannel) throws Exception {
        List<String> l = PersistenceHelper.createQuery("select t.description from TgeneLabel t where t.pk.label = :label"
                + " and t.pk.languagecode = :language and t.pk.channelcode = :channel").setParameter("label", pLabel)
                .setParameter("language", pLanguage).setParameter("channel", pChannel).getResultList();
        // Falls back to the label itself, so a label without a description in that language and
        // channel is shown as its key; when several rows match, the first wins.
        return l.isEmpty() ? pLabel : l.get(0);
    }
}
