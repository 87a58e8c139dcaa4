/*
 * Handles the reply that lists vendor-central shipments and routes it by the screen that made the
 * call. Each SoapObject reply is parsed and stored in FindVendorCentralShipmentListInstance, and
 * an empty result is then reported with a toast. From WarehouseManagementActivity, a single
 * shipment is opened straight away, and several open FindVendorCentralShipmentsActivity with the
 * same request parameters. On that list screen, a refresh replaces the list and a paging call
 * appends to it.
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

public class GetVendorCentralShipmentList
        extends WebService{

    public GetVendorCentralShipmentList(Context context,
                                        Map<String,Object> params){
        // This constructor takes no extras, for callers that need only the request parameters.
        super(context, "GetVendorCentralShipmentList", params);
    }

    public GetVendorCentralShipmentList(Context context,
                                        String businessClassVarName,
                                        Map<String,Object> params,
                                        Map<String,Object> extras){
        super(context, "GetVendorCentralShipmentList", params, extras);
    }

    @Override
    protected void onPreExecute(){
        super.onPreExecute();
        // Shows the getting-shipments loading text while the request runs.
        initLoadingDialog(getContext().getString(R.string.getting_vendor_central_shipments));
    }

    @Override
    protected void parseResponse(Object object){
        if(object instanceof SoapObject){
            SoapObject soapObject = (SoapObject) object;

            VendorCentralListResponse response = new VendorCentralListResponse(soapObject);

            // The response is stored before the result is checked, so even an empty result
            // replaces what the shared instance held.
            FindVendorCentralShipmentListInstance.getInstance().setListResponse(response);

            try{

                List<VendorCentralShipmentListItem> list = response.getListResults();

                // If getListResults returns null, this size call throws, and the catch below only
                // logs it, so the user sees no message.
                final int listSize = list.size();

                // An empty result shows a toast; a refresh of the list screen carries on below,
                // where the list is cleared and told its refresh finished.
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
                        // One match skips the list screen and fetches that shipment's details by
                        // its ID, with an empty string as the last argument.
                        WebServiceCaller.getVendorCentralShipmentInfo(activity, item.getShipmentId(), "");
                    }else{
                        // Several matches open the list screen and pass this call's params as
                        // extras.
                        ActivityLauncher.getInstance().startActivityWithSlideTransition_WithExtras(activity, FindVendorCentralShipmentsActivity.class, this.params);
                    }


                }else if(getContext() instanceof FindVendorCentralShipmentsActivity){
                    FindVendorCentralShipmentsActivity activity = (FindVendorCentralShipmentsActivity) getContext();

                    // Only the Refresh and InfinitePaging call types change the screen; any other
                    // type leaves it unchanged.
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
                // Any failure while routing the result is only logged, and no message is shown to
                // the user.
                Trace.printStackTrace(getClass(), e);
            }
        }
    }
}
