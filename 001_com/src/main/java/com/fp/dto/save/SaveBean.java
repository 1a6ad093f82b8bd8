/*
 * Collects the changes for one named bean in a save. It has a single modifiedObject or
 * deletedObject slot for form edits, and modified and deleted record lists for multi-row edits.
 * The add methods choose between the slot and the list by list size and a form flag. Only the
 * insert-style methods tag listed records with isnew=Y, which is the marker AbstractRule.isNew
 * reads.
 */
package com.fp.dto.save;

import com.fp.dto.AbstractData;
import com.fp.dto.AbstractDataTransport;

import java.util.ArrayList;
import java.util.List;

public class SaveBean extends AbstractData {
    
    
    private static final long serialVersionUID = 1L;
    private String beanAlias;
    private String beanName;
    /**
     * Both lists start empty, so callers and toString can use them immediately. Their setters
     * replace them with whatever list is passed.
     */
    private List<Object> modifiedRecords = new ArrayList<Object>();
    private List<Object> deletedRecords = new ArrayList<Object>();
    private Object modifiedObject; 
    private Object deletedObject;
    private Integer position; 
    private boolean save=true; 
    
    public SaveBean() {
        super();
    }
    
    /**
     * The alias starts out equal to the name. The no-argument constructor leaves both null.
     */
    public SaveBean(String beanName) {
        super();
        this.beanName=beanName;
        this.beanAlias=beanName;
    }
    

        
    public void setBeanAlias(String beanAlias) {
        this.beanAlias = beanAlias;
    }

    public String getBeanAlias() {
        // Falls back to beanName while no alias is set, so this returns null only when both are
        // unset.
        if( this.beanAlias == null )
          return this.getBeanName();
        return beanAlias;
    }
    
    public String getBeanName() {
        return beanName;
    }    

    public void setBeanName(String beanName) {
        this.beanName = beanName;
    }

    public void addModifiedObject(Object pObject) throws Exception{
        this.modifiedRecords.add(pObject);
    }
    
    /**
     * A single element goes to modifiedObject untagged and replaces any earlier one. With two or
     * more, each element is tagged isnew=Y and appended. For example, a list of 3 adds 3 records
     * and leaves modifiedObject unchanged.
     */
    public void addModifiedObject(List<AbstractDataTransport> ldata) throws Exception{
        if( ldata.isEmpty() )
            return;
        if( ldata.size() == 1 ){
            this.modifiedObject = ldata.get(0);
        }else{
            for (AbstractDataTransport obj : ldata) {    
                obj.addAddtionalInfo("isnew", "Y");
                this.modifiedRecords.add(obj);
            }
        }    
            
    }
        public void addModified(List<Object> ldata, boolean isForm) throws Exception{
        if( ldata.isEmpty() )
            return;
        // Without isForm, even a single element goes to the list. Each element is cast, so a
        // non-AbstractDataTransport throws ClassCastException after any earlier elements were
        // already added. No isnew tag is set here.
        if( ldata.size() == 1 && isForm){
            this.modifiedObject = ldata.get(0);
        }else{
            for (Object object: ldata) {            
                AbstractDataTransport obj = (AbstractDataTransport)object;            
                this.modifiedRecords.add(obj);
            }
        }    
        
    }    
    
    public void addInsertObject(List<AbstractDataTransport> ldata, boolean isForm) throws Exception{
        if( ldata.isEmpty() )
            return;
        // A one-item list with isForm false is tagged and listed, unlike in addModifiedObject,
        // where a single item always goes to modifiedObject.
        if( ldata.size() == 1 && isForm){
            this.modifiedObject = ldata.get(0);
        }else{
            for (AbstractDataTransport obj : ldata) {            
                obj.addAddtionalInfo("isnew", "Y");
                this.modifiedRecords.add(obj);
            }
        }    
        
    }
    
    public List<Object> getModifiedRecords() {
        return modifiedRecords;
    }

    public void setModifiedRecords(List<Object> modifiedRecords) {
        this.modifiedRecords = modifiedRecords;
    }

    public List<Object> getDeletedRecords() {
        return deletedRecords;
    }

    public void setDeletedRecords(List<Object> deletedRecords) {
        this.deletedRecords = deletedRecords;
    }

    public Object getModifiedObject() {
        return modifiedObject;
    }

    public void setModifiedObject(Object modifiedObject) {
        this.modifiedObject = modifiedObject;
    }

    public Object getDeletedObject() {
        return deletedObject;
    }

    public void setDeletedObject(Object deletedObject) {
        this.deletedObject = deletedObject;
    }

    public Integer getPosition() {
        return position;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    public boolean isSave() {
        return save;
    }

    public void setSave(boolean save) {
        this.save = save;
    } 
    
    @Override
    public String toString(){
        return "SaveBean:"+this.beanName+" d:"+this.deletedRecords.size()+" m:"+this.modifiedRecords.size();
    }
}
