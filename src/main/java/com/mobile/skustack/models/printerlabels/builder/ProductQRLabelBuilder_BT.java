/*
 * Builds Bluetooth QR product labels for one label type from a list of products, skipping any
 * product that lacks the identifier the type needs. Failures collect in an error text that is
 * shown once as an error toast and then logged with the created labels. Unlike the non-QR builder,
 * SKU labels get no length check, and rotation is always passed as false.
 */
package com.mobile.skustack.models.printerlabels.builder;

import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.printerlabels.global.ProductQRLabel_BT;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.ConsoleLogger;

import java.util.Iterator;
import java.util.LinkedList;

public class ProductQRLabelBuilder_BT extends LabelBuilder_BT<ProductQRLabel_BT> {

    /**
     * A printerLabelType outside 0 to 4 matches no case, so each product gets a label without any
     * check.
     */
    public ProductQRLabelBuilder_BT(LinkedList<Product> products, int printerLabelType, boolean printSKU) {

        final StringBuilder sb = new StringBuilder();
        final StringBuilder errorSb = new StringBuilder();

        ConsoleLogger.infoConsole(getClass(), "looping through products");

        ProductQRLabel_BT printerLabel;
        Product data;

        for (Iterator<Product> itr = products.iterator(); itr.hasNext();) {

            data = itr.next();

            //handle various edge cases
            // label types: 0 = SKU, 1 = UPC, 2 = ASIN, 3 = FNSKU, 4 = FBA inbound shipment
            switch (printerLabelType) {

                // SKU labels pass through here with no check.
                case 0:

                    break;

                case 1:
                    // The continue skips to the next product, so no label is built and only the
                    // error line is left for this one.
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

                // Type 3 falls through to type 4, so both require an FNSKU.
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
            printerLabel = new ProductQRLabel_BT(data, printerLabelType, printSKU, false);
            //add tolist
            labels.add(printerLabel);
            //log the data to the console output

            sb.append("\nProductQRLabel_BT: (Product label)").append("\nData = ").append(printerLabel.getData());

        }


        //if any error infomation was issued while building the printer labels, present a toast
        if (errorSb.length() > 0) {
            // The toast lists all failures together, shown after every product has been processed.
            ToastMaker.error(errorSb.toString());
        }

        // An empty product list adds no labels, shows no toast and logs a count of zero.
        Trace.logInfo("\nLabel(s) created = " + labels.size() + "\n" + sb + "\n" + errorSb);

    }

}
