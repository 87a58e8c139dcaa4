/*
 * Sends a new expiry date for a box content item. When the service replies true, the code rebuilds
 * that date locally from the Year, Month and Day params, reports it in a toast and a log, and
 * stores it on the item passed in extras under "Item". onPreExecute only sets the loading text and
 * makes the dialog non-cancelable. A false reply shows an error toast and leaves the item
 * unchanged.
 */
package com.mobile.skustack.webservice.wfs;

import android.content.Context;

import com.mobile.skustack.R;
import com.mobile.skustack.date.DateTime;
import com.mobile.skustack.dialogs.material.MaterialDialogManager;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.wfs.WFS_InboundShipment_BoxContentItem;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.SoapUtils;
import com.mobile.skustack.webservice.WebService;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapPrimitive;

public class WFS_InboundShipment_UpdatePackage_BoxItemExpiryDate extends WebService{
	
    public static final String KEY_ShipmentPackageItemID = "ShipmentPackageItemID";

    public static final String KEY_ShipmentPackageBoxID = "ShipmentPackageBoxID";

    public static final String KEY_ExpiryDate = "ExpiryDate";

    public static final String KEY_Day = "Day";

    public static final String KEY_Month = "Month";

    public static final String KEY_Year = "Year";

	public static final String KEY_Extra_Item = "Item";
	
	
	public WFS_InboundShipment_UpdatePackage_BoxItemExpiryDate(Context context, Map<String, Object> params){
		this(context, params, new HashMap<String, Object>());
	}
	
	
	public WFS_InboundShipment_UpdatePackage_BoxItemExpiryDate(Context context, Map<String, Object> params, 
			Map<String, Object> extras){
		super(context, "WFS_InboundShipment_UpdatePackage_BoxItemExpiryDate", params, extras);
	}
	
	
	protected void onPreExecute(){
		
		this.initLoadingDialog(getContext().getString(R.string.updating_expiry_date));
		
		MaterialDialogManager.indeterminateProgressDialog.setCanceledOnTouchOutside(false);
		MaterialDialogManager.indeterminateProgressDialog.setCancelable(false);
	}
	
	
	protected void parseResponse(Object result){
		if(result instanceof SoapPrimitive){

			final boolean wasSuccessful = SoapUtils.convertPrimitiveToBool((SoapPrimitive) result);

			if(wasSuccessful){

				WFS_InboundShipment_BoxContentItem item = null;
				if(extras.containsKey(KEY_Extra_Item))
					item = (WFS_InboundShipment_BoxContentItem)extras.get(KEY_Extra_Item);
				
				// Year, Month and Day are read only when present in params, but the date building
				// below unboxes all three, so each one must be supplied.
				Integer year = null;
				Integer month = null;
				Integer day = null;
				
				if(params.containsKey(KEY_Year))
					year = getIntParam(KEY_Year);
				
				if(params.containsKey(KEY_Month))
					month = getIntParam(KEY_Month);

				if(params.containsKey(KEY_Day))
					day = getIntParam(KEY_Day);

				final Date date = new Date();
				// The day is set to 1 before the year and month change, so the current day of the
				// month cannot overflow the target month. On the 31st, for example, setting the
				// month to February would otherwise roll the date into March.
				date.setDate(1);
				// Date counts years from 1900 and months from 0. A Year param of Y therefore
				// becomes Y - 1900, and a Month of 3 becomes index 2.
				date.setYear(year - 1900);
				date.setMonth(month - 1);
				date.setDate(day);
				
				// The time of day is taken from new Date() and is not reset, so the stored expiry
				// carries the moment the reply was parsed.
				final DateTime expiryDate = new DateTime(date);
								
				final String toastMsg = 
						getContext().getString(R.string.expiry_date_updated)
						+ (item != null ? item.getSku() : "") + " to " + expiryDate;

				Trace.logResponseSuccess(getContext(), toastMsg);
				ToastMaker.success(getContext(), toastMsg);

				// The toast is shown before this check, so a missing item still reports success,
				// but nothing is stored.
				if(item == null){
					String errorMsg = "Did not update the UI because we failed to grab the WFS_InboundShipment_BoxContentItem object from the extras map. item == null. "
							+ "Make sure we pass in the item as an extra when we call the web-service";
					Trace.logErrorWithMethodName(getContext(), errorMsg, new Object(){});
					return;
				}

				item.setExpiryDate(expiryDate);
				
			}

			else{
				ToastMaker.error(getContext(), getContext().getString(R.string.expiry_date_not_updated));
				Trace.logResponseError(getContext(), "Failed to update Expiration Date! " 
						+ "WFS_InboundShipment_UpdateExpiryDate response came back FALSE");
			}

		}
		
	}
	
	
}
