/*
 * Collects a bin name, a SKU and a movement type, then asks the web service for matching warehouse
 * bin movements. init binds the two text fields and the type spinner, restores the type last
 * stored under the WBM_PAGE_FILTER_TYPE preference, and wires two camera scan buttons. The
 * onReturnFromCameraScanner methods put scanned text into the SKU or bin field. show builds the
 * AlertDialog: Search runs search and then closes the dialog, Cancel only closes it, and the soft
 * keyboard is hidden whenever the dialog is dismissed.
 */
package com.mobile.skustack.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatSpinner;

import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.activities.WarehouseManagementActivity;
import com.mobile.skustack.dialogs.listeners.DialogClickListener;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.AndroidUtils;
import com.mobile.skustack.utils.EditTextUtils;
import com.mobile.skustack.utils.ViewUtils;

import java.util.HashMap;
import java.util.Map;

public class WarehouseBinMovementSearchDialog extends DialogView {
    private EditText binField;
    private EditText skuField;
    private AppCompatSpinner spinner;

    /**
     * scanButton fills the SKU field and scanBinButton fills the bin field.
     */
    private ImageView scanButton, scanBinButton;

    public WarehouseBinMovementSearchDialog(final Context context) {
        // Delegates with an empty extras map, so both constructors follow the same setup path.
        this(context, new HashMap<>());
    }

    public WarehouseBinMovementSearchDialog(final Context context, final Map<String, Object> extras) {
        super(context, R.layout.dialog_two_edit_text_w_spinner, extras);
        init(this.view);
    }

    @Override
    protected void init(final View view) {
        this.binField = (EditText) view.findViewById(R.id.editText1);
        this.skuField = (EditText) view.findViewById(R.id.editText2);
        this.spinner = (AppCompatSpinner) view.findViewById(R.id.spinner);
        // The spinner's entries come from the string array. The preference match below compares
        // against these entries' text.
        ViewUtils.setSpinnerFromStringArray(this.context, this.spinner, R.array.warehouseBinMovementTypesSearch);


        if (getContext() instanceof Activity) {
            final Activity activity = (Activity) getContext();
            // The keyboard is opened only when the host is WarehouseManagementActivity. Other
            // hosts show the dialog without forcing it open.
            if (activity instanceof WarehouseManagementActivity) {
                AndroidUtils.openKeyboard(activity);
            }
        }

        ///////////////////////////
        //  Select Previous Page Filter Type
        ///////////////////////////
        final String wbmFilterType = Skustack.getPreferenceString("WBM_PAGE_FILTER_TYPE", "");

        // With no stored preference, the empty default matches no entry, so the first type stays
        // selected. Matching trims and ignores case, so a stored " putaway " selects "Putaway". A
        // failure while matching is traced, and the spinner is left as it was.
        int spinnerIndex = 0;
        try {
            for (int i = 0; i < this.spinner.getCount(); i++) {
                final String value = this.spinner.getItemAtPosition(i).toString();
                if (value.trim().equalsIgnoreCase(wbmFilterType.trim())) {
                    spinnerIndex = i;
                    break;
                }
            }
            this.spinner.setSelection(spinnerIndex);
        } catch (final Exception e) {
            Trace.printStackTrace(this.getClass(), e);
        }


        this.scanButton = (ImageView) view.findViewById(R.id.scanButton);
        ViewUtils.setImageViewColorTint(
                this.scanButton,
                this.context.getResources().getColor(R.color.colorPrimary),
                PorterDuff.Mode.SRC_ATOP);

        this.scanButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                final Map<String, Object> extras = new HashMap<>();
                // The "TextFieldType" value "Product" marks this scan for the SKU field, and the
                // bin button below sends "Bin".
                extras.put("TextFieldType", "Product");
                WarehouseBinMovementSearchDialog.this.scanBarcodeWithCamera(extras);
            }
        });




        this.scanBinButton = (ImageView) view.findViewById(R.id.scanBinButton);
        ViewUtils.setImageViewColorTint(
                this.scanBinButton,
                this.context.getResources().getColor(R.color.colorPrimary),
                PorterDuff.Mode.SRC_ATOP);

        this.scanBinButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                final Map<String, Object> extras = new HashMap<>();
                extras.put("TextFieldType", "Bin");
                WarehouseBinMovementSearchDialog.this.scanBarcodeWithCamera(extras);
            }


        });


    }

    private void search() {
        // Empty fields become empty strings rather than null, so the search may go out with a
        // blank bin or SKU.
        final String bin = EditTextUtils.getStringFromEditText(this.binField, "");
        final String sku = EditTextUtils.getStringFromEditText(this.skuField, "");
        final String type = this.spinner.getSelectedItem().toString().trim();

        final Activity activity;
        // The web call needs an Activity. With any other Context, search does nothing and shows no
        // message.
        if (this.context instanceof Activity) {
            activity = (Activity) this.context;
            WebServiceCaller.warehouseBinMovement_Get_ByBinName(activity, bin, sku, type.trim());
        }
    }

    @Override
    public void show() {
        final DialogClickListener dialogClickListener = new DialogClickListener() {


            @Override
            public void listenForPositiveClick(final DialogInterface dialog) {
                // search reads the fields before dismissing, which then triggers the
                // keyboard-closing dismiss listener.
                WarehouseBinMovementSearchDialog.this.search();
                dialog.dismiss();
            }

            @Override
            public void listenForNeutralClick(final DialogInterface dialog) {
                dialog.dismiss();
            }

            @Override
            public void listenForNegativeClick(final DialogInterface dialog) {
                dialog.dismiss();
            }
        };

        final AlertDialog.Builder builder = new AlertDialog.Builder(this.context, R.style.AppCompatAlertDialogStyle);
        builder.setTitle(this.context.getString(R.string.bin_movements));

        builder.setPositiveButton(this.context.getString(R.string.search), dialogClickListener);
        builder.setNegativeButton(this.context.getString(R.string.Cancel), dialogClickListener);

        Skustack.getTintedDrawableFromResourcesCompat(
                this.context,
                R.drawable.move,
                this.context.getResources().getColor(R.color.colorPrimary));
        // The dialog's icon is set from the modal_search resource.
        builder.setIcon(R.drawable.modal_search);

        builder.setView(this.view);

        this.dialog = builder.create();
        this.dialog.getWindow().getAttributes().windowAnimations = R.style.ZoomDialogAnimation;

        // Runs on every dismissal, whether from Search, Cancel or a tap outside the dialog, so the
        // keyboard opened in init does not stay on screen.
        this.dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            /** A callback that is invoked when dialog is dismissed. */
            @Override
            public void onDismiss(final DialogInterface dialog) {
                if (WarehouseBinMovementSearchDialog.this.getContext() instanceof Activity) {
                    AndroidUtils.closeKeyboard((Activity) WarehouseBinMovementSearchDialog.this.getContext());
                }
            }
        });

        this.dialog.show();
    }


    /**
     * barcodeData must not be null, because length is called on it. An empty result leaves the SKU
     * field unchanged and shows an error toast reading "Barcode length was 0".
     */
    public void onReturnFromCameraScannerProductField(final String barcodeData) {
        final int length = barcodeData.length();

        if (length > 0) {
            this.skuField.setText(barcodeData);
        } else {
            ToastMaker.errorAndTrace(this.getContext(), "Barcode length was " +
                    length +
                    ". Try scanning again!");
        }
    }


    /**
     * Same rule as the product version, but a non-empty scan replaces the bin field's text
     * instead.
     */
    public void onReturnFromCameraScannerBinField(final String barcodeData) {
        final int length = barcodeData.length();

        if (length > 0) {
            this.binField.setText(barcodeData);
        } else {
            ToastMaker.errorAndTrace(this.getContext(), "Barcode length was " +
                    length +
                    ". Try scanning again!");
        }
    }
}
