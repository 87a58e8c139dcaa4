/*
 * Holds one note attached to an RMA and moves it between three forms: a ksoap2 SoapObject read by
 * convertFromSOAP and built by toSOAP, a Java object stream written by writeObject and read by
 * readObject, and in-memory copies made by copy. Every constructor first sets the same defaults
 * (zero ids, NullDateTime dates, empty strings, white color, empty lists), so any field the source
 * does not supply keeps a known value. Equality and hashing depend on id alone. After reading from
 * a stream, validate rejects notes whose id, RMAID or creator is not positive.
 */
package com.mobile.skustack.models.rma;

import com.mobile.skustack.date.DateTime;
import com.mobile.skustack.interfaces.ICopyable;
import com.mobile.skustack.interfaces.ISerializableObject;
import com.mobile.skustack.interfaces.soap.ISoapConvertable;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.notes.NoteTag;
import com.mobile.skustack.models.ui.INote;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.GetterUtils;
import com.mobile.skustack.utils.Hashcode;
import com.mobile.skustack.utils.SoapUtils;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class RMANote
    implements ISoapConvertable, INote, ISerializableObject, ICopyable<RMANote>
{
    /**
     * Each key is used both when reading in convertFromSOAP and when writing in toSOAP, so
     * changing one string changes the element name in both directions.
     */
    private final String KEY_ID = "ID";
    private final String KEY_RMAID = "RMAID";
    private final String KEY_CreatedBy = "CreatedBy";
    private final String KEY_CreatedOn = "CreatedOn";
    private final String KEY_Note = "Note";
    private final String KEY_ModifiedOn = "ModifiedOn";
    private final String KEY_ModifiedBy = "ModifiedBy";
    private final String KEY_Color = "Color";
    private final String KEY_IsPinned = "IsPinned";
    private final String KEY_Title = "Title";
    private final String KEY_CreatedByFirstName = "CreatedByFirstName";
    private final String KEY_ModifiedByFirstName = "ModifiedByFirstName";
    private final String KEY_Tags = "Tags";
    private final String KEY_TaggedUsers = "TaggedUsers";
    private final String KEY_UserNamesToNotify = "UserNamesToNotify";


    /**
     * The id is the note's identity: equals and hashCode compare only this value, and validate
     * requires it to be positive after deserialization.
     */
    private long id;
    private long RMAID;
    private long createdBy;
    /**
     * The date fields start as DateTime.NullDateTime instead of null, so callers such as toSOAP
     * can format them without a null check.
     */
    private DateTime createdOn;
    private String note;
    private DateTime modifiedOn;
    private long modifiedBy;
    private String color;
    private boolean isPinned;
    private String title;
    private String createdByFirstName;
    private String modifiedByFirstName;
    private List<NoteTag> tags;
    private String taggedUsers;
    /**
     * Filled from the UserNamesToNotify element in convertFromSOAP or through the setter.
     */
    private List<String> userNamesToNotify;



    /**
     * createdByFirstName and modifiedByFirstName are not assigned here, so they stay null until
     * convertFromSOAP or a setter sets them.
     */
    public RMANote(){

        id = 0L;
        RMAID = 0L;
        createdBy = 0L;
        createdOn = new DateTime.NullDateTime();
        note = "";
        modifiedOn = new DateTime.NullDateTime();
        modifiedBy = 0L;
        color = "#FFFFFF";
        isPinned = false;
        title = "";
        tags = new ArrayList<>();
        taggedUsers = "";
        userNamesToNotify = new ArrayList<>();
    }


    /**
     * The defaults are set before copy runs because copy does not assign every field. taggedUsers,
     * userNamesToNotify and the first-name fields keep these defaults. copy assigns createdOn,
     * modifiedOn and tags by reference, so the new note shares those objects with the source.
     */
    public RMANote(RMANote note){

        id = 0L;
        RMAID = 0L;
        createdBy = 0L;
        createdOn = new DateTime.NullDateTime();
        this.note = "";
        modifiedOn = new DateTime.NullDateTime();
        modifiedBy = 0L;
        color = "#FFFFFF";
        isPinned = false;
        title = "";
        tags = new ArrayList<>();
        taggedUsers = "";
        userNamesToNotify = new ArrayList<>();

        copy(note);
    }



    public RMANote(SoapObject object){
        id = 0L;
        RMAID = 0L;
        createdBy = 0L;
        createdOn = new DateTime.NullDateTime();
        note = "";
        modifiedOn = new DateTime.NullDateTime();
        modifiedBy = 0L;
        color = "#FFFFFF";
        isPinned = false;
        title = "";
        tags = new ArrayList<>();
        taggedUsers = "";
        userNamesToNotify = new ArrayList<>();

        // Any exception from convertFromSOAP is logged and swallowed. Fields read before the
        // failure keep their SOAP values, and the rest keep the defaults set above.
        try{
            convertFromSOAP(object);
        }catch(Exception e){
            Trace.printStackTrace(getClass(), e);
        }
    }



    @Override
    public void copy(RMANote note) {
        id = note.id;
        RMAID = note.RMAID;
        createdBy = note.createdBy;
        createdOn = note.createdOn;
        this.note = note.note;
        modifiedBy = note.modifiedBy;
        modifiedOn = note.modifiedOn;
        color = note.getColor();
        isPinned = note.isPinned;
        title = note.getTitle();
        tags = note.tags;
    }


    @Override
    public void convertFromSOAP(SoapObject object) {
        // Each default passed as the third argument matches the constructor default for that
        // field.
        id = SoapUtils.getPropertyAsLong(object, KEY_ID, 0L);
        RMAID = SoapUtils.getPropertyAsLong(object, KEY_RMAID, 0L);
        createdBy = SoapUtils.getPropertyAsLong(object, KEY_CreatedBy, 0L);
        createdOn = SoapUtils.getPropertyAsDateTime(object, KEY_CreatedOn, new DateTime.NullDateTime());
        note = SoapUtils.getPropertyAsString(object, KEY_Note, "");
        modifiedBy = SoapUtils.getPropertyAsLong(object, KEY_ModifiedBy, 0L);
        modifiedOn = SoapUtils.getPropertyAsDateTime(object, KEY_ModifiedOn, new DateTime.NullDateTime());
        color = SoapUtils.getPropertyAsString(object, KEY_Color, "#FFFFFF");
        isPinned = SoapUtils.getPropertyAsBoolean(object, KEY_IsPinned, false);
        title = SoapUtils.getPropertyAsString(object, KEY_Title, "");
        createdByFirstName = SoapUtils.getPropertyAsString(object, KEY_CreatedByFirstName, "");
        modifiedByFirstName = SoapUtils.getPropertyAsString(object, KEY_ModifiedByFirstName, "");

        // tags is replaced only when a Tags element exists and resolves to a non-null SoapObject;
        // otherwise the previous list stays. Null children are skipped, so three children with one
        // null give a two-element list.
        if(SoapUtils.hasProperty(object, KEY_Tags)){
            SoapObject tagsObject = SoapUtils.getPropertyAsSoapObject(object, KEY_Tags);
            if(tagsObject != null){
                List<NoteTag> tagsList = new ArrayList<>();

                for(int i = 0; i < tagsObject.getPropertyCount(); i++){
                    SoapObject tagObject = SoapUtils.getPropertyAsSoapObject(tagsObject, i);
                    if(tagObject != null){
                        NoteTag tag = new NoteTag(tagObject);
                        tagsList.add(tag);
                    }
                }

                this.tags = tagsList;
            }
        }
        taggedUsers = SoapUtils.getPropertyAsString(object, KEY_TaggedUsers, "");

        // Unlike the tag loop, this loop adds an entry for every child index, so the list size
        // always equals the child property count.
        if(SoapUtils.hasProperty(object, KEY_UserNamesToNotify)){
            SoapObject namesObject = SoapUtils.getPropertyAsSoapObject(object, KEY_UserNamesToNotify);
            if(namesObject != null){
                List<String> names = new ArrayList<>();
                for(int i = 0; i < namesObject.getPropertyCount(); i++){
                    names.add(SoapUtils.getPropertyAsString(namesObject, i));
                }

                setUserNamesToNotify(names);
            }
        }
    }



    @Override
    public SoapObject toSOAP() {
        ConsoleLogger.infoConsole(getClass(), "toSOAP()");
        SoapObject object = new SoapObject("http://api.notes-host.example/", "RMANote");

        object.addProperty(KEY_ID, getId());
        object.addProperty(KEY_RMAID, getRMAID());
        object.addProperty(KEY_CreatedBy, getCreatedBy());
        object.addProperty(KEY_CreatedOn, getCreatedOn().toStringForVB_NET());
        object.addProperty(KEY_Note, getNote());
        // ModifiedBy is written only when it is positive. A note whose modifiedBy is 0 omits the
        // element entirely instead of sending 0.
        if(getModifiedBy() > 0L){
            object.addProperty(KEY_ModifiedBy, getModifiedBy());
        }

        // A null modifiedOn is replaced by a new DateTime formatted with toDefaultStringForVB, so
        // ModifiedOn is always present.
        object.addProperty(KEY_ModifiedOn, getModifiedOn() != null
            ? getModifiedOn().toStringForVB_NET() : new DateTime().toDefaultStringForVB());
        object.addProperty(KEY_Color, getColor());
        object.addProperty(KEY_IsPinned, isPinned());
        object.addProperty(KEY_Title, getTitle());

        // The Tags element is always added, even when the list is empty, with one child per tag
        // produced by NoteTag.toSOAP.
        SoapObject tagsObject = new SoapObject("http://api.notes-host.example/", KEY_Tags);
        for(NoteTag tag : tags){
            tagsObject.addSoapObject(tag.toSOAP());
        }

        object.addSoapObject(tagsObject);

        object.addProperty(KEY_TaggedUsers, getTaggedUsers());

        return object;
    }


    @Override
    public boolean equals(Object obj) {
        if(obj != null && obj instanceof RMANote){
            return ((RMANote) obj).getId() == getId();
        }
        return false;
    }

    @Override
    public int hashCode() {
        return new Hashcode.HashcodeBuilder()
            .add(getId())
            .build().hashCode();
    }



    @Override
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }


    public long getRMAID() {
        return RMAID;
    }

    public void setRMAID(long RMAID) {
        this.RMAID = RMAID;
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
        return this.modifiedBy;
    }

    public void setModifiedBy(long modifiedBy) {
        this.modifiedBy = modifiedBy;
    }


    @Override
    public String getText() {
        return note;
    }


    // An empty SOAP value arrives as "anyType{}"; fall back to white then
    @Override
    public String getColor() {
        return color != null && !color.equalsIgnoreCase("anyType{}") ? color : "#FFFFFF";
    }

    public void setColor(String color) {
        this.color = color;
    }


    @Override
    public boolean isPinned() {
        return isPinned;
    }

    public void setPinned(boolean pinned) {
        isPinned = pinned;
    }



    @Override
    public String getTitle() {
        return GetterUtils.getString(title, "");
    }

    public void setTitle(String title) {
        this.title = title;
    }


    @Override
    public String getCreatedByFirstName() {
        return createdByFirstName;
    }

    public void setCreatedByFirstName(String createdByFirstName) {
        this.createdByFirstName = createdByFirstName;
    }


    public String getModifiedByFirstName() {
        return modifiedByFirstName;
    }

    public void setModifiedByFirstName(String modifiedByFirstName) {
        this.modifiedByFirstName = modifiedByFirstName;
    }


    @Override
    public List<NoteTag> getTags() {
        return tags;
    }

    public void setTaggedUsers(String taggedUsers) {
        this.taggedUsers = taggedUsers;
    }

    @Override
    public String getTaggedUsers() {
        return taggedUsers;
    }

    @Override
    public List<String> getUserNamesToNotify() {
        return this.userNamesToNotify;
    }

    public void setUserNamesToNotify(List<String> names) {
        this.userNamesToNotify = names;
    }

    public void setTags(List<NoteTag> tags) {
        this.tags = tags;
    }


    @Override
    public void writeObject(ObjectOutputStream outputStream) throws IOException {
        outputStream.writeLong(id);
        outputStream.writeLong(RMAID);
        outputStream.writeObject(note);
        outputStream.writeLong(createdOn != null ? createdOn.getTime() : new DateTime.NullDateTime().getTime());
        outputStream.writeLong(createdBy);
        outputStream.writeLong(modifiedOn != null ? modifiedOn.getTime() : new DateTime.NullDateTime().getTime());
        outputStream.writeLong(modifiedBy);
        outputStream.writeObject(getColor());
        outputStream.writeBoolean(isPinned());
        outputStream.writeObject(getTitle());
        outputStream.writeObject(getCreatedByFirstName());
        outputStream.writeObject(this.tags);

        outputStream.flush();
        outputStream.close();
    }

    /**
     * Fields must be read in exactly the order writeObject writes them, or every later value
     * shifts. Strings written with writeObject are read back with readObject.
     */
    @Override
    public void readObject(ObjectInputStream inputStream) throws ClassNotFoundException, IOException, IllegalArgumentException, ClassCastException {
        this.id = inputStream.readLong();
        this.RMAID = inputStream.readLong();
        this.note = (String) inputStream.readObject();
        // Each date is rebuilt as a plain DateTime carrying the stored time, so a note written
        // with a NullDateTime comes back as a DateTime with that time.
        this.createdOn = new DateTime();
        this.createdOn.setTime(inputStream.readLong());
        this.createdBy = inputStream.readLong();
        this.modifiedOn = new DateTime();
        this.modifiedOn.setTime(inputStream.readLong());
        this.modifiedBy = inputStream.readLong();
        color = (String) inputStream.readObject();
        isPinned = inputStream.readBoolean();
        title = (String) inputStream.readObject();
        // modifiedByFirstName, taggedUsers and userNamesToNotify are not in the stream, so they
        // keep whatever values this object held before the call.
        createdByFirstName = (String) inputStream.readObject();
        this.tags = (List<NoteTag>) inputStream.readObject();

        // Validation runs only after every field has been overwritten, so a note that fails
        // validation still holds the values just read.
        validate();

        inputStream.close();
    }

    /**
     * Requires id, RMAID and createdBy to be greater than zero, and note and createdOn to be
     * non-null. Checks run in that order and stop at the first failure, so id 5 with RMAID 0
     * throws on the RMAID check.
     */
    private void validate(){
        if(id <= 0L){
            throw new IllegalArgumentException("RMANote.validate(): getId == 0");
        }

        if(RMAID <= 0L){
            throw new IllegalArgumentException("RMANote.validate(): getWarehouseInventoryTransferRequestID == 0");
        }

        if(note == null){
            throw new IllegalArgumentException("RMANote.validate(): getNote == null!");
        }

        if(createdOn == null){
            throw new IllegalArgumentException("RMANote.validate(): getCreatedOn == null!");
        }

        if(createdBy <= 0L){
            throw new IllegalArgumentException("RMANote.validate(): getCreatedBy == null!");
        }
    }
}
