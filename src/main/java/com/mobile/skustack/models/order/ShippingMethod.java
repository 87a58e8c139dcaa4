/*
 * Holds one shipping method read from JSON: carrier and display names, a destination type and a
 * set of service flags. It also defines DestinationType, which maps between enum constants, their
 * integer codes and their names. The JSON keys come from the SerializedName annotations. Renaming
 * a Java field leaves the wire format unchanged, but editing an annotation changes it.
 */
package com.mobile.skustack.models.order;

import com.google.gson.annotations.SerializedName;
import com.mobile.skustack.log.Trace;

public class ShippingMethod {


    /**
     * Each constant carries the integer code 0, 1 or 2 used by fromValue(int) and getValue. Each
     * annotation string equals its constant name.
     */
    public enum DestinationType {

        @SerializedName("Undetermined")
        Undetermined(0),

        @SerializedName("Domestic")
        Domestic(1),

        @SerializedName("International")
        International(2);

        private int value;

        DestinationType(int value) {
            this.value = value;
        }

        /**
         * Returns null rather than throwing for codes outside 0 to 2.
         */
        public static DestinationType fromValue(int value) {
            return fromValue(value, null);
        }

        /**
         * Maps codes by an explicit switch, so a new constant needs its own case here as well as
         * its constructor value. Any other code, such as 7, gives defaultValue.
         */
        public static DestinationType fromValue(int value, DestinationType defaultValue) {
            try {
                switch (value) {
                    case 0 : return DestinationType.Undetermined;
                    case 1 : return DestinationType.Domestic;
                    case 2 : return DestinationType.International;
                    default : return defaultValue;
                }
            } catch (Exception e) {
                Trace.printStackTrace(DestinationType.class, e);
                return defaultValue;
            }
        }

        /**
         * Returns null when the text is not an exact constant name.
         */
        public static DestinationType fromValue(String value) {
            return fromValue(value, null);
        }

        /**
         * Relies on Enum.valueOf, which needs the exact constant name. "Domestic" matches, while
         * "domestic", "1" or null throw, are logged through Trace and give defaultValue.
         */
        public static DestinationType fromValue(String value, DestinationType defaultValue) {
            try {
                return DestinationType.valueOf(value);
            } catch (Exception e) {
                Trace.printStackTrace(DestinationType.class, e);
                return defaultValue;
            }
        }

        public int getValue() {
            return value;
        }

    }

    @SerializedName("ID")
    private long id;

    @SerializedName("CarrierName")
    private String carrierName;

    @SerializedName("DisplayName")
    private String displayName;

    /**
     * Stays null when the JSON has no DestinationType key.
     */
    @SerializedName("DestinationType")
    private DestinationType destinationType;

    /**
     * Each flag stays false when its key is absent from the JSON.
     */
    @SerializedName("IsSurePost")
    private boolean isSurePost;

    @SerializedName("IsFreight")
    private boolean isFreight;

    @SerializedName("IsAnyGlobalMail")
    private boolean isAnyGlobalMail;

    @SerializedName("IsSmartPost")
    private boolean isSmartPost;

    @SerializedName("IsMailInnovationsDomestic")
    private boolean isMailInnovationsDomestic;

    @SerializedName("IsMailInnovationsInternational")
    private boolean isMailInnovationsInternational;

    @SerializedName("IsMailInnovationsAny")
    private boolean isMailInnovationsAny;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getCarrierName() {
        return carrierName;
    }

    public void setCarrierName(String carrierName) {
        this.carrierName = carrierName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public DestinationType getDestinationType() {
        return destinationType;
    }

    public void setDestinationType(DestinationType destinationType) {
        this.destinationType = destinationType;
    }

    public boolean isSurePost() {
        return isSurePost;
    }

    /**
     * Setter names drop the "is" prefix that the fields and getters keep.
     */
    public void setSurePost(boolean surePost) {
        isSurePost = surePost;
    }

    public boolean isFreight() {
        return isFreight;
    }

    public void setFreight(boolean freight) {
        isFreight = freight;
    }

    public boolean isAnyGlobalMail() {
        return isAnyGlobalMail;
    }

    public void setAnyGlobalMail(boolean anyGlobalMail) {
        isAnyGlobalMail = anyGlobalMail;
    }

    public boolean isSmartPost() {
        return isSmartPost;
    }

    public void setSmartPost(boolean smartPost) {
        isSmartPost = smartPost;
    }

    public boolean isMailInnovationsDomestic() {
        return isMailInnovationsDomestic;
    }

    public void setMailInnovationsDomestic(boolean mailInnovationsDomestic) {
        isMailInnovationsDomestic = mailInnovationsDomestic;
    }

    public boolean isMailInnovationsInternational() {
        return isMailInnovationsInternational;
    }

    public void setMailInnovationsInternational(boolean mailInnovationsInternational) {
        isMailInnovationsInternational = mailInnovationsInternational;
    }

    public boolean isMailInnovationsAny() {
        return isMailInnovationsAny;
    }

    public void setMailInnovationsAny(boolean mailInnovationsAny) {
        isMailInnovationsAny = mailInnovationsAny;
    }

}
