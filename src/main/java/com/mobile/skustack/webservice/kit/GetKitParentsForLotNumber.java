/*
 * Looks up the kit parents for a lot number through the given web method and parses the reply into
 * a GetKitParentsForLotNumber_Response. It stores that result with the KitParentsList mode on the
 * shared KitParentLotNumberActivityInstance. It then opens KitParentLotNumberActivity with a slide
 * transition.
 */
package com.mobile.skustack.webservice.kit;

import android.app.Activity;
import android.content.Context;

import com.mobile.skustack.ActivityLauncher;
import com.mobile.skustack.R;
import com.mobile.skustack.activities.KitParentLotNumberActivity;
import com.mobile.skustack.activities.singletons.KitParentLotNumberActivityInstance;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.webservice.WebService;

import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class GetKitParentsForLotNumber extends WebService {

	public GetKitParentsForLotNumber(Context context, String webMethod, Map<String, Object> params, Map<String, Object> extras) {
		super(context, webMethod, params, extras);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		this.initLoadingDialog(getContext().getString(R.string.finding_kit_parents));
	}

	@Override
	protected void parseResponse(Object response) {
		ConsoleLogger.infoConsole(getClass(), "GetKitParentsForLotNumber > parseResponse");
		if (response instanceof SoapObject) {
			SoapObject soap = (SoapObject) response;
			GetKitParentsForLotNumber_Response parentsInfo = new GetKitParentsForLotNumber_Response(soap);

			// The singleton is filled before the activity is started, and the launch happens only
			// when the context is an Activity.
			KitParentLotNumberActivityInstance activity = KitParentLotNumberActivityInstance.getInstance();
			activity.setKitParentsForLotNumberResponse(parentsInfo);
			activity.setMode(KitParentLotNumberActivity.KitParentLotNumberModeType.KitParentsList);

			if (this.getContext() instanceof Activity) {
				Activity context = (Activity) this.getContext();
				ActivityLauncher.getInstance().startActivityWithSlideTransition(context, KitParentLotNumberActivity.class);
			}
		} else {
			// Any reply that is not a SoapObject, including null, gives an error toast that names
			// the LotNumber param.
			ToastMaker.error(this.getContext().getString(R.string.no_kit_parents_found) + this.getStringParam("LotNumber"));
		}
	}

}
