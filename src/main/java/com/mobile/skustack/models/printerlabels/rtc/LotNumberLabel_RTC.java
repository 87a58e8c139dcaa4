package com.mobile.skustack.models.printerlabels.rtc;

import android.widget.TextView;

import com.mobile.skustack.R;
import com.mobile.skustack.utils.ResourceUtils;

/**
 * The Class LotNumberLabel_RTC.
 */
public class LotNumberLabel_RTC extends PrinterLabel_RTC {

    /**
     * Instantiates a new lot number label_ rt c.
     *
     * @param productId  the product id
     * @param lotNum     the lot num
     * @param expiryDate the expiry date
     */
    public LotNumberLabel_RTC(String productId, String lotNum, String expiryDate) {
        // Builds the label step by step instead of calling createLabel(), so the three values can
        // be passed straight to the component methods.
        super();
        setUpLabel();
        addComponentsToLabel(productId, lotNum, expiryDate);
        finishLabel();
    }

    /**
     * Adds the components to label.
     *
     * @param productId  the product id
     * @param lotNum     the lot num
     * @param expiryDate the expiry date
     */
    private void addComponentsToLabel(String productId, String lotNum,
                                      String expiryDate) {
        generateProductIDComponent(productId);
        generateLotNumberComponent(lotNum);
        generateExpiryDateComponent(expiryDate);
    }

    /**
     * Generate product id component.
     *
     * @param productId the product id
     */
    protected void generateProductIDComponent(String productId) {
        TextView text2 = (TextView) view.findViewById(R.id.text2);
        text2.setText(productId);
    }

    /**
     * Generate lot number component.
     *
     * @param lotNum the lot num
     */
    protected void generateLotNumberComponent(String lotNum) {
        TextView text3 = (TextView) view.findViewById(R.id.text3);
        // The lot and expiry values are joined to their resource prefixes with no added space;
        // null values print as "null".
        text3.setText(ResourceUtils.getString(R.string.lot) + lotNum);
    }

    /**
     * Generate expiry date component.
     *
     * @param expiryDate the expiry date
     */
    protected void generateExpiryDateComponent(String expiryDate) {
        TextView text4 = (TextView) view.findViewById(R.id.text4);
        text4.setText(ResourceUtils.getString(R.string.exp) + expiryDate);
    }

}
