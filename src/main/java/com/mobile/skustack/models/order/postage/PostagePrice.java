/*
 * Describes one quoted rate: the postage details, a fee breakdown, an error, a total and an
 * integer delivery time, all bound to JSON keys. getCarrierType works out the carrier by searching
 * the postage's carrier and mail service text.
 */
package com.mobile.skustack.models.order.postage;

import com.google.gson.annotations.SerializedName;
import com.mobile.skustack.enums.ShippingCarrier;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.ShipUIError;
import com.mobile.skustack.utils.StringUtils;

public class PostagePrice {

    @SerializedName("Postage")
    private Postage postage;

    @SerializedName("Fees")
    private PostageFees fees;

    @SerializedName("Error")
    private ShipUIError error;

    /**
     * Held separately from fees.getTotalAmount(); nothing here ties the two together.
     */
    @SerializedName("TotalAmount")
    private float totalAmount;

    @SerializedName("DeliveryTimeDays")
    private int deliveryTimeDays;


    @Override
    public String toString() {
        return "totalAmount= " + totalAmount + ", "
                + "postage= " + StringUtils.toStringWrapper(postage) + ", "
                + "fees= " + StringUtils.toStringWrapper(fees) + ", "
                + "deliveryTimeDays= " + deliveryTimeDays + ", "
                + "ShipUIError.Message= " + StringUtils.toStringWrapper(error);
    }

    public ShippingCarrier getCarrierType() {
        // Matching is a case-sensitive substring search. Carrier "WebToolsPostageless" or mail
        // service "Priority Mail Express" gives USPS, carrier "FedEx" gives FedEx, and lower-case
        // "usps" matches nothing.
        try {
            // Each test stops at its first true part, so when the carrier matches a USPS text the
            // mail service is never read. Otherwise getMailService() is called, and a null there,
            // like a null postage or carrier, throws into the catch below.
            final boolean isUsps =  postage.getCarrier().contains("USPS") ||
                    postage.getCarrier().contains("WebToolsPostageless") ||
                    postage.getMailService().contains("Priority Mail") ||
                    postage.getMailService().contains("USPS");

            final boolean isUps =   postage.getCarrier().contains("UPS") ||
                    postage.getMailService().contains("UPS");

            final boolean isFedEx = postage.getCarrier().contains("FedEx") ||
                    postage.getMailService().contains("FedEx");

            // USPS is checked first because "USPS" also contains "UPS"
            if (isUsps) {
                return ShippingCarrier.USPS;
            } else if (isUps) {
                return ShippingCarrier.UPS;
            } else if (isFedEx) {
                return ShippingCarrier.FedEx;
            }
        } catch (Exception e) {Trace.printStackTrace(getClass(), e);}
        return ShippingCarrier.Unknown;
    }

    public ShipUIError getError() {
        return error;
    }

    public void setError(ShipUIError error) {
        this.error = error;
    }

    public float getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(float totalAmount) {
        this.totalAmount = totalAmount;
    }

    public Postage getPostage() {
        return postage;
    }

    public void setPostage(Postage postage) {
        this.postage = postage;
    }

    public PostageFees getFees() {
        return fees;
    }

    public void setFees(PostageFees fees) {
        this.fees = fees;
    }

    public int getDeliveryTimeDays() {
        return deliveryTimeDays;
    }

    public void setDeliveryTimeDays(int deliveryTimeDays) {
        this.deliveryTimeDays = deliveryTimeDays;
    }

}
