/*
 * Fetches the packages of an FBA inbound shipment for managing and opens the package-selection
 * dialog on the pick screen with them. The constructors give the base WebService the SOAP method
 * name and parameters. onPreExecute shows a loading dialog, and parseResponse builds a package
 * response from the SoapObject reply. An empty list ends with an error toast and an error-log
 * entry. A non-empty list is first written to the console one package at a time and then passed to
 * the dialog.
 */
package com.mobile.skustack.webservice.fba;

import android.content.Context;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.FBAInboundShipmentsPickActivity;
import com.mobile.skustack.dialogs.DialogManager;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.fba.FBAInboundShipmentPackage;
import com.mobile.skustack.models.responses.fba.FBA_InboundShipment_GetPackages_Response;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class FBA_InboundShipment_GetPackages_ToManage extends WebService
{

    public FBA_InboundShipment_GetPackages_ToManage(Context context, Map<String, Object> parameters)
    {
        // Delegates to the three-argument constructor with a new, empty extra-data map.
        this(context, parameters, new HashMap<String, Object>());
    }

    public FBA_InboundShipment_GetPackages_ToManage(Context context, Map<String, Object> parameters, Map<String, Object> extraData)
    {
        super(context, "FBA_InboundShipment_GetPackages_ToManage", parameters, extraData);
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
        // Non-SoapObject replies, null among them, end the parse with no toast, log or dialog.
        if (!(result instanceof SoapObject))
        {
            return;
        }

        SoapObject soapObject = (SoapObject) result;

        FBA_InboundShipment_GetPackages_Response response = new FBA_InboundShipment_GetPackages_Response(soapObject);

        int productsCount = response.getPackages().size();

        if (productsCount == 0)
        {
            String toastMessage = getContext().getString(R.string.no_packages_found);
            ToastMaker.error(getContext(), toastMessage);
            String message = "Sorry, no packages were found! count == 0";
            Trace.logResponseError(getContext(), message);
            // The early return keeps the dialog from opening on an empty list and skips the
            // console dump below.
            return;
        }

        // Console output only: each entry lists the Amazon shipment ID with its box count, picked
        // quantity and quantity to ship, and the list itself is not changed.
        for(FBAInboundShipmentPackage p : response.getPackages())
        {
            String ShipmentID = p.getAmazonShipmentID();
            int TotalBoxesQty = p.getTotalBoxesQty();
            int TotalQtyPicked = p.getTotalQtyPicked();
            int TotalQtyToShip = p.getTotalQtyToShip();
            String message = "FBA Package: " + ShipmentID + "\nTotalBoxesQty: " + TotalBoxesQty + "\nTotalQtyPicked: " + TotalQtyPicked + "\nTotalQtyToShip: " + TotalQtyToShip;
            ConsoleLogger.infoConsole(getClass(), message);
        }

        // Outside the pick activity the fetched packages are only logged to the console and no
        // dialog is shown.
        if (this.getContext() instanceof FBAInboundShipmentsPickActivity)
        {
            FBAInboundShipmentsPickActivity activity = (FBAInboundShipmentsPickActivity)this.getContext();
            Map<String, Object> map = new HashMap<>();
            // Dialog DIALOG_FBA_SELECT_PACKAGE_TO_MANAGE reads the list under "fbaPackages", the same key the plain GetPackages
            // call uses.
            map.put("fbaPackages", response.getPackages());
            DialogManager.getInstance().show(getContext(), DialogManager.DIALOG_FBA_SELECT_PACKAGE_TO_MANAGE, map);
        }
    }
}
