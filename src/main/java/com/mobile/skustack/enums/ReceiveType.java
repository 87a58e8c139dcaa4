package com.mobile.skustack.enums;

public enum ReceiveType {
	/**
	 * Receive applies to items that are not yet received.
	 */
	Receive,	//Not yet received.
	Unreceive	//Already received
}
