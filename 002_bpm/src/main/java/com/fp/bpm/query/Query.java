package com.fp.bpm.query;

import com.fp.common.helper.BeanManager;
import com.fp.common.logger.APPLogger;
import com.fp.dto.AbstractDataTransport;
import com.fp.dto.Response;
import com.fp.dto.query.QueryBean;
import com.fp.dto.query.QueryCriteria;
import com.fp.dto.query.QueryRequest;
import com.fp.persistence.commondb.HqlStatement;
import com.fp.persistence.commondb.exception.CommondbException;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * Helper para la invocacion de los metodos de consulta
 */
public class Query extends QueryHelper {

	/** cantidad de registros a retornar por pagina */
	private int maxresults;

	/**
	 * procesa el requerimiento de consulta
	 * 
	 * @param pQueryRequest
	 *            parametros de consulta
	 * @return verdadero o falso
	 * @throws ClassNotFoundException
	 * @throws IllegalAccessException
	 * @throws InstantiationException
	 * @throws CommondbException
	 * @throws Exception
	 */
	@SuppressWarnings("unchecked")
	public boolean process(QueryRequest pQueryRequest)
			throws CommondbException, ClassNotFoundException,
			InstantiationException, IllegalAccessException, Exception {

		Response response = pQueryRequest.getResponse();

		Map<String, QueryBean> bean = pQueryRequest.getBeans();

		for (String k : bean.keySet()) {
			QueryBean qbean = bean.get(k);
			// Beans without a class name are skipped, so their key is absent from the response.
			if (qbean.getBeanName() == null) {
				continue;
			}
			Object obj = this.processByQueryBean(qbean);
			response.put(k, obj);
		}
		// The built statement is cleared after all beans are processed.
		super.query = null;
		return true;
	}

	/**
	 * procesa la consulta definida a traves de parametros
	 * 
	 * @param pQueryBean
	 *            parametros de consulta
	 * @return objeto con la informacion de consulta
	 * @throws ClassNotFoundException
	 * @throws IllegalAccessException
	 * @throws InstantiationException
	 * @throws CommondbException
	 * @throws Exception
	 */
	@SuppressWarnings("unchecked")
	private Object processByQueryBean(QueryBean pQueryBean)
			throws CommondbException, ClassNotFoundException,
			InstantiationException, IllegalAccessException, Exception {
		// Query type "E" returns a new, unqueried instance of the bean. In multi-record mode that
		// instance is wrapped in a one-element list.
		if (pQueryBean.getQuerytype() != null
				&& pQueryBean.getQuerytype().compareTo("E") == 0) {

			if (pQueryBean.isMultirecord()) {
				List<AbstractDataTransport> data = new ArrayList<AbstractDataTransport>();
				data.add((AbstractDataTransport) this.createObject(pQueryBean));
				return data;
			} else {
				return this.createObject(pQueryBean);
			}

		}

		this.buildSentence(pQueryBean);
		return this.queryData(pQueryBean);
	}

	/**
	 * contruye la senentencia de consulta en HQL
	 * 
	 * @param pQueryBean
	 *            parametros de la consulta
	 * @throws ClassNotFoundException
	 * @throws IllegalAccessException
	 * @throws InstantiationException
	 * @throws CommondbException
	 * @throws Exception
	 */
	private void buildSentence(QueryBean pQueryBean) throws CommondbException,
			ClassNotFoundException, InstantiationException,
			IllegalAccessException, Exception {

		Object beanReference = Class.forName(pQueryBean.getBeanName())
				.newInstance();

		super.query = new StringBuffer();
		super.mParameters = new Hashtable();
		query.append("FROM " + pQueryBean.getBeanName() + " t ");

		boolean first = true;
		for (QueryCriteria criteria : pQueryBean.getCriteria()) {

			String condition = criteria.getOperation();

			// isNull and isNotNull take no operand. Giving them an empty value keeps the
			// null-value check below from dropping them.
			if (condition != null
					&& (condition.compareTo("isNull") == 0 || condition
							.compareTo("isNotNull") == 0)) {
				criteria.setValue("");
			}

			if (criteria.getValue() == null) {
				if (condition == null)
					continue;
				if (condition.compareTo("isNull") != 0
						|| condition.compareTo("isNotNull") != 0)
					continue;
			}

			if (criteria.getOperation() == null) {
				continue;
			}

			// The first criterion that is kept opens the WHERE clause, and each one after it is
			// joined with AND.
			if (first) {
				query.append(" WHERE ");
				first = false;
			} else {
				query.append(" AND ");
			}

			Class type = null;
			// If the getter lookup fails, the type stays null and the restriction is still added.
			try {
				type = BeanManager.getBeanGetterMethod(beanReference,
						criteria.getProperty()).getReturnType();
			} catch (Exception e) {
			}

			super.addRestrictions(criteria, type);

		}

		super.addOrder(pQueryBean);

		// The field is reset for every bean because this instance is reused across all beans of
		// one request. A value of 0 leaves the page size unset when the page or the page size is
		// not positive.
		this.maxresults = 0;
		if (pQueryBean.getPage() > 0 && pQueryBean.getPageSize() > 0) {
			this.maxresults = pQueryBean.getPageSize();
		}

	}

	/**
	 * ejecuta la consulta
	 * 
	 * @param pQueryBean
	 *            parametros de la consulta
	 * @return objeto con los datos consultasdos
	 *@throws ClassNotFoundException
	 * @throws IllegalAccessException
	 * @throws InstantiationException
	 * @throws CommondbException
	 * @throws Exception
	 */
	@SuppressWarnings("unchecked")
	private Object queryData(QueryBean pQueryBean) throws CommondbException,
			ClassNotFoundException, InstantiationException,
			IllegalAccessException, Exception {

		// catalogdesc is a star-separated list of attribute names, for example "status*pk_type"
		// becomes ["status", "pk_type"].
		String searchCatalogDetail = (String) pQueryBean.get("catalogdesc");
		String[] nameAttributes = null;
		if (searchCatalogDetail != null) {
			nameAttributes = searchCatalogDetail.split("\\*");
		}

		APPLogger.getLogger().debug("CONSULTA: " + super.query.toString());
		HqlStatement hql = new HqlStatement(super.query.toString());
		hql.setParametersValue(super.mParameters);
		hql.setPage(pQueryBean.getPage());
		hql.setRecordperpage(this.maxresults);

		if (pQueryBean.isMultirecord()) {
			List<Object> data = new ArrayList<Object>();
			List<Object> ldata = hql.execute().getResultList();
			boolean exists = false;
			for (Object object : ldata) {
				exists = true;
				data.add(super.fillRecord(pQueryBean, object, nameAttributes));
			}
			// An empty result still returns a list with one new bean, whatever the page number.
			if (!exists) {
				Object obj = this.createObject(pQueryBean);
				data.add(obj);
			}

			return data;
		} else {
			AbstractDataTransport obj = (AbstractDataTransport) hql
					.getObject();
			super.completeDescriptionCatalog(obj, nameAttributes);
			super.addAditionData(pQueryBean, obj);
			return obj;
		}
	}

}
