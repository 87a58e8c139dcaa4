/*
 * Describes the outcome of shipping one order, which Gson deserializes: the order id, tracking
 * number, total charges, documents, per-package results, a Result status, and message and
 * debugging text. Each field has a plain getter and setter, so code can also build or change one
 * by hand.
 */
package com.mobile.skustack.models.responses.shipui;

import com.google.gson.annotations.SerializedName;
import com.mobile.skustack.models.shipping.ShippingDocument;

import java.util.List;

public class ShippedOrder 
{


	@SerializedName("OrderId")
	private long orderId;

	@SerializedName("ShipmentTrackingNumber")
	private String shipmentTrackingNumber;

	/**
	 * Total charges for the whole order, held as a float like the per-package shippingCharges.
	 */
	@SerializedName("TotalShippingCharges")
	private float totalShippingCharges;

	@SerializedName("AdditionalDocuments")
	private List<ShippingDocument> additionalDocuments;

	/**
	 * One entry per package in the shipment, each with its own tracking numbers, charges and
	 * label.
	 */
	@SerializedName("PackageShippingResults")
	private List<PackageShippingResult> packageShippingResults;

	@SerializedName("Result")
	private Result result;

	@SerializedName("Message")
	private String message;

	/**
	 * Read from the "DebuggingInformation" key. The Java name differs from the JSON key, so only
	 * the SerializedName annotation links them.
	 */
	@SerializedName("DebuggingInformation")
	private String debugInfo;



	/**
	 * Gson matches these by the exact strings "Failed", "Success" and "Note". Under Gson's enum
	 * handling, a string that matches none of them leaves result null.
	 */
	public enum Result
	{
		@SerializedName("Failed") Failed,
		@SerializedName("Success") Success,
		@SerializedName("Note") Note
	}


	public long getOrderId()
	{
		return orderId;
	}
	public void setOrderId(long orderId)
	{
		this.orderId = orderId;
	}

	public String getShipmentTrackingNumber()
	{
		return shipmentTrackingNumber;
	}
	public void setShipmentTrackingNumber(String shipmentTrackingNumber)
	{
		this.shipmentTrackingNumber = shipmentTrackingNumber;
	}


	public float getTotalShippingCharges()
	{
		return totalShippingCharges;
	}
	public void setTotalShippingCharges(float totalShippingCharges)
	{
		this.totalShippingCharges = totalShippingCharges;
	}

	public List<ShippingDocument> getAdditionalDocuments()
	{
		return additionalDocuments;
	}
	public void setAdditionalDocuments(List<ShippingDocument> additionalDocuments)
	{
		this.additionalDocuments = additionalDocuments;
	}


	public List<PackageShippingResult> getPackageShippingResults()
	{
		return packageShippingResults;
	}
	public void setPackageShippingResults(List<PackageShippingResult> packageShippingResults)
	{
		this.packageShippingResults = packageShippingResults;
	}


	public Result getResult()
	{
		return result;
	}
	public void setResult(Result result)
	{
		this.result = result;
	}

	public String getMessage()
	{
		return message;
	}
	public void setMessage(String message)
	{
		this.message = message;
	}


	public String getDebugInfo()
	{
		return debugInfo;
	}
	public void setDebugInfo(String debugInfo)
	{
		this.debugInfo = debugInfo;
	}


}
