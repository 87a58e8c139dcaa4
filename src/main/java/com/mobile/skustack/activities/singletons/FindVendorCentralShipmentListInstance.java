/*
 * Holds the Vendor Central shipment list response and its RecyclerView adapter in one lazily
 * created shared object. clear nulls only the response, keeping the object and the adapter, and
 * isNull reports that state. getListResults then falls back to an empty list. getItem finds a
 * shipment by shipment ID, and notifyAllItemsChanged refreshes every row once the list is modified
 * in place.
 */
package com.mobile.skustack.activities.singletons;

import androidx.recyclerview.widget.RecyclerView;

import com.mobile.skustack.Skustack;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.responses.vendorcentral.VendorCentralListResponse;
import com.mobile.skustack.models.vendorCentral.VendorCentralShipmentListItem;

import java.util.LinkedList;
import java.util.List;

public class FindVendorCentralShipmentListInstance
{
    /**
     * Starts as an empty response, so isNull is false for a new holder.
     */
    private VendorCentralListResponse listResponse = new VendorCentralListResponse();
    private static FindVendorCentralShipmentListInstance instance;
    private RecyclerView.Adapter adapter;

    public void setListResponse(VendorCentralListResponse response)
    {
        this.listResponse = response;
    }

    public static FindVendorCentralShipmentListInstance getInstance()
    {
        if(instance == null)
        {
            instance = new FindVendorCentralShipmentListInstance();
        }

        return instance;
    }

    public void clear()
    {
        this.listResponse = null;
    }

    public boolean isNull()
    {
        return this.listResponse == null;
    }

    /**
     * Returns a new empty LinkedList when the response has been cleared, so callers can iterate
     * without a null check. That list is not stored.
     */
    public List<VendorCentralShipmentListItem> getListResults()
    {
        if (this.listResponse != null)
        {
            return this.listResponse.getListResults();
        }

        return new LinkedList<>();
    }

    public VendorCentralListResponse getResponse()
    {
        return this.listResponse;
    }

    /**
     * Reads listResponse directly rather than through getListResults, so after clear the loop
     * throws; the exception is logged and null is returned. Otherwise the first shipment whose
     * shipment ID equals ID is returned.
     */
    public VendorCentralShipmentListItem getItem(int ID)
    {
        try
        {
            for (VendorCentralShipmentListItem shipmentListItem : this.listResponse.getListResults())
            {
                if (shipmentListItem.getShipmentId() == ID)
                {
                    return shipmentListItem;
                }
            }
        }
        catch (Exception ex)
        {
            Trace.printStackTrace(this.getClass(), ex);
        }

        return null;
    }

    public RecyclerView.Adapter getAdapter()
    {
        return this.adapter;
    }

    public void setAdapter(RecyclerView.Adapter adapter)
    {
        this.adapter = adapter;
    }

    /**
     * Logs and returns when there is no adapter or the response was cleared. Otherwise it marks
     * positions 0 through size minus one as changed, e.g. 0 to 9 for ten shipments.
     */
    public void notifyAllItemsChanged()
    {
        if(this.adapter == null)
        {
            Trace.logErrorAndErrorConsoleWithMethodName(Skustack.context, "Could not notify adapter using notifyAllItemsChanged. this.adapter == null", new Object(){});
            return;
        }

        if(this.listResponse == null)
        {
            Trace.logErrorAndErrorConsoleWithMethodName(Skustack.context, "Could not notify adapter using notifyAllItemsChanged. this.response == null", new Object(){});
            return;
        }

        this.adapter.notifyItemRangeChanged(0, this.listResponse.getListResults().size());
    }
}
