/*
 * Stores a person's photo and signature images sent in a save request. normalProcess acts only
 * when the request carries exactly two files, treating the first as the photo and the second as
 * the signature, and passes each to buildImageCode. That method checks the file type, takes a new
 * file code from the FILECODE sequence when none was sent, and inserts or overwrites the file's
 * current detail row. The person record, taken from this request's pending changes or loaded from
 * the database, receives any code it lacks. Both codes go back in the response, and reverseProcess
 * leaves the request unchanged.
 */
package com.fp.person.rules.save;

import com.fp.dto.helper.FileHelper;
import com.fp.dto.rules.TransactionRule;
import com.fp.dto.save.SaveRequest;
import com.fp.general.exception.GeneralException;
import com.fp.persistence.commondb.PersistenceHelper;
import com.fp.persistence.commondb.helper.FormatDates;
import com.fp.persistence.pcustomer.people.TcustPeople;
import com.fp.persistence.pcustomer.people.TcustPeopleKey;
import com.fp.persistence.pgeneral.image.TgeneFiles;
import com.fp.persistence.pgeneral.image.TgeneFilesDetail;
import com.fp.persistence.pgeneral.image.TgeneFilesDetailKey;
import com.fp.sessionbeans.helper.Sequence;

import java.util.List;

public class PersonImage extends TransactionRule {

	private static final long serialVersionUID = 1L;

	@Override
	public SaveRequest normalProcess(SaveRequest saveRequest) throws Exception {

		
		Integer personcode = (Integer) saveRequest.get("pk_personcode");
		Integer photocode = (Integer) saveRequest.get("photocode");
		Integer signaturecode = (Integer) saveRequest.get("signaturecode");
	
		List<FileHelper> fileItem = (List<FileHelper>) saveRequest.get("file");
		
		// Any other file count skips all work and returns the request as it came.
		if (!fileItem.isEmpty()
				&& fileItem.size() == 2) {
            
			TcustPeople tcustPeople = null;
			
			// Using the TCUSTPEOPLE entity already changed in this request keeps these edits on
			// the same object that will be saved.
			tcustPeople = (TcustPeople) saveRequest
					.getSaveBeanModifiedObject("TCUSTPEOPLE");
			
			if (tcustPeople == null) {
				TcustPeopleKey tcustPeopleKey = new TcustPeopleKey(
						personcode, FormatDates.getDefaultExpiryTimestamp());
				
				// Procedemos a llenar el DTO con los datos actuales.
				tcustPeople = TcustPeople.find(
						PersistenceHelper.getEntityManager(), tcustPeopleKey);  
			}
				
			// A file with a blank name returns its incoming code untouched, so a missing code
			// stays null.
			photocode = buildImageCode(photocode, fileItem.get(0), saveRequest);
			signaturecode = buildImageCode(signaturecode, fileItem.get(1), saveRequest);
			
			// Codes the person already has are kept; the image under that code was still
			// overwritten by buildImageCode.
			if(tcustPeople != null && tcustPeople.getPhotocode()==null){
				if(photocode!=null){
					tcustPeople.setPhotocode(photocode);
					tcustPeople.setModifyusercode(saveRequest.getUser());
				}
			}
			if(tcustPeople != null && tcustPeople.getSignaturecode()==null){
				if(signaturecode!=null){
					tcustPeople.setSignaturecode(signaturecode);
					tcustPeople.setModifyusercode(saveRequest.getUser());
				}
			}
			// For example, a photo code of 15 and no signature gives "[15,null]".
			saveRequest.getResponse().put("codes", "[" + photocode + "," + signaturecode + "]");
			return saveRequest;
		}
		return saveRequest;
	}

	@Override
	public SaveRequest reverseProcess(SaveRequest saveRequest) throws Exception {
		return saveRequest;
	}

	public static Integer getFileCode() throws Exception {
		Sequence sequence = new Sequence();
		// The sequence value goes through toString before it becomes an Integer.
		return Integer.valueOf(sequence.getNextValue("FILECODE").toString());
	}

	private Integer buildImageCode(Integer imagecode, FileHelper fileItem, SaveRequest saveRequest)
			throws Exception {

		
		// An empty name means nothing was uploaded for this slot.
		if ( !fileItem.getName().equals("") ) {
			// Lower-casing first lets "PNG" pass, while an extension such as "bmp" stops the save
			// with CUST-0007.
			if (fileItem.getExtension().toLowerCase().compareTo("jpg") != 0
					&& fileItem.getExtension().toLowerCase().compareTo("gif") != 0
					&& fileItem.getExtension().toLowerCase().compareTo("jpeg") != 0
					&& fileItem.getExtension().toLowerCase().compareTo("png") != 0)
				throw new GeneralException("CUST-0007", "LOS TIPOS DE ARCHIVOS PERMITIDOS SON  JPG, JPEG, GIF Y PNG");

			
			if (imagecode == null) {
				imagecode = getFileCode();
				TgeneFiles tgeneFiles = new TgeneFiles(imagecode);
				PersistenceHelper.save(tgeneFiles);
			}
			
			// The default expiry timestamp selects the current version of the file's detail.
			TgeneFilesDetailKey tgeneFilesDetailKey = new TgeneFilesDetailKey(
					imagecode, FormatDates.getDefaultExpiryTimestamp());

			// Consultamos el estado actual del archivo.
			TgeneFilesDetail tgeneFilesDetail = TgeneFilesDetail.find(
					PersistenceHelper.getEntityManager(),
					tgeneFilesDetailKey);

			// Si el archivo es nuevo.
			if (tgeneFilesDetail == null) 
			{
				tgeneFilesDetail = new TgeneFilesDetail(tgeneFilesDetailKey);
				// Llenamos la información.
				tgeneFilesDetail.setImage(fileItem.getImage());
				tgeneFilesDetail.setCapturedate(FormatDates.getInstance().getDataBaseDate());
				tgeneFilesDetail.setImagesize(Integer.parseInt(String.valueOf(fileItem.getSize())));
				tgeneFilesDetail.setIngressuser(saveRequest.getUser());
				tgeneFilesDetail.setExtension(fileItem.getExtension());
				PersistenceHelper.save(tgeneFilesDetail);
			} else {
				// An existing detail is overwritten in place and records the modifying user rather
				// than the ingress user.
				tgeneFilesDetail.setImage(fileItem.getImage());
				tgeneFilesDetail.setCapturedate(FormatDates.getInstance().getDataBaseDate());
				tgeneFilesDetail.setImagesize(Integer.parseInt(String.valueOf(fileItem.getSize())));
				tgeneFilesDetail.setModifyuser(saveRequest.getUser());
				tgeneFilesDetail.setExtension(fileItem.getExtension());
				PersistenceHelper.saveOrUpdate(tgeneFilesDetail);
			}
		}
		return imagecode;
	}

}
