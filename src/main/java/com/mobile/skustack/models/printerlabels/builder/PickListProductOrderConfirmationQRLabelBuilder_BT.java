/*
 * Builds QR order confirmation labels for Bluetooth printing, one per unit picked in the current
 * pass of each pick-list item, using the caller's rotation flag for all of them. Each unit gets
 * its own copy of the item with the running picked total set to that unit's position, leaving the
 * caller's items untouched. Log lines for every label, with the child product ID for kit children,
 * are written once after the loop.
 */
package com.mobile.skustack.models.printerlabels.builder;

import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.printerlabels.global.PickListProductOrderConfirmationQRLabel_BT;
import com.mobile.skustack.models.products.picklist.OrderDataItem;
import com.mobile.skustack.models.products.picklist.PickListProductOrderDataItem;
import com.mobile.skustack.utils.ConsoleLogger;

import java.util.Iterator;
import java.util.List;

public class PickListProductOrderConfirmationQRLabelBuilder_BT extends LabelBuilder_BT<PickListProductOrderConfirmationQRLabel_BT> {

    public PickListProductOrderConfirmationQRLabelBuilder_BT(List<OrderDataItem> odi_list, boolean rot90) {

        final StringBuilder sb = new StringBuilder();

        PickListProductOrderConfirmationQRLabel_BT label;
        OrderDataItem odi;

        boolean kitChild;
        int totalOrderQtyPickedCounter;
        int totalOrderQtyReq;

        for (Iterator<OrderDataItem> itr = odi_list.iterator(); itr.hasNext();) {

            ConsoleLogger.infoConsole(getClass(), "looping through orderDataItems");

            odi = itr.next();

            // Count before this pass; the increment at the top of the inner loop makes the first
            // label show this plus one.
            totalOrderQtyPickedCounter = (odi.getTotalOrderQtyPicked() - odi.getQtyPicked());
            totalOrderQtyReq = odi.getTotalOrderQtyReq();

            //clone the odi and set the TotalOrderQtyPicked field to be the current counter
            OrderDataItem newOdi;

            ConsoleLogger.infoConsole(getClass(), "odi.getQtyPicked(): " + odi.getQtyPicked());

            // Example: 7 picked in total with 2 now gives a counter of 5, then labels for 6 and 7.
            // A quantity picked of zero or less makes no label.
            for (int quantityPickedIndex = 0; quantityPickedIndex < odi.getQtyPicked(); quantityPickedIndex++) {

                totalOrderQtyPickedCounter++;

                ConsoleLogger.infoConsole(getClass(), "totalOrderQtyPickedCounter: " + totalOrderQtyPickedCounter);
                ConsoleLogger.infoConsole(getClass(), "totalOrderQtyReq: " + totalOrderQtyReq);

                kitChild = odi.isKitChild();

                // A new object per unit means setting its picked total never touches odi or an
                // earlier unit's copy.
                newOdi = new PickListProductOrderDataItem();
                newOdi.copy(odi);
                newOdi.setTotalOrderQtyPicked(totalOrderQtyPickedCounter);

                label = new PickListProductOrderConfirmationQRLabel_BT(newOdi, rot90);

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
