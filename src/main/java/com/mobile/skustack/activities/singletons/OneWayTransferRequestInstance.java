/*
 * Keeps the process-wide state of a one-way transfer request screen: the details and products
 * response plus a list of warehouse lots with one focused lot. The product methods work on the
 * list held inside the response, reached through getProducts, which substitutes a fresh empty list
 * when the response or its list is null. clear drops the holder, so the response and lots go with
 * it and the next getInstance starts empty.
 */
package com.mobile.skustack.activities.singletons;

import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.po.WarehouseLot;
import com.mobile.skustack.models.products.onewaytransfer.OneWayTransferRequestProduct;
import com.mobile.skustack.models.responses.onewaytransfer.OneWayTransferGetDetailsAndProductsResponse;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class OneWayTransferRequestInstance
{

    private static OneWayTransferRequestInstance instance;

    public static OneWayTransferRequestInstance getInstance()
    {
        if (instance == null)
        {
            instance = new OneWayTransferRequestInstance();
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


    public static void clear()
    {
        instance = null;
    }




    private LinkedList<OneWayTransferRequestProduct> products = new LinkedList<>();

    public List<OneWayTransferRequestProduct> getProducts()
    {
        try
        {
            // A null response throws here and is caught below, so both missing cases end in a new
            // empty list that is not kept.
            if(this.response.getProducts() != null)
            {
                return this.response.getProducts();
            }
            else
            {
                return new LinkedList<>();
            }
        }
        catch(NullPointerException e)
        {
            Trace.printStackTrace(getClass(), e);
            return new LinkedList<>();
        }
    }

    public boolean addProduct(final OneWayTransferRequestProduct product)
    {
        try
        {
            // Adds to the response's own list when one exists, so the change is seen by anything
            // else reading the response.
            return getProducts().add(product);
        }
        catch(NullPointerException e)
        {
            Trace.printStackTrace(getClass(), e);
        }
        return false;
    }

    /**
     * Removes one one-way-transfer product matching {@code product}'s argument
     */
    public boolean removeProduct(final OneWayTransferRequestProduct product)
    {
        try
        {
            // List.remove drops only the first element equal to the argument and returns false
            // when none matches.
            return getProducts().remove(product);
        }
        catch(NullPointerException e)
        {
            Trace.printStackTrace(getClass(), e);
        }
        return false;
    }






    private OneWayTransferGetDetailsAndProductsResponse response = null;

    public OneWayTransferGetDetailsAndProductsResponse getResponse()
    {
        return response;
    }

    public void setResponse(final OneWayTransferGetDetailsAndProductsResponse response)
    {
        this.response = response;
    }

    public void setProducts(final LinkedList<OneWayTransferRequestProduct> products)
    {
        try
        {
            // Replaces the list inside the response; with no response set the call is logged and
            // skipped.
            this.response.setProducts(products);
        }
        catch(NullPointerException e)
        {
            Trace.printStackTrace(getClass(), e);
        }
        catch(IllegalArgumentException e)
        {
            Trace.printStackTrace(getClass(), e);
        }
    }








    /**
     * Starts empty and is replaced, not copied, by setLots.
     */
    private ArrayList<WarehouseLot> lots = new ArrayList<>();

    public ArrayList<WarehouseLot> getLots()
    {
        return lots;
    }

    public void setLots(ArrayList<WarehouseLot> lots)
    {
        this.lots = lots;
    }

    private WarehouseLot currentFocusedLot;

    public WarehouseLot getCurrentFocusedLot()
    {
        return currentFocusedLot;
    }

    public void setCurrentFocusedLot(WarehouseLot currentFocusedLot)
    {
        this.currentFocusedLot = currentFocusedLot;
    }
}
