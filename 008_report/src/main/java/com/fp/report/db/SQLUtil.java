/*
 * Runs a parameterized query and returns only the first column of its first row, or null when no
 * row comes back; prepareParameter grows a parameter list one value at a time.
 */
package com.fp.report.db;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

public class SQLUtil {
	public static Object execute(Connection pCon, String pSQL, Object[] pParams) throws Exception {
		PreparedStatement pst = pCon.prepareStatement(pSQL);
		ResultSet rst = null;
		try {
			// set parameter values
			if (pParams != null) {
				for (int i = 0; i < pParams.length; i++) {
					Object object = pParams[i];
					// JDBC placeholders count from 1, so array slot 0 binds the first placeholder.
					pst.setObject(i + 1, object);
				}
			}
			rst = pst.executeQuery();
			return rst.next() ? rst.getObject(1) : null;
		} finally {
			if (rst != null) {
				rst.close();
			}
			if (pst != null) {
				pst.close();
			}
		}
	}
	
	public static List<Object> prepareParameter(List<Object> pData, Object newParam){
		// A null list starts a new one; otherwise the caller's list itself is extended.
		List<Object> data = (pData == null ? new ArrayList<Object>() : pData);
		data.add(newParam);
		return data;
	}
	
}
