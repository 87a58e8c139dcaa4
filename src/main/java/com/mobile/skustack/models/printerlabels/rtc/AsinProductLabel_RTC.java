/*
 * Product label that, after the parent class fills in its standard product components, writes the
 * product's SKU into the text5 view.
 */
package com.mobile.skustack.models.printerlabels.rtc;

import android.widget.TextView;

import com.mobile.skustack.R;
import com.mobile.skustack.models.products.Product;

/**
 * Asin label
 */
public class AsinProductLabel_RTC extends ProductLabel_RTC {


    public AsinProductLabel_RTC(Product p, int labelSize, boolean useBarcodeLabel) {
        super(p, labelSize, useBarcodeLabel);
    }


    protected void addComponentsToLabel() {
        // Parent components go first, so the SKU is written after them.
        super.addComponentsToLabel();
        generateSkuComponent();
    }

    private void generateSkuComponent() {
        String Sku = super.product.getSku();
        TextView text2 = (TextView) view.findViewById(R.id.text2);
        setTextView(R.id.text5, Sku);
    }
}
