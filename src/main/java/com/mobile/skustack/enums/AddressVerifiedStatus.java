/*
 * Tracks the outcome of address verification as five states coded 0 to 4, from not verified
 * through failure, needing user input and override to validated. Gson serialises them by the
 * @SerializedName strings, which match the constant names; the integer code is reached through
 * getValue and the int fromValue lookup. The one-argument lookups return null when nothing
 * matches.
 */
package com.mobile.skustack.enums;

import com.google.gson.annotations.SerializedName;
import com.mobile.skustack.log.Trace;

public enum AddressVerifiedStatus {
    @SerializedName("NotVerified")
    NotVerified(0),

    @SerializedName("Failure")
    Failure(1),

    /**
     * Underscores are part of the constant name, so JSON and the String lookup must spell it
     * exactly "User_Input_Required".
     */
    @SerializedName("User_Input_Required")
    User_Input_Required(2),

    @SerializedName("Override")
    Override(3),

    @SerializedName("Validated")
    Validated(4),
    ;

    private int value;

    AddressVerifiedStatus(int value) {
        this.value = value;
    }

    public int getValue() { return value; }

    public static AddressVerifiedStatus fromValue(int RHS)
    { return AddressVerifiedStatus.fromValue(RHS, null); }
    public static AddressVerifiedStatus fromValue(int RHS, AddressVerifiedStatus DEFAULT_POLICY) {
        // Each code returns its constant, so 2 gives User_Input_Required; codes outside 0 to 4
        // return DEFAULT_POLICY.
        switch (RHS) {
            case 0:
                try {
                    return AddressVerifiedStatus.NotVerified;
                } catch (Exception e) {
                    Trace.printStackTrace(AddressVerifiedStatus.class, e);
                    return DEFAULT_POLICY;
                }
            case 1:
                try {
                    return AddressVerifiedStatus.Failure;
                } catch (Exception e) {
                    Trace.printStackTrace(AddressVerifiedStatus.class, e);
                    return DEFAULT_POLICY;
                }
            case 2:
                try {
                    return AddressVerifiedStatus.User_Input_Required;
                } catch (Exception e) {
                    Trace.printStackTrace(AddressVerifiedStatus.class, e);
                    return DEFAULT_POLICY;
                }
            case 3:
                try { return AddressVerifiedStatus.Override; }
                catch (Exception e) { Trace.printStackTrace(AddressVerifiedStatus.class, e); return DEFAULT_POLICY; }
            case 4:
                try { return AddressVerifiedStatus.Validated; }
                catch (Exception e) { Trace.printStackTrace(AddressVerifiedStatus.class, e); return DEFAULT_POLICY; }
            default: return DEFAULT_POLICY;
        }
    };


    public static AddressVerifiedStatus fromValue(String RHS)
    { return AddressVerifiedStatus.fromValue(RHS, null); }
    /**
     * Case-sensitive exact name match; an unmatched or null RHS is logged via Trace and
     * DEFAULT_POLICY is returned.
     */
    public static AddressVerifiedStatus fromValue(String RHS, AddressVerifiedStatus DEFAULT_POLICY) {
        try {return AddressVerifiedStatus.valueOf(RHS); }
        catch (Exception e) { Trace.printStackTrace(AddressVerifiedStatus.class, e); }
        return DEFAULT_POLICY;
    };
}
