/*
 * Handles the reply to a shipment search by name and works like the shipment-list call. The parsed
 * response is stored in FindVendorCentralShipmentListInstance, and an empty result gives a toast.
 * From WarehouseManagementActivity, one match opens that shipment's details and several matches
 * open FindVendorCentralShipmentsActivity. On that list screen, a refresh replaces the list and a
 * paging call adds to it.
 */
package com.mobile.skustack.webservice.vendorCentral;

import android.content.Context;

import com.mobile.skustack.APITask;
import com.mobile.skustack.ActivityLauncher;
import com.mobile.skustack.R;
import com.mobile.skustack.activities.FindVendorCentralShipmentsActivity;
import com.mobile.skustack.activities.WarehouseManagementActivity;
import com.mobile.skustack.activities.singletons.FindVendorCentralShipmentListInstance;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.responses.vendorcentral.VendorCentralListResponse;
import com.mobile.skustack.models.vendorCentral.VendorCentralShipmentListItem;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.webservice.WebService;

import java.util.List;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class GetVendorCentralShipmentsByName
        extends WebService{

    public GetVendorCentralShipmentsByName(Context context,
                                           Map<String,Object> params){
        // Takes only request parameters; this call sets no extras.
        super(context, "GetVendorCentralShipmentsByName", params);
    }

    @Override
    protected void onPreExecute(){
        super.onPreExecute();
        // Shows the same getting-shipments loading text as the list call while the request runs.
        initLoadingDialog(getContext().getString(R.string.getting_vendor_central_shipments));
    }

    @Override
    protected void parseResponse(Object object){
        if(object instanceof SoapObject){
            SoapObject soapObject = (SoapObject) object;

            VendorCentralListResponse response = new VendorCentralListResponse(soapObject);

            // Stored before any check, so an empty search still replaces the response held by the
            // shared instance.
            FindVendorCentralShipmentListInstance.getInstance().setListResponse(response);

            try{

                List<VendorCentralShipmentListItem> list = response.getListResults();

                // If getListResults returns null, this throws, and the catch below only logs it.
                final int listSize = list.size();

                // No results gives a toast; an open list screen being refreshed carries on below,
                // where it gets the empty list and is told its refresh finished.
                if(listSize == 0){
                    ToastMaker.error(getContext(), getContext().getString(R.string.no_vendor_central_shipments_found));
                    if(!(getContext() instanceof FindVendorCentralShipmentsActivity && getCallType() == APITask.CallType.Refresh)){
                        return;
                    }
                }

                if(getContext() instanceof WarehouseManagementActivity){
                    WarehouseManagementActivity activity = (WarehouseManagementActivity) getContext();

                    if(listSize == 1){
                        VendorCentralShipmentListItem item = list.get(0);
                        // A single match fetches that shipment's info by ID straight away, with an
                        // empty string as the last argument.
                        WebServiceCaller.getVendorCentralShipmentInfo(activity, item.getShipmentId(), "");
                    }else{
                        // Several matches open the list screen, passing the search params on as
                        // extras.
                        ActivityLauncher.getInstance().startActivityWithSlideTransition_WithExtras(activity, FindVendorCentralShipmentsActivity.class, this.params);
                    }


                }else if(getContext() instanceof FindVendorCentralShipmentsActivity){
                    FindVendorCentralShipmentsActivity activity = (FindVendorCentralShipmentsActivity) getContext();

                    // Refresh swaps in the whole response and ends the refresh; InfinitePaging
                    // appends the new page. Other call types do nothing.
                    switch(getCallType()){

                        case Refresh:
                            activity.setList(response);
                            activity.onRefreshFinished();
                            break;

                        case InfinitePaging:
                            ConsoleLogger.infoConsole(getClass(), "...infinite paging...");
                            activity.addItemsToList(response);
                            break;

                    }

                }
            }catch(Exception e){
                // A failure while routing the result is only logged here, and no message is shown
                // to the user.
                Trace.printStackTrace(getClass(), e);
            }
        }
    }
}
