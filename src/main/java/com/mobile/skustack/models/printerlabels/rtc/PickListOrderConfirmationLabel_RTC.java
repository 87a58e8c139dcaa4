package com.mobile.skustack.models.printerlabels.rtc;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.widget.TextView;

import com.mobile.skustack.AppSettings;
import com.mobile.skustack.R;
import com.mobile.skustack.models.products.picklist.OrderDataItem;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.ConsoleLogger;

/**
 * The Class PickListOrderConfirmationLabel_RTC.
 */
public class PickListOrderConfirmationLabel_RTC extends PrinterLabel_RTC {

    /**
     * The order data item that this confirmation label is for
     */
    protected OrderDataItem odi;

    // constructor
    /**
     * Instantiates a new pick list order confirmation label_ rt c.
     *
     * @param odi the odi
     */
    public PickListOrderConfirmationLabel_RTC(OrderDataItem odi) {
        this.odi = odi;
        // The order ID becomes the barcode data, which the base components read through
        // createLabel().
        data = String.valueOf(odi.getOrderID());
        createLabel();
    }
    /*
     * Methods for adding specific components to the label
     */
    protected void addComponentsToLabel() {
        super.addComponentsToLabel();
        generateShipCarrierComponent();
        generateQtyComponent();
        generateOrderSourceOrderIDComponent();
        // The username line is optional and controlled by an app setting, so it always comes last.
        if (AppSettings.isPicklistConfirmationListLabelIncludeUserName()) {
            generateUsernameComponent();
        }
    }


    /*
     * Generate shipping carrier component
     */
    protected void generateShipCarrierComponent() {
        String shipCarrier = odi.getShippingCarrier();
        if (shipCarrier.isEmpty()) {
            // do not generate shipping carrier if it is empty
            return;
        }
        TextView text = (TextView) view.findViewById(R.id.barcodeText);
        String currentValue = text.getText().toString();
        String newValue = currentValue + "\n" + shipCarrier;
        setTextView(R.id.barcodeText, newValue);
        // second textview
        setTextView(R.id.text3, shipCarrier);
    }

    /*
     * generate component for qty picked / qty needed
     */
    protected void generateQtyComponent() {
        // Shown as picked over required, e.g. "3 / 5".
        int qtyPicked = odi.getTotalOrderQtyPicked();
        int qtyNeeded = odi.getTotalOrderQtyReq();
        StringBuilder sb = new StringBuilder();
        sb.append(qtyPicked);
        sb.append(" / ");
        sb.append(qtyNeeded);
        TextView text = (TextView) view.findViewById(R.id.barcodeText);
        String currentValue = text.getText().toString();
        String newValue = currentValue + "\n" + sb;
        setTextView(R.id.barcodeText, newValue);
        // second textview
        setTextView(R.id.text4, sb.toString());
    }

    /**
     * generate component for order source id
     */
    protected void generateOrderSourceOrderIDComponent() {
        String orderSourceOrderID = odi.getOrderSourceOrderID();
        ConsoleLogger.infoConsole(getClass(), "AddComponent: OrderSourceOrderID: " + orderSourceOrderID);
        TextView text = (TextView) view.findViewById(R.id.barcodeText);
        String currentValue = text.getText().toString();
        String newValue = currentValue + "\n" + orderSourceOrderID;
        setTextView(R.id.barcodeText, newValue);
        // second TextView
        setTextView(R.id.text5, orderSourceOrderID);
    }

    /**
     * Generate the username component for the label.
     */
    private void generateUsernameComponent() {
        String username = CurrentUser.getInstance().getUsername();
        if (username.isEmpty()) return;
        TextView text = (TextView) view.findViewById(R.id.barcodeText);
        String currentValue = text.getText().toString();
        String newValue = currentValue + "\n" + username;
        SpannableStringBuilder ssb = new SpannableStringBuilder(newValue);
        // The span covers the first place the username appears in the whole text, so a match
        // earlier in the label gets the 8px size instead.
        int start = newValue.indexOf(username);
        int end = start + username.length();
        ssb.setSpan(new AbsoluteSizeSpan(8), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Sets the text directly rather than through setTextView so the size span is kept.
        text.setText(ssb);
        // second TextView
        setTextView(R.id.text6, username);
    }

}
