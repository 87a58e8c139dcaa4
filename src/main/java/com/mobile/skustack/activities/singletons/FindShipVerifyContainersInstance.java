/*
 * Shares the ship-verify containers list between screens, along with the RecyclerView adapter
 * displaying it. The holder is built on the first getInstance with an empty response. The static
 * clear drops it, so the next getInstance starts over with no adapter. getItem finds a container
 * by ID, and notifyAllItemsChanged refreshes every row after in-place edits.
 */
package com.mobile.skustack.activities.singletons;

import androidx.recyclerview.widget.RecyclerView;

import com.mobile.skustack.Skustack;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.responses.shipverify.ShipVerifyContainer_GetAllResponse;
import com.mobile.skustack.models.shipverify.ShipVerifyContainer;

public class FindShipVerifyContainersInstance
{
    /**
     * Initialised at declaration, so even before setResponse the response is not null.
     */
    private ShipVerifyContainer_GetAllResponse response = new ShipVerifyContainer_GetAllResponse();
    private static FindShipVerifyContainersInstance instance = null;
    private RecyclerView.Adapter adapter;

    public static FindShipVerifyContainersInstance getInstance()
    {
        if(instance == null)
        {
            instance = new FindShipVerifyContainersInstance();
        }

        return instance;
    }

    public FindShipVerifyContainersInstance()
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

    public ShipVerifyContainer_GetAllResponse getResponse()
    {
        return this.response;
    }

    public void setResponse(ShipVerifyContainer_GetAllResponse response)
    {
        this.response = response;
    }

    /**
     * Compares each container ID with containerID and returns the first equal one. It returns null
     * when none matches, or when the list read throws, in which case the exception is logged.
     */
    public ShipVerifyContainer getItem(long containerID)
    {
        try
        {
            for (ShipVerifyContainer container : this.response.getListResults())
            {
                if (container.getId() == containerID)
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
     * Returns after logging when the adapter or the response is null. The adapter check comes
     * first, so if both are missing, only the adapter error is logged.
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

        // With 4 containers this rebinds positions 0 to 3. Rows added or removed are not announced
        // by this call.
        adapter.notifyItemRangeChanged(0, this.response.getListResults().size());
    }
}
