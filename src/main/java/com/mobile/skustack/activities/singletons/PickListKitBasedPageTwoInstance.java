/*
 * Holds the second-page kit-based pick list response and its list adapter in one shared instance.
 * isNull and clear are instance methods tied to the response: clear sets it to null and leaves the
 * adapter and the instance in place, so getInstance keeps returning the same object. getProducts
 * returns the response's products, or an empty list when the response or its product list is null.
 */
package com.mobile.skustack.activities.singletons;

import android.widget.BaseAdapter;

import com.mobile.skustack.Skustack;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.products.picklist.PickListProduct;
import com.mobile.skustack.models.responses.picklist.PickListGetDetailsKitBasedPageTwoResponse;

import java.util.LinkedList;
import java.util.List;

public class PickListKitBasedPageTwoInstance
{

    private static PickListKitBasedPageTwoInstance instance = null;
    private PickListGetDetailsKitBasedPageTwoResponse response = null;
    private BaseAdapter adapter;

    /**
     * getInstance method
     **/
    public static PickListKitBasedPageTwoInstance getInstance()
    {
        if (instance == null)
        {
            instance = new PickListKitBasedPageTwoInstance();
        }
        return instance;
    }

    /**
     * isNull method
     **/
    public boolean isNull()
    {
        return response == null;
    }

    /**
     * clear method
     **/
    public void clear()
    {
        response = null;
    }

    public List<PickListProduct> getProducts()
    {
        List<PickListProduct> products;
        try
        {
            if(response.getProducts() != null)
            {
                // Hands out the response's own list, so edits reach the response.
                products = response.getProducts();
            }
            else
            {
                products = new LinkedList<PickListProduct>();
            }
        }
        catch(NullPointerException e)
        {
            // Only a missing response reaches here; it is logged with the app context and an empty
            // list is returned.
            Trace.printStackTrace(getClass(), Skustack.context, e);
            products = new LinkedList<PickListProduct>();
        }
        return products;
    }

    public PickListGetDetailsKitBasedPageTwoResponse getResponse()
    {
        return response;
    }

    public void setResponse(PickListGetDetailsKitBasedPageTwoResponse response)
    {
        this.response = response;
    }

    public BaseAdapter getAdapter()
    {
        return adapter;
    }

    public void setAdapter(BaseAdapter adapter)
    {
        this.adapter = adapter;
    }
}
