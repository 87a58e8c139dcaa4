/*
 * Calls the "GetPOContainerItems" web service and turns each SoapObject child of the response into
 * a POContainerItem. When the context is a POReceiveContainerActivity whose focused product is a
 * ReceivingContainerItemInfo, the list is stored on that product as its items to unreceive. The PO
 * container list dialog is then opened with this call's extras. In any other context the parsed
 * list is built and then dropped.
 */
package com.mobile.skustack.webservice.po;

import android.content.Context;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.POReceiveContainerActivity;
import com.mobile.skustack.dialogs.DialogManager;
import com.mobile.skustack.models.po.POContainerItem;
import com.mobile.skustack.models.po.ReceivingContainerItemInfo;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.utils.SoapUtils;
import com.mobile.skustack.webservice.WebService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class GetPOContainerItems extends WebService{

    public GetPOContainerItems(Context context, Map<String, Object> params){
        // Uses an empty extras map, which is what the container list dialog later receives.
        this(context, params, new HashMap<String, Object>());
    }


    public GetPOContainerItems(Context context, Map<String, Object> params,
                               Map<String, Object> extras){
        super(context, "GetPOContainerItems", params, extras);
    }


    @Override
    protected void onPreExecute(){
        super.onPreExecute();
        initLoadingDialog(getContext().getString(R.string.fetching_po_items));
    }

    @Override
    protected void parseResponse(Object response){
        List<POContainerItem> poContainerItems = null;

        if (response instanceof SoapObject){
            SoapObject items = (SoapObject) response;
            poContainerItems = new ArrayList<>();
            int count = items.getPropertyCount();

            // Children for which the helper returns null are skipped, so the list can hold fewer
            // entries than count.
            for (int i = 0; i < count; i++){
                SoapObject item = SoapUtils.getPropertyAsSoapObject(items, i);

                if (item != null){
                    poContainerItems.add(new POContainerItem(item));
                }
            }

            if (getContext() instanceof POReceiveContainerActivity){
                Product current = ((POReceiveContainerActivity) getContext()).getCurrentFocusedProduct();

                // The items are set on the focused product before the dialog opens, and nothing is
                // stored or shown when no product has focus.
                if (current != null && current instanceof ReceivingContainerItemInfo){
                    ((ReceivingContainerItemInfo) current).setItemsToUnReceive(poContainerItems);
                    DialogManager.getInstance().show(getContext(), DialogManager.DIALOG_PO_CONTAINER_LIST, extras);
                }
            }

        }
    }



}
