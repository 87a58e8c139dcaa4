/*
 * Builds a text message that records a quantity change made with the numpad for a product, and
 * getInfo returns it.
 */
package com.mobile.skustack.log;

public class QtyChangeLogEntry implements ProductLogEntry {

    private StringBuilder info = new StringBuilder();

    public QtyChangeLogEntry(String prodId, String oldQty, String newQty) {
        this.info.append("Numpad has been pressed to change quantity for Product ")
                .append(prodId)
                .append(" from  ");

        // An empty old quantity is written as the word empty, and a null oldQty throws here.
        // Example: an empty old value and a new value of 4 give from  empty to  4.
        if (oldQty.length() != 0) {
            this.info.append(oldQty);
        } else {
            this.info.append("empty");
        }
        this.info.append(" to  ")
                .append(newQty)
                .append(".");
    }

    @Override
    public String getInfo() {
        return this.info.toString();
    }
}
