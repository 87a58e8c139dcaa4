/*
 * toString gives the server's Message, or null when the reply has none, so it can be shown
 * directly.
 */
package com.mobile.skustack.models;

import com.google.gson.annotations.SerializedName;

/**
 * Error the shipping server returns for a rate or a postage option.
 */
public class ShipUIError {

    @SerializedName("Message")
    private String message;

    @Override
    public String toString() {
        return message;
    }
}
