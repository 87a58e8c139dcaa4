/*
 * Declares an empty final public class with no fields or methods.
 */
package com.mobile.skustack.activities;

public final class FBAInboundShipmentsPickActivity$$ExternalSyntheticBackport0 {}
