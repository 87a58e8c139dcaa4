/*
 * Shows one received serial number's details, read from a response held in a shared singleton: the
 * product, UPC, warehouse, bin, purchase ID, note, logo, and a list of the serial's movement
 * history. setup reads that response and fills the views. It then decides which transfer buttons
 * to show by matching the serial's warehouse name against the warehouse list and the user's
 * warehouse. Finally it wires click handlers that pass work to WebServiceCaller requests or
 * PrinterManager prints. onRefreshFinished reruns setup, so the singleton must hold the new
 * response first. On back, the previous ManageSerialActivity reloads its serial list only if
 * refreshManageSerialActivity was set.
 */
package com.mobile.skustack.activities;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.mobile.skustack.APITask;
import com.mobile.skustack.ActivityLauncher;
import com.mobile.skustack.AppSettings;
import com.mobile.skustack.R;
import com.mobile.skustack.activities.singletons.ProductAttributesInstance;
import com.mobile.skustack.activities.singletons.PurchaseItemReceiveSerialActivityInstance;
import com.mobile.skustack.enums.ReceivingMode;
import com.mobile.skustack.enums.SerialMovementType;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.helpers.images.ProductImageLoader;
import com.mobile.skustack.interfaces.IRefreshable;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.manager.PrinterManager;
import com.mobile.skustack.models.po.PurchaseItemReceiveSerialHistory;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.models.responses.product.PurchaseItemReceiveSerial_GetInfoResponse;
import com.mobile.skustack.models.warehouse.Warehouse;
import com.mobile.skustack.models.warehouse.WarehouseList;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.ProductImageFileUrlBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Of the IRefreshable hooks, only onRefreshFinished does work here; the start hook and
 * setRefreshing are empty, and isRefreshing is constant.
 */
public class SerialInfoActivity
        extends CommonActivity
        implements IRefreshable
{
    /**
     * This is replaced from the singleton on every setup call, and the click handlers read it
     * later for the warehouse ID and serial number, so they see whatever setup last loaded.
     */
    private PurchaseItemReceiveSerial_GetInfoResponse response;
    private String logoURL = "";
    TextView productIDValue;
    TextView serialNumberValue;
    TextView warehouseValue;
    TextView binLocationLabel;
    TextView binLocationValue;
    TextView purchaseIDValue;
    TextView upcValue;
    TextView noteValue;
    ListView listView;
    LinearLayout noHistoryLayout;
    Button binTransfer;
    Button skuTransfer;
    ImageView serialInfoProductLogo;
    ImageView printButton;
    /**
     * Set from outside through setRefreshManageSerialActivity and false by default, so back
     * navigation skips the reload unless a caller turned it on.
     */
    boolean refreshManageSerialActivity;

    @Override public void onBackPressed()
    {
        // The instanceof test below also rejects a null previous activity, so no reload is
        // attempted when there is none.
        Object launcherActivity = ActivityLauncher.getInstance().getPreviousActivity();

        boolean isReferredFromManageSerialActivity = launcherActivity instanceof ManageSerialActivity;

        if (isReferredFromManageSerialActivity && refreshManageSerialActivity) {

            ManageSerialActivity activity = (ManageSerialActivity) launcherActivity;

            // Reloads every serial for the product ID held in ProductAttributesInstance as a
            // Refresh call on the previous screen, before this one closes.
            WebServiceCaller.product_PurchaseItemReceiveSerial_All(
                    activity,
                    ProductAttributesInstance.getInstance().getProductID(),
                    -1,
                    "",
                    APITask.CallType.Refresh
            );
        }

        // Runs whether or not the reload was issued, so back navigation always completes.
        super.onBackPressed();
    }

    @Override public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or each lookup returns null.
        setContentView(R.layout.activity_serial_info_new);
        ConsoleLogger.infoConsole(getClass(), "KitDefinitionActivity.onCreate(Bundle savedInstanceState)");
        this.serialInfoProductLogo = (ImageView) findViewById(R.id.productInfoProductLogo);
        this.productIDValue = (TextView) findViewById(R.id.productInfoNameValue);
        this.serialNumberValue = (TextView) findViewById(R.id.serialNumberValue);
        this.warehouseValue = (TextView) findViewById(R.id.warehouseValue);
        this.binLocationLabel = (TextView) findViewById(R.id.binLocationLabel);
        this.binLocationValue = (TextView) findViewById(R.id.binLocationValue);
        this.purchaseIDValue = (TextView) findViewById(R.id.purchaseIDValue);
        this.upcValue = (TextView) findViewById(R.id.productInfoIDValue);
        this.noteValue = (TextView) findViewById(R.id.notes);
        this.listView = (ListView) findViewById(R.id.listView);
        this.noHistoryLayout = (LinearLayout) findViewById(R.id.noHistoryLayout);
        this.binTransfer = findViewById(R.id.binTransferButton);
        this.skuTransfer = findViewById(R.id.skuTransferButton);
        this.printButton = findViewById(R.id.printIcon);
        // setup uses every view found above, so it has to come last.
        setup();
    }

    private void setup()
    {
        // Precondition: the singleton must already hold a GetInfo response; its getters are called
        // without null checks, so a missing response throws a NullPointerException here.
        this.response = PurchaseItemReceiveSerialActivityInstance.getInstance().getPurchaseItemReceiveSerial_getInfoResponse();
        List<PurchaseItemReceiveSerialHistory> history = response.getHistoryItems();

        // A null history is treated like an empty one and shows the placeholder; the adapter also
        // reports zero rows for null.
        if (history != null) {
            toggleNoHistoryLayout(history.isEmpty());
        } else {
            toggleNoHistoryLayout(true);
        }

        this.logoURL = ProductImageFileUrlBuilder.buildURL(response.getProductID(),
                response.getLogofileName());

        String sku = response.getProductID();
        setProductIDValue(sku);
        setUpcValue(response.getUPC());
        setSerialNumberValue(response.getSerialNumber());
        setWarehouseValue(response.getWarehouseName());
        setBinLocationValue(response.getBinName());
        setPurchaseIDValue(response.getPurchaseID());
        // A null URL becomes an empty string, so the image loader always receives a non-null value
        // for both arguments.
        setLogoURL(logoURL != null ? logoURL : "", logoURL == null ? "" : logoURL);
        // The note field shows the credit memo reason from the serial's receive record.
        setNoteValue(response.getPurchaseItemReceiveSerial().getCreditMemoReason());

        // Captured so the lambdas below can cast it back to SerialInfoActivity for the
        // WebServiceCaller calls.
        Context context = this;

        PurchaseItemReceiveSerialHistoryAdaptor adaptor = new PurchaseItemReceiveSerialHistoryAdaptor(context, history);

        listView.setAdapter(adaptor);

        // Starts as a fresh Warehouse so that, when no name matches, the ID and flag checks below
        // run on that object's values instead of on null.
        Warehouse warehouse = new Warehouse();
        for (Warehouse w : WarehouseList.getInstance().getWarehouses()) {
            String serialWarehouseName = response.getWarehouseName();

            // Matches by name rather than by ID, and the first match wins; each listed warehouse
            // must have a non-null name.
            if (w.getName().equals(serialWarehouseName)) {
                warehouse = w;
                break;
            }
        }

        // Transfers are offered only when the serial sits in the user's current warehouse. For
        // example, if the user's warehouse ID is 3 and the matched warehouse has ID 3, both
        // buttons show; any other ID hides both.
        if (warehouse.getId() == CurrentUser.getInstance().getWarehouseID()) {
            skuTransfer.setVisibility(View.VISIBLE);
            binTransfer.setVisibility(View.VISIBLE);
        } else {
            skuTransfer.setVisibility(View.GONE);
            binTransfer.setVisibility(View.GONE);
        }

        // Bin enforcement overrides the bin button decision above. An enforced warehouse shows the
        // button even when it differs from the user's, unless the bin text is empty or "None". A
        // warehouse that does not enforce bins hides it along with the bin fields.
        if (warehouse.isEnforceBins()) {
            binLocationLabel.setVisibility(View.VISIBLE);
            binLocationValue.setVisibility(View.VISIBLE);
            binTransfer.setVisibility(View.VISIBLE);
            // This compares the text already displayed, so it depends on setBinLocationValue
            // having run earlier in setup.
            if (binLocationValue.getText().equals("") || binLocationValue.getText().equals("None")) {
                ConsoleLogger.infoConsole(getClass(), "no bin name!");
                binTransfer.setVisibility(View.GONE);
            }
        } else {
            binLocationLabel.setVisibility(View.GONE);
            binLocationValue.setVisibility(View.GONE);
            binTransfer.setVisibility(View.GONE);
        }

        // Looks up the displayed bin for this SKU in the user's current warehouse, not the
        // serial's.
        binTransfer.setOnClickListener(view -> {
            WebServiceCaller.productWarehouseBin_Get(
                    (SerialInfoActivity) context,
                    sku,
                    CurrentUser.getInstance().getWarehouseID(),
                    binLocationValue.getText().toString()
            );
        });

        // A copy is needed because warehouse is reassigned in the loop and so can't be captured by
        // the lambda.
        Warehouse finalWarehouse = warehouse;
        skuTransfer.setOnClickListener(view -> {
            WebServiceCaller.getBasicProductInfo(
                    (SerialInfoActivity) context,
                    sku,
                    CurrentUser.getInstance().getWarehouseID(),
                    finalWarehouse.isBinEnabled(),
                    "SkuToSkuTransferActivity"
            );
        });

        // Each click builds a one-item list holding just this serial, so every print path below
        // handles exactly one serial.
        printButton.setOnClickListener(view -> {
            String serialNumber = response.getSerialNumber();
            List<String> serialNumberList = new ArrayList<>();
            serialNumberList.add(serialNumber);

            // A new checkbox view is inflated on each click, so no choice carries over between
            // dialogs.
            final View printLabelView = View.inflate(this, R.layout.layout_appcompat_checkbox_with_seperate_label, null);
            final CheckBox printLabelCheckbox = (CheckBox) printLabelView.findViewById(R.id.reprintPrompt);
            printLabelCheckbox.setText(R.string.print_sku_label);

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.print_serials))
                    .setMessage(getString(R.string.print_serial))
                    .setView(printLabelView)
                    .setIcon(R.drawable.ic_barcode)
                    .setPositiveButton(getString(R.string.Yes), (dialogInterface, i) -> {
                        dialogInterface.dismiss();
                        // There are three paths: checked with QR labels enabled prints paired QR
                        // labels; checked without QR prints a product label plus serials;
                        // unchecked prints serial labels only.
                        if (printLabelCheckbox.isChecked()) {
                            if (AppSettings.isPrintQrLabels()) {
                                // one SKU entry per serial so the QR labels pair up
                                List<String> skuList = new ArrayList<>();
                                // Builds a SKU list as long as the serial list, so with one serial
                                // it is [sku], paired index by index with serialNumberList.
                                for (int j = 0; j < serialNumberList.size(); j++) {
                                    skuList.add(sku);
                                }

                                PrinterManager.getInstance()
                                        .printSerialsAndProductInfoQR(skuList, serialNumberList);
                            } else {
                                Product product = new Product();
                                product.setSku(sku);

                                // The loop runs once per serial and passes the whole list each
                                // time; with the single serial here, it prints once.
                                for (int j = 0; j < serialNumberList.size(); j++) {
                                    PrinterManager.getInstance()
                                            .printProductLabelAndSerials(product, serialNumberList);
                                }
                            }

                        } else {
                            PrinterManager.getInstance().printSerials(serialNumberList);
                        }
                    })
                    .setNegativeButton("No", (dialog, which) -> dialog.dismiss())
                    .show();
        });
    }

    /**
     * Like the other setters below, this catches NullPointerException and only logs it through
     * Trace, so a missing view leaves the screen without that value instead of crashing setup.
     */
    private void setSerialNumberValue(String serialNumber)
    {
        try {
            serialNumberValue.setText(serialNumber);
        } catch (NullPointerException e) {
            Trace.printStackTrace(getClass(), e);
        }
    }

    private void setProductIDValue(String productID)
    {
        try {
            productIDValue.setText(productID);
            // Clicking the product ID fetches its details in the response's warehouse; the
            // response is read at click time.
            productIDValue.setOnClickListener(view -> WebServiceCaller.getProductDetails(
                    SerialInfoActivity.this,
                    productID,
                    response.getWarehouseID()));
        } catch (NullPointerException e) {
            Trace.printStackTrace(getClass(), e);
        }
    }

    private void setUpcValue(String upc)
    {
        try {
            ConsoleLogger.infoConsole(getClass(), "UPC = " + upc);
            // Both the literal text "null" and an empty string count as no UPC. A real null throws
            // on equalsIgnoreCase and is caught, so the view keeps its previous text.
            if (upc.equalsIgnoreCase("null") || upc.isEmpty()) {
                upcValue.setText(getString(R.string.no_uPC));
            } else {
                upcValue.setText(upc);
            }
        } catch (NullPointerException e) {
            Trace.printStackTrace(getClass(), e);
        }
    }

    private void setNoteValue(String text)
    {
        try {
            ConsoleLogger.infoConsole(getClass(), "note = " + text);
            // The note is hidden for "null" or empty text. Otherwise it is prefixed with the notes
            // label, e.g. a reason "Damaged" becomes that label followed by "Damaged".
            if (text.equalsIgnoreCase("null") || text.isEmpty()) {
                noteValue.setVisibility(View.GONE);
            } else {
                noteValue.setText(getString(R.string.notes2) + text);
                noteValue.setVisibility(View.VISIBLE);
            }
        } catch (NullPointerException e) {
            Trace.printStackTrace(getClass(), e);
        }
    }

    private void setWarehouseValue(String warehouse)
    {
        try {
            warehouseValue.setText(warehouse);
        } catch (NullPointerException e) {
            Trace.printStackTrace(getClass(), e);
        }
    }

    private void setBinLocationValue(String binLocation)
    {
        try {
            // The text "null" shows the "none" string with no click listener. Any other value,
            // including empty, is shown underlined and opens a list of everything in that bin when
            // clicked.
            if (binLocation.equalsIgnoreCase("null")) {
                binLocationValue.setText(getString(R.string.none));
            } else {
                binLocationValue.setText(Html.fromHtml("<u>" + binLocation + "<u>"));
                binLocationValue.setOnClickListener(view -> WebServiceCaller.warehouseBinAllInBin(
                        SerialInfoActivity.this,
                        binLocation));
            }
        } catch (NullPointerException e) {
            Trace.printStackTrace(getClass(), e);
        }
    }

    private void setPurchaseIDValue(int purchaseID)
    {
        try {
            // The plain number is set first. An ID of 0 stays plain and unclickable, while any
            // other ID, e.g. 1520, is underlined and opens that purchase order.
            purchaseIDValue.setText(String.valueOf(purchaseID));
            if (purchaseID != 0) {
                purchaseIDValue.setText(Html.fromHtml("<u>" + purchaseID + "<u>"));
                // Opens the purchase order in the response's warehouse, in Normal receiving mode,
                // as an Initial call.
                purchaseIDValue.setOnClickListener(view -> WebServiceCaller.getPurchaseOrderInfo(
                        SerialInfoActivity.this,
                        1,
                        purchaseID,
                        response.getWarehouseID(),
                        "",
                        ReceivingMode.Normal,
                        APITask.CallType.Initial,
                        false,
                        new HashMap<>()
                ));
            }
        } catch (NullPointerException e) {
            Trace.printStackTrace(getClass(), e);
        }
    }

    /**
     * Stores the URL and has ProductImageLoader show it in the logo view; setup calls this with
     * the URL built from the response.
     */
    public void setLogoURL(String productID, String logoURL)
    {
        this.logoURL = logoURL;
        new ProductImageLoader().displayLogo(productID, logoURL, serialInfoProductLogo);
    }

    /**
     * Shows the placeholder for an empty history and sets it to GONE otherwise. Visibility is
     * changed only when it differs, and nothing happens if the layout was not found.
     */
    private void toggleNoHistoryLayout(boolean isEmpty)
    {
        if (noHistoryLayout != null) {
            int visibility = noHistoryLayout.getVisibility();

            if (isEmpty) {
                if (visibility != View.VISIBLE) {
                    noHistoryLayout.setVisibility(View.VISIBLE);
                }
            } else {
                if (visibility == View.VISIBLE) {
                    noHistoryLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onRefreshStart()
    {

    }

    @Override
    public void onRefreshFinished()
    {
        try {
            setup();

            // Clears the refreshing state 200 ms after setup, through a Handler bound to the
            // calling thread's looper; setRefreshing has an empty body in this class.
            new Handler().postDelayed(() -> setRefreshing(false), 200);

        } catch (Exception e) {
            Trace.printStackTrace(getClass(), e);
        }
    }

    @Override
    public boolean isRefreshing()
    {
        // Always reports not refreshing.
        return false;
    }

    @Override
    public void setRefreshing(boolean refreshing)
    {

    }

    public boolean isRefreshManageSerialActivity()
    {
        return refreshManageSerialActivity;
    }

    public void setRefreshManageSerialActivity(boolean refreshManageSerialActivity)
    {
        this.refreshManageSerialActivity = refreshManageSerialActivity;
    }

    /**
     * Backs the history ListView; the list it gets may be null, which getCount and getItem treat
     * as empty.
     */
    public class PurchaseItemReceiveSerialHistoryAdaptor
            extends BaseAdapter
    {
        private List<PurchaseItemReceiveSerialHistory> historyItems;
        private Context context;

        public PurchaseItemReceiveSerialHistoryAdaptor(Context context,
                                                       List<PurchaseItemReceiveSerialHistory> historyItems)
        {
            this.historyItems = historyItems;
            this.context = context;
        }

        @Override
        public int getCount()
        {
            // A null list yields zero rows, so getView is never reached with it.
            if (this.historyItems != null) {
                return this.historyItems.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int i)
        {
            if (this.historyItems != null) {
                return this.historyItems.get(i);
            }
            return null;
        }

        @Override
        public long getItemId(int i)
        {
            // The position doubles as the ID, which holds only while the list is unchanged.
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup)
        {
            ViewHolder v;
            // A fresh row gets a ViewHolder, whose constructor tags itself onto the row; recycled
            // rows already carry that tag.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.card_serial_history_layout, null);
                v = new ViewHolder(convertView);
            }

            // Reads the holder from the tag for both fresh and recycled rows, relying on the
            // ViewHolder constructor having set it.
            v = (ViewHolder) convertView.getTag();
            PurchaseItemReceiveSerialHistory item = historyItems.get(i);
            // The row shows the date on the first line and the 24-hour time on the second.
            String date = item.getUpdatedOn().toMDYString();
            String time = item.getUpdatedOn().getTimeStringMilitary();

            v.dateTimeValue.setText(date + "\n" + time);

            v.serialMovementValue.setText(item.getMovementType().toString());

            // a recycled row may have had its ID hidden
            v.serialMovementIDValue.setVisibility(View.VISIBLE);

            // The movement type picks which ID fills the ID field and whether the bin shows.
            // OrderShipped hides the bin, and any type not listed hides the ID field. Because rows
            // are recycled, each branch must set both views.
            if (item.getMovementType() == SerialMovementType.POReceived || item.getMovementType() == SerialMovementType.POUnReceived) {
                v.serialMovementIDValue.setText(String.valueOf(item.getPurchaseID()));
                v.serialLocationValue.setVisibility(View.VISIBLE);
            } else if (item.getMovementType() == SerialMovementType.OrderShipped) {
                v.serialMovementIDValue.setText(String.valueOf(item.getOrderID()));
                v.serialLocationValue.setVisibility(View.GONE);
            } else if (item.getMovementType() == SerialMovementType.OrderUnShipped) {
                v.serialMovementIDValue.setText(String.valueOf(item.getOrderID()));
                v.serialLocationValue.setVisibility(View.VISIBLE);
            } else if (item.getMovementType() == SerialMovementType.RMAReceived || item.getMovementType() == SerialMovementType.RMAUnReceived) {
                v.serialMovementIDValue.setText(String.valueOf(item.getRmaID()));
                v.serialLocationValue.setVisibility(View.VISIBLE);
            } else if (item.getMovementType() == SerialMovementType.CreditMemoPicked || item.getMovementType() == SerialMovementType.CreditMemoUnPicked) {
                v.serialMovementIDValue.setText(String.valueOf(item.getCreditMemoID()));
                v.serialLocationValue.setVisibility(View.VISIBLE);
            } else if (item.getMovementType() == SerialMovementType.FBAPick || item.getMovementType() == SerialMovementType.FBAUnPick) {
                v.serialMovementIDValue.setText(String.valueOf(item.getFbaShipmentID()));
                v.serialLocationValue.setVisibility(View.VISIBLE);
            } else if (item.getMovementType() == SerialMovementType.WITRPick || item.getMovementType() == SerialMovementType.WITRUnPick ||
                    item.getMovementType() == SerialMovementType.WITRShip || item.getMovementType() == SerialMovementType.WITRUnShip ||
                    item.getMovementType() == SerialMovementType.WITRReceive || item.getMovementType() == SerialMovementType.WITRUnReceive) {
                v.serialMovementIDValue.setText(String.valueOf(item.getWarehouseTransferRequestID()));
                v.serialLocationValue.setVisibility(View.VISIBLE);
            } else {
                v.serialMovementIDValue.setVisibility(View.GONE);
                v.serialLocationValue.setVisibility(View.VISIBLE);
            }

            // The last row hides the arrow that links to the next entry. For example, with 3
            // items, position 2 hides it and positions 0 and 1 show it.
            if (i == historyItems.size() - 1) {
                v.downArrow.setVisibility((View.GONE));
            } else {
                v.downArrow.setVisibility((View.VISIBLE));
            }

            // The bin text is set after the type branches, so a bin of "null" hides the location
            // even for types that made it visible above.
            v.serialLocationValue.setText(item.getBinName());

            if (item.getBinName().equalsIgnoreCase("null")) {
                v.serialLocationValue.setVisibility(View.GONE);
            }

            return convertView;
        }

        /**
         * Caches a row's child views so recycled rows skip the findViewById lookups.
         */
        class ViewHolder
        {
            TextView dateTimeValue;
            TextView serialMovementValue;
            TextView serialMovementIDValue;
            TextView serialLocationValue;
            ImageView downArrow;

            ViewHolder(View v)
            {
                dateTimeValue = (TextView) v.findViewById(R.id.dateTimeValue);
                serialMovementValue = (TextView) v.findViewById(R.id.serialMovementValue);
                serialMovementIDValue = (TextView) v.findViewById(R.id.serialMovementIDValue);
                serialLocationValue = (TextView) v.findViewById(R.id.serialLoctionValue);
                downArrow = (ImageView) v.findViewById(R.id.downArrow);
                // Storing the holder on the row is what lets getView fetch it with getTag for
                // every row.
                v.setTag(this);
            }
        }
    }
}
