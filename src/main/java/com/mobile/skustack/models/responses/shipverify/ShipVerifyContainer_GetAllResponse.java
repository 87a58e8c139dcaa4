/*
 * Parses one page of ship-verify containers from a SOAP reply. It reads the page counters, turns
 * each entry under "Containers" into a ShipVerifyContainer, and exposes them both as containers
 * and as the base class's listResults. Parsing also stores this response in the
 * FindShipVerifyContainersInstance singleton, so the latest page is shared with other code.
 */
package com.mobile.skustack.models.responses.shipverify;

import com.mobile.skustack.activities.singletons.FindShipVerifyContainersInstance;
import com.mobile.skustack.models.responses.PaginatedWebServiceResponse;
import com.mobile.skustack.models.shipverify.ShipVerifyContainer;
import com.mobile.skustack.utils.SoapUtils;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class ShipVerifyContainer_GetAllResponse extends PaginatedWebServiceResponse<ShipVerifyContainer>
{

	public static final String KEY_CURRENT_PAGE = "CurrentPage";
	public static final String KEY_TOTAL_PAGES = "TotalPages";
	private final String KEY_CONTAINERS = "Containers";

	private ArrayList<ShipVerifyContainer> containers;

	/**
	 * Leaves containers null until convertFromSOAP finds a "Containers" property.
	 */
	public ShipVerifyContainer_GetAllResponse()
	{

	}
	
	public ShipVerifyContainer_GetAllResponse(SoapObject obj)
	{
		convertFromSOAP(obj);
	}
	
	@Override
	public void convertFromSOAP(SoapObject obj)
	{
		
		setTotalPages(SoapUtils.getPropertyAsInteger(obj, KEY_TOTAL_PAGES));
		setCurrentPage(SoapUtils.getPropertyAsInteger(obj, KEY_CURRENT_PAGE));
	
		// results
		if(SoapUtils.hasProperty(obj, KEY_CONTAINERS))
		{
			List<SoapObject> tempList = SoapUtils.getPropertyAsSoapObjectList(obj, KEY_CONTAINERS);
			// When the key is absent or its list is null, containers and listResults keep their
			// earlier values.
			if(tempList != null)
			{
				containers = new ArrayList<>();
				for(SoapObject c : tempList)
				{
					containers.add(new ShipVerifyContainer(c));
				}

				listResults = containers;
			}
		}

		// Runs after the fields are filled so the singleton holds the parsed page. The base
		// convertFromSOAP runs last.
		FindShipVerifyContainersInstance.getInstance().setResponse(this);
		super.convertFromSOAP(obj);
	}
	
	@Override
	public SoapObject toSOAP(){return null;}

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

	//Getters and Setters
	public List<ShipVerifyContainer> getContainers()
	{
		return containers;
	}
	/**
	 * Throws if containers is null or index is outside 0 to size minus one.
	 */
	public ShipVerifyContainer getContainer(int index)
	{
		return containers.get(index);
	}
	public void setContainers(ArrayList<ShipVerifyContainer> containers) {
		this.containers = containers;
	}
}
