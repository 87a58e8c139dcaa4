/*
 * Fetches the lot numbers of a kit parent SKU through the given web method and turns each child of
 * the reply into a ProductWarehouseBinLotExpiry. The list, the KitParentProductId param and the
 * LotNumbersList mode are stored on the shared KitParentLotNumberActivityInstance.
 * KitParentLotNumberActivity is then opened with a slide transition when the context is an
 * Activity. A reply that is not a SoapObject is ignored without any message.
 */
package com.mobile.skustack.webservice.kit;

import android.app.Activity;
import android.content.Context;

import com.mobile.skustack.ActivityLauncher;
import com.mobile.skustack.R;
import com.mobile.skustack.activities.KitParentLotNumberActivity;
import com.mobile.skustack.activities.singletons.KitParentLotNumberActivityInstance;
import com.mobile.skustack.models.bin.ProductWarehouseBinLotExpiry;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.SoapUtils;
import com.mobile.skustack.webservice.WebService;

import java.util.ArrayList;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class GetLotNumbersForKitParentSKU extends WebService {

	public GetLotNumbersForKitParentSKU(Context context, String webMethod, Map<String, Object> params, Map<String, Object> extras) {
		super(context, webMethod, params, extras);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		this.initLoadingDialog(getContext().getString(R.string.finding_lot_numbers));
	}

	@Override
	protected void parseResponse(Object response) {
		ConsoleLogger.infoConsole(getClass(), "GetLotNumbersForKitParentSKU > parseResponse");
		if (response instanceof SoapObject) {

			ArrayList<ProductWarehouseBinLotExpiry> lotExpiries = this.getLotExpirysFromSoapObject((SoapObject) response);
			ConsoleLogger.infoConsole(getClass(), "lotExpiries.size: " + lotExpiries.size());

			KitParentLotNumberActivityInstance activity = KitParentLotNumberActivityInstance.getInstance();
			activity.setLotExpiries(lotExpiries);
			// The product ID is read from the request params rather than from the reply.
			activity.setKitParentProductID(this.getStringParam("KitParentProductId"));
			// GetKitParentsForLotNumber fills the same singleton with the KitParentsList mode, so
			// each call overwrites the mode the other set.
			activity.setMode(KitParentLotNumberActivity.KitParentLotNumberModeType.LotNumbersList);

			if (this.getContext() instanceof Activity) {
				Activity context = (Activity) this.getContext();
				ActivityLauncher.getInstance().startActivityWithSlideTransition(context, KitParentLotNumberActivity.class);
			}

		}
	}

	/**
	 * Reads the children by index. A null argument or zero children gives an empty list, and null
	 * children are skipped, so an empty list can reach the activity.
	 */
	private ArrayList<ProductWarehouseBinLotExpiry> getLotExpirysFromSoapObject(SoapObject toplevel) {

		ArrayList<ProductWarehouseBinLotExpiry> lotExpirys = new ArrayList<>();
		SoapObject lotExpirysSoapObject = null;

		if (toplevel != null) {

			int lotExpirysCount = toplevel.getPropertyCount();
			if (lotExpirysCount > 0) {
				for (int i = 0; i < lotExpirysCount; i++) {
					lotExpirysSoapObject = SoapUtils.getPropertyAsSoapObject(toplevel, i);
					if (lotExpirysSoapObject != null) {
						lotExpirys.add(new ProductWarehouseBinLotExpiry(lotExpirysSoapObject));
						ConsoleLogger.infoConsole(getClass(), "added");
					}
				}
			}
		} else {
			ConsoleLogger.infoConsole(getClass(), "lotExpirysSoapArray is null");
		}

		return lotExpirys;
	}

}
