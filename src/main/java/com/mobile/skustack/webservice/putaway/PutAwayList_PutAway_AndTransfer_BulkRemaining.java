/*
 * Asks the server to put away everything still left on a list, then checks that the returned list
 * is Complete. The reply is parsed into a PutAwayList_GetDetailsResponse. An Open or Pending
 * status gives an error toast and a log entry. Complete stores the response in
 * PutAwayListInstance, refreshes the screen if it is IRefreshable, and marks the matching
 * FindAllPutAwayListInstance row as fully put away. As with the single put away, the loading
 * dialog cannot be dismissed.
 */
package com.mobile.skustack.webservice.putaway;

import android.content.Context;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.singletons.FindAllPutAwayListInstance;
import com.mobile.skustack.activities.singletons.PutAwayListInstance;
import com.mobile.skustack.dialogs.material.MaterialDialogManager;
import com.mobile.skustack.interfaces.IRefreshable;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.putawaylist.PutAwayList;
import com.mobile.skustack.models.putawaylist.PutAwayList_GetAllLists_Item;
import com.mobile.skustack.models.responses.putaway.PutAwayList_GetDetailsResponse;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class PutAwayList_PutAway_AndTransfer_BulkRemaining extends WebService {

    public PutAwayList_PutAway_AndTransfer_BulkRemaining(Context context, Map<String, Object> params) {
        this(context, params, new HashMap<String, Object>());
    }

    public PutAwayList_PutAway_AndTransfer_BulkRemaining(Context context, Map<String, Object> params, Map<String, Object> options) {
        super(context, "PutAwayList_PutAway_AndTransfer_BulkRemaining", params, options);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        String msg = getContext().getString(R.string.putting_away_remainder);
        initLoadingDialog(msg);
        MaterialDialogManager.indeterminateProgressDialog.setCanceledOnTouchOutside(false);
        MaterialDialogManager.indeterminateProgressDialog.setCancelable(false);
    }

    @Override
    protected void parseResponse(Object response) {
        // A reply that is not a SoapObject is ignored.
        if (response instanceof SoapObject) {
            final SoapObject soapData = (SoapObject) response;

            PutAwayList_GetDetailsResponse res = new PutAwayList_GetDetailsResponse(soapData);

            PutAwayList.PutAwayListStatus status = res.getPutAwayList().getStatus();

            // Any status without a case here, such as Unknown, does nothing.
            switch (status) {
                case Open:
                case Pending:

                    StringBuilder sb = new StringBuilder();
                    sb.append(getContext().getString(R.string.putAway_remainder_error));

                    ToastMaker.error(getContext(), sb.toString());

                    // The toast shows the short text; only the log gets the returned status name
                    // appended.
                    sb.append(" The status should have changed and been set to Complete but the status returned = ").append(status.name());

                    Trace.logErrorAndErrorConsoleWithMethodName(getContext(), sb.toString(), new Object() {
                    });

                    break;

                case Complete:
                    if (getContext() instanceof IRefreshable) {

                        // setResponse runs before onRefreshFinished; when the context is not
                        // IRefreshable neither call happens, and the singleton keeps its earlier
                        // response.
                        PutAwayListInstance.getInstance().setResponse(res);

                        ((IRefreshable) getContext()).onRefreshFinished();
                    }

                    // Handled updating the FindAllPutAwayListInstance if it is necessary to do so.
                    try {
                        if (!FindAllPutAwayListInstance.isNull()) {
                            int putAwayListID = getIntParam("PutAwayListID", -1);

                            for (PutAwayList_GetAllLists_Item item : FindAllPutAwayListInstance.getInstance().getItems()) {
                                if (item.getPutAwayListID() == putAwayListID) {
                                    // Sets the put-away total equal to the to-put-away total, e.g.
                                    // 40 of 40, and marks Complete on every row with this ID,
                                    // notifying the adapter per match.
                                    item.setTotalQtyPutAway(item.getTotalQtyToPutAway());

                                    item.setStatus(PutAwayList.PutAwayListStatus.Complete);

                                    FindAllPutAwayListInstance.getInstance().getAdapter().notifyDataSetChanged();
                                }
                            }
                        }
                    } catch (Exception ex) {
                        // A failure in the find-all update is only logged and does not affect the
                        // refresh above.
                        Trace.printStackTrace(getClass(), ex, "Failed to update FindAllPutAwayListInstance with new QtyPutAway value after the successful BULK REMAINING put away happened.");
                    }

                    return;

            }

        }
    }
}
