/*
 * Transfers a quantity from a source product into a destination product, where each side may carry
 * a bin and the source may carry a lot, and sends the move to a web service. Products come from
 * intent extras in onCreate or from the search and bin-selection dialogs. Those callers first set
 * productSetType, then call back into setProductData or setProduct, and that byte decides whether
 * the source or the destination is filled. transfer checks quantity, reason and lot rules, then
 * transferSkus builds the request map and picks the web service call from the bin setting and the
 * previous activity. When the source needs serials, the screen switches to serial scanning, and
 * the scanner shares the serials list and quantity field with this activity.
 */
package com.mobile.skustack.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mobile.skustack.ActivityLauncher;
import com.mobile.skustack.AppSettings;
import com.mobile.skustack.R;
import com.mobile.skustack.activities.singletons.KitAssemblyWorkOrderPickListActivityInstance;
import com.mobile.skustack.activities.singletons.ManageRepairsForWorkOrderInstance;
import com.mobile.skustack.activities.singletons.RMAReceiveInstance;
import com.mobile.skustack.date.DateTime;
import com.mobile.skustack.dialogs.DialogManager;
import com.mobile.skustack.dialogs.ProductSearchDialogView;
import com.mobile.skustack.dialogs.listeners.SimpleDialogClickListener;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.helpers.images.ProductImageLoader;
import com.mobile.skustack.interfaces.IDonePressed;
import com.mobile.skustack.interfaces.IProductActionDialogActivity;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.bin.ProductWarehouseBin;
import com.mobile.skustack.models.bin.ProductWarehouseBinLotExpiry;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.models.workorder.KitAssemblyWorkOrderProduct;
import com.mobile.skustack.models.workorder.RepairWorkOrderItemUnit;
import com.mobile.skustack.scanners.AddToQtyProductSerialScanner;
import com.mobile.skustack.timers.UpcFocusRequestTimer;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.AndroidUtils;
import com.mobile.skustack.utils.ArrayUtils;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.StringUtils;
import com.mobile.skustack.utils.ViewUtils;
import com.mobile.skustack.utils.builders.HashMapBuilder;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

@SuppressWarnings("unused")
public class SkuToSkuTransferActivity extends CommonActivity implements IProductActionDialogActivity {

    private TextView fromSku = null;
    private TextView fromUPC = null;
    private TextView fromBin = null;
    private TextView toSku = null;
    private TextView toUPC = null;
    private TextView toBin = null;
    private ImageView fromButton = null;
    private ImageView toButton = null;
    /**
     * Product last handed in through setCurrentFocusedProduct; setProduct(String) fills the
     * current side with it, so it must be set before that call.
     */
    private Product currentFocusedProduct = null;
    private Product toProduct = null;
    private Product fromProduct = null;
    /**
     * Starts at -1, which matches neither SET_PRODUCT_FROM nor SET_PRODUCT_TO, so setProductData
     * and setProduct do nothing until a click or intent extra picks a side.
     */
    private byte productSetType = -1;
    private EditText qtyToMoveField = null;
    private TextView maxQty = null;
    private TextView selectedLot = null;
    private EditText scanField = null;
    private EditText serialScanField = null;
    private EditText reasonField = null;
    /**
     * Serial that disableManualQtyInput puts into the serial field and scans once; both
     * setFromProduct overloads reset it to empty.
     */
    private String initialSerial = "";
    private Menu mMenu;
    /**
     * Exists only while serial scanning is on: disableManualQtyInput creates it and
     * enableManualQtyInput sets it back to null.
     */
    private AddToQtyProductSerialScanner serialScanner;
    /**
     * Shared by the scanner, the serials dialog and transferSkus, which sends it as one
     * comma-joined string; enableManualQtyInput and setSerials are the only places that empty or
     * replace it.
     */
    private LinkedList<String> serials = new LinkedList<>();
    public static final byte SET_PRODUCT_FROM = 0;
    public static final byte SET_PRODUCT_TO = 1;
    /**
     * Records which input mode is active, so enableManualQtyInput and disableManualQtyInput run
     * their bodies only when the mode actually changes.
     */
    private boolean manualQtyInputEnabled = true;
    private final ProductImageLoader productImageLoader = new ProductImageLoader(R.drawable.image_placeholder);
    private ImageView scanButton;
    /**
     * Quantity from the received bin or lot in the intent; when above zero it replaces the
     * bin-suggestion lookup in setFromProduct(Product, String).
     */
    private int qtyAvailableFromReceivingRMA;
    /**
     * Lot from the intent. It is used instead of the bin dialog for an expirable source, and it is
     * also handed to the bin dialog.
     */
    private ProductWarehouseBinLotExpiry receivedLotExpiry;

    /**
     * Lot chosen for the source. The two-argument setFromProduct clears it and the three-argument
     * one sets it; transfer requires it for expirable sources, and transferSkus sends its lot
     * number and expiry.
     */
    private ProductWarehouseBinLotExpiry fromProductSelectedLotExp = null;
    /**
     * Read once in onCreate, so a later change to the user setting is not seen by this screen
     * until it is created again.
     */
    private boolean isEnableLotExpiryWorkflowInSkustack = false;

    /**
     * Binds views, locks the source side when arriving from certain screens, and wires the
     * keyboard Done key. It then reads intent extras in a fixed order: received quantity and lot,
     * serials, source product, destination product, and finally the initial serial.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sku_2_sku);
        setupToolbar();
        initToolbarShadow();

        fromSku = findViewById(R.id.fromSku);
        fromUPC = findViewById(R.id.fromUPC);
        fromBin = findViewById(R.id.fromBin);
        toSku = findViewById(R.id.toSku);
        toUPC = findViewById(R.id.toUPC);
        toBin = findViewById(R.id.toBin);
        maxQty = findViewById(R.id.maxQty);
        selectedLot = findViewById(R.id.selectedLot);
        scanField = findViewById(R.id.scanField);
        serialScanField = findViewById(R.id.serialScanField);
        reasonField = findViewById(R.id.reasonField);
        scanButton = findViewById(R.id.scanButton);
        ViewUtils.setImageViewColorTint(scanButton,
                getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);
        // The camera result reaches onReturnFromCameraScanner, which needs serial mode; the button
        // stays hidden and disabled here until disableManualQtyInput shows it.
        scanButton.setOnClickListener(view -> {
            Map<String, Object> map = new HashMap<>();
            map.put("TextFieldType", "Product");
            scanBarcodeWithCamera(map);
        });
        scanButton.setVisibility(View.GONE);
        scanButton.setEnabled(false);
        fromButton = findViewById(R.id.fromButton);
        toButton = findViewById(R.id.toButton);
        qtyToMoveField = findViewById(R.id.qtyToMoveField);
        // Invisible until setProductData decides both sides are ready, except for the kit and
        // repairs screens, which show it just below.
        qtyToMoveField.setVisibility(View.INVISIBLE);

        ProductSearchClickListener listener = new ProductSearchClickListener();

        // ProductSearchClickListener compares these tags against the same string resources to tell
        // which side was tapped.
        fromButton.setTag(getString(R.string.from2));
        toButton.setTag(getString(R.string.to2));
        fromButton.setOnClickListener(listener);
        toButton.setOnClickListener(listener);

        // If we were launched from the serial info activity, no sense in searching for another product. Disable Button.
        if (ActivityLauncher.getInstance().getPreviousActivity() instanceof SerialInfoActivity) {
            fromButton.setEnabled(false);
            fromButton.setClickable(false);
        }

        // From the kit pick list or the repairs screen, the source and its quantity are fixed by
        // the caller, so both are locked and the quantity is shown at once.
        if (ActivityLauncher.getInstance().getPreviousActivity() instanceof KitAssemblyWorkOrderPickListActivity || ActivityLauncher.getInstance().getPreviousActivity() instanceof ManageRepairsForWorkOrderActivity) {
            fromButton.setEnabled(false);
            fromButton.setClickable(false);
            qtyToMoveField.setEnabled(false);
            qtyToMoveField.setClickable(false);

            qtyToMoveField.setVisibility(View.VISIBLE);
        }

        isEnableLotExpiryWorkflowInSkustack = CurrentUser.getInstance().isEnableLotExpiryWorkflowInSkustack();

        // Done submits from the last visible input: the reason field when a reason is required,
        // otherwise the quantity field.
        if(AppSettings.isRequireAdjustmentReasonSku2Sku()) {
            reasonField.setVisibility(View.VISIBLE);
            ViewUtils.setEditTextOnDoneListener(reasonField, new IDonePressed() {
                @Override
                public void donePressed() {
                    ConsoleLogger.infoConsole(getClass(), "donePressed!");
                    Log.i("KEYBOARD", "donepressed");
                    transfer();
                }
            });
        } else {
            reasonField.setVisibility(View.GONE);

            ViewUtils.setEditTextOnDoneListener(qtyToMoveField, new IDonePressed() {
                @Override
                public void donePressed() {
                    ConsoleLogger.infoConsole(getClass(), "donePressed!");
                    Log.i("KEYBOARD", "donepressed");
                    transfer();
                }
            });
        }

        // A single try covers every extra, so an exception from one extra skips all the extras
        // read after it.
        try {
            Intent i = this.getIntent();

            if (i.hasExtra("ReceivedIntoPWB")) {
                if (i.getSerializableExtra("ReceivedIntoPWB") != null) {
                    ConsoleLogger.infoConsole(getClass(), "i.getSerializableExtra(\"ReceivedIntoPWB\") != null");

                    ProductWarehouseBin receivedIntoPWB = (ProductWarehouseBin)i.getSerializableExtra("ReceivedIntoPWB");

                    if(receivedIntoPWB != null) {
                        this.qtyAvailableFromReceivingRMA = receivedIntoPWB.getQtyAvailable();
                    }
                } else {
                    ConsoleLogger.infoConsole(getClass(), "i.getSerializableExtra(\"ReceivedIntoPWB\") IS null");
                }
            }

            // Read after ReceivedIntoPWB, so when both extras are present the lot's available
            // quantity replaces the bin's.
            if (i.hasExtra("ReceivedLotExpiry")) {
                if (i.getSerializableExtra("ReceivedLotExpiry") != null) {
                    ConsoleLogger.infoConsole(getClass(), "i.getSerializableExtra(\"ReceivedLotExpiry\") != null");

                    ProductWarehouseBinLotExpiry receivedIntoPWBLotExpiry = (ProductWarehouseBinLotExpiry)i.getSerializableExtra("ReceivedLotExpiry");

                    if(receivedIntoPWBLotExpiry != null) {
                        this.qtyAvailableFromReceivingRMA = receivedIntoPWBLotExpiry.getQtyAvailable();
                        this.receivedLotExpiry = receivedIntoPWBLotExpiry;
                    }
                } else {
                    ConsoleLogger.infoConsole(getClass(), "i.getSerializableExtra(\"ReceivedLotExpiry\") IS null");
                }
            }

            // Serials are loaded before the products. Because manualQtyInputEnabled starts true, a
            // later disableManualQtyInput keeps them, and enableManualQtyInput only clears them
            // after serial mode has been on.
            if (i.hasExtra("ReceivedSerials")) {
                ConsoleLogger.infoConsole(getClass(), "i.hasExtra - ReceivedSerials");

                if (i.getStringArrayExtra("ReceivedSerials") != null) {
                    ConsoleLogger.infoConsole(getClass(), "i.getSerializableExtra(ReceivedSerials) != null");

                    String[] receivedSerials = i.getStringArrayExtra("ReceivedSerials");
                    ConsoleLogger.infoConsole(getClass(), "receivedSerials.length: " + receivedSerials.length);

                    for (String s : receivedSerials) {
                        addSerialToList(s);
                        ConsoleLogger.infoConsole(getClass(), "Received serial " + s + " added to serial list on SkuToSkuTransferActivity.");
                        ConsoleLogger.infoConsole(getClass(), "this.serials.size(): " + this.serials.size());
                    }
                }
            }

            ConsoleLogger.infoConsole(getClass(), "AFTER this.serials.size(): " + this.serials.size());


            // Source product from the caller; productSetType is set first so that setProductData
            // or the bin dialog fills the source side.
            if (i.getSerializableExtra("FromProduct") != null) {

                Product fp = (Product) i.getSerializableExtra("FromProduct");
                this.productSetType = SET_PRODUCT_FROM;
                ConsoleLogger.infoConsole(getClass(), "FromProduct");
                ConsoleLogger.infoConsole(getClass(), "fp.getSku: " + fp.getSku());
                ConsoleLogger.infoConsole(getClass(), "fp.UPC: " + fp.getUPC());
                ConsoleLogger.infoConsole(getClass(), "fp.BinName: " + fp.getBinName());
                ConsoleLogger.infoConsole(getClass(), "fp.getQtyAvailable(): " + fp.getQtyAvailable());

                // Guarantees a suggestion list exists so the add below works and setFromProduct
                // can iterate it without a null list.
                if (fp.getBinSuggestions() == null) {
                    ConsoleLogger.infoConsole(getClass(), "fp.getBinSuggestions() == null");
                    fp.setBinSuggesstions(new LinkedList<>());


                }

                // Adds the product itself, or a ProductWarehouseBin built from it, as a
                // suggestion, so setFromProduct's bin-quantity search has an entry for this
                // product.
                if(fp instanceof ProductWarehouseBin) {
                    ProductWarehouseBin pwb = (ProductWarehouseBin)fp;

                    fp.getBinSuggestions().add(pwb);
                } else {
                    fp.getBinSuggestions().add(new ProductWarehouseBin(fp));
                }

                // An expirable source under the lot workflow needs a lot: the intent's lot is used
                // directly when present, otherwise the bin dialog is opened to choose one.
                if (fp.isExpirable() && isEnableLotExpiryWorkflowInSkustack) {
                    ConsoleLogger.infoConsole(getClass(), "fp.BinName: " + fp.getBinName() + ", fp.BinID: " + fp.getBinID());

                    if(this.receivedLotExpiry != null) {
                        fromProductSelectedLotExp = this.receivedLotExpiry;
                        setProductData(fp, fp.getBinName(), this.fromProductSelectedLotExp);
                    } else {
                        openSelectBinDialog(fp);
                    }
                } else {
                    setProductData(fp, fp.getBinName());
                }


            } else {
                ConsoleLogger.infoConsole(getClass(), "i.getSerializableExtra(\"FromProduct\") == null");
            }

            // The destination always goes through the bin dialog. When both extras are present,
            // productSetType ends as SET_PRODUCT_TO here.
            if (i.getSerializableExtra("ToProduct") != null) {
                Product tp = (Product) i.getSerializableExtra("ToProduct");
                this.productSetType = SET_PRODUCT_TO;
                ConsoleLogger.infoConsole(getClass(), "TOProduct");
                ConsoleLogger.infoConsole(getClass(), "tp.getSku: " + tp.getSku());
                ConsoleLogger.infoConsole(getClass(), "tp.UPC: " + tp.getUPC());
                ConsoleLogger.infoConsole(getClass(), "tp.BinName: " + tp.getBinName());
                ConsoleLogger.infoConsole(getClass(), "tp.getQtyAvailable(): " + tp.getQtyAvailable());

                if (tp.getBinSuggestions() == null) {
                    ConsoleLogger.infoConsole(getClass(), "tp.getBinSuggestions() == null");
                    tp.setBinSuggesstions(new LinkedList<>());
                }

                openSelectBinDialog(tp);
            } else {
                ConsoleLogger.infoConsole(getClass(), "i.getSerializableExtra(\"FromProduct\") == null");
            }

            if (i.getStringExtra("InitialSerial") != null) {
                this.initialSerial = i.getStringExtra("InitialSerial");
            }

        } catch (Exception ex) {
            Trace.printStackTrace(getClass(), ex);
        }
    }

    /**
     * Keeps the menu so the two input-mode methods can show or hide the serials item; it starts
     * hidden.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_sku_2_sku_transfer, menu);
        this.mMenu = menu;
        this.mMenu.findItem(R.id.serials).setVisible(false);

        return true;
    }

    /**
     * The transfer item runs the same checks as the Done key; the serials item opens the list of
     * scanned serials.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.transfer:
                ConsoleLogger.infoConsole(getClass(), "on options item selected - transfer");
                transfer();
                return true;
            case R.id.serials:
                this.openSerialsListDialog();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * LinkedList.add always returns true, so a duplicate serial is appended again rather than
     * rejected.
     */
    public void addSerialToList(String serial) {
        ConsoleLogger.infoConsole(getClass(), "addSerialToList: " + serial);

        try {
            if (this.serials.add(serial)) {
                ConsoleLogger.infoConsole(getClass(), "serial added to list: " + serial);
            }
        }
        catch (ClassCastException ccE) {
            Trace.printStackTrace(getClass(), ccE, "It's possible that this.scanner is not of class type AddToQtyProductSerialScanner");
        }
        catch (NullPointerException npE) {
            Trace.printStackTrace(getClass(), npE, "It's possible that this.scanner is NULL!");
        }
    }

    /**
     * LinkedList.remove drops only the first equal entry, so one copy of a duplicate stays.
     */
    public void removeSerialFromList(String serial) {
        ConsoleLogger.infoConsole(getClass(), "removeSerialFromList: " + serial);
        try {
            if (this.serials.remove(serial)) {
                ConsoleLogger.infoConsole(getClass(), "serial removed from list: " + serial);
            }
        }
        catch (ClassCastException ccE) {
            Trace.printStackTrace(getClass(), ccE, "It's possible that this.scanner is not of class type AddToQtyProductSerialScanner");
        }
        catch (NullPointerException npE) {
            Trace.printStackTrace(getClass(), npE, "It's possible that this.scanner is NULL!");
        }
    }

    /**
     * Asks the web service for product info, with bins when the user has warehouse bins enabled.
     */
    public void getBasicProductInfo(String productID) {
        WebServiceCaller.getBasicProductInfo(this, productID, CurrentUser.getInstance().isWarehouseBinEnabled());
    }

    /**
     * Needs a source product and at least one serial; otherwise it shows a toast and returns. The
     * dialog receives this activity's serials list object itself.
     */
    public void openSerialsListDialog() {
        if (this.fromProduct == null) {
            ToastMaker.genericErrorCheckLogFiles();

            Trace.logErrorWithMethodName(this, "this.fromProduct == null. Cannot open SerialsListDialogView to view serials", new Object() {
            });

            return;

        }

        if (this.serials.isEmpty()) {
            ToastMaker.warning(this, getString(R.string.cant_view_serials));

            Trace.logErrorWithMethodName(this, "this.serials.size() == 0. Cannot open SerialsListDialogView to view serials", new Object() {
            });

            return;
        }

        Map<String, Object> map = new HashMap<>();
        map.put("product", this.fromProduct);
        map.put("serials", this.serials);

        DialogManager.getInstance().show(this, DialogManager.DIALOG_SERIALS_LIST, map);
    }

    /**
     * Checks run in order and the first failure shows a message and stops: source, destination,
     * quantity parse, positive quantity, reason, then the lot rules.
     */
    private void transfer() {
        ConsoleLogger.infoConsole(getClass(), "first transfer method");

        if (fromProduct == null) {
            ToastMaker.warning(this, getString(R.string.forgot_source));
            return;
        }

        if (toProduct == null) {
            ToastMaker.warning(this, getString(R.string.forgot_destination));
            return;
        }

        int qtyToMove = Integer.MIN_VALUE;


        // convert the qty string to an integer
        qtyToMove = StringUtils.getIntValueFromEditText(qtyToMoveField, Integer.MIN_VALUE);

        // if the conversion was unsuccessful, qtyToMove will equal Integer.MIN_VALUE
        if (qtyToMove == Integer.MIN_VALUE) {
            ToastMaker.error(this, getString(R.string.forgot_qty));
            return;
        }

        if (qtyToMove <= 0) {
            ToastMaker.error(this, getString(R.string.qty_must_be_positive));
            return;
        }

        // Trimmed before the check, so a reason of only spaces counts as missing; when reasons are
        // not required, whatever text is here is still sent.
        String reason = StringUtils.getStringFromEditTextAndTrimAll(reasonField);
        if(AppSettings.isRequireAdjustmentReasonSku2Sku()) {
            if(reason.equalsIgnoreCase("")) {
                ToastMaker.error(this, getString(R.string.forgot_reason));
                return;
            }
        }

        if (isEnableLotExpiryWorkflowInSkustack) {
            if (fromProduct.isExpirable() && fromProductSelectedLotExp == null) {
                ToastMaker.error(this, getString(R.string.forgot_lot));
                return;
            }

            // Safe to dereference only because the previous check already returned when an
            // expirable source had no lot. Example: a lot with 5 available and a quantity of 6
            // gives the quantity-too-high error.
            if (fromProduct.isExpirable() && qtyToMove > fromProductSelectedLotExp.getQtyAvailable()) {
                ToastMaker.error(this, getString(R.string.qty_too_high));
                return;
            }

            // A non-expirable source cannot go into an expirable destination.
            if (!fromProduct.isExpirable() && toProduct.isExpirable()) {
                ToastMaker.error(this, getString(R.string.only_source_is_expirable));
                return;
            }

            // Expirable into non-expirable waits for a Yes in the confirm dialog; same-kind pairs
            // send immediately.
            if (fromProduct.isExpirable() && !toProduct.isExpirable()) {
                openConfirmDialog(this, fromProduct, qtyToMove, reason);
            }

            else {
                transferSkus(qtyToMove, reason);
            }
        } else {
            // With the lot workflow off, no lot checks run, but transferSkus still sends a lot if
            // one was set from the intent.
            transferSkus(qtyToMove, reason);
        }
    }

    private void transferSkus(int qty) {
        transferSkus(qty, "");
    }

    /**
     * Both product keys carry SKUs. Bin names, lot data and work-order fields are added only on
     * the branches below, and activityParams carry caller context for handling the response.
     */
    private void transferSkus(int qtyToMove, String reason) {
        Map<String, Object> params = new HashMap<String, Object>();

        String fromBinName = fromProduct.getBinName();
        String fpSku = fromProduct.getSku();

        String toBinName = toProduct.getBinName();
        String tpSku = toProduct.getSku();

        params.put("ProductIDOriginal", fpSku);
        params.put("QtyToMove", qtyToMove);
        params.put("ProductIdDestination", tpSku);
        params.put("Reason", reason);
        params.put("SerialsList", ArrayUtils.listToDelimiterSeparatedString(this.serials, ","));

        HashMap<String, Object> activityParams = new HashMap<>();

        // Tells the response handling whether the destination needs serials.
        activityParams.put("SerializedToProduct", toProduct.isRequireSerialScan());

        Intent intent = this.getIntent();

        // Missing extras do not stop the call: getIntExtra defaults to 0, and if getExtras returns
        // null the exception is logged after workOrderID has already been stored.
        try {
            activityParams.put("workOrderID", intent.getIntExtra("workOrderID", 0));
            activityParams.put("pwble", intent.getExtras().get("pwble"));
            activityParams.put("movementType", intent.getExtras().get("movementType"));
            activityParams.put("pickedFromBin", intent.getStringExtra("pickedFromBin"));
        } catch (Exception e) {
            Trace.printStackTrace(getClass(), e);
        }

        // The bin-enabled path sends both bin names and picks one of three calls by previous
        // activity; otherwise a non-bin call is made unless the previous screen is the kit pick
        // list.
        if (CurrentUser.getInstance().isWarehouseBinEnabled()) {
            params.put("BinNameOriginal", fromBinName);
            params.put("BinNameDestination", toBinName);

            if(!params.containsKey("BinTransferRequireSerialScan")) {
                params.put("BinTransferRequireSerialScan", AppSettings.isRequireSerialScanForBinTransfer());
            }

            // Lot and expiry are sent only when a source lot was chosen, whatever the workflow
            // flag says.
            if(this.fromProductSelectedLotExp != null) {
                String lot = this.fromProductSelectedLotExp.getLotNumber();
                DateTime exp = this.fromProductSelectedLotExp.getExpiryDate();
                params.put("LotNumber", lot);
                params.put("ExpiryDate", exp.toStringForVB_NET());
            }

            // Kit pick list: the work-order item ID and condition come from the product focused on
            // that screen, and only when it is a KitAssemblyWorkOrderProduct.
            if (ActivityLauncher.getInstance().getPreviousActivity() instanceof KitAssemblyWorkOrderPickListActivity) {
                KitAssemblyWorkOrderPickListActivity previousActivity = (KitAssemblyWorkOrderPickListActivity) ActivityLauncher.getInstance().getPreviousActivity();

                if (previousActivity.getCurrentFocusedProduct() instanceof KitAssemblyWorkOrderProduct) {
                    KitAssemblyWorkOrderProduct currentFocusedProduct = (KitAssemblyWorkOrderProduct) previousActivity.getCurrentFocusedProduct();

                    params.put("ID", currentFocusedProduct.getId());
                    params.put("Condition", currentFocusedProduct.getDisposition());
                }

                WebServiceCaller.warehouseBin_skuToSkuTransferGradingWorkOrder(this, params, activityParams);
            } else if (ActivityLauncher.getInstance().getPreviousActivity() instanceof ManageRepairsForWorkOrderActivity) {

                // Repairs: the scanned serials are replaced by the current repair unit's unique
                // ID, and the ID and condition come from that unit.
                RepairWorkOrderItemUnit repairItemUnit = ManageRepairsForWorkOrderInstance.getInstance().getCurrentItem();

                params.put("SerialsList", repairItemUnit.getUniqueID());
                params.put("ID", repairItemUnit.getWorkOrderItemID());
                params.put("Condition", repairItemUnit.getDisposition());

                WebServiceCaller.warehouseBin_skuToSkuTransferGradingWorkOrder(this, params, activityParams);
            } else {
                // call Skustack WebService method to move product from to product to
                WebServiceCaller.skuToSkuTransferByName(this, params, activityParams);
            }

        } else if (!(ActivityLauncher.getInstance().getPreviousActivity() instanceof KitAssemblyWorkOrderPickListActivity)) {
            WebServiceCaller.skuToSkuTransfer_NonBinEnabled(this, params, activityParams);
        }

        // Clears focus from both inputs once the request has been handed off.
        qtyToMoveField.clearFocus();
        reasonField.clearFocus();
    }

    /**
     * No transfer is sent unless the positive button is pressed; the quantity and reason are
     * captured as finals for the listener.
     */
    private void openConfirmDialog(Context context, final Product fromProduct, final int qty, final String reason) {
        ConsoleLogger.infoConsole(getClass(), "OpenConfirmDialog");
        DialogManager.showMessage(this,
                new HashMapBuilder()
                        .add("title", getString(R.string.confirm_lot_transfer))
                        .add("msg", getString(R.string.source_is_expirable))
                        .add("pos", getString(R.string.Yes))
                        .add("neg", getString(R.string.No))
                        .build(), new SimpleDialogClickListener() {
            @Override
            public void listenForPositiveClick(DialogInterface dialog) {
                dialog.dismiss();

                transferSkus(qty, reason);
            }
        });
    }

    /**
     * Builds the success message from both products before clearing them, so it needs both still
     * set. Example: moving 5 units appends the success text, 5, the units text and the source SKU,
     * adding each bin name only when it is non-empty.
     */
    public void resetActivity(int quanityMoved) {
        StringBuilder msg = new StringBuilder();

        msg.append(getString(R.string.successfully_transferred));
        msg.append(quanityMoved);
        msg.append(getString(R.string.units_of_sku));
        msg.append(fromProduct.getSku());

        String fromBinName = fromProduct.getBinName();

        if (fromBinName != null && fromBinName.length() > 0) {
            msg.append(getString(R.string.from_bin));
            msg.append(fromBinName);
        }

        msg.append(getString(R.string.to_sku));
        msg.append(toProduct.getSku());

        String toBinName = toProduct.getBinName();

        if (toBinName != null && toBinName.length() > 0) {
            msg.append(getString(R.string.in_bin));
            msg.append(toBinName);
        }

        ToastMaker.successAndTrace(this, msg.toString(), Trace.LogType.ResponseSuccess);
        toProduct = null;
        fromProduct = null;

        // Hide To and From SKU Info
        ViewUtils.hideViews(false, toSku, toUPC, toBin);
        ViewUtils.hideViews(false, fromSku, fromUPC, fromBin);

        qtyToMoveField.setText("");
        qtyToMoveField.setVisibility(View.INVISIBLE);
        maxQty.setText("");
        selectedLot.setText("");
        selectedLot.setVisibility(View.INVISIBLE);
        toButton.setImageResource(R.mipmap.image_add_item);
        fromButton.setImageResource(R.mipmap.image_add_item);

        reasonField.setText("");

        // Leaves serial mode if it was on, which also empties the serials list for the next
        // transfer.
        enableManualQtyInput();
    }

    /**
     * Hides serial scanning, drops the scanner, and brings the product scan field back into focus
     * after 500 ms through UpcFocusRequestTimer.
     */
    protected void enableManualQtyInput() {

        if (!manualQtyInputEnabled) {
            qtyToMoveField.setEnabled(true);
            qtyToMoveField.setClickable(true);
            serialScanField.setVisibility(View.GONE);

            scanButton.setVisibility(View.GONE);
            scanButton.setEnabled(false);

            this.serialScanner = null;
            UpcFocusRequestTimer.start(scanField, 500L);

            if (this.mMenu != null) {
                this.mMenu.findItem(R.id.serials).setVisible(false);
            }

            this.serials.clear();
            manualQtyInputEnabled = true;
        }
    }

    /**
     * The scanner is built with fromProduct, the quantity field and the shared serials list, so
     * fromProduct must already be set when this runs.
     */
    protected void disableManualQtyInput() {

        if (manualQtyInputEnabled) {
            qtyToMoveField.setEnabled(false);
            qtyToMoveField.setClickable(false);
            serialScanField.setVisibility(View.VISIBLE);

            scanButton.setVisibility(View.VISIBLE);
            scanButton.setEnabled(true);

            this.serialScanner = new AddToQtyProductSerialScanner(this, serialScanField, fromProduct, qtyToMoveField, null, this.serials);
            serialScanField.requestFocus();

            // Unless manual serial entry is allowed, the keyboard is disabled on the serial field,
            // so serials come from scanning.
            if (!AppSettings.allowManualSerialInput()) {
                AndroidUtils.disableKeyboardFromEditText(serialScanField);
            }

            if (this.mMenu != null) {
                this.mMenu.findItem(R.id.serials).setVisible(true);
            }

            manualQtyInputEnabled = false;

            // A pending initial serial is placed in the field and scanned right away, adding it as
            // the first serial.
            if (!this.initialSerial.equals("")) {
                serialScanField.setText(this.initialSerial);
                this.serialScanner.scan();

                return;
            }
        }
    }

    /**
     * Routes the product to the side chosen by productSetType, then decides whether the quantity
     * field shows and whether serial scanning starts.
     */
    public void setProductData(Product product, String binName) {
        if (this.productSetType == SET_PRODUCT_FROM) {
            setFromProduct(product, binName);
        } else if (this.productSetType == SET_PRODUCT_TO) {

            // In the kit pick, grade and transfer flow, the destination reuses the source's bin
            // name instead of the bin passed in, so the source must be set first.
            if (!KitAssemblyWorkOrderPickListActivityInstance.isNull() && KitAssemblyWorkOrderPickListActivityInstance.getInstance().isShouldPickGradeAndTransfer()) {
                setToProduct(product, this.fromProduct.getBinName());
            } else {
                setToProduct(product, binName);
            }

        }

        // && binds tighter than ||: the block runs when both sides are set, or when RMA receiving
        // is active and the source just set has a quantity above zero.
        if (fromProduct != null && toProduct != null || (!RMAReceiveInstance.isNull() && product.getQtyAvailable() > 0 && this.productSetType == SET_PRODUCT_FROM)) {
            qtyToMoveField.setVisibility(View.VISIBLE);

            // Serial mode starts only when the source needs serials, global serial validation is
            // on, and the previous screen is not the kit pick list.
            if (this.fromProduct.isRequireSerialScan() && CurrentUser.getInstance().isValidateSerialGlobally() && !(ActivityLauncher.getInstance().getPreviousActivity() instanceof KitAssemblyWorkOrderPickListActivity)) {
                this.disableManualQtyInput();
            }

        } else {
            // The kit and repairs screens keep the quantity visible even with one side missing.
            if(ActivityLauncher.getInstance().getPreviousActivity() instanceof KitAssemblyWorkOrderPickListActivity || ActivityLauncher.getInstance().getPreviousActivity() instanceof ManageRepairsForWorkOrderActivity) {
                qtyToMoveField.setVisibility(View.VISIBLE);
            } else {
                qtyToMoveField.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Lot-aware variant: the destination ignores the lot, and serial mode here depends only on the
     * source needing serials.
     */
    public void setProductData(Product product, String binName, ProductWarehouseBinLotExpiry lotExpiry) {
        if (this.productSetType == SET_PRODUCT_FROM) {
            setFromProduct(product, binName, lotExpiry);
        } else if (this.productSetType == SET_PRODUCT_TO) {
            setToProduct(product, binName);
        }

        if (fromProduct != null && toProduct != null || (!RMAReceiveInstance.isNull() && product.getQtyAvailable() > 0 && this.productSetType == SET_PRODUCT_FROM)) {
            qtyToMoveField.setVisibility(View.VISIBLE);


            if (this.fromProduct.isRequireSerialScan()) {
                this.disableManualQtyInput();
            }

        } else {
            qtyToMoveField.setVisibility(View.INVISIBLE);
        }
    }

    public Product getToProduct() {
        return this.toProduct;
    }

    /**
     * Stores the product, writes the chosen bin onto the product object itself, and shows SKU, UPC
     * and bin; with no bin name, the bin view is hidden.
     */
    public void setToProduct(Product product, String binName) {
        toProduct = product;

        productImageLoader.displayLogo(product, toButton);

        product.setBinName(binName);

        String productSku = product.getSku();
        String productUPC = product.getUPC();

        // Display To SKU Info
        ViewUtils.setTextView(toSku, productSku, 12, 18);
        ViewUtils.setTextView(toUPC, productUPC, 12, 18);

        if (binName != null && binName.length() > 0) {
            String upperBin = binName.toUpperCase();

            // The first two branches render alike, so names of up to 8 characters show whole;
            // longer ones go through cutStringAtLength with 8, e.g. "aisle-12-shelf" becomes
            // uppercase and is cut at 8.
            if (upperBin.length() <= 5) {
                ViewUtils.setTextView(toBin, upperBin, 20, 22);
            } else if (upperBin.length() <= 8) {
                ViewUtils.setTextView(toBin, upperBin, 20, 22);
            } else {
                ViewUtils.setTextView(toBin, StringUtils.cutStringAtLength(upperBin, 8), 20, 22);
            }

            ViewUtils.showViews(toSku, toUPC, toBin);
        } else {
            ViewUtils.showViews(toSku, toUPC);
            ViewUtils.hideViews(true, toBin);
        }
    }

    public Product getFromProduct() {
        return this.fromProduct;
    }

    /**
     * Source without a lot: clears any lot chosen before, shows the product and bin, then works
     * out the available quantity and the default quantity to move.
     */
    public void setFromProduct(Product product, String binName) {
        ConsoleLogger.infoConsole(getClass(), "setFromProduct");

        fromProduct = product;
        fromProductSelectedLotExp = null;

        selectedLot.setVisibility(View.GONE);

            productImageLoader.displayLogo(product, fromButton);

            product.setBinName(binName);

            String productSku = product.getSku();
            String productUPC = product.getUPC();

            // Display From SKU Info
            ViewUtils.setTextView(fromSku, productSku, 12, 18);
            ViewUtils.setTextView(fromUPC, productUPC, 12, 18);

            if (binName != null && binName.length() > 0) {
                String upperBin = binName.toUpperCase();

                if (upperBin.length() <= 5) {
                    ViewUtils.setTextView(fromBin, upperBin, 20, 22);
                } else if (upperBin.length() <= 8) {
                    ViewUtils.setTextView(fromBin, upperBin, 20, 22);
                } else {
                    ViewUtils.setTextView(fromBin, StringUtils.cutStringAtLength(upperBin, 8), 20, 22);
                }

                ViewUtils.showViews(fromSku, fromUPC, fromBin);

                int availQty = 0;

                // Example: a received quantity of 7 shows 7. Otherwise bin "a-01" becomes "A-01"
                // and matches a suggestion named " a-01 " after trim and case-insensitive compare,
                // taking its quantity. With no match, 0 is shown and maxQty visibility is left as
                // it was.
                if (this.qtyAvailableFromReceivingRMA > 0) {
                    ConsoleLogger.infoConsole(getClass(), "this.receivedIntoPWB.getQtyAvailable(): " + this.qtyAvailableFromReceivingRMA);
                    availQty = this.qtyAvailableFromReceivingRMA;
                    maxQty.setVisibility(View.VISIBLE);
                } else {
                    ConsoleLogger.infoConsole(getClass(), "this.ReceivedIntoPWB IS NULL");

                    for (ProductWarehouseBin pwb : fromProduct.getBinSuggestions()) {
                        ConsoleLogger.infoConsole(getClass(), "pwb.getBinName: " + pwb.getBinName());
                        if (pwb.getBinName().trim().equalsIgnoreCase(upperBin)) {
                            ConsoleLogger.infoConsole(getClass(), "pwb.getBinName == binName" + pwb.getBinName());
                            availQty = pwb.getQtyAvailable();
                            maxQty.setVisibility(View.VISIBLE);
                            break;
                        }
                    }
                }

                ConsoleLogger.infoConsole(getClass(), "availQty: " + availQty);

                // The repairs screen shows no available-quantity text.
                if (!(ActivityLauncher.getInstance().getPreviousActivity() instanceof ManageRepairsForWorkOrderActivity)) {
                    String msgAvail = getString(R.string.available2);

                    maxQty.setText(msgAvail + availQty + " )");
                }

                // In the RMA receive-and-transfer or kit pick-grade-transfer flows, the quantity
                // is prefilled with the product's available quantity when above zero; repairs
                // always prefills 1.
                if ((!RMAReceiveInstance.isNull() && RMAReceiveInstance.getInstance().getShouldReceiveAndTransfer()) || (!KitAssemblyWorkOrderPickListActivityInstance.isNull() && KitAssemblyWorkOrderPickListActivityInstance.getInstance().isShouldPickGradeAndTransfer())) {
                    ConsoleLogger.infoConsole(getClass(), "RMAReceiveInstance is not null || KitAssemblyWorkOrderPickListActivityInstance is not null");

                    if (this.fromProduct.getQtyAvailable() > 0) {
                        ConsoleLogger.infoConsole(getClass(), "fromProduct.getQtyAvailable(): " + fromProduct.getQtyAvailable());

                        // "Default" qty to xfer to QtyAvailable
                        qtyToMoveField.setText(String.valueOf(this.fromProduct.getQtyAvailable()));

                        qtyToMoveField.setVisibility(View.VISIBLE);

                    }
                } else if (ActivityLauncher.getInstance().getPreviousActivity() instanceof ManageRepairsForWorkOrderActivity){
                    // Overriding the initial qty to qty of 1
                    qtyToMoveField.setText("1");

                    qtyToMoveField.setVisibility(View.VISIBLE);
                } else {
                    ConsoleLogger.infoConsole(getClass(), "RMAReceiveInstance IS null AND KitAssemblyWorkOrderPickListActivityInstance IS null");
                }


                if (this.isEnableLotExpiryWorkflowInSkustack) {
                    if (this.fromProduct.isExpirable()) {
                        if (this.fromProductSelectedLotExp != null) {
                            selectedLot.setText(getString(R.string.lot) + this.fromProductSelectedLotExp.getLotNumber().toUpperCase() + getString(R.string.exp3) + this.fromProductSelectedLotExp.getExpiryDate().toString());
                            selectedLot.setVisibility(View.VISIBLE);

                        }
                    }

                }
            } else {
                // No bin specified
                if (ActivityLauncher.getInstance().getPreviousActivity() instanceof ManageRepairsForWorkOrderActivity) {
                    WebServiceCaller.getBasicProductInfo(this, productSku, true);
                } else {
                    ViewUtils.showViews(fromSku, fromUPC);
                    ViewUtils.hideViews(true, maxQty, fromBin);
                }
            }

        initialSerial = "";
    }

    /**
     * Source with a chosen lot: the lot is kept, and its available quantity is the one shown.
     */
    public void setFromProduct(Product product, String binName, ProductWarehouseBinLotExpiry lotExpiry) {
        ConsoleLogger.infoConsole(getClass(), "setFromProduct with selectedLot");


        fromProduct = product;
        fromProductSelectedLotExp = lotExpiry;


            productImageLoader.displayLogo(product, fromButton);

            // Set bin name of the product
            product.setBinName(binName);

            String productSku = product.getSku();
            String productUPC = product.getUPC();

            // Display From SKU Info
            ViewUtils.setTextView(fromSku, productSku, 12, 18);
            ViewUtils.setTextView(fromUPC, productUPC, 12, 18);

            if (binName != null && binName.length() > 0) {
                String upperBin = binName.toUpperCase();

                if (upperBin.length() <= 5) {
                    ViewUtils.setTextView(fromBin, upperBin, 20, 22);
                } else if (upperBin.length() <= 8) {
                    ViewUtils.setTextView(fromBin, upperBin, 20, 22);
                } else {
                    ViewUtils.setTextView(fromBin, StringUtils.cutStringAtLength(upperBin, 8), 20, 22);
                }

                ViewUtils.showViews(fromSku, fromUPC, fromBin);

                if (!(ActivityLauncher.getInstance().getPreviousActivity() instanceof ManageRepairsForWorkOrderActivity)) {
                    String msgAvail = getString(R.string.available2);

                    // Needs a non-null lotExpiry whenever a bin name is given outside the repairs
                    // screen.
                    int availQty = fromProductSelectedLotExp.getQtyAvailable();

                    maxQty.setText(msgAvail + availQty + " )");
                }


                // Unlike the lot-free variant, repairs is included here, so it is prefilled with
                // the available quantity rather than 1.
                if ((!RMAReceiveInstance.isNull() && RMAReceiveInstance.getInstance().getShouldReceiveAndTransfer()) || (!KitAssemblyWorkOrderPickListActivityInstance.isNull() && KitAssemblyWorkOrderPickListActivityInstance.getInstance().isShouldPickGradeAndTransfer()) || (ActivityLauncher.getInstance().getPreviousActivity() instanceof ManageRepairsForWorkOrderActivity)) {
                    ConsoleLogger.infoConsole(getClass(), "RMAReceiveInstance is not null OR KitAssemblyWorkOrderPickListActivityInstance is not null");

                    if (fromProduct.getQtyAvailable() > 0) {
                        ConsoleLogger.infoConsole(getClass(), "fromProduct.getQtyAvailable(): " + this.fromProduct.getQtyAvailable());


                        ConsoleLogger.infoConsole(getClass(), "String.valueOf(fromProduct.getQtyAvailable()): " + fromProduct.getQtyAvailable());

                        qtyToMoveField.setText(String.valueOf(fromProduct.getQtyAvailable()));


                        String qtyToMoveFromEditText = qtyToMoveField.getText().toString();

                        ConsoleLogger.infoConsole(getClass(), "qtyToMoveFromEditText: " + qtyToMoveFromEditText);


                        qtyToMoveField.setVisibility(View.VISIBLE);

                    }
                } else {
                    ConsoleLogger.infoConsole(getClass(), "RMAReceiveInstance IS null AND KitAssemblyWorkOrderPickListActivityInstance IS NULL");
                }

                // set Lot number and Exp date
                if (isEnableLotExpiryWorkflowInSkustack) {
                    if (this.fromProduct.isExpirable() && fromProductSelectedLotExp != null) {

                        selectedLot.setText(getString(R.string.lot) + fromProductSelectedLotExp.getLotNumber().toUpperCase() + getString(R.string.exp3) + fromProductSelectedLotExp.getExpiryDate().toString());
                        selectedLot.setVisibility(View.VISIBLE);

                    }
                }
            } else {
                ViewUtils.showViews(fromSku, fromUPC);
                ViewUtils.hideViews(true, maxQty, fromBin);
            }

        initialSerial = "";
    }

    public Product getCurrentFocusedProduct() { return this.currentFocusedProduct; }

    public void setCurrentFocusedProduct(Product fp) {
        this.currentFocusedProduct = fp;
    }

    /**
     * The dialog receives the current productSetType and the received lot, so callers set the side
     * before opening it.
     */
    public void openSelectBinDialog(Product product) {
        Map<String, Object> params = new HashMap<>();
        params.put("product", product);
        params.put("productSetType", this.productSetType);
        params.put("rmaReceivedLotExpiry", this.receivedLotExpiry);

        DialogManager.getInstance().show(this, DialogManager.DIALOG_PRODUCT_W_BIN_FIELD, params);
    }

    /**
     * Fills the current side with currentFocusedProduct; for the source the quantity field is
     * forced visible even when the destination is still empty.
     */
    public void setProduct(String binName) {
        if (this.productSetType == SET_PRODUCT_FROM) {
            setFromProduct(currentFocusedProduct, binName);

            if (qtyToMoveField.getVisibility() == View.INVISIBLE) {
                qtyToMoveField.setVisibility(View.VISIBLE);

            }
        } else if (this.productSetType == SET_PRODUCT_TO) {
            setToProduct(currentFocusedProduct, binName);
        }
    }

    public byte getProductSetType() {
        return productSetType;
    }

    public LinkedList<String> getSerials() {
        return serials;
    }

    /**
     * Replaces the list that transfer and the serials dialog read, and that enableManualQtyInput
     * clears.
     */
    public void setSerials(LinkedList<String> serials) {
        this.serials = serials;
    }

    /**
     * Writes the quantity as text; transfer later parses it back with the same MIN_VALUE fallback.
     */
    public void setQtyInField(int qty) {
        try {
            qtyToMoveField.setText(String.valueOf(qty));
        } catch (Exception e) {
            Trace.printStackTrace(getClass(), e);
        }
    }

    /**
     * Uses the bin-aware search action when the user has warehouse bins enabled; the "Set From
     * Product" flag tells the dialog which side is being searched.
     */
    public void openSearchProductDialog() {
        boolean isWarehouseBinEnabled = CurrentUser.getInstance().isWarehouseBinEnabled();

        Map<String, Object> params = new HashMap<>();
        params.put("title", getString(R.string.search_product));
        params.put("Set From Product", this.productSetType == SET_PRODUCT_FROM);
        params.put("action", isWarehouseBinEnabled ? ProductSearchDialogView.ProductSearchAction.GetBasicProductInfo_WithBins : ProductSearchDialogView.ProductSearchAction.GetBasicProductInfo);

        DialogManager.getInstance().show(this, DialogManager.DIALOG_PRODUCT_SEARCH, params);
    }

    public void setProductSetType(byte productSetType) {
        this.productSetType = productSetType;
    }

    public EditText getScanField() {
        return this.scanField;
    }

    /**
     * Needs serialScanner to exist, which holds only in serial mode, the only time the camera
     * button is visible; an empty barcode shows an error instead.
     */
    public void onReturnFromCameraScanner(String barcode) {
        if (barcode.length() > 0) {
            this.serialScanField.setText(barcode);
            this.serialScanner.performOnFinish();
        } else {
            ToastMaker.errorAndTrace(this, "Barcode length was 0. Try scanning again!");
        }
    }

    public void setInitialSerial(String initialSerial) {
        this.initialSerial = initialSerial;
    }

    /**
     * Chooses the side from the tapped view's tag and opens the search dialog; views with no tag
     * or a non-string tag are ignored.
     */
    private class ProductSearchClickListener implements ImageView.OnClickListener {

        @Override
        public void onClick(View v) {
            if (v.getTag() == null || !(v.getTag() instanceof String)) {
                return;
            }

            String actualJavaObjectTagValue = v.getTag().toString();

            if (actualJavaObjectTagValue.equals(getString(R.string.from2))) {
                productSetType = SET_PRODUCT_FROM;
                openSearchProductDialog();
            } else if (actualJavaObjectTagValue.equals(getString(R.string.to2))) {
                productSetType = SET_PRODUCT_TO;
                openSearchProductDialog();
            }
        }
    }

}
