/*
 * Carries a settings push: a correlation UUID, the requesting user, a forceApply flag and a
 * dictionary of setting values, exposed both as public fields and through getters and setters.
 */
package com.mobile.skustack.models.responses.rts;

import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.rts.ExternalUser;

import java.util.Dictionary;
import java.util.UUID;

import org.json.JSONObject;

public class PushedSettings
{
    public UUID correlationId;
    public ExternalUser requestedBy;
    public boolean forceApply;
    /**
     * The getter and setter pass this same Dictionary reference through, so callers share one map
     * and can change it.
     */
    public Dictionary<String, Object> settings;

    public UUID getCorrelationId()
    {
        return correlationId;
    }

    public void setCorrelationId(UUID correlationId)
    {
        this.correlationId = correlationId;
    }

    public ExternalUser getRequestedBy()
    {
        return requestedBy;
    }

    public void setRequestedBy(ExternalUser createdBy)
    {
        this.requestedBy = createdBy;
    }

    /**
     * If the ExternalUser constructor fails, the error is logged and requestedBy keeps its earlier
     * value.
     */
    public void setRequestedBy(JSONObject object)
    {
        try
        {
            this.requestedBy = new ExternalUser(object);
        }
        catch (Exception e)
        {
            Trace.printStackTrace(getClass(), e);
        }
    }

    public boolean isForceApply()
    {
        return forceApply;
    }

    public void setForceApply(boolean forceApply)
    {
        this.forceApply = forceApply;
    }

    public Dictionary<String, Object> getSettings()
    {
        return settings;
    }

    public void setSettings(Dictionary<String, Object> settings)
    {
        this.settings = settings;
    }
}
