/*
 * Shows an editable dialog for one warehouse bin's primary and sellable flags, region, width,
 * length, height and unit capacity, and sends an edited copy to the web service. The constructor
 * runs init, which reads the bin from the extras map under KEY_Extras_Bin and hands it to
 * setFields; setFields fills the widgets, builds the region spinner and attaches arrow helpers.
 * show builds and displays the AlertDialog, and its Set button dismisses it and calls set. set
 * reads the widgets back, converts metric entries through MetricUtils and posts the updated copy.
 * A failure while reading the bin is recorded in dismissDialog so that show closes the dialog
 * right after opening it.
 */
package com.mobile.skustack.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatSpinner;

import com.google.android.material.textfield.TextInputLayout;
import com.mobile.skustack.AppSettings;
import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.adapters.dropdowns.WarehouseRegionChoiceAdapter;
import com.mobile.skustack.dialogs.listeners.DialogClickListener;
import com.mobile.skustack.enums.DecimalPlace;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.products.info.MetricInfo;
import com.mobile.skustack.models.region.WarehouseRegion;
import com.mobile.skustack.models.region.WarehouseRegionList;
import com.mobile.skustack.models.warehousebin.WarehouseBin;
import com.mobile.skustack.ui.QtyFieldHelper;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.AndroidUtils;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.EditTextUtils;
import com.mobile.skustack.utils.MetricUtils;
import com.mobile.skustack.utils.ScreenManager;

import java.util.ArrayList;
import java.util.Map;

public class SetWarehouseBinDimensDialogView extends DialogView implements View.OnFocusChangeListener {
    /**
     * Extras key under which the WarehouseBin to edit is stored; init reads it to fill the fields
     * and set reads it again to build the copy it sends.
     */
    public static final String KEY_Extras_Bin = "bin";

    private EditText binWidthField, binHeightField, binUnitCapacityField, binLengthField;
    private ImageView binWidthUpArrow, binWidthDownArrow,
            binLengthUpArrow, binLengthDownArrow,
            binHeightUpArrow, binHeightDownArrow,
            binUnitCapacityUpArrow, binUnitCapacityDownArrow;
    private AppCompatCheckBox isPrimaryCheckBox;
    private AppCompatCheckBox isSellableCheckBox;
    private AppCompatSpinner regionChoiceSpinner;

    /**
     * Set by init when reading the bin throws. init runs from the constructor before any
     * AlertDialog exists, so show checks this flag after displaying the dialog.
     */
    private boolean dismissDialog = false;

    /**
     * init is called with the view field once the superclass constructor has run with the
     * dialog_bin_dimens layout and the extras, so every widget is filled at construction time.
     */
    public SetWarehouseBinDimensDialogView(Context context, Map<String, Object> extras) {
        super(context, R.layout.dialog_bin_dimens, extras);
        init(view);
    }

    @Override
    protected void init(View view) {
        isPrimaryCheckBox = view.findViewById(R.id.isPrimaryCheckBox);
        isSellableCheckBox = view.findViewById(R.id.isSellableCheckBox);
        binWidthField = view.findViewById(R.id.binWidthField);
        binWidthUpArrow = view.findViewById(R.id.binWidthUpArrow);
        binWidthDownArrow = view.findViewById(R.id.binWidthDownArrow);

        binLengthField = view.findViewById(R.id.binLengthField);
        binLengthUpArrow = view.findViewById(R.id.binLengthUpArrow);
        binLengthDownArrow = view.findViewById(R.id.binLengthDownArrow);

        binHeightField = view.findViewById(R.id.binHeightField);
        binHeightUpArrow = view.findViewById(R.id.binHeightUpArrow);
        binHeightDownArrow = view.findViewById(R.id.binHeightDownArrow);

        binUnitCapacityField = view.findViewById(R.id.binUnitCapacityField);
        binUnitCapacityUpArrow = view.findViewById(R.id.binUnitCapacityUpArrow);
        binUnitCapacityDownArrow = view.findViewById(R.id.binUnitCapacityDownArrow);

        regionChoiceSpinner = this.view.findViewById(R.id.regionChoiceSpinner);

        AppSettings.UnitOfMeasureType type = AppSettings.getUnitOfMeasureType();
        // In metric mode only the three dimension hints are changed to centimeters, and the
        // capacity hint keeps its layout value; in imperial mode every hint stays as the layout
        // defines it.
        if (type == AppSettings.UnitOfMeasureType.Metric) {
            TextInputLayout binLengthTextInputLayout = view.findViewById(R.id.binLengthTextInputLayout);
            binLengthTextInputLayout.setHint(context.getString(R.string.centimeters));

            TextInputLayout binWidthTextInputLayout = view.findViewById(R.id.binWidthTextInputLayout);
            binWidthTextInputLayout.setHint(context.getString(R.string.centimeters));

            TextInputLayout binHeightTextInputLayout = view.findViewById(R.id.binHeightTextInputLayout);
            binHeightTextInputLayout.setHint(context.getString(R.string.centimeters));
        }

        try {
            // A missing key is only logged. extras.get then yields null, and setFields returns at
            // once, so every widget keeps its layout default.
            if (!extras.containsKey(KEY_Extras_Bin)) {
                ConsoleLogger.errorConsole(getClass(), "extras does not contain key for [WarehouseBin]");
            } else {
                ConsoleLogger.infoConsole(getClass(), "extras does contain key for [WarehouseBin]");
            }
            final WarehouseBin bin = (WarehouseBin) extras.get(KEY_Extras_Bin);
            ConsoleLogger.infoConsole(getClass(), (bin != null) ? bin.toString() : "bin == NULL!");
            setFields(bin);
        } catch (Exception e) {
            Trace.printStackTrace(getClass(), e, "Error getting FBAInboundShipmentPackageBox from extras. Closed dialog");
            ToastMaker.genericErrorCheckLogFiles();
            dismissDialog = true;
            return;
        }
    }

    /**
     * Fills the region spinner with a leading none entry (region ID -1, the current user's
     * warehouse), then every region from the shared WarehouseRegionList, and then selects the
     * bin's region.
     */
    private void initRegionFilters(WarehouseBin binMap) {
        final ArrayList<WarehouseRegion> regionsList = new ArrayList<>();
        final String noneString = context.getString(R.string.none);
        final int warehouse_id = CurrentUser.getInstance().getWarehouseID();
        final String warehouse_name = CurrentUser.getInstance().getWarehouseName();
        regionsList.add(new WarehouseRegion(-1, noneString, warehouse_id, warehouse_name));
        final WarehouseRegionList warehouseRegionList = WarehouseRegionList.getInstance();
        final ArrayList<WarehouseRegion> regions = warehouseRegionList.getList();
        regionsList.addAll(regions);
        // On tablets the second text-size argument is textsize_large, otherwise textsize_standard;
        // the first text-size argument is always textsize_large.
        final int textSize = (ScreenManager.getInstance().isTablet()) ? R.dimen.textsize_large : R.dimen.textsize_standard;
        final WarehouseRegionChoiceAdapter adapter = new WarehouseRegionChoiceAdapter(this.context,
                R.layout.dropdown_layout_simple_list, regionsList, R.dimen.textsize_large, textSize);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.regionChoiceSpinner.setAdapter(adapter);
        ConsoleLogger.infoConsole(getClass(), "Region Filter Populated !");
        // Selects the first entry whose region ID equals the bin's. A bin with ID -1 lands on the
        // none entry at index 0, and an ID that matches nothing leaves the spinner on its default
        // selection.
        final int selectedLocationRegionID = binMap.getLocationRegionID();
        for (int i = 0; i < regionsList.size(); i++) {
            final WarehouseRegion zone = regionsList.get(i);
            if (selectedLocationRegionID == zone.getLocationRegionID()) {
                regionChoiceSpinner.setSelection(i);
                return;
            }
        }

    }

    /**
     * Copies the bin into the widgets. For a null bin it returns before the spinner is built or
     * any arrow helper is attached, so those widgets stay unwired.
     */
    private void setFields(final WarehouseBin bin) {
        final boolean binIsNull = bin == null;
        ConsoleLogger.infoConsole(getClass(), "bin isNull = " + binIsNull);
        if (binIsNull) return;
        initRegionFilters(bin);
        this.isPrimaryCheckBox.setChecked(bin.isPrimary());
        this.isSellableCheckBox.setChecked(bin.isSellable());
        this.binUnitCapacityField.setText(String.valueOf(bin.getUnitCapacity()));

        AppSettings.UnitOfMeasureType type = AppSettings.getUnitOfMeasureType();
        // In imperial mode the stored values are shown directly, formatted to two decimals in the
        // default locale, so 12.5 becomes "12.50". Any other setting routes the values through
        // MetricUtils first.
        if (type == AppSettings.UnitOfMeasureType.Imperial) {
            this.binWidthField.setText(String.format("%.2f", bin.getWidth()));
            this.binLengthField.setText(String.format("%.2f", bin.getLength()));
            this.binHeightField.setText(String.format("%.2f", bin.getHeight()));
        } else {
            ConsoleLogger.infoConsole(getClass(), "UOM Type is metric, need to convert (for bin dimensions)");
            // The stored length, width and height go to MetricUtils with 0.0 as the leading
            // numeric argument, and only the resulting width, length and height fields are
            // displayed.
            MetricInfo current = MetricUtils.getNewMetricInfo(AppSettings.UnitOfMeasureType.Metric, 0.0, bin.getLength(), bin.getWidth(), bin.getHeight());

            this.binWidthField.setText(String.format("%.2f", current.getWidth_field()));
            this.binLengthField.setText(String.format("%.2f", current.getLength_field()));
            this.binHeightField.setText(String.format("%.2f", current.getHeight_field()));
        }

        // Each dimension field gets a helper bounded from 0 to Double.MAX_VALUE with the Ones and
        // Hundredths decimal places. The field's up and down arrows are attached to that same
        // helper.
        final QtyFieldHelper qtyFieldHelperWidth = new QtyFieldHelper(this.binWidthField, 0, Double.MAX_VALUE, DecimalPlace.Ones, DecimalPlace.Hundredths);
        qtyFieldHelperWidth.attachArrows(this.binWidthUpArrow, this.binWidthDownArrow);

        final QtyFieldHelper qtyFieldHelperLength = new QtyFieldHelper(this.binLengthField, 0, Double.MAX_VALUE, DecimalPlace.Ones, DecimalPlace.Hundredths);
        qtyFieldHelperLength.attachArrows(this.binLengthUpArrow, this.binLengthDownArrow);

        final QtyFieldHelper qtyFieldHelperHeight = new QtyFieldHelper(this.binHeightField, 0, Double.MAX_VALUE, DecimalPlace.Ones, DecimalPlace.Hundredths);
        qtyFieldHelperHeight.attachArrows(this.binHeightUpArrow, this.binHeightDownArrow);

        // Capacity uses the two-bound helper with Integer.MAX_VALUE as its ceiling, so the value
        // still fits the int that set reads back.
        final QtyFieldHelper qtyFieldHelperCapacity = new QtyFieldHelper(this.binUnitCapacityField, 0.0, (double) Integer.MAX_VALUE);
        qtyFieldHelperCapacity.attachArrows(this.binUnitCapacityUpArrow, this.binUnitCapacityDownArrow);
    }

    /**
     * Builds the update from the widgets. Unparseable numbers fall back to 0. The region comes
     * from the spinner's selected WarehouseRegion, or from a default WarehouseRegion's ID when the
     * spinner is null.
     */
    private void set() {
        final boolean isPrimary = this.isPrimaryCheckBox.isChecked();
        final boolean isSellable = this.isSellableCheckBox.isChecked();
        double binWidth = EditTextUtils.getDoubleValueFromEditText(binWidthField, 0);
        double binHeight = EditTextUtils.getDoubleValueFromEditText(binHeightField, 0);
        double binLength = EditTextUtils.getDoubleValueFromEditText(binLengthField, 0);
        final int capacity = EditTextUtils.getIntValueFromEditText(binUnitCapacityField, 0);
        final int regionID = (this.regionChoiceSpinner != null) ?
                ((WarehouseRegion) this.regionChoiceSpinner.getSelectedItem()).getLocationRegionID() :
                new WarehouseRegion().getLocationRegionID();

        AppSettings.UnitOfMeasureType type = AppSettings.getUnitOfMeasureType();
        // Metric input goes back through MetricUtils.getTotalInchesFromMetric before saving,
        // mirroring the display conversion in setFields. Imperial input is saved unchanged.
        if (type == AppSettings.UnitOfMeasureType.Metric) {
            ConsoleLogger.infoConsole(getClass(), "UOM Type is metric, need to convert bin dimensions to save.");
            binWidth = MetricUtils.getTotalInchesFromMetric(binWidth);
            binHeight = MetricUtils.getTotalInchesFromMetric(binHeight);
            binLength = MetricUtils.getTotalInchesFromMetric(binLength);
        }

        // The copy is built from the bin in extras, and only the fields set below are overwritten
        // before it is passed to WebServiceCaller.warehouseBin_setDimens.
        final WarehouseBin originalBin = (WarehouseBin) extras.get(KEY_Extras_Bin);
        final WarehouseBin updatedBin = new WarehouseBin(originalBin);
        updatedBin.setPrimary(isPrimary);
        updatedBin.setSellable(isSellable);
        updatedBin.setWidth(binWidth);
        updatedBin.setHeight(binHeight);
        updatedBin.setLength(binLength);
        updatedBin.setWidth(binWidth);
        updatedBin.setUnitCapacity(capacity);
        updatedBin.setLocationRegionID(regionID);
        WebServiceCaller.warehouseBin_setDimens(getContext(), updatedBin);
    }

    @Override
    public void show() {
        // Set dismisses the dialog first and then calls set, while Cancel only dismisses. The
        // neutral handler has no button, because the builder adds only positive and negative
        // buttons.
        final DialogInterface.OnClickListener onClickListener = new DialogClickListener() {
            @Override
            public void listenForPositiveClick(DialogInterface dialogInterface) {
                dialogInterface.dismiss();
                SetWarehouseBinDimensDialogView.this.set();
            }

            @Override
            public void listenForNeutralClick(DialogInterface dialogInterface) {
                dialogInterface.dismiss();
            }

            @Override
            public void listenForNegativeClick(DialogInterface dialogInterface) {
                dialogInterface.dismiss();
            }
        };
        final AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
        builder.setTitle("Bin Info");
        builder.setPositiveButton(context.getString(R.string.Set), onClickListener);
        builder.setNegativeButton(context.getString(R.string.Cancel), onClickListener);
        final Drawable icon = Skustack.getTintedDrawableFromResourcesCompat(context,
                R.drawable.ic_package_2, context.getResources().getColor(R.color.colorPrimary));
        builder.setIcon(icon);
        builder.setView(view);
        this.dialog = builder.create();
        // The zoom animation is written into the window attributes before show, so it applies when
        // the dialog opens.
        this.dialog.getWindow().getAttributes().windowAnimations = R.style.ZoomDialogAnimation;
        // Every dismissal, including the forced one below, closes the soft keyboard when the
        // context is an Activity.
        this.dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (getContext() instanceof Activity) {
                    AndroidUtils.closeKeyboard((Activity) getContext());
                }
            }
        });
        this.dialog.show();

        // init ran before any dialog existed, so a failed read is acted on here by dismissing the
        // dialog immediately after showing it.
        if (dismissDialog == true) {
            this.dismiss();
        }
    }

    /**
     * Implementation of OnFocusChange method from View.OnFocusChangeListener
     *
     * @param view     The view whose focus changed
     * @param hasFocus Whether the view gained focus
     */
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // On gaining focus, a field whose text parses to zero is cleared so the user can type a
        // fresh value; "0.00" becomes empty while "3.5" stays. Empty or non-numeric text makes the
        // parse throw NumberFormatException, which is caught and logged, and the field is left as
        // it is.
        if (hasFocus) {
            try {
                switch (view.getId()) {
                    case R.id.binHeightField:
                        float boxHeight = Float.parseFloat(this.binHeightField.getText().toString());
                        String binHeightFieldLeftTrimmed = this.binHeightField.getText().toString();
                        if (boxHeight == 0f) {
                            this.binHeightField.setText("");
                        }
                        if (binHeightFieldLeftTrimmed.isEmpty()) {
                            this.binHeightField.setText("");
                        }
                        break;
                    case R.id.binLengthField:
                        float boxLength = Float.parseFloat(this.binLengthField.getText().toString());
                        String binLengthFieldLeftTrimmed = this.binLengthField.getText().toString();
                        if (boxLength == 0f) {
                            this.binLengthField.setText("");
                        }
                        if (binLengthFieldLeftTrimmed.isEmpty()) {
                            this.binLengthField.setText("");
                        }
                        break;
                    case R.id.binWidthField:
                        float boxWidth = Float.parseFloat(this.binWidthField.getText().toString());
                        String binWidthFieldLeftTrimmed = this.binWidthField.getText().toString();
                        if (boxWidth == 0f) {
                            this.binWidthField.setText("");
                        }
                        if (binWidthFieldLeftTrimmed.isEmpty()) {
                            this.binWidthField.setText("");
                        }
                        break;
                    case R.id.binUnitCapacityField:
                        // Capacity is parsed as an int, so text such as "2.0" throws and the field
                        // is left untouched rather than cleared.
                        int capacity = Integer.parseInt(this.binUnitCapacityField.getText().toString());
                        String binUnitCapacityFieldLeftTrimmed = this.binUnitCapacityField.getText().toString();
                        if (capacity == 0) {
                            this.binUnitCapacityField.setText("");
                        }
                        if (binUnitCapacityFieldLeftTrimmed.isEmpty()) {
                            this.binUnitCapacityField.setText("");
                        }
                        break;
                }
            } catch (NumberFormatException numberFormatException) {
                Log.i("NumberFormatException", "In OnFocusChange");
            }
        }
    }
}
