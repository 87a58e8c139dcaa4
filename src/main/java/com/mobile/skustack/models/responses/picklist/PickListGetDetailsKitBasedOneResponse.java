/*
 * Parses a kit-based picklist response: the parent parse runs first, then each nested object under
 * Items becomes a kit parent product appended to listResults.
 */
package com.mobile.skustack.models.responses.picklist;

import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.products.picklist.PickListKitParentProduct;
import com.mobile.skustack.utils.SoapUtils;

import org.ksoap2.serialization.SoapObject;

public class PickListGetDetailsKitBasedOneResponse extends PickListResponse
{


    /**
     * Default constructor method
     */
    public PickListGetDetailsKitBasedOneResponse() {
        super();
    }




    /**
     * Constructor method using SoapObject
     *
     * @param response SoapObject
     */
    public PickListGetDetailsKitBasedOneResponse(final SoapObject response)
    {
        super();
        try{
            convertFromSOAP(response);
        }catch(final Exception e){
            // Any exception, such as the cast failing on a child that is not an object, is logged
            // and leaves the items parsed so far.
            Trace.printStackTrace(getClass(), e);
        }
    }




    @Override
    public SoapObject toSOAP()
    {
        return new SoapObject();
    }




    @Override
    public void convertFromSOAP(final SoapObject so)
    {
        super.convertFromSOAP(so);

        SoapObject itemsSO = SoapUtils.getPropertyAsSoapObject(so, "Items");
        if(itemsSO != null){

            int itemsSO_size = itemsSO.getPropertyCount();
            SoapObject _so = null;
            PickListKitParentProduct product = null;

            for(int i = 0; i < itemsSO_size; i++){

                // Null children are skipped, so listResults may gain fewer products than Items has
                // children.
                _so = (SoapObject) itemsSO.getProperty(i);
                if(_so != null){
                    product = new PickListKitParentProduct(_so);
                    listResults.add(product);
                }
            }
        }
    }


}
