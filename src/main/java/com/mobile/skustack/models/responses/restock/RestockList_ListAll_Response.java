/*
 * Parses a paginated SOAP reply listing restock lists. After the parent's paging fields are read,
 * each SoapObject under "Items" becomes a RestockList. The result is kept in restockLists, and the
 * same ArrayList is also held in listResults. Each parse ends by storing this response in the
 * FindRestockListInstance singleton, which makes it reachable from there.
 */
package com.mobile.skustack.models.responses.restock;

import com.mobile.skustack.activities.singletons.FindRestockListInstance;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.responses.PaginatedWebServiceResponse;
import com.mobile.skustack.models.restock.RestockList;
import com.mobile.skustack.utils.SoapUtils;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class RestockList_ListAll_Response extends PaginatedWebServiceResponse<RestockList>
{
    private final String KEY_ITEMS = "Items";
    /**
     * The two paging key names are public but not read in this class.
     */
    public static final String KEY_TOTAL_PAGES = "TotalPages";
    public static final String KEY_CURRENT_PAGE = "CurrentPage";

    /**
     * Null until an "Items" property is parsed or setRestockLists is called.
     */
    private ArrayList<RestockList> restockLists;

    public RestockList_ListAll_Response()
    {

    }

    public RestockList_ListAll_Response(SoapObject envelope)
    {
        try
        {
            convertFromSOAP(envelope);
        }
        catch(Exception e)
        {
            Trace.printStackTrace(getClass(), e);
        }
    }



    @Override
    public void convertFromSOAP(SoapObject soapObject)
    {
        super.convertFromSOAP(soapObject);

        if(SoapUtils.hasProperty(soapObject, KEY_ITEMS))
        {
            List<SoapObject> listObject = SoapUtils.getPropertyAsSoapObjectList(soapObject, KEY_ITEMS);
            if(listObject != null)
            {
                this.restockLists = new ArrayList<RestockList>();
                for(SoapObject rlObj : listObject)
                {
                    this.restockLists.add(new RestockList(rlObj));
                }

                // listResults now refers to the same ArrayList object, so a later add to one is
                // seen through the other.
                this.listResults = this.restockLists;
            }
        }


        // Runs whether or not "Items" was present, but only if no exception was thrown above, so a
        // failed parse leaves the singleton's previous response in place.
        FindRestockListInstance.getInstance().setResponse(this);
    }

    @Override
    public SoapObject toSOAP()
    {
        return super.toSOAP();
    }

    public List<RestockList> getRestockLists()
    {
        return restockLists;
    }

    /**
     * Throws if no list was parsed or set, or if the index is out of range, since there is no null
     * check or catch.
     */
    public RestockList getRestockList(int index)
    {
        return this.restockLists.get(index);
    }

    /**
     * Leaves listResults unchanged; only getRestockLists and getRestockList see the new list.
     */
    public void setRestockLists(ArrayList<RestockList> restockLists)
    {
        this.restockLists = restockLists;
    }


}
