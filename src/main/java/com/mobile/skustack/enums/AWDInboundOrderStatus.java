/*
 * Maps inbound order statuses to their integer codes and back, looking them up either by code or
 * by exact constant name. Both one-argument lookups call their two-argument forms with All as the
 * fallback, so unknown input returns All rather than null. All is also a real constant with code
 * -1, so a caller cannot tell a fallback from a genuine -1.
 */
package com.mobile.skustack.enums;

import com.mobile.skustack.log.Trace;

public enum AWDInboundOrderStatus
{
		All(-1),
		Saved(0),
		Draft(1),
		Validating(2),
		Confirmed(3),
		Closed(4),
		Expired(5),
		Cancelled(6),
		;
		
		/**
		 * Code set once per constant by the constructor; getValue exposes it, and the int
		 * fromValue switch must list the same numbers.
		 */
		private int value;
		
		AWDInboundOrderStatus(int value)
		{
			this.value = value;
		}
		public int getValue() { return value; }

		public static AWDInboundOrderStatus fromValue(final int RHS)
				{ return AWDInboundOrderStatus.fromValue(RHS, AWDInboundOrderStatus.All); }
		/**
		 * Each case returns the constant whose code equals RHS; any other code, for example 7 or
		 * -2, falls to default and returns DEFAULT_POLICY.
		 */
		public static AWDInboundOrderStatus fromValue(final int RHS, final AWDInboundOrderStatus DEFAULT_POLICY) {
		    switch(RHS) {
			case -1:
			try { return AWDInboundOrderStatus.All; }
			catch (Exception e) { Trace.printStackTrace(AWDInboundOrderStatus.class, e); return DEFAULT_POLICY; }
			case 0:
			try { return AWDInboundOrderStatus.Saved; }
			catch (Exception e) { Trace.printStackTrace(AWDInboundOrderStatus.class, e); return DEFAULT_POLICY; }
			case 1:
			try { return AWDInboundOrderStatus.Draft; }
			catch (Exception e) { Trace.printStackTrace(AWDInboundOrderStatus.class, e); return DEFAULT_POLICY; }
			case 2:
			try { return AWDInboundOrderStatus.Validating; }
			catch (Exception e) { Trace.printStackTrace(AWDInboundOrderStatus.class, e); return DEFAULT_POLICY; }
			case 3:
			try { return AWDInboundOrderStatus.Confirmed; }
			catch (Exception e) { Trace.printStackTrace(AWDInboundOrderStatus.class, e); return DEFAULT_POLICY; }
			case 4:
			try { return AWDInboundOrderStatus.Closed; }
			catch (Exception e) { Trace.printStackTrace(AWDInboundOrderStatus.class, e); return DEFAULT_POLICY; }
			case 5:
			try { return AWDInboundOrderStatus.Expired; }
			catch (Exception e) { Trace.printStackTrace(AWDInboundOrderStatus.class, e); return DEFAULT_POLICY; }
			case 6:
			try { return AWDInboundOrderStatus.Cancelled; }
			catch (Exception e) { Trace.printStackTrace(AWDInboundOrderStatus.class, e); return DEFAULT_POLICY; }
			default: return DEFAULT_POLICY;
			}
		};
		
		
		public static AWDInboundOrderStatus fromValue(final String RHS)
				{ return AWDInboundOrderStatus.fromValue(RHS, AWDInboundOrderStatus.All); }
		/**
		 * valueOf matches the constant name exactly and case-sensitively, so "Draft" gives Draft
		 * but "draft" or null throws, which is logged through Trace before DEFAULT_POLICY is
		 * returned.
		 */
		public static AWDInboundOrderStatus fromValue(final String RHS, final AWDInboundOrderStatus DEFAULT_POLICY) {
		try {return AWDInboundOrderStatus.valueOf(RHS); }
			catch (Exception e) { Trace.printStackTrace(AWDInboundOrderStatus.class, e); }
			return DEFAULT_POLICY;	
		};
}
