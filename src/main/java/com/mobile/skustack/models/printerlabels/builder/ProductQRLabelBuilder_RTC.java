/*
 * Builds one RTC product label per product whose identifier for the chosen label type is present,
 * and records a message for each product it skips. Products are checked in list order, and
 * accepted ones are added to the inherited labels collection in that order. After the loop, all
 * skip messages are shown together in one error toast and written to the log with the label count.
 */
package com.mobile.skustack.models.printerlabels.builder;

import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.printerlabels.rtc.ProductLabel_RTC;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.ConsoleLogger;

import java.util.LinkedList;

public class ProductQRLabelBuilder_RTC extends LabelBuilder_RTC<ProductLabel_RTC> {

    /**
     * labelType picks which identifier must be non-empty and is also passed to every label; a
     * value outside 1 to 4 matches no case, so no check runs and every product gets a label.
     */
    public ProductQRLabelBuilder_RTC(LinkedList<Product> dataList, int labelType, boolean fullSize) {
        StringBuilder labelsDisplayText = new StringBuilder();
        StringBuilder errors = new StringBuilder();
        ConsoleLogger.infoConsole(getClass(), "looping through products");
        for (Product product : dataList) {
            // Label type: 1 = UPC, 2 = ASIN, 3 and 4 = FNSKU based labels
            switch (labelType) {
                case 1:
                    String upc = product.getUPC();
                    if (upc == null || upc.isEmpty()) {
                        errors.append("\nFailed to print UPC Product Label for SKU ");
                        errors.append(product.getSku());
                        errors.append(". Could not find the UPC for this product. Please set the UPC and try again!");
                        // This continue applies to the enclosing for loop, not the switch, so the
                        // product gets no label; e.g. with type 1 and three products where the
                        // second has an empty UPC, two labels are built and one message is
                        // recorded.
                        continue;
                    }
                    break;
                case 2:
                    String asin = product.getASIN();
                    if (asin == null || asin.isEmpty()) {
                        errors.append("\nFailed to print ASIN Product Label for SKU ");
                        errors.append(product.getSku());
                        errors.append(". Could not find the ASIN for this product. Please set the ASIN and try again!");
                        continue;
                    }
                    break;
                case 3:
                case 4:
                    String fnsku = product.getFNSKU();
                    if (fnsku == null || fnsku.isEmpty()) {
                        errors.append("\nFailed to print FBA/FNSKU Product Label for SKU ");
                        errors.append(product.getSku());
                        errors.append(". Could not find the FNSKU for this product. Please set the FNSKU and try again!");
                        continue;
                    }
                    break;
            }
            ProductLabel_RTC productLabel = new ProductLabel_RTC(product, labelType, fullSize);
            labels.add(productLabel);
        }
        // Display any errors that were encountered in the dataList processing
        if (errors.length() > 0) {
            ToastMaker.error(errors.toString());
        }
        Trace.logInfo("\nLabel(s) created = " + labels.size() + "\n" + labelsDisplayText + "\n" + errors);
    }
}
