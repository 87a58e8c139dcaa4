/*
 * Base ISoapConvertable whose SoapObject constructor passes the object to convertFromSOAP and logs
 * any exception through Trace instead of throwing it; here toSOAP returns null and convertFromSOAP
 * does nothing.
 */
package com.mobile.skustack.models.soap;

import com.mobile.skustack.interfaces.soap.ISoapConvertable;
import com.mobile.skustack.log.Trace;

import org.ksoap2.serialization.SoapObject;

public class SoapConvertableObject implements ISoapConvertable {


    public SoapConvertableObject() {
    }

    public SoapConvertableObject(SoapObject soapObject) {

        try {
            this.convertFromSOAP(soapObject);
        }
        catch (Exception ex) {
            Trace.printStackTrace(getClass(), ex);
        }
    }

    @Override
    public SoapObject toSOAP() {
        return null;
    }

    @Override
    public void convertFromSOAP(SoapObject soapObject) {
    }
}
