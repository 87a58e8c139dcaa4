/*
 * Parses the reply to marking a one-way transfer as transferred: an overall success flag, a
 * message, one ResponseItem for each product, and the request's status after the update. The SOAP
 * constructor runs convertFromSOAP, which always reads the message and the flag. It reads the
 * items and the status only when their properties are present.
 */
package com.mobile.skustack.models.responses.onewaytransfer;

import com.mobile.skustack.interfaces.soap.ISoapConvertable;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.onewaytransfer.OneWayTransferRequest;
import com.mobile.skustack.utils.SoapUtils;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class OneWayTransferRequest_SetTransferred_Response implements ISoapConvertable
{
/* public static variable(s) */
    public static final String
        KEY_ResponseItems = "ResponseItems",
        KEY_UpdateStatusSuccess = "UpdateStatusSuccess",
        KEY_SuccessMsg = "SuccessMsg",
        KEY_RequestStatusAfterTransfer = "RequestStatusAfterTransfer";



/* private member variable(s) */
    private List<OneWayTransferRequest_SetTransferred_ResponseItem> items = new ArrayList<>();
    /**
     * Stays false unless the reply's UpdateStatusSuccess reads as true.
     */
    private boolean updateStatusSuccess = false;
    private String responseMsg = "";
    /**
     * Null means the reply had no RequestStatusAfterTransfer.
     */
    private OneWayTransferRequest.OneWayTransferRequestStatus statusAfterUpdate = null;


/* constructor(s) */
    public OneWayTransferRequest_SetTransferred_Response()
    {

    }

    public OneWayTransferRequest_SetTransferred_Response(SoapObject soapObject)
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
        // The message comes from the SuccessMsg key and is stored whatever the success flag turns
        // out to be.
        String value = SoapUtils.getPropertyAsString(soapObject, KEY_SuccessMsg);
        setResponseMsg(value);

        setUpdateStatusSuccess(SoapUtils.getPropertyAsBoolean(soapObject, KEY_UpdateStatusSuccess));

        // The items are replaced as a whole only when ResponseItems exists; otherwise the initial
        // empty list stays.
        if(SoapUtils.hasProperty(soapObject, KEY_ResponseItems))
        {
            List<OneWayTransferRequest_SetTransferred_ResponseItem> items = new ArrayList<OneWayTransferRequest_SetTransferred_ResponseItem>();

            SoapObject soap_ResponseItems = SoapUtils.getPropertyAsSoapObject(soapObject, KEY_ResponseItems);

            // A failure inside one item is logged by that item's own constructor, and the item is
            // still added with defaults for what it could not read. A child that is not a
            // SoapObject throws at the cast instead and stops this loop.
            for(int i = 0; i < soap_ResponseItems.getPropertyCount(); i++)
            {
                SoapObject soap_ResponseItem = (SoapObject)soap_ResponseItems.getProperty(i);
                OneWayTransferRequest_SetTransferred_ResponseItem responseItem = new OneWayTransferRequest_SetTransferred_ResponseItem(soap_ResponseItem);
                items.add(responseItem);
            }

            setItems(items);
        }

        if(SoapUtils.hasProperty(soapObject, KEY_RequestStatusAfterTransfer))
        {
            String strStatus = SoapUtils.getPropertyAsString(soapObject, KEY_RequestStatusAfterTransfer);
            // The status text is converted by the enum's fromValue, and its result is stored as it
            // is.
            OneWayTransferRequest.OneWayTransferRequestStatus status = OneWayTransferRequest.OneWayTransferRequestStatus.fromValue(strStatus);
            setStatusAfterUpdate(status);
        }
    }



    /**
     * Always returns null, so no SOAP form of this reply is built.
     */
    @Override
    public SoapObject toSOAP()
    {
        return null;
    }


/* setter(s) / getter(s) */
    public List<OneWayTransferRequest_SetTransferred_ResponseItem> getItems()
    {
        return items;
    }

    public void setItems(List<OneWayTransferRequest_SetTransferred_ResponseItem> items)
    {
        this.items = items;
    }

    public boolean isUpdateStatusSuccess()
    {
        return updateStatusSuccess;
    }

    public void setUpdateStatusSuccess(boolean updateStatusSuccess)
    {
        this.updateStatusSuccess = updateStatusSuccess;
    }

    public String getResponseMsg()
    {
        return responseMsg;
    }

    public void setResponseMsg(String responseMsg)
    {
        this.responseMsg = responseMsg;
    }

    public OneWayTransferRequest.OneWayTransferRequestStatus getStatusAfterUpdate()
    {
        return statusAfterUpdate;
    }

    public void setStatusAfterUpdate(OneWayTransferRequest.OneWayTransferRequestStatus statusAfterUpdate)
    {
        this.statusAfterUpdate = statusAfterUpdate;
    }
}
