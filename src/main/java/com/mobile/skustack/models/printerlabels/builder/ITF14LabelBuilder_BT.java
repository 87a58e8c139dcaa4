/*
 * Turns a list of ITF-14 product records into Bluetooth printer label objects, one per record in
 * list order, and collects them in the inherited labels list. The rotation flag is read once from
 * the saved printer preferences and applied to every label. A summary of all created labels is
 * logged once the loop ends.
 */
package com.mobile.skustack.models.printerlabels.builder;

import com.mobile.skustack.enums.PrinterModel;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.printer.PrinterPreferences;
import com.mobile.skustack.models.printerlabels.global.ProductITF14Label_BT;
import com.mobile.skustack.models.products.ProductITF14;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.PrinterPrefUtils;

import java.util.Iterator;
import java.util.List;

public class ITF14LabelBuilder_BT extends LabelBuilder_BT<ProductITF14Label_BT> {

    public ITF14LabelBuilder_BT(List<ProductITF14> itf14List) {


        final StringBuilder sb = new StringBuilder();
        final PrinterPreferences pp = PrinterPrefUtils.getPrinterPreferences();
        // True only when the configured printer model is QLn220; any other model, or none set,
        // builds unrotated labels.
        final boolean rot90 = pp.getPrinterModel() != null && pp.getPrinterModel() == PrinterModel.QLn220;

        ConsoleLogger.infoConsole(getClass(), "looping through itf14List");

        ProductITF14Label_BT label;
        ProductITF14 data;

        for (Iterator<ProductITF14> itr = itf14List.iterator(); itr.hasNext();) {

            data = itr.next();

            ConsoleLogger.infoConsole(getClass(), "ITF14: " + data.getITF14());

            label = new ProductITF14Label_BT(data, rot90);

            labels.add(label);

            sb.append("\nProductITF14Label_BT: (ITF14 label)").append("\nData = ").append(data);
        }

        Trace.logInfo("\nLabel(s) created = " + labels.size() + "\n" + sb);
    }

}
