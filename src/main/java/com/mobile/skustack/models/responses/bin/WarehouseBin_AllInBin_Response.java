package com.mobile.skustack.models.responses.bin;

import com.mobile.skustack.interfaces.soap.ISoapConvertable;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.bin.ProductWarehouseBin;
import com.mobile.skustack.models.po.WarehouseLot;
import com.mobile.skustack.models.warehousebin.WarehouseBin;
import com.mobile.skustack.utils.SoapUtils;

import java.util.ArrayList;
import java.util.LinkedList;

import org.ksoap2.serialization.SoapObject;

/** WarehouseBin_AllInBin_Response is the object that is returned
 * from the web service as a response of the method WarehouseBin_AllInBin.
 * It provides the bin together with a list of all products stored there. */
public class WarehouseBin_AllInBin_Response implements ISoapConvertable
{
	/**
	 * Key names must match the WarehouseBin_AllInBin response element names exactly.
	 */
	public static final String KEY_ProductWarehouseBinList = "ProductWarehouseBinList";
	public static final String KEY_BinID = "BinID";
	public static final String KEY_BinName = "BinName";
	public static final String KEY_WarehouseBin = "WarehouseBin";
	
	/** bins stores the list of product bins stored in this bin */
	private LinkedList<ProductWarehouseBin> bins;
	/** warehouseBin associated with this response */
	private WarehouseBin warehouseBin;
	/** binID is the unique identifier of the bin */
	private int binID;
	
	/** binName is the name of the bin associated with the binID */
	private String binName;
	
	/** includeQtySoldData whether each bin object of the bins list
	 * also includes the quantity that was sold */
	private boolean includeQtySoldData;
	
	//############################# Lots ################################
	/** ArrayList<WarehouseLot> represents all of the lots that can be associated with PO's
	 * within a warehouse. */
	private ArrayList<WarehouseLot> lots;
	
	// CONSTRUCTOR ---------------------------------------------------------------------------------
	public WarehouseBin_AllInBin_Response()
	{
		// set properties to default values
		bins = new LinkedList<ProductWarehouseBin>();
		// -1 marks "no bin ID read"; convertFromSOAP uses the same default when BinID is missing.
		binID = -1;
		binName = "";
		
		this.lots = new ArrayList<WarehouseLot>();
	}
	
	/** CONSTRUCTOR converts response from a SOAP object to 
	 * this WarehouseBin_AllInBin_Response app object
	 * @param response --- SoapObject from response */
	public WarehouseBin_AllInBin_Response(SoapObject response)
	{
		// call default constructor
		this();
		// Conversion errors are only traced, so a partly parsed response is returned with defaults
		// for every field not reached.
		try{
			// try to convert xml soap structure into class object
			convertFromSOAP(response);
		}catch(Exception ex){
			//... if failed to convert SoapObject to POJO (Class object)
			Trace.printStackTrace(getClass(), ex);
		}
	}

	/**
	 * Order: ID and name first, then product bins, then the bin object, then lots. Bin entries
	 * that are not soap objects are skipped, but each lot entry is cast directly and a bad one
	 * throws. Unlike ProductWarehouseBin_ListAll_Response, lots are kept only on this object, and
	 * no expirable flag is set on the bins.
	 */
	@Override
	public void convertFromSOAP(SoapObject response) 
	{				
		//######################## BinID ############################
		// read binID int from response soap object returning -1 default value if error occurs
		binID = SoapUtils.getPropertyAsInteger(response, KEY_BinID, -1);
		
		//######################## BinName ############################
		// read binName string from response soap object returning "" empty string default value if error occurs
		binName = SoapUtils.getPropertyAsString(response, KEY_BinName, "");		
				
		//############################ Bins ####################################
		if(SoapUtils.hasProperty(response, KEY_ProductWarehouseBinList))
		{
			// get list of bins as soap object
			SoapObject soapObject = SoapUtils.getPropertyAsSoapObject(response, KEY_ProductWarehouseBinList);
			// Bins are appended, so converting the same instance twice duplicates them.
			if(soapObject != null)
			{
				// get total number elements in the "ProductWarehouseBinList" of properties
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
						// add bin to local bins list object now its good
						bins.add(bin);
					}
					// increment loop counter ij
					ij++;				
				}
			}
		}	
		
		//######################## WarehouseBin ############################
		if(SoapUtils.hasProperty(response, KEY_WarehouseBin))
		{
			// get warehouseBin as soap object
			SoapObject warehouseBinSoapObject = SoapUtils.getPropertyAsSoapObject(response, KEY_WarehouseBin);
			// When there is no usable WarehouseBin element, warehouseBin stays null, because the
			// default constructor does not set it.
			if(warehouseBinSoapObject != null)
			{
				// instantiate new bin object from soapObject -- this is where the conversion
				// magic happens. so conversion from soap to app object happens here
				warehouseBin = new WarehouseBin(warehouseBinSoapObject);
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
		}		
	}	

	public void setWarehouseBin(WarehouseBin warehouseBin) 
	{
		this.warehouseBin = warehouseBin;
	}

	public WarehouseBin getWarehouseBin() {
		return warehouseBin;
	}

	public LinkedList<ProductWarehouseBin> getBins() {
		return bins;
	}

	public void setBins(LinkedList<ProductWarehouseBin> bins) {
		this.bins = bins;
	}

	public void setBinID(int binID) {
		this.binID = binID;
	}

	public int getBinID() {
		return binID;
	}

	public void setBinName(String binName) {
		this.binName = binName;
	}

	public String getBinName() 
	{
		if(binName != null) 
		{
			// The name is trimmed and upper-cased on every read, e.g. " a-01 " gives "A-01"; the
			// stored value itself is not changed.
			return binName.trim().toUpperCase();
		}
		return "";
	}

	public boolean isIncludeQtySoldData() {
		return includeQtySoldData;
	}

	public void setIncludeQtySoldData(boolean includeQtySoldData) {
		this.includeQtySoldData = includeQtySoldData;
	}

	public ArrayList<WarehouseLot> getLots() {
		return lots;
	}

	public void setLots(ArrayList<WarehouseLot> lots) {
		this.lots = lots;
	}

	@Override
	public SoapObject toSOAP() {
		// Used for reading only, so there is no soap form to return.
		return null;
	}
}
