package com.mobile.skustack.enums;

import com.mobile.skustack.log.Trace;

/**
 * Each constant carries a fixed int code, by which fromValue(int) finds it.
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
	CreditMemo(13),					//Credit Memos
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
			// Any code no constant carries, such as a negative other than -101, falls
			// through to the null return.
			for (PickListType type : values())
				if (type.value == value)
					return type;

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
