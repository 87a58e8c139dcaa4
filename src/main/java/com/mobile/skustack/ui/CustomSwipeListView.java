/*
 * Declares an empty class with no fields, methods or superclass other than Object.
 */
package com.mobile.skustack.ui;

public class CustomSwipeListView 
{
}
