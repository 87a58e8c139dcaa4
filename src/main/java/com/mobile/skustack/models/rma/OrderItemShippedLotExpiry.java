/*
 * Holds one shipped lot and expiry record for an order item, read from a SOAP response and able to
 * write itself back as a SOAP object. The constructor hands the incoming object to
 * convertFromSOAP, which reads each property by its key constant with a fallback value. toSOAP
 * writes the same keys in the same order, so parsing and sending share one set of property names.
 * Failures during parsing are logged rather than thrown, so callers always get an instance back.
 */
package com.mobile.skustack.models.rma;

import com.mobile.skustack.date.DateTime;
import com.mobile.skustack.interfaces.soap.ISoapConvertable;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.utils.SoapUtils;

import org.ksoap2.serialization.SoapObject;

public class OrderItemShippedLotExpiry implements ISoapConvertable
{
    /**
     * These constants name the SOAP properties for both reading and writing, so changing one
     * changes the parsed name and the sent name together.
     */
    public static final String KEY_ID = "ID";
    public static final String KEY_OrderID = "OrderID";
    public static final String KEY_ProductID = "ProductID";
    public static final String KEY_OrderItemID = "OrderItemID";
    public static final String KEY_OrderItemBundleItemID = "OrderItemBundleItemID";
    public static final String KEY_LotNumber = "LotNumber";
    public static final String KEY_ExpiryDate = "ExpiryDate";
    public static final String KEY_Qty = "Qty";

    /**
     * The initial values match the fallbacks used in convertFromSOAP, so a field keeps the same
     * value whether its property was missing or parsing stopped before reaching it.
     */
    private int id = 0;
    private int orderId = 0;
    private String productId = "";
    private int orderItemId = 0;
    private int orderitemBundleItemId = 0;
    private String lotNumber = "";
    /**
     * Stays null when no expiry is given, and toSOAP adds it unchanged even then.
     */
    private DateTime expiryDate = null;
    private int qty = 0;

    /**
     * Any exception from parsing is logged and swallowed, so the caller gets an object whose
     * fields are filled only up to the property that failed.
     */
    public OrderItemShippedLotExpiry(final SoapObject soapObject)
    {
        try
        {
            convertFromSOAP(soapObject);
        }
        catch(Exception e)
        {
            Trace.printStackTrace(getClass(), e);
        }
    }

    @Override
    public void convertFromSOAP(SoapObject soapObject)
    {
        // Each read passes a fallback value: 0 for the int fields, an empty string for the text
        // fields and null for the expiry date.
        this.setId(
                SoapUtils.getPropertyAsInteger(soapObject, KEY_ID, 0));

        this.setOrderId(
                SoapUtils.getPropertyAsInteger(soapObject, KEY_OrderID, 0));

        this.setProductId(
                SoapUtils.getPropertyAsString(soapObject, KEY_ProductID, ""));

        this.setOrderItemId(
                SoapUtils.getPropertyAsInteger(soapObject, KEY_OrderItemID, 0));

        this.setOrderitemBundleItemId(
                SoapUtils.getPropertyAsInteger(soapObject, KEY_OrderItemBundleItemID, 0));

        this.setLotNumber(
                SoapUtils.getPropertyAsString(soapObject, KEY_LotNumber, ""));

        this.setExpiryDate(
                SoapUtils.getPropertyAsDateTime(soapObject, KEY_ExpiryDate, null));

        this.setQty(
                SoapUtils.getPropertyAsInteger(soapObject, KEY_Qty, 0));
    }

    @Override
    public SoapObject toSOAP()
    {
        // The element name and namespace are fixed here, and the properties below reuse the key
        // constants convertFromSOAP reads.
        final SoapObject soapObject =
                new SoapObject("http://api.sellercloud.com/", "OrderItemShippedLotExpiry");

        soapObject.addProperty(KEY_ID, getId());
        soapObject.addProperty(KEY_OrderID, getOrderId());
        soapObject.addProperty(KEY_ProductID, getProductId());
        soapObject.addProperty(KEY_OrderItemID, getOrderItemId());
        soapObject.addProperty(KEY_OrderItemBundleItemID, getOrderitemBundleItemId());
        soapObject.addProperty(KEY_LotNumber, getLotNumber());
        // The expiry goes in as the DateTime object itself, not as formatted text, and it may be
        // null.
        soapObject.addProperty(KEY_ExpiryDate, getExpiryDate());
        soapObject.addProperty(KEY_Qty, getQty());

        return soapObject;
    }

    public int getId()
    {
        return id;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public int getOrderId()
    {
        return orderId;
    }

    public void setOrderId(int orderId)
    {
        this.orderId = orderId;
    }

    public String getProductId()
    {
        return productId;
    }

    public void setProductId(String productId)
    {
        this.productId = productId;
    }

    public int getOrderItemId()
    {
        return orderItemId;
    }

    public void setOrderItemId(int orderItemId)
    {
        this.orderItemId = orderItemId;
    }

    public int getOrderitemBundleItemId()
    {
        return orderitemBundleItemId;
    }

    public void setOrderitemBundleItemId(int orderitemBundleItemId)
    {
        this.orderitemBundleItemId = orderitemBundleItemId;
    }

    public String getLotNumber()
    {
        return lotNumber;
    }

    public void setLotNumber(String lotNumber)
    {
        this.lotNumber = lotNumber;
    }

    public DateTime getExpiryDate()
    {
        return expiryDate;
    }

    public void setExpiryDate(DateTime expiryDate)
    {
        this.expiryDate = expiryDate;
    }

    public int getQty()
    {
        return qty;
    }

    public void setQty(int qty)
    {
        this.qty = qty;
    }
}
