/*
 * Requests the packages of an FBA inbound shipment and, when the server returns at least one,
 * hands the list to a spinner dialog on the pick screen. The constructors pass the fixed SOAP
 * method name and the caller's parameters to the base WebService. onPreExecute opens a loading
 * dialog with the fetching-packages text. parseResponse turns the SoapObject reply into a package
 * response. An empty list gives an error toast and a log entry instead of a dialog.
 */
package com.mobile.skustack.webservice.fba;

import android.content.Context;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.FBAInboundShipmentsPickActivity;
import com.mobile.skustack.dialogs.DialogManager;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.responses.fba.FBA_InboundShipment_GetPackages_Response;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class FBA_InboundShipment_GetPackages extends WebService
{

    public FBA_InboundShipment_GetPackages(Context context, Map<String, Object> parameters)
    {
        // Shorthand for the three-argument constructor with a new, empty extra-data map.
        this(context, parameters, new HashMap<String, Object>());
    }

    public FBA_InboundShipment_GetPackages(Context context, Map<String, Object> parameters, Map<String, Object> extraData)
    {
        super(context, "FBA_InboundShipment_GetPackages", parameters, extraData);
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        String message = getContext().getString(R.string.fetching_packages);
        initLoadingDialog(message);
    }

    @Override
    protected void parseResponse(Object result)
    {
        // Replies that are not a SoapObject, null included, are dropped without any message to the
        // user.
        if (!(result instanceof SoapObject))
        {
            return;
        }

        SoapObject soapObject = (SoapObject) result;

        FBA_InboundShipment_GetPackages_Response response = new FBA_InboundShipment_GetPackages_Response(soapObject);

        int productsCount = response.getPackages().size();

        // With no packages the method ends after the toast and log, since the else branch is the
        // only place the dialog is shown.
        if (productsCount == 0)
        {
            String toastMessage = getContext().getString(R.string.no_packages_found_error);
            ToastMaker.error(getContext(), toastMessage);
            String message = "Sorry, no packages were found! count == 0";
            Trace.logResponse(getContext(), message);
        }
        else
        {
            // The dialog opens only when the calling context is the pick activity; from any other
            // context a non-empty result is discarded without feedback.
            if (this.getContext() instanceof FBAInboundShipmentsPickActivity)
            {
                FBAInboundShipmentsPickActivity activity = (FBAInboundShipmentsPickActivity)this.getContext();
                Map<String, Object> map = new HashMap<>();
                // The key "fbaPackages" must match what dialog DIALOG_SIMPLE_SPINNER reads from the map.
                map.put("fbaPackages", response.getPackages());
                DialogManager.getInstance().show(getContext(), DialogManager.DIALOG_SIMPLE_SPINNER, map);
            }
        }
    }
}
