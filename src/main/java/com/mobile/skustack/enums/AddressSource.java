/*
 * Identifies which channel an address came from, such as a local site or a marketplace, each
 * tagged with an integer code 0 to 9 in declaration order. Gson maps the constants by their
 * @SerializedName strings, which are identical to the constant names, whereas the integer code is
 * used by getValue and the int fromValue lookup. The one-argument lookups call the two-argument
 * ones with a null fallback.
 */
package com.mobile.skustack.enums;

import com.google.gson.annotations.SerializedName;
import com.mobile.skustack.log.Trace;

public enum AddressSource {
    @SerializedName("LocalSite")
    LocalSite(0),

    /**
     * Lower-case constant name; the String lookup and Gson both need this exact spelling, so
     * "EBay" or "ebay" will not match.
     */
    @SerializedName("eBay")
    eBay(1),
    @SerializedName("Paypal")
    Paypal(2),

    @SerializedName("Yahoo")
    Yahoo(3),

    @SerializedName("Amazon")
    Amazon(4),

    /**
     * The underscore is part of the name, so JSON and the String lookup must use "Buy_Com".
     */
    @SerializedName("Buy_Com")
    Buy_Com(5),

    @SerializedName("NewEgg")
    NewEgg(6),

    @SerializedName("Magento")
    Magento(7),

    @SerializedName("Sears")
    Sears(8),

    @SerializedName("CWA")
    CWA(9),
    ;

    /**
     * Integer code fixed per constant; it must stay in step with the case labels in the int
     * fromValue switch, since neither is derived from the other.
     */
    private int value;

    AddressSource(int value) {
        this.value = value;
    }

    public int getValue() { return value; }

    public static AddressSource fromValue(int RHS)
    { return AddressSource.fromValue(RHS, null); }
    /**
     * Returns the constant whose code equals RHS, so 4 gives Amazon, while 10 or -1 fall to
     * default and return DEFAULT_POLICY (null via the one-argument form).
     */
    public static AddressSource fromValue(int RHS, AddressSource DEFAULT_POLICY) {
        switch (RHS) {
            case 0:
                try {
                    return AddressSource.LocalSite;
                } catch (Exception e) {
                    Trace.printStackTrace(AddressSource.class, e);
                    return DEFAULT_POLICY;
                }
            case 1:
                try {
                    return AddressSource.eBay;
                } catch (Exception e) {
                    Trace.printStackTrace(AddressSource.class, e);
                    return DEFAULT_POLICY;
                }
            case 2:
                try {
                    return AddressSource.Paypal;
                } catch (Exception e) {
                    Trace.printStackTrace(AddressSource.class, e);
                    return DEFAULT_POLICY;
                }
            case 3:
                try {
                    return AddressSource.Yahoo;
                } catch (Exception e) {
                    Trace.printStackTrace(AddressSource.class, e);
                    return DEFAULT_POLICY;
                }
            case 4:
                try { return AddressSource.Amazon; }
                catch (Exception e) { Trace.printStackTrace(AddressSource.class, e); return DEFAULT_POLICY; }
            case 5:
                try { return AddressSource.Buy_Com; }
                catch (Exception e) { Trace.printStackTrace(AddressSource.class, e); return DEFAULT_POLICY; }
            case 6:
                try { return AddressSource.NewEgg; }
                catch (Exception e) { Trace.printStackTrace(AddressSource.class, e); return DEFAULT_POLICY; }
            case 7:
                try { return AddressSource.Magento; }
                catch (Exception e) { Trace.printStackTrace(AddressSource.class, e); return DEFAULT_POLICY; }
            case 8:
                try { return AddressSource.Sears; }
                catch (Exception e) { Trace.printStackTrace(AddressSource.class, e); return DEFAULT_POLICY; }
            case 9:
                try { return AddressSource.CWA; }
                catch (Exception e) { Trace.printStackTrace(AddressSource.class, e); return DEFAULT_POLICY; }
            default: return DEFAULT_POLICY;
        }
    };


    public static AddressSource fromValue(String RHS)
    { return AddressSource.fromValue(RHS, null); }
    /**
     * Name lookup via valueOf is exact and case-sensitive; failures, including a null RHS, are
     * logged through Trace and answered with DEFAULT_POLICY.
     */
    public static AddressSource fromValue(String RHS, AddressSource DEFAULT_POLICY) {
        try {return AddressSource.valueOf(RHS); }
        catch (Exception e) { Trace.printStackTrace(AddressSource.class, e); }
        return DEFAULT_POLICY;
    };
}
