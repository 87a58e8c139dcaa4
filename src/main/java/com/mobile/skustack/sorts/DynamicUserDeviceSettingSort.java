/*
 * Orders settings by category value, lowest first, then by position ascending.
 */
package com.mobile.skustack.sorts;

import com.mobile.skustack.models.settings.DynamicUserDeviceSetting;

import java.util.Comparator;

public class DynamicUserDeviceSettingSort implements Comparator<DynamicUserDeviceSetting> {

    @Override
    public int compare(DynamicUserDeviceSetting currentItem, DynamicUserDeviceSetting nextItem) {

        int comp = 0;

        if (currentItem.getCategory().getValue() < nextItem.getCategory().getValue()) {
            comp = -1;
        } else if (currentItem.getCategory().getValue() > nextItem.getCategory().getValue()) {
            comp = 1;
        }

        if (comp != 0) return comp;

        // Ties on category fall to the position difference. Positions 2 and 5 give -3, so 2 comes
        // first.
        return currentItem.getPosition() - nextItem.getPosition();
    }
}
