/*
 * Keeps a process-wide holder for a manual serial entry screen, holding the response of a manual
 * serial add. addManualserial hands the serials to WebServiceCaller.product_AddManualSerial and
 * does not touch the stored response itself. clear drops the holder, so the next getInstance
 * starts with a null response.
 */
package com.mobile.skustack.activities.singletons;

import android.app.Activity;

import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.models.po.PurchaseItemReceiveSerial;
import com.mobile.skustack.models.responses.po.PurchaseItem_AddForManualSerialResponse;

import java.util.LinkedList;

public class ManageSerialActivityInstance
{
    private static ManageSerialActivityInstance instance;

    public static ManageSerialActivityInstance getInstance()
    {
        if (instance == null)
        {
            instance = new ManageSerialActivityInstance();
        }

        return instance;
    }

    public static void clear()
    {
        instance = null;
    }

    /**
     * Returns nothing; whatever the call produces is not read here.
     */
    public void addManualserial(Activity activity,LinkedList<PurchaseItemReceiveSerial> models)
    {
        WebServiceCaller.product_AddManualSerial(activity,models);
    }

    private PurchaseItem_AddForManualSerialResponse purchaseItem_addForManualSerialResponse=null;

    public PurchaseItem_AddForManualSerialResponse getPurchaseItem_addForManualSerialResponse() {
        return purchaseItem_addForManualSerialResponse;
    }

    public void setPurchaseItem_addForManualSerialResponse(PurchaseItem_AddForManualSerialResponse purchaseItem_addForManualSerialResponse) {
        this.purchaseItem_addForManualSerialResponse = purchaseItem_addForManualSerialResponse;
    }
}
