/*
 * When the request carries a refresh entry, this rule removes the TBPMRULES records from it so
 * they are not saved; the reverse process returns the request unchanged.
 */
package com.fp.bpmlib.query.rules;

import com.fp.dto.rules.TransactionRule;
import com.fp.dto.save.SaveRequest;
import com.fp.persistence.pbpm.gene.TbpmRules;

import java.util.List;

public class RefreshKnowledgeBase extends TransactionRule {

    public SaveRequest normalProcess(SaveRequest pSaveRequest) throws Exception {
        // Without a refresh entry, nothing is removed.
        if (pSaveRequest.get("refresh") == null) {
            return pSaveRequest;
        }
        List<Object> ldata = pSaveRequest.getSaveBeanModifiedRecords("TBPMRULES");
        // This needs at least one modified TBPMRULES record.
        TbpmRules obj = (TbpmRules) ldata.get(0);
        //DEJA DE ENVIAR LA CABECERA PARA QUE NO SE DE LA ACTUALIZACION
        pSaveRequest.remove("TBPMRULES");

        return pSaveRequest;
    }

    public SaveRequest reverseProcess(SaveRequest pSaveRequest) throws Exception {
        return pSaveRequest;
    }
}
