/*
 * Runs the web method it is given to fetch kit components that carry lot expiry data, and shows a
 * loading message while the call runs. When the reply is a SoapObject, each of its child objects
 * becomes a KitComponentLotNumber. The resulting list is put into the shared extras map and handed
 * to the generic list dialog. Any other reply is ignored without a message.
 */
package com.mobile.skustack.webservice.kit;

import android.content.Context;

import com.mobile.skustack.R;
import com.mobile.skustack.dialogs.DialogManager;
import com.mobile.skustack.models.kit.KitComponentLotNumber;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.SoapUtils;
import com.mobile.skustack.webservice.WebService;

import java.util.ArrayList;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class GetExpirableComponents extends WebService {

	public GetExpirableComponents(Context context, String webMethod, Map<String, Object> params, Map<String, Object> extras) {
		super(context, webMethod, params, extras);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		this.initLoadingDialog(getContext().getString(R.string.getting_expirable_components));
	}

	@Override
	protected void parseResponse(Object response) {
		ConsoleLogger.infoConsole(getClass(), "GetExpirableComponents > parseResponse");
		if (response instanceof SoapObject) {

			SoapObject componentsSoapArray = (SoapObject) response;

			ArrayList<KitComponentLotNumber> components = getKitComponentsFromSOAP(componentsSoapArray);

			ConsoleLogger.infoConsole(getClass(), "components.size: " + components.size());

			// The dialog reads the list from extras under "ComponentsList"; this key must match
			// what dialog DIALOG_GENERIC_LIST expects.
			this.extras.put("ComponentsList", components);
			DialogManager.getInstance().show(getContext(), DialogManager.DIALOG_GENERIC_LIST, this.extras);
		}
	}

	/**
	 * Reads the children by index. A null array or zero children gives an empty list, and children
	 * for which SoapUtils returns null are skipped, so the list can be shorter than the property
	 * count.
	 */
	private ArrayList<KitComponentLotNumber> getKitComponentsFromSOAP(SoapObject componentsSoapArray) {

		ArrayList<KitComponentLotNumber> lotExpirys = new ArrayList<>();

		if (componentsSoapArray != null) {
			SoapObject lotExpirysSoapObject = null;
			int lotExpirysCount = componentsSoapArray.getPropertyCount();
			if (lotExpirysCount > 0) {
				for (int i = 0; i < lotExpirysCount; i++) {
					lotExpirysSoapObject = SoapUtils.getPropertyAsSoapObject(componentsSoapArray, i);
					if (lotExpirysSoapObject != null) {
						lotExpirys.add(new KitComponentLotNumber(lotExpirysSoapObject));
						ConsoleLogger.infoConsole(getClass(), "added");
					}
				}
			}
		} else {
			ConsoleLogger.infoConsole(getClass(), "componentsSoapArray is null");
		}

		return lotExpirys;
	}

}
