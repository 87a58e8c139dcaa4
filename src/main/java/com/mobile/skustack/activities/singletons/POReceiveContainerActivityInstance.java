/*
 * Holds the state of a container-receiving screen in one shared instance: the last container info
 * response, two lists of warehouse lots and the lot currently in focus. getInstance builds the
 * instance on first use and returns the same one after that. clear drops it, so the next
 * getInstance starts with empty lists and a null response, and isNull reports whether an instance
 * exists. getItem searches the stored response's items by SKU and returns a blank item instead of
 * null when it finds nothing.
 */
package com.mobile.skustack.activities.singletons;

import com.mobile.skustack.models.po.ReceivingContainerItemInfo;
import com.mobile.skustack.models.po.WarehouseLot;
import com.mobile.skustack.models.responses.po.GetReceivingContainerInfoResponse;

import java.util.ArrayList;
import java.util.List;

public class POReceiveContainerActivityInstance
{

    /**
     * Created only inside getInstance and set back to null by clear.
     */
    private static POReceiveContainerActivityInstance instance = null;
    /**
     * Stays null until setResponse runs, so getItem relies on its NullPointerException catch for
     * lookups made before any response is stored.
     */
    private GetReceivingContainerInfoResponse response = null;
    private List<WarehouseLot> lots = new ArrayList<WarehouseLot>();
    private List<WarehouseLot> lotsReceivedForPO = new ArrayList<WarehouseLot>();
    private WarehouseLot currentFocusedLot;

    /**
     * getInstance method
     **/
    public static POReceiveContainerActivityInstance getInstance()
    {
        if (instance == null)
        {
            instance = new POReceiveContainerActivityInstance();
        }
        return instance;
    }

    /**
     * clear method
     **/
    public static void clear()
    {
        instance = null;
    }

    /**
     * isNull method
     **/
    public static boolean isNull()
    {
        return instance == null;
    }

    /**
     * getResponse method
     **/
    public GetReceivingContainerInfoResponse getResponse()
    {
        return response;
    }

    /**
     * setResponse method
     **/
    public void setResponse(GetReceivingContainerInfoResponse response)
    {
        this.response = response;
    }


    /**
     * getItem method
     *
     * @param productId - the productID to get
     *
     * @return a ReceivingContainerItemInfo for the specific productId, empty ReceivingContainerItemInfo if not found
     **/
    public ReceivingContainerItemInfo getItem(String productId)
    {
        // A null response, null info, null items list or an item with a null SKU each throw
        // NullPointerException inside this block; it is caught and the method ends by returning a
        // blank item.
        try
        {
            if(productId == null)
            {
                // Null is treated as empty so the trim below does not throw; an empty id then
                // matches only an item whose SKU is empty.
                productId = "";
            }
            List<ReceivingContainerItemInfo> items = response.getInfo().getItems();
            for(ReceivingContainerItemInfo item : items)
            {
                // The requested id is trimmed but the stored SKU is not, and case is ignored; for
                // example " abc12 " finds the first item in list order whose SKU is "ABC12".
                if(item.getSku().equalsIgnoreCase(productId.trim()))
                {
                    return item;
                }
            }
        }
        catch(NullPointerException e)
        {
            e.printStackTrace();
        }
        // Reached both when nothing matches and after a caught exception, so the caller gets a
        // non-null item and cannot tell the two cases apart from the result.
        return new ReceivingContainerItemInfo();
    }



    /**
     * getLots method
     **/
    public List<WarehouseLot> getLots()
    {
        return lots;
    }

    /**
     * setLots method
     **/
    public void setLots(List<WarehouseLot> lots)
    {
        // Stores the caller's list reference itself, so later changes the caller makes to that
        // list show up here.
        this.lots = lots;
    }

    /**
     * getLotsReceivedForPO method
     **/
    public List<WarehouseLot> getLotsReceivedForPO()
    {
        return lotsReceivedForPO;
    }

    /**
     * setLotsReceivedForPO method
     **/
    public void setLotsReceivedForPO(List<WarehouseLot> lotsReceivedForPO)
    {
        this.lotsReceivedForPO = lotsReceivedForPO;
    }

    /**
     * getCurrentFocusedLot method
     **/
    public WarehouseLot getCurrentFocusedLot()
    {
        return currentFocusedLot;
    }

    /**
     * setCurrentFocusedLot method
     **/
    public void setCurrentFocusedLot(WarehouseLot currentFocusedLot)
    {
        this.currentFocusedLot = currentFocusedLot;
    }
}
