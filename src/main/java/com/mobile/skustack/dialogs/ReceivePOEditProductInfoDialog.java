package com.mobile.skustack.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.activities.POReceiveActivity;
import com.mobile.skustack.activities.WarehouseManagementActivity;
import com.mobile.skustack.dialogs.listeners.DialogClickListener;
import com.mobile.skustack.interfaces.IProductsListActivity;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.po.PurchaseOrderProduct;
import com.mobile.skustack.models.products.info.ProductInformation;
import com.mobile.skustack.utils.AndroidUtils;
import com.mobile.skustack.utils.ButtonUtils;
import com.mobile.skustack.utils.WeightUtils;

import java.util.Map;

/**
 * Dialog for editing the product info of a product while receiving a PO.
 * The product weight, ship weight, height, length, and width have up/down arrows
 * for editing. The Loc Notes field is shown but disabled.
 */

public class ReceivePOEditProductInfoDialog extends DialogView {

    /**
     * {@link EditText} representing the weight
     * of the product in POUNDS (lbs)
     */
    private EditText scanPoProductInfoProductLbsField = null;
    /**
     * {@link EditText} representing the weight
     * of the product in OUNCES (ozs)
     */
    private EditText scanPoProductInfoProductOzsField = null;

    /**
     * {@link EditText} representing the weight
     * of the product for SHIPPING in POUNDS (lbs)
     */
    private EditText scanPoProductInfoShippingLbsField = null;

    /**
     * {@link EditText} representing the weight
     * of the product for SHIPPING in OUNCES (ozs)
     */
    private EditText scanPoProductInfoShippingOzsField = null;

    /**
     * {@link EditText} representing the height
     * of a product
     */
    private EditText scanPoProductInfoHeightField = null;

    /**
     * {@link EditText} representing the width
     * of a product
     */
    private EditText scanPoProductInfoWidthField = null;

    /**
     * {@link EditText} representing the length
     * of a product
     */
    private EditText scanPoProductInfoLengthField = null;

    /**
     * eventual product to edit product info for
     */
    private PurchaseOrderProduct product = null;

    /**
     * extras must be set before init runs, because init is called directly from here, after the
     * superclass has inflated the layout into view.
     */
    public ReceivePOEditProductInfoDialog(Context context, Map<String, Object> extras) {
        super(context, R.layout.dialog_scan_po_edit_product_info);
        this.extras = extras;
        init(view);
    }

    /**
     * The fields are assigned in a fixed order: product, then views, then listeners, then values.
     * The arrow listeners dereference the fields, so the views must be looked up before any click
     * can occur.
     */
    @Override
    protected void init(View view) {
        // Open the keyboard and allow the user to type immediately
        if(getContext() instanceof Activity) {
            // The keyboard is opened only for a WarehouseManagementActivity context. Any other
            // Activity gets the dialog without the keyboard raised.
            Activity activity = (Activity) getContext();
            if(activity instanceof WarehouseManagementActivity) { // then it's a warehouse management activity
                AndroidUtils.openKeyboard(activity);
            }
        }

        // Any failure while reading the focused product is logged and swallowed, so the dialog can
        // always be shown even without a product.
        try {

            // The current product is only read when the context implements IProductsListActivity.
            // Otherwise product stays null, and the fill-in block below is skipped entirely.
            if(context instanceof IProductsListActivity) {
                product = (PurchaseOrderProduct) ((IProductsListActivity) context).getCurrentFocusedProduct();
            }

        } catch(ClassCastException e) {

            // If the focused product is not a PurchaseOrderProduct, the cast fails here and
            // product stays null. The dialog still builds, but its fields are left unfilled.
            Trace.printStackTrace(getClass(), e, "ipla.getCurrentFocusedProduct() " +
                    "was not instanceof PurchaseOrderProduct");

        } catch(Exception e) {

            Trace.printStackTrace(getClass(), e);

        }

        // Get access to TextViews
        TextView scanPoProductInfoProductSkuValue = (TextView)
                view.findViewById(R.id.scanPoProductInfoProductSkuValue);

        scanPoProductInfoProductLbsField = (EditText)
                view.findViewById(R.id.scanPoProductInfoProductLbsField);

        scanPoProductInfoProductOzsField = (EditText)
                view.findViewById(R.id.scanPoProductInfoProductOzsField);

        scanPoProductInfoShippingLbsField = (EditText)
                view.findViewById(R.id.scanPoProductInfoShippingLbsField);

        scanPoProductInfoShippingOzsField = (EditText)
                view.findViewById(R.id.scanPoProductInfoShippingOzsField);

        scanPoProductInfoHeightField = (EditText) view.findViewById(R.id.scanPoProductInfoHeightField);

        scanPoProductInfoWidthField = (EditText) view.findViewById(R.id.scanPoProductInfoWidthField);

        scanPoProductInfoLengthField = (EditText) view.findViewById(R.id.scanPoProductInfoLengthField);

        EditText scanPoProductInfoLocNotesField = (EditText)
                view.findViewById(R.id.scanPoProductInfoLocNotesField);

        EditText scanPoProductInfoUPCField = (EditText)
                view.findViewById(R.id.scanPoProductInfoUPCField);

        // Loc Notes is display-only. It is disabled before it is filled, so the user can see the
        // value but cannot edit it.
        scanPoProductInfoLocNotesField.setEnabled(false);

        // Initialize listeners for arrows

        ImageView scanPoProductInfoProductLbsArrowUp = (ImageView)
                view.findViewById(R.id.scanPoProductInfoProductLbsArrowUp);

        ImageView scanPoProductInfoProductLbsArrowDown = (ImageView)
                view.findViewById(R.id.scanPoProductInfoProductLbsArrowDown);

        ImageView scanPoProductInfoProductOzsArrowUp = (ImageView)
                view.findViewById(R.id.scanPoProductInfoProductOzsArrowUp);

        ImageView scanPoProductInfoProductOzsArrowDown = (ImageView)
                view.findViewById(R.id.scanPoProductInfoProductOzsArrowDown);

        ImageView scanPoProductInfoShippingLbsArrowUp = (ImageView)
                view.findViewById(R.id.scanPoProductInfoShippingLbsArrowUp);

        ImageView scanPoProductInfoShippingLbsArrowDown = (ImageView)
                view.findViewById(R.id.scanPoProductInfoShippingLbsArrowDown);

        ImageView scanPoProductInfoShippingOzsArrowUp = (ImageView)
                view.findViewById(R.id.scanPoProductInfoShippingOzsArrowUp);

        ImageView scanPoProductInfoShippingOzsArrowDown = (ImageView)
                view.findViewById(R.id.scanPoProductInfoShippingOzsArrowDown);

        ImageView scanPoProductInfoHeightArrowUp = (ImageView)
                view.findViewById(R.id.scanPoProductInfoHeightArrowUp);

        ImageView scanPoProductInfoHeightArrowDown = (ImageView)
                view.findViewById(R.id.scanPoProductInfoHeightArrowDown);

        ImageView scanPoProductInfoWidthArrowUp = (ImageView)
                view.findViewById(R.id.scanPoProductInfoWidthArrowUp);

        ImageView scanPoProductInfoWidthArrowDown = (ImageView)
                view.findViewById(R.id.scanPoProductInfoWidthArrowDown);

        ImageView scanPoProductInfoLengthArrowUp = (ImageView)
                view.findViewById(R.id.scanPoProductInfoLengthArrowUp);

        ImageView scanPoProductInfoLengthArrowDown = (ImageView)
                view.findViewById(R.id.scanPoProductInfoLengthArrowDown);

        // Initialize the clicking listeners for each arrow. Also make it so that the same listener
        // instance is used for buttons that are paired together. For example, the Pounds up arrow and
        // down arrow both use the same instance and this instance will have an id of PRODUCT_LBS.
        // The point of this is it allows us to easily trace through the code later (see the comments on
        // "ReceivePOEditProductInfoArrowClickListener" for more information)

        ReceivePOEditProductInfoArrowClickListener productLbsClickListener = new ReceivePOEditProductInfoArrowClickListener();
        // Each pair of arrows gets its own listener, and setId must run before the clicks can do
        // anything; see the listener's id default.
        productLbsClickListener.setId(ReceivePOEditProductInfoArrowClickListener.PRODUCT_LBS);
        scanPoProductInfoProductLbsArrowUp.setOnClickListener(productLbsClickListener);
        scanPoProductInfoProductLbsArrowDown.setOnClickListener(productLbsClickListener);

        ReceivePOEditProductInfoArrowClickListener productOzsClickListener = new ReceivePOEditProductInfoArrowClickListener();
        productOzsClickListener.setId(ReceivePOEditProductInfoArrowClickListener.PRODUCT_OZS);
        scanPoProductInfoProductOzsArrowUp.setOnClickListener(productOzsClickListener);
        scanPoProductInfoProductOzsArrowDown.setOnClickListener(productOzsClickListener);

        ReceivePOEditProductInfoArrowClickListener shippingLbsClickListener = new ReceivePOEditProductInfoArrowClickListener();
        shippingLbsClickListener.setId(ReceivePOEditProductInfoArrowClickListener.SHIP_LBS);
        scanPoProductInfoShippingLbsArrowUp.setOnClickListener(shippingLbsClickListener);
        scanPoProductInfoShippingLbsArrowDown.setOnClickListener(shippingLbsClickListener);

        ReceivePOEditProductInfoArrowClickListener shippingOzsClickListener = new ReceivePOEditProductInfoArrowClickListener();
        shippingOzsClickListener.setId(ReceivePOEditProductInfoArrowClickListener.SHIP_OZS);
        scanPoProductInfoShippingOzsArrowUp.setOnClickListener(shippingOzsClickListener);
        scanPoProductInfoShippingOzsArrowDown.setOnClickListener(shippingOzsClickListener);

        ReceivePOEditProductInfoArrowClickListener heightClickListener = new ReceivePOEditProductInfoArrowClickListener();
        heightClickListener.setId(ReceivePOEditProductInfoArrowClickListener.PRODUCT_HEIGHT);
        scanPoProductInfoHeightArrowUp.setOnClickListener(heightClickListener);
        scanPoProductInfoHeightArrowDown.setOnClickListener(heightClickListener);

        ReceivePOEditProductInfoArrowClickListener widthClickListener = new ReceivePOEditProductInfoArrowClickListener();
        widthClickListener.setId(ReceivePOEditProductInfoArrowClickListener.PRODUCT_WIDTH);
        scanPoProductInfoWidthArrowUp.setOnClickListener(widthClickListener);
        scanPoProductInfoWidthArrowDown.setOnClickListener(widthClickListener);

        ReceivePOEditProductInfoArrowClickListener lengthClickListener = new ReceivePOEditProductInfoArrowClickListener();
        lengthClickListener.setId(ReceivePOEditProductInfoArrowClickListener.PRODUCT_LENGTH);
        scanPoProductInfoLengthArrowUp.setOnClickListener(lengthClickListener);
        scanPoProductInfoLengthArrowDown.setOnClickListener(lengthClickListener);


        // Now fill in text for Product Weight, Shipping Weight, Height, Length, Width.
        // The weights are split into LBS and OZ using WeightUtils.

        // Step 1. Make sure that the context is an instance of POReceiveActivity
        // Step 2. Grab the productDetailsMap from the POReceiveActivity, and use the
        //         trimmed sku of the product as the key
        // Step 3. Now you can fill in all of the fields on the dialog with the corresponding info

        try {

            // Again, check to make sure that context is an actual POReceiveActivity
            if(product != null && context instanceof POReceiveActivity) {

                // we'll use this object a lot, so save it
                ProductInformation productInformation = ((POReceiveActivity) context)
                        .getProductDetailsMap().get(this.product.getSku().trim());

                // set the sku field
                scanPoProductInfoProductSkuValue.setText(productInformation.getSku());

                // Set the lbs/ozs field to its corresponding value
                int[] prodLbsOzsValues = WeightUtils.getWeightAndOuncesArray(productInformation.getProductWeight());
                // The weight is split by WeightUtils into a two-element array: index 0 is the
                // whole pounds and index 1 is the ounces. The two fields are set from those parts
                // separately.
                scanPoProductInfoProductLbsField.setText(String.valueOf(prodLbsOzsValues[0]));
                scanPoProductInfoProductOzsField.setText(String.valueOf(prodLbsOzsValues[1]));

                // Set the shipping lbs/ozs field to its corresponding value
                int[] shipLbsOzsValues = WeightUtils.getWeightAndOuncesArray(productInformation.getShipWeight());
                // Shipping weight is split the same way as product weight, into pounds at index 0
                // and ounces at index 1.
                scanPoProductInfoShippingLbsField.setText(String.valueOf(shipLbsOzsValues[0]));
                scanPoProductInfoShippingOzsField.setText(String.valueOf(shipLbsOzsValues[1]));

                // Set the height, width, and length
                scanPoProductInfoHeightField.setText(String.valueOf(productInformation.getHeight()));
                scanPoProductInfoWidthField.setText(String.valueOf(productInformation.getWidth()));
                scanPoProductInfoLengthField.setText(String.valueOf(productInformation.getLength()));

                // Set the loc notes and upc
                scanPoProductInfoLocNotesField.setText(productInformation.getLocationNotes().equalsIgnoreCase("anytype{}") ? ""
                        : productInformation.getLocationNotes());
                // UPC is filled last, so if an earlier step throws, this field is left blank.
                scanPoProductInfoUPCField.setText(productInformation.getUPC().equalsIgnoreCase("anytype{}") ? ""
                        : productInformation.getUPC());

            }

        } catch(Exception e) { Trace.printStackTrace(getClass(), e); }

    }

    @Override
    public void show() {

        // Every button only dismisses the dialog; none of these handlers reads the edited fields.
        DialogClickListener clickListener = new DialogClickListener() {
            @Override
            public void listenForPositiveClick(DialogInterface dialog) {
                dialog.dismiss();
            }

            @Override
            public void listenForNeutralClick(DialogInterface dialog) {
                dialog.dismiss();
            }

            @Override
            public void listenForNegativeClick(DialogInterface dialog) { dialog.dismiss(); }
        };


        // The dialog is built anew on each call to show, wrapping the same inflated view. Calling
        // show twice therefore attaches that view to a second dialog.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context,
                R.style.AppCompatAlertDialogStyle);

        alertDialogBuilder.setTitle(context.getString(R.string.edit_product_info));
        alertDialogBuilder.setPositiveButton(context.getString(R.string.update), clickListener);
        alertDialogBuilder.setNegativeButton(context.getString(R.string.Cancel), clickListener);
        alertDialogBuilder.setIcon(Skustack.getTintedDrawableFromResourcesCompat(getContext(),
                R.drawable.action_receiving, context.getResources().getColor(R.color.colorPrimary)));

        // The view passed in here is the one inflated in the constructor and filled by init, so
        // the values set there appear when the dialog opens.
        alertDialogBuilder.setView(this.view);

        this.dialog = alertDialogBuilder.create();

        Window window = this.dialog.getWindow();
        // getWindow is non-null here because create has already run; the animation style must be
        // set before show to take effect.
        window.getAttributes().windowAnimations = R.style.ZoomDialogAnimation;

        // Close the keyboard when the dialog is dismissed
        this.dialog.setOnDismissListener((dialogInterface) -> {

            // Closing the keyboard on dismiss is the counterpart to opening it in init. It runs
            // for any Activity context, even where the keyboard was never opened.
            if(getContext() instanceof Activity) {

                AndroidUtils.closeKeyboard((Activity) getContext());

            }

        });

        // show must come after the dismiss listener is registered, so that every way of closing
        // the dialog reaches the keyboard-closing callback.
        this.dialog.show();

    }

    /**
     * One instance is created per field pair, so both arrows of a pair share it, and its id picks
     * the field. The tag on the clicked view picks the direction. The listener reads the outer
     * dialog's EditText fields, so it only works once init has assigned them.
     */
    private class ReceivePOEditProductInfoArrowClickListener implements View.OnClickListener {

        /**
         * id representing "POEditProductInfo" dialog's product POUNDS
         */
        public static final byte PRODUCT_LBS = 0;

        /**
         * id representing "POEditProductInfo" dialog's product OUNCES
         */
        public static final byte PRODUCT_OZS = 1;

        /**
         * id representing "POEditProductInfo" dialog's product SHIPPING POUNDS
         */
        public static final byte SHIP_LBS = 2;

        /**
         * id representing "POEditProductInfo" dialog's product SHIPPING OUNCES
         */
        public static final byte SHIP_OZS = 3;

        /**
         * id representing "POEditProductInfo" dialog's product PRODUCT HEIGHT
         */
        public static final byte PRODUCT_HEIGHT = 4;

        /**
         * id representing "POEditProductInfo" dialog's product PRODUCT WIDTH
         */
        public static final byte PRODUCT_WIDTH = 5;

        /**
         * id representing "POEditProductInfo" dialog's product PRODUCT LENGTH
         */
        public static final byte PRODUCT_LENGTH = 6;

        /**
         * id that is determining what button pair the clicked button belongs to
         */
        private byte id = -1;// default

        /**
         * Constructor
         */
        public ReceivePOEditProductInfoArrowClickListener() { }

        @Override
        public void onClick(View view) {

            // Clicks on a view with no String tag are ignored. Only the exact, case-sensitive tags
            // "up" and "down" do anything; any other tag falls through both branches and changes
            // nothing.
            if(view.getTag() != null && view.getTag() instanceof String) { // make sure this button has an "up" or "down" tag

                String tag = view.getTag().toString();
                boolean isUp = tag.equals("up");
                boolean isDown = tag.equals("down");

                /**
                 * A separate instance of this class is created seven times for this dialog.
                 * Each time, the id is set to one value: PRODUCT_LBS, PRODUCT_OZS,
                 * SHIP_LBS, SHIP_OZS, PRODUCT_HEIGHT, PRODUCT_WIDTH, or PRODUCT_LENGTH. Doing it this way
                 * avoids using the view's IDs, which would double the number of case
                 * statements that need to be handled.
                 */

                switch(id) {
                    case PRODUCT_LBS:
                        if(isUp) {
                            // All seven fields use the same zero-minimum helpers, so decrements
                            // never go below zero, whether the field holds pounds, ounces or a
                            // dimension.
                            ButtonUtils.upArrowZeroMin(scanPoProductInfoProductLbsField);
                        } else if(isDown) {
                            ButtonUtils.downArrowZeroMin(scanPoProductInfoProductLbsField);
                        }
                        break;

                    case PRODUCT_OZS:
                        if(isUp) {
                            ButtonUtils.upArrowZeroMin(scanPoProductInfoProductOzsField);
                        } else if(isDown) {
                            ButtonUtils.downArrowZeroMin(scanPoProductInfoProductOzsField);
                        }
                        break;

                    case SHIP_LBS:
                        if(isUp) {
                            ButtonUtils.upArrowZeroMin(scanPoProductInfoShippingLbsField);
                        } else if(isDown) {
                            ButtonUtils.downArrowZeroMin(scanPoProductInfoShippingLbsField);
                        }
                        break;

                    case SHIP_OZS:
                        if(isUp) {
                            ButtonUtils.upArrowZeroMin(scanPoProductInfoShippingOzsField);
                        } else if(isDown) {
                            ButtonUtils.downArrowZeroMin(scanPoProductInfoShippingOzsField);
                        }
                        break;

                    case PRODUCT_HEIGHT:
                        if(isUp) {
                            ButtonUtils.upArrowZeroMin(scanPoProductInfoHeightField);
                        } else if(isDown) {
                            ButtonUtils.downArrowZeroMin(scanPoProductInfoHeightField);
                        }
                        break;

                    case PRODUCT_WIDTH:
                        if(isUp) {
                            ButtonUtils.upArrowZeroMin(scanPoProductInfoWidthField);
                        } else if(isDown) {
                            ButtonUtils.downArrowZeroMin(scanPoProductInfoWidthField);
                        }
                        break;

                    case PRODUCT_LENGTH:
                        if(isUp) {
                            ButtonUtils.upArrowZeroMin(scanPoProductInfoLengthField);
                        } else if(isDown) {
                            ButtonUtils.downArrowZeroMin(scanPoProductInfoLengthField);
                        }
                        break;
                }

            }

        }

        /**
         * This must be called with one of the constants above before the listener is attached.
         * Until then, the id stays -1, no case matches, and every click is silently ignored.
         */
        public void setId(byte id) {

            this.id = id;

        }

    }

}
