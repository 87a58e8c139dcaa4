/*
 * Asks the server to create an empty bin through the WarehouseBin_CreateEmptyBin_WithCapacity web
 * method and reports the outcome. A loading dialog the user cannot dismiss runs during the call.
 * If the SoapPrimitive answer is true and the context is a WarehouseManagementActivity, a Yes/No
 * dialog offers to load the new bin, and Yes starts the all-in-bin lookup for the BinName param. A
 * false answer shows an error toast and logs it. A SOAP fault whose message holds "ERROR:4004"
 * gets the bin-already-exists toast; other faults go to the base handler.
 */
package com.mobile.skustack.webservice.bin;

import android.content.Context;
import android.content.DialogInterface;

import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.activities.ProductWarehouseBinsActivity;
import com.mobile.skustack.activities.WarehouseManagementActivity;
import com.mobile.skustack.dialogs.DialogManager;
import com.mobile.skustack.dialogs.listeners.DialogClickListener;
import com.mobile.skustack.dialogs.material.MaterialDialogManager;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.SoapUtils;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapPrimitive;

public class WarehouseBin_CreateEmptyBin_WithCapacity extends WebService
{

    public WarehouseBin_CreateEmptyBin_WithCapacity(Context context, Map<String, Object> properties)
    {
        // Uses the base constructor that takes no extras map.
        super(context, "WarehouseBin_CreateEmptyBin_WithCapacity", properties);
    }

    public WarehouseBin_CreateEmptyBin_WithCapacity(Context context, Map<String, Object> properties,
                                                    Map<String, Object> extras)
    {
        super(context, "WarehouseBin_CreateEmptyBin_WithCapacity", properties, extras);
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        initLoadingDialog(getContext().getString(R.string.creating_bin));
        MaterialDialogManager.indeterminateProgressDialog.setCanceledOnTouchOutside(false);
        // Locks the dialog against outside touches and the back key while the bin is being
        // created.
        MaterialDialogManager.indeterminateProgressDialog.setCancelable(false);
    }

    @Override
    protected void parseResponse(Object response)
    {
        if (response instanceof SoapPrimitive)
        {
            // A response that isn't a SoapPrimitive skips all of this, so the user gets neither a
            // dialog nor a toast.
            boolean created = SoapUtils.convertPrimitiveToBool((SoapPrimitive) response);

            if (created)
            {
                if (getContext() instanceof WarehouseManagementActivity)
                {
                    final WarehouseManagementActivity wma = (WarehouseManagementActivity) getContext();
                    // BinName comes from the request params, falling back to "" if absent, and the
                    // same value is later passed to the lookup.
                    final String binName = getStringParam("BinName", "");
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("title", getContext().getString(R.string.bin_created));
                    params.put("icon", Skustack.getTintedDrawableFromResourcesCompat(R.drawable.ic_check_marked_circle_outline, getContext().getResources().getColor(R.color.colorPrimary)));
                    StringBuilder builder = new StringBuilder();
                    // An empty name picks the generic success text instead of the one carrying the
                    // name; the Yes/No buttons appear either way.
                    if (binName.length() > 0)
                    {
                        builder.append(getContext().getString(R.string.you_created_bin))
                                .append(binName)
                                .append(getContext().getString(R.string.navigate_to_bin_prompt));
                    }
                    else
                    {
                        builder.append(getContext().getString(R.string.bin_creation_success_prompt));
                    }
                    params.put("msg", builder.toString());
                    params.put("pos", getContext().getString(R.string.Yes));
                    params.put("neg", getContext().getString(R.string.No));

                    // DialogManager.showMessage reads the title, icon, msg, pos and neg keys. No
                    // neutral label is put in the map, though the listener still handles a neutral
                    // click.
                    DialogManager.showMessage(getContext(), params, new DialogClickListener()
                    {
                        @Override
                        public void listenForPositiveClick(DialogInterface dialog)
                        {
                            // wma and binName are final so this anonymous listener can capture
                            // them; after dismissing, Yes loads the new bin's contents for that
                            // name.
                            dialog.dismiss();
                            // load the new bin's contents
                            WebServiceCaller.warehouseBinAllInBin(wma, binName);
                        }

                        @Override
                        public void listenForNeutralClick(DialogInterface dialog)
                        {
                            // Neutral only closes the dialog.
                            dialog.dismiss();
                        }

                        @Override
                        public void listenForNegativeClick(DialogInterface dialog)
                        {
                            // No only closes the dialog; the bin stays created.
                            dialog.dismiss();
                        }
                    });

                }

                // we created a bin from ProductWarehouseBinsActivity
                // nothing here yet...
                else if (getContext() instanceof ProductWarehouseBinsActivity)
                {
                }
            }
            else
            {
                // The server answered but reported false, so the user is told and the failure is
                // logged with the method name.
                ToastMaker.error(getContext(), getContext().getString(R.string.bin_not_created));
                Trace.logErrorWithMethodName(getContext(), "Failure to create bin! " +
                        "WebService WarehouseBin_CreateEmptyBin_WithCapacity returned FALSE!", new Object(){});
            }
        }
    }

    @Override
    protected void parseSoapFault(SoapFault fault)
    {
        // This is a plain substring test, so "ERROR:4004" anywhere in the fault message counts.
        if (fault.getMessage().contains("ERROR:4004"))
        {
            ToastMaker.error(getContext(), getContext().getString(R.string.bin_already_exists));
        }
        else
        {
            // Any other fault falls back to the generic base handling.
            super.parseSoapFault(fault);
        }
    }

}
