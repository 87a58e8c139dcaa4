/*
 * Parses a repair work order reply into a pick-list-shaped response: one WorkOrder plus a list of
 * RepairWorkOrderItemUnit entries, each treated as a PickListProduct. The base class parses the
 * reply first, then this class adds the work order and replaces the product list. The products are
 * stored in this class's own field, and the overridden getter and setter point there, so base code
 * that calls getProducts or setProducts sees that field.
 */
package com.mobile.skustack.models.responses.workorder;

import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.products.picklist.PickListProduct;
import com.mobile.skustack.models.responses.picklist.PickListResponse;
import com.mobile.skustack.models.workorder.RepairWorkOrderItemUnit;
import com.mobile.skustack.models.workorder.WorkOrder;
import com.mobile.skustack.utils.SoapUtils;

import java.util.LinkedList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class GetRepairWorkOrderResponse
		extends PickListResponse
{
	private WorkOrder workOrder;
	/**
	 * Backs the overridden getProducts and setProducts. It stays null until convertFromSOAP
	 * reaches setProducts.
	 */
	private List< PickListProduct > Products;


	public GetRepairWorkOrderResponse(SoapObject soap)
	{
		try
		{
			convertFromSOAP( soap );
		}
		catch ( Exception e )
		{
			Trace.printStackTrace(getClass(), e );
		}
	}


	@Override
	public void convertFromSOAP( SoapObject soap )
	{
		super.convertFromSOAP( soap );
		// Both the presence check and the null check are needed before building a WorkOrder. If
		// either fails, workOrder stays null, and getPickListID falls back to the base value.
		if ( SoapUtils.hasProperty( soap, "WorkOrder" ) )
		{
			final SoapObject workOrderResponseSoap = SoapUtils.getPropertyAsSoapObject( soap, "WorkOrder" );
			if ( workOrderResponseSoap != null )
			{
				workOrder = new WorkOrder( workOrderResponseSoap );
			}
		}
		// get items
		final List< PickListProduct > products = new LinkedList<>();
		// Items come from "ItemUnits" here, not "Items" as in the kit assembly responses. Null
		// children are skipped.
		if ( SoapUtils.hasProperty( soap, "ItemUnits" ) )
		{
			final SoapObject savedItemsSoap = SoapUtils.getPropertyAsSoapObject( soap, "ItemUnits" );
			if ( savedItemsSoap != null )
			{
				for ( int z = 0, length = savedItemsSoap.getPropertyCount(); z < length; z++ )
				{
					final SoapObject savedItemSoap = SoapUtils.getPropertyAsSoapObject( savedItemsSoap, z );
					if ( savedItemSoap != null )
					{
						products.add( new RepairWorkOrderItemUnit( savedItemSoap ) );
					}
				}
			}
		}
		// Always replaces the product list, even with an empty one, so any products set during
		// super.convertFromSOAP are discarded.
		setProducts( products );
	}


	@Override
	public int size()
	{
		// Returns 0 when the list is null or reading it throws.
		int size = 0;
		try
		{
			List< PickListProduct > products = getProducts();
			if ( products != null )
			{
				size = products.size();
			}
		} catch ( Exception e )
		{
			Trace.printStackTrace( getClass(), e );
		}
		return size;
	}


	public WorkOrder getWorkOrder()
	{
		return workOrder;
	}


	public void setWorkOrder(WorkOrder workOrder)
	{
		this.workOrder = workOrder;
	}


	@Override
	public List< PickListProduct > getProducts()
	{
		return Products;
	}


	@Override
	public void setProducts(List< PickListProduct > products)
	{
		Products = products;
	}


	@Override
	public int getPickListID()
	{
		// Returns the ID the caller set (the requested WorkOrderID, or -1) when no work order was
		// parsed; the long ID is narrowed to int and loses its high bits past the int range.
		if ( workOrder == null )
		{
			return super.getPickListID();
		}
		return ( int ) workOrder.getId();
	}


}
