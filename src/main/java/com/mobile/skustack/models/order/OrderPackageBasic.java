/*
 * Holds one order package read from a SOAP reply. The SOAP constructor runs convertFromSOAP, which
 * copies each named property into a field. equals and hashCode both use only packageID, so
 * packages can sit in sets and maps keyed by id. toSOAP builds nothing, and the setters let
 * callers change fields after parsing.
 */
package com.mobile.skustack.models.order;

import com.mobile.skustack.interfaces.soap.ISoapConvertable;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.utils.EqualsChecker;
import com.mobile.skustack.utils.Hashcode;
import com.mobile.skustack.utils.SoapUtils;

import org.ksoap2.serialization.SoapObject;

/**
 * One package of an order as listed by the order's packages call: its size, weight (ounces),
 * tracking number, package type name and number of distinct items in it. Identity is the package
 * id alone.
 */
public class OrderPackageBasic implements ISoapConvertable
{
    /**
     * Property names looked up in the package's SOAP object; each KEY_ constant feeds one field in
     * convertFromSOAP.
     */
    private final String KEY_ID = "ID";
    private final String KEY_Width = "Width";
    private final String KEY_Height = "Height";
    private final String KEY_Length = "Length";
    private final String KEY_Weight = "Weight";
    private final String KEY_TrackingNumber = "TrackingNumber";
    private final String KEY_Type = "Type";
    private final String KEY_NumberOfItems = "NumberOfItems";

    /**
     * Parsed values; the four sizes are floats and stay 0 until convertFromSOAP or a setter sets
     * them.
     */
    private int packageID;
    private float width, height, length, weight;
    /**
     * These start as empty strings, so a package made with the no-arg constructor returns empty
     * text instead of null.
     */
    private String trackingNumber = "";
    private String type = "";
    private int numberOfItems;

    public OrderPackageBasic() { }

    /**
     * Any exception while reading is logged and swallowed. Fields read before the failure keep
     * their parsed values, and the rest keep their defaults of 0 and empty strings.
     */
    public OrderPackageBasic(SoapObject soapObject)
    {
        try {
            convertFromSOAP(soapObject);
        } catch (Exception e) {
            Trace.printStackTrace(getClass(), e);
        }
    }

    @Override
    public void convertFromSOAP(SoapObject soapObject)
    {
        // Properties are read in field order, each passing 0 or an empty string as the fallback
        // value given to SoapUtils for that property.
        this.packageID = SoapUtils.getPropertyAsInteger(soapObject, KEY_ID, 0);
        this.width = SoapUtils.getPropertyAsFloat(soapObject, KEY_Width, 0);
        this.height = SoapUtils.getPropertyAsFloat(soapObject, KEY_Height, 0);
        this.length = SoapUtils.getPropertyAsFloat(soapObject, KEY_Length, 0);
        this.weight = SoapUtils.getPropertyAsFloat(soapObject, KEY_Weight, 0);
        this.trackingNumber = SoapUtils.getPropertyAsString(soapObject, KEY_TrackingNumber, "");
        this.type = SoapUtils.getPropertyAsString(soapObject, KEY_Type, "");
        this.numberOfItems = SoapUtils.getPropertyAsInteger(soapObject, KEY_NumberOfItems, 0);
    }

    @Override
    public SoapObject toSOAP()
    {
        return null;
    }

    @Override
    public boolean equals(Object obj)
    {
        // Only the id is compared: two packages with ID 12 are equal even if their tracking
        // numbers or weights differ.
        if (EqualsChecker.equals(obj, OrderPackageBasic.class)) {
            return ((OrderPackageBasic) obj).packageID == packageID;
        }
        return false;
    }

    @Override
    public int hashCode()
    {
        // Hashes the id alone, matching equals, so equal packages get equal hash codes.
        return new Hashcode.HashcodeBuilder()
                .add(packageID)
                .build().hashCode();
    }

    @Override
    public String toString()
    {
        // Lists every field for log output.
        return "OrderPackageBasic{packageID=" + packageID + ", width=" + width + ", height=" + height
                + ", length=" + length + ", weight=" + weight + ", trackingNumber=" + trackingNumber
                + ", type=" + type + ", numberOfItems=" + numberOfItems + "}";
    }

    public int getPackageID()
    {
        return packageID;
    }

    public void setPackageID(int packageID)
    {
        this.packageID = packageID;
    }

    public float getWidth()
    {
        return width;
    }

    public void setWidth(float width)
    {
        this.width = width;
    }

    public float getHeight()
    {
        return height;
    }

    public void setHeight(float height)
    {
        this.height = height;
    }

    public float getLength()
    {
        return length;
    }

    public void setLength(float length)
    {
        this.length = length;
    }

    public float getWeight()
    {
        return weight;
    }

    public void setWeight(float weight)
    {
        this.weight = weight;
    }

    public String getTrackingNumber()
    {
        return trackingNumber;
    }

    public void setTrackingNumber(String trackingNumber)
    {
        this.trackingNumber = trackingNumber;
    }

    public String getType()
    {
        return type;
    }

    public void setType(String type)
    {
        this.type = type;
    }

    public int getNumberOfItems()
    {
        return numberOfItems;
    }

    public void setNumberOfItems(int numberOfItems)
    {
        this.numberOfItems = numberOfItems;
    }
}
