/*
 * Holds the cart-based pick list details response in one shared instance, together with the list
 * adapter and a separate product list. clear and isNull are instance methods that act only on the
 * response: the instance is kept, and isNull is true whenever no response is set. getProducts
 * reads the products from the response and returns an empty list when the response or its list is
 * missing.
 */
package com.mobile.skustack.activities.singletons;

import android.widget.BaseAdapter;

import com.mobile.skustack.Skustack;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.products.picklist.PickListProduct;
import com.mobile.skustack.models.responses.picklist.PickListGetDetailsCartBasedResponse;

import java.util.LinkedList;
import java.util.List;

public class PickListCartBasedInstance
{

    private static PickListCartBasedInstance instance = null;
    private PickListGetDetailsCartBasedResponse response = null;
    private BaseAdapter adapter;
    private LinkedList<PickListProduct> pickListProducts = null;

    /**
     * getInstance method
     **/
    public static PickListCartBasedInstance getInstance()
    {
        if (instance == null)
        {
            instance = new PickListCartBasedInstance();
        }
        return instance;
    }

    public void setAdapter(BaseAdapter adapter)
    {
        this.adapter = adapter;
    }

    public BaseAdapter getAdapter()
    {
        return adapter;
    }

    /**
     * isNull method
     **/
    public boolean isNull()
    {
        // True both before any response is set and after clear.
        return response == null;
    }

    /**
     * clear method
     **/
    public void clear()
    {
        // Only the response is dropped; the adapter and pickListProducts keep their values.
        setResponse(null);
    }

    public List<PickListProduct> getProducts()
    {
        List<PickListProduct> products;
        try
        {
            if(response.getProducts() != null)
            {
                // Hands out the response's own list, so a caller that changes it changes the
                // response's data.
                products = response.getProducts();
            }
            else
            {
                products = new LinkedList<PickListProduct>();
            }
        }
        catch(NullPointerException e)
        {
            // Reached when no response is set; the error is logged with the app context and an
            // empty list is returned.
            Trace.printStackTrace(getClass(), Skustack.context, e);
            products = new LinkedList<PickListProduct>();
        }
        return products;
    }

    public PickListGetDetailsCartBasedResponse getResponse()
    {
        return response;
    }

    public void setResponse(PickListGetDetailsCartBasedResponse response)
    {
        this.response = response;
    }

    /**
     * Kept apart from the response's products; getProducts never reads this list.
     */
    public void setPickListProducts(LinkedList<PickListProduct> pickListProducts)
    {
        this.pickListProducts = pickListProducts;
    }

    public LinkedList<PickListProduct> getPickListProducts()
    {
        return pickListProducts;
    }
}
