/*
 * Constant names must match the server's text exactly, since name lookup is case-sensitive.
 */
package com.mobile.skustack.models.shipverify;

/**
 * Read from the server by name.
 */
public enum ShipVerifyContainerStatus
{
	Closed,
	Open
}
