/*
 * Carries the settings of one shipping option (an ID, weight limits, carrier and display names, a
 * destination type and a set of yes/no flags) as Gson-mapped fields, each read and written through
 * a plain getter and setter. No method compares or combines fields, so nothing here keeps
 * MinWeightOzAllowed at or below MaxWeightOzAllowed or keeps IsMailInnovationsAny in line with the
 * domestic and international flags. No field has @Expose, so a Gson built with
 * excludeFieldsWithoutExposeAnnotation skips all of them and leaves every field at its default.
 */
package com.mobile.skustack.models.json.order;

import com.google.gson.annotations.SerializedName;

public class ShippingMethod extends Object {

    /**
     * Read from the key "ID" but reached through getId and setId, so the accessor name differs in
     * case from both the field and the key.
     */
    @SerializedName("ID")
    private int ID;

    /**
     * Weight limits in ounces, as the field names say, read as sent (15.99 as well as 16); a key
     * missing from the JSON leaves the field at 0.
     */
    @SerializedName("MinWeightOzAllowed")
    private double MinWeightOzAllowed;

    /**
     * A missing key leaves this at 0 as well, so a check such as 16 <= MaxWeightOzAllowed fails
     * for a record whose JSON lacked the key.
     */
    @SerializedName("MaxWeightOzAllowed")
    private double MaxWeightOzAllowed;

    @SerializedName("CarrierName")
    private String CarrierName;

    @SerializedName("DisplayName")
    private String DisplayName;

    @SerializedName("DestinationType")
    private String DestinationType;

    /**
     * Each flag from here on takes a JSON boolean; a missing key or a null leaves it false.
     */
    @SerializedName("IsSurePost")
    private boolean IsSurePost;

    @SerializedName("IsFreight")
    private boolean IsFreight;

    @SerializedName("IsAnyGlobalMail")
    private boolean IsAnyGlobalMail;

    @SerializedName("IsSmartPost")
    private boolean IsSmartPost;

    @SerializedName("IsMailInnovationsDomestic")
    private boolean IsMailInnovationsDomestic;

    @SerializedName("IsMailInnovationsInternational")
    private boolean IsMailInnovationsInternational;

    @SerializedName("IsMailInnovationsAny")
    private boolean IsMailInnovationsAny;

    @SerializedName("SupportsSinglePieceOnly")
    private boolean SupportsSinglePieceOnly;

    public int getId() {
        return ID;
    }

    public void setId(int id) {
        this.ID = id;
    }

    public double getMinWeightOzAllowed() {
        return MinWeightOzAllowed;
    }

    public void setMinWeightOzAllowed(double minWeightOzAllowed) {
        this.MinWeightOzAllowed = minWeightOzAllowed;
    }

    public double getMaxWeightOzAllowed() {
        return MaxWeightOzAllowed;
    }

    public void setMaxWeightOzAllowed(double maxWeightOzAllowed) {
        this.MaxWeightOzAllowed = maxWeightOzAllowed;
    }

    public String getCarrierName() {
        return CarrierName;
    }

    public void setCarrierName(String carrierName) {
        this.CarrierName = carrierName;
    }

    public String getDisplayName() {
        return DisplayName;
    }

    public void setDisplayName(String displayName) {
        this.DisplayName = displayName;
    }

    public String getDestinationType() {
        return DestinationType;
    }

    public void setDestinationType(String destinationType) {
        this.DestinationType = destinationType;
    }

    /**
     * The flag accessors drop the field's Is prefix, so isSurePost returns IsSurePost and
     * setSurePost writes it; the Freight, AnyGlobalMail, SmartPost and MailInnovations accessors
     * follow the same pattern.
     */
    public boolean isSurePost() {
        return IsSurePost;
    }

    public void setSurePost(boolean isSurePost) {
        this.IsSurePost = isSurePost;
    }

    public boolean isFreight() {
        return IsFreight;
    }

    public void setFreight(boolean isFreight) {
        this.IsFreight = isFreight;
    }

    public boolean isAnyGlobalMail() {
        return IsAnyGlobalMail;
    }

    public void setAnyGlobalMail(boolean isAnyGlobalMail) {
        this.IsAnyGlobalMail = isAnyGlobalMail;
    }

    public boolean isSmartPost() {
        return IsSmartPost;
    }

    public void setSmartPost(boolean isSmartPost) {
        this.IsSmartPost = isSmartPost;
    }

    public boolean isMailInnovationsDomestic() {
        return IsMailInnovationsDomestic;
    }

    public void setMailInnovationsDomestic(boolean isMailInnovationsDomestic) {
        this.IsMailInnovationsDomestic = isMailInnovationsDomestic;
    }

    public boolean isMailInnovationsInternational() {
        return IsMailInnovationsInternational;
    }

    public void setMailInnovationsInternational(
            boolean isMailInnovationsInternational) {
        this.IsMailInnovationsInternational = isMailInnovationsInternational;
    }

    public boolean isMailInnovationsAny() {
        return IsMailInnovationsAny;
    }

    public void setMailInnovationsAny(boolean isMailInnovationsAny) {
        this.IsMailInnovationsAny = isMailInnovationsAny;
    }

    /**
     * This field has no Is prefix, so the getter adds one while the setter keeps the bare field
     * name.
     */
    public boolean isSupportsSinglePieceOnly() {
        return SupportsSinglePieceOnly;
    }

    public void setSupportsSinglePieceOnly(boolean supportsSinglePieceOnly) {
        this.SupportsSinglePieceOnly = supportsSinglePieceOnly;
    }
}
