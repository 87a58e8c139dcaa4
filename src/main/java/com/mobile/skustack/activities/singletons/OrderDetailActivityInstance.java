/*
 * Holds the current order details response and the expandable recycler view adapter showing it, in
 * one process-wide object created on first getInstance. isNull and clear are instance methods tied
 * to the response: isNull is true while no response is set, and clear removes only the response,
 * leaving the adapter in place.
 */
package com.mobile.skustack.activities.singletons;

import com.mobile.skustack.models.responses.picklist.GetOrderDetailsResponse;
import com.thoughtbot.expandablerecyclerview.ExpandableRecyclerViewAdapter;

public class OrderDetailActivityInstance
{
    private static OrderDetailActivityInstance instance;

    public static OrderDetailActivityInstance getInstance()
    {
        if (instance == null)
        {
            instance = new OrderDetailActivityInstance();
        }

        return instance;
    }






    public boolean isNull()
    {
        if(response == null)
        {
            return true;
        }
        else
        {
            return false;
        }
    }


    public void clear()
    {
        setResponse(null);
    }

    private GetOrderDetailsResponse response = null;

    public GetOrderDetailsResponse getResponse()
    {
        return response;
    }

    public void setResponse(final GetOrderDetailsResponse response)
    {
        this.response = response;
    }








    private ExpandableRecyclerViewAdapter adapter = null;




    public ExpandableRecyclerViewAdapter getAdapter()
    {
        return adapter;
    }





    public void setAdapter(final ExpandableRecyclerViewAdapter adapter)
    {
        this.adapter = adapter;
    }
}
