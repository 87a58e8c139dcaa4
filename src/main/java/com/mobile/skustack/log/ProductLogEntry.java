/*
 * Common type for log entries that describe a product change as a text message.
 */
package com.mobile.skustack.log;

public interface ProductLogEntry {

    String getInfo();

}
