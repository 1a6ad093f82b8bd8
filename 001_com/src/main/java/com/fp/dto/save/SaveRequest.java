/*
 * Keeps each persistent bean's changes as a SaveBean in the request map and records the order in
 * which the bean keys should be persisted. putSaveBean wraps raw objects or lists in a SaveBean,
 * then appends its key to the order list or inserts it at a 1-based position; putting an existing
 * key again moves it. The key "beans" is never stored by put or putSaveBean, and entrySet removes
 * it. Apart from getSaveBeanOLD, the getters return null when a key is absent or holds something
 * other than a SaveBean.
 */
package com.fp.dto.save;

import com.fp.dto.Request;
import com.fp.dto.fin.FinancialRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SaveRequest extends Request{
  
    private static final long serialVersionUID = 1L;
    
    private boolean jsf = false;
    /**
     * Bean keys in persistence order; the helpers remove a key before adding it, so each key
     * appears at most once.
     */
    private final List<String> lOrderPersistentBeans = new ArrayList<String>();    

    public SaveRequest() {
        super();
    }

    @Override
    public Object put(String key, Object value) {
        // Returns the value itself rather than a previous mapping, and leaves the map unchanged
        // for "beans"; a null key throws at compareTo.
        if(key.compareTo("beans")==0)
            return value;
        return super.put(key, value);
    }
    
    /**
     * A SaveBean passed in is stored as-is and keeps its own position; only a newly built wrapper
     * receives pPosition.
     */
    public Object putSaveBean(String key,Object pObject,Integer pPosition) throws Exception {
        SaveBean sb=null;
        if(pObject instanceof SaveBean)
            sb=(SaveBean)pObject;
        else{
            sb=new SaveBean(key);
            if (pObject instanceof List) 
                sb.setModifiedRecords((List<Object>)pObject);
            else
                sb.setModifiedObject(pObject);     
                        
            sb.setPosition(pPosition);            
        }  
        if(key.compareTo("beans")==0)
            return pObject;

        if(pPosition==null)
            addObjecttoList(key);     
        else{
            // Converts the 1-based position to an index: with order [A,B,C], position 2 gives
            // index 1 and yields [A,X,B,C], while position 5 gives 4, which exceeds the size 3, so
            // X is appended.
            pPosition=pPosition-1;            
            if(this.lOrderPersistentBeans.size()==0 || pPosition>this.lOrderPersistentBeans.size() )
                addObjecttoList(key);  
            else
                addObjecttoList(key,pPosition);  
        }    
        
        return super.put(key,sb);
    }
    
    
    /**
     * remove(Object) takes out the existing entry so the key ends up last, not listed twice.
     */
    private void addObjecttoList(String key) throws Exception{
        //Si el objeto ya existe se elimina de la lista para registrarlo de nuevo al final.
        if(this.lOrderPersistentBeans.contains(key))
            this.lOrderPersistentBeans.remove(key);
        this.lOrderPersistentBeans.add(key);  
    }
    
    private void addObjecttoList(String key, Integer pPosition) throws Exception{
        if(this.lOrderPersistentBeans.contains(key))
            this.lOrderPersistentBeans.remove(key);  
        // The clamp matters because the size check ran before this removal: re-adding C at
        // position 3 in [A,B,C] gives index 2, the list shrinks to [A,B], and min(2,2) keeps the
        // insert in range; position 0 gives -1, which is clamped to 0.
        this.lOrderPersistentBeans.add(Math.max(0, Math.min(pPosition, this.lOrderPersistentBeans.size())),key);
    } 
    
    /**
     * A SaveBean that carries a position is routed to the positional overload; everything else is
     * appended at the end of the order list.
     */
    public Object putSaveBean(String key,Object pObject) throws Exception {
        SaveBean sb=null;
        if(pObject instanceof SaveBean){
            sb=(SaveBean)pObject;
            if(sb.getPosition()!=null)
                return putSaveBean(key,pObject,sb.getPosition());
        }else {
            sb=new SaveBean(key);
            if (pObject instanceof List) 
                sb.setModifiedRecords((List<Object>)pObject);
            else
                sb.setModifiedObject(pObject);  
 
        } 
        
        if(key !=null && key.compareTo("beans")==0)
            return pObject;
        addObjecttoList(key);
        return super.put(key,sb);
    }
    
    public SaveBean getSaveBeanOLD(Object pKey) throws Exception {        
        return (SaveBean)super.get(pKey);        
    }    

    /**
     * A value that is not a SaveBean produces ClassCastException, which is turned into null just
     * like a missing key.
     */
    public Object getSaveBeanModifiedObject(Object pKey)  throws Exception{
        try {
            SaveBean sb=(SaveBean)super.get(pKey);
            if(sb==null)
                return null;
            return sb.getModifiedObject();
        }
        catch (java.lang.ClassCastException e) {
            return null;
        }

    }    
    
    /**
     * Catches any exception, including a failed cast, and returns null.
     */
    public SaveBean getSaveBean(Object pKey)  throws Exception{
        try {
            return (SaveBean)super.get(pKey); 
       } catch (Exception e) {
            return null;
       }          
    }

    public List<Object> getSaveBeanModifiedRecords(Object pKey) throws Exception {
        List<Object> lObjects = null;

        try {
            SaveBean sb=(SaveBean)super.get(pKey);
            if(sb==null)
                return lObjects;
            lObjects=sb.getModifiedRecords();
            return lObjects;
        }
        catch (java.lang.ClassCastException e) {
            return null;
        }
    }
    
    public List<Object> getSaveBeanDeletedRecords(Object pKey) throws Exception {
        List<Object> lObjects = null;

        try {
            SaveBean sb=(SaveBean)super.get(pKey);
            if(sb==null)
                return lObjects;
            lObjects=sb.getDeletedRecords();
            return lObjects;
        }
        catch (java.lang.ClassCastException e) {
            return null;
        }
    }    


    /**
     * Builds a new map on each call that holds only the entries whose values are SaveBeans,
     * skipping ordinary request values.
     */
    public Map<String, SaveBean> getBeans(){

        HashMap<String, SaveBean> beans = new HashMap<String, SaveBean>();
        Set<String> keys = super.keySet();
        for (String key : keys) {
            Object obj = super.get(key);
            if(obj instanceof SaveBean) {
                beans.put(key, (SaveBean)obj);
            }
        }
        return beans;
    }    

    /**
     * Reads the modified object stored under "FINANCIAL"; if it is not a FinancialRequest the cast
     * throws. When present, it is passed to the parent's completeFinancialRequest before being
     * returned.
     */
    public FinancialRequest getFinancialRequest() throws Exception{
        FinancialRequest frequest =(FinancialRequest)getSaveBeanModifiedObject("FINANCIAL");
        if(frequest==null)
            return frequest;
        super.completeFinancialRequest(frequest);
        return frequest;
    }

 
    @Override  
    public Set<Map.Entry<String, Object>> entrySet(){
        super.entrySet(); 
        // Removes "beans" from the map itself, so after this call the entry is gone for every
        // later lookup too, not just for this iteration.
        super.remove("beans");
       return super.entrySetDefault();
    }

	/**
	 * Returns the live order list, so callers that modify it change the persistence order held by
	 * this request.
	 */
	public List<String> getLOrderPersistentBeans() throws Exception {
        return lOrderPersistentBeans;
    } 
	
    public boolean isJsf() {
		return jsf;
	}

	public void setJsf(boolean jsf) {
		this.jsf = jsf;
	}
   
}
