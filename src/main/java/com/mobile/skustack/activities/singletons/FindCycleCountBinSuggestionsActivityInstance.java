/*
 * Keeps one holder, created on first use, for a cycle-count bin suggestions response. The response
 * is null until setResponse runs. Until then, getListResults returns a new empty list and getItem
 * returns null. clear drops the holder, so the next getInstance call starts again without a
 * response.
 */
package com.mobile.skustack.activities.singletons;

import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.responses.cyclecount.WarehouseBin_CycleCount_GetSuggestions_Response;
import com.mobile.skustack.models.warehousebin.WarehouseBin;

import java.util.ArrayList;
import java.util.List;

public class FindCycleCountBinSuggestionsActivityInstance
{

    /*========================= Activity Singleton ===*/
    private static FindCycleCountBinSuggestionsActivityInstance instance = null;
    public static FindCycleCountBinSuggestionsActivityInstance getInstance()
    {
        if(instance == null)
        {
            instance = new FindCycleCountBinSuggestionsActivityInstance();
        }
        return instance;
    }

    public static void clear() {

        instance = null;
    }

    public static boolean isNull() { return instance == null; }


    //#####################################################
    //								Variables
    //#####################################################
    private WarehouseBin_CycleCount_GetSuggestions_Response mResponse = null; //response that holds the list results



	/*====================================================================================*
	 									Getters & Setters
	 *====================================================================================*/
    public void setResponse(WarehouseBin_CycleCount_GetSuggestions_Response response)
    {
        this.mResponse = response;
    }

    public WarehouseBin_CycleCount_GetSuggestions_Response getResponse()
    {
        return mResponse;
    }

    public List<WarehouseBin> getListResults()
    {
        if(mResponse != null)
        {
            return mResponse.getListResults();
        }
        else
        {
            return new ArrayList<>();
        }
    }



    /**
     * Looks up by position, not by ID. The valid range of index is whatever the response's own
     * lookup accepts. A null response, or any exception thrown by that lookup, is logged and gives
     * null.
     */
    public WarehouseBin getItem(int index)
    {
        try
        {
            return mResponse.getItem(index);
        }
        catch(Exception e)
        {
            Trace.printStackTrace(getClass(), e);
            return null;
        }
    }


} //end class
