/*
 * Holds the current ship verify container and its list adapter in one process-wide object. Unlike
 * the static isNull of similar holders, isNull here is an instance method that is true while no
 * container is set, and clear drops only the container, keeping the holder and adapter.
 * addPackagesToList merges newly scanned packages into the container's package map.
 */
package com.mobile.skustack.activities.singletons;

import android.widget.BaseAdapter;

import com.mobile.skustack.models.shipverify.ShipVerifyContainer;

import java.util.LinkedHashMap;
import java.util.Map;

public class ManageShipVerifyContainerActivityInstance
{
    private static ManageShipVerifyContainerActivityInstance instance;

    public static ManageShipVerifyContainerActivityInstance getInstance()
    {
        if (instance == null)
        {
            instance = new ManageShipVerifyContainerActivityInstance();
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

    private ShipVerifyContainer response = null;

    public ShipVerifyContainer getResponse()
    {
        return response;
    }

    public void setResponse(final ShipVerifyContainer response)
    {
        this.response = response;
    }










    private BaseAdapter adapter = null;




    public BaseAdapter getAdapter()
    {
        return adapter;
    }




    /**
     * Inserts newly scanned packages into the current list
     */
    public void addPackagesToList(final LinkedHashMap<Integer, Integer> newPkgs)
    {
        for (Map.Entry<Integer, Integer> set : newPkgs.entrySet())
        {
            // Existing keys keep their values: {1=2} merged with {1=5, 3=1} gives {1=2, 3=1}. A
            // container must be set first, and the adapter is not refreshed here.
            if(!response.getPackages().containsKey(set.getKey()))
            {
                response.getPackages().put(set.getKey(), set.getValue());
            }
        }
    }






    public void setAdapter(final BaseAdapter adapter)
    {
        this.adapter = adapter;
    }
}
