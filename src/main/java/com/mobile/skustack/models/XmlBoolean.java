/*
 * Gson-mapped pair holding a boolean's text form under StringValue and its boolean under Value;
 * nothing here keeps the two in agreement.
 */
package com.mobile.skustack.models;

import com.google.gson.annotations.SerializedName;

public class XmlBoolean
{
    @SerializedName("StringValue")
    private String stringValue;
    public String getStringValue() { return stringValue; }
    public void setStringValue(String stringValue) { this.stringValue = stringValue; }

    @SerializedName("Value")
    private boolean value;
    public boolean getValue() { return value; }
    public void setValue(boolean value) { this.value = value; }
}
