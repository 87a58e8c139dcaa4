/*
 * Declares an activity that inherits everything from CommonActivity and adds nothing.
 */
package com.mobile.skustack.activities;

public class RestockListPutAwayActivity extends CommonActivity {}
