/*
 * Reads the existing notes from PONotesActivityInstance once, in init, and shows their text in a
 * plain list, with the empty-list layout shown when there are none. A new note is sent only from
 * the keyboard's send action. addNew builds a PurchaseNote for the purchase ID held by
 * POReceiveInstance, closes the dialog and calls addPurchaseNote. The dialog's single OK button
 * only closes it.
 */
package com.mobile.skustack.dialogs;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.activities.singletons.POReceiveInstance;
import com.mobile.skustack.activities.singletons.PONotesActivityInstance;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.models.po.PurchaseNote;
import com.mobile.skustack.utils.EditTextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Shows the notes of the PO being received (PONotesActivityInstance) and lets the user add one,
 * like RMANotesDialogView does for an RMA.
 */
public class PONotesDialogView extends DialogView
{
    private EditText notesField;

    public PONotesDialogView(Context context, Map<String, Object> extras)
    {
        // Uses the RMA notes layout, which has the list, empty view and notes field that init
        // looks up.
        super(context, R.layout.dialog_rma_notes, extras);
        init(view);
    }

    @Override
    protected void init(View view)
    {
        final List<String> texts = new ArrayList<>();
        for(PurchaseNote note : PONotesActivityInstance.getInstance().getNotes())
            texts.add(note.getNote());

        final ListView listView = view.findViewById(R.id.listView);
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, texts));
        view.findViewById(R.id.emptyListLayout).setVisibility(texts.isEmpty() ? View.VISIBLE : View.GONE);

        this.notesField = view.findViewById(R.id.notesField);
        EditTextUtils.setEditTextImeOptionListener_New(this.notesField, EditorInfo.IME_ACTION_SEND, this::addNew);
    }

    private void addNew()
    {
        final String text = EditTextUtils.getStringFromEditText(this.notesField, "");
        // Empty text does nothing and keeps the dialog open.
        if(text.isEmpty())
            return;
        final PurchaseNote note = new PurchaseNote();
        note.setPurchaseID(POReceiveInstance.getInstance().getPurchaseID());
        note.setNote(text);
        // The dialog closes before the request is sent; the list shown is not refreshed here.
        dismiss();
        WebServiceCaller.addPurchaseNote(context, note);
    }

    @Override
    public void show()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
        builder.setTitle(context.getString(R.string.po_notes2));
        // The icon is the notes drawable tinted with the primary colour.
        builder.setIcon(Skustack.getTintedDrawableFromResourcesCompat(context, R.drawable.ic_notes, context.getResources().getColor(R.color.colorPrimary)));
        builder.setView(view);
        // OK only dismisses, so text that was typed but not sent with the send action is dropped.
        builder.setPositiveButton(context.getString(R.string.OK), (d, which) -> d.dismiss());
        dialog = builder.create();
        dialog.show();
    }
}
