/*
 * Holds one shared put-away list details response and derives the list, its id and its status from
 * it. isNull() tests the response, not the instance, and nothing in this class resets the
 * instance.
 */
package com.mobile.skustack.activities.singletons;

import com.mobile.skustack.models.putawaylist.PutAwayList;
import com.mobile.skustack.models.responses.putaway.PutAwayList_GetDetailsResponse;

public class PutAwayListInstance
{
    private static PutAwayListInstance instance = null;
    public static PutAwayListInstance getInstance()
    {
        if(instance == null) {
            instance = new PutAwayListInstance();
        }
        return instance;
    }

    public boolean isNull()
    {
        return response == null;
    }

    private PutAwayList_GetDetailsResponse response;
    public PutAwayList_GetDetailsResponse getResponse()
    {
        return response;
    }
    public void setResponse(PutAwayList_GetDetailsResponse response)
    {
        this.response = response;
    }


    /**
     * Returns null while no response is stored, unlike the sibling holders that return empty
     * objects.
     */
    public PutAwayList getPutAwayList()
    {
        if(response != null) {
            return response.getPutAwayList();
        } else {
            return null;
        }
    }

    /**
     * Uses -1 to mean no list is loaded, so callers can check the id instead of checking for null.
     */
    public int getPutAwayListID()
    {
        if(getPutAwayList() != null) {
            return getPutAwayList().getId();
        }
        return -1;
    }

    /**
     * Returns null only when no response is stored.
     */
    public PutAwayList.PutAwayListStatus getPutAwayListStatus()
    {
        if(response != null) {
            return response.getPutAwayList().getStatus();
        } else {
            return null;
        }
    }
}
