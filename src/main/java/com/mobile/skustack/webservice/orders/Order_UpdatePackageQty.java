/*
 * Adds or removes units of an item in an order package through the "Order_UpdatePackageQty" SOAP
 * call; the signed "QtyToAdd" param gives the change. onPreExecute stores that change in qtyToAdd
 * and picks the dialog text. parseResponse then builds a result message and applies the same
 * change to the OrderPackageItem passed as the "Item" extra. It also updates a kit parent row when
 * the server reports one, and pushes the change to the shared ManageOrderPackagesInstance totals
 * and to the previous package list screen. These local changes happen only when the context is
 * OrderManagePackageContentActivity.
 */
package com.mobile.skustack.webservice.orders;

import android.content.Context;

import com.mobile.skustack.ActivityLauncher;
import com.mobile.skustack.R;
import com.mobile.skustack.activities.ManageOrderPackagesActivity;
import com.mobile.skustack.activities.OrderManagePackageContentActivity;
import com.mobile.skustack.activities.singletons.ManageOrderPackagesInstance;
import com.mobile.skustack.dialogs.material.MaterialDialogManager;
import com.mobile.skustack.dialogs.singletons.ProductProgressQtyDialogInstance;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.order.OrderPackageItem;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.SoapUtils;
import com.mobile.skustack.webservice.WebService;

import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class Order_UpdatePackageQty extends WebService
{
    /**
     * Integer.MIN_VALUE means the value has not been read yet. The constructor sets it and
     * onPreExecute replaces it, so parseResponse depends on onPreExecute having run first.
     */
    private int qtyToAdd;

    /**
     * KEY_QtyToAdd names a request param; KEY_Extra_Item names an extras entry, not a param.
     */
    public static final String
            KEY_QtyToAdd = "QtyToAdd",
            KEY_Extra_Item = "Item";

    public Order_UpdatePackageQty(Context context, Map<String, Object> params, Map<String, Object> extras) {
        super(context, "Order_UpdatePackageQty", params, extras);
        qtyToAdd = Integer.MIN_VALUE;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The sign picks the dialog text. For example, +3 shows the adding text, -3 the removing
        // text, and 0 or a missing param the generic updating text.
        qtyToAdd = this.getIntParam(KEY_QtyToAdd, Integer.MIN_VALUE);

        if(qtyToAdd == Integer.MIN_VALUE) {
            initLoadingDialog(getContext().getString(R.string.updating_package_qty));
        }

        else if(qtyToAdd > 0) {
            initLoadingDialog(getContext().getString(R.string.adding_package_qty));
        }

        else if(qtyToAdd < 0){
            initLoadingDialog(getContext().getString(R.string.removing_package_qty));
        }

        else {
            initLoadingDialog(getContext().getString(R.string.updating_package_qty));
        }

        MaterialDialogManager.indeterminateProgressDialog.setCanceledOnTouchOutside(false);
        MaterialDialogManager.indeterminateProgressDialog.setCancelable(false);
    }


    @Override
    protected void parseResponse(Object response) {
        if(response instanceof SoapObject) {
            final SoapObject result = (SoapObject) response;

            // "Success" gates everything below. "KitParentSuccess" reports whether the kit parent
            // row was also changed on the server.
            final Boolean
                success = SoapUtils.getPropertyAsBoolean(result, "Success"),

                kitParentSuccess = SoapUtils.getPropertyAsBoolean(result, "KitParentSuccess");

            // ItemID and KitParentItemID default to 0, which the code below treats as no id
            // returned.
            final int
                    itemID = SoapUtils.getPropertyAsInteger(result, "ItemID", 0),

                    kitParentItemID = SoapUtils.getPropertyAsInteger(result, "KitParentItemID", 0),

                    kitParentQty = SoapUtils.getPropertyAsInteger(result, "KitParentQty");

            if (success) {
                // The quantity dialog singleton is cleared only on success; a false reply leaves
                // it as it was.
                ProductProgressQtyDialogInstance.clear();


                final OrderPackageItem pkgItem;
                if (extras.containsKey(KEY_Extra_Item)) {
                    pkgItem = (OrderPackageItem) extras.get(KEY_Extra_Item);
                } else {
                    pkgItem = null;
                }

                final StringBuilder sb = new StringBuilder();
                sb.append(getContext().getString(R.string.successfully));
                // Any value that is not positive takes the else branch. For example, qtyToAdd -2
                // appends the removed text and 2, and 0 reads as removed 0.
                if(qtyToAdd > 0) {
                    sb.append(getContext().getString(R.string.added))
                            .append(qtyToAdd);
                }
                else {
                    sb.append(getContext().getString(R.string.removed))
                            .append(qtyToAdd * -1);
                }

                sb.append(getContext().getString(R.string.units_of));

                if(pkgItem != null) {
                    sb.append(getContext().getString(R.string.product))
                      .append(pkgItem.getSku());
                }

                // The kit parent result picks the toast. A successful parent update, or no parent
                // at all (KitParentItemID <= 0), gives a success toast. A parent id with
                // KitParentSuccess false adds the failed_to_add_parent_sku text and shows an error
                // toast.
                if(kitParentSuccess) {
                    Trace.logResponseSuccess(getContext(), sb.toString());
                    ToastMaker.success(getContext(), sb.toString());
                }
                else if(kitParentItemID <= 0) {
                    Trace.logResponseSuccess(getContext(), sb.toString());
                    ToastMaker.success(getContext(), sb.toString());
                }
                else {
                    sb.append(getContext().getString(R.string.failed_to_add_parent_sku));
                    Trace.logResponseSuccess(getContext(), sb.toString());
                    ToastMaker.error(getContext(), sb.toString());
                }


                // Without the item extra the message has already shown, but no row, total or list
                // is changed.
                if(pkgItem == null) {
                    Trace.logErrorWithMethodName(getContext(), "Did not update the UI because we failed to grab the " +
                                                 "FBA_InboundShipment_BoxContentItem object from the extras map. " +
                                                 "item == null. Make sure we pass in the item as an extra when we call the web-service", new Object(){});
                    return;
                }

                if(getContext() instanceof OrderManagePackageContentActivity) {
                    final OrderManagePackageContentActivity context = (OrderManagePackageContentActivity)getContext();

                    final int oldQtyBoxed = pkgItem.getQtyBoxed();

                    // The change is applied locally instead of refetched. For example, QtyBoxed 5
                    // with qtyToAdd -2 becomes 3.
                    pkgItem.setQtyBoxed(oldQtyBoxed + qtyToAdd);

                    // A positive ItemID from the reply replaces the item's id; 0 keeps the
                    // existing one.
                    if(itemID > 0) {
                        pkgItem.setID(itemID);
                    }

                    // Read after the update so that updatePackage below gets both the old and the
                    // new value, for example 5 and 3.
                    final int newQtyBoxed = pkgItem.getQtyBoxed();


                    // highlights the updated row in the ListView
                    context.highlightRow(pkgItem);


                    // if we added a kit parent item as well, update the QtyBoxed value of the kit parent
                    if(kitParentSuccess) {
                        // The kit parent row is found by matching its OrderItemID to this item's
                        // kit parent order item id. Its QtyBoxed is set to the server's absolute
                        // KitParentQty, not moved by the change. The loop has no break, so every
                        // matching row is updated.
                        for(OrderPackageItem i : context.getItems()) {
                            if(i.getOrderItemID() == pkgItem.getKitParentOrderItemID()) {
                                i.setQtyBoxed(kitParentQty);

                                // store the kit parent's item id when the server returned one
                                if(kitParentItemID > 0) {
                                    i.setID(kitParentItemID);
                                }
                            }
                        }

                    }

                    context.getAdapter().notifyDataSetChanged();
                    // The screen's total progress moves by the same signed change.
                    context.incrementTotalProgress(qtyToAdd);


                    // A zero change leaves the shared package list and totals alone.
                    if(!ManageOrderPackagesInstance.isNull() && qtyToAdd != 0) {
                        // -1 marks a missing "PackageID" param. In that case the package row is
                        // not updated, but the shared total below still is.
                        final int packageID = this.getIntParam(
                                "PackageID", -1);


                        if(packageID != -1) {
                            ManageOrderPackagesInstance.getInstance()
                                    .updatePackage(packageID, oldQtyBoxed, newQtyBoxed);
                        }


                        // only enter this block if failed to get the packageID
                        else {
                            Trace.logErrorAndErrorConsoleWithMethodName(getContext(), "Could not update OrderManagePackageActivity " +
                                                                        "list with these changes because @packageID = -1. Parsing the packageID failed, " +
                                                                        "so we couldn't find which package on the previous page to update.", new Object(){});
                        }

                        // The shared packaged total moves by the change. For example, 10 packaged
                        // with qtyToAdd 3 becomes 13.
                        int existingQty = ManageOrderPackagesInstance.getInstance().getQtyPackaged();
                        int updatedQty = existingQty + qtyToAdd;
                        ManageOrderPackagesInstance.getInstance().setQtyPackaged(updatedQty);

                        // The previous activity's progress is updated directly, so it is already
                        // current when the user goes back.
                        if(ActivityLauncher.getInstance().getPreviousActivity() instanceof ManageOrderPackagesActivity) {
                            ((ManageOrderPackagesActivity)ActivityLauncher.getInstance().getPreviousActivity()).incrementTotalProgress(qtyToAdd);
                        }
                    }
                }
            }
            else {
                ToastMaker.error(getContext(), getContext().getString(R.string.edit_package_qty_failure));
                Trace.logResponseError(getContext(), "Failed to edit package quantity! Order_UpdatePackageBoxQty " +
                                       "response came back FALSE");
            }
        }
    }
}
