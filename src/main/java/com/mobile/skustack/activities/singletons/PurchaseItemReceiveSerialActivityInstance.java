/*
 * Keeps one shared info response for receiving serial numbers against a purchase item, created on
 * the first getInstance(). The response stays null until it is set. Static clear() discards the
 * whole instance, so the next access starts with no response. isNull() reports whether an instance
 * currently exists without creating one.
 */
package com.mobile.skustack.activities.singletons;

import com.mobile.skustack.models.responses.product.PurchaseItemReceiveSerial_GetInfoResponse;

public class PurchaseItemReceiveSerialActivityInstance
{
    private static PurchaseItemReceiveSerialActivityInstance instance = null;
    public static PurchaseItemReceiveSerialActivityInstance getInstance()
    {
        if(instance == null) {
            instance = new PurchaseItemReceiveSerialActivityInstance();
        }
        return instance;
    }


    public static boolean isNull()
    {
        return instance == null;
    }
    public static void clear()
    {
        instance = null;
    }


    private PurchaseItemReceiveSerial_GetInfoResponse purchaseItemReceiveSerial_getInfoResponse = null;
    public PurchaseItemReceiveSerial_GetInfoResponse getPurchaseItemReceiveSerial_getInfoResponse()
    {
        return purchaseItemReceiveSerial_getInfoResponse;
    }
    public void setPurchaseItemReceiveSerial_getInfoResponse(PurchaseItemReceiveSerial_GetInfoResponse purchaseItemReceiveSerial_getInfoResponse)
    {
        this.purchaseItemReceiveSerial_getInfoResponse = purchaseItemReceiveSerial_getInfoResponse;
    }
}
