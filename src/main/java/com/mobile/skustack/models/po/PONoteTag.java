/*
 * Holds a tag attached to a purchase order note, filled either from SOAP or from an object stream.
 * writeObject and readObject must stay in step: three longs in the order id, noteId, tagTypeId,
 * then the name as an object. After reading, validate rejects non-positive ids and a null or empty
 * name. Both methods close the stream they are given, so each stream carries exactly one tag.
 */
package com.mobile.skustack.models.po;

import com.mobile.skustack.interfaces.ISerializableObject;
import com.mobile.skustack.interfaces.soap.ISoapConvertable;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.ui.INoteTag;
import com.mobile.skustack.utils.SoapUtils;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.ksoap2.serialization.SoapObject;

public class PONoteTag implements ISoapConvertable, ISerializableObject, INoteTag{

	private final String KEY_ID = "ID";
	private final String KEY_NoteId = "NoteId";
	private final String KEY_PONoteTagTypeID = "PONoteTagTypeID";
	private final String KEY_Name = "Name";
	
	private long id = 0;
	private long noteId = 0;
	private long tagTypeId = 0;
	private String name;
	
	public PONoteTag(){
		
	}
	
	public PONoteTag(SoapObject soap){
		try {
			convertFromSOAP(soap);
		} catch (Exception e) {
			Trace.printStackTrace(this.getClass(), e);
		}
	}
	
	@Override
	public void writeObject(ObjectOutputStream oos) throws IOException{
		oos.writeLong(id);
		oos.writeLong(noteId);
		oos.writeLong(tagTypeId);
		oos.writeObject(name);
		oos.flush();
		// Closing here also ends the caller's stream, so nothing more can be written to it after
		// this tag.
		oos.close();
	}

	@Override
	public void readObject(ObjectInputStream ois) throws IOException{
		id = ois.readLong();
		noteId = ois.readLong();
		tagTypeId = ois.readLong();
		// name is written as an object by writeObject
		try {
			name = (String) ois.readObject();
		} catch (ClassNotFoundException e) {
			throw new IOException(e);
		}
		// validate runs only after every field is assigned, so a rejected object keeps the values
		// it read. The exception propagates before the close below, leaving the stream open.
		validate();
		ois.close();
	}
	
	/**
	 * Checks run in order and throw IllegalArgumentException at the first failure: id 3 with
	 * noteId 0 reports the noteId message even when the name is also empty.
	 */
	private void validate(){
		if(id <= 0)
			throw new IllegalArgumentException("PONoteTag.validate(): getId <= 0");
		else if(noteId <= 0)
			throw new IllegalArgumentException("PONoteTag.validate(): getNoteId <= 0");
		else if(tagTypeId <= 0)
			throw new IllegalArgumentException("PONoteTag.validate(): getTagTypeId <= 0");
		else if(name == null || name.length() == 0)
			throw new IllegalArgumentException("PONoteTag.validate(): getName() == null || getName().length() == 0!");
	}
	
	@Override
	public void convertFromSOAP(SoapObject soap){
		setId( SoapUtils			.getPropertyAsLong(soap, KEY_ID, 0) );
		setNoteId( SoapUtils		.getPropertyAsLong(soap, KEY_NoteId, 0) );
		setTagTypeId( SoapUtils		.getPropertyAsLong(soap, KEY_PONoteTagTypeID, 0) );
		// A missing Name gives empty text, which validate would reject, but this SOAP path never
		// calls validate.
		setName( SoapUtils			.getPropertyAsString(soap, KEY_Name, "") );
	}

	@Override
	public long getId(){
		return id;
	}

	@Override
	public long getNoteId(){
		return noteId;
	}

	@Override
	public long getTagTypeId(){
		return tagTypeId;
	}

	@Override
	public String getName(){
		return name;
	}

	public void setId(long id){
		this.id = id;
	}
	
	public void setNoteId(long noteId){
		this.noteId = noteId;
	}
	
	public void setTagTypeId(long tagTypeId){
		this.tagTypeId = tagTypeId;
	}
	
	public void setName(String name){
		this.name = name;
	}

	@Override
	public SoapObject toSOAP(){
		return null;
	}

}
