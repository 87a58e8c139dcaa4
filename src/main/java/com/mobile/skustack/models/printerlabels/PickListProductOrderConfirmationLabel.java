/*
 * Order confirmation label with one extra text line for the product, placed at y 55 between the
 * top carrier/quantity row and the barcode.
 */
package com.mobile.skustack.models.printerlabels;

import com.mobile.skustack.AppSettings;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.products.picklist.OrderDataItem;
import com.mobile.skustack.utils.BarcodeLabelUtils;
import com.mobile.skustack.utils.StringUtils;

public class PickListProductOrderConfirmationLabel extends PickListOrderConfirmationLabel {

    protected final int Y_PRODUCT_SKU = 55;
    protected final int FONT_PRODUCT_SKU = 25;

    public PickListProductOrderConfirmationLabel(OrderDataItem orderDataItem, int scanType1, int scanType2) {
        // Chains to the String constructor rather than the OrderDataItem one, so the overridden
        // generateLabel runs only once.
        super(String.valueOf(orderDataItem.getOrderID()));
        generateLabel(orderDataItem);
    }

    @Override
    public void generateLabel(OrderDataItem orderDataItem) {
        // Parent fields are added first, so the product line is the last component written.
        super.generateLabel(orderDataItem);

        BasicLabelText productSKUInfo = generateProductInfoComponent(orderDataItem);
        if (productSKUInfo != null) this.addComponent(productSKUInfo);
    }

    protected BasicLabelText generateProductInfoComponent(OrderDataItem orderDataItem) {
        try {
            String productName = orderDataItem.getProductName();
            String mainProductId = orderDataItem.getMainProductId();

            // Uses the UPC or the main product ID, chosen by app setting, followed by a colon and
            // the product name. StringUtils then shortens the result to 30 characters; for example
            // SKU1 : Widget is kept whole.
            String productInfo = AppSettings.isPicklistConfirmationListLabelUseUPC() ? orderDataItem.getUpc() : mainProductId;
            productInfo += " : " + productName;
            productInfo = StringUtils.cutStringAtLength(productInfo, 30, true);
            int x = BarcodeLabelUtils.getTextXPositionBasedOnCharLength(productInfo);

            return new BasicLabelText(productInfo + "", x, Y_PRODUCT_SKU, FONT_PRODUCT_SKU);
        } catch (Exception ex) {
            Trace.printStackTrace(this.getClass(), ex);
        }

        return null;
    }
}
