package com.mobile.skustack.models.po;

import com.mobile.skustack.interfaces.soap.ISoapConvertable;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.sorts.PurchaseItemReceiveDataProductIDSort;
import com.mobile.skustack.utils.SoapUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

/**
 * Receiving details for one purchase order page, plus item, receive and serial lists parsed from
 * SOAP.
 */
public class GetPurchaseOrderReceivingDetailsResponse implements 
		ISoapConvertable {

	public static final String KEY_PurchaseID = "PurchaseID";
	public static final String KEY_CurrentPage = "CurrentPage";
	public static final String KEY_TotalPages = "TotalPages";
	public static final String KEY_TotalItems = "TotalItems";
	public static final String KEY_TotalQtyOrdered = "TotalQtyOrdered";
	public static final String KEY_TotalQtyReceived = "TotalQtyReceived";
	public static final String KEY_PurchaseItemDataList = "PurchaseItemDataList";
	public static final String KEY_PurchaseItemReceiveDataList = "PurchaseItemReceiveDataList";
	public static final String KEY_SerialsNew = "SerialsNew";

	private int purchaseID, currentPage, totalPages, 
			totalItems, totalQtyOrdered,
			totalQtyReceived;
	private LinkedList<PurchaseItemData> purchaseItemDataList;
	private LinkedList<PurchaseItemReceiveData> purchaseItemReceiveDataList;
	
	private ArrayList<PurchaseItemReceiveSerial> purchaseItemReceiveSerials;
	
	/**
	 * Paging defaults to page 1 of 1 and the lists start empty, so a failed conversion still
	 * leaves usable non-null values.
	 */
	public GetPurchaseOrderReceivingDetailsResponse() {
		
		purchaseID = 0;
		
		totalItems = 0;
		totalQtyOrdered = 0;
		totalQtyReceived = 0;
		
		currentPage = 1;
		totalPages = 1;
		
		purchaseItemDataList = new LinkedList<PurchaseItemData>();
		purchaseItemReceiveDataList = new LinkedList<PurchaseItemReceiveData>();
		purchaseItemReceiveSerials = new ArrayList<PurchaseItemReceiveSerial>();
	}
	
	public GetPurchaseOrderReceivingDetailsResponse(SoapObject s) {
		// Defaults are set first so the lists exist before convertFromSOAP appends to them.
		this();
		try {
			convertFromSOAP(s);
		} catch (Exception ex) {
			Trace.printStackTrace(this.getClass(), ex);
		}
	}
	
	@Override
	public void convertFromSOAP(SoapObject soapObject) {
		
		setPurchaseID(SoapUtils.getPropertyAsInteger(
				soapObject, KEY_PurchaseID));
		setCurrentPage(SoapUtils.getPropertyAsInteger(
				soapObject, KEY_CurrentPage));
		setTotalPages(SoapUtils.getPropertyAsInteger(
				soapObject, KEY_TotalPages));
		setTotalItems(SoapUtils.getPropertyAsInteger(
				soapObject, KEY_TotalItems));
		setTotalQtyOrdered(SoapUtils.getPropertyAsInteger(
				soapObject, KEY_TotalQtyOrdered));
		setTotalQtyReceived(SoapUtils.getPropertyAsInteger(
				soapObject, KEY_TotalQtyReceived));
	
		// Each list is parsed only when its key is present; an absent key leaves the list empty,
		// while a present but unreadable one is logged.
		if (SoapUtils.hasProperty(soapObject, KEY_PurchaseItemDataList)) {

			final SoapObject purchaseItemDataListSoap = 
					SoapUtils.getPropertyAsSoapObject(soapObject, 
							KEY_PurchaseItemDataList);

			if (purchaseItemDataListSoap != null) {
				
				final int count = purchaseItemDataListSoap.getPropertyCount();

				for (int i = 0; i < count; i++) {
					// Every child is cast to SoapObject, so a non-object child throws and ends the
					// whole conversion, which the constructor logs.
					final SoapObject purchaseItemDataSoap = 
							(SoapObject) SoapUtils.getProperty(
									purchaseItemDataListSoap, i);
					final PurchaseItemData purchaseItemData = 
							new PurchaseItemData(purchaseItemDataSoap);
					purchaseItemDataList.add(purchaseItemData);
				}
			}
			else {
				Trace.logErrorAndErrorConsole(
						"GetPurchaseOrderReceivingDetailsResponse.convertFromSOAP(SoapObject soapObject):" +
						" purchaseItemDataListSoap == null!");
			}
		}
		
		if (SoapUtils.hasProperty(soapObject, 
				KEY_PurchaseItemReceiveDataList)) {
			final SoapObject purchaseItemDataReceiveListSoap = 
					SoapUtils.getPropertyAsSoapObject(soapObject, 
							KEY_PurchaseItemReceiveDataList);
			if (purchaseItemDataReceiveListSoap != null) {
				final int count = purchaseItemDataReceiveListSoap
						.getPropertyCount();
				for (int i = 0; i < count; i++) {
					final SoapObject purchaseItemDataSoap = 
							(SoapObject) SoapUtils.getProperty(
									purchaseItemDataReceiveListSoap, i);
					final PurchaseItemReceiveData receiveData = 
							new PurchaseItemReceiveData(purchaseItemDataSoap);
					purchaseItemReceiveDataList.add(receiveData);
				}
			}
			else {
				Trace.logErrorAndErrorConsole(
						"GetPurchaseOrderReceivingDetailsResponse.convertFromSOAP(SoapObject soapObject):" +
						" purchaseItemDataReceiveListSoap == null!");
			}
		}
		
		if (SoapUtils.hasProperty(soapObject, 
				KEY_SerialsNew)) {
			final SoapObject serialsNewSoap = 
					SoapUtils.getPropertyAsSoapObject(soapObject, 
							KEY_SerialsNew);
			if (serialsNewSoap != null) {
				final int count = serialsNewSoap.getPropertyCount();
				for (int i = 0; i < count; i++) {
					final SoapObject purchaseItemDataSoap = 
							(SoapObject) SoapUtils.getProperty(
									serialsNewSoap, i);
					final PurchaseItemReceiveSerial serial = 
							new PurchaseItemReceiveSerial(purchaseItemDataSoap);
					purchaseItemReceiveSerials.add(serial);
				}
			}
			else {
				// This message names the receive list even though it reports the serials list
				// being null.
				Trace.logErrorAndErrorConsole(
						"GetPurchaseOrderReceivingDetailsResponse.convertFromSOAP(SoapObject soapObject):" +
						" purchaseItemDataReceiveListSoap == null!");
			}
		}
	}

	@Override
	public SoapObject toSOAP() {
		return null;
	}

	/**
	 * Creates a POProduct for every PurchaseItemData in the response
	 */
	public List<POProduct> generatePOProducts() {
		// If one item fails to convert, the items built so far are still returned.
		LinkedList<POProduct> poProductList = new LinkedList<POProduct>();
		
		try {
			for (PurchaseItemData purchaseItemData : purchaseItemDataList) {
				POProduct poProduct = new POProduct(purchaseItemData);
				poProductList.add(poProduct);
			}
		} catch (Exception ex) {
			Trace.printStackTrace(this.getClass(), ex);
		}
		return poProductList;
	}

	/**
	 * Reorders the receive data so that product IDs containing a dash
	 * come first, each group sorted by product ID, then merges
	 * consecutive entries with the same product ID and location bin
	 * into a single PurchaseItemReceive
	 */
	public List<PurchaseItemReceive> generatePutAwayList() {
		
		// Rebuilds purchaseItemReceiveDataList in place, so it also changes the order seen by
		// getPurchaseItemReceiveDataList afterwards.
		LinkedList<PurchaseItemReceive> newPutAwayReceiveList = 
				new LinkedList<PurchaseItemReceive>();
		
		LinkedList<PurchaseItemReceiveData> 
			purchaseItemReceiveDataList_WITHOUT_DASHES = 
					new LinkedList<PurchaseItemReceiveData>();
		
		LinkedList<PurchaseItemReceiveData> 
			purchaseItemReceiveDataList_WITH_DASHES = 
					new LinkedList<PurchaseItemReceiveData>();
		
		/**
		 * Sort the purchaseItemReceiveDataList into 2 groups
		 * All receive orders that DONT have a dash in the SKU
		 * All receive orders that DO have a dash in the SKU
		 */
		for (PurchaseItemReceiveData purchaseItemReceiveData : purchaseItemReceiveDataList) {
			// A null product ID would throw here, before the guarded merge step below.
			if (purchaseItemReceiveData.getProductID().contains("-"))
				purchaseItemReceiveDataList_WITH_DASHES.add(purchaseItemReceiveData);
			else
				purchaseItemReceiveDataList_WITHOUT_DASHES.add(purchaseItemReceiveData);
		}
		
		Collections.sort(purchaseItemReceiveDataList_WITH_DASHES, 
				new PurchaseItemReceiveDataProductIDSort());
		Collections.sort(purchaseItemReceiveDataList_WITHOUT_DASHES, 
				new PurchaseItemReceiveDataProductIDSort());
		
		// The list is refilled with IDs containing a dash first, then the rest, each sorted by
		// product ID. For example C, A-2, B, A-1 becomes, B, C.
		purchaseItemReceiveDataList.clear();

		for (int i = 0; i < purchaseItemReceiveDataList_WITH_DASHES.size(); i++) {
			purchaseItemReceiveDataList.add(purchaseItemReceiveDataList_WITH_DASHES.get(i));
		}
		for (int i = 0; i < purchaseItemReceiveDataList_WITHOUT_DASHES.size(); i++) {
			purchaseItemReceiveDataList.add(purchaseItemReceiveDataList_WITHOUT_DASHES.get(i));
		}
		
		try {
			LinkedList<PurchaseItemReceiveData> orderList = 
					new LinkedList<PurchaseItemReceiveData>();
			PurchaseItemReceiveData prevData = null, 
					currentData = null;
			PurchaseItemReceive currentReceive = null;
			// Only neighbouring entries are merged, which is why the sort must come first. Entries
			// for the same product but another bin in between are kept apart.
			for (int i = 0; i < purchaseItemReceiveDataList.size(); i++) {
				
				// The first entry always opens a new receive, so an empty list returns an empty
				// result.
				if (i == 0) {
					prevData = purchaseItemReceiveDataList.get(i);
					currentReceive = new PurchaseItemReceive(prevData);
					
					orderList.add(prevData);
					newPutAwayReceiveList.add(currentReceive);
				}
				else {
					try {
						currentData = purchaseItemReceiveDataList.get(i);
						
						// If the product ID and location bin are equal
						// then combine them
						if (prevData.getProductID().equalsIgnoreCase(currentData.getProductID()) && 
								prevData.getLocationBinID() == currentData.getLocationBinID()) {
							
							// The summed quantity is written back into prevData, so the stored
							// receive data is changed as well. For example 3 then 4 in the same
							// bin gives one receive of 7. The int sum is not checked for overflow.
							final int newQty = prevData.getQtyReceived() + 
									currentData.getQtyReceived();
							
							prevData.setQtyReceived(newQty);
							currentReceive.setQtyReceived(newQty);
						}
						// else add the data to a new PurchaseItemReceive
						else {
							currentReceive = new 
									PurchaseItemReceive(currentData);
							
							orderList.add(currentData);
							newPutAwayReceiveList.add(currentReceive);
							prevData = currentData;
						}
					} catch (IndexOutOfBoundsException ex) {
						Trace.printStackTrace(this.getClass(), ex);
					}
				}
			}
		} catch (Exception ex) {
			Trace.printStackTrace(this.getClass(), ex);
		}
		
		return newPutAwayReceiveList;
	}
	
	public ArrayList<PurchaseItemReceiveSerial> getPurchaseItemReceiveSerials() {
		return purchaseItemReceiveSerials;
	}
	
	public void setPurchaseItemReceiveSerials(ArrayList<PurchaseItemReceiveSerial> 
	serials) {
		purchaseItemReceiveSerials = serials;
	}
	
	public int getPurchaseID() {
		return purchaseID;
	}
	
	public void setPurchaseID(int purchaseID) {
		this.purchaseID = purchaseID;
	}
	
	public int getCurrentPage() {
		return currentPage;
	}
	
	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	public int getTotalPages() {
		return totalPages;
	}

	public void setTotalPages(int totalPages) {
		this.totalPages = totalPages;
	}

	/**
	 * Progress is received units and the total is ordered units, so progress can go past the
	 * total.
	 */
	public int getTotalProgress() {
		return this.totalQtyReceived;
	}

	public int getTotalUnits() {
		return this.totalQtyOrdered;
	}

	/**
	 * Changes only the local running total; the lists are not touched.
	 */
	public void incrementTotalProgress(int incrementByValue) {
		this.totalQtyReceived += incrementByValue;
	}

	public int getTotalItems() {
		return totalItems;
	}

	public void setTotalItems(int totalItems) {
		this.totalItems = totalItems;
	}

	public int getTotalQtyOrdered() {
		return totalQtyOrdered;
	}

	public void setTotalQtyOrdered(int totalQtyOrdered) {
		this.totalQtyOrdered = totalQtyOrdered;
	}

	public int getTotalQtyReceived() {
		return totalQtyReceived;
	}

	public void setTotalQtyReceived(int totalQtyReceived) {
		this.totalQtyReceived = totalQtyReceived;
	}

	public LinkedList<PurchaseItemData> getPurchaseItemDataList() {
		return purchaseItemDataList;
	}

	public void setPurchaseItemDataList(
			LinkedList<PurchaseItemData> purchaseItemDataList) {
		this.purchaseItemDataList = purchaseItemDataList;
	}

	public LinkedList<PurchaseItemReceiveData> getPurchaseItemReceiveDataList() {
		return purchaseItemReceiveDataList;
	}

	public void setPurchaseItemReceiveDataList(
			LinkedList<PurchaseItemReceiveData> purchaseItemReceiveDataList) {
		this.purchaseItemReceiveDataList = purchaseItemReceiveDataList;
	}
}
