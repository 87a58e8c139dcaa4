/*
 * Models one product line of one order inside a product-based pick list, exchanged with a SOAP
 * service through ksoap2. A SoapObject is unpacked into the inherited OrderDataItem fields by
 * convertFromSOAP, either directly or through the SoapObject constructor. toSOAP writes the fields
 * back under the same property names. Identity for equals and hashCode rests only on the order,
 * order item and bundle item IDs, so changes to quantities or status do not change how the item is
 * found in hash-based collections.
 */
package com.mobile.skustack.models.products.picklist;

import com.mobile.skustack.Skustack;
import com.mobile.skustack.enums.OrderShippingStatus;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.utils.Hashcode;
import com.mobile.skustack.utils.SoapUtils;

import org.ksoap2.serialization.SoapObject;

public class PickListProductOrderDataItem extends OrderDataItem
{
    public PickListProductOrderDataItem()
    {

    }
    /**
     * Any exception thrown while unpacking is logged and swallowed, so the object is still created
     * with the fields set before the failure and defaults for the rest.
     */
    public PickListProductOrderDataItem(SoapObject soapObject)
    {
        try
        {
            this.convertFromSOAP(soapObject);
        }
        catch(Exception e)
        {
            Trace.printStackTrace(this.getClass(), Skustack.context, e);
        }
    }
    @Override
    public boolean equals(Object obj)
    {
        if(obj!=null)
        {
            if(obj instanceof PickListProductOrderDataItem)
            {
                PickListProductOrderDataItem data = (PickListProductOrderDataItem)obj;

                // Only the three IDs are compared: two items with orderID 500, orderItemID 7 and
                // bundle item ID 0 are equal even if one has QtyPicked 2 and the other 5.
                if((this.orderID == data.getOrderID()) &&
                (this.orderItemID == data.getOrderItemID()) &&
                (this.orderItemBundleItemID == data.getOrderItemBundleItemID()))
                {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public int hashCode()
    {
        // Hashes the same three IDs that equals compares; a field added to one must be added to
        // the other, or equal items could fall into different hash buckets.
        int result = new Hashcode.HashcodeBuilder().
                add(this.orderID).
                add(this.orderItemID).
                add(this.orderItemBundleItemID).
                build().
                hashCode();

        return result;
    }
    @Override
    public String toString()
    {
        // Adds product and child product lines after the parent's text, each ending in a newline,
        // for multi-line logging.
        String logText = super.toString() +
                "ProductID: " + this.getProductId() + "\n" +
                "ChildProductID:" +this.getChildProductId() + "\n"
                ;
        return logText;
    }
    /***********************************************************************************************
     * accepts SoapObject as argument and loads it into the object
     * @param propertyAsSoapObject the soap object to be converted
     **********************************************************************************************/
    public void convertFromSOAP(SoapObject propertyAsSoapObject)
    {
        this.setOrderItemQtyRequired(SoapUtils.getPropertyAsInteger(propertyAsSoapObject, "QtyRequired"));
        this.setOrderItemQtyPicked(SoapUtils.getPropertyAsInteger(propertyAsSoapObject, "QtyPicked"));
        // The child quantities, the order totals and BinID are read with a default of 0, so an
        // item outside a bundle, or one lacking totals, still gets numeric values.
        this.setOrderItemBundleItemQtyRequired(SoapUtils.getPropertyAsInteger(propertyAsSoapObject,"ChildQtyRequired", 0));
        this.setOrderItemBundleItemQtyPicked(SoapUtils.getPropertyAsInteger(propertyAsSoapObject, "ChildQtyPicked", 0));
        this.setOrderID(SoapUtils.getPropertyAsInteger(propertyAsSoapObject, "OrderID"));
        this.setOrderItemBundleItemID(SoapUtils.getPropertyAsInteger(propertyAsSoapObject, "OrderItemBundleItemID"));
        this.setOrderItemID(SoapUtils.getPropertyAsInteger(propertyAsSoapObject, "OrderItemID"));
        this.setProductId(SoapUtils.getPropertyAsString(propertyAsSoapObject, "ProductID"));

        this.setTotalOrderQtyPicked(SoapUtils.getPropertyAsInteger(propertyAsSoapObject, "TotalOrderQtyPicked", 0));
        this.setTotalOrderQtyReq(SoapUtils.getPropertyAsInteger(propertyAsSoapObject, "TotalOrderQtyReq", 0));
        String childProductId = SoapUtils.getPropertyAsString(propertyAsSoapObject, "ChildProductID");
        // The literal text anyType{} is turned into an empty string, so callers can test for a
        // missing child product with a plain isEmpty check.
        if (!childProductId.isEmpty() && childProductId.equalsIgnoreCase("anyType{}"))
        {
            childProductId = "";
        }
        this.setChildProductId(childProductId);

        String shippingStatus = SoapUtils.getPropertyAsString(propertyAsSoapObject, "ShippingStatus");
        // An empty status goes straight to Unknown; any other text is matched by
        // OrderShippingStatus.fromValue, with Unknown as the fallback when it matches no constant.
        if(shippingStatus.isEmpty())
        {
            this.setShippingStatus(OrderShippingStatus.Unknown);
        }
        else
        {
            this.setShippingStatus(OrderShippingStatus.fromValue(shippingStatus, OrderShippingStatus.Unknown));
        }

        this.setShippingCarrier(SoapUtils.getPropertyAsString(propertyAsSoapObject, "ShippingCarrier", ""));
        this.setProductName(SoapUtils.getPropertyAsString(propertyAsSoapObject, "ProductName", ""));
        this.setOrderSourceOrderID(SoapUtils.getPropertyAsString(propertyAsSoapObject, "OrderSourceOrderID", ""));
        this.setBinID(SoapUtils.getPropertyAsInteger(propertyAsSoapObject, "BinID", 0));
    }// end convertFromSOAP()
    /***********************************************************************************************
     * converts <b><i>this</i></b> object to SoapObject
     * @return SoapObject representing <b><i>this</i></b> object
     **********************************************************************************************/
    public SoapObject toSOAP()
    {
        //create the namespace
        String nameSpace = "http://api.sellercloud.com/";

        //create the method and attach the namespace
        //to it
        String methodName = "PickList_Product_OrderData_Item";

        //create a SoapObject
        SoapObject data = new SoapObject(nameSpace, methodName);

        //now convert all the member attributes to properties.
        data.addProperty("QtyRequired", this.orderItemQtyRequired);
        // These property names match the ones read in convertFromSOAP, so an item written here can
        // be read back by the SoapObject constructor.
        data.addProperty("QtyPicked", this.orderItemQtyPicked);
        data.addProperty("ChildQtyRequired", this.orderItemBundleItemQtyRequired);
        data.addProperty("ChildQtyPicked", this.orderItemBundleItemQtyPicked);
        data.addProperty("OrderID", this.orderID);
        data.addProperty("OrderItemBundleItemID", this.orderItemBundleItemID);
        data.addProperty("OrderItemID", this.orderItemID);
        data.addProperty("ProductID", this.productId);
        data.addProperty("ChildProductID", this.childProductId);

        // Each try block covers one group of properties, so an exception in a group is logged, the
        // properties added before it stay in place and data is still returned.
        try
        {
            data.addProperty("TotalOrderQtyPicked", this.totalOrderQtyPicked);
            data.addProperty("TotalOrderQtyReq", this.totalOrderQtyReq);
        }
        catch(Exception e)
        {
            Trace.printStackTrace(this.getClass(), e);
        }

        try
        {
            // The status is written as the enum constant's name rather than as a number.
            data.addProperty("ShippingStatus", this.shippingStatus.name());
            data.addProperty("ProductName", this.productName);
            data.addProperty("OrderSourceOrderID", this.orderSourceOrderID);
        }
        catch(Exception e)
        {
            Trace.printStackTrace(this.getClass(), e);
        }

        try
        {
            data.addProperty("BinID", this.binID);
        }
        catch(Exception e)
        {
            Trace.printStackTrace(this.getClass(), e);
        }

        return data;
    }// end toSOAP()
}
