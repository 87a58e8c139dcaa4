/*
 * Keeps one shared holder for the one-way transfer list screen: the last list-all response and the
 * RecyclerView adapter that shows it. getInstance creates the holder on first use. The static
 * clear discards the holder, so the next getInstance starts with no response and no adapter.
 * Callers store a response with setResponse, then read its list directly or look up one entry by
 * request ID through getItem.
 */
package com.mobile.skustack.activities.singletons;

import androidx.recyclerview.widget.RecyclerView;

import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.onewaytransfer.OneWayTransferRequest_ListItem;
import com.mobile.skustack.models.responses.onewaytransfer.OneWayTransfer_ListAll_Response;

import java.util.List;

public class FindOneWayTransfersInstance
{
    /**
     * Starts null, so getListResults needs setResponse to have run first.
     */
    private OneWayTransfer_ListAll_Response response = null;
    private static FindOneWayTransfersInstance instance = null;
    private RecyclerView.Adapter adapter;

    public static FindOneWayTransfersInstance getInstance()
    {
        if(instance == null)
        {
            instance = new FindOneWayTransfersInstance();
        }

        return instance;
    }

    public FindOneWayTransfersInstance()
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

    public void setResponse(OneWayTransfer_ListAll_Response response)
    {
        this.response = response;
    }

    public OneWayTransfer_ListAll_Response getResponse()
    {
        return this.response;
    }

    public List<OneWayTransferRequest_ListItem> getListResults()
    {
        return this.response.getListResults();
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
     * Returns the first entry whose request ID equals id, or null when none match. If the response
     * or its list is null, the loop throws; the exception is logged and null is returned.
     */
    public OneWayTransferRequest_ListItem getItem(int id)
    {
        try
        {
            for (OneWayTransferRequest_ListItem transferRequest : this.response.getListResults())
            {
                if (transferRequest.getRequestId() == id)
                {
                    return transferRequest;
                }
            }
        }
        catch (Exception ex)
        {
            Trace.printStackTrace(this.getClass(), ex);
        }

        return null;
    }
}
