/*
 * Shows a dialog where the user types a picklist ID. The field is prefilled from the
 * KEY_picklistID extra or from text saved in the EnterPicklistDialogViewInstance singleton.
 * Tapping the find label stores the current text in that singleton and asks the web service for
 * open picklists, so the text can be put back later. Save either sends the number for validation
 * or, when a POReceiveActivity clears an existing ID, removes the cross-dock picklist. Save and
 * Cancel both empty the singleton.
 */
package com.mobile.skustack.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.POReceiveActivity;
import com.mobile.skustack.activities.singletons.EnterPicklistDialogViewInstance;
import com.mobile.skustack.activities.singletons.POReceiveInstance;
import com.mobile.skustack.dialogs.listeners.DialogClickListener;
import com.mobile.skustack.enums.PickListType;
import com.mobile.skustack.enums.filters.PickedFilter;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.utils.AndroidUtils;
import com.mobile.skustack.utils.EditTextUtils;
import com.mobile.skustack.utils.StringUtils;

import java.util.Map;

public class EnterPicklistDialogView extends DialogView {

    public static final String KEY_picklistID = "picklistID";

    /**
     * Zero when the extra is missing. A positive value means a picklist was already set when the
     * dialog opened.
     */
    private final int picklistID;
    private EditText pickListIDField;

    public EnterPicklistDialogView(Context context, Map<String, Object> extras) {
        super(context, R.layout.dialog_enter_picklist);

        this.extras = extras;

        // extras must not be null, and KEY_picklistID, when present, must hold an Integer for the
        // cast.
        this.picklistID = this.extras.containsKey(KEY_picklistID) ? (int) this.extras.get(KEY_picklistID) : 0;

        init(view);
    }

    protected void init(View v) {
        pickListIDField = view.findViewById(R.id.pickListIDListField);
        TextView pickListIDFindLabel = view.findViewById(R.id.pickListIDFindLabel);

        if (picklistID > 0) {
            pickListIDField.setText(String.valueOf(picklistID));
        }

        // Non-empty saved text overrides the prefilled extra ID, and empty saved text leaves it as
        // it is.
        setPickListIDListFieldText(EnterPicklistDialogViewInstance.getInstance().getPickListIDList());

        pickListIDFindLabel.setOnClickListener(view -> pickLists_GetList());
    }

    private void pickLists_GetList() {
        if (getContext() instanceof Activity) {
            // The typed text is saved first, so setPickListIDListFieldText can restore it after
            // the picklist request.
            saveInstance();

            // Requests Default-type picklists that are unpicked or partly picked.
            WebServiceCaller.pickLists_GetList((Activity) getContext(), Integer.MAX_VALUE, "",
                    PickListType.Default, PickedFilter.ZeroOrPartialPicked);
        }
    }
    private void saveInstance() {
        EnterPicklistDialogViewInstance.getInstance().setPickListIDList(getPickListID());
    }

    private String getPickListID() {
        // The stored text has all whitespace trimmed, per the helper's name.
        return EditTextUtils.getStringFromEditTextAndTrimAll(pickListIDField);
    }

    private void setPickListIDListFieldText(String pickListIDs) {
        // Guards against a call made before init has bound the field, logging instead of throwing.
        if (pickListIDField == null) {
            Trace.logErrorWithMethodName(context, "Could not set the PickListIDListField text. " +
                    "this.pickListIDListField == null", new Object() {
            });
            return;
        }

        if (!pickListIDs.isEmpty()) {
            pickListIDField.setText(pickListIDs);
        }
    }

    private void validatePicklist() {
        /*validate picklist ID*/

        String picklistID = StringUtils.getStringFromEditText(pickListIDField);

        if (picklistID.isEmpty()) {

            // For example, on POReceiveActivity with an opening ID of 42 and an empty field, the
            // cross-dock picklist becomes 0 and the badge is refreshed. On other hosts an empty
            // field does nothing.
            if (this.picklistID > 0 && context instanceof POReceiveActivity) {
                //picklist was removed
                POReceiveInstance.getInstance().setPickListIDForCrossDock(0);
                ((POReceiveActivity) context).setPicklistIconBadge();
            }

        } else {
            // Text that is not a plain integer is reported instead of validated.
            try {
                // For example, "123" is sent for validation, while "12,13" or "99999999999"
                // (beyond int range) throw and show the toast instead.
                WebServiceCaller.validatePickList(context, Integer.parseInt(picklistID));
            } catch (NumberFormatException e) {
                Toast.makeText(context, "Please enter a single numeric picklist ID.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void show() {

        DialogClickListener clickListener = new DialogClickListener() {

            @Override
            public void listenForPositiveClick(DialogInterface dialog) {
                // Validation reads the field before dismissal. The singleton is cleared afterwards
                // so that the next dialog starts from its extras.
                validatePicklist();
                dialog.dismiss();
                EnterPicklistDialogViewInstance.getInstance().clear();
            }

            @Override
            public void listenForNeutralClick(DialogInterface dialog) {
                dialog.dismiss();
            }

            @Override
            public void listenForNegativeClick(DialogInterface dialog) {
                dialog.dismiss();
                EnterPicklistDialogViewInstance.getInstance().clear();
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
        builder.setTitle("Enter Picklist ID");
        // Save is the only button added to the dialog.
        builder.setPositiveButton(context.getString(R.string.save), clickListener);
        builder.setView(view);
        dialog = builder.create();

        dialog.getWindow().getAttributes().windowAnimations = R.style.ZoomDialogAnimation; // Set animation.
        dialog.setOnDismissListener(dialog -> {
            if (getContext() instanceof Activity) {
                AndroidUtils.closeKeyboard((Activity) getContext());
            }
        });

        dialog.show();

        // Applying the saved text again after show means a value stored since construction
        // replaces the field's content, unless that value is empty.
        setPickListIDListFieldText(EnterPicklistDialogViewInstance.getInstance().getPickListIDList());
    }
}
