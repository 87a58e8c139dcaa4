/*
 * Prints a label for the box held by the hosting box-content screen. A spinner from the base
 * SimpleSpinnerDialogView offers a 2D barcode, a box ID label or an Amazon box label. init sets
 * the texts, title and icon before handing over to the base. initSpinnerChoices fills and restores
 * the spinner, and onPositiveClicked branches on the host activity type and the selected position.
 * On a WFS host the choice is locked to the box ID label.
 */
package com.mobile.skustack.dialogs;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.activities.FBAInboundShipmentsManageBoxContentActivity;
import com.mobile.skustack.activities.WFSInboundShipmentsManageBoxContentActivity;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.manager.PrinterManager;
import com.mobile.skustack.models.fba.FBAInboundShipmentPackageBox;
import com.mobile.skustack.models.fba.FBA_InboundShipment_BoxContentItem;
import com.mobile.skustack.models.wfs.WFSInboundShipmentPackageBox;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.ViewUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FBAPrintBoxLabelDialogView extends SimpleSpinnerDialogView{

    /**
     * Positions in fbaPrintBoxLabelDialogChoices compared by onPositiveClicked. The WFS lock's
     * setSelection(1) relies on INDEX_BOX_ID being 1.
     */
    private final int INDEX_2D_BARCODE = 0;
    private final int INDEX_BOX_ID = 1;
    private final int INDEX_AMAZON_BOX_LABEL = 2;
    private final String KEY_BOX_LABEL_POSITION = "KEY_BOX_LABEL_POSITION";



    public FBAPrintBoxLabelDialogView(Context context){

        this(context, new HashMap());
    }



    public FBAPrintBoxLabelDialogView(Context context, Map<String, Object> extras) {

        super(context, extras);
    }



    @Override
    protected void init(View v){

        // Button texts, title and icon are set before super.init(v) runs. The neutral text is left
        // empty, and the title depends on whether the host is the WFS screen.
        setPositiveButtonText(context.getString(R.string.print));
        setNegativeButtonText(context.getString(R.string.close));
        setNeutralButtonText("");

        if (context instanceof WFSInboundShipmentsManageBoxContentActivity) {
            setTitle(context.getString(R.string.wfs_box_label));
        }
        else {
            setTitle(context.getString(R.string.fBA_box_label));
        }

        setIconResource(R.drawable.printer_primary);

        super.init(v);
    }



    /**
     * Order matters here. The saved position is restored after the listener is set, and the WFS
     * lock is applied again afterwards because the restore would otherwise override it. For
     * example, a saved position of 2 from an FBA screen is replaced by 1 on a WFS screen.
     */
    @Override
    protected void initSpinnerChoices(){

        ViewUtils.setSpinnerFromStringArray(context, mSpinner, R.array.fbaPrintBoxLabelDialogChoices);

        if (context instanceof WFSInboundShipmentsManageBoxContentActivity) {

            mSpinner.setSelection(1);
            mSpinner.setEnabled(false);
        }

        // The last chosen position is saved under KEY_BOX_LABEL_POSITION, one key shared by FBA
        // and WFS hosts.
        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // post current position to preferences
                Skustack.postPrefInt(KEY_BOX_LABEL_POSITION, position);
            }

            @Override public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // preset spinner to last used position
        mSpinner.setSelection(Skustack.getPreferenceInt(KEY_BOX_LABEL_POSITION, 0));

        if (context instanceof WFSInboundShipmentsManageBoxContentActivity) {
            mSpinner.setSelection(1);
            mSpinner.setEnabled(false);
        }
    }



    /**
     * Guards against a missing spinner by logging and showing a toast. It then prints according to
     * host type and position. A missing box or item list is only logged, and nothing prints.
     */
    @Override
    public void onPositiveClicked() {

        if(mSpinner == null){

            final String TAG = "spinner == null";
            ConsoleLogger.errorConsole( getClass(), TAG );
            Trace.logErrorWithMethodName( context, TAG, new Object() {} );
            ToastMaker.genericErrorCheckLogFiles( context, TAG );
            return;
        }

        final int position = mSpinner.getSelectedItemPosition();

        if (context instanceof FBAInboundShipmentsManageBoxContentActivity) {

            final FBAInboundShipmentsManageBoxContentActivity activity = (FBAInboundShipmentsManageBoxContentActivity) context;
            final FBAInboundShipmentPackageBox box = activity.getBox();

            if (box == null) {

                Trace.logErrorAndErrorConsoleWithMethodName(
                        context,
                        "Failed to print box label. " + "@param box == null",
                        new Object() {}
                );
            }
            else {														// Box successfully retrieved

                // The 2D barcode needs the box's item list as well as the box itself.
                if (position == INDEX_2D_BARCODE) {
                    final List<FBA_InboundShipment_BoxContentItem> items = activity.getItems();

                    if (items == null) {

                        Trace.logErrorAndErrorConsoleWithMethodName(
                                context,
                                "Failed to print box label. " + "@param items == null",
                                new Object() {}
                        );
                    }
                    else { 				// items != null
                        PrinterManager.getInstance().printAmazon2DBarcode(box, items, false);
                    }
                }
                else if (position == INDEX_BOX_ID) {
                    PrinterManager.getInstance().printFBAInboundShipmentBoxLabel(
                            box, 1
                    );
                }
                else if (position == INDEX_AMAZON_BOX_LABEL) {

                    final List<FBA_InboundShipment_BoxContentItem> items = activity.getItems();

                    if (items == null) {

                        Trace.logErrorAndErrorConsoleWithMethodName(
                                context,
                                "Failed to print box label. " + "@param items == null",
                                new Object() {}
                        );
                    }
                    else {
                        WebServiceCaller.fbaInboundShipmentGetBoxLabelbyBoxID(
                                getContext(),
                                box.getId()
                        );
                    }
                }
            }
        }
        else if (context instanceof WFSInboundShipmentsManageBoxContentActivity) {

            final WFSInboundShipmentsManageBoxContentActivity activity = (WFSInboundShipmentsManageBoxContentActivity) context;
            final WFSInboundShipmentPackageBox box = activity.getBox();

            if (box == null) {

                Trace.logErrorAndErrorConsoleWithMethodName(
                        context,
                        "Failed to print box label. " + "@param box == null",
                        new Object() {}
                );
            }
            else {

                if (position == INDEX_BOX_ID) {

                    PrinterManager.getInstance().printWFSInboundShipmentBoxLabel(box, 1);
                }
            }
        }
    }



    @Override
    public void onNeutralClicked() {

    }



    @Override
    public void onNegativeClicked() {

    }
}
