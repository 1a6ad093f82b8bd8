/*
 * Persistent link row whose only content is its composite key, which includes a user code. One
 * static finder reads by full key and another lists every link for a user, both through the
 * caller's EntityManager. cloneMe copies the row with a separate key object.
 */
package com.fp.persistence.pbpm.gene;

import com.fp.dto.AbstractDataTransport;
import com.fp.dto.hb.HibernateBean;

import java.io.Serializable;
import java.util.List;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.EntityManager;
import javax.persistence.Table;

/** Clase Entidad TBPMGROUPSUSERS. */
@Entity(name = "TbpmGroupsUsers")
@Table(name = "TBPMGROUPSUSERS")
public class TbpmGroupsUsers extends AbstractDataTransport implements Serializable, HibernateBean, Cloneable {
    private static final long serialVersionUID = 1L;
    @EmbeddedId
    private TbpmGroupsUsersKey pk;

    public TbpmGroupsUsers() {
    }

    public static TbpmGroupsUsers find(EntityManager pEntityManager, Object pKey) throws Exception {
        return pEntityManager.find(TbpmGroupsUsers.class, pKey);
    }

    /**
     * Filters only on the user-code part of the key. It returns an empty list when the user has no
     * links, and a null code matches no rows.
     */
    public static List<TbpmGroupsUsers> findGroupsByUser(EntityManager pEntityManager, String pUsercode) throws Exception {
        return pEntityManager.createQuery("from TbpmGroupsUsers t where t.pk.usercode = :usercode", TbpmGroupsUsers.class)
                .setParameter("usercode", pUsercode).getResultList();
    }

    public TbpmGroupsUsersKey getPk() {
        return pk;
    }

    public void setPk(TbpmGroupsUsersKey pPk) {
        pk = pPk;
    }

    @Override
    public Object createInstance() {
        return new TbpmGroupsUsers();
    }

    @Override
    public Object cloneMe() throws CloneNotSupportedException {
        TbpmGroupsUsers p = (TbpmGroupsUsers) this.clone();
        // The key is copied separately, so the clone does not hold this entity's key object.
        p.pk = pk == null ? null : (TbpmGroupsUsersKey) pk.cloneMe();
        return p;
    }
}
