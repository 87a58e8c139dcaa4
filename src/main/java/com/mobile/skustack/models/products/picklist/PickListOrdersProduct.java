/*
 * An order-based pick-list product entry built from a SOAP response. The SOAP constructor calls
 * convertFromSOAP, which fills the parent's fields first and then reads order counts, a pick-lock
 * holder and expiry, and a rush flag when each is present. getProgress and getTotal report orders
 * picked against total orders. hasAPickLock compares the lock expiry with the current time, and
 * toSOAP builds nothing and returns null.
 */
package com.mobile.skustack.models.products.picklist;

import com.mobile.skustack.date.DateObj;
import com.mobile.skustack.interfaces.soap.ISoapConvertable;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.IntegerUtils;
import com.mobile.skustack.utils.StringUtils;
import com.mobile.skustack.utils.TimeUtils;

import java.util.Date;

import org.ksoap2.serialization.SoapObject;

public class PickListOrdersProduct extends PickListProduct implements ISoapConvertable {
    /**
     * Both counters start at zero and feed getTotal and getProgress; the adjust methods move them
     * by a signed delta.
     */
    private int totalOrders = 0; // OVERALL TOTAL ORDERS
    private int productOrdersPicked = 0; // TOTAL PICKED FOR THIS PRODUCT

    /**
     * A holder id of zero or less means no lock, and hasAPickLock then returns false without
     * looking at the expiry.
     */
    private int pickLockAcquiredBy = 0;
    private DateObj pickLockAcquiredUntil = null;

    private boolean isPartOfRushOrder = false;

    /**
     * Blank, non-arg constructor, for usage with convertFromSOAP()
     */
    public PickListOrdersProduct() {
        super();
    }

    public PickListOrdersProduct(SoapObject products) {
        super();
        // Any parse failure is caught and only logged, so the object can come back partly filled,
        // with defaults for the fields not yet read.
        try {
            convertFromSOAP(products);
        } catch (Exception e) {
            Trace.printStackTrace(getClass(), e);
        }
    }

    /**
     * The adjustment may be negative and is not bounds-checked, so the count can drop below zero
     * or pass the other counter.
     */
    public void adjustTotalOrders(int adjustment) {
        this.totalOrders += adjustment;
    }

    public void adjustProductOrdersPicked(int adjustment) {
        this.productOrdersPicked += adjustment;
    }

    @Override
    public void convertFromSOAP(SoapObject object) {
        // The parent reads the shared fields first; every property below is optional and keeps its
        // default value when absent.
        super.convertFromSOAP(object);

        if (object.hasProperty("ProductLogoBase64")) {
            setLogoBase64(object.getPropertyAsString("ProductLogoBase64"));
        }

        if (object.hasProperty("TotalOrders")) {
            // Unlike the other integer fields, no fallback is passed here, so bad text yields
            // whatever the single-argument parseInt returns.
            setTotalOrders(IntegerUtils.parseInt(object.getPropertyAsString("TotalOrders")));
        }

        if (object.hasProperty("ProductOrdersPicked")) {
            setProductOrdersPicked(IntegerUtils.parseInt(object.getPropertyAsString("ProductOrdersPicked"), 0));
        }

        if (object.hasProperty("PickLockAcquiredBy")) {
            setPickLockAcquiredBy(IntegerUtils.parseInt(object.getPropertyAsString("PickLockAcquiredBy"), 0));
        }

        if (object.hasProperty("PickLockAcquiredUntil")) {
            String PickLockAcquiredUntil = object.getPropertyAsString("PickLockAcquiredUntil");
            // Written straight to the field because no setter exists for the expiry.
            pickLockAcquiredUntil = new DateObj(PickLockAcquiredUntil);
        }

        if (object.hasProperty("bRushOrder")) {
            // Boolean.parseBoolean gives true only for "true" in any letter case; any other text
            // gives false.
            setPartOfRushOrder(Boolean.parseBoolean(object.getPropertyAsString("bRushOrder")));
        }

    }

    @Override
    public String toString() {
        String retval = "--------------------------------------------------------------" + "\n"
                + "Product ID: " + getSku() + StringUtils.NEW_LINE
                + "ProductOrdersPicked: " + productOrdersPicked + StringUtils.NEW_LINE
                + "Total Orders: " + totalOrders + StringUtils.NEW_LINE
                + "QtyPicked: " + getQtyPicked() + StringUtils.NEW_LINE
                + "QtyRequired: " + getQtyRequired() + StringUtils.NEW_LINE
                + "PickLockAquiredBy: " + pickLockAcquiredBy + StringUtils.NEW_LINE
                + "PickLockAquiredUntil: "
                + (pickLockAcquiredUntil != null ? pickLockAcquiredUntil.toStringForVB_NET() : "null")
                + StringUtils.NEW_LINE
                + "IsPartOfRushOrder: " + isPartOfRushOrder + StringUtils.NEW_LINE;
        return retval;
    }

    @Override
    public int getProgress() {
        // Progress counts orders picked for this product, not picked quantities.
        return this.getProductOrdersPicked();
    }

    @Override
    public int getTotal() {
        return this.getTotalOrders();
    }

    public int getTotalOrders() {
        return totalOrders;
    }

    public void setTotalOrders(int totalOrders) {
        this.totalOrders = totalOrders;
    }

    public int getProductOrdersPicked() {
        return productOrdersPicked;
    }

    public void setProductOrdersPicked(int productOrdersPicked) {
        this.productOrdersPicked = productOrdersPicked;
    }

    public boolean hasAPickLock() {
        ConsoleLogger.errorConsole(getClass(), "hasAPickLock() called!");
        // A lock counts only when both a positive holder id and an expiry are present; a missing
        // expiry is logged as an error and the method returns false.
        if (pickLockAcquiredBy > 0) {
            if (pickLockAcquiredUntil != null) {

                /**
                 * The current date.
                 */
                DateObj currentDate = new DateObj(new Date());

                // Only a negative difference is treated as a live lock, while zero or positive
                // means expired; the minute value is used for logging only.
                long secsDiff = TimeUtils.getSecondsDiff(pickLockAcquiredUntil, currentDate);
                long minsDiff = TimeUtils.secsToMins(secsDiff);

                ConsoleLogger.infoConsole(getClass(), "------------------------------------------");
                ConsoleLogger.infoConsole(getClass(), "SKU:  " + sku);

                ConsoleLogger.infoConsole(getClass(), "pickLockAcquiredUntil:  " + pickLockAcquiredUntil.toStringForVB_NET());
                ConsoleLogger.infoConsole(getClass(), "currentDate:  " + currentDate.toStringForVB_NET());

                ConsoleLogger.infoConsole(getClass(), "TIME DIFF secs: " + secsDiff);
                ConsoleLogger.infoConsole(getClass(), "TIME DIFF mins: " + minsDiff);

                ConsoleLogger.infoConsole(getClass(), "------------------------------------------");

                /**
                 * This lock has not expired yet, so it is valid.
                 */
                if (secsDiff < 0) {
                    return true;
                }
            } else {
                ConsoleLogger.errorConsole(getClass(), "pickLockAcquiredUntil == null");
            }
        }
        return false;
    }

    public int getPickLockAcquiredBy() {
        return pickLockAcquiredBy;
    }

    public void setPickLockAcquiredBy(int pickLockAcquiredBy) {
        this.pickLockAcquiredBy = pickLockAcquiredBy;
    }

    public boolean isPartOfRushOrder() {
        return isPartOfRushOrder;
    }

    public void setPartOfRushOrder(boolean isPartOfRushOrder) {
        this.isPartOfRushOrder = isPartOfRushOrder;
    }

    @Override
    public SoapObject toSOAP() {
        // No outgoing SOAP form is built for this type.
        return null;
    }

}
