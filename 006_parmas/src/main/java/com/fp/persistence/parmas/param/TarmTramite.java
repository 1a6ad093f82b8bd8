/*
 * JPA entity mapping one row of table TARMTRAMITE: each column is a private field with a plain
 * getter and setter, and no field is read or changed by any other field's accessor. The key comes
 * from a custom sequence generator, and RECORDVERSION drives optimistic locking. Identity is the
 * primary key: equals and hashCode both use it and fall back to object identity while it is null.
 * toString lists the declared fields by reflection, and createInstance and cloneMe give the
 * generic copy hooks used through the implemented interfaces.
 */
package com.fp.persistence.parmas.param;

import com.fp.dto.AbstractDataTransport;
import com.fp.dto.hb.HibernateBean;
import com.fp.dto.hb.Log;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.math.BigDecimal;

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
 * The entity name given here is the name JPQL queries must use, while the table name fixes the
 * physical table.
 */
@Entity(name = "TarmTramite")
@Table(name = "TARMTRAMITE")
public class TarmTramite extends AbstractDataTransport implements Serializable, HibernateBean, Cloneable, Log {
	@Transient
	private int hashValue = 0;

	private static final long serialVersionUID = 1L;

	/**
	 * The key is filled by the generator class named here, which receives the four name/value
	 * parameters. updatable=false keeps the column out of every UPDATE, so changing pk on a
	 * managed instance does not move the row.
	 */
	@Id
	@Column(name = "CTRAMITE", nullable = false, updatable = false)
	@GenericGenerator(name = "seq_id", strategy = "com.fp.general.keygen.SequenceKey", parameters ={@Parameter(name="name", value="CTRAMITE"), @Parameter(name="type", value="java.lang.Long"), @Parameter(name="fill", value="0"), @Parameter(name="length", value="16")})
	@GeneratedValue(generator = "seq_id")
	private Long pk;

	@Column(name = "COSTOCUSTODIO", nullable = true)
	private BigDecimal costocustodio;

	/**
	 * This is the first of fourteen columns declared nullable=false. The sixteen-argument
	 * constructor sets every one of them, so instances built that way meet the constraints before
	 * any setter is called.
	 */
	@Column(name = "TIPOARCHIVOCODIGO", nullable = false)
	private String tipoarchivocodigo;

	@Column(name = "REGISTROGUARDIA", nullable = true)
	private String registroguardia;

	@Column(name = "TIPOTRAMITE", nullable = false)
	private String tipotramite;

	@Column(name = "ESTADOS", nullable = true)
	private String estados;

	@Column(name = "PIE", nullable = true)
	private String pie;

	@Column(name = "CABECERA", nullable = true)
	private String cabecera;

	@Column(name = "DOCUMENTOHABILITANTE", nullable = true)
	private String documentohabilitante;

	@Column(name = "REQUIEREEVALUACION", nullable = true)
	private String requiereevaluacion;

	@Column(name = "CATEGORIACODIGO", nullable = false)
	private String categoriacodigo;

	@Column(name = "TIPOPERSONA", nullable = true)
	private String tipopersona;

	@Column(name = "ESTADOFINARMA", nullable = true)
	private String estadofinarma;

	/**
	 * JPA compares and bumps this value on each update of a managed instance. A save made with a
	 * stale value fails with an optimistic lock error, so callers should not overwrite it with
	 * arbitrary numbers.
	 */
	@Version
	@Column(name = "RECORDVERSION", nullable = true)
	private Integer recordversion;

	@Column(name = "VIGENCIACODIGO", nullable = false)
	private String vigenciacodigo;

	@Column(name = "VIGENCIA", nullable = false)
	private String vigencia;

	@Column(name = "TIPOTRAMITECODIGO", nullable = false)
	private String tipotramitecodigo;

	@Column(name = "FLUJOTRAMITECODE", nullable = true)
	private String flujotramitecode;

	@Column(name = "REQUIEREINSPECCION", nullable = true)
	private String requiereinspeccion;

	@Column(name = "TIPOARCHIVO", nullable = false)
	private String tipoarchivo;

	@Column(name = "USOACTIVIDAD", nullable = false)
	private String usoactividad;

	@Column(name = "TIPOAUTORIZACION", nullable = false)
	private String tipoautorizacion;

	/**
	 * This holds the parent's key as a plain Long column, with no association mapping, so loading
	 * this entity never loads the referenced row; callers resolve it themselves, for example with
	 * find.
	 */
	@Column(name = "CTRAMITEPADRE", nullable = true)
	private Long ctramitepadre;

	/**
	 * This is a second parent key, stored and handled exactly like ctramitepadre, with no link
	 * between the two fields.
	 */
	@Column(name = "CTRAMITEPADREALT", nullable = true)
	private Long ctramitepadrealt;
	
	@Column(name = "USOACTIVIDADCODIGO", nullable = false)
	private String usoactividadcodigo;

	@Column(name = "CATEGORIA", nullable = false)
	private String categoria;

	@Column(name = "TIPOAUTORIZACIONCODIGO", nullable = false)
	private String tipoautorizacioncodigo;

	@Column(name = "LOGO", nullable = true)
	private String logo;

	@Column(name = "COSTO", nullable = true)
	private BigDecimal costo;

	@Column(name = "NUMEROMAXARMAS", nullable = true)
	private Long numeromaxarmas;

	@Column(name = "REIMPRESION", nullable = true)
	private String reimpresion;

	@Column(name = "FLUJOTRAMITE", nullable = true)
	private String flujotramite;

	@Column(name = "MULTA", nullable = true)
	private BigDecimal multa;

	@Column(name = "REGISTROAGENCIASUCURSAL", nullable = true)
	private String registroagenciasucursal;

	@Column(name = "REGISTROARMAS", nullable = true)
	private String registroarmas;

	@Column(name = "TIPOCOSTOCODIGO", nullable = false)
	private String tipocostocodigo;

	@Column(name = "TIPOCOSTO", nullable = false)
	private String tipocosto;

	@Column(name = "SANCIONABLE", nullable = true)
	private String sancionable;

	@Column(name = "TIPOPERSONACODE", nullable = true)
	private String tipopersonacode;

	@Column(name = "CLASE", nullable = true)
	private String clase;	
	
	@Column(name = "VALIDACADUCIDADPADRE", nullable = true)
	private String validacaducidadpadre;	
	
	@Column(name = "VALIDACADUCIDADPADREALT", nullable = true)
	private String validacaducidadpadrealt;

	@Column(name = "VALIDAFECHAEXPIRACION", nullable = true)
	private String validaFechaExpiracion;

	@Column(name = "VISUALIZARPORFECHAEXPIRACION", nullable = true)
	private String visualizarPorFechaExpiracion;

	@Column(name = "JURISDICCION", nullable = true)
	private String jurisdiccion;
	
	@Column(name = "JURISDICCIONCODE", nullable = true)
	private String jurisdiccioncode;
	
	@Column(name = "TIPOFABRICACION", nullable = true)
	private String tipofabricacion;
	
	@Column(name = "SERVICIO", nullable = true)
	private String servicio;
	
	
	/**
	 * JPA needs this no-argument constructor to build instances when loading rows, and
	 * createInstance uses it too.
	 */
	public TarmTramite() {
		super();
	}	

	/**
	 * This constructor takes the key, the fourteen mandatory column values and the servicio value,
	 * in the order assigned below. All remaining nullable fields, including recordversion, stay
	 * null.
	 */
	public TarmTramite(Long pPk, String pTipoarchivocodigo, String pTipotramite, 
			String pCategoriacodigo, String pVigenciacodigo, String pVigencia,String pTipotramitecodigo, 
			String pTipoarchivo, String pUsoactividad, String pTipoautorizacion,String pUsoactividadcodigo, 
			String pCategoria, String pTipoautorizacioncodigo, String pTipocostocodigo, String pTipocosto,String pServicios) {
		// Chaining to the no-argument constructor keeps the superclass initialisation in one
		// place.
		this();
		this.pk=pPk;
		this.tipoarchivocodigo = pTipoarchivocodigo;
		this.tipotramite = pTipotramite;
		this.categoriacodigo = pCategoriacodigo;
		this.vigenciacodigo = pVigenciacodigo;
		this.vigencia = pVigencia;
		this.tipotramitecodigo = pTipotramitecodigo;
		this.tipoarchivo = pTipoarchivo;
		this.usoactividad = pUsoactividad;
		this.tipoautorizacion = pTipoautorizacion;
		this.usoactividadcodigo = pUsoactividadcodigo;
		this.categoria = pCategoria;
		this.tipoautorizacioncodigo = pTipoautorizacioncodigo;
		this.tipocostocodigo = pTipocostocodigo;
		this.tipocosto = pTipocosto;
		// The last argument, pServicios, lands in the field servicio; the names differ only in the
		// plural.
		this.servicio=pServicios;
	}


	/**
	 * Looks a row up by primary key through the given EntityManager and returns null when no row
	 * matches. pKey must be a Long to match the key type; the JPA contract throws
	 * IllegalArgumentException for an incompatible key type.
	 */
	static public TarmTramite find(EntityManager pEntityManager, Object pKey) throws Exception {
		return pEntityManager.find(TarmTramite.class, pKey);
	}

	

	public Long getPk() {
		return pk;
	}

	/**
	 * Setting the key on a new instance overrides the generator only if the generator keeps a
	 * preset value. On a managed instance it has no effect on the stored key, because the column
	 * is not updatable.
	 */
	public void setPk(Long pPk) {
		this.pk = pPk;
	}
	
	public BigDecimal getCostocustodio(){
		return this.costocustodio;
	}

	public void setCostocustodio(BigDecimal pCostocustodio){
		this.costocustodio=pCostocustodio;
	}
	

	public String getTipoarchivocodigo(){
		return this.tipoarchivocodigo;
	}

	public void setTipoarchivocodigo(String pTipoarchivocodigo){
		this.tipoarchivocodigo=pTipoarchivocodigo;
	}
	

	public String getRegistroguardia(){
		return this.registroguardia;
	}

	public void setRegistroguardia(String pRegistroguardia){
		this.registroguardia=pRegistroguardia;
	}
	

	public String getTipotramite(){
		return this.tipotramite;
	}

	public void setTipotramite(String pTipotramite){
		this.tipotramite=pTipotramite;
	}
	

	public String getEstados(){
		return this.estados;
	}

	public void setEstados(String pEstados){
		this.estados=pEstados;
	}
	

	public String getPie(){
		return this.pie;
	}

	public void setPie(String pPie){
		this.pie=pPie;
	}
	

	public String getCabecera(){
		return this.cabecera;
	}

	public void setCabecera(String pCabecera){
		this.cabecera=pCabecera;
	}
	

	public String getDocumentohabilitante(){
		return this.documentohabilitante;
	}

	public void setDocumentohabilitante(String pDocumentohabilitante){
		this.documentohabilitante=pDocumentohabilitante;
	}
	

	public String getRequiereevaluacion(){
		return this.requiereevaluacion;
	}

	public void setRequiereevaluacion(String pRequiereevaluacion){
		this.requiereevaluacion=pRequiereevaluacion;
	}
	

	public String getCategoriacodigo(){
		return this.categoriacodigo;
	}

	public void setCategoriacodigo(String pCategoriacodigo){
		this.categoriacodigo=pCategoriacodigo;
	}
	

	public String getTipopersona(){
		return this.tipopersona;
	}

	public void setTipopersona(String pTipopersona){
		this.tipopersona=pTipopersona;
	}
	

	public String getEstadofinarma(){
		return this.estadofinarma;
	}

	public void setEstadofinarma(String pEstadofinarma){
		this.estadofinarma=pEstadofinarma;
	}
	

	public Integer getRecordversion(){
		return this.recordversion;
	}

	public void setRecordversion(Integer pRecordversion){
		this.recordversion=pRecordversion;
	}
	

	public String getVigenciacodigo(){
		return this.vigenciacodigo;
	}

	public void setVigenciacodigo(String pVigenciacodigo){
		this.vigenciacodigo=pVigenciacodigo;
	}
	

	public String getVigencia(){
		return this.vigencia;
	}

	public void setVigencia(String pVigencia){
		this.vigencia=pVigencia;
	}
	

	public String getTipotramitecodigo(){
		return this.tipotramitecodigo;
	}

	public void setTipotramitecodigo(String pTipotramitecodigo){
		this.tipotramitecodigo=pTipotramitecodigo;
	}
	

	public String getFlujotramitecode(){
		return this.flujotramitecode;
	}

	public void setFlujotramitecode(String pFlujotramitecode){
		this.flujotramitecode=pFlujotramitecode;
	}
	

	public String getRequiereinspeccion(){
		return this.requiereinspeccion;
	}

	public void setRequiereinspeccion(String pRequiereinspeccion){
		this.requiereinspeccion=pRequiereinspeccion;
	}
	

	public String getTipoarchivo(){
		return this.tipoarchivo;
	}

	public void setTipoarchivo(String pTipoarchivo){
		this.tipoarchivo=pTipoarchivo;
	}
	

	public String getUsoactividad(){
		return this.usoactividad;
	}

	public void setUsoactividad(String pUsoactividad){
		this.usoactividad=pUsoactividad;
	}
	

	public String getTipoautorizacion(){
		return this.tipoautorizacion;
	}

	public void setTipoautorizacion(String pTipoautorizacion){
		this.tipoautorizacion=pTipoautorizacion;
	}
	

	public Long getCtramitepadre(){
		return this.ctramitepadre;
	}

	public void setCtramitepadre(Long pCtramitepadre){
		this.ctramitepadre=pCtramitepadre;
	}

	public Long getCtramitepadrealt() {
		return ctramitepadrealt;
	}

	public void setCtramitepadrealt(Long ctramitepadrealt) {
		this.ctramitepadrealt = ctramitepadrealt;
	}
	
	public String getUsoactividadcodigo(){
		return this.usoactividadcodigo;
	}

	public void setUsoactividadcodigo(String pUsoactividadcodigo){
		this.usoactividadcodigo=pUsoactividadcodigo;
	}
	

	public String getCategoria(){
		return this.categoria;
	}

	public void setCategoria(String pCategoria){
		this.categoria=pCategoria;
	}
	

	public String getTipoautorizacioncodigo(){
		return this.tipoautorizacioncodigo;
	}

	public void setTipoautorizacioncodigo(String pTipoautorizacioncodigo){
		this.tipoautorizacioncodigo=pTipoautorizacioncodigo;
	}
	

	public String getLogo(){
		return this.logo;
	}

	public void setLogo(String pLogo){
		this.logo=pLogo;
	}
	

	public BigDecimal getCosto(){
		return this.costo;
	}

	public void setCosto(BigDecimal pCosto){
		this.costo=pCosto;
	}
	

	public Long getNumeromaxarmas(){
		return this.numeromaxarmas;
	}

	public void setNumeromaxarmas(Long pNumeromaxarmas){
		this.numeromaxarmas=pNumeromaxarmas;
	}
	

	public String getReimpresion(){
		return this.reimpresion;
	}

	public void setReimpresion(String pReimpresion){
		this.reimpresion=pReimpresion;
	}
	

	public String getFlujotramite(){
		return this.flujotramite;
	}

	public void setFlujotramite(String pFlujotramite){
		this.flujotramite=pFlujotramite;
	}
	

	public BigDecimal getMulta(){
		return this.multa;
	}

	public void setMulta(BigDecimal pMulta){
		this.multa=pMulta;
	}
	

	public String getRegistroagenciasucursal(){
		return this.registroagenciasucursal;
	}

	public void setRegistroagenciasucursal(String pRegistroagenciasucursal){
		this.registroagenciasucursal=pRegistroagenciasucursal;
	}
	

	public String getRegistroarmas(){
		return this.registroarmas;
	}

	public void setRegistroarmas(String pRegistroarmas){
		this.registroarmas=pRegistroarmas;
	}
	

	public String getTipocostocodigo(){
		return this.tipocostocodigo;
	}

	public void setTipocostocodigo(String pTipocostocodigo){
		this.tipocostocodigo=pTipocostocodigo;
	}
	

	public String getTipocosto(){
		return this.tipocosto;
	}

	public void setTipocosto(String pTipocosto){
		this.tipocosto=pTipocosto;
	}
	

	public String getSancionable(){
		return this.sancionable;
	}

	public void setSancionable(String pSancionable){
		this.sancionable=pSancionable;
	}
	

	public String getTipopersonacode(){
		return this.tipopersonacode;
	}

	public void setTipopersonacode(String pTipopersonacode){
		this.tipopersonacode=pTipopersonacode;
	}
	

	public String getClase() {
		return clase;
	}

	public void setClase(String clase) {
		this.clase = clase;
	}

	public String getValidacaducidadpadre() {
		return validacaducidadpadre;
	}

	public void setValidacaducidadpadre(String validacaducidadpadre) {
		this.validacaducidadpadre = validacaducidadpadre;
	}

	public String getValidacaducidadpadrealt() {
		return validacaducidadpadrealt;
	}

	public void setValidacaducidadpadrealt(String validacaducidadpadrealt) {
		this.validacaducidadpadrealt = validacaducidadpadrealt;
	}

	public String getVisualizarPorFechaExpiracion() {
		return visualizarPorFechaExpiracion;
	}

	public void setVisualizarPorFechaExpiracion(String visualizarPorFechaExpiracion) {
		this.visualizarPorFechaExpiracion = visualizarPorFechaExpiracion;
	}

	public String getValidaFechaExpiracion() {
		return validaFechaExpiracion;
	}

	public void setValidaFechaExpiracion(String validaFechaExpiracion) {
		this.validaFechaExpiracion = validaFechaExpiracion;
	}

	public String getJurisdiccion() {
		return jurisdiccion;
	}

	public void setJurisdiccion(String jurisdiccion) {
		this.jurisdiccion = jurisdiccion;
	}

	public String getJurisdiccioncode() {
		return jurisdiccioncode;
	}

	public void setJurisdiccioncode(String jurisdiccioncode) {
		this.jurisdiccioncode = jurisdiccioncode;
	}

	public String getTipofabricacion() {
		return tipofabricacion;
	}

	public void setTipofabricacion(String tipofabricacion) {
		this.tipofabricacion = tipofabricacion;
	}

	public void setServicio(String servicio) {
		this.servicio = servicio;
	}

	public String getServicio() {
		return servicio;
	}
	
	/*=== Overrides ===*/
	/**
	 * equals sobreescrito para realizar comparaciones de Beans de manera superficial, haciendo uso unicamente de su clave primaria
	 */
	public boolean equals(Object rhs) {
		// A null argument is never equal, matching the Object.equals contract.
		if (rhs == null)
			return false;
		// instanceof also accepts subclasses, so a subclass instance with the same key compares
		// equal. The key is read through getPk rather than the field for this reason.
		if (!(rhs instanceof TarmTramite))
			return false;
		TarmTramite that = (TarmTramite) rhs;
				// Without a key on either side, only the very same object is equal. Two unsaved
				// instances with identical column values are therefore different, and an unsaved
				// instance never equals a stored one.
				if ((this.getPk() == null) || (that.getPk() == null))
			return this == that;
		// Keys compare by Long.equals, so 42L from one load equals 42L from another, even when
		// they are distinct Long objects.
		return (this.getPk().equals(that.getPk()));
	}

	/**
	 * hashCode sobreescrito para ser utilizado con los metodos que necesitan su uso. Este se encuentra generado a partir de todos
	 * los atributos que conforman la clave primaria.
	 */
	public int hashCode() {
		// The hash is computed once and then served from hashValue. With pk 42L, Long.hashCode
		// gives 42, which is cached and returned on every later call. A key whose hash is 0 is
		// never cached, so it is recomputed each call with the same result.
		if (hashValue == 0) {
			int result = 17;
			// With no key yet, the identity hash is returned and nothing is cached, which agrees
			// with equals falling back to identity. After the key is assigned, the next call
			// switches to the key's hash, so an instance placed in a HashSet before being saved
			// may not be found there afterwards.
			if (this.getPk() == null)
				return super.hashCode();
			else
				result = this.getPk().hashCode();
			this.hashValue = result;
		}
		return this.hashValue;
	}

	/**
	 * toString sobreescrito para imprimir el valor de todos los atributos del Bean
	 */
	public String toString() {
		// Only fields declared in this class are listed, not those of AbstractDataTransport.
		// Reflection does not guarantee the order they come back in.
		Field[] fs = this.getClass().getDeclaredFields();
		String data = "";
		for (Field f : fs) {
			try {
				String name = f.getName();
				// Set-typed fields and the two bookkeeping fields hashValue and serialVersionUID
				// are left out. Each remaining field is appended as name=value;, for example
				// pk=42;costocustodio=null;, and nulls print as the word null.
				if ((f.getType().getName().compareTo("java.util.Set") != 0) && (name.compareTo("hashValue") != 0) && (name.compareTo("serialVersionUID") != 0)) // omitir
					// atributos
					// hashValue
					// y
					// serialVersionUID
					data = data + name + "=" + f.get(this) + ";";
			} catch (Exception e) {
			}
		}
		// The string is empty only when no field was appended, in which case the inherited
		// toString is used instead.
		if (data.compareTo("") == 0)
			data = super.toString();
		return data;

	}

	/**
	 * Returns a new, empty instance with every field null and no key. Generic code can use it to
	 * get a fresh bean of this type without knowing the concrete class.
	 */
	public Object createInstance() {
		return new TarmTramite();
	}

	/**
	 * Delegates to the inherited clone. If that is Object.clone, it succeeds because the class
	 * implements Cloneable and copies every field, including pk and the cached hashValue. The copy
	 * then equals the original whenever the key is set.
	 */
	public Object cloneMe() throws CloneNotSupportedException {
		return this.clone();
	}


	
}
