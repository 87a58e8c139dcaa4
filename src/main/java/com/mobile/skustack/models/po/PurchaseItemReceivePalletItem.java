/*
 * Reads the item ID and received quantity of one pallet line from a SOAP object, using the
 * property names defined in PurchaseItemReceiveData.
 */
package com.mobile.skustack.models.po;

import com.mobile.skustack.interfaces.soap.ISoapConvertable;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.utils.SoapUtils;

import org.ksoap2.serialization.SoapObject;

public class PurchaseItemReceivePalletItem implements ISoapConvertable{
    
    public int purchaseItemID;
    public int qtyReceived;

    public PurchaseItemReceivePalletItem(SoapObject soapObject){
        try{
            // Parsing failures are logged and swallowed; any field not reached before the failure
            // stays 0, the Java default for an int field.
            convertFromSOAP(soapObject);
        }
        catch (final Exception e){
            Trace.printStackTrace(this.getClass(), e);
        }
    }

    @Override
    public void convertFromSOAP(SoapObject soapObject){
        // Uses PurchaseItemReceiveData's key constants, so changing those strings changes what
        // this class reads.
        this.purchaseItemID = SoapUtils.getPropertyAsInteger(soapObject, PurchaseItemReceiveData.KEY_PurchaseItemID);
        this.qtyReceived = SoapUtils.getPropertyAsInteger(soapObject, PurchaseItemReceiveData.KEY_QtyReceived);
    }

    @Override
    public SoapObject toSOAP(){
        return null;
    }

    public int getPurchaseItemID(){
        return purchaseItemID;
    }

    public void setPurchaseItemID(int purchaseItemID){
        this.purchaseItemID = purchaseItemID;
    }

    public int getQtyReceived(){
        return qtyReceived;
    }

    public void setQtyReceived(int qtyReceived){
        this.qtyReceived = qtyReceived;
    }

}
