package com.mobile.skustack.enums;

import com.mobile.skustack.log.Trace;

/**
 * ALL uses -1, so code 0 is OrderReplenish and not a "no filter" value.
 */
public enum RestockListType {
	
	/** NA type */
	ALL(-1),
	/** A type of RestockList */
	OrderReplenish(0),
	/** A type of RestockList, used in PickPlanning mode */
	PickPlanning(1);

	/** Primitive integer value */
	private int value;
	
	/** 
	 * Constructor
	 * <p>
	 * @param value - the primitive integer value
	 */
	private RestockListType(int value) {
		this.value = value;
	}

	/** 
	 * Returns the primitive integer value
	 * <p>
	 * @return the value
	 */
	public final int getValue() {
		return this.value;
	}

	/** 
	 * Returns a RestockListType based on the given value
	 * @param value - the int value that represents a RestockListType
	 * <p>
	 * @return a RestockListType represented by the given value
	 * ELSE null if the value is NOT matched
	 */
	public static RestockListType fromValue(int value) {
		// Unknown codes give null here, so callers must check for null before use.
		return RestockListType.fromValue(value, null);
	}
	
	/** 
	 * Returns a RestockListType based on the given value
	 * @param value - the int value that represents a RestockListType
	 * @param defaultValue - the value to return when {@code value} is NOT valid
	 * <p>
	 * @return a RestockListType OR {@code defaultValue} if there is no match
	 */
	public static RestockListType fromValue(int value, RestockListType defaultValue) {
		// Only -1, 0 and 1 are matched. Each try block only returns a constant that already
		// exists, so in practice a catch is never entered.
		switch (value) {
		case -1:	try{return ALL;} catch(Exception e){Trace.printStackTrace(RestockListType.class,e);break;}
		case 0: 	try{return OrderReplenish;} catch(Exception e){Trace.printStackTrace(RestockListType.class,e);break;}
		case 1: 	try{return PickPlanning;} catch(Exception e){Trace.printStackTrace(RestockListType.class,e);break;}
		default:	break;
		}
		return defaultValue;
	}

	/** 
	 * Returns a RestockListType based on the given String value
	 * @param value - the String value used to DETERMINE the RestockListType
	 * <p>
	 * @return the RestockListType represented by the given String {@code value}
	 */
	public static RestockListType fromValue(String value) {
		// Name matching is exact, so "All" does not match the constant ALL; it returns null
		// through the fallback.
		return RestockListType.fromValue(value, null);
	}
	
	/** 
	 * Returns a RestockListType based on the given value
	 * @param value - the String value used to DETERMINE the RestockListType
	 * @param defaultValue - the value to return when {@code value} is NOT valid
	 * <p>
	 * @return the RestockListType represented by the given String {@code value} OR {@code defaultValue} if there is no match
	 */
	public static RestockListType fromValue(String value, RestockListType defaultValue) {
		try { 
			// A null or unmatched name makes valueOf throw; the exception is logged and
			// defaultValue is returned.
			return valueOf(value); 
		} 
		catch (Exception e) {
			Trace.printStackTrace(RestockListType.class,e);
			return defaultValue;
		}
	}
	
}
