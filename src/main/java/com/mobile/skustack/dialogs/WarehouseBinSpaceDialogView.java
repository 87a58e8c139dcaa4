/*
 * Shows a read-only summary of one warehouse bin taken from the "bin" extra: its type, region
 * name, unit capacity and volume. The field initializer reads the extra, init binds the text views
 * and fills them through setupHeaderDetails, and show wraps the view in an AlertDialog titled with
 * the bin's name. Close only dismisses the dialog. Edit info asks DialogManager to show another
 * dialog with the same extras, then dismisses this one.
 */
package com.mobile.skustack.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.github.mikephil.charting.utils.ColorTemplate;
import com.mobile.skustack.AppSettings;
import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.dialogs.listeners.DialogClickListener;
import com.mobile.skustack.models.region.WarehouseRegion;
import com.mobile.skustack.models.region.WarehouseRegionList;
import com.mobile.skustack.models.warehousebin.WarehouseBin;
import com.mobile.skustack.utils.AndroidUtils;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.MetricUtils;
import com.mobile.skustack.utils.ResourceUtils;

import java.util.HashMap;
import java.util.Map;

public class WarehouseBinSpaceDialogView extends DialogView {
    private TextView binTypeValue;
    private TextView regionValue;
    private TextView unitCapacityValue;
    private TextView volumeValue;
    private TextView volumeType;

    /**
     * Field initializers run after the superclass constructor returns but before the rest of this
     * constructor, so the extras are in place here and the bin is set before init uses it. A
     * missing "bin" extra leaves this null, and setupHeaderDetails would then fail on its first
     * call.
     */
    private WarehouseBin warehouseBin = (WarehouseBin)getExtra("bin");

    public WarehouseBinSpaceDialogView(final Context context) {
        this(context, new HashMap<>());
    }

    public WarehouseBinSpaceDialogView(final Context context, final Map<String, Object> extras) {
        super(context, R.layout.dialog_warehouse_bin_space, extras);
        init(this.view);
    }

    @Override
    protected void init(final View view) {
        this.binTypeValue = (TextView)view.findViewById(R.id.binTypeValue);
        this.regionValue = (TextView)view.findViewById(R.id.regionValue);
        this.unitCapacityValue = (TextView)view.findViewById(R.id.unitCapacityValue);
        this.volumeValue = (TextView)view.findViewById(R.id.volumeValue);
        this.volumeType = (TextView)view.findViewById(R.id.volumeTypeTextView);
        this.setupHeaderDetails(this.warehouseBin);
    }

    private void setupHeaderDetails(final WarehouseBin warehouseBin) {
        final String binType = warehouseBin.getType().name();
        this.binTypeValue.setText(binType);
        final int locationRegionID = warehouseBin.getLocationRegionID();
        // The bin stores only a region ID. The name comes from the shared WarehouseRegionList, and
        // an ID it does not know falls back to the localized "none" text.
        final WarehouseRegion region = WarehouseRegionList.getInstance().getRegion(locationRegionID);

        final String regionValue;
        if(region != null){
            regionValue = region.getLocationRegionName();
        }else{
            regionValue = this.context.getString(R.string.none);
        }

        this.regionValue.setText(regionValue);

        this.unitCapacityValue.setText(String.valueOf(warehouseBin.getUnitCapacity()));

        ////////////////////
        // Set Bin Volume
        ////////////////////
        final double binVolume = warehouseBin.getVolume();
        // Formats to two decimals using the default locale, so 12.345 shows as 12.35. The unit
        // label keeps the layout's default text unless the metric branch replaces it.
        String binVolumeValue =String.valueOf(String.format("%.2f", binVolume));

        // With metric units, the stored volume is treated as cubic inches, as the log line says.
        // It is converted to cubic centimetres, reformatted to two decimals and labelled "cm". Any
        // other setting shows the stored value unchanged.
        if(AppSettings.getUnitOfMeasureType() == AppSettings.UnitOfMeasureType.Metric) {

            ConsoleLogger.infoConsole(this.getClass(), "Bin volume in cubic INCHES: " + binVolume);

            final double binVolumeCC = MetricUtils.convertCubicInchesToCubicCM(binVolume);
            binVolumeValue = String.format("%.2f", binVolumeCC);

            ConsoleLogger.infoConsole(this.getClass(), "Bin volume in cubic CENTIMETERS: " + binVolumeValue);

            this.volumeType.setText("cm");
        }

        this.volumeValue.setText(binVolumeValue);

    }

    /**
     * Builds two-line styled text from a fixed string. The first 14 characters are enlarged 1.7
     * times. The middle range is grey, normal weight and shrunk to 0.8. The last 14 characters are
     * italic and holo blue. The offsets depend on that string's exact length.
     */
    private SpannableString generateCenterSpannableText() {
        final SpannableString centerText = new SpannableString("MPAndroidChart\ndeveloped by Alexis Vantero");
        centerText.setSpan(new RelativeSizeSpan(1.7f), 0, 14, 0);
        centerText.setSpan(new StyleSpan(Typeface.NORMAL), 14, centerText.length() - 15, 0);
        centerText.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.gray)), 14, centerText.length() - 15, 0);
        centerText.setSpan(new RelativeSizeSpan(.8f), 14, centerText.length() - 15, 0);
        centerText.setSpan(new StyleSpan(Typeface.ITALIC), centerText.length() - 14, centerText.length(), 0);
        centerText.setSpan(new ForegroundColorSpan(ColorTemplate.getHoloBlue()), centerText.length() - 14, centerText.length(), 0);
        return centerText;
    }

    @Override
    public void show() {
        final DialogClickListener dialogClickListener = new DialogClickListener() {

            @Override
            public void listenForPositiveClick(final DialogInterface dialog) {
                dialog.dismiss();
            }

            @Override
            public void listenForNeutralClick(final DialogInterface dialog) {
                dialog.dismiss();
            }

            @Override
            public void listenForNegativeClick(final DialogInterface dialog) {
                // Passes the same extras map, so the next dialog receives the same "bin" entry
                // this one displayed. The new dialog is requested before this one is dismissed.
                DialogManager.getInstance().show(
                        WarehouseBinSpaceDialogView.this.context,
                        95,
                        WarehouseBinSpaceDialogView.this.extras);
                dialog.dismiss();
            }
        };

        final AlertDialog.Builder builder = new AlertDialog.Builder(this.context, R.style.AppCompatAlertDialogStyle);
        builder.setTitle(warehouseBin.getBinName());

        String posText = this.context.getString(R.string.close);
        String negText = this.context.getString(R.string.edit_info);

        builder.setPositiveButton(posText, dialogClickListener);
        builder.setNegativeButton(negText, dialogClickListener);

        final Drawable drawable = Skustack.getTintedDrawableFromResourcesCompat(
                this.context,
                R.drawable.tab_bins_pallet,
                this.context.getResources().getColor(R.color.colorPrimary));
        builder.setIcon(drawable);

        builder.setView(this.view);

        this.dialog = builder.create();
        this.dialog.getWindow().getAttributes().windowAnimations = R.style.ZoomDialogAnimation;

        // Hides the soft keyboard whenever the dialog closes, but only when the host context is an
        // Activity.
        this.dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            /** A callback that is invoked when dialog is dismissed. */
            @Override
            public void onDismiss(final DialogInterface dialog) {
                if (WarehouseBinSpaceDialogView.this.getContext() instanceof Activity) {
                    AndroidUtils.closeKeyboard((Activity) WarehouseBinSpaceDialogView.this.getContext());
                }
            }
        });

        this.dialog.show();
    }
}
