package com.fp.bpmlib;

import com.fp.base.persistence.util.helper.GeneralDescriptions;
import com.fp.bpmlib.flow.Monitor;
import com.fp.dto.query.QueryRequest;
import com.fp.persistence.commondb.PersistenceHelper;
import com.fp.persistence.pgeneral.log.TgeneTransactionLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Datos de procesos para las pantallas: registros de detalle {NAME, LABEL, VALUE} y metadatos de las tareas
 * terminadas (variable de proceso "tasksMetaData": nombre de tarea -> metadatos, en orden de ejecucion).
 */
public class ProcessUtil {

    private static final ProcessUtil INSTANCE = new ProcessUtil();

    public static ProcessUtil getInstance() {
        return INSTANCE;
    }

    /** Registro de detalle: nombre del campo, su etiqueta en el idioma y canal del request, y el valor. */
    public Map<String, Object> prepareRecord(String pField, Object pValue, QueryRequest pRequest) throws Exception {
        return record(pField, pValue, pRequest, true);
    }

    private static Map<String, Object> record(String pField, Object pValue, QueryRequest pRequest, boolean pLabel)
            throws Exception {
        Map<String, Object> m = new HashMap<String, Object>();
        m.put("NAME", pField);
        m.put("LABEL", pLabel ? GeneralDescriptions.getLabel(pField, pRequest.getLanguage(), pRequest.getChannelCode())
                : pField);
        m.put("VALUE", pValue);
        return m;
    }

    public List<Map<String, Object>> transactionData(String pJournalId, QueryRequest pRequest) throws Exception {
        return transactionData(pJournalId, pRequest, true);
    }

    /**
     * Datos de la transaccion que origino el proceso (TgeneTransactionLog del journal), como registros de detalle;
     * pLabels indica si se buscan las etiquetas.
     */
    public List<Map<String, Object>> transactionData(String pJournalId, QueryRequest pRequest, boolean pLabels)
            throws Exception {
        List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
        TgeneTransactionLog log = TgeneTransactionLog.find(PersistenceHelper.getEntityManager(), pJournalId);
        if (log == null) {
            return data;
        }
        Object[] values = {"journal", log.getPk(), "transaction", log.getTransactionmodule() + "-"
                + log.getTransactioncode() + "-" + log.getTransactionversion() + " " + GeneralDescriptions
                .getTransactiondesc(log.getTransactionmodule(), log.getTransactioncode(), log.getTransactionversion()),
                "user", log.getUsercode(), "date", log.getRealdate(), "solicitude", log.getSolicitudenumber(),
                "person", log.getPersoncode(), "account", log.getAccount(), "detail", log.getAditionaldata()};
        for (int i = 0; i < values.length; i += 2) {
            if (values[i + 1] != null) {
                data.add(record((String) values[i], values[i + 1], pRequest, pLabels));
            }
        }
        return data;
    }

    /** Metadatos de la tarea terminada con ese nombre. */
    public static Object getDoneTaskMetaData(Monitor pMonitor, String pName) throws Exception {
        Map<?, ?> m = tasks(pMonitor);
        return m == null ? null : m.get(pName);
    }

    /** Metadatos de la primera tarea terminada. */
    public static Object getFirstDoneTaskMetaData(Monitor pMonitor) throws Exception {
        Map<?, ?> m = tasks(pMonitor);
        return m == null || m.isEmpty() ? null : m.values().iterator().next();
    }

    private static Map<?, ?> tasks(Monitor pMonitor) throws Exception {
        return pMonitor.getProcessInstance() == null ? null : (Map<?, ?>) pMonitor.getVariable("tasksMetaData");
    }
}
