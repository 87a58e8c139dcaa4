package com.mobile.skustack.enums;

import com.mobile.skustack.log.Trace;

/**
 * The codes run from 0 to 4 with no gaps, and the int fromValue maps each one back by hand, so a
 * new constant needs a matching case.
 */
public enum Barcode2DCategory 
{
	FBABoxLabel(0),
	ProductCasePack(1),
	
	Login2DBarcode(2),
	
	WarehouseEvent2DBarcode(3),
	ShipVerifyContainer2DBarcode(4),
	;

	/** the primitive int value of this enum */
	private int value;
	/** 
	 * Sets the value of this {@link Barcode2DCategory}.
	 * @param RHS {@code int} value to store in the field {@code this.value}
	 */
	Barcode2DCategory(final int RHS) { this.value = RHS; }
	/** 
	 * Gets the value of this {@link Barcode2DCategory}.
	 */
	public final int getValue() {return value;}
	
	/**Gets a Barcode2DCategory from a given value, or null if the value isn't found.
	 * @param RHS The raw integer the enum value is identified by*/
	public static Barcode2DCategory fromValue(final int RHS)
        { return Barcode2DCategory.fromValue(RHS, null); }
    /**
     * Returning a constant cannot throw, so every code from 0 to 4 maps directly and any other
     * code returns DEFAULT_POLICY.
     */
    public static Barcode2DCategory fromValue(final int RHS, final Barcode2DCategory DEFAULT_POLICY) {
    switch(RHS) {
    case 0:
        try { return FBABoxLabel; } 
        catch (Exception e) { Trace.printStackTrace(Barcode2DCategory.class, e); return DEFAULT_POLICY; }
    case 1:
        try { return ProductCasePack; } 
        catch (Exception e) { Trace.printStackTrace(Barcode2DCategory.class, e); return DEFAULT_POLICY; }
    case 2:
        try { return Login2DBarcode; } 
        catch (Exception e) { Trace.printStackTrace(Barcode2DCategory.class, e); return DEFAULT_POLICY; }
    case 3:
        try { return WarehouseEvent2DBarcode; } 
        catch (Exception e) { Trace.printStackTrace(Barcode2DCategory.class, e); return DEFAULT_POLICY; }
    case 4:
        try { return ShipVerifyContainer2DBarcode; } 
        catch (Exception e) { Trace.printStackTrace(Barcode2DCategory.class, e); return DEFAULT_POLICY; }
    default: return DEFAULT_POLICY;
    }
};
    
    
    /**Gets a Barcode2DCategory from its name, or null if the name isn't found.
     * @param RHS The raw string the enum value is identified by*/
	public static Barcode2DCategory fromValue(final String RHS)
			{ return Barcode2DCategory.fromValue(RHS, null); }
	/**
	 * valueOf is case-sensitive and throws on a null name; either failure is logged and
	 * DEFAULT_POLICY is returned.
	 */
	public static Barcode2DCategory fromValue(final String RHS, final Barcode2DCategory DEFAULT_POLICY) {
	try {return Barcode2DCategory.valueOf(RHS); }
		catch (Exception e) { Trace.printStackTrace(Barcode2DCategory.class, e); }
		return DEFAULT_POLICY;	
	};
	
};
