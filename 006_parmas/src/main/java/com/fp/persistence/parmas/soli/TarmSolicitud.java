package com.fp.persistence.parmas.soli;

import com.fp.dto.AbstractDataTransport;
import com.fp.dto.hb.HibernateBean;
import com.fp.dto.hb.Log;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EntityManager;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * Entity for TARMSOLICITUD keyed by the string column CSOLICITUD. No association to
 * TarmInvoiceHistory is mapped here, and that class holds csolicitud as a plain string column.
 */
@Entity(name="TarmSolicitud")
@Table(name="TARMSOLICITUD")
public class TarmSolicitud extends AbstractDataTransport implements Serializable, HibernateBean, Cloneable, Log {
    /**
     * Cache for hashCode, where 0 means not computed. JPA does not store it, but clone and Java
     * serialization still copy it along with the other fields.
     */
    @Transient
    @SuppressWarnings("compatibility:-8708371262696291094")
    private int hashValue = 0;
    private static final long serialVersionUID = 1L;
    /**
     * The caller assigns the key because no generator is declared. updatable=false keeps it out of
     * UPDATE statements, so it must be set before the entity is persisted.
     */
    @Id
    @Column(name = "CSOLICITUD", nullable = false, updatable = false)
    private String pk;
    @Column(name = "LUGARORIGEN", nullable = true)
    private String lugarorigen;
    @Column(name = "ORIGENADQUISICION", nullable = true)
    private String origenadquisicion;
    private Long ctramite;
    @Column(name = "CPROVINCIADESTINO", nullable = true)
    private String cprovinciadestino;
    @Column(name = "LUGARDESTINO", nullable = true)
    private String lugardestino;
    /**
     * Holds date and time, while fregistro and fverificarequisitos are java.sql.Date and carry the
     * date only.
     */
    @Column(name = "FREAL", nullable = true)
    private java.sql.Timestamp freal;
    /**
     * BigDecimal keeps the amount's exact decimal digits, with no binary rounding.
     */
    @Column(name = "MULTA", nullable = true)
    private BigDecimal multa;
    @Column(name = "CPAISORIGEN", nullable = true)
    private String cpaisorigen;
    @Column(name = "CPROVINCIAORIGEN", nullable = true)
    private String cprovinciaorigen;
    @Column(name = "ESTADOCODIGO", nullable = true)
    private String estadocodigo;
    @Column(name = "OBSERVACION", nullable = true)
    private String observacion;
    @Column(name = "CCANTONORIGEN", nullable = true)
    private String ccantonorigen;
    @Column(name = "CCANTONDESTINO", nullable = true)
    private String ccantondestino;
    @Column(name = "ESTADO", nullable = true)
    private String estado;
    @Column(name = "FREGISTRO", nullable = true)
    private java.sql.Date fregistro;
    /**
     * Declared non-nullable, so it must be set before the entity is inserted.
     */
    @Column(name = "NUMEROSOLICITUD", nullable = false)
    private String numerosolicitud;
    @Column(name = "CPAISDESTINO", nullable = true)
    private String cpaisdestino;
    @Column(name = "PERSONCODE", nullable = true)
    private Integer personcode;
    @Column(name = "CCENTROCONTROL", nullable = true)
    private String ccentrocontrol;
    @Column(name = "ORIGENADQUISICIONCODIGO", nullable = true)
    private String origenadquisicioncodigo;
    @Column(name = "FVERIFICAREQUISITOS", nullable = true)
    private java.sql.Date fverificarequisitos;
    @Column(name = "NUMEROCUSTODIOS", nullable = true)
    private Integer numerocustodios;
    @Column(name = "NUMERODIASCUSTODIOS", nullable = true)
    private Integer numerodiascustodios;
    @Column(name = "INICIOFLUJO", nullable = true)
    private String inicioFlujo;   
    @Column(name = "AUCP", nullable = true)
    private String aucp;
    @Column(name = "XPATHACTA", nullable = true)
    private String xpathacta;
    @Column(name = "TIPODOCUMENTOORIGEN", nullable = true)
    private String tipodocumentoorigen;
    @Column(name = "NUMERODOCUMENTOORIGEN", nullable = true)
    private String numerodocumentoorigen;
    @Column(name = "NOMBRERAZONSOCIALORIGEN", nullable = true)
    private String nombrerazonsocialorigen;
    

    public TarmSolicitud() {
    }

    /**
     * Fills the two columns declared non-nullable, the key and numerosolicitud, so these are the
     * values an insert needs.
     */
    public TarmSolicitud(String pPk, String pNumerosolicitud) {
        this();
        this.pk = pPk;
        this.numerosolicitud = pNumerosolicitud;
    }
    
    /**
     * Returns null when no row has this key. pKey has to be a String to match the key type.
     */
    public static TarmSolicitud find(EntityManager pEntityManager, Object pKey) throws Exception{
        return pEntityManager.find(TarmSolicitud.class, pKey);
    }

    /**
     * Obtiene el valor de pk
     * @return valor de pk
     */
    public String getPk() {
        return this.pk;
    }

    /**
     * Fija un nuevo valor para pk
     * @param pPk nuevo valor de pk
     */
    public void setPk(String pPk) {
        this.pk = pPk;
    }

    /**
     * Obtiene el valor de lugarorigen
     * @return valor de lugarorigen
     */
    public String getLugarorigen() {
        return this.lugarorigen;
    }

    /**
     * Fija un nuevo valor para lugarorigen
     * @param pLugarorigen nuevo valor de lugarorigen
     */
    public void setLugarorigen(String pLugarorigen) {
        this.lugarorigen = pLugarorigen;
    }

    /**
     * Obtiene el valor de origenadquisicion
     * @return valor de origenadquisicion
     */
    public String getOrigenadquisicion() {
        return this.origenadquisicion;
    }

    /**
     * Fija un nuevo valor para origenadquisicion
     * @param pOrigenadquisicion nuevo valor de origenadquisicion
     */
    public void setOrigenadquisicion(String pOrigenadquisicion) {
        this.origenadquisicion = pOrigenadquisicion;
    }

    /**
     * Obtiene el valor de ctramite
     * @return valor de ctramite
     */
    public Long getCtramite() {
        return this.ctramite;
    }

    /**
     * Fija un nuevo valor para ctramite
     * @param pCtramite nuevo valor de ctramite
     */
    public void setCtramite(Long pCtramite) {
        this.ctramite = pCtramite;
    }

    /**
     * Obtiene el valor de cprovinciadestino
     * @return valor de cprovinciadestino
     */
    public String getCprovinciadestino() {
        return this.cprovinciadestino;
    }

    /**
     * Fija un nuevo valor para cprovinciadestino
     * @param pCprovinciadestino nuevo valor de cprovinciadestino
     */
    public void setCprovinciadestino(String pCprovinciadestino) {
        this.cprovinciadestino = pCprovinciadestino;
    }

    /**
     * Obtiene el valor de lugardestino
     * @return valor de lugardestino
     */
    public String getLugardestino() {
        return this.lugardestino;
    }

    /**
     * Fija un nuevo valor para lugardestino
     * @param pLugardestino nuevo valor de lugardestino
     */
    public void setLugardestino(String pLugardestino) {
        this.lugardestino = pLugardestino;
    }

    /**
     * Obtiene el valor de freal
     * @return valor de freal
     */
    public java.sql.Timestamp getFreal() {
        return this.freal;
    }

    /**
     * Fija un nuevo valor para freal
     * @param pFreal nuevo valor de freal
     */
    public void setFreal(java.sql.Timestamp pFreal) {
        this.freal = pFreal;
    }

    /**
     * Obtiene el valor de multa
     * @return valor de multa
     */
    public BigDecimal getMulta() {
        return this.multa;
    }

    /**
     * Fija un nuevo valor para multa
     * @param pMulta nuevo valor de multa
     */
    public void setMulta(BigDecimal pMulta) {
        this.multa = pMulta;
    }

    /**
     * Obtiene el valor de cpaisorigen
     * @return valor de cpaisorigen
     */
    public String getCpaisorigen() {
        return this.cpaisorigen;
    }

    /**
     * Fija un nuevo valor para cpaisorigen
     * @param pCpaisorigen nuevo valor de cpaisorigen
     */
    public void setCpaisorigen(String pCpaisorigen) {
        this.cpaisorigen = pCpaisorigen;
    }

    /**
     * Obtiene el valor de cprovinciaorigen
     * @return valor de cprovinciaorigen
     */
    public String getCprovinciaorigen() {
        return this.cprovinciaorigen;
    }

    /**
     * Fija un nuevo valor para cprovinciaorigen
     * @param pCprovinciaorigen nuevo valor de cprovinciaorigen
     */
    public void setCprovinciaorigen(String pCprovinciaorigen) {
        this.cprovinciaorigen = pCprovinciaorigen;
    }

    /**
     * Obtiene el valor de estadocodigo
     * @return valor de estadocodigo
     */
    public String getEstadocodigo() {
        return this.estadocodigo;
    }

    /**
     * Fija un nuevo valor para estadocodigo
     * @param pEstadocodigo nuevo valor de estadocodigo
     */
    public void setEstadocodigo(String pEstadocodigo) {
        this.estadocodigo = pEstadocodigo;
    }

    /**
     * Obtiene el valor de observacion
     * @return valor de observacion
     */
    public String getObservacion() {
        return this.observacion;
    }

    /**
     * Fija un nuevo valor para observacion
     * @param pObservacion nuevo valor de observacion
     */
    public void setObservacion(String pObservacion) {
        this.observacion = pObservacion;
    }

    /**
     * Obtiene el valor de ccantonorigen
     * @return valor de ccantonorigen
     */
    public String getCcantonorigen() {
        return this.ccantonorigen;
    }

    /**
     * Fija un nuevo valor para ccantonorigen
     * @param pCcantonorigen nuevo valor de ccantonorigen
     */
    public void setCcantonorigen(String pCcantonorigen) {
        this.ccantonorigen = pCcantonorigen;
    }

    /**
     * Obtiene el valor de ccantondestino
     * @return valor de ccantondestino
     */
    public String getCcantondestino() {
        return this.ccantondestino;
    }

    /**
     * Fija un nuevo valor para ccantondestino
     * @param pCcantondestino nuevo valor de ccantondestino
     */
    public void setCcantondestino(String pCcantondestino) {
        this.ccantondestino = pCcantondestino;
    }

    /**
     * Obtiene el valor de estado
     * @return valor de estado
     */
    public String getEstado() {
        return this.estado;
    }

    /**
     * Fija un nuevo valor para estado
     * @param pEstado nuevo valor de estado
     */
    public void setEstado(String pEstado) {
        this.estado = pEstado;
    }

    /**
     * Obtiene el valor de fregistro
     * @return valor de fregistro
     */
    public java.sql.Date getFregistro() {
        return this.fregistro;
    }

    /**
     * Fija un nuevo valor para fregistro
     * @param pFregistro nuevo valor de fregistro
     */
    public void setFregistro(java.sql.Date pFregistro) {
        this.fregistro = pFregistro;
    }

    /**
     * Obtiene el valor de numerosolicitud
     * @return valor de numerosolicitud
     */
    public String getNumerosolicitud() {
        return this.numerosolicitud;
    }

    /**
     * Fija un nuevo valor para numerosolicitud
     * @param pNumerosolicitud nuevo valor de numerosolicitud
     */
    public void setNumerosolicitud(String pNumerosolicitud) {
        this.numerosolicitud = pNumerosolicitud;
    }

    /**
     * Obtiene el valor de cpaisdestino
     * @return valor de cpaisdestino
     */
    public String getCpaisdestino() {
        return this.cpaisdestino;
    }

    /**
     * Fija un nuevo valor para cpaisdestino
     * @param pCpaisdestino nuevo valor de cpaisdestino
     */
    public void setCpaisdestino(String pCpaisdestino) {
        this.cpaisdestino = pCpaisdestino;
    }

    /**
     * Obtiene el valor de personcode
     * @return valor de personcode
     */
    public Integer getPersoncode() {
        return this.personcode;
    }

    /**
     * Fija un nuevo valor para personcode
     * @param pPersoncode nuevo valor de personcode
     */
    public void setPersoncode(Integer pPersoncode) {
        this.personcode = pPersoncode;
    }

    /**
     * Obtiene el valor de ccentrocontrol
     * @return valor de ccentrocontrol
     */
    public String getCcentrocontrol() {
        return this.ccentrocontrol;
    }

    /**
     * Fija un nuevo valor para ccentrocontrol
     * @param pCcentrocontrol nuevo valor de ccentrocontrol
     */
    public void setCcentrocontrol(String pCcentrocontrol) {
        this.ccentrocontrol = pCcentrocontrol;
    }

    /**
     * Obtiene el valor de origenadquisicioncodigo
     * @return valor de origenadquisicioncodigo
     */
    public String getOrigenadquisicioncodigo() {
        return this.origenadquisicioncodigo;
    }

    /**
     * Fija un nuevo valor para origenadquisicioncodigo
     * @param pOrigenadquisicioncodigo nuevo valor de origenadquisicioncodigo
     */
    public void setOrigenadquisicioncodigo(String pOrigenadquisicioncodigo) {
        this.origenadquisicioncodigo = pOrigenadquisicioncodigo;
    }

    /**
     * Obtiene el valor de fverificarequisitos
     * @return valor de fverificarequisitos
     */
    public java.sql.Date getFverificarequisitos() {
        return this.fverificarequisitos;
    }

    /**
     * Fija un nuevo valor para fverificarequisitos
     * @param pFverificarequisitos nuevo valor de fverificarequisitos
     */
    public void setFverificarequisitos(java.sql.Date pFverificarequisitos) {
        this.fverificarequisitos = pFverificarequisitos;
    }

    /**
     * Obtiene el valor de numerocustodios
     * @return valor de numerocustodios
     */
    public Integer getNumerocustodios() {
        return this.numerocustodios;
    }

    /**
     * Fija un nuevo valor para numerocustodios
     * @param pNumerocustodios nuevo valor de numerocustodios
     */
    public void setNumerocustodios(Integer pNumerocustodios) {
        this.numerocustodios = pNumerocustodios;
    }

    /**
     * Fija un nuevo valor para numerodiascustodios
     * @param numerodiascustodios nuevo valor de numerodiascustodios
     */
    public void setNumerodiascustodios(Integer numerodiascustodios) {
        this.numerodiascustodios = numerodiascustodios;
    }

    /**
     * Obtiene el valor de numerodiascustodios
     * @return valor de numerodiascustodios
     */
    public Integer getNumerodiascustodios() {
        return this.numerodiascustodios;
    }

    public void setInicioFlujo(String inicioFlujo) {
        this.inicioFlujo = inicioFlujo;
    }

    public String getInicioFlujo() {
        return inicioFlujo;
    }

    public void setAucp(String aucp) {
        this.aucp = aucp;
    }

    public String getAucp() {
        return aucp;
    }

    public void setXpathacta(String xpathacta) {
        this.xpathacta = xpathacta;
    }

    public String getXpathacta() {
        return xpathacta;
    }

    /**
     * Obtiene el valor de tipodocumentoorigen
     * @return valor de tipodocumentoorigen
     */
    public String getTipodocumentoorigen() {
        return this.tipodocumentoorigen;
    }

    /**
     * Fija un nuevo valor para tipodocumentoorigen
     * @param pTipodocumentoorigen nuevo valor de tipodocumentoorigen
     */
    public void setTipodocumentoorigen(String pTipodocumentoorigen) {
        this.tipodocumentoorigen = pTipodocumentoorigen;
    }

    /**
     * Obtiene el valor de numerodocumentoorigen
     * @return valor de numerodocumentoorigen
     */
    public String getNumerodocumentoorigen() {
        return this.numerodocumentoorigen;
    }

    /**
     * Fija un nuevo valor para numerodocumentoorigen
     * @param pNumerodocumentoorigen nuevo valor de numerodocumentoorigen
     */
    public void setNumerodocumentoorigen(String pNumerodocumentoorigen) {
        this.numerodocumentoorigen = pNumerodocumentoorigen;
    }

    /**
     * Obtiene el valor de nombrerazonsocialorigen
     * @return valor de nombrerazonsocialorigen
     */
    public String getNombrerazonsocialorigen() {
        return this.nombrerazonsocialorigen;
    }

    /**
     * Fija un nuevo valor para nombrerazonsocialorigen
     * @param pNombrerazonsocialorigen nuevo valor de nombrerazonsocialorigen
     */
    public void setNombrerazonsocialorigen(String pNombrerazonsocialorigen) {
        this.nombrerazonsocialorigen = pNombrerazonsocialorigen;
    }

    public boolean equals(Object rhs) {
        if (rhs == null) {
            return false;
        }
        if (!(rhs instanceof TarmSolicitud)) {
            return false;
        }
        TarmSolicitud that = (TarmSolicitud)rhs;
        // Keys are compared only when both sides have one. Otherwise only the same instance is
        // equal, so two new requests holding the same data are still different objects.
        if (this.getPk() != null && that.getPk() != null) {
            return this.getPk().equals(that.getPk());
        } else {
            return this == that;
        }
    }

    /**
     * Caches the key's hash in hashValue on the first call that finds a non-null pk. Later calls
     * return that cached value even if pk is changed afterwards, so set the key before the object
     * goes into a hash set or map. A key whose hash is 0 is recomputed on every call, since 0 also
     * means not yet cached.
     */
    public int hashCode() {
        if (this.hashValue == 0) {
            int result = 17;
            // Without a key this falls back to identity hashing and stores nothing. The hash
            // therefore changes once a key is set.
            if (this.getPk() == null) {
                return super.hashCode();
            } else {
                result = this.getPk().hashCode();
            }
            this.hashValue = result;
        }
        return this.hashValue;
    }

    /**
     * Builds name=value; pairs from the fields declared in this class only, for example
     * pk=S1;lugarorigen=null;... Fields inherited from AbstractDataTransport, Set-typed fields,
     * hashValue and serialVersionUID are left out. Each field is read separately, so a failure
     * drops only that field from the text.
     */
    public String toString() {
        Field[] fs = this.getClass().getDeclaredFields();
        String data = "";
        for (Field f : fs) {
            try {
                String name = f.getName();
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
        // The default Object text is used only when no field could be listed.
        if (data.compareTo("") == 0) {
            data = super.toString();
        }
        return data;
    }

    /**
     * Returns a blank instance with no key and no cached hash, not a copy of this one.
     */
    public Object createInstance() {
        return new TarmSolicitud();
    }

    /**
     * Object.clone makes a shallow copy. The Timestamp, Date and BigDecimal values are shared with
     * the original, and the cached hashValue is copied too, so the copy's hash stays tied to the
     * key the original had when it was hashed.
     */
    public Object cloneMe() throws CloneNotSupportedException {
        return this.clone();
    }
}
