/*
 * Runs the generic query for the request, then adds each group member's person name to its row as
 * additional info "username". For each TBPMGROUPSUSERS row that has a user code, it finds the user
 * and then that user's person detail. Both lookups use the one EntityManager taken at the start.
 */
package com.fp.bpmlib.query.groups;

import com.fp.bpm.query.Query;
import com.fp.dto.Response;
import com.fp.dto.query.QueryRequest;
import com.fp.dto.rules.QueryRule;
import com.fp.persistence.commondb.PersistenceHelper;
import com.fp.persistence.commondb.helper.FormatDates;
import com.fp.persistence.pbpm.gene.TbpmGroupsUsers;
import com.fp.persistence.pcustomer.gene.TcustPersonDetail;
import com.fp.persistence.pcustomer.gene.TcustPersonDetailKey;
import com.fp.persistence.pgeneral.safe.TsafeUser;

import java.util.List;

import javax.persistence.EntityManager;

/**
 * Devuelve los usuarios de un grupo de usuarios, agregando el nombre de cada usuario
 * como información adicional "username".<br>
 * El resultado será:<code>
 * {
    "TBPMGROUPSUSERS": [
        {
            "pk.usercode": "USUARIO.A",
            "companycode": 10
        },
        {
            "pk.usercode": "BPM",
            "companycode": 10
        }
    ]
}
 * 
 *
 */
public class UserToGroup extends QueryRule{

	private static final long serialVersionUID = 1L;


	@Override
	public QueryRequest process(QueryRequest pQueryRequest) throws Exception {
		EntityManager em = PersistenceHelper.getEntityManager();
		Response response=pQueryRequest.getResponse();
		Query qry =new Query();
		// The generic Query has to run first, because it fills the response with the
		// TBPMGROUPSUSERS list that the loop reads.
		qry.process(pQueryRequest);
		@SuppressWarnings("unchecked")
		List<Object>lobjects=(List<Object>)response.get("TBPMGROUPSUSERS");
		if(!lobjects.isEmpty()){
			for(Object obj:lobjects){
				TbpmGroupsUsers tbpmGroupsUsers=(TbpmGroupsUsers) obj;
				// Rows with a null user code are left without a "username" entry.
				if(tbpmGroupsUsers.getPk().getUsercode()!=null){
					TsafeUser tsafeUser=TsafeUser.find(em, tbpmGroupsUsers.getPk().getUsercode());
					// If no user is found, the row gets no "username" at all. A user with no
					// person detail still gets an empty string.
					if(tsafeUser!=null){
						// The person detail key pairs the user's person code with the default
						// expiry timestamp.
						TcustPersonDetailKey custPersonDetailKey=new TcustPersonDetailKey(tsafeUser.getPersoncode(),FormatDates.getDefaultExpiryTimestamp());
						TcustPersonDetail tcustPersonDetail=TcustPersonDetail.find(em, custPersonDetailKey);
						tbpmGroupsUsers.addAddtionalInfo("username",tcustPersonDetail==null?"":tcustPersonDetail.getName());
					}
				}
			}
		}
		return pQueryRequest;
	}

}
