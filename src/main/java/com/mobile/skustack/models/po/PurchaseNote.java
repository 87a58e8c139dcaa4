/*
 * Holds a purchase note and moves it between three forms: SOAP objects for the web service, a Java
 * object stream, and a copy of another note. convertFromSOAP fills fields only when an ID property
 * is present, while toSOAP writes a fixed set of scalar properties. readObject rebuilds the fields
 * from a stream and then runs validate, which throws IllegalArgumentException when key values are
 * missing or not positive. getColor substitutes a default for values it cannot use.
 */
package com.mobile.skustack.models.po;

import com.mobile.skustack.date.DateTime;
import com.mobile.skustack.interfaces.ICopyable;
import com.mobile.skustack.interfaces.ISerializableObject;
import com.mobile.skustack.interfaces.soap.ISoapConvertable;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.notes.NoteTag;
import com.mobile.skustack.models.ui.INote;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.SoapUtils;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class PurchaseNote implements ISoapConvertable, INote, ISerializableObject, ICopyable<PurchaseNote>
{
	private String createdByFirstName;
	private String modifiedByFirstName;
	
	/**
	 * Property names shared by convertFromSOAP and toSOAP; both methods spell the Color property
	 * as a literal instead of using KEY_Color.
	 */
	private final String KEY_ID = "ID";
	private final String KEY_POID = "PurchaseID";
	private final String KEY_CreatedBy = "CreatedBy";
	private final String KEY_CreatedOn = "CreatedOn";
	private final String KEY_Note = "Note";
	private final String KEY_ModifiedBy = "ModifiedBy";
	private final String KEY_ModifiedOn = "ModifiedOn";
	private final String KEY_Tags = "Tags";
	private final String KEY_Color = "Color";
	private final String KEY_IsPinned = "IsPinned";
	private final String KEY_Title = "Title";
	private final String KEY_CreatedByFirstName = "CreatedByFirstName";
	private final String KEY_ModifiedByFirstName = "ModifiedByFirstName";
	private final String KEY_TaggedUsers = "TaggedUsers";
	private final String KEY_UserNamesToNotify = "UserNamesToNotify";

	/**
	 * A new note starts with ID 0, purchase ID 0 and creator 0, and validate rejects all three, so
	 * a deserialized note must carry positive values for each.
	 */
	private long ID = 0L;
	private int purchaseID = 0;
	private DateTime createdOn = new DateTime();
	private String note = "";
	private long createdBy = 0L;
	/**
	 * Starts as DateTime.NullDateTime rather than null, so toSOAP formats it through
	 * toStringForVB_NET unless setModifiedOn later stores null.
	 */
	private DateTime modifiedOn = new DateTime.NullDateTime();
	private long modifiedBy = 0L;
	private boolean isPinned = false;
	private String color = "#FFFFFF";
	private String title = "";
	private List<NoteTag> tags = new ArrayList<NoteTag>();
	private String taggedUsers = "";
	private List<String> userNamesToNotify = new ArrayList<String>();

	public PurchaseNote()
	{
		
	}

	/**
	 * The copy shares the source's tags list and DateTime object, because copy assigns references.
	 */
	public PurchaseNote(PurchaseNote note)
	{
		copy(note);
	}

	/**
	 * Parse exceptions are logged, not rethrown, so a malformed response yields the fields set
	 * before the failure, with defaults for the rest.
	 */
	public PurchaseNote(SoapObject so)
	{
		try {
			this.convertFromSOAP(so);
		} catch (Exception e) {
			Trace.printStackTrace(this.getClass(), e);
		}
	}

	@Override
	public void convertFromSOAP(SoapObject so)
	{
		// Without an ID property nothing is read and every field keeps its default, for example ID
		// 0 and color #FFFFFF.
		if ( so.hasProperty(KEY_ID))
		{
			// The ID and the user IDs are read as integers and then widened into the long fields.
			setID(SoapUtils.getPropertyAsInteger(so, KEY_ID));
			setPurchaseID(SoapUtils.getPropertyAsInteger(so, KEY_POID));

			setCreatedOn(SoapUtils.getPropertyAsDateTime(so, KEY_CreatedOn));
			setNote(SoapUtils.getPropertyAsString(so, KEY_Note));
			setCreatedBy(SoapUtils.getPropertyAsInteger(so, KEY_CreatedBy));
			setModifiedBy(SoapUtils.getPropertyAsInteger(so, KEY_ModifiedBy));
			// Color, the pinned flag, title and tagged users fall back to defaults when their
			// property is absent; the other reads have no default argument.
			setColor(SoapUtils.getPropertyAsString(so, "Color", "#FFFFFF"));
			setPinned(SoapUtils.getPropertyAsBoolean(so, KEY_IsPinned, false));
			setTitle(SoapUtils.getPropertyAsString(so, KEY_Title, ""));
			taggedUsers = SoapUtils.getPropertyAsString(so, KEY_TaggedUsers, "");
			
			// The list is replaced only when the property exists and resolves to a SoapObject;
			// otherwise the initial empty list stays.
			if ( SoapUtils.hasProperty(so, KEY_UserNamesToNotify))
			{
				SoapObject SO_UserNamesToNotify = SoapUtils.getPropertyAsSoapObject(so, KEY_UserNamesToNotify);
				
				if (SO_UserNamesToNotify != null)
				{
					List<String> userNames = new ArrayList<String>();
					
					// Each child property becomes one name, in order, so children a and b give the
					// list [a, b].
					for (int i = 0; i < SO_UserNamesToNotify.getPropertyCount(); i++)
					{
						final String name = SoapUtils.getPropertyAsString(SO_UserNamesToNotify, i);
						userNames.add(name);
					}
					
					setUserNamesToNotify(userNames);
				}
			}
		}
	}

	@Override
	public SoapObject toSOAP()
	{
		ConsoleLogger.infoConsole(this.getClass(), "toSOAP()");
		SoapObject soap = new SoapObject("http://api.namespace.example/", "PurchaseNote");
		soap.addProperty(KEY_ID, getId());
		soap.addProperty(KEY_POID, getPurchaseID());
		soap.addProperty(KEY_CreatedBy, getCreatedBy());
		soap.addProperty(KEY_CreatedOn, getCreatedOn().toStringForVB_NET());
		soap.addProperty(KEY_Note, getNote());
		// ModifiedBy is sent only when it is positive, so a note with modifier 0 leaves the
		// property out.
		if ( modifiedBy > 0)
			soap.addProperty(KEY_ModifiedBy, modifiedBy);
		// When modifiedOn is null, a newly created DateTime is formatted with toDefaultStringForVB
		// instead.
		soap.addProperty(KEY_ModifiedOn, modifiedOn != null ? modifiedOn.toStringForVB_NET() : new DateTime().toDefaultStringForVB());
		soap.addProperty("Color", getColor());
		soap.addProperty(KEY_IsPinned, isPinned());
		soap.addProperty(KEY_Title, getTitle());
		soap.addProperty(KEY_TaggedUsers, getTaggedUsers());
		return soap;
	}
	
	@Override
	public void copy(PurchaseNote note)
	{
		this.setID(note.getId());
		this.setPurchaseID(note.getPurchaseID());
		this.setCreatedBy(note.getCreatedBy());
		this.setCreatedOn(note.getCreatedOn());
		this.setNote(note.getNote());
		this.setModifiedBy(note.getModifiedBy());
		this.setColor(note.getColor());
		this.setPinned(note.isPinned());
		this.setTitle(note.getTitle());
		this.setTags(note.getTags());
	}

	@Override
	public void writeObject(ObjectOutputStream oos) throws IOException
	{
		// write fields
		oos.writeLong(getId());
		oos.writeLong(getPurchaseID());
		oos.writeObject(getNote());
		oos.writeLong(getCreatedOn().getTime());
		oos.writeLong(getCreatedBy());
		oos.writeLong(getModifiedBy());
		oos.writeObject(getColor());
		oos.writeBoolean(isPinned());
		oos.writeObject(getTitle());
		oos.writeObject(getCreatedByFirstName());
		oos.writeObject(getTags());
	}

	@Override
	public void readObject(ObjectInputStream ois) throws ClassNotFoundException, IOException
	{
		setID(ois.readInt());
		setPurchaseID(ois.readInt());
		setNote((String) ois.readObject());
		DateTime createdON = new DateTime();
		createdON.setTime(ois.readLong());
		setCreatedOn(createdON);
		setCreatedBy(ois.readInt());
		DateTime modifiedOn = new DateTime();
		modifiedOn.setTime(ois.readLong());
		setModifiedBy(ois.readInt());
		setColor((String) ois.readObject());
		setPinned(ois.readBoolean());
		setTitle((String) ois.readObject());
		setCreatedByFirstName((String) ois.readObject());
		setTags((List<NoteTag>)ois.readObject());
		
		validate();
	}

	/**
	 * Checks ID, purchase ID, note text, creation time and creator in that order and throws on the
	 * first failure. Zero or negative numbers fail, as do null text or time, so an ID of 0 stops
	 * the checks at the first one.
	 */
	private void validate()
	{
		if (getId() <= 0)
			throw new IllegalArgumentException("PurchaseNote.validate(): getId == 0");

		if (getPurchaseID() <= 0)
			throw new IllegalArgumentException("PurchaseNote.validate(): getPurchaseID == 0");

		if (getNote() == null)
			throw new IllegalArgumentException("PurchaseNote.validate(): getNote == null!");

		if (getCreatedOn() == null)
			throw new IllegalArgumentException("PurchaseNote.validate(): getCreatedOn == null!");

		if (getCreatedBy() <= 0)
			throw new IllegalArgumentException("PurchaseANote.validate(): getCreatedBy == null!");

	}

	public void setID(long l)
	{
		this.ID = l;
	}

	public int getPurchaseID()
	{
		return purchaseID;
	}

	public void setPurchaseID(int purchaseID)
	{
		this.purchaseID = purchaseID;
	}

	@Override
	public long getId()
	{
		return this.ID;
	}

	@Override
	public String getText()
	{
		// Exposes the note body through INote under the name text.
		return this.getNote();
	}

	@Override
	public String getCreatedByFirstName()
	{
		return null;
	}

	@Override
	public DateTime getCreatedOn()
	{
		return createdOn;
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
	public long getCreatedBy()
	{
		return createdBy;
	}

	public void setCreatedBy(long createdBy)
	{
		this.createdBy = createdBy;
	}
	
	@Override
	public DateTime getModifiedOn()
	{
		return null;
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
		return title;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public void setTags(List<NoteTag> tags)
	{
		this.tags = tags;
	}

	@Override
	public String getColor()
	{
		// Null and the literal text anyType{} both become white (#FFFFFF), so this getter never
		// returns null.
		if (color == null || color.equalsIgnoreCase("anyType{}"))
			return "#FFFFFF";
		
		return this.color;
	}

	public void setColor(String color)
	{
		this.color = color;
	}

	@Override
	public List<NoteTag> getTags()
	{
		return tags;
	}

	public void setModifiedOn(DateTime modifiedOn)
	{
		this.modifiedOn = modifiedOn;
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

	public void setTaggedUsers(String taggedUsers) 
	{
		this.taggedUsers = taggedUsers;
	}

	@Override
	public String getTaggedUsers() 
	{
		return this.taggedUsers;
	}

	@Override
	public List<String> getUserNamesToNotify() 
	{
		return this.userNamesToNotify;
	}

	public void setUserNamesToNotify(List<String> notifyUsers) 
	{
		this.userNamesToNotify = notifyUsers;
	}
}
