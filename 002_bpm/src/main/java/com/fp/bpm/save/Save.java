/*
 * Writes and deletes the entities held in the SaveBean entries of a SaveRequest, visiting them in
 * the order given by the request's persistent-bean key list. process first saves, in list order,
 * each bean flagged for saving, then deletes removed entities in reverse list order. For each
 * modified entity, its "expire" and "isnew" flags decide whether it is expired, inserted or
 * saved-or-updated through PersistenceHelper. A ClassCastException in a save or delete is turned
 * into a CommondbException carrying the bean alias. cleanSaveBeans then drops processed bean
 * aliases from that key list.
 */
package com.fp.bpm.save;

import com.fp.common.helper.Constant;
import com.fp.common.logger.APPLogger;
import com.fp.dto.AbstractDataTransport;
import com.fp.dto.Response;
import com.fp.dto.hb.HibernateBean;
import com.fp.dto.save.SaveBean;
import com.fp.dto.save.SaveRequest;
import com.fp.persistence.commondb.PersistenceHelper;
import com.fp.persistence.commondb.exception.CommondbException;

import java.util.ArrayList;
import java.util.List;

/**
 * <p><b>Nombre:</b> Save</p>
 * 
 * <p><b>Descripci&oacute;n:</b> proceso interno de grabacion utilizado por la clase <code>SaveProcesor</code>.</p>
 * 
 * <p><b>Archivo:</b> Save.java</p>
 * 
 *
 */
public class Save {

	
	/**
	 * Keys whose value is not a SaveBean are skipped in both passes. Beans with isSave() false are
	 * not saved but still go through the delete pass, which checks no flag. Always returns true;
	 * failures surface only as exceptions.
	 */
	public boolean process(SaveRequest pSaveRequest, Response pResponse) throws CommondbException, Exception {
		
		List<String> lOrderPersistentBeans = pSaveRequest.getLOrderPersistentBeans();
		//Existen datos a grabar
		for( String key : lOrderPersistentBeans) {
			Object obj = pSaveRequest.get(key);
			if (obj instanceof SaveBean) {
					APPLogger.getLogger().debug("Request de Mantenimiento recibido: "+pSaveRequest);
					SaveBean sbean = (SaveBean)obj;
					if(sbean.isSave())
						saveBean(sbean);
			}
			
		}
		int size = lOrderPersistentBeans.size();
		// Walks the keys from last to first, so deletes run in the reverse of the save order. With
		// keys [a, b, c], saves run a, b, c and deletes run c, b, a.
		for(int i = size; i > 0; i--) {
			Object obj = pSaveRequest.get(lOrderPersistentBeans.get(i-1));
			if (obj instanceof SaveBean) {
					APPLogger.getLogger().debug("Request de Mantenimiento recibido: "+pSaveRequest);
					SaveBean sbean = (SaveBean)obj;
				deleteBean(sbean);		
			}
			
		}
		return true;
	}

	
	/**
	 * M&eacute;todo para grabar los objetos que est&aacute;n dentro del
	 * saveBean.
	 * 
	 * @param pSaveBean
	 *            entity a persistir
	 * @throws CommondbException
	 *             errores controlados
	 * @throws Exception
	 *             error de programaci&oacute;n interno o general
	 */
	private void saveBean(SaveBean pSaveBean) throws CommondbException, Exception {
		try	{
			 if(pSaveBean.getModifiedObject() != null) {
				 APPLogger.getLogger().debug("Bean para mantenimiento: (saveBean) "+pSaveBean);
				 // "expire" is checked before "isnew", so an entity flagged both ways is only
				 // expired. A missing flag, or one that Constant.ifYes does not accept, falls
				 // through, and an entity with neither flag set goes to saveOrUpdate.
				 Object expire = ((AbstractDataTransport)pSaveBean.getModifiedObject()).get("expire");
				 
				 if(expire != null && Constant.ifYes(expire.toString())) {
					 PersistenceHelper.expire((HibernateBean) pSaveBean.getModifiedObject());
				 } else {
					 Object isnew = ((AbstractDataTransport)pSaveBean.getModifiedObject()).get("isnew");
					 
					 if ( isnew != null && Constant.ifYes(isnew.toString())) {
						 PersistenceHelper.save((HibernateBean) pSaveBean.getModifiedObject());
					 }
					 else {
						 PersistenceHelper.saveOrUpdate((HibernateBean) pSaveBean.getModifiedObject());
					 }
				 }
			 }
			 // Each record in the modified list gets the same expire, insert or save-or-update
			 // choice as the single modified object, which is handled first.
			 for (Object obj : pSaveBean.getModifiedRecords()) {
				 APPLogger.getLogger().debug("Bean para mantenimiento de un List: (saveBean) "+pSaveBean);
				 Object expire = ((AbstractDataTransport)obj).get("expire");
				 if(expire != null && Constant.ifYes(expire.toString())) {
					 PersistenceHelper.expire((HibernateBean)obj);
				 } else {
					 Object isnew = ((AbstractDataTransport)obj).get("isnew");
					 if ( isnew != null && Constant.ifYes(isnew.toString())) {
						 PersistenceHelper.save((HibernateBean)obj);
					 }
					 else {
						 PersistenceHelper.saveOrUpdate((HibernateBean)obj);
					 }
				 }
			 }
		}
		catch( ClassCastException e )
		{
			// Covers a modified or deleted object that is not an AbstractDataTransport or
			// HibernateBean, along with any other ClassCastException raised inside the try block,
			// and names the affected bean by its alias.
			throw new CommondbException("COMMONDB-00016", "REGISTRO NO PERSISTENTE EN {0}", e, new Object[] { pSaveBean.getBeanAlias() });
		}
	}
	
	/**
	 * M&eacute;todo para borrar los objetos que est&aacute;n dentro del
	 * saveBean.
	 * 
	 * @param pSaveBean
	 *            entity a persistir
	 * @throws CommondbException
	 *             errores controlados
	 * @throws Exception
	 *             error de programaci&oacute;n interno o general
	 */
	public void deleteBean(SaveBean pSaveBean) throws CommondbException, Exception {
		try
		{
		 // The single deleted object, if present, is removed before the records in the deleted
		 // list.
		 if(pSaveBean.getDeletedObject() != null) {
			 APPLogger.getLogger().debug("Bean para delete: (saveBean) "+pSaveBean);
			 PersistenceHelper.delete((HibernateBean) pSaveBean.getDeletedObject());
		 }
		 for (Object obj : pSaveBean.getDeletedRecords()) {
			 APPLogger.getLogger().debug("Bean para delete de un List: (saveBean) "+pSaveBean);
			 PersistenceHelper.delete((HibernateBean) obj);
		 }
		}
		catch( ClassCastException e )
		{
			throw new CommondbException("COMMONDB-00016", "REGISTRO NO PERSISTENTE EN {0}", e, new Object[] { pSaveBean.getBeanAlias() });
		}
	}
	
	public static void cleanSaveBeans(SaveRequest pSaveRequest) throws Exception {
		List<String> lOrderPersistentBeans = pSaveRequest.getLOrderPersistentBeans();
		// Iterates over a copy because removing entries from lOrderPersistentBeans while looping
		// over that same list would throw ConcurrentModificationException.
		List<String> ldata = new ArrayList<String>();
		for(String key : lOrderPersistentBeans ) {
			ldata.add(key);
		}
		
		for(String key : ldata) {
			Object obj = pSaveRequest.get(key);
			if ( obj instanceof SaveBean  ) {
				// Removes the bean's alias, not the key it was found under, so an entry leaves the
				// list only when the two match.
				lOrderPersistentBeans.remove(((SaveBean)obj).getBeanAlias());
			}
		}
	}
}
