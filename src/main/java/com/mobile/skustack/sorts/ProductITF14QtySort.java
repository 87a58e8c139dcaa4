/*
 * Orders ProductITF14 items by quantity in the direction held by a sort type that is fixed when
 * the comparator is built.
 */
package com.mobile.skustack.sorts;

import com.mobile.skustack.enums.BasicSortType;
import com.mobile.skustack.models.products.ProductITF14;

import java.util.Comparator;

/** Compare ProductITF14 objects by qty ascending or descending. A null or Void sort type
 *  passed to com.mobile.skustack.sorts.ProductITF14QtySort#ProductITF14QtySort(com.mobile.skustack.enums.BasicSortType)
 *  defaults to ascending.
 */
public class ProductITF14QtySort implements Comparator<ProductITF14>
{
    private BasicSortType sortType;

    /**
     * sortType stays null here, and compare reverses every type other than Asc, so this instance
     * sorts descending.
     */
    public ProductITF14QtySort()
    {

    }

    public ProductITF14QtySort(BasicSortType sortType)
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
        // Boxed compareTo gives -1, 0 or 1 with no subtraction overflow; quantities 3 and 7 give
        // -1, which stays -1 for Asc and becomes 1 otherwise.
        final int COMPARE_RESULT = Integer.valueOf(item.getQty()).compareTo(Integer.valueOf(other.getQty()));

        return this.sortType == BasicSortType.Asc ? COMPARE_RESULT : COMPARE_RESULT * -1;
    }

    public BasicSortType getSortType()
    {
        return sortType;
    }
}
