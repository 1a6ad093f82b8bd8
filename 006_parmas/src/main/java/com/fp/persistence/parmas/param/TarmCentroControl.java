package com.fp.persistence.parmas.param;

import com.fp.dto.AbstractDataTransport;
import com.fp.dto.hb.HibernateBean;
import com.fp.dto.hb.Log;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.sql.Date;
import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EntityManager;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.persistence.Version;

import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.Parameter;

/**
 * Clase Entidad
 */
@Entity(name = "TarmCentroControl")
@Table(name = "TARMCENTROCONTROL")
public class TarmCentroControl extends AbstractDataTransport implements Serializable, HibernateBean, Cloneable, Log {
    /**
     * Cached result of hashCode(). It is excluded from persistence and skipped by toString(). Zero
     * means nothing is cached yet, so a key whose hash is 0 is simply recomputed on every call.
     */
    @Transient
    private int hashValue = 0;

    private static final long serialVersionUID = 1L;
    /**
     * The key is assigned by the named generator when the entity is persisted. Because the column
     * is not updatable, changing pk on a persisted row is never written back by an UPDATE.
     */
    @Id
    @Column(name = "CCENTROCONTROL", nullable = false, updatable = false)
    @GenericGenerator(name = "seq_id", strategy = "com.fp.general.keygen.SequenceKey", parameters = { @Parameter(name = "name", value = "CCENTROCONTROL"), @Parameter(name = "type", value = "java.lang.String"), @Parameter(name = "fill", value = "0"), @Parameter(name = "length", value = "6") })
    @GeneratedValue(generator = "seq_id")
    private String pk;
    @Column(name = "CUPOSLIBRESULTIMODIA", nullable = true)
    private Integer cuposlibresultimodia;
    @Column(name = "DIRECCION", nullable = true)
    private String direccion;
    @Column(name = "NOMBREINSTITUCION", nullable = true)
    private String nombreinstitucion;
    @Column(name = "CANTONCODE", nullable = true)
    private String cantoncode;
    @Column(name = "NOMBREINSTITUCIONCODIGO", nullable = true)
    private String nombreinstitucioncodigo;
    @Column(name = "TRAMITESPORDIA", nullable = true)
    private Integer tramitespordia;
    @Column(name = "GRADO", nullable = true)
    private String grado;
    @Column(name = "COUNTRYCODE", nullable = true)
    private String countrycode;
    @Column(name = "INSTITUCIONTIPO", nullable = true)
    private String instituciontipo;
    @Column(name = "INSTITUCION", nullable = true)
    private String institucion;
    @Column(name = "FECHAPROXIMOTRAMITE", nullable = true)
    private Date fechaproximotramite;
    @Column(name = "PARROQUIACODE", nullable = true)
    private String parroquiacode;
    @Column(name = "PERSONCODE", nullable = true)
    private Integer personcode;
    @Column(name = "ESTADO", nullable = true)
    private String estado;
    /**
     * Optimistic-locking counter that JPA checks and increments on each update. A stale value, for
     * example one copied from a detached instance, makes the commit fail with an optimistic lock
     * error.
     */
    @Version
    @Column(name = "RECORDVERSION", nullable = true)
    private Integer recordversion;
    @Column(name = "DATETO", nullable = true)
    private Timestamp dateto;
    @Column(name = "PROVINCECODE", nullable = true)
    private String provincecode;
    @Column(name = "GRADOCODIGO", nullable = true)
    private String gradocodigo;
    @Column(name = "PUNTOFACTURACION", nullable = true)
    private String puntofacturacion;
    /**
     * This is the only mapped column declared NOT NULL, so it must be set before the entity is
     * flushed.
     */
    @Column(name = "SECUENCIAFACTURACION", nullable = false)
    private Integer secuenciafacturacion;

    /**
     * Constructor.
     */
    public TarmCentroControl() {
        super();
    }

    /**
     * Constructor de la clase con parametros.
     * @param pPk
     */
    public TarmCentroControl(String pPk) {
        this();
        // this() runs first so the superclass is initialised before the key is stored.
        this.pk = pPk;
    }

    /**
     * Metodo para localizar un elemento de esta clase.
     * @param pEntityManager
     * @param pKey
     * @return
     * @throws Exception
     */
    public static TarmCentroControl find(EntityManager pEntityManager, Object pKey) throws Exception {
        // Returns null when no row has this key. The key must be a String, matching pk; JPA
        // rejects a key of another type.
        return pEntityManager.find(TarmCentroControl.class, pKey);
    }

    /**
     * Metodo get del atributo pk.
     * @return
     */
    public String getPk() {
        return pk;
    }

    /**
     * Metodo set para el atributo pk.
     * @param pPk
     */
    public void setPk(String pPk) {
        pk = pPk;
    }

    /**
     * Method to obtain the property value of the field cuposlibresultimodia.
     * @return the field value.
     */
    public Integer getCuposlibresultimodia() {
        return cuposlibresultimodia;
    }

    /**
     * Method to set the property value in the field cuposlibresultimodia.
     * @param pCuposlibresultimodia the value to set.
     */
    public void setCuposlibresultimodia(Integer pCuposlibresultimodia) {
        this.cuposlibresultimodia = pCuposlibresultimodia;
    }

    /**
     * Method to obtain the property value of the field direccion.
     * @return the field value.
     */
    public String getDireccion() {
        return direccion;
    }

    /**
     * Method to set the property value in the field direccion.
     * @param pDireccion the value to set.
     */
    public void setDireccion(String pDireccion) {
        this.direccion = pDireccion;
    }

    /**
     * Method to obtain the property value of the field nombreinstitucion.
     * @return the field value.
     */
    public String getNombreinstitucion() {
        return nombreinstitucion;
    }

    /**
     * Method to set the property value in the field nombreinstitucion.
     * @param pNombreinstitucion the value to set.
     */
    public void setNombreinstitucion(String pNombreinstitucion) {
        this.nombreinstitucion = pNombreinstitucion;
    }

    /**
     * Method to obtain the property value of the field cantoncode.
     * @return the field value.
     */
    public String getCantoncode() {
        return cantoncode;
    }

    /**
     * Method to set the property value in the field cantoncode.
     * @param pCantoncode the value to set.
     */
    public void setCantoncode(String pCantoncode) {
        this.cantoncode = pCantoncode;
    }

    /**
     * Method to obtain the property value of the field nombreinstitucioncodigo.
     * @return the field value.
     */
    public String getNombreinstitucioncodigo() {
        return nombreinstitucioncodigo;
    }

    /**
     * Method to set the property value in the field nombreinstitucioncodigo.
     * @param pNombreinstitucioncodigo the value to set.
     */
    public void setNombreinstitucioncodigo(String pNombreinstitucioncodigo) {
        this.nombreinstitucioncodigo = pNombreinstitucioncodigo;
    }

    /**
     * Method to obtain the property value of the field tramitespordia.
     * @return the field value.
     */
    public Integer getTramitespordia() {
        return tramitespordia;
    }

    /**
     * Method to set the property value in the field tramitespordia.
     * @param pTramitespordia the value to set.
     */
    public void setTramitespordia(Integer pTramitespordia) {
        this.tramitespordia = pTramitespordia;
    }

    /**
     * Method to obtain the property value of the field grado.
     * @return the field value.
     */
    public String getGrado() {
        return grado;
    }

    /**
     * Method to set the property value in the field grado.
     * @param pGrado the value to set.
     */
    public void setGrado(String pGrado) {
        this.grado = pGrado;
    }

    /**
     * Method to obtain the property value of the field countrycode.
     * @return the field value.
     */
    public String getCountrycode() {
        return countrycode;
    }

    /**
     * Method to set the property value in the field countrycode.
     * @param pCountrycode the value to set.
     */
    public void setCountrycode(String pCountrycode) {
        this.countrycode = pCountrycode;
    }

    /**
     * Method to obtain the property value of the field instituciontipo.
     * @return the field value.
     */
    public String getInstituciontipo() {
        return instituciontipo;
    }

    /**
     * Method to set the property value in the field instituciontipo.
     * @param pInstituciontipo the value to set.
     */
    public void setInstituciontipo(String pInstituciontipo) {
        this.instituciontipo = pInstituciontipo;
    }

    /**
     * Method to obtain the property value of the field institucion.
     * @return the field value.
     */
    public String getInstitucion() {
        return institucion;
    }

    /**
     * Method to set the property value in the field institucion.
     * @param pInstitucion the value to set.
     */
    public void setInstitucion(String pInstitucion) {
        this.institucion = pInstitucion;
    }

    /**
     * Method to obtain the property value of the field fechaproximotramite.
     * @return the field value.
     */
    public Date getFechaproximotramite() {
        // Returns the stored Date object itself rather than a copy. Mutating it changes the
        // entity's state without going through the setter.
        return fechaproximotramite;
    }

    /**
     * Method to set the property value in the field fechaproximotramite.
     * @param pFechaproximotramite the value to set.
     */
    public void setFechaproximotramite(Date pFechaproximotramite) {
        this.fechaproximotramite = pFechaproximotramite;
    }

    /**
     * Method to obtain the property value of the field parroquiacode.
     * @return the field value.
     */
    public String getParroquiacode() {
        return parroquiacode;
    }

    /**
     * Method to set the property value in the field parroquiacode.
     * @param pParroquiacode the value to set.
     */
    public void setParroquiacode(String pParroquiacode) {
        this.parroquiacode = pParroquiacode;
    }

    /**
     * Method to obtain the property value of the field personcode.
     * @return the field value.
     */
    public Integer getPersoncode() {
        return personcode;
    }

    /**
     * Method to set the property value in the field personcode.
     * @param pPersoncode the value to set.
     */
    public void setPersoncode(Integer pPersoncode) {
        this.personcode = pPersoncode;
    }

    /**
     * Method to obtain the property value of the field estado.
     * @return the field value.
     */
    public String getEstado() {
        return estado;
    }

    /**
     * Method to set the property value in the field estado.
     * @param pEstado the value to set.
     */
    public void setEstado(String pEstado) {
        this.estado = pEstado;
    }

    /**
     * Method to obtain the property value of the field recordversion.
     * @return the field value.
     */
    public Integer getRecordversion() {
        return recordversion;
    }

    /**
     * Method to set the property value in the field recordversion.
     * @param pRecordversion the value to set.
     */
    public void setRecordversion(Integer pRecordversion) {
        this.recordversion = pRecordversion;
    }

    /**
     * Method to obtain the property value of the field dateto.
     * @return the field value.
     */
    public Timestamp getDateto() {
        return dateto;
    }

    /**
     * Method to set the property value in the field dateto.
     * @param pDateto the value to set.
     */
    public void setDateto(Timestamp pDateto) {
        this.dateto = pDateto;
    }

    /**
     * Method to obtain the property value of the field provincecode.
     * @return the field value.
     */
    public String getProvincecode() {
        return provincecode;
    }

    /**
     * Method to set the property value in the field provincecode.
     * @param pProvincecode the value to set.
     */
    public void setProvincecode(String pProvincecode) {
        this.provincecode = pProvincecode;
    }

    /**
     * Method to obtain the property value of the field gradocodigo.
     * @return the field value.
     */
    public String getGradocodigo() {
        return gradocodigo;
    }

    /**
     * Method to set the property value in the field gradocodigo.
     * @param pGradocodigo the value to set.
     */
    public void setGradocodigo(String pGradocodigo) {
        this.gradocodigo = pGradocodigo;
    }

    /**
     * Method to obtain the property value of the field puntofacturacion.
     * @return the puntofacturacion
     */
    public String getPuntofacturacion() {
        return puntofacturacion;
    }

    /**
     * Method to set the property value in the field puntofacturacion.
     * @param puntofacturacion the puntofacturacion to set
     */
    public void setPuntofacturacion(String puntofacturacion) {
        this.puntofacturacion = puntofacturacion;
    }

    /**
     * Method to obtain the property value of the field secuenciafacturacion.
     * @return the secuenciafacturacion
     */
    public Integer getSecuenciafacturacion() {
        return secuenciafacturacion;
    }

    /**
     * Method to set the property value in the field secuenciafacturacion.
     * @param secuenciafacturacion the secuenciafacturacion to set
     */
    public void setSecuenciafacturacion(Integer secuenciafacturacion) {
        this.secuenciafacturacion = secuenciafacturacion;
    }

    /**
     * Method to determine if two objects are equal - expressing that the objects represent equivalent values.
     * @param rhs
     * @return
     */
    public boolean equals(Object rhs) {
        if (rhs == null) {
            return false;
        }
        if (!(rhs instanceof TarmCentroControl)) {
            return false;
        }
        TarmCentroControl that = (TarmCentroControl)rhs;
        // Two instances with keys are equal only when their keys are equal. If either key is still
        // null, only the same instance counts as equal.
        if ((this.getPk() != null) && (that.getPk() != null)) {
            return this.getPk().equals(that.getPk());
        } else {
            return this == that;
        }
    }

    /**
     * Method to compute the hash code from the primary key; the value is cached once the key is set.
     * @return hascode value.
     */
    public int hashCode() {
        // The hash is computed once, from the first non-null key, and then kept. Setting a
        // different pk afterwards leaves the old hash in place.
        if (hashValue == 0) {
            int result = 17;
            if (this.getPk() == null) {
                // Without a key the identity hash is returned and not cached. An instance added to
                // a hash-based collection before its key is assigned is later filed under a
                // different hash, so add it only after persisting.
                return super.hashCode();
            } else {
                result = this.getPk().hashCode();
            }
            // Caching here keeps hashCode() consistent with equals() for as long as the key does
            // not change.
            hashValue = result;
        }
        return hashValue;
    }

    /**
     * Method to print the data with reflection.
     * @return String with the trace
     */
    public String toString() {
        // Builds a "name=value;" list from the fields declared on the runtime class, such as
        // "pk=12;estado=null;". Null values print as "null".
        Field[] fs = this.getClass().getDeclaredFields();
        String data = "";
        for (Field f : fs) {
            try {
                String name = f.getName();
                // Collection-typed fields declared as java.util.Set are left out, so printing
                // never walks associated entities.
                if (f.getType().getName().compareTo("java.util.Set") == 0) {
                    continue;
                }
                // Internal bookkeeping fields are not part of the entity's printed state.
                if (name.compareTo("hashValue") == 0 || name.compareTo("serialVersionUID") == 0) {
                    continue;
                }
                data += name + "=" + f.get(this) + ";";
            } catch (Exception e) {
                // A field that cannot be read is silently omitted rather than failing the whole
                // trace.
                ;
            }
        }
        // If no field could be printed, the default Object representation is used so the result is
        // never empty.
        if (data.compareTo("") == 0) {
            data = super.toString();
        }
        return data;
    }

    /**
     * Method for creating a new instance of a real object of this class.
     * @return
     */
    public Object createInstance() {
        // The new instance has no key and no version; its hash stays identity-based until a pk is
        // set.
        return new TarmCentroControl();
    }

    /**
     * Clone an instance of TarmCentroControl.
     * @return Clone instance.
     * @exception CloneNotSupportedException
     */
    public Object cloneMe() throws CloneNotSupportedException {
        // Object.clone() makes a shallow copy, which works because the class implements Cloneable.
        // The copy shares the Date and Timestamp objects and carries the same pk, recordversion
        // and cached hash, so it equals the original.
        return this.clone();
    }
}
