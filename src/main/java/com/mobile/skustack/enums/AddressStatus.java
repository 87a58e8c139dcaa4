/*
 * Records whether an address is confirmed, with four states coded 0 to 3 in declaration order.
 * Gson uses the @SerializedName strings, equal to the constant names, while the fromValue
 * overloads convert from an integer code or a name and fall back to null when called with one
 * argument.
 */
package com.mobile.skustack.enums;

import com.google.gson.annotations.SerializedName;
import com.mobile.skustack.log.Trace;

public enum AddressStatus {
    @SerializedName("Unknown")
    Unknown(0),

    /**
     * None is a distinct state with code 1, separate from Unknown at code 0; a null result from
     * fromValue means no match, not None.
     */
    @SerializedName("None")
    None(1),

    @SerializedName("Confirmed")
    Confirmed(2),

    @SerializedName("UnConfirmed")
    UnConfirmed(3),;

    private int value;

    AddressStatus(int value) {
        this.value = value;
    }

    public int getValue() { return value; }

    public static AddressStatus fromValue(int RHS)
    { return AddressStatus.fromValue(RHS, null); }
    public static AddressStatus fromValue(int RHS, AddressStatus DEFAULT_POLICY) {
        // Codes 0 to 3 map to their constants; anything else, for example 4, returns
        // DEFAULT_POLICY.
        switch (RHS) {
            case 0:
                try {
                    return AddressStatus.Unknown;
                } catch (Exception e) {
                    Trace.printStackTrace(AddressStatus.class, e);
                    return DEFAULT_POLICY;
                }
            case 1:
                try {
                    return AddressStatus.None;
                } catch (Exception e) {
                    Trace.printStackTrace(AddressStatus.class, e);
                    return DEFAULT_POLICY;
                }
            case 2:
                try {
                    return AddressStatus.Confirmed;
                } catch (Exception e) {
                    Trace.printStackTrace(AddressStatus.class, e);
                    return DEFAULT_POLICY;
                }
            case 3:
                try {
                    return AddressStatus.UnConfirmed;
                } catch (Exception e) {
                    Trace.printStackTrace(AddressStatus.class, e);
                    return DEFAULT_POLICY;
                }
            default: return DEFAULT_POLICY;
        }
    };


    public static AddressStatus fromValue(String RHS)
    { return AddressStatus.fromValue(RHS, null); }
    /**
     * valueOf needs the exact name, so "Unconfirmed" fails where "UnConfirmed" succeeds; the
     * failure is logged and DEFAULT_POLICY returned.
     */
    public static AddressStatus fromValue(String RHS, AddressStatus DEFAULT_POLICY) {
        try {return AddressStatus.valueOf(RHS); }
        catch (Exception e) { Trace.printStackTrace(AddressStatus.class, e); }
        return DEFAULT_POLICY;
    };
}
