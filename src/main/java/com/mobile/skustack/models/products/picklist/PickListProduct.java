/*
 * Models one product line on a pick list, adding picking state to the inherited Product fields.
 * Instances are filled from a SOAP response by convertFromSOAP (also run by the SoapObject
 * constructor), from JSON by setProductPropertiesFromJSON, or from another product by copy. After
 * loading, the picking flow changes the picked quantity and reads it back through isFullyPicked,
 * isPartiallyPicked and getQtyRemainingToPick. Those same two quantities feed the progress
 * interface. The two order data lists are shared by reference between an instance and any product
 * copied from it, so changes through one are seen by the other.
 */
package com.mobile.skustack.models.products.picklist;

import com.mobile.skustack.Skustack;
import com.mobile.skustack.enums.ProductConditionCodeType;
import com.mobile.skustack.interfaces.IProgressQtyProduct;
import com.mobile.skustack.interfaces.ISerializedProduct;
import com.mobile.skustack.interfaces.soap.ISoapConvertable;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.bin.ProductWarehouseBin;
import com.mobile.skustack.models.products.JSONProduct;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.Hashcode;
import com.mobile.skustack.utils.IntegerUtils;
import com.mobile.skustack.utils.SoapUtils;
import com.mobile.skustack.utils.StringUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

/**
 * Equality and hashing depend only on the SKU, but natural ordering depends only on the isPicked
 * flag. Two products can therefore compare as 0 while not being equal.
 */
public class PickListProduct extends Product implements Comparable<PickListProduct>, JSONProduct, ISoapConvertable, IProgressQtyProduct, ISerializedProduct {
    private int qtyRequired;
    protected int qtyPicked;
    private boolean isPicked;
    private int pickListId;
    private String pickListProblemType = "None";
    private boolean isFlagged;
    /**
     * Starts at Integer.MAX_VALUE, so a product that was never loaded reports an unbounded
     * physical quantity. It is overwritten by convertFromSOAP, by JSON parsing or by
     * setTotalPhysicalQtyFromBinSuggestions.
     */
    private int totalPhysicalQty = Integer.MAX_VALUE;
    private LinkedList<ProductWarehouseBin> binList = new LinkedList<>();

    /**
     * Set only through setBinCount and never derived from binList. The count printed by toString
     * can therefore differ from the number of bins listed under it.
     */
    private int binCount;
    /**
     * These default strings stay in place until the matching setter is called. The getters trim
     * whatever is stored, so callers may pass untrimmed values.
     */
    private String parentProductID = "Default Parent ID";
    private String parentProductUPC = "Default Parent UPC";
    private String replacedProductID = "";

    private boolean hasBeenReplaced;
    private boolean isAReplacement;
    private long orderItemID;
    private long orderItemBundleItemID;
    private boolean isPhysicalAvailable = true;

    /**
     * Changed only through setFetchedValidSerials; nothing in this class sets it after loading
     * validSerials.
     */
    protected boolean fetchedValidSerials;

    /**
     * Filled from the ValidSerials element by setValidSerialsFromParentSoap. It is replaced as a
     * whole, not appended to.
     */
    protected List<String> validSerials = new ArrayList<>();
    /**
     * Holds the serials already picked, read from the PickedSerials element.
     */
    private List<String> serials = new ArrayList<>();

    private String unitOfMeasure = "";

    /**
     * Filled from the SerialNumbers element during convertFromSOAP.
     */
    private List<String> serialNumbers = new ArrayList<>();

    private List<String> boxIDList = new ArrayList<>();

    /**
     * copyPicklistProductData assigns these references directly, so a copy and its source share
     * the same list objects.
     */
    protected OrderDataItemList orderDataList = new PickListProductOrderDataItemList();
    protected OrderDataItemList orderDataListToUnpick = new PickListProductOrderDataItemList();

    private int shipFromWarehouseID;


    public PickListProduct() {
        super();
    }

    /**
     * Any exception from convertFromSOAP is caught and logged. Construction then still succeeds
     * with whatever fields were set before the failure.
     */
    public PickListProduct(SoapObject soapObject) {
        this();
        try {
            convertFromSOAP(soapObject);

        } catch (Exception e) {
            Trace.printStackTrace(this.getClass(), Skustack.context, e);
        }
    }


    @Override
    public void copy(Product product) {
        super.copy(product);
        copyPicklistProductData(product);
    }

    /**
     * Copies only when the argument is a PickListProduct; otherwise nothing happens. Only
     * quantities, the two order data lists and the two order item IDs are taken. Bins, serials and
     * totalPhysicalQty keep this instance's values.
     */
    public void copyPicklistProductData(Product product) {
        try {
            if (product instanceof PickListProduct) {
                PickListProduct copy = (PickListProduct) product;
                qtyPicked = copy.getQtyPicked();
                qtyRequired = copy.getQtyRequired();
                orderDataList = copy.orderDataList;
                orderDataListToUnpick = copy.orderDataListToUnpick;
                orderItemID = copy.orderItemID;
                orderItemBundleItemID = copy.orderItemBundleItemID;
            }
        } catch (NullPointerException | ClassCastException ex) {
            Trace.printStackTrace(getClass(), ex);
        }
    }


    @Override
    public int compareTo(PickListProduct pickListProductToCompare) {
        // If this is picked and the other is not, the result is -1, and the reverse gives 1.
        // Sorting a list therefore places picked products before unpicked ones and keeps
        // equal-flag items together.
        boolean toCompareIsPicked = pickListProductToCompare.isPicked;

        if (false == toCompareIsPicked && true == isPicked) return -1;
        else if (true == toCompareIsPicked && false == isPicked) return 1;
        else return 0;
    }


    @Override
    public boolean equals(final Object object) {

        // Checking for null first avoids the instanceof test; the SKUs are compared with
        // Objects.equals, so two products whose SKUs are both null count as equal.
        if (object == null) return false;

        if (object instanceof PickListProduct) {
            return Objects.equals(
                    ((PickListProduct) object).getSku(),
                    getSku());
        }

        return false;
    }

    @Override
    public int hashCode() {
        // Builds the hash from the SKU alone, matching equals so products can be used as keys in
        // hash-based collections.
        return new Hashcode.HashcodeBuilder()
                .add(getSku()).build().hashCode();
    }


    @Override
    public void convertFromSOAP(SoapObject soapObject) {
        // The SKU comes from ProductID. FNSKU, Condition and LogoURL fall back to an empty string
        // when they are absent.
        String ProductID = SoapUtils.getPropertyAsString(soapObject, "ProductID");
        setSku(ProductID);

        String FNSKU = SoapUtils.getPropertyAsString(soapObject, "FNSKU", "");
        setFNSKU(FNSKU);

        if (soapObject.hasProperty("ASIN")) {
            String ASIN = soapObject.getPropertyAsString("ASIN");
            setASIN(ASIN);
        }

        String conditionValue = SoapUtils.getPropertyAsString(soapObject, "Condition", "");
        // An empty Condition leaves the inherited condition untouched rather than setting it to
        // null.
        if (!conditionValue.isEmpty()) {
            ProductConditionCodeType productConditionCodeType = ProductConditionCodeType.fromValue(conditionValue, null);
            setCondition(productConditionCodeType);
        }

        qtyAvailable = SoapUtils.getPropertyAsInteger(soapObject, "InventoryAvailableQty");
        qtyRequired = SoapUtils.getPropertyAsInteger(soapObject, "QtyRequired");
        qtyPicked = SoapUtils.getPropertyAsInteger(soapObject, "QtyPicked");
        // Assigned directly here without logging; the setTotalPhysicalQty call further down
        // assigns the same value again and logs it.
        totalPhysicalQty = SoapUtils.getPropertyAsInteger(soapObject, "TotalPhysicalQty");

        // The warehouse ID is taken from the ProductWarehouseBin element nested inside Bins, not
        // from a top-level property.
        SoapObject binsObject = SoapUtils.getPropertyAsSoapObject(soapObject, "Bins");
        SoapObject binObject = SoapUtils.getPropertyAsSoapObject(binsObject, "ProductWarehouseBin");
        warehouseID = SoapUtils.getPropertyAsInteger(binObject, "WarehouseID");

        SoapUtils.getPropertyAsString(soapObject, "HasProblem");


        // Overwrites the "None" default only when ProblemDescription is present.
        if (soapObject.hasProperty("ProblemDescription")) {
            pickListProblemType = soapObject.getPropertyAsString("ProblemDescription");
        }

        String UPC = SoapUtils.getPropertyAsString(soapObject, "UPC");
        replacedProductID = SoapUtils.getPropertyAsString(soapObject, "ReplacedProductID");
        name = SoapUtils.getPropertyAsString(soapObject, "ProductName");
        // A UPC with no digit at all is cleared, so a value such as "N/A" becomes "". The literal
        // "anyType{}" is also mapped to "" where setUPC is called.
        if (!StringUtils.doesStringContainAnyNumberValue(UPC)) UPC = "";


        // Logo bytes and the image ID are read here but only applied further down, after the
        // aliases, replacements and order IDs.
        String logoBytes = SoapUtils.getPropertyAsString(soapObject, "LogoBytes");
        String imageID = SoapUtils.getPropertyAsString(soapObject, "ImageID");

        String logoFileName = SoapUtils.getPropertyAsString(soapObject, "LogoFileName");
        setLogoFileName(logoFileName);

        String logoURL = SoapUtils.getPropertyAsString(soapObject, "LogoURL", "");
        setLogoURL(logoURL);


        //we are going to build the aliases object
        SoapObject aliasesSoapObject = SoapUtils.getPropertyAsSoapObject(soapObject, "Aliases");
        // Aliases are read by position. The list stays empty when Aliases is missing or has no
        // children, and setAliases then replaces the inherited list with it.
        ArrayList<String> aliasesList = new ArrayList<>();
        if (null != aliasesSoapObject) {
            int aliasCount = aliasesSoapObject.getPropertyCount();
            if (aliasCount != 0) {

                for (int i = 0; i < aliasCount; i++) {
                    aliasesList.add(aliasesSoapObject.getPropertyAsString(i));
                }

            }

        }


        if (soapObject.hasProperty("ReplacementProducts")) {
            populateReplacements(((SoapObject) soapObject.getProperty("ReplacementProducts")));
        }


        if (soapObject.hasProperty("SerialNumbers")) {
            setSerialNumbers(((SoapObject) soapObject.getProperty("SerialNumbers")));
        }

        // Assigned only when the element exists, so an absent ShipFromWarehouseID leaves the field
        // at its current value (0 on a new instance).
        if (soapObject.hasProperty("ShipFromWarehouseID")) {
            setShipFromWarehouseID(SoapUtils.getPropertyAsInteger(soapObject, "ShipFromWarehouseID", 0));
        }

        // Both order item IDs default to 0 when the elements are missing.
        orderItemID = SoapUtils.getPropertyAsLong(soapObject, "OrderItemID", 0L);

        orderItemBundleItemID = SoapUtils.getPropertyAsLong(soapObject, "OrderItemBundleItemID", 0L);


        setUPC(UPC.equalsIgnoreCase("anyType{}") ? "" : UPC);
        setAliases(aliasesList);
        setLogoBase64(logoBytes);
        setTotalPhysicalQty(totalPhysicalQty);


        try {
            // A non-empty image ID that does not parse, such as "abc", is stored as -1.
            if (null != imageID && !imageID.isEmpty()) {
                int imageIDValue = IntegerUtils.parseInt(imageID, -1);
                setImageID(imageIDValue);
            }
        } catch (NullPointerException ex) {
            Trace.printStackTrace(getClass(), ex);
        }

        populatePredeterminedBinSuggestions(soapObject);

        String ProductProblemDescription = SoapUtils.getPropertyAsString(soapObject, "ProductProblemDescription", "None");
        setProductProblemDescription(ProductProblemDescription);

        // True only for a non-empty description other than "None" in any letter case. "Damaged"
        // sets the flag, while "none" or an absent element (default "None") clears it.
        isFlagged = ProductProblemDescription != null && !ProductProblemDescription.isEmpty() && !ProductProblemDescription.equalsIgnoreCase("None");

        String locationNotes = SoapUtils.getPropertyAsString(soapObject, "LocationNotes", "");
        setLocationNotes(locationNotes);

        boolean requiresSerialScan = SoapUtils.getPropertyAsBoolean(soapObject, "RequireSerialScan", false);
        setRequireSerialScan(requiresSerialScan);

        // -1 and true are the fallbacks when the serial length settings are not sent.
        int serialNumberLength = SoapUtils.getPropertyAsInteger(soapObject, "SerialNumberLength", -1);
        setSerialNumberLength(serialNumberLength);

        boolean useDefaultSerialNumberLength = SoapUtils.getPropertyAsBoolean(soapObject, "UseDefaultSerialNumberLength", true);
        setUseDefaultSerialNumberLength(useDefaultSerialNumberLength);

        boolean isExpirable = SoapUtils.getPropertyAsBoolean(soapObject, "IsExpirable", false);
        setIsExpirable(isExpirable);


        // Each of these lists is replaced only when its element exists and has children, so
        // otherwise the earlier contents are kept.
        setSerialsFromParentSoap(soapObject);
        setCasePackBarcodesITF14FromParentSoap(soapObject);
        setValidSerialsFromParentSoap(soapObject);

        unitOfMeasure = SoapUtils.getPropertyAsString(soapObject, "UnitOfMeasure", "");

        SoapObject lotExpirysSoapObject = SoapUtils.getPropertyAsSoapObject(soapObject, "LotExpirys");
        populateLotExpirys(lotExpirysSoapObject);

        // QtyPerCase is applied only when the element exists, with 1 passed as the fallback value.
        if (soapObject.hasProperty("QtyPerCase")) {
            int qtyPerCase = SoapUtils.getPropertyAsInteger(soapObject, "QtyPerCase", 1);
            setQtyPerCase(qtyPerCase);
        }

    }


    @Override
    public void printToConsole() {
        try {
            // Any exception while building or logging the summary is caught, so printing never
            // interrupts the caller.
            ConsoleLogger.infoConsole(getClass(), toStringSummary());
        } catch (Exception ex) {
            Trace.printStackTrace(this.getClass(), ex);
        }
    }

    @Override
    public String toStringSummary() {
        // A shorter form of toString, without bins, replacements or parent and replacement IDs.
        return (new StringBuilder()
                .append(super.toString())
                .append("isFlagged: ").append(isFlagged).append(StringUtils.NEW_LINE)
                .append("Error Flag: ").append(pickListProblemType).append(StringUtils.NEW_LINE)
                .append("Qty Required: ").append(qtyRequired).append(StringUtils.NEW_LINE)
                .append("Qty Picked: ").append(qtyPicked).append(StringUtils.NEW_LINE)
                .append("Total Physical Qty: ").append(totalPhysicalQty).append(StringUtils.NEW_LINE)
        ).toString();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(super.toString());

        sb.append(super.toString());

        sb.append("isFlagged: ").append(isFlagged).append(StringUtils.NEW_LINE);

        sb.append("Error Flag: ").append(pickListProblemType).append(StringUtils.NEW_LINE);

        sb.append("Qty Required: ").append(qtyRequired).append(StringUtils.NEW_LINE);

        sb.append("Qty Picked: ").append(qtyPicked).append(StringUtils.NEW_LINE);


        sb.append("Total Physical Qty: ").append(totalPhysicalQty).append(StringUtils.NEW_LINE);

        sb.append("Bin Count: ").append(binCount).append(StringUtils.NEW_LINE);

        //Bins have their own toString() method, so we can append those without any complications
        for (ProductWarehouseBin bin : binList) {
            sb.append(bin.toString()).append(StringUtils.NEW_LINE);
        }


        // Each replacement is listed with its ID, UPC, every alias, available quantity and logo
        // URL.
        for (Product product : replacements) {
            sb.append("Replacement Product: ").append("\n")
                    .append("   [ Product ID: ").append(product.getSku()).append(" ] ").append(StringUtils.NEW_LINE)
                    .append("   [ UPC: ").append(product.getUPC()).append(" ] ").append(StringUtils.NEW_LINE);

            for (String alias : product.getAliases()) {
                sb.append("   [ Alias: ").append(alias).append(" ] ").append(StringUtils.NEW_LINE);
            }


            sb.append("   [ QtyAvailable: ").append(product.getQtyAvailable()).append(" ] ").append(StringUtils.NEW_LINE)
                    .append("   [ LogoURL: ").append(product.getLogoURL()).append(" ] ").append(StringUtils.NEW_LINE);

        }

        sb.append("isAReplacement: ").append(isAReplacement).append(StringUtils.NEW_LINE);
        sb.append("ParentProductID: ").append(parentProductID).append(StringUtils.NEW_LINE);
        sb.append("Replaced Product ID: ").append(replacedProductID).append(StringUtils.NEW_LINE);

        return sb.toString();
    }

    @Override
    public void setProductPropertiesFromJSON(JSONObject jsonObject) throws JSONException {


        // getString throws JSONException for a missing key. Because every field is read before any
        // setter runs, a missing key here leaves the object unchanged.
        String qtyRequired = jsonObject.getString("qtyRequired");
        String qtyPicked = jsonObject.getString("qtyPicked");
        String problemType = jsonObject.getString("problemType");
        String hasProblem = jsonObject.getString("hasProblem");
        String totalPhysicalQty = jsonObject.getString("totalPhysicalQty");
        // These location values are discarded, but the keys must still be present or the read
        // throws.
        jsonObject.getString("primaryLocation");
        jsonObject.getString("secondaryLocation");
        jsonObject.getString("primaryLocationID");
        jsonObject.getString("secondaryLocationID");
        String sku = jsonObject.getString("id");
        String upc = jsonObject.getString("UPC");
        String qtyAvailable = jsonObject.getString("qtyAvailable");
        String warehouseID = jsonObject.getString("warehouseID");
        String binID = jsonObject.getString("binID");
        JSONArray aliases = jsonObject.getJSONArray("aliases");


        setSku(sku);
        setUPC(upc);
        setQtyAvailable(IntegerUtils.parseInt(qtyAvailable));
        setWarehouseID(IntegerUtils.parseInt(warehouseID));
        setBinID(IntegerUtils.parseInt(binID));

        for (int i = 0; i < aliases.length(); i++) {
            String alias = aliases.getString(i);
            // Aliases are appended to the existing inherited list rather than replacing it, so
            // parsing twice duplicates them.
            super.aliases.add(alias);
        }

        setQtyRequired(IntegerUtils.parseInt(qtyRequired));
        this.qtyPicked = IntegerUtils.parseInt(qtyPicked);
        pickListProblemType = problemType;
        // Boolean.parseBoolean yields true only for "true" in any letter case; every other value,
        // including "1", clears the flag.
        isFlagged = Boolean.parseBoolean(hasProblem);
        try {
            // A non-numeric value is logged and skipped, leaving totalPhysicalQty at its previous
            // value (Integer.MAX_VALUE on a new instance).
            setTotalPhysicalQty(Integer.parseInt(totalPhysicalQty));
        } catch (NumberFormatException ex) {
            ex.printStackTrace();
        }

        // Read after the fields above are set, so a missing "replacements" key throws with the
        // product already partly updated.
        JSONArray replacementsArray = jsonObject.getJSONArray("replacements");
        for (int i = 0; i < replacementsArray.length(); i++) {
            JSONObject replacementJSONObject = replacementsArray.getJSONObject(i);
            String replacementID = replacementJSONObject.getString("id");
            String replacementUPC = replacementJSONObject.getString("upc");
            String replacementLogoURL = replacementJSONObject.getString("logoURL");
            JSONArray replacementAliases = replacementJSONObject.getJSONArray("aliases");


            // Each replacement gets only its ID, UPC, logo URL and aliases; its quantities stay at
            // their defaults.
            PickListProduct replacement = new PickListProduct();
            replacement.setSku(replacementID);
            replacement.setUPC(replacementUPC);
            replacement.setLogoURL(replacementLogoURL);
            for (int j = 0; j < replacementAliases.length(); j++) {
                String alias = replacementAliases.getString(j);

                replacement.getAliases().add(alias);
            }

            replacements.add(replacement);

        }

    }

    /**
     * No bounds are applied; a negative argument lowers the count, and the result may exceed
     * qtyRequired.
     */
    public void incrementQtyPicked(int userInputQty) {
        qtyPicked += userInputQty;
    }

    /**
     * Over-picking also counts, so 6 picked of 5 required gives true. A required quantity of 0 is
     * fully picked from the start.
     */
    public boolean isFullyPicked() {
        return qtyPicked >= qtyRequired;
    }

    /**
     * True strictly between none and all; for example, 2 of 5 gives true, while 0 of 5 or 5 of 5
     * give false.
     */
    public boolean isPartiallyPicked() {
        return qtyPicked > 0 && qtyPicked < qtyRequired;
    }

    public boolean isFlagged() {
        return this.isFlagged;
    }

    public void setFlagged(boolean flagged) {
        this.isFlagged = flagged;
    }

    public String getPickListProblemType() {
        return this.pickListProblemType;
    }

    public void setPickListProblemType(String errorName) {
        this.pickListProblemType = errorName;
    }


    public int getQtyRequired() {
        return qtyRequired;
    }

    public void setQtyRequired(int qtyRequred) {
        this.qtyRequired = qtyRequred;
    }


    public int getQtyPicked() {
        return qtyPicked;
    }


    public void setQtyPicked(int qtyPicked) {
        this.qtyPicked = qtyPicked;
    }


    /**
     * Goes negative when over-picked; for example, 5 required and 6 picked gives -1.
     */
    public int getQtyRemainingToPick() {
        return getQtyRequired() - getQtyPicked();
    }


    /**
     * Independent of the quantities. It changes only through setPicked, and compareTo orders by
     * it.
     */
    public boolean isPicked() {
        return isPicked;
    }

    public void setPicked(boolean picked) {
        this.isPicked = picked;
    }

    public void setPickListId(int pickListId) {
        this.pickListId = pickListId;
    }

    public int getPickListId() {
        return this.pickListId;
    }


    public int getTotalPhysicalQty() {
        return totalPhysicalQty;
    }

    /**
     * Adds a signed amount through the setter so the new total is logged. For example, 10 adjusted
     * by -3 gives 7.
     */
    public void adjustTotalPhysicalQty(int amount) {
        setTotalPhysicalQty(totalPhysicalQty + amount);
    }

    public void setTotalPhysicalQty(int totalPhysicalQty) {
        this.totalPhysicalQty = totalPhysicalQty;
        ConsoleLogger.infoConsole(getClass(), "Product " + this.getSku() + " totalPhysicalQty has been set. TotalPhysicalQty = " + totalPhysicalQty);
    }

    /**
     * Sums the available quantity of every bin suggestion. Bins holding 3 and 4 give 7, and no
     * suggestions give 0.
     */
    public void setTotalPhysicalQtyFromBinSuggestions() {
        int _totalPhysicalQty = 0;
        List<ProductWarehouseBin> binSuggestions = getBinSuggestions();
        for (ProductWarehouseBin bin : binSuggestions) {
            _totalPhysicalQty += bin.getQtyAvailable();
        }
        setTotalPhysicalQty(_totalPhysicalQty);
    }

    public LinkedList<ProductWarehouseBin> getBinList() {
        return binList;
    }

    public void setBinList(LinkedList<ProductWarehouseBin> binList) {
        this.binList = binList;
    }

    public void setBinCount(int count) {
        this.binCount = count;
    }

    public int getBinCount() {
        return binCount;
    }

    public void setAReplacement(boolean aReplacement) {
        isAReplacement = aReplacement;
    }

    public boolean isAReplacement() {
        return isAReplacement;
    }

    public void setParentProductID(String parentProductID) {
        this.parentProductID = parentProductID;
    }

    /**
     * trim is applied on read, so storing null through the setter makes this getter throw
     * NullPointerException.
     */
    public String getParentProductID() {
        return parentProductID.trim();
    }

    public void setReplacedProductID(String replacedProductID) {
        this.replacedProductID = replacedProductID;
    }

    /**
     * Also trims on read; convertFromSOAP fills this from ReplacedProductID.
     */
    public String getReplacedProductID() {
        return this.replacedProductID.trim();
    }

    public void setHasBeenReplaced(boolean hasBeenReplaced) {
        this.hasBeenReplaced = hasBeenReplaced;
    }

    public boolean hasBeenReplaced() {
        return hasBeenReplaced;
    }

    public String getParentProductUPC() {
        return parentProductUPC.trim();
    }

    public void setParentProductUPC(String parentProductUPC) {
        this.parentProductUPC = parentProductUPC;
    }


    public boolean isPhysicalAvailable() {
        return isPhysicalAvailable;
    }

    public void setIsPhysicalAvailable(boolean physicalAvailable) {
        isPhysicalAvailable = physicalAvailable;
    }


    /**
     * Any exception from adding to the list is caught and logged, so the caller cannot tell
     * whether the item was added.
     */
    public void addOrderDataItemToOrderDataListToPick(OrderDataItem orderDataItem) {
        try {
            ConsoleLogger.infoConsole(getClass(), "Product " + getSku() + "is attempting to add an OrderDataItem to it's list of OrderDataItems to pick.");
            orderDataList.add(orderDataItem);
        } catch (Exception ex) {
            Trace.printStackTrace(this.getClass(), ex);
        }
    }

    public OrderDataItemList getOrderDataList() {
        return orderDataList;
    }


    public OrderDataItemList getOrderDataListToUnpick() {
        return orderDataListToUnpick;
    }

    public void setOrderDataListToUnpick(OrderDataItemList orderDataToUnpick) {
        this.orderDataListToUnpick = orderDataToUnpick;
    }


    public long getOrderItemID() {
        return orderItemID;
    }

    public void setOrderItemID(long orderItemID) {
        this.orderItemID = orderItemID;
    }

    public long getOrderItemBundleItemID() {
        return orderItemBundleItemID;
    }

    public void setOrderItemBundleItemID(long orderItemBundleItemID) {
        this.orderItemBundleItemID = orderItemBundleItemID;
    }


    /**
     * Progress and total map to picked and required quantities, so 2 picked of 5 reports 2 out of
     * 5.
     */
    @Override
    public int getProgress() {
        return getQtyPicked();
    }

    @Override
    public int getTotal() {
        return getQtyRequired();
    }


    public List<String> getValidSerials() {
        return validSerials;
    }

    public void setValidSerials(List<String> validSerials) {
        this.validSerials = validSerials;
    }


    public boolean isFetchedValidSerials() {
        return fetchedValidSerials;
    }

    public void setFetchedValidSerials(boolean fetchedValidSerials) {
        this.fetchedValidSerials = fetchedValidSerials;
    }

    @Override
    public List<String> getSerials() {
        return serials;
    }

    @Override
    public void setSerials(List<String> serialNumbers) {
        this.serials = serialNumbers;
    }

    /**
     * A null object or one with no children leaves the current serials unchanged. Otherwise the
     * list is replaced by a new one in element order, so three children yield a fresh list of
     * three strings.
     */
    public void setSerials(SoapObject pickedSerialsSoapObject) {
        if (null == pickedSerialsSoapObject) return;

        List<String> addedSerials = new ArrayList<>();
        int serialCount = pickedSerialsSoapObject.getPropertyCount();
        if (serialCount > 0) {
            for (int i = 0; i < serialCount; i++) {
                addedSerials.add(pickedSerialsSoapObject.getPropertyAsString(i));
            }

            this.serials = addedSerials;
        }
    }

    /**
     * Does nothing unless the parent carries a PickedSerials element, then delegates to
     * setSerials.
     */
    public void setSerialsFromParentSoap(SoapObject soapObject) {
        if (null == soapObject) return;

        if (SoapUtils.hasProperty(soapObject, KEY_PickedSerials)) {
            SoapObject pickedSerialsSoapObject = SoapUtils.getPropertyAsSoapObject(soapObject, KEY_PickedSerials);
            setSerials(pickedSerialsSoapObject);
        }
    }


    /**
     * Same replace-only-if-non-empty rule as setSerials. The size is logged whenever the element
     * exists, which then shows the earlier list if the element was empty.
     */
    public void setValidSerialsFromParentSoap(SoapObject soapObject) {
        if (null == soapObject) return;

        if (SoapUtils.hasProperty(soapObject, KEY_ValidSerials)) {
            SoapObject validSerialsArray = SoapUtils.getPropertyAsSoapObject(soapObject, KEY_ValidSerials);

            List<String> addedSerials = new ArrayList<>();
            int serialCount = validSerialsArray.getPropertyCount();

            if (serialCount > 0) {
                for (int i = 0; i < serialCount; i++) {
                    addedSerials.add(validSerialsArray.getPropertyAsString(i));
                }
                this.validSerials = addedSerials;
            }
            ConsoleLogger.infoConsole(getClass(), "The size of the valid serials is: " + validSerials.size());
            ConsoleLogger.infoConsole(getClass(), "it did come into valid serials");
        }
    }

    public String getUnitOfMeasure() {
        return unitOfMeasure;
    }

    public void setUnitOfMeasure(String unitOfMeasure) {
        this.unitOfMeasure = unitOfMeasure;
    }


    public List<String> getSerialNumbers() {
        return serialNumbers;
    }

    public void setSerialNumbers(List<String> serialNumbers) {
        this.serialNumbers = serialNumbers;
    }

    /**
     * Builds the list in element order; a null or childless object keeps the current serialNumbers
     * list.
     */
    public void setSerialNumbers(SoapObject soapObject) {
        if (null == soapObject) return;


        List<String> serialNumbers = new ArrayList<>();
        int serialCount = soapObject.getPropertyCount();
        if (serialCount > 0) {
            for (int i = 0; i < serialCount; i++) {
                serialNumbers.add(soapObject.getPropertyAsString(i));
            }

            this.serialNumbers = serialNumbers;
        }
    }

    public void setBoxIDList(List<String> boxIDList) {
        this.boxIDList = boxIDList;
    }

    public List<String> getBoxIDList() {
        return boxIDList;
    }

    public int getShipFromWarehouseID() {
        return shipFromWarehouseID;
    }

    public void setShipFromWarehouseID(int shipFromWarehouseID) {
        this.shipFromWarehouseID = shipFromWarehouseID;
    }

    @Override
    public SoapObject toSOAP() {
        return null;
    }

    /**
     * KEY_PickedSerials and KEY_ValidSerials are the element names looked up when parsing serials
     * from SOAP above.
     */
    public static final String KEY_QTY_REQ = "qtyReq";
    public static final String KEY_QTY_PICKED = "qtyPicked";
    public static final String KEY_TotalPhysicalQty = "TotalPhysicalQty";
    public static final String KEY_PickedSerials = "PickedSerials";
    public static final String KEY_ValidSerials = "ValidSerials";
    public static final String KEY_SerialNumbers = "SerialNumbers";


}
