/*
 * Orders strings alphabetically, ignoring case, through compareToIgnoreCase.
 */
package com.mobile.skustack.sorts;

import java.util.Comparator;

public class AlphabeticalSorter implements Comparator<String> {

        @Override
        public int compare(String currentItem, String nextItem) {
            return currentItem.compareToIgnoreCase(nextItem);
        }

}
