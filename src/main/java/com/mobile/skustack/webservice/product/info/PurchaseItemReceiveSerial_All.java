/*
 * Loads a product's received-item serials and routes them by call type. The parsed response always
 * goes into the ProductAttributesInstance singleton first. An initial load then tells
 * ProductAttributesActivity. A refresh or a filter change pushes the stored response into
 * ManageSerialActivity. After a filter change that found no serials, an error toast names the
 * filters that were used.
 */
package com.mobile.skustack.webservice.product.info;

import android.content.Context;

import com.mobile.skustack.APITask;
import com.mobile.skustack.R;
import com.mobile.skustack.activities.ManageSerialActivity;
import com.mobile.skustack.activities.ProductAttributesActivity;
import com.mobile.skustack.activities.singletons.ProductAttributesInstance;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.responses.product.info.PurchaseItemReceiveSerial_All_Response;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.webservice.WebService;

import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class PurchaseItemReceiveSerial_All extends WebService {

    public PurchaseItemReceiveSerial_All(Context context, Map<String, Object> params){
        // This path calls the base constructor without an extras map, unlike the other two
        // constructors.
        super(context, "PurchaseItemReceiveSerial_All_WithStrictFilters_New2", params);
    }

    public PurchaseItemReceiveSerial_All(Context context,
                                         Map<String, Object> params,
                                         Map<String, Object> extraParams) {

        // Same service method name as the one-argument constructor, so every constructor calls the
        // strict-filter serial query.
        this(context, "PurchaseItemReceiveSerial_All_WithStrictFilters_New2", params, extraParams);

    }

    public PurchaseItemReceiveSerial_All(Context context,
                                         String methodName,
                                         Map<String, Object> params,
                                         Map<String, Object> extraParams) {
        super(context, methodName, params, extraParams);
    }


    @Override
    protected void onPreExecute() {

        // ChangeFilters shows the same refreshing message as Refresh.
        if(super.callType == APITask.CallType.Initial){
            super.initLoadingDialog(getContext().getString(R.string.getting_serials));
        }
        else if(super.callType == APITask.CallType.Refresh){
            super.initLoadingDialog(getContext().getString(R.string.refreshing_serials));
        }
        else if(super.callType == APITask.CallType.ChangeFilters){
            super.initLoadingDialog(getContext().getString(R.string.refreshing_serials));
        }


        super.onPreExecute();
    }




    @Override
    protected void parseResponse(Object result) {


        // A result that is not a SoapObject returns before the singleton is touched.
        if (!(result instanceof SoapObject)) {
            return;
        }

        final SoapObject soapObject = (SoapObject) result;

        try {

            final PurchaseItemReceiveSerial_All_Response response = new PurchaseItemReceiveSerial_All_Response(soapObject);

            final ProductAttributesInstance instance = ProductAttributesInstance.getInstance();
            // The response is stored before any branch, so every call type replaces the shared
            // serials even when no screen is updated.
            instance.setProductSerialsResponse(response);



            if(super.callType == APITask.CallType.Initial){

                if (getContext() instanceof ProductAttributesActivity) {
                    final ProductAttributesActivity activity = (ProductAttributesActivity) getContext();
                    // The activity reads the serials from the singleton set just above.
                    activity.onGetSerialsResponse();
                    return;
                }

            }
            else if(super.callType == APITask.CallType.Refresh){

                if (getContext() instanceof ManageSerialActivity) {
                    final ManageSerialActivity activity = (ManageSerialActivity) getContext();
                    // The response passed here is the one just stored.
                    activity.setList(ProductAttributesInstance.getInstance().getProductSerialsResponse());
                    activity.onRefreshFinished();
                    return;
                }

            }
            else if(super.callType == APITask.CallType.ChangeFilters){

                // Unlike Refresh, this branch does not return after updating the list, so the
                // empty-result check below still runs.
                if (getContext() instanceof ManageSerialActivity) {
                    final ManageSerialActivity activity = (ManageSerialActivity) getContext();
                    activity.setList(ProductAttributesInstance.getInstance().getProductSerialsResponse());
                    activity.onRefreshFinished();
                }

                // With no serials the message depends on the filters sent: a PO number of "-1"
                // (what the filter dialog sends when none is entered) means no PO filter, and an empty Notes value means no notes filter.
                if(!(response.getSerials().size() > 0)){

                    // PONumber must be present in params. Notes must also be present, since it is
                    // compared with equals. For example, with PONumber "-1" and Notes "damaged"
                    // the note-only message is shown. With PONumber "-1" and empty Notes no toast
                    // appears.
                    final String poNum = this.params.get("PONumber").toString();
                    final Object notes = this.params.get("Notes");

                    if(!poNum.equals("-1")){
                        if(!notes.equals("")){
                            ToastMaker.error(getContext().getString(R.string.no_serials_for_po_and_notes));
                            return;
                        }
                        else{
                            ToastMaker.error(getContext().getString( R.string.no_serials_for_po));
                            return;
                        }

                    }
                    else{
                        if(!notes.equals("")){
                            ToastMaker.error( getContext().getString( R.string.no_serials_for_note));
                            return;
                        }
                    }
                }

            }

        }
        catch (NullPointerException e) {
            // A NullPointerException during parsing or routing is logged through Trace and the
            // screens are left as they were.
            Trace.printStackTrace(getClass(), getContext(), e);
        }

    }

}
