/*
 * Shows one pallet's items in a list, lets the user add, update, remove, print and delete, and
 * keeps the header, empty-state panel and row highlight in step with the pallet. The pallet comes
 * from the EditPalletActivityInstance singleton in onCreate, and setList wires it to
 * PalletAdapter. Scans go through SimpleProductListScanner, which calls back into
 * onScanProductMatchFoundInList or onScanProductMatchNotFoundInList. Row taps and matched scans
 * both set currentFocusedProduct and then open the add-pallet-item dialog in Update mode. Item
 * changes must go through addToList or removeFromList, which re-sort the items and refresh the
 * adapter, empty panel and total.
 */
package com.mobile.skustack.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mobile.skustack.APITask;
import com.mobile.skustack.AppSettings;
import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.activities.singletons.EditPalletActivityInstance;
import com.mobile.skustack.adapters.BaseListAdapter;
import com.mobile.skustack.dialogs.DialogManager;
import com.mobile.skustack.dialogs.ProductSearchDialogView;
import com.mobile.skustack.dialogs.listeners.DialogClickListener;
import com.mobile.skustack.enums.BasicAction;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.helpers.images.ProductImageLoader;
import com.mobile.skustack.interfaces.IProductsListActivity;
import com.mobile.skustack.interfaces.IScanAndSearchProductList;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.manager.PrinterManager;
import com.mobile.skustack.models.products.Pallet;
import com.mobile.skustack.models.products.PalletItem;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.models.ui.popup.SettingsPopupList;
import com.mobile.skustack.scanners.SimpleProductListScanner;
import com.mobile.skustack.sorts.ProductIDSortAsc;
import com.mobile.skustack.ui.LollipopProgress;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.ui.listeners.AppBarStateChangeListener;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.ViewUtils;
import com.mobile.skustack.utils.builders.HashMapBuilder;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements both product-list interfaces so the shared scanner and dialogs can read the pallet's
 * items and drive focus and highlighting here.
 */
public class EditPalletActivity extends CommonActivity implements IProductsListActivity, IScanAndSearchProductList {

    private TextView mIdView, mTitleView, mTotalProductsView;
    private RelativeLayout noProductsLayout;
    private ListView mListView;
    /**
     * The item last tapped or matched by a scan, read back through getCurrentFocusedProduct; it
     * stays null until the first tap or match.
     */
    private PalletItem currentFocusedProduct;
    /**
     * Set only in setList; the collapsed toolbar, header, print, delete and list callbacks all
     * read it.
     */
    private Pallet pallet;
    private PalletAdapter mAdapter;
    private EditText scanField;
    private SimpleProductListScanner mScanner;
    /**
     * Read from CurrentUser once at creation, so a later change to the user's setting takes effect
     * only when the activity is recreated.
     */
    private boolean isEnableLotExpiryWorkflowInSkustack;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_putaway_detail);

        Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);

        isEnableLotExpiryWorkflowInSkustack = CurrentUser.getInstance().isEnableLotExpiryWorkflowInSkustack();

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.main_appbar);
        // The toolbar shows "#id" and the product total only while the app bar is collapsed; when
        // expanded it clears both, since the header views show the same data.
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state == State.COLLAPSED) {
                    // Wrapped so a missing pallet only logs instead of crashing the layout
                    // callback.
                    try
                    {
                        int id = pallet.getId();
                        String s = "#" + id;
                        setTitle(s);
                    }catch(Exception e)
                    {
                        e.printStackTrace();
                    }

                    try
                    {
                        String before = getString(R.string.products);
                        int total = pallet.getTotalItems();
                        String s = before + total;
                        setSubtitle(s);
                    }catch(Exception e)
                    {
                        e.printStackTrace();
                    }
                } else if (state == State.EXPANDED) {
                    setTitle("");
                    setSubtitle("");
                }
            }
        });

        // Starts collapsed, so the toolbar title and subtitle are filled in on first display.
        appBarLayout.setExpanded(false);

        noProductsLayout = (RelativeLayout) findViewById(R.id.noProductsLayout);

        mIdView = (TextView) findViewById(R.id.idView);
        mTitleView = (TextView) findViewById(R.id.titleView);
        mTotalProductsView = (TextView) findViewById(R.id.totalProductsView);
        mListView = (ListView) findViewById(R.id.listView);
        scanField = (EditText) findViewById(R.id.scanField);
        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);

        TextView qtyLabel = (TextView) findViewById(R.id.qtyLabel);
        qtyLabel.setText(getString(R.string.qty2));

        // The scanner gets the scan field and this activity as its callback, so scanned barcodes
        // come back through the IScanAndSearchProductList methods below.
        mScanner = new SimpleProductListScanner(this, scanField, this);

        ViewCompat.setNestedScrollingEnabled(mListView, true);

        fab.setOnClickListener(view -> onAddButtonClicked());

        // This local shadows the field; setList is what stores it in this.pallet, so setList must
        // run before anything that reads the field.
        Pallet pallet = EditPalletActivityInstance.getInstance().getPallet();

        setList(pallet);

        // Registered after setList, so it replaces the listener setList installs: a tap both
        // focuses the item and opens the Update dialog.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                try
                {
                    ConsoleLogger.infoConsole(getClass(), "setOnItemClickListener");

                    PalletItem pi = (PalletItem) adapterView.getItemAtPosition(i);

                    if (pi == null) {

                        ConsoleLogger.errorConsole(getClass(), "pi == null!");

                        Trace.logErrorWithMethodName(EditPalletActivity.this, "pi = null / adapterView.getItemAtPosition(i) = null", new Object() {});
                        return;
                    }

                    // With forced scanning on, a tap only warns, and the user must scan the
                    // product, which reaches onScanProductMatchFoundInList instead.
                    if (AppSettings.isForceProductScan()) {
                        ToastMaker.warning(EditPalletActivity.this, getString(R.string.Scan_Product_to_Open_PutAway));
                        return;
                    }

                    setCurrentFocusedProduct(pi);

                    openAddProductToListDialog(pi, BasicAction.Update);

                } catch (Exception e) {
                    Trace.printStackTrace(getClass(), e);
                }
            }
        });

        ViewCompat.setNestedScrollingEnabled(mListView, true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_edit_pallet, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == R.id.action_print) {

            Map<String, Object> map = new HashMapBuilder()
                    .add("title", getString(R.string.print_pallet_label))
                    .add("msg", getString(R.string.print_pallet_label_prompt))
                    .add("icon", Skustack.getTintedDrawableFromResourcesCompat(this, R.drawable.printer_primary, getResources().getColor(R.color.colorPrimary)))
                    .add("pos", getString(R.string.print))
                    .add("neg", getString(R.string.Cancel))
                    .build();

            DialogManager.showMessage(EditPalletActivity.this, map, new DialogClickListener() {

                @Override
                public void listenForPositiveClick(DialogInterface dialogInterface) {

                    dialogInterface.dismiss();
                    // The pallet's reference number is the label barcode; an empty reference shows
                    // an error toast and nothing is sent to the printer.
                    String barcode = pallet.getReferenceNumber();
                    if (barcode.isEmpty()) {
                        Trace.logErrorAndErrorConsoleWithMethodName("Did not try to print the pallet label because getReferenceNumber().length == 0", new Object() {});
                        ToastMaker.error(getString(R.string.binNames_unfound));
                        return;
                    }
                    PrinterManager.getInstance().printBinLabel(barcode, 1);
                }

                @Override
                public void listenForNeutralClick(DialogInterface dialogInterface) {
                    dialogInterface.dismiss();
                }

                @Override
                public void listenForNegativeClick(DialogInterface dialogInterface) {
                    dialogInterface.dismiss();
                }
            });

            return true;

        } else if (id == R.id.deletePallet) {

            ConsoleLogger.infoConsole(getClass(), "action_delete clicked");

            Map<String, Object> map = new HashMapBuilder()
                    .add("title", getString(R.string.delete_pallet))
                    .add("msg", getString(R.string.delete_pallet_prompt))
                    .add("icon", Skustack.getTintedDrawableFromResourcesCompat(this, R.drawable.action_trash, getResources().getColor(R.color.colorPrimary)))
                    .add("pos", getString(R.string.Delete))
                    .add("neg", getString(R.string.Cancel))
                    .build();

            DialogManager.showMessage(EditPalletActivity.this, map, new DialogClickListener() {

                @Override
                public void listenForPositiveClick(DialogInterface dialogInterface) {
                    dialogInterface.dismiss();
                    // getPalletID gives -1 when no pallet is loaded, so that value reaches the
                    // delete call in that case.
                    WebServiceCaller.pallet_Delete(EditPalletActivity.this, getPalletID());
                }

                @Override
                public void listenForNeutralClick(DialogInterface dialogInterface) {
                    dialogInterface.dismiss();
                }

                @Override
                public void listenForNegativeClick(DialogInterface dialogInterface) {

                    dialogInterface.dismiss();
                }
            });

            return true;
        } else if (id == R.id.settings) {

            ConsoleLogger.infoConsole(getClass(), "action_settings clicked");

            SettingsPopupList.getInstance(this).show();

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void onAddButtonClicked() {

        // Opens the product search dialog with an action that leads to the add-pallet-item dialog
        // for the chosen product.
        DialogManager.getInstance().show(EditPalletActivity.this, DialogManager.DIALOG_PRODUCT_SEARCH, new HashMapBuilder()
                .add("title", getString(R.string.search_product))
                .add("action", ProductSearchDialogView.ProductSearchAction.OpenEditPalletAddProductDialogView)
                .build());
    }

    /**
     * Adds an item and refreshes everything that depends on the item list; errors are logged, not
     * thrown, so the UI may be partly updated if a step fails.
     */
    public void addToList(PalletItem pi)
    {
        try
        {
            pallet.addItem(pi);

            // Re-sorted on every add with ProductIDSortAsc, so rows keep a stable order no matter
            // where the item was inserted.
            Collections.sort(pallet.getItems(), new ProductIDSortAsc());

            // Tells the ListView to redraw from the adapter's data after the change.
            mAdapter.notifyDataSetChanged();

            toggleNoProductsLayout();

            displayTotalProducts();

        }catch(Exception e)
        {
            Trace.printStackTrace(getClass(), e, "Error adding the product to the pallet object & updating the ListView");
        }
    }

    /**
     * Mirror of addToList: remove, re-sort, redraw, then refresh the empty panel and total.
     */
    public void removeFromList(PalletItem product)
    {
        try
        {
            pallet.removeItem(product);

            Collections.sort(pallet.getItems(), new ProductIDSortAsc());

            mAdapter.notifyDataSetChanged();

            toggleNoProductsLayout();

            displayTotalProducts();

        }
        catch(Exception e)
        {
            Trace.printStackTrace(getClass(), e, "Error adding the product to the pallet object & updating the ListView");
        }
    }

    /**
     * Builds the adapter over the pallet's item list, then fills the header and empty panel; it
     * must run before addToList, removeFromList or displayTotalProducts, which all use pallet and
     * mAdapter.
     */
    private void setList(Pallet pallet)
    {
        this.pallet = pallet;

        // The row layout passed here is stored by the base adapter, but getView below inflates its
        // own layout.
        mAdapter = new PalletAdapter(this, this.pallet.getItems(), R.layout.row_w2w_product_details);

        mListView.setAdapter(mAdapter);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                try
                {
                    PalletItem p = (PalletItem) adapterView.getItemAtPosition(i);

                    if (p == null) {

                        ConsoleLogger.errorConsole(getClass(), "p == null!");

                        Trace.logErrorWithMethodName(EditPalletActivity.this, "p = null / adapterView.getItemAtPosition(i) = null", new Object() {});
                        return;
                    }

                    setCurrentFocusedProduct(p);

                } catch (Exception e) {
                    Trace.printStackTrace(getClass(), e);
                }
            }
        });

        initHeaderView(this.pallet);

        toggleNoProductsLayout();
    }

    /**
     * Shows the no-products panel only when the pallet has no items; GONE instead of INVISIBLE
     * lets the list take the freed space.
     */
    private void toggleNoProductsLayout()
    {
        if(pallet.getItems().isEmpty())
        {
            noProductsLayout.setVisibility(RelativeLayout.VISIBLE);
        }else{
            noProductsLayout.setVisibility(RelativeLayout.GONE);
        }
    }

    private void initHeaderView(Pallet pallet)
    {
        String before = getString(R.string.pallet_num);
        int id = pallet.getId();
        mIdView.setText(before + id);

        String binName = pallet.getReferenceNumber();

        // An empty reference hides the title line; it is never made visible again here, so a
        // pallet shown later with a reference keeps it hidden.
        if(binName.isEmpty())
        {
            mTitleView.setVisibility(View.GONE);
        }else{

            before = getString(R.string.referenceID);
            mTitleView.setText(before + binName);
            mTitleView.setEllipsize(TextUtils.TruncateAt.END);
        }

        displayTotalProducts();
    }

    /**
     * Text is the products label followed by the pallet's total, e.g. label plus 12 gives the
     * label then "12"; it is public so other code can refresh the count.
     */
    public void displayTotalProducts()
    {
        String before = getString(R.string.products);
        int total = pallet.getTotalItems();
        String newText = before + total;
        mTotalProductsView.setText(newText);
    }

    /**
     * Binds PalletItem rows, showing name, SKU and UPC, the quantity, and an overlay on the one
     * highlighted SKU.
     */
    public class PalletAdapter extends BaseListAdapter<PalletItem> {

        /**
         * Compared by SKU only, so any item with the same SKU, in any case, is highlighted.
         */
        protected Product productToHighlight;
        protected ProductImageLoader imageLoader = new ProductImageLoader(R.drawable.image_placeholder);

        public PalletAdapter(Context context, List<PalletItem> dataset, int resource) {
            super(context, dataset, resource);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            // New rows are inflated once and get a ViewHolder that stores itself as the view's
            // tag; recycled rows reuse it.
            if (convertView == null) {

                convertView = inflateView(R.layout.row_product_list_recycler);

                // the ViewHolder attaches itself to the view as its tag
                new ViewHolder(convertView);
            }

            // view holder pattern
            ViewHolder viewHolder = (ViewHolder) convertView.getTag();

            PalletItem p = getItem(position);

            // These lookups run on every bind and overwrite the holder's logo and productData,
            // which the constructor took from other ids; overlay keeps the constructor's lookup.
            viewHolder.logo = (ImageView) convertView.findViewById(R.id.productImage);
            viewHolder.productData = (TextView) convertView.findViewById(R.id.productData);

            viewHolder.textView1 = (TextView) convertView.findViewById(R.id.textView1);
            viewHolder.textView2 = (TextView) convertView.findViewById(R.id.textView2);
            viewHolder.textView3 = (TextView) convertView.findViewById(R.id.textView3);

            // A null item leaves the row as it was, so a recycled view would keep its previous
            // contents.
            if(p != null)
            {
                String name = p.getName(14);
                String sku = p.getSku();
                String upc = p.getUPC();

                // Three lines in one text view, e.g. a name, then the SKU, then the UPC, each on
                // its own line.
                String productData = name + "\n" + sku + "\n" + upc;

                ViewUtils.setTextView(viewHolder.productData, productData, 12, 22);

                // INVISIBLE keeps the layout space of the unused columns so the quantity in
                // textView3 stays aligned.
                viewHolder.textView1.setVisibility(View.INVISIBLE);
                viewHolder.textView2.setVisibility(View.INVISIBLE);

                ViewUtils.setTextView(viewHolder.textView3, String.valueOf(p.getQty()), 14, 22);

                imageLoader.displayLogo(p, viewHolder.logo, null);

                // show the overlay only on the row whose SKU matches productToHighlight
                if (productToHighlight != null) {
                    try {
                        if (p.getSku().equalsIgnoreCase(productToHighlight.getSku())) {
                            viewHolder.overlay.setVisibility(View.VISIBLE);
                        } else {
                            viewHolder.overlay.setVisibility(View.INVISIBLE);
                        }
                    } catch (Exception e) {
                        Trace.printStackTrace(getClass(), context, e);

                        viewHolder.overlay.setVisibility(View.INVISIBLE);
                    }
                } else {
                    viewHolder.overlay.setVisibility(View.INVISIBLE);
                }

            }
            return convertView;
        }

        // lets the caller choose which product will have its overlay showing
        public void setProductToHighlight(Product product) {
            this.productToHighlight = product;
        }

        /**
         * Caches view lookups per row; lollipopProgress is looked up but not used in getView.
         */
        private class ViewHolder {

            public TextView productData, textView1, textView2, textView3;
            public ImageView logo, overlay;
            public LollipopProgress lollipopProgress;

            ViewHolder(View convertView) {
                productData = (TextView) convertView.findViewById(R.id.qtyView);

                textView1 = (TextView) convertView.findViewById(R.id.textView1);
                textView2 = (TextView) convertView.findViewById(R.id.textView2);
                textView3 = (TextView) convertView.findViewById(R.id.textView3);

                logo = (ImageView) convertView.findViewById(R.id.logo);
                overlay = (ImageView) convertView.findViewById(R.id.overlay);
                lollipopProgress = (LollipopProgress) convertView.findViewById(R.id.productImageProgressWheel);
                convertView.setTag(this);
            }
        }
    }

    public void getWarehouseLots(Map map) {
        WebServiceCaller.getWarehouseLots(this, map);
    }

    /**
     * Default entry point for new products, opening the dialog in Add mode.
     */
    public void openAddProductToListDialog(Product product) {
        openAddProductToListDialog(product, BasicAction.Add);
    }

    /**
     * Builds the dialog arguments: the product, its serial-scan flag and the action, and when the
     * lot/expiry workflow is on, its expirable flag.
     */
    public void openAddProductToListDialog(Product product, BasicAction action) {

        Map<String, Object> map = new HashMap<>();
        map.put("Product", product);
        map.put("KEY_IS_REQUIRE_SERIAL_SCAN", product.isRequireSerialScan());
        ConsoleLogger.infoConsole(getClass(), "product.isRequireSerialScan = " + product.isRequireSerialScan());

        map.put("action", action);

        if (isEnableLotExpiryWorkflowInSkustack) {

            map.put("KEY_IS_EXPIRABLE", product.isExpirable());
            ConsoleLogger.infoConsole(getClass(), "product.isExpirable = " + product.isExpirable());

            if (product.isExpirable()) {

                // For an expirable product with no lots cached in the singleton, the dialog is not
                // shown here; the same map goes to the warehouse-lots request instead.
                if (EditPalletActivityInstance.getInstance().getLots() == null) {
                    getWarehouseLots(map);
                    return;
                }
            }
        }

        openAddProductToListDialog(map);
    }

    /**
     * Raw Map so callers can pass back the argument map built above, e.g. after lots are loaded.
     */
    public void openAddProductToListDialog(Map map) {

        DialogManager.getInstance().show(EditPalletActivity.this, DialogManager.DIALOG_ADD_PALLET_ITEM, map);

    }

    @Override
    public List<Product> getProducts() {
        // Returns the pallet's own list viewed as List<Product> through a raw cast; no copy is
        // made, so the scanner works on the live items.
        return (List<Product>) (List) pallet.getItems();
    }

    @Override
    public void highlightRow(Product product) {
        // The redraw makes getView reapply the overlay on every visible row.
        mAdapter.setProductToHighlight(product);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void setCurrentFocusedProduct(Product product) {
        try {
            // Anything other than a PalletItem throws ClassCastException here, which is logged and
            // leaves the previous focused item in place.
            this.currentFocusedProduct = (PalletItem) product;
        } catch (Exception e) {
            Trace.printStackTrace(getClass(), e);
        }

    }

    @Override
    public Product getCurrentFocusedProduct() {
        return currentFocusedProduct;
    }

    @Override
    public void onScanProductMatchFoundInList(Product product) {
        setCurrentFocusedProduct(product);
        openAddProductToListDialog(product, BasicAction.Update);
    }

    @Override
    public void onScanProductMatchNotFoundInList(String sku) {

        WebServiceCaller.getBasicProductInfo(this, sku, -1);
    }

    /**
     * Requests bin lot and expiry data for one product as an initial call, passing the product
     * along in the map with the request.
     */
    public void getLotExpirysForProduct(Product product) {
        Map<String, Object> map = new HashMap<>();
        map.put("Product", product);
        WebServiceCaller.productWarehouseBinLotExpiryForProduct(this, product.getSku(), map, APITask.CallType.Initial);
    }

    @Override
    public EditText getScanField() {
        return scanField;
    }

    @Override
    public void scan(String barcode) {
        // Delegates to the scanner, which matches against getScannableProducts, i.e. the pallet's
        // current items.
        mScanner.scan(barcode);
    }

    @Override
    public List<Product> getScannableProducts() {
        return getProducts();
    }

    public Pallet getPallet()
    {
        return pallet;
    }

    /**
     * Returns -1 when no pallet has been set, so callers get a value instead of a
     * NullPointerException.
     */
    public int getPalletID()
    {
        if(pallet != null)
        {
            return pallet.getId();
        }
        return -1;
    }

    /**
     * Exposed so other code can refresh or highlight rows directly.
     */
    public PalletAdapter getAdapter()
    {
        return mAdapter;
    }
}
