/*
 * Models one product line of an AWD shipment. It is filled from a SOAP response, from JSON, or by
 * copying another instance. convertFromSOAP and initFromJSON read the keys named by the KEY_
 * constants and fall back to a default when a key is missing, while toJSON writes back only a
 * subset of those keys. Some values live in fields declared here and others go through inherited
 * members such as setSku, setQtyPicked and binSuggestions, so toJSON and toString partly report
 * superclass state. equals and hashCode identify an instance by its SKU plus its AWD order item
 * ID.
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

public class AWDShipmentProduct extends PickListProduct implements IJsonConvertable
{
	public AWDShipmentProduct()
	{

	};

	public AWDShipmentProduct(final SoapObject object)
	{
		convertFromSOAP(object);
	}

	/**
	 * A JSONException from initFromJSON is printed and swallowed, so the object keeps whatever
	 * values were set before the failing key was read.
	 */
	public AWDShipmentProduct(final JSONObject object)
	{
		try
		{
			initFromJSON(object);
		}
		catch (final JSONException e)
		{
			e.printStackTrace();
		}
	}


	/**
	 * These key strings are shared by the SOAP and JSON readers and by toJSON, so changing one
	 * changes the expected field name on every path.
	 */
	static final public String KEY_ProductID = "ProductID";
	static final public String KEY_UPC = "UPC";
	static final public String KEY_ProductName = "ProductName";
	static final public String KEY_Aliases = "Aliases";
	static final public String KEY_LogoURL = "LogoURL";
	static final public String KEY_Bins = "Bins";
	static final public String KEY_TotalQty = "TotalQty";
	static final public String KEY_QtyPrepared = "QtyPrepared";
	static final public String KEY_ASIN = "ASIN";
	static final public String KEY_RequireSerialScan = "RequireSerialScan";
	static final public String KEY_IsKit = "IsKit";
	static final public String KEY_PrepInstructions = "PrepInstructions";
	static final public String KEY_IsExpirable = "IsExpirable";
	static final public String KEY_Serials = "Serials";
	static final public String KEY_ITF14s = "ITF14s";
	static final public String KEY_QtyPerCase = "QtyPerCase";
	static final public String KEY_FNSKU = "FNSKU";
	static final public String KEY_AWDOrderItemID = "AWDOrderItemID";
	static final public String KEY_AWDOrderID = "AWDOrderID";
	static final public String KEY_SerialNumberLength = "SerialNumberLength";
	static final public String KEY_UseDefaultSerialNumberLength = "UseDefaultSerialNumberLength";
	static final public String KEY_LocationNotes = "LocationNotes";
	static final public String KEY_ReplacementProducts = "ReplacementProducts";
	static final public String KEY_LotExpirys = "LotExpirys";
	static final public String KEY_Condition = "Condition";


	private List<String> aliases;
	private int awdOrderItemID, awdOrderID, qtyPrepared, totalQty, qtyPerCase, serialNumberLength;
	private String productName, productID, upc;
	private ProductWarehouseBin bins;
	private String asin, logoURL, locationNotes, fnsku;
	private ProductConditionCodeType condition;
	/**
	 * skipImageWhenBuildingJSON is read only by toJSON, where it suppresses the LogoURL key; copy
	 * does not transfer it.
	 */
	private boolean requireSerialScan, isKit, skipImageWhenBuildingJSON, isExpirable, useDefaultSerialNumberLength;
	private List<String> prepInstructions;
	private ProductITF14 itf14s;
	private List<String> serials;
	private ProductWarehouseBinLotExpiry lotExpirys;


	@Override
	public void copy(final Product product)
	{
		super.copy(product);

		// Fields declared here are copied only when the source is also an AWDShipmentProduct; any
		// other Product gets only the superclass copy.
		if (product instanceof AWDShipmentProduct)
		{
			final AWDShipmentProduct awdShipmentProduct = (AWDShipmentProduct) product;
			// Plain assignment shares references, so the aliases, serials and prepInstructions
			// lists and the bins, lotExpirys and itf14s objects become shared with the source, and
			// mutating them through one instance shows in the other.
			awdOrderItemID = awdShipmentProduct.awdOrderItemID;
			awdOrderID = awdShipmentProduct.awdOrderID;
			productID = awdShipmentProduct.productID;
			productName = awdShipmentProduct.productName;
			upc = awdShipmentProduct.upc;
			qtyPrepared = awdShipmentProduct.qtyPrepared;
			totalQty = awdShipmentProduct.totalQty;
			bins = awdShipmentProduct.bins;
			asin = awdShipmentProduct.asin;
			replacements = awdShipmentProduct.replacements;
			logoURL = awdShipmentProduct.logoURL;
			requireSerialScan = awdShipmentProduct.requireSerialScan;
			serialNumberLength = awdShipmentProduct.serialNumberLength;
			useDefaultSerialNumberLength = awdShipmentProduct.useDefaultSerialNumberLength;
			locationNotes = awdShipmentProduct.locationNotes;
			serials = awdShipmentProduct.serials;
			fnsku = awdShipmentProduct.fnsku;
			condition = awdShipmentProduct.condition;
			aliases = awdShipmentProduct.aliases;
			isKit = awdShipmentProduct.isKit;
			isExpirable = awdShipmentProduct.isExpirable;
			lotExpirys = awdShipmentProduct.lotExpirys;
			prepInstructions = awdShipmentProduct.prepInstructions;
			itf14s = awdShipmentProduct.itf14s;
			qtyPerCase = awdShipmentProduct.qtyPerCase;
		}
	}


	@Override
	public String toString()
	{
		final StringBuilder builder = new StringBuilder();
		builder.append("--------------------------------------------------------------\n");
		builder.append("Product Name: " + getName());
		builder.append("\nProduct ID: " + getSku());
		builder.append("\nASIN: " + ASIN);
		builder.append("\nAWDOrderItemID: " + awdOrderItemID);
		builder.append("\nAWDOrderID: " + awdOrderID);
		// The QtyPrepared and TotalQty lines print the inherited picked and required quantities,
		// not the qtyPrepared and totalQty fields that convertFromSOAP fills.
		builder.append("\nQtyPrepared: " + getQtyPicked());
		builder.append("\nTotalQty: " + getQtyRequired());
		builder.append("\nIsKit: " + isKit);
		builder.append("\n--------------------------------------------------------------\n");
		return builder.toString();
	}


	@Override
	public void convertFromSOAP(final SoapObject object)
	{
		// Absent SOAP properties get defaults: strings become "", the order IDs and quantities
		// become 0, SerialNumberLength becomes -1, UseDefaultSerialNumberLength becomes true,
		// TotalPhysicalQty becomes Integer.MAX_VALUE and QtyPerCase becomes 1.
		try
		{
			//product id
			this.setSku(SoapUtils.getPropertyAsString(object, AWDShipmentProduct.KEY_ProductID, ""));
			this.setASIN(SoapUtils.getPropertyAsString(object, AWDShipmentProduct.KEY_ASIN, ""));

			//required properties

			//product name
			this.setName(SoapUtils.getPropertyAsString(object, AWDShipmentProduct.KEY_ProductName, ""));

			//upc
			this.setUPC(SoapUtils.getPropertyAsString(object, KEY_UPC, ""));

			//fnsku
			this.setFNSKU(SoapUtils.getPropertyAsString(object, KEY_FNSKU, ""));

			//awd order item id
			this.setAwdOrderItemID(SoapUtils.getPropertyAsInteger(object, AWDShipmentProduct.KEY_AWDOrderItemID, 0));

			//awd order id
			this.setAwdOrderID(SoapUtils.getPropertyAsInteger(object, AWDShipmentProduct.KEY_AWDOrderID, 0));

			//optional properties

			//logo url
			this.setLogoURL(SoapUtils.getPropertyAsString(object, AWDShipmentProduct.KEY_LogoURL, ""));

			//logo base 64
			this.setLogoBase64("");

			//logo file name
			this.setLogoFileName(SoapUtils.getPropertyAsString(object, "LogoFileName", ""));

			//qty prepared
			this.setQtyPrepared(SoapUtils.getPropertyAsInteger(object, AWDShipmentProduct.KEY_QtyPrepared, 0));

			//total qty
			this.setTotalQty(SoapUtils.getPropertyAsInteger(object, AWDShipmentProduct.KEY_TotalQty, 0));

			//is the product expirable
			this.setIsExpirable(SoapUtils.getPropertyAsBoolean(object, AWDShipmentProduct.KEY_IsExpirable, false));

			//serials
			if (SoapUtils.hasProperty(object, KEY_Serials))
			{
				final SoapObject serialsSoap = SoapUtils.getPropertyAsSoapObject(object, KEY_Serials);
				this.setSerials(serialsSoap);
			}

			//bins
			if (SoapUtils.hasProperty(object, AWDShipmentProduct.KEY_Bins))
				populatePredeterminedBinSuggestions(object);

			//total physical qty
			setTotalPhysicalQty(SoapUtils.getPropertyAsInteger(object, "TotalPhysicalQty", Integer.MAX_VALUE));

			//location notes
			this.setLocationNotes(SoapUtils.getPropertyAsString(object, AWDShipmentProduct.KEY_LocationNotes, ""));

			//require serial scan
			this.setRequireSerialScan(SoapUtils.getPropertyAsBoolean(object, AWDShipmentProduct.KEY_RequireSerialScan, false));

			//serial number length
			this.setSerialNumberLength(SoapUtils.getPropertyAsInteger(object, AWDShipmentProduct.KEY_SerialNumberLength, -1));

			//use default serial number length instead of serialNumberLength
			this.setUseDefaultSerialNumberLength(SoapUtils.getPropertyAsBoolean(object, AWDShipmentProduct.KEY_UseDefaultSerialNumberLength, true));


			//is kit and prep instructions
			this.isKit = SoapUtils.getPropertyAsBoolean(object, KEY_IsKit, false);
			// prepInstructions is replaced only when the SOAP element has at least one child; a
			// missing or empty element leaves the previous list, which is null on a newly
			// constructed object.
			if (SoapUtils.hasProperty(object, KEY_PrepInstructions))
			{
				final SoapObject instructionsSoap = SoapUtils.getPropertyAsSoapObject(object, KEY_PrepInstructions);
				// A null PrepInstructions object is treated like an empty one.
				final List<String> instructions = new ArrayList<>();
				final int count = instructionsSoap == null ? 0 : instructionsSoap.getPropertyCount();
				if (count > 0)
				{
					// Each child property is read by index as a string, so the list keeps the
					// order in which the SOAP response lists the instructions.
					for (int i = 0; i < count; i++)
						instructions.add(instructionsSoap.getPropertyAsString(i));
					prepInstructions = instructions;
				}
			}
			//is the product expirable
			this.setIsExpirable(SoapUtils.getPropertyAsBoolean(object, AWDShipmentProduct.KEY_IsExpirable, false));


			//serials
			if (SoapUtils.hasProperty(object, KEY_Serials))
			{
				final SoapObject serialsSoap = SoapUtils.getPropertyAsSoapObject(object, KEY_Serials);
				this.setSerials(serialsSoap);
			}

			populateAliases(object);
			setCasePackBarcodesITF14FromParentSoap(object);

			// QtyPerCase is read last inside the try, so an exception thrown by any earlier read
			// leaves it at its previous value.
			setQtyPerCase(SoapUtils.getPropertyAsInteger(object, KEY_QtyPerCase, 1));

		}
		catch (IllegalArgumentException | NullPointerException e)
		{
			// The IllegalArgumentException or NullPointerException is logged and not rethrown, so
			// the rest of the try block is skipped but the method still continues below.
			Trace.printStackTrace(getClass(), e);
		}

		// This read sits outside the try, so lot expirys are populated even after an earlier
		// failure, and any exception thrown here reaches the caller.
		final SoapObject lotExpiryObj = SoapUtils.getPropertyAsSoapObject(object, KEY_LotExpirys);
		populateLotExpirys(lotExpiryObj);
	}


	/**
	 * Set a flag that will instruct this class to avoid attempting to set the
	 * image when constructing the JSON
	 *
	 * @param skipImage
	 */
	public void setSkipImageWhenBuildingJSON(final boolean skipImage)
	{
		skipImageWhenBuildingJSON = skipImage;
	}

	public boolean isSkipImageWhenBuildingJSON()
	{
		return skipImageWhenBuildingJSON;
	}


	@Override
	public JSONObject toJSON() throws JSONException
	{
		final JSONObject obj = new JSONObject();
		// sku and name are inherited fields, so the ProductID and ProductName values come from
		// whatever setSku and setName last stored.
		obj.put(KEY_ProductID, sku);
		obj.put(KEY_UPC, upc);
		obj.put(KEY_ProductName, name);
		final JSONArray aliasesJson = new JSONArray();
		for (final String item : aliases)
			aliasesJson.put(item);
		obj.put(KEY_Aliases, aliasesJson);

		//set the json "logourl" string (unless we were told to skip it)
		if (!skipImageWhenBuildingJSON)
			obj.put(KEY_LogoURL, getLogoURL());

		//set jsonarray of "bins" json obj
		final JSONArray jsonbins = new JSONArray();
		// Bins are serialized from the inherited binSuggestions list, not from the bins field
		// declared here; an empty list produces an empty JSON array.
		for (final ProductWarehouseBin bin : binSuggestions)
			jsonbins.put(bin.toJSON());
		obj.put(KEY_Bins, jsonbins);

		//quantities, asin and kit flag
		obj.put(KEY_QtyPrepared, getQtyPicked());
		// QtyPrepared and TotalQty are written from the inherited picked and required quantities,
		// which initFromJSON reads back through setQtyPicked and setQtyRequired, so a JSON round
		// trip preserves them.
		obj.put(KEY_TotalQty, getQtyRequired());
		obj.put(KEY_ASIN, ASIN);
		obj.put(KEY_IsKit, isKit);
		return obj;
	}

	@Override
	public void initFromJSON(final JSONObject obj) throws JSONException
	{
		// Each string key falls back to "" when absent; the has() check matters because getString
		// throws JSONException for a missing key.
		this.setSku(obj.has(KEY_ProductID) ? obj.getString(KEY_ProductID) : "");
		this.setUPC(obj.has(KEY_UPC) ? obj.getString(KEY_UPC) : "");
		this.setName(obj.has(KEY_ProductName) ? obj.getString(KEY_ProductName) : "");

		if (obj.has(KEY_Aliases))
		{
			final JSONArray aliasesJson = obj.getJSONArray(KEY_Aliases);
			for (int i = 0; i < aliasesJson.length(); i++)
			{
				final String item = aliasesJson.getString(i);
				// Aliases are appended to the existing list rather than replacing it, so reading
				// the same JSON twice duplicates every alias.
				aliases.add(item);
			}
		}

		// The logo is read from a LogoBytes key that toJSON never writes, so a toJSON result loses
		// the logo data when it is read back.
		this.setLogoBase64(obj.has("LogoBytes") ? obj
				.getString("LogoBytes") : "");

		this.setLogoURL(obj.has(AWDShipmentProduct.KEY_LogoURL) ? obj
				.getString(AWDShipmentProduct.KEY_LogoURL) : "");

		//bin suggestions
		if (obj.has(AWDShipmentProduct.KEY_Bins))
		{
			final JSONArray jarray = obj.getJSONArray(AWDShipmentProduct.KEY_Bins);
			for (int i = 0; i < jarray.length(); i++)
			{
				final JSONObject item = jarray.getJSONObject(i);
				final ProductWarehouseBin bin = new ProductWarehouseBin(item);
				// Bins are appended to binSuggestions without clearing it first; for example, two
				// bins in the JSON on an instance that already holds one leave three suggestions.
				this.binSuggestions.add(bin);
			}
		}

		//qty fields
		this.setQtyPicked(obj.has(KEY_QtyPrepared) ? obj.getInt(KEY_QtyPrepared) : 0);
		// A missing TotalQty yields 0; getInt throws for a value it cannot convert, and the JSON
		// constructor then swallows that exception.
		this.setQtyRequired(obj.has(KEY_TotalQty) ? obj.getInt(KEY_TotalQty) : 0);

		//is kit?
		this.isKit = obj.has(KEY_IsKit) && obj.getBoolean(KEY_IsKit);

		if (obj.has(KEY_PrepInstructions))
		{
			final JSONArray instructionsJson = obj.getJSONArray(KEY_PrepInstructions);
			final List<String> instructions = new ArrayList<>();
			for (int i = 0; i < instructionsJson.length(); i++)
				instructions.add(instructionsJson.getString(i));
			// Unlike the SOAP reader, an empty JSON array here replaces prepInstructions with an
			// empty list.
			prepInstructions = instructions;
		}
	}


	/**
	 * Default sorting order compares the SKU of the products
	 */
	@Override
	public int compareTo(final PickListProduct another)
	{
		// Comparison is by plain String order, so "A10" sorts before "A9". The order item ID is
		// ignored here, so two lines with the same SKU compare as 0 even when equals returns
		// false.
		return this.getSku().compareTo(another.getSku());
	}

	@Override
	public boolean equals(final Object object)
	{
		if (object != null && object instanceof AWDShipmentProduct)
		{
			final AWDShipmentProduct product = (AWDShipmentProduct) object;
			// Objects.equals makes the SKU check null-tolerant: two instances with null SKUs and
			// the same order item ID are equal.
			return Objects.equals(product.getSku(), getSku())
					&& product.awdOrderItemID == awdOrderItemID;
		}
		return false;
	}

	@Override
	public int hashCode()
	{
		// The hash is built from exactly the two values equals compares, so equal instances hash
		// alike.
		return new Hashcode.HashcodeBuilder().add(getSku()).add(awdOrderItemID).build().hashCode();
	}



	/********************************************************************
	 * 
	 * 
	 * GETTERS AND SETTERS
	 * 
	 * 
	 ********************************************************************/
	public long getAWDOrderItemID()
	{
		// The int field is widened to long on return.
		return awdOrderItemID;
	}

	public void setAwdOrderItemID(final int awdOrderItemID)
	{
		this.awdOrderItemID = awdOrderItemID;
	}

	public int getAwdOrderID()
	{
		return awdOrderID;
	}

	public void setAwdOrderID(final int awdOrderID)
	{
		this.awdOrderID = awdOrderID;
	}

	public int getQtyPrepared()
	{
		return qtyPrepared;
	}

	public void setQtyPrepared(final int qtyPrepared)
	{
		this.qtyPrepared = qtyPrepared;
	}

	public int getTotalQty()
	{
		return totalQty;
	}

	public void setTotalQty(final int totalQty)
	{
		this.totalQty = totalQty;
	}



	@Override
	public boolean upcOrSkuEquals(final String another)
	{
		// Delegates unchanged to the superclass match on UPC or SKU.
		return super.upcOrSkuEquals(another);
	}

	@Override
	public boolean isKit()
	{
		return isKit;
	}

	@Override
	public void setIsKit(final boolean isKit)
	{
		this.isKit = isKit;
	}

	public List<String> getPrepInstructions()
	{
		return prepInstructions;
	}

	public String getPrepInstructionsString()
	{
		final StringBuilder sb = new StringBuilder();

		// Each instruction is followed by ", " and the final two characters are trimmed. For
		// example, ["Bag", "Label"] builds "Bag, Label, " and returns "Bag, Label", and an empty
		// list returns "".
		for (final String item : prepInstructions)
			sb.append(item + ", ");
		if (sb.length() == 0)
			return "";
		return sb.substring(0, sb.length() - 2);
	}

	public void setPrepInstructions(final List<String> prepInstructions)
	{
		this.prepInstructions = prepInstructions;
	}


	public String getASINs()
	{
		// Returns the asin field declared here, which copy fills; toString and toJSON read ASIN
		// instead.
		return asin;
	}




}
