/*
 * Shows a dialog for choosing which product identifiers to display: UPC, Alias and Name, plus
 * FNSKU only when the host is the FBA inbound shipment pick screen. init loads each box's state
 * from preferences, counts the checked ones and attaches one shared listener that keeps that count
 * and the boxes' enabled state in step. show builds the AlertDialog and replaces the OK handler so
 * it refuses fewer than two selections. On an accepted OK, displayProductIdentifiers writes the
 * choices back to preferences and asks the host activity to redraw its list from its stored
 * response.
 */
package com.mobile.skustack.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;

import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.activities.FBAInboundShipmentsPickActivity;
import com.mobile.skustack.activities.KitAssemblyAssembleActivity;
import com.mobile.skustack.activities.KitAssemblyPrepSessionActivity;
import com.mobile.skustack.activities.ManageBinActivity;
import com.mobile.skustack.activities.OneWayTransferActivity;
import com.mobile.skustack.activities.POReceiveActivity;
import com.mobile.skustack.activities.POReceiveContainerActivity;
import com.mobile.skustack.activities.PickListActivity;
import com.mobile.skustack.activities.PutAwayListActivity;
import com.mobile.skustack.activities.RMAReceiveActivity;
import com.mobile.skustack.activities.WarehouseInventoryTransferRequestProgressActivity;
import com.mobile.skustack.activities.singletons.KitAssemblyPrepSessionInstance;
import com.mobile.skustack.activities.singletons.ManageBinActivityInstance;
import com.mobile.skustack.activities.singletons.OneWayTransferRequestInstance;
import com.mobile.skustack.activities.singletons.POReceiveContainerActivityInstance;
import com.mobile.skustack.activities.singletons.POReceiveInstance;
import com.mobile.skustack.activities.singletons.PutAwayListInstance;
import com.mobile.skustack.activities.singletons.RMAReceiveInstance;
import com.mobile.skustack.activities.singletons.WarehouseInventoryTransferRequestInstance;
import com.mobile.skustack.dialogs.listeners.DialogClickListener;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.AndroidUtils;
import com.mobile.skustack.utils.ConsoleLogger;

import java.util.ArrayList;
import java.util.Map;

public class SelectProductIdentifiersToDisplayDialogView extends DialogView{

    /**
     * Number of boxes currently checked. It is seeded in init and then moved by one on every
     * toggle; both the OK check and setCheckBoxesEnabled read it.
     */
    private int checkedCounter;
    /**
     * Only the boxes wired up in init; FNSKU is added only on the FBA screen. findCheckBox and
     * setCheckBoxesEnabled walk this list.
     */
    private final ArrayList<AppCompatCheckBox> checkBoxes;

    public SelectProductIdentifiersToDisplayDialogView(final Context context, final Map<String, Object> params){
        super(context, R.layout.dialog_select_product_identifiers_to_display, params);
        this.checkBoxes = new ArrayList<>();

        // Runs after checkBoxes exists and after the listener field initializer, because init adds
        // to the list and attaches that listener.
        init(this.view);
    }

    @Override
    protected void init(final View view){
        {
            // The tag is the key findCheckBox matches on. The FBA screen reads a separate "_FBA"
            // preference so its choice is stored apart from the other screens.
            final AppCompatCheckBox checkBox = view.findViewById(R.id.UPCCheckbox);
            checkBox.setTag("UPC");
            // Get state of checkbox
            checkBox.setChecked(Skustack.getPreferenceBoolean(this.context instanceof FBAInboundShipmentsPickActivity
                                                              ? "DISPLAY_UPC_FBA"
                                                              : "DISPLAY_UPC", true));

            // Count checkbox if initially checked
            if (checkBox.isChecked()) this.checkedCounter++;

            // Set onCheckChanged listener to handle button changes
            checkBox.setOnCheckedChangeListener(this.onCheckChangeListener);

            // Add checkbox list
            this.checkBoxes.add(checkBox);
        }

        {
            final AppCompatCheckBox checkBox = view.findViewById(R.id.AliasCheckbox);
            checkBox.setTag("Alias");
            // Alias defaults to checked, like UPC.
            checkBox.setChecked(Skustack.getPreferenceBoolean(this.context instanceof FBAInboundShipmentsPickActivity
                    ? "DISPLAY_ALIAS_FBA"
                    : "DISPLAY_ALIAS", true));
            // The box is checked before the listener is attached, so this manual increment is the
            // only count of the initial state and nothing is counted twice.
            if (checkBox.isChecked()) this.checkedCounter++;
            checkBox.setOnCheckedChangeListener(this.onCheckChangeListener);
            this.checkBoxes.add(checkBox);
        }

        {
            final AppCompatCheckBox checkBox = view.findViewById(R.id.NameCheckbox);
            checkBox.setTag("Name");
            // Name defaults to unchecked, so a fresh install starts with UPC and Alias checked and
            // a count of 2.
            checkBox.setChecked(Skustack.getPreferenceBoolean(this.context instanceof FBAInboundShipmentsPickActivity
                    ? "DISPLAY_NAME_FBA"
                    : "DISPLAY_NAME", false));
            if (checkBox.isChecked()) this.checkedCounter++;
            checkBox.setOnCheckedChangeListener(this.onCheckChangeListener);
            this.checkBoxes.add(checkBox);
        }

        // FNSKU has a single preference key because it only appears here. Elsewhere it is hidden
        // and left out of checkBoxes, so findCheckBox("FNSKU") returns null.
        if (this.context instanceof FBAInboundShipmentsPickActivity)
        {
            final AppCompatCheckBox checkBox = view.findViewById(R.id.FNSKUCheckbox);
            checkBox.setVisibility(View.VISIBLE);
            checkBox.setTag("FNSKU");
            checkBox.setChecked(Skustack.getPreferenceBoolean("DISPLAY_FNSKU", false));
            if (checkBox.isChecked()) this.checkedCounter++;
            checkBox.setOnCheckedChangeListener(this.onCheckChangeListener);
            this.checkBoxes.add(checkBox);
        }
        else
        {
            view.findViewById(R.id.FNSKUCheckbox).setVisibility(View.GONE);
        }

        // Applies the enable rule to the loaded state. With the defaults (count 2), Name starts
        // disabled.
        setCheckBoxesEnabled();
    }

    @Override
    public void show(){
        // Every button just dismisses and logs. The positive handler is replaced once the dialog
        // is shown, so only Cancel relies on this one.
        final DialogClickListener listener = new DialogClickListener(){
            @Override
            public void listenForPositiveClick(final DialogInterface dialog){
                dialog.dismiss();
                ConsoleLogger.infoConsole(getClass(), "listenForPositiveClick");
            }

            @Override
            public void listenForNeutralClick(final DialogInterface dialog){
                dialog.dismiss();
                ConsoleLogger.infoConsole(getClass(), "listenForNeutralClick");
            }

            @Override
            public void listenForNegativeClick(final DialogInterface dialog){
                dialog.dismiss();
                ConsoleLogger.infoConsole(getClass(), "listenForNegativeClick");
            }
        };

        final AlertDialog.Builder builder = new AlertDialog.Builder(this.context, R.style.AppCompatAlertDialogStyle)
        .setTitle  (this.getContext().getString(R.string.select_product_identifiers))
        .setPositiveButton(this.context.getString(R.string.OK), listener)
        .setNegativeButton(this.context.getString(R.string.Cancel), listener)
        .setIcon(Skustack.getTintedDrawableFromResourcesCompat(this.context, R.drawable.ic_form_select, this.context.getResources().getColor(R.color.colorPrimary)))
        .setView(this.view);

        // The dialog's buttons exist only once it is shown, so the OK override is installed from
        // the show listener. Clicking the replaced button no longer dismisses the dialog by
        // itself.
        this.dialog = builder.create();
        this.dialog.getWindow().getAttributes().windowAnimations = R.style.ZoomDialogAnimation;

        // Override positive button (OK) handling
        this.dialog.setOnShowListener(dialog -> this.dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(view -> {

            // User clicked OK
            if (this.checkedCounter < 2){

                // With only UPC checked, the count is 1, so the toast appears and the dialog stays
                // open because dismiss is never reached.
                ToastMaker.makeShortToast("You must select 2 product identifiers to display!");
                return;

            }

            // Continue -> close dialog and set
            this.dialog.dismiss();
            // Preferences are saved and the host refreshed only after the dialog has been
            // dismissed.
            ToastMaker.makeToastTopSuccess(this.getContext(), this.context.getString(R.string.product_identifiers_set));
            displayProductIdentifiers();
        }));
        // Runs on every dismissal, including Cancel and OK.
        this.dialog.setOnDismissListener(new DialogInterface.OnDismissListener(){
            @Override
            public void onDismiss(final DialogInterface dialog){
                // Inside the anonymous class, this.getClass() logs the listener's own class.
                ConsoleLogger.infoConsole(this.getClass(), "onDismiss");
                if (SelectProductIdentifiersToDisplayDialogView.this.getContext() instanceof Activity)
                {
                    AndroidUtils.closeKeyboard((Activity) SelectProductIdentifiersToDisplayDialogView.this.getContext());
                }
            }
        });

        this.dialog.show();
    }

    /**
     * Returns the first box whose String tag matches case-insensitively, or null when none
     * matches. Any exception during the scan is logged and also yields null.
     */
    private AppCompatCheckBox findCheckBox(final String checkBoxTag){
        try
        {
            for (final AppCompatCheckBox cb : this.checkBoxes)
            {
                if (cb.getTag() != null && cb.getTag() instanceof String)
                {
                    if (((String) cb.getTag()).equalsIgnoreCase(checkBoxTag))
                    {
                        return cb;
                    }
                }
            }
        }
        catch (final Exception exception)
        {
            Trace.printStackTrace(this.getClass(), exception);
        }
        return null;
    }

    private final OnCheckChangeListener onCheckChangeListener = new OnCheckChangeListener();
    /**
     * Shared by every box. Each toggle moves the count by one and re-applies the enable rule, so
     * the two can never drift apart.
     */
    public class OnCheckChangeListener implements CompoundButton.OnCheckedChangeListener
    {
        @Override
        public void onCheckedChanged(final CompoundButton compoundButton, final boolean isChecked)
        {
            if (isChecked)
                ++SelectProductIdentifiersToDisplayDialogView.this.checkedCounter;
            else
                --SelectProductIdentifiersToDisplayDialogView.this.checkedCounter;
            setCheckBoxesEnabled();
        }
    }

    // Display selected product identifers
    public void displayProductIdentifiers()
    {
        // Writes to the same keys init read from, so the dialog reopens with these choices.
        if (this.context instanceof FBAInboundShipmentsPickActivity){
            Skustack.postPrefBoolean("DISPLAY_UPC_FBA",   findCheckBox("UPC")  .isChecked                ());
            Skustack.postPrefBoolean("DISPLAY_ALIAS_FBA", findCheckBox("Alias").isChecked                ());
            Skustack.postPrefBoolean("DISPLAY_NAME_FBA",  findCheckBox("Name") .isChecked                ());
            // Writes false if the FNSKU box is not in the list.
            Skustack.postPrefBoolean("DISPLAY_FNSKU",    (findCheckBox("FNSKU") != null && findCheckBox("FNSKU").isChecked()));
        }
        else
        {
            // UPC, Alias and Name are always added in init, so these lookups find a box.
            Skustack.postPrefBoolean("DISPLAY_UPC",   findCheckBox("UPC")  .isChecked());
            Skustack.postPrefBoolean("DISPLAY_ALIAS", findCheckBox("Alias").isChecked());
            Skustack.postPrefBoolean("DISPLAY_NAME",  findCheckBox("Name") .isChecked());
        }

        // Each branch hands the host its current data again so its rows redraw with the new
        // preferences. PickListActivity reuses its own response; the others read their singleton.
        // A host matching no branch gets the preferences saved but no refresh.
        if (this.getContext() instanceof PickListActivity){
            final PickListActivity activity = (PickListActivity) this.getContext();
            activity.setList(activity.getResponse());
        }
        else if (this.getContext() instanceof POReceiveActivity){
            final POReceiveActivity activity = (POReceiveActivity) this.getContext();
            activity.setResponse(POReceiveInstance.getInstance().getResponse());
        }
        else if (this.getContext() instanceof POReceiveContainerActivity){
            final POReceiveContainerActivity activity = (POReceiveContainerActivity) this.getContext();
            activity.setResponse(POReceiveContainerActivityInstance.getInstance().getResponse());
        }
        else if (this.getContext() instanceof RMAReceiveActivity){
            final RMAReceiveActivity activity = (RMAReceiveActivity) this.getContext();
            activity.setResponse(RMAReceiveInstance.getInstance().getResponse());
        }
        else if (this.getContext() instanceof PutAwayListActivity){
            final PutAwayListActivity activity = (PutAwayListActivity) this.getContext();
            activity.setList(PutAwayListInstance.getInstance().getResponse());
        }
        else if (this.getContext() instanceof WarehouseInventoryTransferRequestProgressActivity){
            final WarehouseInventoryTransferRequestProgressActivity activity = (WarehouseInventoryTransferRequestProgressActivity) this.getContext();
            activity.setList(WarehouseInventoryTransferRequestInstance.getInstance().getResponse());
        }
        else if (this.getContext() instanceof OneWayTransferActivity){
            final OneWayTransferActivity activity = (OneWayTransferActivity) this.getContext();
            activity.setList(OneWayTransferRequestInstance.getInstance().getResponse());
        }
        else if (this.getContext() instanceof KitAssemblyPrepSessionActivity){
            final KitAssemblyPrepSessionActivity activity = (KitAssemblyPrepSessionActivity) this.getContext();
            activity.setList(KitAssemblyPrepSessionInstance.getInstance().getResponse());
        }
        else if (this.getContext() instanceof KitAssemblyAssembleActivity){
            final KitAssemblyAssembleActivity activity = (KitAssemblyAssembleActivity) this.getContext();
            activity.setList(KitAssemblyPrepSessionInstance.getInstance().getResponse());
        }
        else if (this.getContext() instanceof ManageBinActivity){
            final ManageBinActivity activity = (ManageBinActivity) this.getContext();
            activity.setList(ManageBinActivityInstance.getInstance().getResponse());
        }
    }

    // Disable/Enable CheckBoxes
    public void setCheckBoxesEnabled()
    {
        // At exactly two, unchecked boxes are disabled so a third cannot be picked. The checked
        // ones stay enabled so one can be cleared to swap.
        if (this.checkedCounter == 2)
        {
            // Disable all but two
            for (final AppCompatCheckBox cb : this.checkBoxes)
            {
                // Checked boxes are never touched here, in either branch.
                if (!cb.isChecked())
                {
                    cb.setEnabled(false);
                }
            }
        }
        else
        {
            // Enable all
            for (final AppCompatCheckBox cb : this.checkBoxes)
            {
                // Any other count re-enables the unchecked boxes. For example, a count of 3 from
                // stored preferences leaves every box enabled until one is cleared and the count
                // reaches 2.
                if (!cb.isChecked())
                {
                    cb.setEnabled(true);
                }
            }
        }
    }

}
