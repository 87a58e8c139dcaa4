package com.mobile.skustack.activities;


public class PickListOrderBasedWithShipVerify extends PickListActivity
{
}
