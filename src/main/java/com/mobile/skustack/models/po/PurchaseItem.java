/*
 * Models one line item of a purchase order and converts it to and from ksoap2 SoapObject trees.
 * Items come from one of two constructors: the no-argument one sets defaults and stamps the
 * current user's warehouse, while the SoapObject one sets the same defaults and then fills fields
 * through convertFromSOAP. convertFromSOAP reads only identity, quantity, logo, barcode, note and
 * flag properties, so pricing, case, date and status fields keep their defaults unless set through
 * setters. toSOAP writes nearly every field back into a "PurchaseItem" request. Several getters
 * normalise stored strings, so reads can differ from what the setters stored.
 */
package com.mobile.skustack.models.po;

import com.mobile.skustack.R;
import com.mobile.skustack.date.DateObjectOld;
import com.mobile.skustack.interfaces.soap.ISoapConvertable;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.products.ProductITF14;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.GetterUtils;
import com.mobile.skustack.utils.ResourceUtils;
import com.mobile.skustack.utils.SoapUtils;
import com.mobile.skustack.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

/**
 * Implements the ISoapConvertable pair toSOAP and convertFromSOAP, and Serializable, so every
 * field type held here must itself be serializable.
 */
public class PurchaseItem implements Serializable, ISoapConvertable
{
	/**
	 * A fixed serialVersionUID means Java serialization does not reject the stored form just
	 * because the class was recompiled, provided the fields stay compatible.
	 */
	private static final long serialVersionUID = -345667381722619428L;

	/** SOAP PROPERTIES **/

	private Integer purchaseItemID; // ID
	private Integer purchaseID; // PurchaseID
	private String UPC; // UPC
	private String productID; // ProductID
	private String productName; // ProductName

	private String productLogoBase64; // LogoInBytes
	private Integer qtyOrdered; // QtyOrdered
	private Integer qtyReceived; // QtyReceived


	/**
	 * Held as a primitive int, unlike the boxed quantities around it, so it can never be null; it
	 * is read from "CreditMemoQtyPicked" and written back under the same name by toSOAP.
	 */
	private int creditMemoQtyPicked;

	/**
	 * Starts as an empty list and is replaced only when a response carries an "ITF14s" element
	 * with at least one child.
	 */
	private List<ProductITF14> casePackBarcodesITF14;

	private String logoURL; // LogoURL
	/**
	 * The only protected field; the rest are private and reached through the accessors below.
	 */
	protected String logoFileName;

	private Integer defaultWarehouseID; // DefaultWarehouseID
	private Integer preSaleQty; // PreSaleQty
	private Integer qtyReceivedToDate; // QtyReceivedToDate
	private Integer caseQtyOrdered; // CaseQtyOrdered
	private Float costPerCase; // CostPerCase
	private Integer fbaAllocationQty; // FBAAllocationQty
	private DateObjectOld preSaleDate; // PreSaleDate
	private Float adjustedPriceAfterMultiDiscount; // AdjustedPriceAfterMultiDiscount
	private Float extraCostPerUnit; // ExtraCostPerUnit
	private DateObjectOld expectedDeliveryDate; // ExpectedDeliveryDate
	private Float multiDiscountTotal; // MultiDiscountTotal
	private Float coOpPrice; // CoOpPrice
	private Integer qtyPerCase; // QtyPerCase
	private Float adjustedPrice; // AdjustedPrice
	/**
	 * Stays null unless setDiscountType is called, because convertFromSOAP never reads it; toSOAP
	 * nests it only when it is non-null.
	 */
	private DiscountAmountType discountType; // DiscountType
	private Float discountValue; // DiscountValue
	/**
	 * Separate from purchaseItemID: convertFromSOAP loads the "ID" property into purchaseItemID,
	 * so this field stays 0 unless setId is used, yet toSOAP also writes it under "ID".
	 */
	private Integer id; // ID
	private Float unitPrice; // UnitPrice
	private Integer status; // Status
	private Float total; // Total
	private DateObjectOld updatedOn; // UpdatedOn
	private Integer updatedBy; // UpdatedBy

	// Item Notes
	private String poItemNotes; // POItemNotes
	private boolean requireTransparencySticker; // RequireTransparencySticker
	private String productProblemDescription; // ProductProblemDescription


	// ******************************************************************************************//
	// GENERAL CLASS

	public PurchaseItem()
	{
		// IDs start at -1, quantities and prices at 0, dates at fresh DateObjectOld instances and
		// strings at empty, so toSOAP has a value to write for every one of them.
		this.purchaseItemID = -1; // ID
		this.purchaseID = -1; // PurchaseID
		this.UPC = ""; // UPC
		this.productID = ""; // ProductID
		this.productName = ""; // ProductName
		this.productLogoBase64 = "";
		this.qtyOrdered = 0; // QtyOrdered
		this.qtyReceived = 0; // QtyReceived

		this.creditMemoQtyPicked = 0;

		this.defaultWarehouseID = -1; // int
		this.qtyReceivedToDate = 0; // int
		this.caseQtyOrdered = 0; // int
		this.costPerCase = 0.0f; // float
		this.fbaAllocationQty = 0; // int
		this.preSaleDate = new DateObjectOld(); // date
		this.preSaleQty = 0; // int
		this.adjustedPriceAfterMultiDiscount = 0.0f; // float
		this.extraCostPerUnit = 0.0f; // float
		this.expectedDeliveryDate = new DateObjectOld(); // date
		this.multiDiscountTotal = 0.0f; // float
		this.coOpPrice = 0.0f; // float
		this.qtyPerCase = 0; // int
		this.adjustedPrice = 0.0f; // float
		this.discountType = null; // DiscountType
		this.discountValue = 0.0f; // float
		this.id = 0; // ID
		this.unitPrice = 0.0f; // float
		this.status = 0; // int
		this.total = 0.0f; // float
		this.updatedOn = new DateObjectOld(); // date
		this.updatedBy = 0; // int

		this.logoURL = "";
		this.logoFileName = "";

		this.casePackBarcodesITF14 = new ArrayList<ProductITF14>();

		this.poItemNotes = "";
		this.requireTransparencySticker = false;
		this.productProblemDescription = "None";

		// Replaces the -1 default with the warehouse of the CurrentUser singleton at construction
		// time; an item made this way carries whichever warehouse was active when it was created.
		this.setWarehouseID(CurrentUser.getInstance().getWarehouseID());
	}


	// ******************************************************************************************//
	// CONSTRUCTORS


	public PurchaseItem(SoapObject soapResponse)
	{
		// Repeats the defaults of the no-argument constructor but does not read the current user's
		// warehouse, and convertFromSOAP never reads "DefaultWarehouseID", so items built from a
		// response keep defaultWarehouseID at -1.
		this.purchaseItemID = -1; // ID
		this.purchaseID = -1; // PurchaseID
		this.UPC = ""; // UPC
		this.productID = ""; // ProductID
		this.productName = ""; // ProductName
		this.productLogoBase64 = "";
		this.qtyOrdered = 0; // QtyOrdered
		this.qtyReceived = 0; // QtyReceived

		this.creditMemoQtyPicked = 0;

		this.defaultWarehouseID = -1; // int
		this.qtyReceivedToDate = 0; // int
		this.caseQtyOrdered = 0; // int
		this.costPerCase = 0.0f; // float
		this.fbaAllocationQty = 0; // int
		this.preSaleDate = new DateObjectOld(); // date
		this.preSaleQty = 0; // int
		this.adjustedPriceAfterMultiDiscount = 0.0f; // float
		this.extraCostPerUnit = 0.0f; // float
		this.expectedDeliveryDate = new DateObjectOld(); // date
		this.multiDiscountTotal = 0.0f; // float
		this.coOpPrice = 0.0f; // float
		this.qtyPerCase = 0; // int
		this.adjustedPrice = 0.0f; // float
		this.discountType = null; // DiscountType
		this.discountValue = 0.0f; // float
		this.id = 0; // ID
		this.unitPrice = 0.0f; // float
		this.status = 0; // int
		this.total = 0.0f; // float
		this.updatedOn = new DateObjectOld(); // date
		this.updatedBy = 0; // int

		this.logoURL = "";
		this.logoFileName = "";

		this.casePackBarcodesITF14 = new ArrayList<ProductITF14>();

		this.poItemNotes = "";
		this.requireTransparencySticker = false;
		this.productProblemDescription = "None";

		// Any exception from conversion is logged and swallowed: fields whose setters ran before
		// the failing property keep their parsed values, and the rest keep the defaults set above.
		try
		{
			this.convertFromSOAP(soapResponse);
		}
		catch (Exception e)
		{
			Trace.printStackTrace(this.getClass(), e);
		}
	}


	// ******************************************************************************************//
	// SOAP


	/** {@inheritDoc} **/
	@Override
	public SoapObject toSOAP()
	{
		// Builds the request element named "PurchaseItem" in the namespace given here; properties
		// appear in the request in the order they are added.
		SoapObject request = new SoapObject("http://api.sellercloud.com/", "PurchaseItem");
		request.addProperty("UPC", this.UPC);
		request.addProperty("ProductID", this.productID);
		request.addProperty("ProductName", this.productName);
		request.addProperty("PurchaseID", this.purchaseID);
		request.addProperty("ID", this.purchaseItemID);
		request.addProperty("QtyOrdered", this.qtyOrdered);
		request.addProperty("QtyReceived", this.qtyReceived);
		// The request gets two "QtyReceivedToDate" entries: this one carries qtyReceived, and the
		// one added a few lines down carries qtyReceivedToDate.
		request.addProperty("QtyReceivedToDate", this.qtyReceived);

		request.addProperty("DefaultWarehouseID", this.defaultWarehouseID);
		request.addProperty("QtyReceivedToDate", this.qtyReceivedToDate);
		request.addProperty("CaseQtyOrdered", this.caseQtyOrdered);
		request.addProperty("CostPerCase", this.costPerCase);
		request.addProperty("FBAAllocationQty", this.fbaAllocationQty);
		// Dates are sent as text from toDefaultStringForReceiveBridge, not as nested objects; a
		// date never set is sent as the default-constructed DateObjectOld.
		request.addProperty("PreSaleDate", this.preSaleDate.toDefaultStringForReceiveBridge());
		request.addProperty("PreSaleQty", this.preSaleQty);
		request.addProperty("AdjustedPriceAfterMultiDiscount", this.adjustedPriceAfterMultiDiscount);
		request.addProperty("ExtraCostPerUnit", this.extraCostPerUnit);
		request.addProperty("ExpectedDeliveryDate", this.expectedDeliveryDate.toDefaultStringForReceiveBridge());
		request.addProperty("MultiDiscountTotal", this.multiDiscountTotal);
		request.addProperty("CoOpPrice", this.coOpPrice);
		request.addProperty("QtyPerCase", this.qtyPerCase);
		request.addProperty("AdjustedPrice", this.adjustedPrice);

		// With no discount type, the nested object is left out and a console error is logged, but
		// the request is still built and returned.
		if (this.discountType != null)
		{
			request.addSoapObject(this.discountType.toSOAP());
		}
		else
		{
			ConsoleLogger.errorConsole(this.getClass(), "DiscountType Java Object is null. Please set a value and retry !");
		}
		
		request.addProperty("DiscountValue", this.discountValue);
		request.addProperty("ID", this.id);
		request.addProperty("UnitPrice", this.unitPrice);
		request.addProperty("Status", this.status);
		request.addProperty("Total", this.total);
		request.addProperty("UpdatedOn", this.updatedOn.toDefaultStringForReceiveBridge());
		request.addProperty("UpdatedBy", this.updatedBy);

		request.addProperty("CreditMemoQtyPicked", this.creditMemoQtyPicked);

		return request;
	}


	/** {@inheritDoc} **/
	@Override
	public void convertFromSOAP(SoapObject soapObject)
	{
		// Each property is read through SoapUtils and passed to its setter; the String overloads
		// of the setters are not used here, so parsing rests with SoapUtils.
		this.setPurchaseID(SoapUtils.getPropertyAsInteger(soapObject, "PurchaseID")); // Int
		// The response's "ID" becomes purchaseItemID, not the separate id field.
		this.setPurchaseItemID(SoapUtils.getPropertyAsInteger(soapObject, "ID")); // Int
		this.setProductID(SoapUtils.getPropertyAsString(soapObject, "ProductID")); // String
		this.setProductName(SoapUtils.getPropertyAsString(soapObject, "ProductName")); // String
		this.setProductLogoBase64(SoapUtils.getPropertyAsString(soapObject, "LogoInBytes"));
		this.setLogoURL(SoapUtils.getPropertyAsString(soapObject, "LogoURL"));
		this.setLogoFileName(SoapUtils.getPropertyAsString(soapObject, "LogoFileName"));
		this.setUPC(SoapUtils.getPropertyAsString(soapObject, "UPC")); // String
		this.setQtyOrdered(SoapUtils.getPropertyAsInteger(soapObject, "QtyOrdered")); // Int
		this.setQtyReceived(SoapUtils.getPropertyAsInteger(soapObject, "QtyReceived")); // Int
		this.setCreditMemoQtyPicked(SoapUtils.getPropertyAsInteger(soapObject, "CreditMemoQtyPicked")); // Int
		// Delegates so that an absent "ITF14s" element leaves the current barcode list in place
		// instead of clearing it.
		this.setCasePackBarcodesITF14FromParentSoap(soapObject); // sets from the "ITF14s" property
		this.setFbaAllocationQty(SoapUtils.getPropertyAsInteger(soapObject, "FBAAllocationQty"));
		this.setPoItemNotes(SoapUtils.getPropertyAsString(soapObject, "POItemNotes"));
		this.setRequireTransparencySticker(SoapUtils.getPropertyAsBoolean(soapObject, "RequireTransparencySticker"));
		// Passes "None" as the fallback value, the same text the constructors use as the default
		// description.
		this.setProductProblemDescription(SoapUtils.getPropertyAsString(soapObject, "ProductProblemDescription", "None"));
	}


	@Override
	public String toString()
	{
		// Covers only the IDs, name, product ID and the two main quantities; the doubled NEW_LINE
		// leaves a blank line before the dashed separator.
		String retval = "\nPurchaseItem\nPurchase ID: "
				+ this.purchaseID + StringUtils.NEW_LINE + "Purchase Item ID: " + this.purchaseItemID
				+ StringUtils.NEW_LINE + "Product Name: " + this.productName + StringUtils.NEW_LINE
				+ "Product ID: " + this.productID + StringUtils.NEW_LINE + "Qty Ordered: " + this.qtyOrdered
				+ StringUtils.NEW_LINE + "Qty Received: " + this.qtyReceived + StringUtils.NEW_LINE
				+ StringUtils.NEW_LINE + "--------------------------------------------------------------";

		return retval;
	}


	// ******************************************************************************************//
	// GETTERS & SETTERS


	public void incrementQtyReceived(int quantity)
	{
		// Adds without any bound, so a negative quantity lowers the count: qtyReceived 3 plus 2
		// gives 5, and plus -4 then gives 1. Unboxing means this throws NullPointerException if
		// qtyReceived was set to null.
		this.qtyReceived += quantity;
	}

	/**
	 * Works on the primitive field, so unlike incrementQtyReceived it cannot fail on null.
	 */
	public void incrementCreditMemoQtyPicked(int quantity)
	{
		this.creditMemoQtyPicked += quantity;
	}

	public Integer getQtyReceived()
	{
		return this.qtyReceived;
	}


	public void setQtyReceived(final Integer qtyReceived)
	{
		this.qtyReceived = qtyReceived;
	}

	/**
	 * Parses decimal text: "12" stores 12, while "12a", "" or null make Integer.parseInt throw
	 * NumberFormatException, which is printed and leaves the previous value unchanged.
	 */
	public void setQtyReceived(final String qtyReceived)
	{
		try
		{
			this.qtyReceived = Integer.parseInt(qtyReceived);
		}
		catch (NumberFormatException e)
		{
			e.printStackTrace();
		}
	}


	public Integer getPurchaseID()
	{
		return this.purchaseID;
	}


	public void setPurchaseID(final Integer purchaseID)
	{
		this.purchaseID = purchaseID;
	}

	/**
	 * Same parse-or-keep rule as setQtyReceived(String): text that is not a number leaves
	 * purchaseID as it was.
	 */
	public void setPurchaseID(final String purchaseID)
	{
		try
		{
			this.purchaseID = Integer.parseInt(purchaseID);
		}
		catch (NumberFormatException e)
		{
			e.printStackTrace();
		}
	}

	public String getUPC()
	{
		// Returns the value passed through StringUtils.trimAll rather than the raw field; setUPC
		// stores the text as given.
		return StringUtils.trimAll(this.UPC);
	}


	public void setUPC(String uPC)
	{
		this.UPC = uPC;
	}


	public String getProductID()
	{
		// Never returns null: a null productID reads as "", and " AB1 " reads as "AB1".
		return this.productID != null ? this.productID.trim() : "";
	}


	public void setProductID(String productID)
	{
		this.productID = productID;
	}


	public Integer getQtyOrdered()
	{
		return this.qtyOrdered;
	}


	public void setQtyOrdered(Integer qtyOrdered)
	{
		this.qtyOrdered = qtyOrdered;
	}


	/**
	 * Same parse-or-keep rule: on text that is not a number, the stack trace is printed and
	 * qtyOrdered is left as it was.
	 */
	public void setQtyOrdered(String qtyOrdered)
	{
		try
		{
			this.qtyOrdered = Integer.parseInt(qtyOrdered);
		}
		catch (NumberFormatException e)
		{
			e.printStackTrace();
		}
	}


	public Integer getPurchaseItemID()
	{
		return this.purchaseItemID;
	}

	public void setPurchaseItemID(Integer purchaseItemID)
	{
		this.purchaseItemID = purchaseItemID;
	}

	/**
	 * Same parse-or-keep rule for purchaseItemID.
	 */
	public void setPurchaseItemID(String purchaseItemID)
	{
		try
		{
			this.purchaseItemID = Integer.parseInt(purchaseItemID);
		}
		catch (NumberFormatException e)
		{
			e.printStackTrace();
		}
	}


	public String getProductName()
	{
		// Reads through GetterUtils.getString with "" as the fallback value, rather than returning
		// the field directly.
		return GetterUtils.getString(this.productName, "");
	}

	public void setProductName(String productName)
	{
		this.productName = productName;
	}


	/**
	 * setWarehouseID and setDefaultWarehouseID write the same field, and getWarehouseID and
	 * getDefaultWarehouseID both read it.
	 */
	public void setWarehouseID(Integer warehouseID)
	{
		this.defaultWarehouseID = warehouseID;
	}

	public Integer getWarehouseID()
	{
		return this.defaultWarehouseID;
	}


	public List<ProductITF14> getCasePackBarcodesITF14()
	{
		// Returns the live list, not a copy, so a caller that adds or removes barcodes changes
		// this item directly.
		return this.casePackBarcodesITF14;
	}

	public void setCasePackBarcodesITF14(List<ProductITF14> casePackBarcodesITF14)
	{
		this.casePackBarcodesITF14 = casePackBarcodesITF14;
	}

	/**
	 * Wraps each child of the given element in a ProductITF14 and replaces the whole list: an
	 * element with two children yields a new two-item list. A null element or one with zero
	 * children leaves the existing list untouched.
	 */
	public void setCasePackBarcodesITF14(SoapObject soapObject)
	{
		if (soapObject != null)
		{
			List<ProductITF14> barcodes = new ArrayList<ProductITF14>();
			int propertyCount = soapObject.getPropertyCount();
			if (propertyCount > 0)
			{
				for (int i = 0; i < propertyCount; i++)
				{
					// Children are fetched by position, so the list keeps the order they have in
					// the response.
					SoapObject carrier = SoapUtils.getPropertyAsSoapObject(soapObject, i);
					ProductITF14 productITF14 = new ProductITF14(carrier);
					barcodes.add(productITF14);
				}
				this.setCasePackBarcodesITF14(barcodes);
			}
		}
	}

	public void setCasePackBarcodesITF14FromParentSoap(SoapObject soapObject)
	{
		if (soapObject != null)
		{
			// Checks for the property first, so a response without "ITF14s" keeps the current
			// barcodes.
			if (SoapUtils.hasProperty(soapObject, "ITF14s"))
			{
				SoapObject barcodes = SoapUtils.getPropertyAsSoapObject(soapObject, "ITF14s");
				this.setCasePackBarcodesITF14(barcodes);
			}
		}
	}

	public Integer getDefaultWarehouseID()
	{
		return this.defaultWarehouseID;
	}

	public void setDefaultWarehouseID(Integer defaultWarehouseID)
	{
		this.defaultWarehouseID = defaultWarehouseID;
	}

	public Integer getQtyReceivedToDate()
	{
		return this.qtyReceivedToDate;
	}

	public void setQtyReceivedToDate(Integer qtyReceivedToDate)
	{
		this.qtyReceivedToDate = qtyReceivedToDate;
	}

	public Integer getCaseQtyOrdered()
	{
		return this.caseQtyOrdered;
	}

	public void setCaseQtyOrdered(Integer caseQtyOrdered)
	{
		this.caseQtyOrdered = caseQtyOrdered;
	}

	public Float getCostPerCase()
	{
		return this.costPerCase;
	}

	public void setCostPerCase(Float costPerCase)
	{
		this.costPerCase = costPerCase;
	}

	public Integer getFbaAllocationQty()
	{
		return this.fbaAllocationQty;
	}

	public void setFbaAllocationQty(Integer fbaAllocationQty)
	{
		this.fbaAllocationQty = fbaAllocationQty;
	}

	public Integer getPreSaleQty()
	{
		return this.preSaleQty;
	}

	public void setPreSaleQty(Integer preSaleQty)
	{
		this.preSaleQty = preSaleQty;
	}

	public Float getAdjustedPriceAfterMultiDiscount()
	{
		return this.adjustedPriceAfterMultiDiscount;
	}

	public void setAdjustedPriceAfterMultiDiscount(Float adjustedPriceAfterMultiDiscount)
	{
		this.adjustedPriceAfterMultiDiscount = adjustedPriceAfterMultiDiscount;
	}

	public Float getExtraCostPerUnit()
	{
		return this.extraCostPerUnit;
	}

	public void setExtraCostPerUnit(Float extraCostPerUnit)
	{
		this.extraCostPerUnit = extraCostPerUnit;
	}

	public Float getMultiDiscountTotal()
	{
		return this.multiDiscountTotal;
	}

	public void setMultiDiscountTotal(Float multiDiscountTotal)
	{
		this.multiDiscountTotal = multiDiscountTotal;
	}

	public Float getCoOpPrice()
	{
		return this.coOpPrice;
	}

	public void setCoOpPrice(Float coOpPrice)
	{
		this.coOpPrice = coOpPrice;
	}

	public Integer getQtyPerCase()
	{
		return this.qtyPerCase;
	}

	public void setQtyPerCase(Integer qtyPerCase)
	{
		this.qtyPerCase = qtyPerCase;
	}

	public Float getAdjustedPrice()
	{
		return this.adjustedPrice;
	}

	public void setAdjustedPrice(Float adjustedPrice)
	{
		this.adjustedPrice = adjustedPrice;
	}

	public DiscountAmountType getDiscountType()
	{
		return this.discountType;
	}

	public void setDiscountType(DiscountAmountType discountType)
	{
		this.discountType = discountType;
	}

	public Float getDiscountValue()
	{
		return this.discountValue;
	}

	public void setDiscountValue(Float discountValue)
	{
		this.discountValue = discountValue;
	}

	public Integer getId()
	{
		return this.id;
	}

	public void setId(Integer id)
	{
		this.id = id;
	}

	public Float getUnitPrice()
	{
		return this.unitPrice;
	}

	public void setUnitPrice(Float unitPrice)
	{
		this.unitPrice = unitPrice;
	}

	public Integer getStatus()
	{
		return this.status;
	}

	public void setStatus(Integer status)
	{
		this.status = status;
	}

	public Float getTotal()
	{
		return this.total;
	}

	public void setTotal(Float total)
	{
		this.total = total;
	}

	public Integer getUpdatedBy()
	{
		return this.updatedBy;
	}

	public void setUpdatedBy(Integer updatedBy)
	{
		this.updatedBy = updatedBy;
	}

	public String getProductLogoBase64()
	{
		return productLogoBase64;
	}

	public void setProductLogoBase64(String productLogoBase64)
	{
		this.productLogoBase64 = productLogoBase64;
	}

	public String getLogoURL()
	{
		return logoURL;
	}

	public void setLogoURL(String logoURL)
	{
		this.logoURL = logoURL;
	}

	/**
	 * Returns the primitive value, which is 0 when never set.
	 */
	public int getCreditMemoQtyPicked()
	{
		return this.creditMemoQtyPicked;
	}

	public void setCreditMemoQtyPicked(int qtyPicked)
	{
		this.creditMemoQtyPicked = qtyPicked;
	}

	public String getLogoFileName()
	{
		return logoFileName;
	}

	public void setLogoFileName(String logoFileName)
	{
		this.logoFileName = logoFileName;
	}

	public String getPoItemNotes()
	{
		return this.poItemNotes;
	}

	public void setPoItemNotes(String value)
	{
		this.poItemNotes = value;
	}

	public void setRequireTransparencySticker(boolean value)
	{
		this.requireTransparencySticker = value;
	}

	public boolean getRequireTransparencySticker()
	{
		return this.requireTransparencySticker;
	}

	public void setProductProblemDescription(String value)
	{
		this.productProblemDescription = value;
	}

	/** An empty SOAP value ("anyType{}") is shown as "None". **/
	public String getProductProblemDescription()
	{
		// Three outcomes: null gives the localized R.string.none resource, the empty SOAP marker
		// gives the literal "None", and any other text is returned as stored.
		if (this.productProblemDescription != null)
		{
			if (this.productProblemDescription.equalsIgnoreCase("anyType{}"))
			{
				return "None";
			}
			return this.productProblemDescription;
		}
		// Looked up through ResourceUtils at call time, so the text follows the app's current
		// string resources rather than the fixed "None" literal.
		return ResourceUtils.getString(R.string.none);
	}

}// end class PurchaseItem
