/*
 * Classifies an address as unknown, residential, commercial or other, each with an integer code
 * from 0 to 3 that matches its declaration order. Gson reads and writes these constants by their
 * @SerializedName strings, which equal the constant names, while fromValue converts integer codes;
 * the one-argument lookups fall back to null.
 */
package com.mobile.skustack.enums;

import com.google.gson.annotations.SerializedName;
import com.mobile.skustack.log.Trace;

public enum AddressClassification
{
		@SerializedName("Unknown")
		Unknown(0),
		
		@SerializedName("Residential")
		Residential(1),
		
		@SerializedName("Commercial")
		Commercial(2),
		
		@SerializedName("Other")
		Other(3),
		;
		
		/**
		 * Code fixed per constant; the int fromValue switch repeats these numbers, so the two must
		 * be changed together.
		 */
		private int value;
		
		AddressClassification(int value)
		{
			this.value = value;
		}
		public int getValue() { return value; }
		
		public static AddressClassification fromValue(int RHS)
		    { return AddressClassification.fromValue(RHS, null); }
		/**
		 * Codes 0 to 3 return their constant; any other code, such as 4 or -1, returns
		 * DEFAULT_POLICY, which is null when reached through the one-argument form.
		 */
		public static AddressClassification fromValue(int RHS, AddressClassification DEFAULT_POLICY)
		{
		    switch(RHS) {
			case 0:
			try { return AddressClassification.Unknown; }
			catch (Exception e) { Trace.printStackTrace(AddressClassification.class, e); return DEFAULT_POLICY; }
			case 1:
			try { return AddressClassification.Residential; }
			catch (Exception e) { Trace.printStackTrace(AddressClassification.class, e); return DEFAULT_POLICY; }
			case 2:
			try { return AddressClassification.Commercial; }
			catch (Exception e) { Trace.printStackTrace(AddressClassification.class, e); return DEFAULT_POLICY; }
			case 3:
			try { return AddressClassification.Other; }
			catch (Exception e) { Trace.printStackTrace(AddressClassification.class, e); return DEFAULT_POLICY; }
			default: return DEFAULT_POLICY;
			}
		};
		
		
		public static AddressClassification fromValue(String RHS)
				{ return AddressClassification.fromValue(RHS, null); }
		/**
		 * Exact, case-sensitive name match via valueOf; an unknown or null name is logged and
		 * DEFAULT_POLICY returned.
		 */
		public static AddressClassification fromValue(String RHS, AddressClassification DEFAULT_POLICY) {
		try {return AddressClassification.valueOf(RHS); }
			catch (Exception e) { Trace.printStackTrace(AddressClassification.class, e); }
			return DEFAULT_POLICY;	
		};
}
