package com.mobile.skustack.constants;

/**
 * Marks the classes that read or write the app's shared preferences.
 */
public interface MyPreferences
{
}
