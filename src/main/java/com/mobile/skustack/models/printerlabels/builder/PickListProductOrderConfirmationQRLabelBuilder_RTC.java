/*
 * Builds RTC order confirmation labels, one for each unit picked in the current pass of every
 * pick-list item, into the labels list inherited from LabelBuilder_RTC. Each unit gets a fresh
 * copy of its item whose running picked total is set to that unit's position, so the labels are
 * numbered consecutively while odi keeps its values. No rotation is passed on this path, and the
 * log of all labels is written at the end.
 */
package com.mobile.skustack.models.printerlabels.builder;

import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.printerlabels.rtc.PickListProductOrderConfirmationLabel_RTC;
import com.mobile.skustack.models.products.picklist.OrderDataItem;
import com.mobile.skustack.models.products.picklist.PickListProductOrderDataItem;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.PrinterPrefUtils;

import java.util.Iterator;
import java.util.List;

public class PickListProductOrderConfirmationQRLabelBuilder_RTC extends LabelBuilder_RTC<PickListProductOrderConfirmationLabel_RTC> {

    public PickListProductOrderConfirmationQRLabelBuilder_RTC(List<OrderDataItem> odi_list) {

        final StringBuilder sb = new StringBuilder();

        PrinterPrefUtils.getPrinterPreferences();

        PickListProductOrderConfirmationLabel_RTC label;
        OrderDataItem odi;

        boolean kitChild;
        int totalOrderQtyPickedCounter;
        int totalOrderQtyReq;

        for (Iterator<OrderDataItem> itr = odi_list.iterator(); itr.hasNext();) {

            ConsoleLogger.infoConsole(getClass(), "looping through orderDataItems");

            odi = itr.next();

            // Units picked before this pass; the inner loop increments it before building each
            // label.
            totalOrderQtyPickedCounter = (odi.getTotalOrderQtyPicked() - odi.getQtyPicked());
            totalOrderQtyReq = odi.getTotalOrderQtyReq();

            OrderDataItem newOdi;

            ConsoleLogger.infoConsole(getClass(), "odi.getQtyPicked(): " + odi.getQtyPicked());

            // Example: 4 picked in total and 4 now, so the counter starts at 0 and the labels show
            // 1 to 4.
            for (int quantityPickedIndex = 0; quantityPickedIndex < odi.getQtyPicked(); quantityPickedIndex++) {

                totalOrderQtyPickedCounter++;

                ConsoleLogger.infoConsole(getClass(), "totalOrderQtyPickedCounter: " + totalOrderQtyPickedCounter);
                ConsoleLogger.infoConsole(getClass(), "totalOrderQtyReq: " + totalOrderQtyReq);

                // Read per unit only for the log text, where it picks the heading and whether the
                // child product ID is shown.
                kitChild = odi.isKitChild();

                // Each unit gets a new item object, so changing its picked total leaves odi and
                // the other units' copies as they were.
                newOdi = new PickListProductOrderDataItem();
                newOdi.copy(odi);
                newOdi.setTotalOrderQtyPicked(totalOrderQtyPickedCounter);

                label = new PickListProductOrderConfirmationLabel_RTC(newOdi);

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
