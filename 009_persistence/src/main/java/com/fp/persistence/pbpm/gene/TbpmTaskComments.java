/*
 * Entity for TBPMTASKCOMMENTS, one comment per row with a task id, a user code, the time it was
 * added and its text. The id comes from the database identity column, so a new comment is
 * persisted with a null pk and is later read back by that id through find.
 */
package com.fp.persistence.pbpm.gene;

import com.fp.dto.AbstractDataTransport;
import com.fp.dto.hb.HibernateBean;

import java.io.Serializable;
import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EntityManager;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/** Clase Entidad TBPMTASKCOMMENTS. */
@Entity(name = "TbpmTaskComments")
@Table(name = "TBPMTASKCOMMENTS")
public class TbpmTaskComments extends AbstractDataTransport implements Serializable, HibernateBean, Cloneable {
    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "ID", nullable = false, updatable = false)
    private Long pk;
    /**
     * taskid is a plain column, not a mapped relation, so no task entity is loaded with the
     * comment.
     */
    @Column(name = "TASKID", nullable = true)
    private Long taskid;
    @Column(name = "USERCODE", nullable = true)
    private String usercode;
    @Column(name = "ADDED", nullable = true)
    private Timestamp added;
    /**
     * The "text" column definition only matters for schema generation, mapping text to a text
     * column rather than a default-length varchar.
     */
    @Column(name = "TEXT", nullable = true, columnDefinition = "text")
    private String text;

    public TbpmTaskComments() {
    }

    /**
     * Returns null when no comment has this id; pKey is expected to be a Long.
     */
    public static TbpmTaskComments find(EntityManager pEntityManager, Object pKey) throws Exception {
        return pEntityManager.find(TbpmTaskComments.class, pKey);
    }

    public Long getPk() {
        return pk;
    }

    public void setPk(Long pPk) {
        pk = pPk;
    }

    public Long getTaskid() {
        return taskid;
    }

    public void setTaskid(Long pTaskid) {
        taskid = pTaskid;
    }

    public String getUsercode() {
        return usercode;
    }

    public void setUsercode(String pUsercode) {
        usercode = pUsercode;
    }

    public Timestamp getAdded() {
        return added;
    }

    public void setAdded(Timestamp pAdded) {
        added = pAdded;
    }

    public String getText() {
        return text;
    }

    public void setText(String pText) {
        text = pText;
    }

    @Override
    public Object createInstance() {
        return new TbpmTaskComments();
    }

    @Override
    public Object cloneMe() throws CloneNotSupportedException {
        return this.clone();
    }
}
