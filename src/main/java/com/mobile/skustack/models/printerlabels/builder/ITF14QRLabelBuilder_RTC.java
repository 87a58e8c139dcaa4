/*
 * Builds one RTC label per ITF-14 record, in list order, into the labels list inherited from
 * LabelBuilder_RTC, so callers can afterwards fetch the labels or their Base64 forms through
 * getLabelBase64s. No rotation flag is involved on this printer path.
 */
package com.mobile.skustack.models.printerlabels.builder;

import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.printerlabels.rtc.ProductITF14Label_RTC;
import com.mobile.skustack.models.products.ProductITF14;
import com.mobile.skustack.utils.ConsoleLogger;

import java.util.Iterator;
import java.util.List;

public class ITF14QRLabelBuilder_RTC extends LabelBuilder_RTC<ProductITF14Label_RTC> {

    public ITF14QRLabelBuilder_RTC(List<ProductITF14> itf14List) {


        final StringBuilder sb = new StringBuilder();

        ConsoleLogger.infoConsole(getClass(), "looping through itf14List");

        ProductITF14Label_RTC label;
        ProductITF14 data;

        // An empty list adds no labels and logs a count of zero.
        for (Iterator<ProductITF14> itr = itf14List.iterator(); itr.hasNext();) {

            data = itr.next();

            ConsoleLogger.infoConsole(getClass(), "ITF14: " + data.getITF14());

            label = new ProductITF14Label_RTC(data);

            labels.add(label);

            sb.append("\nProductITF14_RTCPrinterLabel: (ITF14 label)").append("\nData = ").append(data);
        }

        Trace.logInfo("\nLabel(s) created = " + labels.size() + "\n" + sb);
    }

}
