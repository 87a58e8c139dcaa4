/*
 * Parses the SOAP reply for one restock list's details. The parent parses the shared paging fields
 * first. Then the nested "RestockList" is built, and its products become listResults. The interim
 * bin name and id and the two totals are read last. The mode field is not set while parsing;
 * callers set it themselves with setMode. The product accessors read through restockList, so they
 * report no products until a list has been parsed or set.
 */
package com.mobile.skustack.models.responses.restock;

import com.mobile.skustack.enums.RestockListMode;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.products.restock.RestockListProduct;
import com.mobile.skustack.models.responses.PaginatedWebServiceResponse;
import com.mobile.skustack.models.restock.RestockList;
import com.mobile.skustack.utils.GetterUtils;
import com.mobile.skustack.utils.SoapUtils;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class RestockList_GetDetails_Response extends PaginatedWebServiceResponse<RestockListProduct>
{
    private final String KEY_RestockList = "RestockList";
    private final String KEY_InterimBinName = "InterimBinName";
    private final String KEY_InterimBinId = "InterimBinId";
    private final String KEY_TotalProgress = "TotalProgress";
    private final String KEY_TotalQtyRequired = "TotalQtyRequired";
    private RestockList restockList;
    private String interimBinName = "";
    /**
     * Read with the two-argument integer getter, so a missing property gives whatever SoapUtils
     * returns by default, unlike the totals below, which default to 0 explicitly.
     */
    private int interimBinId;
    /**
     * Never touched by convertFromSOAP; null until setMode is called.
     */
    private RestockListMode mode;
    protected int totalProgress;
    protected int totalQtyRequired;

    public RestockList_GetDetails_Response()
    {

    }

    public RestockList_GetDetails_Response(SoapObject soapObject)
    {
        try
        {
            // Exceptions are logged and swallowed, so a reply that fails midway leaves later
            // fields at their defaults.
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
        super.convertFromSOAP(soapObject);
        SoapObject rsObject;
        if(SoapUtils.hasProperty(soapObject, KEY_RestockList))
        {
            rsObject = SoapUtils.getPropertyAsSoapObject(soapObject, KEY_RestockList);
            if(rsObject != null)
            {
                this.restockList = new RestockList(rsObject);
                // listResults is set to the products the list returns, so the paginated results
                // and getProducts read from the same source after parsing.
                this.listResults = this.restockList.getProducts();
            }
        }
        // The scalar fields are read whether or not a restock list was present, so they can be
        // filled even when restockList stays null.
        this.interimBinName = SoapUtils.getPropertyAsString(soapObject, KEY_InterimBinName);
        this.interimBinId = SoapUtils.getPropertyAsInteger(soapObject, KEY_InterimBinId);
        // An explicit fallback of 0 keeps the totals defined when the reply omits them.
        this.totalProgress = SoapUtils.getPropertyAsInteger(soapObject, KEY_TotalProgress, 0);
        this.totalQtyRequired = SoapUtils.getPropertyAsInteger(soapObject, KEY_TotalQtyRequired, 0);
    }

    public RestockList getRestockList()
    {
        return restockList;
    }

    public List<RestockListProduct> getProducts()
    {
        if(this.restockList != null)
        {
            return this.restockList.getProducts();
        }
        // Returns a new empty ArrayList rather than null when no list has been parsed or set.
        return new ArrayList<RestockListProduct>();
    }

    /**
     * Returns null when there is no list, but an out-of-range index is not caught here and throws
     * to the caller.
     */
    public RestockListProduct getProduct(int index)
    {
        if(this.restockList != null)
        {
            return this.restockList.getProducts().get(index);
        }
        return null;
    }

    /**
     * Changes only restockList; listResults keeps the products from the last parse.
     */
    public void setRestockList(RestockList restockList)
    {
        this.restockList = restockList;
    }

    public String getInterimBinName()
    {
        // Passes the stored name through GetterUtils.getString instead of returning the field
        // directly.
        return GetterUtils.getString(this.interimBinName);
    }

    public void setInterimBinName(String interimBinName)
    {
        this.interimBinName = interimBinName;
    }

    public void setInterimBinId(int interimBinId)
    {
        this.interimBinId = interimBinId;
    }

    public int getInterimBinId()
    {
        return this.interimBinId;
    }

    public RestockListMode getMode()
    {
        return mode;
    }

    public void setMode(RestockListMode mode)
    {
        this.mode = mode;
    }

    public void setTotalProgress(int totalProgress)
    {
        this.totalProgress = totalProgress;
    }

    public int getTotalProgress()
    {
        return this.totalProgress;
    }

    public void setTotalQtyRequired(int totalQtyRequired)
    {
        this.totalQtyRequired = totalQtyRequired;
    }

    public int getTotalQtyRequired()
    {
        return this.totalQtyRequired;
    }
}
