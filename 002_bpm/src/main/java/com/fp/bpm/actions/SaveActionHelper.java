/*
 * Turns the per-table DtoSave entries of a Request into SaveBeans on a SaveRequest, and afterwards
 * copies the key values of inserted rows into the Response. For each table, control fields from
 * the DtoSave data map are applied, deleted records are passed to Save.deleteBean, and inserts are
 * added as sent. Each updated row map becomes a bean that is loaded from the database through the
 * EntityManager and overwritten with the sent values. Updates fail with APPException when a
 * History key lacks dateto, when the row does not exist, or when recordversion differs from the
 * stored one. SaveAction calls addPktoResponse only after SaveProcessor has run.
 */
package com.fp.bpm.actions;

import com.fp.bpm.save.Save;
import com.fp.common.exception.APPException;
import com.fp.common.helper.BeanManager;
import com.fp.common.helper.Constant;
import com.fp.dto.AbstractDataTransport;
import com.fp.dto.Request;
import com.fp.dto.Response;
import com.fp.dto.hb.HibernateBean;
import com.fp.dto.hb.History;
import com.fp.dto.save.DtoSave;
import com.fp.dto.save.SaveBean;
import com.fp.dto.save.SaveRequest;
import com.fp.persistence.commondb.PersistenceHelper;
import com.fp.persistence.commondb.PersistenceManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.persistence.EntityManager;

/**
 * <B>Clase:</B> SaveActionHelper<BR>
 * Construye los SaveBean de la peticion a partir de las tablas enviadas.
 */
public class SaveActionHelper
{

	/**
	 * Does nothing when the request has no save tables. A DtoSave position, when set, is passed to
	 * putSaveBean together with the bean.
	 */
	public void addSaveBean( Request request , SaveRequest saverequest ) throws Exception
	{
		Map<String, DtoSave> m = request.getSaveTables();
		if( m == null ) return;
		Set<String> s = m.keySet();
		for( String key : s )
		{
			DtoSave sdto = m.get( key );
			addCamposControl( sdto , saverequest );
			List<Object> lreg = creaObjetosPorTabla( sdto.getLupdated() , key , sdto
					.getBeanname() );
			SaveBean sb = new SaveBean( sdto.getBeanname() );
			sb.setDeletedRecords( sdto.getLdeleted() );
			Save save = new Save();
			// Deleted records are handed to Save.deleteBean straight away. The list is then
			// replaced with an empty one, so the queued SaveBean carries only modified and
			// inserted records.
			save.deleteBean( sb );
			sb.setDeletedRecords( new ArrayList<>() );
			sb.addModified( lreg , sdto.isIsForm() );
			sb.addInsertObject( sdto.getLinsert() , sdto.isIsForm() );
			Integer pos = sdto.getPosition();
			if( pos != null )
			{
				saverequest.putSaveBean( key , sb , pos );
			}
			else
			{
				saverequest.putSaveBean( key , sb );
			}
		}
	}

	/**
	 * Each row map becomes a new bean instance filled from the map and, for data transports,
	 * replaced by the merged database row; each result is flagged isupdated. A null or empty list
	 * gives an empty list.
	 */
	private static List<Object> creaObjetosPorTabla( List<HashMap<String, Object>> ldatos , String tabla , String nombrebean )
			throws Exception
	{
		List<Object> lbeans = new ArrayList<Object>();
		if( ldatos == null || ldatos.isEmpty() ) return lbeans;
		for( Map<String, Object> map : ldatos )
		{
			Object bean = getBeanInstance( nombrebean );
			bean = mapToObjeto( bean , map , tabla );
			( ( AbstractDataTransport ) bean ).isupdated = true;
			lbeans.add( bean );
		}
		return lbeans;
	}

	/**
	 * Each entry of the DtoSave data map is first set as a property of this helper. A missing
	 * setter sends the value to the SaveRequest map instead, and a type mismatch retries with
	 * conversion in fijaValorAlObjeto.
	 */
	@SuppressWarnings("unchecked")
	private void addCamposControl( DtoSave dtosave , SaveRequest saverequest ) throws Exception
	{
		Map<String, Object> m = dtosave.getMdata();
		Set<String> s = m.keySet();
		for( String key : s )
		{
			Object obj = m.get( key );
			try
			{
				BeanManager.setBeanAttributeValue( this , key , obj );

			}
			catch( NoSuchMethodException e )
			{
				saverequest.put( key , obj );
			}
			catch( IllegalArgumentException e )
			{
				fijaValorAlObjeto( key , obj , saverequest );
			}
		}
	}

	/**
	 * Converts the value to the getter's return type, ignoring lookup or conversion failures, and
	 * retries the setter; if that still fails, the value goes into the SaveRequest.
	 */
	private void fijaValorAlObjeto( String key , Object obj , SaveRequest saverequest ) throws Exception
	{
		try
		{
			Class<?> type = null;
			try
			{
				type = BeanManager.getBeanGetterMethod( this , key ).getReturnType();
			}
			catch( Exception e )
			{}
			try
			{
				obj = BeanManager.convertObject( obj , type );
			}
			catch( Exception e )
			{}
			BeanManager.setBeanAttributeValue( this , key , obj );
		}
		catch( Exception e )
		{
			saverequest.put( key , obj );
		}
	}

	/**
	 * The bean is created from its class name through reflection. For a HibernateBean, a class
	 * named beanname plus "Key", if one exists, is created and set as its pk, so a bean Foo gets a
	 * FooKey; otherwise the bean is returned without one.
	 */
	private static Object getBeanInstance( String beanname ) throws Exception
	{
		Object b = Class.forName( beanname ).newInstance();
		if( b instanceof HibernateBean )
		{
			try
			{
				Object bkey = Class.forName( beanname + "Key" ).newInstance();
				BeanManager.setBeanAttributeValue( b , "pk" , bkey );
			}
			catch( ClassNotFoundException e )
			{
				return b;
			}
		}
		return b;
	}

	/**
	 * All sent values are set on the fresh bean first, so its pk is filled before merge uses it to
	 * look up the stored row.
	 */
	@SuppressWarnings("unchecked")
	private static Object mapToObjeto( Object bean , Map<String, Object> map , String tabla ) throws Exception
	{
		for( String key : map.keySet() )
		{
			Object valor = map.get( key );
			setValue( bean , key , valor );
		}
		if( bean instanceof AbstractDataTransport ) bean = merge( bean , map , tabla );
		return bean;
	}

	/**
	 * An IllegalArgumentException from the setter triggers one retry with the value converted to
	 * the getter's type. A NullPointerException is reported as COMMON-0019, naming the field and
	 * bean.
	 */
	private static void setValue( Object bean , String campo , Object valor ) throws Exception
	{

		try
		{
			BeanManager.setBeanAttributeValue( bean , campo , valor );
		}
		catch( IllegalArgumentException e )
		{
			Class<?> type = null;
			try
			{
				type = BeanManager.getBeanGetterMethod( bean , campo ).getReturnType();
			}
			catch( Exception e2 )
			{}
			try
			{
				valor = BeanManager.convertObject( valor , type );
			}
			catch( Exception e2 )
			{}
			BeanManager.setBeanAttributeValue( bean , campo , valor );
		}
		catch( NullPointerException e )
		{
			throw new APPException( "COMMON-0019" , "CAMPO: {0} NO EXISTE EN EL BEAN: {1}" , new Object[]
			{ campo , bean.getClass().getSimpleName() } );
		}
	}

	private static Object merge( Object bean , Map<String, Object> map , String tablealias ) throws Exception
	{
		EntityManager em = PersistenceHelper.getEntityManager();
		Object id = BeanManager.getBeanAttributeValue( bean , "pk" );
		// A History key without dateto is rejected with COMMON-0020 before the lookup.
		if( id instanceof History )
		{
			History pk = (History) id;
			if( pk.getDateto() == null )
				throw new APPException( "COMMON-0020" , "CAMPO DATETO DEL REGISTRO NO ENVIADO TABLA: {0}" , new Object[]
				{ bean.getClass().getSimpleName() } );
		}
		// Only rows that already exist are updated: the stored row is loaded by pk, and a missing
		// row raises COMMON-0021.
		HibernateBean beanbase = (HibernateBean) em.find( bean.getClass() , id );
		if( beanbase == null )
			throw new APPException( "COMMON-0021" , "TABLA NO PERMITE ACTUALIZAR EL PK: {0}" , new Object[]
			{ tablealias } );
		// The clone is taken before any sent value is applied, so ORIGINALBEAN holds the row as it
		// was stored.
		HibernateBean boriginal = (HibernateBean) beanbase.cloneMe();
		for( String key : map.keySet() )
		{
			// Key fields are never overwritten: "__id", "pk" and keys starting with "pk_" or "pk."
			// are skipped. For example, "pk_code" becomes "pk.code" and is skipped, while "name"
			// is set on the loaded row.
			if( key.compareTo( "__id" ) == 0 || key.compareTo( "pk" ) == 0 ) continue;
			key = key.replace( "pk_" , "pk." );
			if( key.length() >= 3 && key.substring( 0 , 3 ).compareTo( "pk." ) == 0 ) continue;
			if( key.equals( "recordversion" ) ) validateOptlocking( map.get( key ) , beanbase );
			Object value = map.get( key );
			BeanManager.setAbstractDataTransportAttributeValue( beanbase , key , value );
		}
		( (AbstractDataTransport) beanbase ).put( "ORIGINALBEAN" , boriginal );
		return beanbase;
	}

	private static void validateOptlocking( Object optlockrequest , HibernateBean beanbase ) throws Exception
	{
		Object optlockorig = BeanManager.getBeanAttributeValue( beanbase , "recordversion" );
		// A null stored version skips the check; otherwise the sent recordversion must equal it,
		// so sending 3 against a stored 4 raises COMMON-0022.
		if( optlockorig != null && !optlockrequest.equals( optlockorig ) )
			throw new APPException( "COMMON-0022" ,
					"DATOS DE LA TABLA: {0} MODIFICADOS EN OTRA SESSION RECONSULTE LOS DATOS" , new Object[]
					{ beanbase.getClass().getSimpleName() } );
	}

	/**
	 * Only tables marked returnpk with at least one insert are reported, and only when the first
	 * inserted object is a HibernateBean; that object's class supplies the key field list used for
	 * every row.
	 */
	public void addPktoResponse( Request request , Response response ) throws Exception
	{
		Map<String, DtoSave> m = request.getSaveTables();
		if( m == null ) return;
		Set<String> s = m.keySet();
		for( String key : s )
		{
			DtoSave sdto = m.get( key );
			if( !sdto.isReturnpk() || ( sdto.getLinsert() == null || sdto.getLinsert().isEmpty() ) ) continue;
			AbstractDataTransport t = sdto.getLinsert().get( 0 );
			if( t instanceof HibernateBean )
			{
				List<String> lpkfields = PersistenceManager.getDataBasePKFields( t.getClass() );
				addPkbyTable( key , sdto.getLinsert() , lpkfields , response );
			}
		}
	}

	/**
	 * Under the table alias, the response gets one key map per inserted row, in insert order.
	 */
	private void addPkbyTable( String key , List<AbstractDataTransport> ldata , List<String> lpkfields , Response response ) throws Exception
	{
		List<Map<String, Object>> lpk = new ArrayList<Map<String, Object>>();
		for( AbstractDataTransport obj : ldata )
		{
			Map<String, Object> m = buildMapPk( obj , lpkfields );
			lpk.add( m );
		}
		response.put( key , lpk );
	}

	private Map<String, Object> buildMapPk( AbstractDataTransport bean , List<String> lpkfields ) throws Exception
	{
		Map<String, Object> m = new HashMap<String, Object>();
		for( String field : lpkfields )
		{
			// Field names are lower-cased only for reading. The map key keeps the field's own case
			// with dots turned into underscores, so "pk.dateto" becomes "pk_dateto". An unset
			// dateto is reported as the default expiry date.
			String aux = field.toLowerCase();
			Object value = BeanManager.getBeanAttributeValue( bean , aux );
			if( aux.compareTo( "pk.dateto" ) == 0 && value == null ) value = Constant.getDefaultExpiryDate();
			m.put( field.replace( "." , "_" ) , value );
		}
		m.put( "rowkey" , bean.getRowkey() );
		return m;
	}
}
