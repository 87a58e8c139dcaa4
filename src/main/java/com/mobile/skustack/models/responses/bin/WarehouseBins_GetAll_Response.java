package com.mobile.skustack.models.responses.bin;

import com.mobile.skustack.activities.singletons.FindWarehouseBinsActivityInstance;
import com.mobile.skustack.models.responses.PaginatedWebServiceResponse;
import com.mobile.skustack.models.warehousebin.WarehouseBin;
import com.mobile.skustack.utils.SoapUtils;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

/**
 * One page of bins, where each item is a WarehouseBinGetAllResponseBin. The page is also stored in
 * the find-bins singleton while it is parsed.
 */
public class WarehouseBins_GetAll_Response extends PaginatedWebServiceResponse<WarehouseBinGetAllResponseBin> 
{
	public static final String KEY_TOTAL_PAGES = "TotalPages";
	public static final String KEY_CURRENT_PAGE = "CurrentPage";
	/**
	 * "Items" holds the page rows; TotalPages and CurrentPage are set here, and the base class
	 * reads the response once more at the end.
	 */
	private final String KEY_ITEMS = "Items";
	
	private ArrayList<WarehouseBinGetAllResponseBin> warehouseBins;
	
	public WarehouseBins_GetAll_Response()
	{
	}
	
	public WarehouseBins_GetAll_Response(SoapObject response)
	{
		// There is no try/catch here, so any conversion exception reaches the caller.
		convertFromSOAP(response);
	}

	@Override
	public void convertFromSOAP(SoapObject response) 
	{
		//... set total pages with property from key TotalPages
		setTotalPages(SoapUtils.getPropertyAsInteger(response, KEY_TOTAL_PAGES));
		//... set current page with property from key CurrentPage
		setCurrentPage(SoapUtils.getPropertyAsInteger(response, KEY_CURRENT_PAGE));
		//... if response has property with key "Items" -- extract
		if(SoapUtils.hasProperty(response, KEY_ITEMS))
		{
			// get array list of bins as soap object
			List<SoapObject> soapObject = SoapUtils.getPropertyAsSoapObjectList(response, KEY_ITEMS);			
			// warehouseBins is created only when "Items" is present; otherwise it stays null and
			// getWarehouseBins returns null.
			if(soapObject != null)
			{				
				// initialize warehouseBins
				warehouseBins = new ArrayList<WarehouseBinGetAllResponseBin>();
				// for each item soap object provided 
				for(SoapObject item : soapObject) 
				{							
					// Each row catches its own conversion errors, so a bad item still gets added,
					// with null bin and 0 counts.
					WarehouseBinGetAllResponseBin warehouseBinResponse = new WarehouseBinGetAllResponseBin(item);			
					warehouseBins.add(warehouseBinResponse);
				}
				
				// set local list results list from base parent class to the list of warehouseBins
				this.listResults = warehouseBins;
			}
		}	
		/** add this WarehouseBins_GetAll_Response to the find warehouse bins singleton */
		FindWarehouseBinsActivityInstance.getInstance().setResponse(this);
		//call to the super class (PaginatedWebServiceResponse) to convert its serialized object 
		//standard across all responses, called at the very end
		super.convertFromSOAP(response);
		
	}

	@Override
	public int getTotalPages() {
		return totalPages;
	}

	@Override
	public void setTotalPages(int totalPages) {
		this.totalPages = totalPages;
	}

	@Override
	public int getCurrentPage() {
		return currentPage;
	}

	@Override
	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	public List<WarehouseBinGetAllResponseBin> getWarehouseBins() {
		return warehouseBins;
	}
	
	public WarehouseBin getWarehouseBin(int nAdapterPosition) {
		// The position must be a valid index into the current page; it throws when out of range or
		// when no items were parsed.
		return warehouseBins.get(nAdapterPosition).getWarehouseBin();
	}

	public void setWarehouseBins(ArrayList<WarehouseBinGetAllResponseBin> warehouseBins) {
		this.warehouseBins = warehouseBins;
	}

	@Override
	public SoapObject toSOAP() {
		// Used for reading only, so there is no soap form to return.
		return null;
	}
	

}
