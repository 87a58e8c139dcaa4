/*
 * Response type for the general kit-details call. Its convertFromSOAP reads nothing, so building
 * one from a SoapObject copies no values from that object.
 */
package com.mobile.skustack.models.responses.kit;

import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.responses.WebServiceResponse;

import org.ksoap2.serialization.SoapObject;

public class KitPrepare_GetKitDetails_Response extends WebServiceResponse
{
/* constructor(s) */
    public KitPrepare_GetKitDetails_Response()
    {

    }

    public KitPrepare_GetKitDetails_Response(SoapObject soapObject)
    {
        try
        {
            convertFromSOAP(soapObject);
        }
        catch (Exception e)
        {
            Trace.printStackTrace(getClass(), e);
        }
    }

/* method(s) */
    @Override
    public void convertFromSOAP(SoapObject soapObject)
    {

    }
}
