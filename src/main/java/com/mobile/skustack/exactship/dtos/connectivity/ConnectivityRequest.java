/*
 * Has no fields, so Gson would write an instance as an empty JSON object.
 */
package com.mobile.skustack.exactship.dtos.connectivity;

public class ConnectivityRequest {

}
