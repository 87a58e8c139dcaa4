/*
 * Lets a product fill its own fields from a JSON object.
 */
package com.mobile.skustack.models.products;

import org.json.JSONException;
import org.json.JSONObject;

public interface JSONProduct {

    void setProductPropertiesFromJSON(JSONObject json) throws JSONException;
}
