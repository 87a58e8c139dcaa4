/*
 * Builds the swipe action buttons for product list rows and turns a tapped button into the
 * matching action. For a SwipeMenuListView, the SwipeMenuItemType values become SwipeMenuItem
 * objects with alternating background colors, a white-tinted icon, an optional title and the
 * type's value as id. initSwipeMenuCreator then installs a creator that adds those items to each
 * menu, along with a click listener. The built-in listener finds the swiped row's product in an
 * IProductsListActivity and switches on the item id against the ID_ constants to call web
 * services, open dialogs or show toasts; ids without a case go to an optional fallback listener.
 * The RecyclerView path builds one vertical button layout per RecyclerViewSwipeButton inside the
 * row's swipe_buttons layout, and onRecyclerViewSwipeMenuItemClicked maps a clicked id to a
 * smaller set of the same actions for an IProgressQtyRecyclerViewActivity.
 */
package com.mobile.skustack.helpers;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.mobile.skustack.APITask;
import com.mobile.skustack.AppSettings;
import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.activities.AWDInboundOrdersPickActivity;
import com.mobile.skustack.activities.FBAInboundShipmentPickPackagesActivity;
import com.mobile.skustack.activities.FBAInboundShipmentsPickActivity;
import com.mobile.skustack.activities.IProgressQtyRecyclerViewActivity;
import com.mobile.skustack.activities.KitAssemblyWorkOrderPickListActivity;
import com.mobile.skustack.activities.PickListKitBasedActivityTwo;
import com.mobile.skustack.activities.PickListOrderBasedActivityPageThree;
import com.mobile.skustack.activities.PickListProductBasedActivity;
import com.mobile.skustack.activities.WFSInboundShipmentsPickActivity;
import com.mobile.skustack.activities.WarehouseInventoryTransferRequestProgressActivity;
import com.mobile.skustack.activities.singletons.KitAssemblyWorkOrderPickListActivityInstance;
import com.mobile.skustack.date.DateTime;
import com.mobile.skustack.dialogs.DialogManager;
import com.mobile.skustack.dialogs.listeners.SimpleDialogClickListener;
import com.mobile.skustack.enums.KitAssemblyPrepSessionStatus;
import com.mobile.skustack.enums.SwipeMenuItemType;
import com.mobile.skustack.interfaces.IPickActivity;
import com.mobile.skustack.interfaces.IProductsListActivity;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.fba.FBA_InboundShipment_BoxContentItem;
import com.mobile.skustack.models.po.PurchaseOrderProduct;
import com.mobile.skustack.models.po.ReceivingContainerItemInfo;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.models.products.WarehouseInventoryTransferRequestProduct;
import com.mobile.skustack.models.products.awd.AWDInboundOrderProduct;
import com.mobile.skustack.models.products.fba.FBAInboundShipmentProduct;
import com.mobile.skustack.models.products.info.ProductInformation;
import com.mobile.skustack.models.products.problem.ClientFlagTypes;
import com.mobile.skustack.models.products.problem.ProductProblem;
import com.mobile.skustack.models.products.problem.ProductProblemFlag;
import com.mobile.skustack.models.products.wfs.WFSInboundShipmentProduct;
import com.mobile.skustack.models.warehousebin.WarehouseBinMovement;
import com.mobile.skustack.models.wfs.WFS_InboundShipment_BoxContentItem;
import com.mobile.skustack.models.workorder.KitAssemblyWorkOrderProduct;
import com.mobile.skustack.models.workorder.WorkOrder;
import com.mobile.skustack.ui.RecyclerViewSwipeButton;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.ProductTransferUtils;
import com.mobile.skustack.utils.ResourceUtils;
import com.mobile.skustack.utils.ViewUtils;
import com.mobile.skustack.utils.builders.HashMapBuilder;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Holds only static members. Both click paths compare a clicked item's id against the ID_
 * constants below, and that id is set from SwipeMenuItemType.getValue(), so each type's value must
 * equal the constant of the action it should trigger.
 */
@SuppressWarnings("unused")
public class SwipeMenuCreatorHelper
{
    /**
     * int id values assigned to SwipeMenu items.
     * <p>
     * Each id must be unique, so that each integer
     * corresponds to just one SwipeMenu type.
     * <p>
     * Use case: Through the SwipeMenuCreator,
     * call a certain activity's method based
     * on which swipe menu item was clicked
     */
    public static final int ID_MORE_BINS = 0;
    /**
     * Queries the contents of the row's bin name, while ID_MORE_BINS queries bins by the row's
     * SKU.
     */
    public static final int ID_GO_TO_BIN = 1;
    public static final int ID_DIMENS = 2;
    public static final int ID_ADJUST_QTY = 3;
    public static final int ID_TRANSFER_QTY = 4;
    public static final int ID_ASSEMBLE = 5;
    public static final int ID_PRODUCT_INFO = 6;
    public static final int ID_MOVEMENTS = 7;
    public static final int ID_PRODUCT_BARCODE = 9;
    public static final int ID_RMA_UNTESTED = 10;
    public static final int ID_DELETE = 11;
    public static final int ID_REPLACE = 12;
    public static final int ID_EXPIRATION = 13;
    /**
     * Acts only when the host is an FBAInboundShipmentsPickActivity and the row is an
     * FBAInboundShipmentProduct; any other pairing makes the tap do nothing.
     */
    public static final int ID_SET_QTY_TO_PICKED = 14;
    public static final int ID_PRINT_SERIAL = 15;
    /**
     * Handled only by the list-view listener, and only for
     * WarehouseInventoryTransferRequestProduct rows in a
     * WarehouseInventoryTransferRequestProgressActivity; the recycler handler returns false for
     * it.
     */
    public static final int ID_Disassemble = 16;
    public static final int ID_LOTEXPIRY = 17;
    /**
     * Handled only by the list-view listener; the flag problem type is chosen from which pick
     * activity hosts the list.
     */
    public static final int ID_PRODUCT_FLAG = 18;
    /**
     * Values 8, 19 and 20 are not assigned here, but a new id must still avoid every value listed.
     * No case in either switch handles this id, so in the list view it reaches the fallback
     * listener.
     */
    public static final int ID_DUPLICATE_BOX = 21;
    /**
     * Only FBA and AWD rows produce text for this action; rows in other hosts show no dialog.
     */
    public static final int ID_PREP_INSTRUCTIONS = 22;
    /**
     * Like ID_DELETE, ID_REPLACE and ID_DUPLICATE_BOX, this id has no case in either switch, so
     * only a fallback listener can act on it.
     */
    public static final int ID_PRINT_PACKAGE_ID = 23;

    /**
     * Workflow for initializing a swipe menu creator
     * that has a title + icon included in each
     * SwipeMenu object
     */
    public static void initSwipeMenuCreatorByTypes(Context context, SwipeMenuListView menuListView, boolean showTitle, SwipeMenuItemType... swipeMenuItemTypes)
    {
        // Passing a null fallback means ids without a built-in case only set the focused product
        // and do nothing else.
        initSwipeMenuCreatorByTypes(context, menuListView, showTitle, null, swipeMenuItemTypes);
    }

    /**
     * Same as {@link #initSwipeMenuCreatorByTypes(Context, SwipeMenuListView, boolean, SwipeMenuItemType...)},
     * but includes onClick action for all {@link SwipeMenuItemType} list.
     * Abstract listener used to catch unknown id's onClick, so we can avoid
     * needing cast these methods into {@link Context} or {@link Activity} every time.
     */
    public static abstract class SwipeMenuListViewNoActionFoundClickListener
    {
        /**
         * Implementations get no position or Product argument, so any row data they need must come
         * from the hosting activity.
         */
        public abstract boolean onMenuItemClick(int id);
    }
    /**
     * Wraps the fixed id switch in a SwipeMenuListView listener and passes it, with showTitle and
     * the types, to the builder overload, so the menu items and their handling are installed in
     * one call.
     */
    public static void initSwipeMenuCreatorByTypes(Context context, SwipeMenuListView menuListView, boolean showTitle, SwipeMenuListViewNoActionFoundClickListener onMenuItemClickListener, SwipeMenuItemType... swipeMenuItemTypes)
    {
        initSwipeMenuCreatorByTypes(context, menuListView,
                new SwipeMenuListView.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {

                        // Any exception in the lookup or an action, such as a position past the
                        // end of the product list or a null in a getter chain, is caught below and
                        // logged, and the tap then returns false like every other path.
                        try {
                            int id = menu.getMenuItem(index).getId();
                            // The listener needs an Activity that also implements
                            // IProductsListActivity, for both the product list and the
                            // focused-product setter; any other context ends the tap before the id
                            // is acted on.
                            if (!(context instanceof Activity))
                                return false;
                            Activity activity = (Activity) context;
                            if (!(activity instanceof IProductsListActivity))
                                return false;
                            IProductsListActivity pla = (IProductsListActivity) activity;

                            // The row position from the list view indexes straight into the
                            // activity's product list, so that list must be in the same order as
                            // the rows shown.
                            List<Product> products = pla.getProducts();
                            Map<String, Object> extras = new HashMap<>();
                            Product product = products.get(position);
                            // SKU and bin name are read on every tap, even for actions that use
                            // neither value.
                            String pid = product.getSku();
                            String binName = product.getBinName();
                            switch (id) {
                                case SwipeMenuCreatorHelper.ID_MORE_BINS:
                                    // Looks up every warehouse bin for this SKU through the web
                                    // service, using the activity as the caller.
                                    WebServiceCaller.productWarehouseBinListAll(activity, pid);
                                    break;
                                case SwipeMenuCreatorHelper.ID_GO_TO_BIN:
                                    WebServiceCaller.warehouseBinAllInBin(activity, binName);
                                    break;
                                case SwipeMenuCreatorHelper.ID_DIMENS: {
                                    // Only PurchaseOrderProduct and ReceivingContainerItemInfo
                                    // rows carry product information. For any other row type it
                                    // stays null, the warning below is logged, and the dimensions
                                    // dialog still opens with a null ProductInformation entry.
                                    ProductInformation productInformation = null;
                                    if (product instanceof PurchaseOrderProduct) {
                                        PurchaseOrderProduct po = (PurchaseOrderProduct) product;
                                        productInformation = po.getProductInfo();
                                    } else if (product instanceof ReceivingContainerItemInfo) {
                                        ReceivingContainerItemInfo rc = (ReceivingContainerItemInfo) product;
                                        productInformation = rc.getProductInformation();
                                    }
                                    // getClass() here is the anonymous listener's class, so this
                                    // log line is tagged with the listener rather than the
                                    // activity.
                                    ConsoleLogger.infoConsole(getClass(), productInformation == null ? "productInformation == NULL!" : productInformation.toString());

                                    // observe warnings
                                    if (productInformation == null) {
                                        String productID = product.getSku();
                                        String className = context.getClass().getSimpleName();
                                        String message = "User clicked side swipe action to edit product dimensions but productInformation == null at this point for ProductID = " + productID + ". We should have populated it by now, even if there are no dimensions set, this object itself should not be NULL. " + "This is just a warning, we did not terminate the code with a return statement. We are currently inside " + className;
                                        Trace.logWarningAndWarningConsoleWithMethodName(context, message, new Object() {
                                        });
                                    }

                                    // prepare & show dialog
                                    extras.put("ProductInformation", productInformation);
                                    // The dialog receives the ProductInformation entry from
                                    // extras, whether it was found or left null above.
                                    DialogManager.getInstance().show(activity, DialogManager.DIALOG_SET_PRODUCT_INFO, extras);
                                    break;
                                }
                                case SwipeMenuCreatorHelper.ID_TRANSFER_QTY:
                                    // With forced product scanning on, a swipe may not open the
                                    // transfer dialog; a warning toast from a string resource is
                                    // shown instead.
                                    if (AppSettings.isForceProductScan()) {
                                        ToastMaker.warning(activity,
                                                context.getString(R.string.isForceProductScan_true));
                                    } else {
                                        // The focused product is set before the dialog opens so
                                        // the activity's focused product is this row when the
                                        // transfer dialog is shown.
                                        pla.setCurrentFocusedProduct(product);
                                        ProductTransferUtils.openTransferDialog(context, product);
                                    }
                                    break;
                                case SwipeMenuCreatorHelper.ID_PRODUCT_INFO:
                                    WebServiceCaller.getProductDetails(activity, pid);
                                    break;
                                case SwipeMenuCreatorHelper.ID_ASSEMBLE:
                                    // Each host activity needs its own product subtype; a mismatch
                                    // in either check makes the tap do nothing. Remaining qty is
                                    // required minus picked, e.g. 10 required and 4 picked asks
                                    // for 6; with 12 picked of 10 it would be -2, since nothing
                                    // clamps it.
                                    if (activity instanceof FBAInboundShipmentsPickActivity) {
                                        if (product instanceof FBAInboundShipmentProduct) {
                                            FBAInboundShipmentProduct prod = (FBAInboundShipmentProduct) product;
                                            int qtyToAssemble = prod.getQtyRequired() - prod.getQtyPicked();
                                            long shipmentID = prod.getShipmentID();
                                            // Requests Open kit assembly prep sessions for the
                                            // SKU, passing the qty, the FBA shipment id and a
                                            // workOrderID of 0 as options.
                                            WebServiceCaller.kitAssemblyPrepSessionGetAll(activity,
                                                    pid,
                                                    KitAssemblyPrepSessionStatus.Open,
                                                    new HashMapBuilder<String, Object>()
                                                            .add("qtyToAssemble", qtyToAssemble)
                                                            .add("fbaShipmentID", shipmentID)
                                                            .add("workOrderID", 0).build());
                                        }
                                    } else if (activity instanceof WFSInboundShipmentsPickActivity) {
                                        // Same as the FBA branch, except the shipment id goes
                                        // under the wfsShipmentID key.
                                        if (product instanceof WFSInboundShipmentProduct) {
                                            WFSInboundShipmentProduct prod = (WFSInboundShipmentProduct) product;
                                            int qtyToAssemble = prod.getQtyRequired() - prod.getQtyPicked();
                                            long shipmentID = prod.getShipmentID();
                                            WebServiceCaller.kitAssemblyPrepSessionGetAll(activity,
                                                    pid,
                                                    KitAssemblyPrepSessionStatus.Open,
                                                    new HashMapBuilder<String, Object>()
                                                            .add("qtyToAssemble", qtyToAssemble)
                                                            .add("wfsShipmentID", shipmentID)
                                                            .add("workOrderID", 0).build());
                                        }
                                    } else if (activity instanceof KitAssemblyWorkOrderPickListActivity) {
                                        if (product instanceof KitAssemblyWorkOrderProduct) {
                                            KitAssemblyWorkOrderProduct prod = (KitAssemblyWorkOrderProduct) product;
                                            int qtyToAssemble = prod.getQtyRequired() - prod.getQtyPicked();
                                            // Here the work order id comes from the product
                                            // itself, and a shipment id is added only when the
                                            // work order type is FBA or WFS.
                                            HashMap<String, Object> options = new HashMapBuilder<String, Object>()
                                                    .add("qtyToAssemble", qtyToAssemble)
                                                    .add("workOrderID", prod.getWorkOrderId()).build();
                                            // The work order type is read from the
                                            // KitAssemblyWorkOrderPickListActivityInstance
                                            // singleton, so it must already hold a response with a
                                            // work order; a null anywhere on that chain throws and
                                            // is caught by the outer handler.
                                            if (KitAssemblyWorkOrderPickListActivityInstance.getInstance().getResponse().getWorkOrder().getType() == WorkOrder.WorkOrderType.FBA)
                                                options.put("fbaShipmentID", prod.getFbaShipmentID());
                                            else if (KitAssemblyWorkOrderPickListActivityInstance.getInstance().getResponse().getWorkOrder().getType() == WorkOrder.WorkOrderType.WFS)
                                                options.put("wfsShipmentID", prod.getWfsShipmentID());
                                            WebServiceCaller.kitAssemblyPrepSessionGetAll(activity,
                                                    pid,
                                                    KitAssemblyPrepSessionStatus.Open,
                                                    options);
                                        }
                                    } else if (activity instanceof AWDInboundOrdersPickActivity) {
                                        if (product instanceof AWDInboundOrderProduct) {
                                            AWDInboundOrderProduct prod = (AWDInboundOrderProduct) product;
                                            // AWD products count prepared units (read into the
                                            // picked count) against the required qty.
                                            int qtyToAssemble = prod.getQtyRequired() - prod.getQtyPicked();
                                            // The AWD order id is sent under the awdOrderID key,
                                            // with workOrderID 0 as in the shipment branches.
                                            long shipmentID = prod.getAwdOrderID();
                                            WebServiceCaller.kitAssemblyPrepSessionGetAll(activity,
                                                    pid,
                                                    KitAssemblyPrepSessionStatus.Open,
                                                    new HashMapBuilder<String, Object>()
                                                            .add("qtyToAssemble", qtyToAssemble)
                                                            .add("awdOrderID", shipmentID)
                                                            .add("workOrderID", 0).build());
                                        }
                                    }
                                    break;
                                case SwipeMenuCreatorHelper.ID_MOVEMENTS:
                                    // Requests movements for this bin and SKU across all movement
                                    // types, as an Initial call.
                                    WebServiceCaller.warehouseBinMovement_Get_ByBinName(
                                            activity,
                                            binName,
                                            pid,
                                            WarehouseBinMovement.WarehouseBinMovementType.All.name(),
                                            1,
                                            APITask.CallType.Initial);
                                    break;
                                case SwipeMenuCreatorHelper.ID_PRODUCT_BARCODE:
                                    // The row itself is handed to the print dialog under the
                                    // product key.
                                    extras.put("product", product);

                                    // Only transfer request rows in the transfer request progress
                                    // activity preset a label copy count, taken from the product's
                                    // total qty.
                                    if (activity instanceof WarehouseInventoryTransferRequestProgressActivity
                                            && product instanceof WarehouseInventoryTransferRequestProduct) {
                                        WarehouseInventoryTransferRequestProduct p = (WarehouseInventoryTransferRequestProduct) product;
                                        extras.put("labelCopies", p.getTotalQty());
                                    }

                                    DialogManager.getInstance().show(activity, DialogManager.DIALOG_PRINT_PRODUCT_BARCODES, extras);
                                    break;
                                case SwipeMenuCreatorHelper.ID_RMA_UNTESTED:
                                    break;
                                case SwipeMenuCreatorHelper.ID_EXPIRATION: {

                                    // FBA and WFS box items are handled the same way apart from
                                    // their icon and dialog constant; any other product type does
                                    // nothing.
                                    if (product instanceof FBA_InboundShipment_BoxContentItem) {
                                        FBA_InboundShipment_BoxContentItem boxItem = (FBA_InboundShipment_BoxContentItem) product;
                                        // A box item with qty 0 or below gets an error toast, and
                                        // break leaves the switch without showing the prompt.
                                        if (boxItem.getQty() < 1) {
                                            ToastMaker.error(context, "This item has no qty in the box yet, so you cannot set the Expiry Date.");
                                            break;
                                        }

                                        StringBuilder msg = new StringBuilder();
                                        DateTime expiryDateTime = boxItem.getExpiryDate();
                                        // A null date and the default date are both treated as no
                                        // expiration, so either one gets the set-one-now wording.
                                        if (expiryDateTime != null && !expiryDateTime.isDefaultDate())
                                            msg.append("The current expiration date for this product is ").append(expiryDateTime).append(".  Would you like to set a new one?");
                                        else
                                            msg.append("This product has no expiration. Would you like to set one now?");

                                        // The extras map is captured by the positive-button
                                        // listener, so these entries are what the update dialog
                                        // receives once the user taps Set.
                                        extras.put("Item", boxItem);
                                        extras.put("StartDate", boxItem.getExpiryDate());

                                        // The prompt's title is the item's SKU and its message is
                                        // the text built above, with Set and Cancel buttons.
                                        DialogManager.showMessage(context,
                                                new HashMapBuilder<String, Object>()
                                                        .add("pos", ResourceUtils.getString(R.string.Set))
                                                        .add("neg", ResourceUtils.getString(R.string.Cancel))
                                                        .add("title", boxItem.getSku())
                                                        .add("msg", msg.toString())
                                                        .add("iconTintedPrimary", R.drawable.date)
                                                        .build(),
                                                new SimpleDialogClickListener() {
                                                    @Override
                                                    public void listenForPositiveClick(DialogInterface dialog) {
                                                        // Only the positive-button callback is overridden,
                                                        // so this is the only answer that leads on to the
                                                        // update dialog.
                                                        DialogManager.getInstance().show(context, DialogManager.DIALOG_FBA_BOX_CONTENT_ITEM_UPDATE_EXPIRATION, extras);
                                                    }
                                                });
                                    } else if (product instanceof WFS_InboundShipment_BoxContentItem) {
                                        WFS_InboundShipment_BoxContentItem boxItem = (WFS_InboundShipment_BoxContentItem) product;
                                        // Same qty check as the FBA branch; an empty WFS box item
                                        // stops here with the same error toast.
                                        if (boxItem.getQty() < 1) {
                                            ToastMaker.error(context, "This item has no qty in the box yet, so you cannot set the Expiry Date.");
                                            break;
                                        }

                                        StringBuilder msg = new StringBuilder();
                                        DateTime expiryDateTime = boxItem.getExpiryDate();
                                        if (expiryDateTime != null && !expiryDateTime.isDefaultDate())
                                            msg.append("The current expiration date for this product is ").append(expiryDateTime).append(".  Would you like to set a new one?");
                                        else
                                            msg.append("This product has no expiration. Would you like to set one now?");

                                        extras.put("Item", boxItem);
                                        extras.put("StartDate", boxItem.getExpiryDate());

                                        DialogManager.showMessage(context,
                                                new HashMapBuilder<String, Object>()
                                                        .add("pos", ResourceUtils.getString(R.string.Set))
                                                        .add("neg", ResourceUtils.getString(R.string.Cancel))
                                                        .add("title", boxItem.getSku())
                                                        .add("msg", msg.toString())
                                                        .add("iconTintedPrimary", R.drawable.ic_date)
                                                        .build(),
                                                new SimpleDialogClickListener() {
                                                    @Override
                                                    public void listenForPositiveClick(DialogInterface dialog) {
                                                        // Uses the WFS update dialog constant; the rest
                                                        // mirrors the FBA branch.
                                                        DialogManager.getInstance().show(context, DialogManager.DIALOG_WFS_BOX_CONTENT_ITEM_UPDATE_EXPIRATION, extras);
                                                    }
                                                });
                                    }
                                    break;
                                }
                                case SwipeMenuCreatorHelper.ID_SET_QTY_TO_PICKED: {
                                    if ((activity instanceof FBAInboundShipmentsPickActivity)) {
                                        if (product instanceof FBAInboundShipmentProduct) {
                                            FBAInboundShipmentProduct prod = (FBAInboundShipmentProduct) product;
                                            // Passes the whole FBAInboundShipmentProduct to the
                                            // web service call, not only its SKU.
                                            WebServiceCaller.fbaInboundShipmentSetQtyOrderedToQtyShipped(context, prod);
                                        }
                                    }
                                    break;
                                }
                                case SwipeMenuCreatorHelper.ID_Disassemble: {
                                    if (activity instanceof WarehouseInventoryTransferRequestProgressActivity) {
                                        if (product instanceof WarehouseInventoryTransferRequestProduct) {
                                            // The kit assembly dialog gets this SKU together with
                                            // the LockSkuField and LockDisassembleMode flags, both
                                            // true.
                                            extras.put("ProductID", product.getSku());
                                            extras.put("LockSkuField", true);
                                            extras.put("LockDisassembleMode", true);
                                            DialogManager.getInstance().show(context, DialogManager.DIALOG_KIT_ASSEMBLY, extras);
                                        }
                                    }
                                }
                                // This break stands outside the case block but still ends the
                                // case, so control does not fall through into ID_LOTEXPIRY.
                                break;
                                case SwipeMenuCreatorHelper.ID_LOTEXPIRY: {
                                    // Two gates run in order: the user's lot-expiry setting, then
                                    // whether the product is expirable; each failure shows its own
                                    // short toast and stops the action.
                                    if (!CurrentUser.getInstance().isEnableLotExpiryWorkflowInSkustack()) {
                                        ToastMaker.makeShortToast(context.getString(R.string.lot_expiry_not_enabled));
                                        break;
                                    }
                                    if (!product.isExpirable()) {
                                        ToastMaker.makeShortToast(context.getString(R.string.product_not_expirable));
                                        break;
                                    }
                                    // The lot expiry dialog expects the product under the pwb key.
                                    HashMap<String, Object> pwba = new HashMapBuilder<String, Object>().add("pwb", product).build();
                                    Log.i("EXTRAS pwba", pwba.toString());
                                    DialogManager.getInstance().show(activity, DialogManager.DIALOG_Lot_Expiry, pwba);

                                    break;
                                }
                                case ID_PRODUCT_FLAG: {
                                    // pickingModule becomes true only when the client's flag types
                                    // contain at least one flag of the module's problem type.
                                    boolean pickingModule = false;
                                    ProductProblem.ProductProblemTypeID productProblemTypeID = null;
                                    // Plain pick-list activities map to the Picking problem type
                                    // and the FBA pick activities to FBAPicking; any other host
                                    // leaves the type null.
                                    if (context instanceof PickListProductBasedActivity
                                            || context instanceof PickListOrderBasedActivityPageThree
                                            || context instanceof PickListKitBasedActivityTwo) {
                                        productProblemTypeID = ProductProblem.ProductProblemTypeID.Picking;
                                        // The scan stops at the first flag whose type matches,
                                        // since one match is enough.
                                        for (ProductProblemFlag f: ClientFlagTypes.getInstance()) {
                                            if (f.getProductProblemType() == productProblemTypeID) {
                                                pickingModule = true;
                                                break;
                                            }
                                        }
                                    } else if (context instanceof FBAInboundShipmentsPickActivity
                                            || context instanceof FBAInboundShipmentPickPackagesActivity) {
                                        productProblemTypeID = ProductProblem.ProductProblemTypeID.FBAPicking;
                                        for (ProductProblemFlag f: ClientFlagTypes.getInstance()) {
                                            if (f.getProductProblemType() == productProblemTypeID) {
                                                pickingModule = true;
                                                break;
                                            }
                                        }
                                    }
                                    // A null type means the host module has no flag support here,
                                    // which is logged as an error and shown as an error toast.
                                    if (productProblemTypeID == null) {
                                        String message = "getProductProblemTypeIDByModule() returned null! " +
                                                "Flagging is not supported yet for this module!";
                                        Trace.logErrorAndErrorConsole(context, message);
                                        ToastMaker.makeToastTopError(context, "Sorry, flagging is not supported yet for this module! You can still flag a product from the main product flagging module from the main menu under the 'Product' tab on the Flagging card.");
                                    } else {
                                        String flagType = productProblemTypeID.toString();
                                        if (pickingModule) {
                                            // The problem lookup is keyed by SKU, the pick list id
                                            // as reference, the problem type and IsFixed false.
                                            // The cast to IPickActivity requires each supported
                                            // host to implement it; otherwise the cast throws and
                                            // the outer catch logs it.
                                            HashMap<String, Object> ids = new HashMapBuilder<String, Object>()
                                                    .add("ProductID", product.getSku())
                                                    .add("ReferenceID", ((IPickActivity) context).getPickListID())
                                                    .add("ProblemType", productProblemTypeID.toString())
                                                    .add("IsFixed", false).build();
                                            // Bins, product and OpenPckDialog false travel in
                                            // extras alongside the ids to productProblemGet.
                                            extras.put("Bins", product.getBinSuggestions());
                                            extras.put("Product", product);
                                            extras.put("OpenPckDialog", false); // do not open the dialog here
                                            WebServiceCaller.productProblemGet(((Activity) context), ids, extras);
                                        } else {
                                            // With no flag sub-types of this problem type, no
                                            // request is made; the error is logged and the toast
                                            // names the missing type between two string resources.
                                            String message = "getProductFlags() was not called! " +
                                                    "hasFlagSubTypes = false. " +
                                                    "No " + flagType + " flag sub-types exist. " +
                                                    "Please create some then try again!";
                                            Trace.logErrorAndErrorConsole(context, message);
                                            ToastMaker.makeToastTopError(context, ResourceUtils.getString(R.string.sorry_no) + flagType + ResourceUtils.getString(R.string.create_flag_subtypes));
                                        }
                                    }
                                    break;
                                }
                                case SwipeMenuCreatorHelper.ID_PREP_INSTRUCTIONS: {
                                    // stays null when neither module matches, so no dialog is shown
                                    String prepInstr = null;
                                    // Requires both an FBA host and an FBA product; the internal
                                    // note is added first, then the list of prep instructions.
                                    if ((activity instanceof FBAInboundShipmentsPickActivity) && (product instanceof FBAInboundShipmentProduct)) {
                                        FBAInboundShipmentProduct prod = (FBAInboundShipmentProduct) product;
                                        StringBuilder string = new StringBuilder();
                                        if (!prod.getInternalFBAPrepNote().isEmpty())
                                            string.append(ResourceUtils.getString(R.string.internal_prep_instructions)).append(prod.getInternalFBAPrepNote());
                                        // Each instruction is followed by a comma and space, and
                                        // the last two characters are cut off after the loop, e.g.
                                        // entries X and Y give the prefix followed by "X, Y". The
                                        // list is skipped when empty, so the cut only runs after
                                        // at least one entry.
                                        if (!prod.getFBAPrepInstructions_PrepInstructionList().isEmpty()) {
                                            string.append(ResourceUtils.getString(R.string.prep_instructions));
                                            for (String sp : prod.getFBAPrepInstructions_PrepInstructionList()) {
                                                string.append(sp).append(", ");
                                            }
                                            string = new StringBuilder(string.substring(0, string.length() - 2));
                                        }
                                        // If neither the note nor the list added text, a fixed
                                        // no-guidance message is used instead.
                                        if (string.length() == 0)
                                            string = new StringBuilder(ResourceUtils.getString(R.string.no_prep_guidance_instructions));
                                        prepInstr = string.toString();
                                    }
                                    // AWD rows have no internal note; only their prep instruction
                                    // list is joined, with the same comma trimming and fallback
                                    // message.
                                    if (activity instanceof AWDInboundOrdersPickActivity && product instanceof AWDInboundOrderProduct) {
                                        AWDInboundOrderProduct prod = (AWDInboundOrderProduct) product;
                                        StringBuilder string = new StringBuilder();
                                        if (!prod.getPrepInstructions().isEmpty()) {
                                            string.append(ResourceUtils.getString(R.string.prep_instructions));
                                            for (String sp : prod.getPrepInstructions()) {
                                                string.append(sp).append(", ");
                                            }
                                            string = new StringBuilder(string.substring(0, string.length() - 2));
                                        }
                                        if (string.length() == 0)
                                            string = new StringBuilder(ResourceUtils.getString(R.string.no_prep_guidance_instructions));
                                        prepInstr = string.toString();
                                    }
                                    if (prepInstr != null) {
                                        // The message dialog has a title, the built text, a single
                                        // OK button and a checklist logo tinted with the primary
                                        // color.
                                        DialogManager.showMessage(activity, new HashMapBuilder<String, Object>()
                                                .add("title", ResourceUtils.getString(R.string.prep_guidance_instructions))
                                                .add("msg", prepInstr)
                                                .add("pos", ResourceUtils.getString(R.string.OK))
                                                .add("logo", Skustack.getTintedDrawableFromResourcesCompat(activity, R.drawable.ic_format_list_checks, ResourceUtils.getColor(R.color.colorPrimary)))
                                        );
                                    }
                                    break;
                                }
                                case SwipeMenuCreatorHelper.ID_PRINT_SERIAL:
                                    // Uses the print_serials_prompt2 message, whereas the recycler
                                    // handler uses print_serials_prompt.
                                    DialogManager.showMessage(activity,
                                            new HashMapBuilder<String, Object>()
                                                    .add("pos", ResourceUtils.getString(R.string.Yes))
                                                    .add("neg", ResourceUtils.getString(R.string.No))
                                                    .add("title", ResourceUtils.getString(R.string.print_serials))
                                                    .add("msg", ResourceUtils.getString(R.string.print_serials_prompt2))
                                                    .add("iconTintedPrimary", R.drawable.action_barcode)
                                                    .build(),
                                            new SimpleDialogClickListener() {});
                                    break;
                                default:
                                    // Only ids with no case above reach the caller's listener,
                                    // with the swiped row's product focused for it to act on.
                                    // With a null listener they are ignored, and the listener's
                                    // boolean result is discarded.
                                    pla.setCurrentFocusedProduct(product);
                                    if (onMenuItemClickListener != null)
                                        onMenuItemClickListener.onMenuItemClick(id);
                                    break;
                            }

                        } catch (Exception e) {
                            Trace.printStackTrace(getClass(), e);
                        }
                        // Every path, handled, ignored or failed, returns false to the list view.
                        return false;
                    }
                }, showTitle, swipeMenuItemTypes);
    }

    /**
     * Workflow for initializing a swipe menu creator
     * that has a title + icon included in each
     * SwipeMenu object,
     * <p>
     * Includes the onClick action for all {@link SwipeMenu} list.
     * <p>
     * Includes showing the title and icon by default.
     */
    public static void initSwipeMenuCreatorByTypes(Context context, SwipeMenuListView menuListView, SwipeMenuListView.OnMenuItemClickListener menuItemClickListener, SwipeMenuItemType... swipeMenuItemTypes)
    {
        initSwipeMenuCreatorByTypes(context, menuListView,
                menuItemClickListener,
                true, swipeMenuItemTypes);
    }

    /**
     * Workflow for initializing a swipe menu creator
     * that has a title + icon included in each
     * SwipeMenu object,
     * <p>
     * Includes the onClick action for all {@link SwipeMenu} list.
     */
    public static void initSwipeMenuCreatorByTypes(Context context, SwipeMenuListView menuListView, SwipeMenuListView.OnMenuItemClickListener menuItemClickListener, boolean showTitle, SwipeMenuItemType... swipeMenuItemTypes)
    {
        // Colors are resolved once, before the loop, and reused for every item.
        int colorPrimary = ResourceUtils.getColor(R.color.colorPrimary);
        int colorLightSecond = ResourceUtils.getColor(R.color.colorPrimaryExtraLight);
        try {
            // Every item gets the same 65dp width, converted to pixels for this context.
            int width = ViewUtils.dp2px(context, 65);
            int id;
            List<SwipeMenuItem> swipeMenuItems = new LinkedList<>();
            for (int index = 0; index < swipeMenuItemTypes.length; index++) {
                SwipeMenuItemType smitype = swipeMenuItemTypes[index];

                // get correct color
                int color;
                // Index 0 and every even index use the primary color and odd ones the light color;
                // for five items that gives primary, light, primary, light, primary.
                if (index == 0) {
                    color = colorPrimary;
                } else if (index == 1) {
                    color = colorLightSecond;
                } else {
                    color = (index % 2 == 0) ? colorPrimary : colorLightSecond;
                }

                // set up item
                SwipeMenuItem item = new SwipeMenuItem(context);
                item.setBackground(new ColorDrawable(color));
                item.setWidth(width);
                // Reset per item so a type with no case below keeps -1 and gets no icon, instead
                // of inheriting the previous item's icon.
                id = -1;
                switch (smitype) {
                    case MoreBins:
                        id = R.drawable.location_multiple;
                        break;
                    case GoToBin:
                        id = R.drawable.location;
                        break;
                    case TransferQty:
                        id = R.drawable.action_transfer;
                        break;
                    case Dimensions:
                        id = R.drawable.action_dimensions;
                        break;
                    case Assemble:
                        id = R.drawable.action_wrench;
                        break;
                    case ProductInfo:
                        id = R.drawable.action_info_i;
                        break;
                    case Disassemble:
                        id = R.drawable.action_wrench;
                        break;
                    case Movements:
                        id = R.drawable.move;
                        break;
                    case LotExpirable: {
                        id = R.drawable.ic_calendar_clock;
                        break;
                    }
                    case Fill:
                        id = R.drawable.fill_basket;
                        break;
                    case ProductBarcode:
                        id = R.drawable.action_barcode;
                        break;
                    case RMAUntested:
                        id = R.drawable.r_box_small;
                        break;
                    case Delete:
                        id = R.drawable.action_close;
                        break;
                    case Replacements:
                        id = R.drawable.replaced;
                        break;
                    case ExpirationDate:
                        id = R.drawable.date;
                        break;
                    case ProductFlag:
                        id = R.drawable.action_flag;
                        break;
                    case PrintLotNumberLabels:
                        id = R.drawable.printer_primary;
                        break;
                    case ViewExpirableComponents:
                        id = R.drawable.ic_timer_sand;
                        break;
                    case DuplicateBox:
                        id = R.drawable.ic_copy;
                        break;
                    case PrepInstructions:
                        id = R.drawable.ic_format_list_checks;
                        break;
                    case PrintPackageID:
                        id = R.drawable.printer_barcode;
                }
                if (id != -1) {
                    // Found icons are tinted white before being set on the item.
                    Drawable drawable = Skustack.getTintedDrawableFromResourcesCompat(id, ResourceUtils.getColor(R.color.white));
                    item.setIcon(drawable);
                }

                // Without showTitle the item carries only its icon; with it, the title is the
                // type's text at size 12 in white.
                if (showTitle) {
                    item.setTitle(smitype.getText());
                    item.setTitleSize(12);
                    item.setTitleColor(ResourceUtils.getColor(R.color.white));
                }

                // This id is what menu.getMenuItem(index).getId() returns in the click listener,
                // so it decides which case runs.
                item.setId(smitype.getValue());

                // add to list
                swipeMenuItems.add(item);
            }
            // If anything above throws, the catch logs it and no creator or listener is installed
            // on the list view.
            initSwipeMenuCreator(context, menuListView, swipeMenuItems, menuItemClickListener);
        } catch (Exception e) {
            Trace.printStackTrace(SwipeMenuCreatorHelper.class, e);
        }
    }

    /**
     * Installs a creator built from a ready list of items and sets the given click listener, which
     * may be the built-in one or the caller's own.
     */
    public static void initSwipeMenuCreator(Context context, SwipeMenuListView menuListView, List<SwipeMenuItem> swipeMenuItems, SwipeMenuListView.OnMenuItemClickListener menuItemClickListener)
    {
        // step 1. create a MenuCreator
        SwipeMenuCreator creator = (menu) -> {
            // The creator adds the same SwipeMenuItem objects from the captured list to every menu
            // it builds, in the order given.
            for (SwipeMenuItem item : swipeMenuItems)
                menu.addMenuItem(item);
        };

        // set creator
        menuListView.setMenuCreator(creator);

        // step 2. listener item click event
        menuListView.setOnMenuItemClickListener(menuItemClickListener);
    }

    /**
     * Builds the buttons into the row view's swipe_buttons layout, which the row layout must
     * contain. Each call appends new children; nothing here removes earlier ones.
     */
    public static void initRecyclerViewSwipeMenuCreatorByTypes(final Context context, View item, boolean showTitle, List<RecyclerViewSwipeButton> swipeButtons)
    {
        /**
         * Gets the swipe layout and builds one button layout
         * per swipe action
         */
        LinearLayout swipeButtonsLayout = item.findViewById(R.id.swipe_buttons);

        LinearLayout swipeButton;
        RecyclerViewSwipeButton rbutton;
        ImageView img;
        TextView txt;
        // These are color resource ids, not colors; each is resolved when a background is set.
        int colorPrimary = R.color.colorPrimary;
        int colorLightSecond = R.color.colorPrimaryExtraLight;
        int id, color;
        for (int i = 0; i < swipeButtons.size(); i++) {

            // button info
            rbutton = swipeButtons.get(i);
            // A fresh layout is created before the null check, so a skipped type simply leaves it
            // unused.
            swipeButton = new LinearLayout(context); // init new swipeButton layout
            SwipeMenuItemType smitype = rbutton.type;
            // A null type is logged and skipped, but i still advances, so colors follow the list
            // index: for A, null, B, both A and B get the primary color.
            if (smitype == null) {
                String message = "Error: RecyclerViewSwipeButton.SwipeMenuItemType == null. Skipping this button's layout.";
                ConsoleLogger.errorConsole(SwipeMenuCreatorHelper.class, message);
                continue;
            }
            // The layout's id is the type's value, which the click handler later compares against
            // the ID_ constants.
            id = smitype.getValue();

            // set swipe button id (referenced after swipe is clicked later)
            swipeButton.setId(id);

            swipeButton.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            // The fixed 70dp width replaces the WRAP_CONTENT width given to the constructor; the
            // height still matches the parent.
            layoutParams.width = ViewUtils.dp2px(context, 70);
            swipeButton.setLayoutParams(layoutParams);

            // get color
            color = (i % 2 == 0) ? colorPrimary : colorLightSecond;
            // Even list indexes get the primary color and odd ones the light color, resolved from
            // the resource id here.
            swipeButton.setBackground(new ColorDrawable(ResourceUtils.getColor(color)));

            // setup image
            img = new ImageView(context);

            // Set image id
            img.setImageResource(smitype.getIconRes()); // get correct icon

            // setup text
            txt = new TextView(context);
            txt.setGravity(Gravity.CENTER_HORIZONTAL);
            txt.setTextColor(ResourceUtils.getColor(R.color.white));
            // The title is blank when showTitle is off or the type has no text; the TextView is
            // still added, so every button has an icon and a text child in that order.
            if (!showTitle || smitype.getText() == null || smitype.getText().isEmpty())
                txt.setText("");
            else
                txt.setText(smitype.getText());// read string from text value

            // add to linear layout
            swipeButton.addView(img);
            swipeButton.addView(txt);
            // Vertical centering is applied to the button's children, inside a button that spans
            // the row's full height.
            swipeButton.setGravity(Gravity.CENTER_VERTICAL); // perfect centering

            // set our reference for this swipe layout
            rbutton.viewGroup = swipeButton;

            ConsoleLogger.infoConsole(SwipeMenuCreatorHelper.class, "added to swipeButtonsLayout");
            // The stored viewGroup is the view added here, so the caller's RecyclerViewSwipeButton
            // points at the same layout that appears in the row.
            swipeButtonsLayout.addView(rbutton.viewGroup);
        }
    }

    /**
     * Returns true when the id has a case below, even if that case's type checks fail and nothing
     * happens. Returns false for a non-Activity context, a host that is not an
     * IProgressQtyRecyclerViewActivity, an unknown id or an exception.
     */
    public static boolean onRecyclerViewSwipeMenuItemClicked(Context context, Product product, int id)
    {
        try {

            if (!(context instanceof Activity))
                return false;

            Activity activity = (Activity) context;

            if (!(activity instanceof IProgressQtyRecyclerViewActivity))
                return false;

            // load needed information
            IProgressQtyRecyclerViewActivity pla = (IProgressQtyRecyclerViewActivity) activity;
            // Extras start empty for each click; only the dialog cases fill them.
            Map<String, Object> extras = new HashMap<>();
            // A null product throws here, and the method returns false through the catch.
            String pid = product.getSku();
            String binName = product.getBinName();

            switch (id) {
                case SwipeMenuCreatorHelper.ID_MORE_BINS:
                    WebServiceCaller.productWarehouseBinListAll(activity, pid);
                    return true;
                case SwipeMenuCreatorHelper.ID_GO_TO_BIN:
                    WebServiceCaller.warehouseBinAllInBin(activity, binName);
                    return true;
                case SwipeMenuCreatorHelper.ID_DIMENS: {
                    ProductInformation productInformation = null;
                    if (product instanceof PurchaseOrderProduct) {
                        PurchaseOrderProduct po = (PurchaseOrderProduct) product;
                        productInformation = po.getProductInfo();
                    } else if (product instanceof ReceivingContainerItemInfo) {
                        ReceivingContainerItemInfo rc = (ReceivingContainerItemInfo) product;
                        productInformation = rc.getProductInformation();
                    }
                    // Unlike the list-view path, this log line is tagged with the activity's
                    // class.
                    ConsoleLogger.infoConsole(context.getClass(), productInformation == null ? "productInformation == NULL!" : productInformation.toString());

                    // observe warnings
                    if (productInformation == null) {
                        String productID = product.getSku();
                        String className = context.getClass().getSimpleName();
                        String message = "User clicked side swipe action to edit product dimensions but productInformation == null at this point for ProductID = " + productID + ". We should have populated it by now, even if there are no dimensions set, this object itself should not be NULL. " + "This is just a warning, we did not terminate the code with a return statement. We are currently inside " + className;
                        Trace.logWarningAndWarningConsoleWithMethodName(context, message, new Object() {
                        });
                    }

                    // prepare & show dialog
                    extras.put("ProductInformation", productInformation);
                    DialogManager.getInstance().show(activity, DialogManager.DIALOG_SET_PRODUCT_INFO, extras);
                    return true;
                }
                case SwipeMenuCreatorHelper.ID_TRANSFER_QTY:
                    if (AppSettings.isForceProductScan()) {
                        // The forced-scan warning here is a fixed text instead of the string
                        // resource used by the list-view path.
                        ToastMaker.warning(activity, "Must scan product to open transfer qty window. isForceProductScan = true");
                    } else {
                        pla.setCurrentFocusedProduct(product);
                        ProductTransferUtils.openTransferDialog(context, product);
                    }
                    return true;
                case SwipeMenuCreatorHelper.ID_PRODUCT_INFO:
                    WebServiceCaller.getProductDetails(activity, pid);
                    return true;
                case SwipeMenuCreatorHelper.ID_ASSEMBLE:
                    // Only the FBA pick activity is handled here; other hosts still return true
                    // with no request made.
                    if (activity instanceof FBAInboundShipmentsPickActivity) {
                        if (product instanceof FBAInboundShipmentProduct) {
                            FBAInboundShipmentProduct prod = (FBAInboundShipmentProduct) product;
                            int qtyToAssemble = prod.getQtyRequired() - prod.getQtyPicked();
                            long shipmentID = prod.getShipmentID();
                            WebServiceCaller.kitAssemblyPrepSessionGetAll(activity,
                                    pid,
                                    KitAssemblyPrepSessionStatus.Open,
                                    new HashMapBuilder<String, Object>()
                                            .add("qtyToAssemble", qtyToAssemble)
                                            .add("fbaShipmentID", shipmentID)
                                            .add("workOrderID", 0).build());
                        }
                    }
                    return true;
                case SwipeMenuCreatorHelper.ID_MOVEMENTS:
                    WebServiceCaller.warehouseBinMovement_Get_ByBinName(
                            activity,
                            binName,
                            pid,
                            WarehouseBinMovement.WarehouseBinMovementType.All.name(),
                            1,
                            APITask.CallType.Initial);
                    return true;
                case SwipeMenuCreatorHelper.ID_PRODUCT_BARCODE:
                    extras.put("product", product);
                    // No label copy count is preset here, unlike the list-view path.
                    DialogManager.getInstance().show(activity, DialogManager.DIALOG_PRINT_PRODUCT_BARCODES, extras);
                    return true;
                case SwipeMenuCreatorHelper.ID_RMA_UNTESTED:
                    break;
                case SwipeMenuCreatorHelper.ID_EXPIRATION: {

                    // When the product is not an FBA box item, a new
                    // FBA_InboundShipment_BoxContentItem is used for the prompt and dialog
                    // instead. No qty check runs before the prompt.
                    FBA_InboundShipment_BoxContentItem boxItem = new FBA_InboundShipment_BoxContentItem();
                    if (product instanceof FBA_InboundShipment_BoxContentItem)
                        boxItem = (FBA_InboundShipment_BoxContentItem) product;

                    StringBuilder msg = new StringBuilder();
                    DateTime expiryDateTime = boxItem.getExpiryDate();
                    if (expiryDateTime != null && !expiryDateTime.isDefaultDate())
                        msg.append("The current expiration date for this product is ").append(expiryDateTime).append(".  Would you like to set a new one?");
                    else
                        msg.append("This product has no expiration. Would you like to set one now?");

                    extras.put("Item", boxItem);
                    // The update dialog, opened only from the positive button, receives this item
                    // and its expiry date as the start date.
                    extras.put("StartDate", boxItem.getExpiryDate());

                    DialogManager.showMessage(context,
                            new HashMapBuilder<String, Object>()
                                    .add("pos", ResourceUtils.getString(R.string.Set))
                                    .add("neg", ResourceUtils.getString(R.string.Cancel))
                                    .add("title", boxItem.getSku())
                                    .add("msg", msg.toString())
                                    .add("iconTintedPrimary", R.drawable.ic_date)
                                    .build(),
                            new SimpleDialogClickListener() {
                                @Override
                                public void listenForPositiveClick(DialogInterface dialog) {
                                    DialogManager.getInstance().show(context, DialogManager.DIALOG_FBA_BOX_CONTENT_ITEM_UPDATE_EXPIRATION, extras);
                                }
                            });
                    // break rather than return, but the method still reaches the return true after
                    // the switch.
                    break;
                }
                case SwipeMenuCreatorHelper.ID_SET_QTY_TO_PICKED: {
                    if ((activity instanceof FBAInboundShipmentsPickActivity)) {
                        if (product instanceof FBAInboundShipmentProduct) {
                            FBAInboundShipmentProduct prod = (FBAInboundShipmentProduct) product;
                            WebServiceCaller.fbaInboundShipmentSetQtyOrderedToQtyShipped(context, prod);
                        }
                    }
                    // Returns true whether or not the FBA host and product checks matched.
                    return true;
                }
                // Uses print_serials_prompt rather than the list path's print_serials_prompt2, and
                // ends with break, so the method returns true.
                case SwipeMenuCreatorHelper.ID_PRINT_SERIAL:
                    DialogManager.showMessage(activity,
                            new HashMapBuilder<String, Object>()
                                    .add("pos", ResourceUtils.getString(R.string.Yes))
                                    .add("neg", ResourceUtils.getString(R.string.No))
                                    .add("title", ResourceUtils.getString(R.string.print_serials))
                                    .add("msg", ResourceUtils.getString(R.string.print_serials_prompt))
                                    .add("iconTintedPrimary", R.drawable.action_barcode)
                                    .build(),
                            new SimpleDialogClickListener() {});
                    break;
                default:
                    // Unknown ids are only logged and reported as unhandled by returning false.
                    ConsoleLogger.errorConsole(SwipeMenuCreatorHelper.class, "Swipe menu id action not found!");
                    return false;

            }
            return true;
        } catch (Exception e) {
            // Errors are logged under the context's class and fall through to return false.
            Trace.printStackTrace(context.getClass(), e);
        }

        return false;
    }
}
