/*
 * Base label that keeps an ordered list of components and turns them into ZPL text.
 */
package com.mobile.skustack.models.printerlabels;

import com.mobile.skustack.Skustack;
import com.mobile.skustack.log.Trace;

import java.util.ArrayList;

public class PrinterLabel {

    public ArrayList<LabelComponent> components;

    public PrinterLabel() {
        this.components = new ArrayList<>();
    }

    public String buildZpl() {
        return this.buildZpl(1);
    }

    public String buildZpl(int quantity) {
        // An empty list logs an error and returns an empty string, whatever the quantity.
        if (this.components.isEmpty()) {
            Trace.logErrorAndErrorConsole(Skustack.getContext(), "Could not build the label ZPL !" +
                    " The components array is empty !");
            return "";
        }

        StringBuilder stringBuilder = new StringBuilder();

        // Repeats the whole ^XA ... ^XZ format once per copy, with fields in insertion order.
        // Quantity 2 gives two complete formats, while 0 or less gives an empty string.
        for (int i = 0; i < quantity; i++) {
            stringBuilder.append("^XA");
            for (LabelComponent component : this.components) {
                stringBuilder.append(component.formatZpl());
            }
            stringBuilder.append("^XZ");
        }

        return stringBuilder.toString();
    }

    public void addComponent(LabelComponent component) {
        this.components.add(component);
    }
}
