/*
 * Keeps the product search results from a name or manufacturer SKU lookup in one lazily created
 * shared object. clear drops only the response, leaving the object itself, and isNull reports that
 * state. getItem finds a product by SKU.
 */
package com.mobile.skustack.activities.singletons;

import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.models.responses.product.info.GetProductsFromNameOrManufacturerSKUResponse;

import java.util.Objects;

public class FindProductsListActivityInstance
{
    private GetProductsFromNameOrManufacturerSKUResponse response;
    private static FindProductsListActivityInstance instance = null;

    public FindProductsListActivityInstance()
    {
        this.response = new GetProductsFromNameOrManufacturerSKUResponse();
    }

    public static FindProductsListActivityInstance getInstance()
    {
        if(instance == null)
        {
            instance = new FindProductsListActivityInstance();
        }

        return instance;
    }

    public void clear()
    {
        this.response = null;
    }
    public boolean isNull()
    {
        return this.response == null;
    }

    public void setResponse(GetProductsFromNameOrManufacturerSKUResponse response)
    {
        this.response = response;
    }

    public GetProductsFromNameOrManufacturerSKUResponse getResponse()
    {
        return this.response;
    }



    /**
     * Matches with Objects.equals, so a null sku finds the first product whose SKU is also null,
     * and neither side raises a NullPointerException. A null response is caught, logged and gives
     * null.
     */
    public Product getItem(String sku)
    {
        try
        {
            for (Product product : this.response.getListResults())
            {
                if (Objects.equals(product.getSku(), sku))
                {
                    return product;
                }
            }
        }
        catch (Exception ex)
        {
            Trace.printStackTrace(this.getClass(), ex);
        }

        return null;
    }
}
