/*
 * Represents a tag attached to a note, moving between SOAP, Java object streams and copies of
 * itself. Identity for equals and hashCode is the note id plus the trimmed name compared without
 * regard to case; the tag's own id plays no part. The streamed form is id, note id, then name, and
 * reading checks the result through validate, so a restored tag must have positive ids and a
 * non-empty name.
 */
package com.mobile.skustack.models.notes;

import com.mobile.skustack.enums.IFilterable;
import com.mobile.skustack.interfaces.ICopyable;
import com.mobile.skustack.interfaces.ISerializableObject;
import com.mobile.skustack.interfaces.soap.ISoapConvertable;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.utils.Hashcode;
import com.mobile.skustack.utils.SoapUtils;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.ksoap2.serialization.SoapObject;

public class NoteTag implements ISoapConvertable, ISerializableObject, ICopyable<NoteTag>, IFilterable {

	
	private final String KEY_ID = "ID";
	private final String KEY_NoteId = "NoteId";
	private final String KEY_Name = "Name";
	
	private long id;
	private long noteId;
	private String name;

	
	public NoteTag() {
		// name stays null here; getName reports it as "".
		this.id = 0; 
		this.noteId = 0;
	}
	
	/**
	 * Copy Constructor
	 */
	public NoteTag(final NoteTag noteTag) {
		this.id = 0; 
		this.noteId = 0;
		// The caller must pass a non-null tag, since copy dereferences it at once.
		copy(noteTag);
	}
	
	/**
	 * Creates a NoteTag object from a NoteTag SoapObject.
	 */
	public NoteTag(final SoapObject soap) {
		this.id = 0; 
		this.noteId = 0;
		
		try {
			convertFromSOAP(soap);
		} catch (Exception ex) {
			Trace.printStackTrace(getClass(), ex);
		}
	}


	@Override
	public void copy(final NoteTag noteTag) {
		// Copies through getName, so the copy holds the trimmed name rather than the raw field.
		this.setId(noteTag.getId());
		this.setNoteId(noteTag.getNoteId());
		this.setName(noteTag.getName());
	}
	
	
	// ==================================================
	// OVERRIDDEN SUPERCLASS METHODS
	// ==================================================
	@Override
	public boolean equals(final Object obj) {
		// Example: tags with note id 5 named "Urgent " and "urgent" are equal even if their ids
		// differ, because getName trims and the comparison ignores case.
		if (obj != null && obj instanceof NoteTag) {
			final NoteTag tag = (NoteTag) obj;
			if (tag.getNoteId() == this.getNoteId()) {
				if (tag.getName().toLowerCase().equalsIgnoreCase(this.getName().toLowerCase()))
					return true;
			}
		}
		return false;
	}

	@Override
	public int hashCode() {
		// Hashes the same note id and lowercased trimmed name that equals compares, so equal tags
		// share a hash code.
		return new Hashcode.HashcodeBuilder()
				.add(this.getNoteId())
				.add(this.getName().toLowerCase())
				.build().hashCode();
	}
	
	
	
	// ==================================================
	// BEGIN INTERFACE METHODS
	// ==================================================
	
	@Override
	public void convertFromSOAP(SoapObject soap) {
		this.setId(SoapUtils.getPropertyAsLong(soap, KEY_ID, 0L));
		this.setNoteId(SoapUtils.getPropertyAsLong(soap, KEY_NoteId, 0L));
		this.setName(SoapUtils.getPropertyAsString(soap, KEY_Name, ""));
	}

	@Override
	public SoapObject toSOAP() {
		final SoapObject soap = new SoapObject("http://api.sellercloud.com/", "NoteTag");
		soap.addProperty(KEY_ID, Long.valueOf(this.getId()));
		soap.addProperty(KEY_NoteId, Long.valueOf(this.getNoteId()));
		soap.addProperty(KEY_Name, this.getName());
		return soap;
	}

	@Override
	public void writeObject(ObjectOutputStream writer) throws IOException {
		// Field order here must match readObject; the writer is flushed and closed, so nothing
		// else can be written to that stream after this tag.
		writer.writeLong(this.getId());
		writer.writeLong(this.getNoteId());
		writer.writeObject(this.getName());
		writer.flush();
		writer.close();
	}

	@Override
	public void readObject(ObjectInputStream reader) 
			throws IOException, IllegalArgumentException, ClassCastException 
	{
		this.setId(reader.readLong());
		this.setNoteId(reader.readLong());
		try {
			this.setName((String) reader.readObject());
		} catch (ClassNotFoundException ex) {
			throw new IOException(ex);
		}
		// Validation runs after all three fields are set, so a rejected tag still holds the values
		// that were read.
		this.validate();
		reader.close();
	}
	
	private void validate() {
		if(this.getId() <= 0)
			throw new IllegalArgumentException("NoteTag.validate(): getId <= 0");
		if(this.getNoteId() <= 0)
			throw new IllegalArgumentException("NoteTag.validate(): getNoteId <= 0");
		if(this.getName() == null)
			throw new IllegalArgumentException("NoteTag.validate(): getName == null");
		// Because getName trims, a name of only spaces such as "  " counts as empty and is
		// rejected.
		if(this.getName().length() == 0)
			throw new IllegalArgumentException("NoteTag.validate(): getName().length() == 0!");
	}

	@Override
	public String[] getFilterClauses() {
		// Returns the raw field, untrimmed and null for a tag created without a name, unlike
		// getName.
		return new String[]{ name };
	}
	
	
	
	// ==================================================
	// PUBLIC INTERFACE
	// ==================================================
	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getNoteId() {
		return noteId;
	}

	public void setNoteId(long noteID) {
		this.noteId = noteID;
	}

	public String getName() {
		return (this.name != null) ? name.trim() : "";
	}

	public void setName(String name) {
		this.name = name;
	}
}
