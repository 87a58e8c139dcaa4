/*
 * Keeps one holder, created on first use, for the list of all put-away lists and the RecyclerView
 * adapter that shows them. The response starts as an empty response object, so getItems and
 * getItem work before anything is loaded. setResponse swaps in the loaded results. If null is
 * passed there, getItems returns a new empty list and getItem logs the exception and returns null.
 * clear drops the whole holder, so the next getInstance call starts again with an empty response
 * and no adapter.
 */
package com.mobile.skustack.activities.singletons;

import androidx.recyclerview.widget.RecyclerView;

import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.putawaylist.PutAwayList_GetAllLists_Item;
import com.mobile.skustack.models.responses.putaway.PutAwayList_GetAllLists_Response;

import java.util.ArrayList;
import java.util.List;

public class FindAllPutAwayListInstance
{

    /*========================= Activity Singleton ===*/
    private static FindAllPutAwayListInstance instance = null;
    public static FindAllPutAwayListInstance getInstance()
    {
        if(instance == null)
        {
            instance = new FindAllPutAwayListInstance();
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
    private PutAwayList_GetAllLists_Response response = new PutAwayList_GetAllLists_Response(); //response that holds the list results
    /**
     * Only stored and returned here. Nothing in this class notifies it.
     */
    private RecyclerView.Adapter adapter;



	/*====================================================================================*
	 									Getters & Setters
	 *====================================================================================*/
    public void setResponse(PutAwayList_GetAllLists_Response putAwayList)
    {
        this.response = putAwayList;
    }

    public PutAwayList_GetAllLists_Response getResponse()
    {
        return response;
    }

    /**
     * Scans the results in order and returns the first item whose put-away list ID matches. If
     * none matches, it returns null. If the scan throws, the exception is logged and the result is
     * null.
     */
    public PutAwayList_GetAllLists_Item getItem(int putAwayListID)
    {
        try
        {
            for(final PutAwayList_GetAllLists_Item item : response.getListResults())
            {
                if(item.getPutAwayListID() == putAwayListID)
                {
                    return item;
                }
            }
        }
        catch(Exception e)
        {
            Trace.printStackTrace(getClass(), e);
        }
        return null;
    }



    public List<PutAwayList_GetAllLists_Item> getItems()
    {
        if(response != null)
        {
            return response.getListResults();
        }
        else
        {
            return new ArrayList<>();
        }
    }

    public RecyclerView.Adapter getAdapter()
    {
        return adapter;
    }

    public void setAdapter(RecyclerView.Adapter adapter)
    {
        this.adapter = adapter;
    }




} //end class
