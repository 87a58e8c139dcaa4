/*
 * Declares an empty pick list model class with no fields or methods.
 */
package com.mobile.skustack.models.picklist;

public class PickList
{

}
