/*
 * Treats each scan as JSON that describes a warehouse event. performOnFinish parses lastScannedUpc
 * into a WarehouseEvent2DBarcode and routes its event ID to whichever dialog DialogManager
 * currently holds: the events search dialog searches by it, and the QR-code dialog adds it. Text
 * that fails JSON validation or parsing is logged and shown as an "Invalid 2D Barcode!" toast.
 * When neither dialog is showing, a valid scan has no further effect.
 */
package com.mobile.skustack.scanners;

import android.content.Context;
import android.widget.EditText;

import com.mobile.skustack.dialogs.DialogManager;
import com.mobile.skustack.dialogs.WarehouseEventScanQrCodeDialogView;
import com.mobile.skustack.dialogs.WarehouseEventsSearchDialogView;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.barcode2d.WarehouseEvent2DBarcode;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.JsonUtils;

import org.json.JSONObject;

public class WarehouseEventScanner extends TextFieldScannerWithEnter {

    public WarehouseEventScanner(Context context, EditText scanField){
        super(context, scanField);
    }

    @Override
    public void performOnFinish(){

        // lastScannedUpc was set by the base scan() just before this call.
        WarehouseEvent2DBarcode warehouseEvent2DBarcode = this.getWarehouseEvent2DBarcode(this.lastScannedUpc);

        if(warehouseEvent2DBarcode == null){
            Trace.logErrorAndErrorConsole(this.context, "Failed to get GetWarehouseEvent2DEncryptedBody 2D barcode. warehouseEvent2DBarcode == null!");
            ToastMaker.error(this.context,"Invalid 2D Barcode!");
            return;
        }

        // instanceof is false for a null dialog, so having no open dialog falls through both
        // branches.
        if(DialogManager.getInstance().getDialog() instanceof WarehouseEventsSearchDialogView){

            WarehouseEventsSearchDialogView warehouseEventsSearchDialogView
                    = (WarehouseEventsSearchDialogView)DialogManager.getInstance().getDialog();

            ConsoleLogger.infoConsole(getClass(), "EventID: " + warehouseEvent2DBarcode.getWarehouseEventID());
            warehouseEventsSearchDialogView.setEventIDAndSearch(warehouseEvent2DBarcode.getWarehouseEventID());
        }
        else if(DialogManager.getInstance().getDialog() instanceof WarehouseEventScanQrCodeDialogView){

            WarehouseEventScanQrCodeDialogView scanQrCodeDialogView
                    = (WarehouseEventScanQrCodeDialogView) DialogManager.getInstance().getDialog();

            scanQrCodeDialogView.addEvent(warehouseEvent2DBarcode.getWarehouseEventID());
        }



    }

    /**
     * Returns null when the text fails isJSONObjectValid or when building the object throws;
     * performOnFinish treats null as an invalid barcode.
     */
    public WarehouseEvent2DBarcode getWarehouseEvent2DBarcode(final String scannedString){

        if(!JsonUtils.isJSONObjectValid(scannedString)){
            Trace.logErrorAndErrorConsole(this.context,  "!JsonUtils.isJSONObjectValid(scannedString). scannedString = " + scannedString);
            return null;
        }

        WarehouseEvent2DBarcode warehouseEvent2DBarcode = null;

        try{
            // A failure in either the JSONObject constructor or the WarehouseEvent2DBarcode
            // constructor lands in the catch below.
            warehouseEvent2DBarcode = new WarehouseEvent2DBarcode( new JSONObject( scannedString ) );
        }
        catch(Exception e){
            Trace.printStackTrace(getClass(), e, "Failed to parse the @scannedString and convert it to JSONObject");
            return null;
        }

        return warehouseEvent2DBarcode;
    }
}
