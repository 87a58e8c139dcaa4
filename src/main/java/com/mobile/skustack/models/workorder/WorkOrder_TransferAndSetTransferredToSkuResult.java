/*
 * Combines two results from one SOAP reply: a nested bin transfer result, parsed into
 * WarehouseBin_TransferByNameResult, and a flag for the set-transferred-to-SKU step. The
 * constructor parses the reply and logs any exception instead of rethrowing it. transferResult
 * stays null when the reply has no TransferResult element or the nested object reads as null, so
 * callers must check for null before using it.
 */
package com.mobile.skustack.models.workorder;

import com.mobile.skustack.interfaces.soap.ISoapConvertable;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.bin.WarehouseBin_TransferByNameResult;
import com.mobile.skustack.utils.SoapUtils;

import org.ksoap2.serialization.SoapObject;

public class WorkOrder_TransferAndSetTransferredToSkuResult implements ISoapConvertable
{

    private final String KEY_TransferResult = "TransferResult";
    private final String KEY_SetTransferredToSku = "SetTransferredToSku";
    private WarehouseBin_TransferByNameResult transferResult;
    private boolean setTransferredToSku = false;


    public WorkOrder_TransferAndSetTransferredToSkuResult(SoapObject so)
    {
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
        // This calls so.hasProperty directly rather than through SoapUtils, so a null SoapObject
        // throws NullPointerException here. The constructor logs it, and both fields keep their
        // initial values.
        if (so.hasProperty(KEY_TransferResult))
        {
            SoapObject transferResultSoap = SoapUtils.getPropertyAsSoapObject(so, KEY_TransferResult);
            if (transferResultSoap != null)
            {
                this.transferResult = new WarehouseBin_TransferByNameResult(transferResultSoap);
            }
        }
        // This is read after the transfer result, so if parsing the nested result throws, the flag
        // stays false.
        this.setTransferredToSku = SoapUtils.getPropertyAsBoolean(so, KEY_SetTransferredToSku, false);
    }

    public WarehouseBin_TransferByNameResult getTransferResult()
    {
        return transferResult;
    }

    public void setTransferResult(WarehouseBin_TransferByNameResult transferResult)
    {
        this.transferResult = transferResult;
    }

    public boolean isSetTransferredToSku()
    {
        return setTransferredToSku;
    }

    public void setSetTransferredToSku(boolean setTransferredToSku)
    {
        this.setTransferredToSku = setTransferredToSku;
    }

    @Override
    public SoapObject toSOAP()
    {
        return null;
    }

}
