package com.mobile.skustack.constants;

/**
 * Marks the classes that report the app's numbered errors (such as ERROR:6001 or ERROR:8004).
 */
public interface ErrorCodes
{
}
