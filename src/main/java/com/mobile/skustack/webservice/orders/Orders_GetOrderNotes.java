/*
 * Fetches an order's notes through the "Orders_GetOrderNotes" SOAP call, builds an OrderNote from
 * each child object of the reply, and sorts them newest first by creation date. callType decides
 * what happens next. On an Initial call a loading dialog shows, and the notes are stored in
 * OrderNotesActivityInstance before OrderNotesActivity opens with the order id. On a Refresh the
 * notes replace the stored list and the current activity is refreshed; other call types show no
 * dialog and discard the parsed notes.
 */
package com.mobile.skustack.webservice.orders;

import android.content.Context;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.OrderNotesActivity;
import com.mobile.skustack.activities.singletons.OrderNotesActivityInstance;
import com.mobile.skustack.models.order.OrderNote;
import com.mobile.skustack.sorts.INoteSort;
import com.mobile.skustack.utils.SoapUtils;
import com.mobile.skustack.webservice.WebService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

/**
 * Calls web service @Orders_GetOrderNotes
 */
public class Orders_GetOrderNotes extends WebService
{
    /**
     * constructor
     */
    public Orders_GetOrderNotes(Context context, Map<String, Object> params) {
        this(context, params, new HashMap<String, Object>(0));
    }

    /**
     * constructor
     */
    public Orders_GetOrderNotes(Context context, Map<String, Object> params, Map<String, Object> extras) {
        super(context, "Orders_GetOrderNotes", params, extras);
    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        // Only an Initial call shows a dialog, so a Refresh runs without one.
        switch (this.callType) {
            case Initial:
                initLoadingDialog(getContext().getString(R.string.fetching_notes));
                break;

            default:
                break;
        }
    }

    @Override
    protected void parseResponse(Object response) {
        if(response instanceof SoapObject) {
            final SoapObject result = (SoapObject) response;

            final int noteCount = result.getPropertyCount();

            final List<OrderNote> notes = new ArrayList<>();

            // Each property index of the reply is read as a note. Null results are skipped, so the
            // list can be shorter than the property count.
            for(int i = 0; i < noteCount; ++i) {
                final SoapObject SO = SoapUtils.getPropertyAsSoapObject(result, i);
                if(SO != null) {
                    final OrderNote n = new OrderNote(SO);
                    notes.add(n);
                }
            }


            Collections.sort(notes, new INoteSort(INoteSort.INoteSortType.CreatedOnDesc));


            switch (this.callType) {
                case Initial:
                    // The notes go into the singleton before the activity starts, so the new
                    // screen reads them from there. Only the order id travels as an extra, and it
                    // defaults to 0 when the param is missing.
                    OrderNotesActivityInstance.getInstance().setNotes(notes);
                    startActivityWithSlideTransition_WithObjectExtra(OrderNotesActivity.class,
                                                                    "OrderID",
                                                                    getIntParam("OrderID", 0));
                    break;

                case Refresh:
                    OrderNotesActivityInstance.getInstance().setNotes(notes);
                    refreshActivity();
                    break;

                default:
                    break;
            }
        }
    }
}
