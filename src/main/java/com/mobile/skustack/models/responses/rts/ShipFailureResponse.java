/*
 * Holds a failed-shipment result: a correlation UUID, the order id, an error object and a ship
 * detail. The error and the detail can each be built from a JSONObject.
 */
package com.mobile.skustack.models.responses.rts;

import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.rts.ShipDetail;

import java.util.UUID;

import org.json.JSONObject;

public class ShipFailureResponse
{
    private UUID correlationId;

    private int orderId;

    /**
     * Both objects start as fresh instances, so their getters return non-null until a setter is
     * given null.
     */
    private ShipFailureError error = new ShipFailureError();

    private ShipDetail detail = new ShipDetail();

    public UUID getCorrelationId()
    {
        return correlationId;
    }

    public void setCorrelationId(UUID correlationId)
    {
        this.correlationId = correlationId;
    }

    public int getOrderId()
    {
        return orderId;
    }

    public void setOrderId(int orderId)
    {
        this.orderId = orderId;
    }

    public ShipFailureError getError()
    {
        return error;
    }

    public void setError(ShipFailureError error)
    {
        this.error = error;
    }

    /**
     * If building from JSON throws, the exception is logged and the existing error object is kept,
     * which starts as the empty one.
     */
    public void setError(JSONObject error)
    {
        try
        {
            this.error = new ShipFailureError(error);
        }
        catch (Exception ex)
        {
            Trace.printStackTrace(getClass(), ex);
        }
    }

    public ShipDetail getDetail()
    {
        return detail;
    }

    public void setDetail(ShipDetail detail)
    {
        this.detail = detail;
    }

    public void setDetail(JSONObject detail)
    {
        try
        {
            this.detail = new ShipDetail(detail);
        }
        catch (Exception ex)
        {
            Trace.printStackTrace(getClass(), ex);
        }
    }
}
