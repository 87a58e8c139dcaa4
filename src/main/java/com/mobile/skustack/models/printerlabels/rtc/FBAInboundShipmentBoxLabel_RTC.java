/*
 * Simple FBA box label whose barcode data is the box ID as a string. After the parent's standard
 * components, it appends the destination fulfillment center to barcodeText and also writes it to
 * text2.
 */
package com.mobile.skustack.models.printerlabels.rtc;

import android.widget.TextView;

import com.mobile.skustack.R;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.fba.FBAInboundShipmentPackageBox;
import com.mobile.skustack.utils.StringUtils;

public class FBAInboundShipmentBoxLabel_RTC extends PrinterLabel_RTC {


    private final FBAInboundShipmentPackageBox box;

    public FBAInboundShipmentBoxLabel_RTC(FBAInboundShipmentPackageBox box){
        this.box = box;
        // The box ID becomes the barcode data, so ID 57 gives "57"; box must be non-null here.
        data = String.valueOf(box.getId());
        createLabel();
    }

    protected void addComponentsToLabel(){
        // check to see if parameter box is null
        if (box == null){
            Trace.logError("The FBAInboundShipmentPackageBox parameter is null. Tne label was not created, we cannot add the " +
                    "label components b/c @param box = null. We terminated method addComponentsToLabel() before any logic ran");
            return;
        }
        // The parent's components run first, so the destination line is appended after whatever
        // the parent put in barcodeText.
        super.addComponentsToLabel();
        generateDestinationCenterComponent();
    }

    protected void generateDestinationCenterComponent(){
        if (box == null) return;
        // The center name is limited to 30 characters by cutStringAtLength before it goes into
        // both views.
        String destinationCenter = StringUtils.cutStringAtLength(box.getDestinationFulfillmentCenter(), 30, true);
        TextView text = (TextView) view.findViewById(R.id.barcodeText);
        String currentValue = text.getText().toString();
        String newValue = currentValue + "\n" + destinationCenter;
        setTextView(R.id.barcodeText, newValue);
        setTextView(R.id.text2, destinationCenter);
    }


}
