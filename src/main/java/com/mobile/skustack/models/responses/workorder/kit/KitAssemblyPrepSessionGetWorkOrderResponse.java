/*
 * Parses a kit assembly prep-session work order reply into a pick-list-shaped response: one
 * WorkOrder plus KitAssemblyWorkOrderProduct items from "Items". The base class parses first, then
 * this class adds the work order and replaces the product list. Unlike
 * KitAssemblyGetWorkOrderResponse, items are not marked physically available. The overridden
 * product and ID accessors only forward to the base class.
 */
package com.mobile.skustack.models.responses.workorder.kit;

import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.products.picklist.PickListProduct;
import com.mobile.skustack.models.responses.picklist.PickListResponse;
import com.mobile.skustack.models.workorder.KitAssemblyWorkOrderProduct;
import com.mobile.skustack.models.workorder.WorkOrder;
import com.mobile.skustack.utils.SoapUtils;

import java.util.LinkedList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class KitAssemblyPrepSessionGetWorkOrderResponse
		extends PickListResponse
{
	/**
	 * Never null in the shown code: both constructors assign an empty WorkOrder, and parsing only
	 * replaces it with a non-null instance.
	 */
	private WorkOrder workOrder;


	public KitAssemblyPrepSessionGetWorkOrderResponse()
	{
		super();
		workOrder = new WorkOrder();
	}


	public KitAssemblyPrepSessionGetWorkOrderResponse(SoapObject soap)
	{
		super();
		// Assigned before parsing, so a missing or failed "WorkOrder" element leaves the empty
		// default in place.
		workOrder = new WorkOrder();
		try
		{
			convertFromSOAP( soap );
		}
		catch ( final Exception e )
		{
			Trace.printStackTrace(getClass(), e );
		}
	}


	@Override
	public void convertFromSOAP( SoapObject soap )
	{
		super.convertFromSOAP( soap );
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
		if ( SoapUtils.hasProperty( soap, "Items" ) )
		{
			final SoapObject savedItemsSoap = SoapUtils.getPropertyAsSoapObject( soap, "Items" );
			if ( savedItemsSoap != null )
			{
				for ( int z = 0, length = savedItemsSoap.getPropertyCount(); z < length; z++ )
				{
					final SoapObject savedItemSoap = SoapUtils.getPropertyAsSoapObject( savedItemsSoap, z );
					if ( savedItemSoap != null )
					{
						// Items are stored exactly as parsed, with no availability flag set.
						products.add( new KitAssemblyWorkOrderProduct( savedItemSoap ) );
					}
				}
			}
		}
		// Replaces any list the base parse set, using an empty list when "Items" is absent.
		setProducts( products );
	}


	@Override
	public int size()
	{
		// Returns 0 for a null product list or when getProducts throws.
		int size = 0;
		try
		{
			final List< PickListProduct > products = getProducts();
			if ( products != null )
			{
				size = products.size();
			}
		}
		catch ( final Exception e )
		{
			Trace.printStackTrace( getClass(), e );
		}
		return size;
	}


	/**
	 * Only calls the base getter, so products live in the base class's storage.
	 */
	@Override
	public List< PickListProduct > getProducts()
	{
		return super.getProducts();
	}


	@Override
	public void setProducts(List< PickListProduct > products)
	{
		super.setProducts( products );
	}


	/**
	 * Gives the base class's ID unchanged. The parsed work order's ID is not used here.
	 */
	@Override
	public int getPickListID()
	{
		return super.getPickListID();
	}


	public WorkOrder getWorkOrder()
	{
		return workOrder;
	}


	/**
	 * Returns the creator of the parsed work order, or of the empty default one. The -1 branch
	 * applies only when workOrder is null.
	 */
	public int getWorkOrderCreatedBy()
	{
		if ( workOrder != null )
		{
			return workOrder.getCreatedBy();
		}
		return -1;
	}


}
