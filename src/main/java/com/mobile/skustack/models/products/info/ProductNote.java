/*
 * Represents one note on a product and moves it between three forms: a SOAP object read through
 * the SoapObject constructor, a SOAP object built by toSOAP, and a Java object stream handled by
 * writeObject and readObject. Missing values get the field defaults: zero ids, NullDateTime dates,
 * empty text and "#FFFFFF" as the color. getColor and getTitle normalize stored values before
 * returning them. readObject must consume values in exactly the order writeObject produces them
 * and then rejects notes with a non-positive id or creator. Two notes count as equal when their
 * ids match.
 */
package com.mobile.skustack.models.products.info;

import com.mobile.skustack.date.DateTime;
import com.mobile.skustack.interfaces.ICopyable;
import com.mobile.skustack.interfaces.ISerializableObject;
import com.mobile.skustack.interfaces.soap.ISoapConvertable;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.notes.NoteTag;
import com.mobile.skustack.models.ui.INote;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.GetterUtils;
import com.mobile.skustack.utils.SoapUtils;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class ProductNote
implements ISoapConvertable, INote, ISerializableObject, ICopyable<ProductNote>
{
	private final String	KEY_ID						= "Id", KEY_CreatedBy = "CreatedBy", KEY_CreatedOn = "CreatedOn", KEY_Note = "Note", KEY_ModifiedOn = "ModifiedOn", KEY_ModifiedBy = "ModifiedBy", KEY_Color = "Color", KEY_IsPinned = "IsPinned", KEY_Title = "Title", KEY_CreatedByFirstName = "CreatedByFirstName", KEY_ModifiedByFirstName = "ModifiedByFirstName", KEY_Tags = "Tags";
	
	private long id = 0, createdBy = 0;
	private long modifiedBy = 0;
	private DateTime createdOn = new DateTime.NullDateTime();
	private DateTime modifiedOn = new DateTime.NullDateTime();
	private String note = "";
	private String createdByFirstName, modifiedByFirstName;
	private String color = "#FFFFFF";
	private boolean isPinned = false;
	private String title = "";
	private List<NoteTag> tags = new ArrayList<NoteTag>();
	
	public ProductNote()
	{
	}
	
	public ProductNote(ProductNote object)
	{
		copy(object);
	}
	
	/**
	 * Conversion errors are logged and swallowed, so a bad SoapObject yields a note holding
	 * whatever fields were set before the failure and defaults for the rest.
	 */
	public ProductNote(SoapObject object)
	{
		try
		{
			convertFromSOAP(object);
		}
		catch (Exception e)
		{
			Trace.printStackTrace(getClass(), e);
		}
	}
	
	/**
	 * Copies every field except id and the two first names, so a note made with the copy
	 * constructor keeps id 0. createdOn, modifiedOn and the tags list end up as the same objects
	 * as in the source, so a change to the list through one note shows in the other.
	 */
	@Override
	public void copy(ProductNote object)
	{
		this.createdBy = object.createdBy;
		this.createdOn = object.createdOn;
		this.note = object.note;
		this.modifiedBy = object.modifiedBy;
		this.modifiedOn = object.modifiedOn;
		// Color and title are read through their getters, so a null color or null title in the
		// source arrives here already normalized.
		this.color = object.getColor();
		this.isPinned = object.isPinned;
		this.title = object.getTitle();
		this.tags = object.tags;
	}
	
	/**
	 * Each missing property falls back to the same value as the field initializers, so a sparse
	 * response matches a new ProductNote(). The two first names and the tags list are left
	 * untouched.
	 */
	@Override
	public void convertFromSOAP(SoapObject object)
	{
		id = SoapUtils.getPropertyAsLong(object, KEY_ID, 0);
		createdBy = SoapUtils.getPropertyAsLong(object, KEY_CreatedBy, 0);
		createdOn = SoapUtils.getPropertyAsDateTime(object, KEY_CreatedOn, new DateTime.NullDateTime());
		note = SoapUtils.getPropertyAsString(object, KEY_Note, "");
		modifiedBy = SoapUtils.getPropertyAsLong(object, KEY_ModifiedBy, 0);
		modifiedOn = SoapUtils.getPropertyAsDateTime(object, KEY_ModifiedOn, new DateTime.NullDateTime());
		color = SoapUtils.getPropertyAsString(object, KEY_Color, "#FFFFFF");
		isPinned = SoapUtils.getPropertyAsBoolean(object, KEY_IsPinned, false);
		title = SoapUtils.getPropertyAsString(object, KEY_Title, "");
	}
	
	@Override
	public SoapObject toSOAP()
	{
		ConsoleLogger.infoConsole(getClass(), "toSOAP()");
		String			name			= "Notes";
		SoapObject		soapObject		= new SoapObject("http://api.sellercloud.com/", name);
		
		soapObject.addProperty("id", this.id); // long
		soapObject.addProperty(KEY_CreatedBy, this.createdBy); // long
		soapObject.addProperty(KEY_CreatedOn, this.createdOn.toStringForVB_NET()); // DateTime
		soapObject.addProperty(KEY_Note, this.note);
		// ModifiedBy is sent only for a positive user id; for zero or a negative value the
		// property is omitted rather than sent.
		if (modifiedBy > 0)
			soapObject.addProperty(KEY_ModifiedBy, this.modifiedBy); // long
		
		// A null modifiedOn is replaced by a new DateTime in toDefaultStringForVB format.
		// createdOn has no such guard, so it must not be null when this runs.
		soapObject.addProperty(KEY_ModifiedOn, modifiedOn != null ? modifiedOn.toStringForVB_NET() : new DateTime().toDefaultStringForVB()); // DateTime
		soapObject.addProperty(KEY_Color, getColor());
		soapObject.addProperty(KEY_IsPinned, this.isPinned);
		soapObject.addProperty(KEY_Title, getTitle());
		
		return soapObject;
	}
	
	/**
	 * Only ids are compared, so two notes with different text but the same id are equal, and every
	 * unsaved note with id 0 equals every other.
	 */
	@Override
	public boolean equals(Object object)
	{
		return object != null
				&& object instanceof ProductNote
				&& ((ProductNote) object).id == this.id;
	}
	
	/**
	 * Writes id, note, createdOn, createdBy, modifiedOn, modifiedBy, color, pinned flag, title,
	 * creator first name and tags, in that order. A new field must be added at the same position
	 * here and in readObject.
	 */
	@Override
	public void writeObject(ObjectOutputStream stream) throws IOException
	{
		stream.writeLong(id);
		stream.writeObject(this.note);
		
		// Dates are stored as their getTime() long. A null date is written as a NullDateTime's
		// time, so this slot always holds a long.
		stream.writeLong(createdOn != null ? createdOn.getTime() : new DateTime.NullDateTime().getTime());
		stream.writeLong(createdBy);
		stream.writeLong(modifiedOn != null ? modifiedOn.getTime() : new DateTime.NullDateTime().getTime());
		stream.writeLong(modifiedBy);
		stream.writeObject(getColor());
		stream.writeBoolean(isPinned);
		stream.writeObject(getTitle());
		
		stream.writeObject(createdByFirstName);
		
		// The tags list is written as a single object, so Java serialization requires every
		// element to be serializable or this call throws.
		stream.writeObject(tags);
	}
	
	/**
	 * Strings are read as objects, as writeObject writes them. createdByFirstName and tags are
	 * read last, in the order writeObject writes them.
	 */
	@Override
	public void readObject(ObjectInputStream stream) throws ClassNotFoundException, IOException
	{
		this.id = stream.readLong();
		this.note = (String) stream.readObject();
		
		// Dates are rebuilt as plain DateTime objects set to the stored time, so a NullDateTime
		// that was written out comes back as an ordinary DateTime holding that time.
		this.createdOn = new DateTime();
		this.createdOn.setTime(stream.readLong());
		
		this.createdBy = stream.readLong();
		
		this.modifiedOn = new DateTime();
		this.modifiedOn.setTime(stream.readLong());
		
		this.modifiedBy = stream.readLong();
		this.color = (String) stream.readObject();
		this.isPinned = stream.readBoolean();
		this.title = (String) stream.readObject();
		
		this.createdByFirstName = (String) stream.readObject();
		
		// The cast is unchecked: element types are not verified here, so a stream holding other
		// types only fails later, when a tag is used.
		this.tags = (List<NoteTag>) stream.readObject();
		
		// Validation runs only after every field is read, so this note's fields are already
		// overwritten when an IllegalArgumentException is thrown.
		validate();
	}
	
	/**
	 * Rejects an id or createdBy of zero or below, and a null note or createdOn. Example: a stream
	 * with id 7 and createdBy 0 passes the first three checks and fails the fourth.
	 */
	private void validate()
	{
		if (id <= 0)
			throw new IllegalArgumentException("ProductNote.validate(): getId == 0");
		if (note == null)
			throw new IllegalArgumentException("ProductNote.validate(): getNote == null!");
		if (createdOn == null)
			throw new IllegalArgumentException("ProductNote.validate(): getCreatedOn == null!");
		if (createdBy <= 0)
			throw new IllegalArgumentException("ProductNote.validate(): getCreatedBy == null!");
	}
	
	@Override
	public long getId()
	{
		return this.id;
	}
	
	@Override
	public String getText()
	{
		return note;
	}
	
	public void setId(long id)
	{
		this.id = id;
	}
	
	@Override
	public long getCreatedBy()
	{
		return createdBy;
	}
	
	public void setCreatedBy(long createdBy)
	{
		this.createdBy = createdBy;
	}
	
	@Override
	public DateTime getCreatedOn()
	{
		return this.createdOn;
	}
	
	public void setCreatedOn(DateTime createdOn)
	{
		this.createdOn = createdOn;
	}
	
	public String getNote()
	{
		return note;
	}
	
	public void setNote(String note)
	{
		this.note = note;
	}
	
	@Override
	public DateTime getModifiedOn()
	{
		return this.modifiedOn;
	}
	
	public void setModifiedOn(DateTime modifiedOn)
	{
		this.modifiedOn = modifiedOn;
	}
	
	@Override
	public long getModifiedBy()
	{
		return modifiedBy;
	}
	
	public void setModifiedBy(long modifiedBy)
	{
		this.modifiedBy = modifiedBy;
	}
	
	/**
	 * Returns "#FFFFFF" when the color is null or the literal text anyType{} in any letter case,
	 * so callers and toSOAP always get a non-null value.
	 */
	@Override
	public String getColor()
	{
		if (color == null || color.equalsIgnoreCase("anyType{}"))
		{
			return "#FFFFFF";
		}
		return color;
	}
	
	public void setColor(String color)
	{
		this.color = color;
	}
	
	@Override
	public boolean isPinned()
	{
		return isPinned;
	}
	
	public void setPinned(boolean isPinned)
	{
		this.isPinned = isPinned;
	}
	
	@Override
	public String getTitle()
	{
		return GetterUtils.getString(title, "");
	}
	
	public void setTitle(String title)
	{
		this.title = title;
	}
	
	@Override
	public String getCreatedByFirstName()
	{
		return createdByFirstName;
	}
	
	public void setCreatedByFirstName(String createdByFirstName)
	{
		this.createdByFirstName = createdByFirstName;
	}
	
	public String getModifiedByFirstName()
	{
		return modifiedByFirstName;
	}
	
	public void setModifiedByFirstName(String modifiedByFirstName)
	{
		this.modifiedByFirstName = modifiedByFirstName;
	}
	
	@Override
	public List<NoteTag> getTags()
	{
		return this.tags;
	}
	
	/**
	 * Returns a new empty list on each call, so adding names to it has no effect on the note.
	 */
	@Override
	public List<String> getUserNamesToNotify()
	{
		return new ArrayList<String>();
	}
	
	public void setTags(List<NoteTag> tags)
	{
		this.tags = tags;
	}
	
	@Override
	public String getTaggedUsers()
	{
		return null;
	}
	
}
