/*
 * Models one line item of an inbound order as a pick-list product, built from a SOAP response or
 * from JSON and written back out as JSON. convertFromSOAP reads the fullest set of data: identity,
 * order IDs, quantities, serial-scan settings, bins, prep instructions, aliases, case-pack
 * barcodes, quantity per case and lot expiry data, much of it stored through inherited setters.
 * initFromJSON and toJSON cover a smaller subset: identity, aliases, logo, bin suggestions,
 * quantities, ASIN and the kit flag. The served QtyPrepared and TotalQty values go into the
 * inherited picked and required counts, while this class's own qtyPrepared and totalQty fields
 * change only through their setters and copy. Equality and hashing use the SKU plus the order item
 * ID, but ordering uses the SKU alone.
 */
package com.mobile.skustack.models.products.awd;

import com.mobile.skustack.enums.ProductConditionCodeType;
import com.mobile.skustack.interfaces.json.IJsonConvertable;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.bin.ProductWarehouseBin;
import com.mobile.skustack.models.bin.ProductWarehouseBinLotExpiry;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.models.products.ProductITF14;
import com.mobile.skustack.models.products.picklist.PickListProduct;
import com.mobile.skustack.utils.Hashcode;
import com.mobile.skustack.utils.SoapUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class AWDInboundOrderProduct extends PickListProduct implements IJsonConvertable{


    ///////////////////
    // MEMBER FIELDS
    //////////////////

    private int awdOrderItemID, awdOrderID, qtyPrepared, totalQty;
    private ProductConditionCodeType condition;
    private boolean isKit, requireSerialScan, isExpirable, useDefaultSerialNumberLength, skipImageWhenBuildingJSON;
    private int qtyPerCase, serialNumberLength;
    /**
     * productName and productID are only carried across by copy; both parsers store the product
     * name and ID through the inherited setName and setSku instead.
     */
    private String fnsku, locationNotes, productName, productID, asin, logoURL, upc;
    /**
     * serials starts as null and aliases as an empty list; copy replaces both with the source's
     * references.
     */
    private List<String> serials, aliases = new ArrayList<>();
    private ProductITF14 itf14s;
    private ProductWarehouseBinLotExpiry lotExpirys;
    private ProductWarehouseBin bins;
    private List<String> prepInstructions = new ArrayList<>();

    /////////////////////
    // SOAP PROPERTIES
    /////////////////////

    public static final String
        KEY_AWDOrderItemID = "AWDOrderItemID",
        KEY_AWDOrderID = "AWDOrderID",
        KEY_ProductID = "ProductID",
        KEY_ProductName = "ProductName",
        KEY_ASIN = "ASIN",
        KEY_UPC = "UPC",
        KEY_FNSKU = "FNSKU",
        KEY_LogoURL = "LogoURL",
        KEY_QtyPrepared = "QtyPrepared",
        KEY_TotalQty = "TotalQty",
        KEY_IsExpirable = "IsExpirable",
        KEY_IsKit = "IsKit",
        KEY_Bins = "Bins",
        KEY_RequireSerialScan = "RequireSerialScan",
        KEY_SerialNumberLength = "SerialNumberLength",
        KEY_UseDefaultSerialNumberLength = "UseDefaultSerialNumberLength",
        KEY_Condition = "Condition";

    ////////////////
    // JSON KEYS
    ///////////////

    public static final String
        KEY_QtyPerCase = "QtyPerCase",
        KEY_Serials = "Serials",
        KEY_LocationNotes = "LocationNotes",
        KEY_ITF14s = "ITF14s",
        KEY_LotExpirys = "LotExpirys",
        KEY_Aliases = "Aliases",
        KEY_ReplacementProducts = "ReplacementProducts",
        KEY_PrepInstructions = "PrepInstructions";



    ////////////////////
    // CONSTRUCTORS
    ///////////////////

    public AWDInboundOrderProduct(){}

    /**
     * If a JSON field has the wrong type, initFromJSON stops at that key and the exception is only
     * printed, so the object keeps whatever was set before the failing key.
     */
    public AWDInboundOrderProduct(JSONObject object){
        try {
            this.initFromJSON(object);
        }catch(JSONException ex){
            ex.printStackTrace();
        }
    }

    /**
     * All parsing is delegated to convertFromSOAP, which logs its own argument and null-pointer
     * failures instead of throwing them.
     */
    public AWDInboundOrderProduct(SoapObject object){
        this.convertFromSOAP(object);
    }

    ///////////////////////
    // OVERRIDDEN METHODS
    //////////////////////

    @Override
    public void copy(final Product copyItem) {
        // The parent fields are copied first; the fields below are copied only when the source is
        // also an AWDInboundOrderProduct, otherwise just the parent's state is taken.
        super.copy(copyItem);

        if(copyItem instanceof AWDInboundOrderProduct){
            final AWDInboundOrderProduct model = (AWDInboundOrderProduct)copyItem;
            this.awdOrderItemID = model.awdOrderItemID;
            this.awdOrderID = model.awdOrderID;
            this.productID = model.productID;
            this.productName = model.productName;
            this.upc = model.upc;
            this.qtyPrepared = model.qtyPrepared;
            this.totalQty = model.totalQty;
            // Bins, serials, aliases, lot expirys, prep instructions and ITF14s are assigned by
            // reference, so after copy both objects share the same lists and objects, and a change
            // made through one is seen by the other.
            this.bins = model.bins;
            this.asin = model.asin;
            this.replacements = model.replacements;
            this.logoURL = model.logoURL;
            this.requireSerialScan = model.requireSerialScan;
            this.serialNumberLength = model.serialNumberLength;
            this.useDefaultSerialNumberLength = model.useDefaultSerialNumberLength;
            this.locationNotes = model.locationNotes;
            this.serials = model.serials;
            this.fnsku = model.fnsku;
            this.condition = model.condition;
            this.aliases = model.aliases;
            this.isKit = model.isKit;
            this.isExpirable= model.isExpirable;
            this.lotExpirys = model.lotExpirys;
            this.prepInstructions = model.prepInstructions;
            this.itf14s = model.itf14s;
            this.qtyPerCase = model.qtyPerCase;
        }
    }


    @Override
    public String toString() {
        // Name, product ID and ASIN come from inherited state, but the two quantities are this
        // class's own fields, not the picked and required counts that the parsers fill.
        final String str =
            "--------------------------------------------------------------" +
            "\nProduct Name: " + this.getName() +
            "\nProduct ID: " + this.getSku() +
            "\nASIN: " + this.ASIN +
            "\nAWDOrderItemID: " + this.awdOrderItemID +
            "\nAWDOrderID: " + this.awdOrderID +
            "\nQtyPrepared: " + this.getQtyPrepared() +
            "\nTotalQty: " + this.getTotalQty() +
            "\nIsKit: " + this.isKit +
            "\n--------------------------------------------------------------\n";
        return str;
    }


    ///////////////////////////////
    // INTERFACE IMPLEMENTATIONS
    //////////////////////////////

    @Override
    public void convertFromSOAP(final SoapObject soapObject) {
        // Any IllegalArgumentException or NullPointerException raised by a step inside this try is
        // logged and skips every later step in the block, leaving those fields at their previous
        // values.
        try{

            this.setSku(
                SoapUtils.getPropertyAsString(soapObject, AWDInboundOrderProduct.KEY_ProductID, "")
            );

            this.setASIN(
                SoapUtils.getPropertyAsString(soapObject, AWDInboundOrderProduct.KEY_ASIN, "")
            );

            this.setName(
                SoapUtils.getPropertyAsString(soapObject, AWDInboundOrderProduct.KEY_ProductName, "")
            );

            this.setUPC(
                SoapUtils.getPropertyAsString(soapObject, AWDInboundOrderProduct.KEY_UPC, "")
            );

            this.setFNSKU(
                SoapUtils.getPropertyAsString(soapObject, AWDInboundOrderProduct.KEY_FNSKU, "")
            );


            this.setAwdOrderItemID(
                SoapUtils.getPropertyAsInteger(soapObject, KEY_AWDOrderItemID, 0)
            );

            this.setAwdOrderID(
                SoapUtils.getPropertyAsInteger(soapObject, KEY_AWDOrderID, 0)
            );


            this.setLogoURL(
                SoapUtils.getPropertyAsString(soapObject, AWDInboundOrderProduct.KEY_LogoURL, "")
            );

            // Clears any earlier logo data; only initFromJSON fills it, from LogoBytes.
            this.setLogoBase64("");


            this.setLogoFileName(
                SoapUtils.getPropertyAsString(soapObject, "LogoFileName", "")
            );


            // The served prepared quantity becomes the inherited picked count, defaulting to 0
            // when absent.
            this.setQtyPicked(
                SoapUtils.getPropertyAsInteger(soapObject, AWDInboundOrderProduct.KEY_QtyPrepared, 0)
            );

            // The served total quantity becomes the required count, so for TotalQty 10 and
            // QtyPrepared 4 the item reads as 4 of 10 picked.
            this.setQtyRequired(
                SoapUtils.getPropertyAsInteger(soapObject, AWDInboundOrderProduct.KEY_TotalQty, 0)
            );

            ///////////////
            // EXPIRABLE
            /////////////

            this.setIsExpirable(
                SoapUtils.getPropertyAsBoolean(soapObject, AWDInboundOrderProduct.KEY_IsExpirable, false)
            );

            ///////////////
            // SERIALS
            /////////////

            if(SoapUtils.hasProperty(soapObject, KEY_Serials)){
                // Serials are replaced only when the key is present; otherwise the existing value
                // is kept.
                this.setSerials(
                    SoapUtils.getPropertyAsSoapObject(soapObject, KEY_Serials)
                );
            }


            //////////
            // BINS
            /////////

            if(SoapUtils.hasProperty(soapObject, AWDInboundOrderProduct.KEY_Bins)){
                // The whole response is handed over, not the Bins child, and the method reads the
                // bins from it itself.
                this.populatePredeterminedBinSuggestions(soapObject);
            }

            // A missing TotalPhysicalQty defaults to Integer.MAX_VALUE rather than 0, so an absent
            // value is never smaller than any quantity it is compared against.
            this.setTotalPhysicalQty(
                SoapUtils.getPropertyAsInteger(soapObject, "TotalPhysicalQty", Integer.MAX_VALUE)
            );

            ///////////////////
            // LOCATION NOTES
            //////////////////

            this.setLocationNotes(
                SoapUtils.getPropertyAsString(soapObject, AWDInboundOrderProduct.KEY_LocationNotes, "")
            );

            this.setRequireSerialScan(
                SoapUtils.getPropertyAsBoolean(soapObject, KEY_RequireSerialScan, false)
            );

            // A missing length defaults to -1, while UseDefaultSerialNumberLength below defaults
            // to true, so a response without either key falls back to the default length setting.
            this.setSerialNumberLength(
                SoapUtils.getPropertyAsInteger(soapObject, KEY_SerialNumberLength, -1)
            );

            this.setUseDefaultSerialNumberLength(
                SoapUtils.getPropertyAsBoolean(soapObject, AWDInboundOrderProduct.KEY_UseDefaultSerialNumberLength, true)
            );

            ////////////////
            // IS KIT
            //////////////

            this.isKit = SoapUtils.getPropertyAsBoolean(soapObject, AWDInboundOrderProduct.KEY_IsKit, false);

            ///////////////////
            // PREP INSTRUCTIONS
            ///////////////////

            if(SoapUtils.hasProperty(soapObject, KEY_PrepInstructions)){
                final SoapObject soapInstructions = SoapUtils.getPropertyAsSoapObject(soapObject, KEY_PrepInstructions);
                // A null PrepInstructions object is treated like an empty one.
                final List<String> tempList = new ArrayList<>();
                final int propertyCount = soapInstructions == null ? 0 : soapInstructions.getPropertyCount();
                // The current list is replaced only when at least one instruction arrived; for
                // example, three properties give a three-item list in response order, while an
                // empty PrepInstructions leaves the earlier list untouched.
                if(propertyCount > 0){
                    for(int i = 0; i < propertyCount; ++i){
                        tempList.add(
                            soapInstructions.getPropertyAsString(i)
                        );
                    }
                    this.prepInstructions = tempList;
                }
            }

            this.setIsExpirable(
                SoapUtils.getPropertyAsBoolean(soapObject, AWDInboundOrderProduct.KEY_IsExpirable, false)
            );


            ///////////////
            // SERIALS
            /////////////

            if(SoapUtils.hasProperty(soapObject, KEY_Serials)){
                this.setSerials(
                    SoapUtils.getPropertyAsSoapObject(soapObject, KEY_Serials)
                );
            }


            ///////////////////
            // ALIASES
            //////////////////

            populateAliases(soapObject);


            /////////////////////
            // CASE PACK BARCODES
            /////////////////////

            this.setCasePackBarcodesITF14FromParentSoap(soapObject);

            ////////////////////
            // QTY PER CASE
            /////////////////////

            this.setQtyPerCase(
                SoapUtils.getPropertyAsInteger(soapObject, KEY_QtyPerCase, 1)
            );


        }catch(IllegalArgumentException|NullPointerException ex){
            // The stack trace is logged against this class and the object stays partly filled.
            Trace.printStackTrace(this.getClass(), ex);
        }

        // This runs after the try block, so lot expiry data is still read when an earlier step
        // failed; any exception raised here is not caught by this method.
        final SoapObject lotExpirysObject = SoapUtils.getPropertyAsSoapObject(soapObject, KEY_LotExpirys);
        this.populateLotExpirys(lotExpirysObject);

    }

    /**
     * The flag only affects whether toJSON writes LogoURL; copy does not carry it across.
     */
    public void setSkipImageWhenBuildingJSON(final boolean skip){
        this.skipImageWhenBuildingJSON = skip;
    }

    public boolean isSkipImageWhenBuildingJSON(){
        return this.skipImageWhenBuildingJSON;
    }

    @Override //IJsonConvertable
    public JSONObject toJSON() throws JSONException {
        // The product ID, UPC and name are written under literal keys that match the ones
        // initFromJSON reads back.
        JSONObject object = new JSONObject();
        object.put("ProductID", this.sku);
        object.put("UPC", this.getUPC());
        object.put("ProductName", this.name);

        JSONArray aliases = new JSONArray();
        for(String alias : this.getAliases()){
            aliases.put(alias);
        }
        object.put(AWDInboundOrderProduct.KEY_Aliases, aliases);

        // When LogoURL is omitted, reading the JSON back through initFromJSON sets the logo URL to
        // an empty string.
        if(this.skipImageWhenBuildingJSON == false) {
            object.put("LogoURL", this.getLogoURL());
        }

        JSONArray jsonBinSuggestions = new JSONArray();
        // Each inherited bin suggestion is written with its own toJSON; with no suggestions an
        // empty Bins array is still written.
        for(ProductWarehouseBin pwb : this.binSuggestions){
            JSONObject pwbObject = pwb.toJSON();
            jsonBinSuggestions.put(pwbObject);
        }
        object.put(AWDInboundOrderProduct.KEY_Bins, jsonBinSuggestions);

        // QtyPrepared is written from the picked count and TotalQty from the required count,
        // mirroring what convertFromSOAP reads into the same names.
        object.put(AWDInboundOrderProduct.KEY_QtyPrepared, this.getQtyPicked());
        object.put(AWDInboundOrderProduct.KEY_TotalQty, this.getQtyRequired());
        // The inherited ASIN field is written directly; initFromJSON does not read this key back.
        object.put(AWDInboundOrderProduct.KEY_ASIN, this.ASIN);
        object.put(AWDInboundOrderProduct.KEY_IsKit, this.isKit);
        return object;
    }

    @Override //IJsonConvertable
    public void initFromJSON(final JSONObject object) throws JSONException {
        // Each missing identity key becomes an empty string rather than null.
        this.setSku(object.has("ProductID") ? object.getString("ProductID") : "");
        this.setUPC(object.has("UPC") ? object.getString("UPC") : "");
        this.setName(object.has("ProductName") ? object.getString("ProductName") : "");

        // Aliases are appended through addAlias without clearing the existing ones first, so
        // reading the same JSON twice adds its aliases twice.
        if(object.has(AWDInboundOrderProduct.KEY_Aliases)){
            JSONArray jsonAliases = object.getJSONArray(AWDInboundOrderProduct.KEY_Aliases);
            for(int i = 0; i < jsonAliases.length(); ++i){
                String alias = jsonAliases.getString(i);
                this.addAlias(alias);
            }
        }

        this.setLogoBase64(object.has("LogoBytes") ? object.getString("LogoBytes") : "");

        String logoURL = object.has("LogoURL") ? object.getString("LogoURL") : "";
        this.setLogoURL(logoURL);

        // Bin entries are added to the existing binSuggestions without clearing it first, one
        // ProductWarehouseBin per array element.
        if(object.has(AWDInboundOrderProduct.KEY_Bins)){
            JSONArray bins = object.getJSONArray(AWDInboundOrderProduct.KEY_Bins);
            for(int i = 0; i < bins.length(); ++i){
                JSONObject bin = bins.getJSONObject(i);
                ProductWarehouseBin productWarehouseBin = new ProductWarehouseBin(bin);
                this.binSuggestions.add(productWarehouseBin);
            }
        }

        // The picked count is read from QtyPrepared and the required count from TotalQty.
        this.setQtyPicked(object.has(AWDInboundOrderProduct.KEY_QtyPrepared) ? object.getInt(AWDInboundOrderProduct.KEY_QtyPrepared) : 0);
        this.setQtyRequired(object.has(AWDInboundOrderProduct.KEY_TotalQty) ? object.getInt(AWDInboundOrderProduct.KEY_TotalQty) : 0);
        // The has check short-circuits, so a missing IsKit gives false instead of the exception
        // getBoolean would throw.
        this.isKit = object.has(AWDInboundOrderProduct.KEY_IsKit) && object.getBoolean(AWDInboundOrderProduct.KEY_IsKit);


        // Unlike the SOAP path, a present PrepInstructions array always replaces the list, even
        // when it is empty.
        if(object.has(KEY_PrepInstructions)){
            final JSONArray instructions = object.getJSONArray(KEY_PrepInstructions);
            final List<String> tempList = new ArrayList<>();
            for(int i = 0; i < instructions.length(); ++i){
                tempList.add(
                   instructions.getString(i)
                );
            }
            this.prepInstructions = tempList;
        }


    }

    @Override
    public int compareTo(PickListProduct o) {
        // Only SKUs are compared, so two items with the same SKU but different order item IDs
        // compare as 0 even though equals returns false for them.
        return this.getSku().compareTo(o.getSku());
    }


    @Override
    public boolean equals(Object obj) {
        boolean equals = false;

        if(obj != null && obj instanceof AWDInboundOrderProduct){
            AWDInboundOrderProduct other = (AWDInboundOrderProduct)obj;
            // Objects.equals lets two null SKUs match, and the order item ID must also be equal;
            // for example, SKU "A" with item 5 does not equal SKU "A" with item 6.
            if(Objects.equals(other.getSku(), this.getSku()) && other.awdOrderItemID == this.awdOrderItemID){
                equals = true;
            }
        }
        return equals;
    }

    @Override
    public int hashCode() {
        // The hash is built from the same two values that equals compares, so equal items hash
        // alike.
        return new Hashcode.HashcodeBuilder()
            .add(this.getSku())
            .add(this.awdOrderItemID)
            .build().hashCode();
    }

    /////////////////////////
    // GETTERS AND SETTERS
    ////////////////////////

    public long getAWDOrderItemID() {
        // The int field is widened to long on return.
        return awdOrderItemID;
    }

    public void setAwdOrderItemID(int awdOrderItemID) {
        this.awdOrderItemID = awdOrderItemID;
    }

    public int getAwdOrderID() {
        return awdOrderID;
    }

    public void setAwdOrderID(int inboundOrderID) {
        this.awdOrderID = inboundOrderID;
    }

    /**
     * Returns this class's own field, which parsing does not fill; the parsed prepared count is
     * held in the inherited picked count.
     */
    public int getQtyPrepared(){
        return this.qtyPrepared;
    }

    public void setQtyPrepared(final int qtyPrepared){
        this.qtyPrepared = qtyPrepared;
    }

    public int getTotalQty(){
        return this.totalQty;
    }

    public void setTotalQty(final int totalQty){
        this.totalQty = totalQty;
    }

    @Override
    public boolean upcOrSkuEquals(String productID) {
        // Delegates unchanged to the parent's UPC-or-SKU match.
        return super.upcOrSkuEquals(productID);
    }

    @Override
    public boolean isKit() {
        return isKit;
    }

    @Override
    public void setIsKit(boolean isKit) {
        this.isKit = isKit;
    }

    public List<String> getPrepInstructions() {
        return this.prepInstructions;
    }

    public String getPrepInstructionsString(){
        // Every instruction is followed by ", ", so ["Label", "Bag"] builds "Label, Bag, " before
        // the trim below.
        StringBuilder sb = new StringBuilder();
        for(String instruction : prepInstructions){
            sb.append(instruction).append(", ");
        }
        // No instructions: nothing to trim
        if(sb.length() < 2){
            return "";
        }
        // Dropping the last two characters removes the trailing separator, turning "Label, Bag, "
        // into "Label, Bag".
        return sb.substring(0, sb.length() - 2);
    }

    public void setPrepInstructions(List<String> prepInstructions) {
        // The given list is stored by reference, not copied, and becomes the list that
        // getPrepInstructionsString joins.
        this.prepInstructions = prepInstructions;
    }

    public String getASINs() {
        // Returns the single inherited ASIN string, the same value that toJSON writes under ASIN.
        return this.ASIN;
    }
}
