/*
 * Wraps the outcome of a work order transfer call: a success flag, the available quantity and an
 * error message, read from the SOAP reply on construction. The constructor logs any exception
 * instead of rethrowing it, so construction itself does not throw. A field the read never reaches
 * keeps its initializer (false, 0 or an empty string).
 */
package com.mobile.skustack.models.workorder;

import com.mobile.skustack.interfaces.soap.ISoapConvertable;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.utils.SoapUtils;

import org.ksoap2.serialization.SoapObject;

public class WorkOrderTransfer_Result implements ISoapConvertable
{

    private final String KEY_Success = "Success";
    private final String KEY_QtyAvailable = "QtyAvailable";
    private final String KEY_ErrorMessage = "ErrorMessage";

    private boolean success = false;
    private int qtyAvailable = 0;
    private String errorMessage = "";


    public WorkOrderTransfer_Result(SoapObject so)
    {
        // If a read throws partway, the fields read before the failure keep their values and the
        // later ones keep their initializers. For example, success may be true while errorMessage
        // is still empty.
        try
        {
            this.convertFromSOAP(so);
        } catch (Exception e)
        {
            Trace.printStackTrace(this.getClass(), e);
        }
    }

    @Override
    public void convertFromSOAP(SoapObject so)
    {
        // Each default passed here equals the field's initializer, so a missing property and an
        // unread field look the same to callers.
        this.setSuccess(SoapUtils.getPropertyAsBoolean(so, KEY_Success, false));
        this.setQtyAvailable(SoapUtils.getPropertyAsInteger(so, KEY_QtyAvailable, 0));
        this.setErrorMessage(SoapUtils.getPropertyAsString(so, KEY_ErrorMessage, ""));
    }

    public void setSuccess(boolean success)
    {
        this.success = success;
    }

    public boolean isSuccess()
    {
        return success;
    }

    public void setQtyAvailable(int qtyAvailable)
    {
        this.qtyAvailable = qtyAvailable;
    }

    public int getQtyAvailable()
    {
        return qtyAvailable;
    }

    public String getErrorMessage()
    {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage)
    {
        this.errorMessage = errorMessage;
    }

    @Override
    public SoapObject toSOAP()
    {
        return null;
    }
}
