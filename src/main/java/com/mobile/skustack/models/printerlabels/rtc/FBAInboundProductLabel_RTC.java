/*
 * Product label for FBA inbound items. After the parent's product components, it writes the SKU
 * into text3, the product condition in bold into text5, and an expiry line into text6. The
 * expiration date is passed to the parent constructor and read back through the inherited
 * expirationDate field.
 */
package com.mobile.skustack.models.printerlabels.rtc;

import android.graphics.Typeface;
import android.widget.TextView;

import com.mobile.skustack.R;
import com.mobile.skustack.enums.ProductConditionCodeType;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.utils.ResourceUtils;

/**
 * FBA product label.
 */
public class FBAInboundProductLabel_RTC extends ProductLabel_RTC {

    /**
     * Instantiates a new FBA inbound product label.
     *
     * @param p the product
     */
    public FBAInboundProductLabel_RTC(Product p, int labelSize, boolean useBarcodeLabel, String expirationDate) {
        super(p, labelSize, useBarcodeLabel, expirationDate);
    }


    protected void addComponentsToLabel() {
        super.addComponentsToLabel();
        generateSkuComponent();
        generateConditionComponent();
        generateExpirationDateComponent();
    }

    private void generateConditionComponent(){
        ProductConditionCodeType conditionType = product.getCondition();
        // If no condition is set, or the condition's name is empty, text5 is left untouched.
        if (conditionType == null) return;
        String conditionString = conditionType.toString();
        if (conditionString.isEmpty()) return;
        setTextView(R.id.text5, conditionString);
        TextView title = (TextView) view.findViewById(R.id.text5);
        // Bold is applied after the text is set; a null typeface with a style gives the default
        // family in bold.
        title.setTypeface(null, Typeface.BOLD);
    }

    private void generateSkuComponent() {
        String Sku = super.product.getSku();
        TextView text2 = (TextView) view.findViewById(R.id.text2);
        setTextView(R.id.text3, Sku);
    }

    private void generateExpirationDateComponent(){
        // expirationDate must be non-null here; an empty value skips the expiry line.
        if (this.expirationDate.isEmpty()) return;
        // The expiry line is the expires resource, the date, then the dateFormat resource, joined
        // by single spaces.
        String text = ResourceUtils.getString(R.string.expires) + " " + expirationDate + " " + ResourceUtils.getString(R.string.dateFormat);
        setTextView(R.id.text6, text);
    }
}
