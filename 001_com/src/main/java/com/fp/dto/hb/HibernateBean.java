/*
 * Contract requiring implementers to build a fresh instance and a copy.
 */
package com.fp.dto.hb;

public interface HibernateBean{

	
	public Object createInstance() throws Exception;
	
	public Object cloneMe() throws Exception;
}
