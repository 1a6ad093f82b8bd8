/*
 * Keeps per-thread request state in a map held by a ThreadLocal: the SaveRequest, the raw JSON
 * text, and values already pulled from that text, cached under upper-case keys. setOriginalString
 * has to run on the thread before the person code, account or solicitud number getters, which
 * search the text when nothing is cached; unset drops the whole map.
 */
package com.fp.dto.data;

import com.fp.dto.save.SaveRequest;

import java.util.HashMap;
import java.util.Map;

public class SaveData{
    private static final ThreadLocal<Map<String,Object>> threadsave = new ThreadLocal<Map<String,Object>>();
    
    /**
     * Returns null when this thread has no map yet, without creating one.
     */
    public static SaveRequest getSaveRequest(){
        Map<String,Object> m= threadsave.get();
        if(m==null){
            return null;
        }
        return (SaveRequest)m.get("SAVEREQUEST");
    }
    
    public static void setSaveRequest(SaveRequest pSaveRequest){
        Map<String,Object> m=getMap();
        m.put("SAVEREQUEST", pSaveRequest);
        threadsave.set(m);
    }
    
    public static String getOriginalString(){
        Map<String,Object> m= threadsave.get();
        return (String)m.get("DATA");
    }
    
    public static void setOriginalString(String pData){
        Map<String,Object> m=getMap();
        m.put("DATA", pData);
        threadsave.set(m);
    }
    
    /**
     * Creates and attaches an empty map on first use, so all setters and lookups on a thread share
     * one map.
     */
    public static Map<String,Object> getMap(){
        Map<String,Object> m= threadsave.get();
        if(m==null){
            m=new HashMap<String,Object>();
            threadsave.set(m);
        }
        return m;
    }

    /**
     * A value longer than 10 characters is treated as absent and returned as null.
     */
    public static String getPersoncode() throws Exception{
        String data=getValue("personcode");
        if(data==null){
            data=getValue("PERSONCODE");
        }
        if(data!=null){
            if(data.length()>10){
                data=null;
            }
        }
        return data;
    }

    /**
     * Returns the first of four key spellings found; anything over 20 characters becomes null.
     * ACCOUNT and account share one cache entry, because getValue caches by upper-case key.
     */
    public static String getAccount() throws Exception{
        String data=getValue("ACCOUNT");
        if(data==null){
            data=getValue("account");
        }
        if(data==null){
            data=getValue("ACCOUNTNUMBER");
        }
        if(data==null){
            data=getValue("accountnumber");
        }
        if(data!=null){
            if(data.length()>20){
                data=null;
            }
        }
        return data;
    }

    public static String getSolicitudenumber() throws Exception{
        String data=getValue("solicitudnumber");
        if(data==null){
            data=getValue("SOLICITUDNUMBER");
        }
        if(data!=null){
            if(data.length()>20){
                data=null;
            }
        }
        return data;
    }

    // Looks up a cached value, otherwise extracts it from the original JSON text and caches it
    private static String getValue(String parameter) throws Exception{
        // An empty cached string counts as not cached, so the text is searched again.
        Object aux=getMap().get(parameter.toUpperCase());
        String data=null;
        if(aux!=null && aux.toString().compareTo("")!=0){
            data=aux.toString();
        }
        else{
            String json=getOriginalString();
            // la clave entre comillas seguida de ':', no parte de otra clave o de un valor
            int i=json.indexOf("\""+parameter+"\":")+1;
            // A missing key makes indexOf return -1, so i is 0 and nothing is parsed; otherwise i
            // points just past the opening quote.
            if(i>0){
                // The slice ends at the next comma, or at a closing brace that comes first or when
                // there is no comma. For {"account":"123","x":1} the slice is account":"123", the
                // value becomes 123 once quotes are removed, and the key part, cut one character
                // before the colon, is account.
                int j=json.indexOf(",",i);
                if(j<0 || json.indexOf("}",i)<j){
                    j=json.indexOf("}",i);
                }
                data=json.substring(i, j);
                String value=null;
                int colon=data.indexOf(":");
                if(colon>0){
                    value=data.substring(data.indexOf(":")+1,data.length());
                    value=value.replace("\"","");
                }
                if(data.indexOf(":")>0){
                    data=data.substring(0,data.indexOf(":")-1);
                }
                else{
                    data=null;
                }
                if(data!=null){
                    if(data.compareTo(parameter)==0){
                        getMap().put(parameter.toUpperCase(), value);
                        data=value;
                    }
                }
            }
        }
        
        return data;
    }
    
    /**
     * Afterwards getSaveRequest returns null and the next getMap starts a new empty map.
     */
    public static void unset(){
        threadsave.set(null);
        threadsave.remove();
    }
    
}
