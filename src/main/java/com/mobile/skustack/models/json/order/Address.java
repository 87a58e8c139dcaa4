package com.mobile.skustack.models.json.order;

/**
 * An address of an order in the order JSON (billing, shipping, suggested). Nothing reads its
 * contents yet.
 */
public class Address {
}
