/*
 * Wraps one HQL sentence with named parameter values and optional 1-based paging. execute builds a
 * fresh Query through PersistenceHelper on each call, and getObject runs it for a single row.
 */
package com.fp.persistence.commondb;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.Query;

/**
 * Sentencia HQL con parametros y paginacion.
 */
public class HqlStatement {

    private final String sentence;
    private Map<String, Object> parametersValue = new HashMap<>();
    private int page;
    private int recordperpage;

    public HqlStatement(String pSentence) {
        sentence = pSentence;
    }

    public void setParametersValue(Map<String, Object> pParametersValue) {
        parametersValue = pParametersValue;
    }

    public void setPage(int pPage) {
        page = pPage;
    }

    public void setRecordperpage(int pRecordperpage) {
        recordperpage = pRecordperpage;
    }

    public Query execute() {
        Query query = PersistenceHelper.createQuery(sentence);
        // setParametersValue can set the map to null, which means no parameters.
        if (parametersValue != null) {
            for (Map.Entry<String, Object> e : parametersValue.entrySet()) {
                query.setParameter(e.getKey(), e.getValue());
            }
        }
        if (page > 0 && recordperpage > 0) {
            // Example: page 3 with 20 per page starts at row 40; a page or size of 0 leaves the
            // query unpaged.
            query.setFirstResult((page - 1) * recordperpage);
            query.setMaxResults(recordperpage);
        }
        return query;
    }

    /**
     * Entrega el unico registro de la consulta, o null si no existe.
     */
    public Object getObject() {
        List<?> result = execute().getResultList();
        // Only the first row is returned; any further rows are ignored.
        return result.isEmpty() ? null : result.get(0);
    }
}
