/*
 * Holds a tag type's id, RMAID and name, filled from a SoapObject. toSOAP returns null instead of
 * building an element.
 */
package com.mobile.skustack.models.rma;

import com.mobile.skustack.interfaces.soap.ISoapConvertable;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.utils.SoapUtils;

import org.ksoap2.serialization.SoapObject;

public class RMANoteTagType
    implements ISoapConvertable
{
    private final String KEY_ID = "ID";
    private final String KEY_RMAID = "RMAID";
    private final String KEY_Name = "Name";


    private long id;
    private long RMAID;
    /**
     * Not set by either constructor, so it stays null unless convertFromSOAP or setName assigns
     * it.
     */
    private String name;

    public RMANoteTagType(){
        id = 0L;
        RMAID = 0L;
    }


    /**
     * A conversion failure is logged and swallowed, leaving zero ids and possibly a null name.
     */
    public RMANoteTagType(SoapObject object){
        id = 0L;
        RMAID = 0L;

        try{
            convertFromSOAP(object);
        }catch (Exception e){
            Trace.printStackTrace(getClass(), e);
        }
    }


    @Override
    public void convertFromSOAP(SoapObject object) {
        setId(SoapUtils.getPropertyAsLong(object, KEY_ID, 0L));
        setRMAID(SoapUtils.getPropertyAsLong(object, KEY_RMAID, 0L));
        setName(SoapUtils.getPropertyAsString(object, KEY_Name, ""));
    }

    @Override
    public SoapObject toSOAP() {
        return null;
    }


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



    public String getName() {
        // Returns the raw field, which can be null and is not trimmed.
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
