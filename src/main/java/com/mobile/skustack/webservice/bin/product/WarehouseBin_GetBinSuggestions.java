/*
 * Requests bin suggestions for the focused product and, from certain screens, then opens the
 * bin-transfer dialog. parseResponse fills the focused product's suggestions from the SoapObject,
 * leaving out the bin named by the "binToExclude" extra when it is non-empty. On ManageBinActivity
 * or ProductWarehouseBinsActivity it then shows DIALOG_BIN_TRANSFER with a serial-scan flag taken
 * from the "product" extra. Replies that are not a SoapObject are ignored.
 */
package com.mobile.skustack.webservice.bin.product;

import android.content.Context;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.ManageBinActivity;
import com.mobile.skustack.activities.ProductWarehouseBinsActivity;
import com.mobile.skustack.dialogs.DialogManager;
import com.mobile.skustack.dialogs.ProductActionScanToAddQtyDialog;
import com.mobile.skustack.interfaces.IProductsListActivity;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class WarehouseBin_GetBinSuggestions extends WebService {

	public WarehouseBin_GetBinSuggestions(Context context,
			Map<String, Object> params) {
		// Supplies an empty extras map so later getExtra lookups fall back to their defaults.
		this(context, params, new HashMap<String, Object>());
	}

	public WarehouseBin_GetBinSuggestions(Context context,
			Map<String, Object> params, Map<String, Object> extras) {
		super(context, "WarehouseBin_GetBinSuggestions", params, extras);
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		initLoadingDialog(getContext().getString(R.string.getting_bins));
	}

	@Override
	protected void parseResponse(Object response) {
		if (response instanceof SoapObject) {
			SoapObject soap = (SoapObject) response;
			if (getContext() instanceof IProductsListActivity) {
				IProductsListActivity iProductsListActivity = (IProductsListActivity) getContext();
				// The empty default means no bin is excluded from the suggestions.
				String binToExclude = (String) getExtra("binToExclude", "");
				if (binToExclude.length() > 0) {
					iProductsListActivity.getCurrentFocusedProduct()
							.populateBinSuggestions(soap,
									new String[] { binToExclude });
				} else {
					iProductsListActivity.getCurrentFocusedProduct()
							.populateBinSuggestions(soap);
				}
			} 
			if (getContext() instanceof ManageBinActivity
					|| getContext() instanceof ProductWarehouseBinsActivity) {
				Product product = null;
				// Without a Product under "product", the serial-scan flag passed to the dialog is
				// false.
				if (extras.containsKey("product") == true && extras.get("product") instanceof Product) {
					product = (Product) extras.get("product");
				}
				// This local map shadows the request params field and holds only the dialog's
				// arguments.
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("KEY_IS_REQUIRE_SERIAL_SCAN",
						product != null && product.isRequireSerialScan());
				params.put("DialogType", ProductActionScanToAddQtyDialog.ProductProgressQtyDialogType.BinTransfer);
				DialogManager.getInstance().show(getContext(), DialogManager.DIALOG_BIN_TRANSFER, params);
			}
		}
	}

}
