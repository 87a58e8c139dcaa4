/*
 * Keeps the restock list response in one lazily created shared object and finds a restock list by
 * ID in it. clear empties only the response, and isNull reports that. The object itself stays
 * reachable through getInstance.
 */
package com.mobile.skustack.activities.singletons;

import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.responses.restock.RestockList_ListAll_Response;
import com.mobile.skustack.models.restock.RestockList;

import java.util.List;

public class FindRestockListInstance
{
    private RestockList_ListAll_Response response;
    private static FindRestockListInstance instance = null;

    public FindRestockListInstance()
    {
        this.response = new RestockList_ListAll_Response();
    }

    public static FindRestockListInstance getInstance()
    {
        if(instance == null)
        {
            instance = new FindRestockListInstance();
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

    public void setResponse(RestockList_ListAll_Response response)
    {
        this.response = response;
    }

    public RestockList_ListAll_Response getResponse()
    {
        return this.response;
    }

    /**
     * Dereferences the response, so a response must be present; after clear, that means calling
     * setResponse first.
     */
    public List<RestockList> getListResults()
    {
        return this.response.getListResults();
    }

    /**
     * Compares the parameter with each restock list's getId and returns the first match. It
     * returns null when none matches, or when the read throws, which is logged.
     */
    public RestockList getItem(int warehouseBinId)
    {
        try
        {
            for (RestockList restockList : this.response.getListResults())
            {
                if (restockList.getId() == warehouseBinId)
                {
                    return restockList;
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
