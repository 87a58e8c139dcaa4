/*
 * Turns a JSON array reply to a ship-orders request into a list of per-order result objects. The
 * outer constructor walks the array and hands each element's JSON text to the inner class. The
 * inner class parses that text with Gson into a temporary instance and copies all six fields into
 * itself. It can also serialize itself to pretty-printed JSON and copy from another instance,
 * while the outer toString prints the list or a placeholder when it is empty.
 */
package com.mobile.skustack.volley.shipui.response;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;
import com.mobile.skustack.interfaces.ICopyable;
import com.mobile.skustack.interfaces.IGson;
import com.mobile.skustack.log.Trace;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShipOrdersResponse
{
	/**
	 * Starts empty and is filled only by the JSONArray constructor, so the no-argument constructor
	 * yields an empty response.
	 */
	private List<ShipOrdersResponseObject> responseObjects = new ArrayList<ShipOrdersResponseObject>();

	
	public ShipOrdersResponse()
	{
		
	}

	/**
	 * Constructor that converts a JSONArray into a list of ShipOrdersResponseObject
	 * @param response - the JSONArray object containing a response to a
	 * 	ShipOrders request
	 * */
	public ShipOrdersResponse(JSONArray response)
	{

		// One try wraps the whole loop: if the third of five elements fails to parse, the first
		// two stay in the list and the rest are dropped, with only a stack trace logged. A null
		// array fails on length() and leaves the list empty.
		try
		{
			for (int i = 0; i < response.length(); i++)
			{
				JSONObject jsonObject = response.getJSONObject(i);
				ShipOrdersResponseObject object = new ShipOrdersResponseObject(jsonObject);
				this.responseObjects.add(object);
			}
		}
		catch (Exception e)
		{
			Trace.printStackTrace(this.getClass(), e);
		}
	}

	@Override
	public String toString()
	{
		if(this.responseObjects.size() > 0)
		{
			return this.responseObjects.toString();
		}
		else{
			return "[empty response]";
		}
	}

	/**
	 * Inner (non-static) class, so each instance is created through an outer ShipOrdersResponse,
	 * as the JSONArray constructor does.
	 */
	public class ShipOrdersResponseObject implements IGson, ICopyable<ShipOrdersResponseObject>
	{
		@SerializedName("OrderId")
		private long orderId = 0;

		@SerializedName("ShipmentTrackingNumber")
		private String shipmentTrackingNumber;

		@SerializedName("TotalShippingCharges")
		private float totalShippingCharges = -2.1474836E09F;

		@SerializedName("Result")
		private String result;

		@SerializedName("Message")
		private String message;

		@SerializedName("DebuggingInformation")
		private String debuggingInfo;

		public ShipOrdersResponseObject()
		{

		}

		public ShipOrdersResponseObject(JSONObject jsonObject)
		{
			fromJson(jsonObject.toString());
		}

		@Override
		public void copy(ShipOrdersResponseObject other)
		{
			setOrderId(other.getOrderId());
			setShipmentTrackingNumber(other.getShipmentTrackingNumber());
			setTotalShippingCharges(other.getTotalShippingCharges());
			setResult(other.getResult());
			setMessage(other.getMessage());
			setDebuggingInfo(other.getDebuggingInfo());
		}

		@Override
		public void fromJson(String json)
		{
			GsonBuilder builder = new GsonBuilder();
			Gson gson = builder.create();
			// Gson builds a separate instance from the keys named by the @SerializedName
			// annotations, and copy moves all six fields from it into this object, so the caller's
			// reference is updated in place.
			copy(gson.fromJson(json, ShipOrdersResponseObject.class));
		}

		@Override
		public String toJson()
		{
			GsonBuilder builder = new GsonBuilder();
			builder.setPrettyPrinting();
			Gson gson = builder.create();
			return gson.toJson(this);
		}

		@Override
		public String toString()
		{
			String s = "[ "
					+ "OrderId= " + this.orderId + ", "
					+ "ShipmentTrackingNumber= " + this.shipmentTrackingNumber + ", "
					+ "TotalShippingCharges= " + this.totalShippingCharges + ", "
					+ "Result= " + this.result + ", "
					+ "Message= " + this.message + ", "
					+ "DebuggingInfo= " + this.debuggingInfo + " "
					+ "]";
			return s;
		}

		// region Getters/Setters
		public long getOrderId()
		{
			return this.orderId;
		}

		public void setOrderId(long orderId)
		{
			this.orderId = orderId;
		}

		public String getShipmentTrackingNumber()
		{
			return this.shipmentTrackingNumber;
		}

		public void setShipmentTrackingNumber(String shipmentTrackingNumber)
		{
			this.shipmentTrackingNumber = shipmentTrackingNumber;
		}

		public float getTotalShippingCharges()
		{
			return this.totalShippingCharges;
		}

		public void setTotalShippingCharges(float totalShippingCharges)
		{
			this.totalShippingCharges = totalShippingCharges;
		}

		public String getResult()
		{
			return this.result;
		}

		public void setResult(String result)
		{
			this.result = result;
		}

		public String getMessage()
		{
			return this.message;
		}

		public void setMessage(String message)
		{
			this.message = message;
		}

		public String getDebuggingInfo()
		{
			return this.debuggingInfo;
		}

		public void setDebuggingInfo(String debuggingInfo)
		{
			this.debuggingInfo = debuggingInfo;
		}
		// endregion
	}
}
