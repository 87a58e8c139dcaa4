/*
 * Turns one page of a pick-list lookup into page numbers and a list of items, each built from its
 * own SOAP node and appended to the inherited listResults.
 */
package com.mobile.skustack.models.responses.picklist;

import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.picklist.PickLists_GetList_Item;
import com.mobile.skustack.models.responses.PaginatedWebServiceResponse;
import com.mobile.skustack.utils.SoapUtils;

import org.ksoap2.serialization.SoapObject;

public class PickLists_GetListResponse extends PaginatedWebServiceResponse<PickLists_GetList_Item>
{

	public static final String KEY_TOTAL_PAGES = "TotalPages";
	public static final String KEY_CURRENT_PAGE = "CurrentPage";
	public static final String KEY_ITEMS = "Items";
	
	public PickLists_GetListResponse()
	{
		
	}
	
	public PickLists_GetListResponse(SoapObject object)
	{
		try
		{
			this.convertFromSOAP(object);
		}
		catch (Exception e)
		{
			Trace.printStackTrace(this.getClass(), e); 
		}
	}
	
	@Override
	public void convertFromSOAP(SoapObject object)
	{
		setTotalPages(SoapUtils.getPropertyAsInteger(object, KEY_TOTAL_PAGES));
		
		setCurrentPage(SoapUtils.getPropertyAsInteger(object, KEY_CURRENT_PAGE));
		
		// Without an Items node only the page numbers are set and the list stays as it was.
		if (SoapUtils.hasProperty(object, KEY_ITEMS))
		{
			SoapObject items = SoapUtils.getPropertyAsSoapObject(object, KEY_ITEMS);
			
			// Items are appended and the list is never cleared first, so a second conversion into
			// the same object adds to the earlier items; a child that is not a SoapObject fails
			// the cast and stops the loop.
			for (int i = 0; i < items.getPropertyCount(); i ++ )
			{
				SoapObject item = (SoapObject) items.getProperty(i);
				
				PickLists_GetList_Item listItem = new PickLists_GetList_Item(item);
				
				this.listResults.add(listItem);
			}
		}
	}

	@Override
	public SoapObject toSOAP()
	{
		return null;
	}

}
