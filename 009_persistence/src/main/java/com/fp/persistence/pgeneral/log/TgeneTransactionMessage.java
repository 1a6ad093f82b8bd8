/*
 * Maps TGENETRANSACTIONMESSAGE, which stores the incoming and outgoing payload text of a
 * transaction under a JOURNALID string key, the same key column name TgeneTransactionLog uses.
 * Rows are loaded with find and copied with cloneMe.
 */
package com.fp.persistence.pgeneral.log;

import com.fp.dto.AbstractDataTransport;
import com.fp.dto.hb.HibernateBean;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EntityManager;
import javax.persistence.Id;
import javax.persistence.Table;

/** Clase Entidad TGENETRANSACTIONMESSAGE. */
@Entity(name = "TgeneTransactionMessage")
@Table(name = "TGENETRANSACTIONMESSAGE")
public class TgeneTransactionMessage extends AbstractDataTransport implements Serializable, HibernateBean, Cloneable {
    private static final long serialVersionUID = 1L;
    @Id
    @Column(name = "JOURNALID", nullable = false, updatable = false)
    private String pk;
    /**
     * columnDefinition = "text" is passed to schema generation verbatim, so the column takes
     * whatever type the database calls text rather than a sized varchar. Both payloads may be
     * null.
     */
    @Column(name = "DATAIN", nullable = true, columnDefinition = "text")
    private String datain;
    @Column(name = "DATAOUT", nullable = true, columnDefinition = "text")
    private String dataout;

    public TgeneTransactionMessage() {
    }

    public static TgeneTransactionMessage find(EntityManager pEntityManager, Object pKey) throws Exception {
        // Returns null when no message row exists for the given JOURNALID.
        return pEntityManager.find(TgeneTransactionMessage.class, pKey);
    }

    public String getPk() {
        return pk;
    }

    public void setPk(String pPk) {
        this.pk = pPk;
    }

    public String getDatain() {
        return datain;
    }

    public void setDatain(String pDatain) {
        this.datain = pDatain;
    }

    public String getDataout() {
        return dataout;
    }

    public void setDataout(String pDataout) {
        this.dataout = pDataout;
    }

    public Object createInstance() {
        return new TgeneTransactionMessage();
    }

    @Override
    public Object cloneMe() throws CloneNotSupportedException {
        return this.clone();
    }
}
