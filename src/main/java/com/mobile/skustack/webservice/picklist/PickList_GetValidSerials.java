/*
 * Fetches the valid serial numbers for the product currently focused in a PickListActivity. It
 * saves them on that product, marks them as fetched and opens the pick dialog with this task's
 * extras. An empty serial list still opens the dialog, and an error toast is shown as well.
 */
package com.mobile.skustack.webservice.picklist;

import android.content.Context;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.PickListActivity;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.models.products.picklist.PickListProduct;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.webservice.WebService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class PickList_GetValidSerials extends WebService {

    public PickList_GetValidSerials(Context context, Map<String, Object> params) {
        this(context, params, new HashMap<>());
    }

    public PickList_GetValidSerials(Context context, Map<String, Object> params, Map<String, Object> extras) {
        super(context, "PickList_GetValidSerials", params, extras);
    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();
       // Uses an empty loading message.
       initLoadingDialog("");
    }

    @Override
    protected void parseResponse(Object object) {
        if(object instanceof SoapObject){
            SoapObject so = (SoapObject) object;
            List<String> serialNumbers = new ArrayList<>();

            for(int i = 0, count = so.getPropertyCount(); i < count; i++){
                // Each property is kept as a string, in the order the service returns them.
                serialNumbers.add(so.getPropertyAsString(i));
            }

            if(getContext() instanceof PickListActivity){
                PickListActivity pickListActivity = (PickListActivity) getContext();
                Product currentFocusedProduct = pickListActivity.getCurrentFocusedProduct();
                // Without a focused product there is nowhere to store the serials, so it logs,
                // shows a generic error and returns before anything is saved.
                if(currentFocusedProduct == null){
                    ToastMaker.genericErrorCheckLogFiles(getContext());
                    Trace.logErrorWithMethodName(getContext(), "Error, could not open PickDialog. PickListOrderBasedWithShipVerify.getCurrentFocusedProduct() == NULL", new Object() {});
                    return;
                }
                // Only a PickListProduct can hold serials. Other product types get no dialog,
                // though an empty list still shows the toast below.
                if(currentFocusedProduct instanceof PickListProduct){
                    PickListProduct pickListProduct = (PickListProduct) currentFocusedProduct;
                    pickListProduct.setValidSerials(serialNumbers);//save serials to product
                    // The flag is set even when the list is empty, so 0 serials still counts as
                    // fetched.
                    pickListProduct.setFetchedValidSerials(true);//flag that the serials have been fetched for this product
                    pickListActivity.openPickDialog(extras);
                }
                // Runs after the dialog is opened. With 0 serials the user sees both the dialog
                // and this error.
                if(serialNumbers.isEmpty()){
                    ToastMaker.error(pickListActivity, getContext().getString(R.string.no_valid_serials_for_product));
                }

            }
        }
    }
}
