/*
 * Sets a put-away list's status to the value in the "Status" param and checks the reply against
 * it. The returned details are stored in PutAwayListInstance first. When the returned status
 * matches the request, Open opens PutAwayListActivity and Pending opens PutAwayListDetailActivity,
 * while Complete only shows an error toast. A mismatch shows the same toast and logs both status
 * names.
 */
package com.mobile.skustack.webservice.putaway;

import android.content.Context;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.PutAwayListActivity;
import com.mobile.skustack.activities.PutAwayListDetailActivity;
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

public class PutAwayList_SetStatus_AndReturnList extends WebService {

    public PutAwayList_SetStatus_AndReturnList(Context context, Map<String, Object> params) {
        this(context, params, new HashMap<String, Object>());
    }

    public PutAwayList_SetStatus_AndReturnList(Context context, Map<String, Object> params,
                                               Map<String, Object> options) {
        super(context, "PutAwayList_SetStatus_AndReturnList", params, options);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        String msg = getContext().getString(R.string.setting_status);
        initLoadingDialog(msg);
        MaterialDialogManager.indeterminateProgressDialog.setCanceledOnTouchOutside(false);
        MaterialDialogManager.indeterminateProgressDialog.setCancelable(false);
    }

    @Override
    protected void parseResponse(Object response) {
        if (response instanceof SoapObject) {
            SoapObject soapData = (SoapObject) response;
            PutAwayList_GetDetailsResponse res = new PutAwayList_GetDetailsResponse(soapData);

            // Stored whether or not the returned status matches the request.
            PutAwayListInstance.getInstance().setResponse(res);

            PutAwayList putAwayList = res.getPutAwayList();

            // The intended status is parsed from the request's "Status" param with the
            // one-argument fromValue, which has no Unknown default.
            PutAwayList.PutAwayListStatus intendedStatus = PutAwayList.PutAwayListStatus.fromValue((String) getParam("Status"));

            // Enum constants are compared by identity.
            if (intendedStatus == putAwayList.getStatus()) {

                switch (putAwayList.getStatus()) {

                    case Open:
                        startActivityWithSlideTransition(PutAwayListActivity.class, false);

                        break;
                    case Pending:
                        startActivityWithSlideTransition(PutAwayListDetailActivity.class, false);

                        break;
                    // A matching Complete still shows the status_not_set error and opens no
                    // screen.
                    case Complete:
                        ToastMaker.error(getContext(), getContext().getString(R.string.status_not_set));
                        break;
                }
            } else {
                ToastMaker.error(getContext(), getContext().getString(R.string.status_not_set));

                // The log names both statuses, e.g. intended Pending against returned Open.
                String intendedStatusName = intendedStatus.name();

                String returnedStatusName = putAwayList.getStatus().name();

                Trace.logErrorWithMethodName(getContext(),
                        "Error, status was not set to correctly! The status we passed into the WebService does not match the status returned from this response, it should. intendedStatus = " + intendedStatusName + ", putAwayList.getStatus() = " + returnedStatusName,
                        new Object() {
                        });

            }
        }
    }
}
