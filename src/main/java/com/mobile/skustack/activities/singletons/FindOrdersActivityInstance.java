/*
 * Holds the orders response for the order search screen in one lazily created shared object, so
 * other code can read or replace its order list.
 */
package com.mobile.skustack.activities.singletons;

import com.mobile.skustack.models.order.Order;
import com.mobile.skustack.models.responses.shipui.GetOrdersResponse;

import java.util.List;

public class FindOrdersActivityInstance
{
    private static FindOrdersActivityInstance instance;
    /**
     * Starts null, and setOrders and getOrders both dereference it, so setResponse must run first.
     */
    private GetOrdersResponse response;
    public FindOrdersActivityInstance()
    {
    }

    public static FindOrdersActivityInstance getInstance()
    {
        if (instance == null)
        {
            instance = new FindOrdersActivityInstance();
        }

        return instance;
    }

    public GetOrdersResponse getResponse()
    {
        return this.response;
    }

    public void setResponse(GetOrdersResponse response)
    {
        this.response = response;
    }

    /**
     * Writes into the stored response rather than replacing it, so anyone holding that response
     * object sees the new list.
     */
    public void setOrders(List<Order> orders)
    {
        this.response.setListResults(orders);
    }

    public List<Order> getOrders()
    {
        return this.response.getOrders();
    }
}
