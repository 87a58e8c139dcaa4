/*
 * Binds Product items into rows of layout_row_product_listview, using the row layout, context and
 * item lookup from its BaseListAdapter parent. getView inflates a row only when none is recycled
 * and caches the row's child views in a ViewHolder stored as its tag. It then fills the image,
 * SKU, UPC and bin name. The progress/total views appear only for products that also implement
 * IProgressQtyProduct. The overlay marks rows whose SKU matches the product given to
 * setProductToHighlight.
 */
package com.mobile.skustack.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mobile.skustack.R;
import com.mobile.skustack.helpers.images.ProductImageDisplayHelper;
import com.mobile.skustack.helpers.images.ProductImageLoader;
import com.mobile.skustack.interfaces.IProgressQtyProduct;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.tags.MultiTag;
import com.mobile.skustack.ui.LollipopProgress;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.BackButtonLongClickListenerUtils;
import com.mobile.skustack.utils.ResourceUtils;
import com.mobile.skustack.utils.StringUtils;

import java.util.List;

public class ProductsListAdapter extends BaseListAdapter<Product>
{
    /**
     * Compared by SKU only, ignoring case; while null, every bound row hides its overlay.
     */
    protected Product productToHighlight;

    public ProductsListAdapter(Context context, List<Product> products)
    {
        super(context, products, R.layout.layout_row_product_listview);
    }

    /**
     * Sets a ViewHolder as the row's tag. Rows of products without a progress quantity hide the
     * quantity views, and the overlay marks the row whose SKU matches productToHighlight.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        if (convertView == null)
        {
            convertView = inflateView(rowResource);
            new ViewHolder(convertView);
        }
        final ViewHolder holder = (ViewHolder) convertView.getTag();
        final Product p = getItem(position);
        // A null item returns the row without rebinding, so a recycled row keeps its previous
        // contents.
        if (p == null)
        {
            Trace.logErrorWithMethodName(context, "p == null. position = " + position, new Object() {});
            return convertView;
        }

        ProductImageDisplayHelper.getInstance().displayListView(context, p, holder.logo, holder.lollipopProgress);
        holder.productSkuView.setText(p.getSku());
        // An empty UPC shows the no_uPC string resource instead of a blank line.
        holder.productUpcView.setText(p.getUPC().isEmpty() ? context.getString(R.string.no_uPC) : p.getUPC());
        holder.binNameView.setText(p.getBinName());

        // GONE rather than INVISIBLE, so rows of plain products give up the space of the quantity
        // views, and the visibility is reset on every bind because rows are recycled between both
        // kinds of product.
        final int qtyVisibility = (p instanceof IProgressQtyProduct) ? View.VISIBLE : View.GONE;
        holder.qtyProgressView.setVisibility(qtyVisibility);
        holder.qtySlashView.setVisibility(qtyVisibility);
        holder.qtyTotalView.setVisibility(qtyVisibility);
        if (p instanceof IProgressQtyProduct)
        {
            final IProgressQtyProduct progressProduct = (IProgressQtyProduct) p;
            holder.qtyProgressView.setText(String.valueOf(progressProduct.getProgress()));
            holder.qtyTotalView.setText(String.valueOf(progressProduct.getTotal()));
            changeProgressQtyColor(progressProduct, holder.qtyProgressView);
        }

        // For example, a row with SKU "abc-1" is highlighted when the stored product's SKU is
        // "ABC-1".
        final boolean highlight = productToHighlight != null && p.getSku().equalsIgnoreCase(productToHighlight.getSku());
        holder.overlay.setVisibility(highlight ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }

    /**
     * Primary for nothing yet, accent for partial, green when complete, red below zero or over
     * the total.
     */
    protected void changeProgressQtyColor(IProgressQtyProduct progressProduct, TextView progressView)
    {
        final int progress = progressProduct.getProgress();
        final int total = progressProduct.getTotal();
        int color = ResourceUtils.getColor(R.color.colorPrimary);
        // With a total of 4, progress -1 or 5 is red, 2 is accent, 4 is green and 0 keeps primary;
        // with a total of 0 and progress 0 no branch applies, so it stays primary.
        if (progress < 0 || progress > total)
            color = ResourceUtils.getColor(R.color.red);
        else if (progress > 0 && progress < total)
            color = ResourceUtils.getColor(R.color.colorAccent);
        else if (progress > 0)
            color = ResourceUtils.getColor(R.color.greenMedium);
        progressView.setTextColor(color);
    }

    /**
     * Only stores the product; rows reflect it the next time getView binds them.
     */
    public void setProductToHighlight(Product product)
    {
        this.productToHighlight = product;
    }

    /**
     * Uses the same "toast" and "product" keys as the progress/total adapter's tag.
     */
    public MultiTag getIconMultiTag(String toastText, Product product)
    {
        MultiTag multiTag = new MultiTag();
        multiTag.put("toast", toastText);
        multiTag.put("product", product);
        return multiTag;
    }

    /**
     * Caches the row's child views; getView reads the instance back from the row's tag.
     */
    public class ViewHolder
    {
        public TextView productSkuView;
        public TextView productUpcView;
        public TextView binNameView;
        public ImageView overlay;
        public ImageView logo;
        public LinearLayout iconLayout;
        public LollipopProgress lollipopProgress;
        public TextView qtyProgressView;
        public TextView qtySlashView;
        public TextView qtyTotalView;

        public ViewHolder(View v)
        {
            productSkuView = (TextView) v.findViewById(R.id.productSkuView);
            productUpcView = (TextView) v.findViewById(R.id.productUpcView);
            binNameView = (TextView) v.findViewById(R.id.binNameView);
            overlay = (ImageView) v.findViewById(R.id.overlay);
            logo = (ImageView) v.findViewById(R.id.productImage);
            iconLayout = (LinearLayout) v.findViewById(R.id.iconLayout);
            lollipopProgress = (LollipopProgress) v.findViewById(R.id.productImageProgressWheel);
            qtyProgressView = (TextView) v.findViewById(R.id.qtyProgressView);
            qtySlashView = (TextView) v.findViewById(R.id.qtySlashView);
            qtyTotalView = (TextView) v.findViewById(R.id.qtyTotalView);
            // Storing the holder as the tag is what lets getView cast the tag of a new or recycled
            // row.
            v.setTag(this);
        }
    }
}
