/*
 * Shares the box details response and the box-management activity, so a changed quantity updates
 * the box totals, refreshes the activity's list and moves the activity's overall progress.
 * setResponse and setActivity must be called before updateBoxItem or incrementTotalBoxQty.
 * updateBoxItem catches and logs its failures; incrementTotalBoxQty does not.
 */
package com.mobile.skustack.activities.singletons;

import android.widget.BaseAdapter;

import com.mobile.skustack.activities.WFSInboundShipmentsManageBoxesActivity;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.responses.wfs.WFS_InboundShipment_GetBoxDetails_Response;
import com.mobile.skustack.models.wfs.WFSInboundShipmentPackageBox;

import java.util.ArrayList;
import java.util.List;

public class WFSInboundShipmentsManageBoxesInstance {

	private static WFSInboundShipmentsManageBoxesInstance instance = null;

	private WFS_InboundShipment_GetBoxDetails_Response response = null;
	private BaseAdapter mAdapter;

	private WFSInboundShipmentsManageBoxesActivity activity;

	public static WFSInboundShipmentsManageBoxesInstance getInstance() {
		if(instance == null) {
			instance = new WFSInboundShipmentsManageBoxesInstance();
		}
		return instance;
	}

	public static void clear() {
		instance = null;
	}

	public static boolean isNull() { return instance == null; }


	/**
	 * Applies one line's change from oldQty to newQty. The box qty moves by the difference, and
	 * the item count goes up by 1 when a line goes from 0 to a positive qty and down by 1 when it
	 * goes back to 0. Examples: 0 to 4 gives qty +4 and items +1; 4 to 0 gives -4 and -1; 2 to 5
	 * gives +3 and leaves the count as it is. An unknown boxId changes nothing.
	 */
	public void updateBoxItem(final long boxId, final int oldQty, final int newQty) {

		int difference = 0;

		try {
			WFSInboundShipmentPackageBox UpdatedBox = response.getBox(boxId);
			if (UpdatedBox != null) {
				difference = newQty - oldQty;
				UpdatedBox.incrementTotalBoxQty(difference);
				if (oldQty == 0 && newQty > 0) {
					UpdatedBox.incrementTotalBoxItems(1);	
				} else if (oldQty > 0 && newQty == 0) {
					UpdatedBox.incrementTotalBoxItems(-1);
				}

				// notifyActivityAdapter catches its own errors, so a missing adapter does not stop
				// the progress update below.
				notifyActivityAdapter();

				// With a null activity this throws after the box totals have already changed; the
				// exception is caught and logged.
				activity.incrementTotalProgress(difference);
			}
		} catch(Exception e) {
			Trace.printStackTrace(this.getClass(), e);
		}
	}

	/**
	 * No guard here: a null response throws NullPointerException to the caller.
	 */
	public void incrementTotalBoxQty(final int increment) {
		response.incrementTotalBoxQty(increment);
		notifyActivityAdapter();
	}

	/**
	 * Refreshes the adapter taken from the activity, not mAdapter. A null activity or adapter is
	 * only logged.
	 */
	private void notifyActivityAdapter() {
		try {
			activity.getAdapter().notifyDataSetChanged();
		} catch(Exception e) {
			Trace.printStackTrace(this.getClass(), e);
		}
	}

	public WFSInboundShipmentsManageBoxesActivity getActivity() {
		return activity;
	}

	public void setActivity(WFSInboundShipmentsManageBoxesActivity activity) {
		this.activity = activity;
	}


	public WFS_InboundShipment_GetBoxDetails_Response getResponse() {
		return response;
	}

	public void setResponse(WFS_InboundShipment_GetBoxDetails_Response response) {
		this.response = response;

	}

	public List<WFSInboundShipmentPackageBox> getBoxes() {
		if(response != null) {
			return response.getBoxes();
		}
		return new ArrayList<WFSInboundShipmentPackageBox>();
	}


	public BaseAdapter getAdapter() {
		return mAdapter;
	}

	public void setAdapter(BaseAdapter mAdapter) {
		this.mAdapter = mAdapter;
	}

}
