/*
 * Holds one named filter setting that belongs to a pick list filter preset: the preset's id, a
 * filter name and an integer value. It is built from a SOAP object through the SoapObject
 * constructor, which hands off to convertFromSOAP. After that it is read or changed only through
 * its getters and setters.
 */
package com.mobile.skustack.models.picklist;

import com.mobile.skustack.interfaces.soap.ISoapConvertable;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.utils.SoapUtils;

import org.ksoap2.serialization.SoapObject;

public class PickListFilterPreset_Value implements ISoapConvertable {

    public static final String KEY_PickListFilterPresetID = "PickListFilterPresetID";
    public static final String KEY_FilterName = "FilterName";
    public static final String KEY_FilterValue = "FilterValue";

    private int picklistFilterPresetID = 0;
    private String filterName = "";
    private int filterValue = 0;

    public PickListFilterPreset_Value() {

    }

    /**
     * Parse errors are logged instead of thrown. A failed read yields an object with whichever
     * fields were set before the failure and declared defaults for the rest.
     */
    public PickListFilterPreset_Value(SoapObject soapObject) {
        try {
            convertFromSOAP(soapObject);
        } catch (Exception e) {
            Trace.printStackTrace(getClass(), e);
        }
    }

    @Override
    public void convertFromSOAP(SoapObject soapObject) {
        // Each property goes through its setter, and the third SoapUtils argument equals the
        // field's declared default: 0, empty string, then 0.
        this.setPicklistFilterPresetID(SoapUtils.getPropertyAsInteger(soapObject, KEY_PickListFilterPresetID, 0));
        this.setFilterName(SoapUtils.getPropertyAsString(soapObject, KEY_FilterName, ""));
        this.setFilterValue(SoapUtils.getPropertyAsInteger(soapObject, KEY_FilterValue, 0));
    }

    @Override
    public SoapObject toSOAP() {
        return null;
    }

    public int getPicklistFilterPresetID() {
        return picklistFilterPresetID;
    }

    public void setPicklistFilterPresetID(int picklistFilterPresetID) {
        this.picklistFilterPresetID = picklistFilterPresetID;
    }

    public String getFilterName() {
        return filterName;
    }

    public void setFilterName(String filterName) {
        this.filterName = filterName;
    }

    public int getFilterValue() {
        return filterValue;
    }

    public void setFilterValue(int filterValue) {
        this.filterValue = filterValue;
    }
}
