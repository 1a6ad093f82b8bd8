/*
 * Static helpers for report code: they parse and shift "yyyy-MM-dd" date strings, supply a
 * far-future default expiry date, read CLOB text, and pad, trim or format values for output.
 * Parsing helpers return null when the text cannot be parsed, and callers must check for it.
 */
package com.fp.report.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.math.BigDecimal;
import java.sql.Clob;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.apache.commons.lang.StringUtils;

public class Utilities {
	
	/**
	 * The fixed end-of-range date is parsed at midnight in the default time zone, so it matches
	 * the Timestamp from getDefaultExpiryTimestamp.
	 */
	public static Date getDefaultExpiryDate(){
		try{			
			return new SimpleDateFormat("yyyy-MM-dd").parse("2999-12-31");
		}catch(ParseException ex){
			return null;
		}		
		
	}
	
	public static Timestamp getDefaultExpiryTimestamp(){
		return Timestamp.valueOf("2999-12-31 00:00:00.000");					
	}
	
	public static Date StringToDate(String pDate){
		try{			
			return new SimpleDateFormat("yyyy-MM-dd").parse(pDate);
		}catch(ParseException ex){
			return null;
		}		
	}
	
	/**
	 * Adding to DAY_OF_YEAR carries over into the month and year, so negative counts move
	 * backwards; unparseable text gives null.
	 */
	public static Date addDays(String pDate, int daysnumber){	
		try{			
			Date date = new SimpleDateFormat("yyyy-MM-dd").parse(pDate);
			GregorianCalendar gregorianCalendar = new GregorianCalendar();
			gregorianCalendar.setTime(date);
			gregorianCalendar.add(Calendar.DAY_OF_YEAR, daysnumber);
			return new Date(gregorianCalendar.getTime().getTime());
		}catch(ParseException ex){
			return null;
		}
	}
		
	/**
	 * Calendar reduces a day past the end of the target month to that month's last day.
	 */
	public static Date addMonths(String pDate, int Monthsnumber){			
		try{			
			Date date = new SimpleDateFormat("yyyy-MM-dd").parse(pDate);
			GregorianCalendar gregorianCalendar = new GregorianCalendar();
			gregorianCalendar.setTime(date);
			gregorianCalendar.add(Calendar.MONTH, Monthsnumber);
			return new Date(gregorianCalendar.getTime().getTime());
			
		}catch(ParseException ex){
			return null;
		}
	}
		
	/**
	 * The CLOB is copied one character at a time; an SQLException or IOException gives null
	 * instead of partial text.
	 */
	public static String clobToString(Clob clb) {
		
		if(clb == null)
			return null;
    	StringBuilder str = new StringBuilder();
    	BufferedReader bufferRead;
		try {
			bufferRead = new BufferedReader(clb.getCharacterStream());
		} catch (SQLException ex) {
			return null;
		}
		int chr;
		try (bufferRead) {
			while((chr=bufferRead.read())!=-1)
			    str.append((char) chr);
		} catch (IOException ex) {
			return null;
		}
		return str.toString();
	}
	
	
	/**
	 * Hyphens are removed and the first six characters kept, so "yyyy-MM-dd" becomes "yyyyMM";
	 * input must keep at least six characters.
	 */
	public static String getPartition(String pDate){
		
		if ( pDate==null || pDate.compareTo("")==0 ){			
			return null;
		}
		pDate = pDate.replaceAll("\\-", "");
		pDate = pDate.substring(0,6);
		return pDate;
	}
	
	public static String lpad(String pData,char pFiller,int pLength){
		return StringUtils.leftPad(pData, pLength, pFiller);
	}
	
	/**
	 * Unlike lpad, text longer than pLength is cut down to pLength characters.
	 */
	public static String rpad(String pData,char pFiller,int pLength){
		String st = "";
		if (pData.length()>pLength){
			st = pData.substring(0, pLength);
		}else{
			st = StringUtils.rightPad(pData, pLength, pFiller);
		}
		return st;
	}
		
	/**
	 * The value is rounded half-up first, then the point is dropped, so 12.345 with scale 2
	 * becomes 12.35 and then "1235".
	 */
	public static String removeCurrencySeparatorsSymbol(BigDecimal pData, int pLengthDecimal){
		BigDecimal value = pData.setScale(pLengthDecimal , BigDecimal.ROUND_HALF_UP);
		return value.toString().replaceAll("\\.", "").replaceAll("\\,", "");		
	}
	
	public static String formatCurrency(BigDecimal pData, String format){
		DecimalFormat frmt = new DecimalFormat(format);
		return frmt.format(pData.doubleValue());
	}
	
	public static String getFormatedDate(Date pDate, String format) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
		return simpleDateFormat.format(pDate);
	}
	
	public static String getFormatedDate(java.sql.Date pDate, String format) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
		return simpleDateFormat.format(pDate);
	}
}
