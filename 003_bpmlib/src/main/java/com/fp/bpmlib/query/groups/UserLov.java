/*
 * Lists BPM users that can still be added to a user group. It runs one native query for users
 * flagged isuserbpm='Y' that have no row in tbpmgroupsusers for the request's company and the
 * criteria's group. Each user is returned as a map of pk_usercode and name under
 * TSAFEUSERDETAILLOV.
 */
package com.fp.bpmlib.query.groups;

import com.fp.dto.query.QueryBean;
import com.fp.dto.query.QueryRequest;
import com.fp.dto.rules.QueryRule;
import com.fp.persistence.commondb.PersistenceHelper;
import com.fp.persistence.commondb.helper.FormatDates;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.Query;

/**
 * Devuelve la lista de usuarios que se pueden agregar a un grupo de usuarios<br> 
 * <code>CRITERIA</code> <br>
 * <ul>
 * <li><code>group</code>: Código del grupo de usuarios</li>
 * </ul>
 * Devuelve
 * <code>{ TSAFEUSERDETAILLOV [{
              "pk_usercode" : "BPM",
              "name" : "Usuario del sistema BPM"
            }
 */

public class UserLov extends QueryRule{

	private static final long serialVersionUID = 1L;
	
	/**
	 * The name comes from a correlated subquery on tcustpersondetail matched on the same dateto
	 * and personcode, so a user with no matching person row still appears with a null name. Both
	 * date conditions use the one :dateto value.
	 */
	private static final String SQL="select u.usercode, " +
			"(select d.name from tcustpersondetail d " +
			"where d.dateto=u.dateto and d.personcode=u.personcode) " +
			"from tsafeuserdetail u where u.isuserbpm='Y' and u.dateto=:dateto " +
			"and not exists(" +
			"  select 1 from tbpmgroupsusers i " +
			"where i.companycode=:cia and i.groupcode=:group and i.usercode=u.usercode" +
			")";
	

	@Override
	public QueryRequest process(QueryRequest pRequest) throws Exception {
		QueryBean qb = (QueryBean)pRequest.get("TSAFEUSERDETAILLOV");
		Query qry = PersistenceHelper.createNativeQuery(SQL);
		qry.setParameter("dateto", FormatDates.getDefaultExpiryTimestamp());
		qry.setParameter("cia", pRequest.getCompany());
		qry.setParameter("group", qb.getCriteriaValue("group"));
		List<Object[]>l = qry.getResultList();
		List<Map<String,Object>>data = new ArrayList<Map<String,Object>>();
		for(Object[]objects : l){
			Map<String,Object>m = new HashMap<String, Object>();
			// Column positions follow the select list: index 0 is usercode and index 1 is the
			// subquery name.
			m.put("pk_usercode", objects[0]);
			m.put("name", objects[1]);
			data.add(m);
		}
		pRequest.getResponse().put("TSAFEUSERDETAILLOV", data);		
		return pRequest;
	}

}
