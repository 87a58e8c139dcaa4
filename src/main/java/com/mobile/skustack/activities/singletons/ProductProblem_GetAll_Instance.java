/*
 * Shares one product-problem "get all" response across callers through a lazily created instance.
 * The response is only stored and returned, and it is null until setResponse is called. There is
 * no clear method, so the instance and its last response remain.
 */
package com.mobile.skustack.activities.singletons;

import com.mobile.skustack.models.responses.product.flag.ProductProblem_GetAll_Response;

public class ProductProblem_GetAll_Instance
{
    private static ProductProblem_GetAll_Instance instance = null;
    public static ProductProblem_GetAll_Instance getInstance()
    {
        if(instance == null) {
            instance = new ProductProblem_GetAll_Instance();
        }
        return instance;
    }

    private ProductProblem_GetAll_Response response = null;
    public ProductProblem_GetAll_Response getResponse()
    {
        return response;
    }
    public void setResponse(ProductProblem_GetAll_Response response)
    {
        this.response = response;
    }
}
