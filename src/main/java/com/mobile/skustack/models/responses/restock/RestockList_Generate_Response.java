/*
 * Parses the SOAP reply to a restock-list generation request into four values: whether a list was
 * generated, whether one was already open, the interim bin name, and the restock list itself.
 * Unlike the paginated responses, convertFromSOAP reads only these four properties and does not
 * call a parent parser. Missing scalar properties fall back to false or an empty string. A missing
 * list leaves restockList null.
 */
package com.mobile.skustack.models.responses.restock;

import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.responses.WebServiceResponse;
import com.mobile.skustack.models.restock.RestockList;
import com.mobile.skustack.utils.SoapUtils;

import org.ksoap2.serialization.SoapObject;

public class RestockList_Generate_Response extends WebServiceResponse
{
    private final String KEY_Generated = "Generated";
    private final String KEY_RestockList = "RestockList";
    private final String KEY_InterimBinName = "InterimBinName";
    private final String KEY_AlreadyOpen = "AlreadyOpen";
    /**
     * These defaults hold for the no-argument constructor and for a reply whose parsing throws
     * before the setters run.
     */
    private boolean generated = false;
    private RestockList restockList;
    private String interimBinName = "";
    private boolean alreadyOpen = false;


    public RestockList_Generate_Response()
    {
        super();
    }

    /**
     * Parse errors are logged with a message and swallowed, so fields read before the failure keep
     * their parsed values and the rest keep defaults.
     */
    public RestockList_Generate_Response(SoapObject soapObject)
    {
        super();

        try
        {
            convertFromSOAP(soapObject);
        }
        catch(Exception e)
        {
            Trace.printStackTrace(getClass(), e, "Error occurred while initializing RestockList_Generate_Response from SOAP, via convertFromSOAP(soapObject)");
        }
    }


    @Override
    public void convertFromSOAP(SoapObject soapObject)
    {
        // The third arguments are the values used when a property is absent, matching the field
        // initialisers above.
        setGenerated(SoapUtils.getPropertyAsBoolean(soapObject, KEY_Generated, false));
        setInterimBinName(SoapUtils.getPropertyAsString(soapObject, KEY_InterimBinName, ""));
        setAlreadyOpen(SoapUtils.getPropertyAsBoolean(soapObject, KEY_AlreadyOpen, false));

        // restockList is set only when the property exists and converts to a non-null SoapObject;
        // otherwise getRestockList returns null.
        if(SoapUtils.hasProperty(soapObject, KEY_RestockList))
        {
            SoapObject rsObject = SoapUtils.getPropertyAsSoapObject(soapObject, KEY_RestockList);
            if(rsObject != null)
            {
                setRestockList(new RestockList(rsObject));
            }
        }
    }





    public boolean isGenerated()
    {
        return generated;
    }

    /**
     * The private setters mean generated, interimBinName and restockList change only through
     * convertFromSOAP.
     */
    private void setGenerated(boolean generated)
    {
        this.generated = generated;
    }

    public RestockList getRestockList()
    {
        return restockList;
    }

    private void setRestockList(RestockList restockList)
    {
        this.restockList = restockList;
    }

    public String getInterimBinName()
    {
        return interimBinName;
    }

    private void setInterimBinName(String interimBinName)
    {
        this.interimBinName = interimBinName;
    }


    public boolean isAlreadyOpen()
    {
        return alreadyOpen;
    }

    /**
     * Unlike the other setters, this one is public, so callers can change alreadyOpen after
     * parsing.
     */
    public void setAlreadyOpen(boolean alreadyOpen)
    {
        this.alreadyOpen = alreadyOpen;
    }
}
