/*
 * Lists the actions that can be chosen for a back order, each with an integer code 0 to 6 in
 * declaration order. Gson maps the constants by @SerializedName strings identical to their names,
 * and fromValue converts an integer code or a name back to a constant, with null as the fallback
 * for the one-argument forms.
 */
package com.mobile.skustack.enums;

import com.google.gson.annotations.SerializedName;
import com.mobile.skustack.log.Trace;

public enum BackOrderAction
{
		/**
		 * NotSelected, code 0, is the explicit no-choice state, distinct from the null that
		 * fromValue returns when a code is unknown.
		 */
		@SerializedName("NotSelected")
		NotSelected(0),
		
		@SerializedName("CancelOrder")
		CancelOrder(1),
		
		@SerializedName("SwitchProduct")
		SwitchProduct(2),
		
		@SerializedName("InventoryDelay")
		InventoryDelay(3),
		
		@SerializedName("NoAction")
		NoAction(4),
		
		@SerializedName("UnknownETA")
		UnknownETA(5),
		
		@SerializedName("LookForProduct")
		LookForProduct(6),
		;
		
		private int value;
		
		BackOrderAction(int value)
		{
			this.value = value;
		}
		public int getValue() { return value; }
		
		public static BackOrderAction fromValue(int RHS)
		    { return BackOrderAction.fromValue(RHS, null); }
		/**
		 * Codes 0 to 6 select their constant, so 3 gives InventoryDelay; any other code, such as
		 * 7, returns DEFAULT_POLICY.
		 */
		public static BackOrderAction fromValue(int RHS, BackOrderAction DEFAULT_POLICY)
		{
		    switch(RHS) {
			case 0:
			try { return BackOrderAction.NotSelected; }
			catch (Exception e) { Trace.printStackTrace(BackOrderAction.class, e); return DEFAULT_POLICY; }
			case 1:
			try { return BackOrderAction.CancelOrder; }
			catch (Exception e) { Trace.printStackTrace(BackOrderAction.class, e); return DEFAULT_POLICY; }
			case 2:
			try { return BackOrderAction.SwitchProduct; }
			catch (Exception e) { Trace.printStackTrace(BackOrderAction.class, e); return DEFAULT_POLICY; }
			case 3:
			try { return BackOrderAction.InventoryDelay; }
			catch (Exception e) { Trace.printStackTrace(BackOrderAction.class, e); return DEFAULT_POLICY; }
			case 4:
			try { return BackOrderAction.NoAction; }
			catch (Exception e) { Trace.printStackTrace(BackOrderAction.class, e); return DEFAULT_POLICY; }
			case 5:
			try { return BackOrderAction.UnknownETA; }
			catch (Exception e) { Trace.printStackTrace(BackOrderAction.class, e); return DEFAULT_POLICY; }
			case 6:
			try { return BackOrderAction.LookForProduct; }
			catch (Exception e) { Trace.printStackTrace(BackOrderAction.class, e); return DEFAULT_POLICY; }
			default: return DEFAULT_POLICY;
			}
		};
		
		
		public static BackOrderAction fromValue(String RHS)
				{ return BackOrderAction.fromValue(RHS, null); }
		/**
		 * Matches the exact constant name with valueOf; a wrong case, unknown name or null is
		 * logged and DEFAULT_POLICY returned.
		 */
		public static BackOrderAction fromValue(String RHS, BackOrderAction DEFAULT_POLICY) {
		try {return BackOrderAction.valueOf(RHS); }
			catch (Exception e) { Trace.printStackTrace(BackOrderAction.class, e); }
			return DEFAULT_POLICY;	
		};
}
