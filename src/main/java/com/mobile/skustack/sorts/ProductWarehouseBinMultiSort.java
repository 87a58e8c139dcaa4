package com.mobile.skustack.sorts;

import com.mobile.skustack.models.bin.ProductWarehouseBin;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.BooleanUtils;

import java.util.Comparator;

/** Comparator implementation to sort product warehouse bin objects based on these criteria:
 * <ol type="1">
 *     <li>Is primary</li>
 *     <li>Contains product quantity (high to low, or low to high if the user setting asks for ASC order) when used for picking</li>
 *     <li>Remaining capacity for items inside the bin high to low when used for receiving</li>
 * </ol>
 */
public class ProductWarehouseBinMultiSort implements Comparator<ProductWarehouseBin>
{
    /**
     * Picking is the default when the no-arg constructor is used.
     */
    private Product.BinSuggestionType binSuggestionType = Product.BinSuggestionType.Picking;

    public ProductWarehouseBinMultiSort()
    {

    }

    public ProductWarehouseBinMultiSort(Product.BinSuggestionType binSuggestionType)
    {
        // A null type matches neither branch in compare, so only the primary flag affects order.
        this.binSuggestionType = binSuggestionType;
    }

    @Override
    public int compare(ProductWarehouseBin lhs, ProductWarehouseBin rhs)
    {
        // Primary maps to a higher integer so that primary bins sort first.
        final int LHS_IS_PRIMARY_VALUE = BooleanUtils.toInteger(lhs.isPrimary());
        final int RHS_IS_PRIMARY_VALUE = BooleanUtils.toInteger(rhs.isPrimary());
        final int COMPARISON_RESULT_VALUE_1 = -1;
        final int COMPARISON_RESULT_VALUE_2 = 1;

        //sort on primary from high to low
        if (LHS_IS_PRIMARY_VALUE > RHS_IS_PRIMARY_VALUE)
        {
            return COMPARISON_RESULT_VALUE_1;
        }
        else if (LHS_IS_PRIMARY_VALUE < RHS_IS_PRIMARY_VALUE)
        {
            return COMPARISON_RESULT_VALUE_2;
        }
        else
        {
            //if both objects to compare are primary or not primary
            //sort on qtyAvailable, order depending on the user setting
            if (binSuggestionType == Product.BinSuggestionType.Picking)
            {
                // The user setting is read on every comparison, so it should not change while a
                // sort is running.
                if (CurrentUser.getInstance().isPickListBinSuggestionSortQtyByASCOrder() == false)
                {
                    if (lhs.getQtyAvailable() > rhs.getQtyAvailable())
                    {
                        /* lhs.qtyAvailable value is higher
                         * this object should be sorted towards top
                         * values sorted from high to low
                         */
                        return COMPARISON_RESULT_VALUE_1;
                    }
                    else if (lhs.getQtyAvailable() < rhs.getQtyAvailable())
                    {
                        /* rhs.qtyAvailable value is higher
                         * which means that this object should be sorted towards bottom
                         * values sorted from high to low
                         */
                        return COMPARISON_RESULT_VALUE_2;
                    }
                }
                else
                {
                    if (lhs.getQtyAvailable() > rhs.getQtyAvailable())
                    {
                        /* lhs.qtyAvailable value is higher
                         * this object should be sorted towards bottom
                         * values will be sorted from low to high
                         */
                        return COMPARISON_RESULT_VALUE_2;
                    }
                    else if (lhs.getQtyAvailable() < rhs.getQtyAvailable())
                    {
                        /* rhs.qtyAvailable value is higher
                         * which means that this object should be sorted towards top
                         * values sorted from low to high
                         */
                        return COMPARISON_RESULT_VALUE_1;
                    }
                }
            }
            else if (binSuggestionType == Product.BinSuggestionType.Receiving)
            {
                //sort on remaining capacity from high to low
                final int LHS_REMAINING_CAPACITY = lhs.getUnitCapacity() - lhs.getQtyAvailable();
                final int RHS_REMAINING_CAPACITY = rhs.getUnitCapacity() - rhs.getQtyAvailable();

                if (LHS_REMAINING_CAPACITY > RHS_REMAINING_CAPACITY)
                {
                    /* lhs remaining capacity is higher
                     * this object should be sorted towards top
                     * values sorted from high to low
                     */
                    return COMPARISON_RESULT_VALUE_1;
                }
                else if (LHS_REMAINING_CAPACITY < RHS_REMAINING_CAPACITY)
                {
                    /* rhs remaining capacity is higher
                     * which means that this object should be sorted towards bottom
                     * values sorted from high to low
                     */
                    return COMPARISON_RESULT_VALUE_2;
                }
            }
        }

        //fallthrough return, if the objects to compare contain the same value, whatever that is to be understood as
        return 0;
    }
}
