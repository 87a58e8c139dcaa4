/*
 * Drives the shared quantity dialog used for picking, receiving, put-away and similar flows. The
 * quantity field holds a change relative to the progress already recorded, and a seek bar shows
 * that progress against the line total. init looks up the views, wires the bin field, the switches
 * and the more-bins label, then calls setup, which seeds currentProgress and maxProgress from the
 * product or a saved dialog instance, bounds the arrows and starts bin suggestions. Typing runs
 * afterTextChanged, which moves the bar, recolors it and calls onQtyProgressFull once the bar is
 * full; dragging the bar runs onProgressChanged, which writes the delta back into the field. show
 * builds the AlertDialog, routes the positive button through saveInstance and the subclass's
 * onPositiveAction, and decides whether a full bar presses that button on its own.
 */
package com.mobile.skustack.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.text.Editable;
import android.text.Layout;
import android.text.TextWatcher;
import android.view.ActionMode;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.OvershootInterpolator;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;

import com.mobile.skustack.AppSettings;
import com.mobile.skustack.R;
import com.mobile.skustack.activities.AWDInboundOrdersPickActivity;
import com.mobile.skustack.activities.FBAInboundShipmentsManageBoxContentActivity;
import com.mobile.skustack.activities.FBAInboundShipmentsPickActivity;
import com.mobile.skustack.activities.KitAssemblyActivity;
import com.mobile.skustack.activities.KitAssemblyPrepSessionActivity;
import com.mobile.skustack.activities.KitAssemblyWorkOrderPickListActivity;
import com.mobile.skustack.activities.POReceiveActivity;
import com.mobile.skustack.activities.PickListActivity;
import com.mobile.skustack.activities.PickListKitBasedActivityTwo;
import com.mobile.skustack.activities.PickListOrderBasedActivityPageThree;
import com.mobile.skustack.activities.PickListPickToLightActivity;
import com.mobile.skustack.activities.PickListProductBasedActivity;
import com.mobile.skustack.activities.PoReceiveToLightActivity;
import com.mobile.skustack.activities.PutAwayListActivity;
import com.mobile.skustack.activities.RMAReceiveActivity;
import com.mobile.skustack.activities.ReceiveListActivity;
import com.mobile.skustack.activities.VendorCentralPickActivity;
import com.mobile.skustack.activities.WFSInboundShipmentsPickActivity;
import com.mobile.skustack.activities.WarehouseInventoryTransferRequestProgressActivity;
import com.mobile.skustack.activities.singletons.AWDInboundOrdersPickActivityInstance;
import com.mobile.skustack.activities.singletons.FBAInboundShipmentsPickActivityInstance;
import com.mobile.skustack.activities.singletons.KitAssemblyWorkOrderPickListActivityInstance;
import com.mobile.skustack.activities.singletons.POReceiveContainerActivityInstance;
import com.mobile.skustack.activities.singletons.POReceiveInstance;
import com.mobile.skustack.activities.singletons.RMAReceiveInstance;
import com.mobile.skustack.activities.singletons.WFSnboundShipmentsPickActivityInstance;
import com.mobile.skustack.activities.singletons.WarehouseInventoryTransferRequestInstance;
import com.mobile.skustack.adapters.dropdowns.SpinnerAdapterQuick;
import com.mobile.skustack.dialogs.listeners.DialogClickListener;
import com.mobile.skustack.dialogs.singletons.ProductProgressQtyDialogInstance;
import com.mobile.skustack.enums.ProductActionScanToAddQtyDialogMenuAction;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.interfaces.ICacheable;
import com.mobile.skustack.interfaces.IProgressQtyProduct;
import com.mobile.skustack.interfaces.IReplaceProductsActivity;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.manager.CacheManager;
import com.mobile.skustack.models.bin.ProductWarehouseBin;
import com.mobile.skustack.models.bin.ProductWarehouseBinLotExpiry;
import com.mobile.skustack.models.cache.CachedObject;
import com.mobile.skustack.models.picklist.PickListFilters;
import com.mobile.skustack.models.po.PurchaseOrderProduct;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.models.products.picklist.PickListProduct;
import com.mobile.skustack.models.putawaylist.PutAwayListProduct;
import com.mobile.skustack.models.ui.IconData;
import com.mobile.skustack.models.ui.popup.PopupMenuItem;
import com.mobile.skustack.models.warehouse.WarehouseInventoryTransferRequest;
import com.mobile.skustack.models.workorder.WorkOrder;
import com.mobile.skustack.scanners.AddToQtyProductScanner;
import com.mobile.skustack.scanners.AddToQtyProductSerialScanner;
import com.mobile.skustack.timers.UpcFocusRequestTimer;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.ui.listeners.ButtonArrowClickListener;
import com.mobile.skustack.ui.popup.PopupMenuWrapper;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.AndroidUtils;
import com.mobile.skustack.utils.BinSuggestionsBubbleUtils;
import com.mobile.skustack.utils.CollectionConversion;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.CountDownTimerUtils;
import com.mobile.skustack.utils.EditTextUtils;
import com.mobile.skustack.utils.ResourceUtils;
import com.mobile.skustack.utils.StringUtils;
import com.mobile.skustack.utils.ValueParser;
import com.mobile.skustack.utils.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import jp.wasabeef.recyclerview.animators.SlideInUpAnimator;

import mehdi.sakout.fancybuttons.FancyButton;

/**
 * Subclasses supply onPositiveAction and onNeutralAction, while the base keeps the bar, the
 * quantity delta and the bin field in step. The class registers itself as the listener for its own
 * seek bar and quantity field, so the SeekBar and TextWatcher callbacks below run for both kinds
 * of change.
 */
public abstract class ProductProgressQtyDialog extends ProductActionScanToAddQtyDialog implements SeekBar.OnSeekBarChangeListener, TextWatcher
{
    /**
     * Extras key read as a boolean in checkIfIsAddInitialScanToQty; when it is true, the scan that
     * opened the dialog pre-fills a quantity of 1.
     */
    public static final String KEY_ScanToOpenDialog = "ScanToOpenDialog";
    /**
     * Extras key holding an int quantity from a case barcode scan. It is pre-filled as the
     * quantity, or turned into a count of cases when the activity shows case quantities.
     */
    public static final String KEY_ITF14Scan = "ITF14Scan";
    /**
     * Extras key whose presence, and whether its value equals false, changes the positive button
     * text, the ratio text, the arrow upper bound and bin auto-fill for kit assembly work order
     * items.
     */
    public static final String KEY_ProductInWorkOrder = "ProductInWorkOrder";
     protected LinkedList<ProductWarehouseBin> binSuggestions = new LinkedList<>();

    /**
     * Set after the first over-max toast in onQtyProgressFull, so that warning appears once per
     * dialog while the button relabel still happens every time.
     */
    private boolean                             overMaxMessageShown;
    /**
     * Set once the PO over-receive warning has shown; later full-bar checks on the same dialog
     * return without warning again.
     */
    private boolean                             poOverReceiveMessageShown;

    protected Switch                            receiveAndTransferSwitch;
    protected LinearLayout                      receiveAndTransferLayout;
    protected LinearLayout                      shipLayout;
    /**
     * Written only by the receive-and-transfer switch listener set in init.
     */
    protected boolean                           shouldReceiveAndTransfer;
    /**
     * Written by the switch listener that setUpForGrading installs in place of the
     * receive-and-transfer one, for grading work orders.
     */
    protected boolean                           shouldPickGradeAndTransfer;
    /**
     * Mirrors the pick-and-ship switch, whose listener also recolors shipTextView; read through
     * isShouldShip.
     */
    protected boolean                           shouldShip;
    protected ImageView                         shipTextView;
    protected LinearLayout                   binFieldAndBubblesLayout;

    /**
     * currentProgress is the quantity already done before this dialog opened, and maxProgress is
     * what remains (total minus done). Both are in units, or in cases after checkCaseQtyEnabled
     * converts them. The quantity field always holds an offset from currentProgress, not an
     * absolute count.
     */
    protected int                               currentProgress, maxProgress;
    protected FancyButton firstBinBubble, secondBinBubble;
    protected LinearLayout                      mainLayout;
    /**
     * Guards onQtyProgressFull so a full bar presses the positive button only once; a timer resets
     * it to false two seconds later.
     */
    private boolean                             autoCloseCalled;
    protected TextView                          subTitleView;
    protected TextView                          titleView, uomTextView, fbaAllocationView;
    protected SeekBar                           progressBar;
    protected TextView                          binLabel;
    protected TextView                          qtyLabel;
    protected TextView                          qtyRatio;
    protected TextView                          caseQtyView;

    protected AppCompatCheckBox                 checkBox;

    /**
     * Decided in show from the dialog subclass and AppSettings; while it is false, a full bar
     * never presses the positive button on its own.
     */
    private boolean isAutoCloseWhenProgressIsFull;

    /**
     * Runs init on the view inflated from dialog_pick_product before building the action menu,
     * which anchors its popup to that view's actionIcon.
     */
    public ProductProgressQtyDialog(Context context, Map<String, Object> extras)
    {
        super(context, R.layout.dialog_pick_product, extras);
        init(view);
        instantiateActionMenuChoices();
    }


    /**
     * Convenience constructor with an empty extras map, so none of the KEY_ extras apply.
     */
    public ProductProgressQtyDialog(Context context)
    {
        this(context, new HashMap<String, Object>());
    }

    /**
     * Looks up and wires every control, calls setup(product), then applies the bin, keyboard and
     * focus settings. The order matters, because setup writes into the title, arrow and bin views
     * that are found above it.
     */
    @Override
    protected void init(View view)
    {
        ConsoleLogger.infoConsole(getClass(), "ProductProgressQtyDialog > init");
        this.progressBar = view.findViewById(R.id.progressBar);
        this.mainLayout = view.findViewById(R.id.mainLayout);
        super.init(view);

        // Expirable products get 10-pixel side margins on the main layout and on the scan-to-add
        // field; -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
        if (this.product.isExpirable())
        {
            mainLayout = view.findViewById(R.id.mainLayout);
            LinearLayout.LayoutParams mainLayoutLayoutParams = new LinearLayout.LayoutParams(-1, -2);
            mainLayoutLayoutParams.setMargins(10, 0, 10, 0);
            mainLayout.setLayoutParams(mainLayoutLayoutParams);

            LinearLayout.LayoutParams fieldLayoutParams = new LinearLayout.LayoutParams(-1, -2);
            fieldLayoutParams.setMargins(10, 0, 10, 0);
            this.scanToAddQtyFieldLinearLayout.setLayoutParams(fieldLayoutParams);
        }

        this.binLabel = view.findViewById(R.id.binLabel);
        // Tints the first compound drawable, on the start side, of the bin label with the primary
        // color.
        this.binLabel.getCompoundDrawables()[0].setTint(ResourceUtils.getColor(R.color.colorPrimary));
        this.qtyLabel = view.findViewById(R.id.qtyLabel);
        this.qtyRatio = view.findViewById(R.id.qtyRatio);
        this.subTitleView = view.findViewById(R.id.subTitleView);
        this.titleView = view.findViewById(R.id.titleView);
        this.caseQtyView = view.findViewById(R.id.caseQtyView);
        this.firstBinBubble = view.findViewById(R.id.firstBinBubble);
        this.secondBinBubble = view.findViewById(R.id.secondBinBubble);

        ImageView scanBinField = view.findViewById(R.id.scanBinButton);
        ViewUtils.setImageViewColorTint(scanBinField, this.context.getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);
        // Opens the camera scanner with TextFieldType set to Bin, marking the request as a bin
        // scan rather than a product scan.
        scanBinField.setOnClickListener((v) ->
        {
            Map<String, Object> extras = new HashMap<>();
            extras.put("TextFieldType", "Bin");
            scanBarcodeWithCamera(extras);
        });

        this.receiveAndTransferLayout = view.findViewById(R.id.receiveAndTransferLayout);
        this.receiveAndTransferSwitch = view.findViewById(R.id.receiveAndTransferSwitch);
        // For grading work orders, setUpForGrading replaces this listener so that the same switch
        // sets shouldPickGradeAndTransfer instead.
        this.receiveAndTransferSwitch.setOnCheckedChangeListener((buttonView, isChecked) ->
        {
            this.shouldReceiveAndTransfer = isChecked;
        });

        this.pickAndShipSwitch = view.findViewById(R.id.shipSwitch);
        this.shipTextView = view.findViewById(R.id.exactShipImageView);

        this.shipLayout = view.findViewById(R.id.shipLayout);
        // Keeps shouldShip and the ship icon's color in step with the switch: the primary color
        // when it is on, gray when it is off.
        this.pickAndShipSwitch.setOnCheckedChangeListener((buttonView, isChecked) ->
        {
            if (isChecked)
            {
                this.shouldShip = true;
                this.shipTextView.setColorFilter(this.getContext().getResources().getColor(R.color.colorPrimary));
            }
            else
            {
                this.shouldShip = false;
                this.shipTextView.setColorFilter(this.getContext().getResources().getColor(R.color.gray));
            }
        });
        if (this.context instanceof PickListProductBasedActivity && AppSettings.enablePickAndShip())
        {
            this.shipLayout.setVisibility(View.VISIBLE);
        }

        // Hidden on open; afterTextChanged may show it again
        this.shipLayout.setVisibility(View.GONE);

        this.binFieldAndBubblesLayout = view.findViewById(R.id.binFieldAndBubblesLayout);


        // Pressing Go on the bin keyboard completes the line when the bar is already full.
        // Otherwise focus moves to the scan-to-add field, or to the qty field when there is no
        // scan field.
        EditTextUtils.setEditTextImeOptionListener_New(this.binField, EditorInfo.IME_ACTION_GO, () ->
        {
            if (this.isQtyProgressFull()) {this.onQtyProgressFull();}
            else
            {
                if (this.scanToAddQtyField != null)
                {
                    this.scanToAddQtyField.requestFocus();
                }
                else if (this.qtyField != null) {this.qtyField.requestFocus();}
            }
        });

        this.uomTextView = view.findViewById(R.id.uomTitleView);

        this.fbaAllocationView = view.findViewById(R.id.fbaAllocationView);

        this.lotExpSpinner = view.findViewById(R.id.lotExpSpinner);

        this.dispositionTextInputLayout = view.findViewById(R.id.dispositionTextInputLayout);
        this.dispositionTextField = view.findViewById(R.id.dispositionTextField);

        // Must come after all the view lookups above, since setup fills titleView, subTitleView,
        // the arrows and binField and registers the quantity watcher.
        setup(this.product);


        // The slider can be dragged only when slide-to-pick is on; enableManualQtyInput and
        // disableManualQtyInput change this later.
        this.progressBar.setEnabled(AppSettings.isSlideToPick());

        // Hides the bin controls when the user's warehouse bins are off. After that binField is
        // disabled, and both onQtyProgressFull and show test for that.
        checkIfBinEnabled();
        setupForSerialScanningIfRequired();

        // Put-away has its own force-bin-scan setting, and the general one applies everywhere
        // else. When scanning is forced, typing into the bin field is blocked so the bin name must
        // come from a scan.
        if (getContext() instanceof PutAwayListActivity)
        {
            if (AppSettings.isForceBinFieldScanDuringPutAway()) {AndroidUtils.disableKeyboardFromEditText(binField);}
            else {AndroidUtils.enableKeyboardFromEditText(binField);}
        }
        else
        {
            if (AppSettings.isForceBinFieldScan())
            {
                AndroidUtils.disableKeyboardFromEditText(binField);

                this.binField.setShowSoftInputOnFocus(false);
                binField.setLongClickable(false);
                // Returning false from onCreateActionMode stops the text selection toolbar, so a
                // bin name cannot be pasted in; long-press is turned off above for the same
                // reason.
                binField.setCustomSelectionActionModeCallback(new ActionMode.Callback()
                {
                    @Override
                    public boolean onCreateActionMode(ActionMode mode, Menu menu)
                    {
                        return false;
                    }


                    @Override
                    public boolean onPrepareActionMode(ActionMode mode, Menu menu)
                    {
                        return false;
                    }


                    @Override
                    public boolean onActionItemClicked(ActionMode mode, MenuItem item)
                    {
                        return false;
                    }


                    @Override
                    public void onDestroyActionMode(ActionMode mode)
                    {

                    }
                });
            }
            else {AndroidUtils.enableKeyboardFromEditText(binField);}
        }


        // Depending on the user's setting, either the bin field or the scan-to-add field takes
        // focus after a 500 ms delay.
        if (AppSettings.getFocusFieldOnProgressDialogOpen() == AppSettings.FocusFieldProgressDialogType.BinField)
        {
            UpcFocusRequestTimer.start(binField, 500l);
        }
        else {UpcFocusRequestTimer.start(scanToAddQtyField, 500l);}

        // Rows in the more-bins list slide up with a slight overshoot.
        moreBinsRecyclerView.setItemAnimator(new SlideInUpAnimator(new OvershootInterpolator(1f)));

        // Show more bins, from the cache when available
        this.binLabel.setOnClickListener(v ->
        {
            this.isShowMoreBinsCalled = true;
            this.searchMoreBinsField.setHint(this.context.getString(R.string.search_more_bins));
            try
            {
                // The cache key is built from the SKU. A cache miss, or any failure such as a
                // mismatched cached type in the cast below, falls back to fetchMoreBins, which
                // asks the web service instead.
                ICacheable cache = CacheManager.getCache(CacheManager.getProductMoreBinsCacheKey(this.product.getSku()));
                if (cache == null)
                {
                    fetchMoreBins();
                    return;
                }
                CachedObject cachedObject = (CachedObject) cache;
                setMoreBinsArray((List) cachedObject.getObject());
                toggleLayouts(true);
            }
            catch (Exception e)
            {
                Trace.printStackTrace(getClass(), e);
                fetchMoreBins();
            }
        });

        // Grading setup needs the activity's work order type, so it runs only for kit assembly
        // work order pick lists; setUpForGrading casts the context to that type.
        if (this.context instanceof KitAssemblyWorkOrderPickListActivity)
        {
            this.setUpForGrading();
        }
    }


    /**
     * An empty camera result shows an error and leaves the bin field unchanged; otherwise the
     * barcode replaces the field's text.
     */
    public void onReturnFromCameraScannerBinField(String barcode)
    {
        if (barcode.isEmpty())
        {
            ToastMaker.errorAndTrace(getContext(), "Barcode length was 0. Try scanning again!");
            return;
        }
        this.binField.setText(barcode);
    }


    /**
     * Returns true when a saved dialog instance exists but belongs to a different screen, SKU or
     * progress state. It returns false when nothing is saved or all three match. Activity classes
     * are compared by simple name and SKUs case-insensitively, and products without
     * IProgressQtyProduct count as 0 of 0. For example, a saved 3 of 10 for the same SKU and
     * activity, checked against a product now at 4 of 10, gives true.
     */
    @Override
    protected boolean savedInstanceShouldBeCleared()
    {
        if (!ProductProgressQtyDialogInstance.isNull())
        {
            Context thatContext = ProductProgressQtyDialogInstance.getInstance().getContext();
            Product thatProduct = ProductProgressQtyDialogInstance.getInstance().getProduct();

            int thisCurrentProgress = 0;
            int thisMaxProgress = 0;
            if (this.product instanceof IProgressQtyProduct)
            {
                IProgressQtyProduct thisProduct = (IProgressQtyProduct) this.product;
                thisCurrentProgress = thisProduct.getProgress();
                thisMaxProgress = thisProduct.getTotal();
            }

            int thatCurrentProgress = 0;
            int thatMaxProgress = 0;
            if (thatProduct instanceof IProgressQtyProduct)
            {
                IProgressQtyProduct thatProduct_ = (IProgressQtyProduct) thatProduct;
                thatCurrentProgress = thatProduct_.getProgress();
                thatMaxProgress = thatProduct_.getTotal();
            }

            boolean equalContext = this.context.getClass().getSimpleName().equalsIgnoreCase(thatContext.getClass().getSimpleName());
            boolean equalProducts = this.product.getSku().equalsIgnoreCase(thatProduct.getSku());
            boolean equalProgressAndMax = (thisCurrentProgress == thatCurrentProgress) && (thisMaxProgress == thatMaxProgress);

            boolean conditionRemainsTrue = !equalContext || !equalProducts || !equalProgressAndMax;
            return conditionRemainsTrue;
        }

        return false;
    }


    /**
     * Requests bin suggestions, with no result limit, for this SKU or for the replacement product
     * when the activity has one. The picking and receiving flags tell the service which bins to
     * suggest; activities not matched below send both flags as false.
     */
    public void fetchMoreBins()
    {
        boolean isPickingBins = false;
        boolean isReceivingBins = false;

        if (this.context instanceof PickListActivity || this.context instanceof KitAssemblyPrepSessionActivity)
        {
            isPickingBins = true;
        }
        else if (this.context instanceof ReceiveListActivity)
        {
            // A credit memo on the PO receive screen counts as picking, and every other
            // receive-list case counts as receiving.
            if (this.context instanceof POReceiveActivity && this.getDialogType() == ProductProgressQtyDialogType.CreditMemo)
            {
                isPickingBins = true;
            }
            else {isReceivingBins = true;}
        }
        else if (this.context instanceof WarehouseInventoryTransferRequestProgressActivity)
        {
            WarehouseInventoryTransferRequestProgressActivity context = (WarehouseInventoryTransferRequestProgressActivity) this.context;
            WarehouseInventoryTransferRequest.InventoryTransferRequestMode mode = context.getMode();

            if (mode == WarehouseInventoryTransferRequest.InventoryTransferRequestMode.Picking) {isPickingBins = true;}
            else if (mode == WarehouseInventoryTransferRequest.InventoryTransferRequestMode.Receiving) {isReceivingBins = true;}
        }

        Product   prod = this.product;
        if (this.context instanceof IReplaceProductsActivity)
        {
            prod = ((IReplaceProductsActivity) this.context).getReplacementProduct();
        }

        // Falls back to the dialog's own product when the activity has no replacement product set.
        String productSKU = (prod == null ? product.getSku() : prod.getSku());

        Map<String,Object> extras = new HashMap<>();
        extras.put("isFetchMoreBins", true);

        // The pick list region filter narrows the suggestions. A missing region, or one named All
        // or anyType{}, sends an empty region name instead.
        String warehouseRegionName = "";
        if (PickListFilters.warehouseRegion != null)
        {
            warehouseRegionName = PickListFilters.warehouseRegion.getLocationRegionName();
        }
        if (warehouseRegionName.equalsIgnoreCase("All") || warehouseRegionName.equalsIgnoreCase("anyType{}"))
        {
            warehouseRegionName = "";
        }

        // Integer.MAX_VALUE as the count asks for every bin, and the isFetchMoreBins extra travels
        // with the request.
        WebServiceCaller.warehouseBin_GetBinSuggestions_WithFilters(this.context, productSKU, warehouseRegionName, isPickingBins, isReceivingBins, Integer.MAX_VALUE, extras);
    }


    /**
     * In three single-unit modes the line counts as full as soon as the qty field reads exactly 1:
     * pick-to-light without multi-unit sorting, receive-to-light with single-unit enforcement, and
     * put-away with single-unit enforcement. Otherwise the bar is full when its progress equals
     * its max, for example 10 of 10.
     */
    protected boolean isQtyProgressFull()
    {
        ConsoleLogger.infoConsole(getClass(), "isQtyProgressFull()");
        if (this.getContext() instanceof PickListPickToLightActivity &&
                !CurrentUser.getInstance().isSkubloxSortMultipleUnitsAllowed())
        {
            // An empty or non-numeric field reads as 0, which never counts as full.
            int currentQty = EditTextUtils.getIntValueFromEditText(this.qtyField, 0);
            return currentQty == 1;
        }
        else if (this.getContext() instanceof PoReceiveToLightActivity && AppSettings.isEnforceSingleUnitScanningReceiveToLight())
        {
            int currentQty = EditTextUtils.getIntValueFromEditText(this.qtyField, 0);
            return currentQty == 1;
        }
        else if (this.getContext() instanceof PutAwayListActivity && AppSettings.isEnforceSingleUnitScanningPutAway())
        {
            int currentQty = EditTextUtils.getIntValueFromEditText(this.qtyField, 0);
            return currentQty == 1;
        }

        int myProgress = this.progressBar.getProgress();
        ConsoleLogger.infoConsole(getClass(), "progressBar.getProgress() = " + progressBar.getProgress());

        int max = this.progressBar.getMax();
        ConsoleLogger.infoConsole(getClass(), "progressBar.getMax() = " + progressBar.getMax());

        return myProgress == max;
    }


    /**
     * Runs whenever a typed or scanned quantity fills the bar, or when Go is pressed on a full
     * bar. Over-receive flows stop here. Otherwise it warns about exceeding the max, asks for a
     * bin when none is entered, and presses the positive button once when auto-close applies.
     */
    protected void onQtyProgressFull()
    {
        ConsoleLogger.infoConsole(getClass(), "onQtyProgressFull()");
        String s = StringUtils.getStringFromEditTextAndTrimAll(this.qtyField);

        int    value = ValueParser.parseInt(s, 0);

        // Receive-to-light with single-unit enforcement skips both over-receive checks and goes
        // straight on to the bin and auto-close steps.
        boolean shouldBlockOnOverReceiveFlow = true;
        if (this.getContext() instanceof PoReceiveToLightActivity && AppSettings.isEnforceSingleUnitScanningReceiveToLight())
        {
            shouldBlockOnOverReceiveFlow = false;
        }


        if (shouldBlockOnOverReceiveFlow)
        {
            // Check for Purchase Order Overreceive Flow
            if (this instanceof ReceiveProductDialog && this.getDialogType() == ProductProgressQtyDialogType.PO &&
                    CurrentUser.getInstance().getCWAUserSettings().isAllowToOverReceivePO())
            {
                ConsoleLogger.infoConsole(getClass(),
                        "this instanceof ReceiveProductDialog && getDialogType()" +
                                " == ProductProgressQtyDialogType.PO &&\n" +
                                "                CurrentUser.getInstance().getCWAUserSettings()" +
                                ".isAllowToOverReceivePO())");
                // Both branches return, so a PO that allows over-receiving never auto-closes from
                // here. The warning shows once, only when the setting is on and the field's delta
                // exceeds what remains; for example, 5 remaining and a qty of 7 warns.
                if (!poOverReceiveMessageShown && AppSettings.isEnableWarningWhenOverReceiving() && value > this.maxProgress)
                {
                    ToastMaker.warning(this.context, "You are over receiving this PO line item.");
                    poOverReceiveMessageShown = true;
                    return;
                }
                else {return;}
            }
            // Check for Container Overreceive Flow
            if (this instanceof ReceiveProductDialog && this.getDialogType() == ProductProgressQtyDialogType.Container &&
                    CurrentUser.getInstance().getCWAUserSettings().isAllowToOverReceiveContainer())
            {
                ConsoleLogger.infoConsole(getClass(),
                        "this instanceof ReceiveProductDialog && getDialogType()" +
                                " == ProductProgressQtyDialogType.Container &&\n" +
                                "                CurrentUser.getInstance().getCWAUserSettings()" +
                                ".isAllowToOverReceiveContainer())");
                // Containers that allow over-receiving likewise stop before the bin check and
                // auto-close.
                return;
            }
        }



        // Reads the kit assembly work order lock whatever the activity is. When the order is
        // unlocked and KEY_ProductInWorkOrder is absent, any qty other than exactly the remaining
        // amount relabels the positive button to pick and add, with a one-time toast.
        if (!KitAssemblyWorkOrderPickListActivityInstance.getInstance().isWorkOrderLocked() &&
                !this.extras.containsKey(KEY_ProductInWorkOrder))
        {
            if (this.maxProgress != value)
            {
                if (!overMaxMessageShown)
                {
                    ToastMaker.warning(this.context, "You exceeded the max and we will add and pick the additional qty scanned.");
                    overMaxMessageShown = true;
                }
                getDialog().getButton(AlertDialog.BUTTON_POSITIVE).setText(R.string.pick_and_add);
            }
        }



        ConsoleLogger.infoConsole(getClass(), "QtyField (onQtyProgressFull):"  +s);

        String binName = "";
        if (this.binField != null)
        {
            binName = StringUtils.getStringFromEditTextAndTrimAll(this.binField);
        }

        // An enabled but empty bin field takes focus after 500 ms instead of closing the dialog.
        // The else-if condition reduces to this: the product is not expirable, the lot/expiry
        // workflow is off, or a lot number or expiry date has been chosen. Otherwise nothing
        // happens until one is chosen.
        if (this.binField.isEnabled() && binName.length() == 0)
        {
            UpcFocusRequestTimer.start(this.binField, 500l);
            ConsoleLogger.infoConsole(getClass(), "this.binField.requestFocus()");
        }
        else if (!product.isExpirable() || !isEnableLotExpiryWorkflowInSkustack ||
                (lotExpSpinner == null || lotExpSpinner.getSelectedItemPosition() != 0 ||
                        lotNumber != null || expiryDate != null) &&
                        (lotNumber != null || expiryDate != null))
        {
            ConsoleLogger.infoConsole(getClass(), "QtyField (onQtyProgressFull 2):"  +s);

            // autoCloseCalled blocks repeat presses while text changes keep reporting a full bar,
            // and the two-second timer re-arms it afterwards.
            if (!autoCloseCalled && isAutoCloseWhenProgressIsFull)
            {
                autoCloseCalled = true;

                // With the serial scanner the press waits for a 500 ms timer; with other scanners
                // it happens at once.
                if (scanner instanceof AddToQtyProductSerialScanner)
                {
                    CountDownTimerUtils.startTimer(500L, 100L, () ->
                    {
                        dialog.getButton(AlertDialog.BUTTON_POSITIVE).callOnClick();
                        CountDownTimerUtils.startTimer(2000L, 1000L, () ->
                        {
                            autoCloseCalled = false;
                        });
                    });
                }
                else
                {
                    dialog.getButton(AlertDialog.BUTTON_POSITIVE).callOnClick();
                    CountDownTimerUtils.startTimer(2000L, 1000L, () ->
                    {
                        autoCloseCalled = false;
                    });
                }
            }
            ConsoleLogger.infoConsole(getClass(), "QtyField (onQtyProgressFull 3):"  +s);
        }
    }


    /**
     * Pre-fills the qty field from the scan that opened the dialog when the add-initial-scan
     * setting is on. setText then runs afterTextChanged, which moves the bar and may auto-close.
     * An extra of the wrong type, such as a non-boolean under KEY_ScanToOpenDialog, is caught and
     * logged.
     */
    private void checkIfIsAddInitialScanToQty()
    {
        try
        {
            if (AppSettings.isAddInitialScanToQtyPicked())
            {
                ConsoleLogger.infoConsole(getClass(), "AppSettings.isAddInitialScanToQtyPicked() = true");

                if (this.extras.containsKey(KEY_ScanToOpenDialog))
                {
                    ConsoleLogger.infoConsole(getClass(), "this.extras.containsKey(KEY_ScanToOpenDialog) = true");

                    boolean isScanToOpenDialog = (boolean) this.extras.get(KEY_ScanToOpenDialog);
                    ConsoleLogger.infoConsole(getClass(), "this.extras.get(KEY_ScanToOpenDialog) = " + isScanToOpenDialog);

                    // Skipped for products that require serials and when the bar is already full.
                    if ((!isRequireSerialScan) && (isScanToOpenDialog) &&
                            (progressBar.getProgress() < progressBar.getMax()))
                    {
                        qtyField.setText(String.valueOf(1));
                        return;
                    }
                }
                else if (this.extras.containsKey(KEY_ITF14Scan))
                {
                    ConsoleLogger.infoConsole(getClass(), "this.extras.containsKey(KEY_ITF14Scan) = true");
                    int qty = (int) this.extras.get(KEY_ITF14Scan);
                    ConsoleLogger.infoConsole(getClass(), "this.extras.get(KEY_ITF14Scan) = " + qty);

                    // With case quantities shown, a matching case scan counts as one case
                    if (this.context instanceof POReceiveActivity)
                    {
                        POReceiveActivity poReceiveActivity = (POReceiveActivity) this.context;
                        if (poReceiveActivity.isShowQtyPerCase())
                        {
                            // For example, with 12 per case, a scanned case of 12 gives qty 1,
                            // meaning one case. A scanned case of 24 gives 0 with an error toast,
                            // and the field is then set to 0.
                            qty = this.product.getQtyPerCase() == qty ? 1 : 0;
                            if (qty == 0) {ToastMaker.errorAndTrace(this.context, this.context.getString(R.string.case_qty_doesnt_match_error));}
                        }
                    }
                    else if (this.context instanceof FBAInboundShipmentsPickActivity)
                    {
                        FBAInboundShipmentsPickActivity activity = (FBAInboundShipmentsPickActivity) this.context;
                        if (activity.isShowQtyPerCase())
                        {
                            qty = this.product.getQtyPerCase() == qty ? 1 : 0;
                            if (qty == 0) {ToastMaker.errorAndTrace(this.context, this.context.getString(R.string.case_qty_doesnt_match_error));}
                        }
                    }
                    else if (this.context instanceof AWDInboundOrdersPickActivity)
                    {
                        AWDInboundOrdersPickActivity activity = (AWDInboundOrdersPickActivity) this.context;
                        if (activity.isShowQtyPerCase())
                        {
                            qty = this.product.getQtyPerCase() == qty ? 1 : 0;
                            if (qty == 0) {ToastMaker.errorAndTrace(this.context, this.context.getString(R.string.case_qty_doesnt_match_error));}
                        }
                    }
                    else if (this.context instanceof WFSInboundShipmentsPickActivity)
                    {
                        WFSInboundShipmentsPickActivity activity = (WFSInboundShipmentsPickActivity) this.context;
                        if (activity.isShowQtyPerCase())
                        {
                            qty = this.product.getQtyPerCase() == qty ? 1 : 0;
                            if (qty == 0) {ToastMaker.errorAndTrace(this.context, this.context.getString(R.string.case_qty_doesnt_match_error));}
                        }
                    }
                    else if (this.context instanceof PickListOrderBasedActivityPageThree)
                    {
                        PickListOrderBasedActivityPageThree activity = (PickListOrderBasedActivityPageThree) this.context;
                        if (activity.isShowQtyPerCase())
                        {
                            qty = this.product.getQtyPerCase() == qty ? 1 : 0;
                            if (qty == 0) {ToastMaker.errorAndTrace(this.context, this.context.getString(R.string.case_qty_doesnt_match_error));}
                        }
                    }

                    // For unlocked kit assembly work orders the upper limit is removed, so a case
                    // quantity is filled in even on a full bar.
                    if (!isRequireSerialScan)
                    {
                        int progress = progressBar.getProgress();
                        int max      = progressBar.getMax();

                        if (this.context instanceof KitAssemblyWorkOrderPickListActivity)
                        {
                            if (!KitAssemblyWorkOrderPickListActivityInstance.getInstance().isWorkOrderLocked())
                            {
                                max = Integer.MAX_VALUE;
                            }
                        }

                        if (progress < max)
                        {
                            qtyField.setText(String.valueOf(qty));
                        }
                    }
                }
            }
        }
        catch (Exception exception) {Trace.printStackTrace(getClass(), exception);}
    }


    private boolean isWarehouseBinEnabled() {return CurrentUser.getInstance().isWarehouseBinEnabled();}

    private void checkIfBinEnabled() {if (!isWarehouseBinEnabled()) {hideBinFields();}}

    /**
     * Hides the bin row and disables the field and both suggestion bubbles. With the bin field
     * disabled, show registers the qty-only ready listener and onQtyProgressFull skips the bin
     * prompt.
     */
    protected void hideBinFields()
    {
        this.binFieldAndBubblesLayout.setVisibility(View.GONE);
        this.binField.setEnabled(false);
        this.firstBinBubble.setVisibility(View.INVISIBLE);
        this.firstBinBubble.setEnabled(false);
        this.secondBinBubble.setVisibility(View.INVISIBLE);
        this.secondBinBubble.setEnabled(false);
        this.binLabel.setText("");
    }

    /**
     * Sets up the shared BinSuggestionsBubbleUtils singleton with this dialog's fields and the
     * rules for the two suggestion bubbles. Progress products pass the bar's progress and max;
     * other products pass 0 and Integer.MAX_VALUE, which leaves no limit.
     */
    private void initBinSuggestions(Product product1)
    {
        ConsoleLogger.infoConsole(getClass(), "initBinSuggestions");
        boolean shouldAutoPopulateWhenBinSelected = AppSettings.isAutoPopulateQtyFieldWhenBinSelected();

        // Kit assembly items marked as not in the work order (KEY_ProductInWorkOrder false) never
        // auto-fill the qty from a chosen bin while the order is unlocked.
        if (!KitAssemblyWorkOrderPickListActivityInstance.getInstance().isWorkOrderLocked() && this.extras.containsKey(KEY_ProductInWorkOrder) && this.extras.get(KEY_ProductInWorkOrder).equals(false))
        {
            shouldAutoPopulateWhenBinSelected = false;
        }

        int currentProgressOfProgressBarFromViewLifeCycleRefresh;
        int maxProgressOfProgressBarFromViewLifeCycleRefresh;
        boolean shouldAutoPopulateQtyFieldWhenBinSelected;
        boolean shouldShowFullInventory;

        BinSuggestionsBubbleUtils.getInstance().setScanToAddQtyField(this.scanToAddQtyField);

        // The bubbles offer pick-and-ship only when the bin need not be scanned; put-away uses its
        // own force-scan setting for this.
        boolean shouldEnablePickAndShip = !AppSettings.isForceBinFieldScan();

        if (this.getContext() instanceof PutAwayListActivity)
        {
            shouldEnablePickAndShip = !AppSettings.isForceBinFieldScanDuringPutAway();
        }


        if (product1 instanceof IProgressQtyProduct)
        {
            ConsoleLogger.infoConsole(getClass(), "product instanceof IProgressQtyProduct");
            currentProgressOfProgressBarFromViewLifeCycleRefresh = this.progressBar.getProgress();
            maxProgressOfProgressBarFromViewLifeCycleRefresh = this.progressBar.getMax();

            shouldAutoPopulateQtyFieldWhenBinSelected = !(this.isRequireSerialScan) && (shouldAutoPopulateWhenBinSelected);
            shouldShowFullInventory = false;

            // Receiving, except credit memos, shows full inventory and never auto-fills. Grading
            // work orders that require serial scans, and put-away dialogs, also never auto-fill.
            if (this instanceof ReceiveProductDialog &&
                    this.getDialogType() != ProductProgressQtyDialogType.CreditMemo)
            {
                shouldAutoPopulateQtyFieldWhenBinSelected = false;
                shouldShowFullInventory = true;
            }
            else
            {
                if (this.context instanceof KitAssemblyWorkOrderPickListActivity)
                {

                    KitAssemblyWorkOrderPickListActivity activity = (KitAssemblyWorkOrderPickListActivity) this.context;
                    WorkOrder.WorkOrderType woType = activity.getWorkOrderType();
                    if (woType.equals(WorkOrder.WorkOrderType.Grading))
                    {
                        if (AppSettings.isRequireSerialScanWhenGrading())
                        {
                            shouldAutoPopulateQtyFieldWhenBinSelected = false;
                        }
                    }
                }
                else if (this instanceof PutAwayProductDialog)
                {
                    shouldAutoPopulateQtyFieldWhenBinSelected = false;
                }
            }


            // The bubbles get a new Product built from this one, or from the activity's
            // replacement product when one is set, so the suggestions follow the SKU being swapped
            // in.
            Product product = new Product(product1);
            if (this.context instanceof IReplaceProductsActivity)
            {
                IReplaceProductsActivity context = (IReplaceProductsActivity) this.context;
                if (context.getReplacementProduct() != null)
                {
                    product = new Product(context.getReplacementProduct());
                }
            }

            BinSuggestionsBubbleUtils.getInstance().setup(product, this.binField,
                    this.qtyField, this.firstBinBubble,
                    this.secondBinBubble, this.lotExpSpinner,
                    currentProgressOfProgressBarFromViewLifeCycleRefresh,
                    maxProgressOfProgressBarFromViewLifeCycleRefresh,
                    shouldAutoPopulateQtyFieldWhenBinSelected,
                    shouldShowFullInventory, shouldEnablePickAndShip,
            pickAndShipSwitch);

            // Returns early, leaving the bubbles' clear-on-unselect setting as it was, only when
            // scan-to-edit is off, no serial is required and auto-fill is on. Every other case
            // turns off clearing the qty field when bins are unselected.
            if (!AppSettings.isForceScanToEditProductProgressQty() && !this.isRequireSerialScan)
            {
                if (shouldAutoPopulateWhenBinSelected)
                {
                    return;
                }
            }
            BinSuggestionsBubbleUtils.getInstance().setClearQtyFieldWhenBinsUnselected(false);
        }
        else
        {
            currentProgressOfProgressBarFromViewLifeCycleRefresh = 0;
            maxProgressOfProgressBarFromViewLifeCycleRefresh = Integer.MAX_VALUE;

            shouldAutoPopulateQtyFieldWhenBinSelected = shouldAutoPopulateWhenBinSelected;
            shouldShowFullInventory = false;

            if (this instanceof ReceiveProductDialog)
            {
                shouldShowFullInventory = true;
            }

            BinSuggestionsBubbleUtils.getInstance().setup(product1, this.binField,
                    this.qtyField, this.firstBinBubble,
                    this.secondBinBubble, this.lotExpSpinner,
                    currentProgressOfProgressBarFromViewLifeCycleRefresh,
                    maxProgressOfProgressBarFromViewLifeCycleRefresh,
                    shouldAutoPopulateQtyFieldWhenBinSelected,
                    shouldShowFullInventory, shouldEnablePickAndShip,
            pickAndShipSwitch);
        }
    }


    /**
     * Writes 'progress / max' into qtyRatio and recolors the bar and the qty text. The colors
     * compare the bar's own progress with currentProgress: below it is dark red; equal is green if
     * already complete, otherwise primary-light; above it but short of max is the accent color;
     * and reaching max is green. For example, with 3 done and a max of 10, a bar at 5 is accent,
     * at 10 green and at 2 dark red.
     */
    protected void setProgressRatio(int progress)
    {
        String s = StringUtils.getStringFromEditTextAndTrimAll(this.qtyField);
        ConsoleLogger.infoConsole(getClass(), "QtyField (setProgressRatio#1):"  +s);

        int max = progressBar.getMax();
        String  text = progress + " / " + max;

        // For kit items not in the work order the ratio ignores the bar's max. A checked box shows
        // 'p / p' and an unchecked one '0 / p', and max becomes progress, so any amount colors as
        // complete.
        if (this.extras.containsKey(KEY_ProductInWorkOrder) && this.extras.get(KEY_ProductInWorkOrder).equals(false))
        {
            if (this.checkBox.isChecked())
            {
                text = progress + " / " + progress;
            }
            else {text = "0" + " / " + progress;}
            max = progress;
        }

        ConsoleLogger.infoConsole(getClass(), "QtyField (setProgressRatio#2):"  +s);
        // In case-quantity mode the bar counts cases, and caseQtyView shows the same ratio in
        // units; for example, 2 of 5 cases at 12 per case reads 24 / 60 followed by the units
        // label.
        if ((this.getContext() instanceof POReceiveActivity &&
                ((POReceiveActivity) this.getContext()).getPurchaseOrder().isShowQtyPerCase()) ||
                (this.getContext() instanceof FBAInboundShipmentsPickActivity &&
                        FBAInboundShipmentsPickActivityInstance.getInstance().getResponse().isShowQtyPerCase()) ||
                        (this.getContext() instanceof AWDInboundOrdersPickActivity &&
                        AWDInboundOrdersPickActivityInstance.getInstance().getResponse().isShowQtyPerCase()) ||
                        (this.getContext() instanceof WFSInboundShipmentsPickActivity &&
                        WFSnboundShipmentsPickActivityInstance.getInstance().getResponse().isShowQtyPerCase()) ||
                        (this.getContext() instanceof PickListOrderBasedActivityPageThree &&
                                ((PickListOrderBasedActivityPageThree) this.getContext()).isShowQtyPerCase()))
        {
            String cases = ((this.product.getQtyPerCase() * progress) + " / " + (this.product.getQtyPerCase() * max)) + context.getString(R.string.units4);
            this.caseQtyView.setText(cases);
            text += context.getString(R.string.cases);
        }

        this.qtyRatio.setText(text);
        ConsoleLogger.infoConsole(getClass(), "QtyField (setProgressRatio#3):"  +s);


        if (this.progressBar.getProgress() < this.currentProgress)
        {
            ConsoleLogger.infoConsole(getClass(), "QtyField (setProgressRatio#4):"  +s);
            changeProgressBarColor(ResourceUtils.getColor(R.color.redDark));
            changeQtyFieldColor(ResourceUtils.getColor(R.color.redDark));
        }
        else if (this.progressBar.getProgress() == this.currentProgress)
        {
            ConsoleLogger.infoConsole(getClass(), "QtyField (setProgressRatio#5):"  +s);
            if (this.currentProgress == max)
            {
                ConsoleLogger.infoConsole(getClass(), "QtyField (setProgressRatio#6):"  +s);
                changeProgressBarColor(ResourceUtils.getColor(R.color.greenMedium));
                changeQtyFieldColor(ResourceUtils.getColor(R.color.colorPrimaryLight));
            }
            else
            {
                ConsoleLogger.infoConsole(getClass(), "QtyField (setProgressRatio#7):"  +s);
                changeProgressBarColor(ResourceUtils.getColor(R.color.colorPrimaryLight));
                changeQtyFieldColor(ResourceUtils.getColor(R.color.colorPrimaryLight));
            }
        }
        else if (this.progressBar.getProgress() > this.currentProgress && progress < max)
        {
            ConsoleLogger.infoConsole(getClass(), "QtyField (setProgressRatio#8):"  +s);
            changeProgressBarColor(ResourceUtils.getColor(R.color.colorAccent));
            changeQtyFieldColor(ResourceUtils.getColor(R.color.colorAccent));
        }
        else
        {
            ConsoleLogger.infoConsole(getClass(), "QtyField (setProgressRatio#9):"  +s);
            changeProgressBarColor(ResourceUtils.getColor(R.color.greenMedium));
            changeQtyFieldColor(ResourceUtils.getColor(R.color.greenMedium));
        }

        ConsoleLogger.infoConsole(getClass(), "QtyField (setProgressRatio#10):"  +s);
    }


    /**
     * Fills the title, seeds progress and arrow bounds from the product or a saved instance,
     * registers the watchers, starts the lot/expiry and bin suggestions, and restores saved bin
     * and qty text. The qty watcher is added before the saved qty is restored, so that text runs
     * through afterTextChanged and moves the bar.
     */
    @Override
    protected void setup(Product product)
    {
        ConsoleLogger.infoConsole(getClass(), "ProductProgressQtyDialog > setup");
        this.titleView.setText(product.getSku());
        this.subTitleView.setText(AppSettings.isShowNameInPickDialog() ? product.getName() : "");
        // Posted so it runs after layout. Only when the subtitle's first line is ellipsized does a
        // long press show the full name in a toast.
        this.subTitleView.post(() -> {
            Layout layout = this.subTitleView.getLayout();
            if (layout != null)
            {
                int lines = layout.getEllipsisCount(0);
                if (lines > 0)
                {
                    this.subTitleView.setOnLongClickListener(v -> {
                        ToastMaker.makeShortToast(product.getName());
                        return true;
                    });
                }
            }
        });

        // On replace-product screens the main layout title names the replacement SKU, or stays
        // empty when none is set.
        if (this.context instanceof IReplaceProductsActivity)
        {
            IReplaceProductsActivity replaceProductsActivity = (IReplaceProductsActivity) this.context;

            StringBuilder sb = new StringBuilder();
            if (replaceProductsActivity.getReplacementProduct() != null)
            {
                sb.append(this.context.getString(R.string.replacing_with_sku));
                sb.append(replaceProductsActivity.getReplacementProduct().getSku());
            }
            ConsoleLogger.infoConsole(getClass(), sb.toString());
            setMainLayoutTitle(sb.toString());
        }

        // Until a progress product sets real bounds, the arrows range from Integer.MIN_VALUE to
        // Integer.MAX_VALUE.
        int qtyLowerBound;

        qtyLowerBound = Integer.MIN_VALUE;


        ButtonArrowClickListener buttonArrowClickListener = new ButtonArrowClickListener(this.qtyField, Integer.MAX_VALUE, qtyLowerBound);
        if (product instanceof IProgressQtyProduct)
        {
            IProgressQtyProduct progressProduct = (IProgressQtyProduct) product;
            int progress = progressProduct.getProgress();
            int max = progressProduct.getTotal();

            // A saved dialog instance overrides the product's progress and total with its own
            // currentProgress and bar max.
            if (!ProductProgressQtyDialogInstance.isNull())
            {
                ProductActionScanToAddQtyDialog dialogActv = ProductProgressQtyDialogInstance.getInstance().getDialog();
                if (dialogActv instanceof ProductProgressQtyDialog)
                {
                    ProductProgressQtyDialog dialog_ = (ProductProgressQtyDialog) dialogActv;

                    progress = dialog_.currentProgress;
                    max = dialog_.getProgressBarMax();
                    // A saved case-quantity bar max is in cases; checkCaseQtyEnabled expects units
                    if (dialog_.caseQtyView.getVisibility() == View.VISIBLE)
                    {
                        max *= this.product.getQtyPerCase();
                    }
                }
            }

            // For example, progress 3 of a total of 10 gives currentProgress 3, maxProgress 7 and
            // a bar max of 10; checkCaseQtyEnabled may then rescale all three to cases.
            this.currentProgress = progress;
            this.maxProgress = (max - progress);
            this.progressBar.setMax(max);

            checkCaseQtyEnabled();

            // The seek bar listener is attached only after the initial setProgress, so seeding the
            // bar does not run onProgressChanged.
            setProgress(this.currentProgress);

            this.progressBar.setOnSeekBarChangeListener(this);

            // The lowest delta is minus the progress already done, for example -3 when 3 are done,
            // so the arrows cannot take the total below zero. The highest is the remaining amount
            // when the work order is locked or KEY_ProductInWorkOrder is present, and unlimited
            // otherwise.
            qtyLowerBound = (-1 * this.currentProgress);
            int                qtyUpperBound     = Integer.MAX_VALUE;

            if (KitAssemblyWorkOrderPickListActivityInstance.getInstance().isWorkOrderLocked() ||
                    this.extras.containsKey(KEY_ProductInWorkOrder))
            {
                qtyUpperBound = this.maxProgress;
            }

            buttonArrowClickListener.setMaxMinQtyRange(this.qtyField, qtyUpperBound, qtyLowerBound);
        }

        this.upArrow.setOnClickListener(buttonArrowClickListener);
        this.downArrow.setOnClickListener(buttonArrowClickListener);
        this.qtyField.addTextChangedListener(this);

        ConsoleLogger.infoConsole(getClass(), "About to initLotExpSpinner");
        initLotExpSpinner(product);
        ConsoleLogger.infoConsole(getClass(), "Done with initLotExpSpinner");
        initBinSuggestions(product);

        // Restores the bin text, qty text and serials list from the saved instance. The qty text
        // goes through afterTextChanged because the watcher is already attached.
        if (!ProductProgressQtyDialogInstance.isNull())
        {
            ConsoleLogger.infoConsole(getClass(), "[2] ProductProgressQtyDialogInstance.getInstance().getBinNameInField() = " + ProductProgressQtyDialogInstance.getInstance().getBinNameInField());
            this.binField.setText(ProductProgressQtyDialogInstance.getInstance().getBinNameInField());
            ConsoleLogger.infoConsole(getClass(), "bin field set to " + EditTextUtils.getStringFromEditText(this.binField));

            ConsoleLogger.infoConsole(getClass(), "[2] ProductProgressQtyDialogInstance.getInstance().getQtyInField() = " + ProductProgressQtyDialogInstance.getInstance().getQtyInField());
            this.qtyField.setText(String.valueOf(ProductProgressQtyDialogInstance.getInstance().getQtyInField()));
            ConsoleLogger.infoConsole(getClass(), "ProductProgressQtyDialogInstance.getInstance().getSerials().size() " + ProductProgressQtyDialogInstance.getInstance().getSerials().size());
            this.serials = ProductProgressQtyDialogInstance.getInstance().getSerials();
        }


        // When the extras carry a SerialNumber and the add-initial-scan setting is on, two kinds
        // of line start at qty 1 with that serial added, unless progress is already complete.
        // These are serial-required put-away lines and serial-required pick lines on the four pick
        // activities listed below.
        if (AppSettings.isAddInitialScanToQtyPicked() &&
                (this.extras.containsKey("SerialNumber")))
        {
            if (this.context instanceof PutAwayListActivity &&
                    this.product instanceof PutAwayListProduct && ((PutAwayListProduct) this.product).isRequireSerialScan())
            {
                if (!isProgressComplete())
                {
                    this.qtyField.setText("1");
                    String serial = getStringExtra("SerialNumber", "");
                    ConsoleLogger.infoConsole(getClass(), "Serial Number = " + serial);
                    if (serial != null && !serial.isEmpty())
                    {
                        addSerialToList(serial);
                        ConsoleLogger.infoConsole(getClass(), this.serials.getLast());
                    }
                }
            }
            else if (this.context instanceof WFSInboundShipmentsPickActivity ||
                    this.context instanceof FBAInboundShipmentsPickActivity ||
                    this.context instanceof VendorCentralPickActivity ||
                    this.context instanceof AWDInboundOrdersPickActivity)
            {
                ConsoleLogger.infoConsole(getClass(), "In CONTEXT else if!");
                if (this.product instanceof PickListProduct)
                {
                    ConsoleLogger.infoConsole(getClass(), "In PickListProduct if!");
                    PickListProduct product_ = (PickListProduct) this.product;
                    if (product_.isRequireSerialScan() && !isProgressComplete())
                    {
                        ConsoleLogger.infoConsole(getClass(), "In isRequireSerialScan if!");
                        this.qtyField.setText("1");

                        String serial = getStringExtra("SerialNumber", "");

                        if (serial != null && !serial.isEmpty())
                        {
                            addSerialToList(serial);
                            ConsoleLogger.infoConsole(getClass(), this.serials.getLast());
                        }
                    }
                }
            }

        }
    }


    /**
     * Builds the overflow menu from three lists kept in step by index: label, icon and action
     * value, which PopupMenuItem.createList pairs up. Reset is always present, the serials list
     * comes first when serials are required, and the label, prep and kit items depend on the
     * activity.
     */
    @Override
    protected void instantiateActionMenuChoices()
    {
        List<String>   menuActions = new ArrayList<>();
        List<IconData> menuIcons = new ArrayList<>();
        // Values
        List<Integer> menuValues = new ArrayList<>();

        if (this.isRequireSerialScan)
        {
            menuIcons.add(new IconData(R.drawable.action_barcode, this.context.getResources().getColor(R.color.colorPrimary)));
            menuActions.add(ProductActionScanToAddQtyDialogMenuAction.SerialsList.getDescription());
            menuValues.add(ProductActionScanToAddQtyDialogMenuAction.SerialsList.getValue());
        }

        menuIcons.add(new IconData(R.drawable.ic_file_undo, this.context.getResources().getColor(R.color.colorPrimary)));
        menuActions.add(ProductActionScanToAddQtyDialogMenuAction.ResetDialog.getDescription());
        menuValues.add(ProductActionScanToAddQtyDialogMenuAction.ResetDialog.getValue());

        if (getContext() instanceof FBAInboundShipmentsPickActivity)
        {
            menuIcons.add(new IconData(R.drawable.ic_label, this.context.getResources().getColor(R.color.colorPrimary)));
            menuActions.add(ProductActionScanToAddQtyDialogMenuAction.PrintFBALabels.getDescription());
            menuValues.add(ProductActionScanToAddQtyDialogMenuAction.PrintFBALabels.getValue());

            // Reprinting box labels is offered only when automatic box-label printing is on and
            // the shipment response has case quantity enabled.
            if (AppSettings.isAutoPrintFBABoxLabel() && (FBAInboundShipmentsPickActivityInstance.getInstance().getResponse().getEnableCaseQty()))
            {
                menuIcons.add(new IconData(R.drawable.ic_label, this.context.getResources().getColor(R.color.colorPrimary)));
                menuActions.add(ProductActionScanToAddQtyDialogMenuAction.ReprintFBABoxLabels.getDescription());
                menuValues.add(ProductActionScanToAddQtyDialogMenuAction.ReprintFBABoxLabels.getValue());
            }

            menuIcons.add(new IconData(R.drawable.ic_format_list_checks, this.context.getResources().getColor(R.color.colorPrimary)));
            menuActions.add(ProductActionScanToAddQtyDialogMenuAction.PrepInstructions.getDescription());
            menuValues.add(ProductActionScanToAddQtyDialogMenuAction.PrepInstructions.getValue());

            menuIcons.add(new IconData(R.drawable.action_wrench, this.context.getResources().getColor(R.color.colorPrimary)));
            menuActions.add(ProductActionScanToAddQtyDialogMenuAction.AssembleKit.getDescription());
            menuValues.add(ProductActionScanToAddQtyDialogMenuAction.AssembleKit.getValue());
        }

        // AWDInboundOrdersPickActivity gets the same label, prep and kit items as the FBA screen,
        // but no box-label reprint.
        if (getContext() instanceof AWDInboundOrdersPickActivity)
        {
            menuIcons.add(new IconData(R.drawable.ic_label, this.context.getResources().getColor(R.color.colorPrimary)));
            menuActions.add(ProductActionScanToAddQtyDialogMenuAction.PrintFBALabels.getDescription());
            menuValues.add(ProductActionScanToAddQtyDialogMenuAction.PrintFBALabels.getValue());

            menuIcons.add(new IconData(R.drawable.ic_format_list_checks, this.context.getResources().getColor(R.color.colorPrimary)));
            menuActions.add(ProductActionScanToAddQtyDialogMenuAction.PrepInstructions.getDescription());
            menuValues.add(ProductActionScanToAddQtyDialogMenuAction.PrepInstructions.getValue());

            menuIcons.add(new IconData(R.drawable.action_wrench, this.context.getResources().getColor(R.color.colorPrimary)));
            menuActions.add(ProductActionScanToAddQtyDialogMenuAction.AssembleKit.getDescription());
            menuValues.add(ProductActionScanToAddQtyDialogMenuAction.AssembleKit.getValue());
        }

        if (getContext() instanceof WFSInboundShipmentsPickActivity)
        {
            menuIcons.add(new IconData(R.drawable.ic_label, this.context.getResources().getColor(R.color.colorPrimary)));
            menuActions.add(ProductActionScanToAddQtyDialogMenuAction.PrintWFSLabels.getDescription());
            menuValues.add(ProductActionScanToAddQtyDialogMenuAction.PrintWFSLabels.getValue());
        }

        // FBA work orders
        if (getContext() instanceof KitAssemblyWorkOrderPickListActivity)
        {
            // Only kit assembly work orders of FBA type add prep instructions and FBA labels.
            if (((KitAssemblyWorkOrderPickListActivity) getContext()).getWorkOrderType().equals(WorkOrder.WorkOrderType.FBA))
            {
                menuIcons.add(new IconData(R.drawable.ic_format_list_checks, this.context.getResources().getColor(R.color.colorPrimary)));
                menuActions.add(ProductActionScanToAddQtyDialogMenuAction.PrepInstructions.getDescription());
                menuValues.add(ProductActionScanToAddQtyDialogMenuAction.PrepInstructions.getValue());

                menuIcons.add(new IconData(R.drawable.ic_label, this.context.getResources().getColor(R.color.colorPrimary)));
                menuActions.add(ProductActionScanToAddQtyDialogMenuAction.PrintFBALabels.getDescription());
                menuValues.add(ProductActionScanToAddQtyDialogMenuAction.PrintFBALabels.getValue());
            }
        }

        // Product label printing is offered on product-, kit- and order-based pick lists and on
        // FBA box content management.
        if (getContext() instanceof PickListProductBasedActivity || (getContext() instanceof PickListKitBasedActivityTwo) ||
                (getContext() instanceof PickListOrderBasedActivityPageThree) ||
                (getContext() instanceof FBAInboundShipmentsManageBoxContentActivity))
        {
            menuIcons.add(new IconData(R.drawable.ic_label, this.context.getResources().getColor(R.color.colorPrimary)));
            menuActions.add(ProductActionScanToAddQtyDialogMenuAction.PrintProductLabels.getDescription());
            menuValues.add(ProductActionScanToAddQtyDialogMenuAction.PrintProductLabels.getValue());
        }


        List<PopupMenuItem> menuItems = PopupMenuItem.createList(menuActions, menuIcons, menuValues);

        this.actionMenuPopupWrapper = new PopupMenuWrapper(this.context, this.view.findViewById(R.id.actionIcon), menuItems);
    }


    /**
     * Maps the item id back to an action with fromValue and runs it. saveInstance runs first, so
     * the dialog state is stored before another dialog opens. Every handled case returns true
     * except AssembleKit, which runs assembleKit and then reaches the shared return false.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item)
    {
        ProductActionScanToAddQtyDialogMenuAction action = ProductActionScanToAddQtyDialogMenuAction.fromValue(item.getItemId());
        ConsoleLogger.infoConsole(getClass(), "onMenuItemClick [1]");
        ConsoleLogger.infoConsole(getClass(), "item.getOrder() = " + item.getOrder());
        ConsoleLogger.infoConsole(getClass(), "item.getItemId() = " + item.getItemId());
        ConsoleLogger.infoConsole(getClass(), "action = " + (action == null ? "null" : action.name()));

        this.saveInstance();

        switch (action)
        {
            case Flag:
                ConsoleLogger.infoConsole(getClass(), "Flag");
                openFlagProductDialog();
                return true;
            case SerialsList:
                ConsoleLogger.infoConsole(getClass(), "SerialsList");
                openSerialsListDialog();
                return true;
            case ResetDialog:
                ConsoleLogger.infoConsole(getClass(), "ResetDialog");
                resetDialog();
                return true;
            case PickAndShip:
                ConsoleLogger.infoConsole(getClass(), "PickAndShip");
                pickAndShip();
                return true;
            case PrintFBALabels:
                ConsoleLogger.infoConsole(getClass(), "PrintFBALabels");
                openPrintProductLabelsDialog();
                return true;
            case ReprintFBABoxLabels:
                ConsoleLogger.infoConsole(getClass(), "ReprintFBABoxLabels");
                openReprintFBABoxLabelsDialog();
                return true;
            case PrintWFSLabels:
                ConsoleLogger.infoConsole(getClass(), "PrintWFSLabels");
                openPrintProductLabelsDialog();
                return true;
            case Dimensions:
                ConsoleLogger.infoConsole(getClass(), "Dimens");
                openSetProductInformationDialog();
                return true;
            case PrepInstructions:
                ConsoleLogger.infoConsole(getClass(), "PrepInstructions");
                openPrepInstructionsDialog();
                return true;
            case PrintProductLabels:
                ConsoleLogger.infoConsole(getClass(), "PrintProductLabels");
                openPrintProductLabelsDialog();
                return true;
            case AssembleKit:
                ConsoleLogger.infoConsole(getClass(), "AssembleKit");
                assembleKit();
                break;
            default:
                break;
        }
        ConsoleLogger.infoConsole(getClass(), "return false");
        return false;
    }


    /**
     * Keeps the slider in step with the qty field: it is re-enabled only if the base actually
     * enabled manual input, and then only when slide-to-pick is on.
     */
    @Override
    protected boolean enableManualQtyInput()
    {
        boolean didSetQtyFieldEnabled = super.enableManualQtyInput();

        if (didSetQtyFieldEnabled)
        {
            this.progressBar.setEnabled(AppSettings.isSlideToPick());
        }

        return didSetQtyFieldEnabled;
    }


    /**
     * When the base disables manual input the slider is disabled too, so the quantity cannot be
     * changed by dragging either.
     */
    @Override
    protected boolean disableManualQtyInput()
    {
        boolean didSetQtyFieldDisabled = super.disableManualQtyInput();

        if (didSetQtyFieldDisabled)
        {
            this.progressBar.setEnabled(false);
        }

        return didSetQtyFieldDisabled;
    }




    /**
     * Moves the bar to an absolute value and then refreshes the ratio and colors; it never writes
     * to the qty field.
     */
    protected void setProgress(int value)
    {
        String s = StringUtils.getStringFromEditTextAndTrimAll(this.qtyField);
        ConsoleLogger.infoConsole(getClass(), "QtyField (setProgress#1):"  +s);
        this.progressBar.setProgress(value);
        ConsoleLogger.infoConsole(getClass(), "QtyField (setProgress#2):"  +s);
        setProgressRatio(value);
        ConsoleLogger.infoConsole(getClass(), "QtyField (setProgress#3):"  +s);
    }


    /**
     * Applies the given color to the progress layer and the thumb of the progress bar.
     *
     * @param color
     */
    public void changeProgressBarColor(int color)
    {
        Drawable layerDrawable = this.progressBar.getProgressDrawable();
        // mutate() gives this bar its own copy of the drawable state, so the tint does not spread
        // to other seek bars that share the same drawable.
        Drawable mutableDrawable = layerDrawable.mutate();

        if (mutableDrawable instanceof LayerDrawable)
        {
            LayerDrawable layer_Drawable = (LayerDrawable) mutableDrawable;

            // Only the progress layer is tinted and the background layer keeps its color; the
            // thumb is tinted below whatever the drawable type.
            Drawable progressDrawable = layer_Drawable.findDrawableByLayerId(android.R.id.progress);

            if (progressDrawable != null)
            {
                progressDrawable.setTint(color);
            }
        } // end if

        this.progressBar.getThumb().setTint(color);
    }


    public void changeQtyFieldColor(int color) {this.qtyField.setTextColor(color);}


    /**
     * Replaces both arrow listeners with a new one bounded by upperBound and lowerBound.
     */
    protected void setQtyFieldMaxMinRange(int upperBound, int lowerBound)
    {
        ButtonArrowClickListener buttonArrowClickListener = new ButtonArrowClickListener(this.qtyField, upperBound, lowerBound);
        this.upArrow.setOnClickListener(buttonArrowClickListener);
        this.downArrow.setOnClickListener(buttonArrowClickListener);
    }


    /**
     * The qty field holds a delta that is added to currentProgress. This turns the text into an
     * absolute bar position, relabels the bin and positive button by the delta's sign, then
     * disables the positive button or checks whether the bar is full. For example, 3 done and text
     * 4 sets the bar to 7, and text -2 sets it to 1.
     */
    @Override
    public void afterTextChanged(Editable s)
    {
        String ss = StringUtils.getStringFromEditTextAndTrimAll(this.qtyField);
        try
        {
            ConsoleLogger.infoConsole(getClass(), "afterTextChanged in ProductProgressQtyDialog called");
            if (s != null)
            {
                ConsoleLogger.infoConsole(getClass(), "editable != null");
                String originalText = s.toString();

                // Text that is not a valid integer skips the bar update; an empty string that
                // passes the check leaves the bar at currentProgress.
                if (StringUtils.doesStringEqualValidIntegerValue(originalText))
                {
                    int newValue = this.currentProgress;
                    if (!originalText.isEmpty())
                    {
                        int delta = ValueParser.parseInt(originalText, 0);
                        newValue += delta;

                        // A negative delta reverses the bin labels. Receiving (other than credit
                        // memos) and put-away show bin_from, and everything else shows bin_to.
                        // Pick lists also relabel the button to unpick and hide the ship row.
                        if (delta < 0)
                        {
                            if ((this instanceof ReceiveProductDialog && this.getDialogType() != ProductProgressQtyDialogType.CreditMemo) || this instanceof PutAwayProductDialog) {this.binLabel.setText(this.context.getString(R.string.bin_from));}
                            else {this.binLabel.setText(this.context.getString(R.string.bin_to));}


                            if (this.context instanceof PickListActivity)
                            {
                                ConsoleLogger.infoConsole(getClass(), "value < 0 , ");
                                getDialog().getButton(AlertDialog.BUTTON_POSITIVE).setText(this.context.getString(R.string.unpick));
                                this.shipLayout.setVisibility(View.GONE);
                            }

                            if (this.context instanceof PickListProductBasedActivity)
                            {
                                this.pickAndShipSwitch.setChecked(false);
                            }
                        }
                        else
                        {
                            // A positive delta shows bin_to for PO, RMA and put-away, and bin_from
                            // for everything else. Pick lists label the button Pick, or, for kit
                            // items outside the work order, pick and add or set qty depending on
                            // the checkbox.
                            if (this.getDialogType() == ProductProgressQtyDialogType.PO || this.getDialogType() ==
                                    ProductProgressQtyDialogType.RMA || this instanceof PutAwayProductDialog) {this.binLabel.setText(this.context.getString(R.string.bin_to));}
                            else {this.binLabel.setText(this.context.getString(R.string.bin_from));}


                            if (this.context instanceof PickListActivity)
                            {
                                ConsoleLogger.infoConsole(getClass(), "value > 0 , ");
                                if (this.context instanceof KitAssemblyWorkOrderPickListActivity)
                                {
                                    KitAssemblyWorkOrderPickListActivity activity_ = (KitAssemblyWorkOrderPickListActivity) this.getContext();

                                    if ((this.extras.containsKey(KEY_ProductInWorkOrder))
                                            && (this.extras.get(KEY_ProductInWorkOrder).equals(false)))
                                    {
                                        getDialog().getButton(AlertDialog.BUTTON_POSITIVE).setText((this.checkBox.isChecked()) ?
                                                activity_.getString(R.string.pick_and_add) :
                                                activity_.getString(R.string.set_qty));
                                    }
                                }
                                else {getDialog().getButton(AlertDialog.BUTTON_POSITIVE).setText(this.context.getString(R.string.pick));}
                            }

                            if (this.context instanceof PickListProductBasedActivity && AppSettings.enablePickAndShip())
                            {
                                this.shipLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    ConsoleLogger.infoConsole(getClass(), "newValue = " + newValue);
                    ConsoleLogger.infoConsole(getClass(), "QtyField (#1):"  +ss);

                    // The watcher is detached while the bar and cursor change, so nothing done to
                    // the field here re-enters this method; the cursor ends up at the end of the
                    // text.
                    this.qtyField.removeTextChangedListener(this);
                    ConsoleLogger.infoConsole(getClass(), "QtyField (#2):"  +ss);
                    setProgress(newValue);
                    ConsoleLogger.infoConsole(getClass(), "QtyField (#3):"  +ss);

                    this.qtyField.setSelection(this.qtyField.length());
                    ConsoleLogger.infoConsole(getClass(), "QtyField (#4):"  +ss);
                    this.qtyField.addTextChangedListener(this);
                    ConsoleLogger.infoConsole(getClass(), "QtyField (#5):"  +ss);
                }
            }
        }
        catch (Exception e) {Trace.printStackTrace(getClass(), e);}


        ConsoleLogger.infoConsole(getClass(), "QtyField (#6):"  +ss);

        try
        {
            int textFieldLength = 0;
            if (this.qtyField != null) {textFieldLength = ss.length();}

            // The positive button is disabled for empty text, '-' or 0. Any other value checks
            // whether the bar is full, which may auto-close the dialog.
            if (textFieldLength == 0 || this.qtyField.getText().toString().equals("-") ||
                    EditTextUtils.getIntValueFromEditText(this.qtyField) == 0)
            {
                ConsoleLogger.infoConsole(getClass(), "qtyFieldLength == 0 || EditTextUtils" +
                        ".getIntValueFromEditText(qtyField) == 0");
                setButtonEnabled(AlertDialog.BUTTON_POSITIVE, false);

            }
            else
            {
                ConsoleLogger.infoConsole(getClass(), "QtyField (Before isQtyProgressFull):" +
                        ""  +ss);
                if (this.isQtyProgressFull())
                {
                    ConsoleLogger.infoConsole(getClass(), "QtyField (After isQtyProgressFull):"
                            + ""  +ss);
                    this.onQtyProgressFull();
                }

                ConsoleLogger.infoConsole(getClass(), "QtyField:"  +ss);
            }
        }
        catch (Exception e) {Trace.printStackTrace(getClass(), e);}
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}


    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}


    /**
     * Refreshes the ratio and colors and recomputes button states for every bar change. The value
     * written to the qty field is the bar position minus currentProgress; for example, a bar at 9
     * with 3 done gives 6, which then runs afterTextChanged.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int value, boolean fromUser)
    {
        try
        {
            setProgressRatio(value);
            ConsoleLogger.infoConsole(getClass(), "onProgressChanged() value == " + value);

            ConsoleLogger.infoConsole(getClass(), "value:" + value);
            ConsoleLogger.infoConsole(getClass(), "currentProgress:" +
                    this.currentProgress);

            int newTextFieldValue = value - this.currentProgress;

            ConsoleLogger.infoConsole(getClass(), "newTextFieldValue:" + newTextFieldValue);

            // Only a slider move by the user is written back to the qty field
            if (fromUser)
            {
                ConsoleLogger.infoConsole(getClass(), "froUser = true");
                this.qtyField.setText(String.valueOf(newTextFieldValue));
            }

            setButtonsEnabled();
        }
        catch (Exception e) {Trace.printStackTrace(getClass(), e);}
    }


    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {}


    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {}


    /**
     * Also clears the bin text on top of the base reset.
     */
    @Override
    protected void resetDialog()
    {
        super.resetDialog();
        this.binField.setText("");
    }


    /**
     * Returns a zero-length array when there are no serials, otherwise the serials in list order.
     */
    protected String[] convertSerialsListToArray()
    {
        int serialsCount = this.serials.size();
        ConsoleLogger.infoConsole(getClass(), "serialsCount = " + serialsCount);
        String[] arr = new String[serialsCount];

        if (serialsCount > 0)
        {
            arr = CollectionConversion.listToStringArray(this.serials);
        }

        ConsoleLogger.infoConsole(getClass(), "serials.length = " + arr.length);
        return arr;
    }


    /**
     * Builds and shows the AlertDialog, then adds the parts that need a shown dialog: the positive
     * handler, button states and ready listeners. Auto-close is decided before the initial-scan
     * pre-fill, so a pre-filled quantity that fills the bar can press the positive button straight
     * away.
     */
    @Override
    public void show()
    {
        DialogClickListener dialogClickListener = new DialogClickListener()
        {
            @Override
            public void listenForNeutralClick(DialogInterface dialog)
            {
                // While the more-bins list is showing, the neutral button returns to the main
                // layout instead of running the neutral action.
                if (isShowMoreBins)
                {
                    toggleLayouts(false);
                }
                else
                {
                    saveInstance();
                    onNeutralAction();
                }
            }

            @Override
            public void listenForNegativeClick(DialogInterface dialog)
            {
                ConsoleLogger.infoConsole(getClass(), "listenForNegativeClick");

                // Cancel clears the saved dialog instance, the focused lot in whichever receive or
                // transfer singleton is present, and any replacement product, so the next dialog
                // starts without them.
                dialog.dismiss();
                ProductProgressQtyDialogInstance.clear();

                ConsoleLogger.infoConsole(getClass(), "listenForNegativeClick");
                if (!POReceiveInstance.isNull())
                {
                    POReceiveInstance.getInstance().setCurrentFocusedLot(null);
                }

                if (!POReceiveContainerActivityInstance.isNull())
                {
                    ConsoleLogger.infoConsole(getClass(), "!POReceiveContainerActivityInstance.isNull()");
                    POReceiveContainerActivityInstance.getInstance().setCurrentFocusedLot(null);
                }
                else if (!RMAReceiveInstance.isNull())
                {
                    RMAReceiveInstance.getInstance().setCurrentFocusedLot(null);
                }
                else if (!WarehouseInventoryTransferRequestInstance.isNull())
                {
                    WarehouseInventoryTransferRequestInstance.getInstance().setCurrentFocusedLot(null);
                }

                if (context instanceof IReplaceProductsActivity)
                {
                    IReplaceProductsActivity replaceProductsActivity = (IReplaceProductsActivity) context;
                    replaceProductsActivity.setReplacementProduct(null);
                }
            }

            // Left empty because overridePositiveButtonClickListener replaces the button's handler
            // once the dialog is shown.
            @Override
            public void listenForPositiveClick(DialogInterface dialog) {}
        };


        AlertDialog.Builder builder = new AlertDialog.Builder(this.context, R.style.AppCompatAlertDialogStyle);
        builder.setPositiveButton(this.positiveButtonText, dialogClickListener);
        builder.setNegativeButton(this.context.getString(R.string.Cancel), dialogClickListener);
        if (!neutralButtonText.isEmpty())
        {
            builder.setNeutralButton(this.neutralButtonText, dialogClickListener);
        }
        // Clears the shared bubble singleton on dismiss, so the next dialog does not inherit this
        // one's fields.
        builder.setOnDismissListener((dialogInterface) ->
        {
            BinSuggestionsBubbleUtils.getInstance().clear();
        });
        builder.setView(this.view);
        this.dialog = builder.create();

        Window window = this.dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.windowAnimations = R.style.ZoomDialogAnimation;
        this.dialog.show();

        // Override Positive Button Listener Dialog
        overridePositiveButtonClickListener();

        // Perform any ui disables.
        setButtonsEnabled();

        // With an enabled bin field, both the bin and qty fields take part in the ready check;
        // each inner array goes with the field at the same index. On the RMA screen the neutral
        // button starts disabled and gets its own ready listener, with an extra entry for the qty
        // field.
        if (this.binField != null && this.binField.isEnabled())
        {
            String[][] nameArrays = {{""}, {"0", ""}};
            initEditTextReadyListenerSensitive(new EditText[]{this.binField, this.qtyField}, nameArrays);

            if ((this.context instanceof RMAReceiveActivity) && (this.getDialogType() == ProductProgressQtyDialogType.RMA))
            {
                setButtonEnabled(AlertDialog.BUTTON_NEUTRAL, false);
                String[][] arrays = {{""}, {"0", "", "-*"}};
                initEditTextReadyListener(new EditText[]{this.binField, this.qtyField}, arrays, AlertDialog.BUTTON_NEUTRAL);
            }
        }
        else
        {
            String[][] nameArrays = {{"0", ""}};
            initEditTextReadyListener(new EditText[]{this.qtyField}, nameArrays);

            if ((this.context instanceof RMAReceiveActivity) && (this.getDialogType() == ProductProgressQtyDialogType.RMA))
            {
                setButtonEnabled(AlertDialog.BUTTON_NEUTRAL, false);
                String[][] arrays = {{"0", "", "-*"}};
                initEditTextReadyListener(new EditText[]{this.qtyField}, arrays, AlertDialog.BUTTON_NEUTRAL);
            }
        }


        try
        {
            // Auto-close is on in three cases: pick dialogs in pick lists when auto-pick is set
            // (kit assembly excluded), receive and put-away dialogs when auto-receive is set, and
            // ship-verify dialogs when their setting is on. It is off in every other case.
            this.isAutoCloseWhenProgressIsFull = false;
            if (this instanceof PickProductDialog && AppSettings.isAutoPickWhenProductIsFullyPicked())
            {
                if (this.getContext() instanceof KitAssemblyActivity)
                {
                    this.isAutoCloseWhenProgressIsFull = false;
                }
                else if (this.getContext() instanceof PickListActivity)
                {
                    this.isAutoCloseWhenProgressIsFull = true;
                }
            }
            else
            {
                if ((this instanceof ReceiveProductDialog || this instanceof PutAwayProductDialog) && AppSettings.isAutoReceiveWhenProductIsFullyReceived())
                {
                    this.isAutoCloseWhenProgressIsFull = true;
                }
                else
                {
                    if (this instanceof ShipVerifyAdvancedDialogView && AppSettings.isAutoCloseWhenProductQtyVerifiedIsFull())
                    {
                        this.isAutoCloseWhenProgressIsFull = true;
                    }
                }
            }
        }
        catch (Exception e) {Trace.printStackTrace(getClass(), e);}

        checkIfIsAddInitialScanToQty();

        setOnBackKeyListener(new DialogView.OnBackKeyListener()
        {
            @Override
            public void onBack()
            {
                ConsoleLogger.infoConsole(getClass(), "onBackKeyListener");

                closeLayout();
            }
        });

        // In kit assembly work orders the checkbox switches between two modes. Pick and add shows
        // the bin row, a p / p ratio and the lot spinner if the lot/expiry workflow applies; set
        // qty hides the bin row and lot spinner and shows 0 / p. Serial products redo serial setup
        // and reset when checked, and get manual qty input back when unchecked.
        if (this.context instanceof KitAssemblyWorkOrderPickListActivity)
        {
            this.checkBox.setOnClickListener(v ->
            {
                if (((AppCompatCheckBox) v).isChecked())
                {
                    this.binFieldAndBubblesLayout.setVisibility(View.VISIBLE);
                    this.binField.setEnabled(true);
                    getDialog().getButton(AlertDialog.BUTTON_POSITIVE).setText(R.string.pick_and_add);
                    setButtonsEnabled();
                    String ratio = this.progressBar.getProgress() + " / " + this.progressBar.getProgress();
                    this.qtyRatio.setText(ratio);
                    if (this.product.isExpirable() && isEnableLotExpiryWorkflowInSkustack)
                    {
                        this.lotExpSpinner.setVisibility(View.VISIBLE);
                    }
                    if (this.product.isRequireSerialScan())
                    {
                        setupForSerialScanningIfRequired();
                        resetDialog();
                    }
                }
                else
                {
                    this.binFieldAndBubblesLayout.setVisibility(View.GONE);
                    this.binField.setEnabled(false);
                    getDialog().getButton(AlertDialog.BUTTON_POSITIVE).setText(R.string.set_qty);
                    setButtonsEnabled();
                    String ratio = "0 / " + this.progressBar.getProgress();
                    this.qtyRatio.setText(ratio);
                    this.lotExpSpinner.setVisibility(View.GONE);
                    if (this.product.isRequireSerialScan())
                    {
                        enableManualQtyInput();
                    }
                }
            });
        }
    }

    /**
     * Setting the listener on the button itself, after show, keeps AlertDialog from dismissing on
     * its own. The state is saved, the subclass action runs, and every dialog except
     * PickProductDialog is then dismissed here.
     */
    private void overridePositiveButtonClickListener()
    {
        Button positiveBtn = this.dialog.getButton(AlertDialog.BUTTON_POSITIVE);

        positiveBtn.setOnClickListener(v ->
        {
            saveInstance();
            onPositiveAction();
            if (!(this instanceof PickProductDialog)) {dismiss();}
        });
    }


    /**
     * Runs after saveInstance on a positive press; PickProductDialog instances are not dismissed
     * afterwards, unlike the other subclasses.
     */
    protected abstract void onPositiveAction();


    /**
     * Runs after saveInstance on a neutral press, unless the more-bins list is showing.
     */
    protected abstract void onNeutralAction();


    public void setCurrentProgress(int currentProgress) {this.currentProgress = currentProgress;}

    public int getCurrentProgress() {return currentProgress;}


    public void setMaxProgress(int maxProgress) {this.maxProgress = maxProgress;}

    public int getMaxProgress() {return this.maxProgress;}


    /**
     * Returns false and logs the error if the bar cannot be read.
     */
    public boolean isProgressComplete()
    {
        try {return this.progressBar.getProgress() == this.progressBar.getMax();}
        catch (Exception e)
        {
            Trace.printStackTrace(getClass(), e);
            return false;
        }
    }


    /**
     * Returns 0 and logs the error if the bar cannot be read; setup uses this value as a saved
     * dialog's total.
     */
    public int getProgressBarMax()
    {
        try {return this.progressBar.getMax();}
        catch (Exception e)
        {
            Trace.printStackTrace(getClass(), e);
            return 0;
        }
    }


    /**
     * Rebuilds the lot/expiry spinner from the product's lots in the named bin, compared
     * case-insensitively, or from all lots when the name is empty. A null entry at position 0 is
     * the Select placeholder, which onQtyProgressFull checks through getSelectedItemPosition.
     */
    public void filterLotExpirySpinnerByBinName(String binName)
    {
        List<ProductWarehouseBinLotExpiry> fullList = new ArrayList<>(this.product.getLotExpirys());
        List<ProductWarehouseBinLotExpiry> filteredList = new ArrayList<>();


        if (binName.isEmpty())
        {
            // populate filteredList with lotsExpirys of this.product
            filteredList.addAll(fullList);
        }
        else
        {
            ConsoleLogger.infoConsole(getClass(), "!binName.isEmpty()");
            for (int i = 0; i < fullList.size(); i++)
            {
                ProductWarehouseBinLotExpiry lotExp = fullList.get(i);

                if (lotExp.getBinName().equalsIgnoreCase(binName))
                {
                    filteredList.add(lotExp);
                }
            }
        }

        filteredList.add(0, null);


        SpinnerAdapterQuick<ProductWarehouseBinLotExpiry> lotExpAdapterFiltered =
                new SpinnerAdapterQuick<ProductWarehouseBinLotExpiry>(this.context,
                        filteredList)
                {
                    // Rows read 'MM/yy (bin, lot, available qty)' when a lot number is present and
                    // 'MM/yy (bin, lot)' otherwise. On transfer request screens the warehouse name
                    // is shown in place of an empty bin name.
                    @Override
                    public void bindView(TextView view, ProductWarehouseBinLotExpiry item)
                    {
                        view.setText(getContext() instanceof WarehouseInventoryTransferRequestProgressActivity ? ((item != null) ?
                                ((item.getLotNumber() != null && !item.getLotNumber().isEmpty()) ?
                                        item.getExpiryDate().toString("MM/yy") + " (" + (item.getBinName().isEmpty() ? item.getWarehouseName() : item.getBinName()) + ", " + item.getLotNumber() + ", " + item.getQtyAvailable() + ")" :
                                        item.getExpiryDate().toString("MM/yy") + " (" + (item.getBinName().isEmpty() ? item.getWarehouseName() : item.getBinName()) + ", " + item.getLotNumber() + ")"
                                ) : ProductProgressQtyDialog.this.context.getString(R.string.select)) :
                                ((item != null) ?
                                        ((item.getLotNumber() != null && !item.getLotNumber().isEmpty()) ?
                                                item.getExpiryDate().toString("MM/yy") + " (" + item.getBinName() + ", " + item.getLotNumber() + ", " + item.getQtyAvailable() + ")" :
                                                item.getExpiryDate().toString("MM/yy") + " (" + item.getBinName() + ", " + item.getLotNumber() + ")"
                                        ) : ProductProgressQtyDialog.this.context.getString(R.string.select)));
                    }


                    // Shows the same text as bindView for rows in the open dropdown.
                    @Override
                    public void bindDropDownView(TextView view, ProductWarehouseBinLotExpiry item)
                    {
                        view.setText(getContext() instanceof WarehouseInventoryTransferRequestProgressActivity ? ((item != null) ?
                                ((item.getLotNumber() != null && !item.getLotNumber().isEmpty()) ?
                                        item.getExpiryDate().toString("MM/yy") + " (" + (item.getBinName().isEmpty() ? item.getWarehouseName() : item.getBinName()) + ", " + item.getLotNumber() + ", " + item.getQtyAvailable() + ")" :
                                        item.getExpiryDate().toString("MM/yy") + " (" + (item.getBinName().isEmpty() ? item.getWarehouseName() : item.getBinName()) + ", " + item.getLotNumber() + ")"
                                ) : ProductProgressQtyDialog.this.context.getString(R.string.select)) :
                                ((item != null) ?
                                        ((item.getLotNumber() != null && !item.getLotNumber().isEmpty()) ?
                                                item.getExpiryDate().toString("MM/yy") + " (" + item.getBinName() + ", " + item.getLotNumber() + ", " + item.getQtyAvailable() + ")" :
                                                item.getExpiryDate().toString("MM/yy") + " (" + item.getBinName() + ", " + item.getLotNumber() + ")"
                                        ) : ProductProgressQtyDialog.this.context.getString(R.string.select)));
                    }
                };
        this.lotExpSpinner.setAdapter(lotExpAdapterFiltered);
    }

    public AddToQtyProductScanner getScanner()
    {
        return scanner;
    }

    public boolean isShouldShip() {
        return shouldShip;
    }

    public EditText getBinField() {
        return binField;
    }

    /**
     * When the activity shows case quantities, converts progress to cases. caseQtyView shows done
     * units against the bar max in units, then currentProgress, maxProgress and the bar max are
     * divided by qtyPerCase using integer division. For example, 24 of 60 at 12 per case gives 2
     * done, 3 remaining and a bar max of 5, while 30 done would truncate to 2. caseQtyView is
     * shown even when the product type does not match.
     */
    public void checkCaseQtyEnabled()
    {
        if (this.context instanceof POReceiveActivity)
        {
            POReceiveActivity activity = (POReceiveActivity) this.context;

            if (activity.isShowQtyPerCase())
            {
                // PO lines use received and total quantities; the pick activities below use picked
                // and required.
                if (this.product instanceof PurchaseOrderProduct)
                {
                    PurchaseOrderProduct product = (PurchaseOrderProduct) this.product;
                    String qtyCases = product.getQtyReceived() + " / " + this.progressBar.getMax() + this.context.getString(R.string.units4);
                    this.caseQtyView.setText(qtyCases);
                    this.currentProgress = (product.getQtyReceived() / this.product.getQtyPerCase());
                    this.maxProgress = ((product.getTotal() - product.getQtyReceived()) / this.product.getQtyPerCase());
                    this.progressBar.setMax(this.progressBar.getMax() / this.product.getQtyPerCase());
                }

                this.caseQtyView.setVisibility(View.VISIBLE);
            }
        }
        else if (this.context instanceof FBAInboundShipmentsPickActivity)
        {
            FBAInboundShipmentsPickActivity activity = (FBAInboundShipmentsPickActivity) this.context;

            if (activity.isShowQtyPerCase())
            {
                if (this.product instanceof PickListProduct)
                {
                    PickListProduct product = (PickListProduct) this.product;
                    String qtyCases = product.getQtyPicked() + " / " + this.progressBar.getMax() + this.context.getString(R.string.units4);
                    this.caseQtyView.setText(qtyCases);
                    this.currentProgress = (product.getQtyPicked() / product.getQtyPerCase());
                    this.maxProgress = ((product.getQtyRequired() - product.getQtyPicked()) / product.getQtyPerCase());
                    this.progressBar.setMax(this.progressBar.getMax() / product.getQtyPerCase());
                }

                this.caseQtyView.setVisibility(View.VISIBLE);
            }
        }
        else if (this.context instanceof AWDInboundOrdersPickActivity)
        {
            AWDInboundOrdersPickActivity activity = (AWDInboundOrdersPickActivity) this.context;

            if (activity.isShowQtyPerCase())
            {
                if (this.product instanceof PickListProduct)
                {
                    PickListProduct product = (PickListProduct) this.product;
                    String qtyCases = product.getQtyPicked() + " / " + this.progressBar.getMax() + this.context.getString(R.string.units4);
                    this.caseQtyView.setText(qtyCases);
                    this.currentProgress = (product.getQtyPicked() / product.getQtyPerCase());
                    this.maxProgress = ((product.getQtyRequired() - product.getQtyPicked()) / product.getQtyPerCase());
                    this.progressBar.setMax(this.progressBar.getMax() / product.getQtyPerCase());
                }

                this.caseQtyView.setVisibility(View.VISIBLE);
            }
        }
        else if (this.context instanceof WFSInboundShipmentsPickActivity)
        {
            WFSInboundShipmentsPickActivity activity = (WFSInboundShipmentsPickActivity) this.context;

            if (activity.isShowQtyPerCase())
            {
                if (this.product instanceof PickListProduct)
                {
                    PickListProduct product = (PickListProduct) this.product;
                    String qtyCases = product.getQtyPicked() + " / " + this.progressBar.getMax() + this.context.getString(R.string.units4);
                    this.caseQtyView.setText(qtyCases);
                    this.currentProgress = (product.getQtyPicked() / product.getQtyPerCase());
                    this.maxProgress = ((product.getQtyRequired() - product.getQtyPicked()) / product.getQtyPerCase());
                    this.progressBar.setMax(this.progressBar.getMax() / product.getQtyPerCase());
                }

                this.caseQtyView.setVisibility(View.VISIBLE);
            }
        }
        else if (this.context instanceof PickListOrderBasedActivityPageThree)
        {
            PickListOrderBasedActivityPageThree activity = (PickListOrderBasedActivityPageThree) this.context;

            if (activity.isShowQtyPerCase())
            {
                if (this.product instanceof PickListProduct)
                {
                    PickListProduct product = (PickListProduct) this.product;
                    String qtyCases = product.getQtyPicked() + " / " + this.progressBar.getMax() + this.context.getString(R.string.units4);
                    this.caseQtyView.setText(qtyCases);
                    this.currentProgress = (product.getQtyPicked() / product.getQtyPerCase());
                    this.maxProgress = ((product.getQtyRequired() - product.getQtyPicked()) / product.getQtyPerCase());
                    this.progressBar.setMax(this.progressBar.getMax() / product.getQtyPerCase());
                }

                this.caseQtyView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * For grading work orders, shows the disposition field and the switch when grade-while-picking
     * is on, and relabels the switch to pick and transfer. The disposition field becomes a
     * dropdown: a tap opens it, and a double tap or long press brings up the keyboard. Errors,
     * such as a context of another type, are caught and logged.
     */
    private void setUpForGrading()
    {
        // Show the Grade while picking switch
        try
        {
            if (((KitAssemblyWorkOrderPickListActivity) context).getWorkOrderType().equals(WorkOrder.WorkOrderType.Grading))
            {
                this.dispositionTextInputLayout.setVisibility(AppSettings.isGradeWhilePickingInGradingWorkOrders() ? View.VISIBLE : View.GONE);

                this.receiveAndTransferLayout.setVisibility(AppSettings.isGradeWhilePickingInGradingWorkOrders() ? View.VISIBLE : View.GONE);
                if (ViewUtils.isViewVisible(this.receiveAndTransferLayout) && AppSettings.isGradeWhilePickingInGradingWorkOrders())
                {
                    this.receiveAndTransferSwitch.setText(getContext().getString(R.string.pick_and_transfer));
                    // Replacing the listener means this switch now sets shouldPickGradeAndTransfer
                    // and leaves shouldReceiveAndTransfer unchanged.
                    this.receiveAndTransferSwitch.setOnCheckedChangeListener((buttonView, isChecked) ->
                    {
                        this.shouldPickGradeAndTransfer = isChecked;
                    });

                    LinearLayout.LayoutParams mainLayoutLayoutParams = (LinearLayout.LayoutParams) this.mainLayout.getLayoutParams();
                    mainLayoutLayoutParams.setMargins(10, 0, 10, 0);
                    this.mainLayout.setLayoutParams(mainLayoutLayoutParams);
                }

                this.dispositionTextField.setShowSoftInputOnFocus(false);
                if (ViewUtils.isViewVisible(this.dispositionTextInputLayout) && AppSettings.isGradeWhilePickingInGradingWorkOrders())
                {
                    // The choices are the values of the product conditions, with the first one
                    // removed.
                    if (!CurrentUser.getInstance().getProductConditions().isEmpty())
                    {
                        ArrayList arrayList = new ArrayList<>(CurrentUser.getInstance().getProductConditions().values());
                        arrayList.remove(0);
                        EditTextUtils.setAutoCompleteChoices(this.context, dispositionTextField, arrayList);
                    }


                    // A single tap opens the dropdown without a keyboard. A double tap forces the
                    // keyboard once, then turns show-on-focus back off so later focus changes stay
                    // keyboard-free.
                    final GestureDetector gDetector = new GestureDetector(this.context, new GestureDetector.SimpleOnGestureListener()
                    {
                        @Override
                        public boolean onSingleTapConfirmed(MotionEvent event)
                        {
                            ConsoleLogger.infoConsole(getClass(), "onSingleTapConfirmed");
                            dispositionTextField.setShowSoftInputOnFocus(false);
                            showDispositionDropdown();
                            return true;
                        }

                        @Override
                        public boolean onDoubleTap(MotionEvent event)
                        {
                            ConsoleLogger.infoConsole(getClass(), "onDoubleTap");
                            dispositionTextField.setShowSoftInputOnFocus(true);
                            InputMethodManager mgr = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                            mgr.showSoftInput(dispositionTextField, InputMethodManager.SHOW_FORCED);
                            dispositionTextField.setShowSoftInputOnFocus(false);
                            return true;
                        }
                    });

                    dispositionTextField.setOnTouchListener((v, event) -> gDetector.onTouchEvent(event));


                    dispositionTextField.setOnClickListener(v ->
                    {
                        ConsoleLogger.infoConsole(getClass(), "onClick");
                        dispositionTextField.setShowSoftInputOnFocus(false);
                        showDispositionDropdown();
                    });

                    dispositionTextField.setOnLongClickListener(v ->
                    {
                        ConsoleLogger.infoConsole(getClass(), "onClickLong");
                        dispositionTextField.setShowSoftInputOnFocus(true);
                        InputMethodManager mgr = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        mgr.showSoftInput(v, InputMethodManager.SHOW_FORCED);
                        dispositionTextField.setShowSoftInputOnFocus(false);
                        return true;
                    });
                    dispositionTextField.setOnFocusChangeListener((v, hasFocus) ->
                    {
                        ConsoleLogger.infoConsole(getClass(), "onClickOnFocusChanged");
                        if (hasFocus)
                        {
                            dispositionTextField.setShowSoftInputOnFocus(false);
                            showDispositionDropdown();
                        }
                    });
                    // Re-evaluates the button states after each disposition edit.
                    dispositionTextField.addTextChangedListener(new TextWatcher()
                    {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}


                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {}


                        @Override
                        public void afterTextChanged(Editable s)
                        {
                            setButtonsEnabled();
                        }
                    });
                }
                else {dispositionTextField.setFocusable(false);}

            }
        }
        catch (Exception e)
        {
            Trace.printStackTrace(getClass(), e);
        }
    }

    /**
     * Opens the conditions dropdown only if the field exists, the dropdown is not already open and
     * the user has conditions.
     */
    private void showDispositionDropdown()
    {
        if (this.dispositionTextField != null && !this.dispositionTextField.isPopupShowing() && !CurrentUser.getInstance().getProductConditions().isEmpty())
        {
            this.dispositionTextField.showDropDown();
        }
    }
}
