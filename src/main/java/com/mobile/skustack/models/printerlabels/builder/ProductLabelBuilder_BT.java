/*
 * Builds Bluetooth product labels for one label type from a list of products, first checking that
 * each product has the value that type's barcode needs. Products that fail a check are skipped and
 * their reason is added to an error text, which is shown once as an error toast after the loop and
 * logged with the created labels. Type 4 builds FBA inbound labels, other types build plain
 * product labels, and all share the SKU flag and the preference-based rotation.
 */
package com.mobile.skustack.models.printerlabels.builder;

import com.mobile.skustack.enums.PrinterModel;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.printer.PrinterPreferences;
import com.mobile.skustack.models.printerlabels.global.FBAInboundProductLabel_BT;
import com.mobile.skustack.models.printerlabels.global.PrinterLabelValues;
import com.mobile.skustack.models.printerlabels.global.ProductLabel_BT;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.PrinterPrefUtils;

import java.util.Iterator;
import java.util.LinkedList;

public class ProductLabelBuilder_BT extends LabelBuilder_BT<ProductLabel_BT> {

    public ProductLabelBuilder_BT(LinkedList<Product> products, int printerLabelType, boolean printSKU) {


        final StringBuilder sb = new StringBuilder();
        final StringBuilder errorSb = new StringBuilder();


        final PrinterPreferences pp = PrinterPrefUtils.getPrinterPreferences();
        // Rotation is on only when the saved printer model is QLn220.
        final boolean rot90 = pp.getPrinterModel() != null && pp.getPrinterModel() == PrinterModel.QLn220;

        ConsoleLogger.infoConsole(getClass(), "looping through products");

        ProductLabel_BT printerLabel;
        Product data;

        for (Iterator<Product> itr = products.iterator(); itr.hasNext();) {

            data = itr.next();

            //handle various edge cases
            // label types: 0 = SKU, 1 = UPC, 2 = ASIN, 3 = FNSKU, 4 = FBA inbound shipment
            switch (printerLabelType) {

                // SKU labels are refused only on the 2x1 size when the SKU exceeds 32 characters.
                case 0:
                    // A continue inside this switch moves on to the next product of the for loop,
                    // so no label is built for this one.
                    if (isLabelTooSmall(data.getSku())) {
                        errorSb.append("\nFailed to print Product SKU Label for SKU ")
                                .append(data.getSku())
                                .append(". Data too long for this size label! Try printing on a larger label.");
                        //skip data.. we cannot build a barcode
                        continue;
                    }
                    break;

                case 1:
                    // Null and empty UPC values are both treated as missing.
                    if (data.getUPC() == null || data.getUPC().isEmpty()) {
                        errorSb.append("\nFailed to print UPC Product Label for SKU ")
                                .append(data.getSku())
                                .append(". Could not find the UPC for this product. Please set the UPC and try again!");
                        //skip data.. we cannot build a barcode
                        continue;
                    }
                    break;

                case 2:
                    if (data.getASIN() == null || data.getASIN().isEmpty()) {
                        errorSb.append("\nFailed to print ASIN Product Label for SKU ")
                                .append(data.getSku())
                                .append(". Could not find the ASIN for this product. Please set the ASIN and try again!");
                        //skip data.. we cannot build a barcode
                        continue;
                    }
                    break;

                // Types 3 and 4 share the FNSKU check by falling through.
                case 3:
                case 4:
                    if (data.getFNSKU() == null || data.getFNSKU().isEmpty()) {
                        errorSb.append("\nFailed to print FBA/FNSKU Product Label for SKU ")
                                .append(data.getSku())
                                .append(". Could not find the FNSKU for this product. Please set the FNSKU and try again!");
                        //skip data.. we cannot build a barcode
                        continue;
                    }
                    break;


            }

            //produce the label
            if (printerLabelType == 4) {
                // Type 4 makes the FBA inbound variant; any other value, including one outside 0
                // to 4 that matched no case and so passed no check, makes a plain ProductLabel_BT.
                printerLabel = new FBAInboundProductLabel_BT(data, printerLabelType, printSKU, rot90);
            }
            else {
                printerLabel = new ProductLabel_BT(data, printerLabelType, printSKU, rot90);
            }

            //add tolist
            labels.add(printerLabel);

            //log the data to the console output
            sb.append("\nProductLabel_BT: (Product label)").append("\nData = ").append(printerLabel.getData());
        }

        //if any error infomation was issued while building the printer labels, present a toast
        if (errorSb.length() > 0) {
            // One toast carries every failure, one per line, so it appears once however many
            // products were skipped.
            ToastMaker.error(errorSb.toString());
        }

        // The error text is logged as well, after the built labels.
        Trace.logInfo("\nLabel(s) created = " + labels.size() + "\n" + sb + "\n" + errorSb);

    }


    /**
     * True only when the saved label size is Label2x1 and the SKU is longer than 32 characters,
     * e.g. a 33-character SKU on a 2x1 label; Sku must be non-null whenever the size is Label2x1,
     * because its length is then read.
     */
    public boolean isLabelTooSmall(String Sku) {
        return PrinterPrefUtils.getLabelSize().equals(PrinterLabelValues.LabelSizes.Label2x1) && Sku.length() > 32;
    }


}
