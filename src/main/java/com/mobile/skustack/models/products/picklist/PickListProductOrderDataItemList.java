package com.mobile.skustack.models.products.picklist;

import com.mobile.skustack.Skustack;
import com.mobile.skustack.log.Trace;

import org.ksoap2.serialization.SoapObject;

/**
 * List of pick-list order rows built from a SOAP response holding one child object per item.
 */
public class PickListProductOrderDataItemList extends OrderDataItemList
{
    public PickListProductOrderDataItemList()
    {

    }
    /**
     *
     * @param propertyAsSoapObject Soap Object representing the list of "PickList_Product_OrderData_Item" that
     *                             will be dissected for the items that will fill the list.
     */
    public PickListProductOrderDataItemList(SoapObject propertyAsSoapObject)
    {
        // Errors are logged, not thrown; items parsed before the failure stay in the list.
        try
        {
            this.convertFromSOAP(propertyAsSoapObject);
        }
        catch(Exception e)
        {
            Trace.printStackTrace(this.getClass(), Skustack.context, e);
        }
    }
    /***********************************************************************************************
     * fills the list with one item per property of the given SoapObject
     * @param propertyAsSoapObject the soap object to be converted
     **********************************************************************************************/
    public void convertFromSOAP(SoapObject propertyAsSoapObject)
    {
        PickListProductOrderDataItem item = null;
        SoapObject soapObject = null;

        // Every property is treated as an item; a non-SoapObject child throws ClassCastException,
        // which the constructor catches, stopping at that index.
        int count = propertyAsSoapObject.getPropertyCount();

        for(int i = 0; i < count; i++)
        {
            soapObject = (SoapObject)propertyAsSoapObject.getProperty(i);
            item = new PickListProductOrderDataItem(soapObject);

            this.list.add(item);
        }

    }// end convertFromSOAP()
    /***********************************************************************************************
     * converts <b><i>this</i></b> object to SoapObject
     * @return SoapObject representing <b><i>this</i></b> object
     **********************************************************************************************/
    public SoapObject toSOAP()
    {
        String nameSpace = "http://api.sellercloud.com/";

        // The outgoing element name differs from the per-item name
        // "PickList_Product_OrderData_Item".
        String methodName = "OrderDataItemList";

        //create a SoapObject we will use to fill the list
        SoapObject data = new SoapObject(nameSpace, methodName);

        //fill the list
        for(OrderDataItem item: this.list)
        {
            // Items are written in list order, each through its own toSOAP().
            data.addSoapObject(item.toSOAP());
        }

        return data;

    }// end toSOAP()

}// end class
