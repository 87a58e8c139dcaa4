/*
 * Models one product as the Android client sees it: its identifiers (SKU, UPC, aliases, ASIN,
 * FNSKU, vendor SKU, ITF14 case codes), bin and warehouse, available quantity, logo data and
 * handling flags. An instance is built from a BasicProductInfo, copied from another Product, or
 * filled from ksoap2 SoapObject responses by the parse, populate and set-from-soap methods. Scan
 * matching goes through the ...Equals methods, which mostly treat empty and "anyType{}" values as
 * no match; upcOrSkuEquals chains them. writeObject and readObject carry a subset of the fields in
 * one shared order, and readObject ends in validate. The nested ProductType and BinSuggestionType
 * are small lookups.
 */
package com.mobile.skustack.models.products;

import android.widget.ImageView;

import com.google.gson.annotations.SerializedName;
import com.mobile.skustack.AppSettings;
import com.mobile.skustack.R;
import com.mobile.skustack.enums.ProductConditionCodeType;
import com.mobile.skustack.interfaces.ISerializableObject;
import com.mobile.skustack.interfaces.soap.ISoapConvertable;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.bin.ProductWarehouseBin;
import com.mobile.skustack.models.bin.ProductWarehouseBinLotExpiry;
import com.mobile.skustack.models.po.CrossDockInfo;
import com.mobile.skustack.models.po.WarehouseLot;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.BitmapUtilities;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.GetterUtils;
import com.mobile.skustack.utils.IntegerUtils;
import com.mobile.skustack.utils.ResourceUtils;
import com.mobile.skustack.utils.SoapUtils;
import com.mobile.skustack.utils.StringUtils;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

import static com.mobile.skustack.log.Trace.printStackTrace;
import static com.mobile.skustack.utils.ConsoleLogger.errorConsole;
import static com.mobile.skustack.utils.ConsoleLogger.infoConsole;
import static com.mobile.skustack.utils.StringUtils.NEW_LINE;

public class Product implements ISerializableObject
{
	
	public static final long serialVersionUID = -5148733367294743333L;
	
	/**
	 * Property names in the SOAP payloads read by the parse and populate methods below;
	 * KEY_PRODUCT_ID, KEY_NAME, KEY_WH_ID, KEY_LOGO_URL, KEY_LOGO_FILE_NAME and KEY_UPC also name
	 * Gson JSON fields on the members below.
	 */
	public static final String KEY_Aliases = "Aliases";
	public static final String KEY_Condition = "Condition";
	public static final String KEY_BIN_SUGGESTIONS = "Bins";
	public static final String KEY_BIN_NAME = "BinName";
	public static final String KEY_BIN_ID = "BinID";
	public static final String KEY_QtyPerCase = "QtyPerCase";
	public static final String KEY_QtyPerPallet = "QtyPerPallet";
	public static final String KEY_NAME = "ProductName";
	public static final String KEY_UPC = "UPC";
	public static final String KEY_PRODUCT_ID = "ProductID";
	public static final String KEY_LOGO_BYTES = "LogoBytes";
	public static final String KEY_LOGO_URL = "LogoURL";
	public static final String KEY_LOGO_FILE_NAME = "LogoFileName";
	public static final String KEY_WH_ID = "WarehouseID";
	public static final String KEY_WH_NAME = "WarehouseName";
	public static final String KEY_InventoryAvailableQty = "InventoryAvailableQty";
	public static final String KEY_UnitCapacity = "UnitCapacity";
	public static final String KEY_LOC_NOTES = "LocationNotes";
	public static final String KEY_RequireSerialScan="RequireSerialScan";
	public static final String KEY_SerialNumberLength="SerialNumberLength";
	public static final String KEY_UseDefaultSerialNumberLength="UseDefaultSerialNumberLength";
	public static final String KEY_ASIN="ASIN";
	public static final String KEY_FNSKU="FNSKU";
	public static final String KEY_ITF14s="ITF14s";
	public static final String KEY_IsExpirable="IsExpirable";
	public static final String KEY_LotExpirys="LotExpirys";
	public static final String KEY_LotExpirysReceived="LotExpirysReceived";
	public static final String KEY_WarehouseLots="WarehouseLots";
	public static final String KEY_RequireShippertoAcknowledgeWarning="RequireShippertoAcknowledgeWarning";
	public static final String KEY_ShippingCustomWarning="ShippingCustomWarning";
	public static final String KEY_ManufacturerSKU="ManufacturerSKU";


	/**
	 * Starts at -1; copy does not carry it over, so copied products and the temporary products
	 * built for bin suggestions keep -1.
	 */
	protected int imageID = -1;
	/**
	 * Starts at -1; addBinSuggestionIfRequired also forces -1 on every suggestion it builds from a
	 * bin name.
	 */
	protected int binID = -1;
	protected boolean isDependentKit;

	protected CrossDockInfo crossDockInfo;
	protected String binName = "";

	@SerializedName(KEY_PRODUCT_ID)
	protected String sku = "";

	@SerializedName(KEY_NAME)
	protected String name = "";

	/**
	 * The text "Null" is the default; getBinName maps "Null" to "" but getWarehouseName only
	 * trims, so an unset warehouse reads back as "Null".
	 */
	protected String warehouseName = "Null";

	@SerializedName(KEY_WH_ID)
	protected int warehouseID;
	
	@SerializedName(KEY_LOGO_URL)
	protected String productLogoURL = "";
	
	@SerializedName(KEY_LOGO_FILE_NAME)
	protected String productLogoFileName = "";

	/**
	 * The Gson name differs from KEY_InventoryAvailableQty, which populateReplacements reads for
	 * the same quantity from SOAP.
	 */
	@SerializedName("QtyAvailable")
	protected int qtyAvailable;

	protected String productBrand = "Null";
	protected String productManufacturer = "Null";
	@SerializedName(KEY_UPC)
	protected String upc = "";
	protected ArrayList<String> aliases = new ArrayList<String>();
	protected String productLogoBase64 = "";
	/**
	 * Filled only through setProductLogoAsBytes; nothing in this class decodes productLogoBase64
	 * into it, and copy and serialization leave it out.
	 */
	protected byte[] productLogoAsBytes;
	/**
	 * The add methods and the default populate limit keep this at two entries, but
	 * populatePredeterminedBinSuggestions appends up to two more without clearing.
	 */
	protected List<ProductWarehouseBin> binSuggestions = new LinkedList<ProductWarehouseBin>();
	/**
	 * Rebuilt by populateReplacements and consulted by upcOrSkuOrReplacementEquals and
	 * equalsReplacement.
	 */
	protected ArrayList<Product> replacements = new ArrayList<Product>();
	protected boolean isSelected;
	protected boolean requireSerialScan;
	protected int serialNumberLength;
	protected boolean useDefaultSerialNumberLength;
	protected ProductConditionCodeType condition;
	protected String locationNotes = "";
	protected String ASIN = "";
	protected String manufacturerSKU = "";
	protected String vendorSKU = "";
	protected String FNSKU = "";
	/**
	 * "None" doubles as "no description": hasProductProblemDescription returns false for it.
	 */
	protected String productProblemDescription = "None";
	/**
	 * A default of 1 makes isWholeCases true for every qty until a real case size is set.
	 */
	protected int qtyPerCase = 1;
	protected String shippingCustomWarning = "";
	protected List<ProductITF14> casePackBarcodesITF14 = new ArrayList<ProductITF14>();
	/**
	 * Swapped for a new list by populateLotExpirys; copy shares the reference instead of copying
	 * it.
	 */
	protected List<ProductWarehouseBinLotExpiry> lotExpirys = new ArrayList<ProductWarehouseBinLotExpiry>();
	protected List<WarehouseLot> warehouseLots = new ArrayList<WarehouseLot>();
	protected boolean requireShipperToAcknowledgeWarning;
	protected boolean isKit;
	protected int qtyPerPallet;

	private String companyName = "";
	protected boolean isExpirable;

	public Product()
	{

	}

	/**
	 * Each nullable string from the blob falls back to "", and most lists fall back to new empty
	 * lists; lotExpirys is taken as returned. The lists are stored as the blob's getters return
	 * them, not copied.
	 */
	public Product(BasicProductInfo blob)
	{
		if (blob != null)
		{
			name = blob.getProductName() != null ? blob.getProductName() : "";
			upc = blob.getUPC() != null ? blob.getUPC() : "";
			sku = blob.getProductID() != null ? blob.getProductID() : "";
			aliases = blob.getAliases() != null ? blob.getAliases() : new ArrayList<String>();
			productLogoBase64 = blob.getLogoBytes() != null ? blob.getLogoBytes() : "";
			// setLogoURL also turns "anyType{}" into "".
			setLogoURL(blob.getLogoURL() != null ? blob.getLogoURL() : "");
			locationNotes = blob.getLocationNotes() != null ? blob.getLocationNotes() : "";
			companyName = !blob.getCompanyName().isEmpty() ? blob.getCompanyName() : "";
			setASIN(blob.getASIN() != null ? blob.getASIN() : "");
			setFNSKU(blob.getFNSKU() != null ? blob.getFNSKU() : "");
			condition = blob.getCondition();
			setRequireSerialScan(blob.isRequireSerialScan());
			setSerialNumberLength(blob.getSerialNumberLength());
			setUseDefaultSerialNumberLength(blob.isUseDefaultSerialNumberLength());
			aliases = blob.getAliases() != null ? blob.getAliases() : new ArrayList<String>();
			binSuggestions = blob.getBins() != null ? blob.getBins() : new LinkedList<ProductWarehouseBin>();
			casePackBarcodesITF14 = blob.getCasePackBarcodesITF14() != null ? blob.getCasePackBarcodesITF14() : new LinkedList<ProductITF14>();
			isExpirable = blob.isExpirable();
			lotExpirys = blob.getLotExpirys();
			setIsKit(blob.isKit());
			setDependentKit(blob.isDependentKit());
			qtyPerPallet = blob.getQtyPerPallet();
		}
		else
		{
			// A null blob leaves every field at its declared default.
			Trace.logError("Could not create product via Product(info): @param(info) == null");
		}
	}

	/**
	 * Fields copy does not set (imageID, condition, qtyPerCase, qtyPerPallet, kit flags,
	 * cross-dock info, warehouse lots, company name, shipping warning fields) keep their declared
	 * defaults here.
	 */
	public Product(Product product)
	{
		copy(product);
	}

	public Product(String binName, int binID, String sku, String name, String inventoryQty, String warehouseName, int warehouseID, ImageView productLogo, String productLogoURL)
	{

		this.binName = binName;
		this.binID = binID;
		this.sku = sku;
		this.name = name;
		// The text quantity goes through IntegerUtils.parseInt; fields not passed in keep their
		// defaults.
		this.qtyAvailable = IntegerUtils.parseInt(inventoryQty);
		this.warehouseName = warehouseName;
		this.warehouseID = warehouseID;
		this.productLogoURL = productLogoURL;
	}

	/**
	 * Multi-line dump used by printToConsole, with one line per alias.
	 */
	public String toString()
	{
		StringBuilder log = new StringBuilder();
		log.append("\n-------").append(NEW_LINE);
		log.append("Product ID: ").append(sku).append(NEW_LINE);
		log.append("Product UPC: ").append(upc).append(NEW_LINE);

		for (String s : aliases)
		{
			log.append("[ Alias: ").append(s).append(" ] ").append(NEW_LINE);
		}

		log.append("Bin Name: ").append(binName).append(NEW_LINE).append("Bin ID: ").append(binID).append(NEW_LINE).append("QtyAvailable: ").append(qtyAvailable).append(NEW_LINE)
				.append("Warehouse Name: ").append(warehouseName).append(NEW_LINE).append("Warehouse ID: ").append(warehouseID).append(NEW_LINE).append("ProductLogoURL: ")
				.append(productLogoURL).append(NEW_LINE).append("ProductLogo_ImageID: ").append(imageID).append(NEW_LINE).append("LogoFileName: ").append(getLogoFileName()).append(NEW_LINE)
				.append("Product Brand: ").append(productBrand).append(NEW_LINE).append("Manufacturer: ").append(productManufacturer).append(NEW_LINE);

		return log.toString();
	}

	public String toStringSummary()
	{
		StringBuilder log = new StringBuilder();
		log.append("--------------------------------------------------------------").append(NEW_LINE);
		log.append("Product ID: ").append(sku).append(NEW_LINE);
		log.append("Product UPC: ").append(upc).append(NEW_LINE);

		for (String s : aliases)
		{
			log.append("[ Alias: ").append(s).append(" ] ").append(NEW_LINE);
		}

		log.append("Bin Name: ").append(binName).append(NEW_LINE);
		log.append("Bin ID: ").append(binID).append(NEW_LINE);
		log.append("QtyAvailable: ").append(qtyAvailable).append(NEW_LINE);
		log.append("Warehouse Name: ").append(warehouseName).append(NEW_LINE);
		log.append("Warehouse ID: ").append(warehouseID).append(NEW_LINE);
		log.append("ProductLogo_ImageID: ").append(imageID).append(NEW_LINE);
		return log.toString();
	}

	public String toStringBasicInfo()
	{
		StringBuilder log = new StringBuilder();
		log.append("--------------------------------------------------------------").append(NEW_LINE);
		log.append("Product Name: ").append(name).append(NEW_LINE);
		log.append("Product ID: ").append(sku).append(NEW_LINE);
		log.append("Product UPC: ").append(upc).append(NEW_LINE);

		for (String s : aliases)
		{
			log.append("[ Alias: ").append(s).append(" ] ").append(NEW_LINE);
		}

		// The logo text is cut to 20 characters so the dump stays short.
		log.append("Logo Bytes (Shortened): ").append(getLogoBase64Shortened(20)).append(NEW_LINE);
		log.append("ProductLogo_ImageID: ").append(imageID).append(NEW_LINE);

		return log.toString();
	}

	public String toStringDefault()
	{
		// Rebuilds the class-name-at-hash format of Object.toString, which toString above
		// overrides.
		return getClass().getName() + "@" + Integer.toHexString(hashCode());
	}

	/**
	 * Add's a bin suggest to the bin suggestions list, if the given bin name is valid.
	 * 
	 * @param binName - The name of the bin to try adding.
	 * @return True if binSuggestions.add(bin) returned true, otherwise false.
	 */
	public boolean addBinSuggestionIfRequired(String binName, int qtyInBin)
	{
		boolean didAdd = false;

		// A negative qty is only logged, so false comes back; updateBinSuggestions relies on this
		// to send negative changes to an existing entry instead.
		if (qtyInBin < 0)
		{
			Trace.logErrorAndErrorConsoleWithMethodName(this.getClass(), "Cannot add a bin suggestion w/ negative qty for the bin qty! binName = , qty = " + qtyInBin, new Object()
			{
			});
		}
		else
		{
			if (isValidBinSuggestion(binName))
			{
				// The suggestion starts as a full copy of this product, sharing its lists, then
				// gets the new bin name, bin ID -1, the current user's warehouse and the given qty
				// before being wrapped as a ProductWarehouseBin.
				Product temp = new Product(this);
				temp.setBinName(binName);
				temp.setBinID(-1);
				temp.setWarehouseID(CurrentUser.getInstance().getWarehouseID());
				temp.setWarehouseName(CurrentUser.getInstance().getWarehouseName());
				temp.setQtyAvailable(qtyInBin);

				ProductWarehouseBin bin = new ProductWarehouseBin(temp);

				// didAdd is true whenever this line runs, since List.add always returns true.
				didAdd = binSuggestions.add(bin);
			}
		}
		return didAdd;
	}

	public boolean addBinSuggestionIfRequired(ProductWarehouseBin bin, int qtyInBin)
	{
		boolean didAdd = false;

		// Unlike the name overload, no keyword filter or negative-qty check applies; only the
		// two-entry cap and ProductWarehouseBin equality decide.
		if (isValidBinSuggestion(bin))
		{
			didAdd = binSuggestions.add(bin);
		}
		return didAdd;
	}

	/**
	 * If no bin suggestion exists w/ the given binName, it will be added to the bin suggestions list.
	 * If a bin suggestion exists w/ the given name, then that bin's qty will be adjustment w/ the qtyChange.
	 */
	public void updateBinSuggestions(String binName, int qtyChange)
	{
		// Example with suggestions [A-01 qty 4]: ("a-01", 3) finds the name taken, so A-01 becomes
		// 7; ("B-02", 3) adds B-02 with qty 3; ("C-03", -2) is refused for its negative qty and,
		// with no C-03 present, changes nothing. With two entries already held, a new name also
		// changes nothing.
		if (addBinSuggestionIfRequired(binName, qtyChange) == false)
		{
			for (ProductWarehouseBin bin : binSuggestions)
			{
				if (bin.getBinName().equalsIgnoreCase(binName) == true)
				{
					bin.setQtyAvailable(bin.getQtyAvailable() + qtyChange);
					return;
				}
			}
		}
	}

	/**
	 * Returns true if the given bin name is "valid" AND if it does not already
	 * exist in the product's bin suggestions list.
	 * <p>
	 * Invalid bin names are those containing the text:
	 * <br>
	 * 1) "ReceivingBin"
	 * <br>
	 * 2) "PickingBin"
	 * <br>
	 * 3) "WITR"
	 * <br>
	 * 4) "@"
	 */
	public boolean isValidBinSuggestion(String binName)
	{
		// Lowercasing lets the keyword test catch any casing, e.g. "Main-ReceivingBin-1" is
		// refused.
		binName = binName.toLowerCase();

		if (binName.contains("receivingbin") == true || binName.contains("pickingbin") == true || binName.contains("witr") == true || binName.contains("@") == true)
		{
			return false;
		}
		else
		{
			// we only want up to two
			// bin suggestions, so
			// return false
			// if the product's bin
			// suggestions list
			// has already reached 2.
			if (binSuggestions.size() >= 2)
			{
				return false;
			}

			// The duplicate test is by name, ignoring case.
			for (ProductWarehouseBin bin : binSuggestions)
			{
				if (bin.getBinName().equalsIgnoreCase(binName))
				{
					return false;
				}
			}

			// the bin suggestions list
			// size is less than 2
			// && this bin name is not in
			// the list
			// && this bin name does
			// not contain an invalid keyword
			// { ReceivingBin, PickingBin, WITR, @ }
			return true;
		}
	}

	public boolean isValidBinSuggestion(ProductWarehouseBin bin)
	{
		if (binSuggestions.size() < 2)
		{
			// Duplicates here are judged by ProductWarehouseBin's equals through contains, with no
			// keyword filtering.
			return binSuggestions.contains(bin) == false;
		}
		return false;
	}

	public void copy(Product product)
	{
		binID = product.binID;
		binName = product.getBinName();
		sku = product.getSku();
		name = product.getName();
		qtyAvailable = product.qtyAvailable;
		warehouseID = product.warehouseID;
		warehouseName = product.getWarehouseName();
		productLogoURL = product.getLogoURL();
		productLogoFileName = product.getLogoFileName();
		productBrand = product.getProductBrand();
		productManufacturer = product.getProductManufacturer();
		upc = product.getUPC();
		aliases = product.aliases;
		binSuggestions = product.binSuggestions;
		replacements = product.replacements;
		productLogoBase64 = product.getLogoBase64();
		replacements = product.replacements;
		requireSerialScan = product.requireSerialScan;
		serialNumberLength = product.serialNumberLength;
		useDefaultSerialNumberLength = product.useDefaultSerialNumberLength;
		locationNotes = product.getLocationNotes();
		ASIN = product.getASIN();
		manufacturerSKU = product.getManufacturerSKU();
		vendorSKU = product.getVendorSKU();
		FNSKU = product.getFNSKU();
		isExpirable = product.isExpirable;
		casePackBarcodesITF14 = product.casePackBarcodesITF14;
		lotExpirys = product.lotExpirys;
	}

	public void parseBasicProductDataFromSoap(SoapObject soap)
	{
		// These four fields are overwritten before the alias block, so an exception while reading
		// aliases is logged and leaves them set.
		name = SoapUtils.getPropertyAsString(soap, KEY_NAME);
		upc = SoapUtils.getPropertyAsString(soap, KEY_UPC);
		sku = SoapUtils.getPropertyAsString(soap, KEY_PRODUCT_ID);
		productLogoBase64 = SoapUtils.getPropertyAsString(soap, KEY_LOGO_BYTES);

		try
		{
			if (soap.hasProperty(KEY_Aliases) == true)
			{
				SoapObject aliasesObject = (SoapObject) soap.getProperty(KEY_Aliases);
				int aliasCount = aliasesObject.getPropertyCount();

				for (int j = 0; j < aliasCount; j++)
				{
					String alias = aliasesObject.getPropertyAsString(j);
					// Appends to the current list rather than replacing it, so parsing the same
					// response twice lists each alias twice; populateAliases replaces instead.
					aliases.add(alias);
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public String getAliasAppendedString()
	{
		StringBuilder stringBuilder = new StringBuilder();

		String lastFour = "";
		// Shows each alias by its last four characters (the whole alias when shorter), two per
		// line: ["00012345","AB","99990001"] gives "2345 / AB", a newline, then "0001".
		for (int j = 0; j < aliases.size(); j++)
		{
			String s = aliases.get(j);

			if (s.length() >= 4)
			{
				// lastFour is used only under a length of at least four, so it always comes from
				// the current alias.
				lastFour = s.substring(s.length() - 4);
			}

			if (j < 1)
			{
				if (s.length() < 4)
				{
					stringBuilder.append(s);
				}
				else
				{
					stringBuilder.append(lastFour);
				}
			}
			else if (j < 2)
			{
				if (s.length() < 4)
				{
					stringBuilder.append(" / ").append(s);
				}
				else
				{
					stringBuilder.append(" / ").append(lastFour);
				}
			}
			else
			{
				if (j % 2 == 0)
				{
					if (s.length() < 4)
					{
						stringBuilder.append(s);
					}
					else
					{
						stringBuilder.append("\n").append(lastFour);
					}
				}
				else
				{
					if (s.length() < 4)
					{
						stringBuilder.append(" / ").append(s);
					}
					else
					{
						stringBuilder.append(" / ").append(lastFour);
					}
				}
			}
		}
		return stringBuilder.toString();
	}

	public String getAliasAppendedStringForHtml()
	{
		StringBuilder stringBuilder = new StringBuilder();

		// HTML form of the last-four display: ["00012345","AB"] gives "2345 / AB"; from the third
		// alias on, each is preceded by "<br/>", and those at even positions are followed by " /
		// ".
		for (int j = 0; j < aliases.size(); j++)
		{
			String alias = aliases.get(j);

			if (alias.length() >= 4)
			{
				alias = alias.substring(alias.length() - 4);
			}

			if (j < 1)
			{
				stringBuilder.append(alias).append(" / ");
			}
			else if (j < 2)
			{
				stringBuilder.append(alias);
			}
			else
			{
				stringBuilder.append("<br/>").append(alias);
				if (j % 2 == 0)
				{
					stringBuilder.append(" / ");
				}
			}
		}
		return stringBuilder.toString();

	}

	public String getAliasString()
	{
		StringBuilder stringBuilder = new StringBuilder();

		// Full values, the first two joined by " / ", then a line break before each even-indexed
		// alias: ["A","B","C","D","E"] gives "A / B", "C / D" and "E" on three lines.
		for (int j = 0; j < aliases.size(); j++)
		{
			String alias = aliases.get(j);

			if (j < 1)
			{
				stringBuilder.append(alias);
			}
			else if (j < 2)
			{
				stringBuilder.append(" / ").append(alias);
			}
			else
			{
				if (j % 2 == 0)
				{
					stringBuilder.append("\n").append(alias);
				}
				else
				{
					stringBuilder.append(" / ").append(alias);
				}
			}
		}
		return stringBuilder.toString();
	}

	public boolean equals(Object o)
	{
		if (o != null)
		{
			try
			{
				if (o instanceof Product == true)
				{
					Product other = (Product) o;
					// Any single identifier suffices: SKU, UPC, or one of this product's aliases
					// equal to the other product's UPC; the other product's aliases are not read.
					return skuEquals(other.getSku()) || upcEquals(other.getUPC()) || aliasEquals(other.getUPC());

				}
				else
				{
					ConsoleLogger.errorConsole(this.getClass(), "These two object are not compatible to check equality. Incompatible instanceof");
				}
			}
			catch (Exception e)
			{
				// getDeclaringClass is null for a top-level class, so the trace is filed under the
				// declaring class only when the runtime class is nested.
				Trace.printStackTrace((this.getClass().getDeclaringClass() != null ? this.getClass().getDeclaringClass() : this.getClass()), e);
			}
		}
		return false;
	}

	public boolean aliasEquals(String upc)
	{
		// A match needs a value that is non-empty after trimming and not "anyType{}"; each alias
		// is trimmed the same way before the case-insensitive compare.
		upc = StringUtils.trimAll(upc);
		if (upc.isEmpty())
		{
			return false;
		}

		if (upc.equalsIgnoreCase("anyType{}"))
		{
			return false;
		}

		for (String s : aliases)
		{
			if (StringUtils.trimAll(s).equalsIgnoreCase(upc))
			{
				ConsoleLogger.debugConsole(this.getClass(), "These two objects ARE equal. Alias matches UPC !");
				return true;
			}
		}
		return false;
	}

	public boolean upcOrAliasEquals(final String upc)
	{
		// Trimmed once here; upcEquals and aliasEquals then apply their own empty and "anyType{}"
		// checks.
		String s = StringUtils.trimAll(upc);

		if (upcEquals(s))
		{
			ConsoleLogger.debugConsole(this.getClass(), "These two objects ARE equal. UPCs match!");
			return true;
		}

		if (aliasEquals(s))
		{
			ConsoleLogger.debugConsole(this.getClass(), "These two objects ARE equal. UPC matches an alias !");
			return true;
		}
		return false;
	}

	public boolean upcEquals(String upc)
	{
		// Both sides must be non-null, non-empty and not "anyType{}", all tested before the
		// argument is trimmed.
		if (getUPC() == null)
		{
			return false;
		}

		if (upc == null)
		{
			return false;
		}

		if (getUPC().isEmpty())
		{
			return false;
		}

		if (upc.isEmpty())
		{
			return false;
		}

		if (getUPC().equalsIgnoreCase("anyType{}"))
		{
			return false;
		}

		if (upc.equalsIgnoreCase("anyType{}"))
		{
			return false;
		}

		// Only the argument is trimmed for the final case-insensitive compare, e.g. a stored
		// "0123" matches a scan of " 0123 ".
		return getUPC().equalsIgnoreCase(StringUtils.trimAll(upc));
	}

	public boolean upcEqualsWithEmptyStringAllowed(String upc)
	{

		// No guards, so an argument that trims to empty matches a product whose UPC reads as
		// empty; upcAndSkuEqualsWithEmptyStringsAllowed uses this for products without a UPC.
		return getUPC().equalsIgnoreCase(StringUtils.trimAll(upc));

	}

	public boolean skuEquals(String sku)
	{
		// Same guards as upcEquals except that "anyType{}" is not refused, and the argument is
		// trimmed with String.trim rather than StringUtils.trimAll.
		if (getSku() == null)
		{
			return false;
		}

		if (sku == null)
		{
			return false;
		}

		if (getSku().isEmpty())
		{
			return false;
		}

		if (sku.isEmpty())
		{
			return false;
		}

		return getSku().equalsIgnoreCase(sku.trim());
	}

	public boolean skuEqualsWithEmptyStringAllowed(String sku)
	{
		// No emptiness check, so "  " matches a product whose SKU reads as empty.
		return getSku().equalsIgnoreCase(sku.trim());
	}

	public boolean vendorSkuEquals(String vendorSKU)
	{
		// An empty vendor SKU on either side never matches; upcOrSkuEquals calls this only when
		// this product has one.
		if (getVendorSKU() == null || vendorSKU == null)
		{
			return false;
		}

		if (getVendorSKU().isEmpty() || vendorSKU.isEmpty())
		{
			return false;
		}

		return getVendorSKU().equalsIgnoreCase(vendorSKU.trim());
	}

	/**
	 * @return
	 * 	True if any of the following return true:
	 * 		<br> - UPC equals
	 * 		<br> - SKU equals
	 * 		<br> - Alias equals
	 * 		<br> - Replacement's UPC equals
	 * 		<br> - Replacement's SKU equals
	 */
	public boolean upcOrSkuOrReplacementEquals(String upcOrSkuOrReplacement)
	{
		// All three checks run even after an earlier one matches. Each replacement is tested with
		// its own upcOrSkuEquals, so a replacement also matches on its aliases, ASIN, FNSKU or
		// vendor SKU, while this product's own ASIN, FNSKU and vendor SKU are not checked here.
		boolean upcEquals = upcEquals(upcOrSkuOrReplacement);
		boolean aliasEquals = aliasEquals(upcOrSkuOrReplacement);
		boolean skuEquals = skuEquals(upcOrSkuOrReplacement);
		boolean replacementEquals = false;
		for (Product r : replacements)
		{
			if (r.upcOrSkuEquals(upcOrSkuOrReplacement) == true)
			{
				replacementEquals = true;
				break;
			}
		}

		return upcEquals || skuEquals || aliasEquals || replacementEquals;
	}
	
	public boolean asinEquals(String asin)
	{
		// Same guard pattern as upcEquals: null, empty or "anyType{}" on either side gives false
		// before the trimmed compare.
		if (getASIN() == null)
		{
			return false;
		}

		if (asin == null)
		{
			return false;
		}

		if (getASIN().isEmpty())
		{
			return false;
		}

		if (asin.isEmpty())
		{
			return false;
		}

		if (getASIN().equalsIgnoreCase("anyType{}"))
		{
			return false;
		}

		if (asin.equalsIgnoreCase("anyType{}"))
		{
			return false;
		}

		return getASIN().equalsIgnoreCase(StringUtils.trimAll(asin));
	}

	public boolean fnskuEquals(final String fnsku)
	{
		// Same guard pattern as upcEquals, applied to the FNSKU.
		if (getFNSKU() == null)
		{
			return false;
		}

		if (fnsku == null)
		{
			return false;
		}

		if (getFNSKU().isEmpty())
		{
			return false;
		}

		if (fnsku.isEmpty())
		{
			return false;
		}

		if (getFNSKU().equalsIgnoreCase("anyType{}"))
		{
			return false;
		}

		if (fnsku.equalsIgnoreCase("anyType{}"))
		{
			return false;
		}

		return getFNSKU().equalsIgnoreCase(StringUtils.trimAll(fnsku));
	}

	/**
	 * Compares the scanned value against the product's case-pack ITF14 barcodes.
	 */
	public boolean itf14Equals(final String itf14)
	{
		if (casePackBarcodesITF14 == null)
		{
			return false;
		}

		if (itf14 == null)
		{
			return false;
		}

		if (casePackBarcodesITF14.isEmpty())
		{
			return false;
		}

		if (itf14.isEmpty())
		{
			return false;
		}

		// This test runs on the untrimmed scan; trimming comes only on the next line.
		if (itf14.equalsIgnoreCase("anyType{}"))
		{
			return false;
		}

		String scanned = StringUtils.trimAll(itf14);
		// Null entries and entries without a code are skipped instead of failing; each stored code
		// is trimmed like the scan before comparing.
		for (ProductITF14 itf : casePackBarcodesITF14)
		{
			if (itf != null && itf.getITF14() != null && StringUtils.trimAll(itf.getITF14()).equalsIgnoreCase(scanned))
			{
				return true;
			}
		}
		return false;
	}

	public boolean upcOrSkuEquals(String scan)
	{
		// Logs the scan and every identifier it is about to be tested against.
		infoConsole(getClass(), "upcOrSkuEquals(s): s = " + scan);
		infoConsole(getClass(), "getUPC(): = " + getUPC());
		infoConsole(getClass(), "getSku(): = " + getSku());
		infoConsole(getClass(), "getASIN(): = " + getASIN());
		infoConsole(getClass(), "getFNSKU(): = " + getFNSKU());

		// Order: UPC, SKU, alias, ASIN, FNSKU, then vendor SKU, which is tried only when this
		// product has one; the first match returns true.
		if (upcEquals(scan))
		{
			return true;
		}
		else
		{
			if (skuEquals(scan))
			{
				return true;
			}
			else
			{
				if (aliasEquals(scan))
				{
					return true;
				}
				else
				{
					if (asinEquals(scan))
					{
						return true;
					}
					else
					{
						if (fnskuEquals(scan))
						{
							return true;
						}
						else
						{
							if (getVendorSKU().isEmpty() == false)
							{
								return vendorSkuEquals(scan);
							}
						}
					}
				}
			}
		}
		return false;
	}

	public boolean upcAndSkuEquals(final String upc, final String sku)
	{
		// The UPC side accepts the UPC or an alias, and the SKU must match as well. With UPC
		// "111", alias "222" and SKU "S1": ("222","S1") gives true and ("222","S2") false.
		boolean upcMatches = upcEquals(upc);
		if (upcMatches == false)
		{
			upcMatches = aliasEquals(upc);
		}

		boolean skuMatches = skuEquals(sku);

		return upcMatches && skuMatches;
	}

	public boolean upcAndSkuEqualsWithEmptyStringsAllowed(final String upc, final String sku)
	{
		// Same shape with empty values allowed, but aliasEquals still refuses empty, so ("", "S1")
		// matches only a product whose UPC reads as empty and whose SKU is "S1".
		boolean upcMatches = upcEqualsWithEmptyStringAllowed(upc);
		if (upcMatches == false)
		{
			upcMatches = aliasEquals(upc);
		}

		boolean skuMatches = skuEqualsWithEmptyStringAllowed(sku);

		return upcMatches && skuMatches;
	}

	public ArrayList<String> parseAliasesArray(SoapObject alaiasesObject)
	{
		// Builds and returns a fresh list; this local shadows the field, which stays unchanged
		// here. A null or childless object yields an empty list.
		ArrayList<String> aliases = new ArrayList<>();

		if (alaiasesObject != null)
		{
			int aliaseCount = alaiasesObject.getPropertyCount();
			infoConsole(getClass(), "aliasCount = " + aliaseCount);
			if (aliaseCount != 0)
			{
				for (int a = 0; a < aliaseCount; a++)
				{
					aliases.add(alaiasesObject.getPropertyAsString(a));
				}
			}

		}

		return aliases;
	}

	public void populateAliases(SoapObject soapObject)
	{
		infoConsole(getClass(),"populateAliases called");

		if (soapObject != null)
		{
			try
			{
				if (SoapUtils.hasProperty(soapObject, KEY_Aliases) == true)
				{
					infoConsole(getClass(), " SoapUtils.hasProperty(soapObject,KEY_ALIASES) ");
					SoapObject alaiasesObject = SoapUtils.getPropertyAsSoapObject(soapObject, KEY_Aliases);
					// Replaces the field with the new list; a null object or a missing Aliases
					// property leaves the current aliases as they are.
					aliases = parseAliasesArray(alaiasesObject);
				}
				else
				{
					errorConsole(getClass(), "HAS NO Aliases property!");
				}
			}
			catch (Exception e)
			{
				printStackTrace(this.getClass(), e);
			}
		}
	}

	public void populateBinSuggestions(SoapObject soap)
	{
		// A default cap of two, the same cap isValidBinSuggestion keeps.
		populateBinSuggestions(soap, 2);
	}

	public void populateBinSuggestions(SoapObject soap, int limit)
	{
		// The cast passes a null array rather than an array holding one null, so the main overload
		// takes its no-exclusions branch.
		populateBinSuggestions(soap, limit, (String[]) null);
	}

	public void populateBinSuggestions(SoapObject soap, String... excludedBins)
	{
		populateBinSuggestions(soap, 2, excludedBins);
	}

	public void populateBinSuggestions(SoapObject soap, int limit, String... excludedBins)
	{
		if (soap != null)
		{
			int binCount = soap.getPropertyCount();
			infoConsole(this.getClass(), "binCount: " + binCount);

			// Cleared before reading, so a non-null object with no children leaves no suggestions;
			// a null object leaves the list untouched.
			binSuggestions.clear();
			for (int j = 0; j < binCount; j++)
			{

				SoapObject binObject = (SoapObject) soap.getProperty(j);
				ProductWarehouseBin bin = new ProductWarehouseBin();
				try
				{
					// A failing conversion is logged and that child skipped, while the loop goes
					// on to the next child.
					bin.convertFromSOAP(binObject);

					if (excludedBins != null)
					{
						boolean isExcluded = false;
						for (String excluded : excludedBins)
						{
							// Excluded names are trimmed and compared without regard to case.
							if (bin.getBinName().equalsIgnoreCase(excluded.trim()))
							{
								isExcluded = true;
								break;
							}
						}
						// Duplicates are judged by ProductWarehouseBin's equals through contains.
						if (isExcluded == false && binSuggestions.contains(bin) == false)
						{
							binSuggestions.add(bin);
						}
					}
					else
					{
						if (binSuggestions.contains(bin) == false)
						{
							binSuggestions.add(bin);
						}
					}
				}
				catch (Exception e)
				{
					printStackTrace(this.getClass(), e);
				}

				// Checked after every child: with limit 2 and children A, B, C where B is
				// excluded, the result is A and C.
				if (binSuggestions.size() >= limit)
				{
					break;
				}
			}
		}
	}

	public void populatePredeterminedBinSuggestions(SoapObject soap)
	{
		populatePredeterminedBinSuggestions(soap, BinSuggestionType.Picking);
	}

	public void populatePredeterminedBinSuggestions(SoapObject soap, BinSuggestionType type)
	{
		infoConsole(this.getClass(), "populatePredeterminedBinSuggestions");
		try
		{
			// Reads the "Bins" child and appends at most its first two bins, without clearing or
			// duplicate checks. Any exception, including one from a null soap, is logged and keeps
			// bins already added.
			if (soap.hasProperty("Bins") == true)
			{
				SoapObject binObject = (SoapObject) soap.getProperty("Bins");
				if (binObject != null)
				{
					infoConsole(this.getClass(), "binObject != null");
					int binCount = binObject.getPropertyCount();
					if (binCount > 2)
					{
						binCount = 2;
					}
					for (int j = 0; j < binCount; j++)
					{
						SoapObject binPropertyObject = (SoapObject) binObject.getProperty(j);
						ProductWarehouseBin bin = new ProductWarehouseBin(binPropertyObject);
						binSuggestions.add(bin);
					}
				}
			}
			else
			{
				errorConsole(this.getClass(), "HAS NO Bins property !");
			}
		}
		catch (Exception e)
		{
			printStackTrace(this.getClass(), e);
		}

	}

	public void populateReplacements(SoapObject soapObject)
	{
		infoConsole(getClass(), "populateReplacements");
		// Previous replacements are dropped, then one new Product is built per child.
		replacements.clear();
		int replacementCount = soapObject.getPropertyCount();
		for (int k = 0; k < replacementCount; k++)
		{
			SoapObject replaceObj = (SoapObject) soapObject.getProperty(k);
			Product replacement = new Product();

			// ProductID, InventoryAvailableQty and UPC are read without a presence check, while
			// logo bytes and URL fall back to "" when absent.
			String sku = replaceObj.getPropertyAsString(KEY_PRODUCT_ID);
			infoConsole(getClass(), "replacement sku: " + sku);
			String invQty = replaceObj.getPropertyAsString(KEY_InventoryAvailableQty);
			String upc = replaceObj.getPropertyAsString(KEY_UPC);

			ArrayList<String> aliases = new ArrayList<String>();
			String logoBytes = replaceObj.hasProperty(KEY_LOGO_BYTES) ? replaceObj.getPropertyAsString(KEY_LOGO_BYTES) : "";
			String logoURL = replaceObj.hasProperty(KEY_LOGO_URL) ? replaceObj.getPropertyAsString(KEY_LOGO_URL) : "";

			try
			{

				// The alias and lot-expiry blocks each catch only NullPointerException, so a
				// failure there still leaves the replacement with the values already read.
				if (replaceObj.hasProperty(KEY_Aliases) == true)
				{
					SoapObject aliasObj = (SoapObject) replaceObj.getProperty(KEY_Aliases);
					int aliasCount = aliasObj.getPropertyCount();
					if (aliasCount > 0)
					{
						for (int m = 0; m < aliasCount; m++)
						{
							aliases.add(aliasObj.getPropertyAsString(m));
						}
					}
				}
			}
			catch (NullPointerException npe)
			{
				npe.printStackTrace();
			}

			try
			{
				if (replaceObj.hasProperty(KEY_LotExpirys))
				{
					infoConsole(getClass(), "replacement product type has property LotExpirys");
					SoapObject expdatesObj = (SoapObject) replaceObj.getProperty(KEY_LotExpirys);
					// populateLotExpirys swaps in a new list on the replacement.
					replacement.populateLotExpirys(expdatesObj);
					infoConsole(getClass(), "after populateLotExpirys - replacement.getLotExpirys().size(): " + replacement.getLotExpirys().size());
				}
			}
			catch (NullPointerException npe)
			{
				npe.printStackTrace();
			}

			// Defaults to false when the property is absent.
			boolean isExpirable = replaceObj.hasProperty(KEY_IsExpirable) ? SoapUtils.getPropertyAsBoolean(replaceObj, KEY_IsExpirable,false) : false;

			replacement.sku = sku;
			replacement.qtyAvailable = IntegerUtils.parseInt(invQty);
			replacement.upc = upc;
			replacement.productLogoBase64 = logoBytes;
			replacement.setLogoURL(logoURL);
			replacement.aliases = aliases;
			// Adds up to two bins from the replacement's own Bins child to its empty initial list.
			replacement.populatePredeterminedBinSuggestions(replaceObj);
			replacement.isExpirable = isExpirable;
			this.replacements.add(replacement);
		}
		if (replacements.isEmpty())
		{
			errorConsole(getClass(), "THIS PRODUCT HAS NO REPLACEMENTS");
		}
		else
		{
			infoConsole(getClass(), replacements.toString());
		}
	}
	
	protected void populateLotExpirys(SoapObject expiryDates)
	{
		// A new list is built and swapped in, so a null or childless object leaves lotExpirys
		// empty rather than null.
		List<ProductWarehouseBinLotExpiry> temp = new ArrayList<ProductWarehouseBinLotExpiry>();
		if (expiryDates != null)
		{
			int propertyCount = expiryDates.getPropertyCount();
			if (propertyCount > 0)
			{
				for (int i = 0; i < propertyCount; i++)
				{
					SoapObject lotExpiryObj = SoapUtils.getPropertyAsSoapObject(expiryDates, i);
					// A null child is skipped.
					if (lotExpiryObj != null)
					{
						ProductWarehouseBinLotExpiry lotExpiry = new ProductWarehouseBinLotExpiry(lotExpiryObj);
						temp.add(lotExpiry);
					}
				}
			}
		}
		// replace old list w/ new list
		infoConsole(getClass(), "populateLotExpirys: " + temp.size());
		this.lotExpirys = temp;
	}

	public boolean hasAtLeastOneAlias()
	{
		return !aliases.isEmpty();
	}

	public boolean equalsReplacement(final Product product)
	{

		for (final Product r : replacements)
		{
			// Uses each replacement's equals, so a match on SKU, UPC, or that replacement's alias
			// against the given product's UPC counts.
			if (r.equals(product))
			{
				return true;
			}
		}

		return false;
	}

	public void printToConsole()
	{
		try
		{
			infoConsole(getClass(), toString());
		}
		catch (Exception e)
		{
			printStackTrace(this.getClass(), e);
		}
	}

	public ArrayList<Product> getReplacements()
	{
		return replacements;
	}

	public void setReplacements(ArrayList<Product> replacements)
	{
		this.replacements = replacements;
	}

	public void setProductLogoAsBytes(byte[] productLogoAsBytes)
	{
		this.productLogoAsBytes = productLogoAsBytes;
	}

	public void setProductLogoAsBytes(String productLogoBase64)
	{
		this.productLogoAsBytes = BitmapUtilities.getBytesFromBase64(productLogoBase64);
	}

	public byte[] getProductLogoAsBytes()
	{
		return productLogoAsBytes;
	}

	public boolean isSelected()
	{
		return isSelected;
	}

	public void setSelected(boolean isSelected)
	{
		this.isSelected = isSelected;
	}

	public ArrayList<String> getAliases()
	{
		return aliases;
	}

	public void setAliases(ArrayList<String> aliases)
	{
		this.aliases = aliases;
	}

	public void addAlias(String alias)
	{
		aliases.add(alias);
	}

	public String getSku()
	{
		return GetterUtils.getString(sku);
	}

	public void setSku(String sku)
	{
		this.sku = sku;
	}

	public String getUPC()
	{
		return GetterUtils.getString(upc);
	}

	public void setUPC(String upc)
	{
		this.upc = upc;
	}

	public String getSkuOrUpc()
	{

		// The SKU wins when non-empty; getUpcOrSku below prefers the UPC instead.
		if (getSku().isEmpty() == false)
		{
			return getSku();
		}
		else
		{
			return getUPC();
		}

	}

	/**
	 * Returns UPC if it's not empty, else returns SKU.
	 * 
	 * @return UPC if it's not empty, else returns SKU.
	 */
	public String getUpcOrSku()
	{
		if (getUPC().isEmpty() == false)
		{
			return getUPC();
		}
		else
		{
			return getSku();
		}
	}

	public String getProductBrand()
	{
		// The "Null" default comes back as the text "Null".
		return productBrand.trim();
	}

	public void setProductBrand(String productBrand)
	{
		this.productBrand = productBrand;
	}

	public String getBinName()
	{
		try
		{
			// "anyType{}" and "Null", in any case, read as ""; other names are trimmed, and a null
			// field also reads as "".
			if (binName != null)
			{
				if (binName.equalsIgnoreCase("anyType{}") || binName.equalsIgnoreCase("Null"))
				{
					return "";
				}
			}
			
			return binName != null ? binName.trim() : "";
		}
		catch (NullPointerException ne)
		{
			Trace.printStackTrace(this.getClass(), ne);
			return "";
		}
	}

	public void setBinName(String binName)
	{
		this.binName = binName;
	}

	public String getName()
	{
		return GetterUtils.getString(name, "");
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getName(final int maxLength)
	{
		// Cuts the raw field with StringUtils.cutStringAtLength, with no length check first.
		return StringUtils.cutStringAtLength(name, maxLength);
	}

	public String getShortenedName(int maxLength)
	{
		String shortenedName = getName();
		// Only names longer than maxLength are cut; shorter ones come from getName.
		if (name.length() > maxLength)
		{
			shortenedName = StringUtils.cutStringAtLength(name, maxLength);
		}
		return shortenedName;
	}

	public int getQtyAvailable()
	{
		return qtyAvailable;
	}

	public void setQtyAvailable(int qtyAvailable)
	{
		this.qtyAvailable = qtyAvailable;
	}

	public void adjustQtyAvailable(int moreOrLessByThisMuch)
	{
		// No bounds apply, so a qty of 3 adjusted by -5 becomes -2.
		qtyAvailable += moreOrLessByThisMuch;
	}

	public String getWarehouseName()
	{
		// Only trimmed, so the "Null" default comes back as "Null", unlike getBinName.
		return warehouseName.trim();
	}

	public void setWarehouseName(String warehouseName)
	{
		this.warehouseName = warehouseName;
	}

	public int getWarehouseID()
	{
		return warehouseID;
	}

	public void setWarehouseID(int warehouseID)
	{
		this.warehouseID = warehouseID;
	}

	public String getLogoURL()
	{
		// Returns "" whenever AppSettings hides product images, whatever is stored; copy and
		// writeObject go through this getter, so in that mode they carry an empty URL.
		if (AppSettings.isHideProductImages() == false)
		{
			String temp = StringUtils.trimAll(productLogoURL);
			if (temp.equalsIgnoreCase("anyType{}"))
			{
				return "";
			}

			return temp;
		}
		else
		{
			return "";
		}
	}

	public void setLogoURL(String productLogoURL)
	{
		// Only an untrimmed "anyType{}" (any case) is cleared here; the getter trims before its
		// own check.
		this.productLogoURL = productLogoURL.equalsIgnoreCase("anyType{}") ? "" : productLogoURL;
		infoConsole(getClass(), "ProductLogoURL = " + this.productLogoURL);
	}

	public void setLogoFileName(String productLogoFileName)
	{
		this.productLogoFileName = productLogoFileName.equalsIgnoreCase("anyType{}") ? "" : productLogoFileName;
	}

	public String getLogoFileName()
	{
		String temp = StringUtils.trimAll(this.productLogoFileName);
		if (temp.equalsIgnoreCase("anyType{}"))
		{
			return "";
		}

		return temp;
	}

	public void setLogoUrlFromFileNameFromSoapObject(SoapObject soapObject)
	{
		// Reads LogoFileName, or "" when absent, and stores it through setLogoFileName; the logo
		// URL is left as it is.
		String fileName = SoapUtils.getPropertyAsString(soapObject, KEY_LOGO_FILE_NAME, "");
		setLogoFileName(fileName);
	}

	public String getProductManufacturer()
	{
		return productManufacturer.trim();
	}

	public void setProductManufacturer(String productManufacturer)
	{
		this.productManufacturer = productManufacturer;
	}

	public void setLogoBase64(String logoBytes)
	{
		productLogoBase64 = logoBytes;
	}

	public String getLogoBase64()
	{
		try
		{
			// A null field throws inside the try and reads as "", as does "anyType{}".
			if (productLogoBase64.equalsIgnoreCase("anyType{}"))
			{
				return "";
			}

			return StringUtils.trimAll(productLogoBase64);
		}
		catch (Exception e)
		{
			Trace.printStackTrace(this.getClass(), e);
			return "";
		}
	}

	public String getLogoBase64Shortened(int maxLength)
	{
		// Only values longer than maxLength are cut, straight from the raw field; shorter ones go
		// through getLogoBase64's cleanup.
		if (productLogoBase64.length() > maxLength)
		{
			return StringUtils.cutStringAtLength(productLogoBase64, maxLength);
		}
		return getLogoBase64();
	}

	public int getImageID()
	{
		return imageID;
	}

	public void setImageID(int imageID)
	{
		this.imageID = imageID;
	}

	public List<ProductWarehouseBin> getBinSuggestions()
	{
		return binSuggestions;
	}

	public void setBinSuggesstions(List<ProductWarehouseBin> binSuggestions)
	{
		// Stores the caller's list itself, so later edits through either reference affect both.
		this.binSuggestions = binSuggestions;
	}

	public int getBinID()
	{
		return binID;
	}

	public void setBinID(int binID)
	{
		this.binID = binID;
	}

	public boolean isRequireSerialScan()
	{
		return requireSerialScan;
	}

	public void setRequireSerialScan(boolean requiredSerialScan)
	{
		this.requireSerialScan = requiredSerialScan;
	}

	public int getSerialNumberLength()
	{
		return serialNumberLength;
	}

	public void setSerialNumberLength(int serialNumberLength)
	{
		this.serialNumberLength = serialNumberLength;
	}

	public boolean isUseDefaultSerialNumberLength()
	{
		return useDefaultSerialNumberLength;
	}

	public void setUseDefaultSerialNumberLength(boolean useDefaultSerialNumberLength)
	{
		this.useDefaultSerialNumberLength = useDefaultSerialNumberLength;
	}

	public String getLocationNotes()
	{
		// Null and "anyType{}" both read as "".
		if (locationNotes != null && !locationNotes.equalsIgnoreCase("anyType{}"))
		{
			return locationNotes;
		}
		return "";
	}

	public void setLocationNotes(String locationNotes)
	{
		this.locationNotes = locationNotes;
	}

	public String getASIN()
	{
		return GetterUtils.getString(ASIN);
	}

	public void setASIN(String aSIN)
	{
		ASIN = aSIN;
	}

	public String getManufacturerSKU()
	{
		return GetterUtils.getString(manufacturerSKU);
	}

	public void setManufacturerSKU(String manufacturerSKU)
	{
		this.manufacturerSKU = manufacturerSKU;
	}

	public String getVendorSKU()
	{
		return GetterUtils.getString(vendorSKU,"");
	}

	public void setVendorSKU(String vendorSKU)
	{
		this.vendorSKU = vendorSKU;
	}

	public CrossDockInfo getCrossDockInfo()
	{
		return crossDockInfo;
	}

	public void setCrossDockInfo(CrossDockInfo crossDockInfo)
	{
		this.crossDockInfo = crossDockInfo;
	}

	public void setProductProblemDescription(String problemDescription)
	{
		this.productProblemDescription = problemDescription;
	}

	public String getProductProblemDescription()
	{
		// "anyType{}" reads as "None" and null as the localized R.string.none text.
		if (productProblemDescription != null)
		{
			if (productProblemDescription.equalsIgnoreCase("anyType{}"))
			{
				return "None";
			}
			return this.productProblemDescription;
		}
		return ResourceUtils.getString(R.string.none);
	}

	public boolean hasProductProblemDescription()
	{
		String description = getProductProblemDescription();
		// "" and "None" in any case count as no description.
		return description.isEmpty() == false && description.equalsIgnoreCase("None") == false;
	}

	public String getFNSKU()
	{
		return GetterUtils.getString(FNSKU, "");
	}

	public void setFNSKU(String fNSKU)
	{
		FNSKU = fNSKU;
		// The log line shows the current SKU; readObject calls this after the SKU is restored.
		infoConsole(getClass(), getSku() + "'s FNSKU set: " + fNSKU);
	}

	public ProductConditionCodeType getCondition()
	{
		return condition;
	}

	public void setCondition(ProductConditionCodeType condition)
	{
		this.condition = condition;
	}

	public int getQtyPerCase()
	{
		return qtyPerCase;
	}

	/** True when qty is a whole number of cases; a qty per case of 0 never is. */
	public boolean isWholeCases(int qty)
	{
		// With the default qtyPerCase of 1 every qty passes; with 12, 24 passes and 30 fails, and
		// -24 also passes since Java's % gives 0 for it.
		return getQtyPerCase() != 0 && qty % getQtyPerCase() == 0;
	}

	public void setQtyPerCase(int qtyPerCase)
	{
		this.qtyPerCase = qtyPerCase;
	}
	
	public int getQtyPerPallet()
	{
		return qtyPerPallet;
	}

	public void setQtyPerPallet(int qtyPerPallet)
	{
		this.qtyPerPallet = qtyPerPallet;
	}

	public List<ProductITF14> getCasePackBarcodesITF14()
	{
		return casePackBarcodesITF14;
	}

	public void setCasePackBarcodesITF14(List<ProductITF14> casePackBarcodesITF14)
	{
		this.casePackBarcodesITF14 = casePackBarcodesITF14;
	}

	public void setCasePackBarcodesITF14(SoapObject casePackBarcodesITF14)
	{
		// A null object is ignored, and one with no children also keeps the old list, unlike
		// populateLotExpirys, which empties its list in that case.
		if (casePackBarcodesITF14 == null)
		{
			return;
		}
		List<ProductITF14> temp = new ArrayList<ProductITF14>();
		int propertyCount = casePackBarcodesITF14.getPropertyCount();
		if (propertyCount > 0)
		{
			for (int i = 0; i < propertyCount; i++)
			{
				SoapObject itfObj = SoapUtils.getPropertyAsSoapObject(casePackBarcodesITF14, i);
				ProductITF14 itf = new ProductITF14(itfObj);
				temp.add(itf);
				infoConsole(getClass(), "ProductID = " + itf.getProductID() + ", ITF14 = " + itf.getITF14());
			}
			// replace old list w/ new list
			this.casePackBarcodesITF14 = temp;
		}
	}

	public void setCasePackBarcodesITF14FromParentSoap(SoapObject soap)
	{
		if (soap == null)
		{
			return;
		}
		// Looks up the ITF14s child and hands it to the SoapObject overload.
		if (SoapUtils.hasProperty(soap, KEY_ITF14s) == true)
		{
			SoapObject itfObjects = SoapUtils.getPropertyAsSoapObject(soap, KEY_ITF14s);
			setCasePackBarcodesITF14(itfObjects);
		}
	}

	public boolean isExpirable()
	{
		return isExpirable;
	}

	public void setIsExpirable(boolean isExpirable)
	{
		this.isExpirable = isExpirable;
	}

	public List<ProductWarehouseBinLotExpiry> getLotExpirys()
	{
		return lotExpirys;
	}

	public void setLotExpirys(List<ProductWarehouseBinLotExpiry> lotExpirys)
	{
		this.lotExpirys = lotExpirys;
	}

	public List<WarehouseLot> getWarehouseLots()
	{
		return warehouseLots;
	}

	public void setWarehouseLots(List<WarehouseLot> warehouseLots)
	{
		this.warehouseLots = warehouseLots;
	}

	public String getCompanyName()
	{
		return companyName;
	}

	public void setCompanyName(String companyName)
	{
		this.companyName = companyName;
	}

	public boolean isRequireShipperToAcknowledgeWarning()
	{
		return requireShipperToAcknowledgeWarning;
	}

	public void setRequireShipperToAcknowledgeWarning(boolean requireShipperToAcknowledgeWarning)
	{
		this.requireShipperToAcknowledgeWarning = requireShipperToAcknowledgeWarning;
	}

	public String getShippingCustomWarning()
	{
		return shippingCustomWarning;
	}

	public void setShippingCustomWarning(String shippingCustomWarning)
	{
		this.shippingCustomWarning = shippingCustomWarning;
	}

	public void setIsKit(boolean isKit)
	{
		this.isKit = isKit;
	}

	public boolean isKit()
	{
		return isKit;
	}

	public boolean isDependentKit()
	{
		return isDependentKit;
	}

	public void setDependentKit(boolean isDependentKit)
	{
		this.isDependentKit = isDependentKit;
	}

	/**
	 * Holds a product type's numeric ID and name, filled by convertFromSOAP from the ID and
	 * ProductTypeName properties.
	 */
	public static class ProductType implements ISoapConvertable, ISerializableObject
	{
		
		public final static String KEY_ID = "ID";
		public final static String KEY_ProductTypeName = "ProductTypeName";

		public enum BuyDotComTemplateType
		{
			None, Watch, Bracelets, Pendants, Earrings
		};

		private int ID;
		private String productTypeName = "";

		public ProductType()
		{
		}

		public ProductType(SoapObject soap)
		{
			convertFromSOAP(soap);
		}

		@Override
		public SoapObject toSOAP()
		{
			return null;
		}

		@Override
		public String toString()
		{
			StringBuilder LOG = new StringBuilder();
			LOG.append("--------------------------------------------------------------").append(NEW_LINE);
			LOG.append("ProductType:").append(NEW_LINE);
			LOG.append("ID: ").append(ID).append(NEW_LINE);
			LOG.append("ProductTypeName: ").append(productTypeName).append(NEW_LINE);
			return LOG.toString();
		}

		@Override
		public void convertFromSOAP(SoapObject soap)
		{
			ID = SoapUtils.getPropertyAsInteger(soap, KEY_ID);
			productTypeName = SoapUtils.getPropertyAsString(soap, KEY_ProductTypeName);
		}

		public void setID(int ID)
		{
			this.ID = ID;
		}

		public int getID()
		{
			return ID;
		}

		public String getProductTypeName()
		{
			return productTypeName.trim();
		}

		public void setProductTypeName(String productTypeName)
		{
			this.productTypeName = productTypeName;
		}

		@Override
		public void readObject(ObjectInputStream fromSerial) throws ClassNotFoundException, IOException
		{
		}

		@Override
		public void writeObject(ObjectOutputStream toSerial) throws IOException
		{
		}

	}

	@Override
	public void writeObject(ObjectOutputStream toSerialBlob) throws IOException
	{
		// Strings are written through their getters, so "anyType{}" values are stored as "" and
		// the logo URL as "" while product images are hidden. Bin, warehouse, quantity,
		// replacements, condition and the other fields left out here come back at their defaults
		// after readObject.
		toSerialBlob.writeObject(getSku());
		toSerialBlob.writeObject(getName());
		toSerialBlob.writeObject(getUPC());
		toSerialBlob.writeObject(getLogoURL());
		toSerialBlob.writeObject(getLogoBase64());
		toSerialBlob.writeObject(getLogoFileName());
		toSerialBlob.writeObject(getLocationNotes());
		
		try
		{
			toSerialBlob.writeBoolean(requireSerialScan);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		try
		{
			toSerialBlob.writeBoolean(isExpirable);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		toSerialBlob.writeObject(getASIN());
		toSerialBlob.writeObject(getFNSKU());
		// The three lists go through Java serialization, so their element types must be
		// Serializable or writeObject throws NotSerializableException.
		toSerialBlob.writeObject(aliases);
		toSerialBlob.writeObject(binSuggestions);
		toSerialBlob.writeObject(casePackBarcodesITF14);
		// The stream is flushed and closed here, so nothing more can be written to it afterwards.
		toSerialBlob.flush();
		toSerialBlob.close();
	}

	@Override
	public void readObject(ObjectInputStream fromSerialBlob) throws ClassNotFoundException, IOException, IllegalArgumentException, ClassCastException
	{
		// Reads each string field with readObject, as writeObject stores them; the field order
		// here has to match writeObject one for one.
		sku = (String) fromSerialBlob.readObject();
		name = (String) fromSerialBlob.readObject();
		upc = (String) fromSerialBlob.readObject();
		// setLogoURL and setLogoFileName clear a stored "anyType{}" on the way in.
		setLogoURL((String) fromSerialBlob.readObject());
		productLogoBase64 = (String) fromSerialBlob.readObject();
		setLogoFileName((String) fromSerialBlob.readObject());
		locationNotes = (String) fromSerialBlob.readObject();
		try
		{
			setRequireSerialScan(fromSerialBlob.readBoolean());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		try
		{
			isExpirable = fromSerialBlob.readBoolean();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		ASIN = (String) fromSerialBlob.readObject();
		setFNSKU((String) fromSerialBlob.readObject());
		aliases = (ArrayList<String>) fromSerialBlob.readObject();
		// The cast accepts any List type, since the list may have been replaced by
		// setBinSuggesstions or taken from the constructor blob.
		binSuggestions = (List<ProductWarehouseBin>) fromSerialBlob.readObject();
		casePackBarcodesITF14 = (List<ProductITF14>) fromSerialBlob.readObject();
		// Runs only after every field is restored; an empty SKU makes it throw
		// IllegalArgumentException.
		validate();
		fromSerialBlob.close();
	}

	protected void validate()
	{
		// Only the SKU must be non-empty; every other value and the three lists need only be
		// non-null, so a blob with SKU "" fails even when all else is set.
		if (getSku() == null)
		{
			throw new IllegalArgumentException("Product.validate(): ProductID == null!");
		}
		if (getSku().isEmpty())
		{
			throw new IllegalArgumentException("Product.validate(): ProductID.length = 0");
		}
		if (getName() == null)
		{
			throw new IllegalArgumentException("Product.validate(): ProductName == null!");
		}
		if (getUPC() == null)
		{
			throw new IllegalArgumentException("Product.validate(): UPC == null!");
		}
		if (getLogoURL() == null)
		{
			throw new IllegalArgumentException("Product.validate(): LogoURL == null!");
		}
		if (getLogoBase64() == null)
		{
			throw new IllegalArgumentException("Product.validate(): LogoBytes == null!");
		}
		if (getLogoFileName() == null)
		{
			throw new IllegalArgumentException("Product.validate(): LogoFileName == null!");
		}
		if (getLocationNotes() == null)
		{
			throw new IllegalArgumentException("Product.validate(): LocationNotes == null!");
		}
		if (getASIN() == null)
		{
			throw new IllegalArgumentException("Product.validate(): ASIN == null!");
		}
		if (getFNSKU() == null)
		{
			throw new IllegalArgumentException("Product.validate(): FNSKU == null!");
		}
		if (aliases == null)
		{
			throw new IllegalArgumentException("Product.validate(): Aliases array == null!");
		}
		if (binSuggestions == null)
		{
			throw new IllegalArgumentException("Product.validate(): Bins array == null!");
		}
		if (casePackBarcodesITF14 == null)
		{
			throw new IllegalArgumentException("Product.validate(): BarcodesITF14s array == null!");
		}
		
	}

	public enum BinSuggestionType
	{
		/**
		 * Picking is 0 and Receiving is 1, the numbers fromValue(int) maps back.
		 */
		Picking(0), Receiving(1);

		private final int value;

		BinSuggestionType(int value)
		{
			this.value = value;
		}

		/**
		 * An instance method, so a caller needs some constant to call it; any number other than 0
		 * or 1 gives null.
		 */
		public BinSuggestionType fromValue(int value)
		{
			try
			{
				switch(value)
				{
					case 0:
						return Picking;
					case 1:
						return Receiving;
					default:
						return null;
				}				
			}
			catch (Exception e)
			{
				printStackTrace(this.getClass(), e);
			}
			return null;
		}

		public BinSuggestionType fromValue(String type)
		{
			try
			{
				// Enum.valueOf is case-sensitive, so " Picking " works after trimming but
				// "picking" does not; unknown or null input is logged and gives null.
				return BinSuggestionType.valueOf(type.trim());
			}
			catch (Exception e)
			{
				printStackTrace(this.getClass(), e);
			}
			return null;
		}

		public int getValue()
		{
			return this.value;
		}
	}
}
