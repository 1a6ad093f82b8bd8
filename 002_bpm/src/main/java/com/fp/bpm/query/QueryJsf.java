/*
 * Runs one JPQL query for each named entry of a QueryRequest and puts each result into the
 * request's response under the same key. For each entry, execute resets the shared fields.
 * buildSql then writes the select and from clauses, buildCriteria fills `where` and `mparameter`,
 * and executeByDtoQuery runs the statement as a paged list or as a single result. Because this
 * state lives in fields and is rebuilt for each entry, an instance handles one statement at a
 * time.
 */
package com.fp.bpm.query;

import com.fp.common.logger.APPLogger;
import com.fp.dto.AbstractDataTransport;
import com.fp.dto.query.DtoQuery;
import com.fp.dto.query.Filter;
import com.fp.dto.query.QueryRequest;
import com.fp.dto.query.SubQuery;
import com.fp.persistence.commondb.PersistenceHelper;
import com.fp.persistence.commondb.PersistenceManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.persistence.NoResultException;
import javax.persistence.Query;

public class QueryJsf {

	/**
	 * Named parameter values for the current statement, keyed without the colon and cleared for
	 * each entry.
	 */
	protected final Map<String, Object> mparameter = new HashMap<String, Object>();
	private StringBuffer sql;
	protected StringBuffer where;
	/**
	 * Becomes true when buildSql selects any extra expression; each row is then an Object[] with
	 * the bean at index 0.
	 */
	private boolean issubquery = false;

	public void execute(QueryRequest queryRequest) throws Exception {
		Map<String, DtoQuery> mtablas = queryRequest.getQueryTables();
		if (mtablas == null) {
			return;
		}

		Set<String> s = mtablas.keySet();
		for (String key : s) {
			sql = new StringBuffer(46);
			where = new StringBuffer(46);
			mparameter.clear();
			issubquery = false;
			DtoQuery dtoqry = mtablas.get(key);
			// Entries without a bean name are skipped and get no response key.
			if (dtoqry.getBeanname() == null) {
				continue;
			}

			Object resp = queryByBean(dtoqry);
			queryRequest.getResponse().put(key, resp);
		}

	}

	private Object queryByBean(DtoQuery dtoquery) throws Exception {
		buildSentence(dtoquery);
		APPLogger.getLogger().debug(sql);
		return executeByDtoQuery(dtoquery);

	}

	private void buildSentence(DtoQuery dtoquery) throws Exception {
		buildSql(dtoquery);
		buildCriteria(dtoquery);
		// The where text follows the from clause and the order text is appended verbatim last,
		// e.g. "select t from A t where t.x = :x order by t.x desc".
		sql.append(where);
		if (dtoquery.getOrderby() != null) {
			sql.append(" order by " + dtoquery.getOrderby());
		}
	}

	private Object executeByDtoQuery(DtoQuery dtoquery) throws Exception {

		if (dtoquery.isMultirecord()) {
			List<Object> lresp = queryList(dtoquery);
			if (issubquery) {
				return buildlistresponse(dtoquery, lresp);
			}
			return lresp;
		} else {
			Object resp = queryObject(dtoquery);
			if (resp != null) {
				if (issubquery) {
					return buildobjectresponse(dtoquery, resp);
				}
			}
			return resp;
		}

	}

	/**
	 * Index 0 is the bean and index i holds the value of sub query i-1, which is stored on the
	 * bean under that sub query's alias. The same bean instance is returned with these values
	 * added.
	 */
	private Object buildobjectresponse(DtoQuery dtoquery, Object object) throws Exception {
		List<SubQuery> lsubquery = dtoquery.getlSubquery();
		Object[] obj = (Object[]) object;
		AbstractDataTransport bean = (AbstractDataTransport) obj[0];
		for (int i = 1; i <= lsubquery.size(); i++) {
			SubQuery s = lsubquery.get(i - 1);
			Object valor = obj[i];
			bean.put(s.getAlias(), valor);
		}
		return bean;
	}

	/**
	 * Applies the same row unpacking to every row and collects the beans into a new list in row
	 * order.
	 */
	private Object buildlistresponse(DtoQuery dtoquery, List<Object> lresp) throws Exception {
		List<Object> l = new ArrayList<Object>();
		List<SubQuery> lsubquery = dtoquery.getlSubquery();
		AbstractDataTransport bean = null;
		for (Object object : lresp) {
			Object[] obj = (Object[]) object;
			bean = (AbstractDataTransport) obj[0];
			for (int i = 1; i <= lsubquery.size(); i++) {
				SubQuery s = lsubquery.get(i - 1);
				Object valor = obj[i];
				bean.put(s.getAlias(), valor);
			}
			l.add(bean);
		}

		return l;
	}

	protected void buildSql(DtoQuery dtoquery) throws Exception {
		sql.append("select t ");
		// The sub query list is iterated without a null check, so it must be a list, even if
		// empty.
		List<SubQuery> lsubquery = dtoquery.getlSubquery();
		for (SubQuery subQuery : lsubquery) {
			// El resultado de selccionar 2 atributos o entidades es un Object[].
			// select ta, tb from A ta, B tb devolveria un valor similar a esto: Object[0] = A , Object[1] = B.
			issubquery = true;
			sql.append("," + subQuery.getSubQuery());
		}
		sql.append(" from " + dtoquery.getBeanname() + " t");
	}

	protected void buildCriteria(DtoQuery dtoquery) throws Exception {
		List<Filter> lfiltro = dtoquery.getLfilter();
		if (lfiltro == null || lfiltro.isEmpty()) {
			return;
		}
		boolean first = true;
		// A filter with sql text is always appended. A filter with a null value is skipped and
		// does not consume `first`, so the next filter still opens with " where ".
		for (Filter filtro : lfiltro) {
			if (filtro.getSql() != null) {
				addFiltersql(filtro.getSql(), first);
				first = false;
				continue;
			}

			if (filtro.getValue() == null) {
				continue;
			}
			addFilter(dtoquery.getBeanname(), filtro, first);
			first = false;
		}

	}

	/**
	 * The condition defaults to "=". The value is converted to the field's type, and any value
	 * whose text contains "%" switches the condition to "like". The parameter name is the field
	 * after its first dot; if that name is taken, the current map size is appended, so a second
	 * "pk.code" with one parameter stored becomes "code1".
	 */
	private void addFilter(String bean, Filter filtro, boolean first) throws Exception {
		Object valor = filtro.getValue();
		String campo = filtro.getField();
		String condicion = filtro.getCondition() == null ? "=" : filtro.getCondition();
		valor = PersistenceManager.changeType(bean, campo, valor);
		if (String.valueOf(valor).indexOf("%") >= 0) {
			condicion = "like";
		}

		String aux = campo.substring(campo.indexOf(".") + 1, campo.length());
		aux = mparameter.containsKey(aux) ? aux + mparameter.size() : aux;
		String cond = "t." + campo + " " + condicion + " " + ":" + aux;
		mparameter.put(aux, valor);
		if (where == null) {
			where = new StringBuffer(46);
		}
		if (first) {
			where.append(" where " + cond);
		} else {
			where.append(" and " + cond);
		}

	}

	private void addFiltersql(String sql, boolean first) throws Exception {
		if (first) {
			where.append(" where " + sql);
		} else {
			where.append(" and " + sql);
		}
	}

	private List<Object> queryList(DtoQuery dtoquery) throws Exception {
		Query query = createQuery(dtoquery);
		return query.getResultList();
	}

	private Object queryObject(DtoQuery dtoquery) throws Exception {
		Object obj = null;
		Query query = createQuery(dtoquery);
		try {
			obj = query.getSingleResult();
		} catch (NoResultException e) {
			// Si no existe el recurso, no pasa nada.
		}
		return obj;
	}

	private Query createQuery(DtoQuery dtoquery) throws Exception {
		Query query = PersistenceHelper.getEntityManager().createQuery(sql.toString());
		setParameters(dtoquery, query);
		return query;
	}

	/**
	 * For multi-record queries, page is passed straight to setFirstResult, so it is a row offset,
	 * and it must not be null because it is unboxed. The page size defaults to 10.
	 */
	public void setParameters(DtoQuery dtoquery, Query qry) throws Exception {
		// Recuperar valor de paginador
		Integer pagina = dtoquery.getPage();
		Integer numreg = dtoquery.getRecperpage() == null ? 10 : dtoquery.getRecperpage();

		if (dtoquery.isMultirecord()) {
			qry.setFirstResult(pagina);
			qry.setMaxResults(numreg);
		}
		Set<String> s = mparameter.keySet();
		for (String key : s) {
			Object valor = mparameter.get(key);
			qry.setParameter(key, valor);
		}

	}

}
