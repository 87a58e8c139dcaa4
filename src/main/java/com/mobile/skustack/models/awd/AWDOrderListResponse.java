/*
 * Declares an empty response type that carries no fields or methods.
 */
package com.mobile.skustack.models.awd;

public class AWDOrderListResponse 
{
}
