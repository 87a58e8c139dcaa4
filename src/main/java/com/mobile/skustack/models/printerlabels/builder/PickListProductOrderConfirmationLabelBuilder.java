/*
 * Expands pick-list order items into per-unit order confirmation labels: each item yields one
 * label for every unit picked in this pass, numbered within the order's running total. Numbering
 * continues from units picked earlier, and one log line per label is collected and written once
 * all items are processed.
 */
package com.mobile.skustack.models.printerlabels.builder;

import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.printerlabels.PickListOrderConfirmationLabel;
import com.mobile.skustack.models.printerlabels.PickListProductOrderConfirmationLabel;
import com.mobile.skustack.models.products.picklist.OrderDataItem;
import com.mobile.skustack.utils.ConsoleLogger;

import java.util.Iterator;
import java.util.List;

public class PickListProductOrderConfirmationLabelBuilder extends LabelBuilder_BT<PickListOrderConfirmationLabel> {

    /**
     * The labels list already exists here because the implicit super() call to LabelBuilder_BT
     * runs before this body.
     */
    public PickListProductOrderConfirmationLabelBuilder(List<OrderDataItem> odi_list) {


        final StringBuilder sb = new StringBuilder();

        ConsoleLogger.infoConsole(getClass(), "PickListProductOrderConfirmationLabelBuilder constructor");
        ConsoleLogger.infoConsole(getClass(), "orderDataItems.size(): " + odi_list.size());

        PickListOrderConfirmationLabel label;
        OrderDataItem odi;

        for (Iterator<OrderDataItem> itr = odi_list.iterator(); itr.hasNext();) {

            ConsoleLogger.infoConsole(getClass(), "looping through orderDataItems");

            odi = itr.next();

            // First number for this pass is the count picked before it plus one. Example: 5 picked
            // in total, 3 of them now, so it starts at 3 and the labels are 3, 4 and 5 of
            // maxIndex.
            int currentIndex = (odi.getTotalOrderQtyPicked() - odi.getQtyPicked()) + 1;
            final int maxIndex = odi.getTotalOrderQtyReq();

            ConsoleLogger.infoConsole(getClass(), "odi.getQtyPicked(): " + odi.getQtyPicked());

            // A quantity picked of zero or less produces no label for this item.
            for (int quantityPickedIndex = 0; quantityPickedIndex < odi.getQtyPicked(); quantityPickedIndex++) {

                label = new PickListProductOrderConfirmationLabel(odi, currentIndex, maxIndex);

                labels.add(label);

                currentIndex++;

                // -1 marks a non-kit item so the log line below leaves out the kit field.
                final int kitParentQtyRequired = odi.isKitChild() ? odi.getOrderItemQtyRequired() : -1;

                sb.append("\n")
                        .append("OrderID = ").append(odi.getOrderID())
                        .append(", TotalOrderQtyPicked: ").append(odi.getTotalOrderQtyPicked())
                        .append(", TotalOrderQtyReq: ").append(odi.getTotalOrderQtyReq())
                        .append(kitParentQtyRequired > 0 ? ", KitParentQtyRequired: " + kitParentQtyRequired : "");
            }
        }

        Trace.logInfo("\nLabel(s) created = " + labels.size() + "\n" + sb);

    }

}
