/*
 * Wraps a SOAP result that may carry a BasicProductInfo, a SerialNumber and a Pallet.
 * convertFromSOAP fills each one only when its property is present, and isScanForSerialNumber
 * reports whether a serial number came back.
 */
package com.mobile.skustack.models.cyclecount;

import com.mobile.skustack.interfaces.soap.ISoapConvertable;
import com.mobile.skustack.models.products.BasicProductInfo;
import com.mobile.skustack.models.products.Pallet;
import com.mobile.skustack.utils.GetterUtils;
import com.mobile.skustack.utils.SoapUtils;
import com.mobile.skustack.utils.ToStringBuilder;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class CycleCountBinScannedStringInfo implements ISoapConvertable
{
    public final static String KEY_BasicProductInfo = "BasicProductInfo";
    public final static String KEY_SerialNumber = "SerialNumber";
    public final static String KEY_Pallet = "Pallet";

    private BasicProductInfo basicProductInfo;
    /**
     * Starts empty rather than null, so a fresh instance has text to hand to
     * GetterUtils.getString.
     */
    private String serialNumber = "";
    private Pallet pallet;

    public CycleCountBinScannedStringInfo()
    {

    }

    /**
     * Unlike the other SOAP models here, this constructor does not catch exceptions from
     * convertFromSOAP, so they reach the caller.
     */
    public CycleCountBinScannedStringInfo(SoapObject soapObject)
    {
        convertFromSOAP(soapObject);
    }

    @Override
    public String toString()
    {

        Map<String, Object> map = new HashMap<String, Object>();
        // String.valueOf prints "null" when no product info was parsed; the pallet is left out of
        // the output.
        map.put(KEY_BasicProductInfo, String.valueOf(this.basicProductInfo));
        map.put(KEY_SerialNumber, this.serialNumber);

        return new ToStringBuilder().toString(getClass(), map);
    }

    @Override
    public void convertFromSOAP(SoapObject soapObject)
    {
        // A missing property leaves the matching field as it was, so calling this again on the
        // same instance can mix old and new values.
        if(SoapUtils.hasProperty(soapObject, KEY_BasicProductInfo))
        {
            SoapObject basicProductInfoSoapObject = SoapUtils.getPropertyAsSoapObject(soapObject, KEY_BasicProductInfo);
            this.basicProductInfo = new BasicProductInfo(basicProductInfoSoapObject);
        }
        if(SoapUtils.hasProperty(soapObject, KEY_SerialNumber))
        {
            this.serialNumber = SoapUtils.getPropertyAsString(soapObject, KEY_SerialNumber, "");
        }
        if(SoapUtils.hasProperty(soapObject, KEY_Pallet))
        {
            SoapObject palletSoapObject = SoapUtils.getPropertyAsSoapObject(soapObject, KEY_Pallet);
            pallet = new Pallet(palletSoapObject);
        }
    }

    public BasicProductInfo getBasicProductInfo()
    {
        return basicProductInfo;
    }

    public void setBasicProductInfo(BasicProductInfo basicProductInfo)
    {
        this.basicProductInfo = basicProductInfo;
    }

    public String getSerialNumber()
    {
        return GetterUtils.getString(serialNumber);
    }

    public void setSerialNumber(String serialNumber)
    {
        this.serialNumber = serialNumber;
    }

    /**
     * True when getSerialNumber, which passes the field through GetterUtils.getString, returns a
     * non-empty string.
     */
    public boolean isScanForSerialNumber()
    {
        return getSerialNumber().length() > 0;
    }

    public Pallet getPallet()
    {
        return pallet;
    }

    public void setPallet(Pallet pallet)
    {
        this.pallet = pallet;
    }

	@Override
	public SoapObject toSOAP()
	{

		return null;
	}
}
