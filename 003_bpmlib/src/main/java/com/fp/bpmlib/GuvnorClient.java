/*
 * At construction, reads the rule's classpath resource path from TbpmRules. eval compiles a Drools
 * knowledge base from that resource once per path and caches it for the process. Each call then
 * fires the rules against the object in a new session. The rules' changes to that object are what
 * the caller gets back.
 */
package com.fp.bpmlib;

import com.fp.persistence.commondb.PersistenceHelper;
import com.fp.persistence.commondb.data.ThreadFacade;
import com.fp.persistence.pbpm.gene.TbpmRules;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.persistence.TypedQuery;

import org.kie.api.KieBase;
import org.kie.api.io.ResourceType;
import org.kie.api.runtime.KieSession;
import org.kie.internal.io.ResourceFactory;
import org.kie.internal.utils.KieHelper;

/**
 * Evalua con Drools las reglas de un TbpmRules (archivo DRL o tabla de decision en TbpmRules.getPath() del
 * classpath) sobre un objeto. Usado por nombre desde FlowUtil.evalRule.
 */
public class GuvnorClient {

    /**
     * Shared by every instance and thread; rules with the same resource path share one compiled
     * base.
     */
    private static final Map<String, KieBase> BASES = new ConcurrentHashMap<String, KieBase>();

    private final String path;

    public GuvnorClient(String pRuleName) throws Exception {
        // The company filter is added only when there is session data.
        Integer company = ThreadFacade.getSessionData() == null ? null : ThreadFacade.getSessionData().getCompany();
        TypedQuery<TbpmRules> q = PersistenceHelper.getEntityManager().createQuery("from TbpmRules t where "
                + "t.pk.rulecode = :code" + (company == null ? "" : " and t.pk.companycode = :company"), TbpmRules.class);
        if (company != null) {
            q.setParameter("company", company);
        }
        List<TbpmRules> l = q.setParameter("code", pRuleName).getResultList();
        // When several rows match, the first is used; no row, or a null path, raises BPM-0012.
        if (l.isEmpty() || l.get(0).getPath() == null) {
            throw new BPMException("BPM-0012", "NO SE HA ENCONTRADO LA REGLA {0}", pRuleName);
        }
        path = l.get(0).getPath();
    }

    /** Inserta el objeto en una sesion nueva, dispara las reglas y lo devuelve. */
    public Object eval(Object pObject) {
        // computeIfAbsent compiles at most once per path; the resource type is chosen from the
        // file extension, e.g. .drl or .xls.
        KieBase base = BASES.computeIfAbsent(path, p -> new KieHelper().addResource(
                ResourceFactory.newClassPathResource(p, "UTF-8"), ResourceType.determineResourceType(p)).build());
        KieSession session = base.newKieSession();
        try {
            session.insert(pObject);
            session.fireAllRules();
        } finally {
            // Dispose runs in finally, so the session is released even when a rule throws.
            session.dispose();
        }
        // The same instance that was passed in, changed in place by the rules.
        return pObject;
    }
}
