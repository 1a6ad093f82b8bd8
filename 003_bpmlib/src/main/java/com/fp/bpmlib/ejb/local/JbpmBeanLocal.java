/*
 * Local EJB contract that hands callers a jBPM RuntimeManager and a JPA EntityManagerFactory.
 */
package com.fp.bpmlib.ejb.local;

import javax.ejb.Local;
import javax.persistence.EntityManagerFactory;

import org.kie.api.runtime.manager.RuntimeManager;

@Local
public interface JbpmBeanLocal {

	RuntimeManager getRuntimeManager() throws Exception;

	EntityManagerFactory getEmf();
}
