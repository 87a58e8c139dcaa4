/*
 * Maps one item of a set-shipped transfer-request result from SOAP into plain fields: product ID,
 * a success flag, a message, three quantities and two request IDs. The SoapObject constructor
 * hands the response to convertFromSOAP and only logs any exception, so a failed parse still
 * yields an object holding defaults. toSOAP returns null, so the class is only read from the
 * server, never sent.
 */
package com.mobile.skustack.models.responses.warehouse.transfers;

import com.mobile.skustack.Skustack;
import com.mobile.skustack.interfaces.soap.ISoapConvertable;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.utils.SoapUtils;

import org.ksoap2.serialization.SoapObject;

public class WarehouseInventoryTransferRequestSetShippedResponseItem implements ISoapConvertable
{
	public WarehouseInventoryTransferRequestSetShippedResponseItem() { }

	public WarehouseInventoryTransferRequestSetShippedResponseItem(SoapObject response)
	{
		try
		{
			// Fields are set in the order convertFromSOAP lists them, so if one read throws,
			// earlier fields keep their parsed values and later ones keep their defaults (empty
			// string, false or 0).
			this.convertFromSOAP(response);
		}
		catch (Exception ex)
		{
			Trace.printStackTrace(this.getClass(), Skustack.context, ex);
		}
	}

	 /**
	  * Returns null; nothing here builds an outgoing request.
	  */
	 @Override public SoapObject toSOAP()
	 { return null; }

	 @Override
	 public void convertFromSOAP(SoapObject obj)
	 {
		 // Each property is looked up by the key constant declared beside its field, so a renamed
		 // server property only needs its constant changed.
		 this.setProductID(SoapUtils.getPropertyAsString(obj, KEY_ProductID));
		 this.setSuccess(SoapUtils.getPropertyAsBoolean(obj, KEY_Success));
		 this.setResponseMsg(SoapUtils.getPropertyAsString(obj, KEY_ResponseMsg));
		 this.setQtyMoved(SoapUtils.getPropertyAsInteger(obj, KEY_QtyMoved));
		 this.setInterimBinQty(SoapUtils.getPropertyAsInteger(obj, KEY_InterimBinQty));
		 this.setQtyPicked(SoapUtils.getPropertyAsInteger(obj, KEY_QtyPicked));
		 this.setTransferRequestID(SoapUtils.getPropertyAsInteger(obj, KEY_TransferRequestID));
		 this.setTransferRequestProductID(SoapUtils.getPropertyAsInteger(obj, KEY_TransferRequestProductID));
	 }

	private String productID = "";
	public String getProductID() { return this.productID; }
	public void setProductID(String productID) { this.productID = productID; }
	public static final String KEY_ProductID = "ProductID";

	private boolean success = false;
	public boolean isSuccess() { return this.success; }
	/**
	 * Negation of success, so an item whose Success was never parsed as true reports failure,
	 * because the field starts false.
	 */
	public boolean isFailure() { return !this.success; }
	public void setSuccess(boolean success) { this.success = success; }
	public static final String KEY_Success = "Success";

	private String responseMsg = "";
	public String getResponseMsg() { return this.responseMsg; }
	public void setResponseMsg(String responseMsg) { this.responseMsg = responseMsg; }
	public static final String KEY_ResponseMsg = "ResponseMsg";

	private int qtyMoved = 0;
	public int getQtyMoved() { return this.qtyMoved; }
	public void setQtyMoved(int qtyMoved) { this.qtyMoved = qtyMoved; }
	public static final String KEY_QtyMoved = "QtyMoved";

	private int interimBinQty = 0;
	public int getInterimBinQty() { return this.interimBinQty; }
	/**
	 * The parameter name differs from the field, but the value is stored in interimBinQty and read
	 * back by getInterimBinQty.
	 */
	public void setInterimBinQty(int interimQty) { this.interimBinQty = interimQty; }
	public static final String KEY_InterimBinQty = "InterimBinQty";

	private int qtyPicked = 0;
	public int getQtyPicked() { return this.qtyPicked; }
	public void setQtyPicked(int qtyPicked) { this.qtyPicked = qtyPicked; }
	public static final String KEY_QtyPicked = "QtyPicked";

	private int transferRequestID = 0;
	public int getTransferRequestID() { return this.transferRequestID; }
	public void setTransferRequestID(int transferRequestID) { this.transferRequestID = transferRequestID; }
	public static final String KEY_TransferRequestID = "TransferRequestID";

	private int transferRequestProductID = 0;
	public int getTransferRequestProductID() { return this.transferRequestProductID; }
	public void setTransferRequestProductID(int transferRequestProductID) { this.transferRequestProductID = transferRequestProductID; }
	public static final String KEY_TransferRequestProductID = "TransferRequestProductID";
}
