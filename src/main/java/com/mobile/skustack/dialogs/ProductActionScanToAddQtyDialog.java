package com.mobile.skustack.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.androidanimations.library.AndroidViewAnimator;
import com.daimajia.androidanimations.library.Techniques;
import com.google.android.material.textfield.TextInputLayout;
import com.mobile.skustack.AppSettings;
import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.activities.AWDInboundOrdersPickActivity;
import com.mobile.skustack.activities.CycleCountBinAuditActivity;
import com.mobile.skustack.activities.EditPalletActivity;
import com.mobile.skustack.activities.FBAInboundShipmentPickPackagesActivity;
import com.mobile.skustack.activities.FBAInboundShipmentsPickActivity;
import com.mobile.skustack.activities.KitAssemblyAssembleActivity;
import com.mobile.skustack.activities.KitAssemblyPrepSessionActivity;
import com.mobile.skustack.activities.KitAssemblyPrepSessionPickByComponentActivity;
import com.mobile.skustack.activities.KitAssemblyWorkOrderPickListActivity;
import com.mobile.skustack.activities.ManageBinActivity;
import com.mobile.skustack.activities.OneWayTransferActivity;
import com.mobile.skustack.activities.POReceiveActivity;
import com.mobile.skustack.activities.POReceiveContainerActivity;
import com.mobile.skustack.activities.PickListKitBasedActivityTwo;
import com.mobile.skustack.activities.PickListOrderBasedActivityPageThree;
import com.mobile.skustack.activities.PickListPickToLightActivity;
import com.mobile.skustack.activities.PickListProductBasedActivity;
import com.mobile.skustack.activities.ProductWarehouseBinsActivity;
import com.mobile.skustack.activities.PutAwayListActivity;
import com.mobile.skustack.activities.RMAReceiveActivity;
import com.mobile.skustack.activities.RestockListActivity;
import com.mobile.skustack.activities.VendorCentralPickActivity;
import com.mobile.skustack.activities.WFSInboundShipmentsManageBoxContentActivity;
import com.mobile.skustack.activities.WFSInboundShipmentsPickActivity;
import com.mobile.skustack.activities.WarehouseInventoryTransferRequestProgressActivity;
import com.mobile.skustack.activities.singletons.CycleCountBinAuditActivityInstance;
import com.mobile.skustack.activities.singletons.EditPalletActivityInstance;
import com.mobile.skustack.activities.singletons.FBAInboundShipmentsPickActivityInstance;
import com.mobile.skustack.activities.singletons.KitAssemblyWorkOrderPickListActivityInstance;
import com.mobile.skustack.activities.singletons.ManageBinActivityInstance;
import com.mobile.skustack.activities.singletons.OneWayTransferRequestInstance;
import com.mobile.skustack.activities.singletons.POReceiveContainerActivityInstance;
import com.mobile.skustack.activities.singletons.POReceiveInstance;
import com.mobile.skustack.activities.singletons.ProductWarehouseBinsActivityInstance;
import com.mobile.skustack.activities.singletons.RMAReceiveInstance;
import com.mobile.skustack.activities.singletons.WarehouseInventoryTransferRequestInstance;
import com.mobile.skustack.adapters.dropdowns.SpinnerAdapterQuick;
import com.mobile.skustack.date.DateTime;
import com.mobile.skustack.dialogs.listeners.SimpleDialogClickListener;
import com.mobile.skustack.dialogs.singletons.ProductProgressQtyDialogInstance;
import com.mobile.skustack.enums.KitAssemblyPrepSessionStatus;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.interfaces.IPickActivity;
import com.mobile.skustack.interfaces.IReplaceProductsActivity;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.bin.ProductWarehouseBin;
import com.mobile.skustack.models.bin.ProductWarehouseBinLotExpiry;
import com.mobile.skustack.models.kit.KitAssemblyPrepItem;
import com.mobile.skustack.models.onewaytransfer.OneWayTransferRequest;
import com.mobile.skustack.models.po.PurchaseOrderProduct;
import com.mobile.skustack.models.po.ReceivingContainerItemInfo;
import com.mobile.skustack.models.po.WarehouseLot;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.models.products.WarehouseInventoryTransferRequestProduct;
import com.mobile.skustack.models.products.awd.AWDInboundOrderProduct;
import com.mobile.skustack.models.products.fba.FBAInboundShipmentProduct;
import com.mobile.skustack.models.products.info.ProductInformation;
import com.mobile.skustack.models.products.picklist.PickListProduct;
import com.mobile.skustack.models.products.problem.ClientFlagTypes;
import com.mobile.skustack.models.products.problem.ProductProblem;
import com.mobile.skustack.models.products.problem.ProductProblemFlag;
import com.mobile.skustack.models.products.restock.RestockListProduct;
import com.mobile.skustack.models.putawaylist.PutAwayListProduct;
import com.mobile.skustack.models.rma.RMAItem;
import com.mobile.skustack.models.warehouse.WarehouseInventoryTransferRequest;
import com.mobile.skustack.models.workorder.KitAssemblyWorkOrderProduct;
import com.mobile.skustack.models.workorder.WorkOrder;
import com.mobile.skustack.scanners.AddToQtyProductScanner;
import com.mobile.skustack.scanners.AddToQtyProductSerialScanner;
import com.mobile.skustack.ui.TintedDrawable;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.ui.popup.PopupMenuWrapper;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.AndroidUtils;
import com.mobile.skustack.utils.ArrayUtils;
import com.mobile.skustack.utils.BinSuggestionsBubbleUtils;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.EditTextUtils;
import com.mobile.skustack.utils.LotSuggestionsBubbleUtils;
import com.mobile.skustack.utils.ResourceUtils;
import com.mobile.skustack.utils.StringUtils;
import com.mobile.skustack.utils.ViewUtils;
import com.mobile.skustack.utils.builders.HashMapBuilder;
import com.nineoldandroids.animation.Animator;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import jp.wasabeef.recyclerview.animators.SlideInUpAnimator;

import mehdi.sakout.fancybuttons.FancyButton;

/**
 * Implements PopupMenu.OnMenuItemClickListener so that this dialog itself can be handed to
 * actionMenuPopupWrapper.show when the action icon is tapped. Concrete dialogs extend it and
 * supply setup and instantiateActionMenuChoices.
 */
public abstract class ProductActionScanToAddQtyDialog extends ProductActionDialog implements PopupMenu.OnMenuItemClickListener {
    /**
     * Keys read from the extras map that the constructor passes to the superclass. KEY_DialogType
     * must hold a ProductProgressQtyDialogType, while KEY_IS_REQUIRE_SERIAL_SCAN and
     * KEY_IS_EXPIRABLE hold booleans that are read with false as the default when the key is
     * absent.
     */
    public static final String KEY_ScanToOpenDialog = "KEY_ScanToOpenDialog";
    public static final String KEY_DialogType = "DialogType";
    public static final String KEY_IS_REQUIRE_SERIAL_SCAN = "KEY_IS_REQUIRE_SERIAL_SCAN";
    public static final String KEY_IS_EXPIRABLE = "KEY_IS_EXPIRABLE";
    /**
     * Tracks whether the qty field and its up and down arrows accept input. enableManualQtyInput
     * and disableManualQtyInput only touch the views when this flag differs from the requested
     * state, so repeated calls do nothing, and their boolean result reports whether a change
     * actually happened.
     */
    protected boolean manualQtyInputEnabled = true;

    /**
     * Identifies which workflow opened the dialog. getDialogType reads it from the extras and
     * falls back to Default, whose value is -1, when the key is missing or holds another class.
     * Lot sources, serial rules, flag problem types and the choice of focused-lot singleton all
     * branch on it.
     */
    public enum ProductProgressQtyDialogType {
        Default(-1),
        PO(0),
        RMA(1),
        WITR(2),
        CreditMemo(3),
        BinTransfer(4),
        AdjustQty(5),
        Container(6);
        int value;
        ProductProgressQtyDialogType(int i) {
            this.value = i;
        }
        public int getValue(){
            return value;
        }
    }


    /**
     * Serial numbers scanned in this session. setupForSerialScanningIfRequired may swap in the
     * saved instance's list and hands this list to the AddToQtyProductSerialScanner,
     * addSerialToList appends to it, and resetDialog empties it.
     */
    protected LinkedList<String> serials = new LinkedList<String>();
    protected EditText qtyField;
    protected LinearLayout scanToAddQtyFieldLinearLayout;
    protected EditText scanToAddQtyField;
    protected ImageView scanFieldDirectionButton;
    protected ImageView actionIcon;
    protected boolean isRequireSerialScan;
    protected boolean isRequireExpirationDate;
    protected boolean isEnableLotExpiryWorkflowInSkustack;
    /**
     * Replaced by an AddToQtyProductSerialScanner when serial scanning is required. While it is
     * null, setScanFieldDirectionUp only logs an error and leaves the direction unchanged.
     */
    protected AddToQtyProductScanner scanner;
    protected PopupMenuWrapper actionMenuPopupWrapper;
    /**
     * True while the lot or bin side panel is shown in place of the quantity panel. closeLayout
     * uses it to collapse that panel instead of dismissing the dialog, and onMoreLotsRowClicked
     * and onMoreBinsRowClicked use it to slide the panel away after a choice.
     */
    protected boolean isShowMoreBins;
    protected LinearLayout progressQtyLayout;
    protected LinearLayout moreBinsLayout;
    /**
     * Set by the animation listeners while a slide is running. toggleLayouts refuses to start a
     * new slide while either flag is true, so the two panels cannot be left half swapped by quick
     * repeated taps.
     */
    private boolean isProgressQtyLayoutAnimating;
    private boolean isShowMoreBinsLayoutAnimating;
    //  Layout
    protected ImageView upArrow;
    protected ImageView downArrow;
    protected TextView mainLayoutTitle;
    protected FancyButton firstLotBubble;
    protected FancyButton secondLotBubble;
    protected EditText searchMoreBinsField;
    protected ImageView xIcon;
    protected EditText binField;
    protected RecyclerView moreBinsRecyclerView;
    protected LinearLayout lotExpLayout;
    protected AppCompatSpinner lotExpSpinner;
    /**
     * lotNumber and expiryDate hold the lot chosen from the side panel, copied in
     * setMainLayoutTitleWithLotNumber. setButtonsEnabled accepts both together in place of a
     * spinner choice when the spinner sits on its placeholder or is absent.
     */
    protected String lotNumber;
    protected AppCompatButton addNewLotExpiryButton;
    protected DatePicker datePicker;
    protected TextView noLotsFoundLabel;
    protected TextView lotExpiryLabel;
    protected Switch pickAndShipSwitch;
    protected AutoCompleteTextView dispositionTextField;
    protected TextInputLayout dispositionTextInputLayout;
    /**
     * Chooses what the shared search field filters: bins when true, lots when false. closeLayout
     * resets it to false when it collapses the panel.
     */
    protected boolean isShowMoreBinsCalled;
    protected MoreBinsAdapter moreBinsAdapter;
    protected MoreLotsAdapter moreLotsAdapter;
    /**
     * Each Original list is the full source and each Filtered list is a separate copy held by its
     * adapter. Filtering clears and refills the Filtered list in place, so the adapter keeps the
     * same list object and only needs notifyDataSetChanged.
     */
    protected List<ProductWarehouseBin> moreBinsOriginal;
    protected List<ProductWarehouseBin> moreBinsFiltered;
    protected List<WarehouseLot> moreLotsOriginal;
    protected List<WarehouseLot> moreLotsFiltered;

    /**
     * Current scan direction; true is the default and is drawn as a green up arrow, false as a red
     * down arrow. It only changes through setScanFieldDirectionUp, which also pushes the value to
     * the scanner.
     */
    protected boolean isScanFieldDirectionUp = true;
    protected DateTime expiryDate;
    public AppCompatSpinner getLotExpSpinner() { return lotExpSpinner; }


    /**
     * Re-evaluates the positive button after each edit of qtyField, so typing or clearing a
     * quantity enables or disables the button at once.
     */
    private class QtyFieldTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }
        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }
        @Override
        public void afterTextChanged(Editable editable) {
            setButtonsEnabled();
        }
    }

    /**
     * Does the same for binField, because an empty bin keeps the positive button disabled whenever
     * the bin field is enabled.
     */
    private class BinFieldTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }
        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }
        @Override
        public void afterTextChanged(Editable editable) {
            setButtonsEnabled();
        }
    }

    public ProductActionScanToAddQtyDialog(Context context, int layoutResID) {
        this(context, layoutResID, new HashMap<String,Object>());
    }
    /**
     * Runs the superclass constructor first, because savedInstanceShouldBeCleared reads product
     * and context, and both the serial and expiry checks read the extras. The clearing decision is
     * made before either flag is read, and both flags come only from the extras and user settings,
     * never from the saved instance.
     */
    public ProductActionScanToAddQtyDialog(Context context, int layoutResID, Map<String, Object> extras) {
        super(context, layoutResID, extras);
        //  clear the instance if it was saved from one of these windows,
        //  or from a DIFFERENT instance of this dialog (what the user just triggered)
        if(savedInstanceShouldBeCleared())
            ProductProgressQtyDialogInstance.clear();
        checkIfSerialScanNeeded();
        ConsoleLogger.infoConsole(getClass(), "Check if expiration date is needed");
        checkIfExpirationDateIsNeeded();
    }

    /**
     * Returns if the saved instance should be cleared.
     * If clearing is NOT required, the data inside the instance
     * will get loaded into the dialog.
     */
    protected boolean savedInstanceShouldBeCleared(){
        // Returns false when nothing is saved. Otherwise the saved state is kept only when it came
        // from a screen of the same class, compared by simple class name ignoring case, and for
        // the same product: on ProductWarehouseBinsActivity the bin name must match, on every
        // other screen the SKU must. Example: a saved SKU ab-1 reopened on the same pick screen
        // for SKU AB-1 keeps the state, while SKU AB-2 clears it.
        if(!ProductProgressQtyDialogInstance.isNull()){
            Context instanceDialogClass = ProductProgressQtyDialogInstance.getInstance().getContext();
            Product instanceProduct = ProductProgressQtyDialogInstance.getInstance().getProduct();
            boolean sameClass = context.getClass().getSimpleName().equalsIgnoreCase(instanceDialogClass.getClass().getSimpleName());
            boolean sameSKU = product.getSku().equalsIgnoreCase(instanceProduct.getSku());
            boolean sameBin = product.getBinName().equalsIgnoreCase(instanceProduct.getBinName());
            if(getContext() instanceof ProductWarehouseBinsActivity){
                return !sameClass || !sameBin;
            }
            else{
                return !sameClass || !sameSKU;
            }
        }
        else{
            return false;
        }
    }

    /**
     * Handles a barcode returned from the camera for the product field by placing it into
     * scanToAddQtyField and running the same scan as a typed or hardware scan. An empty barcode
     * only shows an error toast and leaves the field and qty untouched.
     */
    public void onReturnFromCameraScannerProductField(String barcode) {
        if(barcode.isEmpty()){
            ToastMaker.errorAndTrace(getContext(), "Barcode length was 0. Try scanning again!");
        }
        else{
            scanToAddQtyField.setText(barcode);
            scanner.scan();
        }
    }

    /**
     * Decides whether the product counts as fully processed before building the spinner. Only a
     * PutAwayListProduct shown in a PutAwayProductDialog can be, when its put-away qty has reached
     * the qty to put away. Example: 5 put away of 5 gives true, 4 of 5 gives false, and every
     * other product gives false.
     */
    protected void initLotExpSpinner(Product p){
        boolean isMultipleBins = false;
        if(p instanceof PutAwayListProduct && this instanceof PutAwayProductDialog){
            PutAwayListProduct putAwayListProduct = (PutAwayListProduct)p;
            if(putAwayListProduct.getQtyPutAway() >= putAwayListProduct.getQtyToPutAway()){
                isMultipleBins = true;
            }
        }
        initLotExpSpinner(p,isMultipleBins);
    }
    /**
     * Builds the lot-expiry spinner: chooses the lot list for this product and workflow, puts a
     * null placeholder first, binds the labels, preselects a lot and wires the selection rules.
     * When the product is not expirable or the lot workflow is off the spinner is hidden instead,
     * and any exception while building also hides it.
     */
    protected void initLotExpSpinner(Product p, boolean isFullyProcessed){
        try{
            ConsoleLogger.infoConsole(getClass(), "initLotExpSpinner(Product p) called");
            // On screens that allow product replacement, a chosen replacement product supplies the
            // lots instead of the product passed in.
            if(context instanceof IReplaceProductsActivity){
                IReplaceProductsActivity replaceProductsActivity = (IReplaceProductsActivity)context;
                if(replaceProductsActivity.getReplacementProduct() != null){
                    ConsoleLogger.infoConsole(getClass(), "replacement product is not null");
                    p = replaceProductsActivity.getReplacementProduct();
                }
            }
            // Stays empty for combinations that no branch below fills, such as a
            // PutAwayListProduct in a dialog that is neither W2W nor put-away, or a restock
            // product outside RestockListActivity that is not fully processed.
            List<ProductWarehouseBinLotExpiry> lotExpirys = new ArrayList<ProductWarehouseBinLotExpiry>();

            ProductWarehouseBinLotExpiry pbwleSelected = null;
            ProductProgressQtyDialogType dialogType = getDialogType();

            // Distinct from the parameter of the same idea; only the RMA branch sets it, when the
            // item has shipped lot expiries, and RMAReceiveActivity hides the spinner later unless
            // it is true.
            boolean isMultipleBins = false;


            if(p instanceof WarehouseInventoryTransferRequestProduct){
                WarehouseInventoryTransferRequestProduct witrp = (WarehouseInventoryTransferRequestProduct)p;
                //  if we are receiving, then we are dealing with
                //  lots that were already shipped to us at the source warehouse (Receive Tab)and if we are unreceiving in the progress activity,
                //  we are dealing with lots that were already received by us.
                if(this instanceof ReceiveProductDialog && isFullyProcessed){
                    // A fully processed receipt means the user is unreceiving, so lots already
                    // received are offered; every other WITR case offers the lots shipped from the
                    // source warehouse.
                    ConsoleLogger.infoConsole(getClass(), "UNRECEIVE WITR");
                    lotExpirys = new ArrayList<>(witrp.getLotExpirysReceived());
                }
                else{
                    ConsoleLogger.infoConsole(getClass(), "SHIP OR RECEIVE WITR");
                    lotExpirys = new ArrayList<>(witrp.getLotExpirysShipped());
                }
                ConsoleLogger.infoConsole(getClass(), "WITRP lotExpirys.size(): " + lotExpirys.size());
            }
            else if(p instanceof PurchaseOrderProduct && dialogType == ProductProgressQtyDialogType.CreditMemo){
                ConsoleLogger.infoConsole(getClass(), "purchase order product & dialog type credit memo");
                // A purchase order product in any other dialog type falls through to the final
                // else and uses its own lot list.
                PurchaseOrderProduct purchaseOrderProduct = (PurchaseOrderProduct)p;
                //  get only the credit memo lot exp list
                lotExpirys = new ArrayList<>(purchaseOrderProduct.getCreditMemoLotExpirysList());
            }
            else if(p instanceof RMAItem && dialogType == ProductProgressQtyDialogType.RMA){
                RMAItem rmaItem = (RMAItem)p;
                // The shipped lots of the original order line are the candidates for an RMA
                // receipt, so only lots that actually left the warehouse can be chosen.
                lotExpirys = new ArrayList<ProductWarehouseBinLotExpiry>(rmaItem.getOrderItemShippedLotExpiries());
                if(!lotExpirys.isEmpty()){
                    isMultipleBins = true;
                }
            }
            else if(p instanceof  PutAwayListProduct){

                //  W2W transfer
                if(this instanceof W2WTransferAddProductDialogView){
                    // W2W and put-away read the two lists in opposite cases: a fully processed W2W
                    // transfer offers the interim-bin lots and otherwise the product's lots, while
                    // put-away offers the product's lots when fully processed and the interim-bin
                    // lots otherwise.
                    if(isFullyProcessed){
                        lotExpirys = new ArrayList<>(((PutAwayListProduct)p).getInterimBinLotExpirys());
                    }
                    else{
                        lotExpirys = new ArrayList<>(p.getLotExpirys());
                    }
                }
                //  Put To Stock
                else if(this instanceof PutAwayProductDialog){
                    if(isFullyProcessed) {
                        lotExpirys = new ArrayList<>(p.getLotExpirys());
                    }
                    else{
                        lotExpirys = new ArrayList<>(((PutAwayListProduct) p).getInterimBinLotExpirys());
                    }
                }
            }
            else if(p instanceof KitAssemblyPrepItem && context instanceof KitAssemblyAssembleActivity){
                // Keeps only lots in the user's assemble bin, compared ignoring case, and
                // remembers the lot whose number matches the prep item's selected lot so it can be
                // preselected further down.
                KitAssemblyPrepItem kapi = (KitAssemblyPrepItem) p;
                for(ProductWarehouseBinLotExpiry pbwle : p.getLotExpirys()){
                    //  if the lot expiry's bin name matches the assemble bin of the user,
                    //  add it to the new list lotexpirys
                    if(pbwle.getBinName().equalsIgnoreCase(CurrentUser.getInstance().getAssembleBinName())){
                        lotExpirys.add(pbwle);
                        if(pbwle.getLotNumber().equalsIgnoreCase(kapi.getSelectedLotNumber())){
                            ConsoleLogger.infoConsole(getClass(), "le matches kapi lot numbers");
                            pbwleSelected = pbwle;    //    lot expiry that already happens to be in the spinner
                        }
                    }
                }
            }
            else if(p instanceof RestockListProduct && this instanceof PutAwayProductDialog){
                //  If fully processed, retrieve all lot expirys that were restocked (full list of lot expirys)
                if(isFullyProcessed) {
                    lotExpirys = new ArrayList<ProductWarehouseBinLotExpiry>(p.getLotExpirys());
                }
                else {
                    //  Restock, not fully processed
                    if(context instanceof RestockListActivity) {
                        // The interim bin name comes from the hosting RestockListActivity; lots in
                        // any other bin are left out, with bin names compared ignoring case.
                        RestockListProduct restockListProduct = (RestockListProduct) p;
                        RestockListActivity restockListActivity = (RestockListActivity)context;
                        String interimBin = restockListActivity.getInterimBinName();
                        ConsoleLogger.infoConsole(getClass(),"interimBinName: " + interimBin);
                        //  add only lot expirys IN the interim bin
                        for (ProductWarehouseBinLotExpiry pbwle : restockListProduct.getLotExpirys()) {
                            if (pbwle.getBinName().equalsIgnoreCase(interimBin)) {
                                lotExpirys.add(pbwle);
                            }
                        }
                    }
                }
            }
            else{
                // Default source for every other product and workflow: a copy of the product's own
                // lot list.
                lotExpirys = new ArrayList<ProductWarehouseBinLotExpiry>(p.getLotExpirys());
            }
            ConsoleLogger.infoConsole(getClass(), "lotExpirys.size: " + lotExpirys.size());

            // The spinner is built only when the product is expirable and the lot workflow flag is
            // on; init computes that flag from two user settings, so this method needs init to
            // have run first.
            if(p.isExpirable() && isEnableLotExpiryWorkflowInSkustack){
                ConsoleLogger.infoConsole(getClass(), "p.isExpirable()");
                // Index 0 holds a null placeholder that renders as the select lot number prompt
                // and keeps the positive button disabled while selected. Every branch above builds
                // a new list, so inserting it leaves the product's own lists unchanged; if the
                // contains check throws, the placeholder is inserted anyway.
                try {
                    if(!lotExpirys.contains(null)){
                        lotExpirys.add(0,null);
                    }
                }
                catch(Exception ex){
                    lotExpirys.add(0,null);
                }
                // Effectively final reference for the selection listener below; it is the same
                // list object that the adapter shows, placeholder included.
                final List<ProductWarehouseBinLotExpiry> finalLotExpirys = lotExpirys;
                // Both bindings produce the same text. Each lot shows its expiry as MM/yy, then in
                // parentheses a location, the lot number and the available qty, with the qty left
                // out when the lot number is null or empty. On the transfer request screen the
                // location is the bin, or the warehouse when the bin name is empty; on RMA receive
                // and edit pallet no location is shown; elsewhere it is the bin name.
                lotExpSpinner.setAdapter(new SpinnerAdapterQuick<ProductWarehouseBinLotExpiry>(context,lotExpirys) {
                    @Override
                    public void bindView(TextView textView, ProductWarehouseBinLotExpiry item) {
                        String lotExpString = "";
                        if(getContext() instanceof WarehouseInventoryTransferRequestProgressActivity){
                            if(item != null) {
                                if (item.getLotNumber() != null && !item.getLotNumber().isEmpty()) {
                                    // Example: bin A-01, lot L7 and 12 available renders as the
                                    // expiry month and year followed by (A-01, L7, 12); with an
                                    // empty bin name the warehouse name takes the place of A-01.
                                    lotExpString = item.getExpiryDate().toString("MM/yy") + " (" + ((item.getBinName().isEmpty()) ? item.getWarehouseName() : item.getBinName()) + ", " + item.getLotNumber() + ", " + item.getQtyAvailable() + ")";
                                } else {
                                    lotExpString = item.getExpiryDate().toString("MM/yy") + " (" + ((item.getBinName().isEmpty()) ? item.getWarehouseName() : item.getBinName()) + ", " + item.getLotNumber() + ")";
                                }
                            }
                            else{
                                lotExpString = context.getString(R.string.select_lot_number);
                            }
                        }
                        else if(getContext() instanceof RMAReceiveActivity || getContext() instanceof EditPalletActivity){
                            // No location on these screens; lot L7 with 12 available renders as
                            // the expiry in MM/yy followed by (L7, 12).
                            if(item != null) {
                                if (item.getLotNumber() != null && !item.getLotNumber().isEmpty()) {
                                    lotExpString = item.getExpiryDate().toString("MM/yy") + " (" + item.getLotNumber() + ", " + item.getQtyAvailable() + ")";
                                } else {
                                    lotExpString = item.getExpiryDate().toString("MM/yy") + " (" + item.getLotNumber() + ")";
                                }
                            }
                            else{
                                lotExpString = context.getString(R.string.select_lot_number);
                            }
                        }
                        else {
                            if(item != null) {
                                if (item.getLotNumber() != null && !item.getLotNumber().isEmpty()) {
                                    lotExpString = item.getExpiryDate().toString("MM/yy") + " (" + item.getBinName() + ", " + item.getLotNumber() + ", " + item.getQtyAvailable() + ")";
                                } else {
                                    lotExpString = item.getExpiryDate().toString("MM/yy") + " (" + item.getBinName() + ", " + item.getLotNumber() + ")";
                                }
                            }
                            else{
                                lotExpString = context.getString(R.string.select_lot_number);
                            }
                        }
                        textView.setText(lotExpString);

                    }
                    @Override
                    public void bindDropDownView(TextView textView, ProductWarehouseBinLotExpiry item) {
                        // Drop-down rows follow exactly the rules of bindView above, so any change
                        // to one label format must be repeated here to keep the closed spinner and
                        // its open list matching.
                        String lotExpString = "";
                        if(getContext() instanceof WarehouseInventoryTransferRequestProgressActivity){
                            if(item != null) {
                                if (item.getLotNumber() != null && !item.getLotNumber().isEmpty()) {
                                    lotExpString = item.getExpiryDate().toString("MM/yy") + " (" + ((item.getBinName().isEmpty()) ? item.getWarehouseName() : item.getBinName()) + ", " + item.getLotNumber() + ", " + item.getQtyAvailable() + ")";
                                } else {
                                    lotExpString = item.getExpiryDate().toString("MM/yy") + " (" + ((item.getBinName().isEmpty()) ? item.getWarehouseName() : item.getBinName()) + ", " + item.getLotNumber() + ")";
                                }
                            }
                            else{
                                lotExpString = context.getString(R.string.select_lot_number);
                            }
                        }
                        else if(getContext() instanceof RMAReceiveActivity || getContext() instanceof EditPalletActivity){
                            if(item != null) {
                                if (item.getLotNumber() != null && !item.getLotNumber().isEmpty()) {
                                    lotExpString = item.getExpiryDate().toString("MM/yy") + " (" + item.getLotNumber() + ", " + item.getQtyAvailable() + ")";
                                } else {
                                    lotExpString = item.getExpiryDate().toString("MM/yy") + " (" + item.getLotNumber() + ")";
                                }
                            }
                            else{
                                lotExpString = context.getString(R.string.select_lot_number);
                            }
                        }
                        else {
                            if(item != null) {
                                if (item.getLotNumber() != null && !item.getLotNumber().isEmpty()) {
                                    lotExpString = item.getExpiryDate().toString("MM/yy") + " (" + item.getBinName() + ", " + item.getLotNumber() + ", " + item.getQtyAvailable() + ")";
                                } else {
                                    lotExpString = item.getExpiryDate().toString("MM/yy") + " (" + item.getBinName() + ", " + item.getLotNumber() + ")";
                                }
                            }
                            else{
                                lotExpString = context.getString(R.string.select_lot_number);
                            }
                        }
                        textView.setText(lotExpString);
                    }
                });
                //  get correct selected item
                if(context instanceof KitAssemblyAssembleActivity) {
                    // Starts at 0, the placeholder, so when no lot matches the prep item's
                    // selected lot the prompt stays selected. The first lot whose number matches,
                    // ignoring case, wins.
                    int spinnerPosition = 0;
                    for (int i = 0; i < lotExpirys.size(); i++) {
                        ProductWarehouseBinLotExpiry pbwle = lotExpirys.get(i);
                        if (pbwle != null && pbwleSelected != null && pbwle.getLotNumber().equalsIgnoreCase(pbwleSelected.getLotNumber())) {
                            spinnerPosition = i;
                            ConsoleLogger.infoConsole(getClass(), "matches pbwleSelected, position: " + spinnerPosition);
                            break;  //break out of the loop
                        }
                    }
                    ConsoleLogger.infoConsole(getClass(), "spinnerPosition: " + spinnerPosition);
                    lotExpSpinner.setSelection(spinnerPosition);
                }
                // Shown first; the rules below may hide it again for RMA receipts without shipped
                // lots and for transfer requests whose relevant warehouse does not enforce bins.
                if (lotExpSpinner != null) {
                    lotExpSpinner.setVisibility(View.VISIBLE);
                }
                if (context instanceof RMAReceiveActivity && !isMultipleBins) {
                    lotExpSpinner.setVisibility(View.GONE);
                }
                // Reads the request from the WITR singleton, so that instance must be populated
                // whenever this screen opens the dialog.
                if (context instanceof WarehouseInventoryTransferRequestProgressActivity) {
                    WarehouseInventoryTransferRequest witr = WarehouseInventoryTransferRequestInstance.getInstance().getRequest();
                    //  if we're receiving and toWarehouse is NOT enforcing bins
                    if (this instanceof ReceiveProductDialog && !witr.isToWarehouseEnforceBins()) {
                        ConsoleLogger.infoConsole(getClass(), "Bins are not enforced in the TO WAREHOUSE. Hiding lot exp spinner so user cannot select lots to receive.");
                        lotExpSpinner.setVisibility(View.GONE);
                    }
                    //  if we're picking and fromWarehouse is NOT enforcing bins
                    else if(this instanceof PickProductDialog && !witr.isFromWarehouseEnforceBins()){
                        ConsoleLogger.infoConsole(getClass(), "Bins are not enforced in the FROM WAREHOUSE. Hiding lot exp spinner so user cannot select lots to receive.");
                        lotExpSpinner.setVisibility(View.GONE);
                    }
                }

                ConsoleLogger.infoConsole(getClass(), "lotExpirys.size() > 0");
                // On each selection: optionally fill the qty from the chosen lot, check the expiry
                // rules when a positive qty is already entered, then recompute the positive
                // button.
                lotExpSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        ConsoleLogger.infoConsole(getClass(), "lotExpSpinner.onItemSelected");


                        // Auto-fill is skipped when serials are required, since the qty then comes
                        // from scans, and for bin transfers. The null placeholder is passed on as
                        // an empty ProductWarehouseBinLotExpiry rather than as null.
                        if(!isRequireSerialScan && AppSettings.isAutoPopulateQtyFieldWhenBinSelected()) {
                            ConsoleLogger.infoConsole(getClass(), "!isRequireSerialScan && AppSettings.isAutoPopulateQtyFieldWhenBinSelected()");
                            //  don't auto populate the qty field for bin transfers
                            if (getDialogType() != ProductProgressQtyDialogType.BinTransfer) {
                                ProductWarehouseBinLotExpiry pbwle;

                                if(lotExpSpinner.getSelectedItem() != null) {
                                    pbwle = (ProductWarehouseBinLotExpiry) lotExpSpinner.getSelectedItem();
                                }
                                else{
                                    pbwle = new ProductWarehouseBinLotExpiry();
                                }
                                BinSuggestionsBubbleUtils.getInstance().postQtyToFieldOnSelectedLotExpiry(pbwle);
                            }
                        }

                        // Integer.MIN_VALUE is the fallback for an empty or unreadable field, so
                        // the lot rules only run once a qty of at least 1 is present. The
                        // auto-fill above runs first, so a qty it just posted counts here.
                        if (EditTextUtils.getIntValueFromEditText(qtyField, Integer.MIN_VALUE) > 0) {

                             ProductWarehouseBinLotExpiry pbwle;

                            if(lotExpSpinner.getSelectedItem() != null) {
                                pbwle = (ProductWarehouseBinLotExpiry) lotExpSpinner.getSelectedItem();
                            }
                            else{
                                pbwle = new ProductWarehouseBinLotExpiry();
                            }

                            // The full list, placeholder included, is passed so the oldest-lot
                            // rule can compare the choice against every candidate; isOldestValid
                            // skips null entries.
                            checkLotExpirySettings(finalLotExpirys, pbwle);

                        }

                        // The placeholder disables only the positive button; any real lot hands
                        // the decision to setButtonsEnabled, which also checks disposition, bin
                        // and qty.
                        if (lotExpSpinner.getSelectedItem() != null) {
                            // User has selected a value other than null
                            // Enable button here
                            setButtonsEnabled();
                        } else {
                            // User has not selected a value
                            // Disable button here
                            setButtonEnabled(DialogInterface.BUTTON_POSITIVE, false);
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {
                    }
                });
                // A caller can preselect a lot through the SelectedLot extra, which must hold a
                // ProductWarehouseBinLotExpiry. A row matches only when lot number, expiry date
                // and bin name are all equal, compared exactly; no match leaves the current
                // selection in place.
                if(extras.containsKey("SelectedLot")) {
                    ProductWarehouseBinLotExpiry selectedLotExpiry = (ProductWarehouseBinLotExpiry) extras.get("SelectedLot");

                    // Starts at 1, skipping the slot where the placeholder was inserted.
                    for (int i = 1; i < lotExpirys.size(); i++) {
                        ProductWarehouseBinLotExpiry lotExpiry = lotExpirys.get(i);
                        if (selectedLotExpiry.getLotNumber().equals(lotExpiry.getLotNumber()) && selectedLotExpiry.getExpiryDate().equals(lotExpiry.getExpiryDate()) && selectedLotExpiry.getBinName().equals(lotExpiry.getBinName())) {
                            lotExpSpinner.setSelection(i);
                            break;
                        }
                    }
                }
            }
            else {

                if (lotExpSpinner != null) {
                    lotExpSpinner.setVisibility(View.GONE);
                }
                ConsoleLogger.infoConsole(getClass(), "p.isExpirable == false");
            }
        }
        catch (Exception ex) {
            // Any failure while building hides the spinner so the user is not left with a
            // half-built list; the error goes to the trace and console logs.
            Trace.printStackTrace(getClass(),ex, "Failed to create the LotExpiry spinner adapter!");
            ConsoleLogger.errorConsole(getClass(), "Failed to create the LotExpiry spinner adapter");
            if (lotExpSpinner != null) {
                lotExpSpinner.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Enforces expiry rules after a lot is chosen; a selection with no expiry date is ignored. The
     * minimum date is now plus the user's minimum months and exists only when that setting is
     * above 0. Example: with 6 months, a lot expiring in 3 months falls before the minimum and
     * prompts a confirmation, while one expiring in 9 months goes straight to the oldest-lot
     * check.
     */
    private void checkLotExpirySettings(List<ProductWarehouseBinLotExpiry> lotExpirys, ProductWarehouseBinLotExpiry selected) {
        if (selected == null || selected.getExpiryDate() == null) {
            return;
        }

        boolean requireOldestExpiryDate = AppSettings.isRequireOldestExpiryDate();
        int monthsToAdd = CurrentUser.getInstance().getMinimumExpirationDateByMonth();
        DateTime minimumExpiryDate = null;
        if (monthsToAdd > 0) {
            minimumExpiryDate = new DateTime();
            minimumExpiryDate.addMonths(monthsToAdd);
        }

        // Pick contexts with a minimum expiry date: the minimum expiry date takes priority
        if (isPickContext() && minimumExpiryDate != null) {
            // On these pick screens the minimum date comes first: a too-soon lot asks the user,
            // and in that case the oldest-lot rule runs only if they confirm.
            if (selected.getExpiryDate().before(minimumExpiryDate)) {
                showMinimumExpiryDialog(lotExpirys, selected, minimumExpiryDate);
            } else if (requireOldestExpiryDate && !isOldestValid(lotExpirys, selected, minimumExpiryDate)) {
                resetSpinnerWithError();
            }
        }
        // Only Pick dialog (not unpick)
        else if (this instanceof PickProductDialog) {
            // Outside those pick screens only PickProductDialog enforces oldest-first, with no
            // minimum date; unpick and every other dialog skip both rules.
            if (requireOldestExpiryDate && !isOldestValid(lotExpirys, selected, null)) {
                resetSpinnerWithError();
            }
        }
    }
    /**
     * Lists the screens where the minimum expiry date applies. The WITR screen is not among them,
     * so a PickProductDialog there falls to the oldest-only rule.
     */
    private boolean isPickContext() {
        Context context = getContext();
        return context instanceof PickListProductBasedActivity
                || context instanceof PickListPickToLightActivity
                || context instanceof PickListOrderBasedActivityPageThree
                || context instanceof FBAInboundShipmentsPickActivity
                || context instanceof WFSInboundShipmentsPickActivity
                || context instanceof AWDInboundOrdersPickActivity;
    }

     /**
      * Warns that the chosen lot expires before the minimum; the message joins two string
      * resources around the month count. Yes keeps the lot but still applies the oldest-lot rule
      * when it is switched on, and No returns the spinner to the placeholder.
      */
     private void showMinimumExpiryDialog(List<ProductWarehouseBinLotExpiry> lotExpirys,
                                          ProductWarehouseBinLotExpiry selected, DateTime minimumExpiryDate) {
        DialogManager.showMessage(getContext(),
                    new HashMapBuilder()
                            .add("pos", ResourceUtils.getString(R.string.Yes))
                            .add("neg", ResourceUtils.getString(R.string.No))
                            .add("title", ResourceUtils.getString(R.string.minimum_expiry_date))
                            .add("msg", ResourceUtils.getString(R.string.minimum_expiry_date_warning) +
                                    CurrentUser.getInstance().getMinimumExpirationDateByMonth() +
                                    ResourceUtils.getString(R.string.minimum_expiry_date_warning2) )
                            .add("iconTintedPrimary", R.drawable.action_trash)
                    .build(), new SimpleDialogClickListener() {
                        @Override
                        public void listenForPositiveClick(final DialogInterface dialogInterface) {
                            if (AppSettings.isRequireOldestExpiryDate() && !isOldestValid(lotExpirys, selected, minimumExpiryDate)) {
                                resetSpinnerWithError();
                            }
                        }

                        @Override
                        public void listenForNegativeClick(final DialogInterface dialogInterface) {
                            lotExpSpinner.setSelection(0);
                        }
                    }
        );

     }

     /**
      * Returns false when another lot should be taken first: one whose expiry is strictly before
      * the selected one, not below the minimum date when one is given, and not in the picking bin.
      * Null entries and dateless lots are ignored, and a null or empty list passes. Example:
      * selected lot expires in 12 months, another in bin B2 in 8 months, minimum 6 months, so
      * false; if that lot sat in the picking bin or expired in 4 months, the result is true.
      */
     private boolean isOldestValid(List<ProductWarehouseBinLotExpiry> lotExpirys,
                                   ProductWarehouseBinLotExpiry selected, DateTime minimumExpiryDate) {
         // The picking bin is excluded from the comparison, by name ignoring case, so older stock
         // already sitting in the picking bin does not block a choice.
         String pickingBin = getModuleSpecificPickingBinName();
         if (lotExpirys != null && !lotExpirys.isEmpty()) {
             for (ProductWarehouseBinLotExpiry expiry : lotExpirys) {
                 if (expiry == null || expiry.getExpiryDate() == null) continue;

                 boolean aboveMinimum = minimumExpiryDate == null || !expiry.getExpiryDate().before(minimumExpiryDate);
                 boolean olderThanSelected = expiry.getExpiryDate().before(selected.getExpiryDate());
                 boolean notPickingBin = !expiry.getBinName().equalsIgnoreCase(pickingBin);

                 if (aboveMinimum && olderThanSelected && notPickingBin) {
                     return false;
                 }
             }
         }
         return true;
     }

     /**
      * With module-specific bins enabled, the FBA, AWD, WFS and WITR screens each use their own
      * picking bin name; every other screen, and every screen when the setting is off, uses the
      * general pick bin.
      */
     private String getModuleSpecificPickingBinName() {
         CurrentUser currentUser = CurrentUser.getInstance();
         if (currentUser.getCWAUserSettings().isEnableModuleSpecificBins()) {
             if (context instanceof FBAInboundShipmentsPickActivity) {
                 return currentUser.getFbaPickingBinName();
             } else if (context instanceof AWDInboundOrdersPickActivity) {
                 return currentUser.getAwdPickingBinName();
             } else if (context instanceof WFSInboundShipmentsPickActivity) {
                 return currentUser.getWfsPickingBinName();
             } else if (context instanceof WarehouseInventoryTransferRequestProgressActivity) {
                 return currentUser.getWitrPickingBinName();
             } else {
                 return currentUser.getPickBinName();
             }
         }
         return currentUser.getPickBinName();
     }

     /**
      * Returns the spinner to the placeholder; when that changes the position, the selection
      * listener then disables the positive button.
      */
     private void resetSpinnerWithError() {
         ToastMaker.error(context, "The oldest lot expiry must be chosen.");
         lotExpSpinner.setSelection(0);
     }

    /**
     * Reads the extra first and may then narrow it; when the extra is false the flag stays false.
     * EditPalletActivity keeps the extra as given. For ReceiveProductDialog, PO and RMA use the PO
     * serial scan setting and other types the user's global serial validation;
     * AddManualSerialDialogView keeps true; other dialogs use global validation, except on the
     * order-based pick page with bypass on and global validation off, where the method returns
     * keeping the extra's value.
     */
    private void checkIfSerialScanNeeded(){
        isRequireSerialScan = getBooleanExtra(KEY_IS_REQUIRE_SERIAL_SCAN, false);

        //  This overrides EVERYTHING!!!
        if (context instanceof EditPalletActivity){
            return;
        } else if (isRequireSerialScan) {
            //  Serial scan takes high priority, but not as high as EditPallet
            if (this instanceof ReceiveProductDialog) {
                ProductProgressQtyDialogType dialogType = getDialogType();
                switch (dialogType) {
                    case PO:
                    case RMA:
                        isRequireSerialScan = AppSettings.isRequirePOSerialScanIfNecessary();
                        break;
                    case WITR:
                    default:
                        isRequireSerialScan = CurrentUser.getInstance().isValidateSerialGlobally();
                }
            }
            //  if THIS dialog is adding manual serials to the product
            else if (this instanceof AddManualSerialDialogView) {
                //  do nothing
            } else {
                if (context instanceof PickListOrderBasedActivityPageThree) {
                    if (AppSettings.isBypassSerialNumberValidationWhenPicking() && !CurrentUser.getInstance().isValidateSerialGlobally()) {
                        return;
                    }
                }

                //  Trust the user's global settings
                isRequireSerialScan = CurrentUser.getInstance().isValidateSerialGlobally();
            }
        }
        ConsoleLogger.infoConsole(getClass(), "checkIfSerialScanNeeded: isRequireSerialScan = " + isRequireSerialScan);
    }

    /**
     * Requires an expiry date only when the caller marks the product expirable through
     * KEY_IS_EXPIRABLE and the user has warehouse bins enabled; setUpForLotExpiryIfRequired does
     * nothing unless this is true.
     */
    private void checkIfExpirationDateIsNeeded(){
        ConsoleLogger.infoConsole(getClass(), "checking...");
        isRequireExpirationDate = ((boolean)getExtra(KEY_IS_EXPIRABLE,false) && CurrentUser.getInstance().isWarehouseBinEnabled());
        ConsoleLogger.infoConsole(getClass(), "checkIfExpirationDateIsNeeded: isRequireExpirationDate = " + isRequireExpirationDate);
    }

    @Override
    protected void init(View view) {
        // Wires views in separate try blocks so a layout lacking one group of views still gets the
        // others. A failure in a group shows a vital error toast and is logged, and the fields of
        // that group stay null.
        ConsoleLogger.infoConsole(getClass(), "ProductActionScanToAddQtyDialog.init");
        try {
            // Both user settings must be on. This flag gates the spinner, the lot icon, the lot
            // label tap and the lot checks in setButtonsEnabled.
            isEnableLotExpiryWorkflowInSkustack = CurrentUser.getInstance().isEnableLotExpiryWorkflowInSkustack() &&
                    CurrentUser.getInstance().isWarehouseBinEnabled();
            qtyField = view.findViewById(R.id.qtyField);

            if (qtyField!=null){
                qtyField.addTextChangedListener(new QtyFieldTextWatcher());
            }

            // Clears a lone 0 when the field gains focus, so the user can type a qty without
            // deleting the zero first.
            qtyField.setOnFocusChangeListener((view2,bool)->{
                //  Field is focused and holds "0", clear it.
                if(bool && EditTextUtils.getStringFromEditText(qtyField).equals("0"))
                    qtyField.setText("",TextView.BufferType.EDITABLE);
            });

            upArrow = view.findViewById(R.id.upArrow);
            downArrow = view.findViewById(R.id.downArrow);
            mainLayoutTitle = view.findViewById(R.id.mainLayoutTitle);

            // The search field is shared by the lot and bin panels; its hint is switched to the
            // lot text when the lot panel is opened from the lot label.
            searchMoreBinsField = view.findViewById(R.id.editText);
            xIcon = view.findViewById(R.id.xIcon);

            // The x icon calls closeLayout, which collapses an open side panel or otherwise
            // dismisses the dialog.
            if(xIcon != null) {
                xIcon.setOnClickListener(v -> closeLayout());
            }

            progressQtyLayout = view.findViewById(R.id.progressQtyLayout);
            moreBinsLayout = view.findViewById(R.id.moreBinsLayout);

            binField = view.findViewById(R.id.binField);

            // Only some layouts have a bin field; when it is present and enabled,
            // setButtonsEnabled requires it to be non-empty.
            if (binField != null) {
                binField.addTextChangedListener(new BinFieldTextWatcher());
            }

            //  LOT EXPIRY SPINNER
            if(this instanceof ProductProgressQtyDialog
                    || this instanceof AdjustQtyDialogView
                    || this instanceof AddProductToBinDialog
                    || this instanceof AddPalletItemDialogView
                    || this instanceof W2WTransferAddProductDialogView && context instanceof EditPalletActivity){
                // The lot and bin panel views are looked up only for these dialog types. Since &&
                // binds tighter than ||, the EditPalletActivity condition applies only to
                // W2WTransferAddProductDialogView; the other four qualify on any screen. The same
                // condition guards the lotExpiryLabel listener below and the adapter in
                // setMoreLotsArray, and other dialogs keep these fields null.
                moreBinsRecyclerView = view.findViewById(R.id.moreBinsRecyclerView);
                moreBinsRecyclerView.setLayoutManager(new LinearLayoutManager(context));
                moreBinsRecyclerView.setItemAnimator(new SlideInUpAnimator(new OvershootInterpolator(1f)));

                lotExpLayout = view.findViewById(R.id.lotExpLayout);
                // The lot entry layout starts hidden; setUpForLotExpiryIfRequired decides per
                // screen whether to show it or the spinner.
                lotExpLayout.setVisibility(View.GONE);

                lotExpiryLabel = view.findViewById(R.id.lotExpiryLabel);
                firstLotBubble = view.findViewById(R.id.firstLotBubble);
                secondLotBubble = view.findViewById(R.id.secondLotBubble);
                addNewLotExpiryButton = view.findViewById(R.id.addNewLotExpiryButton);
                noLotsFoundLabel = view.findViewById(R.id.noLotFoundLabel);
                // INVISIBLE rather than GONE keeps its space in the layout, so showing it later
                // does not shift the rows around it.
                noLotsFoundLabel.setVisibility(View.INVISIBLE);
                datePicker = view.findViewById(R.id.datePicker);
                Calendar today = Calendar.getInstance();
                // The picker starts on the first day of the current month. Changing the date
                // enables the add-lot button only when the search field already holds text, since
                // that text becomes the new lot number.
                datePicker.init(today.get(Calendar.YEAR),today.get(Calendar.MONTH),1,new DatePicker.OnDateChangedListener(){
                    @Override
                    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        ConsoleLogger.infoConsole(getClass(), "onDateChanged");
                        if(searchMoreBinsField.length() > 0){
                            addNewLotExpiryButton.setEnabled(true);
                            addNewLotExpiryButton.setClickable(true);
                        }
                    }
                });



                ImageView lotExpIcon = view.findViewById(R.id.lotExpIcon);
                // The lot icon appears only for expirable products while the lot workflow is on.
                if(lotExpIcon != null && product.isExpirable() && isEnableLotExpiryWorkflowInSkustack){
                    lotExpIcon.setVisibility(View.VISIBLE);
                }

                //  end of lot expiry spinner
            }

            // The Done key on the qty keyboard closes the keyboard when the dialog's context is an
            // Activity.
            EditTextUtils.setEditTextImeOptionListener_New(qtyField, EditorInfo.IME_ACTION_DONE,() -> {
                if(getContext() instanceof Activity){
                    AndroidUtils.closeKeyboard((Activity)getContext());
                }
            });

        }
        catch (Exception ex) {

            //  The above views might not always exist in the new screens that use this class
            ToastMaker.genericErrorCheckLogFiles(context.getString(R.string.vital_error));
            Trace.printStackTrace(getClass(), ex, "Vital error occurred. Failed to instantiate the qtyField! Might be related to the new ProductActionScanToAddQtyDialog class");
        }

        try {
            // scanToAddQtyField receives scanned or typed barcodes, and it is given focus so input
            // lands there first.
            scanToAddQtyFieldLinearLayout = view.findViewById(R.id.scanToAddQtyFieldLinearLayout);
            scanToAddQtyField = view.findViewById(R.id.scanToAddQtyField);
            ImageView scanProductButton = view.findViewById(R.id.scanProductButton);

            ViewUtils.setImageViewColorTint(scanProductButton, context.getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);

            //  add the listener
            scanToAddQtyField.requestFocus();

            // Tags the camera request with TextFieldType Product;
            // onReturnFromCameraScannerProductField is this class's handler for a product-field
            // barcode.
            scanProductButton.setOnClickListener(v -> {
                Map<String,Object> extrasMap = new HashMap<String,Object>();
                extrasMap.put("TextFieldType","Product");

                scanBarcodeWithCamera(extrasMap);
            });
        }
        catch (Exception ex) {
            //  The above views might not always exist in the new screens that use this class
            ToastMaker.genericErrorCheckLogFiles(context.getString(R.string.vital_error));
            Trace.printStackTrace(getClass(),ex, "Vital error occurred. Failed to instantiate the scanToAddQtyField and scanToAddQtyFieldLayout! Might be related to the new ProductActionScanToAddQtyDialog class");
        }
        try {
            // Made visible here so any layout holding the button shows it; each tap asks
            // toggleScanFieldDirection to flip the direction.
            scanFieldDirectionButton = view.findViewById(R.id.scanFieldDirectionButton);
            scanFieldDirectionButton.setVisibility(View.VISIBLE);
            //  add the listener
            scanFieldDirectionButton.setOnClickListener(v -> toggleScanFieldDirection());
        }
        catch (Exception ex) {
            //  The above views might not always exist in the new screens that use this class
            ToastMaker.genericErrorCheckLogFiles(context.getString(R.string.vital_error));
            Trace.printStackTrace(getClass(), ex, "Vital error occurred. Failed to instantiate the scanFieldDirectionButton! Might be related to the new ProductActionScanToAddQtyDialog class");
        }

        try {
            // The keyboard is turned off for the scan field by default;
            // setupForSerialScanningIfRequired can turn it back on when manual serial input is
            // allowed. The scanner is built with the current product, qty field and this dialog,
            // and may later be replaced by a serial scanner.
            if (scanToAddQtyField != null) {
                disableScanToAddQtyField();
                scanner = new AddToQtyProductScanner(context, scanToAddQtyField, product, qtyField, this);
            }
        }
        catch (Exception ex) {
            //  The above views might not always exist in the new screens that use this class
            Trace.printStackTrace(getClass(),ex, "Could not find view with id = R.id.scanToAddQtyField. The scan field was never instantiated!");
        }

        //  force scanning to edit the qty, unless picking a PickListProduct whose
        //  remaining qty has reached the force scan qty limit
        if(AppSettings.isForceScanToEditProductProgressQty()){
            // Manual qty input is turned off unless the product is a PickListProduct whose
            // remaining qty, required minus picked, is at least the force-scan limit. Example:
            // limit 10, required 50, picked 45 leaves 5, so 10 > 5 and typing is disabled; with 0
            // picked, 50 remains and typing stays enabled. Non-pick products are always locked
            // while the setting is on.
            if(!(product instanceof PickListProduct) || AppSettings.getForceScanToEditQtyLimit() > ((PickListProduct)product).getQtyRequired() - ((PickListProduct)product).getQtyPicked()){
                disableManualQtyInput();
            }
        }

        try {
            actionIcon = view.findViewById(R.id.actionIcon);
            if (actionIcon != null) {
                // actionMenuPopupWrapper must be assigned before the icon is tapped; this dialog
                // is passed to it as the menu click listener.
                actionIcon.setOnClickListener(v -> {
                    actionMenuPopupWrapper.show(this);
                });
            }
        }
        catch(Exception ex){
            Trace.printStackTrace(getClass(),ex, "Could not instantiate the 'actionIcon' because this layout does not contain any ImageView(actionIcon). " + "Class = " + getClass().getSimpleName());
        }

        ConsoleLogger.infoConsole(getClass(), "attempting to set lotExpiryLabel onClickListener");
        // Same dialog condition as the first block of init, so lotExpiryLabel has been looked up
        // whenever this listener is attached.
        if(this instanceof ProductProgressQtyDialog || this instanceof AdjustQtyDialogView ||
                this instanceof AddProductToBinDialog || this instanceof AddPalletItemDialogView ||
                this instanceof W2WTransferAddProductDialogView && context instanceof EditPalletActivity) {
            lotExpiryLabel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ConsoleLogger.infoConsole(getClass(), "lotExpiryLabel.onClick");
                    ConsoleLogger.infoConsole(getClass(), "product.isExpirable: " + product.isExpirable() + "");
                    // Tapping the label does nothing unless the product is expirable, the lot
                    // workflow is on and at least one of the listed screen singletons holds data.
                    if (!product.isExpirable() || !isEnableLotExpiryWorkflowInSkustack ||
                            (POReceiveInstance.isNull() && POReceiveContainerActivityInstance.isNull() && RMAReceiveInstance.isNull() && WarehouseInventoryTransferRequestInstance.isNull() && OneWayTransferRequestInstance.isNull() && CycleCountBinAuditActivityInstance.isNull()
                                    && ManageBinActivityInstance.isNull() && ProductWarehouseBinsActivityInstance.isNull() && EditPalletActivityInstance.getInstance().isNull())) {
                        ConsoleLogger.infoConsole(getClass(), "either product is not expirable or instance is not correct");
                        //  Exit here, don't change layout, don't enable add button, don't do anything
                        return;
                    }
                    ConsoleLogger.infoConsole(getClass(), "product is expirable and instance is not null");
                    // Opens the lot panel: the shared search field gets the lot hint and focus,
                    // the lot list is taken from the singleton of the current screen, and
                    // toggleLayouts(true) slides the panel in.
                    searchMoreBinsField.setHint(context.getString(R.string.start_typing_to_search_add_lots));
                    searchMoreBinsField.requestFocus();


                    if (context instanceof POReceiveActivity) {
                        ConsoleLogger.infoConsole(getClass(), "context is instance of poReceiveActivity");
                        if (!POReceiveInstance.isNull()) {
                            ConsoleLogger.infoConsole(getClass(), "instance is not null");
                            List<WarehouseLot> lots;

                            // With per-product lot suggestions on, only lots for this SKU are
                            // listed. Here and in the branches below a null list becomes an empty
                            // one, so the panel still opens with just the add-lot controls.
                            if (AppSettings.isSuggestLotNumberPerProduct()) {
                                lots = POReceiveInstance.getInstance().getLotsPerProduct(product.getSku());
                            } else {
                                lots = POReceiveInstance.getInstance().getLots();
                            }

                            if (lots == null) {
                                lots = new ArrayList<WarehouseLot>();
                            }

                            setMoreLotsArray(lots);
                        }
                    } else if (context instanceof POReceiveContainerActivity) {
                        ConsoleLogger.infoConsole(getClass(), "context is instance of poReceiveActivity");
                        if (!POReceiveContainerActivityInstance.isNull()) {
                            ConsoleLogger.infoConsole(getClass(), "instance is not null");
                            List<WarehouseLot> lots;

                            if (POReceiveContainerActivityInstance.getInstance().getLots() != null) {
                                lots = POReceiveContainerActivityInstance.getInstance().getLots();
                            } else {
                                lots = new ArrayList<WarehouseLot>();
                            }

                            setMoreLotsArray(lots);
                        }
                    } else if (context instanceof RMAReceiveActivity) {
                        if (!RMAReceiveInstance.isNull()) {

                            List<WarehouseLot> lots;

                            if (RMAReceiveInstance.getInstance().getLots() != null) {
                                lots = RMAReceiveInstance.getInstance().getLots();
                            } else {
                                lots = new ArrayList<WarehouseLot>();
                            }

                            setMoreLotsArray(lots);
                        }
                    } else if (context instanceof WarehouseInventoryTransferRequestProgressActivity) {
                        ConsoleLogger.infoConsole(getClass(), "else if(context instanceof WarehouseInventoryTransferRequestProgressActivity");
                        if (WarehouseInventoryTransferRequestInstance.isNull()) {
                            ConsoleLogger.infoConsole(getClass(), "ISNULL");
                        } else {
                            ConsoleLogger.infoConsole(getClass(), "!WarehouseInventoryTransferRequestInstance.isNull()");
                            List<WarehouseLot> lots;

                            if (WarehouseInventoryTransferRequestInstance.getInstance().getLots() != null) {
                                lots = WarehouseInventoryTransferRequestInstance.getInstance().getLots();
                            } else {
                                lots = new ArrayList<WarehouseLot>();
                            }

                            setMoreLotsArray(lots);
                        }

                    } else if (context instanceof OneWayTransferActivity) {
                        if (!OneWayTransferRequestInstance.isNull()) {

                            List<WarehouseLot> lots;

                            if (OneWayTransferRequestInstance.getInstance().getLots() != null) {
                                lots = OneWayTransferRequestInstance.getInstance().getLots();
                            } else {
                                lots = new ArrayList<WarehouseLot>();
                            }

                            setMoreLotsArray(lots);
                        }
                    } else if(context instanceof CycleCountBinAuditActivity){
                        ConsoleLogger.infoConsole(getClass(),"ProductActionScanToAddQtyDialog > init > new OnClickListenter > onClick > context instanceof CycleCountBinAuditActivity");
                        if (CycleCountBinAuditActivityInstance.isNull()) {
                            ConsoleLogger.infoConsole(getClass(), "ProductActionScanToAddQtyDialog > setting more lots array > ccbaa instance IS null");
                        } else {
                            ConsoleLogger.infoConsole(getClass(), "ProductActionScanToAddQtyDialog > setting more lots array > ccbaa instance is not null");

                            List<WarehouseLot> lots;

                            if (CycleCountBinAuditActivityInstance.getInstance().getLots() != null) {
                                lots = CycleCountBinAuditActivityInstance.getInstance().getLots();
                            } else {
                                lots = new ArrayList<WarehouseLot>();
                            }

                            setMoreLotsArray(lots);
                        }
                    } else if (context instanceof ManageBinActivity) {
                        // Lots already attached to the product take precedence over the manage-bin
                        // singleton's list.
                        if (product.getWarehouseLots() != null) {
                            //  the product already has its lots
                            setMoreLotsArray(product.getWarehouseLots());
                        } else if (!ManageBinActivityInstance.isNull()) {

                            List<WarehouseLot> lots;

                            if (ManageBinActivityInstance.getInstance().getLots() != null) {
                                lots = ManageBinActivityInstance.getInstance().getLots();
                            } else {
                                lots = new ArrayList<WarehouseLot>();
                            }

                            setMoreLotsArray(lots);
                        }
                    } else if (context instanceof ProductWarehouseBinsActivity) {
                        if (!ProductWarehouseBinsActivityInstance.isNull()) {
                            List<WarehouseLot> lots;

                            if (ProductWarehouseBinsActivityInstance.getInstance().getLots() != null) {
                                lots = ProductWarehouseBinsActivityInstance.getInstance().getLots();
                            } else {
                                lots = new ArrayList<WarehouseLot>();
                            }

                            setMoreLotsArray(lots);
                        }

                    } else if (context instanceof EditPalletActivity && !EditPalletActivityInstance.getInstance().isNull()) {
                        List<WarehouseLot> lots;

                        if (EditPalletActivityInstance.getInstance().getLots() != null) {
                            lots = EditPalletActivityInstance.getInstance().getLots();
                        } else {
                            lots = new ArrayList<WarehouseLot>();
                        }

                        setMoreLotsArray(lots);
                    }

                    // Runs even when no branch above set a list, in which case the panel shows
                    // whatever adapter was set earlier, or an empty list if none was.
                    toggleLayouts(true);

                }
            });
        }
        else {
            ConsoleLogger.infoConsole(getClass(), "instance is not correct so cannot setMoreLotsArray");
        }
        ConsoleLogger.infoConsole(getClass(), "passed setting lotexpirylabel.setOnClickListener");
    }

    /**
     * Acts as a back step: with a side panel open it only slides the panel away and returns to lot
     * filtering mode. Otherwise it clears the saved dialog state, drops the focused lot on one
     * receiving or transfer singleton, clears any replacement product and dismisses. Exceptions
     * are logged, and the dialog can then stay open.
     */
    public void closeLayout() {
        try {
            if(isShowMoreBins) {
                ConsoleLogger.infoConsole(getClass(), "isShowMoreBins");
                toggleLayouts(false);
                isShowMoreBinsCalled = false;
                return;
            }
            ConsoleLogger.infoConsole(getClass(), "Okay to back out and dismiss dialog. isShowMoreBins = false");

            //  only clear the instance when the dialog is dismissing
            ProductProgressQtyDialogInstance.clear();

            // The else-if chain clears the focused lot on one singleton only, the first in this
            // order that holds data.
            if(!POReceiveInstance.isNull()){
                POReceiveInstance.getInstance().setCurrentFocusedLot(null);
            }
            else if(!POReceiveContainerActivityInstance.isNull()){
                POReceiveContainerActivityInstance.getInstance().setCurrentFocusedLot(null);
            }
            else if(!RMAReceiveInstance.isNull()){
                RMAReceiveInstance.getInstance().setCurrentFocusedLot(null);
            }
            else if(!WarehouseInventoryTransferRequestInstance.isNull()){
                WarehouseInventoryTransferRequestInstance.getInstance().setCurrentFocusedLot(null);
            }
            if (context instanceof IReplaceProductsActivity) {
                IReplaceProductsActivity activity = ((IReplaceProductsActivity) context);
                activity.setReplacementProduct(null);
            }
            dismiss();
        }
        catch (Exception ex) {
            Trace.printStackTrace(getClass(),ex);
        }
    }

    /**
     * Copies this dialog's state into the shared ProductProgressQtyDialogInstance. The next
     * dialog's constructor keeps it only for the same screen class and product, and
     * setupForSerialScanningIfRequired reads back its qty, serials and scan direction.
     */
    protected void saveInstance(){
        ConsoleLogger.infoConsole(getClass(), "saveInstance() called");
        ProductProgressQtyDialogInstance.getInstance().init(this);
        ConsoleLogger.infoConsole(getClass(), "instance has been saved");

    }

    /**
     * Returns the dialog to a fresh state: saved state cleared, qty 0, serials emptied and
     * direction up with its arrow redrawn. The direction goes through the scanner, so with a null
     * scanner only an error is logged and the arrow is redrawn from the unchanged flag.
     */
    protected void resetDialog(){
        ProductProgressQtyDialogInstance.clear();
        qtyField.setText("0");
        serials.clear();
        setScanFieldDirectionUp(true);
        setScanFieldDirectionButtonImage();
    }

    //  Opens the dialog that shows the user all of the serial numbers
    //  scanned for this product for this module
    protected void openSerialsListDialog(){

        // Shows the serials list in a separate dialog. An empty list only shows a toast, and an
        // unreadable qty field stops the call, with Integer.MIN_VALUE as the sign of failure.
        ConsoleLogger.infoConsole(getClass(),"openSerialsListDialog");

        if(serials.isEmpty()){
            String message = context.getString(R.string.no_serials_yet);
            ToastMaker.error(context, message);
            Trace.logErrorWithMethodName(context, "Did open open SerialsListDialogView. No serials yet for this session!", new Object(){});
            return;
        }

        //  we have serials! let's open the dialog that lists out all of them for this session
        ConsoleLogger.infoConsole(getClass(),"case 1");
        int qtyInField = EditTextUtils.getIntValueFromEditText(qtyField, Integer.MIN_VALUE);
        if(qtyInField == Integer.MIN_VALUE){
            Trace.logErrorWithMethodName(context, "Error getting the current qty from the qtyField", new Object(){});
            return;
        }
        ConsoleLogger.infoConsole(getClass(),"case 2");
        // Each known dialog type puts its own previousDialogId value into the extras; a class not
        // listed here leaves the key absent. The dialog type is passed as well, and this dialog is
        // dismissed before the list dialog is shown.
        Map<String,Object> extrasMap = new HashMap<String,Object>();

        ConsoleLogger.infoConsole(getClass(),"key = previousDialogId");

        //  This line determines which dialog is CREATING this dialog (SerialsListDialogView)
        if(this instanceof ReceiveProductDialog){
            extrasMap.put("previousDialogId", 11);
            ConsoleLogger.infoConsole(getClass(),"this instanceof ReceiveProductDialog");
        }
        else if(this instanceof PickProductDialog){
            extrasMap.put("previousDialogId", 6);
            ConsoleLogger.infoConsole(getClass(),"this instanceof PickProductDialog");
        }
        else if(this instanceof PutAwayProductDialog){
            extrasMap.put("previousDialogId", 39);
            ConsoleLogger.infoConsole(getClass(),"this instanceof PickProductDialog");
        }
        else if(this instanceof BinTransferDialogView){
            extrasMap.put("previousDialogId", 4);
            ConsoleLogger.infoConsole(getClass(),"this instanceof BinTransferDialogView");
        }
        else if(this instanceof AdjustQtyDialogView){
            extrasMap.put("previousDialogId", 3);
            ConsoleLogger.infoConsole(getClass(),"this instanceof AdjustQtyDialogView");
        }
        else if(this instanceof AddManualSerialDialogView){
            extrasMap.put("previousDialogId", 77);
            ConsoleLogger.infoConsole(getClass(),"this instanceof AddManualSerialDialogView");
        }
        else if(this instanceof W2WTransferAddProductDialogView){
            extrasMap.put("previousDialogId", 25);
            ConsoleLogger.infoConsole(getClass(),"this instanceof W2WTransferAddProductDialogView");
        }

        ConsoleLogger.infoConsole(getClass(),"value = " + extrasMap.get("previousDialogId"));

        extrasMap.put(KEY_DialogType, getDialogType());
        dismiss();
        DialogManager.getInstance().show(context, DialogManager.DIALOG_SERIALS_LIST, extrasMap);
    }

    //  Checks that flag sub-types exist for this module's problem type,
    //  then loads the product flags
    protected void openFlagProductDialog(){

        // The problem type is looked up first but only tested after the sub-type scan; a null type
        // ends with the flagging not supported toast.
        ProductProblem.ProductProblemTypeID productProblemTypeID = getProductProblemTypeIDByModule();
        // Set only when ClientFlagTypes holds at least one flag of the type matching the current
        // screen. Screens without a scan branch here, such as put-away, leave it false and reach
        // the no sub-types toast. On POReceiveActivity the scan looks for Receiving flags even
        // when the lookup returns Picking for a non-PO dialog.
        boolean hasFlagSubTypes = false;
        if(context instanceof PickListProductBasedActivity || context instanceof PickListOrderBasedActivityPageThree || context instanceof PickListKitBasedActivityTwo) {
            Iterator<ProductProblemFlag> flagsIterator = ClientFlagTypes.getInstance().iterator();
            while (flagsIterator.hasNext()) {
                ProductProblemFlag problemFlag = flagsIterator.next();
                if (problemFlag.getProductProblemType() == ProductProblem.ProductProblemTypeID.Picking) {
                    hasFlagSubTypes = true;
                    break;
                }
            }
        }
        else if(context instanceof FBAInboundShipmentsPickActivity || context instanceof FBAInboundShipmentPickPackagesActivity) {
            Iterator<ProductProblemFlag> flagsIterator = ClientFlagTypes.getInstance().iterator();
            while(flagsIterator.hasNext()){
                ProductProblemFlag problemFlag = flagsIterator.next();
                if(problemFlag.getProductProblemType() == ProductProblem.ProductProblemTypeID.FBAPicking){
                    hasFlagSubTypes = true;
                    break;
                }
            }
        }
        else if(context instanceof POReceiveActivity || context instanceof POReceiveContainerActivity) {
            Iterator<ProductProblemFlag> flagsIterator = ClientFlagTypes.getInstance().iterator();
            while (flagsIterator.hasNext()) {
                ProductProblemFlag problemFlag = flagsIterator.next();
                if (problemFlag.getProductProblemType() == ProductProblem.ProductProblemTypeID.Receiving) {
                    hasFlagSubTypes = true;
                    break;
                }
            }
        }
        else if(context instanceof RMAReceiveActivity) {
            Iterator<ProductProblemFlag> flagsIterator = ClientFlagTypes.getInstance().iterator();
            while (flagsIterator.hasNext()) {
                ProductProblemFlag problemFlag = flagsIterator.next();
                if (problemFlag.getProductProblemType() == ProductProblem.ProductProblemTypeID.RMAReceiving) {
                    hasFlagSubTypes = true;
                    break;
                }
            }
        }
        else if(context instanceof WarehouseInventoryTransferRequestProgressActivity) {
            // WITR picks look for WITRPicking flags; every other dialog on this screen is treated
            // as receiving.
            if(this instanceof PickProductDialog) {
                Iterator<ProductProblemFlag> flagsIterator = ClientFlagTypes.getInstance().iterator();
                while (flagsIterator.hasNext()) {
                    ProductProblemFlag problemFlag = flagsIterator.next();
                    if (problemFlag.getProductProblemType() == ProductProblem.ProductProblemTypeID.WITRPicking) {
                        hasFlagSubTypes = true;
                        break;
                    }
                }
            }
            else{   //  receiving
                Iterator<ProductProblemFlag> flagsIterator = ClientFlagTypes.getInstance().iterator();
                while (flagsIterator.hasNext()) {
                    ProductProblemFlag problemFlag = flagsIterator.next();
                    if (problemFlag.getProductProblemType() == ProductProblem.ProductProblemTypeID.WITRReceiving) {
                        hasFlagSubTypes = true;
                        break;
                    }
                }
            }
        }

        if(productProblemTypeID == null){
            Trace.logErrorAndErrorConsole(getContext(),"getProductProblemTypeIDByModule() returned null! Flagging is not supported yet for this module!");
            ToastMaker.makeToastTopError(getContext(), context.getString(R.string.flagging_not_supported));
            return;
        }

        String problemType = productProblemTypeID.toString();

        // Only a found sub-type starts the lookup; otherwise the toast names the problem type,
        // such as Picking, between two string resources.
        if(hasFlagSubTypes){
            getProductFlags();
        }
        else{
            Trace.logErrorAndErrorConsole(getContext(),"getProductFlags() was not called! hasFlagSubTypes = false. No " + problemType + " flag sub-types exist. Please create some" +
                    " then try again!");
            ToastMaker.makeToastTopError(getContext(), context.getString(R.string.sorry_no) + problemType + context.getString(R.string.no_flag_subtypes_exist));
        }

    }

    //  begin process of making the web service call to product problem get
    //  to get the product problems for this module
    private void getProductFlags() {
        // Dismisses this dialog before the lookup; a null problem type then stops with a toast
        // after the dismiss, and any exception is logged with an error toast.
        try {
            dismiss();

            ProductProblem.ProductProblemTypeID productProblemTypeID = getProductProblemTypeIDByModule();

            if (productProblemTypeID == null) {
                Trace.logErrorAndErrorConsole(getContext(), "getProductProblemTypeIDByModule() returned null! Flagging is not supported yet for this module!");
                ToastMaker.makeToastTopError(getContext(), context.getString(R.string.flagging_not_supported2));
                return;
            }

            // Identifies the record the flags belong to, read from the current screen; -1 remains
            // when the screen matches none. IPickActivity is checked first, so a screen
            // implementing it uses its pick list id. Container, work order and session ids are
            // long values cast to int.
            int referenceID = -1;

            if (context instanceof IPickActivity) {
                IPickActivity pickActivity = (IPickActivity) context;
                referenceID = pickActivity.getPickListID();
            } else if (context instanceof POReceiveActivity) {
                POReceiveActivity activity = (POReceiveActivity) context;
                referenceID = activity.getPoNumber();
            } else if (context instanceof POReceiveContainerActivity) {
                POReceiveContainerActivity poContainerActivity = (POReceiveContainerActivity) context;
                referenceID = (int) poContainerActivity.getContainerID();
            } else if (context instanceof RMAReceiveActivity) {
                RMAReceiveActivity activity = (RMAReceiveActivity) context;
                referenceID = activity.getRMAID();
            } else if (context instanceof PutAwayListActivity) {
                PutAwayListActivity activity = (PutAwayListActivity) context;
                referenceID = activity.getPutAwayListID();
            } else if (context instanceof WarehouseInventoryTransferRequestProgressActivity) {
                WarehouseInventoryTransferRequestProgressActivity activity = (WarehouseInventoryTransferRequestProgressActivity) context;
                referenceID = activity.getTransferRequest().getId();
            } else if(context instanceof KitAssemblyPrepSessionPickByComponentActivity){
                KitAssemblyPrepSessionPickByComponentActivity activity = (KitAssemblyPrepSessionPickByComponentActivity)context;
                referenceID = (int)activity.getWorkOrderID();
            } else if(context instanceof KitAssemblyPrepSessionActivity){
                KitAssemblyPrepSessionActivity activity = (KitAssemblyPrepSessionActivity)context;
                referenceID = (int) activity.getSessionID();
            }


            // Query for unfixed problems matching this SKU, reference id and problem type name.
            final HashMap<String,Object> map = new HashMapBuilder<String,Object>()
                    .add("ProductID", product.getSku())
                    .add("ReferenceID", referenceID)
                    .add("ProblemType", productProblemTypeID.toString())
                    .add("IsFixed", false)
                    .build();

            final Map<String, Object> extrasMap = new HashMap<String, Object>();
            //  pass the array of bins to be used as spinner options
            //  if any
            extrasMap.put("Bins", product.getBinSuggestions());

            // The bin suggestions and the OpenPckDialog flag travel as extras alongside the
            // request; nothing is sent unless the context is an Activity.
            extrasMap.put("OpenPckDialog", true);
            if (context instanceof Activity) {
                WebServiceCaller.productProblemGet((Activity) context, map, extrasMap);
            }
        }
        catch (Exception ex){
            Trace.printStackTrace(getClass(), ex);
            ToastMaker.makeToastTopError(getContext(), context.getString(R.string.error_check_log));
        }
    }


    /**
     * Opens the print labels dialog for the product; for pick list products the copy count is
     * preset to the qty required, so 4 required gives 4 copies.
     */
    protected void openPrintProductLabelsDialog(){
        ConsoleLogger.infoConsole(getClass(), "openPrintProductLabelsDialog");

        if(product == null){
            ConsoleLogger.infoConsole(getClass(), "product is null, cannot open print product labels dialog");
            return;
        }

        final Map<String,Object> extrasMap = new HashMap<String,Object>();
        extrasMap.put("product",product);    //  this dialog simply needs the product
        if(product instanceof PickListProduct){
            //  set the labelCopies
            extrasMap.put("labelCopies",((PickListProduct)product).getQtyRequired());
        }
        DialogManager.getInstance().show(getContext(), DialogManager.DIALOG_PRINT_PRODUCT_BARCODES, extrasMap);
    }

    //  look up open kit assembly prep sessions for the product's remaining qty
    protected void assembleKit(){

        // FBA and AWD products each start a search for open prep sessions of this SKU, passing the
        // qty still to assemble, the shipment or order id and work order id 0. Example: 10
        // required and 4 picked gives qtyToAssemble 6. Other product types do nothing.
        if(product instanceof FBAInboundShipmentProduct){
            dialog.dismiss();
            FBAInboundShipmentProduct fbaProduct = ((FBAInboundShipmentProduct)product);
            int qtyToAssemble = fbaProduct.getQtyRequired() - fbaProduct.getQtyPicked();
            long shipmentID = fbaProduct.getShipmentID();
            int workOrderID = 0;
            WebServiceCaller.kitAssemblyPrepSessionGetAll(getContext(), product.getSku(),
                    KitAssemblyPrepSessionStatus.Open, new HashMapBuilder().add("qtyToAssemble",qtyToAssemble).
                            add("fbaShipmentID",shipmentID).add("workOrderID",workOrderID).build());
        }
        if(product instanceof AWDInboundOrderProduct){
            dialog.dismiss();
            AWDInboundOrderProduct awdProduct = ((AWDInboundOrderProduct)product);
            // AWD uses qty prepared rather than qty picked for the remaining amount.
            int qtyToAssemble = awdProduct.getQtyRequired() - awdProduct.getQtyPrepared();
            long awdOrderID = awdProduct.getAwdOrderID();
            int workOrderID = 0;
            WebServiceCaller.kitAssemblyPrepSessionGetAll(getContext(), product.getSku(),
                    KitAssemblyPrepSessionStatus.Open, new HashMapBuilder().add("qtyToAssemble",qtyToAssemble).
                            add("awdOrderID",awdOrderID).add("workOrderID",workOrderID).build());
        }
    }

    /**
     * Takes product information from purchase order products or container items. Any other type,
     * or a missing object, logs a warning and the dialog still opens with a null
     * ProductInformation extra.
     */
    protected void openSetProductInformationDialog(){

        ConsoleLogger.infoConsole(getClass(), "openSetProductInformationDialog");

        ProductInformation productInformation = null;
        if(product instanceof PurchaseOrderProduct){
            productInformation = ((PurchaseOrderProduct)product).getProductInfo();
        }
        else if(product instanceof ReceivingContainerItemInfo){
            productInformation = ((ReceivingContainerItemInfo)product).getProductInformation();
        }

        if(productInformation != null) {
            ConsoleLogger.infoConsole(getClass(), productInformation.toString());
        }
        else{
            ConsoleLogger.infoConsole(getClass(), "productInformation == NULL!");
            String productID = product.getSku();
            String callingClassName = context.getClass().getSimpleName();
            String message = "";
            message += "User clicked action to edit product dimensions but productInformation == null at this point for ProductID = " + productID + ". ";
            message += "We should have populated it by now, even if there are no dimensions set, this object itself should not be NULL. ";
            message += "This is just a warning, we did not terminate the code with a return statement. ";
            message += "We are currently inside " + callingClassName;
            Trace.logWarningAndWarningConsoleWithMethodName(context, message, new Object(){});
        }

        HashMap<String,Object> extrasMap = new HashMap<String,Object>();
        extrasMap.put("ProductInformation", productInformation);
        DialogManager.getInstance().show(context, DialogManager.DIALOG_SET_PRODUCT_INFO, extrasMap);

    }

    protected void openPrepInstructionsDialog(){
        // Builds prep guidance from the internal note and the prep instruction list, then shows it
        // in a message dialog. Instructions are joined with ', ' and the final two characters cut,
        // so A and B become 'A, B' after the prep heading. With neither note nor instructions the
        // no-guidance text is shown; other product types on these screens show nothing.
        if(getContext() instanceof FBAInboundShipmentsPickActivity){
            if(product instanceof FBAInboundShipmentProduct) {
                FBAInboundShipmentProduct fbaProduct = (FBAInboundShipmentProduct)product;
                StringBuilder instructions = new StringBuilder();
                if(!fbaProduct.getInternalFBAPrepNote().isEmpty()){
                    instructions.append(ResourceUtils.getString(R.string.internal_prep_instructions));
                    instructions.append(fbaProduct.getInternalFBAPrepNote());
                }
                if(!fbaProduct.getFBAPrepInstructions_PrepInstructionList().isEmpty()){
                    instructions.append(getContext().getString(R.string.prep_instructions));
                    for (String prepInstruction : fbaProduct.getFBAPrepInstructions_PrepInstructionList()) {
                        instructions.append(prepInstruction).append(", ");
                    }
                    //  now remove the last comma we appended
                    instructions = new StringBuilder(instructions.substring(0, instructions.length() - 2));
                }

                if(instructions.length() == 0){
                    instructions = new StringBuilder(getContext().getString(R.string.no_prep_guidance_instructions));
                }

                DialogManager.showMessage(getContext(),
                        new HashMapBuilder().add("title", getContext().getString(R.string.prep_guidance_instructions))
                                .add("msg", instructions.toString()).add("pos", getContext().getString(R.string.OK))
                                .add("logo", Skustack.getTintedDrawableFromResourcesCompat(getContext(), R.drawable.ic_format_list_checks,
                                        context.getResources().getColor(R.color.colorPrimary)))
                );
            }
        }
        else if(getContext() instanceof KitAssemblyWorkOrderPickListActivity) {
            // Same text building as the FBA branch, using the work order product's note and
            // instruction list.
            if(product instanceof KitAssemblyWorkOrderProduct) {
                KitAssemblyWorkOrderProduct p = (KitAssemblyWorkOrderProduct) product;
                StringBuilder instructions = new StringBuilder();
                if(!p.getInternalFBAPrepNote().isEmpty()){
                    instructions.append(ResourceUtils.getString(R.string.internal_prep_instructions));
                    instructions.append(p.getInternalFBAPrepNote());
                }
                if(!p.getFBAPrepInstructions_PrepInstructionList().isEmpty()){
                    instructions.append(getContext().getString(R.string.prep_instructions));
                    for (String prepInstruction : p.getFBAPrepInstructions_PrepInstructionList()) {
                        instructions.append(prepInstruction).append(", ");
                    }
                    //  now remove the last comma we appended
                    instructions = new StringBuilder(instructions.substring(0, instructions.length() - 2));
                }

                if(instructions.length() == 0){
                    instructions = new StringBuilder(getContext().getString(R.string.no_prep_guidance_instructions));
                }

                DialogManager.showMessage(getContext(),
                        new HashMapBuilder().add("title", getContext().getString(R.string.prep_guidance_instructions))
                                .add("msg", instructions.toString()).add("pos", getContext().getString(R.string.OK))
                                .add("logo", Skustack.getTintedDrawableFromResourcesCompat(getContext(), R.drawable.ic_format_list_checks,
                                        context.getResources().getColor(R.color.colorPrimary)))
                );
            }
        }
        else if(getContext() instanceof AWDInboundOrdersPickActivity) {
            // AWD products have no internal note here, so only the instruction list is used.
            if(product instanceof AWDInboundOrderProduct) {
                AWDInboundOrderProduct awdProduct = (AWDInboundOrderProduct)product;
                StringBuilder instructions = new StringBuilder();
                if(!awdProduct.getPrepInstructions().isEmpty()){
                    instructions.append(getContext().getString(R.string.prep_instructions));
                    for (String prepInstruction : awdProduct.getPrepInstructions()) {
                        instructions.append(prepInstruction).append(", ");
                    }
                    //  now remove the last comma we appended
                    instructions = new StringBuilder(instructions.substring(0, instructions.length() - 2));
                }

                if(instructions.length() == 0){
                    instructions = new StringBuilder(getContext().getString(R.string.no_prep_guidance_instructions));
                }

                DialogManager.showMessage(getContext(),
                        new HashMapBuilder().add("title", getContext().getString(R.string.prep_guidance_instructions))
                                .add("msg", instructions.toString()).add("pos", getContext().getString(R.string.OK))
                                .add("logo", Skustack.getTintedDrawableFromResourcesCompat(getContext(), R.drawable.ic_format_list_checks,
                                        context.getResources().getColor(R.color.colorPrimary)))
                );
            }
        }
    }

    /**
     * Expects the context to be FBAInboundShipmentsPickActivity, since it is cast without a check.
     * The product is the activity's current focused product, which shadows the dialog's own
     * product field, and its box ids come from the FBA singleton by SKU; an empty list shows an
     * error instead of the reprint dialog.
     */
    protected void openReprintFBABoxLabelsDialog(){

        ConsoleLogger.infoConsole(getClass(), "openReprintFBABoxLabelsDialog");

        //  Get the center activity, then get an array of box IDs from the instance
        FBAInboundShipmentsPickActivity center = (FBAInboundShipmentsPickActivity)context;
        Product product = center.getCurrentFocusedProduct();
        List<String> boxIDList = FBAInboundShipmentsPickActivityInstance.getInstance().getProduct(product.getSku()).getBoxIDList();


        if(boxIDList.isEmpty()){
            // there are no box ids yet for this product!
            // notify the user and return
            Trace.logError(context, "Sorry, there are no FBA Box Labels to reprint.");
            String message = context.getString(R.string.no_box_labels_to_reprint_error);
            ToastMaker.error(context, message);
            return;
        }

        HashMap<String,Object> extras = new HashMap<String,Object>();
        extras.put("BoxIDList",boxIDList);
        DialogManager.getInstance().show(getContext(), DialogManager.DIALOG_REPRINT_FBA_BOX_LABELS, extras);
    }

    /**
     * Maps the current screen to a problem type, checked in this order. On POReceiveActivity a PO
     * dialog maps to Receiving and any other dialog type to Picking, and WITR maps by whether this
     * is a PickProductDialog. Screens not listed return null, which both callers treat as flagging
     * not supported.
     */
    private ProductProblem.ProductProblemTypeID getProductProblemTypeIDByModule(){

        if(context instanceof PickListProductBasedActivity || context instanceof PickListOrderBasedActivityPageThree || context instanceof PickListKitBasedActivityTwo) {
            return ProductProblem.ProductProblemTypeID.Picking;
        }
        else if(context instanceof FBAInboundShipmentsPickActivity || context instanceof FBAInboundShipmentPickPackagesActivity) {
            return ProductProblem.ProductProblemTypeID.FBAPicking;
        }
        else if(context instanceof POReceiveActivity) {
            ProductProgressQtyDialogType dialogType = getDialogType();
            if(dialogType == ProductProgressQtyDialogType.PO){
                return ProductProblem.ProductProblemTypeID.Receiving;
            }
            else{
                return ProductProblem.ProductProblemTypeID.Picking;
            }
        }
        else if(context instanceof POReceiveContainerActivity){
            return ProductProblem.ProductProblemTypeID.Receiving;
        }
        else if(context instanceof RMAReceiveActivity) {
            return ProductProblem.ProductProblemTypeID.RMAReceiving;
        }
        else if(context instanceof WarehouseInventoryTransferRequestProgressActivity) {
            if(this instanceof PickProductDialog){
                return ProductProblem.ProductProblemTypeID.WITRPicking;
            }
            else{
                return ProductProblem.ProductProblemTypeID.WITRReceiving;
            }
        }
        else if(context instanceof VendorCentralPickActivity) {
            return ProductProblem.ProductProblemTypeID.VendorCentralPicking;
        }
        else if(context instanceof PutAwayListActivity) {
            return ProductProblem.ProductProblemTypeID.PutAway;
        }
        else if(context instanceof WFSInboundShipmentsPickActivity){
            return ProductProblem.ProductProblemTypeID.WFSPicking;
        }
        else if(context instanceof KitAssemblyWorkOrderPickListActivity ||
                context instanceof KitAssemblyPrepSessionPickByComponentActivity ||
                context instanceof KitAssemblyPrepSessionActivity){
            return ProductProblem.ProductProblemTypeID.WorkOrder;
        }

        return null;
    }




    /**
     * Does nothing in this class; a subclass can override it to supply the pick-and-ship action.
     */
    protected void pickAndShip(){

    }

    /**
     * Abstract hooks each concrete dialog must implement; no method in this class calls them
     * itself.
     */
    protected abstract void setup(Product p);

    protected abstract void instantiateActionMenuChoices();


    /**
     * Switches the dialog into serial mode when required: manual qty is locked and the product
     * scanner is replaced by a serial scanner sharing the serials list. Kit assembly work orders
     * of type KitAssembly and WFS box content never enter serial mode here. Exceptions are logged
     * and leave the dialog in whatever state it reached.
     */
    protected void setupForSerialScanningIfRequired(){

        try {

            ConsoleLogger.infoConsole(getClass(),"isRequireSerialScan = " + isRequireSerialScan);

            //  no serial scanning for kit assembly work orders or WFS box content
            if(context instanceof KitAssemblyWorkOrderPickListActivity && KitAssemblyWorkOrderPickListActivityInstance.getInstance().getResponse().getWorkOrder().getType() == WorkOrder.WorkOrderType.KitAssembly ||
                    context instanceof WFSInboundShipmentsManageBoxContentActivity){
                return;
            }
            // On kit work order picks, an unchecked checkBox turns manual qty input on and skips
            // serial mode; otherwise a grading work order forces serial mode when both grading
            // settings are on.
            if(context instanceof KitAssemblyWorkOrderPickListActivity && this instanceof PickProductDialog){

                PickProductDialog dialog = (PickProductDialog)this;
                if(dialog.checkBox != null && !dialog.checkBox.isChecked()){
                    //  enable manual input
                    enableManualQtyInput();
                    return;
                }
                else if (((KitAssemblyWorkOrderPickListActivity) context).getWorkOrderType().equals(WorkOrder.WorkOrderType.Grading) &&
                        AppSettings.isGradeWhilePickingInGradingWorkOrders() && AppSettings.isRequireSerialScanWhenGrading()) {
                    isRequireSerialScan = true;
                }

            }
            if(isRequireSerialScan){
                // The scan field now expects serial numbers, so its hint changes and typing a qty
                // is turned off.
                scanToAddQtyField.setHint(context.getString(R.string.scan_serial_number));

                disableManualQtyInput();

                // The product scanner is disabled and released before the serial scanner replaces
                // it.
                scanner.disableScanner();
                scanner = null;
                // Restores qty and the serials list from the saved state before the new scanner is
                // built, so the scanner receives the restored list rather than an empty one.
                if(!ProductProgressQtyDialogInstance.isNull()){
                    qtyField.setText(String.valueOf(ProductProgressQtyDialogInstance.getInstance().getQtyInField()));
                    serials = ProductProgressQtyDialogInstance.getInstance().getSerials();
                }
                scanner = new AddToQtyProductSerialScanner(context, scanToAddQtyField, product, qtyField, this, serials);

                ConsoleLogger.infoConsole(getClass(), "AppSettings.allowManualSerialInput() = " + AppSettings.allowManualSerialInput());

                // With manual serial input allowed, the keyboard is turned back on for the scan
                // field.
                if(AppSettings.allowManualSerialInput()){
                    enableScanToAddQtyField();
                }

                //  restore the saved scan field direction
                if(!ProductProgressQtyDialogInstance.isNull()) {
                    // Direction is restored only after the new scanner exists, because
                    // setScanFieldDirectionUp needs a non-null scanner to store it.
                    setScanFieldDirectionUp(ProductProgressQtyDialogInstance.getInstance().isScanFieldDirectionUp());
                    setScanFieldDirectionButtonImage();
                }
            }
        }
           catch(Exception ex){
            Trace.printStackTrace(getClass(), ex);
        }


    }

    /**
     * Appends a serial and passes the same list to a serial scanner; with any other scanner the
     * list is still updated but the scanner is not told.
     */
    public void addSerialToList(String serialNumber){
        serials.add(serialNumber);
        try {
            if (scanner instanceof AddToQtyProductSerialScanner) {
                ((AddToQtyProductSerialScanner) scanner).setSerials(serials);
            }
        }
        catch (ClassCastException ex) {
            Trace.printStackTrace(getClass(),ex, "It's possible that scanner is not of class type AddToQtyProductSerialScanner");
        }
        catch(NullPointerException ex){
            Trace.printStackTrace(getClass(),ex, "It's possible that scanner is NULL!");
        }
    }

    protected boolean enableManualQtyInput() {
        if (!manualQtyInputEnabled) {
            qtyField.setEnabled(true);
            qtyField.setClickable(true);
            upArrow.setEnabled(true);
            upArrow.setClickable(true);
            downArrow.setEnabled(true);
            downArrow.setClickable(true);
            this.manualQtyInputEnabled = true;
            return true;
        }
        return false;
    }
    /**
     * Used by the force-scan setting and by serial mode. Both methods return true only when they
     * changed the state, so a caller can tell whether input was already in the requested state.
     */
    protected boolean disableManualQtyInput() {
        if (manualQtyInputEnabled) {
            qtyField.setEnabled(false);
            qtyField.setClickable(false);
            upArrow.setEnabled(false);
            upArrow.setClickable(false);
            downArrow.setEnabled(false);
            downArrow.setClickable(false);
            this.manualQtyInputEnabled = false;
            return true;
        }
        return false;
    }

    protected void enableScanToAddQtyField(){
        enableScanToAddQtyField(InputType.TYPE_CLASS_TEXT);
    }

    /**
     * Turns the keyboard on for the scan field with the given input type, plain text by default,
     * and opens it whenever the field gains focus; failures, such as a missing field, are logged.
     */
    protected void enableScanToAddQtyField(int keyboardInputType){

        ConsoleLogger.infoConsole(getClass(), "enableScanToAddQtyField called. keyboardInputType = " + keyboardInputType);


        try {
            AndroidUtils.enableKeyboardFromEditText(scanToAddQtyField, keyboardInputType);
            scanToAddQtyField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {

                    ConsoleLogger.infoConsole(getClass(), "onFocusChange(View view, boolean hasFocus): hasFocus = " + hasFocus);

                    if(hasFocus){
                        AndroidUtils.openKeyboard(context);
                    }
                }
            });
        }
        catch (Exception ex) {
            Trace.printStackTrace(getClass(),ex);
        }
    }
    /**
     * Turns the keyboard off for the scan field; a missing field is logged rather than thrown.
     */
    protected void disableScanToAddQtyField(){
        try {
            AndroidUtils.disableKeyboardFromEditText(scanToAddQtyField);
        }
        catch (Exception ex) {
            Trace.printStackTrace(getClass(),ex);
        }
    }


    public EditText getScanToAddQtyField() {
        return scanToAddQtyField;
    }
    public void setScanToAddQtyField(EditText scanToAddQtyField) {
        this.scanToAddQtyField = scanToAddQtyField;
    }

    public EditText getQtyField() {
        return qtyField;
    }

    /**
     * Returns the live list itself, so callers that modify it change this dialog's serials.
     */
    public LinkedList<String> getSerials() {
        return serials;
    }
    /**
     * Replaces the list object only; it does not pass the new list to the scanner.
     */
    public void setSerials(LinkedList<String> serials) throws Exception {
        this.serials = serials;
        ConsoleLogger.infoConsole(getClass(), "Serials set: " + serials.toString());
    }

    public boolean isScanFieldDirectionUp() {
        return isScanFieldDirectionUp;
    }
    /**
     * Pushes the direction to the scanner first and stores it only when that succeeds, keeping the
     * flag and the scanner in step; with no scanner only an error is logged.
     */
    public void setScanFieldDirectionUp(boolean isUp){
        if(scanner == null){
            Trace.logErrorWithMethodName(context, "Failed to toggle scanner.isScanFieldDirectionUp because scanner == null", new Object(){});
        }
        else {
            try {
                scanner.setScanFieldDirectionUp(isUp);
                isScanFieldDirectionUp = isUp;
            }
            catch (Exception ex) {
                Trace.printStackTrace(getClass(), ex, "Failed to toggle scanner.isScanFieldDirectionUp");
            }
        }
    }
    /**
     * In serial mode the direction cannot change once the qty field holds a non-zero qty, except
     * in the W2W transfer and pallet item dialogs; an unreadable qty counts as 0. Otherwise the
     * direction flips and the arrow is redrawn.
     */
    protected void toggleScanFieldDirection() {

        if(isRequireSerialScan){
            int qtyInField = EditTextUtils.getIntValueFromEditText(qtyField, 0);

            //  if there are serials in the current form,
            //  don't allow toggling back to scan qty mode
            if((qtyInField != 0) && !(this instanceof W2WTransferAddProductDialogView) && !(this instanceof AddPalletItemDialogView)){
                StringBuilder message = new StringBuilder(context.getString(R.string.cant_toggle_error));
                ToastMaker.warning(context, message.toString());
                message.append(" qtyInField = ").append(qtyInField);
                Trace.logWarningWithMethodName(context, message.toString(), new Object(){});
                return;
            }
        }

        //  next, toggle like normal
        setScanFieldDirectionUp(!isScanFieldDirectionUp);
        setScanFieldDirectionButtonImage();
    }

    /**
     * Draws a green up arrow or a red down arrow for the current direction. If drawing fails, the
     * catch flips the direction back, undoing a flip made just before, as in
     * toggleScanFieldDirection.
     */
    protected void setScanFieldDirectionButtonImage() {
        try {
            TintedDrawable tintedDrawable;
            if (isScanFieldDirectionUp) {
                tintedDrawable = Skustack.getTintedDrawableFromResourcesCompat(R.drawable.ic_arrow_up, getContext().getResources().getColor(R.color.greenMedium));
            } else {
                tintedDrawable = Skustack.getTintedDrawableFromResourcesCompat(R.drawable.ic_arrow_down, getContext().getResources().getColor(R.color.red));
            }
            scanFieldDirectionButton.setImageDrawable(tintedDrawable);
        }
        catch (Exception ex) {
            //  flip it!
            setScanFieldDirectionUp(!isScanFieldDirectionUp);
            Trace.printStackTrace(getClass(),ex);
        }
    }

    /**
     * Reads the type from the extras; a missing key gives Default, and a value of another class
     * fails the cast and also gives Default after logging.
     */
    public ProductProgressQtyDialogType getDialogType(){
        try {
            if(extras.containsKey(KEY_DialogType)){
                return (ProductProgressQtyDialogType) extras.get(KEY_DialogType);
            }
            else{
                return ProductProgressQtyDialogType.Default;
            }
        }
        catch(Exception ex){
            Trace.printStackTrace(getClass(),ex, "Error getting the ProductProgressQtyDialogType from dialog's extras.");
            return ProductProgressQtyDialogType.Default;
        }
    }


    public boolean isRequireSerialScan() {
        return isRequireSerialScan;
    }
    public void setRequireSerialScan(boolean requireSerialScan) {
        isRequireSerialScan = requireSerialScan;
    }

    public boolean isRequireExpirationDate() {
        return isRequireExpirationDate;
    }

    public String getLotNumber() {
        return lotNumber;
    }
    public void setLotNumber(String lotNumber) {
        this.lotNumber = lotNumber;
    }

    public DateTime getExpiryDate() {return expiryDate;}
    public void setExpiryDate(DateTime expiryDate) {
        this.expiryDate = expiryDate;
    }

    /**
     * Both helpers assume init found their view; on dialogs outside init's lot condition the
     * fields are null.
     */
    protected void hideLotExpiryLayout(){
        lotExpLayout.setVisibility(View.GONE);
    }
    protected void hideLotExpirySpinner(){
        lotExpSpinner.setVisibility(View.GONE);
    }
    /**
     * Chooses between the lot spinner, for picking among existing lots, and the lot entry layout,
     * for choosing or adding a lot, based on the screen. Nothing happens unless an expiry date is
     * required for one of the listed dialog types. Unlike init, the W2W dialog qualifies here on
     * any screen.
     */
    protected void setUpForLotExpiryIfRequired(){

        ConsoleLogger.infoConsole(getClass(), "setUpForLotExpiryIfRequired");
        if(isRequireExpirationDate) {
            ConsoleLogger.infoConsole(getClass(), "isRequireExpirationDate = true in setUpForLotExpiryIfRequired()");
            if (this instanceof ProductProgressQtyDialog || this instanceof AdjustQtyDialogView || this instanceof AddProductToBinDialog || this instanceof W2WTransferAddProductDialogView || this instanceof AddPalletItemDialogView) {
                if (getContext() instanceof POReceiveActivity) {
                    // On PO receive a credit memo picks from the credit memo lots in the spinner;
                    // a normal receipt hides the spinner and shows the lot layout with suggestion
                    // bubbles, but only when lots received for the PO are available.
                    if (getDialogType() == ProductProgressQtyDialogType.CreditMemo) {
                        lotExpSpinner.setVisibility(View.VISIBLE);
                        lotExpLayout.setVisibility(View.GONE);
                    } else {
                        lotExpSpinner.setVisibility(View.GONE);
                        if (POReceiveInstance.getInstance().getLotsReceivedForPO() != null) {
                            ConsoleLogger.infoConsole(getClass(), "POReceiveInstance.getInstance() != null");
                            lotExpLayout.setVisibility(View.VISIBLE);

                            List<WarehouseLot> lots = POReceiveInstance.getInstance().getLotsReceivedForPO();
                            ConsoleLogger.infoConsole(getClass(), "lots.size = " + lots.size() + "");
                            LotSuggestionsBubbleUtils.getInstance().setup(lots, mainLayoutTitle, firstLotBubble, secondLotBubble);
                        }
                    }
                } else if (getContext() instanceof POReceiveContainerActivity) {
                    lotExpSpinner.setVisibility(View.GONE);
                    // Container receipts show the lot layout when lots received exist, without
                    // suggestion bubbles; otherwise only the spinner is hidden.
                    if (POReceiveContainerActivityInstance.getInstance().getLotsReceivedForPO() != null) {
                        ConsoleLogger.infoConsole(getClass(), "POReceiveContainerActivityInstance.getInstance() != null");
                        lotExpLayout.setVisibility(View.VISIBLE);
                    }
                }
                else if (getContext() instanceof RMAReceiveActivity) {
                    // With no RMA singleton, neither control is changed here.
                    if(!RMAReceiveInstance.isNull()) {
                        ConsoleLogger.infoConsole(getClass(), "!RMAReceiveInstance.isNull()");
                        if (product instanceof RMAItem) {

                            RMAItem rmaItem = (RMAItem)product;
                            if(rmaItem.getOrderItemShippedLotExpiries() == null){
                                ConsoleLogger.infoConsole(getClass(), "rmaItem.getOrderItemShippedLotExpiries() IS NULL");
                            }
                            else{
                                ConsoleLogger.infoConsole(getClass(), "rmaItem.getOrderItemShippedLotExpiries() IS NOT NULL");
                            }

                            // An RMA item with no shipped lots is received into a lot through the
                            // lot layout, with suggestions from lots received for the RMA; one
                            // with shipped lots chooses among them in the spinner.
                            if (rmaItem.getOrderItemShippedLotExpiries() == null || rmaItem.getOrderItemShippedLotExpiries().isEmpty()) {
                                ConsoleLogger.infoConsole(getClass(), "no shipped order lot expiries for this order item");
                                lotExpSpinner.setVisibility(View.GONE);
                                lotExpLayout.setVisibility(View.VISIBLE);
                                List<WarehouseLot> lots = RMAReceiveInstance.getInstance().getLotsReceivedForRMA();
                                ConsoleLogger.infoConsole(getClass(), "lots.size = " + lots.size() + "");
                                LotSuggestionsBubbleUtils.getInstance().setup(lots, mainLayoutTitle, firstLotBubble, secondLotBubble);
                            } else {
                                //  yes, there are shipped order lot exp's for this order item
                                //  so it may have multiple lot numbers
                                //  we're gonna let the user choose which one is correct.
                                ConsoleLogger.infoConsole(getClass(), "found shipped order lot expiries for this order item, using lotexpspinner");
                                ConsoleLogger.infoConsole(getClass(), "shipped lot expiries: " + rmaItem.getOrderItemShippedLotExpiries().size() + "");
                                lotExpSpinner.setVisibility(View.VISIBLE);
                                lotExpLayout.setVisibility(View.GONE);
                            }

                        }
                    }
                }
                else if (getContext() instanceof WarehouseInventoryTransferRequestProgressActivity) {
                    ConsoleLogger.infoConsole(getClass(), "getContext() instanceof WarehouseInventoryTransferRequestProgressActivity");
                    if(!WarehouseInventoryTransferRequestInstance.isNull()) {
                        ConsoleLogger.infoConsole(getClass(), "!WarehouseInventoryTransferRequestProgressActivity.isNull");
                        WarehouseInventoryTransferRequest witr = WarehouseInventoryTransferRequestInstance.getInstance().getRequest();

                        //  use the lot layout when only the TO warehouse is enforcing bins
                        boolean useLotLayout = false;
                        // useLotLayout is true when the source warehouse does not enforce bins and
                        // the destination does, or when the product has no shipped lots yet;
                        // otherwise the spinner is used.
                        if(!witr.isFromWarehouseEnforceBins() && witr.isToWarehouseEnforceBins()){
                            useLotLayout = true;
                        }

                        if(product instanceof WarehouseInventoryTransferRequestProduct){
                            WarehouseInventoryTransferRequestProduct witrp = ((WarehouseInventoryTransferRequestProduct)product);
                            if(witrp != null){
                                ConsoleLogger.infoConsole(getClass(), "witrp != null");
                                //  with no lots shipped yet, lots are entered through the lot layout
                                if(witrp.getLotExpirysShipped().isEmpty()){
                                    ConsoleLogger.infoConsole(getClass(), "getLotExpirysShipped().isEmpty()");
                                    useLotLayout = true;
                                }
                            }
                        }

                        if (useLotLayout) {
                            ConsoleLogger.infoConsole(getClass(), "Use LotExp Layout");
                            lotExpSpinner.setVisibility(View.GONE);
                            lotExpLayout.setVisibility(View.VISIBLE);

                            List<WarehouseLot> lots = WarehouseInventoryTransferRequestInstance.getInstance().getLotsReceivedForWarehouseTransfer();
                            ConsoleLogger.infoConsole(getClass(), "lots.size = " + lots.size() + "");
                            LotSuggestionsBubbleUtils.getInstance().setup(lots, mainLayoutTitle, firstLotBubble, secondLotBubble);
                        } else {
                            ConsoleLogger.infoConsole(getClass(), "Do NOT use LotExp Layout, use LotExpSpinner instead");
                            lotExpSpinner.setVisibility(View.VISIBLE);
                            lotExpLayout.setVisibility(View.GONE);
                        }
                    }
                }
                else if (getContext() instanceof OneWayTransferActivity) {
                    if(!OneWayTransferRequestInstance.isNull()) {
                        // Needs the one-way singleton and its response; transfers in enter lots
                        // through the layout, and transfers out choose existing lots in the
                        // spinner.
                        if(OneWayTransferRequestInstance.getInstance().getResponse().getRequest().getRequestType() == OneWayTransferRequest.OneWayTransferRequestType.TransferIn) {
                            //  just use the lot expiry layout
                            ConsoleLogger.infoConsole(getClass(), "transfer in");
                            lotExpLayout.setVisibility(View.VISIBLE);
                            lotExpSpinner.setVisibility(View.GONE);
                        }
                        else{
                            ConsoleLogger.infoConsole(getClass(), "transfer out");
                            lotExpLayout.setVisibility(View.GONE);
                            lotExpSpinner.setVisibility(View.VISIBLE);
                        }
                    }
                }
                else if(getContext() instanceof CycleCountBinAuditActivity || getContext() instanceof ManageBinActivity || getContext() instanceof ProductWarehouseBinsActivity) {
                    // Bin, audit and pallet editing screens use the lot layout and hide the
                    // spinner.
                    ConsoleLogger.infoConsole(getClass(), "cyclecount, manage bin, or product warehouse bin activity");
                    lotExpLayout.setVisibility(View.VISIBLE);
                    lotExpSpinner.setVisibility(View.GONE);
                }
                else if(getContext() instanceof EditPalletActivity){
                    lotExpSpinner.setVisibility(View.GONE);
                    lotExpLayout.setVisibility(View.VISIBLE);
                }
                else{
                    // Any other screen hides both lot controls.
                    lotExpLayout.setVisibility(View.GONE);
                    lotExpSpinner.setVisibility(View.GONE);
                }
            }

        }
    }

    /**
     * Installs a lot list in the side panel: keeps the full list, gives the adapter a filtered
     * copy, shows the add-lot controls and attaches a search watcher. Each call adds another
     * watcher to the shared search field, and watchers from earlier calls stay attached.
     */
    public void setMoreLotsArray(List<WarehouseLot> moreLots) {
        ConsoleLogger.infoConsole(getClass(),"setMoreLotsArray > moreLots.size: " + moreLots.size() + "");

        moreLotsOriginal = moreLots;
        moreLotsFiltered = new LinkedList<>(moreLotsOriginal);
        moreLotsAdapter = new MoreLotsAdapter(moreLotsFiltered);

        // Same dialog condition as in init, so moreBinsRecyclerView exists whenever the adapter is
        // set here.
        if( this instanceof ProductProgressQtyDialog || this instanceof AdjustQtyDialogView || this instanceof AddProductToBinDialog || this instanceof AddPalletItemDialogView ||
        (this instanceof W2WTransferAddProductDialogView && context instanceof EditPalletActivity)) {
            moreBinsRecyclerView.setAdapter(moreLotsAdapter);
        }

        addNewLotExpiryButton.setVisibility(View.VISIBLE);

        datePicker.setVisibility(View.VISIBLE);

        noLotsFoundLabel.setVisibility(View.VISIBLE);

        searchMoreBinsField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                ConsoleLogger.infoConsole(getClass(),"Text changed: " + s.toString());
                final String text = s.toString();

                // Bin mode filters moreBinsOriginal by bin name and lot mode filters
                // moreLotsOriginal by lot number, both as case-insensitive substring matches, and
                // an empty text matches every entry. Example: typing l7 keeps lots L7 and XL70.
                if(isShowMoreBinsCalled){
                    List<ProductWarehouseBin> filterList = new LinkedList<ProductWarehouseBin>();
                    for(ProductWarehouseBin bin : moreBinsOriginal){
                        if(bin.getBinName().toUpperCase().contains(text.toUpperCase())){
                            filterList.add(bin);
                        }
                    }
                    moreBinsFiltered.clear();
                    moreBinsFiltered.addAll(filterList);
                    moreBinsAdapter.notifyDataSetChanged();
                }
                else {
                    ConsoleLogger.infoConsole(getClass(), "afterTextChanged > else");
                    List<WarehouseLot> filterList = new LinkedList<WarehouseLot>();
                    for (WarehouseLot lot : moreLotsOriginal) {
                        if (lot.getLotNumber().toUpperCase().contains(text.toUpperCase())) {
                            filterList.add(lot);
                        }
                    }
                    moreLotsFiltered.clear();
                    moreLotsFiltered.addAll(filterList);
                    moreLotsAdapter.notifyDataSetChanged();

                    ConsoleLogger.infoConsole(getClass(), "moreLotsFiltered.size: " + moreLotsFiltered.size());
                    // Each text change re-enables the add button and replaces its click listener
                    // with one capturing the current text, so a tap uses the most recently typed
                    // lot number.
                    addNewLotExpiryButton.setVisibility(View.VISIBLE);
                    addNewLotExpiryButton.setEnabled(true);
                    addNewLotExpiryButton.setClickable(true);
                    datePicker.setVisibility(View.VISIBLE);

                    noLotsFoundLabel.setVisibility(View.VISIBLE);

                    addNewLotExpiryButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ConsoleLogger.infoConsole(getClass(), "addNewLotExpiryButton > onClick");

                            // The typed text is checked in order: empty is rejected, all spaces is
                            // rejected as not valid, and any space inside a lot number asks the
                            // user to remove it.
                            if(text.isEmpty()){
                                ToastMaker.error(context.getString(R.string.no_lot_number_entered));
                                return;
                            }
                            //  lot number contains space
                            if(text.contains(" ")){
                                //  lot number is empty
                                if(text.replace(" ","").isEmpty()){
                                    ConsoleLogger.infoConsole(WebServiceCaller.class,"empty lot number");
                                    ToastMaker.error(context.getString(R.string.no_valid_lot_number_entered));
                                }
                                else{
                                    ConsoleLogger.infoConsole(WebServiceCaller.class,"spaces");
                                    ToastMaker.error(context.getString(R.string.remove_lot_number_spaces));
                                }
                                return;
                            }

                            //  get the expiry date
                            int day;
                            int month;
                            int year;

                            // The expiry comes from the date picker with the time set to midnight;
                            // the picker's values are passed straight to the DateTime constructor,
                            // month first.
                            year = datePicker.getYear();
                            month = datePicker.getMonth();
                            day = datePicker.getDayOfMonth();

                            ConsoleLogger.infoConsole(ProductActionScanToAddQtyDialog.class, "month = " + month + ", day = " + day + ", year = " + year);

                            DateTime dateTime = new DateTime(month,day,year);
                            dateTime.setHours(0);
                            dateTime.setMinutes(0);
                            dateTime.setSeconds(0);

                            ConsoleLogger.infoConsole(ProductActionScanToAddQtyDialog.class, "dateTime.toString: " + dateTime.toString());
                            ConsoleLogger.infoConsole(ProductActionScanToAddQtyDialog.class, "dateTime.toFormattedString: " + dateTime.toFormattedString());
                            ConsoleLogger.infoConsole(ProductActionScanToAddQtyDialog.class, "dateTime.toString(\"MMM dd, yyyy\"): " + dateTime.toString("MMM dd, yyyy"));

                            //  make sure it does not already exist in moreLots

                            int purchaseID = 0;

                            // A lot counts as a duplicate only when its number matches exactly,
                            // case included, and its expiry formats to the same VB.NET style
                            // string; the check runs over the full list given to setMoreLotsArray,
                            // not the filtered one.
                            for(WarehouseLot lot : moreLots){
                                ConsoleLogger.infoConsole(ProductActionScanToAddQtyDialog.class, "Here!!!!");
                                if(lot.getLotNumber().equals(text) && lot.getExpiryDate().toStringForVB_NET().equals(dateTime.toStringForVB_NET())){
                                    ConsoleLogger.infoConsole(ProductActionScanToAddQtyDialog.class, "Here 2!!!!");
                                    //  error, the user trying to add is a duplicate
                                    ToastMaker.error(getContext().getString(R.string.lot_already_exists));
                                    return;
                                }
                            }
                            // The purchase id stays 0 unless a PO receive singleton holds data;
                            // the new lot is then created through warehouseLotCreate with the
                            // typed text and the picked date.
                            if(!POReceiveInstance.isNull()){
                                purchaseID = POReceiveInstance.getInstance().getPurchaseID();
                            }
                            //  if we make it here, it's okay to add, call web service
                            WebServiceCaller.warehouseLotCreate(context, purchaseID, text,dateTime);


                        }
                    });
                }
            }
        });
    }

    /**
     * Stores the tapped lot as the focused lot on the first singleton holding data, in a fixed
     * order, where the PO, RMA and WITR singletons also need their matching dialog type. The title
     * then reads the lot back through the same order, and an open panel slides away.
     */
    protected void onMoreLotsRowClicked(WarehouseLot lot){
        ConsoleLogger.infoConsole(getClass(),"onMoreLotsRowClicked");

        if(lot == null){
            ConsoleLogger.infoConsole(getClass(), "lot is NULL");
        }
        else{
            ConsoleLogger.infoConsole(getClass(), "lot number selected: " + lot.getLotNumber());
        }


        if(!ProductWarehouseBinsActivityInstance.isNull()){
            ProductWarehouseBinsActivityInstance.getInstance().setCurrentFocusedLot(lot);
            ConsoleLogger.infoConsole(getClass(), "currentFocusedLot.expDate: " + ProductWarehouseBinsActivityInstance.getInstance().getCurrentFocusedLot().getExpiryDate());
        }
        else if(!ManageBinActivityInstance.isNull()){
            ManageBinActivityInstance.getInstance().setCurrentFocusedLot(lot);
        }
        else if(!OneWayTransferRequestInstance.isNull()){
            OneWayTransferRequestInstance.getInstance().setCurrentFocusedLot(lot);
        }
        else if(!CycleCountBinAuditActivityInstance.isNull()){
            CycleCountBinAuditActivityInstance.getInstance().setCurrentFocusedLot(lot);
        }
        else if(!POReceiveInstance.isNull() && getDialogType() == ProductProgressQtyDialogType.PO){
            ConsoleLogger.infoConsole(getClass(),"!POReceiveInstance.isNull() and dialogType == PO");
            POReceiveInstance.getInstance().setCurrentFocusedLot(lot);
        }
        else if(!POReceiveContainerActivityInstance.isNull()){
            ConsoleLogger.infoConsole(getClass(),"!POReceiveContainerActivityInstance.isNull() and dialogType == PO");
            POReceiveContainerActivityInstance.getInstance().setCurrentFocusedLot(lot);
        }
        else if(!EditPalletActivityInstance.getInstance().isNull()){
            ConsoleLogger.infoConsole(getClass(), "!EditPalletActivityInstance.isNull()");
            EditPalletActivityInstance.getInstance().setCurrentFocusedLot(lot);
        }
        else if(!RMAReceiveInstance.isNull() && getDialogType() == ProductProgressQtyDialogType.RMA){
            ConsoleLogger.infoConsole(getClass(),"!RMAReceiveInstance.isNull()");
            RMAReceiveInstance.getInstance().setCurrentFocusedLot(lot);
        }
        else if(!WarehouseInventoryTransferRequestInstance.isNull() && getDialogType() == ProductProgressQtyDialogType.WITR){
            ConsoleLogger.infoConsole(getClass(),"!WarehouseInventoryTransferRequestInstance.isNull and dialogType == WITR");
            WarehouseInventoryTransferRequestInstance.getInstance().setCurrentFocusedLot(lot);
        }
        else{
            ConsoleLogger.infoConsole(getClass(), "could not find instance to set current focused lot");
        }

        setMainLayoutTitleWithLotNumber();

        if(isShowMoreBins) {
            toggleLayouts(false);
        }
    }

    /**
     * Copies the focused lot's expiry and number from the first singleton in the same order as
     * onMoreLotsRowClicked; when it has no focused lot the fields keep earlier values. The title
     * is the exp text plus the expiry as MM/yyyy, then a newline and the lot number upper-cased,
     * so lot ab12 adds AB12 on a second line. With neither value the title is left unchanged.
     */
    public void setMainLayoutTitleWithLotNumber(){

        ConsoleLogger.infoConsole(getClass(),"setMainLayoutTitleWithLotNumber");

        if(!ProductWarehouseBinsActivityInstance.isNull()){
            //  get expiry date and lot number for setting title as label
            ConsoleLogger.infoConsole(getClass(),"productwarehousebinsactivity instance is not null");

            if(ProductWarehouseBinsActivityInstance.getInstance().getCurrentFocusedLot() != null){

                ConsoleLogger.infoConsole(getClass(),"ProductWarehouseBinsActivityInstance.getInstance().getCurrentFocusedLot() != null");
                expiryDate = ProductWarehouseBinsActivityInstance.getInstance().getCurrentFocusedLot().getExpiryDate();
                lotNumber = ProductWarehouseBinsActivityInstance.getInstance().getCurrentFocusedLot().getLotNumber();
            }
        }
        else if(!ManageBinActivityInstance.isNull()){
            ConsoleLogger.infoConsole(getClass(),"ManageBinActivityInstance instance is not null");
            if(ManageBinActivityInstance.getInstance().getCurrentFocusedLot() != null){
                ConsoleLogger.infoConsole(getClass(),"ManageBinActivityInstance.getInstance().getCurrentFocusedLot() != null");
                expiryDate = ManageBinActivityInstance.getInstance().getCurrentFocusedLot().getExpiryDate();
                lotNumber = ManageBinActivityInstance.getInstance().getCurrentFocusedLot().getLotNumber();
            }
        }
        else if(!OneWayTransferRequestInstance.isNull()){
            ConsoleLogger.infoConsole(getClass(),"OneWayTransferRequestInstance instance is not null");
            if(OneWayTransferRequestInstance.getInstance().getCurrentFocusedLot() != null){
                ConsoleLogger.infoConsole(getClass(),"OneWayTransferRequestInstance.getInstance().getCurrentFocusedLot() != null");
                expiryDate = OneWayTransferRequestInstance.getInstance().getCurrentFocusedLot().getExpiryDate();
                lotNumber = OneWayTransferRequestInstance.getInstance().getCurrentFocusedLot().getLotNumber();
            }
        }
        else if(!CycleCountBinAuditActivityInstance.isNull()){
            ConsoleLogger.infoConsole(getClass(),"CycleCountBinAuditActivityInstance instance is not null");
            if(CycleCountBinAuditActivityInstance.getInstance().getCurrentFocusedLot() != null){
                ConsoleLogger.infoConsole(getClass(),"CycleCountBinAuditActivityInstance.getInstance().getCurrentFocusedLot() != null");
                expiryDate = CycleCountBinAuditActivityInstance.getInstance().getCurrentFocusedLot().getExpiryDate();
                lotNumber = CycleCountBinAuditActivityInstance.getInstance().getCurrentFocusedLot().getLotNumber();
            }
        }
        else if(!POReceiveInstance.isNull() && getDialogType() == ProductProgressQtyDialogType.PO){
            ConsoleLogger.infoConsole(getClass(),"poreceive instance is not null");
            if(POReceiveInstance.getInstance().getCurrentFocusedLot() != null){
                ConsoleLogger.infoConsole(getClass(),"poreceive instance current focused lot is not null");
                expiryDate = POReceiveInstance.getInstance().getCurrentFocusedLot().getExpiryDate();
                lotNumber = POReceiveInstance.getInstance().getCurrentFocusedLot().getLotNumber();
            }
        }
        else if(!POReceiveContainerActivityInstance.isNull()){
            ConsoleLogger.infoConsole(getClass(),"poreceivecontainer instance is not null");
            if(POReceiveContainerActivityInstance.getInstance().getCurrentFocusedLot() != null){
                ConsoleLogger.infoConsole(getClass(),"poreceivecontainer instance current focused lot is not null");
                expiryDate = POReceiveContainerActivityInstance.getInstance().getCurrentFocusedLot().getExpiryDate();
                lotNumber = POReceiveContainerActivityInstance.getInstance().getCurrentFocusedLot().getLotNumber();
            }
        }
        else if(!EditPalletActivityInstance.getInstance().isNull()){
            ConsoleLogger.infoConsole(getClass(), "EditPalletActivityInstance instance is not null");
            if(EditPalletActivityInstance.getInstance().getCurrentFocusedLot() != null) {
                ConsoleLogger.infoConsole(getClass(), "EditPalletActivityInstance instance current focused lot is not null");
                expiryDate = EditPalletActivityInstance.getInstance().getCurrentFocusedLot().getExpiryDate();
                lotNumber = EditPalletActivityInstance.getInstance().getCurrentFocusedLot().getLotNumber();
            }
        }
        else if(!RMAReceiveInstance.isNull() && getDialogType() == ProductProgressQtyDialogType.RMA){
            ConsoleLogger.infoConsole(getClass(),"rma receive instance is not null");
            if(RMAReceiveInstance.getInstance().getCurrentFocusedLot() != null){
                expiryDate = RMAReceiveInstance.getInstance().getCurrentFocusedLot().getExpiryDate();
                lotNumber = RMAReceiveInstance.getInstance().getCurrentFocusedLot().getLotNumber();
            }
        }
        else if(!WarehouseInventoryTransferRequestInstance.isNull() && getDialogType() == ProductProgressQtyDialogType.WITR){
            ConsoleLogger.infoConsole(getClass(),"witr instance is not null");
            if(WarehouseInventoryTransferRequestInstance.getInstance().getCurrentFocusedLot() != null){
                ConsoleLogger.infoConsole(getClass(),"WarehouseInventoryTransferRequestInstance.getInstance().getCurrentFocusedLot() != null");
                expiryDate = WarehouseInventoryTransferRequestInstance.getInstance().getCurrentFocusedLot().getExpiryDate();
                lotNumber = WarehouseInventoryTransferRequestInstance.getInstance().getCurrentFocusedLot().getLotNumber();
            }
        }


        String tooltip = "";
        if(expiryDate != null){
            tooltip = context.getString(R.string.exp) + expiryDate.toString("MM/yyyy");

            ConsoleLogger.infoConsole(getClass(), "setMainLayoutTitle");
            ConsoleLogger.infoConsole(getClass(), "month = " + expiryDate.getMonth() + ", day = " + expiryDate.getDate() + ", year = " + expiryDate.getYear());
            ConsoleLogger.infoConsole(getClass(), "dateTime.toString: " + expiryDate.toString());
            ConsoleLogger.infoConsole(getClass(), "dateTime.toFormattedString: " + expiryDate.toFormattedString());
            ConsoleLogger.infoConsole(getClass(), "dateTime.toString(\"MMM dd, yyyy\"): " + expiryDate.toString("MMM dd, yyyy"));

        }
        else{
            ConsoleLogger.infoConsole(getClass(), "expiryDate IS NULL");
        }
        if(lotNumber != null){
            if(!tooltip.isEmpty()){
                tooltip += "\n";
            }
            tooltip += lotNumber.toUpperCase();

            ConsoleLogger.infoConsole(getClass(), "lotNumber = " + lotNumber);
        }
        else{
            ConsoleLogger.infoConsole(getClass(), "lotNumber IS NULL");
        }

        if(!tooltip.isEmpty()){
            ConsoleLogger.infoConsole(getClass(), "tooltip = " + tooltip);
            setMainLayoutTitle(tooltip);
        }
    }

    /**
     * An empty title hides the view with GONE; a null title throws and is logged.
     */
    public void setMainLayoutTitle(String title){
        try {
            mainLayoutTitle.setVisibility((!title.isEmpty()) ? View.VISIBLE : View.GONE);
            mainLayoutTitle.setText(title);
        }
        catch(Exception ex){
            Trace.printStackTrace(getClass(),ex);
        }
    }

    /**
     * Swaps the panels: the quantity panel slides out while the side panel slides in, or the
     * reverse, and the call is refused and logged while either slide still runs. Opening hides all
     * three buttons; closing shows them, clears the search text, hides the add-lot controls and
     * lets setButtonsEnabled decide the positive button.
     */
    public void toggleLayouts(boolean showMoreBins) {
        ConsoleLogger.infoConsole(getClass(),"toggleLayouts");
        if(isProgressQtyLayoutAnimating || isShowMoreBinsLayoutAnimating) {
            //  ERROR
            final boolean isProgress = isProgressQtyLayoutAnimating;
            final boolean isShowMore = isShowMoreBinsLayoutAnimating;
            Trace.logErrorAndErrorConsoleWithMethodName(context, "We cannot toggle/animate the layouts b/c they are still animating from the last toggle! Wait a few seconds and try again! isProgressQtyLayoutAnimating = " + isProgress + ", isShowMoreBinsLayoutAnimating = " + isShowMore, new Object(){});
        }
        else{
            //  All good!
            slideProgressQtyLayout(!showMoreBins);
            slideMoreBinsLayout(showMoreBins);
            // Set at once here and again by each animation's end callback, which writes the same
            // value.
            isShowMoreBins = showMoreBins;
            if(isShowMoreBins){
                setButtonEnabled(DialogInterface.BUTTON_POSITIVE, false, View.GONE);
                setButtonEnabled(DialogInterface.BUTTON_NEGATIVE, false, View.GONE);
                setButtonEnabled(DialogInterface.BUTTON_NEUTRAL, false, View.GONE);
            }
            else{
                // Positive starts disabled and is re-evaluated at the end, after the search text
                // is cleared, so it reflects the current qty, bin and lot state.
                setButtonEnabled(DialogInterface.BUTTON_POSITIVE, false,View.VISIBLE);
                setButtonEnabled(DialogInterface.BUTTON_NEGATIVE, true,View.VISIBLE);
                setButtonEnabled(DialogInterface.BUTTON_NEUTRAL, true,View.VISIBLE);

                // Clearing the search text fires the search watchers, which refill the filtered
                // list and also show the add-lot controls; the lines after this hide them again,
                // so they must stay after this call.
                searchMoreBinsField.setText("");

                addNewLotExpiryButton.setVisibility(View.INVISIBLE);
                datePicker.setVisibility(View.INVISIBLE);
                noLotsFoundLabel.setVisibility(View.INVISIBLE);
                setButtonsEnabled();
            }
        }
    }

    /**
     * Keeps the pick-and-ship switch enabled in step with the positive button; layouts without the
     * switch are skipped.
     */
    private void updatePickAndShipSwitch(boolean enable){
        if(pickAndShipSwitch != null) {
            pickAndShipSwitch.setEnabled(enable);
        }
    }

    //  defaults to positive button
    public void setButtonsEnabled(){
        // Decides the positive button, and the pick-and-ship switch with it, from disposition,
        // bin, qty and lot state, checked in that order; the first failing check disables and
        // returns.
        ConsoleLogger.infoConsole(getClass(),"setButtonsEnabled() called!");

        //  if we're grading while picking in a grading work order,
        //  we also need to check if a disposition has been chosen!
        if(context instanceof KitAssemblyWorkOrderPickListActivity &&
                KitAssemblyWorkOrderPickListActivityInstance.getInstance().getResponse().getWorkOrder().getType().equals(WorkOrder.WorkOrderType.Grading) &&
                AppSettings.isGradeWhilePickingInGradingWorkOrders()){
            //  disposition is required only while its input layout is visible
            ConsoleLogger.infoConsole(getClass(),"disposition is required");
            // In grading work orders with grade-while-picking on, a visible disposition field must
            // hold text; a hidden one is not required.
            if(ViewUtils.isViewVisible(dispositionTextInputLayout)){
                ConsoleLogger.infoConsole(getClass(),"disposition text input layout is visible");
                if(EditTextUtils.getStringFromEditText(dispositionTextField).isEmpty()){
                    setButtonEnabled(DialogInterface.BUTTON_POSITIVE, false);
                    return;
                }
            }
        }

        if (binField != null && binField.isEnabled()) {

            ConsoleLogger.infoConsole(getClass(),"binField.isEnabled()");
            // With an enabled bin field, the bin must be non-empty and the qty non-empty and
            // non-zero; bin A-01 with qty 0 stays disabled.
            if (binField.length() <= 0 || qtyField.length() <= 0 || EditTextUtils.getIntValueFromEditText(qtyField) == 0) {


                ConsoleLogger.infoConsole(getClass(),"binField.isEmpty() && qtyField.isEmpty()");
                setButtonEnabled(DialogInterface.BUTTON_POSITIVE, false);
                updatePickAndShipSwitch(false);
                return;
            } else {
                ConsoleLogger.infoConsole(getClass(),"!binField.isEmpty() && !qtyField.isEmpty() && !EditTextUtils.getStringFromEditText(qtyField, \"\").equals(\"0\")");

                // For expirable products under the lot workflow a lot must also be settled: a real
                // spinner choice, or, with the placeholder selected or no spinner, both lotNumber
                // and expiryDate from the side panel. Example: bin A-01, qty 3, spinner on the
                // placeholder and lot L7 chosen in the panel enables the button.
                if (product.isExpirable() && isEnableLotExpiryWorkflowInSkustack) {

                    ConsoleLogger.infoConsole(getClass(),"product.isExpirable() && isEnableLotExpiryWorkflowInSkustack");

                    if (lotExpSpinner != null) {
                        ConsoleLogger.infoConsole(getClass(),"lotExpSpinner != null");
                        if (lotExpSpinner.getSelectedItemPosition() == 0) {
                            ConsoleLogger.infoConsole(getClass(),"lotExpSpinner.getSelectedItemPosition() == 0");
                            if(lotNumber != null && expiryDate != null){
                                ConsoleLogger.infoConsole(getClass(),"lotExpSpinner.getSelectedItemPosition() == 0 BUT lotNumber != null && expiryDate != null");
                                setButtonEnabled(DialogInterface.BUTTON_POSITIVE, true);
                                updatePickAndShipSwitch(true);
                                return;
                            }
                            else {
                                setButtonEnabled(DialogInterface.BUTTON_POSITIVE, false);
                                updatePickAndShipSwitch(false);
                                return;
                            }
                        }
                        else {
                            ConsoleLogger.infoConsole(getClass(),"lotExpSpinner.getSelectedItemPosition() != 0");
                            setButtonEnabled(DialogInterface.BUTTON_POSITIVE, true);
                            updatePickAndShipSwitch(true);
                        }
                    }
                    else{
                        if(lotNumber != null && expiryDate != null){
                            ConsoleLogger.infoConsole(getClass(),"lotExpSpinner == null BUT lotNumber != null && expiryDate != null");
                            setButtonEnabled(DialogInterface.BUTTON_POSITIVE, true);
                            updatePickAndShipSwitch(true);
                            return;
                        }
                        else {
                            setButtonEnabled(DialogInterface.BUTTON_POSITIVE, false);
                            updatePickAndShipSwitch(false);
                            return;
                        }
                    }



                } else {
                    ConsoleLogger.infoConsole(getClass(),"NOT product.isExpirable() && isEnableLotExpiryWorkflowInSkustack");
                    setButtonEnabled(DialogInterface.BUTTON_POSITIVE, true);
                    updatePickAndShipSwitch(true);
                }
            }
        }
        else {
            // Without an enabled bin field only the qty counts: non-empty and non-zero enables the
            // button, so a negative qty such as -2 enables it too.
            ConsoleLogger.infoConsole(getClass(),"NOT binField.isEnabled()");
            //  only enable positive button if the qtyField has text and isn't zero
            setButtonEnabled(DialogInterface.BUTTON_POSITIVE, (qtyField.length() > 0 && EditTextUtils.getIntValueFromEditText(qtyField) != 0));
            updatePickAndShipSwitch(qtyField.length() > 0 && EditTextUtils.getIntValueFromEditText(qtyField) != 0);
        }


    }


    /**
     * Slides the quantity panel in over 250 ms or out over 100 ms and marks it busy from start
     * until end or cancel; the end callback also records which panel is shown.
     */
    private void slideProgressQtyLayout(final boolean showLayout) {
        int duration = (showLayout) ? 250 : 100;
        AndroidViewAnimator.with((showLayout) ? Techniques.SlideInDown : Techniques.SlideOutUp).
                duration(duration).withListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                isProgressQtyLayoutAnimating = true;
            }
            @Override
            public void onAnimationEnd(Animator animation) {
                isProgressQtyLayoutAnimating = false;
                isShowMoreBins = !showLayout;
            }
            @Override
            public void onAnimationCancel(Animator animation) {
                isProgressQtyLayoutAnimating = false;
            }
            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        }).
                playOn(progressQtyLayout);

    }

    /**
     * Slides the side panel in over 250 ms or out over 100 ms. It is made visible when an in-slide
     * starts so it can appear, and its busy flag guards toggleLayouts the same way.
     */
    private void slideMoreBinsLayout(final boolean showLayout) {
        int duration = (showLayout) ? 250 : 100;
        AndroidViewAnimator.with((showLayout) ? Techniques.SlideInUp : Techniques.SlideOutDown).
                duration(duration).withListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                isShowMoreBinsLayoutAnimating = true;
                if(showLayout){
                    moreBinsLayout.setVisibility(View.VISIBLE);
                }
            }
            @Override
            public void onAnimationEnd(Animator animation) {
                isShowMoreBinsLayoutAnimating = false;
                isShowMoreBins = showLayout;
            }
            @Override
            public void onAnimationCancel(Animator animation) {
                isShowMoreBinsLayoutAnimating = false;
            }
            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        }).
                playOn(moreBinsLayout);

    }

    /**
     * Lists warehouse lots in the side panel, reusing the bin row layout: the bin name view shows
     * the lot number, the primary view shows the expiry, and the qty view is hidden. The adapter
     * holds the list object it was given, so clearing and refilling that list plus
     * notifyDataSetChanged updates the rows.
     */
    public class MoreLotsAdapter extends RecyclerView.Adapter<MoreLotsAdapter.ViewHolder> {
        private final List<WarehouseLot> mDataset;

        public MoreLotsAdapter(List<WarehouseLot> myDataset) {
            mDataset = myDataset;
        }
        /**
         * The array form converts the array to a list first; the raw cast lets the converted list
         * pass as the lot list type.
         */
        public MoreLotsAdapter(WarehouseLot[] myDataset) {
            this((List) ArrayUtils.arrayToList(myDataset));
        }

        /**
         * One listener is shared by every row; each row's tag carries its lot, set in
         * onBindViewHolder.
         */
        private final OnMoreLotsClickListener onMoreLotsClickListener = new OnMoreLotsClickListener();

        protected class OnMoreLotsClickListener implements View.OnClickListener {
            @Override
            public void onClick(View view) {
                try {
                    if (view != null) {
                        ConsoleLogger.infoConsole(getClass(), "view != null");
                        if (view.getTag() != null) {
                            ConsoleLogger.infoConsole(getClass(), "view.getTag() != null");


                            // The tag is the lot bound to this row; a row with no tag is ignored
                            // and any failure is logged.
                            WarehouseLot lot = (WarehouseLot) view.getTag();
                            onMoreLotsRowClicked(lot);
                        }
                    }
                }
                catch(Exception ex){
                    Trace.printStackTrace(getClass(),ex);
                }
            }
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public TextView lotNumberView;
            public TextView expDateView;
            public TextView qtyView;
            public ViewHolder(View itemView) {
                super(itemView);
                lotNumberView = itemView.findViewById(R.id.binNameView);
                expDateView = itemView.findViewById(R.id.isPrimaryView);
                qtyView = itemView.findViewById(R.id.qtyView);
                itemView.setOnClickListener(onMoreLotsClickListener);
            }
        }

        @Override
        public MoreLotsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // create a new view
            LinearLayout v = (LinearLayout) LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_more_bins, parent, false);
            MoreLotsAdapter.ViewHolder vh = new MoreLotsAdapter.ViewHolder(v);
            return vh;
        }

        @Override
        public void onBindViewHolder(MoreLotsAdapter.ViewHolder holder, int position) {
            WarehouseLot lot = mDataset.get(position);
            holder.lotNumberView.setText(lot.getLotNumber());
            // The expiry is shown with DateTime's default toString form.
            holder.expDateView.setText(lot.getExpiryDate().toString());
            holder.qtyView.setVisibility(View.INVISIBLE);
            // The tag must be set on every bind because recycled rows still carry the tag of their
            // previous lot.
            holder.itemView.setTag(lot);
        }

        @Override
        public int getItemCount() {
            return mDataset.size();
        }
    }

    /**
     * Lists product bins in the side panel with the bin name, a Primary label for primary bins and
     * the available qty; taps reach onMoreBinsRowClicked through the row tag.
     */
    public class MoreBinsAdapter extends RecyclerView.Adapter<MoreBinsAdapter.ViewHolder> {
        private final List<ProductWarehouseBin> mDataset;

        public MoreBinsAdapter(List<ProductWarehouseBin> myDataset) {
            mDataset = myDataset;
        }

        public MoreBinsAdapter(ProductWarehouseBin[] myDataset) {
            this((List) ArrayUtils.arrayToList(myDataset));
        }

        private final OnMoreBinsClickListener onMoreBinsClickListener = new OnMoreBinsClickListener();

        private class OnMoreBinsClickListener implements View.OnClickListener {
            @Override
            public void onClick(View view) {
                try{
                    if (view != null) {

                        ConsoleLogger.infoConsole(getClass(),"view != null");
                        if (view.getTag() != null) {
                            ConsoleLogger.infoConsole(getClass(),"view.getTag() != null");
                            ProductWarehouseBin myBin = (ProductWarehouseBin) view.getTag();
                            onMoreBinsRowClicked(myBin);
                        }
                    }
                }
                catch(Exception ex){
                    Trace.printStackTrace(getClass(),ex);
                }

            }
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public TextView binNameView;
            public TextView isPrimaryView;
            public TextView qtyView;
            public ViewHolder(View itemView) {
                super(itemView);
                binNameView = itemView.findViewById(R.id.binNameView);
                isPrimaryView = itemView.findViewById(R.id.isPrimaryView);
                qtyView = itemView.findViewById(R.id.qtyView);
                itemView.setOnClickListener(onMoreBinsClickListener);

            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // create a new view
            LinearLayout v = (LinearLayout) LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_more_bins, parent, false);
            ViewHolder vh = new ViewHolder(v);
            return vh;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            ProductWarehouseBin myBin = mDataset.get(position);
            holder.binNameView.setText(myBin.getBinName());
            holder.isPrimaryView.setText((myBin.isPrimary()) ? "Primary" : "");
            holder.qtyView.setText(StringUtils.valueOf(myBin.getQtyAvailable(), 0));
            holder.itemView.setTag(myBin);
        }

        @Override
        public int getItemCount() {
            return mDataset.size();
        }
    }

    /**
     * Installs a bin list in the side panel the same way setMoreLotsArray installs lots. The
     * adapter is attached for four dialog types only; the W2W pallet case of setMoreLotsArray is
     * not among them. This watcher's lot mode shows the add button but keeps it disabled.
     */
    public void setMoreBinsArray(List<ProductWarehouseBin> moreBins) {
        moreBinsOriginal = moreBins;
        moreBinsFiltered = new LinkedList<>(moreBinsOriginal);
        moreBinsAdapter = new MoreBinsAdapter(moreBinsFiltered);
        if( this instanceof ProductProgressQtyDialog || this instanceof AdjustQtyDialogView || this instanceof AddProductToBinDialog || this instanceof AddPalletItemDialogView) {
            moreBinsRecyclerView.setAdapter(moreBinsAdapter);
        }


        searchMoreBinsField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                ConsoleLogger.infoConsole(getClass(), "Text changed: " + s.toString());
                final String text = s.toString();

                if(isShowMoreBinsCalled){
                    List<ProductWarehouseBin> filterList = new LinkedList<ProductWarehouseBin>();
                    for(ProductWarehouseBin bin : moreBinsOriginal){
                        if(bin.getBinName().toUpperCase().contains(text.toUpperCase())){
                            filterList.add(bin);
                        }
                    }
                    moreBinsFiltered.clear();
                    moreBinsFiltered.addAll(filterList);
                    moreBinsAdapter.notifyDataSetChanged();
                }
                else {
                    List<WarehouseLot> filterList = new LinkedList<WarehouseLot>();
                    for (WarehouseLot lot : moreLotsOriginal) {
                        if (lot.getLotNumber().toUpperCase().contains(text.toUpperCase())) {
                            filterList.add(lot);
                        }
                    }
                    moreLotsFiltered.clear();
                    moreLotsFiltered.addAll(filterList);
                    moreLotsAdapter.notifyDataSetChanged();
                    addNewLotExpiryButton.setVisibility(View.VISIBLE);
                    addNewLotExpiryButton.setEnabled(false);
                    addNewLotExpiryButton.setClickable(false);
                }
            }
        });
    }

    /**
     * Fills the bin field with the tapped bin unless bin scanning is forced, in which case the
     * user must still scan it, then collapses the panel. The field is cleared first, so its
     * watcher runs for an empty value before the new name.
     */
    private void onMoreBinsRowClicked(ProductWarehouseBin bin){

        if(!AppSettings.isForceBinFieldScan()){
            binField.setText("");
            binField.setText(bin.getBinName());
        }
        if(isShowMoreBins) {
            toggleLayouts(false);
        }
    }
}
