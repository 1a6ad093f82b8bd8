/*
 * Identifies a transaction by module name, transaction number and version. It provides a natural
 * ordering over those three parts and a comma-joined text form.
 */
package com.fp.dto.data;

import java.io.Serializable;

public class TransactionDTO implements Serializable,Comparable<TransactionDTO>{

    private static final long serialVersionUID = 1L;

    private String module;
    private Integer transaction;
    private Integer version;
    
    public String getModule() {
        return module;
    }
    
    public void setModule(String module) {
        this.module=module;
    }
    
    public Integer getTransaction() {
        return transaction;
    }
    
    public void setTransaction(Integer transaction) {
        this.transaction=transaction;
    }
    
    public Integer getVersion() {
        return version;
    }
    
    public void setVersion(Integer version) {
        this.version=version;
    }

    @Override
    public int compareTo(TransactionDTO o) {
        // Orders by module, then transaction, then version. For example, ("GL",5,1) sorts before
        // ("GL",5,2), because module and transaction tie and version 1 is less than 2. A null in
        // any field reached by the comparison throws NullPointerException.
        int mod=this.module.compareTo(o.module);
        if(mod!=0){
            return mod;
        }
        int trn=this.transaction.compareTo(o.transaction);
        if(trn!=0){
            return trn;
        }
        int ver=this.version.compareTo(o.version);
        if(ver!=0){
            return ver;
        }
        return 0;
    }
    
    public TransactionDTO(String module,Integer transaction,Integer version){
        this.module=module;
        this.transaction=transaction;
        this.version=version;
    }
    
    /**
     * Leaves all three fields null, so they must be set before compareTo is called.
     */
    public TransactionDTO(){
        super();
    }
    
    @Override
    public String toString(){
        // Renders, for example, ("GL",5,2) as "GL,5,2", and a null field appears as "null".
        return module+","+transaction+","+version;
    }
    
}
