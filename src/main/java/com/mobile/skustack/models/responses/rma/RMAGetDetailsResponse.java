/*
 * Turns an RMA details SOAP response into its list of RMA items, the RMA id, summed required and
 * received quantities, and its warehouse lots, then hands the lots to the shared
 * RMAReceiveInstance. convertFromSOAP reads "Items" first and takes the RMA id from those items,
 * and only then filters the lots. The order matters: the filter keeps only lots whose purchase id
 * matches that RMA id. Products and lots are appended to, never cleared, so parsing a second
 * response adds to the first.
 */
package com.mobile.skustack.models.responses.rma;

import com.mobile.skustack.activities.singletons.RMAReceiveInstance;
import com.mobile.skustack.models.po.WarehouseLot;
import com.mobile.skustack.models.responses.ReceivingResponse;
import com.mobile.skustack.models.rma.RMAItem;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class RMAGetDetailsResponse extends ReceivingResponse {

	private LinkedList<RMAItem> products = new LinkedList<RMAItem>();
	/**
	 * Stays -1 when Items is absent or empty, so the lot filter then keeps only lots whose
	 * purchase id is -1.
	 */
	private int RMAID = -1;
	private int totalQtyReceived = 0;
	private int totalQtyRequired = 0;
	private ArrayList<WarehouseLot> lots = new ArrayList<WarehouseLot>();

	public RMAGetDetailsResponse() {
		super();
	}

	public RMAGetDetailsResponse(SoapObject response) {
		super();
		convertFromSOAP(response);
	}

	@Override
	public void convertFromSOAP(SoapObject response) {

		if (response.hasProperty("Items")) {
			SoapObject items = (SoapObject) response.getProperty("Items");
			final int ITEM_COUNT = items.getPropertyCount();

			for (int i = 0; i < ITEM_COUNT; i++) {

				SoapObject item = (SoapObject) items.getProperty(i);

				RMAItem rmaItem = new RMAItem(item);

				this.products.add(rmaItem);
			}

			// The guard keeps get(0) off an empty list; only the first item's RMA id is read, and
			// the other items' ids are not compared.
			if (this.products.size() > 0) {
				setRMAID(products.get(0).getRMAID());
			}

			// Totals are recomputed only when Items is present; otherwise both stay 0.
			deriveTotalQty();
			deriveTotalQtyReceived();
		}

		if (response.hasProperty("Lots")) {
			SoapObject lotsObject = (SoapObject) response.getProperty("Lots");
			if (lotsObject != null) {
				for (int i = 0; i < lotsObject.getPropertyCount(); i++) {
					SoapObject lotObject = (SoapObject) lotsObject.getProperty(i);
					WarehouseLot lot = new WarehouseLot(lotObject);
					this.lots.add(lot);
				}
			}

			// The instance gets the full lot list only when a Lots property exists, even if the
			// list is empty.
			RMAReceiveInstance.getInstance().setLots(this.lots);
		}

		// This runs even without Lots, so the instance always gets a filtered list. For example,
		// with RMA id 42 and lots with purchase ids 42, 7 and 42, two lots are kept.
		List<WarehouseLot> templist = new ArrayList<WarehouseLot>();
		for (int i = 0; i < this.lots.size(); i++) {
			WarehouseLot lot = lots.get(i);
			if (lot.getPurchaseID() == this.getRMAID()) {
				templist.add(lot);
			}
		}

		RMAReceiveInstance.getInstance().setLotsReceivedForRMA(templist);

		return;
	}

	public LinkedList<RMAItem> getProducts() {
		return products;
	}

	public void setProducts(LinkedList<RMAItem> products) {
		this.products = products;
	}

	public int getRMAID() {
		return RMAID;
	}

	public void setRMAID(int rMAID) {
		RMAID = rMAID;
	}

	/**
	 * Sums each item's total to receive, so items needing 3 and 5 give 8.
	 */
	private void deriveTotalQty() {
		int totalQty = 0;
		for (RMAItem item : this.products) {
			totalQty += item.getTotalToReceive();
		}
		this.totalQtyRequired = totalQty;
	}

	private void deriveTotalQtyReceived() {
		int totalQty = 0;
		for (RMAItem item : this.products) {
			totalQty += item.getTotalReceivied();
		}
		this.totalQtyReceived = totalQty;
	}

	@Override
	public int getTotalQty() {

		return totalQtyRequired;
	}

	@Override
	public int getTotalQtyReceived() {

		return totalQtyReceived;
	}

	@Override
	public SoapObject toSOAP() {
		return null;
	}
}
