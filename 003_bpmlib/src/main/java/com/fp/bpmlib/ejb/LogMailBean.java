/*
 * Stateless EJB that writes one TbpmLogMail row for each logMail call, in a transaction separate
 * from the caller's. It builds its own EntityManagerFactory from the "local1" unit with a
 * Hibernate config override, and binds session data for company 1 to the thread. logMail copies
 * the optional map entries onto the entity, stamps the current time and persists it.
 */
package com.fp.bpmlib.ejb;

import com.fp.bpmlib.ejb.local.LogMailBeanLocal;
import com.fp.common.logger.APPLogger;
import com.fp.persistence.commondb.data.SessionData;
import com.fp.persistence.commondb.data.ThreadFacade;
import com.fp.persistence.pbpm.gene.TbpmLogMail;

import java.sql.Timestamp;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;

@Stateless(name = "logMailBean")
public class LogMailBean implements LogMailBeanLocal  {

	private EntityManagerFactory emf;

	@PostConstruct
	private void crearManager() {
		try {
			if (emf == null) {
				// Replaces the Hibernate configuration file the unit would otherwise read.
				Map<String, Object> configOverrides = new HashMap<String, Object>();
				configOverrides.put("hibernate.ejb.cfgfile",
						"hibernateFlipMapping.cfg.xml");
				emf = Persistence.createEntityManagerFactory("local1",
						configOverrides);
			}
			// This runs even when emf already exists. Each post-construct binds new thread session
			// data with company 1, marked as non-EJB.
			SessionData sessionData = new SessionData();
			sessionData.setCompany(1);
			sessionData.setIsEjb(Boolean.FALSE);
			ThreadFacade.setSaveRequest(sessionData);
		} catch (Exception e) {
			APPLogger.getLogger().error(e);
		}
	}

	@Override
	@TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
	public void logMail(Map<String, Object> mapMail) throws Exception {
		System.out.println("Ingresa al log del mail...................................");
		// A null emf here means crearManager failed earlier, and it is retried below.
		EntityManager em = emf == null ? null : emf.createEntityManager();
		TbpmLogMail logMail = new TbpmLogMail();
		// Absent or null keys leave the matching field unset. Values are stored via toString, so
		// non-String values are accepted.
		if(mapMail.get("subject") != null) {
			logMail.setAsunto(mapMail.get("subject").toString());
		}
		if(mapMail.get("cont") != null) {
			logMail.setContenido(mapMail.get("cont").toString());
		}
		if(mapMail.get("to") != null) {
			logMail.setCorreo(mapMail.get("to").toString());
		}
		if(mapMail.get("error") != null) {
			logMail.setDescripcionerror(mapMail.get("error").toString());
		}
		if(mapMail.get("estado") != null) {
			logMail.setEstado(mapMail.get("estado").toString());
		}
		logMail.setFecharegistro(new Timestamp((new Date()).getTime()));
		if (em == null) {
			crearManager();
			// If the retry also failed, emf is still null and this line throws
			// NullPointerException.
			em = emf.createEntityManager();
		} 
		try {
			// flush forces the insert now, so a database error surfaces inside this call.
			// REQUIRES_NEW keeps it apart from the caller's transaction, and finally always closes
			// the manager.
			em.clear();
			em.persist(logMail);
			em.flush();
		} finally {
			em.close();
		}
	}

	@Override
	public EntityManagerFactory getEmf() {
		return emf;
	}
}
