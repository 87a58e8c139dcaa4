/*
 * Wraps a single SKU string as a Parcelable so it can be passed between Android components.
 * writeToParcel writes the one field, and CREATOR rebuilds the object through the Parcel
 * constructor, which reads that field back.
 */
package com.mobile.skustack.Register;

import android.os.Parcel;
import android.os.Parcelable;

public class SkuResponse implements Parcelable {
    public String sku;

    public SkuResponse(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
            // The Parcel constructor reads fields back in write order, so any added field must be
            // written and read at matching positions.
            dest.writeString(sku);
    }

    public SkuResponse(Parcel source) {
        this.sku = source.readString();
    }


    public static final Parcelable.Creator<SkuResponse> CREATOR = new Parcelable.Creator<SkuResponse>() {
        @Override
        public SkuResponse createFromParcel(Parcel source) {
            return new SkuResponse(source);
        }

        @Override
        public SkuResponse[] newArray(int size) {
            return new SkuResponse[size];
        }
    };
}
