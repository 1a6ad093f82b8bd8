package com.fp.persistence.commondb;

import com.fp.dto.query.DtoQuery;
import com.fp.dto.query.Filter;
import com.fp.dto.query.QueryBean;
import com.fp.dto.query.QueryCriteria;

import java.util.List;
import java.util.Map;

import javax.persistence.Query;

/**
 * Condiciones JPQL sobre el alias t ("and t.propiedad operacion :parametro") a partir de los criterios de un QueryBean
 * o de los filtros de un DtoQuery, con su orden, y la asignacion de los parametros y la pagina en la Query.
 */
public class GeneralQuery {

    /** Agrega las condiciones de los criterios con operacion y el orden (por defecto t.pk); los valores van a pParameters. */
    public static void addParameters(QueryBean pBean, StringBuilder pJpql, Map<String, Object> pParameters) {
        if (pBean == null) {
            return;
        }
        List<QueryCriteria> l = pBean.getCriteria();
        for (int i = 0; i < l.size(); i++) {
            QueryCriteria c = l.get(i);
            String op = c.getOperation();
            if ("isNull".equals(op) || "isNotNull".equals(op)) {
                pJpql.append(" and t.").append(c.getProperty()).append("isNull".equals(op) ? " is null" : " is not null");
            } else if (op != null && c.getValue() != null) {
                pJpql.append(condition(c.getProperty(), op, "q" + i));
                pParameters.put("q" + i, convert(pBean.getBeanName(), c.getProperty(), c.getValue()));
            }
        }
        String order = "";
        for (QueryCriteria c : pBean.getOrder(true)) {
            order += ", t." + c.getProperty();
        }
        for (QueryCriteria c : pBean.getOrder(false)) {
            order += ", t." + c.getProperty() + " desc";
        }
        pJpql.append(" order by ").append(order.isEmpty() ? "t.pk" : order.substring(2));
    }

    public static void setParameters(QueryBean pBean, Map<String, Object> pParameters, Query pQuery) {
        for (Map.Entry<String, Object> e : pParameters.entrySet()) {
            pQuery.setParameter(e.getKey(), e.getValue());
        }
        if (pBean != null && pBean.getPage() > 0 && pBean.getPageSize() > 0) {
            pQuery.setFirstResult((pBean.getPage() - 1) * pBean.getPageSize());
            pQuery.setMaxResults(pBean.getPageSize());
        }
    }

    public static void addParametersJSF(StringBuilder pJpql, DtoQuery pDto) {
        addParametersJSF(pJpql, pDto, true);
    }

    /** Agrega las condiciones de los filtros (o su sql); pOrder: agrega el orden del DtoQuery. */
    public static void addParametersJSF(StringBuilder pJpql, DtoQuery pDto, boolean pOrder) {
        if (pDto == null) {
            return;
        }
        List<Filter> l = pDto.getLfilter();
        for (int i = 0; i < l.size(); i++) {
            Filter f = l.get(i);
            if (f.getSql() != null) {
                pJpql.append(" and ").append(f.getSql());
            } else if (f.getValue() != null) {
                String op = String.valueOf(f.getValue()).contains("%") ? "like"
                        : f.getCondition() == null ? "=" : f.getCondition();
                pJpql.append(condition(f.getField(), op, "f" + i));
            }
        }
        if (pOrder && pDto.getOrderby() != null) {
            pJpql.append(" order by ").append(pDto.getOrderby());
        }
    }

    public static void setParametersJSF(StringBuilder pJpql, DtoQuery pDto, Query pQuery) {
        if (pDto == null) {
            return;
        }
        List<Filter> l = pDto.getLfilter();
        for (int i = 0; i < l.size(); i++) {
            Filter f = l.get(i);
            if (f.getSql() == null && f.getValue() != null) {
                pQuery.setParameter("f" + i, convert(pDto.getBeanname(), f.getField(), f.getValue()));
            }
        }
        if (pDto.isMultirecord() && pDto.getRecperpage() != null && pDto.getRecperpage() > 0) {
            pQuery.setFirstResult(pDto.getPage() == null ? 0 : pDto.getPage());
            pQuery.setMaxResults(pDto.getRecperpage());
        }
    }

    private static String condition(String pProperty, String pOperation, String pName) {
        return " and t." + pProperty + " " + pOperation + (pOperation.toLowerCase().endsWith("in") ? " (:" + pName + ")"
                : " :" + pName);
    }

    /** El valor en el tipo de la propiedad del bean, si se puede convertir. */
    private static Object convert(String pBeanName, String pProperty, Object pValue) {
        try {
            return pBeanName == null ? pValue : PersistenceManager.changeType(pBeanName, pProperty, pValue);
        } catch (Exception e) {
            return pValue;
        }
    }
}
