/*
 * Looks up a bin by name and applies the found bin to whichever screen asked. parseResponse builds
 * a WarehouseBin from the SOAP object and branches on the context. RestockListActivity stores it
 * as the interim bin in its singleton. POReceiveActivity sets the bulk-receive or receive bin
 * name, chosen by the "Action" extra. KitAssemblyWorkOrderPickListActivity sets the pick-into bin
 * name and id and updates its badge. Each branch first shows a success toast ending in the bin
 * name, and any other context gets nothing.
 */
package com.mobile.skustack.webservice.bin;

import android.content.Context;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.KitAssemblyWorkOrderPickListActivity;
import com.mobile.skustack.activities.POReceiveActivity;
import com.mobile.skustack.activities.RestockListActivity;
import com.mobile.skustack.activities.singletons.RestockListActivityInstance;
import com.mobile.skustack.dialogs.SimpleEditTextDialogView;
import com.mobile.skustack.models.warehousebin.WarehouseBin;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class WarehouseBin_Lookup_ByName extends WebService
{

    public WarehouseBin_Lookup_ByName(Context context, Map<String, Object> properties)
    {
        this(context, properties, new HashMap<String, Object>());
    }

    public WarehouseBin_Lookup_ByName(Context context, Map<String, Object> properties,
                                      Map<String, Object> extras)
    {
        super(context, "WarehouseBin_Lookup_ByName", properties, extras);
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        // Shows the finding-bin loading dialog after the base setup.
        initLoadingDialog(getContext().getString(R.string.finding_bin));
    }

    @Override
    protected void parseResponse(Object response)
    {
        if (response instanceof SoapObject)
        {
            SoapObject soap = (SoapObject) response;
            WarehouseBin bin = new WarehouseBin(soap);
            // The name is taken from the server's bin, so each screen gets the name as the server
            // returned it.
            String binName = bin.getBinName();

            // means we are receiving from RestockListActivity
            if (getContext() instanceof RestockListActivity)
            {
                // The toast text is the resource string with the name appended directly after it.
                ToastMaker.success(getContext(), getContext().getString(R.string.interim_bin_set) + binName);
                // Both name and id go into the restock singleton, which is where the restock
                // screen keeps its interim bin.
                RestockListActivityInstance.getInstance().setInterimBinName(bin.getBinName());
                RestockListActivityInstance.getInstance().setInterimBinId(bin.getBinID());
            }

            // means we are receiving from POReceiveActivity
            else if (getContext() instanceof POReceiveActivity)
            {
                POReceiveActivity context = (POReceiveActivity) getContext();
                ToastMaker.success(getContext(), context.getString(R.string.receiving_bin_set) + binName);

                // The "Action" extra decides which receive field gets the name; any other enum
                // value matches no case, and only the toast shows.
                switch ((SimpleEditTextDialogView.SimpleEditTextDialogAction) getExtra("Action"))
                {
                    case POReceiveEnterBulkReceiveBin:
                        // Bulk receive bin: only the name is stored, not the id.
                        context.setBulkReceiveBinName(binName);
                        break;
                    case POReceiveEnterReceiveBin:
                        // Regular receive bin: again, only the name is stored.
                        context.setReceiveBinName(binName);
                        break;
                }
            }


            // means we are receiving from KitAssemblyWorkOrderPickListActivity
            else if (getContext() instanceof KitAssemblyWorkOrderPickListActivity)
            {
                final KitAssemblyWorkOrderPickListActivity context = (KitAssemblyWorkOrderPickListActivity) getContext();
                ToastMaker.success(getContext(), context.getString(R.string.dest_bin_set) + binName);

                // The name and id are both set before the badge is refreshed, so the badge update
                // sees the complete bin.
                context.setPickIntoBinName(binName);
                context.setPickIntoBinID(bin.getBinID());
                context.setPicklistIconBadge();
            }
        }
    }

}
