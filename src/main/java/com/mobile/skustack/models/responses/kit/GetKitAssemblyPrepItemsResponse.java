/*
 * Parses a SOAP reply in which every direct child is one kit assembly prep item into a
 * KitAssemblyPrepItemList. convertFromSOAP builds a fresh list and swaps it in only after the loop
 * completes, so a failure midway keeps the previous list. A null reply also leaves the list
 * untouched.
 */
package com.mobile.skustack.models.responses.kit;

import com.mobile.skustack.interfaces.soap.ISoapConvertable;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.kit.KitAssemblyPrepItem;
import com.mobile.skustack.models.kit.KitAssemblyPrepItemList;

import org.ksoap2.serialization.SoapObject;

public class GetKitAssemblyPrepItemsResponse implements ISoapConvertable{

    private KitAssemblyPrepItemList items = new KitAssemblyPrepItemList();

    public GetKitAssemblyPrepItemsResponse(){
        super();
    }

    public GetKitAssemblyPrepItemsResponse(SoapObject soapObject){
        super();
        try {
            convertFromSOAP(soapObject);
        } catch (Exception e) {
            Trace.printStackTrace(getClass(), e);
        }
    }

    public void convertFromSOAP(SoapObject soapObject)
    {
        if(soapObject != null)
        {
            int count = soapObject.getPropertyCount();
            KitAssemblyPrepItemList items = new KitAssemblyPrepItemList();
            for(int i = 0; i < count; i++)
            {
                // The cast expects each child to be a SoapObject; a non-object child throws
                // ClassCastException, which the constructor logs, discarding all items parsed so
                // far.
                SoapObject soapItem = (SoapObject) soapObject.getProperty(i);
                KitAssemblyPrepItem item = new KitAssemblyPrepItem(soapItem);
                items.add(item);
            }

            setItems(items);
        }
    }

    public KitAssemblyPrepItemList getItems() {
        return this.items;
    }

    public void setItems(KitAssemblyPrepItemList items) {
        this.items = items;
    }

    public SoapObject toSOAP(){
        return  null;
    }
}
