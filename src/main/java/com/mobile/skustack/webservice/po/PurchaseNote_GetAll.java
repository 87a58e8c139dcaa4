/*
 * Fetches all notes of a purchase order, converts each returned property into a PurchaseNote and
 * sorts them newest first. An Initial call stores them in PONotesActivityInstance and opens
 * PONotesActivity with the PO ID; a Refresh call stores them and refreshes the current screen. The
 * singleton must be filled before the activity starts, since the notes are not passed in the
 * intent.
 */
package com.mobile.skustack.webservice.po;

import android.content.Context;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.PONotesActivity;
import com.mobile.skustack.activities.singletons.PONotesActivityInstance;
import com.mobile.skustack.models.po.PurchaseNote;
import com.mobile.skustack.sorts.INoteSort;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.SoapUtils;
import com.mobile.skustack.webservice.WebService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class PurchaseNote_GetAll extends WebService {

    public PurchaseNote_GetAll(final Context context, final Map<String, Object> parameterList) {
        this(context, parameterList, new HashMap<String, Object>());
    }

    public PurchaseNote_GetAll(final Context context, final Map<String, Object> parameterList, final Map<String, Object> extrasMap) {
        super(context, "PurchaseNote_GetAll", parameterList, extrasMap);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        // Only the first load shows a loading dialog; refreshes run without one.
        switch(this.callType) {
            case Initial:
                initLoadingDialog(this.getContext().getString(R.string.fetching_notes));
                break;

            default:
                break;
        }
    }

    @Override
    protected void parseResponse(final Object response) {
        if (response instanceof SoapObject) {
            final SoapObject soapObject_NotesList = (SoapObject) response;

            ConsoleLogger.infoConsole(getClass(), "Soap Object = " + soapObject_NotesList);

            //Convert Soap Objects to our notes
            final int soapCount = soapObject_NotesList.getPropertyCount();
            final List<PurchaseNote> purchaseNotes = new ArrayList<PurchaseNote>();
            // Properties are read by index; entries returned as null are skipped, so the list can
            // be shorter than the property count.
            for (int i = 0; i < soapCount; i++) {
                final SoapObject soapObject_Note = SoapUtils.getPropertyAsSoapObject(soapObject_NotesList, i);
                if (soapObject_Note != null) {
                    final PurchaseNote note = new PurchaseNote(soapObject_Note);
                    purchaseNotes.add(note);
                }
            }
            // Sorted by created-on date, newest first, before either branch stores the list.
            Collections.sort(
                    purchaseNotes,
                    new INoteSort(INoteSort.INoteSortType.CreatedOnDesc)
            );

            switch (this.callType) {
                case Initial:
                    // The notes are stored in the singleton first so the started activity can read
                    // them; only the PO ID is sent as an extra.
                    PONotesActivityInstance.getInstance().setNotes(purchaseNotes);
                    startActivityWithSlideTransition_WithObjectExtra(
                            PONotesActivity.class,
                            "POID",
                            this.getIntParam("PurchaseOrderId", 0)
                    );
                    break;

                case Refresh:
                    PONotesActivityInstance.getInstance().setNotes(purchaseNotes);
                    refreshActivity();
                    break;

                // Any other call type parses and sorts the notes but discards them.
                default:
                    break;
            }
        }
    }
}
