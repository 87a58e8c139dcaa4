/*
 * Counts the contents of one warehouse bin. Scans, barcodes the server identifies, pallets, lot
 * entries and serial entries each find or create a line for the product and raise its counted
 * quantity, then refresh the adapter and the total label. The bin, the scanned list, the adapter
 * and the focused product are shared through the CycleCountBinAuditActivityInstance singleton,
 * which must hold the bin before this activity is created and is cleared when the user backs out.
 * Generating the audit flattens the lines into delimited strings for WebServiceCaller, and
 * showGeneratedReport stores the reply and the list before opening the report screen.
 */
package com.mobile.skustack.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mobile.skustack.ActivityLauncher;
import com.mobile.skustack.AppSettings;
import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.activities.singletons.CycleCountBinAuditActivityInstance;
import com.mobile.skustack.adapters.ManageBinAdapter;
import com.mobile.skustack.dialogs.DialogManager;
import com.mobile.skustack.dialogs.ProductSearchDialogView;
import com.mobile.skustack.enums.SwipeMenuItemType;
import com.mobile.skustack.helpers.SwipeMenuCreatorHelper;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.interfaces.IProductsListActivity;
import com.mobile.skustack.interfaces.IScanAndSearchProductList;
import com.mobile.skustack.interfaces.ISwipeMenuListViewActivity;
import com.mobile.skustack.models.barcode2d.ProductCasePack;
import com.mobile.skustack.models.bin.ProductWarehouseBin;
import com.mobile.skustack.models.bin.ProductWarehouseBinLotExpiry;
import com.mobile.skustack.models.cyclecount.CycleCountBinAudit;
import com.mobile.skustack.models.products.Pallet;
import com.mobile.skustack.models.products.PalletItem;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.models.products.ProductITF14;
import com.mobile.skustack.models.warehousebin.WarehouseBin;
import com.mobile.skustack.scanners.SimpleProductListScanner;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.ListViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Counts one bin: each scan adds to the counted qty of a product (kept in qtyAvailable of the
 * scanned ProductWarehouseBin, with its serials and lots). Generating the audit sends the counts
 * and opens CycleCountBinAuditShowReportActivity, whose edit returns here with the scanned list.
 */
public class CycleCountBinAuditActivity extends CommonActivity
        implements IProductsListActivity, IScanAndSearchProductList, ISwipeMenuListViewActivity
{
    private SwipeMenuListView listView;
    private EditText scanField;
    private SimpleProductListScanner scanner;
    private TextView binNameLabel, totalProductsLabel;
    private ManageBinAdapter adapter;
    /**
     * The counted lines, newest first. The same object is handed to the singleton and the adapter,
     * so a change made here shows in both.
     */
    private LinkedList<ProductWarehouseBin> list = new LinkedList<>();
    /**
     * The line the next dialog acts on; it is only ever a ProductWarehouseBin or null.
     */
    private ProductWarehouseBin currentFocusedProduct;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_bins);
        setupToolbar(R.id.toolbar);
        initToolbarShadow();

        this.listView = findViewById(R.id.listView);
        this.scanField = findViewById(R.id.scanField);
        // The scanner reads from the scan field and is given this activity, whose scan method
        // hands barcodes to it.
        this.scanner = new SimpleProductListScanner(this, this.scanField, this);
        this.binNameLabel = findViewById(R.id.binNameLabel);
        this.totalProductsLabel = findViewById(R.id.totalProductsLabel);

        this.listView.setOnItemClickListener((parent, view, position, id) -> this.editCount(this.list.get(position)));
        this.initSwipeMenuCreator();

        final FloatingActionButton fab = findViewById(R.id.fab);
        if(fab != null)
        {
            fab.setImageDrawable(Skustack.getTintedDrawableFromResourcesCompat(R.drawable.ic_search_icon, getResources().getColor(R.color.white)));
            // The action extra tells the search dialog that a chosen product is to be added to
            // this audit.
            fab.setOnClickListener(v -> {
                Map<String, Object> extras = new HashMap<>();
                extras.put("action", ProductSearchDialogView.ProductSearchAction.AddToCycleCountBinAudit);
                DialogManager.getInstance().show(this, DialogManager.DIALOG_PRODUCT_SEARCH, extras);
            });
        }

        // Read from the singleton, so the bin must be set there before this screen starts; if it
        // is missing, creation fails here.
        final WarehouseBin bin = CycleCountBinAuditActivityInstance.getInstance().getWarehouseBin();
        setTitle(getString(R.string.bin_cycle_count));
        setSubtitle(bin.getBinName());
        this.binNameLabel.setText(bin.getBinName());
        // Starts from whatever list the singleton already holds for this bin.
        this.setList(CycleCountBinAuditActivityInstance.getInstance().getScannedProducts());
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        // back from the report's edit, with the scanned products it handed over
        this.setList(CycleCountBinAuditActivityInstance.getInstance().getScannedProducts());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.activity_cycle_count_bin_audit, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if(item.getItemId() == android.R.id.home)
        {
            onBackPressed();
            return true;
        }
        else if(item.getItemId() == R.id.generateAudit)
        {
            this.generateAudit();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed()
    {
        // The singleton is cleared before leaving, so the bin and its scanned lines are not
        // carried into a later audit.
        CycleCountBinAuditActivityInstance.clear();
        final Intent intent = new Intent();
        // fromClass tells the screen that receives the result which activity returned.
        intent.putExtra("fromClass", getClass().getSimpleName());
        ActivityLauncher.getInstance().onBackPressedWithTransition_ForResult(this, intent);
    }

    /**
     * Makes the given list the shared one: the singleton, a new adapter and the list view all
     * point at it, and then the total is recomputed.
     */
    private void setList(LinkedList<ProductWarehouseBin> products)
    {
        this.list = products;
        CycleCountBinAuditActivityInstance.getInstance().setScannedProducts(this.list);
        this.adapter = new ManageBinAdapter(this, this.list);
        this.listView.setAdapter(this.adapter);
        CycleCountBinAuditActivityInstance.getInstance().setAdapter(this.adapter);
        this.updateTotal();
    }

    public void updateTotal()
    {
        // The total of units across all lines; lines holding 3 and 2 show "5".
        int total = 0;
        for(ProductWarehouseBin pwb : this.list)
            total += pwb.getQtyAvailable();
        this.totalProductsLabel.setText(String.valueOf(total));
    }

    /**
     * Sends the counted SKUs and quantities (comma separated, in list order), the serials as
     * "sku:serial1,serial2;..." and the lots as "sku:lot|expiry|qty,...;...".
     */
    private void generateAudit()
    {
        final StringBuilder skuList = new StringBuilder(), qtyList = new StringBuilder(),
                serialsMap = new StringBuilder(), lotNumberMap = new StringBuilder();
        for(ProductWarehouseBin pwb : this.list)
        {
            // A separator goes before every entry but the first. skuList and qtyList are extended
            // in the same step, so the nth SKU always pairs with the nth quantity.
            if(skuList.length() > 0)
            {
                skuList.append(",");
                qtyList.append(",");
            }
            skuList.append(pwb.getSku());
            qtyList.append(pwb.getQtyAvailable());

            // Only lines that have serials appear in serialsMap. Line A with s1 and s2 and line B
            // with s3 give "A:s1,s2;B:s3".
            if(!pwb.getSerials().isEmpty())
            {
                if(serialsMap.length() > 0) serialsMap.append(";");
                serialsMap.append(pwb.getSku()).append(":").append(String.join(",", pwb.getSerials()));
            }

            if(pwb.getLotExpirys() != null && !pwb.getLotExpirys().isEmpty())
            {
                final List<String> lots = new ArrayList<>();
                // Each lot contributes its number, its expiry as toStringForVB_NET formats it, and
                // its quantity. Lot L1 with 3 units gives "L1|<expiry>|3", and a second product
                // adds ";" and then its own entry.
                for(ProductWarehouseBinLotExpiry lot : pwb.getLotExpirys())
                    lots.add(lot.getLotNumber() + "|" + lot.getExpiryDate().toStringForVB_NET() + "|" + lot.getQtyAvailable());
                if(lotNumberMap.length() > 0) lotNumberMap.append(";");
                lotNumberMap.append(pwb.getSku()).append(":").append(String.join(",", lots));
            }
        }

        // The last argument is true when no line was counted, in which case all four strings are
        // empty.
        WebServiceCaller.warehouseBinCycleCountGenerateAudit(this,
                CycleCountBinAuditActivityInstance.getInstance().getWarehouseBin().getBinID(),
                skuList.toString(), qtyList.toString(), serialsMap.toString(), lotNumberMap.toString(),
                this.list.isEmpty());
    }

    public void showGeneratedReport(CycleCountBinAudit report)
    {
        // Both are stored in the singleton before the report activity starts, so they are in place
        // when it is created.
        CycleCountBinAuditActivityInstance.getInstance().setGeneratedReport(report);
        CycleCountBinAuditActivityInstance.getInstance().setScannedProducts(this.list);
        startActivityWithSlideTransition(CycleCountBinAuditShowReportActivity.class);
    }

    @Override
    public void onScanProductMatchFoundInList(Product product)
    {
        // A plain scan of a product already in the list counts one unit.
        this.countProduct(product, 1);
    }

    public void onScanProductMatchFoundInList(Product product, ProductCasePack casePack, ProductITF14 itf)
    {
        // An ITF-14 quantity takes precedence over a case pack's, and with neither, one unit is
        // counted; a case pack of 12 counts 12.
        this.countProduct(product, itf != null ? itf.getQty() : casePack != null ? casePack.getQty() : 1);
    }

    @Override
    public void onScanProductMatchNotFoundInList(String barcode)
    {
        this.onScanProductMatchNotFoundInList(barcode, null);
    }

    public void onScanProductMatchNotFoundInList(String barcode, ProductCasePack casePack)
    {
        // The barcode matches no line, so the server is asked to identify it, with the case pack
        // passed along.
        WebServiceCaller.warehouseBinCycleCountIdentifyScan(this, barcode, casePack);
    }

    public void onIdentifyManualInput(String productIdentifier)
    {
        WebServiceCaller.warehouseBinCycleCountIdentifyScan(this, productIdentifier);
    }

    /**
     * A scan the server identified: a serial adds that serial, anything else counts the product.
     */
    public void onIdentifyScanResponse(Product product, String serialNumber, ProductCasePack casePack, String productIdentifier)
    {
        // A serial goes through addProductToList, which counts one unit and skips the serial and
        // lot dialogs that countProduct may open.
        if(serialNumber != null && !serialNumber.isEmpty())
        {
            this.addProductToList(product, serialNumber);
            return;
        }
        // findOrAdd here and again inside countProduct return the same line, since the first call
        // adds it if needed. The case pack's quantity, or 1, is then counted.
        this.countProduct(this.findOrAdd(product), casePack != null ? casePack.getQty() : 1);
    }

    /**
     * A scanned pallet counts every pallet item.
     */
    public void onIdentifyScanResponse(Pallet pallet)
    {
        for(PalletItem item : pallet.getItems())
        {
            // Each pallet item is matched to a line by SKU and adds its quantity and serials to
            // it. The list is refreshed once after all items, with no row highlighted.
            final ProductWarehouseBin pwb = this.findOrAdd(item);
            pwb.incrementQtyAvailable(item.getQty());
            pwb.getSerials().addAll(item.getSerials());
        }
        this.onListChanged(null);
    }

    /**
     * Counts one serialized unit, refusing a serial already counted.
     */
    public void addProductToList(Product product, String serialNumber)
    {
        final ProductWarehouseBin pwb = this.findOrAdd(product);
        if(serialNumber != null && !serialNumber.isEmpty())
        {
            // A repeated serial shows an error and leaves the quantity unchanged, although
            // findOrAdd may just have created the line with qty 0.
            if(pwb.getSerials().contains(serialNumber))
            {
                ToastMaker.error(this, getString(R.string.Serial_Already_Scanned_Error));
                return;
            }
            pwb.addSerial(serialNumber);
        }
        // An empty or null serial still counts one unit, without recording a serial.
        pwb.incrementQtyAvailable(1);
        this.onListChanged(pwb);
    }

    public void addProductWarehouseBinLotExpiryToList(Product product, ProductWarehouseBinLotExpiry lotExpiry)
    {
        final ProductWarehouseBin pwb = this.findOrAdd(product);
        // The lot list is created on first use so the search below has a list to iterate.
        if(pwb.getLotExpirys() == null)
            pwb.setLotExpirys(new ArrayList<>());

        ProductWarehouseBinLotExpiry existing = null;
        for(ProductWarehouseBinLotExpiry lot : pwb.getLotExpirys())
        {
            // Lot numbers match ignoring case. An existing "ab" with 2 plus an incoming "AB" with
            // 3 becomes 5, and the incoming object is not added.
            if(lot.getLotNumber().equalsIgnoreCase(lotExpiry.getLotNumber()))
            {
                existing = lot;
                break;
            }
        }
        if(existing != null)
            existing.setQtyAvailable(existing.getQtyAvailable() + lotExpiry.getQtyAvailable());
        else
            pwb.getLotExpirys().add(lotExpiry);

        // The line grows by the lot's quantity whether the lot was merged or added.
        pwb.incrementQtyAvailable(lotExpiry.getQtyAvailable());
        this.onListChanged(pwb);
    }

    public void removeProductFromList(ProductWarehouseBin pwb)
    {
        // by identity: ProductWarehouseBin.equals matches every line of the same bin
        for(int i = 0; i < this.list.size(); i++)
        {
            if(this.list.get(i) == pwb)
            {
                this.list.remove(i);
                break;
            }
        }
        this.onListChanged(null);
    }

    /**
     * Serialized products (when the setting requires it) open the serial scan; expirable ones
     * open the add dialog to choose the lot; the rest are counted at once.
     */
    private void countProduct(Product product, int qty)
    {
        // The line is created before any dialog opens and becomes the focused product, so it
        // exists, with qty 0 if it is new, while the dialog is open. The qty argument is applied
        // only on the direct path.
        final ProductWarehouseBin pwb = this.findOrAdd(product);
        this.setCurrentFocusedProduct(pwb);

        // Serial scanning applies only when the line requires it and the app setting also asks for
        // it. The lot workflow needs both an expirable product and the user's lot-expiry flag.
        if(pwb.isRequireSerialScan() && AppSettings.isRequireSerialScanForBinCycleCount())
        {
            DialogManager.getInstance().show(this, DialogManager.DIALOG_CYCLE_COUNT_BIN_SERIAL_SCAN);
        }
        else if(pwb.isExpirable() && CurrentUser.getInstance().isEnableLotExpiryWorkflowInSkustack())
        {
            DialogManager.getInstance().show(this, DialogManager.DIALOG_ADD_PRODUCT_TO_BIN);
        }
        else
        {
            pwb.incrementQtyAvailable(qty);
            this.onListChanged(pwb);
        }
    }

    private void openSerialsListDialog(ProductWarehouseBin pwb)
    {
        Map<String, Object> extras = new HashMap<>();
        extras.put("product", pwb);
        DialogManager.getInstance().show(this, DialogManager.DIALOG_SERIALS_LIST, extras);
    }

    private ProductWarehouseBin findOrAdd(Product product)
    {
        // Lines are matched by SKU with skuEquals, so a product scanned twice lands on one line.
        for(ProductWarehouseBin pwb : this.list)
        {
            if(pwb.skuEquals(product.getSku()))
                return pwb;
        }
        // A product that already is a ProductWarehouseBin is reused as the line itself, so its
        // bin, name and quantity are overwritten below.
        final ProductWarehouseBin pwb = product instanceof ProductWarehouseBin
                ? (ProductWarehouseBin) product : new ProductWarehouseBin(product);
        final WarehouseBin bin = CycleCountBinAuditActivityInstance.getInstance().getWarehouseBin();
        pwb.setBinID(bin.getBinID());
        pwb.setBinName(bin.getBinName());
        // Counting starts at zero whatever quantity the product arrived with.
        pwb.setQtyAvailable(0);
        // New lines go to index 0 so the latest product appears at the top.
        this.list.add(0, pwb);
        return pwb;
    }

    private void onListChanged(ProductWarehouseBin highlighted)
    {
        if(highlighted != null)
        {
            // Scrolls to the changed line and marks it for highlighting before the adapter
            // redraws.
            ListViewUtils.setSelection(this.listView, this.list.indexOf(highlighted));
            this.highlightRow(highlighted);
        }
        this.adapter.notifyDataSetChanged();
        this.updateTotal();
    }

    @Override
    public void highlightRow(Product product)
    {
        this.adapter.setProductToHighlight(product);
    }

    @Override
    public List<Product> getProducts()
    {
        // Returns a copy, so callers can read the counted lines but cannot reorder or shorten
        // them.
        return new LinkedList<>(this.list);
    }

    @Override
    public Product getCurrentFocusedProduct()
    {
        return this.currentFocusedProduct;
    }

    @Override
    public void setCurrentFocusedProduct(Product product)
    {
        // Any other Product type clears the focus to null rather than being stored.
        this.currentFocusedProduct = product instanceof ProductWarehouseBin ? (ProductWarehouseBin) product : null;
    }

    @Override
    public void scan(String barcode)
    {
        this.scanner.scan(barcode);
    }

    @Override
    public List<Product> getScannableProducts()
    {
        return this.getProducts();
    }

    @Override
    public EditText getScanField()
    {
        return this.scanField;
    }

    /** A counted line's serials, or its qty (0 removes the line). */
    private void editCount(ProductWarehouseBin pwb)
    {
        this.setCurrentFocusedProduct(pwb);
        // Under the same two conditions as countProduct, a line that needs serial scans opens its
        // serial list. Other lines open the quantity dialog, with the line under the
        // ProductWarehouseBin key.
        if(pwb.isRequireSerialScan() && AppSettings.isRequireSerialScanForBinCycleCount())
        {
            this.openSerialsListDialog(pwb);
            return;
        }
        Map<String, Object> extras = new HashMap<>();
        extras.put("ProductWarehouseBin", pwb);
        DialogManager.getInstance().show(this, DialogManager.DIALOG_QTY_INPUT, extras);
    }

    @Override
    public void initSwipeMenuCreator()
    {
        SwipeMenuCreatorHelper.initSwipeMenuCreatorByTypes(this, this.listView, (position, menu, index) -> {
            final ProductWarehouseBin pwb = this.list.get(position);
            // The delete item removes the swiped line; every other swipe item, here only
            // AdjustQty, opens the same editor as a row tap.
            if(menu.getMenuItem(index).getId() == SwipeMenuCreatorHelper.ID_DELETE)
                this.removeProductFromList(pwb);
            else
                this.editCount(pwb);
            return false;
        }, true, SwipeMenuItemType.AdjustQty, SwipeMenuItemType.Delete);
    }

    @Override
    public SwipeMenuListView getListView()
    {
        return this.listView;
    }

    @Override
    public ManageBinAdapter getAdapter()
    {
        return this.adapter;
    }
}
