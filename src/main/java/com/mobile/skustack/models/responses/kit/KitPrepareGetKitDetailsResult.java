/*
 * Parses a kit-details reply into a KitParent of KitProduct rows plus an optional BasicProductInfo
 * that describes the kit itself. The constructor stores qtyToCreate before it calls
 * convertFromSOAP, because each row copies that value. Exceptions are logged, not thrown.
 * convertFromSOAP reads KitInfo, then walks the Items node, building one KitProduct per child and
 * adding it to kitParent, which then becomes the inherited listResults. The kit-parent getters
 * read kitInfo and return empty strings when no KitInfo was found.
 */
package com.mobile.skustack.models.responses.kit;

import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.kit.KitParent;
import com.mobile.skustack.models.kit.KitProduct;
import com.mobile.skustack.models.products.BasicProductInfo;
import com.mobile.skustack.models.responses.PaginatedWebServiceResponse;
import com.mobile.skustack.utils.IntegerUtils;
import com.mobile.skustack.utils.SoapUtils;
import com.mobile.skustack.utils.StringUtils;
import com.mobile.skustack.utils.ToStringBuilder;
import com.mobile.skustack.utils.ValueParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class KitPrepareGetKitDetailsResult extends PaginatedWebServiceResponse<KitProduct>
{
	
	public static final String KEY_KitInfo = "KitInfo";
	/**
	 * Stays null until a KitInfo node is parsed.
	 */
	private BasicProductInfo kitInfo;
	
	public static final String KEY_Items = "Items";

	/**
	 * Reassigned in the constructor, so each parse starts with an empty KitParent.
	 */
	private KitParent kitParent = new KitParent();
	private int qtyToCreate = 1;
	/**
	 * convertFromSOAP never writes these three fields; the per-item values go onto each
	 * KitProduct, so these keep their defaults unless a setter is called.
	 */
	private int assemblyUserID = -1;
	private long fbaShipmentID = -1;
	private long workOrderID = -1;

	public KitPrepareGetKitDetailsResult(SoapObject soap)
	{
		// Delegates with a kit quantity of 1.
		this(soap, 1);
	}

	public KitPrepareGetKitDetailsResult(SoapObject soap, int qtyToCreate)
	{
		super();

		this.kitParent = new KitParent();
		// Must be set before convertFromSOAP, since every row passes it to setQtyOfKits.
		this.qtyToCreate = qtyToCreate;

		try
		{
			this.convertFromSOAP(soap);
		}
		catch (Exception e)
		{
			Trace.printStackTrace(this.getClass(), e);
		}

	}


	@Override
	public String toString()
	{
		ToStringBuilder builder = new ToStringBuilder();
		Map<String, Object> map = new HashMap<String, Object>();

		// The null guard matters because setKitParent accepts null.
		map.put("NumberOfItems", (kitParent != null) ? kitParent.size() : 0);
		map.put("QtyToCreate", qtyToCreate);
		map.put("AssemblyUserID", assemblyUserID);
		map.put("FBAShipment#", fbaShipmentID);
		map.put("WorkOder#", workOrderID);

		return builder.toString(this.getClass(), map);
	}


	@Override
	public SoapObject toSOAP()
	{
		return null;
	}


	@Override
	public void convertFromSOAP(SoapObject soap)
	{
		
		if(soap != null)
		{

			// The literal matches KEY_KitInfo; KitInfo is optional, and kitInfo stays null without
			// it.
			if(SoapUtils.hasProperty(soap, "KitInfo"))
			{
				SoapObject node = SoapUtils.getPropertyAsSoapObject(soap, KEY_KitInfo);
				if(node != null)
				{
					this.kitInfo = new BasicProductInfo(node);
				}
			}
			
			if(SoapUtils.hasProperty(soap, "Items"))
			{
				SoapObject items = SoapUtils.getPropertyAsSoapObject(soap, KEY_Items);
				if(items != null)
				{
					int propertyCount = items.getPropertyCount();

					for (int i = 0; i < propertyCount; i++)
					{
						// A child that is not a SoapObject makes this cast throw. The constructor
						// logs the error, keeping the rows already added to kitParent, but
						// listResults is not assigned.
						SoapObject item = (SoapObject) items.getProperty(i);
						
						String availableQty = item.getPropertyAsString("InventoryAvailableQty");
						String kitProductId = item.getPropertyAsString("ProductId");
						// The ChildProductId value is stored as the row's SKU in setSku below.
						String numberOfInventoryItems = item.getPropertyAsString("ChildProductId");
						
						ArrayList<String> aliases = new ArrayList<String>();
						
						// Aliases are read by index; when the node is missing the row gets an
						// empty list.
						if(item.hasProperty("Aliases"))
						{
							SoapObject aliasNode = (SoapObject) item.getProperty("Aliases");
							for(int j = 0; j < aliasNode.getPropertyCount(); j++)
							{
								String str = aliasNode.getPropertyAsString(j);
								aliases.add(str);
							}
						}
						
						String upc = item.getPropertyAsString("UPC");
						String imgURL = item.getPropertyAsString("ImageURL");
						String requiredQty = item.getPropertyAsString("TotalQtyRequired");
						String preparedQty = item.getPropertyAsString("TotalQtyPrepared");
						String itemReplacement = "";
						if(item.hasProperty("ReplacementSKU"))
						{
							String value = item.getPropertyAsString("ReplacementSKU");
							// The text is trimmed and compared case-insensitively with
							// "anytype{}", so a value such as "anyType{}" leaves the replacement
							// empty, while "ABC-1" is kept. The kept value is read again without
							// trimming.
							String tmp = value.toLowerCase().trim();
							if(!tmp.equalsIgnoreCase("anytype{}"))
							{
								itemReplacement = item.getPropertyAsString("ReplacementSKU");
							}
						}

						KitProduct kitParentProduct = new KitProduct();
						
						kitParentProduct.setQtyOfKits(qtyToCreate);
						kitParentProduct.setKitParentID(kitProductId);
						kitParentProduct.setSku(numberOfInventoryItems);
						kitParentProduct.setQtyAvailable(IntegerUtils.parseInt(availableQty));
						kitParentProduct.setLogoURL(imgURL);
						kitParentProduct.setLogoFileName(item.getPropertyAsString("LogoFileName"));
						kitParentProduct.setUPC(upc);
						kitParentProduct.setReplacementSKU(itemReplacement);
						
						// Each quantity is set only when StringUtils finds a number in the text;
						// otherwise the KitProduct keeps its own default. ValueParser falls back
						// to 1 when parsing fails.
						if(StringUtils.doesStringContainAnyNumberValue(requiredQty))
						{
							kitParentProduct.setQtyRequired(ValueParser.parseInt(requiredQty, 1));
						}
						if(StringUtils.doesStringContainAnyNumberValue(preparedQty))
						{
							kitParentProduct.setQtyPrepared(ValueParser.parseInt(preparedQty, 1));
						}
						
						kitParentProduct.setAliases(aliases);
						
						// Bin suggestions are read straight from the raw item node.
						kitParentProduct.populatePredeterminedBinSuggestions(item);
						
						int qtyPerKit = SoapUtils.getPropertyAsInteger(item, "QtyPerKit");
						kitParentProduct.setQtyPerKit(qtyPerKit);
						
						// These locals shadow the fields of the same name, so only the KitProduct
						// receives the values.
						int assemblyUserID = SoapUtils.getPropertyAsInteger(item, "AssemblyUserID");
						kitParentProduct.setAssemblyUserID(assemblyUserID);
						
						int fbaShipmentID = SoapUtils.getPropertyAsInteger(item, "FBAShipmentID");
						kitParentProduct.setFbaShipmentID(fbaShipmentID);
						
						int workOrderID = SoapUtils.getPropertyAsInteger(item, "WorkOrderID");
						kitParentProduct.setWorkOrderID(workOrderID);
	
						kitParent.add(kitParentProduct);
					}
					
					// listResults now refers to kitParent itself, so later changes to kitParent
					// appear in the list results. When Items is absent, listResults is left
					// untouched.
					this.listResults = kitParent;
				}
			}
		}
	}

	public KitParent getKitParent()
	{
		return kitParent;
	}

	public void setKitParent(KitParent kitParent)
	{
		this.kitParent = kitParent;
	}

	public int getQtyToCreate()
	{
		return qtyToCreate;
	}

	public void setQtyToCreate(int qtyToCreate)
	{
		this.qtyToCreate = qtyToCreate;
	}

	public void setAssemblyUserID(int userID)
	{
		this.assemblyUserID = userID;
	}

	public int getAssemblyUserID()
	{
		return assemblyUserID;
	}

	/**
	 * Reads the UPC stored on the KitParent; getKitParentUPC reads it from kitInfo instead, and
	 * the two can differ.
	 */
	public String getKitParentProductUPC()
	{
		return (kitParent != null) ? kitParent.getUPC() : "";
	}

	public void setKitParentProductUPC(String upc)
	{
		if (kitParent != null)
		{
			kitParent.setUPC(upc);
		}
	}

	public long getFbaShipmentID()
	{
		return fbaShipmentID;
	}

	public void setFbaShipmentID(long fbaShipmentID)
	{
		this.fbaShipmentID = fbaShipmentID;
	}

	public long getWorkOrderID()
	{
		return workOrderID;
	}

	public void setWorkOrderID(long workOrderID)
	{
		this.workOrderID = workOrderID;
	}
	
	public BasicProductInfo getKitInfo()
	{
		return kitInfo;
	}

	public void setKitInfo(BasicProductInfo kitInfo)
	{
		this.kitInfo = kitInfo;
	}
	
	/**
	 * Returns kitInfo's product ID as the SKU, or "" when no KitInfo was parsed.
	 */
	public String getKitParentSku()
	{
		return (kitInfo != null) ? kitInfo.getProductID() : "";
	}

	public String getKitParentUPC()
	{
		return (kitInfo != null) ? kitInfo.getUPC() : "";
	}
	
	public String getKitParentASIN()
	{
		return (kitInfo != null) ? kitInfo.getASIN() : "";
	}
	
	public String getKitParentFNSKU()
	{
		return (kitInfo != null) ? kitInfo.getFNSKU() : "";
	}

	public String getKitParentProductName()
	{
		return (kitInfo != null) ? kitInfo.getProductName() : "";
	}
}
