package com.mobile.skustack.sorts;

import com.mobile.skustack.models.products.Product;

import java.util.Comparator;

/**
 * Sort all products containing dashes to the bottom of the list
 */
public class Product_BinNameSort_WithDashes_Desc implements Comparator<Product>
{
    /** Compare using com.mobile.skustack.models.products.Product#getBinName()
     * from high to low
     */
    @Override
    public int compare(Product lhs, Product rhs)
    {
        int RETURN_VALUE = 0;
        final String LHS_BIN_NAME = lhs.getBinName();
        final String RHS_BIN_NAME = rhs.getBinName();
        final boolean LHS_CONTAINS_DASH = LHS_BIN_NAME.contains("-") == true;
        final boolean RHS_CONTAINS_DASH = RHS_BIN_NAME.contains("-") == true;


        /** Instead of sorting on the string itself, it's better
         * to sort on types of strings.
         * This means that all elements with dashes will be sorted to end of sequence
         * regardless because of the return value.
         *
         * If both products bin names contain dashes, or neither does,
         * then we take into account regular DESC sorting.
         * */
        if (LHS_CONTAINS_DASH && !RHS_CONTAINS_DASH)
        {
            // Dashed names still go to the bottom; only the ordering within each group is
            // reversed.
            RETURN_VALUE = 1;
        }
        else if (!LHS_CONTAINS_DASH && RHS_CONTAINS_DASH)
        {
            RETURN_VALUE = -1;
        }

        //only one of the elements contains a dash
        if (RETURN_VALUE != 0)
        {
            return RETURN_VALUE;
        }
        //both elements contain a dash, or neither does, which means to sort desc
        else
        {
            // Negating reverses the natural order within a group; compareTo returns a small
            // difference here, so negation cannot overflow.
            return -LHS_BIN_NAME.compareTo(rhs.getBinName());
        }
    }
}
