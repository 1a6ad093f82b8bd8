/*
 * Startup singleton EJB that holds the jBPM entity manager factory and builds one per-request
 * RuntimeManager, then reuses it. The factory is injected from the "org.jbpm.domain" unit, or
 * looked up through PersistenceManager after construction when injection left it null. On the
 * first getRuntimeManager call, the environment is assembled from that factory, a
 * MaiaUserGroupCallback and one classpath asset per TbpmRules row, with pessimistic persistence
 * switched on. The manager is closed when the bean is destroyed.
 */
package com.fp.bpmlib.ejb;

import com.fp.bpmlib.ejb.local.JbpmBeanLocal;
import com.fp.bpmlib.task.util.MaiaUserGroupCallback;
import com.fp.common.logger.APPLogger;
import com.fp.persistence.commondb.PersistenceHelper;
import com.fp.persistence.commondb.PersistenceManager;
import com.fp.persistence.pbpm.gene.TbpmRules;

import java.util.List;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;
import javax.ejb.Singleton;
import javax.ejb.Startup;
import javax.persistence.EntityManagerFactory;
import javax.persistence.PersistenceUnit;

import org.kie.api.io.ResourceType;
import org.kie.api.runtime.manager.RuntimeEnvironment;
import org.kie.api.runtime.manager.RuntimeEnvironmentBuilder;
import org.kie.api.runtime.manager.RuntimeManager;
import org.kie.api.runtime.manager.RuntimeManagerFactory;
import org.kie.internal.io.ResourceFactory;

@Singleton(name = "jbpmbean")
@Startup
public class JbpmBean implements JbpmBeanLocal {

	@PersistenceUnit(unitName = "org.jbpm.domain")
	private EntityManagerFactory emf;
	private RuntimeManager runtimemanager;

	public JbpmBean() {

	}

	@PostConstruct
	private void crearSingletonManager() {
		try {
			// A lookup failure is only logged, so emf can stay null and later be handed as null to
			// the environment builder.
			if (emf == null) {
				emf = PersistenceManager.getInstance().getEntityManagerFactoryAuxiliar("org.jbpm.domain");
			}
		} catch (Exception e) {
			APPLogger.getLogger().error(e);
		}
	}

	@PreDestroy
	private void close() {
		try {
			// runtimemanager is still null if getRuntimeManager was never called; the resulting
			// exception is swallowed here.
			runtimemanager.close();
		} catch (Exception e) {
		}

	}

	private RuntimeEnvironment crearRuntimeEnvironment(EntityManagerFactory emf)
			throws Exception {
		MaiaUserGroupCallback usergroupCallback = new MaiaUserGroupCallback();
		RuntimeEnvironmentBuilder builder = RuntimeEnvironmentBuilder.Factory
				.get().newDefaultBuilder().entityManagerFactory(emf);

		builder.userGroupCallback(usergroupCallback);
		adicionarFlujos(builder);

		RuntimeEnvironment environment = builder.get();
		// Set on the built environment's Environment map, after builder.get().
		environment.getEnvironment().set(
				"org.kie.api.persistence.pessimistic", true);

		return environment;
	}

	@Override
	public RuntimeManager getRuntimeManager() throws Exception {

		// Built on first use and cached. If building throws, the field stays null and the next
		// call tries again.
		if (runtimemanager == null) {
			RuntimeEnvironment environment = crearRuntimeEnvironment(emf);

			runtimemanager = RuntimeManagerFactory
					.Factory
					.get()
					.newPerRequestRuntimeManager(
							environment);
		}
		return runtimemanager;
	}

	/**
	 * Registers every configured rule resource: type "F" as a BPMN2 flow,
	 * anything else as a decision table.
	 */
	@SuppressWarnings("rawtypes")
	private void adicionarFlujos(RuntimeEnvironmentBuilder builder)
			throws Exception {
		List<TbpmRules> ldata = TbpmRules.findRules(PersistenceHelper
				.getEntityManager());
		for (TbpmRules obj : ldata) {
			// A null file type throws NullPointerException. Any value other than "F", including
			// lowercase "f", is registered as a decision table.
			if (obj.getFiletype().equals("F")) {
				builder.addAsset(ResourceFactory.newClassPathResource(
						obj.getPath(), "UTF-8"), ResourceType.BPMN2);
			} else {
				builder.addAsset(ResourceFactory.newClassPathResource(
						obj.getPath(), "UTF-8"), ResourceType.DTABLE);
			}
		}
	}

	@Override
	public EntityManagerFactory getEmf() {
		return emf;
	}

}
