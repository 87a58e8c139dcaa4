/*
 * Keeps the WFS inbound shipment list response and the RecyclerView adapter that shows it in one
 * lazily created shared object. setListResult stores a new response, clear nulls it while keeping
 * the object and adapter, and isNull reports whether it is gone. Reads go through getListResults,
 * which substitutes an empty list, or through getItem, which searches by ID. notifyAllItemsChanged
 * rebinds all rows after the list changes in place.
 */
package com.mobile.skustack.activities.singletons;

import androidx.recyclerview.widget.RecyclerView;

import com.mobile.skustack.Skustack;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.responses.wfs.WFSInboundShipmentListResponse;
import com.mobile.skustack.models.wfs.WFSInboundShipmentListItem;

import java.util.LinkedList;
import java.util.List;

public class FindWFSInboundShipmentsListInstance
{
    private WFSInboundShipmentListResponse listResponse;
    private static FindWFSInboundShipmentsListInstance instance = null;
    private RecyclerView.Adapter adapter;

    public static FindWFSInboundShipmentsListInstance getInstance()
    {
        if(instance == null)
        {
            instance = new FindWFSInboundShipmentsListInstance();
        }

        return instance;
    }

    public FindWFSInboundShipmentsListInstance()
    {
        // Gives a new holder an empty response, so isNull starts false.
        this.listResponse = new WFSInboundShipmentListResponse();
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
     * After clear this hands back a fresh empty LinkedList rather than null; adding to it stores
     * nothing.
     */
    public List<WFSInboundShipmentListItem> getListResults()
    {
        if (this.listResponse != null)
        {
            return this.listResponse.getListResults();
        }

        return new LinkedList<>();
    }
    public void setListResult(WFSInboundShipmentListResponse listResponse)
    {
        this.listResponse = listResponse;
    }
    public WFSInboundShipmentListResponse getResponse()
    {
        return this.listResponse;
    }
    /**
     * Iterates listResponse itself, so after clear the loop throws; the exception is logged and
     * null is returned. Otherwise the first item whose ID equals ID is returned.
     */
    public WFSInboundShipmentListItem getItem(int ID)
    {
        try
        {
            for (WFSInboundShipmentListItem inboundShipmentListItem : this.listResponse.getListResults())
            {
                if (inboundShipmentListItem.getId() == ID)
                {
                    return inboundShipmentListItem;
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
     * Each missing piece is logged and ends the call without notifying the adapter.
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

        // For 3 shipments this marks positions 0, 1 and 2 as changed, so the adapter rebinds those
        // rows.
        this.adapter.notifyItemRangeChanged(0, this.listResponse.getListResults().size());
    }
}
