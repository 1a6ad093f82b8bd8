/*
 * Runs each query bean of a request through the Hibernate Criteria API and stores each result in
 * the response under that bean's key. A bean of query type "E" skips the database and yields a new
 * empty entity. Any other bean goes through prepareCriteria, which turns its criteria, ordering
 * and paging into a Criteria, and then through queryData, which scrolls rows for multi-record
 * beans or reads a single result. Each entity returned then gets catalog descriptions added as
 * additional info, for the attribute names listed in the bean's "catalogdesc" value.
 */
package com.fp.bpm.query;

import com.fp.common.helper.BeanManager;
import com.fp.dto.AbstractDataTransport;
import com.fp.dto.Response;
import com.fp.dto.hb.HibernateBean;
import com.fp.dto.query.QueryBean;
import com.fp.dto.query.QueryCriteria;
import com.fp.dto.query.QueryRequest;
import com.fp.persistence.commondb.PersistenceHelper;
import com.fp.persistence.commondb.db.DataHelper;
import com.fp.persistence.commondb.exception.CommondbException;
import com.fp.persistence.pgeneral.gene.TgeneCatalogDetail;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import org.hibernate.Criteria;
import org.hibernate.ScrollMode;
import org.hibernate.ScrollableResults;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Property;
import org.hibernate.criterion.Restrictions;

/**
 * Helper para la invocacion de los metodos de consulta
 */
public class QueryHQL {

	/**
	 * procesa el requerimiento de consulta
	 * 
	 * @param pQueryRequest parametros de consulta
	 * @return verdadero o falso
	 * @throws ClassNotFoundException 
	 * @throws IllegalAccessException 
	 * @throws InstantiationException 
	 * @throws CommondbException
	 * @throws Exception
	 */
	@SuppressWarnings("unchecked")
	public boolean process(QueryRequest pQueryRequest) throws CommondbException, ClassNotFoundException, InstantiationException, IllegalAccessException,
			Exception {
		
		Response response = pQueryRequest.getResponse(); 
		Map<String, QueryBean> bean = pQueryRequest.getBeans();
		
		for (String k:bean.keySet() ) {
			QueryBean qbean = bean.get(k);
			// An exception from any bean leaves the loop, and the response keeps the entries
			// already put.
			Object obj = this.processByQueryBean(qbean);
			response.put(k, obj);
		}				
		return true;
	}

	
	/**
	 * procesa la consulta definida a traves de parametros
	 * @param pQueryBean parametros de consulta
	 * @return objeto con la informacion de consulta
	 * @throws ClassNotFoundException 
	 * @throws IllegalAccessException 
	 * @throws InstantiationException 
	 * @throws CommondbException
	 * @throws Exception
	 */
	@SuppressWarnings("unchecked")
	private Object processByQueryBean(QueryBean pQueryBean) throws CommondbException,
	ClassNotFoundException, InstantiationException, IllegalAccessException,
	Exception {
		
		// Type "E" returns a blank entity, wrapped in a one-element list for multi-record beans,
		// with no query run.
		if (pQueryBean.getQuerytype() != null
				&& pQueryBean.getQuerytype().compareTo("E") == 0) {

			if (pQueryBean.isMultirecord()) {
				List<Object> data = new ArrayList<Object>();
				data.add(this.createObject(pQueryBean));
				return data;
			} else {
				return this.createObject(pQueryBean);
			}

		}

		Criteria cri = this.prepareCriteria(pQueryBean);
		return this.queryData(cri, pQueryBean);
	}

	
	/**
	 * ejecua la consulta
	 * 
	 * @param pCriteria contruccion de los criterios de consulta
	 * @param pQueryBean parametros de la consulta
	 * @return objeto con los datos consultasdos
	 * @throws ClassNotFoundException 
	 * @throws IllegalAccessException 
	 * @throws InstantiationException 
	 * @throws CommondbException
	 * @throws Exception
	 */
	@SuppressWarnings("unchecked")
	private Object queryData(Criteria pCriteria, QueryBean pQueryBean) throws CommondbException, ClassNotFoundException, InstantiationException,
			IllegalAccessException, Exception {
		
		
		// "catalogdesc" is a "*"-separated list of attribute names, for example
		// "status*pk_catalog" gives ["status", "pk_catalog"].
		String searchCatalogDetail = (String)pQueryBean.get("catalogdesc");
		String[] nameAttributes = null;
		if(searchCatalogDetail != null){
			nameAttributes = searchCatalogDetail.split("\\*");
		}
		
		
		if (pQueryBean.isMultirecord()) {
			List<Object> data = new ArrayList<Object>();
			// A forward-only scroll reads one row at a time; each row is an Object[] whose single
			// column holds the entity when no projection is set.
			ScrollableResults scroll = pCriteria.scroll(ScrollMode.FORWARD_ONLY);
			boolean exists = false;
			while (scroll.next()) {
				exists = true;
				Object[] record = scroll.get();
				data.add(this.fillRecord(record, nameAttributes));
			}
			scroll.close();

			// An empty first page gets one blank entity so the caller still has a record to work
			// with; an empty later page returns an empty list.
			if (!exists && pQueryBean.getPage() == 1) {
				Object obj = this.createObject(pQueryBean);
				data.add(obj);
			}

			return data;
		} else {
			// uniqueResult gives null when no row matches, and Hibernate throws when more than one
			// row matches.
			AbstractDataTransport obj = (AbstractDataTransport)pCriteria.uniqueResult();
			this.completeDescriptionCatalog(obj, nameAttributes);
			return obj;
		}
	}

	private Object fillRecord(Object[] pRecord, String[] nameAttributes) throws Exception {

		if (pRecord == null) {
			return null;
		}
		// A one-column row is the entity itself; any wider row becomes an empty map.
		if (pRecord.length == 1) {
			AbstractDataTransport obj = (AbstractDataTransport)pRecord[0];
			this.completeDescriptionCatalog(obj, nameAttributes);			
			return obj;
		}

		return new HashMap<String, Object>();
	}

	
	/**
	 * 
	 * @param pQueryBean parametros de la consulta
	 * @return objeto con los criterios de consulta ya establecidos
	 * @throws ClassNotFoundException 
	 * @throws IllegalAccessException 
	 * @throws InstantiationException 
	 * @throws CommondbException
	 */
	@SuppressWarnings("unchecked")
	private Criteria prepareCriteria(QueryBean pQueryBean) throws CommondbException, ClassNotFoundException, InstantiationException,
			IllegalAccessException {

		// The instance is created only so the getter of each criteria property can be found and
		// its return type used to convert values.
		Object beanReference = Class.forName(pQueryBean.getBeanName()).newInstance();

		Criteria c = PersistenceHelper.getSession().createCriteria(pQueryBean.getBeanName());
		for (QueryCriteria criteria : pQueryBean.getCriteria()) {
			if (criteria.getOperation() == null) {
				continue;
			}

			// The type stays null when the getter cannot be found, and the value then goes
			// unconverted.
			Class type = null;
			try {
				type = BeanManager.getBeanGetterMethod(beanReference, criteria.getProperty()).getReturnType();
			} catch (Exception e) {
			}
			
			c.add(this.fillCriterionByCriteria(criteria, type));
		}

		// All ascending orders are added before any descending one, so an ascending key sorts
		// first whatever the request's order was.
		for (QueryCriteria order : pQueryBean.getOrder(true)) {
			c.addOrder(Order.asc(order.getProperty()));
		}

		for (QueryCriteria order : pQueryBean.getOrder(false)) {
			c.addOrder(Order.desc(order.getProperty()));
		}

		// Page numbers start at 1: page 3 with size 20 skips 40 rows and returns at most 20. A
		// page or size of zero means no limit.
		if (pQueryBean.getPage() > 0 && pQueryBean.getPageSize() > 0) {
			c.setMaxResults(pQueryBean.getPageSize());
			c.setFirstResult((pQueryBean.getPage() - 1) * pQueryBean.getPageSize());
		}

		return c;
	}

	@SuppressWarnings("unchecked")
	private Criterion fillCriterionByCriteria(QueryCriteria pCriteria, Class pType) throws CommondbException {

		Property prop = Property.forName(pCriteria.getProperty());
		
		Object value = pCriteria.getValue();
		try{
			//convierte el valor al tipo de la propiedad
			value = BeanManager.convertObject(pCriteria.getValue(),pType);
		}catch(Exception e){
			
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
			// For a String property the value is a comma-separated text, and each item loses its
			// first and last character, so "'A','B'" gives [A, B].
			if(pType.getName().compareTo("java.lang.String") == 0){
				String val = (String)pCriteria.getValue();
				StringTokenizer st = new StringTokenizer(val, ",");
				List<String> param = new ArrayList<String>();
				while(st.hasMoreElements()){
					String object = (String)st.nextElement();
					param.add(object.substring(1, object.length()-1));
				}
				return prop.in(param);
			}else if(pType.getName().compareTo("java.lang.Integer") == 0){
				// For an Integer property quotes are optional, so "1,'2'" gives [1, 2]; an item
				// that is not a number throws NumberFormatException.
				String val = (String)pCriteria.getValue();
				StringTokenizer st = new StringTokenizer(val, ",");
				List<Integer> param = new ArrayList<Integer>();
				while(st.hasMoreElements()){
					String object = (String)st.nextElement();
					if(object.startsWith("'") || object.startsWith("\"")){
						object = object.substring(1, object.length()-1);
					}
					
					param.add(Integer.parseInt(object));
				}
				return prop.in(param);
			}else{
				// For any other type the value must already be a Collection.
				return prop.in((Collection) pCriteria.getValue());
			}
		}
		if (pCriteria.getOperation().compareTo("between") == 0) {
			// The value must be a Collection; its first two elements become the lower and upper
			// bounds.
			Object[] param = ((Collection) pCriteria.getValue()).toArray();
			return prop.between(param[0], param[1]);
		}

		if (pCriteria.getOperation().compareTo("sql") == 0) {
			// The converted value is passed as a raw SQL fragment.
			return Restrictions.sqlRestriction((String)value );						
		}
		throw new CommondbException("QRY001", "OPERADOR {0} NO DISPONIBLE", new Object[] { pCriteria.getOperation() }); //$NON-NLS-1$
	}

	/**
	 * Builds an empty entity from the bean class name and, when its "pk" attribute is null, sets
	 * it to a new instance of the class named with "Key" appended. Errors while setting the key
	 * are ignored; a failure to create the entity becomes COMMONDB-00017.
	 */
	private Object createObject(QueryBean pQueryBean) throws CommondbException {
		try {
			HibernateBean obj = (HibernateBean) Class.forName(pQueryBean.getBeanName()).newInstance();
			try {
				Object id = BeanManager.getBeanAttributeValue(obj, "pk");
				if (id == null) {
					Object key = Class.forName(pQueryBean.getBeanName() + "Key").newInstance();
					BeanManager.setBeanAttributeValue(obj, "pk", key);
				}
			} catch (Exception e) { }
			return obj;
		} catch (Exception e) {
			throw new CommondbException("COMMONDB-00017", "BEAN {0} NO DISPONIBLE", e, new Object[] { pQueryBean.getBeanName() });
		}

	}
	
	
	/**
	 * Adds "<name>desc" info to the entity for each name given. Names starting with "pk_" get
	 * their underscores turned into dots, and this rewrites the caller's array in place. Then
	 * "<name>catalog" and "<name>catalogcode" are read and looked up in catalog details. For
	 * example, "status" reads "statuscatalog" and "statuscatalogcode" and adds "statusdesc". A
	 * name of "catalog" or "pk.catalog" reads itself and itself plus "code", and "pk.catalog" adds
	 * "catalogdesc".
	 */
	private void completeDescriptionCatalog(AbstractDataTransport pObject, String[] nameAttributes) throws Exception{
		
		if(nameAttributes == null){
			return;	
		}
		
		for (int i = 0; i < nameAttributes.length; i++) {
			
			if(nameAttributes[i].startsWith("pk_")){
				nameAttributes[i] =nameAttributes[i].replaceAll("_", ".");
			}
			
			String descCatalog = "catalog";
			String descCatalogCode = "catalogcode";
			if(nameAttributes[i].compareTo("pk.catalog") == 0 || nameAttributes[i].compareTo("catalog") == 0){
				descCatalog = "";
				descCatalogCode = "code";
			}
			
			// A null entity stops the loop after the current name has been rewritten.
			if(pObject == null){
				break;
			}
			String catalog = (String)BeanManager.getBeanAttributeValue(pObject,nameAttributes[i] + descCatalog);
			String catalogcode = (String)BeanManager.getBeanAttributeValue(pObject,nameAttributes[i] + descCatalogCode);
			String nameNewAtribute = nameAttributes[i] + "desc";
			
			if(nameNewAtribute.startsWith("pk.")){
				nameNewAtribute= nameNewAtribute.substring(3,nameNewAtribute.length());
			}
			
			// When either value is missing, the description is stored as null so the key is still
			// present.
			if(catalog !=null && catalogcode != null){
				TgeneCatalogDetail detail = DataHelper.getInstance().getTgeneCatalogDetail(catalog, catalogcode);
				pObject.addAddtionalInfo(nameNewAtribute, detail.getDescription());
			}else{
				pObject.addAddtionalInfo(nameNewAtribute, null);
			}
		}
	}
	

}
