/*
 * Builds a linear-barcode label from one string. The constructor stores the string as the label
 * data, then adds a barcode component and a print line whose placement is derived from that
 * barcode.
 */
package com.mobile.skustack.models.printerlabels.global;

import com.mobile.skustack.log.Trace;

public class BarcodeLabel_BT extends  PrinterLabel_BT {


    public BarcodeLabel_BT(String data, boolean useZpl) {
        super(useZpl);
        this.data = data;
        addComponentsToLabel();
    }


    /**
     * A null or empty data string is logged and leaves the label with no components. The
     * constructor still returns normally, so callers get an empty label rather than an exception.
     */
    private void addComponentsToLabel(){
        if(data == null){
            Trace.logErrorAndErrorConsoleWithMethodName("Error while trying to add the label components to the BluetoothPrinterBinLabel. this.binName == null", new Object(){});
            return;
        }
        if(data.isEmpty()){
            Trace.logErrorAndErrorConsoleWithMethodName("Error while trying to add the label components to the BluetoothPrinterBinLabel. this.binName.length() == 0", new Object(){});
            return;
        }

        PrinterLabelBarcodeComponent_BT barcodeComponent = generateBarcodeComponent();
        addComponent(barcodeComponent);
        addComponent(generatePrintLineInterpretation(barcodeComponent));
    }
}
