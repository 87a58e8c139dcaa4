/*
 * Keeps one holder, created on first use, for a pick screen's shipment detail response and its
 * list adapter, and passes reads and writes through to that response. Most accessors handle a
 * missing response by returning an empty collection, -1 or an empty string, or by doing nothing.
 * The lookups by ID or by index catch exceptions and return null instead.
 * refreshResponseOnlyForItems changes only an existing response, so setResponse must run before
 * it. shouldEnableCaseMode reads the response without a guard and can switch case quantities off
 * in that response as a side effect.
 */
package com.mobile.skustack.activities.singletons;

import android.widget.BaseAdapter;

import com.mobile.skustack.Skustack;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.products.fba.FBAInboundShipmentProduct;
import com.mobile.skustack.models.products.picklist.PickListProduct;
import com.mobile.skustack.models.responses.fba.FBAInboundShipmentDetailResponse;
import com.mobile.skustack.utils.CollectionConversion;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class FBAInboundShipmentsPickActivityInstance
{

    /*========================= Activity Singleton ===*/
    private static FBAInboundShipmentsPickActivityInstance instance = null;
    public static FBAInboundShipmentsPickActivityInstance getInstance()
    {
        if (instance == null)
            instance = new FBAInboundShipmentsPickActivityInstance();

        return instance;
    }
    /**
     * Dropping the instance also drops the response and the adapter, so the next getInstance call
     * starts with both null.
     */
    public static void clear() { instance = null; }
    public static boolean isNull() { return instance == null; }



    /*==================================================================================================================================
    												Member Variables
     *================================================================================================================================*/
    private FBAInboundShipmentDetailResponse response;
    private BaseAdapter adapter;



    /**
     * Keeps the rest of the held response, such as the shipment ID and the ID filter, and copies
     * in only the new products and the current page. If no response is held, it logs an error and
     * does not store the argument in its place.
     */
    public void refreshResponseOnlyForItems(FBAInboundShipmentDetailResponse response)
    {
        final String lineNumber = Trace.getLineNumberAsString_Next();
        if(this.response != null)
        {
            this.response.setProducts(response.getProducts());
            this.response.setCurrentPage(response.getCurrentPage());
        }
        else
        {
            Trace.logErrorWithMethodNameAndLine("this.response == null. Cannot set the products to refresh them.", new Object() {}, lineNumber);
        }
    }




    /*==================================================================================================================================
    												Getters/Setters
     *================================================================================================================================*/
    public FBAInboundShipmentDetailResponse getResponse()
    {
        return response;
    }
    public void setResponse(FBAInboundShipmentDetailResponse response)
    {
        this.response = response;
    }

    /**
     * Does nothing when no response is held. setCurrentPage and setAmazonShipmentIDFilter behave
     * the same way.
     */
    public void setProducts(List<PickListProduct> products)
    {
        if(response != null)
        {
            response.setProducts(products);
        }
    }

    public void setCurrentPage(int currentPage)
    {
        if(response != null)
        {
            response.setCurrentPage(currentPage);
        }
    }


    /**
     * Never returns null. A missing response, a null ID set, or a NullPointerException while
     * reading each give a new empty set.
     */
    public Set<String> getAmazonIDs()
    {
        try
        {
            if(response == null)
            {
                return new HashSet<>();
            }
            else if(response.getAmazonIDs() != null)
            {
                return response.getAmazonIDs();
            }
            else
            {
                return new HashSet<>();
            }
        }
        catch (NullPointerException e)
        {
            Trace.printStackTrace(getClass(), Skustack.context, e);
            return new HashSet<>();
        }
    }


    /**
     * A null response, or any exception thrown by the lookup, is logged and gives null.
     */
    public PickListProduct getProduct(String amazonID)
    {
        try
        {
            return response.getProduct(amazonID);
        }
        catch(Exception e)
        {
            Trace.printStackTrace(getClass(), e);
            return null;
        }
    }

    /**
     * Looks up by position rather than by ID. A null response, or any exception thrown by the
     * lookup, is logged and gives null.
     */
    public PickListProduct getProduct(int productIndex)
    {
        try
        {
            return response.getProduct(productIndex);
        }
        catch(Exception e)
        {
            Trace.printStackTrace(getClass(), e);
            return null;
        }
    }



    /**
     * With no response held, this returns a new empty list. Otherwise the stored products list is
     * cast through a raw List to a LinkedList of FBAInboundShipmentProduct. That cast throws
     * ClassCastException if the stored list is another kind of List. The element type is not
     * checked until the elements are used.
     */
    public LinkedList<FBAInboundShipmentProduct> getProducts()
    {
        if(response == null)
        {
            return new LinkedList<>();
        }
        if(response != null)
        {
            return (LinkedList<FBAInboundShipmentProduct>)(List)response.getProducts();
        }
        else
        {
            return new LinkedList<>();
        }
    }

    /**
     * -1 marks that no response is loaded, so a caller can tell that case apart from a real
     * shipment ID.
     */
    public long getShipmentID()
    {
        if(response != null)
        {
            return response.getInternalShipmentID();
        }
        else
        {
            return -1;
        }
    }

    public void setAmazonShipmentIDFilter(String filter)
    {
        if(response != null)
        {
            response.setAmazonShipmentIDFilter(filter);
        }
    }

    /**
     * Returns an empty string rather than null when no response is held.
     */
    public String getAmazonShipmentIDFilter()
    {
        if(response != null)
        {
            return response.getAmazonShipmentIDFilter();
        }
        else
        {
            return "";
        }
    }

    public BaseAdapter getAdapter()
    {
        return adapter;
    }
    public void setAdapter(BaseAdapter adapter)
    {
        this.adapter = adapter;
    }


    /**
     * Case mode needs case quantities enabled and display by units off. Every product's picked
     * quantity must also be a whole number of cases: 12 picked with 6 per case passes, 10 with 6
     * fails, and so does a quantity per case of 0. It throws if there is no response.
     */
    public boolean shouldEnableCaseMode()
    {
        if(!getResponse().getEnableCaseQty() || getResponse().isShowQtyByUnit())
        {
            return false;
        }
        else
        {
            // Starts true and becomes false at the first product whose quantity per case is not 1.
            // An empty product list leaves it true.
            boolean allOne = true;
            for(final PickListProduct product : FBAInboundShipmentsPickActivityInstance.getInstance().getResponse().getProducts())
            {
                // The first product whose picked quantity is not a whole number of cases ends the
                // check with false. This happens before allOne or the serial check is looked at,
                // so case quantities stay enabled in the response.
                if(!product.isWholeCases(product.getQtyPicked()))
                {
                    return false;
                }

                if(product.getQtyPerCase() != 1)
                {
                    allOne = false;
                }
            }

            // When serial scanning is required, or every product has one unit per case, case
            // quantities are also turned off in the response, so later calls return false at the
            // first check. For example, two products at 1 per case with 4 and 7 picked pass the
            // loop with allOne still true and end here.
            if(getInstance().getResponse().requiresSerialScan() || allOne)
            {
                getInstance().getResponse().setEnableCaseQty(false);
                return false;
            }
            else
            {
                return true;
            }
        }
    }




    /**
     * Built from getAmazonIDs, so a missing response gives an empty list rather than null.
     */
    public ArrayList<String> getAmazonIDsList()
    {
        return CollectionConversion.setToStringList(getAmazonIDs());
    }

}
