/*
 * Binds products that carry a progress and a total quantity into rows of
 * layout_row_product_listview for several picking and receiving screens. getView takes each row's
 * ViewHolder from the view tag and fills the image, the SKU and two identifier lines. It also
 * fills a colored progress/total pair and the bin suggestions, then decides whether the overlay
 * marks the row as the highlighted product. Which identifiers appear is fixed at construction from
 * preferences. How a highlighted product is matched depends on the concrete activity passed as the
 * context. setProductToHighlight only stores the product, so the overlay changes only when rows
 * are next bound.
 */
package com.mobile.skustack.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.activities.FBAInboundShipmentsPickActivity;
import com.mobile.skustack.activities.POReceiveActivity;
import com.mobile.skustack.activities.PickListOrderBasedActivityPageThree;
import com.mobile.skustack.activities.PickListPackageBasedWithShipVerify;
import com.mobile.skustack.activities.RMAReceiveActivity;
import com.mobile.skustack.helpers.images.ProductImageDisplayHelper;
import com.mobile.skustack.helpers.images.ProductImageLoader;
import com.mobile.skustack.interfaces.IProgressQtyProduct;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.bin.ProductWarehouseBin;
import com.mobile.skustack.models.po.PurchaseOrderProduct;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.models.products.fba.FBAInboundShipmentProduct;
import com.mobile.skustack.models.products.picklist.PickListProduct;
import com.mobile.skustack.models.rma.RMAItem;
import com.mobile.skustack.tags.MultiTag;
import com.mobile.skustack.ui.LollipopProgress;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.BackButtonLongClickListenerUtils;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.ResourceUtils;

import java.util.List;

public class Product_ProgressTotalAdapter extends BaseAdapter
{
    /**
     * The constructor checks the activity type of this context, and getView checks it again on
     * every bind, so an adapter built with a plain Context uses the generic preference keys and
     * matches by SKU alone.
     */
    protected Context context;
    protected List<IProgressQtyProduct> products;
    /**
     * Rows matching this product get a visible overlay; while it is null, every bound row hides
     * its overlay.
     */
    protected Product productToHighlight;
    protected ProductImageLoader imageLoader;
    protected final byte SIZE_BIN_NAME_MAX = 10;
    /**
     * Identifier display flags, read once in the constructor, so later preference changes need a
     * new adapter; displayProductIdentifiers fills the two identifier lines from the first two of
     * them that are set, in the order UPC, alias, name, FNSKU.
     */
    private final boolean upc;
    private final boolean alias;
    private final boolean name;
    private final boolean fnsku;


    public Product_ProgressTotalAdapter(Context context, List<IProgressQtyProduct> products)
    {
        this.context = context;
        this.products = products;
        this.imageLoader = new ProductImageLoader(R.drawable.image_placeholder);

        // FBA inbound pick screens read their own preference keys and are the only context where
        // fnsku can be turned on; every other context fixes fnsku to false.
        if(this.context instanceof FBAInboundShipmentsPickActivity)
        {
            this.upc = Skustack.getPreferenceBoolean("DISPLAY_UPC_FBA", true);
            this.alias = Skustack.getPreferenceBoolean("DISPLAY_ALIAS_FBA", true);
            this.name = Skustack.getPreferenceBoolean("DISPLAY_NAME_FBA", false);
            this.fnsku = Skustack.getPreferenceBoolean("DISPLAY_FNSKU", false);
        }
        else
        {
            this.upc = Skustack.getPreferenceBoolean("DISPLAY_UPC", true);
            this.alias = Skustack.getPreferenceBoolean("DISPLAY_ALIAS", true);
            this.name = Skustack.getPreferenceBoolean("DISPLAY_NAME", false);
            this.fnsku = false;
        }
    }

    @Override
    public int getCount()
    {
        // A null list counts as empty, so the list shows no rows instead of failing.
        return this.products != null ? this.products.size() : 0;
    }

    @Override
    public IProgressQtyProduct getItem(int position)
    {
        // Returns null instead of throwing when the list is null or the position is outside it,
        // for example position 5 in a 5-item list, so every caller has to handle a null result.
        IProgressQtyProduct p = null;
        try
        {
            if(this.products != null)
            {
                p = this.products.get(position);
            }
        }
        catch (IndexOutOfBoundsException e)
        {
            final int SIZE = this.products.size();
            Trace.printStackTrace(this.getClass(), e,
                    "The size of the products array is too small for the position we are trying to grab! "
                            + "products.size() = " + SIZE + ", "
                            + "position = " + position);
        }
        catch (Exception e)
        {
            Trace.printStackTrace(this.getClass(), e);
        }
        return p;
    }

    @Override
    public long getItemId(int position)
    {
        // Row ids are plain positions, so a row's id changes whenever items are inserted or
        // removed before it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // Only a new row is inflated; the ViewHolder constructor stores itself as the row's tag,
        // and the cast just below relies on that for new and recycled rows alike.
        if(convertView == null)
        {
            convertView = View.inflate(this.context, R.layout.layout_row_product_listview, null);
            new ViewHolder(convertView);
        }
        final ViewHolder holder = (ViewHolder) convertView.getTag();
        final IProgressQtyProduct _p = this.getItem(position);
        Product p = null;
        // An item that implements IProgressQtyProduct without extending Product is handled the
        // same way as a missing one.
        if(_p instanceof Product)
        {
            p = (Product) _p;
        }
        // The row is returned without rebinding, so a recycled row keeps whatever it showed
        // before.
        if(p == null)
        {
            // The anonymous object lets the logger resolve the calling method's name
            Trace.logErrorWithMethodName(this.context, "p == null. position = " + position, new Object() {});
            return convertView;
        }

        ProductImageDisplayHelper.getInstance().displayListView(this.context, p, holder.logo, holder.lollipopProgress);

        final String productSku = p.getSku();
        holder.productSkuView.setText(productSku);
        // Despite the view names, these two lines receive the first two enabled identifiers, which
        // may be aliases, names or FNSKUs rather than UPC and alias.
        this.displayProductIdentifiers(p, holder.productUpcView, holder.productAliasView, this.upc, this.alias, this.name, this.fnsku);
        if(_p != null)
        {
            holder.qtyProgressView.setText(String.valueOf(_p.getProgress()));
            holder.qtyTotalView.setText(String.valueOf(_p.getTotal()));
            changeProgressQtyColor(_p, holder.qtyProgressView);
        }
        displayBinSuggestions(p, holder.binNameView);

        // Each known screen matches the highlighted product by SKU, ignoring case, and by its own
        // line id, so two lines with the same SKU are told apart; a highlighted product of the
        // wrong model type matches no row on that screen.
        if(this.productToHighlight != null)
        {
            try
            {
                if(this.context instanceof PickListOrderBasedActivityPageThree)
                {
                    boolean scanned = false;
                    if(this.productToHighlight instanceof PickListProduct)
                    {
                        // Turn it into the correct type
                        final PickListProduct poi = (PickListProduct) this.productToHighlight;
                        // Check if this row is the same order item as the highlighted one
                        scanned = p.getSku().equalsIgnoreCase(poi.getSku()) &&
                                (p instanceof PickListProduct) && ((PickListProduct) p).getOrderItemID() == poi.getOrderItemID();
                    }
                    // highlight the overlay if a match was found
                    holder.overlay.setVisibility(scanned ? View.VISIBLE : View.INVISIBLE);
                }
                else if(this.context instanceof PickListPackageBasedWithShipVerify)
                {
                    boolean scanned = false;
                    if(this.productToHighlight instanceof PickListProduct)
                    {
                        // Turn it into the correct type
                        final PickListProduct poi = (PickListProduct) this.productToHighlight;
                        // Check if this row is the same order item as the highlighted one
                        scanned = p.getSku().equalsIgnoreCase(poi.getSku()) &&
                                (p instanceof PickListProduct) && ((PickListProduct) p).getOrderItemID() == poi.getOrderItemID();
                    }
                    // highlight the overlay if a match was found
                    holder.overlay.setVisibility(scanned ? View.VISIBLE : View.INVISIBLE);
                }
                else if(this.context instanceof POReceiveActivity)
                {
                    boolean scanned = false;
                    if(this.productToHighlight instanceof PurchaseOrderProduct)
                    {
                        // Turn it into the correct type
                        final PurchaseOrderProduct poi = (PurchaseOrderProduct) this.productToHighlight;
                        // Check if this row is the same purchase item as the highlighted one
                        scanned = p.getSku().equalsIgnoreCase(poi.getSku()) &&
                                (p instanceof PurchaseOrderProduct) && ((PurchaseOrderProduct) p).getPurchaseItemID() == poi.getPurchaseItemID();
                    }
                    // highlight the overlay if a match was found
                    holder.overlay.setVisibility(scanned ? View.VISIBLE : View.INVISIBLE);
                }
                else if(this.context instanceof RMAReceiveActivity)
                {
                    boolean scanned = false;
                    if(this.productToHighlight instanceof RMAItem)
                    {
                        // Turn it into the correct type
                        final RMAItem poi = (RMAItem) this.productToHighlight;
                        // Check if this row is the same original order item as the highlighted one
                        scanned = p.getSku().equalsIgnoreCase(poi.getSku()) &&
                                (p instanceof RMAItem) && ((RMAItem) p).getOriginalOrderItemID() == poi.getOriginalOrderItemID();
                    }
                    // highlight the overlay if a match was found
                    holder.overlay.setVisibility(scanned ? View.VISIBLE : View.INVISIBLE);
                }
                else
                {
                    // Any other context matches on SKU alone, so every row sharing that SKU is
                    // highlighted.
                    final boolean result = p.getSku().equalsIgnoreCase(this.productToHighlight.getSku());
                    holder.overlay.setVisibility(result ? View.VISIBLE : View.INVISIBLE);
                }
            }
            catch (Exception e)
            {
                // A failure while matching, such as a null SKU reaching equalsIgnoreCase, logs and
                // leaves the overlay hidden rather than breaking the row.
                Trace.printStackTrace(this.getClass(), context, e);
                holder.overlay.setVisibility(View.INVISIBLE);
            }
        }
        else
        {
            // Hiding explicitly is needed because a recycled row may still show the overlay from
            // its previous product.
            holder.overlay.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    /**
     * Builds the bin text in a StringBuilder and writes it once at the end, choosing between
     * warehouse bin suggestions and the legacy location notes by the current user's warehouse bin
     * setting.
     */
    private void displayBinSuggestions(Product p, TextView view)
    {
        ConsoleLogger.infoConsole(this.getClass(), "displayBinSuggestions for " + p.getSku());
        StringBuilder sb = new StringBuilder();
        // With warehouse bins on, at most the first two suggestions are shown, each as NAME(qty)
        // in upper case; for bins a1 holding 3 and b2 holding 7 the text is "A1(3) /" with "B2(7)"
        // on the next line, and any further suggestions are left out.
        final boolean isWarehouseBinEnabled = CurrentUser.getInstance().isWarehouseBinEnabled();
        ConsoleLogger.infoConsole(this.getClass(), "isWarehouseBinEnabled: " + isWarehouseBinEnabled);
        if(isWarehouseBinEnabled)
        {
            ConsoleLogger.infoConsole(this.getClass(), "isWarehouseBinEnabled == TRUE");
            if(p.getBinSuggestions().isEmpty())
            {
                ConsoleLogger.infoConsole(this.getClass(), "p.getBinSuggestions().size() == 0");
                // INVISIBLE rather than GONE keeps the row layout's space, and the text is still
                // cleared at the end.
                view.setVisibility(View.INVISIBLE);
            }
            else if(p.getBinSuggestions().size() == 1)
            {
                ConsoleLogger.infoConsole(this.getClass(), "p.getBinSuggestions().size() == 1");
                view.setVisibility(View.VISIBLE);
                final ProductWarehouseBin pwb = p.getBinSuggestions().get(0);
                sb.append(pwb.getBinName().toUpperCase());
                sb.append("(");
                sb.append(pwb.getQtyAvailable());
                sb.append(")");
            }
            else
            {
                ConsoleLogger.infoConsole(this.getClass(), "p.getBinSuggestions().size() > 1 (ELSE)");
                view.setVisibility(View.VISIBLE);
                final ProductWarehouseBin pwb1 = p.getBinSuggestions().get(0);
                sb.append(pwb1.getBinName().toUpperCase());
                sb.append("(");
                sb.append(pwb1.getQtyAvailable());
                sb.append(") /\n");
                final ProductWarehouseBin pwb2 = p.getBinSuggestions().get(1);
                sb.append(pwb2.getBinName().toUpperCase());
                sb.append("(");
                sb.append(pwb2.getQtyAvailable());
                sb.append(")");
            }
        }
        else
        {
            ConsoleLogger.infoConsole(this.getClass(), "isWarehouseBinEnabled == FALSE");
            // Without warehouse bins, the product's location notes are shown in upper case
            // instead, and an empty note hides the view.
            String legacyLocation = p.getLocationNotes();
            if(legacyLocation.isEmpty())
            {
                view.setVisibility(View.INVISIBLE);
            }
            else
            {
                view.setVisibility(View.VISIBLE);
                sb.append(legacyLocation.toUpperCase());
            }
        }
        // Text is always set, even when empty, so a recycled row never keeps another product's
        // bins.
        view.setText(sb.toString());
    }
    /**
     * Colors the progress text by comparing progress with total; with a total of 5, progress -1 or
     * 6 is red, 3 is accent, 5 is green, and 0 keeps the primary color, but with a total of 0 a
     * progress of 0 reaches the equality check first and turns green.
     */
    protected void changeProgressQtyColor(IProgressQtyProduct p, TextView view)
    {
        final int progress = p.getProgress();
        final int total = p.getTotal();

        int textRef = ResourceUtils.getColor(R.color.colorPrimary);

        // Keep the primary color if nothing has been picked yet
        if(progress < 0)
        {
            textRef = ResourceUtils.getColor(R.color.red);
        }
        else if(progress > 0 && progress < total)
        {
            textRef = ResourceUtils.getColor(R.color.colorAccent);
        }
        else if(progress == total)
        {
            textRef = ResourceUtils.getColor(R.color.greenMedium);
        }
        else if(progress > total)
        {
            textRef = ResourceUtils.getColor(R.color.red);
        }
        view.setTextColor(textRef);
    }

    /**
     * Only stores the product; rows reflect it the next time getView binds them.
     */
    public void setProductToHighlight(Product productToHighlight)
    {
        this.productToHighlight = productToHighlight;
    }
    /**
     * Caches the row's child views so a recycled row does not look them up again; the instance is
     * reached through the row's tag.
     */
    public class ViewHolder
    {
        public TextView productSkuView;
        public TextView productUpcView;
        public TextView productAliasView;
        public TextView binNameView;
        public ImageView overlay;
        public ImageView logo;
        public TextView qtyProgressView;
        public TextView qtySlashView;
        public TextView qtyTotalView;
        public LollipopProgress lollipopProgress;
        public LinearLayout iconLayout;
        public LinearLayout binIconLayout;
        public RelativeLayout productImageLayout;
        public TextView subQtyProgressText;

        public ViewHolder(View convertView)
        {
            this.productSkuView = (TextView) convertView.findViewById(R.id.productSkuView);
            this.productUpcView = (TextView) convertView.findViewById(R.id.productUpcView);
            this.productAliasView = (TextView) convertView.findViewById(R.id.productAliasView);
            this.binNameView = (TextView) convertView.findViewById(R.id.binNameView);
            this.overlay = (ImageView) convertView.findViewById(R.id.overlay);
            this.logo = (ImageView) convertView.findViewById(R.id.productImage);
            this.qtyProgressView = (TextView) convertView.findViewById(R.id.qtyProgressView);
            this.qtySlashView = (TextView) convertView.findViewById(R.id.qtySlashView);
            this.qtyTotalView = (TextView) convertView.findViewById(R.id.qtyTotalView);
            this.lollipopProgress = (LollipopProgress) convertView.findViewById(R.id.productImageProgressWheel);
            this.iconLayout = (LinearLayout) convertView.findViewById(R.id.iconLayout);
            this.binIconLayout = (LinearLayout) convertView.findViewById(R.id.binIconLayout);
            this.productImageLayout = (RelativeLayout) convertView.findViewById(R.id.productImageLayout);
            this.subQtyProgressText = (TextView) convertView.findViewById(R.id.subQtyProgressText);
            // getView reads this tag back as the holder, so the lookups above run once per
            // inflated row.
            convertView.setTag(this);
        }
    }

    /**
     * One shared listener for all rows; it reads everything it needs from the long-pressed view's
     * tag.
     */
    protected IconLongClickListener iconLongClickListener = new IconLongClickListener();
    public class IconLongClickListener implements View.OnLongClickListener
    {
        @Override
        public boolean onLongClick(View view)
        {
            try
            {
                // Only a MultiTag whose "toast" entry is a String shows a tooltip; returning true
                // then consumes the long press, and any other tag returns false so the press is
                // not consumed.
                if (view != null && view.getTag() != null && view.getTag() instanceof MultiTag)
                {
                    MultiTag multiTag = (MultiTag) view.getTag();
                    if(multiTag.containsKey("toast") && multiTag.get("toast") instanceof String)
                    {
                        String toastMsg = (String) multiTag.get("toast");
                        ToastMaker.showToolTipHint(context, toastMsg, view);
                        return true;
                    }
                }
            }
            catch (NullPointerException | ClassCastException | IllegalArgumentException e)
            {
                // The listed runtime failures are logged and end in false rather than crashing the
                // row.
                Trace.printStackTrace(BackButtonLongClickListenerUtils.class, e);
            }
            return false;
        }

    }

    /**
     * Packs the tooltip text under "toast", the key IconLongClickListener reads, and the product
     * under "product".
     */
    public MultiTag getIconMultiTag(String toastMsg, Product p)
    {
        MultiTag multiTag = new MultiTag();
        multiTag.put("toast", toastMsg);
        multiTag.put("product", p);
        return multiTag;
    }

    /**
     * Writes the first enabled identifier, in the order UPC, alias, name, FNSKU, to the first
     * view, then clears that local flag so the second chain picks the next enabled one. With upc
     * off and alias and name on, the first line shows aliases and the second the product name.
     * With one flag on, the second view is left as it was; with none, both are. An empty value is
     * replaced by the matching "no ..." string resource.
     */
    public void displayProductIdentifiers(Product p, TextView firstIdentifierTextView, TextView secondIdentifierTextView, boolean upc, boolean alias, boolean productName, boolean fnsku)
    {
        if(upc)
        {
            String upcString =  p.getUPC().isEmpty() ? this.context.getString(R.string.no_uPC) : p.getUPC();
            firstIdentifierTextView.setText(upcString);
            // Cleared only in this method's parameter, so the second chain skips the identifier
            // already shown while the adapter's fields stay unchanged.
            upc = false;
        }
        else if(alias)
        {
            String aliasString = p.getAliasAppendedString().isEmpty() ? this.context.getString(R.string.no_aliases) : p.getAliasAppendedString();
            ConsoleLogger.infoConsole(this.getClass(), "Aliases: " + p.getAliasAppendedString());
            firstIdentifierTextView.setText(aliasString);
            alias = false;
        }
        else if(productName)
        {
            String productNameString = p.getName().isEmpty() ? this.context.getString(R.string.no_product_name) : p.getName();
            firstIdentifierTextView.setText(productNameString);
            productName = false;
        }
        else if(fnsku && this.context instanceof FBAInboundShipmentsPickActivity && p instanceof FBAInboundShipmentProduct)
        {
            FBAInboundShipmentProduct fbaProductToPick = (FBAInboundShipmentProduct) p;
            String fnskuString = fbaProductToPick.getFNSKUAppendedString().isEmpty() ? this.context.getString(R.string.no_fnsku) : fbaProductToPick.getFNSKUAppendedString();
            firstIdentifierTextView.setText(fnskuString);
            fnsku = false;
        }

        if(upc)
        {
            String upcString =  p.getUPC().isEmpty() ? this.context.getString(R.string.no_uPC) : p.getUPC();
            secondIdentifierTextView.setText(upcString);
        }
        else if(alias)
        {
            String aliasString = p.getAliasAppendedString().isEmpty() ? this.context.getString(R.string.no_aliases) : p.getAliasAppendedString();
            secondIdentifierTextView.setText(aliasString);
            // Only a non-empty alias on the second line gets a long-press tooltip with
            // getAliasString; an alias shown on the first line never does.
            if(!p.getAliasAppendedString().isEmpty())
            {
                secondIdentifierTextView.setTag(this.getIconMultiTag(p.getAliasString(), p));
                secondIdentifierTextView.setOnLongClickListener(this.iconLongClickListener);
            }
        }
        else if(productName)
        {
            String productNameString = p.getName().isEmpty() ? this.context.getString(R.string.no_product_name) : p.getName();
            secondIdentifierTextView.setText(productNameString);
        }
        else if(fnsku && this.context instanceof FBAInboundShipmentsPickActivity && p instanceof FBAInboundShipmentProduct)
        {
            FBAInboundShipmentProduct fbaProductToPick = (FBAInboundShipmentProduct) p;
            String fnskuString = fbaProductToPick.getFNSKUAppendedString().isEmpty() ? this.context.getString(R.string.no_fnsku) : fbaProductToPick.getFNSKUAppendedString();
            secondIdentifierTextView.setText(fnskuString);
        }
    }

}
