/*
 * Validates a user logon request and, when it passes, adds session data to the user detail record
 * and opens or refreshes that user's session row. process drives the flow in this order: it loads
 * the user detail and checks its status and terminal rules, loads the password policy into a
 * field, and checks expiry and the password. It then calls the complete helpers, which add keyed
 * entries to the detail's additional info, creates the session, and may store a terms-acceptance
 * row. Failed logons are logged through writeLog, which saves a session log entry through
 * NestedSave, and most of them then throw GeneralException. A wrong password instead sets a
 * response code and returns, and the tsafePassword and isjsf fields set in process are read by
 * later helpers.
 */
package com.fp.general.security.rules;

import com.fp.base.persistence.util.helper.GeneralDescriptions;
import com.fp.bpm.query.Query;
import com.fp.common.helper.CalculationBase;
import com.fp.dto.data.SaveData;
import com.fp.dto.hb.HibernateBean;
import com.fp.dto.query.QueryRequest;
import com.fp.dto.rules.QueryRule;
import com.fp.general.db.DataHelper;
import com.fp.general.exception.GeneralException;
import com.fp.persistence.commondb.NestedSave;
import com.fp.persistence.commondb.PersistenceHelper;
import com.fp.persistence.commondb.helper.APPDates;
import com.fp.persistence.commondb.helper.FormatDates;
import com.fp.persistence.pcustomer.gene.TcustPersonDetail;
import com.fp.persistence.pgeneral.date.TgeneAccountingDateBranch;
import com.fp.persistence.pgeneral.gene.TgeneArea;
import com.fp.persistence.pgeneral.gene.TgeneAreaKey;
import com.fp.persistence.pgeneral.gene.TgeneBranch;
import com.fp.persistence.pgeneral.gene.TgeneCatalogDetail;
import com.fp.persistence.pgeneral.gene.TgeneCatalogDetailKey;
import com.fp.persistence.pgeneral.gene.TgeneChannels;
import com.fp.persistence.pgeneral.gene.TgeneCity;
import com.fp.persistence.pgeneral.gene.TgeneCityKey;
import com.fp.persistence.pgeneral.gene.TgeneCompany;
import com.fp.persistence.pgeneral.gene.TgeneCountry;
import com.fp.persistence.pgeneral.gene.TgeneLabel;
import com.fp.persistence.pgeneral.gene.TgeneOffice;
import com.fp.persistence.pgeneral.gene.TgeneOfficeKey;
import com.fp.persistence.pgeneral.gene.TgeneProvince;
import com.fp.persistence.pgeneral.gene.TgeneProvinceKey;
import com.fp.persistence.pgeneral.safe.TsafeJavaScript;
import com.fp.persistence.pgeneral.safe.TsafePassword;
import com.fp.persistence.pgeneral.safe.TsafePasswordKey;
import com.fp.persistence.pgeneral.safe.TsafeProfile;
import com.fp.persistence.pgeneral.safe.TsafeTerminal;
import com.fp.persistence.pgeneral.safe.TsafeTerminalKey;
import com.fp.persistence.pgeneral.safe.TsafeUserDetail;
import com.fp.persistence.pgeneral.safe.TsafeUserProfile;
import com.fp.persistence.pgeneral.safe.TsafeUserSession;
import com.fp.persistence.pgeneral.safe.TsafeUserSessionKey;
import com.fp.persistence.pgeneral.safe.TsafeUserSessionLog;
import com.fp.persistence.pgeneral.safe.TsafeUserSessionLogKey;
import com.fp.sessionbeans.helper.Sequence;

import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * <pre>
 *          Validación del Logon de Usuario
 *          
 * Parámetros:
 * usercode, password, terminal
 * 
 * - Validaciones de configuración:
 *   Número de intentos. Validación de fecha de expiración de las claves
 * - Generación de datos a guardar en sesión
 *  usercode, localización, sucursal, oficina, perfil, área, terminal, hora, fecha.
 * </pre>
 */
public class UserLogon extends QueryRule {
	private static final long serialVersionUID = 1L;
	/**
	 * Formats the database timestamp as hours, minutes and seconds on a 24-hour clock for the wt
	 * entry written in completeDates.
	 */
	private SimpleDateFormat simpleDateFormatCreateTime = new SimpleDateFormat(
			"HH:mm:ss");
	/**
	 * Password policy for the request company and the user's channel, set in process before
	 * validatePassword runs; validateExpiration and increaseTryNumber read it, so they depend on
	 * process having loaded it first.
	 */
	private TsafePassword tsafePassword;
	/**
	 * Copied from the request at the start of process; completeProfile reads it to choose between
	 * list output and dot-joined string output.
	 */
	private boolean isjsf;

	@Override
	public QueryRequest process(QueryRequest pQueryRequest) throws Exception {
		isjsf = pQueryRequest.isJsf();
		// How the record is loaded depends on the JSF flag (see getTsafeUserDetail); null means no
		// user matched the request.
		TsafeUserDetail userdetail = getTsafeUserDetail(pQueryRequest);
		// terminal starts as the request ip; for terminal-bound users it may be replaced below by
		// the configured terminal's ip, and the final value is stored in the session and in the ip
		// entry.
		String terminal = (String) pQueryRequest.get("ip");
		String host = (String) pQueryRequest.get("host");
		String jsessionid = (String) pQueryRequest.get("jsessionid");
		String usercode = (String) pQueryRequest.get("login");
		// With no detail record, the log overload that takes the raw login code is used, and the
		// failure is logged before the exception ends the request.
		if (userdetail == null) {
			writeLog(pQueryRequest, usercode, terminal, jsessionid, host,
					"GENE-0011", "USUARIO NO EXISTE");
			throw new GeneralException("GENE-0011", "USUARIO NO EXISTE",
					new Object[] {});
		}
		// Any status other than ACT rejects the logon, including BLQ set by increaseTryNumber. The
		// message names the state using the catalog detail keyed by the status and its catalog
		// code.
		if (userdetail.getUserstatuscatalog().compareTo("ACT") != 0) {
			TgeneCatalogDetailKey tgeneCatalogDetailKey = new TgeneCatalogDetailKey(
					userdetail.getUserstatuscatalog(), userdetail
							.getUserstatuscatalogcode());
			TgeneCatalogDetail tgeneCatalogDetail = TgeneCatalogDetail.find(
					PersistenceHelper.getEntityManager(),
					tgeneCatalogDetailKey);
			writeLog(pQueryRequest, userdetail, "GENE-0010", "EL USUARIO "
					+ userdetail.getPk().getUsercode()
					+ " SE ENCUENTRA "
					+ tgeneCatalogDetail.getDescription());
			throw new GeneralException("GENE-0010",
					"EL USUARIO {0} SE ENCUENTRA {1}", new Object[] {
							userdetail.getPk().getUsercode(),
							tgeneCatalogDetail.getDescription() });
		}

		/*
		 * De acuerdo a la configuración se recupera la ip del terminal por
		 * nombre del terminal
		 */
		TsafeTerminal tsafeTerminal = null;
		// A user is terminal-bound when branchfromterminal is Y; with a terminal code set, the
		// terminal is found by code and company, and its configured ip replaces the request ip.
		if (userdetail.getBranchfromterminal() != null
				&& userdetail.getBranchfromterminal().compareTo("Y") == 0
				&& userdetail.getTerminalcode() != null) {
			TsafeTerminalKey tsafeTerminalKey = new TsafeTerminalKey(
					userdetail.getTerminalcode(), userdetail.getCompanycode());
			TsafeTerminal tsafeTerminalAux = TsafeTerminal.find(
					PersistenceHelper.getEntityManager(), tsafeTerminalKey);
			// A configured terminal code with no matching terminal row fails the logon.
			if (tsafeTerminalAux == null) {
				writeLog(pQueryRequest, userdetail, "CORE-0002", "TERMINAL "
						+ terminal + " NO DEFINIDO EN TSAFETERMINAL");
				throw new GeneralException("CORE-0002",
						"TERMINAL {0} NO DEFINIDO EN TSAFETERMINAL",
						new Object[] { terminal });
			}
			tsafeTerminal = tsafeTerminalAux;
			terminal = tsafeTerminalAux.getIpaddress();
		}
		/* De acuerdo a la ip se recupera informacion del terminal */
		if (tsafeTerminal == null) {
			tsafeTerminal = TsafeTerminal.find(PersistenceHelper
					.getEntityManager(), userdetail.getCompanycode(), terminal);
		}
		// Terminal-bound users need an existing terminal, a matching ip when a terminal code is
		// set, and the same branch, office and area as that terminal.
		if (userdetail.getBranchfromterminal() != null
				&& userdetail.getBranchfromterminal().compareTo("Y") == 0) {
			if (tsafeTerminal == null) {
				writeLog(pQueryRequest, userdetail, "CORE-0002", "TERMINAL "
						+ terminal + " NO DEFINIDO EN TSAFETERMINAL");
				throw new GeneralException("CORE-0002",
						"TERMINAL {0} NO DEFINIDO EN TSAFETERMINAL",
						new Object[] { terminal });
			} else {
				// The check compares the configured ip with the ip sent in the request rather than
				// with the local terminal variable, which may already hold the configured ip.
				if (tsafeTerminal != null
						&& userdetail.getTerminalcode() != null) {
					TsafeTerminalKey tsafeTerminalKey = new TsafeTerminalKey(
							userdetail.getTerminalcode(), userdetail
									.getCompanycode());
					TsafeTerminal tsafeTerminalaux = TsafeTerminal.find(
							PersistenceHelper.getEntityManager(),
							tsafeTerminalKey);
					// A terminal row with no ip address skips this check.
					if (tsafeTerminalaux != null
							&& tsafeTerminalaux.getIpaddress() != null
							&& tsafeTerminalaux.getIpaddress().compareTo(
									(String) pQueryRequest.get("ip")) != 0) {
						writeLog(pQueryRequest, userdetail, "CORE-0056",
								"LA IP " + pQueryRequest.get("ip")
										+ " NO SE ENCUENTRA AUTORIZADA PARA EL USUARIO "
										+ userdetail.getPk().getUsercode());
						throw new GeneralException(
								"CORE-0056",
								"LA IP {0} NO SE ENCUENTRA AUTORIZADA PARA EL USUARIO {1}",
								new Object[] {
										pQueryRequest.get("ip"),
										userdetail.getPk().getUsercode() });
					}
				}
				// These three location mismatches throw without writing a session log entry,
				// unlike the checks above.
				if (userdetail.getBranchcode().compareTo(
						tsafeTerminal.getBranchcode()) != 0) {
					throw new GeneralException(
							"CORE-0064",
							"EL TERMINAL {0} ASOCIADO AL USUARIO SE ENCUENTRA EN OTRA SUCURSAL {1}",
							new Object[] { terminal, tsafeTerminal.getBranchcode() });
				}
				if (userdetail.getOfficecode().compareTo(
						tsafeTerminal.getOfficecode()) != 0) {
					throw new GeneralException(
							"CORE-0065",
							"EL TERMINAL {0} ASOCIADO AL USUARIO SE ENCUENTRA EN OTRA OFICINA {1}",
							new Object[] { terminal, tsafeTerminal.getOfficecode() });
				}
				if (userdetail.getAreacode().compareTo(
						tsafeTerminal.getAreacode()) != 0) {
					throw new GeneralException(
							"CORE-0066",
							"EL TERMINAL {0} ASOCIADO AL USUARIO SE ENCUENTRA EN OTRA ÁREA {1}",
							new Object[] { terminal, tsafeTerminal.getAreacode() });
				}
			}
		}
		/* Se recupera la impresora de papeletas del terminal */
		if (tsafeTerminal != null && tsafeTerminal.getSliptprinter() != null) {
			// The spn key is added in every case, holding null when no terminal was found or it
			// has no slip printer.
			userdetail
					.addAddtionalInfo("spn", tsafeTerminal.getSliptprinter());
		} else
			userdetail.addAddtionalInfo("spn", null);
		/* Se recupera la informacion de claves */
		TsafePasswordKey key = new TsafePasswordKey(
				pQueryRequest.getCompany(), userdetail.getChannelcode());
		// Without a policy for the company and channel, the logon fails before the password is
		// examined.
		tsafePassword = TsafePassword.find(PersistenceHelper
				.getEntityManager(), key);
		if (tsafePassword == null) {
			writeLog(pQueryRequest, userdetail, "GENE-0023",
					"POLITICA DE SEGURIDAD NO DEFINIDA");
			throw new GeneralException("GENE-0023",
					"POLITICA DE SEGURIDAD NO DEFINIDA", new Object[] {});

		}
		// false means the password was wrong: the response already holds either the blocking code
		// or the wrong-password code. The request is returned without enrichment or session
		// creation.
		if (!validatePassword(userdetail, pQueryRequest, terminal, jsessionid,
				host))
			return pQueryRequest;
		// Each complete helper writes its own distinct keys (for example an, cn, chn, bn, on, wt),
		// so their relative order does not change the result.
		completeLocation(userdetail);/*
									 * Se indica dirección del usuario y sus
									 * datos
									 */
		completeAreaName(userdetail);/* Se indica el nombre del área */
		completeCompanyName(userdetail);/* Se indica el nombre de la compañía */
		completeChannelName(userdetail);/* Se indica el nombre del canal */
		completeBranchName(userdetail, pQueryRequest, terminal);/*
																 * Se indica el
																 * nombre de la
																 * sucursal
																 */
		completeOfficeName(userdetail);/* Se indica el nombre de la oficina */
		completeProfile(userdetail);/* Se indica el perfil del usuario */
		completeDates(userdetail); /* Se indica las fechas de trabajo */
		// Scripts and label texts are added only for non-JSF requests.
		if (!pQueryRequest.isJsf()) {
			completeJavaScript(userdetail); /*
											 * Se envia los scripts de la
											 * compañía y canal
											 */
			completeInternazionalization(userdetail); /*
			 * Se envia los termino de las diferentes lenguajes
			 */
		}
		// The person detail is found by the user's person code and supplies the two sbs entries.
		TcustPersonDetail tcp = TcustPersonDetail.find(PersistenceHelper
				.getEntityManager(),userdetail.getPk().getPersoncode());
		userdetail.addAddtionalInfo("sbsemployee", tcp.getSbsemployee());
		userdetail.addAddtionalInfo("sbsusercode", tcp.getSbsusercode());
		// Runs only after every check has passed, and can still throw when an open session exists
		// on a different terminal.
		createSession(userdetail, pQueryRequest, terminal, jsessionid, host);/*
		 * Se inserta o se actualiza la
		 * sesión
		 */
		System.out.println("0 terminos :: "+pQueryRequest.get("terminos"));
		// Terms are stored only when terminos is non-blank; then aceptaterminos,
		// identificacionterminos and documentoterminos must be present, since toString is called
		// on each.
		if (pQueryRequest.get("terminos")!= null && !pQueryRequest.get("terminos").toString().trim().isEmpty()) {
			System.out.println("1 "+pQueryRequest.get("aceptaterminos"));
			String acepta = pQueryRequest.get("aceptaterminos").toString();
			System.out.println("2 "+pQueryRequest.get("identificacionterminos"));
			String identificacion = pQueryRequest.get("identificacionterminos").toString();
			System.out.println("3 "+pQueryRequest.get("documentoterminos"));
			String documento = pQueryRequest.get("documentoterminos").toString();
			saveTerminos(acepta,identificacion,documento);
		}
		
		return pQueryRequest;
	}

	/**
	 * Inserts one terms-acceptance row with named parameters; the key comes from the CTERMINOS
	 * database sequence and the registration date from the database clock via now().
	 */
	private void saveTerminos(String acepta,String identificacion, String documento) throws Exception{
		StringBuilder sql = new StringBuilder("INSERT INTO TARMTERMINOS(CTERMINOS,ACEPTA,IDENTIFICACION,FECHAREGISTRO,DOCUMENTO) VALUES (nextval('CTERMINOS'),:acepta,:identificacion,(select now()),:documento) ");
		System.out.println("va a ejecutar");
		PersistenceHelper.getEntityManager().createNativeQuery(sql.toString())
		
			.setParameter("acepta", acepta)
			.setParameter("identificacion", identificacion)
			.setParameter("documento", documento)
			.executeUpdate();
		
		System.out.println("Ejecuta");
		
	}
			
	/**
	 * Both paths leave the record in the response under TSAFEUSERDETAIL. The non-JSF path runs the
	 * generic Query on the request, which is expected to put it there; the JSF path finds it by
	 * the request user and puts it there itself.
	 */
	private TsafeUserDetail getTsafeUserDetail(QueryRequest pQueryRequest)
			throws Exception {
		TsafeUserDetail userdetail = null;
		if (!pQueryRequest.isJsf()) {
			Query qry = new Query();
			// Clearing detaches every managed entity, so the query reads the user detail from the
			// database rather than from the persistence context.
			PersistenceHelper.getEntityManager().clear();
			qry.process(pQueryRequest);
			userdetail = (TsafeUserDetail) pQueryRequest.getResponse().get(
					"TSAFEUSERDETAIL");
		} else {
			userdetail = TsafeUserDetail.find(PersistenceHelper
					.getEntityManager(), pQueryRequest.getUser());
			pQueryRequest.getResponse().put("TSAFEUSERDETAIL", userdetail);
		}
		return userdetail;
	}

	/**
	 * Adds the branch description as bn and the resolved terminal ip as ip.
	 */
	private void completeBranchName(TsafeUserDetail pUserdetail,
			QueryRequest pQueryRequest, String terminal) throws Exception {
		/* Se obtiene el nombre de la sucursal */
		TgeneBranch branch = DataHelper.getInstance().getTgeneBranch(
				pUserdetail.getBranchcode(), pUserdetail.getCompanycode());
		pUserdetail.addAddtionalInfo("bn", branch.getDescription());
		/* Se añade la ip del terminal donde esta trabajando el usuario */
		pUserdetail.addAddtionalInfo("ip", terminal);
	}

	/**
	 * Adds the area description as an, read through the Hibernate session with a key of company
	 * and area code.
	 */
	private void completeAreaName(TsafeUserDetail pUserdetail)
			throws Exception {
		TgeneAreaKey tgeneAreaKey = new TgeneAreaKey(pUserdetail.getCompanycode(),
				pUserdetail.getAreacode());
		TgeneArea tgeneArea = PersistenceHelper.getSession().get(
				TgeneArea.class, tgeneAreaKey);
		pUserdetail.addAddtionalInfo("an", tgeneArea.getDescripction());

	}
	
	/**
	 * Adds as cn the person name linked to the company's person code.
	 */
	private void completeCompanyName(TsafeUserDetail pUserdetail)
			throws Exception {
		TgeneCompany tgeneCompany = PersistenceHelper.getSession().get(
				TgeneCompany.class, pUserdetail.getCompanycode());
		pUserdetail.addAddtionalInfo(
				"cn", GeneralDescriptions.getPersonname(tgeneCompany.getPersoncode()));	
	}
	/**
	 * Adds the channel description as chn.
	 */
	private void completeChannelName(TsafeUserDetail pUserdetail)
			throws Exception {
		TgeneChannels tgeneChannels = PersistenceHelper.getSession().get(
				TgeneChannels.class, pUserdetail.getChannelcode());
		pUserdetail.addAddtionalInfo("chn", tgeneChannels.getDescription());
	}

	/**
	 * Adds the office description as on, keyed by office, branch and company.
	 */
	private void completeOfficeName(TsafeUserDetail pUserdetail)
			throws Exception {
		TgeneOfficeKey tgeneOfficeKey = new TgeneOfficeKey(pUserdetail
				.getOfficecode(), pUserdetail.getBranchcode(), pUserdetail
				.getCompanycode());
		TgeneOffice office = TgeneOffice.find(PersistenceHelper
				.getEntityManager(), tgeneOfficeKey);
		pUserdetail.addAddtionalInfo("on", office.getDescription());
	}

	/**
	 * Adds the current database time as wt. ad and wd are the accounting and working dates from
	 * the company's branch 0 accounting record, or null when that record is absent.
	 */
	private void completeDates(TsafeUserDetail pUserdetail) throws Exception {
		TgeneAccountingDateBranch tgeneAccountingDateBranch = com.fp.persistence.commondb.db.DataHelper
				.getInstance().getTgeneAccountingDateBranch(
						pUserdetail.getCompanycode(), 0);
		String hour = simpleDateFormatCreateTime.format(FormatDates.getInstance().getDataBaseTimestamp());
		pUserdetail.addAddtionalInfo("wt", hour);
		if (tgeneAccountingDateBranch == null) {
			pUserdetail.addAddtionalInfo("ad", null);
			pUserdetail.addAddtionalInfo("wd", null);
		} else {
			pUserdetail.addAddtionalInfo("ad", tgeneAccountingDateBranch
					.getAccountingdate());
			pUserdetail.addAddtionalInfo("wd", tgeneAccountingDateBranch
					.getWorkingdate());
		}
	}

	/**
	 * With branch, company or office missing, all eight location keys are set to null so every key
	 * is still present. Otherwise the office supplies address and city code, and country, province
	 * and city are each looked up only when all the codes in their key are present.
	 */
	private void completeLocation(TsafeUserDetail pUserdetail) throws Exception {
		if (pUserdetail.getBranchcode() == null
				|| pUserdetail.getCompanycode() == null
				|| pUserdetail.getOfficecode() == null) {
			pUserdetail.addAddtionalInfo("address", null);
			pUserdetail.addAddtionalInfo("citycode", null);
			pUserdetail.addAddtionalInfo("cityname", null);
			pUserdetail.addAddtionalInfo("countrycode", null);
			pUserdetail.addAddtionalInfo("countryname", null);
			pUserdetail.addAddtionalInfo("provincecode", null);
			pUserdetail.addAddtionalInfo("provincename", null);
			pUserdetail.addAddtionalInfo("username", null);
		} else {
			TgeneOfficeKey tgeneOfficeKey = new TgeneOfficeKey(pUserdetail
					.getOfficecode(), pUserdetail.getBranchcode(), pUserdetail
					.getCompanycode());
			TgeneOffice tgeneOffice = TgeneOffice.find(PersistenceHelper
					.getEntityManager(), tgeneOfficeKey);
			pUserdetail.addAddtionalInfo("address", tgeneOffice.getAddress());
			pUserdetail.addAddtionalInfo("citycode", tgeneOffice.getCitycode());

			if (tgeneOffice.getCountrycode() != null) {
				TgeneCountry tgeneCountry = TgeneCountry.find(PersistenceHelper
						.getEntityManager(), tgeneOffice.getCountrycode());
				pUserdetail.addAddtionalInfo("countrycode", tgeneCountry
						.getPk());
				pUserdetail.addAddtionalInfo("countryname", tgeneCountry
						.getDescription());
			} else {
				pUserdetail.addAddtionalInfo("countrycode", null);
				pUserdetail.addAddtionalInfo("countryname", null);
			}
			if (tgeneOffice.getCountrycode() != null
					&& tgeneOffice.getProvincecode() != null) {
				TgeneProvinceKey tgeneProvinceKey = new TgeneProvinceKey(
						tgeneOffice.getCountrycode(), tgeneOffice
								.getProvincecode());
				TgeneProvince tgeneProvince = TgeneProvince.find(
						PersistenceHelper.getEntityManager(), tgeneProvinceKey);
				pUserdetail.addAddtionalInfo("provincecode", tgeneProvince
						.getPk().getProvincecode());
				pUserdetail.addAddtionalInfo("provincename", tgeneProvince.getDescription());
			} else {
				pUserdetail.addAddtionalInfo("provincecode", null);
				pUserdetail.addAddtionalInfo("provincename", null);
			}
			if (tgeneOffice.getCountrycode() != null
					&& tgeneOffice.getProvincecode() != null
					&& tgeneOffice.getCantoncode() != null
					&& tgeneOffice.getCitycode() != null) {
				// Example: an office with country and province codes but no canton code gets
				// province entries filled while cityname stays null.
				TgeneCityKey tgeneCityKey = new TgeneCityKey(tgeneOffice
						.getCountrycode(), tgeneOffice.getProvincecode(),
						tgeneOffice.getCantoncode(), tgeneOffice
								.getCitycode());
				TgeneCity tgeneCity = TgeneCity.find(PersistenceHelper
						.getEntityManager(), tgeneCityKey);
				pUserdetail
						.addAddtionalInfo("cityname", tgeneCity.getDescription());
			} else {
				pUserdetail.addAddtionalInfo("cityname", null);
			}
			// username is resolved from the user code in every case where the office path is
			// taken.
			pUserdetail.addAddtionalInfo("username", GeneralDescriptions.getUsername(pUserdetail.getPk().getUsercode()));
		}
	}

	/**
	 * JSF requests get the profile list as lprofile, and each profile entry gets its own
	 * description as nprofile. Other requests get codes and descriptions joined with dots;
	 * profiles A and B give "A.B", and no profiles give empty strings.
	 */
	private void completeProfile(TsafeUserDetail pUserdetail) throws Exception {
		List<TsafeUserProfile> profile = DataHelper.getInstance()
				.getTsafeUserProfile(pUserdetail.getPk().getUsercode());
		if (isjsf) {
			pUserdetail.addAddtionalInfo("lprofile", profile);
			for (TsafeUserProfile tsafeUserProfile : profile) {
				TsafeProfile tsafeProfile = TsafeProfile.find(PersistenceHelper
						.getEntityManager(), tsafeUserProfile.getPk()
						.getProfilecode());
				tsafeUserProfile.addAddtionalInfo("nprofile", tsafeProfile
						.getDescription());
			}
		} else {
			String profileData = "";
			String profileDataDesc = "";
			for (int i = 0; i < profile.size(); i++) {
				if (i > 0) {
					profileData += ".";
					profileDataDesc += ".";
				}
				profileData += profile.get(i).getPk().getProfilecode();
				TsafeProfile tsafeProfile = TsafeProfile.find(
						PersistenceHelper.getEntityManager(), profile.get(i)
								.getPk().getProfilecode());
				profileDataDesc += tsafeProfile.getDescription();
			}
			pUserdetail.addAddtionalInfo("profile", profileData);
			pUserdetail.addAddtionalInfo("profiledesc", profileDataDesc);
		}
	}

	/**
	 * The password sent as itemValue is compared exactly with the stored value. Expiry is checked
	 * first, so an expired password throws even when the typed password is wrong.
	 */
	private boolean validatePassword(TsafeUserDetail pUserdetail,
			QueryRequest pQueryRequest, String terminal,
			String jsessionid, String host) throws Exception {
		String passwd = (String) pQueryRequest.get("itemValue");
		validateExpiration(pUserdetail, pQueryRequest);
		if (passwd.compareTo(pUserdetail.getPassword()) != 0) {
			boolean maxintentos = increaseTryNumber(pUserdetail, pQueryRequest,
					terminal, jsessionid, host);
			// When increaseTryNumber has just blocked the user it has already set GENE-0007 in the
			// response, so returning here keeps that code from being overwritten.
			if (maxintentos)
				return false;
			writeLog(pQueryRequest, pUserdetail, "GENE-0003",
					"USUARIO O PASSWORD INCORRECTO");
			pQueryRequest.getResponse().setResponseCode("GENE-0003");
			pQueryRequest.getResponse().setResponseUserMessage(
					"USUARIO O PASSWORD INCORRECTO");
			return false;
		} else
			return true;
	}

	/**
	 * Runs only when the policy sets a positive number of validity days. The password's age is the
	 * working date of the company's branch 0 accounting record minus the user detail's start date,
	 * counted on a 365/365 basis. Nothing is checked when the working date is before that start
	 * date.
	 */
	private void validateExpiration(TsafeUserDetail pUserdetail,
			QueryRequest pQueryRequest) throws Exception {
		if (tsafePassword.getValiditydays() != null
				&& tsafePassword.getValiditydays() > 0) {
			// Keeps the first ten characters of the start date's string form as the date given to
			// APPDates.
			APPDates appd = new APPDates(pUserdetail.getDatefrom().toString()
					.substring(0, 10), CalculationBase.B365365);
			TgeneAccountingDateBranch db = com.fp.persistence.commondb.db.DataHelper.getInstance()
					.getTgeneAccountingDateBranch(pQueryRequest.getCompany(), 0);
			APPDates appd1 = new APPDates(db.getWorkingdate(),
					CalculationBase.B365365);
			if (appd1.compareTo(appd) >= 0) {
				Integer days = appd1.substract(appd);
				// Worked example with 90 validity days and 10 message days: age 91 throws. At age
				// 85 the sum 85 + 10 = 95 reaches 90, so dpwd is 90 - 85 = 5 days left. At age 75
				// the sum is 85, which stays below 90, so no warning is added.
				if (days.compareTo(tsafePassword.getValiditydays()) > 0)
					throw new GeneralException("GENE-0023",
							"CONTRASEÑA EXPIRADA", new Object[] {});
				days += tsafePassword.getMessagedays();
				if (days.compareTo(tsafePassword.getValiditydays()) >= 0) {
					days -= tsafePassword.getMessagedays();
					days = tsafePassword.getValiditydays() - days;
					pUserdetail.addAddtionalInfo("dpwd", days);
				}
			}
		}
	}

	/**
	 * Builds a map from label to description for the user's language and channel and stores it as
	 * i18n; when a label repeats, the later description replaces the earlier one.
	 */
	private void completeInternazionalization(TsafeUserDetail pUserdetail)
			throws Exception {
		List<TgeneLabel> lTgeneLabel = TgeneLabel.getTgeneLabel(
				PersistenceHelper.getEntityManager(), pUserdetail
						.getLanguagecode(), pUserdetail.getChannelcode());
		Map<String, String> map = new HashMap<String, String>();
		for (int i = 0; i < lTgeneLabel.size(); i++) {
			TgeneLabel tgeneLabel = lTgeneLabel.get(i);
			map.put(tgeneLabel.getPk().getLabel(), tgeneLabel.getDescription());
		}
		pUserdetail.put("i18n", map);
	}

	/**
	 * Stores the company and channel script list under js.
	 */
	private void completeJavaScript(TsafeUserDetail pUserdetail)
			throws Exception {
		List<String> tsafeJavaScript = TsafeJavaScript.find(PersistenceHelper
				.getEntityManager(), pUserdetail.getCompanycode(),
				pUserdetail.getChannelcode());
		pUserdetail.put("js", tsafeJavaScript);
	}

	/**
	 * The open session is keyed by user code and the default expiry timestamp. A new session
	 * starts with try number 1 and the request's session id, terminal and host. An existing
	 * session must be on the same terminal; otherwise GENE-0009 is logged and thrown, and on the
	 * same terminal only its start time is refreshed.
	 */
	private void createSession(TsafeUserDetail pUserdetail,
			QueryRequest pQueryRequest, String terminal, String jsessionid,
			String host) throws Exception {
		TsafeUserSessionKey tsafeUserSessionKey = new TsafeUserSessionKey(
				pUserdetail.getPk().getUsercode(), FormatDates.getDefaultExpiryTimestamp());
		TsafeUserSession tsafeUserSession = TsafeUserSession.find(
				PersistenceHelper.getEntityManager(), tsafeUserSessionKey);
		// Detaching before the changes means they reach the database only through the merge in
		// saveObject.
		PersistenceHelper.detatch(tsafeUserSession);
		if (tsafeUserSession == null) {
			tsafeUserSession = new TsafeUserSession();
			tsafeUserSession.setDatefrom(FormatDates.getInstance().getDataBaseTimestamp());
			tsafeUserSession.setPk(tsafeUserSessionKey);
			tsafeUserSession.setTrynumber(1);
			tsafeUserSession.setSessionid(jsessionid);
			tsafeUserSession.setTerminalcode(terminal);
			tsafeUserSession.setWebserverip(host);
			saveObject(tsafeUserSession);
		} else {
			if (tsafeUserSession.getTerminalcode().compareTo(terminal) != 0) {
				writeLog(pQueryRequest, pUserdetail, "GENE-0009",
						"EL USUARIO " + pUserdetail.getPk().getUsercode()
								+ " SE ENCUENTRA TRABAJANDO EN EL TERMINAL "
								+ tsafeUserSession.getTerminalcode());
				throw new GeneralException(
						"GENE-0009",
						"EL USUARIO {0} SE ENCUENTRA TRABAJANDO EN EL TERMINAL {1}",
						new Object[] { pUserdetail.getPk().getUsercode(),
								tsafeUserSession.getTerminalcode() });
			}
			tsafeUserSession.setDatefrom(FormatDates.getInstance().getDataBaseTimestamp());
			saveObject(tsafeUserSession);
		}
	}

	/**
	 * Returns true only when this failure blocks the user. With an open session, a clone whose key
	 * end date is set to now is saved, then the open row's try number goes up by one. With no open
	 * session, createSession opens one with try number 1 and false is returned.
	 */
	private boolean increaseTryNumber(TsafeUserDetail pUserdetail,
			QueryRequest pQueryRequest, String terminal, String jsessionid,
			String host) throws Exception {
		TsafeUserSessionKey tsafeUserSessionKey = new TsafeUserSessionKey(
				pUserdetail.getPk().getUsercode(),
				FormatDates.getDefaultExpiryTimestamp());
		TsafeUserSession tsafeUserSession = TsafeUserSession.find(
				PersistenceHelper.getEntityManager(), tsafeUserSessionKey);
		if (tsafeUserSession != null) {
			TsafeUserSession tsafeUserSessionAux = (TsafeUserSession) tsafeUserSession
					.cloneMe();
			tsafeUserSessionAux.getPk().setDateto(FormatDates.getInstance().getDataBaseTimestamp());
			saveObject(tsafeUserSessionAux);
			tsafeUserSession.setTrynumber(tsafeUserSession.getTrynumber() + 1);
			saveObject(tsafeUserSession);
			// Example: with an intent number of 3 and a stored count of 2, the count becomes 3 and
			// 3 >= 3 blocks the user with status BLQ. A null intent number never blocks.
			if (tsafePassword.getIntentnumber() != null
					&& tsafeUserSession.getTrynumber().intValue() >= tsafePassword
							.getIntentnumber().intValue()) {
				pUserdetail.setUserstatuscatalog("BLQ");
				saveObject(pUserdetail);
				pQueryRequest.getResponse().setResponseCode("GENE-0007");
				pQueryRequest.getResponse()
						.setResponseUserMessage(
								MessageFormat
										.format(
												"EL USUARIO {0} HA SIDO BLOQUEADO POR INGRESO DE CLAVE ERRONEA",
												new Object[] { pUserdetail
														.getPk().getUsercode() }));
				return true;
			}
		} else {
			createSession(pUserdetail, pQueryRequest, terminal, jsessionid,
					host);
		}
		return false;
	}

	/**
	 * merge copies the object's state into the persistence context and returns a managed instance
	 * that is discarded here, so later changes to the passed object are not tracked.
	 */
	private void saveObject(Object pObject) throws Exception {
		PersistenceHelper.getEntityManager().merge(pObject);
	}

	/**
	 * Used when no user detail exists. The log key is the accounting date of the company's branch
	 * 0 record, the next LOGINLOG sequence value and the company, and the entry is saved by
	 * starting a NestedSave.
	 */
	private void writeLog(QueryRequest pQueryRequest, String usercode,
			String terminal, String jsessionid, String host, String errorCode,
			String messageError) throws Exception {
		TgeneAccountingDateBranch tgeneAccountingDateBranch = com.fp.persistence.commondb.db.DataHelper
				.getInstance().getTgeneAccountingDateBranch(
						pQueryRequest.getCompany(), 0);
		TsafeUserSessionLogKey tsafeUserSessionLogKey = new TsafeUserSessionLogKey(
				tgeneAccountingDateBranch.getAccountingdate(),
				getSequenceLoginLog(), pQueryRequest.getCompany());
		TsafeUserSessionLog tsafeUserSessionLog = new TsafeUserSessionLog(
				tsafeUserSessionLogKey, usercode, terminal, jsessionid, host,
				FormatDates.getInstance().getDataBaseTimestamp(PersistenceHelper.getEntityManager()),
				errorCode, messageError);
		NestedSave nestedSave = new NestedSave(pQueryRequest.getCompany(),
				new HibernateBean[] { tsafeUserSessionLog });
		nestedSave.start();
	}

	/**
	 * Reads ip, host and session id from the request rather than from the resolved terminal, and
	 * also records the user's branch and office.
	 */
	private void writeLog(QueryRequest pQueryRequest,
			TsafeUserDetail tsafeUserDetail, String errorCode,
			String messageError) throws Exception {
		TgeneAccountingDateBranch tgeneAccountingDateBranch = com.fp.persistence.commondb.db.DataHelper
				.getInstance().getTgeneAccountingDateBranch(
						pQueryRequest.getCompany(), 0);
		String terminal = (String) pQueryRequest.get("ip");
		String host = (String) pQueryRequest.get("host");
		String jsessionid = (String) pQueryRequest.get("jsessionid");
		TsafeUserSessionLogKey tsafeUserSessionLogKey = new TsafeUserSessionLogKey(
				tgeneAccountingDateBranch.getAccountingdate(),
				getSequenceLoginLog(), pQueryRequest.getCompany());
		TsafeUserSessionLog tsafeUserSessionLog = new TsafeUserSessionLog(
				tsafeUserSessionLogKey, tsafeUserDetail.getPk().getUsercode(),
				terminal, jsessionid, host, FormatDates.getInstance()
						.getDataBaseTimestamp(PersistenceHelper.getEntityManager()),
				errorCode, messageError);
		tsafeUserSessionLog.setBranchcode(tsafeUserDetail.getBranchcode());
		tsafeUserSessionLog.setOfficecode(tsafeUserDetail.getOfficecode());
		NestedSave nestedSave = new NestedSave(pQueryRequest.getCompany(),
				new HibernateBean[] { tsafeUserSessionLog });
		nestedSave.start();
	}

	/**
	 * Takes the next LOGINLOG sequence value and also records it as a string under LOGINLOG in the
	 * SaveData map.
	 */
	private Integer getSequenceLoginLog() throws Exception {
		Sequence sequence = new Sequence();
		Integer loginsequnce = Integer.valueOf(sequence.getNextValue(
				"LOGINLOG").toString());
		SaveData.getMap().put("LOGINLOG", loginsequnce.toString());
		return loginsequnce;
	}
}
