/*
 * Shows a dialog that generates a restock list, either by order replenishment or by pick planning
 * from a list of pick list ids. Each type spinner selection runs toggleUI, which shows or hides
 * the id inputs, sets whether Generate is enabled, and stores the type in preferences. The find
 * label saves the current spinner index and id text into RestockListGenerateDialogViewInstance and
 * then starts a pick list lookup; show() restores those saved values and the last type once the
 * dialog is displayed. Generate checks the type and, for pick planning, the id list before calling
 * WebServiceCaller.restockListGenerate; Generate and Cancel both clear the saved state.
 */
package com.mobile.skustack.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.activities.WarehouseManagementActivity;
import com.mobile.skustack.activities.singletons.RestockListGenerateDialogViewInstance;
import com.mobile.skustack.dialogs.listeners.DialogClickListener;
import com.mobile.skustack.enums.PickListType;
import com.mobile.skustack.enums.RestockListType;
import com.mobile.skustack.enums.filters.PickedFilter;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.manager.EditTextTextWatcherManager;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.AndroidUtils;
import com.mobile.skustack.utils.EditTextUtils;
import com.mobile.skustack.utils.ViewUtils;

import java.util.Map;

public class RestockListGenerateDialogView extends DialogView {

    /**
     * Velocity spinner positions; getVelocityFromSpinner turns each into its value, e.g. position
     * 4 gives 14.
     */
    private  final int INDEX_VEL_1  = 0,
                       INDEX_VEL_3  = 1,
                       INDEX_VEL_7  = 2,
                       INDEX_VEL_10 = 3,
                       INDEX_VEL_14 = 4,
                       INDEX_VEL_21 = 5,
                       INDEX_VEL_30 = 6;

    /**
     * Type spinner positions handled by toggleUI; any other position leaves the layout unchanged
     * but is still stored.
     */
    private final int INDEX_ORDER_REPLENISH = 0,
                      INDEX_PICK_PLANNING   = 1;

    private EditText       pickListIDListField;
    private LinearLayout   pickListIDListLayout;
    private LinearLayout   velocityLayout;
    private Spinner        typeSpinner;
    private Spinner        velocitySpinner;
    private TextView       pickListIDFindLabel = null;
    /**
     * Tracks the watcher attached to the id field, so switching types can remove it before another
     * is added and watchers do not stack up.
     */
    private EditTextTextWatcherManager editTextTextWatcherManager;

    public RestockListGenerateDialogView(final Context context, final Map<String, Object> extras) {
        super(context, R.layout.dialog_restock_list_generate);
        // Set after super because this DialogView constructor takes no extras.
        this.extras = extras;
        init(view);
    }

    @Override
    protected void init(final View view) {

        if(getContext() instanceof Activity) {
            Activity activity = (Activity)getContext();
            if(activity instanceof WarehouseManagementActivity) {
                AndroidUtils.openKeyboard(activity);
            }
        }

        this.typeSpinner = (Spinner) view.findViewById(R.id.typeSpinner);
        this.velocitySpinner = (Spinner) view.findViewById(R.id.velocitySpinner);
        this.velocityLayout = view.findViewById(R.id.velocityLayout);
        this.pickListIDListLayout = view.findViewById(R.id.pickListIDListLayout);
        this.pickListIDListField = view.findViewById(R.id.pickListIDListField);
        this.pickListIDFindLabel = view.findViewById(R.id.pickListIDFindLabel);

        pickListIDFindLabel.setOnClickListener(view1 -> pickLists_GetList());

        // The listener below fires on selection changes, including the selection that show()
        // restores.
        ViewUtils.setSpinnerFromStringArray(this.context, typeSpinner, R.array.restockTypes);

        this.typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(final AdapterView<?> adapterView, final View view, final int position, final long l) {
                toggleUI(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        editTextTextWatcherManager = new EditTextTextWatcherManager();
    }

    private String getPickListIDList() {
        // This trimmed text is what saveInstance stores; generate reads the field on its own.
        return EditTextUtils.getStringFromEditTextAndTrimAll(pickListIDListField);
    }

    /**
     * Returns -1 when the spinner is missing; setVelocitySpinnerSelection turns a negative index
     * into 0 when restoring.
     */
    private int getVelocityFromSpinnerIndex() {
        if(this.velocitySpinner == null) {
            Trace.logErrorWithMethodName(
                    this.context, "Could not get the Velocity value from the spinner. this.velocitySpinner == null", new Object() {});
            return -1;
        }

        return this.velocitySpinner.getSelectedItemPosition();
    }

    /**
     * Example: index 5 returns 21; -1 or any unknown index returns -1.
     */
    private int getVelocityFromSpinner() {
        final int selection = getVelocityFromSpinnerIndex();

        switch(selection) {
            case INDEX_VEL_1:
                return 1;
            case INDEX_VEL_3:
                return 3;
            case INDEX_VEL_7:
                return 7;
            case INDEX_VEL_10:
                return 10;
            case INDEX_VEL_14:
                return 14;
            case INDEX_VEL_21:
                return 21;
            case INDEX_VEL_30:
                return 30;
            default:
                return -1;
        }
    }

    private void setPickListIDListFieldText(final String value) {
        if(this.pickListIDListField == null) {
            Trace.logErrorWithMethodName(
                    this.context, "Could not set the PickListIDListField text. this.pickListIDListField == null", new Object() {});
            return;
        }

        // An empty value leaves the field untouched, so restoring an empty saved list does not
        // wipe text already typed.
        if(value.length() > 0) {
            this.pickListIDListField.setText(value);
        }
    }

    private void setVelocitySpinnerSelection(int velocitySpinnerPosition) {
        // A saved index of -1 from a missing spinner is restored as the first position.
        if(velocitySpinnerPosition < 0){
            velocitySpinnerPosition = 0;
        }
        if(this.velocitySpinner == null) {
            Trace.logErrorWithMethodName(
                    this.context, "Could not set the Velocity spinner selection. this.velocitySpinner == null", new Object() {});
            return;
        }

        this.velocitySpinner.setSelection(velocitySpinnerPosition);
    }

    /**
     * Saves the current inputs before the lookup so show() can restore them when the dialog is
     * shown again. The lookup asks for default pick lists filtered to zero or partially picked.
     */
    private void pickLists_GetList() {
        if(getContext() instanceof Activity) {
            saveInstance();

            WebServiceCaller.pickLists_GetList(
                    (Activity) getContext(),
                    Integer.MAX_VALUE,
                    "",
                    PickListType.Default,
                    PickedFilter.ZeroOrPartialPicked);
        }
    }

    private void saveInstance() {

        RestockListGenerateDialogViewInstance.getInstance().setVelocitySpinnerIndex(getVelocityFromSpinnerIndex());
        RestockListGenerateDialogViewInstance.getInstance().setPickListIDList(getPickListIDList());

    }

    /**
     * The position is stored at the end whichever branch ran, so show() can preselect it next
     * time.
     */
    private void toggleUI(int position) {

        switch(position){

            case INDEX_ORDER_REPLENISH:
                this.velocityLayout.setVisibility(View.GONE);
                this.pickListIDListLayout.setVisibility(View.GONE);
                this.pickListIDFindLabel.setVisibility(View.GONE);
                // Clearing the text and the watchers means a later switch back to pick planning
                // starts with an empty list.
                this.pickListIDListField.setText("");
                this.editTextTextWatcherManager.clearEditTextTextChangedListeners();
                this.setButtonEnabled(AlertDialog.BUTTON_POSITIVE, true);
                break;

            case INDEX_PICK_PLANNING:
                this.velocityLayout.setVisibility(View.GONE);
                this.pickListIDListLayout.setVisibility(View.VISIBLE);
                this.pickListIDFindLabel.setVisibility(View.VISIBLE);
                // Generate stays disabled for an empty field and is enabled right away when the
                // field already has text, e.g. restored from saved state.
                this.setButtonEnabled(AlertDialog.BUTTON_POSITIVE, false);
                this.editTextTextWatcherManager.clearEditTextTextChangedListeners();
                // The returned watcher is tracked so the next toggle can remove it.
                final TextWatcher textWatcher = initEditTextReadyListener(this.pickListIDListField);
                if(textWatcher != null) {
                    this.editTextTextWatcherManager.addTextWatcher(textWatcher);
                }
                if(pickListIDListField != null && pickListIDListField.length() > 0) {
                    this.setButtonEnabled(AlertDialog.BUTTON_POSITIVE, true);
                }
                break;
        }

        Skustack.postPref("RESTOCK_CREATE_TYPE", position);
    }

    private void generate() {
        // Maps the spinner position to the enum; a null result stops with an error toast and sends
        // nothing.
        final RestockListType type = RestockListType.fromValue(this.typeSpinner.getSelectedItemPosition());
        if(type == null) {
            Trace.logErrorWithMethodName(
                    this.context,
                    "Error parsing the RestockListType from the typeSpinner",
                    new Object() {});
            ToastMaker.error(
                    this.context,
                    this.context.getString(R.string.restocklisttype_not_caught));
            return;
        }

        String pickListIDList = "";
        if(type == RestockListType.PickPlanning) {
            // Reads the field untrimmed here; only an empty string is rejected.
            pickListIDList = EditTextUtils.getStringFromEditText(pickListIDListField);
            if(pickListIDList.length() == 0) {
                ToastMaker.error(
                        this.context,
                        this.context.getString(R.string.forgot_picklistIDs));
                return;
            }
        }

        // The request is sent only when the host is an Activity.
        if(this.context instanceof Activity) {
            WebServiceCaller.restockListGenerate(
                    (Activity)context,
                    14,
                    pickListIDList,
                    type,
                    "");
        }
    }

    @Override
    public void show() {

        DialogClickListener dialogClickListener = new DialogClickListener() {
            @Override
            public void listenForPositiveClick(DialogInterface dialog) {
                // Runs generate before dismissing; a validation failure shows a toast, but the
                // dialog still closes and the saved state is still cleared.
                generate();
                dialog.dismiss();
                RestockListGenerateDialogViewInstance.getInstance().clear();
            }

            @Override
            public void listenForNeutralClick(DialogInterface dialog) {
                dialog.dismiss();
            }

            @Override
            public void listenForNegativeClick(DialogInterface dialog) {
                dialog.dismiss();
                RestockListGenerateDialogViewInstance.getInstance().clear();
            }
        };

        AlertDialog.Builder alert = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
        alert.setTitle(context.getString(R.string.restockList));
        alert.setPositiveButton(context.getString(R.string.generate), dialogClickListener);
        alert.setNegativeButton(context.getString(R.string.Cancel), dialogClickListener);
        alert.setIcon(R.drawable.modal_create);
        alert.setView(view);

        dialog = alert.create();
        dialog.getWindow().getAttributes().windowAnimations = R.style.ZoomDialogAnimation;
        dialog.setOnDismissListener(d -> {
            if(getContext() instanceof Activity) {
                AndroidUtils.closeKeyboard((Activity)getContext());
            }
        });
        // Restoring happens after show(): the type selection runs toggleUI, which enables or
        // disables the dialog's Generate button, and that button exists once the dialog is shown.
        dialog.show();

        setVelocitySpinnerSelection(RestockListGenerateDialogViewInstance.getInstance().getVelocitySpinnerIndex());
        setPickListIDListFieldText(RestockListGenerateDialogViewInstance.getInstance().getPickListIDList());
        // Defaults to 0, order replenishment, when no type has been stored.
        int selection = Skustack.getPreferenceInt("RESTOCK_CREATE_TYPE", 0);
        this.typeSpinner.setSelection(selection);
    }

}
