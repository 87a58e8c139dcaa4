/*
 * Holds the state of a product's warehouse bins screen: the bins list response, its list adapter,
 * the chosen bin sort order, and the warehouse lots along with the one in focus. Bins and product
 * info fall back to empty objects when no response is stored. The sort type is read lazily from
 * the PRODUCT_BINS_SORT_TYPE preference and cached. Setting it for the current user writes the
 * preference first. clear resets the response and the sort type and drops the shared instance.
 */
package com.mobile.skustack.activities.singletons;

import android.widget.BaseAdapter;

import com.mobile.skustack.Skustack;
import com.mobile.skustack.enums.ProductWarehouseBinSortType;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.bin.ProductWarehouseBin;
import com.mobile.skustack.models.po.WarehouseLot;
import com.mobile.skustack.models.products.BasicProductInfo;
import com.mobile.skustack.models.responses.bin.ProductWarehouseBin_ListAll_Response;

import java.util.ArrayList;
import java.util.LinkedList;

public class ProductWarehouseBinsActivityInstance 
{
    private static ProductWarehouseBinsActivityInstance instance = null;
    public static ProductWarehouseBinsActivityInstance getInstance()
    {
        if(instance == null) instance = new ProductWarehouseBinsActivityInstance();
        return instance;
    }

    public static boolean isNull()
    {
        return instance == null;
    }

    /**
     * This instance method also nulls the static instance. Anyone still holding this object can
     * keep using it, while getInstance() hands out a new one.
     */
    public void clear()
    {
        setResponse(null);
        currentSortType = null;
        instance = null;
    }

    

    public LinkedList<ProductWarehouseBin> getBins()
    {
        if(response != null) {
            return response.getBins();
        }
        return new LinkedList<ProductWarehouseBin>();
    }

    /**
     * Returns a new empty BasicProductInfo rather than null when no response is stored.
     */
    public BasicProductInfo getBasicProductInfo()
    {
        if(response != null) {
            return response.getBasicProductInfo();
        }
        return new BasicProductInfo();
    }

    private ProductWarehouseBin_ListAll_Response response = null;
    public ProductWarehouseBin_ListAll_Response getResponse()
    {
        return response;
    }
    public void setResponse(ProductWarehouseBin_ListAll_Response response)
    {
        this.response = response;
    }


    private BaseAdapter mAdapter = null;
    public void setAdapter(BaseAdapter mAdapter)
    {
        this.mAdapter = mAdapter;
    }
    public BaseAdapter getAdapter()
    {
        return mAdapter;
    }

    
    private ProductWarehouseBinSortType currentSortType = null;
    /**
     * On the first read, loads the stored int (0 if never saved) and maps it through fromValue,
     * with BinNameAsc as the fallback. The result is cached, so later calls skip the preference.
     * If any exception occurs during the read, BinNameAsc is cached instead.
     */
    public ProductWarehouseBinSortType getCurrentSortType()
    {
        ProductWarehouseBinSortType retval = ProductWarehouseBinSortType.BinNameAsc;
        try {
            if(currentSortType == null) {
                int retval2 = Skustack.getPreferenceInt("PRODUCT_BINS_SORT_TYPE", 0);
                currentSortType = ProductWarehouseBinSortType.fromValue(retval2, retval);
            }
        } catch(Exception e) {
            Trace.printStackTrace(getClass(), e);
            currentSortType = retval;
        }
        return currentSortType;
    }
    /**
     * Treats the change as the current user's own choice by default, which saves it to the
     * preference.
     */
    public void setCurrentSortType(ProductWarehouseBinSortType sortType)
    {
        setCurrentSortType(sortType, true);
    }
    /**
     * With isCurrentUser true, the value is saved to the preference first, and the cache is
     * updated only if the save reports success. With false, only the cache changes. A null
     * sortType throws inside the try and is logged, and the old value is kept.
     */
    public void setCurrentSortType(ProductWarehouseBinSortType sortType, boolean isCurrentUser)
    {
        try {
            if(isCurrentUser) {
                int sortTypeValue = sortType.getValue();
                boolean isSuccess = Skustack.postPref("PRODUCT_BINS_SORT_TYPE", sortTypeValue);
                if(isSuccess) {
                    this.currentSortType = sortType;
                }
            } else {
                this.currentSortType = sortType;
            }
        } catch(Exception e) {
            Trace.printStackTrace(getClass(), e);
        }
    }


    
    /**
     * Starts empty and clear() does not reset it, but a new instance starts with a fresh empty
     * list.
     */
    private ArrayList<WarehouseLot> lots = new ArrayList<WarehouseLot>();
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
