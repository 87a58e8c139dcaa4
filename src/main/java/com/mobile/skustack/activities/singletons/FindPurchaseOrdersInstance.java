/*
 * Shares the purchase order summary results between screens, along with the RecyclerView adapter
 * that lists them. getInstance builds the holder on first use with an empty result. The static
 * clear discards it, and isNull tells whether it is gone, so callers can check before getInstance
 * would build a new one. getItem looks up one summary by ID, and notifyAllItemsChanged asks the
 * adapter to rebind all rows after the summaries change in place.
 */
package com.mobile.skustack.activities.singletons;

import androidx.recyclerview.widget.RecyclerView;

import com.mobile.skustack.Skustack;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.po.PurchaseOrderInfoSummary;
import com.mobile.skustack.models.responses.po.GetPurchaseOrderInfosSummaryResult;

public class FindPurchaseOrdersInstance
{
    private GetPurchaseOrderInfosSummaryResult response;
    private static FindPurchaseOrdersInstance instance = null;
    private RecyclerView.Adapter adapter;

    public FindPurchaseOrdersInstance()
    {
        this.response = new GetPurchaseOrderInfosSummaryResult();
    }

    public static FindPurchaseOrdersInstance getInstance()
    {
        if(FindPurchaseOrdersInstance.instance == null)
        {
            FindPurchaseOrdersInstance.instance = new FindPurchaseOrdersInstance();
        }

        return FindPurchaseOrdersInstance.instance;
    }

    public static void clear()
    {
        FindPurchaseOrdersInstance.instance = null;
    }

    /**
     * Checks the static field itself, so unlike getInstance it never creates a holder.
     */
    public static boolean isNull()
    { return FindPurchaseOrdersInstance.instance == null;
    }

    public GetPurchaseOrderInfosSummaryResult getResponse()
    {
        return this.response;
    }

    public void setResponse(GetPurchaseOrderInfosSummaryResult response)
    {
        this.response = response;
    }

    /**
     * Linear search that returns the first summary with a matching ID. It returns null when
     * nothing matches, or when reading the list throws an exception, which is logged.
     */
    public PurchaseOrderInfoSummary getItem(int id)
    {
        try
        {
            for (PurchaseOrderInfoSummary infoSummary : this.response.getListResults())
            {
                if (infoSummary.getId() == id)
                {
                    return infoSummary;
                }
            }
        }
        catch (Exception ex)
        {
            Trace.printStackTrace(this.getClass(), ex);
        }

        return null;
    }

    public RecyclerView.Adapter getAdapter()
    {
        return this.adapter;
    }

    public void setAdapter(RecyclerView.Adapter adapter)
    {
        this.adapter = adapter;
    }

    /**
     * Logs and returns if either the adapter or the response is absent, so calling this before
     * setAdapter does nothing beyond logging.
     */
    public void notifyAllItemsChanged()
    {
        if(this.adapter == null)
        {
            Trace.logErrorAndErrorConsoleWithMethodName(Skustack.context, "Could not notify adapter using notifyAllItemsChanged. this.adapter == null", new Object(){});
            return;
        }

        if(this.response == null)
        {
            Trace.logErrorAndErrorConsoleWithMethodName(Skustack.context, "Could not notify adapter using notifyAllItemsChanged. this.response == null", new Object(){});
            return;
        }

        // Covers every current row: for 7 summaries, positions 0 to 6 are marked changed.
        this.adapter.notifyItemRangeChanged(0, this.response.getListResults().size());
    }
}
