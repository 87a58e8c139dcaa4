/*
 * Keeps the pending cycle-count bin audits response in one lazily created shared holder and finds
 * an audit by ID in it. The static clear discards the holder, so the next getInstance begins with
 * no response.
 */
package com.mobile.skustack.activities.singletons;

import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.cyclecount.CycleCountBinAudit;
import com.mobile.skustack.models.responses.cyclecount.WarehouseBin_CycleCount_GetPending_Response;

import java.util.ArrayList;
import java.util.List;

public class FindPendingCycleCountBinAuditsInstance
{
    private static FindPendingCycleCountBinAuditsInstance instance = null;
    private WarehouseBin_CycleCount_GetPending_Response mResponse;
    public FindPendingCycleCountBinAuditsInstance()
    {
    }

    public static FindPendingCycleCountBinAuditsInstance getInstance()
    {
        if (instance == null)
        {
            instance = new FindPendingCycleCountBinAuditsInstance();
        }

        return instance;
    }

    public static void clear()
    {
        instance = null;
    }
    public static boolean isNull()
    {
        return instance == null;
    }

    public void setResponse(WarehouseBin_CycleCount_GetPending_Response response)
    {
        this.mResponse = response;
    }

    public WarehouseBin_CycleCount_GetPending_Response getResponse()
    {
        return this.mResponse;
    }

    /**
     * Never hands back null for a missing response: a new empty ArrayList stands in, so getItem
     * then simply finds nothing. Changes to that empty list are not stored anywhere.
     */
    public List<CycleCountBinAudit> getListResults()
    {
        if (this.mResponse != null)
        {
            return this.mResponse.getListResults();
        }

        return new ArrayList<>();
    }

    /**
     * Searches through getListResults, so a missing response gives null without an exception.
     * Otherwise the first audit whose ID equals id is returned.
     */
    public CycleCountBinAudit getItem(int id)
    {
        try
        {
            for (CycleCountBinAudit audit : this.getListResults())
            {
                if (audit.getId() == id)
                {
                    return audit;
                }
            }
        }
        catch (Exception ex)
        {
            Trace.printStackTrace(this.getClass(), ex);
        }

        return null;
    }
}
