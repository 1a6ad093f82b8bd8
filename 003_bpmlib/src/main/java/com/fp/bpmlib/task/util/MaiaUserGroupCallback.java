/*
 * Answers jBPM's user and group checks from TbpmGroupsUsers, with "Administrator" always accepted
 * as a user. Group membership is delegated to HumanTaskClient.groupsByUser.
 */
package com.fp.bpmlib.task.util;

import com.fp.bpmlib.task.client.HumanTaskClient;
import com.fp.persistence.commondb.PersistenceHelper;

import java.util.List;

import org.kie.api.task.UserGroupCallback;

/**
 * Usuarios y grupos de las tareas: los de TBPMGROUPSUSERS; "Administrator" (administrador de tareas de jBPM) existe
 * siempre.
 */
public class MaiaUserGroupCallback implements UserGroupCallback {

    @Override
    public boolean existsUser(String pUserId) {
        return "Administrator".equals(pUserId) || exists("usercode", pUserId);
    }

    @Override
    public boolean existsGroup(String pGroupId) {
        return exists("groupcode", pGroupId);
    }

    @Override
    public List<String> getGroupsForUser(String pUserId) {
        try {
            return HumanTaskClient.groupsByUser(pUserId);
        } catch (Exception e) {
            // The interface method declares no checked exceptions, so any failure is wrapped as
            // unchecked.
            throw new IllegalStateException(e);
        }
    }

    private static boolean exists(String pField, String pValue) {
        // pField is spliced into the JPQL and is only called with "usercode" or "groupcode"; one
        // row is enough to prove existence.
        return !PersistenceHelper.getEntityManager().createQuery("select 1 from TbpmGroupsUsers t where t.pk." + pField
                + " = :value").setParameter("value", pValue).setMaxResults(1).getResultList().isEmpty();
    }
}
