/*
 * Builds one ITF-14 QR label per record in the given list, in order, into the inherited labels
 * list, then logs how many were made. Unlike the non-QR ITF-14 builder, rotation is supplied by
 * the caller rather than read from printer preferences.
 */
package com.mobile.skustack.models.printerlabels.builder;

import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.printerlabels.global.ProductITF14QRLabel_BT;
import com.mobile.skustack.models.products.ProductITF14;
import com.mobile.skustack.utils.ConsoleLogger;

import java.util.Iterator;
import java.util.List;

public class ITF14QRLabelBuilder_BT extends LabelBuilder_BT<ProductITF14QRLabel_BT> {

    public ITF14QRLabelBuilder_BT(List<ProductITF14> itf14List, boolean rot90) {


        final StringBuilder sb = new StringBuilder();

        ConsoleLogger.infoConsole(getClass(), "looping through itf14List");

        ProductITF14QRLabel_BT label;
        ProductITF14 data;

        for (Iterator<ProductITF14> itr = itf14List.iterator(); itr.hasNext();) {

            data = itr.next();

            ConsoleLogger.infoConsole(getClass(), "ITF14: " + data.getITF14());

            // The same caller-supplied rot90 value is applied to every label.
            label = new ProductITF14QRLabel_BT(data, rot90);

            labels.add(label);

            sb.append("\nProductITF14QRLabel_BT: (ITF14 label)").append("\nData = ").append(data);
        }

        Trace.logInfo("\nLabel(s) created = " + labels.size() + "\n" + sb);
    }

}
