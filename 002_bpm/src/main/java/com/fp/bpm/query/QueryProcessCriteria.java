/*
 * Answers each named QueryBean of a QueryRequest with a Hibernate Criteria query and puts each
 * result into the Response under the same key. prepareCriteria creates the criteria for the entity
 * name, adds one Criterion per criterion from prepareCriterion (with values converted to the bean
 * getter's type), then adds ascending and descending orders and optional paging. fillData then
 * runs it as a scrolled list or as a unique result.
 */
package com.fp.bpm.query;

import com.fp.common.helper.BeanManager;
import com.fp.dto.Response;
import com.fp.dto.query.QueryBean;
import com.fp.dto.query.QueryCriteria;
import com.fp.dto.query.QueryRequest;
import com.fp.persistence.commondb.PersistenceHelper;
import com.fp.persistence.commondb.exception.CommondbException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.ScrollMode;
import org.hibernate.ScrollableResults;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Property;
import org.hibernate.criterion.Restrictions;

public class QueryProcessCriteria {

	public QueryProcessCriteria() {}

	/**
	 * The first failing bean stops the loop and its exception propagates, leaving the earlier keys
	 * already written to the response; true is returned only after every bean.
	 */
	public boolean process(QueryRequest pReq, Response pRes) throws CommondbException, ClassNotFoundException, InstantiationException, IllegalAccessException {
		Map<String, QueryBean> bean = pReq.getBeans();
		for (String k : bean.keySet()) {
			QueryBean qbean = bean.get(k);
			pRes.put(k, process(qbean));
		}

		return true;
	}

	private Object process(QueryBean pQuery) throws CommondbException, ClassNotFoundException, InstantiationException, IllegalAccessException {

		Criteria cri = prepareCriteria(pQuery);

		return fillData(cri, pQuery.isMultirecord());
	}

	/**
	 * A multi-record query scrolls forward only, converts each row with fillRecord and closes the
	 * scroll. Otherwise uniqueResult returns the single row, or null when there is none.
	 */
	private Object fillData(Criteria pCriteria, boolean pMultirecord) {
		if (pMultirecord) {
			List<Object> data = new ArrayList<Object>();
			ScrollableResults scroll = pCriteria.scroll(ScrollMode.FORWARD_ONLY);
			while (scroll.next()) {
				data.add(fillRecord(scroll.get()));
			}
			scroll.close();
			return data;
		}
		return pCriteria.uniqueResult();
	}

	/**
	 * A null row is kept as null, and a one-column row is unwrapped to its value.
	 */
	private Object fillRecord(Object[] pRecord) {
		if (pRecord == null) {
			return null;
		}
		if (pRecord.length == 1) {
			return pRecord[0];
		}

		// registros de varias columnas se devuelven como un mapa vacio
		return new HashMap<String, Object>();
	}

	private Criteria prepareCriteria(QueryBean pQuery) throws CommondbException, ClassNotFoundException, InstantiationException, IllegalAccessException {

		// The instance exists only to look up getter return types for value conversion, so the
		// class needs a public no-arg constructor.
		Object beanReference = Class.forName(pQuery.getBeanName()).newInstance();

		Criteria c = PersistenceHelper.getSession().createCriteria(pQuery.getBeanName());

		for (QueryCriteria criteria : pQuery.getCriteria()) {
			Class type = null;
			try {
				// When the getter cannot be found the type stays null and the value is used
				// unconverted.
				type = BeanManager.getBeanGetterMethod(beanReference, criteria.getProperty()).getReturnType();
			} catch (Exception e) {
				// no importa el tipo
			}
			c.add(prepareCriterion(criteria, type));
		}

		// ASENDENTE
		for (QueryCriteria order : pQuery.getOrder(true)) {
			c.addOrder(Order.asc(order.getProperty()));
		}

		// DESCENDENTE
		for (QueryCriteria order : pQuery.getOrder(false)) {
			c.addOrder(Order.desc(order.getProperty()));
		}

		// Pages are 1-based: page 3 with size 20 skips 40 rows and returns at most 20. A page or
		// size of 0 or less adds no paging.
		if (pQuery.getPage() > 0 && pQuery.getPageSize() > 0) {
			c.setMaxResults(pQuery.getPageSize());
			c.setFirstResult((pQuery.getPage() - 1) * pQuery.getPageSize());
		}

		return c;
	}

	/**
	 * Operations are matched exactly and are case-sensitive. "in" and "between" take the raw value
	 * as a Collection, and between uses its first two elements. "sql" takes the value, possibly
	 * converted, as a String of SQL text. Any other operation throws QRY001.
	 */
	private Criterion prepareCriterion(QueryCriteria pCriteria, Class pType) throws CommondbException {

		Property prop = Property.forName(pCriteria.getProperty());
		Object value = pCriteria.getValue();
		try {
			value = BeanManager.convertObject(pCriteria.getValue(), pType);
		} catch (Exception e) {
			// no cambia el valor
		}

		if (pCriteria.getOperation().compareTo("<") == 0) {
			return prop.lt(value);
		}

		if (pCriteria.getOperation().compareTo(">") == 0) {
			return prop.gt(value);
		}

		if (pCriteria.getOperation().compareTo("<=") == 0) {
			return prop.le(value);
		}

		if (pCriteria.getOperation().compareTo(">=") == 0) {
			return prop.ge(value);
		}

		if (pCriteria.getOperation().compareTo("=") == 0) {
			return prop.eq(value);
		}

		if (pCriteria.getOperation().compareTo("<>") == 0) {
			return prop.ne(value);
		}

		if (pCriteria.getOperation().compareTo("like") == 0) {
			return prop.like(value);
		}

		if (pCriteria.getOperation().compareTo("isNull") == 0) {
			return prop.isNull();
		}

		if (pCriteria.getOperation().compareTo("isNotNull") == 0) {
			return prop.isNotNull();
		}

		if (pCriteria.getOperation().compareTo("in") == 0) {
			return prop.in((Collection) pCriteria.getValue());
		}

		if (pCriteria.getOperation().compareTo("between") == 0) {
			Object[] param = ((Collection) pCriteria.getValue()).toArray();
			return prop.between(param[0], param[1]);
		}

		if (pCriteria.getOperation().compareTo("sql") == 0) {
			return Restrictions.sqlRestriction((String) value);
		}

		throw new CommondbException("QRY001", "OPERADOR {0} NO DISPONIBLE", new Object[] { pCriteria.getOperation() });
	}

}
