/*
 * Empty activity; all of its behavior comes from CommonActivity.
 */
package com.mobile.skustack.activities;

public class PackAndShipItemsActivity extends CommonActivity
{
}
