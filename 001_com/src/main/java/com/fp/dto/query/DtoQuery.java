package com.fp.dto.query;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * indica los filtros especificos para la consulta
 * <p>
 * 
 * usar {@link Filter} para agregar filtros a la consulta
 * 
 */
public class DtoQuery implements Serializable {

    private static final long serialVersionUID = 6080115615379062328L;

    /**
     * nombre del bean
     */
    private String beanname;

    /**
     * indica la pagina
     */
    private Integer page = 0;

    /**
     * indica los registros por pagina
     */
    private Integer recperpage = 0;

    /**
     * indica si sera una consulta multirecord o no
     */
    private boolean multirecord = false;

    /**
     * indica el campo de ordenamiento
     */
    private String orderby;

    /**
     * CONSTRUCTOR INICIAL,<br>
     * 
     * @param beanname
     *            nombre del dto
     * @param mcriterios
     *            lista de criterios JSON
     * @throws Exception
     */
    public DtoQuery(final String beanname, Map<String, String> mcriterios) throws Exception {
        this.beanname = beanname;
        addCriterios(mcriterios);
    }

    /**
     * 
     * @param beanname
     *            nombre del DTO
     * @param page
     *            numero de pagina
     * @param recperpage
     *            numero de registros por pagina
     * @param multirecord
     *            si es multirecord
     * @param mcriterios
     *            lista de criterios
     * @throws Exception
     */
    public DtoQuery(final String beanname, final Integer page, final Integer recperpage, final boolean multirecord, Map<String, String> mcriterios)
            throws Exception {
        this.beanname = beanname;
        this.page = page;
        this.recperpage = recperpage;
        this.multirecord = multirecord;
        addCriterios(mcriterios);
    }

    /**
     * lista de filtros
     */
    private final List<Filter> lfiltros = new ArrayList<Filter>();

    /**
     * lista de subQuery
     */
    private final List<SubQuery> lSubquery = new ArrayList<SubQuery>();

    public void addCriterios(Map<String, String> mcriterios) throws Exception {
        if (mcriterios == null)
            return;

        Set<String> s = mcriterios.keySet();

        for (String campo : s) {
            if (!"".equals(mcriterios.get(campo)) && mcriterios.get(campo) != null) {
                Filter f = new Filter(campo, mcriterios.get(campo));
                lfiltros.add(f);
            }
        }
    }

    public void addFiltro(Filter filtro) throws Exception {
        this.lfiltros.add(filtro);
    }

    public void addSubQuery(SubQuery subquery) throws Exception {
        this.lSubquery.add(subquery);
    }

    public String getBeanname() {
        return beanname;
    }

    public void setBeanname(final String beanname) {
        this.beanname = beanname;
    }

    public String getOrderby() {
        return orderby;
    }

    public void setOrderby(final String orderby) {
        this.orderby = orderby;
    }

    public Integer getPage() {
        return page;
    }

    public boolean isMultirecord() {
        return multirecord;
    }

    public void setMultirecord(final boolean multirecord) {
        this.multirecord = multirecord;
    }

    public Integer getRecperpage() {
        return recperpage;
    }

    public List<Filter> getLfilter() {
        return lfiltros;
    }

    public List<SubQuery> getlSubquery() {
        return lSubquery;
    }

}
