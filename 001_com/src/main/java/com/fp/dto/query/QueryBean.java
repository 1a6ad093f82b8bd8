/*
 * Describes the filters for one query against a named bean: paging, a multirecord flag, alias and
 * type strings, a list of QueryCriteria and a list of AdditionalQuery. The helper methods all scan
 * the criteria list by property name. Reads take the last matching criterion, while
 * setCriteriaValue writes to every match. getOrder builds sort lists from each criterion's signed
 * order number, so a criterion's sign picks the direction and its magnitude picks its position.
 */
package com.fp.dto.query;

import com.fp.common.helper.BeanManager;
import com.fp.dto.AbstractData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Objeto utilizado para indicar los filtros, en query de tipo QUERY o QUERYCOUNT
 * 
 */
public class QueryBean extends AbstractData {

    private static final long serialVersionUID = 1L;
    private String beanName;
    /**
     * Paging starts at page 1 with 10 rows per page unless the caller changes them.
     */
    private int pageSize = 10;
    private int page = 1;
    private boolean multirecord=true;
    private String queryalias;
    private String querytype;
    private List<QueryCriteria> criteria = new ArrayList<QueryCriteria>();
    private List<AdditionalQuery> additionalQuery = new ArrayList<AdditionalQuery>();

    public String getBeanName() {
        return beanName;
    }

    public void setBeanName(final String beanName) {
        this.beanName = beanName;
    }

    public List<AdditionalQuery> getAdditionalQuery() {
        return additionalQuery;
    }

    public void setAdditionalQuery(final List<AdditionalQuery> additionalQuery) {
        this.additionalQuery = additionalQuery;
    }

    public List<QueryCriteria> getCriteria() {
        return criteria;
    }

    public void setCriteria(final List<QueryCriteria> criteria) {
        this.criteria = criteria;
    }

    public QueryBean(String beanName) {
        this.beanName = beanName;
    }

    public QueryBean() {

    }


    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(final int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPage() {
        return page;
    }

    public void setPage(final int page) {
        this.page = page;
    }

 
    
    /**
     * Walks the whole list without stopping, so if two criteria share a property the later one's
     * value is returned. Returns null when nothing matches or the list is empty.
     */
    public Object getCriteriaValue(String pProperty) throws Exception
    {
        Object value = null;
        QueryCriteria obj = null;
        for (QueryCriteria queryCriteria : this.criteria) {
            if (queryCriteria.getProperty().compareTo(pProperty) == 0){
                obj=queryCriteria;
            }
        }
        if (obj != null)
            value = obj.getValue();
        return value;
    }

    /**
     * Verifica si un criterio en especifico de busqueda sera para un 'IN' o un NOT IN'
     * @param pProperty
     * @return
     * @throws Exception
     */
    public boolean isNotin(String pProperty) throws Exception{
        boolean exists=false;
        String aux = "not in";
        QueryCriteria obj = null;
        for (QueryCriteria queryCriteria : this.criteria) {
            if (queryCriteria.getProperty().compareTo(pProperty) == 0){
                obj=queryCriteria;
            }
        }
        if (obj != null)
            exists = obj.getOperation().toLowerCase().compareTo(aux) == 0;
        return exists;
    }
    
    /**
     * Sets the "value" attribute through BeanManager on every criterion whose property matches. If
     * none match, nothing changes.
     */
    public void setCriteriaValue(String pProperty, Object pValue) throws  Exception {
        for (QueryCriteria obj : criteria) {
            if (obj.getProperty().compareTo(pProperty) == 0) 
                BeanManager.setBeanAttributeValue(obj, "value", pValue);
        }
    }
    
    /**
     * pAsc selects criteria with a positive order, otherwise those with a negative one. A
     * criterion with order 0 is never returned.
     */
    public List<QueryCriteria> getOrder(boolean pAsc) {
        List<QueryCriteria> order = new ArrayList<QueryCriteria>();
        Map<Integer, QueryCriteria> aux = new HashMap<Integer, QueryCriteria>();
        List<Integer> key = new ArrayList<Integer>();
        for (QueryCriteria queryCriteria : criteria) {
            if (pAsc) {
                // Keys are absolute order values, and the first criterion seen for a key is kept,
                // so a later duplicate is ignored.
                if (queryCriteria.getOrder() > 0 && !key.contains(Math.abs(queryCriteria.getOrder()))) {
                    key.add(Math.abs(queryCriteria.getOrder()));
                    aux.put(Math.abs(queryCriteria.getOrder()), queryCriteria);
                }
            }
            else {
                if (queryCriteria.getOrder() < 0 && !key.contains(Math.abs(queryCriteria.getOrder()))) {
                    key.add(Math.abs(queryCriteria.getOrder()));
                    aux.put(Math.abs(queryCriteria.getOrder()), queryCriteria);
                }
            }
        }
        // Output follows ascending magnitude. For example, orders 3, 1, -2, 3 give [order 1, first
        // order 3] for ascending and [order -2] for descending.
        Collections.sort(key);
        for (Integer k : key) 
            order.add(aux.get(k));

        return order;
    }

    public boolean isMultirecord() {
        return multirecord;
    }

    public void setMultirecord(final boolean multirecord) {
         this.multirecord = multirecord;
    }

    public String getQueryalias() {
        return queryalias;
    }

    public void setQueryalias(String queryalias) {
        this.queryalias = queryalias;
    }

    public String getQuerytype() {
        return querytype;
    }

    public void setQuerytype(String querytype) {
        this.querytype = querytype;
    }

}
