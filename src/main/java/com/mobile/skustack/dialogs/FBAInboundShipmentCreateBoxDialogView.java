/*
 * Asks for a box name and creates a box in the inbound shipment of the hosting activity, using the
 * FBA request under FBAInboundShipmentsManageBoxesActivity and the WFS request under
 * WFSInboundShipmentsManageBoxesActivity. The name field can be prefilled from the DefaultBoxName
 * extra. An empty name shows an error and sends nothing, and under any other context the create
 * action does nothing.
 */
package com.mobile.skustack.dialogs;

import android.content.Context;
import android.view.View;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.FBAInboundShipmentsManageBoxesActivity;
import com.mobile.skustack.activities.WFSInboundShipmentsManageBoxesActivity;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.ui.EditTextWithButton;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.ConsoleLogger;

import java.util.HashMap;
import java.util.Map;

public class FBAInboundShipmentCreateBoxDialogView extends SimpleEditTextDialogView{

    public static final String KEY_DefaultBoxName = "DefaultBoxName";

    /**
     * With an empty extras map, getStringExtra falls back to "", so the field starts blank.
     */
    public FBAInboundShipmentCreateBoxDialogView(Context context) {
        this(context, new HashMap<String, Object>());
    }

    public FBAInboundShipmentCreateBoxDialogView(Context context, Map<String, Object> extras) {
        super(context, extras);
    }

    @Override
    protected void init(View v) {
        super.init(v);

        ConsoleLogger.infoConsole(getClass(), "FBAInboundShipmentCreateBoxDialogView.init(v)");

        editTextWithButton.setHint(context.getString(R.string.enter_box_name));

        String defaultBoxName = getStringExtra(KEY_DefaultBoxName, "");
        // The cursor is moved to the end of a prefilled name so the user can keep typing after it.
        if (defaultBoxName.length() > 0) {
            editTextWithButton.setText(defaultBoxName);
            editTextWithButton.setCursorEnd();
        }

        editTextWithButton.setButtonAction(EditTextWithButton.ButtonAction.CLEAR);

        setPositiveButtonText(context.getString(R.string.create));
        setNegativeButtonText(context.getString(R.string.close));
        // The empty text is meant to leave the dialog with no neutral button.
        setNeutralButtonText("");

        setTitle(context.getString(R.string.create_box));

        setIconResource(R.drawable.ic_package_2);
    }

    @Override
    protected void onPositiveClick() {

        String name = editTextWithButton.getText();

        // if the edit text length is 0, show an error message and do not go any further
        if (name.length() == 0) {
            ToastMaker.error(context, context.getString(R.string.forgot_boxName_error));
            return;
        }

        // create a new box
        if (context instanceof FBAInboundShipmentsManageBoxesActivity) {
            FBAInboundShipmentsManageBoxesActivity activity = (FBAInboundShipmentsManageBoxesActivity) context;

            long shipmentID = activity.getShipmentId();
            long packageID = activity.getPackageId();
            int packingGroupID = activity.getPackingGroupID();
            // A packingGroupID of 0 or less calls the overload without it, so the box is created
            // without a packing group.
            if (packingGroupID > 0) { // use the packingGroupID provided by the activity
                WebServiceCaller.fbaInboundShipmentCreatePackageBox(activity,
                        shipmentID, packageID, name, packingGroupID);
            } else {
                WebServiceCaller.fbaInboundShipmentCreatePackageBox(activity,
                        shipmentID, packageID, name);
            }
        } else if (context instanceof WFSInboundShipmentsManageBoxesActivity) {
            WFSInboundShipmentsManageBoxesActivity activity = (WFSInboundShipmentsManageBoxesActivity) context;
            WebServiceCaller.wfsInboundShipmentCreatePackageBox(activity,
                    activity.getShipmentId(), activity.getPackageId(), name);
        }

    }

    @Override
    public void show() {
        super.show();
        // The ready listener is attached to the inner EditText once the parent has shown the
        // dialog.
        initEditTextReadyListener(editTextWithButton.getEditText());
    }

}
