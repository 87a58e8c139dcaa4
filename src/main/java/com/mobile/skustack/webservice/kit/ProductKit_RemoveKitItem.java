/*
 * Calls a kit-item removal web method, ProductKit_RemoveKitItem by default, and reports whether
 * the item was removed. The boolean answer decides which toast appears. On success the item named
 * by the KitProductId param is also removed from the list of the calling KitDefinitionActivity; on
 * failure an error is logged.
 */
package com.mobile.skustack.webservice.kit;

import android.content.Context;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.KitDefinitionActivity;
import com.mobile.skustack.dialogs.material.MaterialDialogManager;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.SoapUtils;
import com.mobile.skustack.webservice.WebService;

import java.util.Map;

import org.ksoap2.serialization.SoapPrimitive;

public class ProductKit_RemoveKitItem extends WebService
{
    public ProductKit_RemoveKitItem(Context context, Map<String, Object> params)
    {
        super(context, "ProductKit_RemoveKitItem", params);
    }


    public ProductKit_RemoveKitItem(Context context, Map<String, Object> params,
                                    Map<String, Object> extraItems)
    {
        this(context, "ProductKit_RemoveKitItem", params, extraItems);
    }


    /**
     * Lets a caller choose the web method; the response is still parsed as a boolean.
     */
    public ProductKit_RemoveKitItem(Context context, String webMethod,
                                    Map<String, Object> params, Map<String, Object> extraItems)
    {
        super(context, webMethod, params, extraItems);
    }


    @Override
    protected void onPreExecute()
    {
        // The loading dialog has no message text and cannot be closed by tapping outside or by
        // pressing back.
        initLoadingDialog("");
        MaterialDialogManager.indeterminateProgressDialog.setCanceledOnTouchOutside(false);
        MaterialDialogManager.indeterminateProgressDialog.setCancelable(false);
        super.onPreExecute();
    }


    //Called upon webservice response
    @Override
    protected void parseResponse(Object result)
    {
        // A result that is null or not a primitive is ignored, and the list is left untouched.
        if(result instanceof SoapPrimitive)
        {
            SoapPrimitive response = (SoapPrimitive) result;
            boolean success = SoapUtils.convertPrimitiveToBool(response);

            if(success)
            {
                ToastMaker.success(getContext(), getContext().getString(R.string.kit_item_deleted));
                String sku = getStringParam("KitProductId");
                // The list is updated only when the task was started from a KitDefinitionActivity;
                // from any other context only the toast is shown.
                if(getContext() instanceof KitDefinitionActivity)
                {
                    KitDefinitionActivity activity = (KitDefinitionActivity) getContext();
                    activity.removeItemsFromList(sku);
                }
            }
            else
            {
                ToastMaker.error(getContext(), getContext().getString(R.string.kit_item_not_deleted));
                Trace.logError(getContext(), "Item NOT deleted from kit. ProductKit_RemoveKitItem returned FALSE");
            }
        }
    }//END parseResponse()
}//END ProductKit_RemoveKitItem class
