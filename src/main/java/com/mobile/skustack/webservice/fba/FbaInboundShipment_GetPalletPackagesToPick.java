/*
 * Finds which package shipment ids in a shipment match a scanned pallet and routes the pick. The
 * reply is a SoapObject whose properties are those ids, and it is used only when the context is
 * FBAInboundShipmentsPickActivity. No match shows an error toast. One match picks the pallet at
 * once. Several matches open a selection dialog listing the ids along with the original params and
 * extras.
 */
package com.mobile.skustack.webservice.fba;

import android.content.Context;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.FBAInboundShipmentsPickActivity;
import com.mobile.skustack.dialogs.DialogManager;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.SoapUtils;
import com.mobile.skustack.webservice.WebService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class FbaInboundShipment_GetPalletPackagesToPick extends WebService
{
    public FbaInboundShipment_GetPalletPackagesToPick(Context context,
                                                      Map<String, Object> params)
    {
        this(context, params, new HashMap<String, Object>());
    }


    public FbaInboundShipment_GetPalletPackagesToPick(Context context,
                                                      Map<String, Object> params,
                                                      Map<String, Object> extras)
    {
        super(context, "FbaInboundShipment_GetPalletPackagesToPick", params, extras);
    }



    @Override protected void onPreExecute()
    {
        super.onPreExecute();
        initLoadingDialog(getContext().getString(R.string.fetching_package_items));
    }

    @Override protected void parseResponse(Object response)
    {
        if (response instanceof SoapObject)
        {
            SoapObject result = (SoapObject) response;
            if(getContext() instanceof FBAInboundShipmentsPickActivity)
            {
                FBAInboundShipmentsPickActivity activity =
                        (FBAInboundShipmentsPickActivity)getContext();
                /**
                 * Parse out each value of the SoapObject. Each value
                 * represents a package shipment id
                 * */
                int resultCount = result.getPropertyCount();

                // We failed to find the pallet of packages the user scanned
                if(resultCount == 0)
                {
                    // A count of zero means no package id matched the scanned pallet, so nothing
                    // is picked.
                    ToastMaker.error(activity,
                            "Sorry, the pallet scanned does not match any of the packages in this shipment.");
                }

                // We were able to find a single matching package id
                else if(resultCount == 1)
                {
                    // The single id is passed straight on to the pick call. This needs the
                    // ShipmentID and PalletID params and the BinNameOriginal extra to be present.
                    WebServiceCaller.fbaInboundShipment_PickPallet(
                            activity,
                            getLongParam("ShipmentID"),
                            result.getPropertyAsString(0),
                            getStringParam("PalletID"),
                            getStringExtra("BinNameOriginal"));
                }

                // We found multiple matching package shipment ids
                else
                {
                    List<String> idList = new ArrayList<>();
                    // get the shipmentIds for the currently selected shipment
                    for(int i = 0; i<resultCount; i++)
                    {
                        // Every property is read as a string, so three matches give a
                        // three-element list.
                        idList.add(SoapUtils.getPropertyAsString(result, i));
                    }
                    // Copying params leaves the service's own map unchanged. Extras are merged
                    // last, so an extra key equal to a params key or to AmazonShipmentIDList
                    // overrides that entry.
                    Map<String, Object> temp = new HashMap<String, Object>(params);
                    temp.put("AmazonShipmentIDList", idList);
                    temp.putAll(extras);
                    DialogManager.getInstance().show(getContext(),
                            DialogManager.DIALOG_FBA_PICKLIST_SELECT_PALLET_PACKAGES,
                            temp);
                }
            }

        }

    }
}
