package com.mobile.skustack.models.responses.bin;

import com.mobile.skustack.activities.singletons.ProductWarehouseBinsActivityInstance;
import com.mobile.skustack.interfaces.soap.ISoapConvertable;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.bin.ProductWarehouseBin;
import com.mobile.skustack.models.po.WarehouseLot;
import com.mobile.skustack.models.products.BasicProductInfo;
import com.mobile.skustack.utils.SoapUtils;

import java.util.ArrayList;
import java.util.LinkedList;

import org.ksoap2.serialization.SoapObject;

/** ProductWarehouseBin_ListAll_Response is the object that is returned from
the web service as a response of the method ProductWarehouseBin_ListAll */
public class ProductWarehouseBin_ListAll_Response implements ISoapConvertable
{
	/** Keys to parse out xml response from SOAP object */
	public static final String KEY_BasicProductInfo = "BasicProductInfo";
	/**
	 * Keys "BasicProductInfo" and "List" must match the element names of the
	 * ProductWarehouseBin_ListAll response exactly, since parsing looks them up by name.
	 */
	public static final String KEY_List = "List";
	
	// PROPERTIES ----------------------------------------------------------------------------------
	/** bins stores the list of bins for this product sku */
	private LinkedList<ProductWarehouseBin> bins;
	/** basicProductInfo object represents the product in question for this response. The objects
	 * contained within bins object are a one to many relationship with this product. */
	private BasicProductInfo basicProductInfo;	
	//################################ Lots ########################################
	/** ArrayList<WarehouseLot> represents all of the lots that can be associated with PO's
	 * within a warehouse. */
	private ArrayList<WarehouseLot> lots;	
	
	
	// CONSTRUCTOR ---------------------------------------------------------------------------------
	public ProductWarehouseBin_ListAll_Response()
	{
		// set properties to default values
		bins = new LinkedList<ProductWarehouseBin>();
		// Default product info is a real object, so when the response has no BasicProductInfo the
		// bins loop still reads isExpirable from this default instead of a null.
		basicProductInfo = new BasicProductInfo();
		// Lots start empty, so a response without "Lots" leaves an empty list rather than null.
		this.lots = new ArrayList<WarehouseLot>();
	}
	
	/** CONSTRUCTOR converts response from a SOAP object to 
	 * this ProductWarehouseBin_ListAll_Response app object
	 * @param response --- SoapObject from response */
	public ProductWarehouseBin_ListAll_Response(SoapObject response)
	{
		// call default constructor
		this();
		// Any exception thrown while converting is only traced, so the object may come back half
		// filled: fields read before the failure are kept and the rest keep their defaults.
		try{
			// try to convert xml soap structure into class object
			convertFromSOAP(response);
		}catch(Exception ex){
			//... if failed to convert SoapObject to POJO (Java class object)
			Trace.printStackTrace(getClass(), ex);
		}
	}

	/**
	 * Order matters here: BasicProductInfo is read before the bins because each bin copies its
	 * expirable flag from it. Entries of "List" that are not soap objects are skipped. Once "Lots"
	 * is present, the lots list is handed to the bins singleton, even when it is empty.
	 */
	@Override
	public void convertFromSOAP(SoapObject response) 
	{				
		//######################## BasicProductInfo ############################
		if(SoapUtils.hasProperty(response, KEY_BasicProductInfo))
		{
			// get basicProductInfo as soap object
			SoapObject soapObject = SoapUtils.getPropertyAsSoapObject(response, KEY_BasicProductInfo);
			// A null soap object keeps the default BasicProductInfo from the constructor.
			if(soapObject != null)
				basicProductInfo = new BasicProductInfo(soapObject);
		}
		
		//############################ Bins ####################################
		if(SoapUtils.hasProperty(response, KEY_List))
		{
			// get list of bins as soap object
			SoapObject soapObject = SoapUtils.getPropertyAsSoapObject(response, KEY_List);
			// Bins are appended to the existing list, so calling convertFromSOAP twice on one
			// instance duplicates them.
			if(soapObject != null)
			{
				// get total number elements in the "List" of properties
				int cCountOfProperties = soapObject.getPropertyCount();
				// initialize loop counter ij
				int ij = 0;
				// while ij is less than the count of properties, read property as ProductWarehouseBin object
				while(ij < cCountOfProperties) 
				{ 
					// get soap property at index ij 
					SoapObject warehouseBinSoapObject = SoapUtils.getPropertyAsSoapObject(soapObject, ij);					
					//... if warehouseBinSoapObject is not null
					if(warehouseBinSoapObject != null)
					{ 
						// instantiate new bin object from soapObject -- this is where the conversion
						// magic happens. so conversion from soap to app object happens here
						ProductWarehouseBin bin = new ProductWarehouseBin(warehouseBinSoapObject);
						// set whether the bin is expirable or not
						bin.setIsExpirable(basicProductInfo != null && basicProductInfo.isExpirable());
						// add bin to local bins list object now its good
						bins.add(bin);
					}
					// increment loop counter ij
					ij++;
				}				
			}
		}
		
		//#############################################################################
		//#################################### Lots ###################################
		//#############################################################################
		//... if soap object has property with key "Lots" -- extract
		if(response.hasProperty("Lots"))
		{
			// get array list of lots as soap object
			SoapObject ArrayOfLotsSoapeObject = (SoapObject) response.getProperty("Lots");
			// if theArrayOfLotsSoapeObject is not null
			if(ArrayOfLotsSoapeObject != null)
			{
				// ... get total number elements in the "Lots" of properties
				int cLotsCount = ArrayOfLotsSoapeObject.getPropertyCount();
				// initialize loop counter ij
				int ij = 0;
				// while ij is less than the count of properties, read property as WarehouseLot object
				while(ij < cLotsCount) 
				{
					/** SoapObject lotSoapObject = SoapObject representation of WarehouseLot appObject,
					 * this soap object is a product of the ArrayOfLotsSoapeObject each loop*/
					SoapObject lotSoapObject =  (SoapObject) ArrayOfLotsSoapeObject.getProperty(ij); 
					// convert the soap object to a WarehouseLot app object
					WarehouseLot poProduct = new WarehouseLot(lotSoapObject);
					// ... add created item to local lots list object now its good ...
					lots.add(poProduct);
					// increment loop counter ij
					ij++;				
				}
			}	
			
			// share this lots list with the product warehouse bins singleton
			ProductWarehouseBinsActivityInstance.getInstance().setLots(lots);			
		}		
		
		
	}
	
	/** returns list of bins for product sku */
	public LinkedList<ProductWarehouseBin> getBins() 
	{
		// Returns the live list, not a copy, so callers that change it change this response.
		return bins;
	}

	public void setBins(LinkedList<ProductWarehouseBin> bins) {
		this.bins = bins;
	}

	public BasicProductInfo getBasicProductInfo() {
		return basicProductInfo;
	}

	public void setBasicProductInfo(BasicProductInfo basicProductInfo) {
		this.basicProductInfo = basicProductInfo;
	}

	@Override
	public SoapObject toSOAP() {
		// This response is only read from the service and is never serialized back, so it returns
		// null.
		return null;
	}

}
