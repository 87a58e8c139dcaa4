/*
 * Shows one row per product-in-bin entry in a ListView, with the product image, available
 * quantity, SKU and product identifiers. Rows are reused through a ViewHolder stored as the row
 * view's tag. Whether the UPC, alias and name are shown is read from preferences once, when the
 * adapter is built. A product passed to setProductToHighlight turns on an overlay for matching
 * rows. The callback given for the overlay's timer then clears that product and refreshes the
 * list. Rows shown inside ManageBinActivity get primary and secondary identifiers; rows shown
 * elsewhere get UPC and aliases together in one text view.
 */
package com.mobile.skustack.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.activities.ManageBinActivity;
import com.mobile.skustack.helpers.images.ProductImageDisplayHelper;
import com.mobile.skustack.models.bin.ProductWarehouseBin;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.ui.LollipopProgress;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.CountDownTimerUtils;
import com.mobile.skustack.utils.ResourceUtils;
import com.mobile.skustack.utils.ViewUtils;

import java.util.List;

public class ManageBinAdapter extends BaseAdapter {

    private Context context;
    private List<ProductWarehouseBin> bins;
    private Product productToHighlight;
    /**
     * These three flags are final and set only in the constructor, so a later preference change
     * only takes effect in a newly created adapter.
     */
    private final boolean upc;
    private final boolean alias;
    private final boolean name;

    public ManageBinAdapter(Context context, List<ProductWarehouseBin> bins) {
        this.context = context;
        this.bins = bins;
        this.upc = Skustack.getPreferenceBoolean("DISPLAY_UPC", true);
        this.alias = Skustack.getPreferenceBoolean("DISPLAY_ALIAS", true);
        this.name = Skustack.getPreferenceBoolean("DISPLAY_NAME", false);
    }

    @Override
    public int getCount() {
        if(bins != null){
            return bins.size();
        }
        return 0;
    }

    @Override
    public ProductWarehouseBin getItem(int position) {
        if(bins != null){
            return bins.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // if we need to create a new view
        if(convertView == null){
            // The new ViewHolder sets itself as this view's tag, and the reuse branch below
            // depends on that tag to find the cached child views.
            convertView = View.inflate(context, R.layout.layout_row_product_listview_short, null);
            holder = new ViewHolder(convertView);
        }
        else{
            holder = (ViewHolder)convertView.getTag();
        }

        ProductWarehouseBin item = getItem(position);

        // update row image
        ProductImageDisplayHelper
                .getInstance()
                .displayListView(context, item, holder.icon, holder.lollipopProgress);

        // This runs on every bind, so a reused row gets its overlay state worked out again. Rows
        // that don't match pass false. The product's SKU is compared, ignoring case, with the bin
        // entry's product ID.
        boolean highlightItem = productToHighlight != null
                && productToHighlight.getSku().equalsIgnoreCase(item.getProductID());
        holder.toggleOverlay(highlightItem);


        // show available quantity
        holder.qtyView.setText("" + item.getQtyAvailable());

        // show the SKU, split over two lines when it is long
        String sku = item.getSku();
        // Long SKUs are split after 14 characters. A 20-character SKU becomes 14 characters, a
        // newline, then 6. A 14-character SKU stays on one line.
        if(sku.length() >= 15){
            String sLine1 = sku.substring(0, 14);
            String sLine2 = sku.substring(14);
            sku = sLine1 + "\n" + sLine2;
        }
        holder.productSkuView.setText(sku);
        holder.productSkuView.setTypeface(null, Typeface.BOLD);


        // Only ManageBinActivity makes the alias view visible (see ViewHolder), so only there are
        // two separate identifier views filled.
        if(context instanceof ManageBinActivity){
            displayProductIdentifiers(item, holder.productUpcView, holder.productAliasView, this.upc, this.alias, this.name);
        }else{
            StringBuilder sb = new StringBuilder();
            // Outside ManageBinActivity the UPC, or the no-UPC string, fills the first line of the
            // UPC view. The alias line is added only when the alias string is not empty.
            sb.append(!item.getUPC().isEmpty() ? item.getUPC() : context.getString(R.string.no_uPC)).append("\n");
            if(!item.getAliasAppendedString().isEmpty()){
                sb.append(item.getAliasAppendedString()).append("\n");
            }
            holder.productUpcView.setText(sb.toString());
        }

        changeQtyColor(item, holder.qtyView);

        return convertView;
    }





    private void changeQtyColor(ProductWarehouseBin currentItem, TextView qtyView)
    {

        //update qty color
        int currentColor = qtyView.getCurrentTextColor();
        // The colour is looked up on every bind, but setTextColor is only called when the view's
        // current colour differs.
        int desired = ResourceUtils.getColor(R.color.colorPrimary);
        if(currentColor != desired){
            qtyView.setTextColor(desired);
        }
    }

    /**
     * Setter method for assigning a product that should be highlighted in the list view
     * @param p
     */
    public void setProductToHighlight(Product p){
        this.productToHighlight = p;
    }



    /**
     * Method updates the string value which represents the primary / secondary product identifiers
     * in the ListView. The first enabled identifier (UPC, alias, name) is shown as primary and the
     * next enabled one as secondary.
     *
     * @param item The product to display
     * @param primaryIdentifier TextView to display in the listview row
     * @param secondaryIdentifier TextView to display in the listview row
     *
     */
    public void displayProductIdentifiers(Product item, TextView primaryIdentifier, TextView secondaryIdentifier, boolean upc, boolean alias, boolean name) {

        // The flags are local copies of the arguments. Whichever one supplies the primary text is
        // cleared, so the checks below pick the next enabled flag in the order UPC, alias, name.
        // For example, with upc=true, alias=false and name=true, the UPC becomes primary and the
        // name becomes secondary. If only one flag is on, the secondary view is not set. If none
        // is on, neither view is set.
        if(upc){
            String upcVal = !item.getUPC().isEmpty() ? item.getUPC() : context.getString(R.string.no_uPC);
            primaryIdentifier.setText(upcVal);
            upc = false;
        }else if(alias){
            String aliasVal = !item.getAliasAppendedString().isEmpty()
                    ? item.getAliasAppendedString() : context.getString(R.string.no_aliases);
            primaryIdentifier.setText(aliasVal);
            ConsoleLogger.infoConsole(getClass(), "Aliases: " + item.getAliasAppendedString());
            alias = false;
        }else if(name){
            String nameVal = !item.getName().isEmpty()
                    ? item.getName() : context.getString(R.string.no_product_name);
            primaryIdentifier.setText(nameVal);
            name = false;
        }

        // the next enabled identifier becomes the secondary one
        if (upc) {
            String upcVal = !item.getUPC().isEmpty() ? item.getUPC() : context.getString(R.string.no_uPC);
            secondaryIdentifier.setText(upcVal);
            // Returning here makes sure only the first remaining enabled identifier is written as
            // secondary.
            return;
        }
        if (alias) {
            String aliasVal = !item.getAliasAppendedString().isEmpty()
                    ? item.getAliasAppendedString() : context.getString(R.string.no_aliases);
            secondaryIdentifier.setText(aliasVal);
            return;
        }
        if (name) {
            String nameVal = !item.getName().isEmpty()
                    ? item.getName() : context.getString(R.string.no_product_name);
            secondaryIdentifier.setText(nameVal);
        }
    }



    // --- holder pattern ---
    class ViewHolder{
        TextView qtyView;               //available quantity
        TextView productSkuView;        //display product SKU
        TextView productUpcView;        //display product UPC
        public TextView productAliasView; //product aliases
        TextView binNameView;           //name of the current bin
        ImageView overlay;              //overlay that can be shown to highlight selected cell
        ImageView icon;                 //displays product image
        LollipopProgress lollipopProgress;  //displays loading icon while downloading image

        ViewHolder(View convertViewObj) {
            qtyView = (TextView) convertViewObj.findViewById(R.id.qtyView);
            productSkuView = (TextView) convertViewObj.findViewById(R.id.productSkuView);
            productUpcView = (TextView) convertViewObj.findViewById(R.id.productUpcView);
            productAliasView = (TextView) convertViewObj.findViewById(R.id.productAliasView);
            // The alias view is shown only in ManageBinActivity, the one context where
            // displayProductIdentifiers writes a secondary identifier into it.
            if(context instanceof ManageBinActivity){
                productAliasView.setVisibility(View.VISIBLE);
            }
            binNameView = (TextView) convertViewObj.findViewById(R.id.binNameView);
            overlay = (ImageView) convertViewObj.findViewById(R.id.overlay);
            icon = (ImageView) convertViewObj.findViewById(R.id.productImage);
            lollipopProgress = (LollipopProgress) convertViewObj.findViewById(R.id.productImageProgressWheel);
            // Storing the holder as the tag lets getView skip the findViewById lookups when the
            // row view is reused.
            convertViewObj.setTag(this);
        }

        public void toggleOverlay(boolean show){
            // When the overlay timer finishes, the highlight is cleared and the whole list is
            // re-bound, so every row then computes highlightItem as false.
            ViewUtils.toggleListViewRowOverlay(show, overlay, new CountDownTimerUtils.CustomCountDownTimer.CountDownTimerCallback() {
                @Override
                public void notifyFinish() {
                    // This calls the outer adapter's setter, because the inner class is not
                    // static.
                    setProductToHighlight(null);
                    ManageBinAdapter.this.notifyDataSetChanged();
                }
            });
        }


    }
}
