/*
 * Filled from a SOAP object at construction, one property at a time, with fallbacks of an empty
 * name and zero sizes. It is only read from the server and never written back, as toSOAP gives
 * null.
 */
package com.mobile.skustack.models.fba;

import com.mobile.skustack.interfaces.soap.ISoapConvertable;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.utils.SoapUtils;

import org.ksoap2.serialization.SoapObject;

/**
 * A named box or package size with its empty weight (pounds) and dimensions, as listed by
 * GetPackageTypes.
 */
public class PackageType implements ISoapConvertable
{
    /**
     * Instance field initializers run before the constructor body, so these keys are already set
     * when the constructor calls convertFromSOAP.
     */
    private final String KEY_Name = "Name";
    private final String KEY_Weight = "Weight";
    private final String KEY_Width = "Width";
    private final String KEY_Depth = "Depth";
    private final String KEY_Height = "Height";

    private String name = "";
    private double weight, width, depth, height;

    public PackageType(SoapObject soapObject)
    {
        // A failure is logged instead of thrown, so the object still exists, holding the
        // properties read before the failure and defaults after it. Because name is read first, a
        // bad Weight leaves a named package with zero weight and size.
        try {
            convertFromSOAP(soapObject);
        } catch (Exception e) {
            Trace.printStackTrace(getClass(), e);
        }
    }

    @Override
    public void convertFromSOAP(SoapObject soapObject)
    {
        this.name = SoapUtils.getPropertyAsString(soapObject, KEY_Name, "");
        this.weight = SoapUtils.getPropertyAsDouble(soapObject, KEY_Weight, 0);
        this.width = SoapUtils.getPropertyAsDouble(soapObject, KEY_Width, 0);
        this.depth = SoapUtils.getPropertyAsDouble(soapObject, KEY_Depth, 0);
        this.height = SoapUtils.getPropertyAsDouble(soapObject, KEY_Height, 0);
    }

    @Override
    public SoapObject toSOAP()
    {
        return null;
    }

    public String getName()
    {
        return name;
    }

    public double getWeight()
    {
        return weight;
    }

    public double getWidth()
    {
        return width;
    }

    public double getDepth()
    {
        return depth;
    }

    public double getHeight()
    {
        return height;
    }
}
