/*
 * Links one note to one tag type and carries the tag's display name. It converts to and from a
 * SoapObject and an object stream in the same way as RMANote. Equality and hashing use the note id
 * and tag type id, not the tag's own id. Trimming of the name happens in getName, which toSOAP,
 * writeObject, copy and validate all call.
 */
package com.mobile.skustack.models.rma;

import com.mobile.skustack.enums.IFilterable;
import com.mobile.skustack.interfaces.ICopyable;
import com.mobile.skustack.interfaces.ISerializableObject;
import com.mobile.skustack.interfaces.soap.ISoapConvertable;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.ui.INoteTag;
import com.mobile.skustack.utils.Hashcode;
import com.mobile.skustack.utils.SoapUtils;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.ksoap2.serialization.SoapObject;

public class RMANoteTag
    implements ISoapConvertable, ISerializableObject, INoteTag, ICopyable<RMANoteTag>, IFilterable
{
    /**
     * Each key is shared by convertFromSOAP and toSOAP.
     */
    private final String KEY_ID = "ID";
    private final String KEY_NoteId = "NoteId";
    private final String KEY_RMANoteTagTypeID = "RMANoteTagTypeID";
    private final String KEY_Name = "Name";


    private long id;
    private long noteId;
    private long tagTypeId;
    /**
     * No constructor initialises name, so the field is null until set. getName still returns "" in
     * that case.
     */
    private String name;



    public RMANoteTag(){
        id = 0L;
        noteId = 0L;
        tagTypeId = 0L;
    }


    public RMANoteTag(RMANoteTag tag){
        id = 0L;
        noteId = 0L;
        tagTypeId = 0L;

        copy(tag);
    }


    /**
     * A conversion failure is logged and swallowed, leaving the ids read so far and zero for the
     * rest.
     */
    public RMANoteTag(SoapObject object){
        id = 0L;
        noteId = 0L;
        tagTypeId = 0L;

        try{
            convertFromSOAP(object);
        }catch(Exception e){
            Trace.printStackTrace(getClass(), e);
        }
    }


    @Override
    public void copy(RMANoteTag tag) {
        setId(tag.getId());
        setNoteId(tag.getNoteId());
        setTagTypeId(tag.getTagTypeId());
        setName(tag.getName());
    }


    @Override
    public boolean equals(Object o) {
        if(o != null && o instanceof RMANoteTag){
            RMANoteTag tag = (RMANoteTag) o;
            if(tag.getNoteId() == getNoteId() && tag.getTagTypeId() == getTagTypeId()){
                return true;
            }
        }
        return false;
    }


    @Override
    public int hashCode() {
        // Uses the same two fields as equals, so equal tags always hash alike.
        return new Hashcode.HashcodeBuilder()
            .add(getNoteId())
            .add(getTagTypeId())
            .build().hashCode();
    }


    @Override
    public void convertFromSOAP(SoapObject object) {
        setId(SoapUtils.getPropertyAsLong(object, KEY_ID, 0L));
        setNoteId(SoapUtils.getPropertyAsLong(object, KEY_NoteId, 0L));
        setTagTypeId(SoapUtils.getPropertyAsLong(object, KEY_RMANoteTagTypeID, 0L));
        setName(SoapUtils.getPropertyAsString(object, KEY_Name, ""));
    }


    @Override
    public SoapObject toSOAP() {
        SoapObject object = new SoapObject("http://api.notes-host.example/", "RMANoteTag");
        // The Name element carries the trimmed value from getName, never null.
        object.addProperty(KEY_ID, getId());
        object.addProperty(KEY_NoteId, getNoteId());
        object.addProperty(KEY_RMANoteTagTypeID, getTagTypeId());
        object.addProperty(KEY_Name, getName());

        return object;
    }


    @Override
    public void writeObject(ObjectOutputStream outputStream) throws IOException {
        outputStream.writeLong(getId());
        outputStream.writeLong(getNoteId());
        outputStream.writeLong(getTagTypeId());
        outputStream.writeObject(getName());

        outputStream.flush();
        outputStream.close();
    }


    /**
     * The name is written with writeObject and read back with readObject, so the two methods'
     * formats match.
     */
    @Override
    public void readObject(ObjectInputStream inputStream) throws IOException, IllegalArgumentException, ClassCastException {
        setId(inputStream.readLong());
        setNoteId(inputStream.readLong());
        setTagTypeId(inputStream.readLong());
        // A ClassNotFoundException from reading the name is wrapped in an IOException, which keeps
        // it out of this method's throws clause.
        try {
            setName((String) inputStream.readObject());
        } catch (ClassNotFoundException e) {
            throw new IOException(e);
        }

        // Runs only after all four fields are set, so a rejected tag still holds the values that
        // were read.
        validate();

        inputStream.close();
    }


    private void validate(){
        // The else-if chain reports only the first failing check. Because getName trims, a
        // whitespace-only name such as "  " fails the last check.
        if(getId() <= 0L){
            throw new IllegalArgumentException("RMANoteTag.validate(): getId <= 0");
        }
        else if(getNoteId() <= 0L){
            throw new IllegalArgumentException("RMANoteTag.validate(): getNoteId <= 0");
        }
        else if(getTagTypeId() <= 0L){
            throw new IllegalArgumentException("RMANoteTag.validate(): getTagTypeId <= 0");
        }
        else if(getName() == null || getName().length() == 0){
            throw new IllegalArgumentException("RMANoteTag.validate(): getName() == null || getName().length() == 0!");
        }
    }


    @Override
    public String[] getFilterClauses() {
        return new String[]{name};
    }


    @Override
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }



    @Override
    public long getNoteId() {
        return noteId;
    }

    public void setNoteId(long noteId) {
        this.noteId = noteId;
    }



    @Override
    public long getTagTypeId() {
        return tagTypeId;
    }

    public void setTagTypeId(long tagTypeId) {
        this.tagTypeId = tagTypeId;
    }



    @Override
    public String getName() {
        return name != null ? name.trim() : "";
    }

    public void setName(String name) {
        this.name = name;
    }
}
