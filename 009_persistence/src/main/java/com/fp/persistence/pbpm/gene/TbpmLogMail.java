/*
 * Entity mapped to TBPMLOGMAIL: one row per logged mail, with asunto, contenido, correo,
 * descripcionerror, estado and fecharegistro, all nullable. Its Long id comes from the database
 * identity column, so a new instance carries a null pk until it is persisted. The static find
 * reads by id through the given entity manager. createInstance returns a new blank bean and
 * cloneMe a copy made by clone().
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

/** Clase Entidad TBPMLOGMAIL. */
@Entity(name = "TbpmLogMail")
@Table(name = "TBPMLOGMAIL")
public class TbpmLogMail extends AbstractDataTransport implements Serializable, HibernateBean, Cloneable {
    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "ID", nullable = false, updatable = false)
    private Long pk;
    @Column(name = "ASUNTO", nullable = true)
    private String asunto;
    /**
     * The "text" column definition only matters for schema generation, giving contenido and
     * descripcionerror a text column instead of a default-length varchar.
     */
    @Column(name = "CONTENIDO", nullable = true, columnDefinition = "text")
    private String contenido;
    @Column(name = "CORREO", nullable = true)
    private String correo;
    @Column(name = "DESCRIPCIONERROR", nullable = true, columnDefinition = "text")
    private String descripcionerror;
    @Column(name = "ESTADO", nullable = true)
    private String estado;
    @Column(name = "FECHAREGISTRO", nullable = true)
    private Timestamp fecharegistro;

    public TbpmLogMail() {
    }

    /**
     * Returns null when no row has this id, as EntityManager.find does; pKey must be a Long to
     * match this mapping.
     */
    public static TbpmLogMail find(EntityManager pEntityManager, Object pKey) throws Exception {
        return pEntityManager.find(TbpmLogMail.class, pKey);
    }

    public Long getPk() {
        return pk;
    }

    public void setPk(Long pPk) {
        pk = pPk;
    }

    public String getAsunto() {
        return asunto;
    }

    public void setAsunto(String pAsunto) {
        asunto = pAsunto;
    }

    public String getContenido() {
        return contenido;
    }

    public void setContenido(String pContenido) {
        contenido = pContenido;
    }

    public String getCorreo() {
        return correo;
    }

    public void setCorreo(String pCorreo) {
        correo = pCorreo;
    }

    public String getDescripcionerror() {
        return descripcionerror;
    }

    public void setDescripcionerror(String pDescripcionerror) {
        descripcionerror = pDescripcionerror;
    }

    public String getEstado() {
        return estado;
    }

    public void setEstado(String pEstado) {
        estado = pEstado;
    }

    public Timestamp getFecharegistro() {
        return fecharegistro;
    }

    public void setFecharegistro(Timestamp pFecharegistro) {
        fecharegistro = pFecharegistro;
    }

    @Override
    public Object createInstance() {
        return new TbpmLogMail();
    }

    @Override
    public Object cloneMe() throws CloneNotSupportedException {
        return this.clone();
    }
}
