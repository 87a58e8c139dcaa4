/*
 * Represents one product row in a list of flagged products: the usual Product fields plus a count
 * of the product's open problem flags. The SoapObject constructor fills every field through
 * convertFromSOAP. decrementTotalOpenFlags lets the count be lowered locally as flags are handled.
 */
package com.mobile.skustack.models.products.problem;

import com.mobile.skustack.interfaces.soap.ISoapConvertable;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.utils.SoapUtils;

import org.ksoap2.serialization.SoapObject;

public class ProductFlagsListProduct extends Product implements ISoapConvertable
{
    public final static String KEY_TotalOpenFlags = "TotalOpenFlags";
    /**
     * Starts at 0 and changes only through the setter, convertFromSOAP and
     * decrementTotalOpenFlags.
     */
    private int totalOpenFlags = 0;

    public ProductFlagsListProduct()
    {

    }
    /**
     * An exception during conversion is logged and swallowed, leaving the fields read so far in
     * place and the rest at their defaults.
     */
    public ProductFlagsListProduct(SoapObject soapObject)
    {
        try
        {
            this.convertFromSOAP(soapObject);
        }
        catch (Exception e)
        {
            Trace.printStackTrace(this.getClass(), e);
        }
    }
    /**
     * Subtracts with no lower bound: a count of 1 decreased by 3 becomes -2, and a negative amount
     * raises the count.
     */
    public void decrementTotalOpenFlags(int amount)
    {
        this.totalOpenFlags = totalOpenFlags - amount;
    }
    /***********************************************************************************************
     * accepts SoapObject as argument and loads it into the object
     *
     * @param propertyAsSoapObject the soap object to be converted
     **********************************************************************************************/
    public void convertFromSOAP(SoapObject propertyAsSoapObject)
    {
        // The service's ProductID is stored as the product's SKU, and ProductName as its name.
        this.setSku(SoapUtils.getPropertyAsString(propertyAsSoapObject, "ProductID", this.getClass()));
        this.setUPC(SoapUtils.getPropertyAsString(propertyAsSoapObject, "UPC", this.getClass()));
        this.setLogoURL(SoapUtils.getPropertyAsString(propertyAsSoapObject, "LogoURL", this.getClass()));
        this.setName(SoapUtils.getPropertyAsString(propertyAsSoapObject, "ProductName", this.getClass()));
        this.setAliases(SoapUtils.getPropertyAsStringArrayList(propertyAsSoapObject, "Aliases", this.getClass()));
        this.setTotalOpenFlags(SoapUtils.getPropertyAsInteger(propertyAsSoapObject, KEY_TotalOpenFlags, this.getClass()));
        // Only BinName has an explicit default, an empty string when the property is absent.
        this.setBinName(SoapUtils.getPropertyAsString(propertyAsSoapObject, "BinName", ""));
    }// end convertFromSOAP()

    /***********************************************************************************************
     * converts <b><i>this</i></b> object to SoapObject
     * @return SoapObject representing <b><i>this</i></b> object
     **********************************************************************************************/
    public SoapObject toSOAP()
    {
        return null;
    }// end toSOAP()

    public void setTotalOpenFlags(int totalOpenFlags)
    {
        this.totalOpenFlags = totalOpenFlags;
    }
    public int getTotalOpenFlags()
    {
        return this.totalOpenFlags;
    }

}
