/*
 * Holds RTC labels built by subclass constructors and can turn them into their Base64 encodings.
 */
package com.mobile.skustack.models.printerlabels.builder;

import com.mobile.skustack.models.printerlabels.rtc.PrinterLabel_RTC;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class LabelBuilder_RTC<T> {

    protected final List<T> labels;

    public LabelBuilder_RTC() {
        labels = new LinkedList<T>();
    }

    public List<T> getLabels() {
        return labels;
    }

    /**
     * Builds a new list on each call, in label order; entries that are not PrinterLabel_RTC
     * instances are skipped, so the result can be shorter than getLabels.
     */
    public ArrayList<String> getLabelBase64s() {

        ArrayList<String> base64List = new ArrayList<String>();

        for (T label : labels) {
            if (label instanceof PrinterLabel_RTC) {

                PrinterLabel_RTC label_rtc = (PrinterLabel_RTC) label;
                String base64 = label_rtc.getLabelBase64();
                base64List.add(base64);
            }
        }

        return base64List;
    }
}
