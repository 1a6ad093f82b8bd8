/*
 * Maps table TGENEFILESDETAIL, whose rows are identified by a composite TgeneFilesDetailKey, to an
 * entity holding a stored file's bytes with its name, extension, content type, size, two dates and
 * the users who added and changed it. find loads a row by key through a JPA EntityManager, and the
 * getters and setters pass each column through unchanged. cloneMe copies the entity and then
 * replaces its key with the key's own cloneMe result. Every non-key column is nullable, so any of
 * them may come back null from a load.
 */
package com.fp.persistence.pgeneral.image;

import com.fp.dto.AbstractDataTransport;
import com.fp.dto.hb.HibernateBean;

import java.io.Serializable;
import java.sql.Date;
import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.EntityManager;
import javax.persistence.Table;

/** Clase Entidad TGENEFILESDETAIL. */
@Entity(name = "TgeneFilesDetail")
@Table(name = "TGENEFILESDETAIL")
public class TgeneFilesDetail extends AbstractDataTransport implements Serializable, HibernateBean, Cloneable {
    private static final long serialVersionUID = 1L;
    /**
     * The key is embedded, so its columns sit in this same table, and find expects a
     * TgeneFilesDetailKey as the key object.
     */
    @EmbeddedId
    private TgeneFilesDetailKey pk;
    @Column(name = "DATEFROM", nullable = true)
    private Timestamp datefrom;
    /**
     * Raw file bytes; setImage does not touch imagesize, so the two values can disagree unless
     * both are set.
     */
    @Column(name = "IMAGE", nullable = true)
    private byte[] image;
    @Column(name = "NAME", nullable = true)
    private String name;
    @Column(name = "EXTENSION", nullable = true)
    private String extension;
    @Column(name = "CONTENTTYPE", nullable = true)
    private String contenttype;
    @Column(name = "IMAGESIZE", nullable = true)
    private Integer imagesize;
    /**
     * A java.sql.Date keeps only the date part, while datefrom is a Timestamp that also carries
     * the time of day.
     */
    @Column(name = "CAPTUREDATE", nullable = true)
    private Date capturedate;
    @Column(name = "INGRESSUSER", nullable = true)
    private String ingressuser;
    @Column(name = "MODIFYUSER", nullable = true)
    private String modifyuser;

    public TgeneFilesDetail() {
    }

    public TgeneFilesDetail(TgeneFilesDetailKey pPk) {
        this.pk = pPk;
    }

    public static TgeneFilesDetail find(EntityManager pEntityManager, Object pKey) throws Exception {
        return pEntityManager.find(TgeneFilesDetail.class, pKey);
    }

    public TgeneFilesDetailKey getPk() {
        return pk;
    }

    public void setPk(TgeneFilesDetailKey pPk) {
        this.pk = pPk;
    }

    public Timestamp getDatefrom() {
        return datefrom;
    }

    public void setDatefrom(Timestamp pDatefrom) {
        this.datefrom = pDatefrom;
    }

    /**
     * Returns the stored array itself, not a copy, so writing into it changes this entity's image.
     */
    public byte[] getImage() {
        return image;
    }

    public void setImage(byte[] pImage) {
        this.image = pImage;
    }

    public String getName() {
        return name;
    }

    public void setName(String pName) {
        this.name = pName;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String pExtension) {
        this.extension = pExtension;
    }

    public String getContenttype() {
        return contenttype;
    }

    public void setContenttype(String pContenttype) {
        this.contenttype = pContenttype;
    }

    public Integer getImagesize() {
        return imagesize;
    }

    public void setImagesize(Integer pImagesize) {
        this.imagesize = pImagesize;
    }

    public Date getCapturedate() {
        return capturedate;
    }

    public void setCapturedate(Date pCapturedate) {
        this.capturedate = pCapturedate;
    }

    public String getIngressuser() {
        return ingressuser;
    }

    public void setIngressuser(String pIngressuser) {
        this.ingressuser = pIngressuser;
    }

    public String getModifyuser() {
        return modifyuser;
    }

    public void setModifyuser(String pModifyuser) {
        this.modifyuser = pModifyuser;
    }

    public Object createInstance() {
        return new TgeneFilesDetail();
    }

    @Override
    public Object cloneMe() throws CloneNotSupportedException {
        TgeneFilesDetail p = (TgeneFilesDetail) this.clone();
        // A null key stays null here instead of causing a NullPointerException; otherwise the copy
        // gets the object returned by the key's cloneMe in place of the key reference that clone
        // copied.
        p.pk = pk == null ? null : (TgeneFilesDetailKey) pk.cloneMe();
        return p;
    }
}
