package com.fp.facadeclient.ejb.impl;

import com.fp.bpm.actions.QueryAction;
import com.fp.bpm.actions.SaveAction;
import com.fp.common.exception.APPException;
import com.fp.common.exception.ExceptionHandler;
import com.fp.dto.Request;
import com.fp.dto.data.SaveData;
import com.fp.facadeclient.ejb.FacadeBeanJsfRemote;
import com.fp.persistence.commondb.PersistenceHelper;

import javax.annotation.Resource;
import javax.ejb.EJBException;
import javax.ejb.SessionContext;
import javax.ejb.Stateless;

/**
 * Fachada remota de la aplicacion JSF: mantenimiento o consulta segun el Request.
 */
@Stateless(name = "FacadeBeanJsf")
public class FacadeBeanJsf implements FacadeBeanJsfRemote {

    @Resource
    private SessionContext context;

    /**
     * Ejecuta la solicitud; ante un error la transaccion se reversa (el log de auditoria queda grabado aparte).
     */
    @Override
    public Object process(Request pRequest) throws Throwable {
        try {
            if (pRequest.getSaveTables() != null) {
                return new SaveAction().process(pRequest);
            }
            return new QueryAction().process(pRequest);
        } catch (Exception e) {
            context.setRollbackOnly();
            throw toClient(e);
        } finally {
            SaveData.unset();
        }
    }

    @Override
    public int executeNativeQuery(String pQuery) {
        try {
            return PersistenceHelper.createNativeQuery(pQuery).executeUpdate();
        } catch (RuntimeException e) {
            context.setRollbackOnly();
            throw new EJBException(toClient(e));
        }
    }

    /** El error con el codigo y mensaje de ExceptionHandler, sin clases que el cliente no tiene (Hibernate, JDBC). */
    private static APPException toClient(Exception pError) {
        ExceptionHandler eh = new ExceptionHandler(pError, "es");
        return new APPException(eh.getCode(), eh.getUserMessage());
    }
}
