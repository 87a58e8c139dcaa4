/*
 * Adapts the product progress-quantity dialog for advanced ship-verify mode. It caps the quantity
 * field at the units still to verify and pre-counts a serial number passed in the extras. On Done
 * it records the picked quantity on the ShipVerifyAdvancedModeActivity. Once the activity reports
 * everything picked, onPositiveAction joins every product's serials into one delimited string and
 * sends it with shipVerifyUpdate; the shared ProductProgressQtyDialogInstance is then cleared and
 * the dialog dismissed.
 */
package com.mobile.skustack.dialogs;

import android.content.Context;
import android.view.View;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.ShipVerifyAdvancedModeActivity;
import com.mobile.skustack.constants.CycleCountBinSerialMapDelim;
import com.mobile.skustack.dialogs.singletons.ProductProgressQtyDialogInstance;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.interfaces.IProgressQtyProduct;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.models.products.picklist.PickListProduct;
import com.mobile.skustack.timers.UpcFocusRequestTimer;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.EditTextUtils;
import com.mobile.skustack.utils.StringUtils;
import com.mobile.skustack.utils.ValueParser;

import java.util.HashMap;
import java.util.Map;

public class ShipVerifyAdvancedDialogView extends ProductProgressQtyDialog implements CycleCountBinSerialMapDelim {

    /**
     * Uses an empty extras map, so no serial number is pre-counted.
     */
    public ShipVerifyAdvancedDialogView(Context context) {
        this(context, new HashMap<>());
    }

    public ShipVerifyAdvancedDialogView(Context context, Map<String, Object> extras) {
        super(context, extras);
    }

    @Override
    protected void init(View view) {
        setPositiveButtonText(this.context.getString(R.string.Done));
        setNeutralButtonText("");
        final IProgressQtyProduct progressQtyProduct;
        super.init(view);
        this.qtyLabel.setText(this.context.getString(R.string.qtyToVerify));
        hideBinFields();

        if (this.product instanceof IProgressQtyProduct) {
            progressQtyProduct = (IProgressQtyProduct) this.product;
            final int progress = progressQtyProduct.getProgress();
            // The allowed range runs from 0 up to the remaining quantity, total minus progress; a
            // total of 5 with progress 3 allows 0 to 2.
            final int max = progressQtyProduct.getTotal() - progress;
            setQtyFieldMaxMinRange(max, 0);
            // A non-empty SerialNumber extra counts as one scanned unit. The field value, with
            // empty text read as 0, is incremented, and the serial is recorded only if the result
            // stays within max. An empty field with max 2 becomes 1, while with max 0 the serial
            // is dropped.
            if (this.extras.containsKey("SerialNumber")) {
                final String serialNumber = getStringExtra("SerialNumber");
                if (serialNumber.length() > 0) {
                    final String text = EditTextUtils.getStringFromEditTextAndTrimAll(this.qtyField, "");
                    final String qtyStr = (text.length() == 0) ? "0" : text;
                    final int currentQty = ValueParser.parseInt(qtyStr, 0);
                    final int newQty = currentQty + 1;
                    ConsoleLogger.infoConsole(getClass(), "newqty = " + newQty + ", progress =  " + progress);
                    if (newQty <= max) {
                        ConsoleLogger.infoConsole(getClass(), "newQty <= max");
                        this.qtyField.setText(String.valueOf(newQty));
                        addSerialToList(serialNumber);
                    }
                }
            }
        }
        // Starts UpcFocusRequestTimer on the scan field with 500L once all the fields are set up.
        UpcFocusRequestTimer.start(this.scanToAddQtyField, 500L);
    }

    @Override
    protected void onPositiveAction() {
        // Only a ShipVerifyAdvancedModeActivity context combined with a PickListProduct updates
        // anything. Every other combination goes straight to the clear and dismiss at the end.
        if (this.context instanceof ShipVerifyAdvancedModeActivity) {
            ShipVerifyAdvancedModeActivity activity = (ShipVerifyAdvancedModeActivity) this.context;
            if (this.product instanceof PickListProduct) {
                final PickListProduct pickListProduct = (PickListProduct) this.product;
                final int qty = EditTextUtils.getIntValueFromEditText(this.qtyField, 0);
                // Serials collected in the dialog are added to the product only when serial
                // scanning is required.
                if (this.isRequireSerialScan) {
                    pickListProduct.getSerials().addAll(this.serials);
                    ConsoleLogger.infoConsole(getClass(), "Serials scanned: " + pickListProduct.getSerials().toString());
                }

                // The same quantity updates the product, the activity's running total and the scan
                // log. The row is then highlighted and the list redrawn.
                pickListProduct.incrementQtyPicked(qty);
                activity.incrementTotalPickedCount(qty);

                activity.addItemScanToLog(pickListProduct.getSku(), qty);
                activity.highlightRow(pickListProduct);
                activity.getAdapter().notifyDataSetChanged();

                // The serial string is built and sent only once the whole order is picked.
                // Products without serials are left out, and tempBuilder is cleared for each
                // product so serials do not carry over. Item 10 in bundle 0 with A and B, plus
                // item 11 in bundle 3 with C, give "10,0:A,B;11,3:C".
                if (activity.isFullyPicked()) {
                    // Format: orderItemID,bundleItemID:serial1,serial2;orderItemID,bundleItemID:...
                    StringBuilder sb = new StringBuilder();
                    StringBuilder tempBuilder = new StringBuilder();
                    String orderitemID;
                    for (Product product : activity.getProducts()) {
                        if (product instanceof PickListProduct) {
                            final PickListProduct picklistProduct = (PickListProduct) product;
                            orderitemID = String.valueOf(picklistProduct.getOrderItemID());
                            ConsoleLogger.infoConsole(getClass(),"OrderItemID: " + orderitemID);
                            ConsoleLogger.infoConsole(getClass(),"picklistProduct.getSerials().size(): " + String.valueOf(picklistProduct.getSerials().size()));
                            if (picklistProduct.getSerials().size() > 0) {
                                ConsoleLogger.infoConsole(getClass(),"Serials: " + picklistProduct.getSerials().toString());

                                // A semicolon goes in only between entries, so the string never
                                // starts with one.
                                if (sb.length() > 0) sb.append(";");

                                sb.append(picklistProduct.getOrderItemID());
                                sb.append(",");
                                sb.append(picklistProduct.getOrderItemBundleItemID());
                                sb.append(":");
                                if (tempBuilder.length() > 0) StringUtils.clearStringBuilder(tempBuilder);
                                for (String s: picklistProduct.getSerials()) {
                                    if (tempBuilder.length() > 0) tempBuilder.append(",");
                                    tempBuilder.append(s);
                                }
                                if (tempBuilder.length() > 0) sb.append(tempBuilder.toString());
                            }
                        }
                        if (sb.toString().length() > 0){

                        }
                    }
                    // The string is sent even when it is empty, which happens when no product has
                    // any serials.
                    WebServiceCaller.shipVerifyUpdate(activity, activity.getOrderID(), true, sb.toString());
                }
            }
        }
        // Reached on every positive action, whatever the context or product type.
        ProductProgressQtyDialogInstance.clear();
        dismiss();
    }

    @Override
    protected void onNeutralAction() {

    }
}
