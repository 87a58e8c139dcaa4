/*
 * Represents a sub type of a note tag, carrying a reference id, a name, a NoteTagType and a client
 * id, read from and written to SOAP and copyable field by field. Identity for equals and hashCode
 * is the trimmed reference id plus the trimmed name, both compared without regard to case; id,
 * type and client id are ignored. The text getters turn null into "" and trim, so comparisons and
 * outgoing SOAP never see null for those two fields.
 */
package com.mobile.skustack.models.notes;

import com.mobile.skustack.enums.IFilterable;
import com.mobile.skustack.enums.NoteTagType;
import com.mobile.skustack.interfaces.ICopyable;
import com.mobile.skustack.interfaces.soap.ISoapConvertable;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.utils.Hashcode;
import com.mobile.skustack.utils.SoapUtils;

import org.ksoap2.serialization.SoapObject;

public class NoteTagSubType implements ISoapConvertable, ICopyable<NoteTagSubType>, IFilterable {

	private final String KEY_ID = "ID";
	private final String KEY_ReferenceID = "ReferenceID";
	private final String KEY_Name = "Name";
	private final String KEY_NoteTagType = "NoteTagType";
	private final String KEY_ClientID = "ClientID";
	
	private long id;
	private String referenceID;
	private String name;
	private NoteTagType noteTagType;
	private int clientID;
	
	public NoteTagSubType() {
		// referenceID, name and noteTagType stay null here; the string getters report "" and
		// getNoteTagTypeValue falls back to Void.
		this.id = 0;
		this.clientID = 0;
	}
	
	/**
	 * Copy Constructor
	 */
	public NoteTagSubType(final NoteTagSubType noteTag) {
		this.id = 0;
		this.clientID = 0;
		// copy reads through the getters, so the copy holds trimmed strings; the source must not
		// be null.
		this.copy(noteTag);
	}
	
	/**
	 * Creates a NoteTagSubType object from a NoteTagSubType SoapObject.
	 */
	public NoteTagSubType(final SoapObject soap) {
		this.id = 0;
		this.clientID = 0;
		try {
			this.convertFromSOAP(soap);
		} catch (Exception ex) {
			Trace.printStackTrace(getClass(), ex);
		}
	}
	
	
	
	// ==================================================
	// OVERRIDDEN SUPERCLASS METHODS
	// ==================================================
	@Override
	public boolean equals(final Object obj) {
		if (obj != null && obj instanceof NoteTagSubType) {
			final NoteTagSubType tag = (NoteTagSubType) obj;
			// Example: ("R1", "Box") and ("r1 ", "BOX") are equal, since both getters trim and the
			// match ignores case.
			if (tag.getReferenceID().toLowerCase().equalsIgnoreCase(this.getReferenceID().toLowerCase())) {
				if (tag.getName().toLowerCase().equalsIgnoreCase(this.getName().toLowerCase()))
					return true;
			}
		}
		return false;
	}

	@Override
	public int hashCode() {
		// Uses the same two lowercased trimmed values as equals, keeping equal objects on equal
		// hash codes.
		return new Hashcode.HashcodeBuilder()
				.add(this.getReferenceID().toLowerCase())
				.add(this.getName().toLowerCase())
				.build().hashCode();
	}
	
	
	
	// ==================================================
	// BEGIN INTERFACE METHODS
	// ==================================================
	
	@Override
	public void copy(final NoteTagSubType noteTag) {
		this.setId(noteTag.getId());
		this.setName(noteTag.getName());
		this.setReferenceID(noteTag.getReferenceID());
		this.setNoteTagType(noteTag.getNoteTagType());
		this.setClientID(noteTag.getClientID());
	}
	
	@Override
	public void convertFromSOAP(SoapObject soap) {
		this.setId(SoapUtils.getPropertyAsLong(soap, KEY_ID, 0L));
		this.setReferenceID(SoapUtils.getPropertyAsString(soap, KEY_ReferenceID, ""));
		this.setName(SoapUtils.getPropertyAsString(soap, KEY_Name, ""));
		// A missing NoteTagType property defaults to the name of Void before conversion, so
		// fromValue is handed a type name string here.
		this.setNoteTagType(NoteTagType.fromValue(SoapUtils.getPropertyAsString(soap, KEY_NoteTagType, NoteTagType.Void.name())));
		this.setClientID(SoapUtils.getPropertyAsInteger(soap, KEY_ClientID, 0));
	}

	@Override
	public SoapObject toSOAP() {
		final SoapObject soap = new SoapObject("http://api.sellercloud.com/", "NoteTagSubType");
		soap.addProperty(KEY_ID, Long.valueOf(this.getId()));
		soap.addProperty(KEY_ReferenceID, this.getReferenceID());
		soap.addProperty(KEY_Name, this.getName());
		// Sends the enum name, or the literal text "null" when no type is set.
		soap.addProperty(KEY_NoteTagType, this.getNoteTagTypeName());
		soap.addProperty(KEY_ClientID, Integer.valueOf(this.getClientID()));
		return soap;
	}

	@Override
	public String[] getFilterClauses() {
		// Filters on the trimmed name only; reference id and type are not searched.
		return new String[]{ this.getName() };
	}
	
	
	
	// ==================================================
	// PUBLIC INTERFACE
	// ==================================================
	public long getId() {
		return id;
	}

	public void setId(final long id) {
		this.id = id;
	}

	public String getReferenceID() {
		return (this.referenceID != null) ? referenceID.trim() : "";
	}

	public void setReferenceID(String referenceID) {
		this.referenceID = referenceID;
	}

	public String getName() {
		return (this.name != null) ? this.name.trim() : "";
	}

	public void setName(final String name) {
		this.name = name;
	}
	
	public NoteTagType getNoteTagType() {
		return this.noteTagType;
	}
	
	public void setNoteTagType(final NoteTagType noteTagType) {
		this.noteTagType = noteTagType;
	}
	
	public String getNoteTagTypeName() {
		// Returns the four-letter string "null", not a null reference, so callers can always use
		// the result as text.
		return (this.noteTagType != null) 
				? this.noteTagType.name()
				: "null";
	}
	
	public int getNoteTagTypeValue() {
		// Falls back to Void's numeric value when no type is set, matching the default used when
		// reading SOAP.
		return (this.noteTagType != null) 
				? this.noteTagType.getValue()
				: NoteTagType.Void.getValue();
	}

	public int getClientID() {
		return clientID;
	}

	public void setClientID(final int clientID) {
		this.clientID = clientID;
	}
}
