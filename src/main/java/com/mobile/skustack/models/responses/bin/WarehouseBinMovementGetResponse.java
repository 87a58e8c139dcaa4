package com.mobile.skustack.models.responses.bin;

import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.responses.PaginatedWebServiceResponse;
import com.mobile.skustack.models.warehousebin.WarehouseBinMovement;
import com.mobile.skustack.utils.SoapUtils;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

/** This class represents a paginated response of warehouse bin movements,
 * together with the skus, bin name and product ID of the query. */
public class WarehouseBinMovementGetResponse extends PaginatedWebServiceResponse<WarehouseBinMovement>
{
	/**
	 * Key names must match the response element names; "TotalResults" is read here in addition to
	 * the fields of the paginated base class.
	 */
	public static final String KEY_TotalResults = "TotalResults";
	public static final String KEY_MovementsList = "MovementsList";
	public static final String KEY_SkuList = "SkuList";
	public static final String KEY_BinName = "BinName";
	public static final String KEY_ProductID = "ProductID";
	public static final String KEY_IsViewAllBins = "IsViewAllBins";
	
	// PROPERTIES ----------------------------------------------------------------------------------
	/** totalResults returned in the response */
	private int totalResults;
	/** skuList is an array list of sku strings storing all the skus which are represented by the bin */
	private ArrayList<String> skuList;
	/** binName is the name of the bin for this respective response */
	private String binName;
	/** productID is the id of the product for this response */
	private String productID;
	/** isViewAllBins is whether this response represents a query
	 * that was fetching all bins of all products */
	private boolean isViewAllBins;
	
	// CONSTRUCTOR ---------------------------------------------------------------------------------
	/** CONSTRUCTOR converts response from a SOAP object to 
	 * this WarehouseBinMovementGetResponse app object
	 * @param response --- SoapObject from response */
	public WarehouseBinMovementGetResponse(SoapObject response)
	{
		// initialize properties
		skuList = new ArrayList<String>();
		// Empty defaults, so the getters return "" when the response has no bin name or product
		// ID.
		binName = "";
		productID = "";
		
		// Conversion errors are only traced, so fields read before the failure keep their values
		// and later ones keep their defaults.
		try{
			// try to convert xml soap structure into class object
			convertFromSOAP(response);
		}catch(Exception ex){
			//... if failed to convert SoapObject to POJO (Java class object)
			Trace.printStackTrace(getClass(), ex);
		}
	}
	
	/** CONSTRUCTOR instantiates new empty WarehouseBinMovementGetResponse object */
	public WarehouseBinMovementGetResponse()
	{
		// initialize properties
		skuList = new ArrayList<String>();
		binName = "";
		productID = "";
	}
	
	@Override
	public void convertFromSOAP(SoapObject soapObject)
	{
		// The base class is filled first; movements are then appended to its listResults, which
		// the base must already have created.
		super.convertFromSOAP(soapObject);
		
		// This overload has no default value, so what it gives for a missing TotalResults depends
		// on SoapUtils.
		totalResults = SoapUtils.getPropertyAsInteger(soapObject, KEY_TotalResults);
		
		// read each entry of "MovementsList" as a WarehouseBinMovement into listResults
		if(SoapUtils.hasProperty(soapObject, KEY_MovementsList))
		{			
			// get list of movements as soap object
			SoapObject propertyAsSoapObject = SoapUtils.getPropertyAsSoapObject(soapObject, KEY_MovementsList);
			// Each entry is cast straight to SoapObject; an entry of any other type throws, and
			// the constructor's catch stops parsing at that point.
			if(propertyAsSoapObject != null)
			{
				// get total number elements in the "MovementsList" of properties
				int cTotalPropertyCount = propertyAsSoapObject.getPropertyCount();
				// initialize loop counter ij
				int ij = 0;
				// while ij is less than the count of properties, read property as WarehouseBinMovement object
				while(ij < cTotalPropertyCount) 
				{
					// get soapobject of movement property at index ij
					SoapObject soapMovesListObject = (SoapObject) propertyAsSoapObject.getProperty(ij);
					// conversion from soap to app object happens here
					WarehouseBinMovement warehouseBinMovement = new WarehouseBinMovement(soapMovesListObject);
					// add movement to local results list
					listResults.add(warehouseBinMovement);
					// increment ij
					ij++;	
				}
			}
		}
		
		// SKUs are read as plain strings in response order, and duplicates are kept.
		if(SoapUtils.hasProperty(soapObject, KEY_SkuList))
		{
			// get list of skus as soap object
			SoapObject skuListPropertyAsSoapObject = SoapUtils.getPropertyAsSoapObject(soapObject, KEY_SkuList);
			if(skuListPropertyAsSoapObject != null)
			{
				// get total number elements in the "SkuList" of properties
				int cSkuListPropertyCount = skuListPropertyAsSoapObject.getPropertyCount();
				// initialize loop counter ij
				int ij = 0;
				// while ij is less than the count of properties, read property as sku string
				while(ij < cSkuListPropertyCount) 
				{
					// get sku string at index ij
					String sku = skuListPropertyAsSoapObject.getPropertyAsString(ij);
					// add sku to local sku list
					skuList.add(sku);
					// increment ij
					ij++;	
				}
			}
		}
		
		
		// These may hold the literal "anyType{}" that ksoap gives for empty elements; the getters
		// below filter it out.
		binName = SoapUtils.getPropertyAsString(soapObject, KEY_BinName);
		
		productID = SoapUtils.getPropertyAsString(soapObject, KEY_ProductID);
		
		isViewAllBins = SoapUtils.getPropertyAsBoolean(soapObject, KEY_IsViewAllBins);
	}
	
	public void setIsViewAllBins(boolean isViewAllBins)
	{
		this.isViewAllBins = isViewAllBins;
	}
	
	public boolean isViewAllBins()
	{
		return isViewAllBins;
	}
	
	public int getTotalResults() {
		return totalResults;
	}

	public void setTotalResults(int totalResults) {
		this.totalResults = totalResults;
	}

	public List<WarehouseBinMovement> getMovementsList() 
	{
		return getListResults();
	}

	public void setMovementsList(List<WarehouseBinMovement> movementsList) 
	{
		setListResults(movementsList);
	}

	public ArrayList<String> getSkuList() {
		return skuList;
	}

	public void setSkuList(ArrayList<String> skuList) {
		this.skuList = skuList;
	}

	public String getBinName() 
	{
		// The comparison ignores case, so "anyType{}", the ksoap text for an empty element,
		// becomes "".
		if(binName != null && !binName.equalsIgnoreCase("anytype{}"))
			return binName;
		
		return "";
	}
	
	public String getBinNameToUpperCase()
	{
		// getBinName never returns null, so this check always passes.
		if(getBinName() != null)
			return getBinName().toUpperCase();
		
		return "";
	}
	
	public String getBinNameToLowerCase()
	{
		if(getBinName() != null)
			return getBinName().toLowerCase();
		
		return "";
	}

	public void setBinName(String binName) {
		this.binName = binName;
	}

	public String getProductID() 
	{
		// Same ksoap empty-element filter as getBinName, and the ID is also trimmed, e.g. " 42 "
		// gives "42".
		if(productID != null && !productID.equalsIgnoreCase("anytype{}"))
			return productID.trim();
		
		return ""; 
	}

	public void setProductID(String productID) {
		this.productID = productID;
	}
	
}
