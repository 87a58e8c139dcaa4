/*
 * Builds a packing-group response from the SoapObject reply and, when it holds at least one group,
 * passes the groups in a map to DialogManager on the pick activity. The constructors give the base
 * WebService the fixed SOAP method name and the caller's parameters, with an empty extra-data map
 * when none is given. onPreExecute opens a loading dialog with the fetching-packing-groups text.
 * An empty list produces an error toast and an error-log entry and stops there.
 */
package com.mobile.skustack.webservice.fba;

import android.content.Context;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.FBAInboundShipmentsPickActivity;
import com.mobile.skustack.dialogs.DialogManager;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.responses.fba.FBA_InboundShipment_GetPackingGroups_Response;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

/**
 * Fetches the packing groups for an inbound shipment and shows them in dialog DIALOG_FBA_SELECT_PACKING_GROUPS_TO_MANAGE on the pick
 * screen.
 */
public class FBA_InboundShipment_GetPackingGroups_ToManage extends WebService
{

    /**
     * Shorthand for the three-argument constructor with a new, empty extra-data map.
     */
    public FBA_InboundShipment_GetPackingGroups_ToManage(Context context, Map<String, Object> parameters)
    {
        this(context, parameters, new HashMap<String, Object>());
    }

    public FBA_InboundShipment_GetPackingGroups_ToManage(Context context, Map<String, Object> parameters, Map<String, Object> extraData)
    {
        super(context, "FBA_InboundShipment_GetPackingGroups_ToManage", parameters, extraData);
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        String message = getContext().getString(R.string.fetching_packing_groups);
        initLoadingDialog(message);
    }

    @Override
    protected void parseResponse(Object result)
    {
        // Replies of any other type, null included, are ignored without any toast or log.
        if (!(result instanceof SoapObject))
        {
            return;
        }

        SoapObject soapObject = (SoapObject) result;

        FBA_InboundShipment_GetPackingGroups_Response response = new FBA_InboundShipment_GetPackingGroups_Response(soapObject);


        int productsCount = response.getPackingGroups().size();

        // Empty results stop here, so the dialog never opens with zero groups.
        if (productsCount == 0)
        {
            String toastMessage = getContext().getString(R.string.no_packing_groups_found);
            ToastMaker.error(getContext(), toastMessage);
            String message = "Sorry, no packing groups were found! count == 0";
            Trace.logResponseError(getContext(), message);
            return;
        }

        // Only the pick activity can host dialog DIALOG_FBA_SELECT_PACKING_GROUPS_TO_MANAGE; from any other context the result is
        // dropped.
        if (this.getContext() instanceof FBAInboundShipmentsPickActivity)
        {
            FBAInboundShipmentsPickActivity activity = (FBAInboundShipmentsPickActivity)this.getContext();
            Map<String, Object> map = new HashMap<>();
            // Dialog DIALOG_FBA_SELECT_PACKING_GROUPS_TO_MANAGE reads this key, so its name has to stay in step with that dialog.
            map.put("fbaPackingGroups", response.getPackingGroups());
            DialogManager.getInstance().show(getContext(), DialogManager.DIALOG_FBA_SELECT_PACKING_GROUPS_TO_MANAGE, map);
        }
    }
}
