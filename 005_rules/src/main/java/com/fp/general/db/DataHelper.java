/*
 * Singleton with the reads the general rules need: a branch by branch and company code, and a
 * user's profiles.
 */
package com.fp.general.db;

import com.fp.persistence.commondb.PersistenceHelper;
import com.fp.persistence.pgeneral.gene.TgeneBranch;
import com.fp.persistence.pgeneral.gene.TgeneBranchKey;
import com.fp.persistence.pgeneral.safe.TsafeUserProfile;

import java.util.List;

/**
 * Lecturas de las reglas generales (sucursal, perfiles del usuario).
 */
public class DataHelper {

    /**
     * Created eagerly and has no fields, so one instance serves all callers.
     */
    private static final DataHelper INSTANCE = new DataHelper();

    public static DataHelper getInstance() {
        return INSTANCE;
    }

    public TgeneBranch getTgeneBranch(Integer pBranchcode, Integer pCompanycode) throws Exception {
        return TgeneBranch.find(PersistenceHelper.getEntityManager(), new TgeneBranchKey(pBranchcode, pCompanycode));
    }

    @SuppressWarnings("unchecked")
    public List<TsafeUserProfile> getTsafeUserProfile(String pUsercode) throws Exception {
        // Returns every profile row of the user, or an empty list when there is none.
        return PersistenceHelper.createQuery("from TsafeUserProfile t where t.pk.usercode = :usercode")
                .setParameter("usercode", pUsercode).getResultList();
    }
}
