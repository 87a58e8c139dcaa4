/*
 * Lets an object load its own state from a JSON string and write itself out as one.
 */
package com.mobile.skustack.interfaces;

public interface IGson {

    public void fromJson(String json);
    public String toJson();

}
