/*
 * Parses a SOAP reply into an ordered list of bundle items, plus an inventory-dependency setting
 * kept both as its numeric code and as its enum constant's name. The SoapObject constructor runs
 * convertFromSOAP once and logs any exception, keeping whatever was parsed before the failure.
 * Items are appended in the order the reply lists them. toSOAP returns null, so the object only
 * reads replies.
 */
package com.mobile.skustack.models.responses.kit;

import com.mobile.skustack.enums.InventoryDependantOption;
import com.mobile.skustack.interfaces.soap.ISoapConvertable;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.kit.ProductBundle;
import com.mobile.skustack.utils.SoapUtils;

import java.util.LinkedList;

import org.ksoap2.serialization.SoapObject;

public class GetBundleItemsSortBySequenceResponse implements ISoapConvertable
{
    public static final String KEY_Items = "Items";
    public static final String KEY_InventoryDependantOption = "InventoryDependantOption";

    /**
     * convertFromSOAP appends to this list rather than replacing it, so converting a second reply
     * adds duplicates unless clear() is called first.
     */
    private LinkedList<ProductBundle> bundleItems = new LinkedList<>();
    private int dependencyCode;
    /**
     * Stays empty until a dependency value is parsed, then holds the enum constant name for
     * dependencyCode.
     */
    private String dependency = "";

    public GetBundleItemsSortBySequenceResponse(){
        super();
    }

    public GetBundleItemsSortBySequenceResponse(SoapObject soapObject)
    {
        super();
        try {
            convertFromSOAP(soapObject);
        } catch (Exception e) {
            Trace.printStackTrace(getClass(), e);
        }
    }

    @Override
    public void convertFromSOAP(SoapObject soapObject)
    {
        if(SoapUtils.hasProperty(soapObject, KEY_Items)) {
            SoapObject items = SoapUtils.getPropertyAsSoapObject(soapObject, KEY_Items);
            if(items != null){
                int count = items.getPropertyCount();
                for(int i = 0; i < count; i++){
                    // Null entries are skipped, so one unreadable item does not stop the rest from
                    // loading.
                    SoapObject soapItem = SoapUtils.getPropertyAsSoapObject(items, i);
                    if(soapItem == null){
                        continue;
                    }
                    ProductBundle bundleItem = new ProductBundle(soapItem);
                    this.bundleItems.add(bundleItem);
                }
            }
        }

        if(SoapUtils.hasProperty(soapObject, KEY_InventoryDependantOption))
        {
            if(soapObject != null)
            {
                this.dependencyCode = SoapUtils.getPropertyAsInteger(soapObject, KEY_InventoryDependantOption);
                // dependencyCode is stored before the lookup, so if the lookup or name() throws,
                // the code is kept while dependency keeps its previous value.
                InventoryDependantOption o = InventoryDependantOption.fromValue(this.dependencyCode);
                this.dependency = o.name();
            }
        }
    }

    public LinkedList<ProductBundle> getBundleItems() {
        return this.bundleItems;
    }

    public void setBundleItems(LinkedList<ProductBundle> bundleItems) {
        this.bundleItems = bundleItems;
    }

    public int getDependencyCode() {
        return this.dependencyCode;
    }

    public void setDependencyCode(int dependencyCode) {
        this.dependencyCode = dependencyCode;
    }

    public String getDependency() {
        return this.dependency;
    }

    public void setDependency(String dependency) {
        this.dependency = dependency;
    }

    /**
     * Empties the list in place, so a caller still holding the list from getBundleItems sees it
     * emptied too.
     */
    public void clear(){
        this.bundleItems.clear();
    }

    public int size(){
        return this.bundleItems.size();
    }

    public SoapObject toSOAP()
    {
        return  null;
    }
}
