/*
 * Shares one PO container list between screens: the latest get-all response, the RecyclerView
 * adapter that shows it, and a lookup of one container by ID. The holder is created on the first
 * getInstance call. The static clear drops it, so the next call yields a new holder with an empty
 * response and no adapter. After the list's contents change in place, notifyAllItemsChanged tells
 * the adapter to rebind every row.
 */
package com.mobile.skustack.activities.singletons;

import androidx.recyclerview.widget.RecyclerView;

import com.mobile.skustack.Skustack;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.po.POContainer;
import com.mobile.skustack.models.responses.po.POContainer_GetAll_Response;

public class FindPOContainerActivityInstance
{
    private static FindPOContainerActivityInstance instance = null;
    /**
     * Starts as a new, empty response object rather than null.
     */
    private POContainer_GetAll_Response response = new POContainer_GetAll_Response();
    private RecyclerView.Adapter adapter;

    public static FindPOContainerActivityInstance getInstance()
    {
        if(instance == null)
        {
            instance = new FindPOContainerActivityInstance();
        }

        return instance;
    }

    public FindPOContainerActivityInstance()
    {
    }

    public static void clear()
    {
        instance = null;
    }
    public static boolean isNull()
    {
        return instance == null;
    }

    public POContainer_GetAll_Response getResponse()
    {
        return this.response;
    }

    public void setResponse(POContainer_GetAll_Response response)
    {
        this.response = response;
    }
    /**
     * Linear search that returns the first container whose ID equals id. It returns null when
     * nothing matches, or when reading the list throws, in which case the exception is logged.
     */
    public POContainer getItem(long id)
    {
        try
        {
            for (POContainer container : this.response.getListResults())
            {
                if (container.getId() == id)
                {
                    return container;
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
        return adapter;
    }

    public void setAdapter(RecyclerView.Adapter adapter)
    {
        this.adapter = adapter;
    }
    /**
     * Both guards log and return without notifying, so a missing adapter or response is reported
     * instead of thrown.
     */
    public void notifyAllItemsChanged()
    {
        if(adapter == null)
        {
            Trace.logErrorAndErrorConsoleWithMethodName(Skustack.context, "Could not notify adapter using notifyAllItemsChanged. this.adapter == null", new Object(){});
            return;
        }

        if(response == null)
        {
            Trace.logErrorAndErrorConsoleWithMethodName(Skustack.context, "Could not notify adapter using notifyAllItemsChanged. this.response == null", new Object(){});
            return;
        }

        // Marks positions 0 to size minus one as changed. With 12 containers, rows 0 through 11
        // are rebound; with none, nothing is.
        adapter.notifyItemRangeChanged(0, this.response.getListResults().size());
    }
}
