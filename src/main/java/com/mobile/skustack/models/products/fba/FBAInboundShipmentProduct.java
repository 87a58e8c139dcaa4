/*
 * Holds one product line of an inbound shipment for a pick/prep workflow, extending
 * PickListProduct with shipment, package and ship-to identifiers, prep instructions and a set of
 * extra ASIN/FNSKU/condition data. An instance is filled from a SOAP response by convertFromSOAP,
 * from JSON by initFromJSON, or from another product by copy. toJSON writes a subset of the state
 * that initFromJSON can read back; ship-to fields, both package-item lists and the extra
 * ASIN/FNSKU data are not part of that JSON. Equality and hashing use only the SKU and shipmentID,
 * and barcode matching also searches the extra ASIN and FNSKU lists.
 */
package com.mobile.skustack.models.products.fba;

import com.mobile.skustack.enums.ProductConditionCodeType;
import com.mobile.skustack.interfaces.json.IJsonConvertable;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.bin.ProductWarehouseBin;
import com.mobile.skustack.models.fba.FBAInboundShipmentPackageItem;
import com.mobile.skustack.models.fba.FBAProductSpecificData;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.models.products.picklist.PickListProduct;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.Hashcode;
import com.mobile.skustack.utils.SoapUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

/**
 * Sorting uses the SKU alone, but equality uses the SKU plus shipmentID, so the same SKU on two
 * shipments compares as 0 yet is not equal.
 */
public class FBAInboundShipmentProduct extends PickListProduct implements IJsonConvertable
{

    /**
     * The SOAP path defaults these ids to 0 when absent, while the JSON path defaults them to -1.
     */
    private long shipmentPackageItemID, shipmentID, packageID;
    /**
     * Starts as "" rather than null so the getters can call equalsIgnoreCase on it directly.
     */
    private String amazonShipmentID = "";
    private String destinationFulfillmentCenter = "";
    /**
     * Only toJSON reads this flag; when true the logo bytes and logo URL are left out of the JSON.
     */
    private boolean skipImageWhenBuildingJSON;
    
    private String shipToAddress = "";
    private String shipToCity = "";
    private String shipToState = "";
    private String shipToCountryCode = "";
    private String shipToZipCode = "";
    /**
     * Filled from the PackageDetails SOAP element; it is replaced with an empty list when that
     * element is absent.
     */
    private FBAInboundShipmentPackageItemList
            packageDetailsToPick = new FBAInboundShipmentPackageItemList();

    /**
     * Filled from the PackageDetailsToUnpick SOAP element, parsed the same way as the pick list.
     */
    private FBAInboundShipmentPackageItemList packageDetailsToUnPick =
            new FBAInboundShipmentPackageItemList();

    private boolean isKit;

    /**
     * Its ASIN and FNSKU lists give upcOrSkuEquals extra values to match on, and the
     * getASINs-style accessors read from it.
     */
    private FBAProductSpecificData fbaProductSpecificData =
            new FBAProductSpecificData();


    private String 
            fbaPrepInstructions_BarcodeInstruction = "",
            fbaPrepInstructions_PrepGuidance = "",
            internalFBAPrepNote = "";

    /**
     * Only replaced from SOAP or JSON when a non-empty or present list arrives, so the previous
     * list can survive a reload.
     */
    private List<String> fbaPrepInstructions_PrepInstructionList =
            new ArrayList<>();
    private boolean requireTransparencySticker;


    public FBAInboundShipmentProduct()
    {

    }

    /**
     * A JSONException is printed and swallowed, so fields read before the failing key stay set and
     * the rest keep their initial values.
     */
    public FBAInboundShipmentProduct(JSONObject json)
    {
        try
        {
            this.initFromJSON(json);
        }
        catch (JSONException jex)
        {
            jex.printStackTrace();
        }
    }

    /**
     * All parsing errors are handled inside convertFromSOAP, so this constructor does not throw on
     * malformed input of the kinds caught there.
     */
    public FBAInboundShipmentProduct(SoapObject soapObject)
    {
        convertFromSOAP(soapObject);
    }

    @Override
    public void copy(Product product)
    {
        // The base class copies the common product fields first; the block below only adds the
        // shipment fields when the source is of this same type.
        super.copy(product);

        if (product instanceof FBAInboundShipmentProduct)
        {
            FBAInboundShipmentProduct icp = (FBAInboundShipmentProduct) product;

            // packageID, the skip-image flag and both package-item lists are not touched here and
            // keep their current values.
            this.shipmentID = icp.shipmentID;
            this.shipmentPackageItemID = icp.shipmentPackageItemID;

            // These two go through the getters, so an "anyType{}" value in the source arrives here
            // as "".
            this.amazonShipmentID = icp.getAmazonShipmentID();
            this.destinationFulfillmentCenter =
                    icp.getDestinationFulfillmentCenter();

            this.shipToAddress = icp.shipToAddress;
            this.shipToCity = icp.shipToCity;
            this.shipToCountryCode = icp.shipToCountryCode;
            this.shipToState = icp.shipToState;
            this.shipToZipCode = icp.shipToZipCode;
            this.locationNotes = icp.getLocationNotes();

            this.isKit = icp.isKit;
            // Plain reference assignment: this and the source then share the same data object and
            // prep instruction list, so later changes to either show in both.
            this.fbaProductSpecificData = icp.fbaProductSpecificData;

            this.fbaPrepInstructions_BarcodeInstruction =
                    icp.fbaPrepInstructions_BarcodeInstruction;

            this.fbaPrepInstructions_PrepGuidance =
                    icp.fbaPrepInstructions_PrepGuidance;

            this.fbaPrepInstructions_PrepInstructionList =
                    icp.fbaPrepInstructions_PrepInstructionList;

            this.internalFBAPrepNote = icp.internalFBAPrepNote;
            
            this.requireTransparencySticker = icp.requireTransparencySticker;
        }
    }


    /**
     * Multi-line debug dump; it dereferences fbaProductSpecificData, so that field must be
     * non-null when this is called.
     */
    @Override
    public String toString()
    {
        return "--------------------------------------------------------------"
               + "\nProduct Name: " + this.getName()
               + "\nProduct ID: " + this.getSku()
               + "\nASIN: " + this.ASIN
               + "\nShipmentPackageItemID: " + this.shipmentPackageItemID
               + "\nShipmentID: " + this.shipmentID
               + "\nPackageID: " + this.packageID
               + "\nDestinationFulfillmentCenter: " + this.destinationFulfillmentCenter
               + "\nQtyPrepared: " + this.getQtyPicked()
               + "\nTotalQty: " + this.getQtyRequired()
               + "\nIsKit: " + this.isKit
               + "\nfbaPrepInstructions_BarcodeInstruction: " + this.fbaPrepInstructions_BarcodeInstruction
               + "\nfbaPrepInstructions_PrepGuidance: " + this.fbaPrepInstructions_PrepGuidance
               + "\nfbaPrepInstructions_PrepInstructionList: " + this.fbaPrepInstructions_PrepInstructionList
               + "\ninternalFBAPrepNote: " + this.internalFBAPrepNote
               + "\nFBAProductSpecificData: "
               + "\nASINs:" + this.fbaProductSpecificData.getASINs().toString()
               + "\nFNSKUs:" + this.fbaProductSpecificData.getFNSKUs().toString()
               + "\nConditions:" + this.fbaProductSpecificData.getConditions().toString()
               + "\n--------------------------------------------------------------\n";
    }
    
    
    /**
     * Each value is read with a fallback default, so a missing property leaves a neutral value
     * instead of throwing. An IllegalArgumentException or NullPointerException stops the rest of
     * the main block, leaving later fields at their previous values.
     */
    @Override
    public void convertFromSOAP(SoapObject ic)
    {
        try
        {
            this.setSku(SoapUtils.getPropertyAsString(ic, "ProductID", ""));
            this.setASIN(SoapUtils.getPropertyAsString(ic, "ASIN", ""));
            this.setName(SoapUtils.getPropertyAsString(ic, "ProductName", ""));
            this.setUPC(SoapUtils.getPropertyAsString(ic, "UPC", ""));
            this.setFNSKU(SoapUtils.getPropertyAsString(ic, "FNSKU", ""));
            this.setLogoBase64("");
            this.setLogoURL(SoapUtils.getPropertyAsString(ic, "LogoURL", ""));
            this.setLogoFileName(SoapUtils.getPropertyAsString(ic, "LogoFileName", ""));
            // The server's QtyPrepared and TotalQty map onto the base class's picked and required
            // quantities.
            this.setQtyPicked(SoapUtils.getPropertyAsInteger(ic, KEY_QtyPrepared, 0));
            this.setQtyRequired(SoapUtils.getPropertyAsInteger(ic, KEY_TotalQty, 0));

            this.shipmentPackageItemID = SoapUtils.getPropertyAsLong(ic,
                    KEY_ShipmentPackageItemID, 0L);
            this.shipmentID = SoapUtils.getPropertyAsLong(ic, KEY_ShipmentID, 0L);

            this.packageID = SoapUtils.getPropertyAsLong(ic, KEY_PackageID, 0L);
            this.amazonShipmentID = SoapUtils.getPropertyAsString(ic, KEY_AmazonShipmentID, "");
            this.destinationFulfillmentCenter = SoapUtils.getPropertyAsString(ic,
                    KEY_DestinationFulfillmentCenter, "");
            String conditionValue = SoapUtils.getPropertyAsString(ic, "Condition", "");
            // Condition is only overwritten when the response carries a non-empty value; an empty
            // one keeps whatever condition was already set.
            if (conditionValue.length() > 0)
            {
                this.setCondition(ProductConditionCodeType.fromValue(conditionValue, null));
            }

            // Logs the parsed condition, printing "NULL" when no condition has been set.
            ConsoleLogger.infoConsole(getClass(), "Sku = "+this.getSku()+", Condition: "
                            +(
                                this.condition != null
                                ? this.condition.name()
                                : "NULL"
                            )
            );
            if(SoapUtils.hasProperty(ic, "Bins"))
            {
                populatePredeterminedBinSuggestions(ic);
            }
            // populate the package details

            try {
                // The list is built in a local first and only assigned at the end, so an exception
                // mid-loop leaves the previous packageDetailsToPick in place instead of a
                // half-filled one.
                FBAInboundShipmentPackageItemList pidList = new FBAInboundShipmentPackageItemList();
                if (SoapUtils.hasProperty(ic, KEY_PackageDetails))
                {
                    SoapObject packageDetails = SoapUtils.getPropertyAsSoapObject(ic, KEY_PackageDetails);
                    if (packageDetails != null)
                    {
                        int count = packageDetails.getPropertyCount();
                        for (int i = 0; i < count; i++)
                        {
                            // Each child is cast to SoapObject; a child of another type throws
                            // ClassCastException, which the catch below logs without aborting the
                            // rest of the parse.
                            SoapObject soapObject = (SoapObject) packageDetails
                                    .getProperty(i);

                            if (soapObject != null)
                            {
                                pidList.add(new FBAInboundShipmentPackageItem(soapObject));
                            }
                        }
                    }
                }
                // Reached even when the PackageDetails element is missing, which replaces any
                // earlier list with an empty one.
                this.packageDetailsToPick = pidList;
            }catch(Exception e){
                Trace.printStackTrace(getClass(), e, "Error getting the PackageDetails "
                        +"for this product "+this.getSku());
            }

            // Same build-then-assign pattern as the pick list, in its own try so a failure in one
            // list does not affect the other.
            try {
                FBAInboundShipmentPackageItemList pidList =
                        new FBAInboundShipmentPackageItemList();

                if (SoapUtils.hasProperty(ic, KEY_PackageDetailsToUnpick))
                {
                    SoapObject packageDetailsToUnpick =
                            SoapUtils.getPropertyAsSoapObject(ic, KEY_PackageDetailsToUnpick);
                    if (packageDetailsToUnpick != null)
                    {
                        int count = packageDetailsToUnpick.getPropertyCount();
                        for (int i = 0; i < count; i++)
                        {
                            SoapObject soapObject = (SoapObject) packageDetailsToUnpick.getProperty(i);

                            if(soapObject!=null) {
                                pidList.add(new FBAInboundShipmentPackageItem(soapObject));
                            }
                        }
                    }
                }

                this.packageDetailsToUnPick = pidList;

            } catch(Exception e) {
                Trace.printStackTrace(getClass(), e, "Error getting the PackageDetailsToUnpick "+
                        "for this product "+this.getSku());
            }


            this.shipToAddress = SoapUtils.getPropertyAsString(ic, KEY_ShipToAddress, "");
            this.shipToCity = SoapUtils.getPropertyAsString(ic, KEY_ShipToCity, "");
            this.shipToState = SoapUtils.getPropertyAsString(ic, KEY_ShipToState, "");
            this.shipToCountryCode = SoapUtils.getPropertyAsString(ic, KEY_ShipToCountryCode, "");
            this.shipToZipCode = SoapUtils.getPropertyAsString(ic, KEY_ShipToZipCode, "");

            // A missing TotalPhysicalQty becomes Integer.MAX_VALUE rather than 0.
            this.setTotalPhysicalQty(SoapUtils.getPropertyAsInteger(
                    ic,
                    "TotalPhysicalQty",
                    Integer.MAX_VALUE
            ));

            // location Notes
            this.setLocationNotes(SoapUtils.getPropertyAsString(ic, "LocationNotes", ""));

            // serial scan settings
            this.setRequireSerialScan(SoapUtils.getPropertyAsBoolean(ic, "RequireSerialScan", false));
            // -1 is the fallback when no serial number length is sent;
            // UseDefaultSerialNumberLength defaults to true on the next line.
            this.setSerialNumberLength(SoapUtils.getPropertyAsInteger(ic, "SerialNumberLength", -1));
            this.setUseDefaultSerialNumberLength(SoapUtils.getPropertyAsBoolean(ic, "UseDefaultSerialNumberLength", true));

            this.isKit = SoapUtils.getPropertyAsBoolean(ic, KEY_IsKit, false);

            this.fbaPrepInstructions_BarcodeInstruction =
                    SoapUtils.getPropertyAsString(ic,
                            KEY_FBAPrepInstructions_BarcodeInstruction,
                            "");

            this.fbaPrepInstructions_PrepGuidance =
                    SoapUtils.getPropertyAsString(ic,
                                    KEY_FBAPrepInstructions_PrepGuidance,
                                    "");

            this.internalFBAPrepNote =
                    SoapUtils.getPropertyAsString(ic,
                            KEY_InternalFBAPrepNote,
                            "");
            
            
            this.requireTransparencySticker =
                    SoapUtils.getPropertyAsBoolean(ic,
                                 KEY_RequireTransparencySticker,
                                false);

			// Prep Instructions
            if(SoapUtils.hasProperty(ic, KEY_FBAPrepInstructions_PrepInstructionList))
            {
                SoapObject
                        list = SoapUtils.getPropertyAsSoapObject(ic,
                        KEY_FBAPrepInstructions_PrepInstructionList);
                // The list is flattened to its string values before the emptiness check below.
                List<String> prepInstructions = SoapUtils.getPropertyAsStringList(list);
                // An empty (or null) list leaves the existing list in place.
                if (!prepInstructions.isEmpty())
                    this.fbaPrepInstructions_PrepInstructionList = prepInstructions;
            }


            // expirable information
            this.setIsExpirable(SoapUtils.getPropertyAsBoolean(ic, "IsExpirable", false));
                    
            // Serials are only set when the element exists, so an absent element keeps the serials
            // already held.
            if(SoapUtils.hasProperty(ic, KEY_Serials)) {
                this.setSerials(SoapUtils.getPropertyAsSoapObject(ic, KEY_Serials));
            }

            // A new data object replaces the old one only when the element is present; otherwise
            // the existing ASIN/FNSKU data is kept.
            if(SoapUtils.hasProperty(ic, KEY_FBAProductSpecificData))
            {
                SoapObject fbaProductData =
                        SoapUtils.getPropertyAsSoapObject(ic,
                                KEY_FBAProductSpecificData);

                FBAProductSpecificData fpsd =
                        new FBAProductSpecificData(fbaProductData);

                this.fbaProductSpecificData = fpsd;

            }

            populateAliases(ic);

            this.setCasePackBarcodesITF14FromParentSoap(ic);
            // A missing QtyPerCase defaults to 1.
            this.setQtyPerCase(SoapUtils.getPropertyAsInteger(ic, "QtyPerCase", 1));
        }
        catch (IllegalArgumentException | NullPointerException e)
        {
            Trace.printStackTrace(getClass(), e);
        }

        // This sits outside the try block. Lot expirys are therefore populated even after an
        // IllegalArgumentException or NullPointerException aborted the parsing above.
        populateLotExpirys(SoapUtils.getPropertyAsSoapObject(ic, "LotExpirys"));

    }
    
    public void setSkipImageWhenBuildingJSON(boolean skipImage)
    {
        this.skipImageWhenBuildingJSON = skipImage;
    }
    
    public boolean isSkipImageWhenBuildingJSON()
    {
        return this.skipImageWhenBuildingJSON;
    }
    
    /**
     * This writes the product with the same key names that initFromJSON reads.
     */
    @Override
    public JSONObject toJSON() throws JSONException
    {
        JSONObject json = new JSONObject();
        json.put("ProductID", sku);
        json.put("UPC", upc);
        json.put("ProductName", name);
        
        JSONArray aliasArray = new JSONArray();
        for(String alias : this.aliases)
        {
            aliasArray.put(alias);
        }
        
        json.put("Aliases", aliasArray);
        // With the skip flag set, neither LogoBytes nor LogoURL is written, so reading this JSON
        // back yields "" for both.
        if(!skipImageWhenBuildingJSON)
        {
            json.put("LogoBytes", this.productLogoBase64);
            json.put("LogoURL", this.getLogoURL());
        }
        
        JSONArray binArray = new JSONArray();
        // Each bin suggestion is written as its own JSON object, which initFromJSON rebuilds
        // through the ProductWarehouseBin JSON constructor.
        for(ProductWarehouseBin pwb : this.binSuggestions)
        {
            binArray.put(pwb.toJSON());
        }
        
        json.put("Bins", binArray);
        
        // qty picked
        json.put(KEY_QtyPrepared, this.getQtyPicked());
        json.put(KEY_TotalQty, this.getQtyRequired());
        json.put(KEY_ShipmentID, this.shipmentID);
        json.put(KEY_ShipmentPackageItemID, this.shipmentPackageItemID);
        json.put(KEY_PackageID, this.packageID);
        json.put("ASIN", this.ASIN);
        
        json.put(KEY_DestinationFulfillmentCenter, this.destinationFulfillmentCenter);
        json.put(KEY_AmazonShipmentID, this.amazonShipmentID);
        json.put(KEY_IsKit, this.isKit);
        json.put(KEY_FBAPrepInstructions_BarcodeInstruction, this.fbaPrepInstructions_BarcodeInstruction);
        json.put(KEY_FBAPrepInstructions_PrepGuidance, this.fbaPrepInstructions_PrepGuidance);
        // The list is passed to put as a List; the reader below expects a JSON array under this
        // key.
        json.put(KEY_FBAPrepInstructions_PrepInstructionList, this.fbaPrepInstructions_PrepInstructionList);
        json.put(KEY_InternalFBAPrepNote, this.internalFBAPrepNote);
        json.put(KEY_RequireTransparencySticker, this.requireTransparencySticker);

        return json;
    }
    
    /**
     * Aliases and bins are appended to the existing collections rather than replacing them, so
     * calling this twice on one instance duplicates them.
     */
    @Override
    public void initFromJSON(JSONObject json) throws JSONException
    {
        this.setSku(json.has("ProductID")
                    ? json.getString("ProductID") : "");
        this.setUPC(json.has("UPC")
                    ? json.getString("UPC") : "");
        this.setName(json.has("ProductName")
                     ? json.getString("ProductName") : "");
        
        if(json.has("Aliases"))
        {
            JSONArray aliasArray = json.getJSONArray("Aliases");
            
            for(int i = 0; i < aliasArray.length(); i++)
            {
                String alias = aliasArray.getString(i);
                this.aliases.add(alias);
            }
        }
        
        this.setLogoBase64(json.has("LogoBytes") ? json.getString("LogoBytes") : "");
        this.setLogoURL(json.has("LogoURL") ? json.getString("LogoURL") : "");
        
        if(json.has("Bins"))
        {
            JSONArray binsArray = json.getJSONArray("Bins");
            for(int i = 0; i < binsArray.length(); i++)
            {
                JSONObject binJson = binsArray.getJSONObject(i);
                ProductWarehouseBin pwb = new ProductWarehouseBin(binJson);
                
                this.binSuggestions.add(pwb);
            }
        }
        
        // QtyPrepared wins over the fallback key qtyPicked; with neither present the quantity is
        // 0. For example {"qtyPicked":3} gives 3.
        this.setQtyPicked(json.has(KEY_QtyPrepared) ? json.getInt(KEY_QtyPrepared)
                          : json.has("qtyPicked") ? json.getInt("qtyPicked") : 0);
        this.setQtyRequired(json.has(KEY_TotalQty) ? json.getInt(KEY_TotalQty)
                            : json.has("qtyReq") ? json.getInt("qtyReq") : 0);
        // Absent ids become -1, which differs from the 0 the SOAP parser uses.
        this.shipmentID = json.has(KEY_ShipmentID)
                          ? json.getInt(KEY_ShipmentID)
                          : -1L;
        this.shipmentPackageItemID = json.has(KEY_ShipmentPackageItemID)
                                     ? json.getInt(KEY_ShipmentPackageItemID)
                                     : -1L;
        this.packageID = json.has(KEY_PackageID)
                         ? json.getInt(KEY_PackageID)
                         : -1L;
        
        this.setASIN(json.has("ASIN")
                     ? json.getString("ASIN")
                     : "");
        
        this.destinationFulfillmentCenter =
                json.has(KEY_DestinationFulfillmentCenter)
                ? json.getString(KEY_DestinationFulfillmentCenter)
                : "";
        this.amazonShipmentID =
                json.has(KEY_AmazonShipmentID)
                ? json.getString(KEY_AmazonShipmentID)
                : "";

        // False both when the key is missing and when it holds false.
        this.isKit = json.has(KEY_IsKit) && json.getBoolean(KEY_IsKit);

        this.fbaPrepInstructions_BarcodeInstruction =
                json.has(KEY_FBAPrepInstructions_BarcodeInstruction)
                ? json.getString(KEY_FBAPrepInstructions_BarcodeInstruction)
                : "";

        this.internalFBAPrepNote =
                json.has(KEY_InternalFBAPrepNote)
                ? json.getString(KEY_InternalFBAPrepNote)
                : "";

        this.fbaPrepInstructions_PrepGuidance =
                json.has(KEY_FBAPrepInstructions_PrepGuidance)
                ? json.getString(KEY_FBAPrepInstructions_PrepGuidance)
                : "";
        
        this.requireTransparencySticker =
                json.has(KEY_RequireTransparencySticker)
                && json.getBoolean(KEY_RequireTransparencySticker);

        // The prep list is only replaced when the key exists; an empty array does replace it with
        // an empty list.
        if(json.has(KEY_FBAPrepInstructions_PrepInstructionList))
        {
            JSONArray prepInstructions = json.getJSONArray
                    (KEY_FBAPrepInstructions_PrepInstructionList);
            List<String> prepInstructionsList = new ArrayList<>();

            for(int a = 0; a < prepInstructions.length(); a++)
            {
                String prepInstruction = prepInstructions.getString(a);
                prepInstructionsList.add(prepInstruction);
            }
            this.fbaPrepInstructions_PrepInstructionList = prepInstructionsList;
        }
    }
    
    @Override
    public int compareTo(PickListProduct other)
    {
        return this.getSku().compareTo(other.getSku());
    }
    
    @Override
    public boolean equals(Object other)
    {
        // Two products are equal when their SKUs match (null-safe) and they belong to the same
        // shipmentID; other fields are ignored.
        if(other != null && other instanceof FBAInboundShipmentProduct)
        {
            FBAInboundShipmentProduct opl = (FBAInboundShipmentProduct) other;
            if(Objects.equals(opl.getSku(), this.getSku()))
            {
                if(opl.shipmentID == this.shipmentID)
                {
                    return true;
                }
            }
        }
        
        return false;
    }
    
    @Override
    public int hashCode()
    {
        // Hashes the same two fields equals compares, keeping equal objects on equal hash codes.
        return new Hashcode.HashcodeBuilder().add(this.getSku())
                .add(this.shipmentID).build().hashCode();
    }
    
    public long getShipmentPackageItemID()
    {
        return shipmentPackageItemID;
    }
    
    public void setShipmentPackageItemID(long shipmentPackageItemID)
    {
        this.shipmentPackageItemID = shipmentPackageItemID;
    }
    
    public long getShipmentID()
    {
        return shipmentID;
    }
    
    public void setShipmentID(long shipmentID)
    {
        this.shipmentID = shipmentID;
    }
    
    public long getPackageID()
    {
        return this.packageID;
    }
    
    public void setPackageID(long id)
    {
        this.packageID = id;
    }

    public String getAmazonShipmentID()
    {
        // The literal "anyType{}", in any letter case, is returned as "" instead.
        return
                !amazonShipmentID.equalsIgnoreCase("anyType{}")
                ? amazonShipmentID
                : "";
    }
    
    public void setAmazonShipmentID(String id)
    {
        this.amazonShipmentID = id;
    }

    public String getDestinationFulfillmentCenter()
    {
        return
                !destinationFulfillmentCenter.equalsIgnoreCase("anyType{}")
                ? destinationFulfillmentCenter
                : "";
    }
    
    public void setDestinationFulfillmentCenter(String id)
    {
        this.destinationFulfillmentCenter = id;
    }
    
    public String getShipToAddress()
    {
        return shipToAddress;
    }
    
    public void setShipToAddress(String shipToAddress)
    {
        this.shipToAddress = shipToAddress;
    }
    
    public String getShipToCity()
    {
        return shipToCity;
    }
    
    public void setShipToCity(String shipToCity)
    {
        this.shipToCity = shipToCity;
    }
    
    public String getShipToState()
    {
        return shipToState;
    }
    
    public void setShipToState(String shipToState)
    {
        this.shipToState = shipToState;
    }
    
    public String getShipToCountryCode()
    {
        return shipToCountryCode;
    }
    
    public void setShipToCountryCode(String shipToCountryCode)
    {
        this.shipToCountryCode = shipToCountryCode;
    }
    
    public String getShipToZipCode()
    {
        return shipToZipCode;
    }
    
    public void setShipToZipCode(String shipToZipCode)
    {
        this.shipToZipCode = shipToZipCode;
    }
    
    public FBAInboundShipmentPackageItemList getPackageDetailsToPick()
    {
        return packageDetailsToPick;
    }
    
    public void setPackageDetailsToPick(FBAInboundShipmentPackageItemList
                                                packageDetailsToPick)
    {
        this.packageDetailsToPick = packageDetailsToPick;
    }
    
    public FBAInboundShipmentPackageItemList getPackageDetailsToUnPick()
    {
        return packageDetailsToUnPick;
    }
    
    public void setPackageDetailsToUnPick(
            FBAInboundShipmentPackageItemList packageDetailsToUnPick)
    {
        this.packageDetailsToUnPick = packageDetailsToUnPick;
    }
    
    /**
     * The base match on UPC or SKU is tried first; only if it fails are the extra ASIN and FNSKU
     * lists searched.
     */
    @Override
    public boolean upcOrSkuEquals(String search)
    {
        boolean willReturn = super.upcOrSkuEquals(search);
        
        if(!willReturn)
        {
            willReturn = this.findFBAProductSpecificDataMatch(search);
        }
        
        return willReturn;
    }
    
    /**
     * Comparison is case-insensitive and stops at the first hit, checking all ASINs before any
     * FNSKU.
     */
    public boolean findFBAProductSpecificDataMatch(String search)
    {
        for(String s : this.fbaProductSpecificData.getASINs())
        {
            if(s.equalsIgnoreCase(search))
            {
                return true;
            }
        }
        
        for(String s : this.fbaProductSpecificData.getFNSKUs())
        {
            if(s.equalsIgnoreCase(search))
            {
                return true;
            }
        }
        
        return false;
    }
    
    @Override
    public boolean isKit()
    {
        return this.isKit;
    }

    @Override
    public void setIsKit(boolean isKit)
    {
        this.isKit = isKit;
    }

    public String getFBAPrepInstructions_BarcodeInstruction()
    {
        return this.fbaPrepInstructions_BarcodeInstruction;
    }
    
    public void setFBAPrepInstructions_BarcodeInstruction(String s)
    {
        this.fbaPrepInstructions_BarcodeInstruction = s;
    }
    
    public String getFBAPrepInstructions_PrepGuidance()
    {
        return this.fbaPrepInstructions_PrepGuidance;
    }
    
    public void setFBAPrepInstructions_PrepGuidance(String s)
    {
        this.fbaPrepInstructions_PrepGuidance = s;
    }
    
    public List<String> getFBAPrepInstructions_PrepInstructionList()
    {
        return this.fbaPrepInstructions_PrepInstructionList;
    }
    
    public String getFBAPrepInstructions_PrepInstructionListString()
    {
        StringBuilder builder = new StringBuilder();
        
        // Each instruction is followed by ", ", and the final two characters are trimmed. For
        // example ["Label","Bag"] builds "Label, Bag, " and returns "Label, Bag".
        for(String instruction : this.fbaPrepInstructions_PrepInstructionList)
        {
            builder.append(instruction);
            builder.append(", ");
        }
        
        // An empty list leaves the builder empty, so "" is returned instead of calling substring
        // with a negative end.
        if(builder.length() < 2)
        {
            return "";
        }
        
        return builder.substring(0,builder.length() - 2);
    }
    
    public void setFBAPrepInstructions_PrepInstructionList(List<String> list)
    {
        this.fbaPrepInstructions_PrepInstructionList = list;
    }
    
    public void setFbaProductSpecificData(FBAProductSpecificData data)
    {
        this.fbaProductSpecificData = data;
    }
    
    public FBAProductSpecificData getFbaProductSpecificData()
    {
        return this.fbaProductSpecificData;
    }
    
    /**
     * Falls back to a new empty list when the data object has been set to null, so callers can
     * iterate without a null check.
     */
    public List<String> getASINs()
    {
        if(this.fbaProductSpecificData != null)
        {
            return this.fbaProductSpecificData.getASINs();
        }
        
        return new LinkedList<>();
    }
    
    public List<String> getFNSKUs()
    {
        if(this.fbaProductSpecificData != null)
        {
            return this.fbaProductSpecificData.getFNSKUs();
        }
        
        return new LinkedList<>();
    }

    /**
     * Even indexes append the FNSKU directly and odd indexes prefix " / ". For example ["X1","X2"]
     * gives "X1 / X2". With no data object the loop runs zero times and "" is returned.
     */
    public String getFNSKUAppendedString()
    {
        StringBuilder builder = new StringBuilder();

        for(int i = 0; i < this.getFNSKUs().size(); i++)
        {
            String fnsku = this.getFNSKUs().get(i);
            if(i % 2 == 0)
            {
                builder.append(fnsku);
            }
            else
            {
                builder
                        .append(" / ")
                        .append(fnsku);
            }
        }

        return builder.toString();
    }

    public List<ProductConditionCodeType> getConditions()
    {
        if(this.fbaProductSpecificData != null)
        {
            return this.fbaProductSpecificData.getConditions();
        }
        
        return new LinkedList<>();
    }
    
    /**
     * Same null fallback as getASINs, returning the per-condition totals held by the data object.
     */
    public List<Integer> getTotalCounts()
    {
        if(this.fbaProductSpecificData != null)
        {
            return this.fbaProductSpecificData.getTotalCounts();
        }
        
        return new LinkedList<>();
    }
    
    public List<String> getProductIDs()
    {
        if(this.fbaProductSpecificData != null)
        {
            return this.fbaProductSpecificData.getProductIDs();
        }
        
        return new LinkedList<>();
    }

    public String getInternalFBAPrepNote()
    {
        return this.internalFBAPrepNote;
    }

    public void setInternalFBAPrepNote(String internalFBAPrepNote)
    {
        this.internalFBAPrepNote = internalFBAPrepNote;
    }
    public boolean getRequireTransparencySticker()
    {
        return this.requireTransparencySticker;
    }

    public void setRequireTransparencySticker(boolean r)
    {
        this.requireTransparencySticker = r;
    }





    /**
     * These names are shared by the SOAP reader and the JSON reader and writer, so renaming one
     * changes both the wire format and the stored JSON.
     */
    public static final String KEY_DestinationFulfillmentCenter =
            "DestinationFulfillmentCenter";
    public static final String KEY_AmazonShipmentID = "AmazonShipmentID";
    public static final String KEY_IsKit = "IsKit";
    public static final String KEY_FBAPrepInstructions_BarcodeInstruction =
            "FBAPrepInstructions_BarcodeInstruction";
    public static final String KEY_FBAPrepInstructions_PrepGuidance =
            "FBAPrepInstructions_PrepGuidance";
    public static final String KEY_FBAPrepInstructions_PrepInstructionList =
            "FBAPrepInstructions_PrepInstructionList";
    public static final String KEY_InternalFBAPrepNote = "InternalFBAPrepNote";
    
    public static final String KEY_PackageDetails = "PackageDetails";
    public static final String KEY_RequireTransparencySticker = "RequireTransparencySticker";
    
    public static final String KEY_PackageDetailsToUnpick = "PackageDetailsToUnpick";
    
    public static final String KEY_ShipToAddress = "ShipToAddress";
    public static final String KEY_ShipToCity = "ShipToCity";
    public static final String KEY_ShipToState = "ShipToState";
    public static final String KEY_ShipToCountryCode = "ShipToCountryCode";
    public static final String KEY_ShipToZipCode = "ShipToZipCode";
    
    /**
     * QtyPrepared and TotalQty carry the picked and required quantities under these names in both
     * SOAP and JSON.
     */
    public static final String KEY_QtyPrepared = "QtyPrepared";
    public static final String KEY_TotalQty = "TotalQty";
    public static final String KEY_PackageID = "PackageID";
    public static final String KEY_ShipmentID = "ShipmentID";
    public static final String KEY_ShipmentPackageItemID =
            "ShipmentPackageItemID";
    
    public static final String KEY_FBAProductSpecificData =
            "FBAProductSpecificData";
            
    public static final String KEY_Serials = "Serials";
}
