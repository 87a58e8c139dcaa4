/*
 * Keeps the process-wide state of a work order repair screen: the last repair info response, the
 * item unit currently being worked on and the list adapter. getInstance creates the holder on
 * first use, isNull reports whether that has happened yet, and values stay until replaced through
 * the setters.
 */
package com.mobile.skustack.activities.singletons;

import android.widget.BaseAdapter;

import com.mobile.skustack.models.responses.workorder.GetRepairInfoResponse;
import com.mobile.skustack.models.workorder.RepairWorkOrderItemUnit;

public class ManageRepairsForWorkOrderInstance
{
    private static ManageRepairsForWorkOrderInstance instance;


    public static ManageRepairsForWorkOrderInstance getInstance()
    {
        if (instance == null)
        {
            instance = new ManageRepairsForWorkOrderInstance();
        }

        return instance;
    }

    public static boolean isNull()
    {
        if (instance == null)
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    private GetRepairInfoResponse response;

    public GetRepairInfoResponse getResponse()
    {
        return response;
    }

    public void setResponse(final GetRepairInfoResponse response)
    {
        this.response = response;
    }

    /**
     * Tracked apart from the response; setting it does not check that it belongs to that response.
     */
    private RepairWorkOrderItemUnit currentItem;

    public RepairWorkOrderItemUnit getCurrentItem()
    {
        return currentItem;
    }

    public void setCurrentItem(RepairWorkOrderItemUnit currentItem)
    {
        this.currentItem = currentItem;
    }

    /**
     * Stores the BaseAdapter so that we can reference it any where and call it's .notifyDataSetChanged() method.
     */
    public void setAdapter(final BaseAdapter mAdapter)
    {
        this.mAdapter = mAdapter;
    }

    /**
     * Returns the BaseAdapter from memory.
     */
    public BaseAdapter getAdapter()
    {
        return mAdapter;
    }

    /**
     * Declared after its accessors; null until setAdapter is called.
     */
    private BaseAdapter mAdapter = null;
}
