/*
 * Orders postage prices by total amount, ascending or descending according to the given sort type.
 */
package com.mobile.skustack.sorts;

import com.mobile.skustack.enums.BasicSortType;
import com.mobile.skustack.models.order.postage.PostagePrice;

import java.util.Comparator;

public class PostagePricePriceSort implements Comparator<PostagePrice> {

    private BasicSortType sortType;

    public PostagePricePriceSort(BasicSortType sortType) {

        this.sortType = sortType;

        // A null or Void type becomes Asc. After that, compare treats Asc as ascending and every
        // other value as descending.
        if (this.sortType == null || this.sortType == BasicSortType.Void) {
            this.sortType = BasicSortType.Asc;
        }
    }

    @Override
    public int compare(PostagePrice currentItem, PostagePrice nextItem) {

        // Amounts 4 and 9 return -1 for Asc (4 first) and 1 otherwise. Equal amounts return 0.
        if (currentItem.getTotalAmount() < nextItem.getTotalAmount()) {

            if (this.sortType == BasicSortType.Asc) {
                return -1;
            } else {
                return 1;
            }

        } else if (currentItem.getTotalAmount() > nextItem.getTotalAmount()) {

            if (this.sortType == BasicSortType.Asc) {
                return 1;
            } else {
                return -1;
            }
        }

        return 0;
    }
}
