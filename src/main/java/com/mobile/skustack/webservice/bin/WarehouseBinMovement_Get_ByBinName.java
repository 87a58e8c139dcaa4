/*
 * Fetches bin movements by bin name and routes the parsed result according to a call type taken
 * from the extras. The constructor reads "CallType", defaulting to Initial. onPreExecute shows a
 * loading dialog for Initial, Paging and InfinitePaging, but not for Refresh. parseResponse wraps
 * the SOAP object in a WarehouseBinMovementGetResponse and stores it in the
 * WarehouseBinMovementGetInstance singleton before branching: Initial opens
 * WarehouseBinMovementsActivity, Paging and Refresh call refreshActivity, and InfinitePaging
 * appends the items. On an exception, the stored movement list is emptied and the screen refreshed
 * before the base handling runs.
 */
package com.mobile.skustack.webservice.bin;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.mobile.skustack.APITask;
import com.mobile.skustack.ActivityLauncher;
import com.mobile.skustack.R;
import com.mobile.skustack.activities.WarehouseBinMovementsActivity;
import com.mobile.skustack.activities.singletons.WarehouseBinMovementGetInstance;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.responses.bin.WarehouseBinMovementGetResponse;
import com.mobile.skustack.webservice.WebService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class WarehouseBinMovement_Get_ByBinName extends WebService {

    public WarehouseBinMovement_Get_ByBinName(Context context, Map<String, Object> params) {
	this(context, params, new HashMap<String, Object>());
    }

    public WarehouseBinMovement_Get_ByBinName(Context context, Map<String, Object> params, Map<String, Object> extras) {
	super(context, "WarehouseBinMovement_Get_ByBinName", params, extras);

	try {
	    // If the extra holds a non-CallType value, the cast throws, the catch logs it, and this
	    // line assigns nothing.
	    this.callType = (APITask.CallType) getExtra("CallType", APITask.CallType.Initial);
	} catch (ClassCastException exception) {
	    Trace.printStackTrace(getClass(), exception, "Error casting callType from extras.");
	} catch (Exception exception) {
	    Trace.printStackTrace(getClass(), exception, "Error parsing callType from extras.");
	}
    }

    @Override
    protected void onPreExecute() {
	// The dialog is set up before super.onPreExecute here. Refresh matches no case, so it runs
	// without a dialog.
	switch (callType) {
	    case Initial:
	    case Paging:
	    case InfinitePaging:
		initLoadingDialog(getContext().getString(R.string.get_bin_movements));
		break;
	}
	super.onPreExecute();
    }

    @Override
    protected void parseResponse(Object response) {
	if (response instanceof SoapObject) {
	    SoapObject soap = (SoapObject) response;
	    WarehouseBinMovementGetResponse movementResponse = new WarehouseBinMovementGetResponse(soap);

	    WarehouseBinMovementGetInstance.getInstance().setResponse(movementResponse);

	    Bundle bundle = new Bundle();
	    // The MovementType request param travels to the next screen as "type". A missing param
	    // puts null, and a non-String value throws ClassCastException.
	    bundle.putString("type", (String) params.get("MovementType"));

	    switch (callType) {
		case Initial:
		    if (getContext() instanceof Activity) {
			Activity context = (Activity) getContext();
			// The movements screen is opened only from an Activity context; it reads its data from
			// the singleton set above.
			ActivityLauncher.getInstance().startActivityWithSlideTransition_WithObjectExtra(context, WarehouseBinMovementsActivity.class, "bundle", bundle);
		    }
		    break;

		case Paging:
		    refreshActivity();
		    break;

		case InfinitePaging:
		    if (getContext() instanceof WarehouseBinMovementsActivity) {
			((WarehouseBinMovementsActivity) getContext()).addItemsToList(movementResponse);
		    }
		    break;

		case Refresh:
		    refreshActivity();
		    break;

		default:
		    break;
	    }
	}
    }

    @Override
    protected void parseException(Exception exception) {
	// Emptying the stored list makes refreshActivity redraw with no movements rather than the
	// stale ones from an earlier call.
	WarehouseBinMovementGetInstance.getInstance().getResponse().setMovementsList(new ArrayList<>());
	refreshActivity();
	super.parseException(exception);
    }

}
