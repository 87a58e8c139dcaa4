/*
 * Models one warehouse location region (a region ID and name plus the owning warehouse's ID and
 * name) and moves it between SOAP responses, JSON text and other instances. SOAP data is read by
 * convertFromSOAP, which sends every value through the setters. toJson and fromJson go through
 * Gson, and fromJson reuses copy to overwrite this object in place. Identity rests on the region
 * ID alone: equals and hashCode both use only locationRegionID, so instances can be matched and
 * hashed by that ID. IDs use -1 and names use the empty string as their unset values.
 */
package com.mobile.skustack.models.region;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.mobile.skustack.interfaces.ICopyable;
import com.mobile.skustack.interfaces.IGson;
import com.mobile.skustack.interfaces.soap.ISoapConvertable;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.utils.Hashcode;
import com.mobile.skustack.utils.IntegerUtils;
import com.mobile.skustack.utils.ToStringBuilder;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class WarehouseRegion implements ISoapConvertable, IGson, ICopyable<WarehouseRegion>
{
    //<editor-fold desc="keys">
    public static final String KEY_REGION_ID = "LocationRegionID";
    public static final String KEY_REGION_NAME = "LocationRegionName";
    public static final String KEY_WAREHOUSE_ID = "WarehouseID";
    public static final String KEY_WAREHOUSE_NAME = "WarehouseName";
    //</editor-fold>

    //<editor-fold desc="fields">
    @SerializedName("locationRegionID")
    private int locationRegionID;
    @SerializedName("locationRegionName")
    private String locationRegionName;
    @SerializedName("warehouseID")
    private int warehouseID;
    @SerializedName("warehouseName")
    private String warehouseName;
    //</editor-fold>

    //<editor-fold desc="constructors">
    public WarehouseRegion()
    {
        locationRegionID = -1;
        locationRegionName = "";
        warehouseID = -1;
        warehouseName = "";
    }

    public WarehouseRegion(int locationRegionID, String locationRegionName, int warehouseID, String warehouseName)
    {
        this.locationRegionID = locationRegionID;
        this.locationRegionName = locationRegionName;
        this.warehouseID = warehouseID;
        this.warehouseName = warehouseName;
    }

    /**
     * Fields are preset to the unset values before convertFromSOAP runs. A null soapObject throws
     * from convertFromSOAP, because hasProperty is called on it.
     */
    public WarehouseRegion(SoapObject soapObject)
    {
        locationRegionID = -1;
        locationRegionName = "";
        warehouseID = -1;
        warehouseName = "";
        convertFromSOAP(soapObject);
    }
    //</editor-fold>

    //<editor-fold desc="overridden methods">
    @Override
    public boolean equals(Object obj)
    {
        final boolean defaultValue = false;
        if(obj != null && obj instanceof WarehouseRegion)
        {
            WarehouseRegion instance = (WarehouseRegion) obj;
            // Only the region ID is compared, so two regions with ID 5 and different warehouse
            // names are equal. hashCode hashes the same single field, which keeps the two methods
            // consistent.
            return (this.getLocationRegionID() == instance.getLocationRegionID());
        }

        return defaultValue;
    }

    @Override
    public int hashCode()
    {
        return new Hashcode.HashcodeBuilder()
                .add(locationRegionID)
                .build()
                .hashCode();
    }

    //</editor-fold>

    //<editor-fold desc="media interfaces">
    @Override
    public SoapObject toSOAP()
    {
        return null;
    }
    //</editor-fold>

    @Override
    public void copy(WarehouseRegion instance)
    {
        // A null source is ignored and leaves every field unchanged. Otherwise all four fields are
        // overwritten, and the names are taken by reference.
        if(instance != null)
        {
            this.setWarehouseID(instance.getWarehouseID());
            this.setWarehouseName(instance.getWarehouseName());
            this.setLocationRegionID(instance.getLocationRegionID());
            this.setLocationRegionName(instance.getLocationRegionName());
        }
    }

    @Override
    public String toJson()
    {
        // Gson errors are logged, and the empty string is returned instead of an exception being
        // thrown.
        String defaultValue = "";
        String json = defaultValue;
        try
        {
            Gson gson = new Gson();
            Type type = new TypeToken<WarehouseRegion>(){}.getType();
            json = gson.toJson(this, type);
        }
        catch (Exception e)
        {
            Trace.printStackTrace(this.getClass(), e);
        }
        return json;
    }

    @Override
    public void fromJson(String json)
    {
        try
        {
            Gson gson = new Gson();
            // Gson returns null for null or empty input, and copy then ignores it, so the fields
            // stay unchanged. Malformed JSON throws, is logged, and also leaves this object
            // untouched.
            WarehouseRegion instance = gson.fromJson(json, WarehouseRegion.class);
            copy(instance);
        }
        catch (Exception e)
        {
            Trace.printStackTrace(this.getClass(), e);
        }
    }

    //<editor-fold desc="soap interfaces">
    @Override
    public void convertFromSOAP(SoapObject object)
    {
        final String LocationRegionID = "LocationRegionID";
        final String LocationRegionName = "LocationRegionName";
        final String WarehouseID = "WarehouseID";
        final String WarehouseName = "WarehouseName";

        // A missing property leaves its string empty. The ID setters then parse "" with -1 passed
        // as the fallback, and the names become "". Absent data therefore resets each field rather
        // than keeping its previous value.
        String locationRegionID = "";
        if(object.hasProperty(LocationRegionID))
        {
            locationRegionID = object.getPropertyAsString(LocationRegionID);
        }

        String locationRegionName = "";
        if(object.hasProperty(LocationRegionName))
        {
            locationRegionName = object.getPropertyAsString(LocationRegionName);
        }

        String warehouseID = "";
        if(object.hasProperty(WarehouseID))
        {
            warehouseID = object.getPropertyAsString(WarehouseID);
        }

        String warehouseName = "";
        if(object.hasProperty(WarehouseName))
        {
            warehouseName = object.getPropertyAsString(WarehouseName);
        }

        // The IDs are passed as strings, which selects the String setter overloads that parse
        // them.
        this.setLocationRegionID(locationRegionID);
        this.setLocationRegionName(locationRegionName);
        this.setWarehouseID(warehouseID);
        this.setWarehouseName(warehouseName);
    }
    //</editor-fold>

    @Override
    public String toString()
    {
        final String LocationRegionID = "LocationRegionID";
        final String LocationRegionName = "LocationRegionName";
        final String WarehouseID = "WarehouseID";
        final String WarehouseName = "WarehouseName";

        // The keys match the SOAP property names, and ToStringBuilder formats this map together
        // with the class.
        Map<String,Object> map = new HashMap<>();
        map.put(LocationRegionID, locationRegionID);
        map.put(LocationRegionName, locationRegionName);
        map.put(WarehouseID, warehouseID);
        map.put(WarehouseName, warehouseName);
        return new ToStringBuilder().toString(this.getClass(), map);
    }

    //<editor-fold desc="getters and setters">
    public int getLocationRegionID()
    {
        return locationRegionID;
    }

    public void setLocationRegionID(int locationRegionID)
    {
        this.locationRegionID = locationRegionID;
    }

    public void setLocationRegionID(String locationRegionID)
    {
        // Passes -1 as the fallback value, the same value the constructors use for an unset ID.
        this.locationRegionID = IntegerUtils.parseInt(locationRegionID, -1);
    }

    public String getLocationRegionName()
    {
        return locationRegionName;
    }

    public void setLocationRegionName(String locationRegionName)
    {
        this.locationRegionName = locationRegionName;
    }

    public int getWarehouseID()
    {
        return warehouseID;
    }

    public void setWarehouseID(int warehouseID)
    {
        this.warehouseID = warehouseID;
    }

    public void setWarehouseID(String warehouseID)
    {
        this.warehouseID = IntegerUtils.parseInt(warehouseID, -1);
    }

    public String getWarehouseName()
    {
        return warehouseName;
    }

    public void setWarehouseName(String warehouseName)
    {
        this.warehouseName = warehouseName;
    }
    //</editor-fold>
}
