/*
 * Asks how many copies of an inbound shipment box to make and whether to copy dimensions only or
 * dimensions with contents, then requests the duplication through WebServiceCaller. The
 * constructor inflates the layout, adopts the extras and runs init. init takes the box stored
 * under KEY_Extras_Box, typed by the host activity (FBA or WFS manage-boxes screen), and wires the
 * radio buttons and count arrows. show() builds and shows the AlertDialog. Its Copy click reads
 * the count and calls the duplicate method that matches the activity type, so the box in extras
 * must match that type.
 */
package com.mobile.skustack.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.appcompat.app.AlertDialog;

import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.activities.FBAInboundShipmentsManageBoxesActivity;
import com.mobile.skustack.activities.WFSInboundShipmentsManageBoxesActivity;
import com.mobile.skustack.dialogs.listeners.DialogClickListener;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.fba.FBAInboundShipmentPackageBox;
import com.mobile.skustack.models.wfs.WFSInboundShipmentPackageBox;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.ui.listeners.ButtonArrowClickListener;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.ResourceUtils;

import java.util.HashMap;
import java.util.Map;

public class DuplicateFBABoxDialogView extends DialogView
{
    /**
     * Extras key under which the caller must put the box to copy.
     */
    public static final String KEY_Extras_Box = "box";

    /**
     * Only one of box and wfsBox is set, chosen by the context's activity type; with any other
     * context both stay null.
     */
    private FBAInboundShipmentPackageBox box;
    private WFSInboundShipmentPackageBox wfsBox;

    private RadioButton btnDimens, btnDimensContent;
    private EditText howManyBoxesField;
    private ImageView howManyBoxesUpArrow, howManyBoxesDownArrow;

    public DuplicateFBABoxDialogView(Context context)
    {
        this(context, new HashMap<>());
    }

    public DuplicateFBABoxDialogView(Context context, Map<String, Object> extras)
    {
        super(context, R.layout.dialog_duplicate_fba_box, extras);
        // init runs here, after super has set view and extras, so the dialog is ready before
        // show().
        init(view);
    }

    @Override
    protected void init(View view)
    {
        try
        {
            //Checking for extras
            if (!extras.containsKey(KEY_Extras_Box))
            {
                ConsoleLogger.errorConsole(getClass(), "extras does not contain key for [FBA/WFSInboundShipmentPackageBox]");
                ToastMaker.genericErrorCheckLogFiles();
                // dialog has not been created yet, so this dismiss only logs an exception and init
                // carries on.
                dismiss();
            } else
            {
                ConsoleLogger.infoConsole(getClass(), "extras does contain key for [FBA/WFSInboundShipmentPackageBox]");
            }

            //If we are dealing with an FBAActivity, grab the FBA box from extras
            if (context instanceof FBAInboundShipmentsManageBoxesActivity)
            {
                // A box of the other type under this key throws ClassCastException, which the
                // catch below logs.
                box = (FBAInboundShipmentPackageBox) extras.get(KEY_Extras_Box);
                ConsoleLogger.infoConsole(getClass(), box != null ? box.toString() : "box == NULL!");
                if (box == null)
                {
                    ToastMaker.genericErrorCheckLogFiles();
                    dismiss();
                }
            }

            //If we are dealing with a WFSActivity, grab the WFS box from extras
            else if (context instanceof WFSInboundShipmentsManageBoxesActivity)
            {
                wfsBox = (WFSInboundShipmentPackageBox) extras.get(KEY_Extras_Box);
                ConsoleLogger.infoConsole(getClass(), wfsBox != null ? wfsBox.toString() : "box == NULL!");
                if (wfsBox == null)
                {
                    ToastMaker.genericErrorCheckLogFiles();
                    dismiss();
                }
            }

        } catch (Exception e)
        {
            Trace.printStackTrace(getClass(), e, "Error getting FBA/WFSInboundShipmentPackageBox from extras. Closed dialog");
            ToastMaker.genericErrorCheckLogFiles();
            dismiss();
        }

        // These lookups are outside the try, so the view is wired even after an extras error.
        btnDimens = view.findViewById(R.id.btnDimens);
        btnDimensContent = view.findViewById(R.id.btnDimensContent);

        // Dimensions-only is preselected; contents are copied only when the user picks
        // btnDimensContent.
        btnDimens.setChecked(true);
        btnDimensContent.setChecked(false);

        howManyBoxesField = view.findViewById(R.id.howManyBoxesField);
        howManyBoxesUpArrow = view.findViewById(R.id.howManyBoxesUpArrow);
        howManyBoxesDownArrow = view.findViewById(R.id.howManyBoxesDownArrow);

        // One listener instance serves both arrows and edits the same count field.
        ButtonArrowClickListener bacl = new ButtonArrowClickListener(howManyBoxesField, Integer.MAX_VALUE, 1);

        howManyBoxesUpArrow.setOnClickListener(bacl);
        howManyBoxesDownArrow.setOnClickListener(bacl);

    }

    @Override
    public void show()
    {
        DialogClickListener clickListener = new DialogClickListener()
        {
            @Override
            public void listenForPositiveClick(DialogInterface dialog)
            {
                // The dialog closes before the count is parsed, so it is gone even when parsing
                // fails.
                dialog.dismiss();

                // Text that is not an integer is logged and nothing is copied; the arrows keep
                // the count within 1 and Integer.MAX_VALUE.
                int count;
                try
                {
                    count = Integer.parseInt(howManyBoxesField.getText().toString());
                } catch (NumberFormatException e)
                {
                    ConsoleLogger.errorConsole(getClass(), "box count is not a valid integer");
                    ToastMaker.genericErrorCheckLogFiles();
                    return;
                }

                if (context instanceof FBAInboundShipmentsManageBoxesActivity)
                {
                    FBAInboundShipmentsManageBoxesActivity activity = (FBAInboundShipmentsManageBoxesActivity) context;

                    // The checked radio button becomes the flag that decides whether contents are
                    // copied.
                    boolean assignContents = btnDimensContent.isChecked();
                    // When the activity's Amazon package id is "", the label is the pack_group
                    // string, a space and the packing group name id; otherwise the Amazon id is
                    // used.
                    String package_id = activity.getPackageAmazonId().equals("") ? ResourceUtils.getString(R.string.pack_group) + " " + activity.getPackingGroupNameId() : activity.getPackageAmazonId();

                    WebServiceCaller.fbaInboundShipmentDuplicatePackageBox(activity, box.getId(), count, assignContents, box.getPackingOptionGroupID(), package_id);

                } else if (context instanceof WFSInboundShipmentsManageBoxesActivity)
                {
                    WFSInboundShipmentsManageBoxesActivity activity = (WFSInboundShipmentsManageBoxesActivity) context;

                    boolean assignContents = btnDimensContent.isChecked();

                    // The WFS call takes no packing group or package label, only the box id, count
                    // and contents flag.
                    WebServiceCaller.wfsInboundShipmentDuplicatePackageBox(activity, wfsBox.getId(), count, assignContents);
                }
            }

            // The builder sets only positive and negative buttons, so this path is not reached
            // from the buttons shown here.
            @Override
            public void listenForNeutralClick(DialogInterface dialog)
            {
                dialog.dismiss();
            }

            @Override
            public void listenForNegativeClick(DialogInterface dialog)
            {
                dialog.dismiss();
            }
        };

        // The same listener handles both buttons and dispatches on which one was pressed.
        AlertDialog.Builder dialog_builder = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
        dialog_builder.setTitle(context.getString(R.string.copy_box));
        dialog_builder.setPositiveButton(R.string.copy, clickListener);
        dialog_builder.setNegativeButton(R.string.Cancel, clickListener);
        dialog_builder.setIcon(Skustack.getTintedDrawableFromResourcesCompat(getContext(), R.drawable.ic_copy, context.getResources().getColor(R.color.colorPrimary)));
        dialog_builder.setView(view);

        dialog = dialog_builder.create();
        // The zoom animation is set on the window before show() so it applies when the dialog
        // opens.
        dialog.getWindow().getAttributes().windowAnimations = R.style.ZoomDialogAnimation;
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener()
        {
            @Override
            public void onDismiss(DialogInterface dialog)
            {
                // Only logs; closing the dialog has no other effect.
                ConsoleLogger.infoConsole(getClass(), "onDismiss");
            }
        });
        dialog.show();


    }
}
