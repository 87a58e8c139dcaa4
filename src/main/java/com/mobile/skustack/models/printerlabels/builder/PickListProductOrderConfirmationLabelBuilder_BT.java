/*
 * Creates one Bluetooth order confirmation label for each unit picked in the current pass of every
 * pick-list item. For each unit it copies the item into a fresh PickListProductOrderDataItem whose
 * running picked total is set to that unit's position, so each label carries its own count while
 * the source item keeps its values. Rotation comes from the printer preferences, and a log line
 * per label, with child product IDs for kit children, is written at the end.
 */
package com.mobile.skustack.models.printerlabels.builder;

import com.mobile.skustack.enums.PrinterModel;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.printer.PrinterPreferences;
import com.mobile.skustack.models.printerlabels.global.PickListProductOrderConfirmationLabel_BT;
import com.mobile.skustack.models.products.picklist.OrderDataItem;
import com.mobile.skustack.models.products.picklist.PickListProductOrderDataItem;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.PrinterPrefUtils;

import java.util.Iterator;
import java.util.List;

public class PickListProductOrderConfirmationLabelBuilder_BT extends LabelBuilder_BT<PickListProductOrderConfirmationLabel_BT> {

    public PickListProductOrderConfirmationLabelBuilder_BT(List<OrderDataItem> odi_list) {

        final StringBuilder sb = new StringBuilder();

        final PrinterPreferences pp = PrinterPrefUtils.getPrinterPreferences();
        // Only a configured QLn220 model turns rotation on, and then for all labels built here.
        final boolean rot90 = pp.getPrinterModel() != null && pp.getPrinterModel() == PrinterModel.QLn220;

        PickListProductOrderConfirmationLabel_BT label;
        OrderDataItem odi;

        int totalOrderQtyPickedCounter;
        int totalOrderQtyReq;
        boolean kitChild;

        for (Iterator<OrderDataItem> itr = odi_list.iterator(); itr.hasNext();) {

            ConsoleLogger.infoConsole(getClass(), "looping through orderDataItems");

            odi = itr.next();

            // Starts at the count picked before this pass; it is incremented before each label, so
            // the first label gets that count plus one.
            totalOrderQtyPickedCounter = (odi.getTotalOrderQtyPicked() - odi.getQtyPicked());
            totalOrderQtyReq = odi.getTotalOrderQtyReq();

            //clone the odi and set the TotalOrderQtyPicked field to be the current counter
            OrderDataItem newOdi;



            ConsoleLogger.infoConsole(getClass(), "odi.getQtyPicked(): " + odi.getQtyPicked());

            // Example: total picked 5 and picked now 3, so the counter starts at 2 and the labels
            // carry 3, 4 and 5 against totalOrderQtyReq. Zero picked now gives no labels.
            for (int quantityPickedIndex = 0; quantityPickedIndex < odi.getQtyPicked(); quantityPickedIndex++) {

                totalOrderQtyPickedCounter++;

                ConsoleLogger.infoConsole(getClass(), "totalOrderQtyPickedCounter: " + totalOrderQtyPickedCounter);
                ConsoleLogger.infoConsole(getClass(), "totalOrderQtyReq: " + totalOrderQtyReq);

                kitChild = odi.isKitChild();

                newOdi = new PickListProductOrderDataItem();

                newOdi.copy(odi);
                // Set after copy so this per-unit count is the one the label receives, whatever
                // copy carried over.
                newOdi.setTotalOrderQtyPicked(totalOrderQtyPickedCounter);


                label = new PickListProductOrderConfirmationLabel_BT(newOdi, rot90);

                labels.add(label);

                sb.append("\n");
                if (kitChild) {
                    sb.append("\nPickListKitChildOrderDataItem:\n");
                }
                else {
                    sb.append("\nPickListProductOrderDataItem:\n");
                }
                sb.append("OrderID = ").append(odi.getOrderID())
                        .append(", TotalOrderQtyPicked: ").append(totalOrderQtyPickedCounter)
                        .append(", TotalOrderQtyReq: ").append(totalOrderQtyReq);
                // Kit children also log the child product ID next to the product ID.
                if (kitChild) {
                    sb.append(", ProductID: ").append(odi.getProductId())
                            .append(", ChildProductID: ").append(odi.getChildProductId());
                }
                else {
                    sb.append(", ProductID: ").append(odi.getProductId());
                }

            }
        }

        Trace.logInfo("\nLabel(s) created = " + labels.size() + "\n" + sb);

    }

}
