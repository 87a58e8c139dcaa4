/*
 * Collects a quantity for one product and sends it as an add or an update to a warehouse transfer
 * request or a put-away list, depending on which activity hosts the dialog. The constructor runs
 * init, which wires the views, swaps in a matching transfer line item (switching the action to
 * Update) and lets the extras settle the final action. init then calls setup, which fills the SKU
 * and UPC labels, sets the quantity bounds and picks the starting quantity. show builds the
 * AlertDialog, whose positive button runs add() and stays disabled until setButtonsEnabled sees a
 * changed quantity. The shared fields action, qtyBeforeChange and autoCloseCalled tie these steps
 * together, and onQtyProgressFull can call add() on its own in the put-away flow.
 */
package com.mobile.skustack.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.mobile.skustack.AppSettings;
import com.mobile.skustack.R;
import com.mobile.skustack.activities.CycleCountBinAuditActivity;
import com.mobile.skustack.activities.PutAwayListDetailActivity;
import com.mobile.skustack.activities.WarehouseInventoryTransferRequestDetailsActivity;
import com.mobile.skustack.activities.singletons.WarehouseInventoryTransferRequestInstance;
import com.mobile.skustack.date.DateTime;
import com.mobile.skustack.dialogs.listeners.DialogClickListener;
import com.mobile.skustack.dialogs.singletons.ProductProgressQtyDialogInstance;
import com.mobile.skustack.enums.BasicAction;
import com.mobile.skustack.enums.ProductActionScanToAddQtyDialogMenuAction;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.helpers.images.ProductImageLoader;
import com.mobile.skustack.interfaces.IWarehouseInventoryTransferRequestActivity;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.bin.ProductWarehouseBin;
import com.mobile.skustack.models.bin.ProductWarehouseBinLotExpiry;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.models.products.WarehouseInventoryTransferRequestProduct;
import com.mobile.skustack.models.putawaylist.PutAwayListProduct;
import com.mobile.skustack.models.ui.IconData;
import com.mobile.skustack.models.ui.popup.PopupMenuItem;
import com.mobile.skustack.scanners.AddToQtyProductSerialScanner;
import com.mobile.skustack.timers.UpcFocusRequestTimer;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.ui.popup.PopupMenuWrapper;
import com.mobile.skustack.utils.CollectionConversion;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.CountDownTimerUtils;
import com.mobile.skustack.utils.EditTextUtils;
import com.mobile.skustack.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Fields used here but not declared in this class, such as product, qtyField, scanner,
 * lotExpSpinner, serials, extras, dialog and view, are inherited from
 * ProductActionScanToAddQtyDialog.
 */
public class W2WTransferAddProductDialogView extends ProductActionScanToAddQtyDialog {

    /**
     * One loader per dialog; init gives it a fallback drawable before it loads the logo.
     */
    private final ProductImageLoader imageLoader = new ProductImageLoader();

    /**
     * Extras key whose value must be a BasicAction; any other value type is caught in init and the
     * action becomes Add.
     */
    public static final String KEY_action = "action";
    /**
     * Starts as Add; init switches it to Update when the SKU already has a transfer line item, and
     * a KEY_action extra overrides both.
     */
    private BasicAction action = BasicAction.Add;
    private TextView mSkuView, mUpcView;
    /**
     * Quantity that setup put in the field from the existing record; setButtonsEnabled keeps the
     * positive button off while the field text equals it, so an unchanged value can't be
     * submitted.
     */
    private int qtyBeforeChange;
    /**
     * Set while an automatic add() from onQtyProgressFull is pending or recent; a timer clears it,
     * so auto-submit fires at most once per window.
     */
    private boolean autoCloseCalled;

    /**
     * With empty extras the action stays Add unless init finds a matching transfer line item.
     */
    public W2WTransferAddProductDialogView(Context context){
        this(context, new HashMap<String, Object>());
    }

    /**
     * Set only when the context implements IWarehouseInventoryTransferRequestActivity, otherwise
     * 0; add() sends it with the Add call for a transfer request.
     */
    private int mTransferId;

    /**
     * Extras key whose boolean value marks a dialog opened by a scan; checkIfIsAddInitialScanToQty
     * reads it along with the "SerialNumber" extra.
     */
    public static final String KEY_ScanToOpenDialog = "KEY_ScanToOpenDialog";
    public W2WTransferAddProductDialogView(Context context, Map<String, Object> extras){
        super(context, R.layout.dialog_w2w_add_product, extras);
        init(view);
        // Built after init, and the menu's serial-list entry depends on isRequireSerialScan at
        // this point.
        instantiateActionMenuChoices();
    }

    @Override
    protected void init(View view){
        // Base initialization runs before this class reads its own views and the inherited fields
        // that setup uses.
        super.init(view);


        mSkuView = view.findViewById(R.id.skuView);
        mUpcView = view.findViewById(R.id.upcView);
        final ScrollView scrollView = view.findViewById(R.id.scrollView);
        final ImageView logoView = view.findViewById(R.id.logo);

        imageLoader.setFallback(R.drawable.round_photo);
        // The logo loads for the product as it was passed in, before the transfer-request lookup
        // below may replace this.product.
        imageLoader.displayLogo(product, logoView, null, R.drawable.round_photo);

        // The base class may already have set actionIcon, so the view is only looked up when it is
        // still null.
        if(actionIcon == null)
            actionIcon = view.findViewById(R.id.actionIcon);

        // Disabling fading keeps the scrollbars visible when adjustment reasons are required.
        scrollView.setScrollbarFadingEnabled(!AppSettings.isRequireAdjustmentReason());

        if(context instanceof IWarehouseInventoryTransferRequestActivity) {
            // The id comes from the activity, while the line items below come from the
            // WarehouseInventoryTransferRequestInstance singleton, so both must describe the same
            // request.
            mTransferId = ((IWarehouseInventoryTransferRequestActivity) context).getTransferRequest().getId();

            /** check to see if this product is already in this transfer request.
             * if it is, the already-created WarehouseInventoryTransferRequestProduct
             * is loaded into this Dialog instead of the standalone Product.
             */
            LinkedList<WarehouseInventoryTransferRequestProduct> transferRequestProducts = WarehouseInventoryTransferRequestInstance.getInstance().getRequest().getProducts();
            // Linear scan with a case-insensitive SKU match; the first matching line item wins,
            // and no match leaves the action and product unchanged.
            for(int i = 0; i < transferRequestProducts.size(); i ++) {
                WarehouseInventoryTransferRequestProduct transferRequestProduct = transferRequestProducts.get(i);
                if(transferRequestProduct.getSku().equalsIgnoreCase(product.getSku())) {
                    /** overwrite the standalone Product with the transfer request product for the same product
                     * that is already a line item on the transfer request.
                     */

                    action = BasicAction.Update;
                    // From here on this.product is a WarehouseInventoryTransferRequestProduct,
                    // which setup, getMinQtyAllowed and the Update branch of add() cast to.
                    this.product = transferRequestProduct;
                    break;
                }
            }
        }

        // This runs after the transfer-request lookup, so the extras decide the final action when
        // they carry one. If KEY_action is absent, an Update set by a matching line item is kept,
        // and otherwise the action is Add. A value that is not a BasicAction lands in the catch
        // and falls back to Add.
        try {
            // the action is taken from the extras; it defaults to Add when not passed in and no line item matched
            if (extras.containsKey(KEY_action))
                action = (BasicAction) extras.get(KEY_action);
            else if (action != BasicAction.Update)
                action = BasicAction.Add;
        }
        catch (Exception ex){
            // A failed cast or lookup falls back to Add, and the stack trace is recorded.
            action = BasicAction.Add;
            Trace.printStackTrace(this.getClass(), ex);
        }
        /** It doesnt matter what type of action it is, serial scanning is set up
         * if the product requires it
         */
        if(context instanceof PutAwayListDetailActivity) {
            // Serial scanning is set up only when the host is a put-away list, whatever the
            // action.
            setupForSerialScanningIfRequired();
        }

        // Looked up before setup, because setup fills this spinner in put-away and cycle-count
        // contexts.
        lotExpSpinner = view.findViewById(R.id.lotExpSpinner);
        // Passes this.product, which may already be the transfer line item found above.
        setup(product);


        // Focus moves to the scan field after a 500 delay, so scanning can start without tapping
        // the field.
        UpcFocusRequestTimer.start(scanToAddQtyField, 500);
    }//end init()

    /**
     * Lowest quantity the field and scanner may reach: 1 for Add; for Update, the qty already put
     * away or picked (for example, 3 picked gives 3); 0 for other product types or a null action.
     * Exceptions also yield 0.
     */
    private int getMinQtyAllowed(Product product){
        try{
            if(action != null){
                if(action == BasicAction.Add) {
                    return 1;
                }
                else if(action == BasicAction.Update){
                    /** the product could either be a PutAwayListProduct or a
                     * WarehouseInventoryTransferRequestProduct
                     */

                    if(product instanceof PutAwayListProduct)
                        return ((PutAwayListProduct)product).getQtyPutAway();
                    else if(product instanceof WarehouseInventoryTransferRequestProduct)
                        return ((WarehouseInventoryTransferRequestProduct)product).getQtyPicked();
                    // An Update on a product that is neither a put-away nor a transfer line has no
                    // floor above zero.
                    return 0;

                }//if(action == BasicAction.Update){
                return 0;
            }
            else
                Trace.logErrorWithMethodName(context, "Error. action = NULL", new Object(){});
        }
        catch(Exception ex){
            Trace.printStackTrace(getClass(), ex);
        }
        return 0;
    }

    /**
     * The labels read this.product, while the bounds and starting qty read the parameter; init
     * passes this.product, so both describe the same item.
     */
    @Override
    protected void setup(Product Product) {

        StringBuilder builder = new StringBuilder();
        builder.append(context.getString(R.string.sku4));
        builder.append(this.product.getSku());
        mSkuView.setText(builder.toString());

        // The builder is cleared and reused for the UPC label.
        StringUtils.clearStringBuilder(builder);
        builder
                .append(context.getString(R.string.upc))
                .append(!this.product.getUPC().isEmpty() ?
                        this.product.getUPC()
                        : getContext().getString(R.string.none));
        mUpcView.setText(builder.toString());

        // Default starting value, which the type-specific branches below overwrite.
        qtyField.setText("0");
        // see if there is a minimum quantity required by the action. For instance, the action could be of type
        // ADD, meaning the quantity must be 1 or more. For an UPDATE, the qty may not go below what was
        // already put away or picked.
        int minQtyAllowed = getMinQtyAllowed(Product);
        // The typed field and the scanner get the same range, from the action's minimum up to
        // Integer.MAX_VALUE, so typing and scanning obey the same limits.
        EditTextUtils.setupEditTextForMinMax(qtyField, minQtyAllowed, Integer.MAX_VALUE,
                upArrow,
                downArrow);
        scanner.setMinQty(minQtyAllowed);
        scanner.setMaxQty(Integer.MAX_VALUE);


        // The lot/expiry spinner is only filled where add() reads it: put-away lists and
        // cycle-count bin audits.
        if (getContext() instanceof PutAwayListDetailActivity
                || getContext() instanceof CycleCountBinAuditActivity) {
            initLotExpSpinner(Product);
        }

        try {
            if (Product instanceof PutAwayListProduct) {
                PutAwayListProduct putAwayListProduct = (PutAwayListProduct) Product;
                // For put-away items, both the baseline and the field take qtyToPutAway, whatever
                // the action.
                qtyBeforeChange = putAwayListProduct.getQtyToPutAway();
                qtyField.setText(String.valueOf(putAwayListProduct.getQtyToPutAway()));
            } else if (Product instanceof WarehouseInventoryTransferRequestProduct) {
                // Transfer line items are prefilled only on Update; on Add the field stays "0" and
                // qtyBeforeChange keeps its default of 0.
                if (action == BasicAction.Update) {
                    WarehouseInventoryTransferRequestProduct warehouseInventoryTransferRequestProduct =
                            (WarehouseInventoryTransferRequestProduct) Product;
                    qtyField.setText(String.valueOf(warehouseInventoryTransferRequestProduct.getTotalQty()));
                    qtyBeforeChange = warehouseInventoryTransferRequestProduct.getTotalQty();
                }
            }//else if (Product instanceof WarehouseInventoryTransferRequestProduct)
            else if(Product instanceof ProductWarehouseBin){
                ProductWarehouseBin productWarehouseBin = (ProductWarehouseBin) Product;
                // For bin records, the available quantity becomes both the shown value and the
                // baseline.
                qtyField.setText(String.valueOf(productWarehouseBin.getQtyAvailable()));
                qtyBeforeChange = productWarehouseBin.getQtyAvailable();
            }
        }
        catch(Exception ex){
            Trace.printStackTrace(getClass(), ex);
        }

        if (!ProductProgressQtyDialogInstance.isNull()) {
            ConsoleLogger.infoConsole(getClass(), "[2] ProductProgressQtyDialogInstance.getInstance().getQtyInField() = " + ProductProgressQtyDialogInstance.getInstance().getQtyInField());
            // A quantity held by an open progress-qty dialog overrides the field but not
            // qtyBeforeChange; if the carried value differs from the baseline, the button becomes
            // enabled.
            qtyField.setText(String.valueOf(ProductProgressQtyDialogInstance.getInstance().getQtyInField()));
        }

        // Recomputes the positive button state now that the field holds its starting value.
        setButtonsEnabled();
    }//end setup()

    /**
     * Sends the entered quantity to the web service that matches the context. The dialog is
     * dismissed after every path that does not return early. That includes the missing lot/expiry
     * error paths, which only show a toast. Any exception keeps the dialog open.
     */
    private void add() {
        try{
            // Empty or non-numeric text is read as the fallback 0.
            int qty = EditTextUtils.getIntValueFromEditText(qtyField, 0);
            String sku = this.product.getSku();

            // Add needs at least 1, while Update or a null action only needs 0 here. For example,
            // qty 0 on Add shows the error toast and returns with the dialog still open.
            final int minAllowedQty = action == BasicAction.Add ? 1 : 0;
            if (qty < minAllowedQty) {
                if (action == null)
                    Trace.logErrorWithMethodName(context, "", new Object(){});
                else
                    Trace.logErrorWithMethodName(context, "", new Object(){});

                ToastMaker.error(context, context.getString(R.string.qty_too_low_see_log));
                return;
            }
            // The hosting activity picks the web service path: transfer request, put-away list or
            // cycle-count audit.
            if (context instanceof WarehouseInventoryTransferRequestDetailsActivity) {
                WarehouseInventoryTransferRequestDetailsActivity warehouseInventoryTransferRequestDetailsActivity = (WarehouseInventoryTransferRequestDetailsActivity) context;
                if (action != null) {
                    if (action == BasicAction.Add) {
                        // Adds a new transfer line with the transfer id, SKU, qty and the product
                        // object.
                        WebServiceCaller.warehouseInventoryTransferRequest_AddProduct_New(warehouseInventoryTransferRequestDetailsActivity, mTransferId, sku, qty, this.product);
                    } else if (action == BasicAction.Update) {
                        WarehouseInventoryTransferRequestProduct warehouseInventoryTransferRequestProduct = (WarehouseInventoryTransferRequestProduct) this.product;
                        // An update may not drop below the qty already picked. For example, with 5
                        // picked and qty 3, the error is logged and toasted and the dialog stays
                        // open.
                        if (qty < warehouseInventoryTransferRequestProduct.getQtyPicked()) {
                            String error = "2131888370"
                                    + warehouseInventoryTransferRequestProduct.getQtyPicked()
                                    + context.getString(R.string.trying_to_set_qty)
                                    + qty + context.getString(R.string.units3);
                            Trace.logErrorWithMethodName(context, error, new Object() {
                            });
                            ToastMaker.error(context, error);
                            return;
                        }
                        // Updates by the line item's own id, not by the transfer id or SKU.
                        WebServiceCaller.warehouseInventoryTransferRequestUpdateProductQty(warehouseInventoryTransferRequestDetailsActivity, warehouseInventoryTransferRequestProduct.getId(), qty);
                    }
                } else {
                    ConsoleLogger.errorConsole(getClass(), "Error, action = null. we need to know whether the action was meant to be an Add or Update, but we never passed it into the dialog's extras!");
                    Trace.logErrorWithMethodName(context, "Error, action = null. we need to know whether the action was meant to be an Add or Update, but we never passed it into the dialog's extras!", new Object() {
                    });
                }
            } else if (context instanceof PutAwayListDetailActivity) {
                int putAwayListID = ((PutAwayListDetailActivity)context).getPutAwayListID();

                // Serials collected in the dialog go out as an array, which is empty when none
                // were scanned.
                String[] serialsArray = convertSerialsListToArray();

                /** these two variables are place holders until they are set
                 * from the selected lot/expiry, if there is one
                 */
                DateTime expiry = null;
                String lot = "";

                ProductWarehouseBinLotExpiry productWarehouseBinLotExpiry = null;

                // The selection is used only when it is a ProductWarehouseBinLotExpiry; any other
                // item leaves lot empty and expiry null.
                if (lotExpSpinner.getSelectedItem() != null &&
                        lotExpSpinner.getSelectedItem() instanceof ProductWarehouseBinLotExpiry) {
                    productWarehouseBinLotExpiry = (ProductWarehouseBinLotExpiry) lotExpSpinner.getSelectedItem();
                    expiry = productWarehouseBinLotExpiry.getExpiryDate();
                    lot = productWarehouseBinLotExpiry.getLotNumber();
                }

                // For an expirable product with the lot/expiry workflow on, a lot must be chosen
                // and qty may not exceed what that lot has available. For example, 4 available and
                // qty 6 shows the error and returns.
                if (product.isExpirable() && isEnableLotExpiryWorkflowInSkustack) {
                    if (productWarehouseBinLotExpiry != null) {

                        if (productWarehouseBinLotExpiry.getQtyAvailable() < qty) {
                            ToastMaker.error(getContext(), context.getString(R.string.Up_Adjustment_Unavailable_Error) +
                                    qty + context.getString(R.string.But_Only) +
                                    productWarehouseBinLotExpiry.getQtyAvailable() + context.getString(R.string.Is_Available));
                            return;
                        } else {
                            if(action != null){
                                if(action == BasicAction.Add)
                                    WebServiceCaller.putAwayListProduct_Add((PutAwayListDetailActivity)context, putAwayListID, sku, qty, expiry, lot, serialsArray);
                                else if(action == BasicAction.Update) {
                                    // The Update call sends no lot or expiry, only the SKU, qty
                                    // and serials.
                                    WebServiceCaller.putAwayListProduct_UpdateQtyToPutAway((PutAwayListDetailActivity) context, putAwayListID, sku, qty, serialsArray);
                                }
                            }
                            else{
                                ConsoleLogger.errorConsole(getClass(), "Error, action = null. we need to know whether the action was meant to be an Add or Update, but we never passed it into the dialog's extras!");
                                Trace.logErrorWithMethodName(context, "Error, action = null. we need to know whether the action was meant to be an Add or Update, but we never passed it into the dialog's extras!", new Object(){});
                            }
                        }
                    } else {
                        // With no lot chosen, only a toast and a log entry follow, then execution
                        // goes on to the dismiss below.
                        ToastMaker.error(getContext(), context.getString(R.string.Forgot_Expiry_Date_Error));
                        Trace.logErrorAndErrorConsoleWithMethodName(getContext(), "This product has possible lot/expiration choices (product.getLotExpirys() != null && product.getLotExpirys().size() > 0) and none were selected! Cannot continue with this transfer.", new Object() {
                        });
                    }
                } else {

                    // Without the lot/expiry requirement, Add still passes any spinner selection
                    // read above, or an empty lot and a null expiry.
                    if (action != null) {
                        if (action == BasicAction.Add) {
                            WebServiceCaller.putAwayListProduct_Add((PutAwayListDetailActivity) context, putAwayListID, sku, qty, expiry, lot, serialsArray);
                        } else if (action == BasicAction.Update) {
                            WebServiceCaller.putAwayListProduct_UpdateQtyToPutAway((PutAwayListDetailActivity) context, putAwayListID, sku, qty, serialsArray);
                        }
                    } else {
                        ConsoleLogger.errorConsole(getClass(), "Error, action = null. we need to know whether the action was meant to be an Add or Update, but we never passed it into the dialog's extras!");
                        Trace.logErrorWithMethodName(context, "Error, action = null. we need to know whether the action was meant to be an Add or Update, but we never passed it into the dialog's extras!", new Object() {});
                    }
                }
            } else if (getContext() instanceof CycleCountBinAuditActivity) {

                // This branch only checks that a lot/expiry was picked when choices exist; it
                // makes no web service call before the dismiss.
                if (product.isExpirable() && isEnableLotExpiryWorkflowInSkustack) {
                    ProductWarehouseBinLotExpiry productWarehouseBinLotExpiry = null;

                    if (lotExpSpinner.getSelectedItem() != null
                            && lotExpSpinner.getSelectedItem() instanceof ProductWarehouseBinLotExpiry) {
                        productWarehouseBinLotExpiry = (ProductWarehouseBinLotExpiry) lotExpSpinner.getSelectedItem();
                    }

                    /**
                     * if product lot expiries is not null and has something inside it,
                     * then a selection needs to be made here.
                     * Otherwise, if no lot/expiry was selected, then simply skip this
                     */
                    if (product.getLotExpirys() != null
                            && !product.getLotExpirys().isEmpty()) {
                        if (productWarehouseBinLotExpiry == null) {
                            ToastMaker.error(getContext(), context.getString(R.string.Forgot_Expiry_Date_Error));
                            Trace.logErrorAndErrorConsoleWithMethodName(getContext(), "This product has possible lot/expiration choices (product.getLotExpirys() != null && product.getLotExpirys().size() > 0) and none were selected! Cannot continue with this transfer.", new Object() {
                            });
                        }
                    }
                }
            }


            // Reached by every branch that didn't return early, including the toast-only error
            // cases.
            dialog.dismiss();
            return;
        }
        catch(Exception ex){
            Trace.printStackTrace(getClass(), ex);
        }
    }//end add()

    /**
     * Copies the inherited serials list into an array; with no serials it returns an empty array
     * without calling the conversion helper.
     */
    protected String[] convertSerialsListToArray(){

        int serialsCount = serials.size();
        ConsoleLogger.infoConsole(getClass(), "serialsCount = " + serialsCount);

        String[] serialsArray = {};
        if(serialsCount > 0)
            serialsArray = CollectionConversion.listToStringArray(serials);

        ConsoleLogger.infoConsole(getClass(), "serials.length = " + serialsArray.length);

        return serialsArray;
    }


    @Override
    protected void instantiateActionMenuChoices(){

        // Three index-aligned lists: each menu choice adds its description, icon and order value
        // at the same position, and createList pairs them by index.
        List<String> MENU_CHOICES_LIST = new ArrayList<>();
        List<IconData> MENU_ACTION_RESOURCES_IDS = new ArrayList<>();
        List<Integer> MENU_ACTION_RESOURCES_ORDERS = new ArrayList<>();

        // The serial-list entry exists only when serial scanning is required, so it comes before
        // Reset when present.
        if(isRequireSerialScan) {
            MENU_ACTION_RESOURCES_IDS.add(new IconData(R.drawable.action_barcode, context.getResources().getColor(R.color.colorPrimary)));
            MENU_CHOICES_LIST.add(ProductActionScanToAddQtyDialogMenuAction.SerialsList.getDescription());
            MENU_ACTION_RESOURCES_ORDERS.add(ProductActionScanToAddQtyDialogMenuAction.SerialsList.getValue());
        }

        // Reset is always offered.
        MENU_ACTION_RESOURCES_IDS.add(new IconData(R.drawable.ic_file_undo, context.getResources().getColor(R.color.colorPrimary)));
        MENU_CHOICES_LIST.add(ProductActionScanToAddQtyDialogMenuAction.ResetDialog.getDescription());
        MENU_ACTION_RESOURCES_ORDERS.add(ProductActionScanToAddQtyDialogMenuAction.ResetDialog.getValue());


        List<PopupMenuItem> menuItems = PopupMenuItem.createList(MENU_CHOICES_LIST, MENU_ACTION_RESOURCES_IDS, MENU_ACTION_RESOURCES_ORDERS);

        // The popup is anchored to the actionIcon view.
        actionMenuPopupWrapper = new PopupMenuWrapper(context, view.findViewById(R.id.actionIcon), menuItems);
    }

	@Override
	public boolean onMenuItemClick(MenuItem item){

        // This local enum shadows the action field, so the dialog's Add/Update state is untouched
        // here.
        ProductActionScanToAddQtyDialogMenuAction action = ProductActionScanToAddQtyDialogMenuAction.fromValue(item.getItemId());

        ConsoleLogger.infoConsole(getClass(), "onMenuItemClick [1]");
        ConsoleLogger.infoConsole(getClass(), "item.getOrder() = " + item.getOrder());
        ConsoleLogger.infoConsole(getClass(), "item.getItemId() = " + item.getItemId());
        String actionToStringOutput = action != null ? action.name() : "null";
        ConsoleLogger.infoConsole(getClass(), "action = " + actionToStringOutput);



        // State is saved before the serial list or reset runs.
        saveInstance();
        switch(action){
            case SerialsList:
                ConsoleLogger.infoConsole(getClass(), "SerialsList");
                openSerialsListDialog();
                break;
            case ResetDialog:
                resetDialog();
                break;
        }
        return true;
    }

    @Override
    public void show() {

        // Positive runs add(), which closes the dialog itself unless validation returns early;
        // neutral and negative just dismiss.
        DialogClickListener listener = new DialogClickListener() {

            @Override
            public void listenForPositiveClick(DialogInterface dialog) {
                add();
            }

            @Override
            public void listenForNeutralClick(DialogInterface dialog) {
                dialog.dismiss();
            }

            @Override
            public void listenForNegativeClick(DialogInterface dialog) {
                dialog.dismiss();
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
        // Only Add gets the "Add" label; Update and a null action get "Update".
        builder.setPositiveButton(
                action == BasicAction.Add ?
                        context.getString(R.string.Add)
                        : context.getString(R.string.update),
                listener);
        builder.setNegativeButton(context.getString(R.string.Cancel), listener);
        builder.setView(view);


        dialog = builder.create();
        // The window animation is set on the created dialog before it is shown.
        dialog.getWindow().getAttributes().windowAnimations = R.style.ZoomDialogAnimation;
        dialog.show();
        // The positive button starts disabled. Add watches qtyField against "0", and Update
        // watches it against an empty string and the starting qty.
        if(action == BasicAction.Add) {
            setButtonEnabled(AlertDialog.BUTTON1, false);
            initEditTextReadyListener(qtyField, "0");
        }
        else if(action == BasicAction.Update) {
            setButtonEnabled(AlertDialog.BUTTON1, false);
            initEditTextReadyListener(
                    new EditText[]{qtyField},
                    new String[][]{{""}, {String.valueOf(qtyBeforeChange)}});
        }

        // Runs after the button setup, so the scan-driven increment can re-enable the button.
        checkIfIsAddInitialScanToQty();
    }//end show()


    /**
     * If the dialog was opened by a scan, that scan is counted as
     * the first unit in the qty field.
     */
    private void checkIfIsAddInitialScanToQty(){

        try {
            // Needs both the app setting and the KEY_ScanToOpenDialog extra; otherwise the qty is
            // left alone.
            if (AppSettings.isAddInitialScanToQtyPicked()) {
                ConsoleLogger.infoConsole(getClass(), "AppSettings.isAddInitialScanToQtyPicked() = true");

                if(extras.containsKey(KEY_ScanToOpenDialog)) {
                    ConsoleLogger.infoConsole(getClass(), "this.extras.containsKey(KEY_ScanToOpenDialog) = true");
                    // The scanned value is read from the "SerialNumber" extra and trimmed.
                    final String lastScannedUpc = StringUtils.trimAll4((String) this.extras.get("SerialNumber"));

                    /**
                     * if the product requires serial scanning,
                     * but the last scanned serial is empty, we cannot
                     * use this scan as a reference to auto-increase
                     * the qty by 1.
                     *
                     * Whereas if the product did not require serial scan,
                     * and the extra 'KEY_ScanToOpenDialog' is true, then we can
                     * add a qty 1 regardless of what was scanned
                     */
                    boolean b;

                    // A serial-scan product counts the opening scan only when a scanned value was
                    // passed. For example, an empty value leaves b false and the qty unchanged.
                    if(product.isRequireSerialScan()){
                        if(!lastScannedUpc.isEmpty())
                            b = (boolean) this.extras.get("KEY_ScanToOpenDialog");
                        else
                            b = false;
                    }
                    else
                        b = (boolean) this.extras.get("KEY_ScanToOpenDialog");

                    ConsoleLogger.infoConsole(getClass(), "this.extras.get(KEY_ScanToOpenDialog) = " + (b));
                    if (b) {
                        // add 1 because the dialog opened as a result of 1 barcode scan.
                        int qty = EditTextUtils.getIntValueFromEditText(this.qtyField);
                        qty += 1;
                        this.qtyField.setText(String.valueOf(qty));

                        // since we have added a qty of 1, we can enable the button.
                        setButtonEnabled(AlertDialog.BUTTON1, true);
                        ConsoleLogger.infoConsole(getClass(), "this.lastScannedUpc = " + lastScannedUpc);
                        if (context instanceof PutAwayListDetailActivity) {
                            if(AppSettings.isEnforceSingleUnitScanningPutAway()) {
                                // With single-unit put-away scanning, the opening scan is stored
                                // as a serial. If qty is at least 1 and differs from the baseline,
                                // onQtyProgressFull may submit automatically.
                                addSerialToList(lastScannedUpc);

                                final String stringFromEditText = EditTextUtils.getStringFromEditText(qtyField);
                                if (EditTextUtils.getIntValueFromEditText(qtyField, 0) >= 1
                                        && !stringFromEditText.equals(String.valueOf(qtyBeforeChange))) {
                                    onQtyProgressFull();
                                }
                                ConsoleLogger.infoConsole(getClass(), "Serial " + lastScannedUpc + " was added to the dialogs serial list.");
                            }
                        }
                    }// if there was a scan, as a result of opening this dialog.
                }// if we used the scanner to open this qty dialog
            }// if AppSettings.isAddInitialScanToQtyPicked()
        }
        catch(Exception ex){
            Trace.printStackTrace(getClass(), ex);
        }
    }// end checkIfIsAddInitialScanToQty()

    @Override
    public void setButtonsEnabled(){

        ConsoleLogger.infoConsole(getClass(), "@Override setButtonsEnabled() called!");
        // The comparison is done on the text, not the number. For example, a baseline of 5 with
        // "5" typed disables the button, and "0" on Add disables it too.
        String qtyInput = EditTextUtils.getStringFromEditText(qtyField);
        ConsoleLogger.infoConsole(getClass(), "qtyInput = " + qtyInput);
        /** If the input is NOT empty and,
         * NOT (action is ADD and qtyInput is zero) and,
         * The qtyInput is NOT equal to the original qtyBeforeChange
         * then enable the buttons.
         */
        if(!qtyInput.isEmpty() &&
                !(action == BasicAction.Add &&
                    qtyInput.equals("0")) &&
                !qtyInput.equals(String.valueOf(qtyBeforeChange))){


            ConsoleLogger.infoConsole(getClass(), "set button positive to enabled");
            setButtonEnabled(AlertDialog.BUTTON1, true);

            // In put-away with single-unit scanning, every change that enables the button also
            // runs onQtyProgressFull, which may auto-submit.
            if (context instanceof PutAwayListDetailActivity) {

                if(AppSettings.isEnforceSingleUnitScanningPutAway()) {
                    if (EditTextUtils.getIntValueFromEditText(qtyField, 0) >= 1
                            && !qtyInput.equals(String.valueOf(qtyBeforeChange))) {
                        onQtyProgressFull();
                    }
                }
            }
        }
        else {
            setButtonEnabled(AlertDialog.BUTTON1, false);
        }
	}

    /**
     * Auto-submits in the put-away flow when auto-receive is on. It first waits for a lot or
     * expiry on expirable products, and autoCloseCalled blocks repeat calls.
     */
    public void onQtyProgressFull() {

        // With the lot/expiry workflow on, an expirable product returns without submitting while
        // both lotNumber and expiryDate are null.
        if(product.isExpirable() && isEnableLotExpiryWorkflowInSkustack){
            // no lot/expiry chosen yet for an expirable product
            if((lotExpSpinner != null &&
                        lotExpSpinner.getSelectedItemPosition() == 0 &&
                        lotNumber == null &&
                        expiryDate == null)
                    || (lotNumber == null &&
                        expiryDate == null))
                return;
        }
        ConsoleLogger.infoConsole(getClass(), "QtyField (onQtyProgressFull 2):" + qtyField.getText());

        // The flag is set before add() is scheduled, so calls made during the pending window don't
        // submit twice.
        if(!autoCloseCalled){
            if (context instanceof PutAwayListDetailActivity){
                if(AppSettings.isAutoReceiveWhenProductIsFullyReceived()){
                    autoCloseCalled = true;
                    if(this.scanner instanceof AddToQtyProductSerialScanner){
                        // With a serial scanner, add() runs from a 500/100 timer; otherwise it
                        // runs immediately below.
                        CountDownTimerUtils.startTimer(500, 100, () -> {
                            add();
                            // The flag is cleared only by a second timer started after add(),
                            // about 2000 later.
                            CountDownTimerUtils.startTimer(2000, 1000, () -> {
                                autoCloseCalled = false;
                            });
                        });
                    }
                    else{
                        // Without a serial scanner, add() runs at once and the 2000 reset timer
                        // starts right after it.
                        add();
                        CountDownTimerUtils.startTimer(2000, 1000, () -> {
                            autoCloseCalled = false;
                        });
                    }

                }
            }
        }
        ConsoleLogger.infoConsole(getClass(), "QtyField (onQtyProgressFull 3):" + qtyField.getText());
    }
}// end W2WTransferAddProductDialogView
