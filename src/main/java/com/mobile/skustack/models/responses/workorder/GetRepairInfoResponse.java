/*
 * Builds a paginated list of WorkOrderRepairInfo entries from the "RepairInfoList" element of a
 * SOAP reply, after the base class has parsed the reply first.
 */
package com.mobile.skustack.models.responses.workorder;

import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.responses.PaginatedWebServiceResponse;
import com.mobile.skustack.models.workorder.WorkOrderRepairInfo;
import com.mobile.skustack.utils.SoapUtils;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class GetRepairInfoResponse
		extends PaginatedWebServiceResponse< WorkOrderRepairInfo >
{
	public GetRepairInfoResponse(SoapObject soap)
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
		final List< WorkOrderRepairInfo > list = new ArrayList<>();
		final SoapObject repairInfoList = SoapUtils.getPropertyAsSoapObject( soap, "RepairInfoList" );
		// A missing list element leaves listResults as an empty list rather than null.
		if ( repairInfoList != null )
		{
			for ( int i = 0, length = repairInfoList.getPropertyCount(); i < length; i++ )
			{
				final SoapObject repairInfo = SoapUtils.getPropertyAsSoapObject( repairInfoList, i );
				// Null children are skipped, so size() can be smaller than the element's property
				// count.
				if ( repairInfo != null )
				{
					list.add( new WorkOrderRepairInfo( repairInfo ) );
				}
			}
		}
		listResults = list;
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
}
