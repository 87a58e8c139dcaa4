/*
 * Barcode label whose data string becomes the barcode. When the custom print line flag is set,
 * building the ZPL also adds that data as plain text under each Code128 barcode that has its own
 * interpretation line turned off, then PrinterLabel emits the fields.
 */
package com.mobile.skustack.models.printerlabels;

import com.mobile.skustack.models.printerlabels.barcode.Code128Barcode;
import com.mobile.skustack.utils.BarcodeLabelUtils;

import java.util.ArrayList;

public class BarcodeLabel extends PrinterLabel {

    private String data;
    private boolean isCustomPrintLine;

    public BarcodeLabel(String data) {
        this(data, false);
    }

    public BarcodeLabel(String data, boolean isCustomPrintLine) {
        this.data = data;
        this.isCustomPrintLine = isCustomPrintLine;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    @Override
    public String buildZpl(int quantity) {
        if (this.isCustomPrintLine) {
            // Iterate over a copy, since the print line text is appended to the components list
            for (LabelComponent component : new ArrayList<>(components)) {
                if (component instanceof Code128Barcode) {
                    if (!((Code128Barcode) component).isPrintInterpretationLine()) {
                        // Adds at the end of the list, so the text prints after every other field,
                        // 70 dots below the barcode's top (a barcode at y 85 gives text at y 155).
                        // The added text stays in components after this returns.
                        int index = components.size();
                        int xPos = BarcodeLabelUtils.getPrintLineXPositionBasedOnCharLength(data);
                        components.add(index, new BasicLabelText(data, xPos, component.getY() + 70, 22));
                    }
                }
            }
        }

        return super.buildZpl(quantity);
    }

}
