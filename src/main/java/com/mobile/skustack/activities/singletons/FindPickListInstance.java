/*
 * Holds the pick list search results and their RecyclerView adapter in one lazily created shared
 * object, with lookup of one pick list by ID. Here clear keeps the shared object and only drops
 * its response, which isNull then reports. The adapter is left as it was.
 */
package com.mobile.skustack.activities.singletons;

import androidx.recyclerview.widget.RecyclerView;

import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.picklist.PickLists_GetList_Item;
import com.mobile.skustack.models.responses.picklist.PickLists_GetListResponse;

import java.util.List;

public class FindPickListInstance
{
    /**
     * Set to an empty response by the constructor, so isNull is false until clear runs.
     */
    private PickLists_GetListResponse response;
    private static FindPickListInstance instance = null;
    private RecyclerView.Adapter mAdapter;

    public FindPickListInstance()
    {
        this.response = new PickLists_GetListResponse();
    }

    public static FindPickListInstance getInstance()
    {
        if(instance == null)
        {
            instance = new FindPickListInstance();
        }

        return instance;
    }

    public void clear()
    {
        this.response = null;
    }

    public boolean isNull()
    {
        return this.response == null;
    }

    public void setResponse(PickLists_GetListResponse response)
    {
        this.response = response;
    }

    public PickLists_GetListResponse getResponse()
    {
        return this.response;
    }

    /**
     * Needs a response present; after clear, call setResponse before this.
     */
    public List<PickLists_GetList_Item> getListResults()
    {
        return this.response.getListResults();
    }

    /**
     * Returns the first item whose pick list ID matches, or null when none does. After clear, the
     * null response makes the loop throw; that is logged and also yields null.
     */
    public PickLists_GetList_Item getItem(int pickListID)
    {
        try
        {
            for (PickLists_GetList_Item pickListItem : this.response.getListResults())
            {
                if (pickListItem.getPickListID() == pickListID)
                {
                    return pickListItem;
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
        return this.mAdapter;
    }

    public void setAdapter(RecyclerView.Adapter adapter)
    {
        this.mAdapter = adapter;
    }
}
