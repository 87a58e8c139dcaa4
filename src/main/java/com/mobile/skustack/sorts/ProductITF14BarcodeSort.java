/*
 * Orders ProductITF14 items by their ITF14 code, ignoring letter case, in the direction held by a
 * sort type that is fixed when the comparator is built.
 */
package com.mobile.skustack.sorts;

import com.mobile.skustack.enums.BasicSortType;
import com.mobile.skustack.models.products.ProductITF14;

import java.util.Comparator;

/** Compare ProductITF14 objects by ITF14 code ascending or descending. A null or Void sort type
 *  passed to com.mobile.skustack.sorts.ProductITF14BarcodeSort#ProductITF14BarcodeSort(com.mobile.skustack.enums.BasicSortType)
 *  defaults to ascending.
 */
public class ProductITF14BarcodeSort implements Comparator<ProductITF14>
{
    private BasicSortType sortType;

    /**
     * Leaves sortType null; compare treats every value other than Asc as descending, so an
     * instance built here sorts descending.
     */
    public ProductITF14BarcodeSort()
    {

    }

    public ProductITF14BarcodeSort(BasicSortType sortType)
    {
        this.sortType = sortType;

        if (this.sortType == null || this.sortType == BasicSortType.Void)
        {
            this.sortType = BasicSortType.Asc;
        }
    }

    @Override
    public int compare(ProductITF14 item, ProductITF14 other)
    {
        // Both codes are lowercased before comparing, so "ab" and "AC" compare as "ab" against
        // "ac" and give a negative result; a null code throws.
        final int COMPARE_RESULT = item.getITF14().toLowerCase().compareTo(other.getITF14().toLowerCase());

        return this.sortType == BasicSortType.Asc ? COMPARE_RESULT : COMPARE_RESULT * -1;
    }

    public BasicSortType getSortType()
    {
        return sortType;
    }
}
