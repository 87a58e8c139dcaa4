/*
 * Keeps one shared product-images response and exposes its warehouse-image and image lists,
 * returning empty lists when the response is null. Here clear() empties the response but keeps the
 * instance, and isNull() reports on the response rather than the instance.
 */
package com.mobile.skustack.activities.singletons;

import com.mobile.skustack.models.products.images.ProductImage;
import com.mobile.skustack.models.products.images.ProductImageWarehouse;
import com.mobile.skustack.models.responses.product.images.GetAllProductImagesResponse;

import java.util.ArrayList;
import java.util.List;

public class ProductImageGalleryInstance
{
    private static ProductImageGalleryInstance instance = null;
    public static ProductImageGalleryInstance getInstance()
    {
        if(instance == null) {
            instance = new ProductImageGalleryInstance();
        }
        return instance;
    }


    /**
     * Only the response is dropped; the shared instance itself stays in place.
     */
    public void clear()
    {
        response = null;
    }

    public boolean isNull()
    {
        return response == null;
    }

    public List<ProductImageWarehouse> getWarehouseImages()
    {
        if(response != null) {
            return response.getWarehouseImages();
        } else {
            return new ArrayList<ProductImageWarehouse>();
        }
    }

    public List<ProductImage> getImages()
    {
        if(response != null) {
            return response.getImages();
        } else {
            return new ArrayList<ProductImage>();
        }
    }

    /**
     * Starts as a new empty response rather than null, so isNull() is false until clear() or
     * setResponse(null) is called.
     */
    private GetAllProductImagesResponse response = new GetAllProductImagesResponse();
    public GetAllProductImagesResponse getResponse()
    {
        return response;
    }
    public void setResponse(GetAllProductImagesResponse response)
    {
        this.response = response;
    }
}
