/*
 * Stores a warehouse event's ID, name and type for a 2D barcode and converts them to and from JSON
 * alongside the inherited TYPE entry. Two constructors take values, one of them also taking a QR
 * bitmap, and the third parses JSON. The bitmap lives only in memory and is never written to or
 * read from JSON.
 */
package com.mobile.skustack.models.barcode2d;

import android.graphics.Bitmap;

import com.mobile.skustack.enums.Barcode2DCategory;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.utils.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class WarehouseEvent2DBarcode extends Barcode2DHolder {

	// {"ID":6, "EventName":"HHHHJJJ", "EventType":"CC"}
	
	public static final String KEY_WarehouseEventID = "ID";
	public static final String KEY_EventName = "EventName";
	public static final String KEY_EventType = "EventType";
	
	private int WarehouseEventID;
	private String eventName;
	private String eventType;
	/**
	 * Set only by the four-argument constructor or by the setter, and otherwise null.
	 */
	private Bitmap qrCodePNG;
	
	public WarehouseEvent2DBarcode(int warehouseEventID, String eventName, String eventType) {
		WarehouseEventID = warehouseEventID;
		this.eventName = eventName;
		this.eventType = eventType;
		setCategory(Barcode2DCategory.WarehouseEvent2DBarcode);
	}

	public WarehouseEvent2DBarcode(int warehouseEventID, String eventName, String eventType, Bitmap qrCodePNG) {
		WarehouseEventID = warehouseEventID;
		this.eventName = eventName;
		this.eventType = eventType;
		this.qrCodePNG = qrCodePNG;
		setCategory(Barcode2DCategory.WarehouseEvent2DBarcode);
	}
	
	public WarehouseEvent2DBarcode(JSONObject json) {
		// A parse failure is logged and the object keeps default fields; category is set first in
		// initFromJSON.
		try {initFromJSON(json);} catch (Exception e) {Trace.printStackTrace(getClass(), e);}
	}

	@Override
	public JSONObject toJSON() throws JSONException {
		// Only the three event fields join TYPE here; the bitmap is left out.
		JSONObject json = super.toJSON();
		json.put(KEY_WarehouseEventID, WarehouseEventID);
		json.put(KEY_EventName, eventName);
		json.put(KEY_EventType, eventType);
		return json;
	}

	@Override
	public void initFromJSON(JSONObject json) throws JSONException {
		// TYPE in the JSON is not consulted. With the sample above, WarehouseEventID becomes 6,
		// eventName "HHHHJJJ" and eventType "CC", and absent keys get the fallbacks 0 and the
		// empty string.
		setCategory(Barcode2DCategory.WarehouseEvent2DBarcode);
		WarehouseEventID = JsonUtils.getInt(json, KEY_WarehouseEventID, 0);
		eventName = JsonUtils.getString(json, KEY_EventName, "");
		eventType = JsonUtils.getString(json, KEY_EventType, "");
	}
	
	/* ______________________________ GETTERS / SETTERS ______________________________ */
	public int getWarehouseEventID() {
		return WarehouseEventID;
	}

	public void setWarehouseEventID(int warehouseEventID) {
		WarehouseEventID = warehouseEventID;
	}

	public String getEventName() {
		return eventName;
	}

	public void setEventName(String eventName) {
		this.eventName = eventName;
	}

	public String getEventType() {
		return eventType;
	}

	public void setEventType(String eventType) {
		this.eventType = eventType;
	}

	public Bitmap getQrCodePNG() {
		return qrCodePNG;
	}

	public void setQrCodePNG(Bitmap qrCodePNG) {
		this.qrCodePNG = qrCodePNG;
	}

	
	
}
