/*
 * Holds the state of a purchase-order receiving flow in one shared instance. That state is the
 * order info result, lots overall and per product, lots received for the order, the bin each SKU
 * went into, the focused lot and a cross-dock pick list id. getPurchaseOrder and getPurchaseItem
 * return blank objects rather than throwing when no response is stored.
 * getProductsFromPurchaseOrder turns each purchase item into a PurchaseOrderProduct row and merges
 * in per-product serial settings, product info and the bins that belong to that product. clear
 * discards the instance, so the next getInstance starts with empty collections and no response.
 */
package com.mobile.skustack.activities.singletons;

import com.mobile.skustack.models.bin.ProductWarehouseBin;
import com.mobile.skustack.models.po.PurchaseItem;
import com.mobile.skustack.models.po.PurchaseOrder;
import com.mobile.skustack.models.po.PurchaseOrderProduct;
import com.mobile.skustack.models.po.WarehouseLot;
import com.mobile.skustack.models.products.info.ProductInformation;
import com.mobile.skustack.models.responses.po.GetPurchaseOrderInfoResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class POReceiveInstance
{
    private static POReceiveInstance instance = null;
    private GetPurchaseOrderInfoResult response;
    private List<WarehouseLot> lots = new ArrayList<WarehouseLot>();
    /**
     * Keys must be lower case, because getLotsPerProduct lowercases the product id before its
     * lookup; a map set with mixed-case keys would never match.
     */
    private HashMap<String, ArrayList<WarehouseLot>> lotsPerProductMap = new HashMap<String, ArrayList<WarehouseLot>>();
    private List<WarehouseLot> lotsReceivedForPO = new ArrayList<WarehouseLot>();
    /**
     * Maps a SKU to the bin it was received into. The key is used exactly as given with no case
     * folding, and a second put for the same SKU replaces the earlier bin.
     */
    private HashMap<String, String> receivedIntoBins = new HashMap<String, String>();
    private WarehouseLot currentFocusedLot;
    /**
     * A primitive int, so it reads 0 until setPickListIDForCrossDock is called.
     */
    private int pickListIDForCrossDock;

    /**
     * getInstance method
     **/
    public static POReceiveInstance getInstance()
    {
        if (instance == null)
        {
            instance = new POReceiveInstance();
        }
        return instance;
    }

    /**
     * clear method
     **/
    public static void clear()
    {
        instance = null;
    }

    /**
     * isNull method
     **/
    public static boolean isNull()
    {
        return instance == null;
    }

    /**
     * getResponse method
     **/
    public GetPurchaseOrderInfoResult getResponse()
    {
        return response;
    }

    /**
     * setResponse method
     **/
    public void setResponse(GetPurchaseOrderInfoResult response)
    {
        this.response = response;
    }

    public int getPurchaseID()
    {
        // Goes through getPurchaseOrder, so a missing response reads the number of a new blank
        // PurchaseOrder; a response that holds a null order still throws here.
        return getPurchaseOrder().getPurchaseOrderNumber();
    }

    public PurchaseOrder getPurchaseOrder()
    {
        try
        {
            // Only a null response is turned into a blank PurchaseOrder; a response whose order is
            // null returns null.
            return response.getPurchaseOrder();
        }
        catch(NullPointerException e)
        {
            return new PurchaseOrder();
        }
    }

    public PurchaseItem getPurchaseItem(String productId)
    {
        try
        {
            if(productId == null)
            {
                // Null becomes empty so the trim below does not throw.
                productId = "";
            }
            PurchaseOrder purchaseOrder = getPurchaseOrder();
            List<PurchaseItem> items = purchaseOrder.getPurchaseItems();
            for(PurchaseItem item : items)
            {
                // Matches the trimmed id ignoring case and returns the first match in list order.
                // A null items list or a null product id throws, and the method then falls through
                // to the blank PurchaseItem below.
                if(item.getProductID().equalsIgnoreCase(productId.trim()))
                {
                    return item;
                }
            }
        }
        catch(NullPointerException e)
        {
            e.printStackTrace();
        }
        return new PurchaseItem();
    }

    public LinkedList<PurchaseOrderProduct> getProductsFromPurchaseOrder()
    {
        PurchaseOrder purchaseOrder = getPurchaseOrder();
        // getPurchaseOrder already replaces a missing response with a blank order; this check
        // covers a response that holds a null order.
        if(purchaseOrder == null)
        {
            /** should not ever happen **/
            return new LinkedList<PurchaseOrderProduct>();
        }
        LinkedList<PurchaseOrderProduct> productWarehouseBins = new LinkedList<PurchaseOrderProduct>();
        LinkedList<PurchaseItem> purchaseItems = purchaseOrder.getPurchaseItems();
        /** key = productID, value = if the product requires a serial number or not **/
        HashMap<String, Boolean> productRequireSerialNumberMap = purchaseOrder.getProductRequireSerialNumberMap();
        HashMap<String, Integer> productSerialNumberLengthMap = purchaseOrder.getProductSerialNumberLengthMap();
        HashMap<String, Boolean> productUseDefualtSerialNumberLengthMap = purchaseOrder.getProductUseDefualtSerialNumberLengthMap();
        for(int i = 0; i < purchaseItems.size(); i++)
        {
            PurchaseItem purchaseItem = purchaseItems.get(i);
            PurchaseOrderProduct purchaseOrderProduct = new PurchaseOrderProduct();
            String productID = purchaseItem.getProductID();
            purchaseOrderProduct.setSku(productID);
            purchaseOrderProduct.setUPC(purchaseItem.getUPC());
            purchaseOrderProduct.setQtyOrdered(purchaseItem.getQtyOrdered());
            purchaseOrderProduct.setQtyReceived(purchaseItem.getQtyReceived());
            purchaseOrderProduct.setPurchaseID(purchaseItem.getPurchaseID());
            purchaseOrderProduct.setPurchaseItemID(purchaseItem.getPurchaseItemID());
            purchaseOrderProduct.setRevisedBy(purchaseOrder.getRevisedBy());
            purchaseOrderProduct.setLastRevisedOn(purchaseOrder.getLastRevisedOn());
            purchaseOrderProduct.setCreatedBy(purchaseOrder.getCreatedBy());
            purchaseOrderProduct.setCreatedOn(purchaseOrder.getCreatedOn());
            purchaseOrderProduct.setInvoiceDate(purchaseOrder.getInvoiceDate());
            purchaseOrderProduct.setDateOrdered(purchaseOrder.getDateOrdered());
            purchaseOrderProduct.setLogoBase64(purchaseItem.getProductLogoBase64());
            purchaseOrderProduct.setFbaAllocationQty(purchaseItem.getFbaAllocationQty());
            purchaseOrderProduct.setpoItemNotes(purchaseItem.getPoItemNotes());
            // Any of the three maps may lack this product. A missing entry leaves that setting at
            // the product's default rather than forcing false or zero.
            Boolean requiresSerial = productRequireSerialNumberMap.get(productID);
            Integer serialLen = productSerialNumberLengthMap.get(productID);
            Boolean useDefaultSerialLen = productUseDefualtSerialNumberLengthMap.get(productID);
            if(requiresSerial != null)
            {
                purchaseOrderProduct.setRequireSerialScan(requiresSerial);
            }
            if(serialLen != null)
            {
                purchaseOrderProduct.setSerialNumberLength(serialLen);
            }
            if(useDefaultSerialLen != null)
            {
                purchaseOrderProduct.setUseDefaultSerialNumberLength(useDefaultSerialLen);
            }
            // The first info whose SKU equals the product id, ignoring case, is attached. With no
            // match, the product has no info set.
            List<ProductInformation> poProductInfoList = purchaseOrder.getPoProductInfoList();
            for(ProductInformation info : poProductInfoList)
            {
                if(info.getSku().equalsIgnoreCase(productID))
                {
                    purchaseOrderProduct.setProductInfo(info);
                    break;
                }
            }
            productWarehouseBins.add(purchaseOrderProduct);
        }
        // Second pass: for each built product, collect the bins whose product key equals its SKU,
        // ignoring case.
        ArrayList<ProductWarehouseBin> binList = purchaseOrder.getBinList();
        ArrayList<ProductWarehouseBin> binListForProduct = new ArrayList<ProductWarehouseBin>();
        for(PurchaseOrderProduct product : productWarehouseBins)
        {
            // One scratch list is reused for every product, so it must be emptied first. The two
            // copies made below keep each product's lists apart from this buffer and from each
            // other.
            binListForProduct.clear();
            for(ProductWarehouseBin bin : binList)
            {
                if(bin.getProductIDKey().equalsIgnoreCase(product.getSku()))
                {
                    binListForProduct.add(bin);
                }
            }
            /** keep a master bin list, and copy it around **/
            ArrayList<ProductWarehouseBin> binListCopy = new ArrayList<ProductWarehouseBin>(binListForProduct);
            product.setBinList(binListCopy);
            ArrayList<ProductWarehouseBin> binSuggesstions = new ArrayList<ProductWarehouseBin>(binListForProduct);
            // Suggestions start with the same bins in the same order as the bin list, but as a
            // separate LinkedList, so changing one does not change the other.
            product.setBinSuggesstions(new LinkedList<ProductWarehouseBin>(binSuggesstions));
        }
        // Holds one row per purchase item, in purchase item order; a repeated product id gives
        // repeated rows.
        return productWarehouseBins;
    }

    /**
     * getLots method
     **/
    public List<WarehouseLot> getLots()
    {
        return lots;
    }

    /**
     * setLots method
     **/
    public void setLots(List<WarehouseLot> lots)
    {
        this.lots = lots;
    }

    /**
     * getLotsPerProduct method
     **/
    public ArrayList<WarehouseLot> getLotsPerProduct(String productID)
    {
        ArrayList<WarehouseLot> list = new ArrayList<WarehouseLot>();
        // A null productID throws here. When the map has the key, the stored list itself is
        // returned, so edits to it change the map. Otherwise the new empty list is returned
        // without being stored, so adding to it has no lasting effect.
        if(lotsPerProductMap.get(productID.toLowerCase()) != null)
        {
            return lotsPerProductMap.get(productID.toLowerCase());
        }
        return list;
    }

    /**
     * setLotsPerProductMap method
     **/
    public void setLotsPerProductMap(HashMap<String, ArrayList<WarehouseLot>> lotsPerProductMap)
    {
        this.lotsPerProductMap = lotsPerProductMap;
    }

    /**
     * getLotsReceivedForPO method
     **/
    public List<WarehouseLot> getLotsReceivedForPO()
    {
        return lotsReceivedForPO;
    }

    /**
     * setLotsReceivedForPO method
     **/
    public void setLotsReceivedForPO(List<WarehouseLot> lotsReceivedForPO)
    {
        this.lotsReceivedForPO = lotsReceivedForPO;
    }

    /**
     * getCurrentFocusedLot method
     **/
    public WarehouseLot getCurrentFocusedLot()
    {
        return currentFocusedLot;
    }

    /**
     * setCurrentFocusedLot method
     **/
    public void setCurrentFocusedLot(WarehouseLot currentFocusedLot)
    {
        this.currentFocusedLot = currentFocusedLot;
    }

    public int getPickListIDForCrossDock()
    {
        return pickListIDForCrossDock;
    }

    public void setPickListIDForCrossDock(int pickListIDForCrossDock)
    {
        this.pickListIDForCrossDock = pickListIDForCrossDock;
    }

    public void addReceivedIntoBinForSKU(String sku, String bin)
    {
        receivedIntoBins.put(sku, bin);
    }

    public String getReceivedIntoBinForSKU(String sku)
    {
        // Returns null when no bin was recorded for the SKU.
        return receivedIntoBins.get(sku);
    }
}
