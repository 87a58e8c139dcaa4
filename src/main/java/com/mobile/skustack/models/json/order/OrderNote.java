package com.mobile.skustack.models.json.order;

/**
 * A note of an order in the order JSON. Nothing reads its contents yet.
 */
public class OrderNote {
}
