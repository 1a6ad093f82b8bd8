/*
 * Decides whether the transaction named in a save or query request may run now, based on the time
 * window stored for the user's profile, module, transaction code, version and the current weekday.
 * A query request flag "cancelVerification" set to true skips the check, and a query request
 * missing any key field is also allowed. The time comes from the database clock, not the local
 * one. When a window row exists and the time is inside it, a "validateamount" flag of "Y" is
 * copied into the request. When no row exists, the transaction is allowed.
 */
package com.fp.bpm.helper;

import com.fp.dto.query.QueryRequest;
import com.fp.dto.save.SaveRequest;
import com.fp.persistence.commondb.PersistenceHelper;
import com.fp.persistence.commondb.helper.FormatDates;
import com.fp.persistence.pgeneral.safe.TsafeProfileHorary;
import com.fp.persistence.pgeneral.safe.TsafeProfileHoraryKey;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class TransactionTime {

	/**
	 * SimpleDateFormat is not thread-safe, so each thread keeps its own copy; "HHmm" gives the
	 * 24-hour time as four digits, for example 09:05 becomes "0905".
	 */
	private static ThreadLocal<SimpleDateFormat> simpleDateFormatCreateTime = ThreadLocal.withInitial(() -> new SimpleDateFormat(
			"HHmm"));

	/**
	 * verifica que la transaction se encuentra habilitada en el perfil de
	 * usuario
	 * 
	 * @param pSaveRequest
	 * @param pQueryRequest
	 * 
	 * @throws Exception
	 */
	public static boolean verifyTransactionTime(SaveRequest pSaveRequest,
			QueryRequest pQueryRequest) throws Exception {

		boolean transactionEnabled = true;
		if (pQueryRequest != null && pQueryRequest.get("cancelVerification") != null
				&& (Boolean)pQueryRequest.get("cancelVerification") ) {
			return transactionEnabled;
		}

		String profile = null;
		String module = null;
		Integer transactioncode = null;
		Integer transactionversion = null;

		if (pSaveRequest != null) {
			profile = pSaveRequest.getProfile();
			module = pSaveRequest.getTransactionModule();
			transactioncode = pSaveRequest.getTransactionCode();
			transactionversion = pSaveRequest.getTransactionVersion();
			
		} else if (pQueryRequest != null) {
			profile = pQueryRequest.getProfile();
			module = pQueryRequest.getTransactionModule();
			transactioncode = pQueryRequest.getTransactionCode();
			transactionversion = pQueryRequest.getTransactionVersion();
			if (profile == null || module == null || transactioncode == null
					|| transactionversion == null) {
				return transactionEnabled;
			}
		}

		Timestamp date = FormatDates.getInstance().getDataBaseTimestamp();
		Calendar calc = Calendar.getInstance();
		calc.setTime(date);
		// Calendar numbers weekdays from 1 for Sunday to 7 for Saturday, and that number forms
		// part of the lookup key.
		Integer day = new Integer(calc.get(Calendar.DAY_OF_WEEK));
		Integer hour = new Integer(simpleDateFormatCreateTime.get().format(date));

		TsafeProfileHoraryKey tsafeProfileHoraryKey = new TsafeProfileHoraryKey(
				profile, module, transactioncode, transactionversion, day);

		TsafeProfileHorary tsafeProfileHorary = TsafeProfileHorary.find(
				PersistenceHelper.getEntityManager(), tsafeProfileHoraryKey);

		if (tsafeProfileHorary != null) {
			// Stored times drop their colons so they compare as numbers with the current time, for
			// example "08:00" gives 800 and "17:30" gives 1730; at 14:05 the value 1405 lies
			// inside, and both ends count as inside.
			Integer initTime = new Integer(tsafeProfileHorary.getInittime()
					.replaceAll(":", ""));
			Integer finishTime = new Integer(tsafeProfileHorary.getFinishtime()
					.replaceAll(":", ""));
			if (hour < initTime || hour > finishTime) {
				transactionEnabled = false;
			}

			// The flag is added only when the time check passed, and it goes to whichever request
			// supplied the key.
			if (transactionEnabled
					&& tsafeProfileHorary.getValidateamount() != null
					&& tsafeProfileHorary.getValidateamount().compareTo("Y") == 0) {
				if (pSaveRequest != null) {
					pSaveRequest.put("validateamount", "Y");
				} else if (pQueryRequest != null) {
					pQueryRequest.put("validateamount", "Y");
				}
			}

		}

		return transactionEnabled;

	}

}
