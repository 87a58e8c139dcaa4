package com.mobile.skustack.models.printerlabels.rtc;

import android.widget.TextView;

import com.mobile.skustack.AppSettings;
import com.mobile.skustack.R;
import com.mobile.skustack.models.products.picklist.OrderDataItem;
import com.mobile.skustack.utils.ConsoleLogger;

/**
 * The Class PickListProductOrderConfirmationLabel_RTC.
 */
public class PickListProductOrderConfirmationLabel_RTC extends PickListOrderConfirmationLabel_RTC {


    /**
     * Instantiates a new pick list product order confirmation label_ rt c.
     *
     * @param odi the odi
     */
    public PickListProductOrderConfirmationLabel_RTC(OrderDataItem odi) {
        super(odi);
    }


    /*
     * Methods for adding specific components to the label
     */
    protected void addComponentsToLabel() {
        super.addComponentsToLabel();
        generateProductInfoComponent();
    }

    /**
     * Generate product component for the label.
     */
    protected void generateProductInfoComponent() {
        ConsoleLogger.infoConsole(getClass(), "generateProductInfoComponent(labelSize)");

        String productTitle = odi.getProductName();
        String productInfo = odi.getMainProductId();
        // With the UPC setting on, the UPC replaces the main product ID.
        if (AppSettings.isPicklistConfirmationListLabelUseUPC()) {
            productInfo = odi.getUpc();
        }

        if (!productTitle.isEmpty()) {
            // Gives e.g. "ABC123 : Widget"; with an empty title only the ID or UPC is shown.
            productInfo += " : " + productTitle;
        }

        ConsoleLogger.infoConsole(getClass(), "info = " + productInfo);

        TextView text = (TextView) view.findViewById(R.id.barcodeText);
        String currentValue = text.getText().toString();
        String newValue = currentValue + "\n" + productInfo;
        setTextView(R.id.barcodeText, newValue);
        // second TextView
        setTextView(R.id.text2, productInfo);
    }

}
