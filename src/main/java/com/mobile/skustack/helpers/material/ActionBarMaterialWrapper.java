/*
 * Declares an empty public class with no fields or methods.
 */
package com.mobile.skustack.helpers.material;

@SuppressWarnings("unused")
public class ActionBarMaterialWrapper{
}
