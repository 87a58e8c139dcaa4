/*
 * Holds one shared product-problem list response and exposes its products list. getProducts reads
 * as empty while no response is stored, while setProducts writes into the stored response.
 */
package com.mobile.skustack.activities.singletons;

import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.products.problem.ProductFlagsListProduct;
import com.mobile.skustack.models.responses.product.flag.ProductProblem_ListAll_Response;

import java.util.LinkedList;

public class ProductProblem_ListAll_Instance
{
    private static ProductProblem_ListAll_Instance instance = null;
    public static ProductProblem_ListAll_Instance getInstance()
    {
        if(instance == null) {
            instance = new ProductProblem_ListAll_Instance();
        }
        return instance;
    }

    private ProductProblem_ListAll_Response response = null;
    public ProductProblem_ListAll_Response getResponse()
    {
        return response;
    }
    public void setResponse(ProductProblem_ListAll_Response response)
    {
        this.response = response;
    }


    // Returns an empty list if response == null
    public LinkedList<ProductFlagsListProduct> getProducts() 
    {
        if(response == null) return new LinkedList<ProductFlagsListProduct>();
        return response.getProducts();
    }
    /**
     * Writes into the existing response. If no response is set, the resulting NullPointerException
     * is logged and the products are not stored.
     */
    public void setProducts(LinkedList<ProductFlagsListProduct> products)
    {
        try {
            response.setProducts(products);
        } catch(NullPointerException e) {
            Trace.printStackTrace(getClass(), e);
        }
    }

    
    
}
