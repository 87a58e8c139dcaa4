/*
 * Fetches the Amazon label for a single box and prints it. The reply is a primitive whose string
 * form is a Base64 label. Depending on the saved printer connection model, the label is either
 * submitted to RTCPrinterManager as a print job or converted from PDF to ZPL and printed.
 */
package com.mobile.skustack.webservice.fba;

import android.content.Context;

import com.mobile.skustack.enums.ConnectionModel;
import com.mobile.skustack.manager.RTCPrinterManager;
import com.mobile.skustack.utils.PDFUtils;
import com.mobile.skustack.utils.PrinterPrefUtils;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapPrimitive;

public class FBA_InboundShipment_GetAmazonBoxLabel_ByBoxID extends WebService 
{
	public FBA_InboundShipment_GetAmazonBoxLabel_ByBoxID(Context context, Map<String, Object> params)
	{
		this(context, params, new HashMap<String, Object>());
	}
	
	public FBA_InboundShipment_GetAmazonBoxLabel_ByBoxID(Context context, Map<String, Object> params, Map<String, Object> extras)
	{
		super(context, "FBA_InboundShipment_GetAmazonBoxLabel_ByBoxID", params, extras);
	}

	@Override
	protected void onPreExecute() 
	{
		super.onPreExecute();
		// The dialog text is a fixed literal rather than a string resource.
		this.initLoadingDialog("Printing Labels");
	}
	
	@Override
	protected void parseResponse(Object result)
	{
		if(result instanceof SoapPrimitive)
		{
			SoapPrimitive response = (SoapPrimitive) result;
			final String boxLabelBase64String = response.toString();
			// Only the RTC connection model sends the label to the RTC print manager. Every other
			// model takes the PDF-to-ZPL path.
			if(PrinterPrefUtils.getPrinterPreferences().getConnectionModel().equals(ConnectionModel.RTC))
			{
				RTCPrinterManager.getInstance().submitPrintJob(boxLabelBase64String, 1);
			}
			else
			{
				PDFUtils.convertPDFToZPLAndPrint(boxLabelBase64String);
			}
		}
	}
}
