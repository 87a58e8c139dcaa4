/*
 * Parses a transfer-request detail reply and updates shared app state. After the parent's paging
 * parse, the nested TransferRequest becomes the request model and its products fill the list
 * results. Four totals are then read, each defaulting to 0. Lots under "Lots" are parsed, kept and
 * pushed to the WarehouseInventoryTransferRequestInstance singleton. The lots whose purchase ID
 * matches the request ID are also stored there as the received lots. Finally, totalProgress is
 * chosen from the request status and the current user's warehouse.
 */
package com.mobile.skustack.models.responses.warehouse.transfers;

import com.mobile.skustack.activities.singletons.WarehouseInventoryTransferRequestInstance;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.po.WarehouseLot;
import com.mobile.skustack.models.products.WarehouseInventoryTransferRequestProduct;
import com.mobile.skustack.models.responses.PaginatedWebServiceResponse;
import com.mobile.skustack.models.warehouse.WarehouseInventoryTransferRequest;
import com.mobile.skustack.models.warehouse.WarehouseInventoryTransferRequest.InventoryTransferRequestStatusType;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.SoapUtils;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class WarehouseInventoryTransferRequestDetailResponse extends PaginatedWebServiceResponse<WarehouseInventoryTransferRequestProduct>
{

	public static final String KEY_TotalItems = "TotalItems";
	public static final String KEY_ToTalQtyReceived = "ToTalQtyReceived";
	public static final String KEY_TotalQtyPicked = "TotalQtyPicked";
	public static final String KEY_TotalQtyRequired = "TotalQtyRequired";
	public static final String KEY_TransferRequest = "TransferRequest";
	private int totalItems;
	private int totalQtyPicked;
	private int totalQtyReceived;
	private int totalQtyRequired;
	private int totalProgress;//precomputed for progressbars
	/**
	 * Starts as an empty request, so setProgressTotal and the lot filter have an object to read
	 * when the reply lacks TransferRequest.
	 */
	private WarehouseInventoryTransferRequest transferRequest = new WarehouseInventoryTransferRequest();
	/**
	 * Final and only ever appended to, so parsing twice into one object collects every lot twice.
	 */
	private final ArrayList<WarehouseLot> lots = new ArrayList<WarehouseLot>();

	public WarehouseInventoryTransferRequestDetailResponse()
	{
		super();
	}

	public WarehouseInventoryTransferRequestDetailResponse(SoapObject soapResponse)
	{
		super();
		try
		{
			convertFromSOAP(soapResponse);
		} catch (Exception e)
		{
			Trace.printStackTrace(getClass(), e);
		}
	}

	@Override
	public SoapObject toSOAP()
	{
		// Unlike the sibling responses, this returns an empty SoapObject rather than null.
		return new SoapObject();
	}

	@Override
	public void convertFromSOAP(SoapObject response)
	{
		super.convertFromSOAP(response);
		// When TransferRequest is missing, the default empty request stays and no products are
		// listed.
		SoapObject transferRequest = SoapUtils.getPropertyAsSoapObject(response, KEY_TransferRequest);
		if (transferRequest != null)
		{
			this.transferRequest = new WarehouseInventoryTransferRequest(transferRequest);
			this.listResults.addAll(this.transferRequest.getProducts());
		}

		// Any total absent from the reply reads as 0.
		totalQtyPicked = SoapUtils.getPropertyAsInteger(response, KEY_TotalQtyPicked, 0);
		totalQtyReceived = SoapUtils.getPropertyAsInteger(response, KEY_ToTalQtyReceived, 0);
		totalQtyRequired = SoapUtils.getPropertyAsInteger(response, KEY_TotalQtyRequired, 0);
		totalItems = SoapUtils.getPropertyAsInteger(response, KEY_TotalItems, 0);

		
		// setLots runs only when a "Lots" property exists. Without one, the singleton keeps
		// whatever lots it held before.
		if (response.hasProperty("Lots"))
		{
			SoapObject lotsSoap = (SoapObject) response.getProperty("Lots");
			if (lotsSoap != null)
			{
				for (int i = 0; i < lotsSoap.getPropertyCount(); i++)
				{
					SoapObject lotSoap = (SoapObject)lotsSoap.getProperty(i);
					WarehouseLot lot = new WarehouseLot(lotSoap);
					lots.add(lot);
				}
			}
			
			ConsoleLogger.infoConsole(getClass(), "this.lots.size(): " + lots.size());
			WarehouseInventoryTransferRequestInstance.getInstance().setLots(this.lots);
		}
		// This filter runs even without a "Lots" property. In that case the list is empty, and the
		// singleton's received lots are set to an empty list.
		List<WarehouseLot> fbaLotsList = new ArrayList<WarehouseLot>();
		for (int i = 0; i < this.lots.size(); i++)
		{
			WarehouseLot lot = this.lots.get(i);
			// For example, with lots having purchase IDs 12, 15 and 12 and a request id of 12, the
			// first and third lots are kept.
			if (lot.getPurchaseID() == this.getTransferRequest().getId())
			{
				fbaLotsList.add(lot);
			}
		}
		WarehouseInventoryTransferRequestInstance.getInstance().setLotsReceivedForWarehouseTransfer(fbaLotsList);
				
		// Must run last, because it reads the status and the totals parsed above.
		this.setProgressTotal();
	}
	
	
	/**
	 * Picks the quantity for progress bars: picked units at the origin warehouse, received units
	 * at the destination, and 0 otherwise.
	 */
	private void setProgressTotal()
	{
		boolean isOriginatingWarehouse, isDestinationWarehouse;
		
		//origin warehouse will show 'picked' quantity
		isOriginatingWarehouse = (
				transferRequest.getStatus() == InventoryTransferRequestStatusType.Requested ||
				transferRequest.getStatus() == InventoryTransferRequestStatusType.PartiallyPicked ||
				transferRequest.getStatus() == InventoryTransferRequestStatusType.FullyPicked ||
				transferRequest.getStatus() == InventoryTransferRequestStatusType.Shipped
				) && CurrentUser.getInstance().getWarehouseID() == transferRequest.getOriginalWarehouseID();
		
		//destination warehouse will show "received" quantity
		isDestinationWarehouse = (transferRequest.getStatus() == InventoryTransferRequestStatusType.Shipped || 
				transferRequest.getStatus() == InventoryTransferRequestStatusType.PartiallyReceived || 
				transferRequest.getStatus() == InventoryTransferRequestStatusType.Received ) && 
				CurrentUser.getInstance().getWarehouseID() == transferRequest.getDestinationWarehouseID();
		
		// The origin test is checked first, so it wins on Shipped, which is in both status sets.
		// For example, with origin 3, destination 7 and status Shipped, a user in warehouse 3 gets
		// totalQtyPicked, a user in 7 gets totalQtyReceived, and one in 5 gets 0.
		this.totalProgress = (isOriginatingWarehouse ? totalQtyPicked : isDestinationWarehouse ? this.totalQtyReceived : 0);
		
	}

	public List<WarehouseInventoryTransferRequestProduct> getProducts()
	{
		return super.getListResults();
	}

	public WarehouseInventoryTransferRequest getTransferRequest()
	{
		// The fallback request is not stored, so changes made to it are lost.
		return transferRequest != null ? transferRequest : new WarehouseInventoryTransferRequest();
	}

	public void setTransferRequest(WarehouseInventoryTransferRequest transferRequest)
	{
		this.transferRequest = transferRequest;
	}

	public int getTotalQtyPicked()
	{
		return totalQtyPicked;
	}

	public void setTotalQtyPicked(int totalQtyPicked)
	{
		this.totalQtyPicked = totalQtyPicked;
	}

	public int getTotalQtyReceived()
	{
		return totalQtyReceived;
	}

	public void setTotalQtyReceived(int totalQtyReceived)
	{
		this.totalQtyReceived = totalQtyReceived;
	}

	public int getTotalQtyRequired()
	{
		return totalQtyRequired;
	}

	public void setTotalQtyRequired(int totalQtyRequired)
	{
		this.totalQtyRequired = totalQtyRequired;
	}

	public int getTotalProgress()
	{
		return totalProgress;
	}

	public void setTotalProgress(int totalProgress)
	{
		this.totalProgress = totalProgress;
	}

	public WarehouseInventoryTransferRequestProduct getProduct(int index)
	{
		try
		{
			// An out-of-range index is logged, and null is returned.
			return listResults.get(index);
		} catch (Exception e)
		{
			Trace.printStackTrace(getClass(), e);
		}
		return null;
	}

	public int getTotalItems()
	{
		return totalItems;
	}

	public void setTotalItems(int totalItems)
	{
		this.totalItems = totalItems;
	}

}
