/*
 * Lazily creates one shared DataHelper and hands it out, taking the lock only until it exists.
 */
package com.fp.report.db;

public class DataHelper {
	// Singelton design pattern
	private static DataHelper cache;
	
	public static DataHelper getInstance(){
		if (cache != null){
			return cache;
		}
		synchronized(DataHelper.class){
			if (cache == null){
				cache = new DataHelper();
			}
		}
		return cache;
	}
}
