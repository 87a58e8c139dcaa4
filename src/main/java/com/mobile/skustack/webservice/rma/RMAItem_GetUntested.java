/*
 * Asks the "RMAItem_GetUntested" SOAP method for untested items and shows a loading dialog while
 * the call runs. If the parsed reply holds any item, the first one is handed to the quantity-input
 * dialog under the "OrderReturn" extra. Otherwise an error toast reports that no reserved items
 * were found.
 */
package com.mobile.skustack.webservice.rma;

import android.content.Context;

import com.mobile.skustack.R;
import com.mobile.skustack.dialogs.DialogManager;
import com.mobile.skustack.models.responses.rma.RMAItem_GetUntested_Response;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class RMAItem_GetUntested extends WebService {

    /**
     * Delegates with a new empty extras map.
     */
    public RMAItem_GetUntested(Context context, Map<String, Object> properties) {
        this(context, properties, new HashMap<String, Object>());
    }

    public RMAItem_GetUntested(Context context, Map<String, Object> properties, Map<String, Object> extras) {
        super(context, "RMAItem_GetUntested", properties, extras);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        initLoadingDialog(getContext().getString(R.string.finding_reserved_items));
    }

    @Override
    protected void parseResponse(Object responseAsObject) {
        if (responseAsObject instanceof SoapObject) {
            SoapObject response = (SoapObject) responseAsObject;

            RMAItem_GetUntested_Response modelsResponse = new RMAItem_GetUntested_Response(response);

            // Only the first item is passed on. For example, a reply of three items opens the
            // dialog for items.get(0) alone.
            if (modelsResponse.isEmpty() == false) {
                Map<String, Object> extras = new HashMap<String, Object>();
                extras.put("OrderReturn", modelsResponse.getItems().get(0));
                // The dialog reads the item from the "OrderReturn" key, so that key must match
                // what dialog DIALOG_QTY_INPUT expects.
                DialogManager.getInstance().show(
                        getContext(),
                        DialogManager.DIALOG_QTY_INPUT, extras
                );


            } else {
                // Only the toast appears on an empty reply; no dialog opens.
                ToastMaker.error(
                        getContext(),
                        getContext().getString(R.string.reserved_items_notfound)
                );
            }
        }
    }
}
