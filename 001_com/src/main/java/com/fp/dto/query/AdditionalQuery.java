/*
 * Carries the parts of an auxiliary sub-query: the bean to read, one field taken from it, the
 * alias for that field and a list of criteria maps, all kept and read through plain accessors with
 * no checks.
 */
package com.fp.dto.query;

import com.fp.dto.AbstractDataTransport;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * utilizada para definir consultas adicionales o auxiliares
 * esta es la estructura para hacer sub-Querys
 * SELECT BEAN.ATRIBUTO AS ALIAS FROM BEAN WHERE FILTROS
 * 
 */
public class AdditionalQuery extends AbstractDataTransport implements Cloneable {

    private static final long serialVersionUID = 1L;

    private String bean;
    private String field;
    private String alias;
    /**
     * Starts as an empty list, so getCriteria returns a non-null list until setCriteria replaces
     * it; the getter returns this same list, so a caller that adds to it changes this object.
     */
    private List<Map<String,String>> criteria =new ArrayList<Map<String,String>>();

    /**
     * Delegates to clone, which the class permits by implementing Cloneable.
     */
    @Override
    public Object cloneMe() throws CloneNotSupportedException {
        return this.clone();
    }

    public String getBean() {
        return bean;
    }

    public void setBean(final String bean) {
        this.bean = bean;
    }   

    public String getAlias()
    {
      return alias;
    }
  
    public void setAlias(final String alias)
    {
      this.alias = alias;
    }
    
    public String getField() {
        return field;
    }

    public void setField(final String field) {
        this.field = field;
    }

    public List<Map<String, String>> getCriteria() {
        return criteria;
    }

    public void setCriteria(List<Map<String, String>> criteria) {
        this.criteria = criteria;
    }

}
