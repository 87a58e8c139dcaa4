/*
 * Keeps one holder, created on first use, for the kit assembly work order list response, its
 * RecyclerView adapter and a flag for showing empty work orders. The response is null until
 * setResponse runs. Until then, getListResults gives an empty list, getItem gives null, and
 * notifyAllItemsChanged logs an error and skips the refresh. clear drops the whole holder, so the
 * next getInstance call starts again with no response, no adapter and the flag false.
 */
package com.mobile.skustack.activities.singletons;

import androidx.recyclerview.widget.RecyclerView;

import com.mobile.skustack.Skustack;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.responses.workorder.KitAssemblyWorkOrdersGetAllResponse;
import com.mobile.skustack.models.workorder.KitAssemblyWorkOrder;

import java.util.ArrayList;
import java.util.List;

public class FindKitAssemblyWorkOrdersActivityInstance
{

    /*========================= Activity Singleton ===*/
    private static FindKitAssemblyWorkOrdersActivityInstance instance = null;
    public static FindKitAssemblyWorkOrdersActivityInstance getInstance()
    {
        if(instance == null)
        {
            instance = new FindKitAssemblyWorkOrdersActivityInstance();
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
    private KitAssemblyWorkOrdersGetAllResponse mResponse = null; //response that holds the list results
    private RecyclerView.Adapter adapter;
    /**
     * Starts false. It is only stored and returned here. Nothing in this class filters the results
     * by it.
     */
    private boolean showEmptyWorkOrders = false;



	/*====================================================================================*
	 									Getters & Setters
	 *====================================================================================*/
    public void setResponse(KitAssemblyWorkOrdersGetAllResponse response)
    {
        this.mResponse = response;
    }

    public KitAssemblyWorkOrdersGetAllResponse getResponse()
    {
        return mResponse;
    }

    public List<KitAssemblyWorkOrder> getListResults()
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
     * Scans through getListResults rather than the response directly, so a null response gives an
     * empty loop and returns null without an exception. It returns the first work order whose ID
     * matches. Any other exception during the scan is logged and also gives null.
     */
    public KitAssemblyWorkOrder getItem(int id)
    {
        try
        {
            for(final KitAssemblyWorkOrder workOrder : getListResults())
            {
                if(workOrder.getId() == id)
                {
                    return workOrder;
                }
            }
        }
        catch(Exception e)
        {
            Trace.printStackTrace(getClass(), e);
        }
        return null;
    }




    /*==================================================================================================================================
													Adapter Interaction
     *================================================================================================================================*/
    public RecyclerView.Adapter getAdapter()
    {
        return adapter;
    }

    public void setAdapter(RecyclerView.Adapter adapter)
    {
        this.adapter = adapter;
    }

    /**
     * Marks positions 0 through size minus one as changed, for example 0 to 2 for three work
     * orders. This reports content changes only, not inserted or removed rows.
     */
    public void notifyAllItemsChanged()
    {
        // Each missing piece is logged, and the method returns before touching the adapter.
        if(this.adapter == null)
        {
            Trace.logErrorAndErrorConsoleWithMethodName(Skustack.context, "Could not notify adapter using notifyAllItemsChanged. this.adapter == null", new Object() {});
            return;
        }

        if(this.mResponse == null)
        {
            Trace.logErrorAndErrorConsoleWithMethodName(Skustack.context, "Could not notify adapter using notifyAllItemsChanged. this.response == null", new Object() {});
            return;
        }

        this.adapter.notifyItemRangeChanged(0, this.mResponse.getListResults().size());
    }



    public boolean getShowEmptyOrders()
    {
        return showEmptyWorkOrders;
    }

    public void setShowEmptyOrders(boolean showEmptyWorkOrders)
    {
        this.showEmptyWorkOrders = showEmptyWorkOrders;
    }



} //end class
