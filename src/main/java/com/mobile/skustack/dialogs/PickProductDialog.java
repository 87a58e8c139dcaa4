/*
 * Drives a single-product pick dialog. `init` and `setup` adapt the labels, buttons and allowed
 * quantity range to the hosting context. The positive button then validates the bin, quantity,
 * selected lot/expiry and scanned serials, and hands them to the branch that matches the context's
 * type. Those branches pass the values to `PickHelper`, `PickHelper_Advanced`, `WebServiceCaller`
 * or back into the activity, which performs the pick, transfer or quantity update. All of them
 * read the same inherited dialog state: `product`, `extras`, `binField`, `qtyField`,
 * `lotExpSpinner`, `serials` and the lot/expiry workflow flag. Context checks are instanceof
 * chains where only the first matching branch runs, so branch order decides behavior, and the
 * neutral button opens either a SKU-to-SKU transfer or the replacement-product flow.
 */
package com.mobile.skustack.dialogs;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.mobile.skustack.ActivityLauncher;
import com.mobile.skustack.AppSettings;
import com.mobile.skustack.R;
import com.mobile.skustack.activities.AWDInboundOrdersPickActivity;
import com.mobile.skustack.activities.FBAInboundShipmentsManageBoxContentActivity;
import com.mobile.skustack.activities.FBAInboundShipmentsPickActivity;
import com.mobile.skustack.activities.KitAssemblyActivity;
import com.mobile.skustack.activities.KitAssemblyAssembleActivity;
import com.mobile.skustack.activities.KitAssemblyPrepSessionActivity;
import com.mobile.skustack.activities.KitAssemblyPrepSessionPickByComponentActivity;
import com.mobile.skustack.activities.KitAssemblyWorkOrderPickListActivity;
import com.mobile.skustack.activities.OrderManagePackageContentActivity;
import com.mobile.skustack.activities.PickListKitBasedActivityTwo;
import com.mobile.skustack.activities.PickListOrderBasedActivityPageThree;
import com.mobile.skustack.activities.PickListOrderBasedWithShipVerify;
import com.mobile.skustack.activities.PickListPackageBasedWithShipVerify;
import com.mobile.skustack.activities.PickListPickToLightActivity;
import com.mobile.skustack.activities.PickListProductBasedActivity;
import com.mobile.skustack.activities.RestockListActivity;
import com.mobile.skustack.activities.SkuToSkuTransferActivity;
import com.mobile.skustack.activities.VendorCentralPickActivity;
import com.mobile.skustack.activities.WFSInboundShipmentsManageBoxContentActivity;
import com.mobile.skustack.activities.WFSInboundShipmentsPickActivity;
import com.mobile.skustack.activities.WarehouseInventoryTransferRequestProgressActivity;
import com.mobile.skustack.activities.singletons.KitAssemblyWorkOrderPickListActivityInstance;
import com.mobile.skustack.date.DateTime;
import com.mobile.skustack.helpers.PickHelper;
import com.mobile.skustack.helpers.PickHelper_Advanced;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.interfaces.IProductsListActivity;
import com.mobile.skustack.interfaces.IReplaceProductsActivity;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.bin.ProductWarehouseBinLotExpiry;
import com.mobile.skustack.models.fba.FBA_InboundShipment_BoxContentItem;
import com.mobile.skustack.models.kit.KitAssemblyPrepBulkItem;
import com.mobile.skustack.models.kit.KitAssemblyPrepItem;
import com.mobile.skustack.models.kit.KitComponentLotNumber;
import com.mobile.skustack.models.order.OrderPackageItem;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.models.products.WarehouseInventoryTransferRequestProduct;
import com.mobile.skustack.models.products.awd.AWDInboundOrderProduct;
import com.mobile.skustack.models.products.picklist.OrderDataItem;
import com.mobile.skustack.models.products.picklist.PickListProduct;
import com.mobile.skustack.models.products.restock.RestockListProduct;
import com.mobile.skustack.models.warehousebin.WarehouseBinMovement;
import com.mobile.skustack.models.wfs.WFS_InboundShipment_BoxContentItem;
import com.mobile.skustack.models.workorder.WorkOrder;
import com.mobile.skustack.scanners.AddToQtyProductSerialScanner;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.ui.listeners.ButtonArrowClickListener;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.CollectionConversion;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.EditTextUtils;
import com.mobile.skustack.utils.ResourceUtils;
import com.mobile.skustack.utils.StringUtils;
import com.mobile.skustack.utils.ValueParser;
import com.mobile.skustack.utils.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Every decision in this subclass keys off the runtime type of the context the dialog was built
 * with, so the same dialog follows different rules on each hosting screen. The base dialog
 * supplies the fields read here, such as `qtyField`, `binField`, `lotExpSpinner`, `serials`,
 * `extras` and `checkBox`.
 */
public class PickProductDialog extends ProductProgressQtyDialog
{
    public static final String KEY_PickListType = "PickListType";

    /**
     * Made visible in `setup` only on product-based pick lists when more than one full case is
     * still open; tapping it toasts how many full cases and loose units remain.
     */
    private ImageView caseQtyIcon;

    /**
     * Delegates with a new empty `HashMap`, so callers without extras still hand the base class a
     * map rather than null, and the `containsKey` checks in this class have something to query.
     */
    public PickProductDialog(Context context)
    {
        this(context, new HashMap<String, Object>());
    }

    /**
     * `extras` carries per-call flags that this class reads: `ProductInWorkOrder`, `SerialNumber`,
     * `PalletID` and `TotalWeight`.
     */
    public PickProductDialog(Context context, Map<String, Object> extras)
    {
        super(context, extras);
    }

    /**
     * The pick defaults for the button texts are written before `super.init(view)`, and the
     * context-specific overrides after it, so whatever a context branch sets is the last value
     * written. The if/else-if chain below runs at most one context branch per dialog.
     */
    @Override
    protected void init(View view)
    {
        ConsoleLogger.infoConsole(getClass(), "PickProductDialog > init");

        this.caseQtyIcon = view.findViewById(R.id.caseQtyIcon);

        super.setPositiveButtonText(this.context.getString(R.string.pick));
        // Replace is the default neutral action; several context branches below relabel it or
        // clear its text.
        super.setNeutralButtonText(this.context.getString(R.string.replace));

        super.init(view);

        // The local variable shadows the field with a `PickListProduct` view of it. The
        // unit-of-measure line is only made visible when the product carries a non-empty unit, so
        // other products keep whatever visibility the base layout gave it.
        if (product instanceof PickListProduct)
        {
            PickListProduct product = (PickListProduct)this.product;

            if (!product.getUnitOfMeasure().isEmpty())
            {
                super.uomTextView.setText(this.context.getString(R.string.uom) + product.getUnitOfMeasure());
                super.uomTextView.setVisibility(View.VISIBLE);
            }
        }

        // Bin and quantity labels use pick wording; the box-content and assembly branches below
        // relabel the quantity again.
        super.binLabel.setText(this.context.getString(R.string.bin_from));
        super.qtyLabel.setText(this.context.getString(R.string.pick_qty));

        // Without unpick permission the minimum is 0, so the quantity field cannot go negative.
        // For example, a max progress of 5 allows 0 to 5. The box-content, disassembly and
        // overpick-restock branches below write their own range afterwards and replace this one.
        if (!AppSettings.isAllowUnpick())
        {
            setQtyFieldMaxMinRange(getMaxProgress(), 0);
        }

        // FBA and AWD pick screens relabel the neutral button for SKU transfer. `onNeutralAction`
        // launches `SkuToSkuTransferActivity` only for the FBA activity type.
        if( context instanceof FBAInboundShipmentsPickActivity ||
            context instanceof AWDInboundOrdersPickActivity)
        {
            setNeutralButtonText(context.getString(R.string.sku_transfer2));
        }
        else if( context instanceof FBAInboundShipmentsManageBoxContentActivity   ||
                 context instanceof WFSInboundShipmentsManageBoxContentActivity   ||
                 context instanceof OrderManagePackageContentActivity)
        {
            // Box and package content screens edit a stored quantity rather than pick from a bin,
            // so the bin inputs are hidden. The range runs from minus the current progress up to
            // the max. With 4 already in the box and a max of 10, the field accepts -4 to 10, so
            // the user can remove everything but not go below zero.
            hideBinFields();

            super.qtyLabel.setText(this.context.getString(R.string.qty2));
            setQtyFieldMaxMinRange(getMaxProgress(), getCurrentProgress() * -1);

            // With the seek bar disabled, the quantity changes only through the field and its
            // arrows.
            super.progressBar.setEnabled(false);

            // Save replaces Pick, and the neutral text is emptied for these content screens.
            super.setPositiveButtonText(this.context.getString(R.string.save));
            super.setNeutralButtonText("");
        }
        else if (context instanceof KitAssemblyAssembleActivity)
        {
            // Assembly scans also hide the bin inputs and disable the seek bar but keep the
            // replace action. For serial-scanned components the quantity range is set later in
            // `setup`.
            hideBinFields();
            super.qtyLabel.setText(this.context.getString(R.string.qty2));

            super.progressBar.setEnabled(false);

            super.setPositiveButtonText(this.context.getString(R.string.save));
            super.setNeutralButtonText(this.context.getString(R.string.replace));
        }
        else if (context instanceof WFSInboundShipmentsPickActivity)
        {
            // WFS picking is given an empty neutral text.
            super.setNeutralButtonText("");
        }
        else if (context instanceof KitAssemblyWorkOrderPickListActivity)
        {
            // In this branch the work order type read from the activity decides which buttons
            // remain, independently of the `ProductInWorkOrder` flag.
            KitAssemblyWorkOrderPickListActivity activity = (KitAssemblyWorkOrderPickListActivity)getContext();

            // If the extras include this variable and it is false, then that means the product was not found in the work order pick list.
            if (extras.containsKey("ProductInWorkOrder") && extras.get("ProductInWorkOrder").equals(false))
            {
                // `checkBox` is bound only in this branch. `pickProduct` and `workOrderTransfer`
                // call `checkBox.isChecked()` under the same `ProductInWorkOrder=false` condition,
                // so they depend on this assignment having run.
                this.checkBox = view.findViewById(R.id.checkBox);
                this.checkBox.setVisibility(View.VISIBLE);
                super.setPositiveButtonText(ResourceUtils.getString(R.string.set_qty));

                // A product that is not yet on the work order takes no source bin or lot in this
                // dialog, so bin entry, the bin bubbles and the lot spinner are all hidden.
                this.binField.setEnabled(false);
                this.binFieldAndBubblesLayout.setVisibility(View.GONE);
                this.lotExpSpinner.setVisibility(View.GONE);

                // Serial capture is prepared for the added product when it requires serials, so
                // scanned serials reach `workOrderTransfer` through the `serials` list.
                setupForSerialScanningIfRequired();
            }

            // FBA, WFS and InventoryPull work orders offer no neutral action text.
            if (activity.getWorkOrderType().equals(WorkOrder.WorkOrderType.FBA)
                || activity.getWorkOrderType().equals(WorkOrder.WorkOrderType.WFS)
                || activity.getWorkOrderType().equals(WorkOrder.WorkOrderType.InventoryPull))
            {
                setNeutralButtonText("");
            }
            // Disassembly relabels the positive button and pins the minimum at 0, so negative
            // quantities cannot be entered for it.
            if (activity.getWorkOrderType().equals(WorkOrder.WorkOrderType.DisAssembly))
            {
                setPositiveButtonText(ResourceUtils.getString(R.string.disassemble));
                setQtyFieldMaxMinRange(getMaxProgress(), 0);
            }
        }
        else if (this.context instanceof PickListOrderBasedActivityPageThree)
        {
            // When the picked line stands in for another SKU, the activity's replacement is set to
            // a fresh `PickListProduct` that carries only that replaced ID as its SKU.
            PickListOrderBasedActivityPageThree activity = (PickListOrderBasedActivityPageThree)this.context;

            if (this.product instanceof PickListProduct)
            {
                PickListProduct product = (PickListProduct)this.product;

                if (!product.getReplacedProductID().isEmpty())
                {
                    // `activity` and `replaceActivity` are the same context object, so the title
                    // check below reads the product just set. `pickProduct` later compares this
                    // SKU with the product's replacement list and clears it when it is not there.
                    activity.setReplacementProduct(new PickListProduct());
                    activity.getReplacementProduct().setSku(product.getReplacedProductID());

                    if (context instanceof IReplaceProductsActivity)
                    {
                        IReplaceProductsActivity replaceActivity = (IReplaceProductsActivity)context;
                        StringBuilder replacementMessage = new StringBuilder();

                        if (replaceActivity.getReplacementProduct() != null)
                        {
                            replacementMessage.append(context.getString(R.string.replacing_with_sku))
                                              .append(replaceActivity.getReplacementProduct().getSku());
                        }
                        ConsoleLogger.infoConsole(getClass(), replacementMessage.toString());
                        // The title shows the replacing-with text and SKU; when no replacement is
                        // held, the builder is empty and an empty title is written.
                        super.setMainLayoutTitle(replacementMessage.toString());
                    }
                }
            }
        }
        else if (this.context instanceof RestockListActivity)
        {
            // Restock lists that allow overpicking lift the ceiling to `Integer.MAX_VALUE` and
            // allow down to minus the current progress. With 3 already picked, the field accepts
            // -3 upward with no upper limit.
            if (AppSettings.isAllowOverpickRestockList())
            {
               setQtyFieldMaxMinRange(Integer.MAX_VALUE, (getCurrentProgress() * -1));
            }
        }
    }

    /**
     * Runs the base setup, then adds three optional behaviors keyed on context and product. These
     * are a per-kit quantity range for serial-scanned assembly components, automatic use of the
     * scanned serial for transfer requests, and a case-quantity hint for product-based pick lists.
     */
    @Override
    protected void setup(Product product)
    {
        super.setup(product);

        if( context instanceof KitAssemblyAssembleActivity &&
            ((KitAssemblyAssembleActivity)this.getContext()).isRequiresComponentSerialScan())
        {
            // The arrow listener starts with the full int range and is narrowed only when the
            // product is a `KitAssemblyPrepItem`; other products in this context keep unbounded
            // arrows.
            ButtonArrowClickListener buttonArrowClickListener = new ButtonArrowClickListener(qtyField, Integer.MAX_VALUE, Integer.MIN_VALUE);

            if (product instanceof KitAssemblyPrepItem)
            {
                KitAssemblyPrepItem kpi = (KitAssemblyPrepItem)product;
                // Example: `qtyPerKit` 4 with progress 1 gives a seek bar max of 4, an entry max
                // of 3 and a minimum of -1. The user can add up to the kit quantity, or remove the
                // unit already counted.
                int currentProgress = kpi.getProgress();
                int maxProgress = kpi.getQtyPerKit();
                setCurrentProgress(currentProgress);
                setMaxProgress(maxProgress - currentProgress); // only the remaining qty per kit can be entered
                progressBar.setMax(maxProgress);
                setProgress(getCurrentProgress());
                progressBar.setOnSeekBarChangeListener(this);
                int maxAllowed = getMaxProgress();
                int minAllowed = currentProgress * -1;
                buttonArrowClickListener.setMaxMinQtyRange(qtyField, maxAllowed, minAllowed);
            }
            // Both arrows get the listener for any product in this context, so they honor
            // whichever range the listener holds.
            super.upArrow.setOnClickListener(buttonArrowClickListener);
            super.downArrow.setOnClickListener(buttonArrowClickListener);
        }


        // Applies the serial that opened the dialog automatically. All four conditions must hold:
        // the add-initial-scan setting is on, a `SerialNumber` extra exists, the context is a
        // transfer request progress screen, and the product is a transfer request product.
        if( AppSettings.isAddInitialScanToQtyPicked() &&
            extras.containsKey("SerialNumber") &&
            context instanceof WarehouseInventoryTransferRequestProgressActivity &&
            this.product instanceof WarehouseInventoryTransferRequestProduct)
        {
            WarehouseInventoryTransferRequestProduct transferProduct = (WarehouseInventoryTransferRequestProduct)this.product;

            // Only products that require serial scans and still have quantity left to pick take
            // the serial; a completed line ignores it.
            if (transferProduct.isRequireSerialScan() && !isProgressComplete())
            {
                String serial = getStringExtra("SerialNumber", "");

                ConsoleLogger.infoConsole(getClass(), "Serial Number = " + serial);

                // The serial is applied only when the dialog's scanner is an
                // `AddToQtyProductSerialScanner`, which is what validates it against this product.
                if( this.scanner instanceof AddToQtyProductSerialScanner)
                {
                    AddToQtyProductSerialScanner scanner = (AddToQtyProductSerialScanner)this.scanner;

                    // An accepted serial sets the quantity to 1 and is recorded both on the
                    // product's picked-serials list and in the dialog's own `serials` list, which
                    // the pick methods later send. A rejected serial leaves the quantity and both
                    // lists untouched.
                    boolean doesOutOfStockProductMatchSerial = scanner.isSerialValid(this.product, serial);
                    if(doesOutOfStockProductMatchSerial)
                    {
                        super.qtyField.setText(String.valueOf(1));
                        transferProduct.getPickedSerials().add(serial);
                        addSerialToList(serial);
                        ConsoleLogger.infoConsole(getClass(), this.serials.getLast());
                    }
                }
            }
        }

        // The hint applies only to a `PickListProduct` on a product-based pick list with more than
        // one unit per case.
        if ( this.getContext() instanceof PickListProductBasedActivity &&
                this.product.getQtyPerCase() > 1 &&
                this.product instanceof PickListProduct)
        {
            PickListProduct pickListProduct = (PickListProduct)this.product;

            // Example: required 25 and picked 3, with 10 per case, leaves 22 open. 22 exceeds 10,
            // so the icon shows, and 22 % 10 gives 2 loose units. The click handler computes 22 /
            // 10 = 2 cases and toasts two full cases and 2 units. With 20 open the remainder is 0,
            // so `unitTotal` is just a period.
            if (pickListProduct.getQtyRequired() - pickListProduct.getQtyPicked() > pickListProduct.getQtyPerCase())
            {
                caseQtyIcon.setVisibility(View.VISIBLE);

                long openUnitsRequired = Math.round((pickListProduct.getQtyRequired() - pickListProduct.getQtyPicked()) % pickListProduct.getQtyPerCase());
                String unitTotal = openUnitsRequired != 0 ? " and " + openUnitsRequired + " units." : ".";

                // `unitTotal` is fixed when `setup` runs, while the case count is recomputed from
                // the product each time the icon is tapped.
                caseQtyIcon.setOnClickListener(v ->
                {
                    long openCasesRequired = Math.round((pickListProduct.getQtyRequired() - pickListProduct.getQtyPicked()) / pickListProduct.getQtyPerCase());
                    ToastMaker.makeShortToast("Based on your default case quantity you need " + openCasesRequired + " full cases" + unitTotal);
                });
            }
        }
    }

    /**
     * Ship-after-pick path, reached from `onPositiveAction` instead of `pickProduct`. It does not
     * pass through `pickProduct`'s checks and runs its own lot/bin guard through
     * `initialProductPickCheckFails`. Only product-based pick lists are handled; any other context
     * just closes the dialog.
     */
    @Override
    protected void pickAndShip()
    {
        if (this.context instanceof PickListProductBasedActivity)
        {
            PickListProductBasedActivity activity = (PickListProductBasedActivity)this.context;
            // The ship flag, and later the warehouse, are written to the activity before
            // validation, so they stay set even when an order check below stops the pick.
            activity.setShouldBeShipped(true);

            // Collected locally and stored on the activity only after every order tied to the
            // focused product has passed the single-unit check.
            ArrayList<Integer> orderIds = new ArrayList<>();

            if (context instanceof IProductsListActivity)
            {
                ConsoleLogger.infoConsole(getClass(), "this.context instanceof IProductsListActivity");

                IProductsListActivity ipada = (IProductsListActivity)context;

                if (ipada.getCurrentFocusedProduct() instanceof PickListProduct)
                {
                    ConsoleLogger.infoConsole(getClass(), "ipada.getCurrentFocusedProduct() instanceof PickListProduct");

                    PickListProduct currentProduct = (PickListProduct) ipada.getCurrentFocusedProduct();

                    // The focused product's warehouse becomes the activity's warehouse for the
                    // ship step.
                    activity.setWarehouseId(currentProduct.getWarehouseID());

                    // Each order tied to the focused product must need exactly one unit in total.
                    // The first order needing more shows an error and returns without dismissing,
                    // leaving the dialog open and no order IDs stored. With orders needing 1, 1
                    // and 2, the first two IDs are collected, then the third aborts.
                    for (OrderDataItem orderData : currentProduct.getOrderDataList().getList())
                    {
                        if (orderData.getTotalOrderQtyReq() > 1)
                        {
                            String errorMsg = String.format(activity.getString(R.string.more_than_one_qty), orderData.getOrderID());
                            ToastMaker.error(this.context, errorMsg);
                            return;
                        }

                        orderIds.add(orderData.getOrderID());
                    }
                }
            }

            // When the context is not a products list, or the focused item is not a
            // `PickListProduct`, an empty list is stored.
            activity.setOrderIds(orderIds);

            // A failed lot/bin check returns before dismiss, so the user can correct the bin or
            // lot and retry in the same dialog.
            if (initialProductPickCheckFails())
            {
                return;
            }

            // `productBasedPick` applies its own lot gate before calling the helper. The dismiss
            // that follows runs whether or not that gate allowed the pick.
            productBasedPick(activity);
        }
        dismiss();
    }

    /**
     * Returns true when the selected lot is not where this pick or unpick touches stock. Nothing
     * is checked, and false is returned, when no lot is selected, the selection is of another
     * type, or warehouse bins are off.
     */
    private boolean initialProductPickCheckFails()
    {
        boolean checkFails = false;

        if (this.lotExpSpinner.getSelectedItem() != null &&
                this.lotExpSpinner.getSelectedItem() instanceof ProductWarehouseBinLotExpiry &&
                CurrentUser.getInstance().isWarehouseBinEnabled())
        {
            ProductWarehouseBinLotExpiry lotExpiry = (ProductWarehouseBinLotExpiry)this.lotExpSpinner.getSelectedItem();

            String originalBinName = StringUtils.getStringFromEditText(this.binField);
            String lotExpiryBinSelected = lotExpiry.getBinName();

            // A quantity of 0 takes the unpick branch, since only positive entries count as picks.
            int qtyPicked = EditTextUtils.getIntValueFromEditText(super.qtyField);

            // Positive quantities take stock out of the typed bin; zero or negative ones return it
            // to the picking bin, so each direction checks the lot against a different location.
            if (qtyPicked > 0)
            {
                // Picking: the selected lot must be in the bin entered
                if (!originalBinName.equalsIgnoreCase(lotExpiryBinSelected))
                {
                    // The toast shows only the localized message. The two bin names are appended
                    // afterwards, so they reach the log but not the user.
                    StringBuilder errorMsgBuilder = new StringBuilder();
                    errorMsgBuilder.append(this.context.getString(R.string.expiry_x_matches_error));

                    ToastMaker.error(this.context, errorMsgBuilder.toString());

                    errorMsgBuilder.append(" originalBinName = ")
                            .append(originalBinName)
                            .append(", lotExpiryBinSelected = ")
                            .append(lotExpiryBinSelected);

                    // The empty anonymous subclass is declared inside this method, which gives the
                    // method-name logger an object whose class belongs to this method.
                    Trace.logErrorAndErrorConsoleWithMethodName(this.getClass(), errorMsgBuilder.toString()
                            , new Object() {
                            });

                    checkFails = true;
                }
            }
            else
            {
                // Unpicking: the selected lot must be in the picking bin
                if (lotExpiry.getBinID() != CurrentUser.getInstance().getPickingBin().getBinID())
                {
                    // Unpicking compares bin IDs against the user's general picking bin only.
                    // Unlike the unpick check in `pickProduct`, module-specific and
                    // activity-specific bins are not considered here.
                    StringBuilder errorMsgBuilder = new StringBuilder();
                    errorMsgBuilder.append(this.context.getString(R.string.expiry_not_in_bin_error));

                    ToastMaker.error(this.context, errorMsgBuilder.toString());

                    errorMsgBuilder.append(" lot expiry bin = ")
                            .append(lotExpiryBinSelected)
                            .append(", picking bin = ")
                            .append(CurrentUser.getInstance()
                                    .getPickingBin().getBinID());

                    Trace.logErrorAndErrorConsoleWithMethodName(this.getClass(), errorMsgBuilder.toString()
                            , new Object() {

                            });

                    checkFails = true;

                }
            }

        }

        // True stops `pickAndShip` before `productBasedPick` and leaves the dialog open.
        return checkFails;
    }

    /**
     * The ship flag routes the whole action to `pickAndShip` and skips `pickProduct` entirely. The
     * order-data size logging for a focused `PickListProduct` does not affect the outcome.
     */
    @Override
    protected void onPositiveAction()
    {
        if (isShouldShip())
        {
            pickAndShip();
            return;
        }

        if (this.context instanceof IProductsListActivity)
        {
            ConsoleLogger.infoConsole(getClass(), "this.context instanceof IProductsListActivity");

            IProductsListActivity ipada = (IProductsListActivity)this.context;

            if(ipada.getCurrentFocusedProduct() instanceof PickListProduct)
            {
                ConsoleLogger.infoConsole(getClass(), "ipada.getCurrentFocusedProduct() instanceof PickListProduct");

                PickListProduct currentProduct = (PickListProduct)ipada.getCurrentFocusedProduct();
                ConsoleLogger.infoConsole(getClass(), "OrderDataList().size(): " + currentProduct.getOrderDataList().size());
                ConsoleLogger.infoConsole(getClass(), "OrderDataListToUnpick().size(): " + currentProduct.getOrderDataListToUnpick().size());
            }
        }

        // `pickProduct` decides for itself whether the dialog closes: its own checks keep it open,
        // while the workflow branches end in a dismiss.
        pickProduct();
    }

    /**
     * Runs the shared checks first: replacement validity, the picking-bin guard for pick lists,
     * and the lot location. It then runs the single workflow branch for the context and dismisses.
     * Returns from the shared checks keep the dialog open, while failures reported inside the
     * workflow methods still fall through to the final dismiss.
     */
    private void pickProduct()
    {
        if (this.context instanceof IReplaceProductsActivity)
        {
            IReplaceProductsActivity replaceProductsActivity = ((IReplaceProductsActivity)context);

            Product replacement = replaceProductsActivity.getReplacementProduct();

            // A replacement that is not one of this product's replacement SKUs is reported and
            // cleared on the activity, but the pick still continues, now without a replacement.
            if(replacement != null)
            {
                boolean validReplacement = false;

                // SKUs are compared with exact `equals`, so a difference in letter case counts as
                // no match. The loop does not stop early, which does not change the result.
                for (Product replacementOption : this.product.getReplacements())
                {
                    if(replacementOption.getSku().equals(replacement.getSku()))
                    {
                        validReplacement = true;
                    }
                }

                if(!validReplacement)
                {
                    // Product and replacement are concatenated into the message through their
                    // string forms.
                    ToastMaker.errorAndTraceWithMethodName(this.context, replacement + context.getString(R.string.not_replacement) + this.product + context.getString(R.string.try_again), new Object());
                    replaceProductsActivity.setReplacementProduct(null);
                }
            }
        }

        ConsoleLogger.infoConsole(getClass(), "pickProduct()");

        try
        {
            String binName = StringUtils.getStringFromEditText(this.binField);

            int qtyInput = EditTextUtils.getIntValueFromEditText(this.qtyField);

            // On these four pick-list screens, the typed bin may not be the user's pick bin in
            // either direction. A positive quantity would take stock from it, and zero or a
            // negative quantity would put stock into it. Names compare case-insensitively, and the
            // return leaves the dialog open.
            if (this.getContext() instanceof PickListProductBasedActivity ||
                    this.getContext() instanceof PickListOrderBasedActivityPageThree ||
                    this.getContext() instanceof PickListKitBasedActivityTwo ||
                    this.getContext() instanceof PickListPickToLightActivity)
            {
                if(binName.equalsIgnoreCase(CurrentUser.getInstance().getPickBinName()))
                {
                    if(qtyInput > 0)
                    {
                        StringBuilder errorMsgBuilder = new StringBuilder();

                        errorMsgBuilder.append("You cannot pick from the picking bin.");

                        ToastMaker.error(getContext(), errorMsgBuilder.toString());
                    }
                    else {
                        StringBuilder errorMsgBuilder = new StringBuilder();

                        errorMsgBuilder.append("You cannot unpick into the picking bin.");

                        ToastMaker.error(getContext(), errorMsgBuilder.toString());
                    }
                    return;
                }
            }

            // `lotExpiry` here serves only the location check; each workflow method reads the
            // spinner again on its own.
            ProductWarehouseBinLotExpiry lotExpiry = null;

            // The check runs only with warehouse bins enabled and a real lot/expiry entry
            // selected; otherwise every context goes straight to its workflow branch.
            if(this.lotExpSpinner.getSelectedItem() != null &&
              (this.lotExpSpinner.getSelectedItem() instanceof ProductWarehouseBinLotExpiry) &&
              CurrentUser.getInstance().isWarehouseBinEnabled())
            {
                lotExpiry = (ProductWarehouseBinLotExpiry)this.lotExpSpinner.getSelectedItem();

                ConsoleLogger.infoConsole(getClass(), "selected lot number: " + lotExpiry.getLotNumber());
                ConsoleLogger.infoConsole(getClass(), "selected lot number is in bin id " + lotExpiry.getBinID());
                ConsoleLogger.infoConsole(getClass(), "selected lot number is in bin name " + lotExpiry.getBinName());

                // Assembly screens check the lot against the assemble bin rather than the typed
                // bin. The overwrite of `binName` stays local to this check, because the workflow
                // methods read `binField` again.
                if (this.context instanceof KitAssemblyAssembleActivity)
                {
                    binName = CurrentUser.getInstance().getAssembleBinName();
                }

                String lotExpiryBinSelected = lotExpiry.getBinName();

                if (qtyInput > 0)
                {
                    // Picking: the selected lot must be in the bin entered
                    if (!binName.equalsIgnoreCase(lotExpiryBinSelected))
                    {
                        // The bin names are appended after the toast, so they go to the log only;
                        // the return keeps the dialog open.
                        StringBuilder errorMsgBuilder = new StringBuilder();

                        errorMsgBuilder.append(this.context.getString(R.string.expiry_x_matches_error));

                        ToastMaker.error(this.context, errorMsgBuilder.toString());

                        errorMsgBuilder.append(" originalBinName = ")
                                .append(binName)
                                .append(", lotExpiryBinSelected = ")
                                .append(lotExpiryBinSelected);

                        Trace.logErrorAndErrorConsoleWithMethodName(this.getClass(), errorMsgBuilder.toString()
                                , new Object()
                                {
                                }
                        );
                        return;
                    }
                }
                else
                {
                        // Unpicking: the selected lot must be in the bin that this module picks into
                        int binIDToCheck = CurrentUser.getInstance().getPickingBin().getBinID();
                        // The default target is the user's picking bin. The chain below swaps in
                        // the bin the current module picks into and, with it, the matching error
                        // text. Only the first matching context changes it.
                        ConsoleLogger.infoConsole(getClass(), "pickProduct() > picking bin > binIDToCheck: " + binIDToCheck);
                        String errorMsg = context.getString(R.string.expiry_not_in_bin_error);

                        // Prep-session screens unpick into the assemble bin, because that is where
                        // their picks were placed.
                        if (this.context instanceof KitAssemblyPrepSessionActivity ||
                                this.context instanceof KitAssemblyPrepSessionPickByComponentActivity)
                        {
                            binIDToCheck = CurrentUser.getInstance().getAssembleBin().getBinID();
                            ConsoleLogger.infoConsole(getClass(), "pickProduct() > kitAssembly > binIDToCheck: " + binIDToCheck);
                            errorMsg = context.getString(R.string.expiry_not_in_assemble);
                        }
                        else if (this.context instanceof RestockListActivity)
                        {
                            // For a restock list the lot must already sit in the activity's
                            // interim bin to be unpicked.
                            binIDToCheck = ((RestockListActivity)this.context).getInterimBinId();
                            ConsoleLogger.infoConsole(getClass(), "pickProduct() > restockList > binIDToCheck: " + binIDToCheck);
                            errorMsg = context.getString(R.string.expiry_not_in_interim);
                        }
                        else if( this.context instanceof FBAInboundShipmentsPickActivity &&
                            CurrentUser.getInstance().getCWAUserSettings().isEnableModuleSpecificBins())
                        {
                            // The FBA, AWD, WFS and transfer-request cases change the target only
                            // when module-specific bins are enabled; otherwise the general picking
                            // bin stays in force.
                            binIDToCheck = CurrentUser.getInstance().getFbaPickingBinID();
                            ConsoleLogger.infoConsole(getClass(), "pickProduct() > fba picking > module specific picking bins is enabled > binIDToCheck: " + binIDToCheck);
                            errorMsg = "The expiration date you chose is not in the FBA picking bin!";
                        }
                        else if( this.context instanceof AWDInboundOrdersPickActivity &&
                            CurrentUser.getInstance().getCWAUserSettings().isEnableModuleSpecificBins())
                        {
                            binIDToCheck = CurrentUser.getInstance().getAwdPickingBinID();
                            ConsoleLogger.infoConsole(getClass(), "pickProduct() > awd picking > module specific picking bins is enabled > binIDToCheck: " + binIDToCheck);
                            errorMsg = "The expiration date you chose is not in the AWD picking bin!";
                        }
                        else if( this.context instanceof WFSInboundShipmentsPickActivity &&
                            CurrentUser.getInstance().getCWAUserSettings().isEnableModuleSpecificBins())
                        {
                            binIDToCheck = CurrentUser.getInstance().getWfsPickingBinID();
                            ConsoleLogger.infoConsole(getClass(), "pickProduct() > wfs picking > module specific picking bins is enabled > binIDToCheck: " + binIDToCheck);
                            errorMsg = "The expiration date you chose is not in the WFS picking bin!";
                        }
                        else if( this.context instanceof WarehouseInventoryTransferRequestProgressActivity &&
                            CurrentUser.getInstance().getCWAUserSettings().isEnableModuleSpecificBins())
                        {
                            binIDToCheck = CurrentUser.getInstance().getWitrPickingBinID();
                            ConsoleLogger.infoConsole(getClass(), "pickProduct() > witr picking > module specific picking bins is enabled > binIDToCheck: " + binIDToCheck);
                            errorMsg = "The expiration date you chose is not in the WTW picking bin!";
                        }
                        else if (this.context instanceof KitAssemblyWorkOrderPickListActivity)
                        {
                            // For work orders the target depends on whether a pick-into bin was
                            // chosen: an empty name means the assemble bin, otherwise the chosen
                            // bin's ID.
                            KitAssemblyWorkOrderPickListActivity workOrderPickListActivity = (KitAssemblyWorkOrderPickListActivity) context;
                            if (workOrderPickListActivity.getPickIntoBinName().isEmpty())
                            {
                                binIDToCheck = CurrentUser.getInstance().getAssembleBin().getBinID();
                                ConsoleLogger.infoConsole(getClass(), "pickProduct() > kitAssembly > binIDToCheck: " + binIDToCheck);
                                errorMsg = this.context.getString(R.string.expiry_not_in_assemble);
                            }
                            else
                            {
                                binIDToCheck = workOrderPickListActivity.getPickIntoBinID();
                                ConsoleLogger.infoConsole(getClass(), "pickProduct() > workOrder > binIDToCheck: " + binIDToCheck);
                                errorMsg = context.getString(R.string.expiry_not_in_dest_bin);
                            }
                        }

                        ConsoleLogger.infoConsole(getClass(), "lotExpiry.getBinID(): " + lotExpiry.getBinID());

                        // A mismatch logs the target bin ID next to the selected lot's bin name
                        // and returns with the dialog still open.
                        if (lotExpiry.getBinID() != binIDToCheck)
                        {
                            StringBuilder errorMsgBuilder = new StringBuilder();

                            errorMsgBuilder.append(errorMsg);

                            ToastMaker.error(this.context, errorMsgBuilder.toString());

                            errorMsgBuilder.append(" lot expiry bin = ")
                                    .append(lotExpiryBinSelected)
                                    .append(", picking/assembly bin = ")
                                    .append(binIDToCheck);

                            Trace.logErrorAndErrorConsoleWithMethodName(this.getClass(), errorMsgBuilder.toString()
                                    , new Object()
                                    {
                                    }
                            );
                            return;
                        }
                }
            }

            // Exactly one branch runs: the first whose type matches the context. A context that
            // matches none falls through to the dismiss. If any of these activities is a subtype
            // of another, it has to stay above its parent type for its own branch to be reached.
            if (this.context instanceof PickListProductBasedActivity)
            {
                // Unlike `pickAndShip`, this path reaches `productBasedPick` without
                // `initialProductPickCheckFails`, since the lot location was already checked
                // above.
                productBasedPick((PickListProductBasedActivity)this.context);
            }
            else if (this.context instanceof PickListKitBasedActivityTwo)
            {
                kitBasedPick((PickListKitBasedActivityTwo)this.context);
            }
            else if( this.context instanceof PickListOrderBasedActivityPageThree)
            {
                orderBasedPick((PickListOrderBasedActivityPageThree)this.context);
            }
            else if (this.context instanceof KitAssemblyActivity)
            {
                prepareProduct_ForUser((KitAssemblyActivity)this.context);
            }
            else if( this.context instanceof KitAssemblyPrepSessionActivity )
            {
                kitAssemblyPrepItem_Pick((KitAssemblyPrepSessionActivity)this.context);
            }
            else if( this.context instanceof KitAssemblyPrepSessionPickByComponentActivity )
            {
                kitAssemblyPrepBulkItem_Pick( (KitAssemblyPrepSessionPickByComponentActivity)this.context );
            }
            else if( this.context instanceof FBAInboundShipmentsPickActivity )
            {
                fbaInboundPick_New( (FBAInboundShipmentsPickActivity)this.context );
            }
            else if( this.context instanceof AWDInboundOrdersPickActivity )
            {
                awdInboundPick_New( (AWDInboundOrdersPickActivity)this.context );
            }
            else if( this.context instanceof WFSInboundShipmentsPickActivity )
            {
                wfsInboundPick( (WFSInboundShipmentsPickActivity)this.context );
            }
            else if( this.context instanceof WarehouseInventoryTransferRequestProgressActivity )
            {
                witrPick( (WarehouseInventoryTransferRequestProgressActivity)this.context );
            }
            else if ( this.context instanceof PickListOrderBasedWithShipVerify )
            {
                orderBasedPick_WithShipVerify((PickListOrderBasedWithShipVerify)this.context);
            }
            else if ( this.context instanceof PickListPackageBasedWithShipVerify )
            {
                packageBasedPick_WithShipVerify((PickListPackageBasedWithShipVerify)this.context);
            }
            else if( this.context instanceof RestockListActivity)
            {
                restockListPick((RestockListActivity)this.context);
            }
            else if ( this.context instanceof FBAInboundShipmentsManageBoxContentActivity )
            {
                fbaUpdatePackageBoxQty( (FBAInboundShipmentsManageBoxContentActivity)this.context);
            }
            else if ( this.context instanceof WFSInboundShipmentsManageBoxContentActivity )
            {
                wfsUpdatePackageBoxQty( (WFSInboundShipmentsManageBoxContentActivity)this.context);
            }
            else if (this.context instanceof KitAssemblyAssembleActivity)
            {
                kitAssemblyScanForAssembly((KitAssemblyAssembleActivity)this.context);
            }
            else if (this.context instanceof VendorCentralPickActivity)
            {
                vendorCentralPick((VendorCentralPickActivity)this.context);
            }
            else if (this.context instanceof PickListPickToLightActivity)
            {
                pickToLightPick((PickListPickToLightActivity)this.context);
            }
            else if (this.context instanceof KitAssemblyWorkOrderPickListActivity)
            {
                // A work order pick needs a destination bin. The one exception is adding a product
                // that is not on the work order with the checkbox unticked, which only creates the
                // line.
                KitAssemblyWorkOrderPickListActivity workOrderPickListActivity = (KitAssemblyWorkOrderPickListActivity)this.context;

                if (!workOrderPickListActivity.getPickIntoBinName().isEmpty())
                {
                    workOrderTransfer((KitAssemblyWorkOrderPickListActivity) this.context);
                }
                else if (extras.containsKey("ProductInWorkOrder") && extras.get("ProductInWorkOrder").equals(false) && !this.checkBox.isChecked())
                {
                    workOrderTransfer((KitAssemblyWorkOrderPickListActivity) this.context);
                }
                else
                {
                    // The missing-destination error is shown and logged, and the dialog still
                    // closes at the end.
                    ToastMaker.error(this.context.getString(R.string.forgot_dest_bin));
                    Trace.logErrorAndErrorConsoleWithMethodName(getClass(), this.context.getString(R.string.forgot_dest_bin), new Object(){});
                }
            }
            else if(this.context instanceof OrderManagePackageContentActivity)
            {
                // Package content quantities go straight to the server with no bin or lot checks;
                // an empty field counts as 0.
                int qtyPicked = EditTextUtils.getIntValueFromEditText(qtyField, 0);

                WebServiceCaller.orderUpdatePackageQty(context, (OrderPackageItem) this.product, qtyPicked);

            }

            // Reached after every workflow branch, including those whose own validation stopped
            // with a toast.
            this.dismiss();
        }
        catch (NullPointerException e)
        {
            // Only `NullPointerException` is caught and logged here; any other exception
            // propagates out of `pickProduct`.
            Trace.printStackTrace(getClass(), getContext(), e);
        }
    }

    /**
     * Builds a work order transfer from the dialog fields and from the work order held by
     * `KitAssemblyWorkOrderPickListActivityInstance`. It gates the transfer on the selected lot,
     * then picks one server call based on whether the product is on the work order and on the work
     * order type.
     */
    private void workOrderTransfer(KitAssemblyWorkOrderPickListActivity activity)
    {
        ConsoleLogger.infoConsole(getClass(), "workOrderTransfer() called!");

        String sku = this.product.getSku();

        int userID = CurrentUser.getInstance().getWarehouseID();

        int qty = EditTextUtils.getIntValueFromEditText(this.qtyField, 0);

        // `pickFromBinName` comes from the typed bin. `pickIntoBinName` is the activity's chosen
        // destination, which can be empty when a product is added without the checkbox.
        String pickFromBinName = StringUtils.getStringFromEditText(this.binField);

        String pickIntoBinName = activity.getPickIntoBinName();

        int workOrderID = (int)KitAssemblyWorkOrderPickListActivityInstance.getInstance().getResponse().getWorkOrder().getId();

        // A negative quantity is an unpick and turns off pick-grade-and-transfer. The singleton
        // then receives the current flag either way, so later work-order screens read the same
        // value.
        if (qty < 0)
        {
            shouldPickGradeAndTransfer = false;
        }

        KitAssemblyWorkOrderPickListActivityInstance.getInstance().setShouldPickGradeAndTransfer(shouldPickGradeAndTransfer);

        // `lotExpiry` stays null when the lot check below is skipped and is passed on as null to
        // the server calls.
        ProductWarehouseBinLotExpiry lotExpiry = null;

        boolean canRun = false;

        // Products found in the work order, or added to it via the checkbox, are checked against the selected lot first.
        if (!extras.containsKey("ProductInWorkOrder") || extras.get("ProductInWorkOrder").equals(false) && this.checkBox.isChecked())
        {
            // `&&` binds tighter than `||`, so this block runs when the flag is absent, or when it
            // is false and the checkbox is ticked. A flag of true, or false with the box unticked,
            // goes to the else and runs without any lot check.
            try
            {
                // The spinner item is cast without a type check. Any exception in this block,
                // including a failed cast, is logged in the catch below and still lets the
                // transfer run.
                if (this.lotExpSpinner.getSelectedItem() != null)
                {
                    lotExpiry = (ProductWarehouseBinLotExpiry) this.lotExpSpinner.getSelectedItem();

                    // Example: 6 available with qty 4 passes, while 3 available with qty 4 shows
                    // the over-pick error and nothing is sent. An unpick of -2 passes whenever at
                    // least -2 is available.
                    if (lotExpiry.getQtyAvailable() >= qty)
                    {
                        canRun = true;
                    }
                    else
                    {
                        ToastMaker.error(getContext(), context.getString(R.string.overpicking_error2) + qty + context.getString(R.string.But_Only) + lotExpiry.getQtyAvailable() + context.getString(R.string.Is_Available));
                    }
                }
                else
                {
                    // handle verification that we dont have a null selectedLotExpiry if we are not scanning for lot
                    if (product.isExpirable() && isEnableLotExpiryWorkflowInSkustack)
                    {
                        // With no lot selected, only an expirable product under the lot/expiry
                        // workflow is refused; any other product proceeds with a null lot.
                        ToastMaker.error(context.getString(R.string.Forgot_Expiry_Date_Error));

                        Trace.logErrorAndErrorConsoleWithMethodName(this.getClass(), "This product is Expirable and none were selected! Cannot continue with this transfer.", new Object()
                        {
                        });
                    }
                    else
                    {
                        canRun = true;
                    }
                }
            }
            catch (Exception e)
            {
                Trace.printStackTrace(getClass(), e);
                canRun = true;
            }
        }
        else
        {
            canRun = true;
        }

        if (canRun)
        {
            // `serials` here is still the dialog's list; the local array of the same name shadows
            // it from its declaration on, so `this.serials` is named explicitly for the
            // conversion. With no serials an empty array is sent rather than null.
            int serialsCount = serials.size();
            ConsoleLogger.infoConsole(getClass(), "serialsCount = " + serialsCount);

            String[] serials = new String[serialsCount];
            if (serialsCount > 0)
            {
                serials = CollectionConversion.listToStringArray(this.serials);
            }

            // Work order types other than FBA, WFS, Grading and InventoryPull, DisAssembly among
            // them, keep the `All` movement type, because the switch has no default.
            WarehouseBinMovement.WarehouseBinMovementType binMovementType = WarehouseBinMovement.WarehouseBinMovementType.All;
            WorkOrder.WorkOrderType workOrderType = KitAssemblyWorkOrderPickListActivityInstance.getInstance().getResponse().getWorkOrder().getType();

            switch (workOrderType)
            {
                case FBA:
                    binMovementType = WarehouseBinMovement.WarehouseBinMovementType.FBAWorkOrder;
                    break;
                case WFS:
                    binMovementType = WarehouseBinMovement.WarehouseBinMovementType.WFSWorkOrder;
                    break;
                case Grading:
                    binMovementType = WarehouseBinMovement.WarehouseBinMovementType.GradingWorkOrder;
                    break;
                case InventoryPull:
                    binMovementType = WarehouseBinMovement.WarehouseBinMovementType.InventoryPullWorkOrder;
                    break;
            }

            // A product that is not on the work order is added to it. A ticked checkbox sends the
            // full transfer details; an unticked one sends only SKU, qty and the work order ID.
            if (extras.containsKey("ProductInWorkOrder") && extras.get("ProductInWorkOrder").equals(false))
            {
                if (this.checkBox.isChecked())
                {
                    WebServiceCaller.workOrderProductCreate(activity
                            , (int)KitAssemblyWorkOrderPickListActivityInstance.getInstance().getResponse().getWorkOrder().getId()
                            , sku
                            , userID
                            , qty
                            , pickFromBinName
                            , pickIntoBinName
                            , binMovementType
                            , lotExpiry
                            , serials);
                }
                else {
                    WebServiceCaller.workOrderProductCreate(context, sku, qty, workOrderID);
                }
            }
            else if (workOrderType.equals(WorkOrder.WorkOrderType.Grading))
            {
                // With grade-while-picking on, the transfer-and-grade call needs the disposition
                // field to be visible and filled. An empty disposition returns with an error. When
                // the field is hidden, neither call is made.
                if (AppSettings.isGradeWhilePickingInGradingWorkOrders())
                {
                    ConsoleLogger.infoConsole(getClass(), "disposition is required");

                    if (ViewUtils.isViewVisible(this.dispositionTextInputLayout))
                    {
                        ConsoleLogger.infoConsole(getClass(), "disposition text input layout is visible");

                        String disposition = EditTextUtils.getStringFromEditText(this.dispositionTextField);

                        if(disposition.isEmpty())
                        {
                            ConsoleLogger.infoConsole(getClass(), "disposition input is empty");
                            String error = getContext().getString(R.string.No_Disposition_Entered_Error);
                            ToastMaker.error(getContext(), error);
                            return;
                        }

                        WebServiceCaller.workOrder_TransferAndGrade(activity
                                , KitAssemblyWorkOrderPickListActivityInstance.getInstance().getResponse().getWorkOrder().getId()
                                , sku
                                , userID
                                , qty
                                , pickFromBinName
                                , pickIntoBinName
                                , disposition
                                , binMovementType
                                , lotExpiry
                                , serials);
                    }
                }
                else {
                    // Without grading while picking, Grading orders use the plain transfer, which
                    // takes the movement type's numeric value rather than the enum.
                    WebServiceCaller.workOrder_Transfer(activity
                            , KitAssemblyWorkOrderPickListActivityInstance.getInstance().getResponse().getWorkOrder().getId()
                            , sku
                            , userID
                            , qty
                            , pickFromBinName
                            , pickIntoBinName
                            , binMovementType.getValue()
                            , lotExpiry
                            , serials);
                }
            }
            else if(workOrderType.equals(WorkOrder.WorkOrderType.DisAssembly))
            {
                // Disassembly accepts no serials. The lot number and expiry of a selected lot are
                // passed on, or nulls when no lot was selected.
                if(serials.length == 0)
                {
                    if(lotExpiry != null)
                    {
                        ConsoleLogger.infoConsole(getClass(), "disassemble with lot number");
                        WebServiceCaller.workOrderDisassemble(context
                            , (int)KitAssemblyWorkOrderPickListActivityInstance.getInstance().getResponse().getWorkOrder().getId()
                            , sku
                            , pickFromBinName
                            , pickIntoBinName
                            , qty
                            , lotExpiry.getLotNumber()
                            , lotExpiry.getExpiryDate());
                    }
                    else
                    {
                        ConsoleLogger.infoConsole(getClass(), "disassemble with NO lot number");
                        WebServiceCaller.workOrderDisassemble(context
                                , (int)KitAssemblyWorkOrderPickListActivityInstance.getInstance().getResponse().getWorkOrder().getId()
                                , sku
                                , pickFromBinName
                                , pickIntoBinName
                                , qty
                                , null
                                , null);
                    }
                }
                else
                {
                    // With serials present only the error toast is shown; no request is sent.
                    String error = "DisAssembly Work Order is not supported with serials.";
                    ToastMaker.error(getContext(), error);
                }
            }
            else {
                // All other work order types, including FBA, WFS and InventoryPull, use the plain
                // transfer with their mapped movement type.
                WebServiceCaller.workOrder_Transfer(activity
                        , KitAssemblyWorkOrderPickListActivityInstance.getInstance().getResponse().getWorkOrder().getId()
                        , sku
                        , userID
                        , qty
                        , pickFromBinName
                        , pickIntoBinName
                        , binMovementType.getValue()
                        , lotExpiry
                        , serials);
            }
        }
    }

    /**
     * Applies the shared lot gate and hands bin, qty, this dialog and the selected lot to
     * `PickHelper_Advanced.productBasedPick`. The gate applies only to expirable products while
     * the lot/expiry workflow is on. In that case a lot must be chosen and its available qty must
     * cover the entry; otherwise the pick goes ahead with whatever lot, possibly null, is
     * selected.
     */
    private void productBasedPick(PickListProductBasedActivity activity)
    {
        String binName = StringUtils.getStringFromEditText(this.binField);

        int qtyInput = EditTextUtils.getIntValueFromEditText(this.qtyField);

        ProductWarehouseBinLotExpiry lotExpiry = null;

        if( this.lotExpSpinner.getSelectedItem() != null &&
            (this.lotExpSpinner.getSelectedItem() instanceof ProductWarehouseBinLotExpiry ))
        {
            lotExpiry = (ProductWarehouseBinLotExpiry)this.lotExpSpinner.getSelectedItem();
        }

        boolean canRun = false;
        if (this.product.isExpirable() && isEnableLotExpiryWorkflowInSkustack)
        {
            if (lotExpiry != null)
            {
                // Example: 5 available with 8 entered shows the over-pick error naming 8 and 5. An
                // unpick of -2 passes whenever the lot shows at least -2 available.
                if (lotExpiry.getQtyAvailable() >= qtyInput)
                {
                    canRun = true;
                }
                else
                {
                    ToastMaker.error(getContext(), context.getString(R.string.overpicking_error2) + qtyInput + context.getString(R.string.But_Only) + lotExpiry.getQtyAvailable() + context.getString(R.string.Is_Available));
                }
            }
            else
            {
                // handle verification that we dont have a null selectedLotExpiry if we are not scanning for lot
                ToastMaker.error(getContext(), context.getString(R.string.Forgot_Expiry_Date_Error));
                Trace.logErrorAndErrorConsoleWithMethodName(getContext(), "This product has possible lot/expiration choices (product.getLotExpirys() != null && product.getLotExpirys().size() > 0) and none were selected! Cannot continue with this transfer.", new Object()
                {
                });
            }
        }
        else
        {
            canRun = true;
        }

        if (canRun)
        {
            // The dialog itself is passed along with the values, so the helper receives this
            // dialog as well as the entered data.
            PickHelper_Advanced.productBasedPick(activity, this.product, binName, qtyInput, this, lotExpiry);
        }
    }

    /**
     * Same lot gate as `productBasedPick`, but delegates to `PickHelper_Advanced.pickToLightPick`.
     */
    private void pickToLightPick(PickListPickToLightActivity activity)
    {
        String binName = StringUtils.getStringFromEditText(this.binField);

        int qtyInput = EditTextUtils.getIntValueFromEditText(this.qtyField);

        ProductWarehouseBinLotExpiry lotExpiry = null;

        if( this.lotExpSpinner.getSelectedItem() != null &&
                (this.lotExpSpinner.getSelectedItem() instanceof ProductWarehouseBinLotExpiry ))
        {
            lotExpiry = (ProductWarehouseBinLotExpiry)this.lotExpSpinner.getSelectedItem();
        }

        boolean canRun = false;
        if (this.product.isExpirable() && isEnableLotExpiryWorkflowInSkustack)
        {
            if (lotExpiry != null)
            {
                if (lotExpiry.getQtyAvailable() >= qtyInput)
                {
                    canRun = true;
                }
                else
                {
                    ToastMaker.error(getContext(), context.getString(R.string.overpicking_error2) + qtyInput + context.getString(R.string.But_Only) + lotExpiry.getQtyAvailable() + context.getString(R.string.Is_Available));
                }
            }
            else
            {
                // handle verification that we dont have a null selectedLotExpiry if we are not scanning for lot
                ToastMaker.error(getContext(), context.getString(R.string.Forgot_Expiry_Date_Error));
                Trace.logErrorAndErrorConsoleWithMethodName(getContext(), "This product has possible lot/expiration choices (product.getLotExpirys() != null && product.getLotExpirys().size() > 0) and none were selected! Cannot continue with this transfer.", new Object()
                {
                });
            }
        }
        else
        {
            canRun = true;
        }

        if (canRun)
        {
            PickHelper_Advanced.pickToLightPick(activity, this.product, binName, qtyInput, this, lotExpiry);
        }
    }

    /**
     * Vendor central screens are not in `pickProduct`'s picking-bin guard list, so the same
     * pick/unpick bin rule is enforced here. Unlike the other gated pick methods, this one also
     * sends the scanned serials and does not pass the dialog to the helper.
     */
    private void vendorCentralPick(VendorCentralPickActivity activity)
    {
        String binName = StringUtils.getStringFromEditText(this.binField);

        int qtyInput = EditTextUtils.getIntValueFromEditText(this.qtyField);

        if(binName.equalsIgnoreCase(CurrentUser.getInstance().getPickBinName()))
        {
            if(qtyInput > 0)
            {
                StringBuilder errorMsgBuilder = new StringBuilder();

                errorMsgBuilder.append("You cannot pick from the picking bin.");

                ToastMaker.error(getContext(), errorMsgBuilder.toString());
            }
            else {
                StringBuilder errorMsgBuilder = new StringBuilder();

                errorMsgBuilder.append("You cannot unpick into the picking bin.");

                ToastMaker.error(getContext(), errorMsgBuilder.toString());
            }
            return;
        }

        ProductWarehouseBinLotExpiry lotExpiry = null;

        if( this.lotExpSpinner.getSelectedItem() != null &&
            (this.lotExpSpinner.getSelectedItem() instanceof ProductWarehouseBinLotExpiry ))
        {
            lotExpiry = (ProductWarehouseBinLotExpiry)this.lotExpSpinner.getSelectedItem();
        }

        // The array is empty rather than null when no serials were scanned, so the helper always
        // receives an array.
        int serialsCount = serials.size();
        String[] serialsArray = new String[serialsCount];

        if( serialsCount > 0 )
        {
            serialsArray = CollectionConversion.listToStringArray( this.serials );
        }

        boolean canRun = false;
        if (this.product.isExpirable() && isEnableLotExpiryWorkflowInSkustack)
        {
            if (lotExpiry != null)
            {
                if (lotExpiry.getQtyAvailable() >= qtyInput)
                {
                    canRun = true;
                }
                else
                {
                    ToastMaker.error(getContext(), context.getString(R.string.overpicking_error2) + qtyInput + context.getString(R.string.But_Only) + lotExpiry.getQtyAvailable() + context.getString(R.string.Is_Available));
                }
            }
            else
            {
                // handle verification that we dont have a null selectedLotExpiry if we are not scanning for lot
                ToastMaker.error(getContext(), context.getString(R.string.Forgot_Expiry_Date_Error));
                Trace.logErrorAndErrorConsoleWithMethodName(getContext(), "This product has possible lot/expiration choices (product.getLotExpirys() != null && product.getLotExpirys().size() > 0) and none were selected! Cannot continue with this transfer.", new Object()
                {
                });
            }
        }
        else
        {
            canRun = true;
        }

        if (canRun)
        {
            PickHelper_Advanced.vendorCentralPick(activity, this.product, binName, qtyInput, lotExpiry, serialsArray);
        }
    }

    /**
     * Kit-based pick lists reuse the product-based helper with the kit activity; an empty quantity
     * field reads as 0 here.
     */
    private void kitBasedPick(PickListKitBasedActivityTwo kitActivity)
    {
        String binName = StringUtils.getStringFromEditText(this.binField);

        int qtyInput = EditTextUtils.getIntValueFromEditText(this.qtyField, 0);

        ProductWarehouseBinLotExpiry lotExpiry = null;

        if( this.lotExpSpinner.getSelectedItem() != null &&
            (this.lotExpSpinner.getSelectedItem() instanceof ProductWarehouseBinLotExpiry ))
        {
            lotExpiry = (ProductWarehouseBinLotExpiry)this.lotExpSpinner.getSelectedItem();
        }

        boolean canRun = false;
        if (this.product.isExpirable() && isEnableLotExpiryWorkflowInSkustack)
        {
            if (lotExpiry != null)
            {
                if (lotExpiry.getQtyAvailable() >= qtyInput)
                {
                    canRun = true;
                }
                else
                {
                    ToastMaker.error(getContext(), context.getString(R.string.overpicking_error2) + qtyInput + context.getString(R.string.But_Only) + lotExpiry.getQtyAvailable() + context.getString(R.string.Is_Available));
                }
            }
            else
            {
                // handle verification that we dont have a null selectedLotExpiry if we are not scanning for lot
                ToastMaker.error(getContext(), context.getString(R.string.Forgot_Expiry_Date_Error));
                Trace.logErrorAndErrorConsoleWithMethodName(getContext(), "This product has possible lot/expiration choices (product.getLotExpirys() != null && product.getLotExpirys().size() > 0) and none were selected! Cannot continue with this transfer.", new Object()
                {
                });
            }
        }
        else
        {
            canRun = true;
        }

        if (canRun)
        {
            PickHelper_Advanced.productBasedPick(kitActivity, this.product, binName, qtyInput, this, lotExpiry);
        }
    }

    private void orderBasedPick(PickListOrderBasedActivityPageThree orderActivity)
    {
        String binName = StringUtils.getStringFromEditText(this.binField);

        int qtyInput = EditTextUtils.getIntValueFromEditText(this.qtyField, 0);
        // The quantity may be entered in cases. With per-case display on and 12 units per case, an
        // entry of 3 becomes 36 units, and both the lot availability check and the pick use 36. A
        // per-case value of 1 or less leaves the entry as units.
        int totalQty = qtyInput;

        if (orderActivity.isShowQtyPerCase() && this.product.getQtyPerCase() > 1)
        {
            totalQty = qtyInput * this.product.getQtyPerCase();
        }

        ProductWarehouseBinLotExpiry lotExpiry = null;
        // Without a selected lot, the pick still carries an empty lot number and a null expiry.
        String lotNumber = "";
        DateTime expiry = null;

        if( this.lotExpSpinner.getSelectedItem() != null &&
            (this.lotExpSpinner.getSelectedItem() instanceof ProductWarehouseBinLotExpiry ))
        {
            lotExpiry = (ProductWarehouseBinLotExpiry)this.lotExpSpinner.getSelectedItem();
            lotNumber = lotExpiry.getLotNumber();
            expiry = lotExpiry.getExpiryDate();
        }

        boolean canRun = false;
        if (this.product.isExpirable() && isEnableLotExpiryWorkflowInSkustack)
        {
            if (lotExpiry != null)
            {
                if (lotExpiry.getQtyAvailable() >= totalQty)
                {
                    canRun = true;
                }
                else
                {
                    ToastMaker.error(getContext(), context.getString(R.string.overpicking_error2) + totalQty + context.getString(R.string.But_Only) + lotExpiry.getQtyAvailable() + context.getString(R.string.Is_Available));
                }
            }
            else
            {
                // handle verification that we dont have a null selectedLotExpiry if we are not scanning for lot
                ToastMaker.error(getContext(), context.getString(R.string.Forgot_Expiry_Date_Error));
                Trace.logErrorAndErrorConsoleWithMethodName(getContext(), "This product has possible lot/expiration choices (product.getLotExpirys() != null && product.getLotExpirys().size() > 0) and none were selected! Cannot continue with this transfer.", new Object()
                {
                });
            }
        }
        else
        {
            canRun = true;
        }

        if(canRun)
        {
            // The unit total, not the typed case count, is what `PickHelper.orderBasedPick`
            // receives, together with the serials list as is.
            PickHelper.orderBasedPick(orderActivity, this.product, binName, totalQty, this, this.serials, expiry, lotNumber);
        }
    }


    /**
     * Prepares one kit component for the user through a named web method and sends its data as a
     * parameter map. Checks run in this order: quantity, warehouse ID, source bin (only when
     * warehouse bins are on), then assemble bin. Each failure toasts and returns with the dialog
     * still open.
     */
    private void prepareProduct_ForUser(KitAssemblyActivity kitActivity)
    {
        Trace.logAction(getContext(),"KitAssemblyTransferDialog.prepareProduct_ForUser() java method called");

        try
        {
            CurrentUser currentUser = CurrentUser.getInstance();

            int userID = currentUser.getWarehouseID();

            String kitProductPrefixedID = kitActivity.getKitParentProductID();

            String ingredientSKU = this.product.getSku();

            String qtyStr = StringUtils.getStringFromEditTextAndTrimAll(this.qtyField);

            // The trimmed text must not be empty or exactly "0". `ValueParser.parseInt` is given 0
            // as its fallback.
            if(qtyStr.isEmpty() || qtyStr.equalsIgnoreCase("0"))
            {
                ToastMaker.error(context, context.getString(R.string.forgot_qty_error));
                return;
            }
            Integer ingredientQty = ValueParser.parseInt(qtyStr, 0);

            Map<String, Object> params = new HashMap<>();
            params.put("KitParentProductId", kitProductPrefixedID);
            params.put("KitProductID", ingredientSKU);

            params.put("QtyPicked", ingredientQty);
            // `errorBuilder` is shared by two checks, but each check returns right after using it,
            // so it never holds two messages.
            StringBuilder errorBuilder = new StringBuilder();

            // The value from `CurrentUser.getWarehouseID()` is sent under `WarehouseID` and must
            // be positive.
            if( userID <= 0 )
            {
                errorBuilder.append(context.getString(R.string.error_with_user));
                errorBuilder.append(userID);
                Trace.logError(getContext(), errorBuilder.toString());
                ToastMaker.error(getContext(), errorBuilder.toString());
                return;
            }

            params.put("WarehouseID", userID);

            String originalBinName = "";

            // Without warehouse bins the source bin stays an empty string and is sent that way.
            if(CurrentUser.getInstance().isWarehouseBinEnabled())
            {
                originalBinName = StringUtils.getStringFromEditText(this.binField);

                if(originalBinName.isEmpty())
                {
                    ToastMaker.error(context, context.getString(R.string.forgot_originalBin_error));
                    return;
                }
            }

            String destinationBinName = currentUser.getAssembleBinName();

            // Without a configured assemble bin there is no destination, so the request is refused
            // before any parameters are sent.
            if(destinationBinName.isEmpty())
            {
                errorBuilder.append(context.getString(R.string.assembleBinName_not_found));
                errorBuilder.append(destinationBinName);
                Trace.logError(getContext(), errorBuilder.toString());
                ToastMaker.error(getContext(), errorBuilder.toString());
                return;
            }

            params.put("DestinationBinName", destinationBinName);
            params.put("OriginalBinName", originalBinName.trim());

            String methodName = "KitPrepare_PrepProduct_ForUser3";

            // A replacement chosen on the activity switches the call to the replacement variant of
            // the web method and adds its SKU to the parameters.
            if (kitActivity.getReplacementProduct() != null)
            {
                methodName = "KitPrepare_PrepProduct_WithReplacement_ForUser3";
                params.put("ReplacementSKU", kitActivity.getReplacementProduct().getSku());
                ConsoleLogger.infoConsole(getClass(), "USING REPLACEMENT SKU !!!!");
            }

            // The assembly user, shipment and work order IDs come from the kit activity and are
            // sent whatever their values.
            params.put("AssemblyUserID", kitActivity.getAssemblyUserID());
            params.put("FBAShipmentID", kitActivity.getFBAShipmentID());
            params.put("WorkOrderID", kitActivity.getWorkOrderID());

            // The dialog closes before the web call, so any error from the call appears after it
            // is gone.
            this.dismiss();

            WebServiceCaller.kitPrepare_PrepProduct_ForUser(kitActivity, methodName, params);
        }
        catch (Exception e)
        {
            // Any exception while building the request is logged and reported with the generic
            // check-log-files toast.
            Trace.printStackTrace(getClass(), getContext(), e);
            ToastMaker.genericErrorCheckLogFiles();
        }
    }

    /**
     * Picks one component into the user's assemble bin for a prep session. The quantity, the
     * assemble bin and, with bins enabled, a source bin different from the assemble bin are
     * checked before the dialog closes. The lot checks run after dismiss, so their errors appear
     * with the dialog already gone.
     */
    private void kitAssemblyPrepItem_Pick( KitAssemblyPrepSessionActivity prepActivity)
    {
        Trace.logAction(getContext(),"PickProductDialog.kitAssemblyPrepItem_Pick() java method called");

        try
        {
            CurrentUser currentUser = CurrentUser.getInstance();

            String ingredientSKU = this.product.getSku();

            String qtyStr = StringUtils.getStringFromEditTextAndTrimAll(this.qtyField);

            if(qtyStr.isEmpty() || qtyStr.equalsIgnoreCase("0") )
            {
                ToastMaker.error(context, context.getString(R.string.forgot_qty_error));
                return;
            }

            int ingredientQty = ValueParser.parseInt(qtyStr, 0);

            StringBuilder errorBuilder = new StringBuilder();
            String destinationBinName = currentUser.getAssembleBinName();

            if (destinationBinName.isEmpty())
            {
                errorBuilder.append(context.getString(R.string.assembleBinName_not_found));
                errorBuilder.append(destinationBinName);
                Trace.logError(getContext(), errorBuilder.toString());
                ToastMaker.error(getContext(), errorBuilder.toString());
                return;
            }

            int destinationBinId = currentUser.getAssembleBinID();
            String pickFromBinName = "";

            if(CurrentUser.getInstance().isWarehouseBinEnabled())
            {
                pickFromBinName = StringUtils.getStringFromEditText(this.binField);

                if(pickFromBinName.isEmpty())
                {
                    ToastMaker.error(context, context.getString(R.string.forgot_originalBin_error));
                    return;
                }
                // Picking from the assemble bin into itself is refused; names compare
                // case-insensitively.
                if(pickFromBinName.equalsIgnoreCase(destinationBinName))
                {
                    ToastMaker.error(context, context.getString(R.string.picking_from_assembly_bin_error));
                    return;
                }
            }

            this.dismiss();

            // `replacementSKU` stays an empty string unless the activity holds a replacement
            // product.
            String replacementSKU = "";

            if (prepActivity.getReplacementProduct() != null)
            {
                replacementSKU = prepActivity.getReplacementProduct().getSku();
                ConsoleLogger.infoConsole(getClass(), "USING REPLACEMENT SKU !!!!");
            }

            long prepSessionID = prepActivity.getSessionID();

            ProductWarehouseBinLotExpiry lotExpiry = null;

            if(this.lotExpSpinner.getSelectedItem() != null &&
                (this.lotExpSpinner.getSelectedItem() instanceof ProductWarehouseBinLotExpiry))
            {
                lotExpiry = (ProductWarehouseBinLotExpiry)this.lotExpSpinner.getSelectedItem();
            }

            // Lot number and expiry stay null without a selected lot and are passed as nulls on
            // the non-lot path.
            DateTime expirationDate = null;
            String lotNumber = null;

            if (lotExpiry != null)
            {
                expirationDate = lotExpiry.getExpiryDate();
                lotNumber = lotExpiry.getLotNumber();
            }

            // With the lot workflow on for an expirable product, a lot is required and every unit
            // of a component must come from one lot. Once a `KitAssemblyPrepItem` has progress and
            // a recorded lot, a different lot is refused. Example: with 2 already picked from lot
            // A, choosing lot B shows the error.
            if (this.product.isExpirable() && isEnableLotExpiryWorkflowInSkustack)
            {
                if (lotExpiry != null)
                {
                    if (this.product instanceof KitAssemblyPrepItem)
                    {
                        KitAssemblyPrepItem kpi = (KitAssemblyPrepItem)this.product;

                        if (kpi.getProgress() > 0 && (!kpi.getSelectedLotNumber().equalsIgnoreCase("") && kpi.getSelectedLotNumber() != null))
                        {
                            ConsoleLogger.infoConsole(getClass(), "kpi.getSelectedLotNumber(): " + kpi.getSelectedLotNumber());
                            ConsoleLogger.infoConsole(getClass(), "lotExpiry.getLotNumber(): " + lotExpiry.getLotNumber());

                            // Lot numbers compare case-insensitively, so a recorded lot differing
                            // only in case from the selection is accepted.
                            if (!kpi.getSelectedLotNumber().equalsIgnoreCase(lotExpiry.getLotNumber()))
                            {
                                ToastMaker.error("Lot number to pick is different than the lot number already selected for this component. All units of each component must be from the same lot number. (You can adjust the qty to assemble if necessary.)");
                                return;
                            }
                        }
                    }

                    if (lotExpiry.getQtyAvailable() >= ingredientQty)
                    {
                        // The lot path uses the overload that also takes `destinationBinId`; the
                        // path without the lot gate calls the overload without it.
                        WebServiceCaller.kitAssemblyPrepItemPickProduct(prepActivity, prepSessionID, ingredientSKU, replacementSKU, pickFromBinName.trim(), destinationBinName, destinationBinId, ingredientQty, "", expirationDate, lotNumber);
                    }
                    else
                    {
                        ToastMaker.error(getContext(), context.getString(R.string.overpicking_error2) + ingredientQty + context.getString(R.string.But_Only) + lotExpiry.getQtyAvailable() + context.getString(R.string.Is_Available));
                    }
                }
                else
                {
                    // handle verification that we dont have a null selectedLotExpiry if we are not scanning for lot
                    ToastMaker.error(context.getString(R.string.Forgot_Expiry_Date_Error));
                    Trace.logErrorAndErrorConsoleWithMethodName(getClass(), "This product has possible lot/expiration choices (product.getLotExpirys() != null && product.getLotExpirys().size() > 0) and none were selected! Cannot continue with this transfer.", new Object()
                    {
                    });
                }
            }
            else
            {
                WebServiceCaller.kitAssemblyPrepItemPickProduct(prepActivity, prepSessionID, ingredientSKU, replacementSKU, pickFromBinName.trim(), destinationBinName, ingredientQty, "", expirationDate, lotNumber);
            }
        }
        catch (Exception e)
        {
            Trace.printStackTrace(getClass(), getContext(), e);
            ToastMaker.genericErrorCheckLogFiles();
        }

    }

    /**
     * Bulk variant of the prep pick for the pick-by-component screen. It hands the work to
     * `PickHelper_Advanced` with the scanned serials. The order matches
     * `kitAssemblyPrepItem_Pick`: quantity and bin checks, then dismiss, then the lot checks.
     */
    private void kitAssemblyPrepBulkItem_Pick( KitAssemblyPrepSessionPickByComponentActivity pickActivity)
    {
        Trace.logAction(getContext(),"PickProductDialog.kitAssemblyPrepBulkItem_Pick() java method called");

        try
        {
            CurrentUser currentUser = CurrentUser.getInstance();

            String qtyStr = StringUtils.getStringFromEditTextAndTrimAll(this.qtyField);

            if(qtyStr.isEmpty() || qtyStr.equalsIgnoreCase("0"))
            {
                ToastMaker.error(context, context.getString(R.string.forgot_qty_error));
                return;
            }

            int ingredientQty = ValueParser.parseInt(qtyStr, 0);

            StringBuilder errorBuilder = new StringBuilder();
            String destinationBinName = currentUser.getAssembleBinName();

            if (destinationBinName.isEmpty())
            {
                errorBuilder.append(context.getString(R.string.assembleBinName_not_found));
                errorBuilder.append(destinationBinName);
                Trace.logError(getContext(), errorBuilder.toString());
                ToastMaker.error(getContext(), errorBuilder.toString());
                return;
            }

            int destinationBinId = currentUser.getAssembleBinID();

            String pickFromBinName = "";

            if(CurrentUser.getInstance().isWarehouseBinEnabled())
            {
                pickFromBinName = StringUtils.getStringFromEditText(this.binField);

                if(pickFromBinName.isEmpty())
                {
                    ToastMaker.error(context, context.getString(R.string.forgot_originalBin_error));
                    return;
                }
                if(pickFromBinName.equalsIgnoreCase(destinationBinName))
                {
                    ToastMaker.error(context, context.getString(R.string.picking_from_assembly_bin_error));
                    return;
                }
            }

            this.dismiss();

            // The replacement is only logged here; the helper receives the product, bins, qty, lot
            // and serials, but no replacement SKU.
            if (pickActivity.getReplacementProduct() != null)
            {
                ConsoleLogger.infoConsole(getClass(), "USING REPLACEMENT SKU !!!!");
            }

            String pickSerials[];
            int numberOfWantedSerials = this.serials.size();

            // An empty array is used when no serials were scanned, so the helper never receives
            // null.
            pickSerials = new String[numberOfWantedSerials];
            if (numberOfWantedSerials > 0)
            {
                pickSerials = CollectionConversion.listToStringArray(this.serials);
            }

            ProductWarehouseBinLotExpiry lotExpiry = null;

            if(this.lotExpSpinner.getSelectedItem() != null &&
              (this.lotExpSpinner.getSelectedItem() instanceof ProductWarehouseBinLotExpiry))
            {
                lotExpiry = (ProductWarehouseBinLotExpiry)this.lotExpSpinner.getSelectedItem();
            }


            if (this.product.isExpirable() && isEnableLotExpiryWorkflowInSkustack)
            {
                if (lotExpiry != null)
                {

                    // Inside the lot path nothing is sent unless the product is a
                    // `KitAssemblyPrepBulkItem`; the same-lot rule and availability check apply
                    // only to that type.
                    if (this.product instanceof KitAssemblyPrepBulkItem)
                    {
                        KitAssemblyPrepBulkItem kpi = (KitAssemblyPrepBulkItem)this.product;

                        if (kpi.getProgress() > 0 && !kpi.getSelectedLotNumber().equalsIgnoreCase("") && kpi.getSelectedLotNumber() != null)
                        {
                            ConsoleLogger.infoConsole(getClass(), "kpi.getSelectedLotNumber(): " + kpi.getSelectedLotNumber());
                            ConsoleLogger.infoConsole(getClass(), "lotExpiry.getLotNumber(): " + lotExpiry.getLotNumber());

                            if (!kpi.getSelectedLotNumber().equalsIgnoreCase(lotExpiry.getLotNumber()))
                            {
                                ToastMaker.error("Lot number to pick is different than the lot number already selected for this component. All units of each component must be from the same lot number. (You can adjust the qty to assemble if necessary.)");
                                return;
                            }
                        }

                        if (lotExpiry.getQtyAvailable() >= ingredientQty)
                        {
                            PickHelper_Advanced.kitAssemblyPrepBulkItem_Pick(pickActivity, this.product, pickFromBinName.trim(), destinationBinName, destinationBinId, ingredientQty, lotExpiry, pickSerials);
                        }
                        else
                        {
                            ToastMaker.error(getContext(), context.getString(R.string.overpicking_error2) + ingredientQty + context.getString(R.string.But_Only) + lotExpiry.getQtyAvailable() + context.getString(R.string.Is_Available));
                        }
                    }
                }
                else
                {
                    // handle verification that we dont have a null selectedLotExpiry if we are not scanning for lot
                    ToastMaker.error(context.getString(R.string.Forgot_Expiry_Date_Error));
                    Trace.logErrorAndErrorConsoleWithMethodName(getClass(), "This product has possible lot/expiration choices (product.getLotExpirys() != null && product.getLotExpirys().size() > 0) and none were selected! Cannot continue with this transfer.", new Object()
                    {
                    });
                }
            }
            else if (this.product instanceof KitAssemblyPrepBulkItem)
            {
                // The non-lot path also requires a `KitAssemblyPrepBulkItem`. It passes 0 as the
                // destination bin ID and the selected lot, if any.
                PickHelper_Advanced.kitAssemblyPrepBulkItem_Pick(pickActivity, this.product, pickFromBinName.trim(), destinationBinName, 0, ingredientQty, lotExpiry, pickSerials);
            }
        }
        catch (Exception e)
        {
            Trace.printStackTrace(getClass(), getContext(), e);
            ToastMaker.genericErrorCheckLogFiles();
        }

    }

    /**
     * FBA inbound pick. It rejects the picking bin as a source or as an unpick target, converts
     * cases to units, gathers serials and the lot, runs the lot gate on the unit total and calls
     * `PickHelper.fbaPick`. Any exception is logged with a generic error toast.
     */
    private void fbaInboundPick_New(FBAInboundShipmentsPickActivity fbaPickActivity)
    {
        try
        {
            if( fbaPickActivity != null )
            {
                String originalBinName = StringUtils.getStringFromEditText(this.binField);
                int qtyPicked = EditTextUtils.getIntValueFromEditText(this.qtyField);

                CurrentUser currentUser = CurrentUser.getInstance();

                // With module-specific bins on, the guard compares against the FBA picking bin
                // name instead of the general pick bin; the two settings never apply together.
                if(CurrentUser.getInstance().getCWAUserSettings().isEnableModuleSpecificBins())
                {
                    if(originalBinName.equalsIgnoreCase(currentUser.getFbaPickingBinName()))
                    {
                        if(qtyPicked > 0)
                        {
                            StringBuilder errorMsgBuilder = new StringBuilder();

                            errorMsgBuilder.append("You cannot pick from the picking bin.");

                            ToastMaker.error(getContext(), errorMsgBuilder.toString());
                        }
                        else {
                            StringBuilder errorMsgBuilder = new StringBuilder();

                            errorMsgBuilder.append("You cannot unpick into the picking bin.");

                            ToastMaker.error(getContext(), errorMsgBuilder.toString());
                        }
                        return;
                    }
                }
                else {
                    if(originalBinName.equalsIgnoreCase(currentUser.getPickBinName()))
                    {
                        if(qtyPicked > 0)
                        {
                            StringBuilder errorMsgBuilder = new StringBuilder();

                            errorMsgBuilder.append("You cannot pick from the picking bin.");

                            ToastMaker.error(getContext(), errorMsgBuilder.toString());
                        }
                        else {
                            StringBuilder errorMsgBuilder = new StringBuilder();

                            errorMsgBuilder.append("You cannot unpick into the picking bin.");

                            ToastMaker.error(getContext(), errorMsgBuilder.toString());
                        }
                        return;
                    }
                }

                // Example: 2 cases of 6 with per-case display on becomes 12 units. A per-case
                // value of 1 or less leaves the entry unchanged.
                int totalQty = qtyPicked;
                if (fbaPickActivity.isShowQtyPerCase())
                {
                    if (product.getQtyPerCase() > 1)
                    {
                        totalQty = qtyPicked * product.getQtyPerCase();
                    }
                }

                int serialsCount = serials.size();
                ConsoleLogger.infoConsole(getClass(), "serialsCount = " + serialsCount);

                String[] serials = new String[serialsCount];
                if (serialsCount > 0)
                {
                    serials = CollectionConversion.listToStringArray(this.serials);
                }
                ConsoleLogger.infoConsole(getClass(), "serials.length = " + serials.length);

                ProductWarehouseBinLotExpiry lotExpiry = null;

                DateTime expiry = null;
                // Without a selected lot, an empty lot number and a null expiry are sent to the
                // helper.
                String lotNumber = "";

                if(this.lotExpSpinner.getSelectedItem() != null &&
                  (this.lotExpSpinner.getSelectedItem() instanceof ProductWarehouseBinLotExpiry))
                {
                    lotExpiry = (ProductWarehouseBinLotExpiry)this.lotExpSpinner.getSelectedItem();

                    expiry = lotExpiry.getExpiryDate();
                    lotNumber = lotExpiry.getLotNumber();
                }

                boolean canRun = false;
                if (product.isExpirable() && isEnableLotExpiryWorkflowInSkustack)
                {
                    if (lotExpiry != null)
                    {
                        if (lotExpiry.getQtyAvailable() >= totalQty)
                        {
                            canRun = true;
                        }
                        else
                        {
                            ToastMaker.error(getContext(), context.getString(R.string.overpicking_error2) + totalQty + context.getString(R.string.But_Only) + lotExpiry.getQtyAvailable() + context.getString(R.string.Is_Available));
                        }
                    }
                    else
                    {
                        // handle verification that we dont have a null selectedLotExpiry if we are not scanning for lot
                        ToastMaker.error(getContext(), context.getString(R.string.Forgot_Expiry_Date_Error));
                        Trace.logErrorAndErrorConsoleWithMethodName(getClass(), "This product has possible lot/expiration choices (product.getLotExpirys() != null && product.getLotExpirys().size() > 0) and none were selected! Cannot continue with this transfer.", new Object()
                        {
                        });
                    }
                }
                else
                {
                    canRun = true;
                }

                if(canRun)
                {
                    // Only the unit total reaches the helper, so the case count typed by the user
                    // is not sent.
                    PickHelper.fbaPick(fbaPickActivity, this.product, originalBinName, totalQty, expiry, lotNumber, serials);
                }
            }
            else {
                // A null activity reaches only this error log and the generic toast; nothing is
                // picked.
                Trace.logErrorWithMethodName("Error: fbaPickActivity == null inside fbaInboundPick method.", new Object(){} );
                ToastMaker.genericErrorCheckLogFiles();
            }
        }
        catch (Exception e)
        {
            Trace.printStackTrace(getClass(),e);
            ToastMaker.genericErrorCheckLogFiles();
        }
    }

    /**
     * Same flow as `fbaInboundPick_New`, but with the AWD picking bin. The product is cast to
     * `AWDInboundOrderProduct` for `PickHelper.awdPick`, and a failing cast lands in the catch
     * below.
     */
    private void awdInboundPick_New(AWDInboundOrdersPickActivity awdPickActivity)
    {
        try
        {
            if( awdPickActivity != null )
            {
                String originalBinName = StringUtils.getStringFromEditText(this.binField);
                int qtyPicked = EditTextUtils.getIntValueFromEditText(this.qtyField);

                CurrentUser currentUser = CurrentUser.getInstance();

                if(CurrentUser.getInstance().getCWAUserSettings().isEnableModuleSpecificBins())
                {
                    if(originalBinName.equalsIgnoreCase(currentUser.getAwdPickingBinName()))
                    {
                        if(qtyPicked > 0)
                        {
                            StringBuilder errorMsgBuilder = new StringBuilder();

                            errorMsgBuilder.append("You cannot pick from the picking bin.");

                            ToastMaker.error(getContext(), errorMsgBuilder.toString());
                        }
                        else {
                            StringBuilder errorMsgBuilder = new StringBuilder();

                            errorMsgBuilder.append("You cannot unpick into the picking bin.");

                            ToastMaker.error(getContext(), errorMsgBuilder.toString());
                        }
                        return;
                    }
                }
                else {
                    if(originalBinName.equalsIgnoreCase(currentUser.getPickBinName()))
                    {
                        if(qtyPicked > 0)
                        {
                            StringBuilder errorMsgBuilder = new StringBuilder();

                            errorMsgBuilder.append("You cannot pick from the picking bin.");

                            ToastMaker.error(getContext(), errorMsgBuilder.toString());
                        }
                        else {
                            StringBuilder errorMsgBuilder = new StringBuilder();

                            errorMsgBuilder.append("You cannot unpick into the picking bin.");

                            ToastMaker.error(getContext(), errorMsgBuilder.toString());
                        }
                        return;
                    }
                }

                int totalQty = qtyPicked;
                if (awdPickActivity.isShowQtyPerCase())
                {
                    if (product.getQtyPerCase() > 1)
                    {
                        totalQty = qtyPicked * product.getQtyPerCase();
                    }
                }

                int serialsCount = serials.size();
                ConsoleLogger.infoConsole(getClass(), "serialsCount = " + serialsCount);

                String[] serials = new String[serialsCount];
                if (serialsCount > 0)
                {
                    serials = CollectionConversion.listToStringArray(this.serials);
                }
                ConsoleLogger.infoConsole(getClass(), "serials.length = " + serials.length);

                ProductWarehouseBinLotExpiry lotExpiry = null;

                DateTime expiry = null;
                String lotNumber = "";

                if(this.lotExpSpinner.getSelectedItem() != null &&
                        (this.lotExpSpinner.getSelectedItem() instanceof ProductWarehouseBinLotExpiry))
                {
                    lotExpiry = (ProductWarehouseBinLotExpiry)this.lotExpSpinner.getSelectedItem();

                    expiry = lotExpiry.getExpiryDate();
                    lotNumber = lotExpiry.getLotNumber();
                }

                boolean canRun = false;
                if (product.isExpirable() && isEnableLotExpiryWorkflowInSkustack)
                {
                    if (lotExpiry != null)
                    {
                        if (lotExpiry.getQtyAvailable() >= totalQty)
                        {
                            canRun = true;
                        }
                        else
                        {
                            ToastMaker.error(getContext(), context.getString(R.string.overpicking_error2) + totalQty + context.getString(R.string.But_Only) + lotExpiry.getQtyAvailable() + context.getString(R.string.Is_Available));
                        }
                    }
                    else
                    {
                        // handle verification that we dont have a null selectedLotExpiry if we are not scanning for lot
                        ToastMaker.error(getContext(), context.getString(R.string.Forgot_Expiry_Date_Error));
                        Trace.logErrorAndErrorConsoleWithMethodName(getClass(), "This product has possible lot/expiration choices (product.getLotExpirys() != null && product.getLotExpirys().size() > 0) and none were selected! Cannot continue with this transfer.", new Object()
                        {
                        });
                    }
                }
                else
                {
                    canRun = true;
                }

                if(canRun)
                {
                    PickHelper.awdPick(awdPickActivity, (AWDInboundOrderProduct)this.product, originalBinName, totalQty, expiry, lotNumber, serials);
                }
            }
            else {
                Trace.logErrorWithMethodName("Error: awdPickActivity == null inside fbaInboundPick method.", new Object(){} );
                ToastMaker.genericErrorCheckLogFiles();
            }
        }
        catch (Exception e)
        {
            Trace.printStackTrace(getClass(),e);
            ToastMaker.genericErrorCheckLogFiles();
        }
    }

    /**
     * Same flow as `fbaInboundPick_New`, but with the WFS picking bin and `PickHelper.wfsPick`.
     */
    private void wfsInboundPick(WFSInboundShipmentsPickActivity wfsPickActivity)
    {
        try
        {
            if( wfsPickActivity != null )
            {
                String originalBinName = StringUtils.getStringFromEditText(this.binField);
                int qtyPicked = EditTextUtils.getIntValueFromEditText(this.qtyField);

                CurrentUser currentUser = CurrentUser.getInstance();

                if(CurrentUser.getInstance().getCWAUserSettings().isEnableModuleSpecificBins())
                {
                    if(originalBinName.equalsIgnoreCase(currentUser.getWfsPickingBinName()))
                    {
                        if(qtyPicked > 0)
                        {
                            StringBuilder errorMsgBuilder = new StringBuilder();

                            errorMsgBuilder.append("You cannot pick from the picking bin.");

                            ToastMaker.error(getContext(), errorMsgBuilder.toString());
                        }
                        else {
                            StringBuilder errorMsgBuilder = new StringBuilder();

                            errorMsgBuilder.append("You cannot unpick into the picking bin.");

                            ToastMaker.error(getContext(), errorMsgBuilder.toString());
                        }
                        return;
                    }
                }
                else {
                    if(originalBinName.equalsIgnoreCase(currentUser.getPickBinName()))
                    {
                        if(qtyPicked > 0)
                        {
                            StringBuilder errorMsgBuilder = new StringBuilder();

                            errorMsgBuilder.append("You cannot pick from the picking bin.");

                            ToastMaker.error(getContext(), errorMsgBuilder.toString());
                        }
                        else {
                            StringBuilder errorMsgBuilder = new StringBuilder();

                            errorMsgBuilder.append("You cannot unpick into the picking bin.");

                            ToastMaker.error(getContext(), errorMsgBuilder.toString());
                        }
                        return;
                    }
                }

                int totalPickedQty = qtyPicked;
                if (wfsPickActivity.isShowQtyPerCase())
                {
                    if (product.getQtyPerCase() > 1)
                    {
                        totalPickedQty = qtyPicked * product.getQtyPerCase();
                    }
                }

                int serialsCount = serials.size();
                ConsoleLogger.infoConsole(getClass(), "serialsCount = " + serialsCount);

                String[] serials = new String[serialsCount];
                if (serialsCount > 0)
                {
                    serials = CollectionConversion.listToStringArray(this.serials);
                }
                ConsoleLogger.infoConsole(getClass(), "serials.length = " + serials.length);

                ProductWarehouseBinLotExpiry lotExpiry = null;

                DateTime expiry = null;
                String lotNumber = "";

                if(this.lotExpSpinner.getSelectedItem() != null &&
                        (this.lotExpSpinner.getSelectedItem() instanceof ProductWarehouseBinLotExpiry))
                {
                    lotExpiry = (ProductWarehouseBinLotExpiry)this.lotExpSpinner.getSelectedItem();

                    expiry = lotExpiry.getExpiryDate();
                    lotNumber = lotExpiry.getLotNumber();
                }

                boolean canRun = false;
                if (product.isExpirable() && isEnableLotExpiryWorkflowInSkustack)
                {
                    if (lotExpiry != null)
                    {
                        if (lotExpiry.getQtyAvailable() >= totalPickedQty)
                        {
                            canRun = true;
                        }
                        else
                        {
                            ToastMaker.error(getContext(), context.getString(R.string.overpicking_error2) + totalPickedQty + context.getString(R.string.But_Only) + lotExpiry.getQtyAvailable() + context.getString(R.string.Is_Available));
                        }
                    }
                    else
                    {
                        // handle verification that we dont have a null selectedLotExpiry if we are not scanning for lot
                        ToastMaker.error(getContext(), context.getString(R.string.Forgot_Expiry_Date_Error));
                        Trace.logErrorAndErrorConsoleWithMethodName(getClass(), "This product has possible lot/expiration choices (product.getLotExpirys() != null && product.getLotExpirys().size() > 0) and none were selected! Cannot continue with this transfer.", new Object()
                        {
                        });
                    }
                }
                else
                {
                    canRun = true;
                }

                if(canRun)
                {
                    PickHelper.wfsPick(wfsPickActivity, this.product, originalBinName, totalPickedQty, expiry, lotNumber, serials);
                }
            }
            else {
                Trace.logErrorWithMethodName("Error: wfsPickActivity == null inside wfsInboundPick method.", new Object(){} );
                ToastMaker.genericErrorCheckLogFiles();
            }
        }
        catch (Exception e)
        {
            Trace.printStackTrace(getClass(),e);
            ToastMaker.genericErrorCheckLogFiles();
        }
    }


    /**
     * Picks a transfer request product by building a parameter map for `WebServiceCaller`, adding
     * pallet and lot data when they apply. The product must be a
     * `WarehouseInventoryTransferRequestProduct`; any other type gets a generic error and nothing
     * is sent.
     */
    private void witrPick( WarehouseInventoryTransferRequestProgressActivity witrProgressActivity)
    {
        if( witrProgressActivity != null )
        {
            Map<String, Object> params = new HashMap<>();

            params.put("TransferRequestID", witrProgressActivity.getTransferRequest().getId());
            params.put("ProductID", this.product.getSku());

            if(this.product instanceof WarehouseInventoryTransferRequestProduct)
            {
                WarehouseInventoryTransferRequestProduct transferRequestProduct = (WarehouseInventoryTransferRequestProduct)this.product;

                params.put("TransferRequestProductID", transferRequestProduct.getId());

                String binName = StringUtils.getStringFromEditText(this.binField);
                int qtyPicked = EditTextUtils.getIntValueFromEditText(this.qtyField, 0);

                CurrentUser currentUser = CurrentUser.getInstance();

                // The bin guard uses the transfer-request picking bin when module-specific bins
                // are on, otherwise the general pick bin; either hit returns with the dialog open.
                if(CurrentUser.getInstance().getCWAUserSettings().isEnableModuleSpecificBins())
                {
                    if(binName.equalsIgnoreCase(currentUser.getWitrPickingBinName()))
                    {
                        if(qtyPicked > 0)
                        {
                            StringBuilder errorMsgBuilder = new StringBuilder();

                            errorMsgBuilder.append("You cannot pick from the picking bin.");

                            ToastMaker.error(getContext(), errorMsgBuilder.toString());
                        }
                        else {
                            StringBuilder errorMsgBuilder = new StringBuilder();

                            errorMsgBuilder.append("You cannot unpick into the picking bin.");

                            ToastMaker.error(getContext(), errorMsgBuilder.toString());
                        }
                        return;
                    }
                }
                else {
                    if(binName.equalsIgnoreCase(currentUser.getPickBinName()))
                    {
                        if(qtyPicked > 0)
                        {
                            StringBuilder errorMsgBuilder = new StringBuilder();

                            errorMsgBuilder.append("You cannot pick from the picking bin.");

                            ToastMaker.error(getContext(), errorMsgBuilder.toString());
                        }
                        else {
                            StringBuilder errorMsgBuilder = new StringBuilder();

                            errorMsgBuilder.append("You cannot unpick into the picking bin.");

                            ToastMaker.error(getContext(), errorMsgBuilder.toString());
                        }
                        return;
                    }
                }

                // Bin and quantity are added only after the bin guard passes, so a rejected bin
                // never reaches the map.
                params.put("BinNameOriginal", binName);
                params.put("QtyPicked", qtyPicked);

                ProductWarehouseBinLotExpiry lotExpiry = null;

                DateTime expiry = null;
                String lotNumber = "";

                if(this.lotExpSpinner.getSelectedItem() != null &&
                        (this.lotExpSpinner.getSelectedItem() instanceof ProductWarehouseBinLotExpiry))
                {
                    lotExpiry = (ProductWarehouseBinLotExpiry)this.lotExpSpinner.getSelectedItem();

                    expiry = lotExpiry.getExpiryDate();
                    lotNumber = lotExpiry.getLotNumber();
                }

                // A lot is required only when the product is expirable, the source warehouse
                // enforces bins, and the lot/expiry workflow is on. Transfers from warehouses that
                // do not enforce bins skip the lot gate even for expirable products.
                boolean fromBinEnforceBinEnabled = witrProgressActivity.getTransferRequest().isFromWarehouseEnforceBins();
                boolean lotExpiryRequired = product.isExpirable() && fromBinEnforceBinEnabled && isEnableLotExpiryWorkflowInSkustack;

                boolean canRun = false;
                if (lotExpiryRequired)
                {
                    if (lotExpiry != null)
                    {
                        if (lotExpiry.getQtyAvailable() >= qtyPicked)
                        {
                            canRun = true;
                        }
                        else
                        {
                            ToastMaker.error(getContext(), context.getString(R.string.overpicking_error2) + qtyPicked + context.getString(R.string.But_Only) + lotExpiry.getQtyAvailable() + context.getString(R.string.Is_Available));
                        }
                    }
                    else
                    {
                        // handle verification that we dont have a null selectedLotExpiry if we are not scanning for lot
                        ToastMaker.error(getContext(), context.getString(R.string.Forgot_Expiry_Date_Error));
                        Trace.logErrorAndErrorConsoleWithMethodName(getClass(), "This product has possible lot/expiration choices (product.getLotExpirys() != null && product.getLotExpirys().size() > 0) and none were selected! Cannot continue with this transfer.", new Object()
                        {
                        });
                    }
                }
                else
                {
                    canRun = true;
                }

                if(canRun)
                {
                    // Reaching here with `lotExpiryRequired` means the gate saw a non-null lot, so
                    // the expiry and lot number came from it. Only this path adds the lot fields
                    // to the map.
                    if (lotExpiryRequired)
                    {
                        // The expiry is sent in the `toStringForVB_NET` string form of `DateTime`,
                        // alongside the lot number and the fixed `picklistproduct` entry.
                        params.put("ExpiryDate", expiry.toStringForVB_NET());
                        params.put("LotNumber", lotNumber);
                        params.put("picklistproduct", "ProductID");

                        // The dialog closes before the request in both paths, so request errors
                        // appear after it is gone.
                        this.dismiss();

                        String[] serials = convertSerialsListToArray();

                        // A `PalletID` extra routes the pick to the pallet variant, which also
                        // receives the pallet ID inside the parameters.
                        if(this.extras.containsKey("PalletID"))
                        {
                            params.put("PalletID", this.extras.get("PalletID"));

                            WebServiceCaller.warehouseInventoryTransferRequest_PickProduct_WithPallet(witrProgressActivity, params, serials);
                        }
                        else {
                            WebServiceCaller.warehouseInventoryTransferRequest_PickProduct(witrProgressActivity, params, serials);
                        }
                    }
                    else {
                        this.dismiss();

                        String[] serials = convertSerialsListToArray();

                        if(this.extras.containsKey("PalletID"))
                        {
                            params.put("PalletID", this.extras.get("PalletID"));

                            WebServiceCaller.warehouseInventoryTransferRequest_PickProduct_WithPallet(witrProgressActivity, params, serials);
                        }
                        else {
                            WebServiceCaller.warehouseInventoryTransferRequest_PickProduct(witrProgressActivity, params, serials);
                        }
                    }
                }

            }
            else {
                // Only the error toast and log result here; the dialog is left for `pickProduct`
                // to dismiss.
                ToastMaker.genericErrorCheckLogFiles(context);
                Trace.logErrorAndErrorConsole(context, "(product instanceof WarehouseInventoryTransferRequestProduct == false) The product should be of that type.");
            }
        }
        else {
            ConsoleLogger.errorConsole(getClass(), "Error. WarehouseInventoryTransferRequestPickActivity instance is NULL !");
        }
    }

    /**
     * Sends the pick straight to the ship-verify order call with the order and item IDs, SKU, qty
     * and the serials list. There is no bin or lot check, and a product that is not a
     * `PickListProduct` sends nothing.
     */
    private void orderBasedPick_WithShipVerify(PickListOrderBasedWithShipVerify orderBasedPickActivity)
    {
        int qtyPicked = EditTextUtils.getIntValueFromEditText(this.qtyField, 0);

        if(this.product instanceof PickListProduct)
        {
            PickListProduct pickListProduct = (PickListProduct)this.product;

            WebServiceCaller.pickList_Pick_ForTracking_And_ShipVerify(orderBasedPickActivity, orderBasedPickActivity.getOrderID(),
                    pickListProduct.getOrderItemID(), pickListProduct.getOrderItemBundleItemID(), pickListProduct.getSku(), qtyPicked, this.serials);
        }
    }

    /**
     * Package-level twin of `orderBasedPick_WithShipVerify` that also passes the activity's
     * package ID.
     */
    private void packageBasedPick_WithShipVerify(PickListPackageBasedWithShipVerify packageBasedPickActivity)
    {
        int qtyPicked = EditTextUtils.getIntValueFromEditText(this.qtyField, 0);

        if(this.product instanceof PickListProduct)
        {
            PickListProduct pickListProduct = (PickListProduct)this.product;

            WebServiceCaller.pickList_Package_Pick_ForTracking_And_ShipVerify(packageBasedPickActivity, packageBasedPickActivity.getOrderID(),
                    pickListProduct.getOrderItemID(), pickListProduct.getOrderItemBundleItemID(), pickListProduct.getSku(), qtyPicked, this.serials,
                    packageBasedPickActivity.getPackageID());
        }
    }


    /**
     * Hands the restock pick to the activity itself rather than calling the server here. When the
     * restock line names a source bin, the typed bin must match it case-insensitively; an empty
     * source bin accepts any bin.
     */
    private void restockListPick(RestockListActivity restockListPickActivity)
    {
        int qtyPicked = EditTextUtils.getIntValueFromEditText(this.qtyField, 0);
        String binName = StringUtils.getStringFromEditText(this.binField);

        String lotNumber = "";
        DateTime expiry = null;


        ProductWarehouseBinLotExpiry lotExpiry = null;

        if(this.lotExpSpinner.getSelectedItem() != null &&
                (this.lotExpSpinner.getSelectedItem() instanceof ProductWarehouseBinLotExpiry))
        {
            lotExpiry = (ProductWarehouseBinLotExpiry)this.lotExpSpinner.getSelectedItem();

            expiry = lotExpiry.getExpiryDate();
            lotNumber = lotExpiry.getLotNumber();
        }

        if( this.product instanceof RestockListProduct )
        {
            RestockListProduct restockListProduct = (RestockListProduct)this.product;

            if(!restockListProduct.getRestockFromBinName().isEmpty() &&
               !binName.equalsIgnoreCase(restockListProduct.getRestockFromBinName()))
            {
                ToastMaker.error(getContext(), "The bin you entered doesn't match the bin to restock from!");
                return;
            }

            // Lot number and expiry go along only while the lot workflow is on and the product is
            // expirable; otherwise both are null even if a lot was selected.
            if (isEnableLotExpiryWorkflowInSkustack && this.product.isExpirable())
            {
                restockListPickActivity.pickProduct(restockListProduct, qtyPicked, binName, lotNumber, expiry);
            }
            else
            {
                restockListPickActivity.pickProduct(restockListProduct, qtyPicked, binName, null, null);
            }
        }
    }


    /**
     * Updates an FBA box item's quantity and, when the caller supplied `TotalWeight`, a
     * recalculated box weight. Without that extra the weight is sent as 0.
     */
    private void fbaUpdatePackageBoxQty(FBAInboundShipmentsManageBoxContentActivity fbaActivity)
    {
        int qtyChanged = EditTextUtils.getIntValueFromEditText(this.qtyField, 0);

        if(this.product instanceof FBA_InboundShipment_BoxContentItem)
        {
            FBA_InboundShipment_BoxContentItem boxItem = (FBA_InboundShipment_BoxContentItem)this.product;

            int serialsCount = serials.size();
            ConsoleLogger.infoConsole(getClass(), "serialsCount = " + serialsCount);

            String[] serials = new String[serialsCount];
            if (serialsCount > 0)
            {
                serials = CollectionConversion.listToStringArray(this.serials);
            }
            ConsoleLogger.infoConsole(getClass(), "serials.length = " + serials.length);

            int totalWeight = 0;

            // The extra is unboxed by the `int` cast, so it has to hold an `Integer`.
            if(extras.containsKey("TotalWeight"))
            {
                // Weights are in ounces; the total is sent in pounds
                int totalWeightOz = (int) extras.get("TotalWeight");

                // Example: 40 oz in the box plus an 8 oz item added 3 times gives 64 oz, sent as
                // 4. Integer division drops the remainder, so 70 oz is also sent as 4. A negative
                // quantity subtracts weight.
                totalWeightOz += (boxItem.getWeight() * qtyChanged);

                totalWeight = (totalWeightOz/16);
            }

            // The quantity change, the derived weight and the serial array go out together in one
            // call.
            WebServiceCaller.fbaInboundShipmentUpdatePackageBoxQty( fbaActivity, boxItem, qtyChanged, totalWeight, serials);
        }
    }


    /**
     * WFS counterpart of `fbaUpdatePackageBoxQty`, without any weight calculation.
     */
    private void wfsUpdatePackageBoxQty(WFSInboundShipmentsManageBoxContentActivity wfsActivity)
    {
        int qtyChanged = EditTextUtils.getIntValueFromEditText(this.qtyField, 0);

        if(this.product instanceof WFS_InboundShipment_BoxContentItem)
        {
            WFS_InboundShipment_BoxContentItem boxItem = (WFS_InboundShipment_BoxContentItem)this.product;

            int serialsCount = serials.size();
            ConsoleLogger.infoConsole(getClass(), "serialsCount = " + serialsCount);

            String[] serials = new String[serialsCount];
            if (serialsCount > 0)
            {
                serials = CollectionConversion.listToStringArray(this.serials);
            }
            ConsoleLogger.infoConsole(getClass(), "serials.length = " + serials.length);

            WebServiceCaller.wfsInboundShipmentUpdatePackageBoxQty( wfsActivity, boxItem, qtyChanged, serials);
        }
    }


    /**
     * Counts a scanned component toward the kit being assembled on the activity rather than
     * calling the server. After the lot gate it records the component lot, adds the qty and
     * serials to the activity, refreshes the list and resets the dialog. Once every component is
     * ready, it assembles the kit or prompts put-away.
     */
    private void kitAssemblyScanForAssembly(KitAssemblyAssembleActivity activity)
    {
        int assembleQty = EditTextUtils.getIntValueFromEditText(this.qtyField, 0);

        if(this.product instanceof KitAssemblyPrepItem)
        {
            KitAssemblyPrepItem prepItem = (KitAssemblyPrepItem)this.product;

            ProductWarehouseBinLotExpiry lotExpiry = null;

            if(this.lotExpSpinner.getSelectedItem() != null &&
              (this.lotExpSpinner.getSelectedItem() instanceof ProductWarehouseBinLotExpiry))
            {
                lotExpiry = (ProductWarehouseBinLotExpiry)this.lotExpSpinner.getSelectedItem();
            }

            boolean canRun = false;

            if (prepItem.isExpirable() && isEnableLotExpiryWorkflowInSkustack)
            {
                if (lotExpiry != null)
                {
                    // Once part of a component has been scanned, further scans must use the same
                    // lot. An empty recorded lot number imposes no restriction, and lots compare
                    // case-insensitively.
                    if (prepItem.getQtyScannedForAssembly() > 0)
                    {
                        String componentLotNumber = activity.getComponentLotNumber(prepItem.getSku());

                        if (!componentLotNumber.equalsIgnoreCase("") && !componentLotNumber.equalsIgnoreCase(lotExpiry.getLotNumber()))
                        {
                            ToastMaker.error(context.getString(R.string.lot_number_x_matches));
                            return;
                        }
                    }

                    if (lotExpiry.getQtyAvailable() >= assembleQty)
                    {
                        canRun = true;
                    }
                    else
                    {
                        ToastMaker.error(getContext(), context.getString(R.string.overpicking_error2) + assembleQty + context.getString(R.string.But_Only) + lotExpiry.getQtyAvailable() + context.getString(R.string.Is_Available));
                    }
                }
                else
                {
                    // handle verification that we dont have a null selectedLotExpiry if we are not scanning for lot
                    ToastMaker.error(context.getString(R.string.Forgot_Expiry_Date_Error));
                    Trace.logErrorAndErrorConsoleWithMethodName(getClass(), "This product has possible lot/expiration choices (product.getLotExpirys() != null && product.getLotExpirys().size() > 0) and none were selected! Cannot continue with this transfer.", new Object()
                    {
                    });
                }

            }
            else {
                canRun = true;
            }

            if (canRun)
            {
                // The lot record is added only when the gate actually required a lot, so
                // `lotExpiry` is non-null here.
                if (prepItem.isExpirable() && isEnableLotExpiryWorkflowInSkustack)
                {
                    activity.addComponentLotNumber(new KitComponentLotNumber(prepItem.getSku(), prepItem.getTotal(), lotExpiry.getLotNumber(), lotExpiry.getExpiryDate(), prepItem.getQtyPerKit()));
                }

                // Example: 2 already scanned plus 1 entered stores 3 on the item.
                prepItem.setQtyScannedForAssembly(prepItem.getQtyScannedForAssembly() + assembleQty);
                // The dialog's serials are appended to the activity's list, which accumulates
                // across every component scanned for the kit.
                activity.getSerialsArrayList().addAll(this.serials);
                activity.highlightRow(prepItem);
                activity.getAdapter().notifyDataSetChanged();
                // The dialog is reset for the next scan; `pickProduct` still dismisses it after
                // this method returns.
                resetDialog();

                // Finished Check
                if( activity.isReadyToAssemble() )
                {
                    // With warehouse bins on, the user is first asked where to put the finished
                    // kit; otherwise the kit is assembled directly.
                    if( CurrentUser.getInstance().isWarehouseBinEnabled() )
                    {
                        ConsoleLogger.infoConsole(getClass(), "isBinEnabled - line 1486");
                        activity.promptPutAwayKit();
                    }
                    else {
                        ConsoleLogger.infoConsole(getClass(), "NOT BinEnabled - line 1489");
                        activity.assembleKit();
                    }
                }
            }



        }
    }


    /**
     * For FBA picking, opens the SKU-to-SKU transfer screen and passes a new `Product` built from
     * this one under the `ToProduct` extra. Every other context starts replacement selection: the
     * chooser is shown when replacements are already loaded, otherwise they are fetched from the
     * server.
     */
    @Override
    protected void onNeutralAction()
    {
        ConsoleLogger.infoConsole(getClass(), "PickProductDialog > onNeutralAction");

        if( context instanceof FBAInboundShipmentsPickActivity)
        {
            // The transfer screen is launched only when the context is an `Activity`; otherwise
            // nothing happens.
            if(getContext() instanceof Activity)
            {
                Activity activity = (Activity)getContext();

                Product clonedProduct = new Product(this.product);

                ActivityLauncher.getInstance().startActivityWithSlideTransition_WithObjectExtra(
                        activity, SkuToSkuTransferActivity.class, "ToProduct", clonedProduct);
            }
        }
        else {
            // Replacements already on the product go straight to the selection dialog without a
            // server round trip.
            if (!this.product.getReplacements().isEmpty())
            {
                ConsoleLogger.infoConsole(getClass(), "this.product.getReplacements().size() <> 0");
                DialogManager.getInstance().show(getContext(), DialogManager.DIALOG_SELECT_REPLACEMENT);
            }
            else
            {
                ConsoleLogger.infoConsole(getClass(), "this.product.getReplacements().size() == 0");

                // The lookup parameters come from `getFetchReplacementParams` and are passed on as
                // returned.
                Map<String, Object> params = getFetchReplacementParams();

                if (getContext() instanceof Activity)
                {
                    WebServiceCaller.getProductReplacements((Activity) getContext(), params);
                }
            }
        }
    }

    /**
     * Builds the `ProductID` and `WarehouseID` map for the replacement lookup. A missing
     * warehouse, or a warehouse ID of zero or less, toasts an error and returns the map still
     * empty.
     */
    private Map<String, Object> getFetchReplacementParams()
    {
        Map<String, Object> params = new HashMap<>();

        String SKU = this.product.getSku();
        int warehouseID = 0;

        if(CurrentUser.getInstance().getWarehouse() == null)
        {
            ToastMaker.warehouseNullError(getContext());
            return params; 			// Prevent crashes
        }
        else if(CurrentUser.getInstance().getWarehouse().getId() <= 0)
        {
            ToastMaker.warehouseIDError(getContext());
            return params;  		// Prevent crashes
        }
        else
        {
            warehouseID = CurrentUser.getInstance().getWarehouse().getId();
        }

        // Both keys are added only after the warehouse passes both checks, so the map holds either
        // both entries or none.
        params.put("ProductID", SKU);
        params.put("WarehouseID", warehouseID);

        return params;
    }

}
