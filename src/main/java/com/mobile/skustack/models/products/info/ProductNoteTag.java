/*
 * Holds one tag attached to a note, made of its own id, the owning note's id, a tag type id and a
 * name. It is filled either from a SOAP response through the SoapObject constructor or from a Java
 * object stream through readObject. readObject reads the three ids and the name in the order
 * writeObject writes them, then rejects a tag whose ids are not all positive or whose name is null
 * or empty.
 */
package com.mobile.skustack.models.products.info;

import com.mobile.skustack.interfaces.ISerializableObject;
import com.mobile.skustack.interfaces.soap.ISoapConvertable;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.utils.SoapUtils;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.ksoap2.serialization.SoapObject;

public class ProductNoteTag
implements ISoapConvertable, ISerializableObject
{
	private final String	KEY_ID						= "ID", KEY_NoteId = "NoteId", KEY_ProductNoteTagTypeID = "ProductNoteTagTypeID", KEY_Name = "Name"; 
	
	private long			id							= 0, noteId = 0, tagTypeId = 0;
	private String name;
	
	public ProductNoteTag()
	{
	}
	
	/**
	 * Conversion errors are logged and swallowed, so any fields not yet set keep their defaults:
	 * ids stay 0 and the name stays null.
	 */
	public ProductNoteTag(SoapObject object)
	{
		try
		{
			convertFromSOAP(object);
		}
		catch (Exception e)
		{
			Trace.printStackTrace(getClass(),
							e);
		}
	}
	
	/**
	 * Missing properties become 0 or an empty name. validate is not called on this path, so a tag
	 * built from a sparse response is accepted even though readObject would reject the same
	 * values.
	 */
	@Override
	public void convertFromSOAP(SoapObject object)
	{
		setId(SoapUtils.getPropertyAsLong(object, KEY_ID, 0));
		setNoteId(SoapUtils.getPropertyAsLong(object, KEY_NoteId, 0));
		setTagTypeId(SoapUtils.getPropertyAsLong(object, KEY_ProductNoteTagTypeID, 0));
		setName(SoapUtils.getPropertyAsString(object, KEY_Name, ""));
	}
	
	@Override
	public void writeObject(ObjectOutputStream stream) throws IOException 
	{
		stream.writeLong(getId());
		stream.writeLong(getNoteId());
		stream.writeLong(getTagTypeId());
		stream.writeObject(getName());
	}
	
	/**
	 * The name is written with writeObject and read back with readObject, so the two encodings
	 * match.
	 */
	@Override
	public void readObject(ObjectInputStream stream) throws IOException,
			IllegalArgumentException, ClassCastException
	{
		setId(stream.readLong());
		setNoteId(stream.readLong());
		setTagTypeId(stream.readLong());
		try
		{
			setName((String) stream.readObject());
		}
		catch (ClassNotFoundException e)
		{
			// A ClassNotFoundException raised while reading the name is wrapped in an IOException,
			// so callers only see the exceptions this method declares.
			throw new IOException(e);
		}
		
		validate();
	}
	
	/**
	 * Checks run in field order and stop at the first failure. Example: a tag read as id 5, noteId
	 * 12 and tagTypeId 0 fails on the third check, after all four fields are already set.
	 */
	private void validate()
	{
		if (getId() <= 0)
			throw new IllegalArgumentException(
												"ProductNoteTag.validate(): getId <= 0");
		if (getNoteId() <= 0)
			throw new IllegalArgumentException(
												"ProductNoteTag.validate(): getNoteId <= 0");
		if (getTagTypeId() <= 0)
			throw new IllegalArgumentException(
												"ProductNoteTag.validate(): getTagTypeId <= 0");
		if (getName() == null || getName().length() == 0)
			throw new IllegalArgumentException(
												"RMANoteTag.validate(): getName() == null || getName().length() == 0!");
	}
	
	public long getId()
	{
		return id;
	}
	
	public void setId(long id)
	{
		this.id = id;
	}
	
	public long getNoteId()
	{
		return noteId;
	}
	
	public void setNoteId(long noteId)
	{
		this.noteId = noteId;
	}
	
	public long getTagTypeId()
	{
		return tagTypeId;
	}
	
	public void setTagTypeId(long tagTypeId)
	{
		this.tagTypeId = tagTypeId;
	}
	
	public String getName()
	{
		return name;
	}
	
	public void setName(String name)
	{
		this.name = name;
	}

	@Override
	public SoapObject toSOAP() 
	{
		return null;
	}
	
}
