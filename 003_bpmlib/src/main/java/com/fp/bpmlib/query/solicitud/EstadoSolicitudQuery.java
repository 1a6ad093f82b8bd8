/*
 * Returns the activity history of a BPM request, with each activity's name, user, group, task
 * status and created, started and completed times, ordered by creation time, under
 * "LISTASESTADOSOLICITUDBPM". It finds the activities by matching the given request code against
 * process variable values. If the code carries a "SOL" or "TRA" marker, the marker is removed and
 * both prefixed forms are searched.
 */
package com.fp.bpmlib.query.solicitud;

import com.fp.dto.query.QueryRequest;
import com.fp.dto.rules.QueryRule;
import com.fp.persistence.commondb.PersistenceHelper;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.Query;

/*
 * Programa para consultar los estados de las solicitudes y sus tareas
 */

public class EstadoSolicitudQuery extends QueryRule {
	private static final long serialVersionUID = 1L;
	@SuppressWarnings("unchecked")
	@Override
	public QueryRequest process(QueryRequest pQueryRequest) throws Exception {
			try {
				System.out.println("*********consulta*************************************");
				String codigosolicitud = (String) pQueryRequest.get("codigosolicitudbpm");
				System.out.println("CODIGO DE CONSULTA : " + codigosolicitud);
				// replace removes every occurrence, not just a leading one, so "SOL123" becomes
				// "123".
				if (codigosolicitud.contains("SOL")) {
					codigosolicitud = codigosolicitud.replace("SOL", "");
				}
				if (codigosolicitud.contains("TRA")) {
					codigosolicitud = codigosolicitud.replace("TRA", "");
				}
				StringBuilder sql = new StringBuilder("select DISTINCT ta.ACTIVITYNAME,ta.USERCODE,ta.GROUPCODE,tk.STATUS,ta.CREATED,ta.STARTED,\n"
								+ "ta.COMPLETED  from jbpm6.VARIABLEINSTANCELOG d, TBPMACTIVITIES ta \n"
								+ "LEFT JOIN jbpm6.TASK tk\n"
								+ "ON (tk.id = ta.TASKID)\n"
								+ "where  cast(d.processInstanceId as varchar(50))= ta.internalcode");
				// Valores de los patrones LIKE, enlazados como parametros posicionales
				List<String> parametros = new ArrayList<>();
				// An unchanged code means no marker was removed, so only the raw code is matched;
				// for "TRA45" the code is now "45" and both "%SOL45%" and "%TRA45%" are tried.
				if (codigosolicitud.equals(pQueryRequest.get("codigosolicitudbpm"))) {
					sql.append(" and d.value like ?1 ");
					parametros.add("%" + codigosolicitud + "%");
				} else {
					sql.append(" and (d.value like ?1 or d.value like ?2) ");
					parametros.add("%SOL" + codigosolicitud + "%");
					parametros.add("%TRA" + codigosolicitud + "%");
				}
				sql.append(" order by ta.CREATED ");
				System.out.println("SQL_ESTADOS_SOLICITUDBPM: " + sql);
				Query query = PersistenceHelper.getEntityManager()
				   .createNativeQuery(sql.toString());
				// Positional parameters are 1-based, so list index 0 binds ?1 and index 1 binds
				// ?2.
				for (int i = 0; i < parametros.size(); i++) {
					query.setParameter(i + 1, parametros.get(i));
				}
				List<Object[]> listaVariables = query.getResultList();
				System.out.println("consulta*************************************" + listaVariables);
				pQueryRequest.getResponse().put("LISTASESTADOSOLICITUDBPM",
						listaVariables);
			} catch (Exception e) {
				// The trace is printed and the same exception is rethrown, so the caller still
				// sees the failure.
				e.printStackTrace();
				throw e;
			}
		return pQueryRequest;
	}

}
