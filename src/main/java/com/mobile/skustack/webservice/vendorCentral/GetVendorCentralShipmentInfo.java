/*
 * Fetches vendor central shipment info and stores the parsed reply in the shared pick-screen
 * singleton. It then acts by call type: it opens the pick screen, refreshes it, reloads its list,
 * or opens the pick dialog for a searched product. The callType set on the task chooses both the
 * loading message before the call and the handling after it. Screen updates run only when the
 * task's context is an Activity, and paging and search also need it to be the pick screen.
 */
package com.mobile.skustack.webservice.vendorCentral;

import android.app.Activity;
import android.content.Context;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.VendorCentralPickActivity;
import com.mobile.skustack.activities.singletons.VendorCentralPickActivityInstance;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.products.picklist.PickListProduct;
import com.mobile.skustack.models.responses.vendorcentral.GetVendorCentralShipmentInfoResponse;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class GetVendorCentralShipmentInfo extends WebService
{
	public GetVendorCentralShipmentInfo(Context context,
			Map<String, Object> parameters)
	{
		this(context, parameters, new HashMap<String, Object>());
	}
	public GetVendorCentralShipmentInfo(Context context,
			Map<String, Object> parameters,
			Map<String, Object> extras)
	{
		super(context, "GetVendorCentralShipmentInfo", parameters, extras);
	}


	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();

		// Refresh and any other type fall to default, where no loading dialog is started here.
		switch(this.callType)
		{
			case Initial:
				initLoadingDialog(getContext().getString(R.string.getting_shipment_info));
				break;
			case Paging:
				initLoadingDialog("");
				break;
			case Search:
				initLoadingDialog(getContext().getString(R.string.searching_for_product));
				break;
			default: break;
		}

	}


	@Override
	protected void parseResponse(Object object)
	{
		if(object instanceof SoapObject)
		{
			ConsoleLogger.infoConsole(getClass(), "VC Shipment exists!!!");

			SoapObject soapObject = (SoapObject) object;
			GetVendorCentralShipmentInfoResponse response = new GetVendorCentralShipmentInfoResponse(soapObject);
			// Stored before the type switch, so every call type, including a search that finds
			// nothing, replaces the shared response.
			VendorCentralPickActivityInstance.getInstance().setResponse(response);

			if(getContext() instanceof Activity)
			{
				Activity activity = (Activity) getContext();

				switch(callType)
				{
					case Initial:
						startActivityWithSlideTransition(VendorCentralPickActivity.class, true);
						break;
					case Refresh:
						refreshActivity();
						break;
					case Paging:
						// Paging passes the stored response to the list of the pick screen that is
						// already open; no new screen is started.
						if(activity instanceof VendorCentralPickActivity){
							((VendorCentralPickActivity)activity).setList(VendorCentralPickActivityInstance.getInstance().getResponse());
						}
						break;
					case Search: {
						ConsoleLogger.infoConsole(getClass(), "Search case");

						// get ProductID, if this was a search
						String productID = this.getStringParam("ProductID", "");

						// if search yielded no products, show error
						if (response.size() == 0) {
							// build error string
							StringBuilder s = new StringBuilder();
							// Example: ProductID ABC gives the sorry text, then ABC, then the
							// not-found text; an empty or missing ProductID, read as the empty
							// default, gives the generic message.
							if (productID.length() > 0) {
								s.append(getContext().getString(R.string.sorry_product) + productID);
								s.append(getContext().getString(R.string.not_found_on_vendor_central_picklist));
							} else {
								s.append(getContext().getString(R.string.product_not_found_on_vendor_central_picklist));
							}

							// show error
							ToastMaker.error(getContext(), s.toString());
							Trace.logErrorWithMethodName(getContext(), s.append(" response.getProducts().size() = 0").toString(), new Object() {
							});
						}
						// else populate picklist with first product
						// in the list of products returned
						else {
							if (activity instanceof VendorCentralPickActivity) {
								VendorCentralPickActivity pickActivity = (VendorCentralPickActivity) activity;
								// Only the first product of a non-empty reply is used; any others
								// are ignored.
								PickListProduct product = response.getProduct(0);
								if (product != null) // should always go through here
								{
									// The searched ProductID is added as an alias of the found
									// product before it gets focus, and the pick dialog opens with
									// that same ID.
									product.addAlias(this.getStringParam("ProductID"));
									pickActivity.setCurrentFocusedProduct(product);
									pickActivity.openPickDialog(true, productID);
								}
							}
						}
						break;
					}
				}
			}
		}
		else
		{
			// A reply that is not a SoapObject only writes a log line; the singleton and the
			// screen are left as they were, and no error is shown.
			ConsoleLogger.infoConsole(getClass(), "VC Shipment doesn't exist!!!");
		}
	}
}
