/*
 * Acts as a result map: a HashMap whose typed fields (code, user message, technical message,
 * stack, application-message flag) are each copied into map entries by the constructor and
 * setters, so fields and entries match only when values go through those methods. After entries
 * are added, changeAbstractBeanToMap walks the top-level values and turns every
 * AbstractDataTransport bean, alone or inside a List, into a plain map built by reflection from
 * its declared fields, flattened HibernateId properties and modifiedData entries.
 */
package com.fp.dto;

import com.fp.common.helper.BeanManager;
import com.fp.dto.hb.HibernateId;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.beanutils.BeanMap;

public class Response extends HashMap<String,Object> implements Serializable{ 

    private static final long serialVersionUID = 1L;
    
    public static final String RESPONSE_OK="0";
    
    private String responseCode;
    private String responseUserMessage;
    private String responseTechnicalMessage;
    private String responseStack;
    private boolean isAplicationMessage;

    public boolean isIsAplicationMessage() {
        return isAplicationMessage;
    }
    
    public void setIsAplicationMessage(boolean isAplicationMessage) {
        this.isAplicationMessage=isAplicationMessage;
        // The map key matches the field name here, unlike the code and user message, which are
        // stored under messageCode and message.
        this.put("isAplicationMessage", isAplicationMessage);
    }
    
    public String getResponseTechnicalMessage() {
        return responseTechnicalMessage;
    }
    
    public void setResponseTechnicalMessage(String responseTechnicalMessage) {
        this.responseTechnicalMessage=responseTechnicalMessage;
        this.put("responseTechnicalMessage", responseTechnicalMessage);
    }
    
    public String getResponseStack() {
        return responseStack;
    }
    
    public void setResponseStack(String responseStack) {
        this.responseStack=responseStack;
        this.put("responseStack", responseStack);
    }

    public String getResponseCode() {
        return responseCode;
    }
    
    public String getResponseUserMessage() {
        return responseUserMessage;
    }
    
    /**
     * Every response starts flagged as an application message in both the field and the map;
     * setIsAplicationMessage(false) clears both.
     */
    public Response(String responseCode, String responseUserMessage){
        this.responseCode=responseCode;
        this.responseUserMessage=responseUserMessage;
        this.put("messageCode", responseCode);
        this.put("message", responseUserMessage);
        this.put("isAplicationMessage", true);
        this.isAplicationMessage=true;
    }
    
    public void setResponseCode(String responseCode){
        this.responseCode=responseCode;
        this.put("messageCode", responseCode);
    }
    
    public void setResponseUserMessage(String responseUserMessage){
        this.responseUserMessage=responseUserMessage;
        this.put("message", responseUserMessage);
    }
    
    /**
     * Only top-level values are converted; beans nested deeper inside other maps stay as they are.
     * Each put reuses a key already in the set, so no key is added or removed while iterating.
     */
    public void changeAbstractBeanToMap() throws Exception{
        Set<String> s=super.keySet();
        for(String key:s){
            Object obj=super.get(key);
            if(obj instanceof AbstractDataTransport){
                Map<String,Object> mresp=beanToMap((AbstractDataTransport)obj);
                super.put(key, mresp);
            }
            if(obj instanceof List){
                changeBeanListToMap(key,obj);
            }
        }
    }
    
    /**
     * Builds a new list in which AbstractDataTransport elements become maps and other elements are
     * kept; an empty list gives an empty result, so the original value is left in place.
     */
    private void changeBeanListToMap(String key,Object data) throws Exception{
        List<Object> ldata;
        try{
            ldata=(List<Object>)data;
        }
        catch(Exception e){
            return;
        }
        List<Object> lresp=new ArrayList<Object>();
        for(Object obj:ldata){
            if(obj instanceof AbstractDataTransport){
                Map<String,Object> mresp=beanToMap((AbstractDataTransport)obj);
                lresp.add(mresp);
            }else{
                lresp.add(obj);
            }
        }
        if(!lresp.isEmpty()){
            super.put(key,lresp);
        }
    }
    
    /**
     * Reads only fields declared on the bean's own class, not inherited ones, getting each value
     * through BeanManager; a field whose read fails, or any other error while handling it, is
     * skipped silently.
     */
    private Map<String,Object> beanToMap(AbstractDataTransport bean) throws Exception{
        Map<String,Object> mresp=new HashMap<String,Object>();
        Field[] fs=bean.getClass().getDeclaredFields();
        for(Field field:fs){
            try{
            String name=field.getName();
            
            if(name.compareTo("serialVersionUID")==0){
                continue;
            }
            if(name.compareTo("__id")==0){
                continue;
            }
            Object val=null;
            try{
               val=BeanManager.getBeanAttributeValue(bean, name);
            }
            catch(Exception e1){
                continue;
            }
            // A HibernateId is flattened into one entry per bean property, keyed as field name,
            // underscore, property name: a field pk whose id has property code gives pk_code. The
            // class, transportBeanClass, empty and modifiedData properties are left out.
            if(val instanceof HibernateId){
                BeanMap bm=new BeanMap(val);
                Set<Map.Entry<String, Object>> ent=bm.entrySet();
                for(Map.Entry<String, Object> e:ent){
                    String key=e.getKey();
                    if(key.compareTo("class")==0){
                        continue;
                    }
                    if(key.compareTo("transportBeanClass")==0){
                        continue;
                    }
                    if(key.compareTo("empty")==0){
                        continue;
                    }
                    if(key.compareTo("modifiedData")==0){
                        continue;
                    }
                    mresp.put(name+"_"+key, e.getValue());
                }                
            }
            else{
                mresp.put(name, val);
            }
            }
            catch(Exception e){
            }
        }
        // modifiedData entries are written last, so a key equal to a field name replaces the value
        // read from that field.
        Set<String> s=bean.modifiedData.keySet();
        for(String key:s){
            mresp.put(key, bean.modifiedData.get(key));
        }
        return mresp;
    }

}
