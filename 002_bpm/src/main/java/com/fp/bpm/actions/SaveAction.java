/*
 * Runs a save transaction from either of two entry points: a JSON string with attached files, or a
 * Request object from the JSF layer, which process wraps. Both build a SaveRequest, give it a
 * journal id from MessageGenerator, set it as the executor's request, log it and store it in
 * SaveData. They then check the transaction schedule with TransactionTime before handing the
 * request to SaveProcessor. An out-of-hours request becomes a CORE-005 response on the JSON path
 * but a thrown GeneralException on the JSF path. process times the JSF path with a StopWatch,
 * turns any failure into response fields and writes an audit log entry either way.
 */
package com.fp.bpm.actions;

import com.fp.bpm.ActionExecutor;
import com.fp.bpm.helper.TransactionTime;
import com.fp.bpm.save.SaveProcessor;
import com.fp.common.exception.APPException;
import com.fp.common.exception.ExceptionHandler;
import com.fp.common.fin.MessageGenerator;
import com.fp.common.logger.APPLogger;
import com.fp.dto.Request;
import com.fp.dto.Response;
import com.fp.dto.data.SaveData;
import com.fp.dto.helper.FileHelper;
import com.fp.dto.json.Serializer;
import com.fp.dto.save.SaveRequest;
import com.fp.general.exception.GeneralException;
import com.fp.persistence.commondb.helper.FormatDates;

import java.math.BigDecimal;
import java.sql.Date;
import java.sql.SQLException;
import java.util.List;

import org.apache.commons.lang.time.StopWatch;

/**
 * <B>Clase:</B> SaveAction <BR>
 * SaveAction Consutructor de la tarea Save
 */
@SuppressWarnings(
		{ "nls","restriction" })
public class SaveAction extends ActionExecutor
{

	// The request string is deserialized into a SaveRequest, the uploaded files are put under the
	// "file" key, and the resulting Response is serialized back to JSON as the return value.
	public String execute( String pRequest , List<FileHelper> fileItem ) throws Exception
	{
		Serializer ser = null;
		SaveRequest sr = null;
		Response res = null;
		ser = new Serializer( pRequest );
		sr = (SaveRequest) ser.toObject( SaveRequest.class );
		MessageGenerator mg = MessageGenerator.getInstance();
		sr.setJournalId( mg.generateId( sr.getUser() ) );
		this.request = sr;
		// this.request is assigned before the inherited fillOriginalTransaction and requestToLog
		// so that both run with the new SaveRequest in place.
		super.fillOriginalTransaction();
		super.requestToLog();
		sr.put( "file" , fileItem );
		res = new Response( Response.RESPONSE_OK , "OK" );
		fillThreadData( pRequest , sr );
		if( TransactionTime.verifyTransactionTime( sr , null ) )
		{
			sr.setResponse( res );
			SaveProcessor processor = new SaveProcessor();
			processor.process( sr , res );
		}
		else
		{
			// Out of schedule, the processor never runs, and the caller receives a CORE-005
			// response instead of an exception.
			res = new Response( "CORE-005" , "TRANSACCION FUERA DE HORARIO: " + sr.getTransactionModule() + " TRANSACCION: "
					+ sr.getTransactionCode() + " VERSION: " + sr.getTransactionVersion() );
		}
		ser = new Serializer( res );
		return ser.toJSON();
	}

	private void fillThreadData( String pData , SaveRequest pSaveRequest ) throws Exception
	{
		SaveData.setSaveRequest( pSaveRequest );
		// The original string is kept only if none is stored yet; the JSF path passes null and so
		// never sets it.
		if( SaveData.getOriginalString() == null )
			if( pData != null ) SaveData.setOriginalString( pData );
	}

	// Wraps the JSF execute with timing and error handling: a failure is copied into the response
	// and rethrown, and in both cases the audit log is written with the elapsed time.
	public Object process( Request request ) throws Exception
	{
		Response response = new Response( Response.RESPONSE_OK , "OK" );
		StopWatch sw = null;
		boolean error = false;
		try
		{
			sw = new StopWatch();
			sw.start();
			execute( request , response );
			sw.stop();
		}
		catch( Throwable e )
		{
			error = true;
			try
			{
				// StopWatch.stop throws IllegalStateException when the watch is not running; it is
				// ignored so that the original error is the one rethrown.
				if( sw != null ) sw.stop();
			}
			catch( IllegalStateException ex )
			{}
			fillError( e , response );
			throw e;
		}
		finally
		{
			try
			{
				if( !error )
				{
					super.saveLog( getTime( sw ) , "save" );
				}
				else
				{
					// On failure, the log is written with the error code and user message that
					// fillError placed in the response.
					super.saveLogWithCommit( getTime( sw ) , "save" , response.getResponseCode() , response.getResponseUserMessage() ,
							null , null );
				}
			}
			catch( Exception e )
			{
				APPLogger.getLogger().error( "ERROR GRABANDO LOG AUDITORIA \n" );
			}
		}
		return response;
	}

	// Records are saved only when the schedule check passes, and the generated keys are added to
	// the response after processing; an out-of-hours request throws CORE-0054.
	public void execute( Request request , Response response ) throws Exception
	{
		SaveRequest sr = new SaveRequest();
		sr.setJsf( true );
		request.copy( sr );
		request.copyMapValues( sr );
		sr.setResponse( response );
		sr.putAll( request.getModifiedData() );
		SaveActionHelper sah = new SaveActionHelper();
		sah.addSaveBean( request , sr );
		MessageGenerator mg = MessageGenerator.getInstance();
		sr.setJournalId( mg.generateId( sr.getUser() ) );
		this.request = sr;
		super.fillOriginalTransaction();
		super.requestToLog();
		fillThreadData( null , sr );
		if( TransactionTime.verifyTransactionTime( sr , null ) )
		{
			SaveProcessor processor = new SaveProcessor();
			processor.process( sr , response );
			sah.addPktoResponse( request , response );
		}
		else
		{
			throw new GeneralException( "CORE-0054" ,
					"TRANSACCI\u00d3N FUERA DE HORARIO MODULO: {0} TRANSACCI\u00d3N: {1} VERSI\u00d3N: {2}" ,
					new Object[] { sr.getTransactionModule() , sr.getTransactionCode() , sr.getTransactionVersion() } );
		}
	}

	private BigDecimal getTime( StopWatch sw ) throws Exception
	{
		// Elapsed milliseconds are wrapped in a java.sql.Date and formatted with the shared
		// time-in-seconds format, and that text is parsed as the BigDecimal duration.
		Date d = new Date( sw.getTime() );
		return new BigDecimal ( FormatDates.getInstance().getTimeInSeconds().format( d ) );
	}

	private void fillError( Throwable e , Response response ) throws Exception
	{
		ExceptionHandler eh = new ExceptionHandler( e , "es" );
		APPLogger.getLogger().error( "User Message:==>\n" + eh.getUserMessage() );
		response.setResponseCode( eh.getCode() );
		response.setResponseUserMessage( eh.getUserMessage() );
		response.setIsAplicationMessage( eh.isAppexception() );
		// Application and SQL errors carry their technical message. Any other error gets its stack
		// trace cut to the first 1536 characters, so a 4000-character trace keeps characters 0 to
		// 1535, and that text is also logged.
		if( e instanceof APPException || e instanceof SQLException )
		{
			response.setResponseStack( eh.getTechnicalMessage() );
		}
		else
		{
			response.setResponseStack( eh.getStackTrace().length() > 1536 ? eh.getStackTrace().substring( 0 , 1536 ) : eh
					.getStackTrace() );
			APPLogger.getLogger().error( "StackTrace:==>" + response.getResponseStack() );
		}
	}
}
