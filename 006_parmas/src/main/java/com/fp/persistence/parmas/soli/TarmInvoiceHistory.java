/*
 * Maps one row of the TARMINVOICEHISTORY table to a JPA entity. Its integer key is generated by
 * the database on insert, and the other columns hold a user code, a registration timestamp,
 * request and procedure identifiers, a file path and file content. Callers fill it through setters
 * and persist or load it through an EntityManager. Equality, hashing and a reflective text dump
 * all rest on pk, while createInstance and cloneMe give the shared DTO interfaces blank or copied
 * instances.
 */
package com.fp.persistence.parmas.soli;

import com.fp.dto.AbstractDataTransport;
import com.fp.dto.hb.HibernateBean;
import com.fp.dto.hb.Log;

import java.io.Serializable;
import java.lang.reflect.Field;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EntityManager;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

@Entity(name="TarmInvoiceHistory")
@Table(name="TARMINVOICEHISTORY")
public class TarmInvoiceHistory extends AbstractDataTransport  implements Serializable, HibernateBean, Cloneable, Log{
    @Transient
    @SuppressWarnings("compatibility:6247425645006748387")
    private int hashValue = 0;
    private static final long serialVersionUID = 1L;
    /**
     * With IDENTITY generation pk stays null on a new object until the insert is flushed, so
     * equals and hashCode give different results before and after persisting.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id")
    private Integer pk;
    
    /**
     * Declared non-optional, so a null usercode is not expected when the row is written.
     */
    @Basic(optional = false)
    @Column(name = "usercode")
    private String usercode;
    @Column(name = "registrationdate")
    private java.sql.Timestamp registrationdate;
    @Column(name = "csolicitud")
    private String csolicitud;
    @Column(name = "solicitudnumber")
    private String solicitudnumber;
    @Column(name = "tramitenumber")
    private String tramitenumber;
    @Column(name = "pathfile")
    private String pathfile;
    @Column(name = "contentfile")
    private String contentfile;
    

    public TarmInvoiceHistory() {
    }

    public TarmInvoiceHistory(Integer ppk) {
        this();
        this.pk = ppk;
    }

    public Integer getPk() {
        return pk;
    }

    public void setPk(Integer pPk) {
        this.pk = pPk;
    }

    public String getUsercode() {
        return usercode;
    }

    public void setUsercode(String usercode) {
        this.usercode = usercode;
    }

    public java.sql.Timestamp getRegistrationdate() {
        return registrationdate;
    }

    public void setRegistrationdate(java.sql.Timestamp registrationdate) {
        this.registrationdate = registrationdate;
    }

    public String getCsolicitud() {
        return csolicitud;
    }

    public void setCsolicitud(String csolicitud) {
        this.csolicitud = csolicitud;
    }

    public String getSolicitudnumber() {
        return solicitudnumber;
    }

    public void setSolicitudnumber(String solicitudnumber) {
        this.solicitudnumber = solicitudnumber;
    }

    public String getTramitenumber() {
        return tramitenumber;
    }

    public void setTramitenumber(String tramitenumber) {
        this.tramitenumber = tramitenumber;
    }

    public String getPathfile() {
        return pathfile;
    }

    public void setPathfile(String pathfile) {
        this.pathfile = pathfile;
    }

    public String getContentfile() {
        return contentfile;
    }

    public void setContentfile(String contentfile) {
        this.contentfile = contentfile;
    }
    
    /**
     * Looks up by primary key and returns null when no row matches; pKey must be an Integer to
     * match the type of pk.
     */
    public static TarmInvoiceHistory find(EntityManager pEntityManager, Object pKey) throws Exception{
        return pEntityManager.find(TarmInvoiceHistory.class, pKey);
    }

    public boolean equals(Object rhs) {
        if (rhs == null) {
            return false;
        }
        if (!(rhs instanceof TarmInvoiceHistory)) {
            return false;
        }
        TarmInvoiceHistory that = (TarmInvoiceHistory)rhs;
        // Instances that both have keys compare by key value; if either key is null only the same
        // object counts, so two unsaved instances never match.
        if (this.getPk() != null && that.getPk() != null) {
            return this.getPk().equals(that.getPk());
        } else {
            return this == that;
        }
    }

    public int hashCode() {
        int hash = 0;
        // Uses only pk, consistent with equals: pk 42 gives 42 and a null pk gives 0, so an
        // instance's hash changes once the database assigns its key.
        hash += (pk != null ?pk.hashCode() : 0);
        return hash;
    }

    public String toString() {
        Field[] fs = this.getClass().getDeclaredFields();
        String data = "";
        for (Field f : fs) {
            try {
                String name = f.getName();
                // Set-typed fields and the two bookkeeping fields below are skipped, so the result
                // is name=value pairs each ended by a semicolon, such as pk=7;, with null for
                // unset columns.
                if (f.getType().getName().compareTo("java.util.Set") == 0) {
                    continue;
                }
                if (name.compareTo("hashValue") == 0 || name.compareTo("serialVersionUID") == 0) {
                    continue;
                }
                data += name + "=" + f.get(this) + ";";
            } catch (Exception e) {                
            }
        }
        // Falls back to the inherited text only when no field could be read.
        if (data.compareTo("") == 0) {
            data = super.toString();
        }
        return data;
    }

    public Object createInstance() {
        return new TarmInvoiceHistory();
    }

    /**
     * Works because the class implements Cloneable; the copy keeps the same pk, so it is equal to
     * this instance.
     */
    public Object cloneMe() throws CloneNotSupportedException {
        return this.clone();
    }

}
