/*
 * Parses a one-way transfer reply into its Request header and a list of
 * OneWayTransferRequestProduct items, each built by its own SoapObject constructor. The SOAP
 * constructor runs convertFromSOAP and only logs failures. The lookup methods then search the
 * parsed list by position or by SKU, and they return null instead of throwing.
 */
package com.mobile.skustack.models.responses.onewaytransfer;

import com.mobile.skustack.interfaces.soap.ISoapConvertable;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.onewaytransfer.OneWayTransferRequest;
import com.mobile.skustack.models.products.onewaytransfer.OneWayTransferRequestProduct;
import com.mobile.skustack.utils.SoapUtils;

import java.util.LinkedList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class OneWayTransferGetDetailsAndProductsResponse implements ISoapConvertable
{
    public static final String
        KEY_Request = "Request",
        KEY_Items = "Items";


    /**
     * Stays null when the reply has no Request property.
     */
    private OneWayTransferRequest request;
    private List<OneWayTransferRequestProduct> products = new LinkedList<>();

    public OneWayTransferGetDetailsAndProductsResponse()
    {

    }

    public OneWayTransferGetDetailsAndProductsResponse(SoapObject soapObject)
    {
        try
        {
            convertFromSOAP(soapObject);
        }
        catch (Exception e)
        {
            Trace.printStackTrace(getClass(), e);
        }
    }


    @Override
    public void convertFromSOAP(SoapObject soapObject)
    {
        // Each section is optional; a missing one leaves its field as it was, so a reply with no
        // Items keeps the initial empty list.
        if(SoapUtils.hasProperty(soapObject, KEY_Request))
        {
            SoapObject soap_TransferRequest = SoapUtils.getPropertyAsSoapObject(soapObject, KEY_Request);
            OneWayTransferRequest request = new OneWayTransferRequest(soap_TransferRequest);
            setRequest(request);
        }

        if(SoapUtils.hasProperty(soapObject, KEY_Items))
        {
            SoapObject soap_TransferItems = SoapUtils.getPropertyAsSoapObject(soapObject, KEY_Items);
            // If the Items object comes back null, this line throws, the constructor logs it, and
            // only the request is kept.
            int totalItems = soap_TransferItems.getPropertyCount();

            // The list is built locally and set at the end, so the field is replaced only after
            // every item has parsed.
            List<OneWayTransferRequestProduct> products = new LinkedList<>();

            for(int i = 0; i < totalItems; i++)
            {
                SoapObject soap_TransferItem = (SoapObject)soap_TransferItems.getProperty(i);
                OneWayTransferRequestProduct product = new OneWayTransferRequestProduct(soap_TransferItem);
                products.add(product);
            }

            setProducts(products);
        }
    }

/* getter(s) / setter(s) */
    public OneWayTransferRequest getRequest()
    {
        return request;
    }

    public void setRequest(OneWayTransferRequest request)
    {
        this.request = request;
    }

    public List<OneWayTransferRequestProduct> getProducts()
    {
        return products;
    }

    /**
     * An index out of range throws inside the try, is logged and gives null, and a null list gives
     * null as well. On the LinkedList that parsing builds, get walks the list from one end.
     */
    public OneWayTransferRequestProduct getProduct(int index)
    {
        try
        {
            if(products != null)
            {
                return products.get(index);
            }
        }
        catch(Exception e)
        {
            Trace.printStackTrace(getClass(), e);
        }

        return null;
    }

    /**
     * Returns the first product whose SKU matches with case ignored, so abc-1 finds ABC-1. A
     * product with a null SKU throws, is logged and ends the search with null.
     */
    public OneWayTransferRequestProduct getProduct(String sku)
    {
        try
        {
            for(OneWayTransferRequestProduct product : products)
            {
                if(product.getSku().equalsIgnoreCase(sku))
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

    public void setProducts(List<OneWayTransferRequestProduct> products)
    {
        this.products = products;
    }

    @Override
    public SoapObject toSOAP()
    {
        return null;
    }
}
