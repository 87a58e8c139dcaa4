/*
 * Extends a pick list product with the package it belongs to, the quantity that package requires
 * and the quantity picked for it. convertFromSOAP lets PickListProduct parse the shared fields
 * first, then reads the three package values, each defaulting to 0. getProgress and getTotal are
 * overridden so progress is measured per package, not by the parent's quantities.
 */
package com.mobile.skustack.models.products;

import com.mobile.skustack.models.products.picklist.PickListProduct;
import com.mobile.skustack.utils.SoapUtils;

import org.ksoap2.serialization.SoapObject;

public class PickList_Order_Package_Product extends PickListProduct {

    public static final String KEY_PackageID = "PackageID";
    public static final String KEY_PackageQtyPicked = "PackageQtyPicked";
    public static final String KEY_PackageQtyRequired = "PackageQtyRequired";

    private int packageID = 0;
    private int packageQtyRequired = 0;
    private int packageQtyPicked = 0;

    @Override
    public void convertFromSOAP(SoapObject soap) {
        // Must run first so the parent's fields are set before the package values are added on
        // top.
        super.convertFromSOAP(soap);
        setPackageID(SoapUtils.getPropertyAsInteger(soap, KEY_PackageID, 0));
        setPackageQtyPicked(SoapUtils.getPropertyAsInteger(soap, KEY_PackageQtyPicked, 0));
        setPackageQtyRequired(SoapUtils.getPropertyAsInteger(soap, KEY_PackageQtyRequired, 0));
    }

    @Override
    public SoapObject toSOAP() {
        // Serializes through the parent alone, so the package fields are not written here.
        return super.toSOAP();
    }

    public int getPackageID() {
        return packageID;
    }

    public void setPackageID(int packageID) {
        this.packageID = packageID;
    }

    public int getPackageQtyPicked() {
        return packageQtyPicked;
    }

    public void setPackageQtyPicked(int packageQtyPicked) {
        this.packageQtyPicked = packageQtyPicked;
    }

    public int getPackageQtyRequired() {
        return packageQtyRequired;
    }

    public void setPackageQtyRequired(int packageQtyRequired) {
        this.packageQtyRequired = packageQtyRequired;
    }

    @Override
    public int getProgress() {
        return getPackageQtyPicked();
    }

    @Override
    public int getTotal() {
        return getPackageQtyRequired();
    }

}
