/*
 * Sets one box item's expiry date through FBA_InboundShipment_UpdatePackage_BoxItemExpiryDate. On
 * a true reply, parseResponse rebuilds the date from the Year, Month and Day params and shows it
 * in the success toast. It then stores the date as a DateTime on the item passed in the "Item"
 * extra. The local date comes only from those three params, not from ExpiryDate.
 */
package com.mobile.skustack.webservice.fba;

import android.content.Context;

import com.mobile.skustack.R;
import com.mobile.skustack.date.DateTime;
import com.mobile.skustack.dialogs.material.MaterialDialogManager;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.fba.FBA_InboundShipment_BoxContentItem;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.SoapUtils;
import com.mobile.skustack.webservice.WebService;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapPrimitive;

public class FBA_InboundShipment_UpdatePackage_BoxItemExpiryDate extends WebService
{
	/**
	 * Params keys. Year, Month and Day are read back in parseResponse; Month is 1-based there, so
	 * January is 1.
	 */
	public static final String KEY_ShipmentPackageBoxID = "ShipmentPackageBoxID";
	public static final String KEY_ShipmentPackageItemID = "ShipmentPackageItemID";
	public static final String KEY_ExpiryDate = "ExpiryDate";
	public static final String KEY_Year = "Year";
	public static final String KEY_Month = "Month";
	public static final String KEY_Day = "Day";

	/**
	 * Extras key for the FBA_InboundShipment_BoxContentItem whose expiry date is set locally after
	 * success.
	 */
	public static final String KEY_Extra_Item = "Item";



	public FBA_InboundShipment_UpdatePackage_BoxItemExpiryDate(Context context,
															  Map<String, Object> params)
	{
		this(context, params, new HashMap<String, Object>());
	}



	public FBA_InboundShipment_UpdatePackage_BoxItemExpiryDate(Context context,
															   Map<String, Object> params,
															   Map<String, Object> extras)
	{
		super(context, "FBA_InboundShipment_UpdatePackage_BoxItemExpiryDate", params, extras);
	}



	@SuppressWarnings("deprecation")
	@Override protected void onPreExecute()
	{
		initLoadingDialog(getContext().getString(R.string.updating_expiry_date));
		MaterialDialogManager.indeterminateProgressDialog.setCanceledOnTouchOutside(false);
		MaterialDialogManager.indeterminateProgressDialog.setCancelable(false);
	}



	@SuppressWarnings({"unused", "deprecation"})
	@Override protected void parseResponse(Object response)
	{
		if(response instanceof SoapPrimitive)
		{
			boolean result = SoapUtils.convertPrimitiveToBool((SoapPrimitive) response);
			if(result)
			{
				/**
				 * Get an instance of the item we are updating, if the callee passed it to us as an extra
				 * */
				FBA_InboundShipment_BoxContentItem item = extras.containsKey(KEY_Extra_Item) ? 
						 (FBA_InboundShipment_BoxContentItem)extras.get(KEY_Extra_Item) : null;


				/**
				 * Grab the year, month and day parameter that were passed to the web-service
				 */
				Integer year = 
						params.containsKey(KEY_Year) ? 
									getIntParam(KEY_Year) : null;
				// A missing key leaves null here, and unboxing it in the date arithmetic below
				// throws a NullPointerException out of parseResponse.
				Integer month = 
						params.containsKey(KEY_Month) ? 
									getIntParam(KEY_Month) : null;
				Integer day = 
						params.containsKey(KEY_Day) ? 
									getIntParam(KEY_Day) : null;


				/**
				 * Convert the year, month and day parameters into a DateTime object
				 * */
				//month - 1 because java.util.Date object expects months to be
				//0-indexed, e.g. January == 0, February == 1, etc... ugh
				Date date = new Date();
				// Setting the day to 1 first stops month rollover. If today is the 31st and the
				// target month has 30 days, setMonth alone would roll into the next month. The
				// time of day stays that of new Date().
				date.setDate(1);
				// Date stores years offset by 1900 and months from 0, so Month 6 becomes
				// setMonth(5).
				date.setYear(year - 1900);
				date.setMonth(month - 1);
				date.setDate(day);
				DateTime dateTime = new DateTime(date);
				
				/**
				 * Show the updated expiry date with a success toast
				 */
				StringBuilder message = new StringBuilder();
				message.append(getContext().getString(R.string.expiry_date_updated));
				// An empty string stands in for the SKU when no item was passed, so the toast
				// still shows the date.
				message.append((item != null ? item.getSku() : "") + " to " + dateTime);
				Trace.logResponseSuccess(getContext(), message.toString());
				ToastMaker.success(getContext(), message.toString());


				// The success toast has already been shown; a missing item only skips the local
				// update and is logged.
				if(item == null)
				{
					String errorMessage = "Did not update the UI because we failed to grab the "+
							   	  "FBA_InboundShipment_BoxContentItem object from the extras map. "+
						          "item == null. Make sure we pass in the item as an extra when we "+
									   "call the web-service";
					Trace.logErrorWithMethodName(getContext(), errorMessage, new Object(){});
					return;
				}

				
				item.setExpiryDate(dateTime);
			}
			else // result == false
			{
				// A false reply shows an error toast and logs, leaving the item unchanged.
				ToastMaker.error(getContext(), getContext().getString(R.string.expiry_date_not_updated));
				String errorMessage = "Failed to update Expiration Date! "+
							  "FBA_InboundShipment_UpdateExpiryDate response came back FALSE";
				Trace.logResponseError(getContext(), errorMessage);
			}
		}
	}
}
