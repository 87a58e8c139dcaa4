/*
 * Turns a paginated SOAP reply into a list of put-away list items. The parent class parses the
 * shared paging data first, then each child of the "Items" property becomes one
 * PutAwayList_GetAllLists_Item appended to the inherited listResults.
 */
package com.mobile.skustack.models.responses.putaway;

import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.putawaylist.PutAwayList_GetAllLists_Item;
import com.mobile.skustack.models.responses.PaginatedWebServiceResponse;
import com.mobile.skustack.utils.SoapUtils;

import org.ksoap2.serialization.SoapObject;

public class PutAwayList_GetAllLists_Response extends PaginatedWebServiceResponse<PutAwayList_GetAllLists_Item>
{
    /**
     * Property name of the array that holds one SOAP child per put-away list.
     */
    private final String KEY_Items = "Items";

    public PutAwayList_GetAllLists_Response()
    {
        super();
    }

    /**
     * Any parse failure is logged and swallowed, so the caller gets an object that may hold only
     * the items added before the failure.
     */
    public PutAwayList_GetAllLists_Response(SoapObject envelope)
    {
        super();

        try
        {
            convertFromSOAP(envelope);
        }
        catch (Exception e)
        {
            Trace.printStackTrace(getClass(), e);
        }
    }


    @Override
    public void convertFromSOAP(SoapObject soapObject)
    {
        // Runs before the items are read, so the parent's fields are filled even when "Items" is
        // absent.
        super.convertFromSOAP(soapObject);

        if(SoapUtils.hasProperty(soapObject, KEY_Items))
        {
            SoapObject arrayObject = SoapUtils.getPropertyAsSoapObject(soapObject, KEY_Items);
            if(arrayObject != null)
            {
                int propertyCount = arrayObject.getPropertyCount();
                SoapObject item;
                PutAwayList_GetAllLists_Item putAwayList;

                for(int i = 0; i < propertyCount; i++)
                {
                    // Each child must be a SoapObject; any other type throws ClassCastException,
                    // which reaches the logging constructor.
                    item = (SoapObject) arrayObject.getProperty(i);
                    putAwayList = new PutAwayList_GetAllLists_Item(item);
                    listResults.add(putAwayList);
                }
            }
        }
    }
}
