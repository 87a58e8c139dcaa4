/*
 * Models a warehouse picking cart built from a SOAP response. The SoapObject constructor hands the
 * object to convertFromSOAP, which reads scalar properties with fixed defaults, reads the optional
 * nested cart type, and rebuilds the slot, bin and product lists from indexed child objects. Each
 * nested element is converted by its own model class's SoapObject constructor, and exceptions from
 * any of them end up in this constructor's catch.
 */
package com.mobile.skustack.models.cart;

import com.mobile.skustack.interfaces.soap.ISoapConvertable;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.bin.ProductWarehouseBin;
import com.mobile.skustack.models.warehousebin.WarehouseBin;
import com.mobile.skustack.utils.SoapUtils;

import java.util.LinkedList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class WarehousePickingCart implements ISoapConvertable
{
	/**
	 * Property names that convertFromSOAP looks up in the incoming SoapObject.
	 */
	public static final String KEY_ID = "ID";
	public static final String KEY_WarehouseID = "WarehouseID";
	public static final String KEY_CartType = "CartType";
	public static final String KEY_CartName = "CartName";
	public static final String KEY_PickListID = "PickListID";
	public static final String KEY_RowsCount = "RowsCount";
	public static final String KEY_ColumnsCount = "ColumnsCount";
	public static final String KEY_Slots = "Slots";
	public static final String KEY_SlotCount = "SlotCount";
	public static final String KEY_Bins = "Bins";
	public static final String KEY_Products = "Products";
	// -------------------------------------------------------------------------------------------------
	private long id;
	private int warehouseID;
	private WarehousePickingCartType cartType;
	/**
	 * Defaults to an empty string, and a missing CartName property also yields an empty string.
	 */
	private String cartName = "";
	private long pickListID;
	private int rowsCount;
	private int columnsCount;
	/**
	 * The lists start empty, so a response without Slots, Bins or Products still gives callers an
	 * empty list rather than null.
	 */
	private List<WarehousePickingCartSlot> slots = new LinkedList<>();
	private List<WarehouseBin> bins = new LinkedList<>();
	private List<ProductWarehouseBin> products = new LinkedList<>();
	// -------------------------------------------------------------------------------------------------
	
	public WarehousePickingCart()
	{
		
	}
	
	public WarehousePickingCart(SoapObject soapObject)
	{
		// Any exception thrown while converting is logged and swallowed. Fields set before the
		// failure keep their parsed values and later ones keep their defaults, so a half-filled
		// cart can reach the caller.
		try
		{
			convertFromSOAP(soapObject);
			
		}catch(Exception e){
			Trace.printStackTrace(this.getClass(), e);
		}
	}

	@Override
	public void convertFromSOAP(SoapObject soapObject)
	{
		setId( SoapUtils.getPropertyAsLong(soapObject, KEY_ID, 0L) );
		setCartName( SoapUtils.getPropertyAsString(soapObject, KEY_CartName, "") );
		setWarehouseID( SoapUtils.getPropertyAsInteger(soapObject, KEY_WarehouseID, 0) );
		// cartType stays null unless CartType is present and is a nested SoapObject.
		if(SoapUtils.hasProperty(soapObject, KEY_CartType))
		{
			SoapObject cartTypeObj = SoapUtils.getPropertyAsSoapObject(soapObject, KEY_CartType);
			if(cartTypeObj != null)
			{
				setCartType( new WarehousePickingCartType(cartTypeObj) );
			}
		}
		setPickListID( SoapUtils.getPropertyAsLong(soapObject, KEY_PickListID, 0L) );
		// -------------------------------------------------------------------------------------------------
		setRowsCount( SoapUtils.getPropertyAsInteger(soapObject, KEY_RowsCount, 0) );
		setColumnsCount( SoapUtils.getPropertyAsInteger(soapObject, KEY_ColumnsCount, 0) );
		// -------------------------------------------------------------------------------------------------
		if(SoapUtils.hasProperty(soapObject, KEY_Slots))
		{
			// A fresh list is built and then swapped in whole, so converting again replaces
			// earlier slots instead of appending to them.
			List<WarehousePickingCartSlot> slots = new LinkedList<>();
			SoapObject slotsListObj = SoapUtils.getPropertyAsSoapObject(soapObject, KEY_Slots);
			if(slotsListObj != null)
			{
				int count = slotsListObj.getPropertyCount();
				// Children are read by position, and any child that is not a SoapObject is
				// skipped, so three children with one plain value give two slots.
				for(int i = 0; i < count; i++)
				{
					SoapObject slotObj = SoapUtils.getPropertyAsSoapObject(slotsListObj, i);
					if(slotObj != null)
					{
						WarehousePickingCartSlot slot = new WarehousePickingCartSlot(slotObj);
						slots.add(slot);
					}
				}
			}
			// Reached even when Slots is present but not a nested object, which leaves the cart
			// with an empty slot list.
			setSlots(slots);
		}
		// -------------------------------------------------------------------------------------------------
		if(SoapUtils.hasProperty(soapObject, KEY_Bins))
		{
			// Same rebuild pattern as the slots: a present property means the list is replaced,
			// and an absent one means the previous list is kept.
			List<WarehouseBin> bins = new LinkedList<>();
			SoapObject binsListObj = SoapUtils.getPropertyAsSoapObject(soapObject, KEY_Bins);
			if(binsListObj != null)
			{
				int count = binsListObj.getPropertyCount();
				for(int i = 0; i < count; i++)
				{
					SoapObject binObj = SoapUtils.getPropertyAsSoapObject(binsListObj, i);
					if(binObj != null)
					{
						WarehouseBin bin = new WarehouseBin(binObj);
						bins.add(bin);
					}
				}
			}
			setBins(bins);
		}
		// -------------------------------------------------------------------------------------------------
		if(SoapUtils.hasProperty(soapObject, KEY_Products))
		{
			// Products follow the same rule, with each child becoming a ProductWarehouseBin
			// through its SoapObject constructor.
			List<ProductWarehouseBin> products = new LinkedList<>();
			SoapObject productsListObj = SoapUtils.getPropertyAsSoapObject(soapObject, KEY_Products);
			if(productsListObj != null)
			{
				int count = productsListObj.getPropertyCount();
				for(int i = 0; i < count; i++)
				{
					SoapObject productObj = SoapUtils.getPropertyAsSoapObject(productsListObj, i);
					if(productObj != null)
					{
						ProductWarehouseBin product = new ProductWarehouseBin(productObj);
						products.add(product);
					}
				}
			}
			setProducts(products);
		}
	}
	
	public long getId()
	{
		return this.id;
	}
	
	public void setId(long id)
	{
		this.id = id;
	}

	public String getCartName()
	{
		return this.cartName;
	}
	
	public void setCartName(String cartName)
	{
		this.cartName = cartName;
	}
	
	public int getWarehouseID()
	{
		return warehouseID;
	}

	public void setWarehouseID(int warehouseID)
	{
		this.warehouseID = warehouseID;
	}

	public WarehousePickingCartType getCartType()
	{
		return cartType;
	}

	public void setCartType(WarehousePickingCartType cartType)
	{
		this.cartType = cartType;
	}

	public long getPickListID()
	{
		return pickListID;
	}

	public void setPickListID(long pickListID)
	{
		this.pickListID = pickListID;
	}

	public int getRowsCount()
	{
		return rowsCount;
	}

	public void setRowsCount(int rowsCount)
	{
		this.rowsCount = rowsCount;
	}

	public int getColumnsCount()
	{
		return columnsCount;
	}

	public void setColumnsCount(int columnsCount)
	{
		this.columnsCount = columnsCount;
	}

	/**
	 * Returns the stored list itself, so a caller's changes to it change this cart.
	 */
	public List<WarehousePickingCartSlot> getSlots()
	{
		return slots;
	}

	public void setSlots(List<WarehousePickingCartSlot> slots)
	{
		this.slots = slots;
	}

	public List<WarehouseBin> getBins()
	{
		return bins;
	}

	public void setBins(List<WarehouseBin> bins)
	{
		this.bins = bins;
	}

	public List<ProductWarehouseBin> getProducts()
	{
		return products;
	}

	public void setProducts(List<ProductWarehouseBin> products)
	{
		this.products = products;
	}

	@Override
	public SoapObject toSOAP()
	{
		return null;
	}
}
