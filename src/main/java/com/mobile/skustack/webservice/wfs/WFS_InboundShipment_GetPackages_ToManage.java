/*
 * Calls WFS_InboundShipment_GetPackages_ToManage under a loading dialog and wraps the SoapObject
 * result in a packages response. When the response holds no packages, it stops with an error toast
 * and a logged response error. Otherwise each package's shipment ID and box and quantity totals
 * are written to the console before the list is handed to the dialog.
 */
package com.mobile.skustack.webservice.wfs;

import android.content.Context;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.WFSInboundShipmentsPickActivity;
import com.mobile.skustack.dialogs.DialogManager;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.responses.wfs.WFS_InboundShipment_GetPackages_Response;
import com.mobile.skustack.models.wfs.WFSInboundShipmentPackage;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

/**
 * Fetches the shipment packages and, from the pick screen, shows them in dialog DIALOG_FBA_SELECT_PACKAGE_TO_MANAGE.
 */
public class WFS_InboundShipment_GetPackages_ToManage extends WebService
{

	public WFS_InboundShipment_GetPackages_ToManage(Context context, Map<String, Object> params)
	{
		this(context, params, new HashMap<String, Object>());
	}
	
	public WFS_InboundShipment_GetPackages_ToManage(Context context, Map<String, Object> params, Map<String, Object> extras)
	{
		super(context, "WFS_InboundShipment_GetPackages_ToManage", params, extras);
	}

	
	
	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		
		this.initLoadingDialog(getContext().getString(R.string.fetching_packages));
	}
	
	
	
	@Override
	protected void parseResponse(Object result)
	{
	
		if (result instanceof SoapObject)
		{
			SoapObject Obj = (SoapObject)result;
						

			WFS_InboundShipment_GetPackages_Response response = new WFS_InboundShipment_GetPackages_Response(Obj);
			
			
			// An empty list ends processing here, so the selection dialog is never opened with
			// nothing to choose.
			if (response.getPackages().size() == 0)
			{
				ToastMaker.error(getContext(), getContext().getString(R.string.no_packages_found));
				
				Trace.logResponseError(getContext(), "Sorry, no packages were found! count == 0");
				
				return;
			}
			
		
			for (WFSInboundShipmentPackage wfsisp : response.getPackages())
			{
				String msg = "WFS Package: " + wfsisp.getAmazonShipmentID()
						+ "\nTotalBoxesQty: " + wfsisp.getTotalBoxesQty()
						+ "\nTotalQtyPicked: " + wfsisp.getTotalQtyPicked()
						+ "\nTotalQtyToShip: " + wfsisp.getTotalQtyToShip();
				
			
				
				ConsoleLogger.infoConsole(getClass(), msg);
			}
			
			
			// Only the pick screen gets the dialog; from any other context the packages are logged
			// and then dropped.
			if (getContext() instanceof WFSInboundShipmentsPickActivity)
			{
				// This local map hides the inherited extras field, so "fbaPackages" is the only
				// extra the dialog receives.
				Map<String, Object> extras = new HashMap<String, Object>();
				
				extras.put("fbaPackages", response.getPackages());
				
				DialogManager.getInstance().show(getContext(), DialogManager.DIALOG_FBA_SELECT_PACKAGE_TO_MANAGE, extras);
			}
			
		}
	}

}
