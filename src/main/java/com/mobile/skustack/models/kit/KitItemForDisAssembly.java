/*
 * Represents one product line in a kit disassembly prep as a Product, parsed from a SOAP object.
 * The line carries its prep ID, kit parent ID, SKU, UPC, per-kit and total quantities, warehouse,
 * logo file and aliases. Through IProgressQtyProduct it reports progress as the unprepared
 * quantity out of the required quantity. copy extends Product.copy with the kit quantities and
 * parent ID, and toString prints a multi-line summary that includes the replacements inherited
 * from Product.
 */
package com.mobile.skustack.models.kit;

import com.mobile.skustack.interfaces.IProgressQtyProduct;
import com.mobile.skustack.interfaces.soap.ISoapConvertable;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.utils.SoapUtils;
import com.mobile.skustack.utils.StringUtils;

import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

public class KitItemForDisAssembly extends Product implements IProgressQtyProduct, ISoapConvertable
{
	private static final String KEY_KitDisAssemblyPrepID = "KitDisAssemblyPrepID";
	private static final String KEY_KitParentID = "KitParentID";
	private static final String KEY_KitProductID = "KitProductID";
	private static final String KEY_UPC = "UPC";
	private static final String KEY_QtyPerKit = "QtyPerKit";
	private static final String KEY_QtyOfKits = "QtyOfKits";
	private static final String KEY_QtyRequired = "QtyRequired";
	private static final String KEY_QtyUnprepared = "QtyUnprepared";

	/**
	 * Starts at -1 rather than 0 for instances not built from SOAP.
	 */
	private int kitDisAssemblyPrepID = -1;
	private String kitParentID = "";
	private int qtyPerKit = 0;
	private int qtyOfKits = 0;
	private int qtyRequired = 0;
	private int qtyUnPrepared = 0;
	private ArrayList<String> replacementsSkus = new ArrayList<String>();

	public KitItemForDisAssembly()
	{
		super();
	}
	
	/**
	 * Apart from the guarded Aliases block, a parse failure here propagates to the caller, unlike
	 * the logging constructors of the other kit responses.
	 */
	public KitItemForDisAssembly(SoapObject soapObject)
	{
		convertFromSOAP(soapObject);
	}
	
	
	@Override
	public void copy(Product p)
	{
		// The Product fields are copied first, and the kit fields are copied only when the source
		// is also a KitItemForDisAssembly; from any other Product they keep their current values.
		super.copy(p);
		if (p instanceof KitItemForDisAssembly)
		{
			KitItemForDisAssembly kitPrepItem = (KitItemForDisAssembly)p;
			this.qtyRequired = kitPrepItem.getQtyRequired();
			this.qtyUnPrepared = kitPrepItem.getQtyUnPrepared();
			this.qtyOfKits = kitPrepItem.getQtyOfKits();
			this.kitParentID = kitPrepItem.getKitParentID();
			this.setQtyPerKit(kitPrepItem.getQtyPerKit());
		}
	}

	@Override
	public boolean equals(Object obj)
	{
		return super.equals(obj);
	}

	@Override
	public void convertFromSOAP(SoapObject obj)
	{
		setKitDisAssemblyPrepID(SoapUtils.getPropertyAsInteger(obj, KEY_KitDisAssemblyPrepID));
		setKitParentID(SoapUtils.getPropertyAsString(obj, KEY_KitParentID));
		// The SKU is taken from the KitProductID property, so getSku returns the kit product's ID.
		setSku(SoapUtils.getPropertyAsString(obj, KEY_KitProductID));
		setUPC(SoapUtils.getPropertyAsString(obj, KEY_UPC));
		setQtyPerKit(SoapUtils.getPropertyAsInteger(obj, KEY_QtyPerKit));
		setQtyOfKits(SoapUtils.getPropertyAsInteger(obj, KEY_QtyOfKits));
		setQtyRequired(SoapUtils.getPropertyAsInteger(obj, KEY_QtyRequired));
		setQtyUnPrepared(SoapUtils.getPropertyAsInteger(obj, KEY_QtyUnprepared));

		// The warehouse and logo properties are read by literal names instead of KEY_ constants.
		setWarehouseID(SoapUtils.getPropertyAsInteger(obj, "WarehouseID"));
		setLogoFileName(SoapUtils.getPropertyAsString(obj, "LogoFileName"));
		
		// Only the alias parsing is guarded: a failure here is logged, and the fields set above
		// keep their parsed values.
		try
		{
			// If Aliases is absent, setAliases is never called and the existing aliases stay; if
			// it is present but null or has no children, an empty list is set.
			if (SoapUtils.hasProperty(obj, "Aliases"))
			{
				final SoapObject aliases =
						SoapUtils.getPropertyAsSoapObject(obj, "Aliases");
	
				ArrayList<String> aliasList = new ArrayList<String>();
				
				if (aliases != null)
				{
					int replacementsCount = aliases.getPropertyCount();
					if (replacementsCount != 0)
					{
						for (int i = 0; i < replacementsCount; i++)
						{
							// Each alias child is read by position as its string value.
							aliasList.add(aliases.getPropertyAsString(i));
						}
					}
				}
				
				setAliases(aliasList);
			}
		}
		catch(Exception ex)
		{
			Trace.printStackTrace(getClass(), ex);
		}
	}

	@Override
	public String toString()
	{
		StringBuilder sb = new StringBuilder();

		sb.append("--------------------------------------------------------------");
		sb.append(StringUtils.NEW_LINE);

		sb.append("Kit Parent ID: ");
		sb.append(this.kitParentID);
		sb.append(StringUtils.NEW_LINE);

		sb.append("Product ID: ");
		sb.append(this.sku);
		sb.append(StringUtils.NEW_LINE);

		sb.append("Product UPC: ");
		sb.append(this.upc);
		sb.append(StringUtils.NEW_LINE);
		sb.append(StringUtils.NEW_LINE);

		sb.append("Product Logo URL: ");
		sb.append(this.getLogoURL());
		sb.append(StringUtils.NEW_LINE);
		sb.append(StringUtils.NEW_LINE);

		sb.append("QtyRequired: ");
		sb.append(this.qtyRequired);
		sb.append(StringUtils.NEW_LINE);
		sb.append(StringUtils.NEW_LINE);

		sb.append("QtyUnPrepared: ");
		sb.append(this.qtyUnPrepared);
		sb.append(StringUtils.NEW_LINE);
		sb.append(StringUtils.NEW_LINE);

		sb.append("Qty Of Kits: ");
		sb.append(this.qtyOfKits);
		sb.append(StringUtils.NEW_LINE);

		

		// The Replacements section appears only when the inherited replacements list has at least
		// one entry, and each entry is printed with its own toString.
		if (replacements.size() > 0)
		{
			sb.append("Replacements: \n\n ");
			for (Product item : this.replacements)
			{
				sb.append(StringUtils.NEW_LINE);
				sb.append("Replacement:\n ");
				sb.append(item.toString());
				sb.append(StringUtils.NEW_LINE);
			}
		}

		return sb.toString();
	}

	public void setKitParentID(String kitParentID)
	{
		this.kitParentID = kitParentID;
	}

	public String getKitParentID()
	{
		return this.kitParentID;
	}

	public int getQtyRequired()
	{
		return qtyRequired;
	}

	public void setQtyRequired(int qtyRequired)
	{
		this.qtyRequired = qtyRequired;
	}

	public void setQtyOfKits(int qtyOfKits)
	{
		this.qtyOfKits = qtyOfKits;
	}

	public int getQtyOfKits()
	{
		return qtyOfKits;
	}

	public int getQtyUnPrepared()
	{
		return this.qtyUnPrepared;
	}

	public void setQtyUnPrepared(int qtyUnPrepared)
	{
		this.qtyUnPrepared = qtyUnPrepared;
	}
	
	

	/**
	 * For example, with 10 required and 4 unprepared, a progress display shows 4 of 10.
	 */
	@Override
	public int getProgress()
	{
		return getQtyUnPrepared();
	}

	@Override
	public int getTotal()
	{
		return getQtyRequired();
	}

	public int getQtyPerKit()
	{
		return qtyPerKit;
	}

	public void setQtyPerKit(int qtyPerKit)
	{
		this.qtyPerKit = qtyPerKit;
	}

	public int getKitDisAssemblyPrepID()
	{
		return kitDisAssemblyPrepID;
	}

	public void setKitDisAssemblyPrepID(int kitDisAssemblyPrepID)
	{
		this.kitDisAssemblyPrepID = kitDisAssemblyPrepID;
	}

	@Override
	public SoapObject toSOAP()
	{
		return null;
	}
	
	
}
