/*
 * Base for the data carried in 2D barcodes. It holds the category and writes it as an integer
 * under the TYPE key, and each subclass adds its own keys to that same JSON object.
 */
package com.mobile.skustack.models.barcode2d;

import com.mobile.skustack.enums.Barcode2DCategory;
import com.mobile.skustack.interfaces.json.IJsonConvertable;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class Barcode2DHolder implements IJsonConvertable {
	public static final String KEY_CATEGORY = "TYPE"; 
	protected Barcode2DCategory category;

	@Override
	public JSONObject toJSON() throws JSONException {
		JSONObject json = new JSONObject();
		// category must be set before this runs, or getValue is called on null; each subclass sets
		// it in its constructors.
		json.put(KEY_CATEGORY, category.getValue());
		return json;
	}

	@Override
	public void initFromJSON(JSONObject json) throws JSONException {
		setCategory(Barcode2DCategory.fromValue(json.getInt(KEY_CATEGORY)));
	}

	/* ______________________________ GETTERS / SETTERS ______________________________ */
	public Barcode2DCategory getCategory() {
		return category;
	}

	public void setCategory(Barcode2DCategory category) {
		this.category = category;
	}
}
