/*
 * Keeps one process-wide holder of the state a bin management screen shares: the product search
 * info, the last all-in-bin response, the list adapter, the chosen sort type and a list of
 * warehouse lots with one focused lot. getInstance creates the holder on first use, and every
 * later call returns that same object, so values set from one place are seen everywhere else.
 * Reads through the response fall back to empty or zero values while no response is set. The sort
 * type is cached in memory and backed by the "MANAGE_BIN_SORT_TYPE" integer preference.
 */
package com.mobile.skustack.activities.singletons;

import android.widget.BaseAdapter;

import com.mobile.skustack.Skustack;
import com.mobile.skustack.enums.ProductWarehouseBinSortType;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.bin.ProductWarehouseBin;
import com.mobile.skustack.models.po.WarehouseLot;
import com.mobile.skustack.models.products.BasicProductInfo;
import com.mobile.skustack.models.responses.bin.WarehouseBin_AllInBin_Response;
import com.mobile.skustack.models.warehousebin.WarehouseBin;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ManageBinActivityInstance
{
    /**
     * Null until the first getInstance call creates the holder.
     */
    private static ManageBinActivityInstance instance;


    public static ManageBinActivityInstance getInstance()
    {
        if (instance == null)
        {
            instance = new ManageBinActivityInstance();
        }

        return instance;
    }









    /**
     * Reports whether getInstance has run yet, without creating the holder as a side effect.
     */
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









    /**
     * Starts as an empty BasicProductInfo rather than null, so callers can read it before any
     * search is set.
     */
    private BasicProductInfo basicProductInfo_Search = new BasicProductInfo();
    private WarehouseBin_AllInBin_Response response;
    private BaseAdapter mAdapter = null;








    /**
     * Null means not loaded yet; getCurrentSortType fills it from preferences on first read.
     */
    private ProductWarehouseBinSortType currentSortType = null;

    /**
     * Returns the current sort type as stored in memory. If the memory value is null, it is loaded from the preferences,
     * falling back to ProductWarehouseBinSortType.ProductIdAsc.
     */
    public ProductWarehouseBinSortType getCurrentSortType()
    {
        try
        {
            // Preferences are read only while the cached value is null, so later reads skip
            // storage until a null is stored again through setCurrentSortType(null, false).
            if (currentSortType == null)
            {
                // The stored integer defaults to 4 when absent, and fromValue falls back to
                // ProductIdAsc for a value it does not map.
                currentSortType = ProductWarehouseBinSortType.fromValue(Skustack.getPreferenceInt("MANAGE_BIN_SORT_TYPE", 4), ProductWarehouseBinSortType.ProductIdAsc);
            }
        }
        catch (Exception e)
        {
            Trace.printStackTrace(getClass(), e);
            // A failure while loading still leaves a usable sort type for this and later reads.
            currentSortType = ProductWarehouseBinSortType.ProductIdAsc;
        }

        return currentSortType;
    }



    /**
     * Persists by default; use the two-argument form to change the sort for this run only.
     */
    public void setCurrentSortType(final ProductWarehouseBinSortType sortType)
    {
        setCurrentSortType(sortType, true);
    }

    /**
     * Saves the new sort type in memory
     *
     * @param persist  if true, stores the value persistently, else stores it within the context of the app's runtime.
     */
    public void setCurrentSortType(final ProductWarehouseBinSortType sortType, final boolean persist)
    {
        try
        {
            if (persist)
            {
                // The in-memory value changes only when the preference write reports success, so a
                // failed write keeps the old sort type and memory and storage stay in step. A null
                // sortType throws here and is logged, leaving the value unchanged.
                if (Skustack.postPref("MANAGE_BIN_SORT_TYPE", sortType.getValue()))
                {
                    currentSortType = sortType;
                }
            }
            else
            {
                currentSortType = sortType;
            }
        }
        catch (Exception e)
        {
            Trace.printStackTrace(getClass(), e);
        }
    }





























    /**
     * With no response yet, a new empty list is returned on each call, so items added to it are
     * not kept anywhere.
     */
    public List<ProductWarehouseBin> getBins()
    {
        if (response != null)
        {
            return response.getBins();
        }
        else
        {
            return new LinkedList<>();
        }
    }

    public void setResponse(WarehouseBin_AllInBin_Response response)
    {
        this.response = response;
    }

    public WarehouseBin_AllInBin_Response getResponse()
    {
        return response;
    }







    public BasicProductInfo getBasicProductInfo_Search()
    {
        return basicProductInfo_Search;
    }

    public void setBasicProductInfo_Search(BasicProductInfo basicProductInfo_Search)
    {
        this.basicProductInfo_Search = basicProductInfo_Search;
    }












    /**
     * Returns a new blank WarehouseBin rather than null when no response is set.
     */
    private WarehouseBin getWarehouseBin()
    {
        if(response != null)
        {
            return response.getWarehouseBin();
        }
        else
        {
            return new WarehouseBin();
        }
    }





    /**
     * Each dimension getter below returns 0.0 while no response is set and otherwise reads
     * straight from the response's bin.
     */
    private double getWarehouseBinHeight()
    {
        if(response != null)
        {
            return response.getWarehouseBin().getHeight();
        }
        else
        {
            return 0.0;
        }
    }




    private double getWarehouseBinWidth()
    {
        if(response != null)
        {
            return response.getWarehouseBin().getWidth();
        }
        else
        {
            return 0.0;
        }
    }




    private double getWarehouseBinLength()
    {
        if(response != null)
        {
            return response.getWarehouseBin().getLength();
        }
        else
        {
            return 0.0;
        }
    }




    private double getWarehouseBinVolume()
    {
        if(response != null)
        {
            return response.getWarehouseBin().getVolume();
        }
        else
        {
            return 0.0;
        }
    }





    private double getWarehouseBinTotalFilledSpace()
    {
        if(response != null)
        {
            return response.getWarehouseBin().getTotalBinSpaceFilled();
        }
        else
        {
            return 0.0;
        }
    }






    /**
     * Free space is the bin volume minus the filled space; for example a volume of 12.0 with 4.5
     * filled gives 7.5.
     */
    private double getWarehouseBinFreeSpace()
    {
        if(response != null)
        {
            return (response.getWarehouseBin().getVolume() - response.getWarehouseBin().getTotalBinSpaceFilled());
        }
        else
        {
            return 0.0;
        }
    }


















    /**
     * Stores the BaseAdapter so that we can reference it any where and call it's .notifyDataSetChanged() method.
     */
    public void setAdapter(final BaseAdapter mAdapter)
    {
        // getAdapter returns null until this has been called.
        this.mAdapter = mAdapter;
    }





    /**
     * Returns the BaseAdapter from memory.
     */
    public BaseAdapter getAdapter()
    {
        return this.mAdapter;
    }
























    /**
     * Starts empty; setLots replaces the list reference rather than copying into it.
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

    /**
     * Held apart from lots; setting it does not check that the lot is in the list.
     */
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
