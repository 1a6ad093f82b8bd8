/*
 * Handles a logon call. It cuts company, login, a password segment, session id, address and host
 * out of a fixed-layout request string and rebuilds them as a JSON query on the user detail table.
 * It then runs that query through QueryProcessor and returns the filled Response as JSON.
 */
package com.fp.bpm.actions;

import com.fp.bpm.ActionExecutor;
import com.fp.bpm.query.QueryProcessor;
import com.fp.common.fin.MessageGenerator;
import com.fp.dto.Response;
import com.fp.dto.helper.FileHelper;
import com.fp.dto.json.Serializer;
import com.fp.dto.query.QueryRequest;

import java.util.Arrays;
import java.util.List;

public class LogonAction extends ActionExecutor  {

	@Override
	public String execute(String pRequest,List<FileHelper> fileItem) throws Exception{
		// Only the first two comma-separated pieces are read: the company follows a colon in the
		// first, and the user data sits in the second once 8 leading and 3 trailing characters are
		// dropped.
		String[] globaldata=pRequest.split(",");
		String[] datacompany=globaldata[0].split(":");
		
		String dataAux=globaldata[1].substring(8,globaldata[1].length()-3);
		String[] data=dataAux.split(":");
		
		// With fewer than five parts no query runs and an empty string is returned.
		if(data.length<5) return "";
		
		String company=datacompany[1];
		String login=data[0];
		// Keeps the 40 characters at offsets 16 to 55; a shorter part throws
		// StringIndexOutOfBoundsException.
		String password=data[1].substring(16,56);
		String jsessionid=data[2];
		// Parts between the session id and the last part are rejoined with colons, so an address
		// holding colons survives; with seven parts, data[3] to data[5] form the address and
		// data[6] is the host.
		String ip=String.join(":", Arrays.copyOfRange(data, 3, data.length-1));
		String host=data[data.length-1];
		
		String newRequest="\"{\"company\":"+company+","+
							"\"transactionModule\":\"1\","+
							"\"transactionCode\":9998,"+
							"\"transactionVersion\":1,"+
							"\"login\":\""+login+"\","+
							"\"ip\":\""+ip+"\","+
							"\"itemValue\":\""+password+"\","+
							"\"jsessionid\":\""+jsessionid+"\","+
							"\"host\":\""+host+"\","+
							 "\"TSAFEUSERDETAIL\":{"+
							 	"\"automatic\":true,"+
							 	"\"beanName\":\"com.fp.persistence.pgeneral.safe.TsafeUserDetail\","+
							 	"\"criteria\":["+
							 	"{"+
							 		"\"operation\":\"=\","+
							 		"\"order\":null,"+
							 		"\"value\":"+company+","+
							 		"\"property\":\"companycode\","+
							 		"\"transportBeanClass\":\"com.fp.dto.query.QueryCriteria\""+
							 	"},"+	 
							 	 "{"+
							 		"\"operation\":\"=\","+
							 		"\"order\":null,"+
							 		"\"value\":\""+login+"\","+
							 		"\"property\":\"pk.usercode\","+
							 		"\"transportBeanClass\":\"com.fp.dto.query.QueryCriteria\""+
							 	"},"+
							 	 "{"+
							 		"\"operation\":\"=\","+
							 		"\"order\":null,"+
							 		"\"value\":\"2999-12-31\","+
							 		"\"property\":\"pk.dateto\","+
							 		"\"transportBeanClass\":\"com.fp.dto.query.QueryCriteria\""+
							 	"}"+
							  "],"+
							 	"\"page\":1,"+
							 	"\"pageSize\":10,"+
							 	"\"transportBeanClass\":\"com.fp.dto.query.QueryBean\","+
							 	"\"multirecord\":false"+
							 "},"+
							 "\"querytype\":\"T\""+
							"}\"";
		
		
		Serializer ser=new Serializer(newRequest);
		QueryRequest qr=(QueryRequest) ser.toObject(QueryRequest.class);
		MessageGenerator mg=MessageGenerator.getInstance();
		qr.setJournalId(mg.generateId(qr.getUser()));
		
		// requestToLog reads this.request, so it is set first.
		this.request=qr;
		requestToLog();
		
		
		Response res=new Response(Response.RESPONSE_OK, "OK");
		
		QueryProcessor qp=new QueryProcessor();
		qr.setResponse(res);
		qp.process(qr);
		
		ser=new Serializer(res);
		return ser.toJSON();
	}

}
