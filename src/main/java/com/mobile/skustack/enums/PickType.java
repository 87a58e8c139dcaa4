package com.mobile.skustack.enums;

/**
 * Only the direction of a quantity change; it has no int code and is matched by ordinal or name.
 */
public enum PickType {
	Pick,//picking inventory
	Unpick;//restoring inventory
}
