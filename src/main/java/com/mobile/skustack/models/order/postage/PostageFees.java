/*
 * Holds the fee breakdown of one postage price as read from JSON: a float total plus one integer
 * per extra service. Each field is bound to its JSON key by SerializedName, and toString prints
 * every field. There is no logic beyond plain getters and setters.
 */
package com.mobile.skustack.models.order.postage;

import com.google.gson.annotations.SerializedName;

public class PostageFees {

    /**
     * This is the only float field; the service fields below are ints, so the JSON must give whole
     * numbers for them.
     */
    @SerializedName("TotalAmount")
    private float totalAmount;

    /**
     * Any key missing from the JSON leaves its field at 0, or 0.0 for totalAmount.
     */
    @SerializedName("CertificateOfMailing")
    private int certificateOfMailing;

    @SerializedName("CertifiedMail")
    private int certifiedMail;

    @SerializedName("CollectOnDelivery")
    private int collectOnDelivery;

    @SerializedName("DeliveryConfirmation")
    private int deliveryConfirmation;

    @SerializedName("ElectronicReturnReceipt")
    private int electronicReturnReceipt;

    @SerializedName("InsuredMail")
    private int insuredMail;

    @SerializedName("AdultSignature")
    private int adultSignature;

    @SerializedName("RegisteredMail")
    private int registeredMail;

    @SerializedName("RestrictedDelivery")
    private int restrictedDelivery;

    @SerializedName("ReturnReceipt")
    private int returnReceipt;

    @SerializedName("ReturnReceiptForMerchandise")
    private int returnReceiptForMerchandise;

    @SerializedName("SignatureConfirmation")
    private int signatureConfirmation;

    /**
     * specialHandling is the last field and the last pair printed by toString. A new fee field
     * needs its own annotation, accessors and toString entry.
     */
    @SerializedName("SpecialHandling")
    private int specialHandling;

    @Override
    public String toString() {
        return "totalAmount= " + totalAmount + ", "
                + "certificateOfMailing= " + certificateOfMailing + ", "
                + "certifiedMail= " + certifiedMail + ", "
                + "collectOnDelivery= " + collectOnDelivery + ", "
                + "deliveryConfirmation= " + deliveryConfirmation + ", "
                + "electronicReturnReceipt= " + electronicReturnReceipt + ", "
                + "insuredMail= " + insuredMail + ", "
                + "adultSignature= " + adultSignature + ", "
                + "registeredMail= " + registeredMail + ", "
                + "restrictedDelivery= " + restrictedDelivery + ", "
                + "returnReceipt= " + returnReceipt + ", "
                + "returnReceiptForMerchandise= " + returnReceiptForMerchandise + ", "
                + "signatureConfirmation= " + signatureConfirmation + ", "
                + "specialHandling= " + specialHandling;
    }

    /**
     * totalAmount is stored on its own; nothing here sums the service fields into it, so the two
     * can disagree when set separately.
     */
    public float getTotalAmount() {
        return totalAmount;
    }

    /**
     * This setter and those below accept any value, negatives included, without checks.
     */
    public void setTotalAmount(float totalAmount) {
        this.totalAmount = totalAmount;
    }

    public int getCertificateOfMailing() {
        return certificateOfMailing;
    }

    public void setCertificateOfMailing(int certificateOfMailing) {
        this.certificateOfMailing = certificateOfMailing;
    }

    public int getCertifiedMail() {
        return certifiedMail;
    }

    public void setCertifiedMail(int certifiedMail) {
        this.certifiedMail = certifiedMail;
    }

    public int getCollectOnDelivery() {
        return collectOnDelivery;
    }

    public void setCollectOnDelivery(int collectOnDelivery) {
        this.collectOnDelivery = collectOnDelivery;
    }

    public int getDeliveryConfirmation() {
        return deliveryConfirmation;
    }

    public void setDeliveryConfirmation(int deliveryConfirmation) {
        this.deliveryConfirmation = deliveryConfirmation;
    }

    public int getElectronicReturnReceipt() {
        return electronicReturnReceipt;
    }

    public void setElectronicReturnReceipt(int electronicReturnReceipt) {
        this.electronicReturnReceipt = electronicReturnReceipt;
    }

    public int getInsuredMail() {
        return insuredMail;
    }

    public void setInsuredMail(int insuredMail) {
        this.insuredMail = insuredMail;
    }

    public int getAdultSignature() {
        return adultSignature;
    }

    public void setAdultSignature(int adultSignature) {
        this.adultSignature = adultSignature;
    }

    public int getRegisteredMail() {
        return registeredMail;
    }

    public void setRegisteredMail(int registeredMail) {
        this.registeredMail = registeredMail;
    }

    public int getRestrictedDelivery() {
        return restrictedDelivery;
    }

    public void setRestrictedDelivery(int restrictedDelivery) {
        this.restrictedDelivery = restrictedDelivery;
    }

    public int getReturnReceipt() {
        return returnReceipt;
    }

    public void setReturnReceipt(int returnReceipt) {
        this.returnReceipt = returnReceipt;
    }

    public int getReturnReceiptForMerchandise() {
        return returnReceiptForMerchandise;
    }

    public void setReturnReceiptForMerchandise(int returnReceiptForMerchandise) {
        this.returnReceiptForMerchandise = returnReceiptForMerchandise;
    }

    public int getSignatureConfirmation() {
        return signatureConfirmation;
    }

    public void setSignatureConfirmation(int signatureConfirmation) {
        this.signatureConfirmation = signatureConfirmation;
    }

    public int getSpecialHandling() {
        return specialHandling;
    }

    public void setSpecialHandling(int specialHandling) {
        this.specialHandling = specialHandling;
    }

}
