/*
 * Holds the FBA inbound shipment list response, a list request object and the RecyclerView
 * adapter, in one object created on first use. The response starts as an empty response object.
 * clear and isNull act on the response only: clear sets it to null and keeps the object, the
 * request and the adapter. After that, getListResults gives an empty list, getItem gives null, and
 * notifyAllItemsChanged logs an error and skips the refresh. setListResult stores a new response.
 */
package com.mobile.skustack.activities.singletons;

import androidx.recyclerview.widget.RecyclerView;

import com.mobile.skustack.Skustack;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.fba.FBAInboundShipmentListItem;
import com.mobile.skustack.models.requests.fba.FBAInboundShipmentListNewRequest;
import com.mobile.skustack.models.responses.fba.FBAInboundShipmentListResponse;

import java.util.LinkedList;
import java.util.List;

public class FindFBAInboundShipmentsListInstance
{

    /*======================= Activity Singleton ===*/
    private static FindFBAInboundShipmentsListInstance instance = null;

    public static FindFBAInboundShipmentsListInstance getInstance()
    {
        if(instance == null)
        {
            instance = new FindFBAInboundShipmentsListInstance();
        }
        return instance;
    }

    /**
     * After this call, isNull is true until setListResult stores a response again. The same
     * singleton, request and adapter stay in place.
     */
    public void clear() {

        listResponse = null;
    }

    public boolean isNull() { return listResponse == null; }


    //#####################################################
    //									Variables
    //#####################################################
    private FBAInboundShipmentListResponse listResponse = new FBAInboundShipmentListResponse();
    /**
     * Null until setRequest runs. It is only stored and returned here, and no method in this class
     * reads it.
     */
    private FBAInboundShipmentListNewRequest request = null;
    private RecyclerView.Adapter adapter;



    /*==================================================================================================================================
    										Getters/Setters
     *================================================================================================================================*/

    public List<FBAInboundShipmentListItem> getListResults()
    {
        if(listResponse != null)
        {
            return listResponse.getListResults();
        }
        else
        {
            return new LinkedList<>();
        }
    }

    public void setListResult(FBAInboundShipmentListResponse listResult)
    {
        this.listResponse = listResult;
    }

    public FBAInboundShipmentListResponse getResponse()
    {
        return listResponse;
    }

    public FBAInboundShipmentListNewRequest getRequest() {
        return request;
    }

    public void setRequest(FBAInboundShipmentListNewRequest request) {
        this.request = request;
    }

    /**
     * Scans the results in order and returns the first item whose ID matches. If none matches, it
     * returns null. If the scan throws, for example after clear, the exception is logged and the
     * result is null.
     */
    public FBAInboundShipmentListItem getItem(int id)
    {
        try
        {
            for(final FBAInboundShipmentListItem item : listResponse.getListResults())
            {
                if(item.getId() == id)
                {
                    return item;
                }
            }

        }
        catch(Exception e)
        {
            Trace.printStackTrace(getClass(), e);
        }
        return null;
    }



    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Marks positions 0 through size minus one as changed, for example 0 to 4 for five results. A
     * missing adapter or a missing response is logged, and the method returns without notifying.
     */
    public void notifyAllItemsChanged()
    {
        if(this.adapter == null)
        {
            Trace.logErrorAndErrorConsoleWithMethodName(Skustack.context, "Could not notify adapter using notifyAllItemsChanged. this.adapter == null", new Object() {});
            return;
        }

        if(this.listResponse == null)
        {
            Trace.logErrorAndErrorConsoleWithMethodName(Skustack.context, "Could not notify adapter using notifyAllItemsChanged. this.response == null", new Object() {});
            return;
        }

        adapter.notifyItemRangeChanged(0, this.listResponse.getListResults().size());
    }


}
