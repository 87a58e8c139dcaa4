/*
 * Generic holder for built Bluetooth labels; subclass constructors fill the protected list, and
 * getLabels returns that same list.
 */
package com.mobile.skustack.models.printerlabels.builder;

import java.util.LinkedList;
import java.util.List;

public class LabelBuilder_BT<T> {

    protected final List<T> labels;

    public LabelBuilder_BT() {
        labels = new LinkedList<T>();
    }

    public List<T> getLabels() {
        return labels;
    }
}
