/*
 * Parses a paginated list of kit assembly work orders from the "Items" element of a SOAP reply
 * into listResults. It logs the resulting count and offers a lookup by ID over the parsed list.
 */
package com.mobile.skustack.models.responses.workorder;

import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.responses.PaginatedWebServiceResponse;
import com.mobile.skustack.models.workorder.KitAssemblyWorkOrder;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.SoapUtils;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class KitAssemblyWorkOrdersGetAllResponse
		extends PaginatedWebServiceResponse< KitAssemblyWorkOrder >
{
	public KitAssemblyWorkOrdersGetAllResponse(SoapObject soap)
	{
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
		final List< KitAssemblyWorkOrder > list = new ArrayList<>();
		final SoapObject rootSoap = SoapUtils.getPropertyAsSoapObject( soap, "Items" );
		// A missing "Items" element gives an empty list. Null children are skipped.
		if ( rootSoap != null )
		{
			for ( int i = 0, length = rootSoap.getPropertyCount(); i < length; i++ )
			{
				final SoapObject innerSoap = SoapUtils.getPropertyAsSoapObject( rootSoap, i );
				if ( innerSoap != null )
				{
					list.add( new KitAssemblyWorkOrder( innerSoap ) );
				}
			}
		}
		listResults = list;
		// Safe to dereference, because listResults was just set to a non-null list.
		ConsoleLogger.infoConsole( getClass(), "listResults.size: " + listResults.size() );
	}


	@Override
	public int size()
	{
		if ( listResults != null )
		{
			return listResults.size();
		}
		return 0;
	}


	/**
	 * Linear scan that returns the first work order whose getId() equals id. For example, with IDs
	 * [3, 7, 7], getItem(7) returns the first 7 entry. It returns null when nothing matches. If
	 * listResults is null, the exception is caught and logged, and null is returned.
	 */
	public KitAssemblyWorkOrder getItem(int id)
	{
		final KitAssemblyWorkOrder item = null;
		try
		{
			for ( final KitAssemblyWorkOrder workOrder : listResults )
			{
				if ( workOrder.getId() == id )
				{
					return workOrder;
				}
			}
		}
		catch ( final Exception e )
		{
			Trace.printStackTrace(getClass(), e );
		}
		return item;
	}


}
