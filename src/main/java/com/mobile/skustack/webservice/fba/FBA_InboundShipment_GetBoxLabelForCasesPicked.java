/*
 * Calls FBA_InboundShipment_GetBoxLabelForCasesPicked, then prints each returned PDF label through
 * the printer path set in the printer preferences. After printing, it records the returned box IDs
 * on the matching product held by the FBAInboundShipmentsPickActivityInstance singleton.
 */
package com.mobile.skustack.webservice.fba;

import android.content.Context;

import com.mobile.skustack.activities.singletons.FBAInboundShipmentsPickActivityInstance;
import com.mobile.skustack.enums.ConnectionModel;
import com.mobile.skustack.manager.RTCPrinterManager;
import com.mobile.skustack.models.products.fba.FBAInboundShipmentProduct;
import com.mobile.skustack.models.responses.kit.FBA_InboundShipment_BoxLabel_Response;
import com.mobile.skustack.utils.PDFUtils;
import com.mobile.skustack.utils.PrinterPrefUtils;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class FBA_InboundShipment_GetBoxLabelForCasesPicked extends WebService {
	public FBA_InboundShipment_GetBoxLabelForCasesPicked(Context context, Map<String, Object> parms) {
		this(context, parms, new HashMap<String, Object>());
	}

	public FBA_InboundShipment_GetBoxLabelForCasesPicked(Context context, Map<String, Object> parms, Map<String, Object> extras) {
		super(context, "FBA_InboundShipment_GetBoxLabelForCasesPicked", parms, extras);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// The dialog text is a fixed literal rather than a string resource.
		initLoadingDialog("Printing Labels");
	}

	@Override
	protected void parseResponse(final Object arg) {
		if (arg instanceof SoapObject) {
			FBA_InboundShipment_BoxLabel_Response response = new FBA_InboundShipment_BoxLabel_Response((SoapObject) arg);
			// With an empty label list nothing prints, and the product's box IDs stay as they
			// were.
			if (!response.getBoxLabels().isEmpty()) {
				for (String pdf : response.getBoxLabels()) {
					// The connection model is read again for each label; RTC sends the PDF as one
					// print job, and any other model converts it to ZPL and prints that instead.
					if (PrinterPrefUtils.getPrinterPreferences().getConnectionModel().equals(ConnectionModel.RTC)) {
						// print via RTC Data
						RTCPrinterManager.getInstance().submitPrintJob(pdf, 1);
					} else {
						PDFUtils.convertPDFToZPLAndPrint(pdf);
					}
				}
				// save the box IDs on the picked product, if it is known
				final FBAInboundShipmentProduct product = (FBAInboundShipmentProduct) this.extras.get("Product");
				if (product != null) {
					// The product is looked up by SKU in the pick singleton, so the IDs are set on
					// the instance held there and not on the object passed in through the extras.
					FBAInboundShipmentProduct product_Temp = (FBAInboundShipmentProduct) FBAInboundShipmentsPickActivityInstance.getInstance().getProduct(product.getSku());
					if (product_Temp != null) {
						product_Temp.setBoxIDList(response.getBoxIDs());
					}
				}
			}
		}
	}
}
