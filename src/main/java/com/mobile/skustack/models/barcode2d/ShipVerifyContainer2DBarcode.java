/*
 * Encodes a ship-verify container's ID and shipping carrier as a 2D barcode payload, writing them
 * next to the inherited TYPE entry and reading them back. The JSON constructor hands off to
 * initFromJSON and logs any exception instead of throwing it.
 */
package com.mobile.skustack.models.barcode2d;

import com.mobile.skustack.enums.Barcode2DCategory;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.utils.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ShipVerifyContainer2DBarcode extends Barcode2DHolder {	

	/**
	 * The same "ID" key appears in WarehouseEvent2DBarcode; the two payloads differ only by their
	 * TYPE value and their other keys.
	 */
	public static final String KEY_ShipVerifyContainerID = "ID";
	public static final String KEY_ShippingCarrier = "ShippingCarrier";
	
	// { 'ID' : 21 , 'ShippingCarrier' : "ups"}
	public ShipVerifyContainer2DBarcode(int shipVerifyContainerID, String shippingCarrier) {
		this.shipVerifyContainerID = shipVerifyContainerID;
		this.shippingCarrier = shippingCarrier;
		setCategory(Barcode2DCategory.ShipVerifyContainer2DBarcode);
	}

	public ShipVerifyContainer2DBarcode(JSONObject json) {
		// Category is set in initFromJSON.
		try {initFromJSON(json);} catch (Exception e) {Trace.printStackTrace(getClass(), e);}
	}

	private int shipVerifyContainerID;
	private String shippingCarrier;
	
	@Override
	public JSONObject toJSON() throws JSONException {
		JSONObject json = super.toJSON();
		json.put(KEY_ShipVerifyContainerID, shipVerifyContainerID);
		json.put(KEY_ShippingCarrier, shippingCarrier);
		return json;
	}

	@Override
	public void initFromJSON(JSONObject json) throws JSONException {
		// 0 and the empty string are passed as fallbacks. The category is set after the fields,
		// and TYPE in the incoming JSON is never read.
		shipVerifyContainerID	= JsonUtils.getInt(json, KEY_ShipVerifyContainerID, 0);
		shippingCarrier			= JsonUtils.getString(json, KEY_ShippingCarrier, "");
		setCategory(Barcode2DCategory.ShipVerifyContainer2DBarcode);
	}
	
	/* ______________________________ GETTERS / SETTERS ______________________________ */
	public int getShipVerifyContainerID() {
		return shipVerifyContainerID;
	}
	public void setShipVerifyContainerID(int shipVerifyContainerID) {
		this.shipVerifyContainerID = shipVerifyContainerID;
	}
	public String getShippingCarrier() {
		return shippingCarrier;
	}
	public void setShippingCarrier(String shippingCarrier) {
		this.shippingCarrier = shippingCarrier;
	}

}
