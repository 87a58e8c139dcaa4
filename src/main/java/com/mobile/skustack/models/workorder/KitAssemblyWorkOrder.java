/*
 * Holds a kit assembly work order read from SOAP. The base work-order fields come from a nested
 * "WorkOrder" element, while the three order-wide totals are read from the outer response. Also
 * defines the order's two modes, with lookups from an int or a name that fall back to a default.
 */
package com.mobile.skustack.models.workorder;

import com.mobile.skustack.log.Trace;
import com.mobile.skustack.utils.SoapUtils;

import org.ksoap2.serialization.SoapObject;

public class KitAssemblyWorkOrder extends WorkOrder {

	public static final String KEY_TotalQtyPicked = "TotalQtyPicked";
	public static final String KEY_TotalQtyAssembled = "TotalQtyAssembled";
	public static final String KEY_TotalQtyRequired = "TotalQtyRequired";

	private int totalQtyPicked;
	private int totalQtyAssembled;
	private int totalQtyRequired;

	public KitAssemblyWorkOrder() {

	}

	/**
	 * Parsing errors are not caught here and reach the caller.
	 */
	public KitAssemblyWorkOrder(SoapObject resultSoap) {
		this.convertFromSOAP(resultSoap);
	}

	@Override
	public void convertFromSOAP(SoapObject resultSoap) {
		// Base fields are filled only when the nested element exists and is non-null; otherwise
		// they keep their prior values.
		if (SoapUtils.hasProperty(resultSoap, "WorkOrder")) {
			SoapObject workOrderSoap = SoapUtils.getPropertyAsSoapObject(resultSoap, "WorkOrder");
			if (workOrderSoap != null) {
				super.convertFromSOAP(workOrderSoap);
			}
		}

		// These totals are read from the outer object, not from the nested WorkOrder, and default
		// to 0.
		this.totalQtyPicked = SoapUtils.getPropertyAsInteger(resultSoap, KEY_TotalQtyPicked, 0);
		this.totalQtyAssembled = SoapUtils.getPropertyAsInteger(resultSoap, KEY_TotalQtyAssembled, 0);
		this.totalQtyRequired = SoapUtils.getPropertyAsInteger(resultSoap, KEY_TotalQtyRequired, 0);
	}

	public int getTotalQtyPicked() {
		return totalQtyPicked;
	}

	public void setTotalQtyPicked(int totalQtyPicked) {
		this.totalQtyPicked = totalQtyPicked;
	}

	public int getTotalQtyAssembled() {
		return totalQtyAssembled;
	}

	public void setTotalQtyAssembled(int totalQtyAssembled) {
		this.totalQtyAssembled = totalQtyAssembled;
	}

	public int getTotalQtyRequired() {
		return totalQtyRequired;
	}

	public void setTotalQtyRequired(int totalQtyRequired) {
		this.totalQtyRequired = totalQtyRequired;
	}


	public enum KitAssemblyWorkOrderMode {
		Picking(0),
		Assemble(1);


		/**
		 * The numeric code that fromValue(int) maps back: Picking is 0 and Assemble is 1.
		 */
		int value;

		KitAssemblyWorkOrderMode(int value) {
			this.value = value;
		}

		public static KitAssemblyWorkOrderMode fromValue(int value) {
			return KitAssemblyWorkOrderMode.fromValue(value, Picking);
		}

		/**
		 * Any int other than 0 or 1 returns alternate. For example, fromValue(5, Assemble) gives
		 * Assemble, and fromValue(5) gives Picking.
		 */
		public static KitAssemblyWorkOrderMode fromValue(int value, KitAssemblyWorkOrderMode alternate) {
			try {
				switch (value) {
					case 0:
						return Picking;
					case 1:
						return Assemble;
				}
			} catch (Exception e) {
				Trace.printStackTrace(KitAssemblyWorkOrderMode.class, e);
			}
			return alternate;
		}

		public static KitAssemblyWorkOrderMode fromValue(String value) {
			return KitAssemblyWorkOrderMode.fromValue(value, Picking);
		}

		/**
		 * valueOf matches the exact constant name, case included. "Assemble" gives Assemble, while
		 * "assemble" or null throws inside, is logged, and returns alternate.
		 */
		public static KitAssemblyWorkOrderMode fromValue(String value, KitAssemblyWorkOrderMode alternate) {
			try {
				return KitAssemblyWorkOrderMode.valueOf(value);
			} catch (Exception e) {
				Trace.printStackTrace(KitAssemblyWorkOrderMode.class, e);
			}
			return alternate;
		}

		public int getValue() {
			return this.value;
		}
	}
}
