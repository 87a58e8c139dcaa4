/*
 * Fetches the warehouse lots for a product and hands them to whichever screen started the call.
 * Each child of the SOAP result becomes one WarehouseLot, kept in response order. The list is then
 * stored on the matching singleton and an add-product dialog is opened. Only
 * OneWayTransferActivity and EditPalletActivity contexts are handled; for any other context the
 * list is built and then dropped.
 */
package com.mobile.skustack.webservice.warehouse;

import android.content.Context;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.EditPalletActivity;
import com.mobile.skustack.activities.OneWayTransferActivity;
import com.mobile.skustack.activities.singletons.EditPalletActivityInstance;
import com.mobile.skustack.activities.singletons.OneWayTransferRequestInstance;
import com.mobile.skustack.models.po.WarehouseLot;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.SoapUtils;
import com.mobile.skustack.webservice.WebService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class GetWarehouseLots extends WebService {

	/**
	 * With this constructor the extras map starts empty, so the "Product" extra below resolves to
	 * its null default.
	 */
	public GetWarehouseLots(Context context, Map<String, Object> params) {
		this(
				context,
				params,
				new HashMap<String, Object>()
		);
	}

	public GetWarehouseLots(Context context, Map<String, Object> params, Map<String, Object> extras) {
		super(
				context,
				"GetWarehouseLots",
				params,
				extras
		);

	}

	@Override
	protected void onPreExecute(){
		this.initLoadingDialog(
				this.getContext()
						.getString(
								R.string.fetching_product_lot
						)
		);
		super.onPreExecute();
	}

	@Override
	protected void parseResponse(Object result) {
		if (result instanceof SoapObject) {
			SoapObject data = (SoapObject) result;

			int itemCount = data.getPropertyCount();

			// A null product is fine while building the list and is logged as "null" below when
			// the context matches.
			Product product = (Product) this.getExtra("Product", null);

			ArrayList<WarehouseLot> warehouseLots = new ArrayList<WarehouseLot>();
			// Builds exactly one lot per child property. With 3 children the list gets 3 lots, at
			// indexes 0, 1 and 2.
			for (int i = 0; i < itemCount; ++i) {
				SoapObject item = SoapUtils.getPropertyAsSoapObject(data, i);
				WarehouseLot warehouseLot = new WarehouseLot(item);
				warehouseLots.add(warehouseLot);
			}

			// The branch depends on the runtime type of the context. The first matching check
			// wins.
			if (this.getContext() instanceof OneWayTransferActivity) {
				OneWayTransferActivity context = (OneWayTransferActivity) this.getContext();
				ConsoleLogger.infoConsole(getClass(), "[context instanceof OneWayTransferActivity]\n" + String.valueOf(product));

				// The lots go into the singleton before the dialog is opened, so they are already
				// set when openAddProductDialog runs.
				OneWayTransferRequestInstance.getInstance().setLots(warehouseLots);

				context.openAddProductDialog(product);
			} else if (this.getContext() instanceof EditPalletActivity) {
				EditPalletActivity context = (EditPalletActivity) this.getContext();
				ConsoleLogger.infoConsole(getClass(), "[context instanceof EditPalletActivity]\n" + String.valueOf(product));

				EditPalletActivityInstance.getInstance().setLots(warehouseLots);

				// The pallet screen receives the whole extras map rather than only the product
				// read above.
				context.openAddProductToListDialog(extras);
			}
		}
	}
}
