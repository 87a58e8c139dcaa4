/*
 * Lets an object fill itself from an org.json JSONObject and build one from its own fields; either
 * step may throw JSONException.
 */
package com.mobile.skustack.interfaces.json;

import org.json.JSONException;
import org.json.JSONObject;

public interface IJsonConvertable {

    void initFromJSON(JSONObject object) throws JSONException;
    JSONObject toJSON() throws JSONException;

}
