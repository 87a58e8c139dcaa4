package com.mobile.skustack.enums;

import com.mobile.skustack.log.Trace;

/**
 * Unknown uses -99 so that it cannot collide with the carrier codes, which start at 0.
 */
public enum ShippingCarrier {
	
	/** ShippingCarrier could NOT be determined */
	Unknown(-99),
	
	USPS(0),
	
	UPS(1),
	
	FedEx(2);
	
	/** The primitive code integer representing the given shippingCarrier */
	private int value;
	
	/** 
	 * Sole constructor.
	 * <p>
	 * @param value - the primitive code
	 * int value to use for this instance 
	 */
	private ShippingCarrier(int value) {
		this.value = value;
	}

	/** 
	 * Returns a ShippingCarrier based on the given value
	 * @param value - the int value that represents a ShippingCarrier
	 * <p>
	 * @return a ShippingCarrier represented by the given value
	 * ELSE Unknown if the value is NOT matched
	 */
	public static ShippingCarrier fromValue(int value) {
		// Unmatched codes give Unknown rather than null, so callers can switch on the result
		// without a null check.
		return ShippingCarrier.fromValue(value, ShippingCarrier.Unknown);
	}
	
	/** 
	 * Returns a ShippingCarrier based on the given value
	 * @param value - the int value that represents a ShippingCarrier
	 * @param defaultValue - the value to return when {@code value} is NOT valid
	 * <p>
	 * @return a ShippingCarrier OR {@code defaultValue} if there is no match
	 */
	public static ShippingCarrier fromValue(int value, ShippingCarrier defaultValue) {
		switch (value) {
		// -99 maps to Unknown explicitly, so this input ignores defaultValue.
		case -99:	try{return Unknown;} catch(Exception e) {Trace.printStackTrace(ShippingCarrier.class, e);	break; }
		case 0: 	try{return USPS;} catch(Exception e) {Trace.printStackTrace(ShippingCarrier.class, e);	break; }
		case 1: 	try{return UPS;} catch(Exception e) {Trace.printStackTrace(ShippingCarrier.class, e);	break; }
		// FedEx at 2 is the highest code; 3 and above fall through to defaultValue.
		case 2: 	try{return FedEx;} catch(Exception e) {Trace.printStackTrace(ShippingCarrier.class, e);	break; }
		default:	break;
		}
		return defaultValue;
	}

	/** 
	 * Returns a ShippingCarrier based on the given String value
	 * @param value - the String value used to DETERMINE the ShippingCarrier
	 * <p>
	 * @return the ShippingCarrier represented by the given String {@code value}
	 */
	public static ShippingCarrier fromValue(String value) {
		// Names are case sensitive, so "Fedex" or "ups" resolve to Unknown.
		return ShippingCarrier.fromValue(value, ShippingCarrier.Unknown);
	}
	
	/** 
	 * Returns a ShippingCarrier based on the given value
	 * @param value - the String value used to DETERMINE the ShippingCarrier
	 * @param defaultValue - the value to return when {@code value} is NOT valid
	 * <p>
	 * @return the ShippingCarrier represented by the given String {@code value} OR {@code defaultValue} if there is no match
	 */
	public static ShippingCarrier fromValue(String value, ShippingCarrier defaultValue) {
		try {	
			// valueOf throws for a null or unmatched name; the exception is logged and
			// defaultValue is returned below.
			return valueOf(value);	
		} 
		catch (Exception e) {	
			Trace.printStackTrace(ShippingCarrier.class, e);	
		}
		return defaultValue;
	}

	/** 
	 * Returns the primitive code integer 
	 * value for the given ShippingCarrier
	 * <p>
	 * @return the value
	 */
	public int getValue() {
		return value;
	}

}
