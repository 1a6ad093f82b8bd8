package com.fp.bpmlib.query.monitor;

import com.fp.bpmlib.task.TaskCleaner;
import com.fp.bpmlib.task.client.HumanTaskClient;
import com.fp.dto.data.SaveData;
import com.fp.dto.save.SaveRequest;
import com.fp.persistence.commondb.PersistenceHelper;
import com.fp.persistence.commondb.helper.FormatDates;
import com.fp.persistence.pbpm.gene.TbpmProcessInstance;
import com.fp.persistence.pbpm.gene.TbpmProcessVariables;
import com.fp.persistence.pbpm.gene.TbpmProcessVariablesKey;
import com.fp.simple.flow.FlowClass;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;

import org.apache.log4j.Logger;
import org.jbpm.ruleflow.instance.RuleFlowProcessInstance;
import org.kie.api.runtime.process.ProcessContext;

/**
 * Finaliza la instancia de proceso: respalda sus variables, marca la
 * instancia como finalizada y limpia las tareas que est&eacute;n
 * asociadas<br>
 */
public class FlowEnd implements FlowClass {

    /**
     * Logger
     */
    private static final Logger LOG = Logger.getLogger(FlowEnd.class);
    /**
     * instancia de proceso
     */
    private final TbpmProcessInstance instance;
    /**
     * Instancia de proceso jBPM
     */
    private final RuleFlowProcessInstance processInstance;
    /**
     * Elemento de transacción humana
     */
    private final HumanTaskClient htc;
    /**
     * limpia tareas que no se puedan cerrar o estabn asignadas al mismo flujo
     */
    private final TaskCleaner tc;
    /**
     * lista de parametros para respaldar
     */
    private final List<TbpmProcessVariables> lprocessvariable = new ArrayList<>();

    /**
     * Constructor
     *
     * @param pContext
     * @throws java.lang.Exception
     */
    public FlowEnd(Object pContext) throws Exception {
        super();
        // The context must be a ProcessContext whose process instance is a
        // RuleFlowProcessInstance. Otherwise the casts throw ClassCastException.
        ProcessContext ctx = (ProcessContext) pContext;
        processInstance = (RuleFlowProcessInstance) ctx.getProcessInstance();
        long processId = processInstance.getId();
        EntityManager em = PersistenceHelper.getEntityManager();
        // The stored instance is looked up by the jBPM process id. All backed-up variables are
        // keyed under its pk.
        instance = TbpmProcessInstance.findByProcessId(em, processId);
        htc = new HumanTaskClient();
        tc = new TaskCleaner();
    }

    /**
     * Metodo principal
     *
     * @throws java.lang.Exception
     */
    @Override
    public void process() throws Exception {
        try {
            LOG.info("Inicia respaldo Flujo");
            //Obtener Parametros de proceso
            Map<String, Object> m = processInstance.getVariables();
            //respalda las variables del proceso; las de "maia" se respaldan una a una
            for (Map.Entry<String, Object> e : m.entrySet()) {
                // The "maia" value must be a Map. Its entries are flattened into the same key
                // space as top-level variables, so a key repeated in both produces the same
                // variable key twice.
                if (e.getKey().compareTo("maia") == 0) {
                    for (Map.Entry<String, Object> e1 : ((Map<String, Object>) e.getValue()).entrySet()) {
                        saveVariable(e1.getKey(), e1.getValue());
                    }
                } else {
                    saveVariable(e.getKey(), e.getValue());
                }
            }
            // The instance is marked finalized and saved before the variables are handed to the
            // save request and before the tasks are deleted.
            instance.setEnddate(FormatDates.getInstance().getDataBaseDate());
            instance.setFinalized("Y");
            PersistenceHelper.saveOrUpdate(instance);

            close();
            SaveRequest sr = SaveData.getSaveRequest();
            // The variables are not persisted here. They are registered as save beans so the
            // surrounding save request stores them.
            sr.putSaveBean("TBPMPROCESSVARIABLES", lprocessvariable);

            tc.deleteTasks();
            LOG.info("Luego de Instancia");
        } catch (Exception e) {
            // Every failure is logged and rethrown, so the caller still sees the original
            // exception.
            LOG.error(e, e);
            throw e;
        }
    }

    /**
     * Salvar variable
     *
     * @param pKey
     * @param pValue
     * @throws java.lang.Exception
     */
    private void saveVariable(String pKey, Object pValue) throws Exception {
        TbpmProcessVariablesKey pk = new TbpmProcessVariablesKey(instance.getPk(), pKey);
        TbpmProcessVariables var = new TbpmProcessVariables();
        var.setPk(pk);
        // Null values produce no variable row at all.
        if (pValue == null) {
            return;
        }
        Map<String, Object> rec = new HashMap<>();
        rec.put(pKey, pValue);
        try {
            // Any exception while preparing a variable drops only that variable, and the rest of
            // the backup continues.
            var.setContent(".");
            var.put("isnew", true);
            lprocessvariable.add(var);
        } catch (Exception e) {
            //CUALQUIER OBJETO QUE NO SE PUEDA CARGAR
            //NO SE COLOCA
        }
    }

    /**
     * Cierra el cliente de tareas humanas
     *
     * @throws java.lang.Exception
     */
    private void close() throws Exception {
        htc.close();
    }
}
