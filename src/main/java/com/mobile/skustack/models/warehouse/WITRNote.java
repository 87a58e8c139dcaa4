/*
 * Models a note attached to a warehouse inventory transfer request and moves it between forms: a
 * ksoap2 SoapObject for the web service, Java object streams, and a field-by-field copy. The SOAP
 * constructor sets the defaults first and then overwrites them from the response, logging any
 * failure, so a partly read note can still result. writeObject and readObject must keep the same
 * field order, and readObject rejects notes that lack positive ids or a creator. Identity is the
 * id alone, for both equals and hashCode.
 */
package com.mobile.skustack.models.warehouse;

import com.mobile.skustack.date.DateTime;
import com.mobile.skustack.interfaces.ICopyable;
import com.mobile.skustack.interfaces.ISerializableObject;
import com.mobile.skustack.interfaces.soap.ISoapConvertable;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.notes.NoteTag;
import com.mobile.skustack.models.ui.INote;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.Hashcode;
import com.mobile.skustack.utils.SoapUtils;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class WITRNote implements ISoapConvertable, INote, ISerializableObject, ICopyable<WITRNote> {

	/**
	 * Property names are shared by convertFromSOAP and toSOAP, so renaming one changes both
	 * parsing and the outgoing request.
	 */
	private final String KEY_ID = "ID";
	private final String KEY_WarehouseInventoryTransferRequestID = "WarehouseInventoryTransferRequestID";
	private final String KEY_CreatedBy = "CreatedBy";
	private final String KEY_CreatedOn = "CreatedOn";
	private final String KEY_Note = "Note";
	private final String KEY_ModifiedOn = "ModifiedOn";
	private final String KEY_ModifiedBy = "ModifiedBy";
	private final String KEY_Color = "Color";
	private final String KEY_IsPinned = "IsPinned";
	private final String KEY_Title = "Title";

	
	
	private long id;
	private long warehouseInventoryTransferRequestID;
	private long createdBy;
	private DateTime createdOn;
	private String note;
	private DateTime modifiedOn;
	private long modifiedBy;
	private String color;
	private boolean isPinned;
	private String title;
	
	
	
	/**
	 * These defaults match the fallbacks in convertFromSOAP: zero ids, a NullDateTime for both
	 * dates, an empty note and title, and white as the color.
	 */
	public WITRNote () {
		
		id = 0;
		warehouseInventoryTransferRequestID = 0;
		createdBy = 0;
		createdOn = new DateTime.NullDateTime();
		note = "";
		modifiedOn = new DateTime.NullDateTime();
		modifiedBy = 0L;
		color = "#FFFFFF";
		isPinned = false;
		title = "";		
		
	} // c-tor
	
	
	
	
	/**
	 * The default constructor runs first because copy leaves id untouched, so the copy keeps id 0;
	 * copying a note with id 42 gives one that does not equal its source.
	 */
	public WITRNote (final WITRNote that) {
		
		this();
		
		copy(that);
		
	} // c-tor
	
	

	
	public WITRNote (final SoapObject soapObject) {
		
		this();
		
		try {
		
			convertFromSOAP(soapObject);
			
		} catch (Exception ex) {
			
			Trace.printStackTrace(getClass(), ex);
			
		} // TryCatch
		
	} // c-tor
	
	
	
	
	/**
	 * Copies every field except id. The DateTime references are shared, not cloned, so a setTime
	 * on either date is seen by both notes; color passes through getColor, so null or anyType{}
	 * arrives as #FFFFFF.
	 */
	@Override
	public void copy (final WITRNote that) {
		
		this.warehouseInventoryTransferRequestID = that.warehouseInventoryTransferRequestID;
		this.createdBy = that.createdBy;
		this.createdOn = that.createdOn;
		this.note = that.note;
		this.modifiedBy = that.modifiedBy;
		this.modifiedOn = that.modifiedOn;
		this.color = that.getColor();
		this.isPinned = that.isPinned;
		this.title = that.title;		
		
	} // copy
	
	

	
	@Override
	public void convertFromSOAP(SoapObject soapObject) {
		
		// Each missing property falls back to the same value the default constructor sets.
		this.id = SoapUtils.getPropertyAsLong(soapObject, KEY_ID, 0L);
		this.warehouseInventoryTransferRequestID = SoapUtils.getPropertyAsLong(soapObject, KEY_WarehouseInventoryTransferRequestID, 0L);
		this.createdBy = SoapUtils.getPropertyAsLong(soapObject, KEY_CreatedBy, 0L);
		this.createdOn = SoapUtils.getPropertyAsDateTime(soapObject, KEY_CreatedOn, new DateTime.NullDateTime());
		this.note = SoapUtils.getPropertyAsString(soapObject, KEY_Note, "");
		this.modifiedBy = SoapUtils.getPropertyAsLong(soapObject, KEY_ModifiedBy, 0L);
		this.modifiedOn = SoapUtils.getPropertyAsDateTime(soapObject, KEY_ModifiedOn, new DateTime.NullDateTime());
		this.color = SoapUtils.getPropertyAsString(soapObject, KEY_Color, "#FFFFFF");
		this.isPinned = SoapUtils.getPropertyAsBoolean(soapObject, KEY_IsPinned, false);
		this.title = SoapUtils.getPropertyAsString(soapObject, KEY_Title, "");		
		
	} // convertFromSOAP
	
	
	
	
	@Override
	public SoapObject toSOAP () {
		
		ConsoleLogger.infoConsole(getClass(), "toSOAP()");
		
		// The namespace and element name identify the note type to the web service.
		SoapObject soapObject = new SoapObject ("http://api.inventory.example/", "WarehouseInventoryTransferRequestNote");
		
		soapObject.addProperty(KEY_ID, Long.valueOf(id));
		soapObject.addProperty(KEY_WarehouseInventoryTransferRequestID, Long.valueOf(warehouseInventoryTransferRequestID));
		soapObject.addProperty(KEY_CreatedBy, Long.valueOf(createdBy));
		soapObject.addProperty(KEY_CreatedOn, createdOn.toStringForVB_NET());
		soapObject.addProperty(KEY_Note, note);
		
		// ModifiedBy is only sent when it has a value
		if (this.modifiedBy > 0L) {
		
			soapObject.addProperty(KEY_ModifiedBy, Long.valueOf(modifiedBy));
			
		}
		
		// A null modifiedOn is sent as a freshly built DateTime in its default VB string form
		// instead of throwing.
		String modifiedOn = this.modifiedOn != null ? this.modifiedOn.toStringForVB_NET() : new DateTime().toDefaultStringForVB();
		
		soapObject.addProperty(KEY_ModifiedOn, modifiedOn);
		soapObject.addProperty(KEY_Color, getColor());
		soapObject.addProperty(KEY_IsPinned, Boolean.valueOf(isPinned));
		soapObject.addProperty(KEY_Title, title);
		
		return soapObject;
		
	} // toSOAP
	

	
	
	@Override
	public boolean equals (Object that) {
		
		if (that == null) { return false; }
		if (!(that instanceof WITRNote)) { return false; }
		
		// Equality uses only id, so two unsaved notes both at id 0 are equal even with different
		// text; hashCode hashes the same id to stay consistent with this.
		return ((WITRNote)that).id == this.id;
		
	} // equals
	
	
	
	
	@Override
	public int hashCode () {
		
		return new Hashcode.HashcodeBuilder()
			.add(id)
			.build()
			.hashCode();
		
	} // hashCode
	
	

	
	@Override
	public long getId() {
		return id;
	}



	public void setId(long id) {
		this.id = id;
	}



	public long getWarehouseInventoryTransferRequestID() {
		return warehouseInventoryTransferRequestID;
	}



	public void setWarehouseInventoryTransferRequestID(long warehouseInventoryTransferRequestID) {
		this.warehouseInventoryTransferRequestID = warehouseInventoryTransferRequestID;
	}



	@Override
	public long getCreatedBy() {
		return createdBy;
	}



	public void setCreatedBy(long createdBy) {
		this.createdBy = createdBy;
	}



	@Override
	public DateTime getCreatedOn() {
		return createdOn;
	}



	public void setCreatedOn(DateTime createdOn) {
		this.createdOn = createdOn;
	}



	public String getNote() {
		return note;
	}



	public void setNote(String note) {
		this.note = note;
	}



	@Override
	public DateTime getModifiedOn() {
		return modifiedOn;
	}



	public void setModifiedOn(DateTime modifiedOn) {
		this.modifiedOn = modifiedOn;
	}



	@Override
	public long getModifiedBy() {
		return modifiedBy;
	}



	public void setModifiedBy(long modifiedBy) {
		this.modifiedBy = modifiedBy;
	}


	
	@Override
	public String getText() {
		
		return note;
		
	}

	
	
	@Override	
	public String getColor() {
		
		// ksoap2 can hand back the literal text anyType{} for an empty element; that text and null
		// both read as white #FFFFFF, so neither callers nor the serialized form ever see them.
		if (color == null || color.equalsIgnoreCase("anyType{}")) { return "#FFFFFF"; }
		
		return color;
	}



	public void setColor(String color) {
		this.color = color;
	}



	@Override	
	public boolean isPinned() {
		
		return isPinned;
	}



	@Override
	public List<String> getUserNamesToNotify() {
		
		// Returns a new empty list on each call, so this note type names no users to notify.
		return new ArrayList<String>();
		
	}
	
	
	
	public void setPinned(boolean isPinned) {
		this.isPinned = isPinned;
	}



	@Override
	public String getTitle() {
		return title;
	}



	public void setTitle(String title) {
		this.title = title;
	}

	
	
	/**
	 * Fields are written in a fixed order that readObject reads back in the same order, and
	 * changing one side alone misreads every later field. A null date is written as a
	 * NullDateTime's time, and the stream is closed at the end, so nothing more can be written to
	 * it.
	 */
	@Override
	public void writeObject(ObjectOutputStream out) throws IOException {
	
		out.writeLong(id);
		out.writeLong(warehouseInventoryTransferRequestID);
		out.writeObject(note);
		  
		DateTime date = createdOn != null ? createdOn : new DateTime.NullDateTime();
		
		out.writeLong(date.getTime());
		
		out.writeLong(createdBy);
		
		date = modifiedOn != null ? modifiedOn : new DateTime.NullDateTime();
		
		out.writeLong(date.getTime());
		
		out.writeLong(modifiedBy);
		out.writeObject(getColor());
		out.writeBoolean(isPinned);
		out.writeObject(title);
		out.flush();
		out.close();
		
	} // writeObject
	
	
	
	
	@Override
	public void readObject(ObjectInputStream in) throws ClassNotFoundException, IOException, IllegalArgumentException, ClassCastException {
		
		// Each date is rebuilt as a new DateTime set to the stored time, so createdOn and
		// modifiedOn are never null after this; validate then checks the restored values before
		// the stream is closed.
		id = in.readLong();
		warehouseInventoryTransferRequestID = in.readLong();
	    note = (String) in.readObject();
	  
	    DateTime date = new DateTime();
	    date.setTime(in.readLong());
	    
	    createdOn = date;
	    
	    createdBy = in.readLong();
	    
	    date = new DateTime();
	    date.setTime(in.readLong());
	    
	    modifiedOn = date;
	    
	    modifiedBy = in.readLong();
	    color = (String) in.readObject();
	    isPinned = in.readBoolean();
               
	    title = (String) in.readObject();
	    
	    validate();
		
	    in.close();
	    
	} // readObject
	
	
	
	
	/**
	 * Throws IllegalArgumentException when id, request id or creator is zero or negative, or when
	 * note or createdOn is null; a note written while still at id 0, for example, cannot be read
	 * back.
	 */
	private void validate () {
		
	    if (id <= 0L) {
	    	
	    	throw new IllegalArgumentException ("WITRNote.validate(): getId == 0");
	    	
	    }
	    
	    if (warehouseInventoryTransferRequestID <= 0L) {
	    	
	    	throw new IllegalArgumentException ("WITRNote.validate(): getWarehouseInventoryTransferRequestID == 0");
	    	
	    }
	    
	    if (note == null) {
	    	
	    	throw new IllegalArgumentException ("WITRNote.validate(): getNote == null!");
	    	
	    }

	    if (createdOn == null) {
	    	
	    	throw new IllegalArgumentException ("WITRNote.validate(): getCreatedOn == null!");
	    	
	    }
	    
	    if (createdBy <= 0L) {
	    	
	    	throw new IllegalArgumentException ("WITRNote.validate(): getCreatedBy == null!");
	    	
	    }
	    
	} // validate
	
	
	
	

	/**
	 * Returns null, as getTaggedUsers and getTags also do, so callers must handle a missing value
	 * from all three.
	 */
	@Override
	public String getCreatedByFirstName() {
		return null;
	}



	@Override
	public String getTaggedUsers() {
		return null;
	}



	@Override
	public List<NoteTag> getTags() {
		return null;
	}
	
	
	
}
