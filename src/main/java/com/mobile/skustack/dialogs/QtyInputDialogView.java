/*
 * Collects one integer quantity in a dialog and applies it according to the type of the hosting
 * activity. init reads the host's extras to choose a title, a starting value and the min/max range
 * given to the arrow buttons. go() later reads the field and, per host type, passes an order
 * return to a web call, sets a purchase-order line's bulk progress, updates or removes a bin row
 * in a cycle count, or prints lot-number labels. The host checks in init and go() re-read the same
 * extras keys, so they must stay in step. go() runs from the Done button or from the keyboard's Go
 * action.
 */
package com.mobile.skustack.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.activities.CycleCountBinAuditActivity;
import com.mobile.skustack.activities.KitParentLotNumberActivity;
import com.mobile.skustack.activities.POReceiveActivity;
import com.mobile.skustack.activities.RMAReceiveActivity;
import com.mobile.skustack.dialogs.listeners.DialogClickListener;
import com.mobile.skustack.enums.POType;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.interfaces.IMEOptionPressed;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.manager.PrinterManager;
import com.mobile.skustack.models.bin.ProductWarehouseBin;
import com.mobile.skustack.models.bin.ProductWarehouseBinLotExpiry;
import com.mobile.skustack.models.order.OrderReturn;
import com.mobile.skustack.models.po.PurchaseOrderProduct;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.ui.listeners.ButtonArrowClickListener;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.AndroidUtils;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.EditTextUtils;

import java.util.HashMap;
import java.util.Map;

public class QtyInputDialogView extends DialogView
{

    public static final String KEY_Product = "product";
    private EditText qtyField;
    private TextView textView1;
    private ImageView upArrow;
    private ImageView downArrow;

    public QtyInputDialogView(Context _context)
    {
        this(_context, new HashMap<>());
    }

    public QtyInputDialogView(Context _context, Map<String, Object> _extras)
    {
        super(_context, R.layout.dialog_qty_input, _extras);
        init(view);

    }

    /**
     * Called once from the constructor with the view field from the superclass. The branches below
     * replace the default starting text of 1 and the range [1, Integer.MAX_VALUE], depending on
     * which activity hosts the dialog.
     */
    protected void init(View view)
    {
        textView1 = (TextView) view.findViewById(R.id.textView1);
        qtyField = (EditText) view.findViewById(R.id.qtyField);
        upArrow = (ImageView) view.findViewById(R.id.up);
        downArrow = (ImageView) view.findViewById(R.id.down);

        if (getContext() instanceof Activity)
            AndroidUtils.closeKeyboard((Activity) getContext());

        // The Go key skips the buttons: it dismisses the dialog, then applies the quantity exactly
        // as Done does.
        EditTextUtils.setEditTextImeOptionListener_New(qtyField, EditorInfo.IME_ACTION_GO,
                new IMEOptionPressed()
                {
                    @Override
                    public void IMEoptionPressed()
                    {
                        dismiss();
                        go();

                    }
                });

        // This default is kept when no host branch below replaces it, as for a
        // KitParentLotNumberActivity host, which go() handles but init does not.
        qtyField.setText("1");

        // These bounds are given only to the arrow listener below; go() checks a typed value for
        // its sign alone, never against max.
        int max = Integer.MAX_VALUE;
        int min = 1;

        if (context instanceof RMAReceiveActivity)
        {
            setTitle(context.getString(R.string.release_reserve));

            OrderReturn ret = null;
            if (extras.containsKey("OrderReturn"))
                ret = (OrderReturn) extras.get("OrderReturn");

            // The returned-but-not-counted quantity is both the ceiling and the preset, so Done
            // without edits releases all of it. With no OrderReturn extra the field keeps 1 and
            // max stays Integer.MAX_VALUE.
            if (ret != null)
            {
                max = ret.getQtyReturnedDoNotCount();
                qtyField.setText(String.valueOf(max));
            }

        } else if (context instanceof POReceiveActivity)
        {
            POReceiveActivity rec = (POReceiveActivity) context;
            POType type = rec.getPOType();
            setTitle(context.getString(R.string.bulk_progress));

            // Zero is allowed so a line's bulk progress can be cleared.
            min = 0;

            if (type == POType.PurchaseOrder)
            {
                PurchaseOrderProduct purchaseOrderProduct = null;

                if (extras.containsKey("PurchaseOrderProduct"))
                    purchaseOrderProduct = (PurchaseOrderProduct) extras.get("PurchaseOrderProduct");

                if (purchaseOrderProduct != null)
                {
                    // The cap is the quantity still to receive, e.g. total 10 with progress 4
                    // gives max 6. When over-receiving is allowed, max stays Integer.MAX_VALUE.
                    if (!CurrentUser.getInstance().getCWAUserSettings().isAllowToOverReceivePO())
                        max = purchaseOrderProduct.getTotal() - purchaseOrderProduct.getProgress();

                    // The preset is the line's current bulk progress, so reopening the dialog
                    // shows the value entered before.
                    qtyField.setText(String.valueOf(purchaseOrderProduct.getBulkProgress()));
                }

            }
        } else if (context instanceof CycleCountBinAuditActivity)
        {
            CycleCountBinAuditActivity rec = (CycleCountBinAuditActivity) context;
            setTitle(context.getString(R.string.qty2));
            // Zero is allowed because go() treats a zero quantity as removing the bin row instead
            // of updating it.
            min = 0;

            ProductWarehouseBin pwb = null;

            if (extras.containsKey("ProductWarehouseBin"))
                pwb = (ProductWarehouseBin) extras.get("ProductWarehouseBin");

            if (pwb != null)
                qtyField.setText(String.valueOf(pwb.getQtyAvailable()));
        }

        // One listener instance serves both arrow views and gets the field and the bounds computed
        // above.
        ButtonArrowClickListener qtyInputListener = new ButtonArrowClickListener(qtyField, max, min);
        upArrow.setOnClickListener(qtyInputListener);
        downArrow.setOnClickListener(qtyInputListener);

        EditTextUtils.setCursorEnd(qtyField);

    }

    /**
     * Applies the entered quantity for the current host. The field is parsed with 0 passed as the
     * fallback value.
     */
    private void go()
    {
        int qty = EditTextUtils.getIntValueFromEditText(qtyField, 0);

        if (context instanceof RMAReceiveActivity)
        {
            RMAReceiveActivity rma = (RMAReceiveActivity) context;

            // Releasing reserve needs a positive count; zero or a negative value stops with a
            // logged error and a toast.
            if (qty <= 0)
            {
                Trace.logErrorWithMethodName(context, "qty = " + qty + ", Quantity must be greater than 0", new Object(){});
                ToastMaker.error(context, context.getString(R.string.qty_must_be_above_zero));
                return;
            }

            OrderReturn ret = null;
            if (extras.containsKey("OrderReturn"))
                ret = (OrderReturn) extras.get("OrderReturn");

            if (ret != null)
            {
                // Only the order return and the quantity go to the web-service helper; nothing
                // local changes here.
                WebServiceCaller.orderReturnReleaseReserved(context, ret, qty);
            }

        } else if (context instanceof POReceiveActivity)
        {
            POReceiveActivity rec = (POReceiveActivity) context;

            if (qty < 0)
            {
                Trace.logErrorWithMethodName(context, "qty = " + qty + ", Quantity cannot be less than 0", new Object(){});
                ToastMaker.error(context, context.getString(R.string.qty_cant_be_below_zero));
                return;
            }

            POType type = rec.getPOType();
            if (type == POType.PurchaseOrder)
            {
                PurchaseOrderProduct purchaseOrderProduct = null;

                if (extras.containsKey("PurchaseOrderProduct"))
                    purchaseOrderProduct = (PurchaseOrderProduct) extras.get("PurchaseOrderProduct");

                if (purchaseOrderProduct != null)
                {
                    // The activity keeps a running total, so only the change is added: previous 3
                    // and new 5 adds 2, previous 5 and new 0 subtracts 5.
                    int previousBulkProgress = purchaseOrderProduct.getBulkProgress();
                    purchaseOrderProduct.setBulkProgress(qty);
                    rec.incrementTotalBulkProgress((qty - previousBulkProgress));
                    // The row is highlighted and the adapter refreshed so the list shows the new
                    // value.
                    rec.highlightRow(purchaseOrderProduct);
                    rec.getAdapter().notifyDataSetChanged();
                }

            }
        } else if (context instanceof CycleCountBinAuditActivity)
        {
            CycleCountBinAuditActivity cca = (CycleCountBinAuditActivity) context;

            if (qty < 0)
            {
                Trace.logErrorWithMethodName(context, "qty = " + qty + ", Quantity cannot be less than 0", new Object(){});
                ToastMaker.error(context, context.getString(R.string.qty_cant_be_below_zero));
                return;
            }

            ProductWarehouseBin pwb = null;

            if (extras.containsKey("ProductWarehouseBin"))
                pwb = (ProductWarehouseBin) extras.get("ProductWarehouseBin");

            // A non-zero quantity overwrites the bin's available qty and refreshes the row, the
            // list and the total; zero removes the bin from the list. The non-zero path uses the
            // ProductWarehouseBin extra directly, so a caller must supply it.
            if (qty != 0)
            {
                pwb.setQtyAvailable(qty);

                cca.highlightRow(pwb);
                cca.getAdapter().notifyDataSetChanged();
                cca.updateTotal();

            } else if (pwb != null) // qty == 0
                cca.removeProductFromList(pwb);

        } else if (context instanceof KitParentLotNumberActivity)
        {
            ProductWarehouseBinLotExpiry lotExpiry = null;

            if (extras.containsKey("LotExpiry"))
                lotExpiry = (ProductWarehouseBinLotExpiry) extras.get("LotExpiry");

            // Here qty goes to the printer without a sign check, together with the lot's SKU, its
            // lot number and the expiry date's string form.
            if (lotExpiry != null)
                PrinterManager.getInstance().printLotNumberLabel(lotExpiry.getSku(), lotExpiry.getLotNumber(), lotExpiry.getExpiryDate().toString(), qty);
        }
    }

    /**
     * Builds a new AlertDialog around the view prepared in init and shows it.
     */
    public void show()
    {
        DialogClickListener clickListener = new DialogClickListener() {
            @Override
            public void listenForPositiveClick(DialogInterface dialog)
            {
                // Because the dialog closes before go() runs, a value that go() rejects leaves the
                // dialog closed, with only the toast shown.
                dialog.dismiss();
                ConsoleLogger.infoConsole(getClass(), "listenForPositiveClick");
                go();
            }

            @Override
            public void listenForNeutralClick(DialogInterface dialog)
            {
                dialog.dismiss();
                ConsoleLogger.infoConsole(getClass(), "listenForNeutralClick");
            }

            @Override
            public void listenForNegativeClick(DialogInterface dialog)
            {
                dialog.dismiss();
                ConsoleLogger.infoConsole(getClass(), "listenForNegativeClick");
            }
        };

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);

        // init sets no title for a KitParentLotNumberActivity host, so only non-empty titles reach
        // the builder.
        if (getTitle().length() > 0)
            alertDialog.setTitle(getTitle());

        // Only Done and Cancel are added, so only the positive and negative handlers of the shared
        // listener get clicks.
        alertDialog.setPositiveButton(context.getString(R.string.Done), clickListener);
        alertDialog.setNegativeButton(context.getString(R.string.Cancel), clickListener);
        alertDialog.setIcon(Skustack.getTintedDrawableFromResourcesCompat(context, R.drawable.counter, context.getResources().getColor(R.color.colorPrimary)));
        alertDialog.setView(view);
        dialog = alertDialog.create();
        // Set after create(), once the dialog's window exists, so the built dialog opens with the
        // zoom animation.
        dialog.getWindow().getAttributes().windowAnimations = R.style.ZoomDialogAnimation;

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener()
        {
            @Override
            public void onDismiss(DialogInterface dialog)
            {
                ConsoleLogger.infoConsole(getClass(), "onDismiss");
                // Hides the soft keyboard however the dialog closed, just as init did when the
                // dialog was built.
                if (getContext() instanceof Activity)
                    AndroidUtils.closeKeyboard((Activity) getContext());

            }
        });

        dialog.show();

    }

}
