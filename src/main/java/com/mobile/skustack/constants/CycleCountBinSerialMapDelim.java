package com.mobile.skustack.constants;

/**
 * Marks the classes that handle scanned serials kept per product, as the bin cycle count does.
 */
public interface CycleCountBinSerialMapDelim
{
}
