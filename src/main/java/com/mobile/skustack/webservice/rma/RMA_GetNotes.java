/*
 * Loads an RMA's notes with the "RMA_GetNotes_New" SOAP method, parses them into an
 * RMA_GetNotes_Response and sorts them with INoteSort's CreatedOnDesc order. On an Initial call,
 * the response goes into the RMANotesActivityInstance singleton and RMANotesActivity opens with
 * the RMAID request parameter as an extra. On a Refresh call, the singleton is replaced and the
 * current activity is refreshed. Other call types leave the singleton as it was.
 */
package com.mobile.skustack.webservice.rma;

import android.content.Context;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.RMANotesActivity;
import com.mobile.skustack.activities.singletons.RMANotesActivityInstance;
import com.mobile.skustack.models.responses.rma.RMA_GetNotes_Response;
import com.mobile.skustack.sorts.INoteSort;
import com.mobile.skustack.webservice.WebService;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class RMA_GetNotes extends WebService {

    public RMA_GetNotes(Context context, Map<String, Object> properties) {
        this(context, properties, new HashMap<String, Object>());
    }

    public RMA_GetNotes(Context context, Map<String, Object> properties, Map<String, Object> extras) {
        super(context, "RMA_GetNotes_New", properties, extras);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        // Only Initial shows a loading dialog. Refresh has no case here, so it shows none.
        switch (callType) {
            case Initial:
                initLoadingDialog(getContext().getString(R.string.fetching_notes));
                break;
            case InfinitePaging:
                break;
            case SwipeRefresh:
                break;
            case Paging:
                break;
        }
    }

    @Override
    protected void parseResponse(Object responseAsObject) {
        if (responseAsObject instanceof SoapObject) {
            SoapObject response = (SoapObject) responseAsObject;

            RMA_GetNotes_Response modelsResponse = new RMA_GetNotes_Response(response);

            // Sorts the list in place before it is stored, so both the Initial and the Refresh
            // paths store it already ordered.
            Collections.sort(modelsResponse.getNotes(), new INoteSort(INoteSort.INoteSortType.CreatedOnDesc));

            switch (callType) {
                case Initial:

                    RMANotesActivityInstance.getInstance().setResponse(modelsResponse);

                    // Reads back the RMAID that was sent with the request, falling back to 0 when
                    // the parameter is absent.
                    long rmaId = this.getLongParam("RMAID", 0L);

                    startActivityWithSlideTransition_WithObjectExtra(
                            RMANotesActivity.class,
                            "RMAID", Long.valueOf(rmaId)
                    );

                    break;
                case InfinitePaging:
                    break;
                case SwipeRefresh:
                    break;
                case Refresh:

                    RMANotesActivityInstance.getInstance().setResponse(modelsResponse);

                    refreshActivity();
                    break;
                case Paging:
                    break;
            }
        }
    }
}
