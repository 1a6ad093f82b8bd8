package com.fp.bpmlib.db;

import com.fp.persistence.commondb.PersistenceHelper;
import com.fp.persistence.pbpm.gene.TbpmProcessInstance;

/** Lecturas de las tablas del BPM. */
public class DataHelper {

    private static final DataHelper INSTANCE = new DataHelper();

    public static DataHelper getInstance() {
        return INSTANCE;
    }

    /** Instancia de proceso por su id de proceso jBPM. */
    public TbpmProcessInstance getTbpmProcessInstance(Long pProcessId) throws Exception {
        return TbpmProcessInstance.findByProcessId(PersistenceHelper.getEntityManager(), pProcessId);
    }
}
