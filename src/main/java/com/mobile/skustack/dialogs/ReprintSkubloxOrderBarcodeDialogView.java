/*
 * Builds an alert dialog that reprints the most recently printed order confirmation label as many
 * times as the user types, using values kept in app preferences. show() reads the last printed
 * order identifier into orderID or orderSourceOrderID, depending on the subscription type, and
 * puts it in the title. The positive button builds a fresh order data item from the stored data,
 * carrier and service, then sends it to PrinterManager once per copy. The keyboard is opened at
 * construction when the host is WarehouseManagementActivity and closed on dismiss; that host's
 * current tab is re-initialized when the dialog is shown and again when it is dismissed.
 */
package com.mobile.skustack.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.activities.WarehouseManagementActivity;
import com.mobile.skustack.dialogs.listeners.DialogClickListener;
import com.mobile.skustack.enums.PickListOrderConfirmationLabelType;
import com.mobile.skustack.enums.SkustackSubscriptionType;
import com.mobile.skustack.manager.PrinterManager;
import com.mobile.skustack.models.products.picklist.OrderDataItem;
import com.mobile.skustack.models.products.picklist.PickListProductOrderDataItem;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.AndroidUtils;

import java.util.HashMap;
import java.util.Map;

public class ReprintSkubloxOrderBarcodeDialogView extends DialogView {

    /**
     * Stays 0 unless a non-Basic subscription loads it; the title uses it only when it is non-zero
     * and falls back to orderSourceOrderID otherwise.
     */
    private int orderID;
    /**
     * Filled only for Basic subscriptions.
     */
    private String orderSourceOrderID;

    public ReprintSkubloxOrderBarcodeDialogView(final Context context) {
        // Delegates with an empty extras map.
        this(context, new HashMap<>());
    }

    public ReprintSkubloxOrderBarcodeDialogView(final Context context, final Map<String, Object> extras) {
        super(context, R.layout.dialog_reprint_skublox_order_barcode, extras);
        init(view);
    }

    /**
     * The keyboard is opened only for this host; the matching close happens in the dismiss
     * listener set in show().
     */
    protected void init(final View view) {
        if(getContext() instanceof WarehouseManagementActivity) {
            AndroidUtils.openKeyboard((WarehouseManagementActivity)getContext());
        }
    }

    @Override
    public void show() {

        DialogClickListener dialogClickListener = new DialogClickListener() {
            @Override
            public void listenForPositiveClick(DialogInterface dialog) {

                // Carrier and service come from preferences saved when a license plate was last
                // printed; they are copied into a new item rather than loaded from an order.
                String lastPrintedCarrier = Skustack.getPreferenceString("LAST_PRINTED_SHIPPING_CARRIER_LICENSE_PLATE");
                String lastPrintedService = Skustack.getPreferenceString("LAST_PRINTED_SHIPPING_SERVICE_LICENSE_PLATE");

                OrderDataItem orderDataItem =
                        new PickListProductOrderDataItem();

                // The same preference key is read here as a string, and in show() as an int for
                // non-Basic users.
                orderDataItem.setDataToPrint(Skustack.getPreferenceString("LAST_PRINTED_ORDER_LICENSE_PLATE"));
                orderDataItem.setShippingCarrier(lastPrintedCarrier);
                orderDataItem.setShippingServiceSelected(lastPrintedService);

                TextView qtyfield =
                        view.findViewById(R.id.barcodeQtyField);

                // If the quantity field is empty or not an integer nothing is printed; a
                // value of 0 or less prints nothing.
                final int qty;
                try {
                    qty = Integer.parseInt(qtyfield.getText().toString());
                } catch (NumberFormatException e) {
                    return;
                }

                // Each pass queues one identical label job with the same item, e.g. qty 3 gives
                // three reprints.
                for(int x = 0; x < qty; x++) {
                    PrinterManager.getInstance().printPickListOrderConfirmationLabel(
                            orderDataItem,
                            PickListOrderConfirmationLabelType.SkubloxOrderConfirmationLabelReprint);
                }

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

        // Basic subscriptions keep the last printed identifier as text; all others keep it as an
        // int order id.
        if(CurrentUser.getInstance().getSubscriptionType() == SkustackSubscriptionType.Basic) {
            orderSourceOrderID = Skustack.getPreferenceString("LAST_PRINTED_ORDER_LICENSE_PLATE");
        } else {
            orderID = Skustack.getPreferenceInt("LAST_PRINTED_ORDER_LICENSE_PLATE");
        }

        AlertDialog.Builder alert = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
        // Example: an orderID of 5021 appends 5021 to the title text; an orderID of 0 appends
        // orderSourceOrderID instead.
        alert.setTitle(context.getString(R.string.reprint_skublox_order_barcode) + (orderID != 0 ? orderID : orderSourceOrderID));
        alert.setPositiveButton(context.getString(R.string.reprint), dialogClickListener);
        alert.setNegativeButton(context.getString(R.string.Cancel), dialogClickListener);
        alert.setIcon(R.drawable.modal_refresh);
        alert.setView(view);

        dialog = alert.create();
        // Only this dialog's window gets the zoom animation.
        dialog.getWindow().getAttributes().windowAnimations = R.style.ZoomDialogAnimation;

        // Re-initializes the host tab once the dialog appears.
        dialog.setOnShowListener(d -> {
            if(context instanceof WarehouseManagementActivity) {
                ((WarehouseManagementActivity)context).initCurrentTab();
            }
        });

        // Runs after every dismissal, whichever button caused it, so the keyboard opened in init
        // is always closed and the tab is refreshed.
        dialog.setOnDismissListener(d -> {
            if(getContext() instanceof Activity) {
                Activity a = (Activity)getContext();
                AndroidUtils.closeKeyboard(a);
                if(a instanceof WarehouseManagementActivity) {
                    ((WarehouseManagementActivity)a).initCurrentTab();
                }
            }
        });

        dialog.show();
    }

}
