/*
 * Holds the server's answer to a request that moves stock between two bins by name: whether it
 * succeeded, the new quantity left in the origin bin and in the destination bin, and an error
 * message. The constructor sets defaults first and then reads the SOAP element. Each read has its
 * own fallback, so properties missing from the response leave false, 0 or an empty string.
 */
package com.mobile.skustack.models.bin;

import com.mobile.skustack.interfaces.soap.ISoapConvertable;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.utils.SoapUtils;

import org.ksoap2.serialization.SoapObject;

public class WarehouseBin_TransferByNameResult implements ISoapConvertable
{
    /**
     * SOAP property names for the four result fields. They are instance constants, so only this
     * class reads them.
     */
    private final String KEY_Success = "Success",
            KEY_OriginalBinNewQty = "OriginalBinNewQty",
            KEY_DestinationBinNewQty = "DestinationBinNewQty",
            KEY_ErrorMessage = "ErrorMessage";

    private boolean success;
    private int originalBinNewQty;
    private int destinationBinNewQty;
    private String errorMessage;


    public WarehouseBin_TransferByNameResult(SoapObject so) {
        super();

        // set default values
        this.success = false;
        this.originalBinNewQty = 0;
        this.destinationBinNewQty = 0;
        this.errorMessage = "";

        try{
            convertFromSOAP(so);
        }
        catch(Exception e) {
            Trace.printStackTrace(getClass(), e);
        }
    }

    @Override
    public void convertFromSOAP(SoapObject soapObject)
    {
        // Missing properties fall back to false, 0, 0 and the empty string, the same values the
        // constructor starts with.
        setSuccess(SoapUtils.getPropertyAsBoolean(soapObject, KEY_Success, false));
        setOriginalBinNewQty(SoapUtils.getPropertyAsInteger(soapObject, KEY_OriginalBinNewQty, 0));
        setDestinationBinNewQty(SoapUtils.getPropertyAsInteger(soapObject, KEY_DestinationBinNewQty, 0));
        setErrorMessage(SoapUtils.getPropertyAsString(soapObject, KEY_ErrorMessage, ""));
    }


    //*************************************** Gets / Sets **************************************************************************************************//

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setOriginalBinNewQty(int originalBinNewQty) {
        this.originalBinNewQty = originalBinNewQty;
    }

    public int getOriginalBinNewQty() {
        return originalBinNewQty;
    }

    public void setDestinationBinNewQty(int destinationBinNewQty) {
        this.destinationBinNewQty = destinationBinNewQty;
    }

    public int getDestinationBinNewQty() {
        return destinationBinNewQty;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    @Override
    public SoapObject toSOAP() {
        return null;
    }
}
