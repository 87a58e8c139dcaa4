/*
 * Parses the SOAP reply for one put-away list's details: three totals, plus the list itself, whose
 * products become the paginated results. convertFromSOAP fills the totals first, then builds a
 * PutAwayList and points listResults at its products. The lookups read from two places: size,
 * getProducts and getProduct(int) go through putAwayList, while getProduct(String) scans
 * listResults. Both agree after parsing, but setPutAwayList changes only the first.
 */
package com.mobile.skustack.models.responses.putaway;

import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.putawaylist.PutAwayList;
import com.mobile.skustack.models.putawaylist.PutAwayListProduct;
import com.mobile.skustack.models.responses.PaginatedWebServiceResponse;
import com.mobile.skustack.utils.SoapUtils;

import java.util.LinkedList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class PutAwayList_GetDetailsResponse extends PaginatedWebServiceResponse<PutAwayListProduct>
{
    public static final String KEY_PutAwayList = "PutAwayList";
    public static final String KEY_TotalQtyPutAway = "TotalQtyPutAway";
    public static final String KEY_TotalQtyRequired = "TotalQtyRequired";
    public static final String KEY_TotalItems = "TotalItems";

    /**
     * Null until a "PutAwayList" property is parsed or setPutAwayList is called; the index-based
     * lookups treat null as an empty list.
     */
    private PutAwayList putAwayList;
    private int totalQtyPutAway = 0;
    private int totalQtyRequired = 0;
    private int totalItems = 0;

    public PutAwayList_GetDetailsResponse()
    {

    }

    public PutAwayList_GetDetailsResponse(SoapObject soapObject)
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
        // Lets the parent read its shared paging fields before the list-specific ones below.
        super.convertFromSOAP(soapObject);

        setTotalQtyPutAway(SoapUtils.getPropertyAsInteger(soapObject, KEY_TotalQtyPutAway));
        setTotalQtyRequired(SoapUtils.getPropertyAsInteger(soapObject, KEY_TotalQtyRequired));
        setTotalItems(SoapUtils.getPropertyAsInteger(soapObject, KEY_TotalItems));

        SoapObject putObj;

        if(SoapUtils.hasProperty(soapObject, KEY_PutAwayList))
        {
            putObj = SoapUtils.getPropertyAsSoapObject(soapObject, KEY_PutAwayList);
            if(putObj != null)
            {
                this.putAwayList = new PutAwayList(putObj);
                // listResults is set to whatever getProducts returns, so the parent's paginated
                // view and getProduct(String) see these products.
                this.listResults = putAwayList.getProducts();
            }
        }
    }

    public PutAwayList getPutAwayList()
    {
        return putAwayList;
    }

    /**
     * Returns a fresh empty LinkedList when no list was parsed, so callers need no null check in
     * that case.
     */
    public List<PutAwayListProduct> getProducts()
    {
        if(this.putAwayList != null)
        {
            return this.putAwayList.getProducts();
        }
        return new LinkedList<PutAwayListProduct>();
    }


    @Override
    public int size()
    {
        // Counts through getProducts, so it is 0 before any list is parsed.
        return this.getProducts().size();
    }

    /**
     * An out-of-range index throws inside the try, is logged, and yields null, the same result as
     * having no list.
     */
    public PutAwayListProduct getProduct(int index)
    {
        try
        {
            if(putAwayList != null)
            {
                return this.putAwayList.getProducts().get(index);
            }
        }
        catch(Exception e)
        {
            Trace.printStackTrace(getClass(), e);
        }

        return null;
    }

    /**
     * Returns the first product in listResults whose SKU equals the trimmed argument, ignoring
     * case; for example "abc-1 " matches "ABC-1". A null argument or product SKU throws, is
     * logged, and gives null.
     */
    public PutAwayListProduct getProduct(String sku)
    {
        try
        {
            for(PutAwayListProduct product : this.listResults)
            {
                if(product.getSku().equalsIgnoreCase(sku.trim()))
                {
                    return product;
                }
            }

        }
        catch(Exception e)
        {
            Trace.printStackTrace(getClass(), e);
        }

        return null;
    }



    /**
     * Replaces only putAwayList; listResults, which getProduct(String) searches, keeps its earlier
     * value.
     */
    public void setPutAwayList(PutAwayList putAwayList)
    {
        this.putAwayList = putAwayList;
    }

    public int getTotalQtyPutAway()
    {
        return totalQtyPutAway;
    }

    public void setTotalQtyPutAway(int totalQtyPutAway)
    {
        this.totalQtyPutAway = totalQtyPutAway;
    }

    public int getTotalQtyRequired()
    {
        return totalQtyRequired;
    }

    public int getTotalItems()
    {
        return totalItems;
    }

    public void setTotalItems(int totalItems)
    {
        this.totalItems = totalItems;
    }

    public void setTotalQtyRequired(int totalQtyRequired)
    {
        this.totalQtyRequired = totalQtyRequired;
    }
}
