/*
 * Moves packages that were ship-verify scanned before unscanned ones. Packages with the same
 * scanned state compare equal, so a stable sort keeps their relative order.
 */
package com.mobile.skustack.sorts;

import java.util.Comparator;

public class PackageShipVerifyScannedSort implements Comparator<com.mobile.skustack.models.shipping.Package> {

    @Override
    public int compare(com.mobile.skustack.models.shipping.Package currentPackage, com.mobile.skustack.models.shipping.Package nextPackage) {
        /*
            Top Priortiy: Move all scanned to top.
         */
        if (currentPackage.isShipVerifyScanned() && !nextPackage.isShipVerifyScanned()) {
            return -1;
        } else if (!currentPackage.isShipVerifyScanned() && nextPackage.isShipVerifyScanned()) {
            return 1;
        }
        return 0;
    }

}
