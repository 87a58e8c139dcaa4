/*
 * Holds the outcome for one product in a set-transferred reply: its ID, a success flag with a
 * message, four quantities and two unique IDs. convertFromSOAP fills each field from the property
 * its key constant names. The SOAP constructor logs any failure rather than rethrowing it, so the
 * loop in OneWayTransferRequest_SetTransferred_Response still adds the item.
 */
package com.mobile.skustack.models.responses.onewaytransfer;

import com.mobile.skustack.interfaces.soap.ISoapConvertable;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.utils.SoapUtils;

import org.ksoap2.serialization.SoapObject;

public class OneWayTransferRequest_SetTransferred_ResponseItem implements ISoapConvertable
{
/* public static constant(s) */
    public static final String
        KEY_ProductID = "ProductID",
        KEY_Success = "Success",
        KEY_ResponseMsg = "ResponseMsg",
        KEY_TotalQty = "TotalQty",
        KEY_QtyMovedThisAttempt = "QtyMovedThisAttempt",
        KEY_OldProductQtyMoved = "OldProductQtyMoved",
        KEY_NewProductQtyMoved = "NewProductQtyMoved",
        KEY_TransferRequestUniqueID = "TransferRequestUniqueID",
        KEY_TransferRequestProductUniqueID = "TransferRequestProductUniqueID";


/* private member variable(s) */
    private String productID = "";
    /**
     * These defaults, false, empty text and zeros, are what an item keeps for any property that
     * was not read before a parsing failure.
     */
    private boolean success = false;
    private String responseMsg = "";
    private int totalQty = 0;
    private int qtyMovedThisAttempt = 0;
    private int oldProductQtyMoved = 0;
    private int newProductQtyMoved = 0;
    private int transferRequestUniqueID = 0;
    private int transferRequestProductUniqueID = 0;


/* constructor(s) */
    public OneWayTransferRequest_SetTransferred_ResponseItem()
    {

    }
    public OneWayTransferRequest_SetTransferred_ResponseItem(SoapObject soapObject)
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
        // Fields are read in order, and if one read throws, every field after it keeps its
        // default; a failure on TotalQty, for example, leaves the four quantities and both IDs at
        // 0.
        setProductID(SoapUtils.getPropertyAsString(soapObject, KEY_ProductID));

        boolean success = SoapUtils.getPropertyAsBoolean(soapObject, KEY_Success);
        setSuccess(success);

        setResponseMsg(SoapUtils.getPropertyAsString(soapObject, KEY_ResponseMsg));
        // Each integer read passes 0 as its fallback, which is the same value as the field
        // default.
        setTotalQty(SoapUtils.getPropertyAsInteger(soapObject, KEY_TotalQty, 0));
        setQtyMovedThisAttempt(SoapUtils.getPropertyAsInteger(soapObject, KEY_QtyMovedThisAttempt, 0));
        setOldProductQtyMoved(SoapUtils.getPropertyAsInteger(soapObject, KEY_OldProductQtyMoved, 0));
        setNewProductQtyMoved(SoapUtils.getPropertyAsInteger(soapObject, KEY_NewProductQtyMoved, 0));

        setTransferRequestUniqueID(SoapUtils.getPropertyAsInteger(soapObject, KEY_TransferRequestUniqueID, 0));
        setTransferRequestProductUniqueID(SoapUtils.getPropertyAsInteger(soapObject, KEY_TransferRequestProductUniqueID, 0));
    }



    /**
     * Always returns null, so this item has no SOAP form of its own.
     */
    @Override
    public SoapObject toSOAP()
    {
        return null;
    }





/* setter(s) / getter(s) */
    public String getProductID()
    {
        return productID;
    }

    public void setProductID(String productID)
    {
        this.productID = productID;
    }

    /**
     * This per-product flag is read separately from the reply-wide UpdateStatusSuccess, so the two
     * can differ.
     */
    public boolean isSuccess()
    {
        return success;
    }

    public void setSuccess(boolean success)
    {
        this.success = success;
    }

    public String getResponseMsg()
    {
        return responseMsg;
    }

    public void setResponseMsg(String responseMsg)
    {
        this.responseMsg = responseMsg;
    }

    public int getTotalQty()
    {
        return totalQty;
    }

    /**
     * The setters overwrite without checks, so negative or inconsistent quantities are stored
     * exactly as given.
     */
    public void setTotalQty(int totalQty)
    {
        this.totalQty = totalQty;
    }

    public int getQtyMovedThisAttempt()
    {
        return qtyMovedThisAttempt;
    }

    public void setQtyMovedThisAttempt(int qtyMovedThisAttempt)
    {
        this.qtyMovedThisAttempt = qtyMovedThisAttempt;
    }

    public int getOldProductQtyMoved()
    {
        return oldProductQtyMoved;
    }

    public void setOldProductQtyMoved(int oldProductQtyMoved)
    {
        this.oldProductQtyMoved = oldProductQtyMoved;
    }

    public int getNewProductQtyMoved()
    {
        return newProductQtyMoved;
    }

    public void setNewProductQtyMoved(int newProductQtyMoved)
    {
        this.newProductQtyMoved = newProductQtyMoved;
    }

    public int getTransferRequestUniqueID()
    {
        return transferRequestUniqueID;
    }

    public void setTransferRequestUniqueID(int transferRequestUniqueID)
    {
        this.transferRequestUniqueID = transferRequestUniqueID;
    }

    public int getTransferRequestProductUniqueID()
    {
        return transferRequestProductUniqueID;
    }

    public void setTransferRequestProductUniqueID(int transferRequestProductUniqueID)
    {
        this.transferRequestProductUniqueID = transferRequestProductUniqueID;
    }
}
