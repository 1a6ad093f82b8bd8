package com.fp.dto.query;

import java.io.Serializable;

public class SubQuery implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * nombre del bean
     */
    private String beanname;

    /**
     * campo del bean
     */
    private String field;
    /**
     * alias del campo
     */
    private String alias;

    /**
     * condicion para asociar las query
     */
    private String where;

    /**
     * indica los parametros de la subquery, esta REQUIERE la asociacion
     * 
     * @param beanname
     *            nombre del bean
     * @param field
     *            campo principal a obtener
     * @param alias
     *            campo del Select
     * @param joinFields
     *            campos para asociar (e.g.pais=i.pais and departamento=i.departamento )
     */
    public SubQuery(final String beanname, final String field, final String alias, final String joinFields) throws Exception {
        this.beanname = beanname;
        this.field = field;
        this.alias = alias;
        if (this.alias == null)
            this.alias = this.field;

        this.where = " where " + joinFields;

    }

    /**
     * Subquery armada
     * 
     * @return
     * @throws Exception
     */
    public String getSubQuery() throws Exception {
        return "(select i." + field + " from " + beanname + " i " + where + ")";
    }

    public String getBeanname() {
        return beanname;
    }

    public void setBeanname(final String beanname) {
        this.beanname = beanname;
    }

    public String getField() {
        return field;
    }

    public void setField(final String field) {
        this.field = field;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(final String alias) {
        this.alias = alias;
    }

    public String getWhere() {
        return where;
    }

    public void setWhere(final String where) {
        this.where = where;
    }

}
