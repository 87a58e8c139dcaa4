/*
 * Holds the reply for one receiving container. convertFromSOAP copies five paging and quantity
 * integers off the root object, then builds a ReceivingContainerInfo from that same root. The
 * container ID and name accessors read and write through that info object, so they depend on
 * conversion having produced it.
 */
package com.mobile.skustack.models.responses.po;

import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.po.ReceivingContainerInfo;
import com.mobile.skustack.models.responses.ReceivingResponse;
import com.mobile.skustack.utils.SoapUtils;

import org.ksoap2.serialization.SoapObject;

public class GetReceivingContainerInfoResponse extends ReceivingResponse{
	
	private ReceivingContainerInfo info;
	private int totalItems = 0;
	protected int totalQty = 0;
	protected int totalQtyReceived = 0;
	
	public GetReceivingContainerInfoResponse(){}
	
	/**
	 * Any exception from conversion is logged and swallowed, so a half-filled object can result.
	 * If ReceivingContainerInfo fails, the integers are already set but info stays null.
	 */
	public GetReceivingContainerInfoResponse(SoapObject SoapObject){
		try {
			convertFromSOAP(SoapObject);
		} catch (Exception E) {
			Trace.printStackTrace(getClass(), E);
		}
		
	}
	
	@Override
	public void convertFromSOAP(SoapObject SoapObject)
	{
		// Each missing property falls back to 0. The ordered total is stored as totalQty, read
		// from TotalQtyOrdered.
		setTotalPages(SoapUtils.getPropertyAsInteger(SoapObject, "TotalPages", 0));
		setCurrentPage(SoapUtils.getPropertyAsInteger(SoapObject, "CurrentPage", 0));
		setTotalItems(SoapUtils.getPropertyAsInteger(SoapObject, "TotalItems", 0));
		setTotalQty(SoapUtils.getPropertyAsInteger(SoapObject, "TotalQtyOrdered", 0));
		setTotalQtyReceived(SoapUtils.getPropertyAsInteger(SoapObject, "TotalQtyReceived", 0));
		this.info = new ReceivingContainerInfo(SoapObject);
	}

	public long getContainerID() {
		// Returns 0 when info is null, for example after a failed conversion.
		return (info != null)? info.getContainerID(): 0;
	}

	public void setContainerID(long containerID) {
		try 
		{
			// With no info object, the NullPointerException is logged and the new ID is dropped,
			// not stored anywhere.
			info.setContainerID(containerID);
		} 
		catch (NullPointerException E) 
		{
			Trace.printStackTrace(getClass(), E, "The ReceivingContainerInfo object is null!");
		} catch (Exception E) {
			Trace.printStackTrace(getClass(), E);
		}
	}

	public String getContainerName() {
		// Returns an empty string when info is null.
		return (info != null)? info.getContainerName(): "";
	}

	public void setContainerName(String containerName) {
		try 
		{
			info.setContainerName(containerName);
		} 
		catch (NullPointerException E) 
		{
			Trace.printStackTrace(getClass(), E, "The ReceivingContainerInfo object is null!");
		} catch (Exception E) {
			Trace.printStackTrace(getClass(), E);
		}
		
	}

	public ReceivingContainerInfo getInfo() {
		return info;
	}

	public void setInfo(ReceivingContainerInfo info) {
		this.info = info;
	}

	@Override
	public int getTotalQty() {
		return totalQty;
	}
	
	@Override
	public int getTotalQtyReceived() {
		return totalQtyReceived;
	}

	public void setTotalQty(int totalQty) {
		this.totalQty = totalQty;
	}
	
	public void setTotalQtyReceived(int totalQtyReceived) {
		this.totalQtyReceived = totalQtyReceived;
	}
	
	public int getTotalItems() {
		return totalItems;
	}
	
	public void setTotalItems(int totalItems) {
		this.totalItems = totalItems;
	}

	@Override
	public SoapObject toSOAP() {
		return null;
	}
}
