package com.mobile.skustack.activities.test;

import com.mobile.skustack.activities.CommonActivity;

/**
 * Test screen for ShipUI ship labels; ShipUIVolleyCall tags its token log lines with this class.
 */
public class TestShipLabelActivity extends CommonActivity
{
}
