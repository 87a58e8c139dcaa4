/*
 * Models one note attached to an order and moves it between three forms: a ksoap2 SoapObject read
 * by convertFromSOAP and built by toSOAP, Java object streams through writeObject and readObject,
 * and in-memory copies through copy. Every constructor first sets the same defaults (zero ids, a
 * NullDateTime, empty strings, white color, empty lists) and then overlays data from another note
 * or a SOAP object. Fields the source lacks keep those defaults. Equality and hashing rest on the
 * note id alone. The two stream methods depend on writing and reading the fields in one fixed
 * order.
 */
package com.mobile.skustack.models.order;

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

public class OrderNote 
implements ISoapConvertable,
			INote,
			ISerializableObject,
			ICopyable<OrderNote>
{
	/**
	 * SOAP property names shared by convertFromSOAP and toSOAP, so renaming a key changes both
	 * what is parsed and what is sent.
	 */
	private final String KEY_ID = "ID";
	private final String KEY_OrderID = "OrderID";
	private final String KEY_CreatedBy = "CreatedBy";
	private final String KEY_AuditDate = "AuditDate";
	private final String KEY_Note = "Note";
	private final String KEY_ModifiedOn = "ModifiedOn";
	private final String KEY_ModifiedBy = "ModifiedBy";
	private final String KEY_IsNew = "IsNew";
	private final String KEY_Color = "Color";
	private final String KEY_IsPinned = "IsPinned";
	private final String KEY_Title = "Title";
	private final String KEY_TaggedUsers = "TaggedUsers";
	private final String KEY_UserNamesToNotify = "UserNamesToNotify";
	private final String KEY_CreatedByFirstName = "CreatedByFirstName";
	private final String KEY_ModifiedByFirstName = "ModifiedByFirstName";
	private final String KEY_Tags = "Tags";
	
	/**
	 * Filled only through the setters: neither SOAP conversion nor copy sets the first names, and
	 * of the two only createdByFirstName goes through the object streams.
	 */
	private String createdByFirstName;
	private String modifiedByFirstName;
	private long id;
	private long orderID;
	/**
	 * Defaults to a NullDateTime rather than null, so toSOAP can call toStringForVB_NET on it
	 * unless setAuditDate or a SOAP read stores null.
	 */
	private DateTime auditDate;
	private boolean isNew;
	private long modifiedBy;
	private long createdBy;
	private String note;
	private String color;
	private boolean isPinned;
	private String title;
	/**
	 * Carried by the object streams and shared by reference in copy, but never read from or
	 * written to SOAP.
	 */
	private List<NoteTag> tags;
	/**
	 * Not touched by SOAP conversion, copy or the streams; only setUsersToNotify changes it.
	 */
	private List<Integer> usersToNotify;
	private String taggedUsers;
	/**
	 * Replaced as a whole by convertFromSOAP when the SOAP object has a UserNamesToNotify element;
	 * otherwise the empty list set here stays.
	 */
	private List<String> userNamesToNotify;
	
	public OrderNote()
	{
		super();
		this.id = 0;
		this.orderID = 0;
		this.auditDate = new DateTime.NullDateTime();
		this.isNew = false;
		this.modifiedBy = 0;
		this.createdBy = 0;
		this.note = "";
		// White, the same value getColor falls back to.
		this.color = "#FFFFFF";
		this.isPinned = false;
		this.title = "";
		this.tags = new ArrayList<NoteTag>();
		this.usersToNotify = new ArrayList<Integer>();
		this.taggedUsers = "";
		this.userNamesToNotify = new ArrayList<String>();
	}
	
		
	/**
	 * Starts from the default state and then copies from note. Fields that copy leaves out (isNew,
	 * taggedUsers, both notify lists, the first names) keep their defaults, so createdByFirstName
	 * stays null. A null argument makes copy throw NullPointerException.
	 */
	public OrderNote(OrderNote note)
	{
		super();
		this.id = 0;
		this.orderID = 0;
		this.auditDate = new DateTime.NullDateTime();
		this.isNew = false;
		this.modifiedBy = 0;
		this.createdBy = 0;
		this.note = "";
		this.color = "#FFFFFF";
		this.isPinned = false;
		this.title = "";
		this.tags = new ArrayList<NoteTag>();
		this.usersToNotify = new ArrayList<Integer>();
		this.taggedUsers = "";
		this.userNamesToNotify = new ArrayList<String>();
		this.copy(note);
	}
	
	
	public OrderNote(final SoapObject soap)
	{
		super();
		this.id = 0;
		this.orderID = 0;
		this.auditDate = new DateTime.NullDateTime();
		this.isNew = false;
		this.modifiedBy = 0;
		this.createdBy = 0;
		this.note = "";
		this.color = "#FFFFFF";
		this.isPinned = false;
		this.title = "";
		this.tags = new ArrayList<NoteTag>();
		this.usersToNotify = new ArrayList<Integer>();
		this.taggedUsers = "";
		this.userNamesToNotify = new ArrayList<String>();
		// Any exception while reading is logged and swallowed, so the caller gets no signal. The
		// note keeps every field set before the failure and defaults for the rest.
		try
		{
			this.convertFromSOAP(soap);
		} catch (Exception e)
		{
			Trace.printStackTrace(this.getClass(), e);
		}
	}
	
	/**
	 * Copies id, order id, creator, date, text, modifier, color, pin state, title and tags.
	 * auditDate and tags are assigned by reference, so afterwards both notes point at the same
	 * DateTime and the same tag list, and a change made through one shows in the other.
	 */
	@Override
	public void copy(OrderNote copy)
	{
		this.id = copy.id;
		this.orderID = copy.orderID;
		this.createdBy = copy.createdBy;
		this.auditDate = copy.auditDate;
		this.note = copy.note;
		this.modifiedBy = copy.modifiedBy;
		// Reading through getColor turns a null or "anyType{}" color in the source into "#FFFFFF".
		this.color = copy.getColor();
		this.isPinned = copy.isPinned;
		this.title = copy.title;
		this.tags = copy.tags;
	}


	/**
	 * Each scalar read passes the same fallback the constructors use. The first names and tags are
	 * not read here and keep whatever the note already held.
	 */
	@Override
	public void convertFromSOAP(final SoapObject soap)
	{
		this.id = SoapUtils.getPropertyAsLong(soap, KEY_ID, 0);
		this.orderID = SoapUtils.getPropertyAsLong(soap, KEY_OrderID, 0);
		this.isNew = SoapUtils.getPropertyAsBoolean(soap, KEY_IsNew, false);
		this.createdBy = SoapUtils.getPropertyAsLong(soap, KEY_CreatedBy, 0);
		this.auditDate = SoapUtils.getPropertyAsDateTime(soap, KEY_AuditDate, new DateTime.NullDateTime());
		this.note = SoapUtils.getPropertyAsString(soap, KEY_Note, "");
		this.modifiedBy = SoapUtils.getPropertyAsLong(soap, KEY_ModifiedBy, 0);
		this.color = SoapUtils.getPropertyAsString(soap, KEY_Color, "#FFFFFF");
		this.isPinned = SoapUtils.getPropertyAsBoolean(soap, KEY_IsPinned, false);
		this.title = SoapUtils.getPropertyAsString(soap, KEY_Title, "");		
		this.taggedUsers = SoapUtils.getPropertyAsString(soap, KEY_TaggedUsers, "");
		// Names are read by position. For an element with three children, indexes 0, 1 and 2 are
		// read in order, and the new list of three replaces userNamesToNotify. If the element is
		// present but comes back null, the old list stays.
		if(SoapUtils.hasProperty(soap, KEY_UserNamesToNotify))
		{
			final SoapObject array =  SoapUtils.getPropertyAsSoapObject(soap, KEY_UserNamesToNotify);
			if(array != null)
			{
				final List<String> usernames = new ArrayList<String>();
				for(int i = 0; i < array.getPropertyCount(); i++)
				{
					final String username =  SoapUtils.getPropertyAsString(array, i);
					usernames.add(username);
				}
				this.setUserNamesToNotify(usernames);							
			}
		}
		
	}

	
	@Override
	public boolean equals(final Object object)
	{
		// Compares ids only. Two unsaved notes, both with id 0, count as equal, and a note's
		// identity changes if setId is called while it sits in a hash-based collection.
		return object != null && object instanceof OrderNote && (((OrderNote) object).id == id);
	}


	@Override
	public int hashCode()
	{
		// Hashes only the id, matching equals, so notes that are equal always hash alike.
		return new Hashcode.HashcodeBuilder().add(id).build().hashCode();
	}	
	
	
	/**********************************************************************************************
	 *  GETTERS
	 **********************************************************************************************
	 **********************************************************************************************/

	
	@Override
	public long getId()
	{
		return this.id;
	}
	
	
	@Override
	public String getText()
	{
		return this.note;
	}
	
	@Override
	public String getTitle()
	{
		return this.title;
	}
	
	@Override
	public DateTime getCreatedOn()
	{
		return this.auditDate;
	}
	
	@Override
	public DateTime getModifiedOn()
	{
		// Always returns null; no modified date is kept on this class.
		return null;
	}


	public void setId(long id)
	{
		this.id = id;
	}


	public long getOrderID()
	{
		return orderID;
	}


	public void setOrderID(long orderID)
	{
		this.orderID = orderID;
	}


	public DateTime getAuditDate()
	{
		return auditDate;
	}


	public void setAuditDate(DateTime auditDate)
	{
		this.auditDate = auditDate;
	}


	public boolean isNew()
	{
		return isNew;
	}


	public void setNew(boolean isNew)
	{
		this.isNew = isNew;
	}


	@Override
	public long getModifiedBy()
	{
		return modifiedBy;
	}

	
	@Override
	public String getColor()
	{
		// Treats null and the literal "anyType{}" (compared ignoring case) as no color and returns
		// white, so callers never get null from here.
		return (this.color == null || this.color.equalsIgnoreCase("anyType{}")) ? "#FFFFFF" : this.color;
	}
	
	@Override
	public boolean isPinned()
	{
		return this.isPinned;
	}
	
	@Override
	public List<NoteTag> getTags()
	{
		return tags;
	}


	public void setModifiedBy(long modifiedBy)
	{
		this.modifiedBy = modifiedBy;
	}


	@Override
	public long getCreatedBy()
	{
		return createdBy;
	}
	
	
	@Override
	public String getCreatedByFirstName()
	{
		return this.createdByFirstName;
	}


	public void setCreatedBy(long createdBy)
	{
		this.createdBy = createdBy;
	}


	public String getNote()
	{
		return note;
	}


	public void setNote(String note)
	{
		this.note = note;
	}
	
	public void setColor(String color)
	{
		this.color = color;
	}
	
	public void setTags(List<NoteTag> tags)
	{
		this.tags = tags;
	}


	public String getModifiedByFirstName()
	{
		return modifiedByFirstName;
	}


	public void setModifiedByFirstName(String modifiedByFirstName)
	{
		this.modifiedByFirstName = modifiedByFirstName;
	}


	public void setCreatedByFirstName(String createdByFirstName)
	{
		this.createdByFirstName = createdByFirstName;
	}
	
	public void setTitle(String title)
	{
		this.title = title;
	}
	
	public void setPinned(boolean isPinned)
	{
		this.isPinned = isPinned;
	}
	
	
	public List<Integer> getUsersToNotify()
	{
		return usersToNotify;
	}


	public void setUsersToNotify(List<Integer> usersToNotify)
	{
		this.usersToNotify = usersToNotify;
	}


	@Override
	public String getTaggedUsers()
	{
		return taggedUsers;
	}


	public void setTaggedUsers(String taggedUsers)
	{
		this.taggedUsers = taggedUsers;
	}


	@Override
	public List<String> getUserNamesToNotify()
	{
		return userNamesToNotify;
	}


	public void setUserNamesToNotify(List<String> userNamesToNotify)
	{
		this.userNamesToNotify = userNamesToNotify;
	}


	/**
	 * Writes eleven values in a fixed order that readObject reads back one for one. Adding,
	 * removing or reordering a value on one side only misaligns every later read. isNew,
	 * taggedUsers, modifiedByFirstName and both notify lists are not written.
	 */
	@Override
	public void writeObject(ObjectOutputStream pOutStream)throws IOException
	{
		pOutStream.writeLong(this.id);
		pOutStream.writeLong(this.orderID);
		pOutStream.writeObject(this.note);
		// A null auditDate is written as the time of a fresh NullDateTime, so this slot always
		// holds a long.
		pOutStream.writeLong((auditDate != null ? auditDate.getTime() : new DateTime.NullDateTime().getTime())); 
		pOutStream.writeLong(this.createdBy);
		pOutStream.writeLong(this.modifiedBy);
		// The normalized color is written, so a note whose color was null reads back as "#FFFFFF".
		pOutStream.writeObject(this.getColor());
		pOutStream.writeBoolean(this.isPinned);
		pOutStream.writeObject(this.title);
		pOutStream.writeObject(this.createdByFirstName);
		// The list goes out as one serialized object, so ObjectOutputStream throws
		// NotSerializableException unless the list and every NoteTag in it are serializable.
		pOutStream.writeObject(this.tags);
	}


	@SuppressWarnings("unchecked")
	@Override
	public void readObject(ObjectInputStream pInputStream)throws ClassNotFoundException, IOException
	{
		this.id = pInputStream.readLong();
		this.orderID = pInputStream.readLong();
		this.note = (String) pInputStream.readObject();
		// The date is rebuilt as a plain DateTime from the stored long, so a NullDateTime that was
		// written comes back as an ordinary DateTime holding the same time value.
		final DateTime auditDate = new DateTime(); auditDate.setTime(pInputStream.readLong());
		this.auditDate = auditDate;
		this.createdBy = pInputStream.readLong();
		this.modifiedBy = pInputStream.readLong();
		this.color = (String) pInputStream.readObject();
		this.isPinned = pInputStream.readBoolean();
		this.title = (String) pInputStream.readObject();
		this.createdByFirstName = (String) pInputStream.readObject();
		this.tags = (List<NoteTag>) pInputStream.readObject();
		// Runs after every field is read. A note with an id, order id or creator of zero or below,
		// or with null text, makes deserialization fail with IllegalArgumentException. For
		// example, a note with id 0 can be written but not read back.
		this.validate();
	}
	
	
	/**
	 * Requires a positive id, order id and creator, plus non-null text and date. After readObject
	 * the date check cannot fail, because readObject always builds a new DateTime.
	 */
	private void validate()
	{
		if(this.id <= 0) throw new IllegalArgumentException("OrderNote.validate(): getId == 0");
		if(this.orderID <= 0) throw new IllegalArgumentException("OrderNote.validate(): getWarehouseInventoryTransferRequestID == 0");
		if(this.note == null) throw new IllegalArgumentException("OrderNote.validate(): getNote == null!");
		if(this.auditDate == null) throw new IllegalArgumentException("OrderNote.validate(): getCreatedOn == null!");
		if(this.createdBy <= 0) throw new IllegalArgumentException("OrderNote.validate(): getCreatedBy == null!");
	}
	
	
	@Override
	public SoapObject toSOAP()
	{
		ConsoleLogger.infoConsole(getClass(), "toSOAP()");
		final SoapObject object = new SoapObject("http://api.sellercloud.com/", "www.bvsoftware.com/bvc2004/schemas/2004/05/17/Orders/OrderNote");
		// Sends ten properties. taggedUsers, the notify lists, tags and the first names are left
		// out, even though some of them are parsed on the way in.
		object.addProperty(KEY_IsNew, this.isNew);
		object.addProperty(KEY_ModifiedBy, this.modifiedBy);
		object.addProperty(KEY_CreatedBy, this.createdBy);
		object.addProperty(KEY_ID, this.id);
		object.addProperty(KEY_OrderID, this.orderID);
		// The date goes out as text from toStringForVB_NET, so a null auditDate makes this line
		// throw NullPointerException.
		object.addProperty(KEY_AuditDate, this.auditDate.toStringForVB_NET());
		object.addProperty(KEY_Note, this.note);		
		object.addProperty(KEY_Color, this.getColor());
		object.addProperty(KEY_IsPinned, this.isPinned);
		object.addProperty(KEY_Title, this.title);
		return object;
	}
	
	

}
