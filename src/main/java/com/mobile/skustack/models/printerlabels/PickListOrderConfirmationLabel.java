/*
 * Builds the confirmation label for a picked order, with the order ID as the Code128 barcode data.
 * generateLabel adds ship carrier text, the barcode, a picked/required quantity, the order-source
 * order ID and, if the app setting allows, the current user name, in that order. Each generator
 * returns null to leave its field out. Positions and font sizes come from the constants below, in
 * printer dots, and subclasses extend generateLabel while reusing the protected generators.
 */
package com.mobile.skustack.models.printerlabels;

import com.mobile.skustack.AppSettings;
import com.mobile.skustack.R;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.printerlabels.barcode.Code128Barcode;
import com.mobile.skustack.models.products.picklist.OrderDataItem;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.BarcodeLabelUtils;
import com.mobile.skustack.utils.ResourceUtils;

public class PickListOrderConfirmationLabel extends BarcodeLabel {

    /**
     * Carrier and quantity share the top row (y 25), the barcode starts at y 85, the order-source
     * ID at y 175 and the user name at y 215.
     */
    protected final int X_BARCODE = 30;
    protected final int Y_BARCODE = 85;
    protected final int X_POS_SHIP_CARRIER = 10;
    protected final int Y_POS_SHIP_CARRIER = 25;
    protected final int Y_POS_ORDER_SOURCE_ORDER_ID = 175;
    protected final int Y_POS_USER_NAME = 215;
    protected final int Y_QTY = 25;

    protected final int FONT_SHIP_CARRIER = 24;
    protected final int FONT_ORDER_SOURCE_ORDER_ID = 26;
    protected final int FONT_QTY = 20;

    public PickListOrderConfirmationLabel(String data) {
        super(data);
    }

    /**
     * The order ID string must be the label data before generateLabel runs, because
     * generateCode128Barcode reads it through getData.
     */
    public PickListOrderConfirmationLabel(OrderDataItem orderDataItem){
        this(String.valueOf(orderDataItem.getOrderID()));
        generateLabel(orderDataItem);
    }

    public void generateLabel(OrderDataItem orderDataItem) {
        // With no item nothing is added; on an otherwise empty label a later buildZpl logs an
        // error and returns an empty string.
        if (orderDataItem == null) {
            ToastMaker.error(ResourceUtils.getString(R.string.printing_error));
            Trace.logErrorWithMethodName("Printing error. The orderDataItem == null.", new Object(){});
            return;
        }

        BasicLabelText shipCarrierTextComponent = generateShipCarrierComponent(orderDataItem);
        if (shipCarrierTextComponent != null) this.addComponent(shipCarrierTextComponent);

        Code128Barcode code128BarcodeComponent = generateCode128Barcode();
        if (code128BarcodeComponent != null) this.addComponent(code128BarcodeComponent);

        int qtyPicked = orderDataItem.getTotalOrderQtyPicked();
        int qtyRequired = orderDataItem.getTotalOrderQtyReq();

        BasicLabelText qtyComponent = generateQtyComponent(qtyPicked, qtyRequired);
        if (qtyComponent != null) this.addComponent(qtyComponent);

        BasicLabelText orderSourceOrderIDComponent = generateOrderSourceOrderIDComponent(orderDataItem);
        if (orderSourceOrderIDComponent != null) this.addComponent(orderSourceOrderIDComponent);

        if (AppSettings.isPicklistConfirmationListLabelIncludeUserName()) {
            BasicLabelText userNameComponent = generateUserNameComponent();
            if (userNameComponent != null) this.addComponent(userNameComponent);
        }
    }

    protected BasicLabelText generateShipCarrierComponent(OrderDataItem orderDataItem) {

        String shippingCarrier = orderDataItem.getShippingCarrier();

        // An empty carrier yields null, so generateLabel adds no carrier text.
        if (!shippingCarrier.isEmpty()) {
            return new BasicLabelText(shippingCarrier + "", X_POS_SHIP_CARRIER, Y_POS_SHIP_CARRIER, FONT_SHIP_CARRIER);
        }

        return null;
    }

    protected BasicLabelText generateOrderSourceOrderIDComponent(OrderDataItem orderDataItem) {
        String orderSourceOrderID = orderDataItem.getOrderSourceOrderID();

        if(!orderSourceOrderID.isEmpty()) {
            // X is derived from the ID's character length by BarcodeLabelUtils.
            int x = BarcodeLabelUtils.getTextXPositionBasedOnCharLength(orderSourceOrderID);
            return new BasicLabelText(orderSourceOrderID + "", x, Y_POS_ORDER_SOURCE_ORDER_ID, FONT_ORDER_SOURCE_ORDER_ID);
        }

        return null;
    }

    protected BasicLabelText generateUserNameComponent() {
        String userName = CurrentUser.getInstance().getUsername();
        // Reuses the carrier's left margin (10) and the order-source font size (26); an empty user
        // name yields null.
        return !userName.isEmpty() ? new BasicLabelText(userName + "", X_POS_SHIP_CARRIER, Y_POS_USER_NAME, FONT_ORDER_SOURCE_ORDER_ID) : null;
    }

    protected BasicLabelText generateQtyComponent(int qtyPicked, int qtyRequired) {
        // For 3 picked of 12 required this gives the text 3 / 12 at x 320.
        String qtyInfo = qtyPicked + " / " + qtyRequired;
        int xPos = getQtyXPos(qtyRequired);

        return new BasicLabelText(qtyInfo + "", xPos, Y_QTY, FONT_QTY);
    }

    protected Code128Barcode generateCode128Barcode() {
        // Uses the default Code128 options, so the barcode is 55 dots high with its interpretation
        // line on.
        return new Code128Barcode(this.getData(), X_BARCODE, Y_BARCODE);
    }

    /**
     * Shifts the base x of 340 by 20 dots per unit of (expected - actual) length: required 0 to 9
     * gives 340, 10 to 99 gives 340 - 20 = 320, 100 to 999 gives 340 + 2 * 20 = 380, and anything
     * above 999 or below 0 gives 340.
     */
    protected int getQtyXPos(int qtyRequired) {
        int expectedQtyLength = 1;
        int actualQtyLength = 1;

        if (qtyRequired > 9 && qtyRequired <= 99) {
            actualQtyLength = 2;
        } else if (qtyRequired > 99 && qtyRequired <= 999) {
            expectedQtyLength = 3;
        }

        int xDiff = (expectedQtyLength - actualQtyLength);

        if (xDiff != 0) {
            return 340 + (xDiff * 20);
        } else {
            return 340;
        }
    }
}
