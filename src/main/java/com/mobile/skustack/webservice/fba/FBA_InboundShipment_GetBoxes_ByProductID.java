/*
 * Calls a web method, by default FBA_InboundShipment_GetBoxes_ByProductID, to find the boxes that
 * contain a product. On the initial call, the number of boxes found decides the next step. No
 * boxes gives an error toast and log entry. One box goes straight to a box content call. Several
 * boxes are stored in FBAInboundShipmentsManageBoxesInstance and the boxes screen opens with the
 * ProductID. Paging and refresh update the singleton and the open screen, as the other box queries
 * do.
 */
package com.mobile.skustack.webservice.fba;

import android.app.Activity;
import android.content.Context;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.FBAInboundShipmentsManageBoxesActivity;
import com.mobile.skustack.activities.singletons.FBAInboundShipmentsManageBoxesInstance;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.interfaces.IRefreshable;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.fba.FBAInboundShipmentPackageBox;
import com.mobile.skustack.models.responses.fba.FBA_InboundShipment_GetBoxAndPalletDetails_Response;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class FBA_InboundShipment_GetBoxes_ByProductID extends WebService {
	public FBA_InboundShipment_GetBoxes_ByProductID(final Context context, final Map<String, Object> params) {
		// Uses an empty extras map when the caller has nothing extra to pass.
		this(context, params, new HashMap<String, Object>());
	}

	/**
	 * Lets a caller run this same reply handling against a different web method name.
	 */
	public FBA_InboundShipment_GetBoxes_ByProductID(final Context context, final String webMethodName, final Map<String, Object> params, final Map<String, Object> extras) {
		super(context, webMethodName, params, extras);
	}

	public FBA_InboundShipment_GetBoxes_ByProductID(final Context context, final Map<String, Object> parms, final Map<String, Object> extras) {
		super(context, "FBA_InboundShipment_GetBoxes_ByProductID", parms, extras);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		switch (this.callType) {
			case Initial:
				// The ProductID param is appended directly after the resource text; if it is
				// absent, string concatenation adds the text "null".
				initLoadingDialog(this.getContext().getString(R.string.fetching_boxes_with_product)+params.get("ProductID"));
				break;
			case Paging:
				initLoadingDialog("");
				break;
			// Search and refresh run without a loading dialog.
			case Search:
				break;
			case Refresh:
				break;
			default:
				break;
		}
	}

	@Override
	protected void parseResponse(final Object arg) {
		if (arg instanceof SoapObject) {
			final SoapObject object = (SoapObject) arg;
			final FBA_InboundShipment_GetBoxAndPalletDetails_Response response = new FBA_InboundShipment_GetBoxAndPalletDetails_Response(object);
			// Without an Activity context, the parsed response is discarded.
			if (this.getContext() instanceof Activity) {
				final Activity activity = (Activity)this.getContext();
				switch (this.callType) {
					case Initial:
						// With zero boxes, no screen opens and nothing is stored in the singleton.
						if (response.getBoxes().size() == 0) {
							// A non-empty ProductID param puts the ID into both the toast and the
							// logged error; otherwise a generic message is used.
							if(getStringParam("ProductID").length() > 0) {
								ToastMaker.error(getContext(), "Sorry, no Boxes found containing ProductID "+this.getStringParam("ProductID"));
								Trace.logResponseError(getContext(), "Sorry, no Boxes found containing ProductID "+this.getStringParam("ProductID"));
							}else {
								ToastMaker.error(getContext(), "Sorry, no Boxes found!");
								Trace.logResponseError(getContext(), "Sorry, no Boxes found!");
							}
						}

						else if(response.getBoxes().size() == 1) { // if only 1 box, call getBoxContent
							try {
								// The single box takes the response's destination fulfillment
								// center before it is passed on, so the box content call receives
								// that value with the box.
								FBAInboundShipmentPackageBox box = response.getBoxes().get(0);
								box.setDestinationFulfillmentCenter(response.getDestinationFulfillmentCenter());
								WebServiceCaller.fbaInboundShipmentGetBoxContent(getContext(), box);
							}catch(Exception e) {
								Trace.printStackTrace(getClass(), e);
								ToastMaker.genericErrorCheckLogFiles();
							}
						}
						else {
							// For two or more boxes, the response is stored before the screen
							// starts, and ProductID travels as an extra so the screen knows which
							// product was searched.
							FBAInboundShipmentsManageBoxesInstance.getInstance().setResponse(response);
							startActivityWithSlideTransition_WithObjectExtra(FBAInboundShipmentsManageBoxesActivity.class, "ProductID", params.get("ProductID"));
						}
						break;
					case Paging:
						// Paging only applies when the caller is the boxes screen; from any other
						// activity the page is dropped.
						if (activity instanceof FBAInboundShipmentsManageBoxesActivity) {
							FBAInboundShipmentsManageBoxesInstance.getInstance().setResponse(response);
							((FBAInboundShipmentsManageBoxesActivity) activity)
									.setList(FBAInboundShipmentsManageBoxesInstance.getInstance().getResponse());
						}
						break;
					case Refresh:
						// Refresh accepts any IRefreshable activity and updates the singleton
						// before calling onRefreshFinished.
						if(activity instanceof IRefreshable) {
							FBAInboundShipmentsManageBoxesInstance.getInstance().setResponse(response);
							((IRefreshable)activity).onRefreshFinished();
						}
						break;
					default:
						break;
				}
			}
		}
	}
}
