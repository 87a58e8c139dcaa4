/*
 * Turns the basic barcode label into a serial number label by editing the print line that the
 * parent constructor already built.
 */
package com.mobile.skustack.models.printerlabels.global;

import com.mobile.skustack.enums.ConnectionModel;
import com.mobile.skustack.utils.BarcodeLabelUtils;
import com.mobile.skustack.utils.PrinterPrefUtils;

public class SerialNumberLabel_BT extends BasicBarcodeLabel_BT {

    public SerialNumberLabel_BT(String serialNumber, boolean isUseZpl) {
        super(serialNumber, isUseZpl);

        // add the serial number prefix to the print line interpretation component

        for (PrinterLabelComponent_BT component : components) {
            // Every text component tagged "printLineInterpretation", compared without regard to
            // case, gets the serial prefix; other components are left alone.
            if (component instanceof PrinterLabelTextComponent_BT) {
                PrinterLabelTextComponent_BT printLineInterport = (PrinterLabelTextComponent_BT) component;
                if (printLineInterport.getTag() instanceof String
                    && ((String) printLineInterport.getTag()).equalsIgnoreCase("printLineInterpretation")) {

                    final String textRaw = printLineInterport.getData();
                    // e.g. SN42 becomes "(S/N): SN42"; an empty serial stays empty.
                    if (!textRaw.isEmpty()) {
                        printLineInterport.setData("(S/N): " + textRaw);
                    }
                    // The x position is recomputed only when shifting is off, the connection is
                    // Bluetooth and ZPL is not used, and it is measured from the raw serial number
                    // rather than the prefixed text.
                    if (!BarcodeLabelUtils.isShouldShift()) {
                        if (PrinterPrefUtils.getPrinterPreferences().getConnectionModel().equals(ConnectionModel.Bluetooth)) {
                            if (!isUseZpl) {
                                int xpos = BarcodeLabelUtils.getPrintLineXPositionBasedOnCharLength(serialNumber);
                                printLineInterport.setXPos(xpos);
                            }
                        }
                    }
                }
            }
        }
    }
}
