/*
 * Turns a SOAP purchase-order info response into a PurchaseOrder model plus a few order totals.
 * Both constructors start every collection empty; the SoapObject constructor then runs
 * convertFromSOAP, which reads the totals, builds a Purchase from the whole response, and walks
 * each optional section in turn. Most sections are dictionaries sent as parallel Keys and Values
 * arrays; the rest are plain arrays of complex elements. Lots, lots per product and notes are also
 * pushed into the POReceiveInstance and PONotesActivityInstance singletons as they are parsed.
 * Only at the end is everything copied onto a fresh PurchaseOrder, which getPurchaseOrder returns.
 */
package com.mobile.skustack.models.responses.po;

import com.mobile.skustack.activities.singletons.PONotesActivityInstance;
import com.mobile.skustack.activities.singletons.POReceiveInstance;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.bin.ProductWarehouseBin;
import com.mobile.skustack.models.bin.ProductWarehouseBinLotExpiry;
import com.mobile.skustack.models.po.CrossDockInfo;
import com.mobile.skustack.models.po.Purchase;
import com.mobile.skustack.models.po.PurchaseItemReceive;
import com.mobile.skustack.models.po.PurchaseItemReceiveSerial;
import com.mobile.skustack.models.po.PurchaseNote;
import com.mobile.skustack.models.po.PurchaseOrder;
import com.mobile.skustack.models.po.WarehouseLot;
import com.mobile.skustack.models.products.info.ProductInformation;
import com.mobile.skustack.models.responses.ReceivingResponse;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.SoapUtils;
import com.mobile.skustack.utils.ValueParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

/**
 * Holds both the raw parsed pieces and the assembled PurchaseOrder. Several fields are filled by
 * appending, so one instance is meant to receive one response; a second convertFromSOAP call adds
 * to the lists already filled instead of replacing them.
 */
public class GetPurchaseOrderInfoResult extends ReceivingResponse
{

    public static final String
            KEY_EnableCaseQty = "EnableCaseQty";


    /**
     * Built from the whole response near the start of convertFromSOAP. Its id picks out the lots
     * received for this order, and most PurchaseOrder header fields are copied from it during
     * final assembly, so it must exist before either step runs.
     */
    private Purchase purchase;
    /**
     * One ProductInformation per child of the ProductInformation element, kept in response order
     * and handed to the PurchaseOrder as its product info list.
     */
    private LinkedList<ProductInformation> productInfoList;
    private LinkedList<PurchaseItemReceive> purchaseItemReceives;
    /**
     * Product IDs from the WarehouseBins Keys array, in response order. The bins themselves are
     * flattened into binList, so the bins for a key are found through each bin's own product ID
     * rather than by position.
     */
    private ArrayList<String> binProductIDKeys;
    /**
     * Every bin from every WarehouseBins Values group in one list; Values of [[b1, b2], [b3]] give
     * b1, b2, b3, with the group boundaries dropped.
     */
    private ArrayList<ProductWarehouseBin> binList;
    private final ArrayList<String> lotsPerProductProductIDKeys;
    /**
     * Replaced with a new list for each product while LotsPerProduct is parsed, so after parsing
     * it refers only to the last product's lots. The complete per-product data is the map handed
     * to the PurchaseOrder and the receiving singleton.
     */
    private ArrayList<WarehouseLot> lotsPerProductList;
    /**
     * Product IDs from the CreditMemoLotExpirys Keys array. The field is final, so parsing appends
     * to the list created in the constructor instead of swapping in a new one.
     */
    private final ArrayList<String> cmLotExpiryProductIDKeys;
    /**
     * Every lot-expiry record from the CreditMemoLotExpirys Values groups, flattened across groups
     * the same way binList is.
     */
    private final ArrayList<ProductWarehouseBinLotExpiry> cmLotExpiryList;
    /**
     * Null until convertFromSOAP reaches its final step. If parsing throws earlier, the SoapObject
     * constructor only logs the exception, and this field stays null.
     */
    private PurchaseOrder purchaseOrder;
    /**
     * Only changed through setVendorName. The vendor name parsed from the response is passed to
     * purchaseOrder, not stored here.
     */
    private String vendorName;

    /**
     * Order-wide totals read from TotalQtyOrdered, TotalQtyReceived and TotalItems. Each one is 0
     * when the response leaves it out. None of them is passed to purchaseOrder.
     */
    protected int
            totalQty,
            totalQtyReceived,
            totalItems;


    /**
     * Element names of the optional response sections. Any section read through one of these names
     * is first checked with hasProperty, so a missing section leaves its data empty instead of
     * failing.
     */
    private final String
            KEY_Receives = "Receives",
            KEY_WarehouseBins = "WarehouseBins",
            KEY_LotsPerProduct = "LotsPerProduct",
            KEY_ProductAliases = "ProductAliases",
            KEY_SerialsNew = "SerialsNew",
            KEY_ProductLocationNotes = "ProductLocationNotes",
            KEY_NewArrivals = "NewArrivals",
            KEY_ProductVendorSKUs = "ProductVendorSKUs",
            KEY_ProductCaseQtys = "ProductCaseQtys",//this is the QtyPerCase value for each product
            KEY_IsExpirables = "IsExpirables",
            KEY_RelatedFBaShipmentIDs = "RelatedFBaShipmentIDs",
            KEY_ASINs = "ASINs",
            KEY_FBASKUs = "FBASKUs",
            KEY_ReceivingLicensePlate = "ReceivingLicensePlate",
            KEY_CreditMemoLotExpirys = "CreditMemoLotExpirys",
            KEY_CrossDockInfos = "CrossDockInfos";

    /**
     * Notes parsed from the Notes element. The same list object is handed to
     * PONotesActivityInstance during parsing.
     */
    private ArrayList<PurchaseNote> notes;
    /**
     * Every lot from the Lots element. The subset whose purchase ID matches this purchase is
     * worked out and published to the receiving singleton as a separate list.
     */
    private List<WarehouseLot> lots;

    /**
     * Leaves every collection empty and purchaseOrder null, so the getters return empty
     * collections instead of null until setters fill them.
     */
    public GetPurchaseOrderInfoResult()
    {
        super();
        productInfoList = new LinkedList<>();
        purchaseItemReceives = new LinkedList<>();
        binProductIDKeys = new ArrayList<>();
        binList = new ArrayList<>();
        lotsPerProductProductIDKeys = new ArrayList<>();
        lotsPerProductList = new ArrayList<>();
        cmLotExpiryProductIDKeys = new ArrayList<>();
        cmLotExpiryList = new ArrayList<>();

        purchaseOrder = null;
        totalQty = 0;
        totalQtyReceived = 0;
        totalItems = 0;

        notes = new ArrayList<>();
        lots = new ArrayList<>();
    }

    /**
     * Sets up the same empty state as the no-argument constructor before parsing. convertFromSOAP
     * appends to these collections, and appending to a null list would throw.
     */
    public GetPurchaseOrderInfoResult(SoapObject soap)
    {
        super();
        productInfoList = new LinkedList<>();
        purchaseItemReceives = new LinkedList<>();
        binProductIDKeys = new ArrayList<>();
        binList = new ArrayList<>();
        lotsPerProductProductIDKeys = new ArrayList<>();
        lotsPerProductList = new ArrayList<>();
        cmLotExpiryProductIDKeys = new ArrayList<>();
        cmLotExpiryList = new ArrayList<>();

        purchaseOrder = null;
        totalQty = 0;
        totalQtyReceived = 0;
        totalItems = 0;

        notes = new ArrayList<>();
        lots = new ArrayList<>();
        // Any exception from parsing is only logged. The object keeps whatever was filled before
        // the failure, and purchaseOrder stays null because it is built last.
        try
        {
            convertFromSOAP(soap);
        } catch (Exception e)
        {
            Trace.printStackTrace(getClass(), e);
        }
    }

    /**
     * Reads the response in a fixed order and finishes by assembling purchaseOrder. Most values
     * live in locals until that final step. The lot-related sections and the notes also change
     * shared singleton state along the way, so a caller sees those side effects even when this
     * method throws partway through.
     */
    @Override
    public void convertFromSOAP(SoapObject soap)
    {
        ConsoleLogger.infoConsole(getClass(),"GetPurchaseOrderInfoResult convertFromSoap");


        SoapObject productInfosSOAP;
        SoapObject productInfoSOAP;
        ProductInformation productInformation;
        SoapObject purchaseItemReceiveSOAP;
        PurchaseItemReceive purchaseItemReceive;
        SoapObject warehouseBinsSOAP;
        SoapObject warehouseBinsSOAP_Values;
        SoapObject binsSOAPArray;
        SoapObject binSOAP;
        ProductWarehouseBin bin;
        // Stays empty when VendorName is absent, so the PurchaseOrder gets an empty name rather
        // than null.
        String vendorNameString = "";

        Object notesSOAP;
        SoapObject notesSOAPArray;
        SoapObject noteSOAP;
        PurchaseNote note;
        LinkedList<String> productAliasesKeys = null;
        LinkedList<String> productAliasesValues = null;
        LinkedList<String> productASINKeys = null;
        LinkedList<String> productASINValues = null;
        LinkedList<String> productFBASKUKeys = null;
        LinkedList<String> productFBASKUValues = null;
        ArrayList<CrossDockInfo> crossDockInfos = null;
        // Kept as the server's strings. Each defaults to "0.0" when GrandTotal or TotalBalance is
        // missing, and both are later passed unchanged to the PurchaseOrder.
        String grandTotal = "0.0";
        String totalBalance = "0.0";

        HashMap<String, Boolean> productRequireSerialNumberMap;
        HashMap<String, Integer> productSerialNumberLengthMap;
        HashMap<String, Boolean> productUseDefualtSerialNumberLengthMap;
        ArrayList<PurchaseItemReceiveSerial> purchaseItemReceiveSerialList;
        LinkedList<String> productLocationNotesKeys;
        LinkedList<String> productLocationNotesValues;
        Map<String, String> productLocationNotesMap;
        LinkedList<String> productVendorSKUsKeys;
        LinkedList<String> productVendorSKUsValues;
        Map<String, String> productVendorSKUsMap;
        LinkedList<String> newArrivalsKeys = null;
        LinkedList<Boolean> newArrivalsValues = null;
        LinkedList<String> related_FBA_ShipmentIDsKeys = null;
        LinkedList<Integer> related_FBA_ShipmentIDsValues = null;
        LinkedList<String> isExpirablesKeys = null;
        LinkedList<Boolean> isExpirablesValues = null;
        LinkedList<String> productCaseQtyKeys;
        LinkedList<Integer> productCaseQtyValues;

        // Paging values go to the base ReceivingResponse; each missing value falls back to 0.
        setTotalPages(SoapUtils.getPropertyAsInteger(soap, "TotalPages", 0));
        setCurrentPage(SoapUtils.getPropertyAsInteger(soap, "CurrentPage", 0));

        totalQty = SoapUtils.getPropertyAsInteger(soap, "TotalQtyOrdered", 0);
        totalQtyReceived = SoapUtils.getPropertyAsInteger(soap, "TotalQtyReceived", 0);
        totalItems = SoapUtils.getPropertyAsInteger(soap, "TotalItems", 0);
        // An inherited field, set to an empty string when PalletReference is absent.
        palletReference = SoapUtils.getPropertyAsString(soap, "PalletReference", "");

        ConsoleLogger.infoConsole(getClass(),"getTotalQty: " + totalQty);
        ConsoleLogger.infoConsole(getClass(),"getTotalQtyReceived: " + totalQtyReceived);
        ConsoleLogger.infoConsole(getClass(),"getTotalItems: " + totalItems);

        // Purchase reads the top-level order fields from the same SoapObject. It is built before
        // the lot filter and the final assembly because both read from it.
        purchase = new Purchase(soap);

        // Each child is cast to SoapObject, so every child must be a complex element. A child of
        // another type throws ClassCastException, which ends the whole parse; the SoapObject
        // constructor catches it.
        if (soap.hasProperty("ProductInformation"))
        {
            productInfosSOAP = (SoapObject) soap.getProperty("ProductInformation");
            if (productInfosSOAP != null)
            {
                final int propertyCount = productInfosSOAP.getPropertyCount();
                for (int n = 0; n < propertyCount; n++)
                {
                    productInfoSOAP = (SoapObject) productInfosSOAP.getProperty(n);
                    productInformation = new ProductInformation(productInfoSOAP);
                    if (productInfoList == null)
                    {
                        ConsoleLogger.infoConsole(getClass(), "productInfoList == null");
                    }
                    productInfoList.add(productInformation);
                }
            }
        }

        if (soap.hasProperty("VendorName"))
        {
            vendorNameString = soap.getPropertyAsString("VendorName");
        }

        //RECEIVES
        if (soap.hasProperty(KEY_Receives))
        {
            purchaseItemReceivesSOAP:
            {
                // The property is fetched once for the null check and again for the cast. A
                // Receives element that is present but null is skipped, leaving
                // purchaseItemReceives empty.
                Object receivesObject = soap.getProperty(KEY_Receives);
                if (receivesObject != null)
                {
                    SoapObject receivesSOAP = (SoapObject) soap.getProperty(KEY_Receives);
                    for (int n = 0; n < receivesSOAP.getPropertyCount(); n++)
                    {
                        purchaseItemReceiveSOAP = (SoapObject) receivesSOAP.getProperty(n);
                        purchaseItemReceive = new PurchaseItemReceive(purchaseItemReceiveSOAP);
                        purchaseItemReceives.add(purchaseItemReceive);
                    }
                }
            }
        }

        //WAREHOUSEBINS
        if (soap.hasProperty(KEY_WarehouseBins))
        {
            warehouseBinsSOAP:
            {
                // WarehouseBins is a dictionary. Keys holds product IDs, and Values holds, at the
                // matching index, an array of bin records for that product. Keys and Values are
                // each read only when present.
                warehouseBinsSOAP = (SoapObject) soap.getProperty(KEY_WarehouseBins);
                if (warehouseBinsSOAP != null)
                {
                    if (warehouseBinsSOAP.hasProperty("Keys"))
                    {
                        binProductIDKeys:
                        {
                            SoapObject binKeys = (SoapObject) warehouseBinsSOAP.getProperty("Keys");
                            for (int n = 0; n < binKeys.getPropertyCount(); n++)
                            {
                                String productID = binKeys.getPropertyAsString(n);
                                binProductIDKeys.add(productID);
                            }
                        }
                    }
                    if (warehouseBinsSOAP.hasProperty("Values"))
                    {

                        warehouseBinsSOAP_Values = (SoapObject) warehouseBinsSOAP.getProperty("Values");
                        for (int n = 0; n < warehouseBinsSOAP_Values.getPropertyCount(); n++)
                        {


                            // Values[n] is itself an array. Each of its bins is read field by
                            // field instead of through a SOAP-reading constructor, and
                            // QtyAvailable is kept as a string.
                            binsSOAPArray = (SoapObject) warehouseBinsSOAP_Values.getProperty(n);
                            for (int m = 0; m < binsSOAPArray.getPropertyCount(); m++)
                            {
                                binSOAP = (SoapObject) binsSOAPArray.getProperty(m);
                                String binName = binSOAP.getPropertyAsString("BinName");
                                String binID = binSOAP.getPropertyAsString("BinID");
                                String warehouseID = binSOAP.getPropertyAsString("WarehouseID");
                                String productID = binSOAP.getPropertyAsString("ProductID");
                                String qtyAvailable = binSOAP.getPropertyAsString("QtyAvailable");

                                // The arguments are passed in the order name, bin ID, warehouse
                                // ID, quantity, product ID. That differs from the order the fields
                                // were read in, so keep this order if the reads change.
                                bin = new ProductWarehouseBin(
                                        binName,
                                        binID,
                                        warehouseID,
                                        qtyAvailable,
                                        productID
                                );
                                binList.add(bin);
                            }
                        }

                    }
                }
            }
        }

        //LOTS PER PRODUCT

        HashMap<String, ArrayList<WarehouseLot>> stringArrayListMap = new HashMap<>();


        // The map built here takes a lowercased product ID to that product's lots; for example,
        // key "SKU-A" with two lot records becomes "sku-a" mapped to both lots. The map is created
        // even when the section is missing, so the PurchaseOrder always gets a map, possibly
        // empty.
        if (soap.hasProperty(KEY_LotsPerProduct))
        {
            lotsPerProductHasNullWarehouseStuff:
            {
                SoapObject lotsPerProductSOAP = (SoapObject) soap.getProperty(KEY_LotsPerProduct);
                if (lotsPerProductSOAP != null)
                {

                    // Keys and Values are fetched without hasProperty checks, so this section must
                    // carry both arrays. Values is read at the same index as each key.
                    SoapObject lotsPerProductKeysSOAPArray = (SoapObject) lotsPerProductSOAP.getProperty("Keys");
                    SoapObject lotsPerProductValuesSOAPArray = (SoapObject) lotsPerProductSOAP.getProperty("Values");

                    String productID;
                    SoapObject lotsSOAPArray;
                    SoapObject lotSOAP;
                    WarehouseLot lotItem;

                    lotsArray:
                    for (int n = 0; n < lotsPerProductKeysSOAPArray.getPropertyCount(); n++)
                    {
                        // Each product gets a new list so that each map entry owns its own list.
                        // Clearing and reusing one list would leave every key pointing at the last
                        // product's lots.
                        lotsPerProductList = new ArrayList<>();

                        productID = lotsPerProductKeysSOAPArray.getPropertyAsString(n);

                        // A failure while reading one product's lots is logged and skipped. The
                        // put below is then never reached, so that product is left out of the map
                        // while the remaining products are still read.
                        try
                        {
                            lotsSOAPArray = (SoapObject) lotsPerProductValuesSOAPArray.getProperty(n);


                            for (int k = 0; k < lotsSOAPArray.getPropertyCount(); k++)
                            {
                                lotSOAP = (SoapObject) lotsSOAPArray.getProperty(k);
                                lotItem = new WarehouseLot(lotSOAP);

                                lotsPerProductList.add(lotItem);
                            }


                            // Keys are lowercased, so any lookup in this map must lowercase the
                            // product ID too.
                            stringArrayListMap.put(productID.toLowerCase(), lotsPerProductList);


                        } catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                }
            }

            // The map is published to the receiving singleton only when the section exists. When
            // LotsPerProduct is absent, the singleton keeps whatever map it held before.
            POReceiveInstance.getInstance().setLotsPerProductMap(stringArrayListMap);
        }



        if (soap.hasProperty("Notes"))
        {
            notesHasNullWarehouseStuff:
            {
                // A Notes element that is present but null is skipped; otherwise each child
                // becomes one PurchaseNote, in order.
                notesSOAP = soap.getProperty("Notes");
                if (notesSOAP != null)

                {
                    notesSOAPArray = (SoapObject) soap.getProperty("Notes");
                    for (int n = 0; n < notesSOAPArray.getPropertyCount(); n++)
                    {
                        noteSOAP = (SoapObject) notesSOAPArray.getProperty(n);
                        note = new PurchaseNote(noteSOAP);
                        notes.add(note);
                    }
                }
            }
            // This runs whenever the Notes element exists, even a null one, so the notes singleton
            // is given the field's list, which is empty on a fresh instance.
            PONotesActivityInstance.getInstance().setNotes(notes);
        }


        // Aliases arrive as parallel Keys and Values string arrays and are kept as two lists whose
        // entries belong together by index. Both lists are created before the presence check, so
        // the PurchaseOrder gets empty lists, never null, when aliases are missing.
        productAliases:
        {
            SoapObject productAliasesSOAP = null;
            SoapObject productAliasesSOAP_Keys_Values = null;

            productAliasesKeys = new LinkedList<>();
            productAliasesValues = new LinkedList<>();

            if (soap.hasProperty(KEY_ProductAliases))
            {
                productAliasesHasNullWarehouseStuff:
                {
                    Object productAliasesObject = soap.getProperty(KEY_ProductAliases);
                    if (productAliasesObject != null)

                    {
                        productAliasesSOAP = (SoapObject) soap.getProperty(KEY_ProductAliases);
                        if (productAliasesSOAP != null)
                        {
                            ConsoleLogger.infoConsole(getClass(), "productAliasesSOAP: " + productAliasesSOAP);
                            if (productAliasesSOAP.hasProperty("Keys"))
                            {
                                productAliasesSOAP_Keys_Values = (SoapObject) productAliasesSOAP.getProperty("Keys");
                                for (int n = 0; n < productAliasesSOAP_Keys_Values.getPropertyCount(); n++)
                                {
                                    String string = productAliasesSOAP_Keys_Values.getPropertyAsString(n);
                                    productAliasesKeys.add(string);
                                }
                            }
                            if (productAliasesSOAP.hasProperty("Values"))
                            {
                                // The same local is reused for the Values array once the Keys
                                // array has been read; the two loops are independent, so their
                                // counts may differ.
                                productAliasesSOAP_Keys_Values = (SoapObject) productAliasesSOAP.getProperty("Values");
                                for (int n = 0; n < productAliasesSOAP_Keys_Values.getPropertyCount(); n++)
                                {
                                    String string = productAliasesSOAP_Keys_Values.getPropertyAsString(n);
                                    productAliasesValues.add(string);
                                }
                            }
                        }
                    }
                }
            }
        }//productAliases:

        // The same Keys/Values pattern as the aliases block, storing ASIN keys and values as two
        // index-paired lists that are empty when ASINs is absent or null.
        productASINs:
        {
            SoapObject productASINsSOAP = null;
            SoapObject productASINsSOAP_Keys_Values = null;

            productASINKeys = new LinkedList<>();
            productASINValues = new LinkedList<>();

            if (soap.hasProperty(KEY_ASINs))
            {
                productASINsHasNullWarehouseStuff:
                {
                    Object productASINsObject = soap.getProperty(KEY_ASINs);
                    if (productASINsObject != null)

                    {
                        productASINsSOAP = (SoapObject) soap.getProperty(KEY_ASINs);
                        if (productASINsSOAP != null)
                        {
                            ConsoleLogger.infoConsole(getClass(), "productASINsSOAP: " + productASINsSOAP);
                            if (productASINsSOAP.hasProperty("Keys"))
                            {
                                productASINsSOAP_Keys_Values = (SoapObject) productASINsSOAP.getProperty("Keys");
                                for (int n = 0; n < productASINsSOAP_Keys_Values.getPropertyCount(); n++)
                                {
                                    String string = productASINsSOAP_Keys_Values.getPropertyAsString(n);
                                    productASINKeys.add(string);
                                }
                            }
                            if (productASINsSOAP.hasProperty("Values"))
                            {
                                productASINsSOAP_Keys_Values = (SoapObject) productASINsSOAP.getProperty("Values");
                                for (int n = 0; n < productASINsSOAP_Keys_Values.getPropertyCount(); n++)
                                {
                                    String string = productASINsSOAP_Keys_Values.getPropertyAsString(n);
                                    productASINValues.add(string);
                                }
                            }
                        }
                    }
                }
            }
        }//productASINs:

        // The same Keys/Values pattern again, for FBA SKUs; both lists always exist, even when the
        // section is missing.
        productFBASKUs:
        {
            SoapObject productFBASKUsSOAP = null;
            SoapObject productFBASKUsSOAP_Keys_Values = null;

            productFBASKUKeys = new LinkedList<>();
            productFBASKUValues = new LinkedList<>();

            if (soap.hasProperty(KEY_FBASKUs))
            {
                productFBASKUsHasNullWarehouseStuff:
                {
                    Object productFBASKUsObject = soap.getProperty(KEY_FBASKUs);
                    if (productFBASKUsObject != null)

                    {
                        productFBASKUsSOAP = (SoapObject) soap.getProperty(KEY_FBASKUs);
                        if (productFBASKUsSOAP != null)
                        {
                            ConsoleLogger.infoConsole(getClass(), "productFBASKUSOAP: " + productFBASKUsSOAP);
                            if (productFBASKUsSOAP.hasProperty("Keys"))
                            {
                                productFBASKUsSOAP_Keys_Values = (SoapObject) productFBASKUsSOAP.getProperty("Keys");
                                for (int n = 0; n < productFBASKUsSOAP_Keys_Values.getPropertyCount(); n++)
                                {
                                    String string = productFBASKUsSOAP_Keys_Values.getPropertyAsString(n);
                                    productFBASKUKeys.add(string);
                                }
                            }
                            if (productFBASKUsSOAP.hasProperty("Values"))
                            {
                                productFBASKUsSOAP_Keys_Values = (SoapObject) productFBASKUsSOAP.getProperty("Values");
                                for (int n = 0; n < productFBASKUsSOAP_Keys_Values.getPropertyCount(); n++)
                                {
                                    String string = productFBASKUsSOAP_Keys_Values.getPropertyAsString(n);
                                    productFBASKUValues.add(string);
                                }
                            }
                        }
                    }
                }
            }
        }//productFBASKUs:

        // Unlike the dictionary sections, CrossDockInfos is a plain array with one complex element
        // per entry. Each element becomes one CrossDockInfo, and the list is empty when the
        // section is absent or null.
        crossDockInfos:
        {
            crossDockInfos = new ArrayList<>();
            SoapObject crossDockInfosSOAPArray = null;
            SoapObject crossDockInfoSOAP = null;
            CrossDockInfo crossDockInfo = null;
            if (soap.hasProperty(KEY_CrossDockInfos))
            {

                Object crossDockInfosSOAPobject = soap.getProperty(KEY_CrossDockInfos);
                if (crossDockInfosSOAPobject != null)

                {

                    crossDockInfosSOAPArray = (SoapObject) soap.getProperty(KEY_CrossDockInfos);
                    for (int n = 0; n < crossDockInfosSOAPArray.getPropertyCount(); n++)
                    {
                        crossDockInfoSOAP = (SoapObject) crossDockInfosSOAPArray.getProperty(n);
                        crossDockInfo = new CrossDockInfo(crossDockInfoSOAP);
                        crossDockInfos.add(crossDockInfo);
                    }
                }
            }
        }//crossDocks:

        // Only the presence of these values is checked, not their format; any text the server
        // sends is kept as is.
        boolean hasProperty_GrandTotal = soap.hasProperty("GrandTotal");
        if (hasProperty_GrandTotal)
        {
            grandTotal = soap.getPropertyAsString("GrandTotal");
        }
        if (soap.hasProperty("TotalBalance"))
        {
            totalBalance = soap.getPropertyAsString("TotalBalance");
        }

        // Maps product ID to the require-serial flag. Boolean.parseBoolean returns true only for
        // "true" in any letter case, so "1" or "yes" is stored as false, and it never throws. Keys
        // are stored as sent, not lowercased.
        productRequireSerialNumberMap = new HashMap<String, Boolean>();

        bool:
        if (soap.hasProperty("ProductRequireSerialNumber"))
        {
            SoapObject booo = (SoapObject) soap.getProperty("ProductRequireSerialNumber");
            if (booo != null)
            {
                // Keys and Values are read without presence checks. Values needs an entry at each
                // key's index; when it is missing, the exception is caught and only that product
                // is skipped.
                SoapObject keys = (SoapObject) booo.getProperty("Keys");
                SoapObject values = (SoapObject) booo.getProperty("Values");
                for (int n = 0; n < keys.getPropertyCount(); n++)
                {
                    String productID = keys.getPropertyAsString(n);


                    try
                    {
                        String booleanString = values.getPropertyAsString(n);
                        Boolean boo = Boolean.parseBoolean(booleanString);
                        productRequireSerialNumberMap.put(productID, boo);

                    } catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        }


        // Unlike the two boolean maps, keys here are lowercased before insertion; "ABC1" with "12"
        // is stored as "abc1" mapped to 12. A value that is not an integer throws
        // NumberFormatException, which is caught, so that product gets no entry at all.
        productSerialNumberLengthMap = new HashMap<>();

        sl:
        if (soap.hasProperty("ProductSerialNumberLength"))
        {
            SoapObject sl = (SoapObject) soap.getProperty("ProductSerialNumberLength");
            if (sl != null)
            {
                SoapObject keys = (SoapObject) sl.getProperty("Keys");
                SoapObject values = (SoapObject) sl.getProperty("Values");
                for (int n = 0; n < keys.getPropertyCount(); n++)
                {
                    String productID = keys.getPropertyAsString(n);

                    try
                    {
                        String intString = values.getPropertyAsString(n);
                        int intVale = Integer.parseInt(intString);
                        productID = productID.toLowerCase();
                        productSerialNumberLengthMap.put(productID, intVale);
                    } catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        }

        // Keys are stored with the product ID as sent, not lowercased, the same as in the
        // require-serial map, and values go through parseBoolean with the same
        // true-only-for-"true" rule.
        productUseDefualtSerialNumberLengthMap = new HashMap<>();

        ud:
        if (soap.hasProperty("UseDefaultSerialNumberLength"))
        {
            SoapObject ud = (SoapObject) soap.getProperty("UseDefaultSerialNumberLength");
            if (ud != null)
            {
                SoapObject keys = (SoapObject) ud.getProperty("Keys");
                SoapObject values = (SoapObject) ud.getProperty("Values");
                for (int n = 0; n < keys.getPropertyCount(); n++)
                {
                    String productID = keys.getPropertyAsString(n);


                    try
                    {
                        String booleanString = values.getPropertyAsString(n);
                        Boolean boo = Boolean.parseBoolean(booleanString);
                        productUseDefualtSerialNumberLengthMap.put(productID, boo);

                    } catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        }

        // SerialsNew is a plain array; each element becomes one PurchaseItemReceiveSerial, in
        // response order, and the list is empty when the element is absent or null.
        purchaseItemReceiveSerialList = new ArrayList<>();

        pirs:
        if (soap.hasProperty("SerialsNew"))
        {
            SoapObject pirs = (SoapObject) soap.getProperty("SerialsNew");
            if (pirs != null)
            {
                for (int n = 0; n < pirs.getPropertyCount(); n++)
                {
                    SoapObject str = (SoapObject) pirs.getProperty(n);
                    PurchaseItemReceiveSerial purchaseItemReceiveSerial = new PurchaseItemReceiveSerial(str);
                    purchaseItemReceiveSerialList.add(purchaseItemReceiveSerial);
                }
            }
        }


        // This section is read through SoapUtils helpers, with null checks on the Keys and Values
        // objects, instead of the direct casts used for most other sections.
        productLocationNotesKeys = new LinkedList<>();
        productLocationNotesValues = new LinkedList<>();


        productLocationNotesKeys:
        if (soap.hasProperty(KEY_ProductLocationNotes))
        {
            SoapObject productLocationNotes = SoapUtils.getPropertyAsSoapObject(soap, KEY_ProductLocationNotes);
            if (productLocationNotes != null)
            {
                ConsoleLogger.infoConsole(getClass(), "locationNotesSOAP: " + productLocationNotes);
                if (SoapUtils.hasProperty(productLocationNotes, "Keys"))
                {
                    SoapObject keys = SoapUtils.getPropertyAsSoapObject(productLocationNotes, "Keys");
                    if (keys != null)
                    {

                        for (int n = 0; n < keys.getPropertyCount(); n++)
                        {
                            String key = keys.getPropertyAsString(n);
                            productLocationNotesKeys.add(key);
                        }
                    }
                }
                if (SoapUtils.hasProperty(productLocationNotes, "Values"))
                {
                    SoapObject values = SoapUtils.getPropertyAsSoapObject(productLocationNotes, "Values");
                    if (values != null)
                    {

                        for (int n = 0; n < values.getPropertyCount(); n++)
                        {
                            String value = values.getPropertyAsString(n);
                            productLocationNotesValues.add(value);
                        }
                    }
                }
            }
        }

        // Pairs keys with values by index; Keys [p1, p2] and Values [n1, n2] give {p1: n1, p2:
        // n2}. The loop runs over the key count, so Values must have at least that many entries or
        // get(n) throws IndexOutOfBoundsException. A repeated key keeps the later value.
        productLocationNotesMap = new HashMap<>();
        for (int n = 0; n < productLocationNotesKeys.size(); n++)
        {
            String key = productLocationNotesKeys.get(n);
            String value = productLocationNotesValues.get(n);
            productLocationNotesMap.put(key, value);
        }



        // Vendor SKUs follow the location-notes pattern exactly: SoapUtils reads, null checks on
        // Keys and Values, and two string lists.
        productVendorSKUsKeys = new LinkedList<>();
        productVendorSKUsValues = new LinkedList<>();


        productVendorSKUsKeys:
        if (soap.hasProperty(KEY_ProductVendorSKUs))
        {
            SoapObject vendorSkusSoapArray = SoapUtils.getPropertyAsSoapObject(soap, KEY_ProductVendorSKUs);
            if (vendorSkusSoapArray != null)
            {
                ConsoleLogger.infoConsole(getClass(), "vendorSkusSoapArray: " + vendorSkusSoapArray);
                if (SoapUtils.hasProperty(vendorSkusSoapArray, "Keys"))
                {
                    SoapObject keys = SoapUtils.getPropertyAsSoapObject(vendorSkusSoapArray, "Keys");
                    if (keys != null)
                    {

                        for (int n = 0; n < keys.getPropertyCount(); n++)
                        {
                            String key = keys.getPropertyAsString(n);
                            productVendorSKUsKeys.add(key);
                        }
                    }
                }
                if (SoapUtils.hasProperty(vendorSkusSoapArray, "Values"))
                {
                    SoapObject values = SoapUtils.getPropertyAsSoapObject(vendorSkusSoapArray, "Values");
                    if (values != null)
                    {

                        for (int n = 0; n < values.getPropertyCount(); n++)
                        {
                            String value = values.getPropertyAsString(n);
                            productVendorSKUsValues.add(value);
                        }
                    }
                }
            }
        }

        // Built the same way as the location-notes map and under the same rule that Values covers
        // every key index. The key and value lists also go to the PurchaseOrder alongside this
        // map.
        productVendorSKUsMap = new HashMap<>();
        for (int n = 0; n < productVendorSKUsKeys.size(); n++)
        {
            String key = productVendorSKUsKeys.get(n);
            String value = productVendorSKUsValues.get(n);
            productVendorSKUsMap.put(key, value);

        }

        // Keys are stored as strings, and values become booleans through parseBoolean. That call
        // never throws, so every value is kept and the two lists keep the lengths the server sent.
        newArrivalsKeys = new LinkedList<>();
        newArrivalsValues = new LinkedList<>();
        newArrivalsKeys:
        if (soap.hasProperty(KEY_NewArrivals))
        {
            SoapObject newArrivalsSoap = (SoapObject) soap.getProperty(KEY_NewArrivals);
            if (newArrivalsSoap != null)
            {
                ConsoleLogger.infoConsole(getClass(), "newArrivalsSoap: " + newArrivalsSoap);
                if (newArrivalsSoap.hasProperty("Keys"))
                {
                    SoapObject keys = (SoapObject) newArrivalsSoap.getProperty("Keys");
                    for (int n = 0; n < keys.getPropertyCount(); n++)
                    {
                        String key = keys.getPropertyAsString(n);
                        newArrivalsKeys.add(key);
                    }

                }
                if (newArrivalsSoap.hasProperty("Values"))
                {
                    SoapObject values = (SoapObject) newArrivalsSoap.getProperty("Values");
                    for (int n = 0; n < values.getPropertyCount(); n++)
                    {
                        String value = values.getPropertyAsString(n);

                        try
                        {
                            boolean bool = Boolean.parseBoolean(value);
                            newArrivalsValues.add(bool);
                        } catch (Exception e)
                        {
                            e.printStackTrace();
                        }

                    }
                }

            }
        }


        // Values are parsed with Integer.parseInt, and one that is not a number is logged and
        // skipped. The values list is then shorter than the keys list; for example, values "5",
        // "x", "7" become [5, 7].
        related_FBA_ShipmentIDsKeys = new LinkedList<>();
        related_FBA_ShipmentIDsValues = new LinkedList<>();
        related_FBA_ShipmentIDsKeys:
        if (soap.hasProperty(KEY_RelatedFBaShipmentIDs))
        {
            SoapObject relatedFBAShipmentIDsSoap = (SoapObject) soap.getProperty(KEY_RelatedFBaShipmentIDs);
            if (relatedFBAShipmentIDsSoap != null)
            {
                ConsoleLogger.infoConsole(getClass(), "relatedFBAShipmentIDsSoap: " + relatedFBAShipmentIDsSoap);
                if (relatedFBAShipmentIDsSoap.hasProperty("Keys"))
                {
                    SoapObject keys = (SoapObject) relatedFBAShipmentIDsSoap.getProperty("Keys");
                    for (int n = 0; n < keys.getPropertyCount(); n++)
                    {
                        String key = keys.getPropertyAsString(n);

                        related_FBA_ShipmentIDsKeys.add(key);
                    }

                }
                if (relatedFBAShipmentIDsSoap.hasProperty("Values"))
                {
                    SoapObject values = (SoapObject) relatedFBAShipmentIDsSoap.getProperty("Values");
                    for (int n = 0; n < values.getPropertyCount(); n++)
                    {
                        String value = values.getPropertyAsString(n);

                        try
                        {
                            int intValue = Integer.parseInt(value);
                            related_FBA_ShipmentIDsValues.add(intValue);
                        } catch (Exception e)
                        {
                            e.printStackTrace();
                        }

                    }
                }

            }
        }


        //isExpirables
        isExpirablesKeys = new LinkedList<>();
        // This block has the same shape as NewArrivals: string keys, and boolean values from
        // parseBoolean, so "1" becomes false.
        isExpirablesValues = new LinkedList<>();
        isExpirablesKeys:
        if (soap.hasProperty(KEY_IsExpirables))
        {
            SoapObject isExpirablesSoap = (SoapObject) soap.getProperty(KEY_IsExpirables);
            if (isExpirablesSoap != null)
            {
                ConsoleLogger.infoConsole(getClass(), "isExpirablesSoap: " + isExpirablesSoap);
                if (isExpirablesSoap.hasProperty("Keys"))
                {
                    SoapObject keys = (SoapObject) isExpirablesSoap.getProperty("Keys");
                    for (int n = 0; n < keys.getPropertyCount(); n++)
                    {
                        String key = keys.getPropertyAsString(n);

                        isExpirablesKeys.add(key);
                    }

                }
                if (isExpirablesSoap.hasProperty("Values"))
                {
                    SoapObject values = (SoapObject) isExpirablesSoap.getProperty("Values");
                    for (int n = 0; n < values.getPropertyCount(); n++)
                    {
                        String value = values.getPropertyAsString(n);

                        try
                        {
                            boolean boolValue = Boolean.parseBoolean(value);

                            isExpirablesValues.add(boolValue);
                        } catch (Exception e)
                        {
                            e.printStackTrace();
                        }

                    }
                }

            }
        }//isExpirables

        // Reads the quantity per case for each product. Keys and Values are checked separately, so
        // one array can be present without the other, leaving the two lists of different lengths.
        // Each branch logs which case was taken.
        ConsoleLogger.infoConsole(getClass(), "Looking for qtyPerCaseKeys and qtyPerCaseValues");
        productCaseQtyKeys = new LinkedList<>();
        productCaseQtyValues = new LinkedList<>();
        qtyPerCase:
        if (soap.hasProperty(KEY_ProductCaseQtys))
        {
            SoapObject productCaseQtySoap = (SoapObject) soap.getProperty(KEY_ProductCaseQtys);
            if (productCaseQtySoap != null)
            {
                ConsoleLogger.infoConsole(getClass(), "productCaseQtySoap: " + productCaseQtySoap);
                if (productCaseQtySoap.hasProperty("Keys"))
                {
                    ConsoleLogger.infoConsole(getClass(), "productCaseQtySoap.hasProperty(\"Keys\") == TRUE");
                    SoapObject qtyKeys = (SoapObject) productCaseQtySoap.getProperty("Keys");
                    ConsoleLogger.infoConsole(getClass(), "qtyKeys.getPropertyCount() = " + qtyKeys.getPropertyCount());
                    for (int n = 0; n < qtyKeys.getPropertyCount(); n++)
                    {
                        String key = qtyKeys.getPropertyAsString(n);
                        ConsoleLogger.infoConsole(getClass(), "key = " + key);
                        productCaseQtyKeys.add(key);
                    }

                } else ConsoleLogger.infoConsole(getClass(), "productCaseQtySoap.hasProperty(\"Keys\") == FALSE");
                if (productCaseQtySoap.hasProperty("Values"))
                {
                    ConsoleLogger.infoConsole(getClass(), "productCaseQtySoap.hasProperty(\"Values\") == TRUE");
                    SoapObject qtyValues = (SoapObject) productCaseQtySoap.getProperty("Values");
                    ConsoleLogger.infoConsole(getClass(), "qtyValues.getPropertyCount() = " + qtyValues.getPropertyCount());
                    for (int n = 0; n < qtyValues.getPropertyCount(); n++)
                    {
                        String value = qtyValues.getPropertyAsString(n);
                        ConsoleLogger.infoConsole(getClass(), "value = " + value);
                        try
                        {
                            // ValueParser.parseInt is given 0 as the fallback for a value it
                            // cannot read; the catch only logs any exception that still escapes.
                            int intValue = ValueParser.parseInt(value, 0);
                            productCaseQtyValues.add(intValue);
                        } catch (Exception e)
                        {
                            ConsoleLogger.errorConsole(getClass(), "Error adding the QtyPerCase value to the qtyPerCaseValues");
                            e.printStackTrace();
                        }
                    }
                } else
                    ConsoleLogger.infoConsole(getClass(), "productCaseQtySoap.hasProperty(\"Values\") == FALSE");
            }
        }

        //LOTS

        if (soap.hasProperty("Lots"))
        {

            // Every lot in the response is appended to the lots field, in order. A Lots element
            // that is present but null adds nothing but is still published below.
            Object lotsObject = soap.getProperty("Lots");
            if (lotsObject != null)
            {

                SoapObject lotsSoap = (SoapObject) soap.getProperty("Lots");
                for (int n = 0; n < lotsSoap.getPropertyCount(); n++)
                {
                    SoapObject lotSOAP;
                    ConsoleLogger.infoConsole(getClass(), "n: " + n);
                    lotSOAP = (SoapObject) lotsSoap.getProperty(n);
                    WarehouseLot warehouseLot = new WarehouseLot(lotSOAP);
                    lots.add(warehouseLot);
                }
            }
            // Published whenever the Lots element exists, so the singleton's lot list is replaced
            // with this response's lots, or with an empty list when the element was null.
            POReceiveInstance.getInstance().setLots(lots);
            ConsoleLogger.infoConsole(getClass(), "POReceiveInstance.getInstance.getLots.size(): " + POReceiveInstance.getInstance().getLots().size());
        }

        // Keeps only lots whose purchase ID matches this Purchase's id; lots for orders 10, 12 and
        // 10 with id 10 keep the first and third. This runs even without a Lots element, and then
        // publishes an empty list on a fresh instance.
        List<WarehouseLot> lotsReceivedForPO = new ArrayList<>();

        for (int n = 0; n < lots.size(); n++)
        {
            WarehouseLot lot = lots.get(n);
            if (lot.getPurchaseID() == purchase.getId()) lotsReceivedForPO.add(lot);
        }

        POReceiveInstance.getInstance().setLotsReceivedForPO(lotsReceivedForPO);

        SoapObject cmleSoap = null;
        SoapObject cmleKeys = null;
        SoapObject cmleValues = null;
        ProductWarehouseBinLotExpiry productWarehouseBinLotExpiry = null;
        // Same dictionary shape as WarehouseBins: Keys are product IDs, and each Values entry is
        // an array of lot-expiry records. The records are flattened into cmLotExpiryList without
        // keeping the group boundaries.
        if (soap.hasProperty(KEY_CreditMemoLotExpirys))
        {
            ConsoleLogger.infoConsole(getClass(), "has Key_CreditMemoLotExpirys");
            cmleSoap = (SoapObject) soap.getProperty(KEY_CreditMemoLotExpirys);
            if (cmleSoap != null)
            {
                ConsoleLogger.infoConsole(getClass(), "not null");
                if (cmleSoap.hasProperty("Keys"))
                {
                    ConsoleLogger.infoConsole(getClass(), "has property Keys");
                    cmleKeys = (SoapObject) cmleSoap.getProperty("Keys");
                    ConsoleLogger.infoConsole(getClass(), "cmleKeys.getPropertyCount(): " + cmleKeys.getPropertyCount());
                    for (int n = 0; n < cmleKeys.getPropertyCount(); n++)
                    {
                        String key = cmleKeys.getPropertyAsString(n);
                        cmLotExpiryProductIDKeys.add(key);
                    }
                }
                ConsoleLogger.infoConsole(getClass(), "cmLotExpiryProductIDKeys.size(): " + cmLotExpiryProductIDKeys.size());
                if (cmleSoap.hasProperty("Values"))
                {
                    ConsoleLogger.infoConsole(getClass(), "has property Values");
                    cmleValues = (SoapObject) cmleSoap.getProperty("Values");
                    for (int n = 0; n < cmleValues.getPropertyCount(); n++)
                    {
                        // Each Values entry must be a complex array; its elements are turned into
                        // ProductWarehouseBinLotExpiry objects one by one.
                        SoapObject cmleValuesArray = (SoapObject) cmleValues.getProperty(n);
                        for (int i = 0; i < cmleValuesArray.getPropertyCount(); i++)
                        {
                            SoapObject productWarehouseBinLotExpirySOAP = (SoapObject) cmleValuesArray.getProperty(i);
                            productWarehouseBinLotExpiry = new ProductWarehouseBinLotExpiry(productWarehouseBinLotExpirySOAP);
                            cmLotExpiryList.add(productWarehouseBinLotExpiry);
                            ConsoleLogger.infoConsole(getClass(), "Added lot expiry to cmLotExpiryList. New count: " + cmLotExpiryList.size());
                        }
                    }
                }
            }
        } else ConsoleLogger.infoConsole(getClass(), "No KEY_CreditMemoLotExpirys");


        //PUT EVERYTHING TOGETHER
        purchaseOrder = new PurchaseOrder();
        // Header fields come from the Purchase. The lists and maps come from the locals and fields
        // filled above, so this assembly must stay after every section has been read.
        purchaseOrder.setReceivingStatus(purchase.getReceiveStatus());
        purchaseOrder.setPurchaseOrderNumber(purchase.getId());
        purchaseOrder.setVendorID(purchase.getVendorID());
        purchaseOrder.setPurchaseTitle(purchase.getPurchaseTitle());
        purchaseOrder.setPurchaseItems(purchase.getPurchaseItems());
        purchaseOrder.setPoProductInfoList(productInfoList);
        purchaseOrder.setOrderType(purchase.getOrderType());
        purchaseOrder.setPoTypeType(purchase.getPoTypeType());
        purchaseOrder.setPriority(purchase.getPriority());
        purchaseOrder.setShippingStatus(purchase.getShippingStatus());
        purchaseOrder.setPaymentStatus(purchase.getPaymentStatus());
        purchaseOrder.setStatus(purchase.getStatus());
        purchaseOrder.setInvoiceDate(purchase.getInvoiceDate());
        purchaseOrder.setVendorInvoiceNumber(purchase.getVendorInvoiceNumber());
        purchaseOrder.setRevisedBy(purchase.getRevisedBy());
        purchaseOrder.setLastRevisedOn(purchase.getLastRevisedOn());
        purchaseOrder.setDateOrdered(purchase.getDateOrdered());
        purchaseOrder.setCreatedOn(purchase.getCreatedOn());
        purchaseOrder.setCreatedBy(purchase.getCreatedBy());
        purchaseOrder.setPoType(purchase.getPoType());
        purchaseOrder.setPurchaseItemsReceives(purchaseItemReceives);
        purchaseOrder.setBinList(binList);
        purchaseOrder.setVendorName(vendorNameString);
        purchaseOrder.setGrandTotal(grandTotal);
        purchaseOrder.setTotalBalance(totalBalance);
        // setTotalPaid gets the two strings exactly as parsed, including the "0.0" defaults when
        // either total was missing.
        purchaseOrder.setTotalPaid(grandTotal, totalBalance);
        // The three serial-number maps differ in key case: only the serial-length map has
        // lowercased keys.
        purchaseOrder.setProductRequireSerialNumberMap(productRequireSerialNumberMap);
        purchaseOrder.setProductSerialNumberLengthMap(productSerialNumberLengthMap);
        purchaseOrder.setProductUseDefualtSerialNumberLengthMap(productUseDefualtSerialNumberLengthMap);
        purchaseOrder.setPurchaseItemReceiveSerialList(purchaseItemReceiveSerialList);
        purchaseOrder.setBinProductIDKeys(binProductIDKeys);
        purchaseOrder.setProductAliasKeys(productAliasesKeys);
        purchaseOrder.setProductAliasValues(productAliasesValues);
        purchaseOrder.setProductLocationNotesKeys(productLocationNotesKeys);
        purchaseOrder.setProductLocationNotesValues(productLocationNotesValues);
        purchaseOrder.setProductLocationNotes(productLocationNotesMap);
        purchaseOrder.setVendorSkusKeys(productVendorSKUsKeys);
        purchaseOrder.setVendorSkusValues(productVendorSKUsValues);
        purchaseOrder.setVendorSkus(productVendorSKUsMap);
        purchaseOrder.setNewArrivalsKeys(newArrivalsKeys);
        purchaseOrder.setNewArrivalsValues(newArrivalsValues);
        purchaseOrder.setRelatedFBAShipmentIDsKeys(related_FBA_ShipmentIDsKeys);
        purchaseOrder.setRelatedFBAShipmentIDsValues(related_FBA_ShipmentIDsValues);
        purchaseOrder.setIsExpirablesKeys(isExpirablesKeys);
        purchaseOrder.setIsExpirablesValues(isExpirablesValues);
        purchaseOrder.setProductASINKeys(productASINKeys);
        purchaseOrder.setProductASINValues(productASINValues);
        purchaseOrder.setProductFBASKUKeys(productFBASKUKeys);
        purchaseOrder.setProductFBASKUValues(productFBASKUValues);
        purchaseOrder.setQtyPerCaseKeys(productCaseQtyKeys);
        purchaseOrder.setQtyPerCaseValues(productCaseQtyValues);
        // The on/off switch for case quantities comes from the Purchase, while the per-product
        // quantities come from the ProductCaseQtys section.
        purchaseOrder.setEnableQtyPerCase(purchase.isEnableQtyPerCase());
        purchaseOrder.setCreditMemoLotExpiryProductIDKeys(cmLotExpiryProductIDKeys);
        purchaseOrder.setCreditMemoLotExpirysList(cmLotExpiryList);

        // Receives the lowercased-key lot map built above, which is empty when LotsPerProduct was
        // absent.
        purchaseOrder.setLotsPerProductList(stringArrayListMap);
        purchaseOrder.setCrossDockInfos(crossDockInfos);
    }

    /**
     * Null on an instance made with the no-argument constructor until setPurchase is called.
     */
    public Purchase getPurchase()
    {
        return purchase;
    }

    /**
     * Replacing the Purchase does not rebuild purchaseOrder, which keeps the values copied from
     * the old Purchase during parsing.
     */
    public void setPurchase(Purchase purchase)
    {
        this.purchase = purchase;
    }

    public LinkedList<ProductInformation> getProductInfoList()
    {
        return productInfoList;
    }

    /**
     * Only swaps this field; the PurchaseOrder was handed the earlier list object during parsing.
     */
    public void setProductInfoList(LinkedList<ProductInformation> productInfoList)
    {
        this.productInfoList = productInfoList;
    }

    /**
     * Returns what setVendorName stored. The vendor name read from the response was handed to
     * purchaseOrder instead of this field.
     */
    public String getVendorName()
    {
        return vendorName;
    }

    public void setVendorName(String vendorName)
    {
        this.vendorName = vendorName;
    }

    public LinkedList<PurchaseItemReceive> getPurchaseItemReceives()
    {
        return purchaseItemReceives;
    }

    public void setPurchaseItemReceives(LinkedList<PurchaseItemReceive> purchaseItemReceives)
    {
        this.purchaseItemReceives = purchaseItemReceives;
    }

    public ArrayList<String> getBinProductIDKeys()
    {
        return binProductIDKeys;
    }

    public void setBinProductIDKeys(ArrayList<String> binProductIDKeys)
    {
        this.binProductIDKeys = binProductIDKeys;
    }

    public ArrayList<ProductWarehouseBin> getBinList()
    {
        return binList;
    }

    public void setBinList(ArrayList<ProductWarehouseBin> binList)
    {
        this.binList = binList;
    }

    /**
     * Null until convertFromSOAP finishes its final assembly, and still null after a parse failure
     * caught by the SoapObject constructor.
     */
    public PurchaseOrder getPurchaseOrder()
    {
        return purchaseOrder;
    }

    public void setPurchaseOrder(PurchaseOrder purchaseOrder)
    {
        this.purchaseOrder = purchaseOrder;
    }

    /**
     * Overrides the base response's accessor with the TotalQtyReceived value read from the
     * response, 0 when it was absent.
     */
    @Override
    public int getTotalQtyReceived()
    {
        return totalQtyReceived;
    }

    /**
     * Returns the ordered quantity read from TotalQtyOrdered, not a count of line items; that
     * count is what getTotalItems returns.
     */
    @Override
    public int getTotalQty()
    {
        return totalQty;
    }

    public ArrayList<PurchaseNote> getNotes()
    {
        return notes;
    }

    /**
     * Only replaces this field; the notes singleton keeps the list it was given during parsing.
     */
    public void setNotes(ArrayList<PurchaseNote> notes)
    {
        this.notes = notes;
    }

    public List<WarehouseLot> getLots()
    {
        return lots;
    }

    /**
     * Does not refresh POReceiveInstance or the subset of lots received for this order that was
     * computed during parsing.
     */
    public void setLots(List<WarehouseLot> lots)
    {
        this.lots = lots;
    }

    /**
     * Overwrites the parsed ordered quantity. The totals were not passed to purchaseOrder, so
     * there is no copy there to keep in step.
     */
    public void setTotalQty(int totalQty)
    {
        this.totalQty = totalQty;
    }

    public void setTotalQtyReceived(int totalQtyReceived)
    {
        this.totalQtyReceived = totalQtyReceived;
    }

    /**
     * The TotalItems value from the response, 0 when absent.
     */
    public int getTotalItems()
    {
        return totalItems;
    }

    public void setTotalItems(int totalItems)
    {
        this.totalItems = totalItems;
    }
}
