/*
 * Asks the server to remove a user's kit preparation and reports the outcome. onPreExecute shows a
 * loading dialog that cannot be dismissed. parseResponse reads a boolean from the SOAP primitive
 * and toasts success or failure, with the kit parent product ID from the request params appended.
 * On success it also leaves the KitAssemblyActivity when that is the hosting context.
 */
package com.mobile.skustack.webservice.kit;

import android.content.Context;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.KitAssemblyActivity;
import com.mobile.skustack.dialogs.material.MaterialDialogManager;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.SoapUtils;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapPrimitive;

public class KitPrepare_RemovePrepared_ForUser
         extends WebService
{

    /**
     * Delegates with a fresh empty extras map, so callers that have no extra objects need not
     * build one.
     */
    public KitPrepare_RemovePrepared_ForUser(Context context, Map<String, Object> params)
    {
        this(context, params, new HashMap<String, Object>());
    }

    public KitPrepare_RemovePrepared_ForUser(Context context, Map<String, Object> params, Map<String, Object> extraObjects)
    {
        // Hands the fixed name "KitPrepare_RemovePrepared_ForUser4" to WebService together with
        // the params and extras.
        super(context, "KitPrepare_RemovePrepared_ForUser4", params, extraObjects);
    }


    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();

        String title = getContext().getString(R.string.removing_preparation);

        initLoadingDialog(title);

        // Neither touching outside nor pressing back can dismiss this loading dialog.
        MaterialDialogManager.indeterminateProgressDialog.setCanceledOnTouchOutside(false);
        MaterialDialogManager.indeterminateProgressDialog.setCancelable(false);
    }

    @Override
    protected void parseResponse(final Object response)
    {
        // Any response that is not a SoapPrimitive is ignored, so nothing is shown.
        if (response instanceof SoapPrimitive)
        {
            final SoapPrimitive result = (SoapPrimitive) response;

            // The value only feeds the toast text. A missing "KitParentProductId" key leaves the
            // message ending in an empty ID. A stored value that is not a String makes the cast
            // fail.
            final String KitParentProductId = this.params.containsKey("KitParentProductId") ? (String) this.params.get("KitParentProductId") : "";

            final StringBuilder builder = new StringBuilder();

            final boolean booleanResult = SoapUtils.convertPrimitiveToBool(result);

            if(booleanResult)
            {
                builder.append(getContext().getString(R.string.successfully_removed_prep) + KitParentProductId);
                ToastMaker.success(getContext(), builder.toString());

                // On success the hosting KitAssemblyActivity is backed out of; from any other
                // context only the toast appears.
                if(getContext() instanceof KitAssemblyActivity)
                {
                    ((KitAssemblyActivity) getContext()).onBackPressed();
                }
            }
            else
            {
                builder.append(getContext().getString(R.string.failed_to_remove_prep) + KitParentProductId);
                ToastMaker.error(getContext(), builder.toString());
            }
        }
    }

}
