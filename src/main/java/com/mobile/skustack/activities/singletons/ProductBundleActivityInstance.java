/*
 * Holds the state behind a kit or bundle screen in one lazily created shared object: the bundle
 * items response, product details, the replacement list, the row adaptor and a maximum assemble
 * quantity. Kit edits are not applied to this object. The add and remove methods forward straight
 * to WebServiceCaller, and callers store the responses that come back through the setters. Read
 * accessors return empty lists or zero while the matching response is not stored, so a screen can
 * query before its data arrives. clear drops the instance, and the next getInstance starts with
 * every field at its null or zero default.
 */
package com.mobile.skustack.activities.singletons;

import android.app.Activity;

import com.mobile.skustack.activities.KitDefinitionActivity;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.models.kit.ProductBundle;
import com.mobile.skustack.models.responses.kit.GetBundleItemsSortBySequenceResponse;
import com.mobile.skustack.models.responses.product.GetProductDetails_Response;
import com.mobile.skustack.models.responses.product.info.ProductReplacement_ListALLResponse;

import java.util.ArrayList;
import java.util.LinkedList;

public class ProductBundleActivityInstance
{
    private static ProductBundleActivityInstance instance = null;
    /**
     * Creates the shared object on the first call and returns that same object until clear() nulls
     * it.
     */
    public static ProductBundleActivityInstance getInstance()
    {
        if(instance == null) {
            instance = new ProductBundleActivityInstance();
        }
        return instance;
    }

    /**
     * Passes the kit SKU, component SKU, quantity, partial-picking flag and sequence to the web
     * service call unchanged. Nothing stored in this object is updated here.
     */
    public void addProductKit(Activity activity, String kitSku, String componentSku, int componentQty, boolean partialPickingEnabled, int sequence)
    {
        WebServiceCaller.productKit_AddKitItem(
                activity,
                kitSku,
                componentSku,
                componentQty,
                partialPickingEnabled,
                sequence);
    }

    /**
     * Works like the overload above but also forwards parentComponentID to the matching
     * WebServiceCaller overload.
     */
    public void addProductKit(
        Activity activity,
        String kitSku,
        String componentSku,
        int componentQty,
        boolean partialPickingEnabled,
        int sequence,
        int parentComponentID)
    {
        WebServiceCaller.productKit_AddKitItem(
                activity,
                kitSku,
                componentSku,
                componentQty,
                partialPickingEnabled,
                sequence,
                parentComponentID
        );
    }

    /**
     * Forwards the removal request only. The stored bundleItemResponse is left as it was until a
     * new response is set.
     */
    public void removeProductKit(Activity activity, String kitSku, String componentSku)
    {
        WebServiceCaller.productKit_RemoveKitItem(activity, kitSku, componentSku);
    }

    /**
     * Returns a fresh empty list while no bundle response is stored, so callers can iterate
     * without a null check. Adding to that empty list changes nothing that is stored.
     */
    public LinkedList<ProductBundle> getBundleItems()
    {
        if(bundleItemResponse != null) {
            return bundleItemResponse.getBundleItems();
        } else {
            return new LinkedList<ProductBundle>();
        }
    }

    public void setProductReplacement_ListALLResponse(ProductReplacement_ListALLResponse response)
    {
        this.productReplacement_ListALLResponse = response;
    }
    public ProductReplacement_ListALLResponse getProductReplacement_ListALLResponse()
    {
         return productReplacement_ListALLResponse;
    }
    /**
     * Starts from an empty list and swaps in the response's list only when a response is stored,
     * so a missing response reads as having no replacement SKUs.
     */
    public ArrayList<String> getReplacementSkus()
    {
        ArrayList<String> replacementSkus = new ArrayList<String>();
        if(productReplacement_ListALLResponse != null) {
            replacementSkus = productReplacement_ListALLResponse.getReplacementSkus();
        }
        return replacementSkus;
    }

    public void setDetailsResponse(GetProductDetails_Response details)
    {
        this.detailsResponse = details;
    }
    public GetProductDetails_Response getDetailsResponse()
    {
        return detailsResponse;
    }

    public KitDefinitionActivity.KitComponentViewRowAdaptor getAdaptor()
    {
        return adaptor;
    }
    public void setAdaptor(KitDefinitionActivity.KitComponentViewRowAdaptor adaptor)
    {
        this.adaptor = adaptor;
    }

    public int getMaxQtyToAssemble()
    {
        return maxQtyToAssemble;
    }
    public void setMaxQtyToAssemble(int maxQtyToAssemble)
    {
        this.maxQtyToAssemble = maxQtyToAssemble;
    }

    /**
     * The quantity fields live on detailsResponse, not on this object. Reads give 0 until details
     * are set.
     */
    public int getQtyOnHand()
    {
        int qtyOnHand = 0;
        if(detailsResponse != null)
        {
            qtyOnHand = detailsResponse.getQtyOnHand();
        }
        return qtyOnHand;
    }
    /**
     * Writes through to detailsResponse and is ignored while that is null. For example, calling
     * setQtyOnHand(5) before setDetailsResponse leaves getQtyOnHand() returning 0.
     */
    public void setQtyOnHand(int qtyOnHand)
    {
        if(detailsResponse != null)
        {
            detailsResponse.setQtyOnHand(qtyOnHand);
        }
    }
    public int getQtyReserved()
    {
        int qtyReserved = 0;
        if(detailsResponse != null)
        {
            qtyReserved = detailsResponse.getQtyReserved();
        }
        return qtyReserved;
    }
    public void setQtyReserved(int qtyReserved)
    {
        if(detailsResponse != null)
        {
            detailsResponse.setQtyReserved(qtyReserved);
        }
    }

    public int getTotalBins()
    {
        int totalBins = 0;
        if(detailsResponse != null)
        {
            totalBins = detailsResponse.getTotalBins();
        }

        return totalBins;
    }
    public void setTotalBins(int totalBins)
    {
        if(detailsResponse != null)
        {
            detailsResponse.setTotalBins(totalBins);
        }
    }

    public static boolean isNull()
    {
        return instance == null;
    }
    /**
     * Static method that drops the shared object, so the next getInstance() builds a new one with
     * every field back at its default.
     */
    public static void clear()
    {
        instance = null;
    }


    private GetBundleItemsSortBySequenceResponse bundleItemResponse = null;
    public GetBundleItemsSortBySequenceResponse getBundleItemResponse()
    {
        return bundleItemResponse;
    }
    public void setBundleItemResponse(GetBundleItemsSortBySequenceResponse bundleItemResponse)
    {
        this.bundleItemResponse = bundleItemResponse;
    }

    private KitDefinitionActivity.KitComponentViewRowAdaptor adaptor = null;

    private ProductReplacement_ListALLResponse productReplacement_ListALLResponse = null;



    private GetProductDetails_Response detailsResponse = null;

    /**
     * A plain stored value that is not derived from detailsResponse. It stays 0 until
     * setMaxQtyToAssemble is called.
     */
    private int maxQtyToAssemble = 0;

}
