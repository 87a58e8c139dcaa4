/*
 * Keeps one holder, created on first use, for the response listing active kit assembly prep
 * sessions. The response starts as an empty response object, so getListResults and getItem work
 * before anything is loaded. setResponse swaps in loaded results. clear drops the whole holder, so
 * the next getInstance call builds a new one with an empty response.
 */
package com.mobile.skustack.activities.singletons;

import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.kit.KitAssemblyPrepSession;
import com.mobile.skustack.models.responses.kit.KitAssemblyPrepSession_GetActive_Response;

import java.util.LinkedList;
import java.util.List;

public class FindKitAssemblyPrepSessionsInstance
{

    /*========================= Activity Singleton ===*/
    private static FindKitAssemblyPrepSessionsInstance instance = null;
    public static FindKitAssemblyPrepSessionsInstance getInstance()
    {
        if(instance == null)
        {
            instance = new FindKitAssemblyPrepSessionsInstance();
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
    private KitAssemblyPrepSession_GetActive_Response response = new KitAssemblyPrepSession_GetActive_Response(); //response that holds the list results



	/*====================================================================================*
	 									Getters & Setters
	 *====================================================================================*/


    public List<KitAssemblyPrepSession> getListResults()
    {
        // A null response, which only setResponse can cause, gives a new empty list.
        if(response != null)
        {
            return response.getListResults();
        }
        else
        {
            return new LinkedList<>();
        }
    }


    public void setResponse(KitAssemblyPrepSession_GetActive_Response response)
    {
        this.response = response;
    }

    public KitAssemblyPrepSession_GetActive_Response getResponse()
    {
        return response;
    }

    /**
     * Scans the sessions in order and returns the first one whose ID matches. If none matches, it
     * returns null. If the scan throws, for example after setResponse with null, the exception is
     * logged and the result is null.
     */
    public KitAssemblyPrepSession getItem(int id)
    {
        try
        {
            for(final KitAssemblyPrepSession session : response.getListResults())
            {
                if(session.getId() == id)
                {
                    return session;
                }
            }
        }
        catch(Exception e)
        {
            Trace.printStackTrace(getClass(), e);
        }
        return null;
    }


} //end class
