/*
 * Sends each finished scan to SkuToSkuTransferActivity for a product lookup. First it sets a
 * product-set type based on which transfer products the activity already holds.
 */
package com.mobile.skustack.scanners;

import android.content.Context;
import android.widget.EditText;

import com.mobile.skustack.activities.SkuToSkuTransferActivity;
import com.mobile.skustack.log.Trace;

public class SkuToSkuTransferScanner extends TextFieldScanner
{

    public SkuToSkuTransferScanner(Context context, EditText field)
    {
        super(context, field);
    }

    @Override
    public void performOnFinish()
    {
        try
        {

            // In any other context the scan is ignored.
            if (this.context instanceof SkuToSkuTransferActivity)
            {
                SkuToSkuTransferActivity activity = (SkuToSkuTransferActivity)
                        this.context;

                activity.getScanField().requestFocus();

                // With no products set the type is 0. With a from-product set, with or without a
                // to-product, it is 1. A to-product without a from-product leaves the type
                // unchanged.
                if (activity.getFromProduct() == null && activity.getToProduct()
                        == null)
                {
                    activity.setProductSetType((byte) 0);
                } else if (activity.getFromProduct() != null && activity.getToProduct()
                        == null)
                {
                    activity.setProductSetType((byte) 1);
                } else if (activity.getFromProduct() != null && activity.getToProduct()
                        != null)
                {
                    activity.setProductSetType((byte) 1);
                }

                activity.getBasicProductInfo(this.lastScannedUpc);
            }
        } catch (NullPointerException e)
        {
            Trace.printStackTrace(getClass(), e);
        }
    }
}
