/*
 * Request map for queries, where each QueryBean is stored as an ordinary entry under its own key.
 * The "beans" key is never stored, getBeans collects QueryBean-valued entries, and entrySet
 * removes "beans" before delegating.
 */
package com.fp.dto.query;

import com.fp.dto.Request;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class QueryRequest extends Request {

    private static final long serialVersionUID = 1L;
    private boolean jsf=false;
    @Override
	public Object get(Object key) {
		
		return super.get(key);
	}
	@Override
	public Object put(final String key, final Object value) {
		// Values put under "beans" are discarded and just returned to the caller.
		if (key.compareTo("beans") == 0){
			return value;
		}
		return super.put(key, value);
	}

	@SuppressWarnings("unchecked")
	public Map<String, QueryBean> getBeans() {
		// Builds a new map on each call, so changes to it do not reach the request.
		Map<String, QueryBean> beans = new HashMap<String, QueryBean>();
		Set<String> keys = super.keySet();
		for (String key : keys) {
			Object obj = super.get(key);
			if (obj instanceof QueryBean) {
				beans.put(key, (QueryBean) obj);
			}
		}
		return beans;
	}

	@Override
	public Set<java.util.Map.Entry<String, Object>> entrySet() {
		super.entrySet();
		super.remove("beans");
		return super.entrySetDefault();
	}
    public boolean isJsf() {
        return jsf;
    }
    public void setJsf(boolean jsf) {
        this.jsf = jsf;
    }
}
