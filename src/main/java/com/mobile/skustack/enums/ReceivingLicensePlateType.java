/*
 * Codes a receiving license plate's kind as PO (0) or RMA (1), with Invalid at -1.
 */
package com.mobile.skustack.enums;

public enum ReceivingLicensePlateType {

    Invalid(-1),
    PO(0),
    RMA(1),
    ;

    int value;

    ReceivingLicensePlateType(final int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }

}
