/*
 * Builds pieces of a query over an entity aliased "t" into the shared buffer `query`, and fills
 * `mParameters` with the named parameter values, then enriches result records. addRestrictions
 * turns one criterion into a condition and uses basic to decide which operators bind a named
 * parameter. addOrder appends the sort clause. fillRecord completes a record in two steps:
 * completeDescriptionCatalog adds catalog descriptions, then addAditionData runs each additional
 * query. `mParameters` is never created in this class, so it must be assigned before
 * addRestrictions or addAditionData runs; processByAditionalQuery clears it, wiping any parameters
 * collected for the main query.
 */
package com.fp.bpm.query;

import com.fp.common.helper.BeanManager;
import com.fp.dto.AbstractDataTransport;
import com.fp.dto.hb.HibernateBean;
import com.fp.dto.query.AdditionalQuery;
import com.fp.dto.query.QueryBean;
import com.fp.dto.query.QueryCriteria;
import com.fp.persistence.commondb.PersistenceHelper;
import com.fp.persistence.commondb.db.DataHelper;
import com.fp.persistence.commondb.exception.CommondbException;
import com.fp.persistence.pgeneral.gene.TgeneCatalogDetail;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.persistence.NoResultException;
import javax.persistence.NonUniqueResultException;
import javax.persistence.Query;

public class QueryHelper {

	/**
	 * Receives the text from addRestrictions and addOrder; nothing here resets it, so it keeps
	 * growing across calls on the same instance.
	 */
	protected StringBuffer query = new StringBuffer(64);
	/**
	 * Keys are parameter names without the leading colon; getAux keeps the names from
	 * addRestrictions distinct so that an earlier value is not overwritten.
	 */
	protected Map<String, Object> mParameters;

	/**
	 * Appends one condition without any WHERE or AND, so the caller adds the separators. pType is
	 * the type the value is converted to, and the raw value is kept when conversion fails. An
	 * unknown operation throws QRY001.
	 */
	protected void addRestrictions(QueryCriteria pCriteria, Class pType)
			throws CommondbException, Exception {
		String field = pCriteria.getProperty();
		String condition = pCriteria.getOperation();
		Object value = pCriteria.getValue();
		try {
			value = BeanManager.convertObject(pCriteria.getValue(), pType);
		} catch (Exception e) {
			// no cambia el valor
		}
		if (basic(condition)) {
			// The parameter name is the text after the first dot, so "pk.code" gives "code"; a
			// field with no dot keeps its whole name because indexOf returns -1 and the substring
			// starts at 0.
			String aux = field.substring(field.indexOf(".") + 1, field.length());
			aux = getAux(aux);
			query.append("t." + field + " " + condition + " " + ":" + aux);
			mParameters.put(aux, value);
			return;
		}

		if (condition.compareTo("isNull") == 0) {
			query.append("t." + field + " is null ");
			return;
		}

		if (condition.compareTo("isNotNull") == 0) {
			query.append("t." + field + " is not null ");
			return;
		}

		// The value itself becomes query text, with no "t." prefix and no bound parameter.
		if (condition.compareTo("sql") == 0) {
			query.append(value);
			return;
		}

		if (condition.compareTo("in") == 0 || condition.compareTo("not in") == 0) {
			// The value is written inside the parentheses as is, so it must already be list text
			// such as "1,2,3".
			query.append("t." + field + " " + condition + "(" + value + ")");
			return;
		}

		if (pCriteria.getOperation().compareTo("between") == 0) {
			// The raw, unconverted value must be a Collection with at least two elements, and only
			// the first two are written inline: [1, 5] gives "t.x between 1 and 5".
			Object[] param = ((Collection) pCriteria.getValue()).toArray();
			query.append("t." + field + " " + condition + " " + param[0] + " and " + param[1]);
			return;
		}

		throw new CommondbException("QRY001", "OPERADOR {0} NO DISPONIBLE", new Object[] { pCriteria.getOperation() });
	}

	/**
	 * If the name is free it is returned as is. Otherwise it gets "AAA" plus a counter: each
	 * existing key that contains "AAA" sets the counter to its numeric suffix plus one. With keys
	 * {code} the result is "codeAAA0"; with {code, codeAAA0} it is "codeAAA1". A suffix that is
	 * not a number makes Integer.valueOf throw NumberFormatException.
	 */
	private String getAux(String pAux) throws Exception {
		if (!mParameters.containsKey(pAux)) {
			return pAux;
		}

		Set<String> s = mParameters.keySet();

		int i = 0;
		for (String obj : s) {
			if (!obj.contains("AAA")) {
				continue;
			}

			String data = obj.substring(obj.indexOf("AAA"), obj.length());
			data = data.substring(3, data.length());
			i = Integer.valueOf(data);
			i++;
		}

		return pAux + "AAA" + i;
	}

	/**
	 * Ascending entries come before descending ones, and the header is written only once, before
	 * the first entry of either list. asc [a] with desc [b] gives " ORDER BY t.a asc  ,t.b desc ".
	 * When both lists are empty nothing is appended.
	 */
	protected void addOrder(QueryBean pQueryBean) throws Exception {

		boolean first = true;
		// ASENDENTE
		for (QueryCriteria order : pQueryBean.getOrder(true)) {
			if (first) {
				query.append(" ORDER BY ");
			} else {
				query.append(" ,");
			}
			query.append("t." + order.getProperty() + " asc ");
			first = false;
		}

		// DESCENDENTE
		for (QueryCriteria order : pQueryBean.getOrder(false)) {
			if (first) {
				query.append(" ORDER BY ");
			} else {
				query.append(" ,");
			}
			query.append("t." + order.getProperty() + " desc ");
			first = false;
		}
	}

	/**
	 * Creates the bean through its no-arg constructor. When its "pk" is null, the method also
	 * creates and sets an instance of the class named bean name plus "Key". Any failure while
	 * reading or setting pk is ignored. Failing to create the bean, or a bean that is not a
	 * HibernateBean, raises COMMONDB-00017.
	 */
	protected Object createObject(QueryBean pQueryBean) throws CommondbException {
		// se crea el objeto en base a la clase dada
		try {
			HibernateBean obj = (HibernateBean) Class.forName(pQueryBean.getBeanName()).newInstance();

			try {
				Object id = BeanManager.getBeanAttributeValue(obj, "pk");
				if (id == null) {
					Object key = Class.forName(pQueryBean.getBeanName() + "Key").newInstance();
					BeanManager.setBeanAttributeValue(obj, "pk", key);
				}
			} catch (Exception e) {
				// no contiene pk
			}
			return obj;

		} catch (Exception e) {
			throw new CommondbException("COMMONDB-00017", "BEAN {0} NO DISPONIBLE", e, new Object[] { pQueryBean.getBeanName() });
		}
	}

	/**
	 * A non-null record must be an AbstractDataTransport, or the cast throws. Catalog descriptions
	 * are added before the additional queries run.
	 */
	protected AbstractDataTransport fillRecord(QueryBean pQueryBean, Object pRecord, String[] nameAttributes) throws Exception {
		if (pRecord == null) {
			return null;
		}
		AbstractDataTransport obj = (AbstractDataTransport) pRecord;

		completeDescriptionCatalog(obj, nameAttributes);
		addAditionData(pQueryBean, obj);

		return obj;
	}

	/**
	 * For each name, reads a catalog id and a code from the bean and stores the detail's
	 * description, or null if either is missing, under the name plus "desc". "pk_" names are
	 * rewritten in the caller's array, with every underscore turned into a dot. For example,
	 * "pk_status" becomes "pk.status", reads "pk.statuscatalog" and "pk.statuscatalogcode", and
	 * stores "statusdesc".
	 */
	protected void completeDescriptionCatalog(AbstractDataTransport pObject, String[] nameAttributes) throws Exception {

		if (nameAttributes == null) {
			return;
		}

		for (int i = 0; i < nameAttributes.length; i++) {
			// se verifica si existe el atributo para complementar la informacion
			if (nameAttributes[i].startsWith("pk_")) {
				nameAttributes[i] = nameAttributes[i].replaceAll("_", ".");
			}

			String descCatalog = "catalog";
			String descCatalogCode = "catalogcode";
			// si el atributo es el propio catalogo, el codigo se toma del atributo code
			if (nameAttributes[i].compareTo("pk.catalog") == 0 || nameAttributes[i].compareTo("catalog") == 0) {
				descCatalog = "";
				descCatalogCode = "code";
			}

			// With a null object nothing is read or stored, although the first name may already
			// have been rewritten above.
			if (pObject == null) {
				break;
			}
			String catalog = (String) BeanManager.getBeanAttributeValue(pObject, nameAttributes[i] + descCatalog);
			String catalogcode = (String) BeanManager.getBeanAttributeValue(pObject, nameAttributes[i] + descCatalogCode);
			String nameNewAtribute = nameAttributes[i] + "desc";
			// se quita el prefijo pk. del nombre de la descripcion
			if (nameNewAtribute.startsWith("pk.")) {
				nameNewAtribute = nameNewAtribute.substring(3, nameNewAtribute.length());
			}
			if (catalog != null && catalogcode != null) {
				TgeneCatalogDetail detail = DataHelper.getInstance().getTgeneCatalogDetail(catalog, catalogcode);
				pObject.addAddtionalInfo(nameNewAtribute, detail.getDescription());
			} else {
				pObject.addAddtionalInfo(nameNewAtribute, null);
			}

		}
	}

	/**
	 * Matching is exact and case-sensitive, so "LIKE" or " = " returns false and addRestrictions
	 * falls through to its other operators.
	 */
	protected boolean basic(String pCondition) throws Exception {
		if (pCondition.compareTo("<") == 0) {
			return true;
		}
		if (pCondition.compareTo(">") == 0) {
			return true;
		}
		if (pCondition.compareTo("<=") == 0) {
			return true;
		}
		if (pCondition.compareTo(">=") == 0) {
			return true;
		}
		if (pCondition.compareTo("=") == 0) {
			return true;
		}
		if (pCondition.compareTo("<>") == 0) {
			return true;
		}

		if (pCondition.compareTo("like") == 0) {
			return true;
		}

		return false;
	}

	protected void addAditionData(QueryBean pQueryBean, AbstractDataTransport pObject) throws Exception {

		// A null or empty list leaves the object unchanged.
		List<AdditionalQuery> lData = pQueryBean.getAdditionalQuery();
		if (lData == null || lData.isEmpty()) {
			return;
		}

		for (AdditionalQuery additionalQuery : lData) {
			processByAditionalQuery(additionalQuery, pObject);
		}
	}

	/**
	 * Builds a select of one field with one equality per criteria map. "inner" names the field on
	 * the queried bean. The value comes from "value", or, when that is null, from the object's
	 * "outer" attribute, converted to that getter's return type if it can be found. The single
	 * result is stored under the alias: no row stores null, and more than one row throws
	 * COMMONDB-00015.
	 */
	private void processByAditionalQuery(AdditionalQuery pAdditional, AbstractDataTransport pObject) throws Exception {
		if (pObject == null) {
			return;
		}
		StringBuffer query = new StringBuffer();
		query.append("select t." + pAdditional.getField() + " from " + pAdditional.getBean() + " t ");
		List<Map<String, String>> lCriteria = pAdditional.getCriteria();
		mParameters.clear();
		boolean first = true;
		boolean execute = true;
		for (Map<String, String> map : lCriteria) {
			if (first) {
				query.append(" WHERE ");
				first = false;
			} else {
				query.append(" AND ");
			}

			// "inner" "pk.code" binds as ":code", the same dot rule as addRestrictions.
			String aux = map.get("inner").substring(map.get("inner").indexOf(".") + 1, map.get("inner").length());
			query.append("t." + map.get("inner") + " = " + ":" + aux);

			Object value = map.get("value");
			if (value == null) {
				Class type = null;
				try {
					type = BeanManager.getBeanGetterMethod(pObject, map.get("outer")).getReturnType();
				} catch (Exception e) {
					// no importa el tipo
				}
				value = BeanManager.getBeanAttributeValue(pObject, map.get("outer"));
				if (value == null) {
					// An outer value that is null stops building; the query is not run and the
					// alias gets null.
					execute = false;
					break;
				}

				if (type != null) {
					value = BeanManager.convertObject(value, type);
				}
			}
			mParameters.put(aux, value);
		}

		if (!execute) {
			pObject.addAddtionalInfo(pAdditional.getAlias(), null);
			return;
		}

		Query qry = PersistenceHelper.getEntityManager().createQuery(query.toString());
		Iterator<String> itr = mParameters.keySet().iterator();
		while (itr.hasNext()) {
			String key = itr.next();
			qry.setParameter(key, mParameters.get(key));
		}
		try {
			Object result = qry.getSingleResult();
			pObject.addAddtionalInfo(pAdditional.getAlias(), result);
		} catch (NoResultException e) {
			pObject.addAddtionalInfo(pAdditional.getAlias(), null);
		} catch (NonUniqueResultException e) {
			throw new CommondbException("COMMONDB-00015", "EXISTE MAS DE UN REGISTRO PARA LA TABAL: {0}", e, new Object[] { pAdditional.getBean() });
		}
	}

}
