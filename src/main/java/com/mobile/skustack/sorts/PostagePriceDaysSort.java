/*
 * Orders postage prices by delivery days, ascending or descending according to the given sort
 * type.
 */
package com.mobile.skustack.sorts;

import com.mobile.skustack.enums.BasicSortType;
import com.mobile.skustack.models.order.postage.PostagePrice;

import java.util.Comparator;

public class PostagePriceDaysSort implements Comparator<PostagePrice> {

    private BasicSortType sortType;

    public PostagePriceDaysSort(BasicSortType sortType) {

        this.sortType = sortType;

        // A null or Void type becomes Asc. After that, compare treats Asc as ascending and every
        // other value as descending.
        if (this.sortType == null || this.sortType == BasicSortType.Void) {
            this.sortType = BasicSortType.Asc;
        }
    }

    @Override
    public int compare(PostagePrice currentItem, PostagePrice nextItem) {

        // 2 days against 5 days returns -1 for Asc (2 first) and 1 otherwise. Equal days return 0.
        if (currentItem.getDeliveryTimeDays() < nextItem.getDeliveryTimeDays()) {

            if (this.sortType == BasicSortType.Asc) {
                return -1;
            } else {
                return 1;
            }

        } else if (currentItem.getDeliveryTimeDays() > nextItem.getDeliveryTimeDays()) {

            if (this.sortType == BasicSortType.Asc) {
                return 1;
            } else {
                return -1;
            }
        }

        return 0;
    }
}
