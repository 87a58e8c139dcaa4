/*
 * Stores, for the RMA list screen, a list response, a list request and the RecyclerView adapter
 * together in one lazily created shared holder. The constructor starts both request and response
 * as new empty objects. So the static clear followed by getInstance gives a fresh request as well
 * as an empty result.
 */
package com.mobile.skustack.activities.singletons;

import androidx.recyclerview.widget.RecyclerView;

import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.requests.rma.RMAListNewRequest;
import com.mobile.skustack.models.responses.rma.RMAItemSummaryList;
import com.mobile.skustack.models.responses.rma.RMAListResponse;

public class FindRMAListInstance
{
    private RMAListResponse response = null;
    /**
     * Kept alongside the response until it is replaced with setRequest or the holder is cleared.
     */
    private RMAListNewRequest request = null;
    private static FindRMAListInstance instance = null;
    private RecyclerView.Adapter adapter;

    public static FindRMAListInstance getInstance()
    {
        if(instance == null)
        {
            instance = new FindRMAListInstance();
        }
        return instance;
    }

    public FindRMAListInstance()
    {
        this.response = new RMAListResponse();
        this.request = new RMAListNewRequest();
    }

    public static void clear()
    {
        instance = null;
    }
    public static boolean isNull()
    {
        return instance == null;
    }

    public void setResponse(RMAListResponse response)
    {
        this.response = response;
    }

    public RMAListResponse getResponse()
    {
        return this.response;
    }

    public RMAListNewRequest getRequest()
    {
        return request;
    }
    public void setRequest(RMAListNewRequest request)
    {
        this.request = request;
    }

    /**
     * Returns the first summary whose RMA ID equals rmaID, or null otherwise. Any exception from
     * reading the list is logged and also yields null.
     */
    public RMAItemSummaryList getItem(int rmaID)
    {
        try
        {
            for (RMAItemSummaryList summaryList : this.response.getListResults())
            {
                if (summaryList.getRMAID() == rmaID)
                {
                    return summaryList;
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
}
