package com.mobile.skustack.activities.test;

import com.mobile.skustack.activities.CommonActivity;

/**
 * Test screen for timing the ShipUI network calls. GetRatesCall opens the shipping rates screen
 * from it as it does from OrderDetailsActivity.
 */
public class TestNetworkingBenchmarkActivity extends CommonActivity
{
}
