/*
 * Holds the item list response for one order package in a process-wide object created on first
 * getInstance. getItems reads the items from that response and returns a new empty list while none
 * is set, so edits to that empty list are not kept. clear drops the holder entirely, and isNull
 * reports whether it currently exists.
 */
package com.mobile.skustack.activities.singletons;

import android.widget.BaseAdapter;

import com.mobile.skustack.models.order.OrderPackageItem;
import com.mobile.skustack.models.responses.order.ListAllForPackageID_Response;

import java.util.ArrayList;
import java.util.List;

public class OrderManagePackageContentInstance
{
    private static OrderManagePackageContentInstance instance;

    public static OrderManagePackageContentInstance getInstance()
    {
        if (instance == null)
        {
            instance = new OrderManagePackageContentInstance();
        }

        return instance;
    }








    public static void clear()
    {
        instance = null;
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






    private ListAllForPackageID_Response response = null;

    public ListAllForPackageID_Response getResponse()
    {
        return response;
    }

    public void setResponse(final ListAllForPackageID_Response response)
    {
        this.response = response;
    }

    public List<OrderPackageItem> getItems()
    {
        if(response != null)
        {
            return response.getItems();
        }
        else
        {
            return new ArrayList<OrderPackageItem>();
        }
    }










    private BaseAdapter adapter;


}
