/*
 * Empty class with no fields, methods or supertype besides Object.
 */
package com.mobile.skustack.retrofit.interceptors;

public class RetryInterceptor
{
}
