/*
 * Asks the server to set a put-away list to Pending and stores the returned list details in
 * PutAwayListInstance. It then acts on the returned status: Pending opens PutAwayListActivity with
 * a slide transition, and Open or Complete give an error toast, with Complete also logged. The
 * loading dialog cannot be dismissed while the call runs.
 */
package com.mobile.skustack.webservice.putaway;

import android.content.Context;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.PutAwayListActivity;
import com.mobile.skustack.activities.singletons.PutAwayListInstance;
import com.mobile.skustack.dialogs.material.MaterialDialogManager;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.putawaylist.PutAwayList;
import com.mobile.skustack.models.responses.putaway.PutAwayList_GetDetailsResponse;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class PutAwayList_SetPending extends WebService {

    public PutAwayList_SetPending(Context context, Map<String, Object> params) {
        this(context, params, new HashMap<String, Object>());
    }

    public PutAwayList_SetPending(Context context, Map<String, Object> params, Map<String, Object> options) {
        super(context, "PutAwayList_SetPending", params, options);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        String msg = getContext().getString(R.string.setting_status_pending);
        initLoadingDialog(msg);
        MaterialDialogManager.indeterminateProgressDialog.setCanceledOnTouchOutside(false);
        MaterialDialogManager.indeterminateProgressDialog.setCancelable(false);
    }

    @Override
    protected void parseResponse(Object response) {
        if (response instanceof SoapObject) {
            SoapObject soapData = (SoapObject) response;
            PutAwayList_GetDetailsResponse res = new PutAwayList_GetDetailsResponse(soapData);

            // The response is stored before the status is checked, so the singleton holds the
            // server's view even when the list did not become Pending.
            PutAwayListInstance.getInstance().setResponse(res);

            PutAwayList putAwayList = res.getPutAwayList();

            // A status with no case here, such as Unknown, leads to no toast and no navigation.
            switch (putAwayList.getStatus()) {
                case Open:
                    ToastMaker.error(getContext(), getContext().getString(R.string.status_not_set_pending));

                    break;
                case Pending:
                    // Navigation happens only when the server confirms Pending.
                    startActivityWithSlideTransition(PutAwayListActivity.class);

                    break;
                case Complete:
                    ToastMaker.error(getContext(), getContext().getString(R.string.status_not_set));
                    Trace.logErrorWithMethodName(getContext(),
                            "Error, status was not set to correctly! The status was supposed to be set to Pending, but for some reason the response came back as Completed.",
                            new Object() {
                            });
                    break;
            }
        }
    }

}
