/*
 * Parses a kit assembly work order reply into a pick-list-shaped response: one WorkOrder plus
 * KitAssemblyWorkOrderProduct items read from "Items". Both constructors start workOrder as an
 * empty WorkOrder, so a reply without a usable "WorkOrder" element still leaves a non-null work
 * order. Each parsed item is marked physically available before it is stored through setProducts.
 */
package com.mobile.skustack.models.responses.workorder;

import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.products.picklist.PickListProduct;
import com.mobile.skustack.models.responses.picklist.PickListResponse;
import com.mobile.skustack.models.workorder.KitAssemblyWorkOrderProduct;
import com.mobile.skustack.models.workorder.WorkOrder;
import com.mobile.skustack.utils.SoapUtils;

import java.util.LinkedList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class KitAssemblyGetWorkOrderResponse
		extends PickListResponse
{
	private WorkOrder workOrder;


	public KitAssemblyGetWorkOrderResponse()
	{
		super();
		workOrder = new WorkOrder();
	}


	public KitAssemblyGetWorkOrderResponse(SoapObject soap)
	{
		super();
		// This is set before parsing, so the empty work order remains if parsing throws or the
		// element is absent.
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
						final KitAssemblyWorkOrderProduct savedItem = new KitAssemblyWorkOrderProduct( savedItemSoap );
						// Every item from this reply is flagged as physically available. The
						// prep-session response does not do this.
						savedItem.setIsPhysicalAvailable( true );
						products.add( savedItem );
					}
				}
			}
		}
		// Replaces any product list the base parse set, even when no items were found.
		setProducts( products );
	}


	@Override
	public int size()
	{
		// Guards against a null list or an exception from getProducts by returning 0.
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


	/**
	 * Returns the work order creator, or -1 when workOrder is null.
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
