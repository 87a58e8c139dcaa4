/*
 * Puts primary warehouse images ahead of non-primary ones and treats two images of the same kind
 * as equal, so a stable sort keeps their existing order.
 */
package com.mobile.skustack.sorts;

import com.mobile.skustack.models.products.images.ProductImageWarehouse;

import java.util.Comparator;

public class ProductImageWarehousePrimarySort implements Comparator<ProductImageWarehouse>
{
    /** This will sort primary images above secondary images. */
    @Override
    public int compare(ProductImageWarehouse item, ProductImageWarehouse other)
    {
        final int RETURN_1 = 1;
        final int RETURN_NEGATIVE_1 = RETURN_1 * -1;
        final int RETURN_0 = 0;

        // Only a mixed pair decides the order; primary paired with non-primary gives -1, and the
        // reverse gives 1.
        if (item.isPrimary() && !other.isPrimary())
        {
            return RETURN_NEGATIVE_1;
        }
        else if (!item.isPrimary() && other.isPrimary())
        {
            return RETURN_1;
        }
        else
        {
            return RETURN_0;
        }
    }
}
