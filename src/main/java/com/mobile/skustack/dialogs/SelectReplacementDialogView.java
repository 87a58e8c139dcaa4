/*
 * Lets the user choose a replacement product, and then hands off to the hosting activity's pick
 * dialog. There are two modes. In the default mode, the inherited product's replacements are shown
 * in an expandable list, with their bin suggestions as children and one checkbox per replacement.
 * In scanned-replacement mode, a RecyclerView asks which pick list product the scanned code
 * replaces. The choice reaches the activity through IReplaceProductsActivity when Select is
 * pressed or a matching code is scanned. The mode-specific state lives in isCheckedMap,
 * lastCheckedPosition and pickListProducts.
 */
package com.mobile.skustack.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mobile.skustack.APITask;
import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.activities.KitAssemblyAssembleActivity;
import com.mobile.skustack.activities.KitAssemblyPrepSessionActivity;
import com.mobile.skustack.activities.KitAssemblyPrepSessionPickByComponentActivity;
import com.mobile.skustack.activities.PickListActivity;
import com.mobile.skustack.activities.PickListOrderBasedActivityPageOne;
import com.mobile.skustack.activities.PickListOrderBasedActivityPageThree;
import com.mobile.skustack.activities.PickListProductBasedActivity;
import com.mobile.skustack.dialogs.listeners.DialogClickListener;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.helpers.images.ProductImageLoader;
import com.mobile.skustack.interfaces.IReplaceProductsActivity;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.manager.CacheManager;
import com.mobile.skustack.models.bin.ProductWarehouseBin;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.models.products.picklist.PickListProduct;
import com.mobile.skustack.scanners.TextFieldScannerWithEnter;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.RecyclerViewUtils;
import com.mobile.skustack.utils.ScreenManager;
import com.mobile.skustack.utils.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * The dialog state here is shared by the inner adapters, listeners and scanner. Those inner
 * classes read and write the outer fields directly, so they only work while attached to this
 * instance.
 */
public class SelectReplacementDialogView extends ProductActionDialog
{
    private ReplacementsListAdapter adapter;
    private ExpandableListView listView;
    /**
     * Maps each replacement sku to its checkbox state, in list order. onSelectClicked takes the
     * first true entry. The check listener keeps at most one entry true after a user check.
     */
    private final LinkedHashMap<String, Boolean> isCheckedMap = new LinkedHashMap<>();
    /**
     * Rows of the scanned-replacement list; lastCheckedPosition indexes into this same list
     * instance, which the RecyclerView adapter also holds.
     */
    private ArrayList<PickListProduct> pickListProducts = new ArrayList<>();
    /**
     * Set only when the ScannedReplacement extra is present. It switches onSelectClicked to the
     * pick list product branch and stops Cancel from opening the pick dialog.
     */
    private boolean isScanningReplacement = false;
    /**
     * The scanned code, compared case-insensitively with replacement skus of the chosen pick list
     * product.
     */
    private String scannedReplacement = "";
    /**
     * Position of the single checked RecyclerView row; -1 means no row has been chosen yet, which
     * onSelectClicked reports as an error.
     */
    private int lastCheckedPosition = -1;
    /**
     * Read when binding bin rows, to cap the bin name at half the screen width.
     */
    private final int screenWidth;


    public SelectReplacementDialogView(Context context, Map<String,Object> extras)
    {
        super(context, R.layout.dialog_select_replacement, extras);
        // Assigned before init runs, because this field is final and the adapters read it later
        // while binding rows.
        screenWidth = (int) ScreenManager.getInstance().getScreenWidth();
        // Relies on the super constructor having made this.view available, since every lookup in
        // init goes through it.
        init(this.view);
    }

    @Override
    protected void init(View view)
    {
        this.listView = (ExpandableListView) this.view.findViewById(R.id.listView);
        TextView titleView = (TextView) this.view.findViewById(R.id.titleView);
        EditText scanField = (EditText) this.view.findViewById(R.id.scanField);
        TextView mCountView = (TextView) this.view.findViewById(R.id.subTitleView);
        RecyclerView mRecyclerView = view.findViewById(R.id.recyclerView);


        // Default mode: list the product's replacements and use its sku as the title.
        if(product!= null){
            prepareListData(product);
            titleView.setText(product.getSku());
            mRecyclerView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);

        }


        // Scanned-replacement mode is chosen purely by the presence of this key, not by its value.
        if (extras.containsKey("ScannedReplacement")) {
            ConsoleLogger.infoConsole(getClass(), "SelectReplacementDialogView > contains key ScannedReplacement");
            isScanningReplacement = true;
            scannedReplacement = getStringExtra("ScannedReplacement", "");
            mRecyclerView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);

            // ListResults must accompany ScannedReplacement, because the list is copied here. The
            // same copy is given to the adapter, so positions tracked in lastCheckedPosition match
            // pickListProducts.
            pickListProducts = new ArrayList<>(getListExtra("ListResults", null));
            SelectReplacementDialogAdapter selectReplacementDialogAdapter = new SelectReplacementDialogAdapter(pickListProducts);
            RecyclerViewUtils.init(this.context, mRecyclerView, selectReplacementDialogAdapter,LinearLayoutManager.VERTICAL);

            DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
            // Row add and remove animations last 300 ms each.
            itemAnimator.setRemoveDuration(300);
            itemAnimator.setAddDuration(300);
            mRecyclerView.setItemAnimator(itemAnimator);

            ConsoleLogger.infoConsole(getClass(), "prepared list data");
            titleView.setText("Select picklist product for replacement:");

            // The subtitle shows the scanned code so the user knows what is being placed.
            mCountView.setText(scannedReplacement);
            mCountView.setVisibility(View.VISIBLE);
        }


        // The scan field is enabled in both modes, but findMatch only searches the dialog
        // product's replacements.
        new FindReplacementScanner(this.context, scanField).enableScanner();

    }

    /**
     * Fills the expandable list with the product's replacements and their suggested bins.
     *
     * @param product product whose replacements are listed
     */
    private void prepareListData(Product product)
    {
        // Each header is a replacement product. The child map gives each header its bin
        // suggestions, which getChildrenCount and getChild look up by that same Product.
        List<Product> listDataHeader = new LinkedList<>();
        HashMap<Product, List<ProductWarehouseBin>> listDataChild = new HashMap<>();
        Product rp;
        for(Product rep : product.getReplacements()){
            rp = rep;
            listDataHeader.add(rp);
            listDataChild.put(rp, rp.getBinSuggestions());

            // do the same thing to the hashmap regardless
            // of whether or not a replacement product has been selected
            this.isCheckedMap.put(rp.getSku(), false);
        }


        // Pre-checks the replacement the activity already holds, so reopening the dialog shows the
        // earlier choice. A sku not among the replacements is appended as a new, checked entry.
        if(this.context instanceof IReplaceProductsActivity){
            IReplaceProductsActivity replaceProductsActivity = (IReplaceProductsActivity)this.context;
            Product replacementProduct = replaceProductsActivity.getReplacementProduct();
            if(replacementProduct!= null) {
                this.isCheckedMap.put(replacementProduct.getSku(), true);
            }
        }

        this.adapter = new ReplacementsListAdapter(this.getContext(), listDataHeader, listDataChild);
        this.listView.setAdapter(adapter);

        setupListViewListeners(this.listView);
    }

    /**
     * Builds headers from pick list products with no child map. It registers each sku as unchecked
     * and appends each product to pickListProducts, after any rows already there.
     */
    private void prepareListData(List<PickListProduct> plps)
    {
        ConsoleLogger.infoConsole(getClass(), "prepareListData with list of plp");
        List<Product> listDataHeader = new LinkedList<Product>();
        HashMap<Product, List<ProductWarehouseBin>> listDataChild = null;

        for(PickListProduct plp : plps){
            listDataHeader.add(plp );
            this.isCheckedMap.put(plp.getSku(), false);
            pickListProducts.add(plp);
        }

        ConsoleLogger.infoConsole(getClass(), "listDataHeader.size " + listDataHeader.size());

        this.adapter = new ReplacementsListAdapter(this.getContext(), listDataHeader, listDataChild);
        ConsoleLogger.infoConsole(getClass(), "created adapter");
        this.listView.setAdapter(adapter);
        ConsoleLogger.infoConsole(getClass(), "set adapter");
    }

    /**
     * Returning false from the group and child handlers leaves the clicks unconsumed, so the
     * ExpandableListView still expands and collapses groups on tap.
     */
    private void setupListViewListeners(final ExpandableListView listView)
    {
        listView.setOnGroupClickListener((parent, v, groupPosition, id) -> false);

        listView.setOnGroupExpandListener(groupPosition -> {});
        listView.setOnGroupCollapseListener(groupPosition -> {});

        listView.setOnChildClickListener((parent, v, groupPosition, childPosition, id) -> false);
    }

    private void expandAllGroups()
    {
        // Expands every group index from 0 to groupCount - 1.
        final int groupCount = this.adapter.getGroupCount();
        for (int i = 0; i < groupCount; ++i) {
            this.listView.expandGroup(i);
        }
    }

    /**
     * Keeps isCheckedMap in step with the group checkboxes, using the sku stored in each box's
     * tag. getGroupView attaches this listener before calling setChecked, so binding a row also
     * runs it with the row's current state.
     */
    private class CheckChangeListener implements CompoundButton.OnCheckedChangeListener
    {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
        {
            // Boxes without a String tag are ignored, because the map is keyed by sku.
            if (buttonView != null && buttonView.getTag() != null && buttonView.getTag() instanceof String) {
                final String sku = (String) buttonView.getTag();
                isCheckedMap.put(sku, isChecked);

                // if the checked box is tagged checked,
                // then all other boxes should be unchecked
                if (isChecked) {
                    // Enforces single selection. For example, with {A=true, B=false}, checking B
                    // stores B=true, then uncheckAllBoxes("B") sets A=false and redraws the list.
                    adapter.uncheckAllBoxes(sku);
                }
            }
        }// end onCheckChanged()
    }// end CheckChangeListener

    /**
     * Applies the dialog's choice to the hosting activity, then usually opens the pick dialog. Any
     * NullPointerException raised along the way is logged and swallowed, so the dialog simply ends
     * with no further action.
     */
    private void onSelectClicked()
    {
        try {
            // Scanned-replacement mode: everything happens inside this block and the method
            // returns afterwards. If the context is not an IReplaceProductsActivity, nothing at
            // all is done.
            if(isScanningReplacement){
                if(this.context instanceof IReplaceProductsActivity){
                    ConsoleLogger.infoConsole(getClass(), "context instanceof IReplaceProductsActivity");
                    IReplaceProductsActivity replaceProductsActivity = (IReplaceProductsActivity)this.context;

                    // With no row tapped, lastCheckedPosition stays -1, so plp is null and the
                    // user sees an error instead of a pick dialog.
                    PickListProduct plp = lastCheckedPosition > -1 ? pickListProducts.get(lastCheckedPosition) : null;
                    if(plp == null){
                        dialog.dismiss();
                        ToastMaker.error(context.getString(R.string.no_picklist_product_selected));
                        return;
                    }
                    else {
                        // Swapping the dialog product to the chosen pick list product makes
                        // openPickDialog clear the cache entry for that product's sku.
                        this.product = plp;
                        ConsoleLogger.infoConsole(getClass(), "plp.getOrderDataList().size(): "+plp.getOrderDataList().size());
                        if(this.context instanceof PickListProductBasedActivity){
                            ConsoleLogger.infoConsole(getClass(), "instance of picklist activity");
                            PickListProductBasedActivity activity = (PickListProductBasedActivity) this.context;
                            activity.setCurrentFocusedProduct(plp);
                            ConsoleLogger.infoConsole(getClass(), "set current focused product");


                            // Only a replacement whose sku equals the scanned code, ignoring case,
                            // is set. If none matches, the activity keeps whatever replacement it
                            // had, and the pick dialog still opens.
                            for(Product rep : plp.getReplacements()){
                                ConsoleLogger.infoConsole(getClass(), "rep product: " + rep.getSku());
                                if(rep.getSku().equalsIgnoreCase(scannedReplacement)){
                                    ConsoleLogger.infoConsole(getClass(), "setting replacement");

                                    replaceProductsActivity.setReplacementProduct(rep);
                                    break;
                                }

                            }


                            openPickDialog();
                        }

                        else if(this.context instanceof PickListOrderBasedActivityPageOne)
                        {
                            ConsoleLogger.infoConsole(getClass(), "PLP not null.");
                            // In the order-based first page, no replacement is set here; instead
                            // the second page is fetched for this pick list, starting at page 1
                            // and filtered to the chosen product's sku.
                            int pickListId = this.getIntExtra("PicklistID");
                            String productId = plp.getSku();
                            Map<String, Object> extras = new HashMap<>();
                            extras.put("PickListID", pickListId);
                            extras.put("PageNumber", 1);
                            extras.put("ProductID", productId);

                            if(context instanceof Activity)
                            {
                                WebServiceCaller.pickListFetchOrderBasedPageTwo((Activity) context, extras, APITask.CallType.Initial);
                            }
                        }
                        else if(this.context instanceof PickListOrderBasedActivityPageThree) {
                            ConsoleLogger.infoConsole(getClass(), "instance of PickListOrderBasedActivityPageThree activity");
                            PickListOrderBasedActivityPageThree activity = (PickListOrderBasedActivityPageThree) this.context;
                            activity.setCurrentFocusedProduct(plp);
                            ConsoleLogger.infoConsole(getClass(), "set current focused product");


                            // Same matching as the product-based branch, ending in the pick
                            // dialog.
                            for(Product rep : plp.getReplacements()){
                                ConsoleLogger.infoConsole(getClass(), "rep product: " + rep.getSku());
                                if(rep.getSku().equalsIgnoreCase(scannedReplacement)){
                                    ConsoleLogger.infoConsole(getClass(), "setting replacement");

                                    replaceProductsActivity.setReplacementProduct(rep);
                                    break;
                                }

                            }


                            openPickDialog();
                        }
                    }
                }
                return;
            }



            // if isScanningReplacement is false
            String checkedSku = "";
            // Walks a copy in insertion order and stops at the first checked sku, so list order
            // decides if more than one is true.
            for(Map.Entry<String, Boolean> entry : new LinkedHashMap<>(isCheckedMap).entrySet()){
                String sku = entry.getKey();
                Boolean isChecked = entry.getValue();
                if(isChecked){
                    checkedSku = sku;
                    break;
                }
            }
            ConsoleLogger.infoConsole(getClass(), "checkedSku: "+checkedSku);

            if(this.context instanceof IReplaceProductsActivity){
                ConsoleLogger.infoConsole(getClass(), "context instanceof IReplaceProductsActivity");
                IReplaceProductsActivity replaceProductsActivity = (IReplaceProductsActivity)this.context;

                // With nothing checked, the activity's replacement is cleared to null rather than
                // left as it was.
                if(checkedSku.length() == 0){
                    replaceProductsActivity.setReplacementProduct(null);
                }
                else {
                    // Matches against the dialog product's replacements, ignoring case and
                    // surrounding spaces of the checked sku. If none matches, the activity keeps
                    // its previous replacement.
                    for(Product rep : this.product.getReplacements()){
                        if(rep.getSku().equalsIgnoreCase(checkedSku.trim())){
                            replaceProductsActivity.setReplacementProduct(rep);
                            ConsoleLogger.infoConsole(getClass(), "found sku to set replacement product");
                            break;
                        }
                    }
                }
            }

            ConsoleLogger.infoConsole(getClass(), "opening pick dialog");
            // The pick dialog opens even when the context does not implement
            // IReplaceProductsActivity.
            openPickDialog();
        }
        catch(NullPointerException e){
            Trace.printStackTrace(getClass(), e);

        }


    }// end onSelect()

    /**
     * Runs a scan entered in the dialog's scan field. A code that matches one of the product's
     * replacements is applied at once, without pressing Select.
     */
    private class FindReplacementScanner extends TextFieldScannerWithEnter
    {
        public FindReplacementScanner(Context context, EditText view)
        {
            super(context, view);
        }

        @Override
        public void performOnFinish()
        {
            Product match = findMatch(this.lastScannedUpc);

            if (match != null) {
                autoSelectReplacement(match);
            }
            else {
                // The error message is built as the Incorrect_Product_Scan_Error text, then the
                // scanned code, then not_replacement2. The of text and the product sku are
                // appended only when a product is present.
                StringBuilder errorMsg = new StringBuilder(this.context.getString(R.string.Incorrect_Product_Scan_Error));
                errorMsg.append(this.lastScannedUpc);
                errorMsg.append(this.context.getString(R.string.not_replacement2));

                if(SelectReplacementDialogView.this.product != null) {
                    errorMsg.append(this.context.getString(R.string.of));
                    errorMsg.append(SelectReplacementDialogView.this.product.getSku());
                }
                ToastMaker.error(errorMsg.toString());
            }

        }
    }// end FindReplacementScanner

    /**
     * Returns the first replacement, in list order, whose UPC or sku equals the scanned value, or
     * null if none does.
     */
    private Product findMatch(String upcOrSku)
    {
        // Without a product there is nothing to search. The user gets a generic error here, and
        // performOnFinish then shows its own incorrect-scan toast as well.
        if(this.product == null){
            Trace.logErrorWithMethodName(this.context, "Scan to find replacement did not work. The dialog's product object is null.", new Object(){});
            ToastMaker.genericErrorCheckLogFiles();
            return null;
        }

        for(Product rep : this.product.getReplacements()){
            if(rep.upcOrSkuEquals(upcOrSku)){
                return rep;
            }
        }
        return null;
    }

    /**
     * Dismisses before setting the replacement, so the pick dialog opens in place of this one. For
     * a context that is not an IReplaceProductsActivity, the scan does nothing and the dialog
     * stays open.
     */
    private void autoSelectReplacement(Product replacement)
    {
        if(context instanceof IReplaceProductsActivity){
            this.dismiss();
            IReplaceProductsActivity replaceProductsActivity = (IReplaceProductsActivity)this.context;
            replaceProductsActivity.setReplacementProduct(replacement);
            openPickDialog();
        }
    }

    private void openPickDialog()
    {
        ConsoleLogger.infoConsole(getClass(), "in open pick dialog");

        // Clears the cached more-bins entry for the current product's sku before the pick dialog
        // opens. this.product must therefore be non-null when this runs.
        CacheManager.removeFromCache(CacheManager.getProductMoreBinsCacheKey(this.product.getSku()));
        ConsoleLogger.infoConsole(getClass(), "removed from cache");

        // The first matching activity type wins. A context matching none of these types only has
        // its cache entry cleared.
        if(this.context instanceof PickListActivity){
            ConsoleLogger.infoConsole(getClass(), "pla.openPickDialog");
            PickListActivity pla = (PickListActivity)this.context;

            Map<String,Object> extras = new HashMap<>();
            // The pick list activity receives an empty extras map.
            pla.openPickDialog(extras);
        }
        else if(this.context instanceof KitAssemblyPrepSessionActivity){
            KitAssemblyPrepSessionActivity kapsa = (KitAssemblyPrepSessionActivity)this.context;
            kapsa.openPickDialog();
        }
        else if(this.context instanceof KitAssemblyAssembleActivity){
            KitAssemblyAssembleActivity kapsa = (KitAssemblyAssembleActivity)this.context;
            kapsa.openPickDialog();
        }
        else if(this.context instanceof KitAssemblyPrepSessionPickByComponentActivity){
            KitAssemblyPrepSessionPickByComponentActivity kapsa = (KitAssemblyPrepSessionPickByComponentActivity)this.context;
            kapsa.openPickDialog();
        }
    }// end openPickDialog()


    @Override
    public void show()
    {
        // The positive and negative handlers dismiss the dialog before acting. No neutral button
        // is added below, so the neutral handler only closes the dialog.
        DialogClickListener listener = new DialogClickListener()
        {
            @Override
            public void listenForPositiveClick(DialogInterface alertDialog)
            {
                alertDialog.dismiss();

                onSelectClicked();
            }

            @Override
            public void listenForNeutralClick(DialogInterface alertDialog)
            {
                alertDialog.dismiss();

            }

            @Override
            public void listenForNegativeClick(DialogInterface alertDialog)
            {
                alertDialog.dismiss();

                // if the user did not scan the replacement,
                // then it is expected that replacement has
                // been selected via the dialog
                if(! isScanningReplacement) {
                    openPickDialog();
                }

            }
        };// end listener

        final AlertDialog.Builder builder = new AlertDialog.Builder(this.context, R.style.AppCompatAlertDialogStyle);
        builder.setPositiveButton(this.context.getString(R.string.select), listener);
        builder.setNegativeButton(this.context.getString(R.string.Cancel), listener);

        builder.setIcon(Skustack.getTintedDrawableFromResourcesCompat(context, R.drawable.ic_select_dark, context.getResources().getColor(R.color.colorPrimary)));
        builder.setView(this.view);

        this.dialog = builder.create();
        // use the zoom animation for the dialog window
        this.dialog.getWindow().getAttributes().windowAnimations = R.style.ZoomDialogAnimation;
        this.dialog.show();
    }

    /**
     * Shows one group per replacement product, with a checkbox bound to isCheckedMap, and one
     * child row per bin suggestion for that product.
     */
    private class ReplacementsListAdapter extends BaseExpandableListAdapter
    {
        private final Context context;
        private final List<Product> listDataHeader;
        private final HashMap<Product, List<ProductWarehouseBin>> listDataChild;
        private final CheckChangeListener checkChangeListener = new CheckChangeListener();
        private final ProductImageLoader productImageLoader;

        public ReplacementsListAdapter(Context context, List<Product> listDataHeader, HashMap<Product, List<ProductWarehouseBin>> listDataChild)
        {
            this.context = context;
            this.listDataHeader = listDataHeader;
            this.listDataChild = listDataChild;

            this.productImageLoader = new ProductImageLoader();
        }

        @Override
        public boolean areAllItemsEnabled()
        {
            // Reports that not every item is enabled, which lets the list treat items as
            // individually enablable.
            return false;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition)
        {
            // Looks up the group's Product in the child map, then takes the bin at childPosition.
            return this.listDataChild.get(this.listDataHeader.get(groupPosition)).get(childPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition)
        {
            return childPosition;
        }

        @Override
        public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
        {
            // Recycled rows already carry their holder as a tag, so only new inflations create a
            // ChildViewHolder.
            View viewToUse = convertView;

            if (viewToUse == null) {
                viewToUse = View.inflate(this.context, R.layout.layout_row_product_listview_short, null);
                new ChildViewHolder(viewToUse);
            }

            ChildViewHolder childViewHolder = (ChildViewHolder) viewToUse.getTag();

            ProductWarehouseBin bin = (ProductWarehouseBin) this.getChild(groupPosition, childPosition);

            // A bin row reuses the product row layout, hiding the image and UPC and showing the
            // available quantity and bin name instead.
            childViewHolder.icon.setVisibility(View.GONE);

            childViewHolder.qtyView.setText(String.valueOf(bin.getQtyAvailable()));
            childViewHolder.productSkuView.setText(bin.getBinName());
            ViewUtils.setTextViewTextSizeByDimen(SelectReplacementDialogView.this.getContext(), childViewHolder.productSkuView, R.dimen.textsize_med2);
            childViewHolder.productSkuView.setGravity(Gravity.CENTER_VERTICAL);
            // Caps the bin name at half the screen width; for example, a 1080 px screen gives a
            // 540 px maximum.
            childViewHolder.productSkuView.setMaxWidth(SelectReplacementDialogView.this.screenWidth/2);

            childViewHolder.productUpcView.setVisibility(View.GONE);

            // WIDTH, ADD RULE, LEFT MARGIN
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) childViewHolder.productSkuUpcLayout.getLayoutParams();
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            // Indents the bin name 30 dp, scaled to pixels, so bins sit visibly under their
            // replacement. The params are rewritten on every bind.
            params.leftMargin = ViewUtils.convertDpToPixelScaled(SelectReplacementDialogView.this.getContext(), 30);
            childViewHolder.productSkuUpcLayout.setLayoutParams(params);

            return viewToUse;
        }

        @Override
        public int getChildrenCount(int groupPosition)
        {
            // Child count is the size of the header's bin suggestion list from the map built in
            // prepareListData.
            return this.listDataChild.get(this.listDataHeader.get(groupPosition)).size();
        }

        @Override
        public long getCombinedChildId(long groupId, long childId)
        {
            // Returns 0 for every child, so combined ids do not tell items apart.
            return 0;
        }

        @Override
        public long getCombinedGroupId(long groupId)
        {
            return 0;
        }

        @Override
        public Object getGroup(int groupPosition)
        {
            return listDataHeader.get(groupPosition);
        }

        @Override
        public int getGroupCount()
        {
            return listDataHeader.size();
        }

        @Override
        public long getGroupId(int groupPosition)
        {
            return groupPosition;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
        {
            // Recycled group rows carry their GroupViewHolder as a tag, which is set in its
            // constructor.
            View viewToUse = convertView;

            if (viewToUse == null) {
                viewToUse = View.inflate(this.context, R.layout.list_group_replacement, null);
                new GroupViewHolder(viewToUse);
            }

            GroupViewHolder groupViewHolder = (GroupViewHolder) viewToUse.getTag();

            Product rp = (Product) getGroup(groupPosition);
            productImageLoader.displayLogo(rp, groupViewHolder.icon);

            String sku = rp.getSku();
            groupViewHolder.skuView.setText(sku);
            groupViewHolder.availQtyView.setText(Integer.toString(rp.getQtyAvailable()));

            final String upc = rp.getUPC();
            groupViewHolder.upcView.setText(upc);
            // An empty UPC hides the UPC line for this row.
            if (upc.length() == 0) {
                groupViewHolder.upcView.setVisibility(View.GONE);
            }
            // The sku tag is what CheckChangeListener reads to know which map entry to update.
            groupViewHolder.checkBox.setTag(sku);
            groupViewHolder.checkBox.setOnCheckedChangeListener(checkChangeListener);
            // Every header sku was put in isCheckedMap, so this unboxing has a value. Because the
            // listener is already attached, this call also feeds back into the map.
            groupViewHolder.checkBox.setChecked(isCheckedMap.get(sku));

            return viewToUse;
        }

        @Override
        public boolean hasStableIds()
        {
            return false;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition)
        {
            return true;
        }

        @Override
        public boolean isEmpty()
        {
            // Reports non-empty even with zero groups.
            return false;
        }

        @Override
        public void onGroupCollapsed(int groupPosition)
        {
        }

        @Override
        public void onGroupExpanded(int groupPosition)
        {
        }

        /**
         * Caches a group row's views and stores itself as the row's tag for reuse.
         */
        private class GroupViewHolder
        {
            TextView skuView, upcView, availQtyView;
            ImageView icon;
            CheckBox checkBox;

            public GroupViewHolder(View view)
            {
                this.skuView = (TextView) view.findViewById(R.id.skuView);
                this.upcView = (TextView) view.findViewById(R.id.upcView);
                this.icon = (ImageView) view.findViewById(R.id.icon);
                this.checkBox = (CheckBox) view.findViewById(R.id.reprintPrompt);
                this.availQtyView = (TextView) view.findViewById(R.id.availQtyView);
                view.setTag(this);
            }
        }// end ViewHolder

        /**
         * Caches a bin row's views and stores itself as the row's tag for reuse.
         */
        private class ChildViewHolder
        {
            TextView
                    productUpcView,
                    qtyView,
                    productSkuView;
            ImageView icon;
            LinearLayout productSkuUpcLayout;

            public ChildViewHolder(View view)
            {
                this.productSkuUpcLayout = view.findViewById(R.id.productSkuUpcLayout);
                this.productSkuView = view.findViewById(R.id.productSkuView);
                this.productUpcView = view.findViewById(R.id.productUpcView);
                this.qtyView = view.findViewById(R.id.qtyView);
                this.icon = view.findViewById(R.id.productImage);

                view.setTag(this);
            }
        }

        /**
         * Uncheck all checkboxes but do not uncheck the one with the
         * matching sku
         *
         * @param skuToKeepChecked the sku whose CheckBox is not to be unchecked
         */
        private void uncheckAllBoxes(final String skuToKeepChecked)
        {
            ConsoleLogger.errorConsole(this.getClass(), "uncheckAllBoxes(skuToKeepChecked): skuToKeepChecked = " + skuToKeepChecked);
            ConsoleLogger.errorConsole(this.getClass(), "checkBoxes().size" + isCheckedMap.size());

            try
            {
                // Iterates a copy and sets every other sku false, comparing trimmed and ignoring
                // case. For example, keeping "ab1" also leaves an entry "AB1 " untouched.
                for(Map.Entry<String, Boolean> entry : new LinkedHashMap<>(isCheckedMap).entrySet()){
                    String sku = entry.getKey();
                    if(skuToKeepChecked.trim().equalsIgnoreCase(sku.trim())){
                        continue;
                    }
                    isCheckedMap.put(sku, false);
                }// end for

                // Redrawing rebinds each group row, so every checkbox takes its new value from the
                // map.
                this.notifyDataSetChanged();
            }
            catch(NullPointerException e){
                Trace.printStackTrace(getClass(), e);
            }

        }// end uncheckAllBoxes(String)

    }// end ReplacementsListAdapter


    /**
     * Lists the pick list products for a scanned replacement as single-choice rows. The chosen row
     * is tracked by the outer lastCheckedPosition rather than by the checkboxes themselves.
     */
    private class SelectReplacementDialogAdapter extends RecyclerView.Adapter<SelectReplacementDialogAdapter.ViewHolder>
    {
        private final List<PickListProduct> mDataset;

        public SelectReplacementDialogAdapter(List<PickListProduct> dataSet)
        {
            this.mDataset = dataSet;
        }

        @NonNull
        @Override
        public SelectReplacementDialogAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
        {
            LinearLayout vi = (LinearLayout) LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_item_with_checkbox, parent, false);

            return new SelectReplacementDialogAdapter.ViewHolder(vi);
        }

        @Override
        public void onBindViewHolder(@NonNull SelectReplacementDialogAdapter.ViewHolder holder, int position)
        {
            PickListProduct plp = mDataset.get(position);

            holder.textView.setText(plp.getSku());
            // The label is the qty_required text followed directly by the required quantity.
            holder.qtyView.setText(context.getString(R.string.qty_required) + plp.getQtyRequired());
            // Only the row at lastCheckedPosition is drawn checked, which overrides any state left
            // in a recycled view.
            holder.checkBox.setChecked(position == lastCheckedPosition);
        }

        @Override
        public int getItemCount()
        {
            return mDataset.size();
        }

        private class ViewHolder extends RecyclerView.ViewHolder
        {
            private final TextView textView;
            private final TextView qtyView;
            private final CheckBox checkBox;

            public ViewHolder(View itemView)
            {
                super(itemView);
                this.textView = itemView.findViewById(R.id.textView);
                this.qtyView = itemView.findViewById(R.id.qtyView);
                this.checkBox = itemView.findViewById(R.id.reprintPrompt);

                // Moves the single selection to the tapped row and rebinds the old and new rows.
                // For example, with row 2 checked, tapping row 0 sets lastCheckedPosition to 0 and
                // rebinds rows 2 and 0, leaving only row 0 checked. Tapping the checked row again
                // keeps it checked.
                this.checkBox.setOnClickListener(v -> {
                    final int currentlyCheckedPosition = lastCheckedPosition;
                    lastCheckedPosition = getAdapterPosition();
                    notifyItemChanged(currentlyCheckedPosition);
                    notifyItemChanged(lastCheckedPosition);
                });
            }
        }//end ViewHolder class
    }//end SelectReplacementDialogAdapter class


}// end SelectReplacementDialogView
