/*
 * Fetches one product-bin record. When the call comes from the serial info screen, it opens the
 * bin transfer dialog preloaded with that record, the bin's serial-scan requirement, and the
 * serial number from the shared purchase-receive serial response. From any other screen, the
 * parsed record is not used.
 */
package com.mobile.skustack.webservice.bin.product;

import android.app.Activity;
import android.content.Context;

import com.mobile.skustack.activities.SerialInfoActivity;
import com.mobile.skustack.activities.singletons.PurchaseItemReceiveSerialActivityInstance;
import com.mobile.skustack.dialogs.DialogManager;
import com.mobile.skustack.models.bin.ProductWarehouseBin;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class ProductWarehouseBin_Get extends WebService{
	
	public ProductWarehouseBin_Get(final Context context, final Map<String, Object> parameters) {
		super(context, "ProductWarehouseBin_Get", parameters);
	}
	
	public ProductWarehouseBin_Get(final Context context, final Map<String, Object> parameters, final Map<String, Object> extras) {
		this(context, "ProductWarehouseBin_Get", parameters, extras);
	}
	
	/**
	 * Lets a caller reuse this parsing with another SOAP method name. The other constructors pass
	 * the default name.
	 */
	public ProductWarehouseBin_Get(final Context context, final String methodName, final Map<String, Object> parameters, final Map<String, Object> extras) {
		super(context, methodName, parameters, extras);
	}
	
	@Override
	protected void onPreExecute() {
		// The loading dialog is set up with an empty message before the base pre-execute step
		// runs.
		initLoadingDialog("");
		super.onPreExecute();
	}
	
	@Override
	protected void parseResponse(Object resultData) {
		if(resultData instanceof SoapObject){
			final SoapObject rootObject = (SoapObject)resultData;
			final ProductWarehouseBin bin = new ProductWarehouseBin(rootObject);
			
			// Showing the dialog needs an Activity, so a non-Activity context skips all UI work.
			if(getContext() instanceof Activity){
				Activity activity = (Activity)getContext();
				
				if(activity instanceof SerialInfoActivity){
					
					Map<String, Object> extras = new HashMap<String, Object>();
					// The bin object is stored under the "Product" key that dialog DIALOG_BIN_TRANSFER reads.
					extras.put("Product", bin);
					
					ConsoleLogger.infoConsole(getClass(), "bin.isRequireSerialScan() = " + bin.isRequireSerialScan());
					
					extras.put("KEY_IS_REQUIRE_SERIAL_SCAN", bin.isRequireSerialScan());
					// The initial serial is read from the purchase-receive serial singleton, so
					// that singleton must already hold a getInfo response when this reply arrives.
					extras.put("InitialSerial", PurchaseItemReceiveSerialActivityInstance.getInstance().getPurchaseItemReceiveSerial_getInfoResponse().getSerialNumber());
					DialogManager.getInstance().show(activity, DialogManager.DIALOG_BIN_TRANSFER, extras);
				}
			}
		}
	}
}
