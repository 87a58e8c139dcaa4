/*
 * Fetches Amazon labels for several boxes in one call and prints each of them. Every property of
 * the reply is read as a Base64 string, and null values are dropped. The remaining labels are
 * printed in reply order, through either the RTC print manager or the PDF-to-ZPL path, depending
 * on the saved connection model.
 */
package com.mobile.skustack.webservice.fba;

import android.content.Context;

import com.mobile.skustack.enums.ConnectionModel;
import com.mobile.skustack.manager.RTCPrinterManager;
import com.mobile.skustack.utils.PDFUtils;
import com.mobile.skustack.utils.PrinterPrefUtils;
import com.mobile.skustack.utils.SoapUtils;
import com.mobile.skustack.webservice.WebService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class FBA_InboundShipment_GetAmazonBoxLabels_ByBoxIDs extends WebService 
{
	/**
	 * This is the only constructor here, so callers must always supply an extras map.
	 */
	public FBA_InboundShipment_GetAmazonBoxLabels_ByBoxIDs(Context context, Map<String, Object> params, Map<String, Object> extras)
	{
		super(context, "FBA_InboundShipment_GetAmazonBoxLabels_ByBoxIDs", params, extras);
	}

	@Override
	protected void onPreExecute() 
	{
		super.onPreExecute();
		this.initLoadingDialog("Printing Labels");
	}

	@Override
	protected void parseResponse(Object result)
	{
		if(result instanceof SoapObject)
		{
			SoapObject response = (SoapObject) result;
			if(response != null)
			{
				List<String> listBase64 = new ArrayList<String>();
				final int propertyCount = response.getPropertyCount();
				for(int i = 0; i < propertyCount; i++)
				{
					// Properties that read as null are skipped. For example, a reply with three
					// properties, one of them null, prints two labels.
					final String boxLabelBase64String = SoapUtils.getPropertyAsString(response, i);
					if(boxLabelBase64String != null)
					{
						listBase64.add(boxLabelBase64String);
					}
				}
				
				for(String base64String : listBase64)
				{
					// The printer preferences are read again for each label instead of once per
					// reply.
					if(PrinterPrefUtils.getPrinterPreferences().getConnectionModel().equals(ConnectionModel.RTC))
					{
						RTCPrinterManager.getInstance().submitPrintJob(base64String, 1);
					}
					else
					{
						PDFUtils.convertPDFToZPLAndPrint(base64String);
					}
				}
			}
		}
	}
}
