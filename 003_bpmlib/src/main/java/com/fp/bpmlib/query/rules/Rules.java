/*
 * Answers a paged query over the BPM rules joined with their message template descriptions.
 * process appends the caller's criteria and ordering from the TBPMRULES QueryBean to a fixed JPQL
 * text and binds one named parameter per criterion. It then applies paging and maps each result
 * row to a map of named fields, which it puts under TBPMRULES in the response. Property names and
 * operators are spliced into the JPQL text, so each is checked against PROPERTY and OPERATION
 * before use.
 */
package com.fp.bpmlib.query.rules;

import com.fp.bpmlib.BPMException;
import com.fp.dto.Response;
import com.fp.dto.query.QueryBean;
import com.fp.dto.query.QueryCriteria;
import com.fp.dto.query.QueryRequest;
import com.fp.dto.rules.QueryRule;
import com.fp.persistence.commondb.PersistenceHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.Query;

public class Rules extends QueryRule {

    private static final long serialVersionUID = 1L;
    /**
     * The text already ends in a where clause, so each criterion can be added with " and ". The
     * ten selected columns are read back by index 0 to 9 in process.
     */
    private static final String JPQL_RULES = "select r.pk.rulecode, r.pk.companycode, r.description, "
            + "r.packagename, r.snapshot, r.active, r.refresh, r.parametertype, r.messagecode "
            + ", m.description from TbpmRules r, TgeneMessageTemplates m " + "where r.messagecode=m.pk ";
    /** Forma permitida de las propiedades (a.b.c) y operadores de los criterios, que van en el texto del JPQL. */
    private static final String PROPERTY = "\\w+(\\.\\w+)*";
    /**
     * matches needs the whole operator to fit and ignores case, so "NOT LIKE" passes but "like x"
     * does not.
     */
    private static final String OPERATION = "(?i)=|<>|<|>|<=|>=|(not )?(like|in)";

    public QueryRequest process(QueryRequest pQueryRequest) throws Exception {
        StringBuilder jpql = new StringBuilder();
        List<Map<String, Object>> listResp = new ArrayList<>();
        Response response = pQueryRequest.getResponse();
        QueryBean qb = (QueryBean) pQueryRequest.get("TBPMRULES");
        List<QueryCriteria> lcriteria = qb.getCriteria();
        EntityManager em = PersistenceHelper.getEntityManager();

        jpql.append(JPQL_RULES);

        Query qry = em.createQuery(addSimpleCriteriaJPQL(jpql, lcriteria, qb));
        setSimpleParametersJPQL(qry, lcriteria);

        // Pages are 1-based: page 3 with page size 20 skips 40 rows and returns up to 20.
        qry.setFirstResult((qb.getPage() - 1) * qb.getPageSize());
        qry.setMaxResults(qb.getPageSize());

        List<Object> list = qry.getResultList();

        if (!list.isEmpty()) {
            for (Object oj : list) {
                Map<String, Object> mapResp = new HashMap<>();
                // Each row is an Object[] in the select-clause order of JPQL_RULES, with the
                // message template description last.
                Object[] obj = (Object[]) oj;
                mapResp.put("pk_rulecode", obj[0]);
                mapResp.put("pk_companycode", obj[1]);
                mapResp.put("description", obj[2]);
                mapResp.put("packagename", obj[3]);
                mapResp.put("snapshot", obj[4]);
                mapResp.put("active", obj[5]);
                mapResp.put("refresh", obj[6]);
                mapResp.put("parametertype", obj[7]);
                mapResp.put("messagecode", obj[8]);
                mapResp.put("descmessage", obj[9]);
                listResp.add(mapResp);
            }
        }
        // An empty result still puts an empty list under TBPMRULES.
        response.put("TBPMRULES", listResp);

        return pQueryRequest;
    }

    private String addSimpleCriteriaJPQL(StringBuilder jpql, List<QueryCriteria> lcriteria, QueryBean qb) throws Exception {
        boolean first;
        for (QueryCriteria obj : lcriteria) {
            // Criteria without a value add no condition. setSimpleParametersJPQL skips the same
            // ones, so every named parameter in the text gets bound and no extra one is set.
            if (obj.getValue() == null) {
                continue;
            }
            if (!obj.getProperty().matches(PROPERTY) || !obj.getOperation().matches(OPERATION)) {
                throw new BPMException("BPM-0013", "CRITERIO NO VALIDO {0} {1}", new Object[] { obj.getProperty(), obj.getOperation() });
            }
            // The parameter name is the property with its dots removed, so r.pk.rulecode = becomes
            // r.pk.rulecode = :rpkrulecode.
            jpql.append(" and ").append(obj.getProperty()).append(" ").append(obj.getOperation()).append(" :").append(obj.getProperty().replace(".", ""));
        }
        first = true;
        for (QueryCriteria order : qb.getOrder(true)) {
            if (!order.getProperty().matches(PROPERTY)) {
                throw new BPMException("BPM-0013", "CRITERIO NO VALIDO {0} {1}", new Object[] { order.getProperty(), "ORDER BY" });
            }
            // Every order property except the last gets an explicit asc, and the last takes the
            // JPQL default. Properties a and b therefore give " ORDER BY a asc, b".
            if (first) {
                jpql.append(" ORDER BY ");
            } else {
                jpql.append(" asc, ");
            }
            jpql.append(order.getProperty());
            first = false;
        }

        return String.valueOf(jpql);
    }

    private void setSimpleParametersJPQL(Query qry, List<QueryCriteria> lcriteria) {
        for (QueryCriteria obj : lcriteria) {
            if (obj.getValue() == null) {
                continue;
            }
            // Company code is bound as an Integer parsed from the value's text, so "2" becomes 2.
            // Every other value is bound as given.
            qry.setParameter(obj.getProperty().replace(".", ""), obj.getProperty().replace(".", "").compareTo("rpkcompanycode") == 0 ? Integer.valueOf(String.valueOf(obj.getValue())) : obj.getValue());
        }
    }
}
