/*
 * Declares an empty adapter class with no fields, methods or superclass.
 */
package com.mobile.skustack.adapters;

public class AdapterAutoComplete  {
}
