/*
 * Represents one pick-list product on a WFS inbound shipment, filled from a SOAP response, from
 * JSON, or by copying another Product. The SOAP fields QtyPrepared and TotalQty map onto the
 * inherited picked and required quantities, and package details become the list of items to pick.
 * Equality and hashing use SKU plus shipment ID, while sorting uses SKU alone. Scan matching tries
 * the inherited UPC or SKU check first and then the WFS product identifiers.
 */
package com.mobile.skustack.models.products.wfs;

import com.mobile.skustack.enums.ProductConditionCodeType;
import com.mobile.skustack.interfaces.json.IJsonConvertable;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.bin.ProductWarehouseBin;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.models.products.picklist.PickListProduct;
import com.mobile.skustack.models.wfs.WFSInboundShipmentPackageItem;
import com.mobile.skustack.models.wfs.WFSProductSpecificData;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.Hashcode;
import com.mobile.skustack.utils.SoapUtils;

import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class WFSInboundShipmentProduct extends PickListProduct implements IJsonConvertable 
{
	/**
	 * The SOAP parse defaults this and the other two IDs to 0 when absent, but initFromJSON
	 * defaults them to -1.
	 */
	private long shipmentPackageItemID;
	private long shipmentID;
	private long packageID;
	/**
	 * When true, toJSON leaves out LogoBytes and LogoURL.
	 */
	private boolean skipImageWhenBuildingJSON;
	private boolean isKit;
	
	public static final String KEY_PackageDetails = "PackageDetails";
	public static final String KEY_QtyPrepared = "QtyPrepared";
	public static final String KEY_TotalQty = "TotalQty";
	public static final String KEY_ShipmentID = "ShipmentID";
	public static final String KEY_ShipmentPackageItemID = "ShipmentPackageItemID";
	public static final String KEY_PackageID = "PackageID";
	public static final String KEY_WalmartShipmentID = "WalmartShipmentID";
	public static final String KEY_DestinationFulfillmentCenter = "DestinationFulfillmentCenter";
	public static final String KEY_ProductIdentifier = "ProductIdentifier";
	public static final String KEY_WFSProductSpecificData = "WFSProductSpecificData";
	public static final String KEY_ShipToAddress = "ShipToAddress";
	public static final String KEY_ShipToCity = "ShipToCity";
	public static final String KEY_ShipToState = "ShipToState";
	public static final String KEY_ShipToCountryCode = "ShipToCountryCode";
	public static final String KEY_ShipToZipCode = "ShipToZipCode";
	public static final String KEY_IsKit = "IsKit";
	public static final String KEY_Serials = "Serials";


	/**
	 * These start as "" so the getters' equalsIgnoreCase calls have a non-null receiver unless a
	 * setter stores null.
	 */
	private String walmartShipmentID = "";
	private String productIdentifier = "";
	private String destinationFulfillmentCenter = "";
	private String shipToAddress = "";
	private String shipToCity = "";
	private String shipToState = "";
	private String shipToCountryCode = "";
	private String shipToZipCode = "";


	private WFSProductSpecificData wfsProductSpecificData = new WFSProductSpecificData();
	/**
	 * convertFromSOAP replaces this list with a new one rather than adding to it; the un-pick list
	 * is filled only through its setter.
	 */
	private WFSInboundShipmentPackageItemList packageDetailsToPick = new WFSInboundShipmentPackageItemList();
	private WFSInboundShipmentPackageItemList packageDetailsToUnPick = new WFSInboundShipmentPackageItemList();
	

	public WFSInboundShipmentProduct() {}
	
	
	public WFSInboundShipmentProduct(Product product)
	{
		super();
		this.copy(product);
	}
	
	
	/**
	 * A JSONException is printed and swallowed, leaving whatever fields were set before the
	 * failure.
	 */
	public WFSInboundShipmentProduct(JSONObject jsonObject)
	{
		try
		{
			this.initFromJSON(jsonObject);
		}
		catch(JSONException e)
		{
			e.printStackTrace();
		}
	}


	public WFSInboundShipmentProduct(SoapObject rawProduct)
	{
		convertFromSOAP(rawProduct);
	}


	/**
	 * The shipment fields are copied only when the source is also a WFSInboundShipmentProduct.
	 * packageID, walmartShipmentID, both package lists and the skip-image flag are not copied. The
	 * specific-data reference is shared with the source, and the destination goes through its
	 * getter, so "anyType{}" arrives as "".
	 */
	@Override
	public void copy(Product product)
	{
		super.copy(product);
		if(product instanceof WFSInboundShipmentProduct)
		{
			WFSInboundShipmentProduct that = (WFSInboundShipmentProduct)product;
			this.shipmentID = that.shipmentID;
			this.productIdentifier = that.productIdentifier;
			this.shipmentPackageItemID = that.shipmentPackageItemID;
			this.destinationFulfillmentCenter = that.getDestinationFulfillmentCenter();
			this.shipToAddress = that.shipToAddress;
			this.shipToCity = that.shipToCity;
			this.shipToCountryCode = that.shipToCountryCode;
			this.shipToState = that.shipToState;
			this.shipToZipCode = that.shipToZipCode;
			this.locationNotes = that.getLocationNotes();
			this.isKit = that.isKit;
			this.wfsProductSpecificData = that.wfsProductSpecificData;
		}
	}


	/**
	 * QtyPrepared prints the picked quantity and TotalQty the required one, matching the SOAP
	 * field mapping.
	 */
	@Override
	public String toString()
	{
		StringBuilder builder = new StringBuilder();
		builder.append("--------------------------------------------------------------\n");
		builder.append("Product Name: ").append(getName());
		builder.append("\nProduct ID: ").append(getSku());
		builder.append("\nProduct Identifier: ").append(productIdentifier);
		builder.append("\nShipmentPackageItemID: ").append(shipmentPackageItemID);
		builder.append("\nShipmentID: ").append(shipmentID);
		builder.append("\nPackageID: ").append(packageID);
		builder.append("\nDestinationFulfillmentCenter: ").append(destinationFulfillmentCenter);
		builder.append("\nQtyPrepared: ").append(this.getQtyPicked());
		builder.append("\nTotalQty: ").append(this.getQtyRequired());
		builder.append("\nIsKit: ").append(this.isKit);
		builder.append("\nWFSProductSpecificData: ");
		builder.append("\nProductIdentifiers:").append(this.wfsProductSpecificData.getProductIdentifiers().toString());
		builder.append("--------------------------------------------------------------\n");
		return builder.toString();
	}


	/**
	 * Each missing SOAP property falls back to the default passed alongside it, and the logo is
	 * always reset to an empty Base64 string before the URL and file name are read.
	 */
	@Override
	public void convertFromSOAP(SoapObject rawProduct)
	{
		try
		{
			
			this.setSku(SoapUtils.getPropertyAsString(rawProduct, "ProductID", ""));
			this.productIdentifier = SoapUtils.getPropertyAsString(rawProduct, "ProductIdentifier", "");
			this.setASIN(SoapUtils.getPropertyAsString(rawProduct, "ASIN", ""));
			this.setName(SoapUtils.getPropertyAsString(rawProduct, "ProductName", ""));
			this.setUPC(SoapUtils.getPropertyAsString(rawProduct, "UPC", ""));
			this.setFNSKU(SoapUtils.getPropertyAsString(rawProduct, "FNSKU", ""));
			this.setLogoBase64("");
			this.setLogoURL(SoapUtils.getPropertyAsString(rawProduct, "LogoURL", ""));
			this.setLogoFileName(SoapUtils.getPropertyAsString(rawProduct, "LogoFileName", ""));
			this.setQtyPicked(SoapUtils.getPropertyAsInteger(rawProduct, "QtyPrepared", 0));
			this.setQtyRequired(SoapUtils.getPropertyAsInteger(rawProduct, "TotalQty", 0));

			this.shipmentPackageItemID = SoapUtils.getPropertyAsLong(rawProduct, "ShipmentPackageItemID", 0L);
			this.shipmentID = SoapUtils.getPropertyAsLong(rawProduct, "ShipmentID", 0L);
			this.packageID = SoapUtils.getPropertyAsLong(rawProduct, "PackageID", 0L);
			this.walmartShipmentID = SoapUtils.getPropertyAsString(rawProduct, "WalmartShipmentID", "");
			this.destinationFulfillmentCenter = SoapUtils.getPropertyAsString(rawProduct, "DestinationFulfillmentCenter", "");
			String rawCondition = SoapUtils.getPropertyAsString(rawProduct, "Condition", "");

			// An empty Condition leaves the inherited condition untouched.
			if(!rawCondition.isEmpty())
			{
				this.setCondition(ProductConditionCodeType.fromValue(rawCondition, null));
			}

			// The log line reads the inherited condition field, which may be null when no
			// condition was parsed.
			ConsoleLogger.infoConsole(getClass(), "Sku = " + this.getSku() + ", Condition: " + (condition != null ? condition.name() : "NULL"));

			if(SoapUtils.hasProperty(rawProduct, "Bins"))
			{
				this.populatePredeterminedBinSuggestions(rawProduct);
			}

			// This inner try keeps a bad package-details list from aborting the rest of the parse.
			// The field is assigned only after the loop completes, so on failure the previous list
			// stays in place.
			try
			{
				WFSInboundShipmentPackageItemList packageDetailsToPick = new WFSInboundShipmentPackageItemList();
				if(SoapUtils.hasProperty(rawProduct, KEY_PackageDetails))
				{
					SoapObject rawListObject = SoapUtils.getPropertyAsSoapObject(rawProduct, KEY_PackageDetails);
					if(rawListObject != null)
					{
						int propertyCount = rawListObject.getPropertyCount();
						for(int i = 0; i < propertyCount; i++)
						{
							// A property that is not a SoapObject throws ClassCastException here,
							// which the inner catch absorbs.
							SoapObject soapObject = (SoapObject)rawListObject.getProperty(i);
							if(soapObject != null)
							{
								WFSInboundShipmentPackageItem packageDetailsItem = new WFSInboundShipmentPackageItem(soapObject);
								// The list's add drops items equal to one already present, so
								// repeated package rows collapse into one entry.
								packageDetailsToPick.add(packageDetailsItem);
							}
						}
					}
				}
				this.packageDetailsToPick = packageDetailsToPick;
			}
			catch(Exception e)
			{
				Trace.printStackTrace(this.getClass(), e, "Error getting the PackageDetails for this product " + this.getSku());
			}

			this.shipToAddress = SoapUtils.getPropertyAsString(rawProduct, KEY_ShipToAddress, "");
			this.shipToCity = SoapUtils.getPropertyAsString(rawProduct, KEY_ShipToCity, "");
			this.shipToState = SoapUtils.getPropertyAsString(rawProduct, KEY_ShipToState, "");
			this.shipToCountryCode = SoapUtils.getPropertyAsString(rawProduct, KEY_ShipToCountryCode, "");
			this.shipToZipCode = SoapUtils.getPropertyAsString(rawProduct, KEY_ShipToZipCode, "");

			// An absent TotalPhysicalQty becomes Integer.MAX_VALUE, not 0.
			this.setTotalPhysicalQty(SoapUtils.getPropertyAsInteger(rawProduct, "TotalPhysicalQty", Integer.MAX_VALUE));
			this.setLocationNotes(SoapUtils.getPropertyAsString(rawProduct, "LocationNotes", ""));
			this.setRequireSerialScan(SoapUtils.getPropertyAsBoolean(rawProduct, "RequireSerialScan", false));
			// An absent SerialNumberLength becomes -1, and the default-length flag becomes true.
			this.setSerialNumberLength(SoapUtils.getPropertyAsInteger(rawProduct, "SerialNumberLength", -1));
			this.setUseDefaultSerialNumberLength(SoapUtils.getPropertyAsBoolean(rawProduct, "UseDefaultSerialNumberLength", true));
			this.isKit = SoapUtils.getPropertyAsBoolean(rawProduct, KEY_IsKit, false);
			this.setIsExpirable(SoapUtils.getPropertyAsBoolean(rawProduct, "IsExpirable", false));

			if(SoapUtils.hasProperty(rawProduct, KEY_Serials))
			{
				this.setSerials(SoapUtils.getPropertyAsSoapObject(rawProduct, KEY_Serials));
			}

			// Without this property the existing specific-data object is kept, by default an empty
			// one.
			if(SoapUtils.hasProperty(rawProduct, KEY_WFSProductSpecificData))
			{
				SoapObject wfsProductSpecificData = SoapUtils.getPropertyAsSoapObject(rawProduct, KEY_WFSProductSpecificData);
				this.wfsProductSpecificData = new WFSProductSpecificData(wfsProductSpecificData);
			}

			this.populateAliases(rawProduct);

			this.setQtyPerCase(SoapUtils.getPropertyAsInteger(rawProduct, "QtyPerCase", 1));
			this.setCasePackBarcodesITF14FromParentSoap(rawProduct);
		}
		catch(IllegalArgumentException | NullPointerException e)
		{
			Trace.printStackTrace(getClass(), e);
		}

		// Lot expirys are read outside the try, so they are populated even after one of the caught
		// exceptions.
		SoapObject lotExpirysObj = SoapUtils.getPropertyAsSoapObject(rawProduct, "LotExpirys");
		populateLotExpirys(lotExpirysObj);
	}


	public void setSkipImageWhenBuildingJSON(boolean skipImageWhenBuildingJSON)
	{
		this.skipImageWhenBuildingJSON = skipImageWhenBuildingJSON;
	}


	public boolean isSkipImageWhenBuildingJSON()
	{
		return skipImageWhenBuildingJSON;
	}


	/**
	 * Writes the keys that initFromJSON reads back, plus ASIN and Bins. Ship-to fields, condition,
	 * serials, package lists and WFS specific data are not written, and WalmartShipmentID and the
	 * destination are written raw, without the getters' "anyType{}" filter.
	 */
	@Override
	public JSONObject toJSON() throws JSONException
	{
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("ProductID", sku);
		jsonObject.put("UPC", upc);
		jsonObject.put("ProductName", name);

		JSONArray aliasesJSONArray = new JSONArray();
		for(String  alias : aliases)
		{
			aliasesJSONArray.put(alias);
		}
		jsonObject.put("Aliases", aliasesJSONArray);

		// With the flag set, both keys are absent, and a later initFromJSON sets logo bytes and
		// URL to "".
		if(!skipImageWhenBuildingJSON)
		{
			jsonObject.put("LogoBytes", productLogoBase64);
			jsonObject.put("LogoURL", getLogoURL());
		}

		JSONArray jsonArray = new JSONArray();
		for(ProductWarehouseBin bin : binSuggestions)
		{
			jsonArray.put(bin.toJSON());
		}
		jsonObject.put("Bins", jsonArray);
		jsonObject.put("QtyPrepared", this.getQtyPicked());
		jsonObject.put("TotalQty", this.getQtyRequired());
		jsonObject.put("ShipmentID", shipmentID);
		jsonObject.put("ShipmentPackageItemID", shipmentPackageItemID);
		jsonObject.put("PackageID", packageID);
		jsonObject.put("ASIN", this.ASIN);
		jsonObject.put("DestinationFulfillmentCenter", this.destinationFulfillmentCenter);
		jsonObject.put("WalmartShipmentID", this.walmartShipmentID);
		jsonObject.put("IsKit", this.isKit);
		return jsonObject;
	}


	/**
	 * Aliases and bins are appended to the existing lists rather than replacing them, so reading
	 * JSON into an already-filled object adds to what it holds.
	 */
	@Override
	public void initFromJSON(JSONObject jsonObject) throws JSONException
	{
		this.setSku(jsonObject.has("ProductID") ? jsonObject.getString("ProductID") : "");
		this.setUPC(jsonObject.has("UPC") ? jsonObject.getString("UPC") : "");
		this.setName(jsonObject.has("ProductName") ? jsonObject.getString("ProductName") : "");

		if(jsonObject.has("Aliases"))
		{
			JSONArray aliasesJSONArray = jsonObject.getJSONArray("Aliases");
			for(int i = 0 ; i < aliasesJSONArray.length(); i++)
			{
				String alias = aliasesJSONArray.getString(i);
				this.aliases.add(alias);
			}
		}

		this.setLogoBase64(jsonObject.has("LogoBytes") ? jsonObject.getString("LogoBytes") : "");
		this.setLogoURL(jsonObject.has("LogoURL") ? jsonObject.getString("LogoURL") : "");

		if(jsonObject.has("Bins"))
		{
			JSONArray binsJSONArray = jsonObject.getJSONArray("Bins");
			for(int i = 0; i < binsJSONArray.length(); i++)
			{
				JSONObject binJSONObject = binsJSONArray.getJSONObject(i);
				ProductWarehouseBin warehouseBin = new ProductWarehouseBin(binJSONObject);
				this.binSuggestions.add(warehouseBin);
			}
		}
		// The keys toJSON writes ("QtyPrepared", "TotalQty") are read first; "qtyPicked" and
		// "qtyReq" are still accepted when those are absent.
		this.setQtyPicked(jsonObject.has(KEY_QtyPrepared) ? jsonObject.getInt(KEY_QtyPrepared) : (jsonObject.has("qtyPicked") ? jsonObject.getInt("qtyPicked") : 0));
		// Without TotalQty or qtyReq the required quantity becomes 0.
		this.setQtyRequired(jsonObject.has(KEY_TotalQty) ? jsonObject.getInt(KEY_TotalQty) : (jsonObject.has("qtyReq") ? jsonObject.getInt("qtyReq") : 0));

		// The IDs are read as int and widened to long; a missing key gives -1.
		this.shipmentID = jsonObject.has("ShipmentID") ? jsonObject.getInt("ShipmentID") : -1L;
		this.shipmentPackageItemID = jsonObject.has("ShipmentPackageItemID") ? jsonObject.getInt("ShipmentPackageItemID") : -1L;
		this.packageID = jsonObject.has("PackageID") ? jsonObject.getInt("PackageID") : -1L;
		this.destinationFulfillmentCenter = jsonObject.has("DestinationFulfillmentCenter") ? jsonObject.getString("DestinationFulfillmentCenter") : "";
		this.walmartShipmentID = jsonObject.has(KEY_WalmartShipmentID) ? jsonObject.getString("WalmartShipmentID") : "";
		// A missing IsKit key gives false without calling getBoolean.
		this.isKit = jsonObject.has(KEY_IsKit) && jsonObject.getBoolean(KEY_IsKit);
	}


	/**
	 * Orders by SKU alone in case-sensitive lexicographic order, so "A10" sorts before "A9", and
	 * two products with the same SKU on different shipments compare as 0.
	 */
	@Override
	public int compareTo(PickListProduct product)
	{
		String compareToSku = product.getSku();
		String sku = this.getSku();
		return sku.compareTo(compareToSku);
	}
	
	
	/**
	 * Two products are equal when their SKUs match, with null equal to null, and their shipment
	 * IDs match; quantities, package ID and every other field are ignored. Because of instanceof,
	 * subclass instances can also be equal.
	 */
	@Override
	public boolean equals(Object o)
	{
		if((o == null) || !(o instanceof WFSInboundShipmentProduct))
		{
			return false;
		}
		else
		{
			WFSInboundShipmentProduct product = (WFSInboundShipmentProduct)o;
			if(Objects.equals(product.getSku(), this.getSku()))
			{
				if(product.shipmentID == this.shipmentID)
				{
					return true;
				}
			}
		}
		return false;
	}
	
	
	/**
	 * Built from the same two values equals compares, so equal products produce equal hash codes.
	 */
	@Override
	public int hashCode()
	{
		return new Hashcode.HashcodeBuilder().add(this.getSku()).add(shipmentID).build().hashCode();
	}

	
	public String getProductIdentifier()
	{
		return this.productIdentifier;
	}
	
	public void setProductIdentifier(String productIdentifier)
	{
		this.productIdentifier = productIdentifier;
	}
	
	public long getShipmentPackageItemID()
	{
		return this.shipmentPackageItemID;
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
		return packageID;
	}

	public void setPackageID(long packageID) 
	{
		this.packageID = packageID;
	}
	
	/**
	 * The getter turns the literal "anyType{}", in any case, into ""; the stored field keeps the
	 * raw text.
	 */
	public String getWalmartShipmentID() 
	{
		if(!this.walmartShipmentID.equalsIgnoreCase("anyType{}"))
		{
			return walmartShipmentID;
		}
		return "";
	}

	public void setWalmartShipmentID(String walmartShipmentID) 
	{
		this.walmartShipmentID = walmartShipmentID;
	}

	public String getDestinationFulfillmentCenter() 
	{
		if(!this.destinationFulfillmentCenter.equalsIgnoreCase("anyType{}"))
		{
			return destinationFulfillmentCenter;
		}
		return "";
	}

	public void setDestinationFulfillmentCenter(String destinationFulfillmentCenter) 
	{
		this.destinationFulfillmentCenter = destinationFulfillmentCenter;
	}

	public String getShipToAddress()
	{
		return shipToAddress;
	}

	public void setShipToAddress(String shipToAddress)
	{
		this.shipToAddress = shipToAddress;
	}

	public String getShipToCity() {
		return shipToCity;
	}

	public void setShipToCity(String shipToCity) {
		this.shipToCity = shipToCity;
	}

	public String getShipToState() {
		return shipToState;
	}

	public void setShipToState(String shipToState) {
		this.shipToState = shipToState;
	}

	public String getShipToCountryCode() {
		return shipToCountryCode;
	}

	public void setShipToCountryCode(String shipToCountryCode) {
		this.shipToCountryCode = shipToCountryCode;
	}

	public String getShipToZipCode() {
		return shipToZipCode;
	}

	public void setShipToZipCode(String shipToZipCode) {
		this.shipToZipCode = shipToZipCode;
	}

	public WFSInboundShipmentPackageItemList getPackageDetailsToPick() {
		return packageDetailsToPick;
	}

	public void setPackageDetailsToPick(WFSInboundShipmentPackageItemList packageDetailsToPick) {
		this.packageDetailsToPick = packageDetailsToPick;
	}

	public WFSInboundShipmentPackageItemList getPackageDetailsToUnPick() {
		return packageDetailsToUnPick;
	}

	public void setPackageDetailsToUnPick(WFSInboundShipmentPackageItemList packageDetailsToUnPick) {
		this.packageDetailsToUnPick = packageDetailsToUnPick;
	}


	/**
	 * A UPC or SKU match short-circuits; otherwise the WFS product identifiers are checked, so a
	 * scan of one of those identifiers also matches.
	 */
	@Override
	public boolean upcOrSkuEquals(String upcOrSkuOrFBAProductSpecificData)
	{
		boolean upcOrskuEquals = super.upcOrSkuEquals(upcOrSkuOrFBAProductSpecificData);
		if(!upcOrskuEquals)
		{
			return findFBAProductSpecificDataMatch(upcOrSkuOrFBAProductSpecificData);
		}
		return upcOrskuEquals;
	}
	
	
	/**
	 * Compares each WFS product identifier case-insensitively against the whole input; an empty
	 * identifier list returns false.
	 */
	public boolean findFBAProductSpecificDataMatch(String productIdentifier)
	{
		for(String identifier : wfsProductSpecificData.getProductIdentifiers())
		{
			if(identifier.equalsIgnoreCase(productIdentifier))
			{
				return true;
			}		
		}
		return false;
	}


	@Override
	public boolean isKit()
	{
		return isKit;
	}


	@Override
	public void setIsKit(boolean isKit)
	{
		this.isKit = isKit;
	}

	public void setWFSProductSpecificData(WFSProductSpecificData wfsProductSpecificData)
	{
		this.wfsProductSpecificData = wfsProductSpecificData;
	}

	public WFSProductSpecificData getWFSProductSpecificData()
	{
		return this.wfsProductSpecificData;
	}

	/**
	 * A null data object gives a new empty list; otherwise the data object's own list is returned.
	 */
	public List<Integer> getTotalCounts()
	{
		if(wfsProductSpecificData != null)
		{
			return wfsProductSpecificData.getTotalCounts();
		}
		return new LinkedList<Integer>();
	}
	
	
	/**
	 * Like getTotalCounts, a null data object yields a new empty list rather than null.
	 */
	public List<String> getProductIDs()
	{
		if(wfsProductSpecificData != null)
		{
			return wfsProductSpecificData.getProductIDs();
		}
		return new LinkedList<String>();
	}
	
	
	public List<String> getProductIdentifiers()
	{
		if(wfsProductSpecificData != null)
		{
			return wfsProductSpecificData.getProductIdentifiers();
		}
		return new LinkedList<String>();
	}

}
