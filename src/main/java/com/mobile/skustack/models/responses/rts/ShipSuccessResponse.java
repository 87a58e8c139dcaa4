/*
 * Holds a successful-shipment result: correlation UUID, order id, ship detail and a shipping cost,
 * with the detail optionally built from a JSONObject.
 */
package com.mobile.skustack.models.responses.rts;

import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.rts.ShipDetail;

import java.util.UUID;

import org.json.JSONObject;

public class ShipSuccessResponse
{
    private UUID correlationId;

    private int orderId;

    /**
     * Starts as an empty ShipDetail, so getDetail returns non-null before any setter runs.
     */
    private ShipDetail detail = new ShipDetail();

    /**
     * Defaults to 0.0 until set.
     */
    private double shippingCost;

    public int getOrderId()
    {
        return orderId;
    }

    public void setOrderId(int orderId)
    {
        this.orderId = orderId;
    }

    public UUID getCorrelationId()
    {
        return correlationId;
    }

    public void setCorrelationId(UUID correlationId)
    {
        this.correlationId = correlationId;
    }

    public ShipDetail getDetail()
    {
        return detail;
    }

    public void setDetail(ShipDetail detail)
    {
        this.detail = detail;
    }

    /**
     * A failure while parsing the JSON is logged and leaves the current detail in place.
     */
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

    public double getShippingCost()
    {
        return shippingCost;
    }

    public void setShippingCost(double shippingCost)
    {
        this.shippingCost = shippingCost;
    }
}
