/*
 * Holds the fields of a product-based bulk pick request and converts them to and from a flat SOAP
 * object. convertFromSOAP reads each property by name with a fallback (0 for numbers, an empty
 * string for text), so any property the response lacks leaves that field zeroed or empty rather
 * than failing. toSOAP writes the same keys back, always emitting the twelve core properties but
 * adding lot number and expiry date only when they carry a value. The three constructors produce
 * an empty instance, a copy through copy, or one filled from a SOAP object. Order, order item,
 * bundle item and picked-quantity lists travel as single strings, not collections.
 */
package com.mobile.skustack.webservice.request;

import com.mobile.skustack.date.DateTime;
import com.mobile.skustack.interfaces.ICopyable;
import com.mobile.skustack.interfaces.soap.ISoapConvertable;
import com.mobile.skustack.utils.SoapUtils;

import org.ksoap2.serialization.SoapObject;

public class PickListProductBasedBulkRequestBody implements ISoapConvertable, ICopyable<PickListProductBasedBulkRequestBody>
{
    /**
     * Element name of the object built in toSOAP; the KEY_ constants below are shared by
     * convertFromSOAP and toSOAP, so renaming one changes the property name in both directions at
     * once.
     */
    private final String KEY_WebService_ObjectName = "PickList_ProductBased_Bulk_RequestBody";
    private final String KEY_PickListID = "PickListID";
    private final String KEY_ProductID = "ProductID";
    private final String KEY_ReplacementProductID = "ReplacementProductID";
    private final String KEY_BinIDDestination = "BinIDDestination";
    private final String KEY_BinNameOriginal = "BinNameOriginal";
    private final String KEY_BinIDOriginal = "BinIDOriginal";
    private final String KEY_WarehouseID = "WarehouseID";
    private final String KEY_QtyToPick = "QtyToPick";
    private final String KEY_OrderIDList = "OrderIDList";
    private final String KEY_OrderItemIDList = "OrderItemIDList";
    private final String KEY_OrderItemBundleItemIDList = "OrderItemBundleItemIDList";
    private final String KEY_QtyPickedList = "QtyPickedList";
    private final String KEY_LotNumber = "LotNumber";
    private final String KEY_ExpiryDate = "ExpiryDate";

    private long pickListId;
    /**
     * String fields start empty, so an instance whose text setters are never called still writes
     * empty strings in toSOAP rather than null values.
     */
    private String productId = "";
    private String replacementProductId = "";
    private int binIdOriginal;
    private String binNameOriginal = "";
    private int binIdDestination;
    private int warehouseId;
    private String orderIdList = "";
    private String orderItemIdList = "";
    private String orderItemBundleItemIdList = "";
    private String qtyPickedList = "";
    private int qtyToPick;
    private String lotNumber = "";
    /**
     * Left null when no expiry is known; toSOAP omits the ExpiryDate property both for null and
     * for a DateTime that reports isDefaultDate.
     */
    private DateTime expiryDate;

    public PickListProductBasedBulkRequestBody()
    {
    }

    /**
     * Delegates to copy, so the new instance holds the same String and DateTime references as the
     * source; a null argument throws a NullPointerException inside copy.
     */
    public PickListProductBasedBulkRequestBody(PickListProductBasedBulkRequestBody copyThis)
    {
        copy(copyThis);
    }

    /**
     * Builds an instance straight from a SOAP object by running convertFromSOAP once.
     */
    public PickListProductBasedBulkRequestBody(SoapObject soapObject)
    {
        convertFromSOAP(soapObject);
    }

    @Override
    public void convertFromSOAP(SoapObject soapObject)
    {
        // Each read names the fallback used when the property is missing; for example, a response
        // without PickListID yields pickListId 0.
        this.pickListId = SoapUtils.getPropertyAsLong(soapObject, KEY_PickListID, 0L);
        this.productId = SoapUtils.getPropertyAsString(soapObject, KEY_ProductID, "");
        this.replacementProductId = SoapUtils.getPropertyAsString(soapObject, KEY_ReplacementProductID, "");
        this.binIdDestination = SoapUtils.getPropertyAsInteger(soapObject, KEY_BinIDDestination, 0);
        this.binNameOriginal = SoapUtils.getPropertyAsString(soapObject, KEY_BinNameOriginal, "");
        this.binIdOriginal = SoapUtils.getPropertyAsInteger(soapObject, KEY_BinIDOriginal, 0);
        this.warehouseId = SoapUtils.getPropertyAsInteger(soapObject, KEY_WarehouseID, 0);
        this.qtyToPick = SoapUtils.getPropertyAsInteger(soapObject, KEY_QtyToPick, 0);
        this.orderIdList = SoapUtils.getPropertyAsString(soapObject, KEY_OrderIDList, "");
        this.orderItemIdList = SoapUtils.getPropertyAsString(soapObject, KEY_OrderItemIDList, "");
        this.orderItemBundleItemIdList = SoapUtils.getPropertyAsString(soapObject, KEY_OrderItemBundleItemIDList, "");
        this.qtyPickedList = SoapUtils.getPropertyAsString(soapObject, KEY_QtyPickedList, "");
        this.lotNumber = SoapUtils.getPropertyAsString(soapObject, KEY_LotNumber, "");

        // An absent or empty ExpiryDate becomes null instead of being handed to the DateTime
        // constructor, so only non-empty strings are ever parsed.
        String expiryDateStr = SoapUtils.getPropertyAsString(soapObject, KEY_ExpiryDate, "");
        this.expiryDate = expiryDateStr.isEmpty() ? null : new DateTime(expiryDateStr);
    }

    @Override
    public SoapObject toSOAP()
    {
        // The namespace string and element name together identify the request object the service
        // expects.
        SoapObject soapObject = new SoapObject("http://api.sellercloud.com/", KEY_WebService_ObjectName);
        soapObject.addProperty(KEY_PickListID, pickListId);
        soapObject.addProperty(KEY_ProductID, productId);
        soapObject.addProperty(KEY_ReplacementProductID, replacementProductId);
        soapObject.addProperty(KEY_BinIDDestination, binIdDestination);
        soapObject.addProperty(KEY_BinNameOriginal, binNameOriginal);
        soapObject.addProperty(KEY_BinIDOriginal, binIdOriginal);
        soapObject.addProperty(KEY_WarehouseID, warehouseId);
        soapObject.addProperty(KEY_QtyToPick, qtyToPick);
        soapObject.addProperty(KEY_OrderIDList, orderIdList);
        soapObject.addProperty(KEY_OrderItemIDList, orderItemIdList);
        soapObject.addProperty(KEY_OrderItemBundleItemIDList, orderItemBundleItemIdList);
        soapObject.addProperty(KEY_QtyPickedList, qtyPickedList);
        // Lot number is sent only when non-null and non-empty, so a null set through setLotNumber
        // is skipped rather than written.
        if(lotNumber != null && !lotNumber.isEmpty()){
            soapObject.addProperty(KEY_LotNumber, lotNumber);
        }
        // The date is written through toStringForVB_NET; a round trip of a response whose
        // ExpiryDate was empty gives null here, so the property is left out again.
        if(expiryDate != null && !expiryDate.isDefaultDate()){
            soapObject.addProperty(KEY_ExpiryDate, expiryDate.toStringForVB_NET());
        }

        return soapObject;
    }

    public long getPickListId()
    {
        return pickListId;
    }

    public void setPickListId(long pickListId)
    {
        this.pickListId = pickListId;
    }

    public String getProductId()
    {
        return productId;
    }

    public void setProductId(String productId)
    {
        this.productId = productId;
    }

    public String getReplacementProductId()
    {
        return replacementProductId;
    }

    public void setReplacementProductId(String replacementProductId)
    {
        this.replacementProductId = replacementProductId;
    }

    public int getBinIdOriginal()
    {
        return binIdOriginal;
    }

    public void setBinIdOriginal(int binIdOriginal)
    {
        this.binIdOriginal = binIdOriginal;
    }

    public String getBinNameOriginal()
    {
        return binNameOriginal;
    }

    public void setBinNameOriginal(String binNameOriginal)
    {
        this.binNameOriginal = binNameOriginal;
    }

    public int getBinIdDestination()
    {
        return binIdDestination;
    }

    public void setBinIdDestination(int binIdDestination)
    {
        this.binIdDestination = binIdDestination;
    }

    public int getWarehouseId()
    {
        return warehouseId;
    }

    public void setWarehouseId(int warehouseId)
    {
        this.warehouseId = warehouseId;
    }

    public String getOrderIdList()
    {
        return orderIdList;
    }

    public void setOrderIdList(String orderIdList)
    {
        this.orderIdList = orderIdList;
    }

    public String getOrderItemIdList()
    {
        return orderItemIdList;
    }

    public void setOrderItemIdList(String orderItemIdList)
    {
        this.orderItemIdList = orderItemIdList;
    }

    public String getOrderItemBundleItemIdList()
    {
        return orderItemBundleItemIdList;
    }

    public void setOrderItemBundleItemIdList(String orderItemBundleItemIdList)
    {
        this.orderItemBundleItemIdList = orderItemBundleItemIdList;
    }

    public String getQtyPickedList()
    {
        return qtyPickedList;
    }

    public void setQtyPickedList(String qtyPickedList)
    {
        this.qtyPickedList = qtyPickedList;
    }

    public int getQtyToPick()
    {
        return qtyToPick;
    }

    public void setQtyToPick(int qtyToPick)
    {
        this.qtyToPick = qtyToPick;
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

    /**
     * Overwrites every field of this instance with the source's values; strings and the DateTime
     * are shared by reference, not duplicated.
     */
    @Override
    public void copy(PickListProductBasedBulkRequestBody copyThis)
    {
        // binIdOriginal, qtyToPick and qtyPickedList are copied along with the other fields, so a
        // copy made through the copy constructor carries the same values as the source.
        this.pickListId = copyThis.pickListId;
        this.productId = copyThis.productId;
        this.replacementProductId = copyThis.replacementProductId;
        this.warehouseId = copyThis.warehouseId;
        this.lotNumber = copyThis.lotNumber;
        this.expiryDate = copyThis.expiryDate;
        this.orderIdList = copyThis.orderIdList;
        this.orderItemIdList = copyThis.orderItemIdList;
        this.orderItemBundleItemIdList = copyThis.orderItemBundleItemIdList;
        this.binIdDestination = copyThis.binIdDestination;
        this.binNameOriginal = copyThis.binNameOriginal;
        this.binIdOriginal = copyThis.binIdOriginal;
        this.qtyToPick = copyThis.qtyToPick;
        this.qtyPickedList = copyThis.qtyPickedList;
    }
}
