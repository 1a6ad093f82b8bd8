package com.fp.bpmlib.query.monitor;

import com.fp.base.persistence.util.helper.GeneralDescriptions;
import com.fp.bpmlib.BPMException;
import com.fp.bpmlib.ProcessUtil;
import com.fp.bpmlib.db.DataHelper;
import com.fp.bpmlib.flow.Monitor;
import com.fp.dto.query.QueryRequest;
import com.fp.dto.rules.QueryRule;
import com.fp.persistence.commondb.PersistenceHelper;
import com.fp.persistence.pbpm.gene.TbpmProcessInstance;
import com.fp.persistence.pgeneral.log.TgeneTransactionLog;

import java.util.List;
import java.util.Map;

/**
 * Monitor de flujo para QueryRequest BPM
 */
public class FlowMonitor extends QueryRule {

    /**
     * Serial Id
     */
    private static final long serialVersionUID = 1L;
    /**
     * Instancia
     */
    private Long pid;
    /**
     * Solicitud de datos
     */
    private QueryRequest request;

    /**
     * Monitorea flujo para una instancia
     *
     * @param pQueryRequest
     * @return
     * @throws Exception
     */
    @Override
    public QueryRequest process(QueryRequest pQueryRequest) throws Exception {
        request = pQueryRequest;
        pid = request.getLong("PID");
        if (pid == null) {
            throw new BPMException("BPM-0004", "LA INSTANCIA {0} NO ESTA DISPONIBLE O YA FUE FINALIZADA", new Object[]{pid});
        }
        manageFlow();
        manageOrigin();
        return pQueryRequest;
    }

    /**
     * Obtiene datos del flujo
     *
     * @throws java.lang.Exception
     */
    protected void manageFlow() throws Exception {
        //Objeto monitor para el proceso
        Monitor monitor = new Monitor(pid);
        //Asigna tipo de ejecucion de instancia
        request.getResponse().put("status", monitor.getStatus());
        //Obtiene tareas hijas listas
        Object tasks = ProcessUtil.getFirstDoneTaskMetaData(monitor);
        request.getResponse().put("FIRST", tasks);
    }

    /**
     * Obtiene datos de Transaccion y origen de proceso
     *
     * @throws java.lang.Exception
     */
    protected void manageOrigin() throws Exception {
        TbpmProcessInstance pro = DataHelper.getInstance().getTbpmProcessInstance(pid);
        TgeneTransactionLog log = TgeneTransactionLog.find(PersistenceHelper.getEntityManager(), pro.getPk());
        List<Map<String, Object>> data = ProcessUtil.getInstance().transactionData(pro.getPk(), request);

        request.getResponse().put("origin", data);
        request.getResponse().put("TRN", log.getTransactionmodule() + "-"
                + log.getTransactioncode() + "-" + log.getTransactionversion() + " "
                + GeneralDescriptions.getTransactiondesc(log.getTransactionmodule(), log.getTransactioncode(), log.getTransactionversion()));
    }
}
