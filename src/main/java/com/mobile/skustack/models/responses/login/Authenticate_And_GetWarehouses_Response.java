/*
 * Parses the login reply that carries a user ID and a WarehouseList, and builds one Warehouse for
 * each child of that list. The SOAP constructor calls convertFromSOAP, which fills a new list and
 * only then replaces both fields. A reply with no WarehouseList gives an empty list, and one with
 * no UserID stores the -1 fallback.
 */
package com.mobile.skustack.models.responses.login;

import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.responses.WebServiceResponse;
import com.mobile.skustack.models.warehouse.Warehouse;
import com.mobile.skustack.utils.SoapUtils;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class Authenticate_And_GetWarehouses_Response extends WebServiceResponse
{
/* member variable(s) */

    private int userID = -1;
    /**
     * Starts empty, so getWarehouses returns a list rather than null before any parsing.
     */
    private List<Warehouse> warehouses = new ArrayList<>();



/* constructor(s) */

    public Authenticate_And_GetWarehouses_Response()
    {

    }

    public Authenticate_And_GetWarehouses_Response(SoapObject soapObject)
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




/* converter(s) */

    @Override
    public void convertFromSOAP(SoapObject soapObject)
    {
        ArrayList<Warehouse> response = new ArrayList<>();

        if(soapObject.hasProperty("WarehouseList"))
        {
            SoapObject soap_WarehouseList = (SoapObject)soapObject.getProperty("WarehouseList");

            int totalWarehouses = soap_WarehouseList.getPropertyCount();

            for(int i = 0; i < totalWarehouses; i++)
            {
                // Each child is cast to SoapObject and passed to the Warehouse constructor, which
                // reads its own fields.
                SoapObject soap_Warehouse = (SoapObject)soap_WarehouseList.getProperty(i);

                Warehouse warehouse = new Warehouse(soap_Warehouse);

                response.add(warehouse);
            }
        }


        // This is read after the loop, so an exception thrown in the loop leaves userID at -1 and
        // the warehouse list unchanged.
        int userID = SoapUtils.getPropertyAsInteger(soapObject, "UserID", -1);

        setUserID(userID);
        setWarehouses(response);
    }

    /**
     * Always returns null, so no SOAP form of this response is built.
     */
    @Override
    public SoapObject toSOAP()
    {
        return null;
    }


/* setter(s) / getter(s) / adder(s) */

    public void setUserID(int userID)
    {
        this.userID = userID;
    }

    public int getUserID()
    {
        return userID;
    }

    public void setWarehouses(List<Warehouse> warehouses)
    {
        this.warehouses = warehouses;
    }

    public List<Warehouse> getWarehouses()
    {
        return warehouses;
    }
}
