/*
 * Declares HttpPostRequest as an empty public class with no fields or methods.
 */
package com.mobile.skustack.http;

public class HttpPostRequest {
}
