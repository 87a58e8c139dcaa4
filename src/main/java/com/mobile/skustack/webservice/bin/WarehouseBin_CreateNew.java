/*
 * Creates a bin through the WarehouseBin_CreateNew web method, which returns the bin as a SOAP
 * object rather than a boolean. A loading dialog the user cannot dismiss runs during the call.
 * Success is judged only by receiving a SoapObject: in a WarehouseManagementActivity, a Yes/No
 * dialog then offers to open the new bin, and Yes runs the all-in-bin lookup for the BinName
 * param. Any other response type does nothing. A fault containing "ERROR:4004" shows the
 * bin-already-exists toast, and other faults go to the base handler.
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
import com.mobile.skustack.models.warehousebin.WarehouseBin;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;

public class WarehouseBin_CreateNew extends WebService
{

    public WarehouseBin_CreateNew(Context context, Map<String, Object> properties)
    {
        super(context, "WarehouseBin_CreateNew", properties);
    }

    public WarehouseBin_CreateNew(Context context, Map<String, Object> properties, Map<String, Object> extras)
    {
        super(context, "WarehouseBin_CreateNew", properties, extras);
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        initLoadingDialog(getContext().getString(R.string.creating_bin));
        MaterialDialogManager.indeterminateProgressDialog.setCanceledOnTouchOutside(false);
        // Locks the dialog against outside touches and the back key until the call finishes.
        MaterialDialogManager.indeterminateProgressDialog.setCancelable(false);
    }

    @Override
    protected void parseResponse(Object response)
    {
        if (response instanceof SoapObject)
        {
            SoapObject soap = (SoapObject) response;
            WarehouseBin bin = new WarehouseBin(soap);

            // we created a bin from WarehouseManagementActivity
            if (getContext() instanceof WarehouseManagementActivity)
            {
                final WarehouseManagementActivity wma = (WarehouseManagementActivity) getContext();
                // The name shown and later looked up comes from the request params, not the parsed
                // response, and falls back to "" when absent.
                final String binName = getStringParam("BinName", "");
                HashMap<String, Object> params = new HashMap<>();
                params.put("title", getContext().getString(R.string.bin_created));
                params.put("icon", Skustack.getTintedDrawableFromResourcesCompat(R.drawable.ic_check_marked_circle_outline, getContext().getResources().getColor(R.color.colorPrimary)));
                StringBuilder builder = new StringBuilder();
                // With a non-empty name, the message is the two resource strings with the name
                // between them; otherwise it is the generic success text.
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

                // The title, icon, msg, pos and neg keys feed DialogManager.showMessage, and no
                // neutral label is supplied.
                DialogManager.showMessage(getContext(), params, new DialogClickListener()
                {
                    @Override
                    public void listenForPositiveClick(DialogInterface dialog)
                    {
                        // Yes closes the dialog and then loads the new bin's contents for the
                        // captured name.
                        dialog.dismiss();
                        // load the new bin's contents
                        WebServiceCaller.warehouseBinAllInBin(wma, binName);
                    }

                    @Override
                    public void listenForNeutralClick(DialogInterface dialog)
                    {
                        // Neutral only dismisses.
                        dialog.dismiss();
                    }

                    @Override
                    public void listenForNegativeClick(DialogInterface dialog)
                    {
                        // No only dismisses; the bin stays created.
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
    }

    @Override
    protected void parseSoapFault(SoapFault fault)
    {
        // A substring match on the fault message picks out the already-exists case.
        if (fault.getMessage().contains("ERROR:4004"))
        {
            ToastMaker.error(getContext(), getContext().getString(R.string.bin_already_exists));
        }
        else
        {
            // All other faults use the base handling.
            super.parseSoapFault(fault);
        }
    }

}
