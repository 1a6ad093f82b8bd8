/*
 * Carries one transaction request: context fields such as user, channel, company, branch and
 * transaction module, code and version, plus free-form values stored as map entries. Typed readers
 * convert entries on demand, and find falls back to the linked Response when this map holds no
 * value. copy moves the fields declared on Request into another object by reflection, and for a
 * GeneralRequest it also moves the entries; the copyMapValues methods move entries only. Rule
 * parameters live in a separate map, while the query and save table maps are kept as entries under
 * fixed keys so they travel with the other entries. Because the inherited entrySet adds readable
 * field values as entries, iterating the entries also exposes these fields.
 */
package com.fp.dto;

import com.fp.common.helper.BeanManager;
import com.fp.dto.fin.FinancialRequest;
import com.fp.dto.hb.HibernateBean;
import com.fp.dto.query.DtoQuery;
import com.fp.dto.save.DtoSave;
import com.fp.dto.save.SaveBean;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.sql.Date;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class Request extends AbstractData {

    private static final long serialVersionUID = 1L;
    private Response response;
    protected String user;
    protected Integer internalUserCode;
    protected String language;
    protected String profile;
    protected String transactionModule;
    protected Integer transactionCode;
    protected Integer transactionVersion;
    protected String terminalCode;
    protected String tname;
    protected String journalId;
    protected String channelCode;
    protected Integer company;
    protected Integer branchCode;
    protected Integer officeCode;
    protected Integer areaCode;
    protected String authorizedUser;
    protected String logaccount;
    protected String logsolicitude;
    protected Integer logperson;
    protected String centrocontrol;
    protected String unidad;
    protected String subject;
    private String originalTransactionModule;
    private Integer originalTransactionCode;
    private Integer originalTransactionVersion;
    private Integer jounalSequence;
    private boolean onLine;

    {
        // Requests count as on line unless setOnLine(false) is called.
        onLine = true;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    /**
     * Copies each field declared on Request, private ones included, onto pRequest. Fields declared
     * only in subclasses are not copied, and any field that can't be set is skipped without error.
     * Values are copied by reference.
     */
    public void copy(Request pRequest) throws Exception {
        copyFields(Request.class.getDeclaredFields(), pRequest);
    }

    /**
     * Fields are set on the target by name through BeanManager. Then every entry held in this map
     * is put into the target, overwriting entries with the same key.
     */
    public void copy(GeneralRequest pGeneralRequest) throws Exception {
        copyFields(Request.class.getDeclaredFields(), pGeneralRequest);
        Set<String> s = super.keySet();
        for (String key : s) {
            pGeneralRequest.put(key, super.get(key));
        }
    }

    /**
     * Errors from a single field are swallowed so the remaining fields are still copied.
     */
    private void copyFields(Field[] pFields, GeneralRequest pGeneralRequest) throws Exception {
        for (Field f : pFields) {
            try {
                Object value = f.get(this);
                BeanManager.setBeanAttributeValue(pGeneralRequest, f.getName(), value);
            } catch (Exception e) {
            }

        }
    }

    private void copyFields(Field[] pFields, Request pRequest) throws Exception {
        for (Field f : pFields) {
            try {
                f.set(pRequest, f.get(this));
            } catch (Exception e) {
            }

        }
    }

    /**
     * Copies every entry, null values included, into pRequest. The values are shared, not cloned,
     * and keys already in pRequest are overwritten.
     */
    public void copyMapValues(Request pRequest) throws Exception {
        Set<String> s = keySet();
        for (String key : s) {
            pRequest.put(key, get(key));
        }
    }

    /**
     * Works like copyMapValues, but leaves out entries whose value is null or a SaveBean, so the
     * target keeps its own value for those keys.
     */
    public void copyMapValuesWithOutSaveBean(Request pRequest) throws Exception {
        Set<String> s = keySet();
        for (String key : s) {
            if (get(key) != null) {
                if (get(key) instanceof SaveBean) {
                    continue;
                }
                pRequest.put(key, get(key));
            }
        }
    }

    /**
     * Fills a FinancialRequest the caller already created with this request's data.
     */
    protected void completeFinancialRequest(FinancialRequest pFinancialRequest) throws Exception {
        copy(pFinancialRequest);
    }

    /**
     * Returns a new FinancialRequest filled only with what the matching copy overload transfers.
     */
    public FinancialRequest toFinancialRequest() throws Exception {
        FinancialRequest financialRequest = new FinancialRequest();
        copy(financialRequest);
        return financialRequest;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String pUser) {
        this.user = pUser;
    }

    public Integer getInternalUserCode() {
        return internalUserCode;
    }

    public void setInternalUserCode(Integer pInternalUserCode) {
        this.internalUserCode = pInternalUserCode;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String pLanguage) {
        this.language = pLanguage;
    }

    public String getProfile() {
        return profile;
    }

    public void setProfile(String pProfile) {
        this.profile = pProfile;
    }

    public String getTransactionModule() {
        return transactionModule;
    }

    public void setTransactionModule(String pTransactionModule) {
        this.transactionModule = pTransactionModule;
    }

    public Integer getTransactionCode() {
        return transactionCode;
    }

    public void setTransactionCode(Integer pTransactionCode) {
        this.transactionCode = pTransactionCode;
    }

    public Integer getTransactionVersion() {
        return transactionVersion;
    }

    public void setTransactionVersion(Integer pTransactionVersion) {
        this.transactionVersion = pTransactionVersion;
    }

    public String getTerminalCode() {
        return terminalCode;
    }

    public void setTerminalCode(String pTerminalCode) {
        this.terminalCode = pTerminalCode;
    }

    public String getJournalId() {
        return journalId;
    }

    public void setJournalId(String pJournalId) {
        this.journalId = pJournalId;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String pChannelCode) {
        this.channelCode = pChannelCode;
    }

    public Integer getCompany() {
        return company;
    }

    public void setCompany(Integer pCompany) {
        this.company = pCompany;
    }

    public Integer getBranchCode() {
        return branchCode;
    }

    public void setBranchCode(Integer pBranchCode) {
        this.branchCode = pBranchCode;
    }

    public Integer getOfficeCode() {
        return officeCode;
    }

    public void setOfficeCode(Integer pOfficeCode) {
        this.officeCode = pOfficeCode;
    }

    public Integer getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(Integer pAreaCode) {
        this.areaCode = pAreaCode;
    }

    public String getAuthorizedUser() {
        return authorizedUser;
    }

    public void setAuthorizedUser(String pAuthorizedUser) {
        this.authorizedUser = pAuthorizedUser;
    }

    /**
     * An absent key or null value yields BigDecimal.ZERO, and an Integer or Long is converted
     * (Integer 5 gives 5). Any other value must already be a BigDecimal, or the cast throws
     * ClassCastException.
     */
    public BigDecimal getBigDecimal(Object key) {
        if (get(key) instanceof Integer) {
            return new BigDecimal(((Integer) get(key)));
        } else if (get(key) instanceof Long) {
            return new BigDecimal(((Long) get(key)));
        } else if (get(key) == null) {
            return BigDecimal.ZERO;
        } else {
            return (BigDecimal) get(key);
        }
    }

    /**
     * The value's text is parsed with the pattern yyyy-MM-dd. A missing value throws from
     * getString, and unparseable text throws ParseException. A new formatter is created on each
     * call.
     */
    public Date getDate(Object key) throws ParseException {
        String value = getString(key);
        SimpleDateFormat formatt = new SimpleDateFormat("yyyy-MM-dd");
        return new Date(formatt.parse(value).getTime());
    }

    /**
     * Unlike getBigDecimal, an absent key or null value is an error here; any other value is
     * turned into text through its toString.
     */
    public String getString(Object key) {
        Object val = get(key);
        if (val == null) {
            throw new RuntimeException("NO SE PUDO DETERMINAR EL VALOR DE " + key);
        }
        return "" + val;
    }

    /**
     * Retorno un objeto de esta solicitud o de la respuesta
     */
    public String findString(Object key) {
        Object val = find(key);
        if (val == null) {
            throw new RuntimeException("NO SE PUDO DETERMINAR EL VALOR DE " + key);
        }
        return "" + val;
    }

    /**
     * Looks in this map first and only then in the linked Response, if one is set. A key present
     * here with a null value also falls through to the Response.
     */
    public Object find(Object key) {
        Object val = get(key);
        if (val == null) {
            if (response != null) {
                val = response.get(key);
            }
        }
        return val;
    }

    /**
     * Parses the text form of the entry, so a BigDecimal 5.0 fails with NumberFormatException
     * while an Integer 5 or the string 5 works.
     */
    public Long getLong(Object key) {
        return Long.valueOf(getString(key));
    }

    /**
     * Follows the same parsing rule as getLong but within int range, so 3000000000 throws
     * NumberFormatException.
     */
    public Integer getInteger(Object key) {
        return Integer.valueOf(getString(key));
    }

    public String getLogaccount() {
        return logaccount;
    }

    public void setLogaccount(String logaccount) {
        this.logaccount = logaccount;
    }

    public String getLogsolicitude() {
        return logsolicitude;
    }

    public void setLogsolicitude(String logsolicitude) {
        this.logsolicitude = logsolicitude;
    }

    public Integer getLogperson() {
        return logperson;
    }

    public void setLogperson(Integer logperson) {
        this.logperson = logperson;
    }

    public String getCentrocontrol() {
        return centrocontrol;
    }

    public void setCentrocontrol(String centrocontrol) {
        this.centrocontrol = centrocontrol;
    }

    public String getUnidad() {
        return unidad;
    }

    public void setUnidad(String unidad) {
        this.unidad = unidad;
    }

    /**
     * Kept apart from the map entries; copy hands this same map instance to the target.
     */
    protected Map<String, Object> ruleParameters;
    {
        ruleParameters = new HashMap<>();
    }

    public Map<String, Object> getRuleParameters() {
        return ruleParameters;
    }

    public String getOriginalTransactionModule() {
        return originalTransactionModule;
    }

    public void setOriginalTransactionModule(String originalTransactionModule) {
        this.originalTransactionModule = originalTransactionModule;
    }

    public Integer getOriginalTransactionCode() {
        return originalTransactionCode;
    }

    public void setOriginalTransactionCode(Integer originalTransactionCode) {
        this.originalTransactionCode = originalTransactionCode;
    }

    public Integer getOriginalTransactionVersion() {
        return originalTransactionVersion;
    }

    public void setOriginalTransactionVersion(Integer originalTransactionVersion) {
        this.originalTransactionVersion = originalTransactionVersion;
    }

    public Integer getJounalSequence() {
        return jounalSequence;
    }

    public void setJounalSequence(Integer jounalSequence) {
        this.jounalSequence = jounalSequence;
    }

    public boolean isOnLine() {
        return onLine;
    }

    public void setOnLine(boolean onLine) {
        this.onLine = onLine;
    }

    public void setRuleParameters(Map<String, Object> pRuleParameters) {
        this.ruleParameters = pRuleParameters;
    }

    public void addRuleParameter(String pName, Object pValue) {
        ruleParameters.put(pName, pValue);
    }

    /**
     * Replaces the map rather than clearing it. A map obtained earlier through getRuleParameters,
     * or passed to setRuleParameters and shared through copy, keeps its contents.
     */
    public void cleanRuleParameters() {
        ruleParameters = new HashMap<>();
    }

    // pNameValue tiene la forma "nombre,valor"
    public void addRuleParameter(String pNameValue) {
        // Splits on commas: "limit,100" stores limit as 100, "a,b,c" stores a as b and drops c,
        // and text with no comma throws ArrayIndexOutOfBoundsException. The value is stored as a
        // String.
        String[] val = pNameValue.split(",");
        ruleParameters.put(val[0], val[1]);
    }

    public String getRuleParameterString(String pKey) {
        // A missing parameter gives the text "null", not null.
        return "" + ruleParameters.get(pKey);
    }

    public boolean getRuleParameterIsYes(String pKey) {
        // True only for exactly "Y"; "y", "YES" or a missing parameter give false.
        return "Y".compareTo(getRuleParameterString(pKey)) == 0;
    }

    public BigDecimal getRuleParameterBigDecimal(String pKey) {
        // A missing parameter reaches the BigDecimal constructor as "null" and throws
        // NumberFormatException.
        return new BigDecimal(getRuleParameterString(pKey));
    }

    public Integer getRuleParameterInteger(String pKey) {
        return Integer.valueOf(getRuleParameterString(pKey));
    }

    public Response getResponse() {
        return response;
    }

    public void setResponse(Response response) {
        this.response = response;
    }

    public void setQueryTables(HashMap<String, DtoQuery> mquerytables) throws Exception {
        // Stored as the entry MQUERY, so the tables are copied along with the other entries and
        // can be replaced by any put under that key.
        put("MQUERY", mquerytables);
    }

    public HashMap<String, DtoQuery> getQueryTables() throws Exception {
        // Returns null when MQUERY is absent; a value that is not a HashMap throws
        // ClassCastException here.
        return ((HashMap<String, DtoQuery>) get("MQUERY"));
    }

    public void setSaveTables(HashMap<String, DtoSave> msavetables) throws Exception {
        put("MSAVE", msavetables);
    }

    public HashMap<String, DtoSave> getSaveTables() throws Exception {
        // Follows the same rules as getQueryTables, for the MSAVE entry.
        return ((HashMap<String, DtoSave>) get("MSAVE"));
    }

    /**
     * Shared with the target by copy, since only the reference is copied.
     */
    public Map<String, HibernateBean> mbeans = new HashMap<>();
    private String browser;
    private String operativesystem;

    public String getBrowser() {
        return browser;
    }

    public void setBrowser(String browser) {
        this.browser = browser;
    }

    public String getOperativesystem() {
        return operativesystem;
    }

    public void setOperativesystem(String operativesystem) {
        this.operativesystem = operativesystem;
    }

    public String getTname() {
        return tname;
    }

    public void setTname(String tname) {
        this.tname = tname;
    }

}
