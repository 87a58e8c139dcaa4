/*
 * Lists products found by a name or manufacturer-SKU search, supplied as a response object in the
 * extras, so the user can pick the destination product of a SKU-to-SKU transfer. The choice goes
 * back to the hosting SkuToSkuTransferActivity. That activity either asks for a bin first or takes
 * the product directly, depending on whether the current user has warehouse bins enabled.
 */
package com.mobile.skustack.dialogs;

import android.content.Context;
import android.view.View;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.SkuToSkuTransferActivity;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.models.responses.product.info.GetProductsFromNameOrManufacturerSKUResponse;
import com.mobile.skustack.user.CurrentUser;

import java.util.List;
import java.util.Map;

public class SelectToProductFromListDialogView extends SelectFromListDialogView<Product> {

    public SelectToProductFromListDialogView(Context context, Map<String, Object> extras) {
        super(context, extras);
        setTitle(context.getString(R.string.set_to_product));
        setIconResource(R.mipmap.image_add_item);
    }

    @Override
    protected SelectFromListDialogView<Product>.SelectFromListAdapter<Product> getAdapter() {
        GetProductsFromNameOrManufacturerSKUResponse response;
        // Without the response extra, a newly constructed response supplies the list instead.
        if (extras.containsKey("GetProductsFromNameOrManufacturerSKUResponse")) {
            response = (GetProductsFromNameOrManufacturerSKUResponse) extras.get("GetProductsFromNameOrManufacturerSKUResponse");
        } else {
            response = new GetProductsFromNameOrManufacturerSKUResponse();
        }
        return new SelectToProductAdapter(response.getListResults());
    }

    private class SelectToProductAdapter extends SelectFromListDialogView<Product>.SelectFromListAdapter<Product> {

        public SelectToProductAdapter(List<Product> list) {
            super(list);
        }

        @Override
        public void bind(SelectFromListDialogView.SelectFromListAdapter.ViewHolder viewHolder, int i, Product product) {
            viewHolder.textView3.setVisibility(View.GONE);
            viewHolder.textView4.setVisibility(View.GONE);
            viewHolder.textView5.setVisibility(View.GONE);
            String sku = product.getSku();
            // Line one shows the product name and line two shows the localized SKU label followed
            // by the SKU; the other rows are hidden.
            viewHolder.textView1.setText(product.getName());
            viewHolder.textView2.setText(context.getString(R.string.sku) + sku);
            super.bind(viewHolder, i, product);
        }
    }

    @Override
    protected void select() {
        // Selection has an effect only when the dialog's context is a SkuToSkuTransferActivity.
        if (context instanceof SkuToSkuTransferActivity) {
            SkuToSkuTransferActivity activity = (SkuToSkuTransferActivity) context;
            // With bins enabled, the first list element goes to the bin picker and returns early.
            // Otherwise it is set directly, with null passed in place of a bin.
            if (CurrentUser.getInstance().isWarehouseBinEnabled()) {
                activity.openSelectBinDialog(list.get(0));
                return;
            }
            activity.setProductData(list.get(0), null);
        }
    }
}
