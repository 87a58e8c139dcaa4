/*
 * Caches the server responses for one product in a single shared instance that is created lazily
 * and reset by clear(). Callers load the responses through the setters first, then read and edit
 * them through this class. Getters never fail on missing data: they fall back to empty strings,
 * new empty lists, zero, or one for the case quantity. The add and remove methods edit the alias,
 * shadow and replacement lists from the held responses, and they return false and log an error
 * when the response is missing or the value is duplicate or absent. clear() also resets the ITF
 * barcode and serial singletons.
 */
package com.mobile.skustack.activities.singletons;

import com.mobile.skustack.Skustack;
import com.mobile.skustack.enums.DimensionType;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.bin.ProductWarehouseBinLotExpiry;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.models.products.ProductITF14;
import com.mobile.skustack.models.products.info.ProductInformation;
import com.mobile.skustack.models.products.info.PurchaseItemReceiveSerial_All_Item;
import com.mobile.skustack.models.responses.product.GetProductDetails_Response;
import com.mobile.skustack.models.responses.product.info.GetProductAliasesResponse;
import com.mobile.skustack.models.responses.product.info.GetProductShadowsResponse;
import com.mobile.skustack.models.responses.product.info.ProductReplacement_ListALLResponse;
import com.mobile.skustack.models.responses.product.info.PurchaseItemReceiveSerial_All_Response;

import java.util.ArrayList;
import java.util.List;

public class ProductAttributesInstance
{
    /**
     * Created on first use by getInstance and set back to null by clear(), so every field below
     * lives until clear() is called.
     */
    private static ProductAttributesInstance instance;

    /**
     * Backs the product ID, UPC, name, location notes, logo data and the on-hand, reserved and bin
     * counts, so each of those getters and setters works through this object.
     */
    private GetProductDetails_Response productDetailsResponse;
    private GetProductAliasesResponse productAliasesResponse;
    private GetProductShadowsResponse productShadowsResponse;
    private ProductReplacement_ListALLResponse productReplacement_ListALLResponse;
    /**
     * Backs the dimension, weight, case and pallet quantity getters and the verified flags;
     * setCaseQty is the only method here that creates it when it is absent.
     */
    private ProductInformation productInformation;
    private PurchaseItemReceiveSerial_All_Response productSerialsResponse;
    private PurchaseItemReceiveSerial_All_Response purchaseItemReceiveSerial_all_response;
    private List<ProductITF14> itfBarcodes;
    private ArrayList<ProductWarehouseBinLotExpiry> productWarehouseBinLotExpiryList;
    /**
     * Starts as Product on every new instance, so after clear() the next getInstance() starts from
     * Product again.
     */
    private DimensionType dimensionType = DimensionType.Product;

    public static ProductAttributesInstance getInstance()
    {
        // Builds a fresh instance on the first call or after clear(); all its fields start null
        // except dimensionType.
        if(instance == null)
        {
            instance = new ProductAttributesInstance();
        }
        return instance;
    }

    /**
     * Adds new productAlias to productAliases inside instance (used for changing product attributes)
     */
    public boolean addProductAlias(final String alias)
    {
        // Stays false on each failure path: no aliases response, or the alias is already present.
        // contains() uses String.equals, so matching is exact and case-sensitive.
        boolean isSuccessful = false;

        // This guard matters because without a response getProductAliases() returns a new empty
        // list, and an add would seem to succeed while landing in a list that nothing keeps.
        if(productAliasesResponse != null)
        {
            if(!getProductAliases().contains(alias))
            {
                isSuccessful = getProductAliases().add(alias);
            }
            else
            {
                // The anonymous class is created inside this method, so the enclosing method can
                // be read from it by reflection when the error is logged.
                Trace.logErrorWithMethodName("Error adding new alias. This alias already exists inside productAliasesResponse.getProductAliases()", new Object(){});
            }
        }
        else
        {
            Trace.logErrorAndErrorConsole(Skustack.context, "Could not set ProductAttributesInstance.productAliasesResponse.aliases because productAliasesResponse == null!");
        }

        return isSuccessful;
    }

    /**
     * Adds new replacementSku to replacementSkus inside instance (used for changing product attributes)
     */
    public boolean addProductReplacementSku(final String replacementSku)
    {
        // Unlike the alias and shadow adds, this makes no contains() check, so the result is
        // whatever add() on the replacement list returns.
        boolean isSuccessful = false;

        if(productReplacement_ListALLResponse != null)
        {
            // The list is null-checked here because getReplacementSkus() is called straight on the
            // response rather than through the fallback getter of this class.
            if(productReplacement_ListALLResponse.getReplacementSkus() != null)
            {
                isSuccessful = productReplacement_ListALLResponse.getReplacementSkus().add(replacementSku);
            }
            else
            {
                Trace.logErrorAndErrorConsole(Skustack.context, "Could not add the replacementSku to ProductAttributesInstance.productReplacement_ListALLResponse.replacementSkus because productReplacement_ListALLResponse.getReplacementSkus() == null!");
            }
        }
        else
        {
            Trace.logErrorAndErrorConsole(Skustack.context, "Could not set ProductAttributesInstance.productReplacement_ListALLResponse.replacementSkus because productReplacement_ListALLResponse == null!");
        }

        return isSuccessful;
    }

    /**
     * Adds new shadow to productShadows inside instance (used for changing product attributes)
     */
    public boolean addProductShadow(final String shadow)
    {
        // Follows the same flow as addProductAlias: it needs a shadows response, rejects a shadow
        // that is already present, and returns add()'s result only for a new value.
        boolean isSuccessful = false;

        if(productShadowsResponse != null)
        {
            if(!getProductShadows().contains(shadow))
            {
                isSuccessful = getProductShadows().add(shadow);
            }
            else
            {
                Trace.logErrorWithMethodName("Error adding new shadow. This shadow already exists inside productShadowsResponse.getProductShadows()", new Object(){});
            }
        }
        else
        {
            Trace.logErrorAndErrorConsole(Skustack.context, "Could not set ProductAttributesInstance.productShadowsResponse.shadows because productShadowsResponse == null!");
        }

        return isSuccessful;
    }

    /**
     * Removes productAlias from productAliases inside instance (used for changing product attributes)
     */

    public boolean removeProductAlias(final String alias)
    {
        // Mirrors addProductAlias. It succeeds only when the response exists and the alias is
        // already listed, and it returns remove(Object)'s result, which drops only the first
        // matching entry.
        boolean isSuccessful = false;

        if(productAliasesResponse != null)
        {
            if(getProductAliases().contains(alias))
            {
                isSuccessful = getProductAliases().remove(alias);
            }
            else
            {
                Trace.logErrorWithMethodName("Error removing new alias. This alias doesn't exists inside productAliasesResponse.getProductAliases()", new Object(){});
            }
        }
        else
        {
            Trace.logErrorAndErrorConsole(Skustack.context, "Could not set ProductAttributesInstance.productAliasesResponse.aliases because productAliasesResponse == null!");
        }

        return isSuccessful;
    }

        /**
         * Removes shadow from productShadows inside instance (used for updating product attributes)
         */

    public boolean updateProductShadow(final String shadow)    {
        // Removes the given shadow rather than replacing it, and returns true only when the
        // response is loaded and the shadow was found and removed.
        boolean isSuccessful = false;

        if(productShadowsResponse != null)
        {
            if(getProductShadows().contains(shadow))
            {
                isSuccessful = getProductShadows().remove(shadow);
            }
            else
            {
                Trace.logErrorWithMethodName("Error deleting new shadow. This shadow doesn't exists inside productShadowsResponse.getProductShadows()", new Object(){});
            }
        }
        else
        {
            Trace.logErrorAndErrorConsole(Skustack.context, "Could not set ProductAttributesInstance.productShadowsResponse.shadows because productShadowsResponse == null!");
        }

        return isSuccessful;
    }


    public boolean updateProductReplacement(final String replacementSku){
        // Removes a replacement SKU through the fallback getter. The outer null check ensures that
        // getReplacementSkus() reads the held response, so the removal is never applied to a
        // throwaway empty list.
        boolean isSuccessful = false;

        if(productReplacement_ListALLResponse != null)
        {
            if(getReplacementSkus().contains(replacementSku))
            {
                isSuccessful = getReplacementSkus().remove(replacementSku);
            }
            else
            {
                Trace.logErrorWithMethodName("Error deleting new Replacement. This replacement doesn't exists inside productShadowsResponse.getProductShadows()", new Object(){});
            }
        }
        else
        {
            Trace.logErrorAndErrorConsole(Skustack.context, "Could not set ProductAttributesInstance.productShadowsResponse.shadows because productShadowsResponse == null!");
        }

        return isSuccessful;
    }

    public static boolean isNull()
    {
        // Lets callers check for a cached product without calling getInstance(), which would
        // create an empty instance as a side effect.
        return instance == null;
    }

    public static void clear()
    {
        // Dropping the reference discards every cached response at once, and the next
        // getInstance() builds a new empty instance.
        instance = null;
        // The ITF barcode and serial singletons are reset in the same call, so clearing this
        // instance also clears them.
        ManageITFBarcodesActivityInstance.clear();
        ManageSerialActivityInstance.clear();
    }

    public void updateData(final String UPC, final String productName, final String locationNotes, final String base64, final String logoURL)
    {
        // Delegates with null quantities; across these overloads a null argument means "leave that
        // field unchanged".
        updateData(UPC, productName, locationNotes, base64, logoURL, null, null, null);
    }

    public void updateData(final String UPC, final String productName, final String locationNotes, final String base64, final String logoURL, final Integer qtyOnHand, final Integer qtyReserved, final Integer totalBins)
    {
        // Each field is written only when its argument is non-null, and each setter does nothing
        // unless the details response and its basic info are loaded. For example, updateData(null,
        // "Widget", null, null, null) changes only the product name.
        if(UPC != null)
        {
            setProductUPC(UPC);
        }

        if(productName != null)
        {
            setProductName(productName);
        }

        if(base64 != null)
        {
            setBase64(base64);
        }

        if(logoURL != null)
        {
            setLogoURL(logoURL);
        }

        if(locationNotes != null)
        {
            setLocationNotes(locationNotes);
        }
    }

    public GetProductShadowsResponse getProductShadowsResponse()
    {
        return productShadowsResponse;
    }

    public void setProductShadowsResponse(final GetProductShadowsResponse response)
    {
        productShadowsResponse = response;
    }

    /**
     * Returns the held response's shadow list, or a new empty list when no response is loaded;
     * anything added to that fallback list is not kept.
     */
    public ArrayList<String> getProductShadows()
    {
        if(productShadowsResponse != null)
        {
            return productShadowsResponse.getShadows();
        }
        return new ArrayList<>();
    }

    public GetProductAliasesResponse getProductAliasesResponse()
    {
        return productAliasesResponse;
    }

    public void setProductAliasesResponse(GetProductAliasesResponse productAliasesResponse)
    {
        this.productAliasesResponse = productAliasesResponse;
    }

    /**
     * Uses the same fallback as getProductShadows: the response's alias list, or a new, unkept
     * empty list.
     */
    public ArrayList<String> getProductAliases()
    {
        if(productAliasesResponse != null)
        {
            return productAliasesResponse.getAliases();
        }
        return new ArrayList<>();
    }

    public void setProductReplacement_ListALLResponse(final ProductReplacement_ListALLResponse response)
    {
        productReplacement_ListALLResponse = response;
    }

    public ProductReplacement_ListALLResponse getProductReplacement_ListALLResponse()
    {
        return productReplacement_ListALLResponse;
    }

    /**
     * Uses the same fallback for replacement SKUs; the add and remove methods rely on it only
     * after checking that the response exists.
     */
    public ArrayList<String> getReplacementSkus()
    {
        if(productReplacement_ListALLResponse != null)
        {
            return productReplacement_ListALLResponse.getReplacementSkus();
        }
        return new ArrayList<>();
    }

    public ProductInformation getProductInformation()
    {
        return productInformation;
    }

    public void setProductInformation(final ProductInformation productInformation)
    {
        this.productInformation = productInformation;
    }

    /**
     * Returns 0.00 when no product information is loaded, so a missing record reads the same as a
     * real zero length; the other dimension and weight getters follow the same rule.
     */
    public double getLength()
    {
        if(productInformation != null)
        {
            return productInformation.getLength();
        }
        return 0.00;
    }


    public double getHeight()
    {
        if(productInformation != null)
        {
            return productInformation.getHeight();
        }
        return 0.00;
    }


    public double getWidth()
    {
        if(productInformation != null)
        {
            return productInformation.getWidth();
        }
        return 0.00;
    }

    /**
     * Reads the ship dimensions from the same productInformation with the same 0.00 fallback.
     */
    public double getShipLength()
    {
        if(productInformation != null)
        {
            return productInformation.getShipLength();
        }
        return 0.00;
    }

    public double getShipHeight()
    {
        if(productInformation != null)
        {
            return productInformation.getShipHeight();
        }
        return 0.00;
    }

    public double getShipWidth()
    {
        if(productInformation != null)
        {
            return productInformation.getShipWidth();
        }
        return 0.00;
    }

    /**
     * Reads the case dimensions the same way, also falling back to 0.00.
     */
    public double getCaseLength()
    {
        if(productInformation != null)
        {
            return productInformation.getCaseLength();
        }
        return 0.00;
    }

    public double getCaseHeight()
    {
        if(productInformation != null)
        {
            return productInformation.getCaseHeight();
        }
        return 0.00;
    }

    public double getCaseWidth()
    {
        if(productInformation != null)
        {
            return productInformation.getCaseWidth();
        }
        return 0.00;
    }

    /**
     * Weights follow the dimension pattern: product, ship and case weight each return 0.00 when
     * nothing is loaded.
     */
    public double getProductWeight()
    {
        if(productInformation != null)
        {
            return productInformation.getProductWeight();
        }
        return 0.00;
    }

    public double getShipWeight()
    {
        if(productInformation != null)
        {
            return productInformation.getShipWeight();
        }
        return 0.00;
    }

    public double getCaseWeight()
    {
        if(productInformation != null)
        {
            return productInformation.getCaseWeight();
        }
        return 0.00;
    }

    /**
     * Falls back to 1 rather than 0, unlike the other numeric getters. A per-case calculation such
     * as 24 units / getCaseQty() then yields 24, not a division by zero, when nothing is loaded.
     */
    public int getCaseQty()
    {
        if(productInformation != null)
        {
            return productInformation.getCaseQty();
        }
        return 1;
    }

    /**
     * When no product information is loaded, creates an empty ProductInformation to hold the
     * value. From then on the dimension, weight and verified getters read that new object instead
     * of returning their fallbacks.
     */
    public void setCaseQty(int caseQty)
    {
        if(productInformation != null)
            productInformation.setCaseQty(caseQty);
        else
        {
            productInformation = new ProductInformation();
            productInformation.setCaseQty(caseQty);
        }
    }

    public int getPalletQty()
    {
        if(productInformation != null)
        {
            return productInformation.getPalletQty();
        }
        // Defaults to 0, not 1 as getCaseQty does.
        return 0;
    }

    public PurchaseItemReceiveSerial_All_Response getProductSerialsResponse()
    {
        return productSerialsResponse;
    }

    public void setProductSerialsResponse(final PurchaseItemReceiveSerial_All_Response response)
    {
        productSerialsResponse = response;
    }

    /**
     * Returns the serial list from the serials response, or a new empty list when none is set.
     */
    public ArrayList<PurchaseItemReceiveSerial_All_Item> getSerials()
    {
        if(productSerialsResponse != null)
        {
            return productSerialsResponse.getSerials();
        }
        return new ArrayList<>();
    }

    /**
     * Returns false when no serials response is set, so an unloaded product counts as not needing
     * serial scans.
     */
    public boolean isRequireSerialScan()
    {
        if(productSerialsResponse != null)
        {
            return productSerialsResponse.isRequireSerialScan();
        }
        return false;
    }

    public String getProductID()
    {
        // Walks from the details response to its basic info and then to the ID, returning an empty
        // string if any link is null; the UPC, name and location-notes getters use the same chain.
        if(productDetailsResponse != null
                && productDetailsResponse.getBasicProductInfo() != null
                && productDetailsResponse.getBasicProductInfo().getProductID() != null)
        {
            return productDetailsResponse.getBasicProductInfo().getProductID();
        }
        return "";
    }

    public void setProductID(String ProductID)
    {
        // Does nothing when the details response or basic info is missing, and the value is stored
        // nowhere else, so it is lost; the other basic-info setters behave the same way.
        if(productDetailsResponse != null
                && productDetailsResponse.getBasicProductInfo() != null)
        {
            productDetailsResponse.getBasicProductInfo().setProductID(ProductID);
        }
    }

    public String getProductUPC()
    {
        if(productDetailsResponse != null
                && productDetailsResponse.getBasicProductInfo() != null
                && productDetailsResponse.getBasicProductInfo().getUPC() != null)
        {
            return productDetailsResponse.getBasicProductInfo().getUPC();
        }
        return "";
    }

    public void setProductUPC(String UPC)
    {
        if(productDetailsResponse != null
                && productDetailsResponse.getBasicProductInfo() != null)
        {
            productDetailsResponse.getBasicProductInfo().setUPC(UPC);
        }
    }

    public String getProductName()
    {
        if(productDetailsResponse != null
                && productDetailsResponse.getBasicProductInfo() != null
                && productDetailsResponse.getBasicProductInfo().getProductName() != null)
        {
            return productDetailsResponse.getBasicProductInfo().getProductName();
        }
        return "";
    }

    public void setProductName(String productName)
    {
        if(productDetailsResponse != null
                && productDetailsResponse.getBasicProductInfo() != null)
        {
            productDetailsResponse.getBasicProductInfo().setProductName(productName);
        }
    }

    public String getLocationNotes()
    {
        if(productDetailsResponse != null
                && productDetailsResponse.getBasicProductInfo() != null
                && productDetailsResponse.getBasicProductInfo().getLocationNotes() != null)
        {
            return productDetailsResponse.getBasicProductInfo().getLocationNotes();
        }
        return "";
    }

    public void setLocationNotes(String field)
    {
        if(productDetailsResponse != null
                && productDetailsResponse.getBasicProductInfo() != null)
        {
            productDetailsResponse.getBasicProductInfo().setLocationNotes(field);
        }
    }


    public String getBase64()
    {
        // "anyType{}" is the placeholder the service sends for an empty value
        if(productDetailsResponse != null
                && productDetailsResponse.getBasicProductInfo() != null
                && productDetailsResponse.getBasicProductInfo().getLogoBytes() != null
                && !productDetailsResponse.getBasicProductInfo().getLogoBytes().equalsIgnoreCase("anyType{}"))
        {
            return productDetailsResponse.getBasicProductInfo().getLogoBytes();
        }

        return "";
    }

    /**
     * Writes into the basic info's logo-bytes field, which getBase64 reads back, still subject to
     * its placeholder check.
     */
    public void setBase64(String base64)
    {
        if(productDetailsResponse != null
                && productDetailsResponse.getBasicProductInfo() != null)
        {
            productDetailsResponse.getBasicProductInfo().setLogoBytes(base64);
        }
    }

    public String getLogoURL()
    {
        // Applies the same null chain and case-insensitive placeholder test as getBase64, and
        // returns an empty string when either fails.
        if(productDetailsResponse != null
                && productDetailsResponse.getBasicProductInfo() != null
                && productDetailsResponse.getBasicProductInfo().getLogoURL() != null
                && !productDetailsResponse.getBasicProductInfo().getLogoURL().equalsIgnoreCase("anyType{}"))
        {
            return productDetailsResponse.getBasicProductInfo().getLogoURL();
        }
        return "";
    }

    public void setLogoURL(String url)
    {
        if(productDetailsResponse != null
                && productDetailsResponse.getBasicProductInfo() != null)
        {
            productDetailsResponse.getBasicProductInfo().setLogoURL(url);
        }
    }

    /**
     * The quantity counts live on the details response itself, not on its basic info, so only one
     * null check is needed; the default is 0.
     */
    public int getQtyOnHand()
    {
        if(productDetailsResponse != null)
        {
            return productDetailsResponse.getQtyOnHand();
        }
        return 0;
    }

    public void setQtyOnHand(int qty)
    {
        // Ignored when no details response is loaded; the reserved and bin-count setters behave
        // the same way.
        if(productDetailsResponse != null)
        {
            productDetailsResponse.setQtyOnHand(qty);
        }
    }

    public int getQtyReserved()
    {
        if(productDetailsResponse != null)
        {
            return productDetailsResponse.getQtyReserved();
        }
        return 0;
    }

    public void setQtyReserved(int qty)
    {
        if(productDetailsResponse != null)
        {
            productDetailsResponse.setQtyReserved(qty);
        }
    }

    public int getTotalBins()
    {
        if(productDetailsResponse != null)
        {
            return productDetailsResponse.getTotalBins();
        }
        return 0;
    }

    public void setTotalBins(int totalBins)
    {
        if(productDetailsResponse != null)
        {
            productDetailsResponse.setTotalBins(totalBins);
        }
    }

    public GetProductDetails_Response getProductDetailsResponse()
    {
        return productDetailsResponse;
    }

    public void setProductDetailsResponse(GetProductDetails_Response productDetailsResponse)
    {
        this.productDetailsResponse = productDetailsResponse;
    }

    public List<ProductITF14> getItfBarcodes()
    {
        // Unlike the list getters above, returns the field as stored, which is null until
        // setItfBarcodes is called.
        return itfBarcodes;
    }

    public void setItfBarcodes(List<ProductITF14> itfBarcodes)
    {
        this.itfBarcodes = itfBarcodes;
    }

    public Product getProduct()
    {
        // Builds a new Product from the basic info on each call. It returns null when the details
        // or basic info are missing, or when the constructor throws; the exception is logged and
        // not rethrown, so callers must check for null.
        try
        {
            if(productDetailsResponse != null
                    && productDetailsResponse.getBasicProductInfo() != null)
            {
                return new Product(productDetailsResponse.getBasicProductInfo());
            }
        }
        catch(Exception e)
        {
            Trace.printStackTrace(getClass(), e);
        }
        return null;
    }

    public ArrayList<ProductWarehouseBinLotExpiry> getProductWarehouseBinLotExpiryList()
    {
        // Returned as stored, with no empty-list fallback, so it is null until set.
        return productWarehouseBinLotExpiryList;
    }

    public void setProductWarehouseBinLotExpiryList(ArrayList<ProductWarehouseBinLotExpiry> list)
    {
        productWarehouseBinLotExpiryList = list;
    }

    public DimensionType getDimensionType()
    {
        // Starts as Product on each new instance and changes only through setDimensionType.
        return dimensionType;
    }

    public void setDimensionType(DimensionType dimensionType)
    {
        this.dimensionType = dimensionType;
    }

    public boolean isProductWeightVerified()
    {
        // Each verified flag is false when no product information is loaded, because the && stops
        // before the call.
        return productInformation != null && productInformation.isProductWeightVerified();
    }

    public boolean isProductDimensionsVerified()
    {
        return productInformation != null && productInformation.isProductDimensionsVerified();
    }

    public boolean isPackageWeightVerified()
    {
        return productInformation != null && productInformation.isPackageWeightVerified();
    }

    public boolean isPackageDimensionsVerified()
    {
        return productInformation != null && productInformation.isPackageDimensionsVerified();
    }

    public boolean isCaseWeightVerified()
    {
        return productInformation != null && productInformation.isCaseWeightVerified();
    }

    public boolean isCaseDimensionsVerified()
    {
        return productInformation != null && productInformation.isCaseDimensionsVerified();
    }

}
