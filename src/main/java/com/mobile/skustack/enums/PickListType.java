package com.mobile.skustack.enums;

import com.mobile.skustack.log.Trace;

/**
 * Each constant carries a fixed int code; fromValue(int) has to gain a case whenever a constant is
 * added, or the new code resolves to null.
 */
public enum PickListType {

	Default(-101),					//default value
	ProductBased(0),
	OrderBased(1),
	KitBased(2),
	CartBased(3),
	FBAPicklist(4),
	KitPrep(5),
	WITRPick(6),
	OrderBased_ShipVerify(7),		//ShipVerify
	ShipVerify_Advanced(8),
	PackageBased_ShipVerify(9),		//ShipVerify
	KitAssemblyWorkOrder(10),
	VendorCentralPicklist(11),
	PickToLight(12),				//Pick-to-Light
	/**
	 * fromValue(int) maps 13 to CreditMemo, and fromValue(String) resolves it by name.
	 */
	CreditMemo(13),					//Credit Memos
	/**
	 * fromValue(int) maps 14 to OrderBasedPage3.
	 */
	OrderBasedPage3(14),

	WFSPicklist(15),
	FBAWorkOrder(16),
	InventoryPullWorkOrder(17),
	WFSWorkOrder(18),
	GradingWorkOrder(19),
	RepairWorkOrder(20),
	DisAssemblyWorkOrder(21),
	AWDPicklist(22),
	;

	private int value;

	PickListType(int value) {
		this.value = value;
	}

	// Unmapped codes resolve to null
	public static PickListType fromValue(int value) {
		try {
			// Any code without a case, such as a negative other than -101, falls through
			// to the null return.
			switch (value) {
			case 0:
				return PickListType.ProductBased;
			case 1:
				return PickListType.OrderBased;
			case 2:
				return PickListType.KitBased;
			case 3:
				return PickListType.CartBased;
			case 4:
				return PickListType.FBAPicklist;
			case 5:
				return PickListType.KitPrep;
			case 6:
				return PickListType.WITRPick;
			case 7:
				return PickListType.OrderBased_ShipVerify;
			case 8:
				return PickListType.ShipVerify_Advanced;
			case 9:
				return PickListType.PackageBased_ShipVerify;
			case 10:
				return PickListType.KitAssemblyWorkOrder;
			case 11:
				return PickListType.VendorCentralPicklist;
			case 12:
				return PickListType.PickToLight;
			case 13:
				return PickListType.CreditMemo;
			case 14:
				return PickListType.OrderBasedPage3;
			case -101:
				return PickListType.Default;

			case 15:
				return PickListType.WFSPicklist;
			case 16:
				return PickListType.FBAWorkOrder;
			case 17:
				return PickListType.InventoryPullWorkOrder;
			case 18:
				return PickListType.WFSWorkOrder;
			case 19:
				return PickListType.GradingWorkOrder;
			case 20:
				return PickListType.RepairWorkOrder;
			case 21:
				return PickListType.DisAssemblyWorkOrder;
			case 22:
				return PickListType.AWDPicklist;

			}

		} catch (Exception e) {
			Trace.printStackTrace(PickListType.class, e);
		}
		return null;
	}

	/**
	 * The name must match the constant name exactly and is case-sensitive; an unknown name or null
	 * is logged and gives null.
	 */
	public static PickListType fromValue(String value) {
		try {
			return PickListType.valueOf(value);
		} catch (Exception e) {
			Trace.printStackTrace(PickListType.class, e);
		}
		return null;
	}

	public int getValue() {
		return this.value;
	}

}
