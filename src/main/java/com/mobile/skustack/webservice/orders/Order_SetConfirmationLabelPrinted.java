/*
 * Wraps the "Order_SetConfirmationLabelPrinted" SOAP call. This class adds no loading dialog and
 * does nothing with the reply, so callers see no toast and no local state change from it.
 */
package com.mobile.skustack.webservice.orders;

import android.content.Context;

import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.Map;

public class Order_SetConfirmationLabelPrinted extends WebService
{
    public Order_SetConfirmationLabelPrinted(Context context, Map<String, Object> params) {
        this(context, params, new HashMap<String, Object>(0));
    }

    public Order_SetConfirmationLabelPrinted(Context context, Map<String, Object> params, Map<String, Object> extras) {
        super(context, "Order_SetConfirmationLabelPrinted", params, extras);
    }

    @Override
    protected void parseResponse(Object response) {

    }
}
