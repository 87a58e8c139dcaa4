package com.mobile.skustack.sorts;

import com.mobile.skustack.models.products.Product;

import java.util.Comparator;

/**
 * Sort all products containing dashes to the bottom of the list
 */
public class Product_BinNameSort_WithDashes_Asc implements Comparator<Product>
{
    /** Compare using com.mobile.skustack.models.products.Product#getBinName()
     * from low to high
     */
    @Override
    public int compare(Product lhs, Product rhs)
    {
        int RETURN_VALUE = 0;
        final String LHS_BIN_NAME = lhs.getBinName();
        final String RHS_BIN_NAME = rhs.getBinName();
        // Any dash anywhere in the name counts; a null bin name throws here.
        final boolean LHS_CONTAINS_DASH = LHS_BIN_NAME.contains("-") == true;
        final boolean RHS_CONTAINS_DASH = RHS_BIN_NAME.contains("-") == true;


        /** Instead of sorting on the string itself, it's better
         * to sort on types of strings.
         * This means that all elements with dashes will be sorted to end of sequence
         * regardless because of the return value.
         *
         * If both products bin names contain dashes, or neither does,
         * then we take into account regular ASC sorting
         * */
        if (LHS_CONTAINS_DASH && !RHS_CONTAINS_DASH)
        {
            // A name with a dash sorts after one without.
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
        else
        {
            // Plain case-sensitive ascending order, so uppercase names come before lowercase.
            return LHS_BIN_NAME.compareTo(RHS_BIN_NAME);
        }
    }
}
