/*
 * Holds the loaded list of AWD inbound orders and the RecyclerView adapter that shows them, in one
 * object created on first use. clear and isNull act on the response only, not on the object. clear
 * sets the response to null and keeps the object and its adapter. After that, getListResults gives
 * an empty list, getItem gives null, and notifyAllItemsChanged logs an error instead of
 * refreshing. setListResult puts a new response in place.
 */
package com.mobile.skustack.activities.singletons;

import androidx.recyclerview.widget.RecyclerView;

import com.mobile.skustack.Skustack;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.awd.AWDInboundOrder_ListItem;
import com.mobile.skustack.models.responses.awd.AWDInboundOrderResponse;

import java.util.LinkedList;
import java.util.List;

public class FindAWDInboundOrdersListInstance
{

    /*======================= Activity Singleton ===*/
    private static FindAWDInboundOrdersListInstance instance = null;

    public static FindAWDInboundOrdersListInstance getInstance()
    {
        if(instance == null)
        {
            instance = new FindAWDInboundOrdersListInstance();
        }
        return instance;
    }

    /**
     * After this call, isNull is true until setListResult stores a response again. The same
     * singleton and adapter stay in place.
     */
    public void clear() {

        listResponse = null;
    }

    public boolean isNull() { return listResponse == null; }



    //#####################################################
    //									Variables
    //#####################################################
    private AWDInboundOrderResponse listResponse = new AWDInboundOrderResponse();
    /**
     * Null until setAdapter runs. notifyAllItemsChanged checks it before using it.
     */
    private RecyclerView.Adapter adapter;



    /*==================================================================================================================================
    										Getters/Setters
     *================================================================================================================================*/

    public List<AWDInboundOrder_ListItem> getListResults()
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

    public void setListResult(AWDInboundOrderResponse listResult)
    {
        this.listResponse = listResult;
    }

    public AWDInboundOrderResponse getResponse()
    {
        return listResponse;
    }

    /**
     * Scans the results in order and returns the first item whose ID equals orderID. If nothing
     * matches, it returns null. If the scan throws, for example after clear, the exception is
     * logged and the result is also null.
     */
    public AWDInboundOrder_ListItem getItem(int orderID)
    {
        try
        {
            for(final AWDInboundOrder_ListItem item : listResponse.getListResults())
            {
                if(item.getId() == orderID)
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



    /*==================================================================================================================================
                                                        Adapter Interaction
     *==============================================================================================================================*/

    public RecyclerView.Adapter getAdapter()
    {
        return adapter;
    }

    public void setAdapter(RecyclerView.Adapter adapter)
    {
        this.adapter = adapter;
    }

    /**
     * Reports positions 0 through size minus one as changed, for example 0 to 9 for ten results.
     * It reports content changes only, not inserted or removed rows.
     */
    public void notifyAllItemsChanged()
    {
        // Each missing piece is logged, and the method returns without notifying the adapter.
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
