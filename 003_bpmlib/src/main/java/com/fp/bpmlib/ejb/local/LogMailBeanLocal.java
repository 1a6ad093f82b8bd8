/*
 * Local EJB contract for recording a mail given as a key-value map, plus an EntityManagerFactory.
 */
package com.fp.bpmlib.ejb.local;

import java.util.Map;

import javax.ejb.Local;
import javax.persistence.EntityManagerFactory;

@Local
public interface LogMailBeanLocal {
	EntityManagerFactory getEmf();
	void logMail(Map<String, Object> mapMail) throws Exception;

}
