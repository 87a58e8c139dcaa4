package com.mobile.skustack.models.responses.bin;

import com.mobile.skustack.interfaces.soap.ISoapConvertable;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.warehousebin.WarehouseBin;
import com.mobile.skustack.utils.SoapUtils;

import org.ksoap2.serialization.SoapObject;

/**
 * One row of the WarehouseBins_GetAll page: a bin together with its product and unit counts.
 * Missing counts read as 0.
 */
public class WarehouseBinGetAllResponseBin implements ISoapConvertable
{
	public static final String KEY_WarehouseBin = "WarehouseBin";
	public static final String KEY_Products = "Products";
	public static final String KEY_Units = "Units";
	
	private WarehouseBin warehouseBin;
	private int products;
	private int units;
	
	/**
	 * No default constructor runs first, so warehouseBin stays null when the response has no
	 * usable "WarehouseBin". A conversion failure is only traced.
	 */
	public WarehouseBinGetAllResponseBin(SoapObject response)
	{
		try{
			// convert soap response to POJO
			convertFromSOAP(response);
		}catch(Exception ex){
			// if an exception occurred while trying to convert to POJO
			Trace.printStackTrace(getClass(), ex);
		}
	}

	/**
	 * Counts are read before the bin, so a failure while building the WarehouseBin still leaves
	 * products and units set.
	 */
	@Override
	public void convertFromSOAP(SoapObject soapObject) 
	{
		//... set products with property from key products
		setProducts(SoapUtils.getPropertyAsInteger(soapObject, KEY_Products, 0));
		//... set units with property from key units
		setUnits(SoapUtils.getPropertyAsInteger(soapObject, KEY_Units, 0));
		//... if soapObject has key for "WarehouseBin" -- extract
		if(SoapUtils.hasProperty(soapObject, KEY_WarehouseBin))
		{
			// get warehouseBin as soap object
			SoapObject warehouseBinSoapObject = SoapUtils.getPropertyAsSoapObject(soapObject, KEY_WarehouseBin);
			// if warehouseBinSoapObject is not null
			if(warehouseBinSoapObject != null)
			{
				// populate class member warehouseBin with SoapConverted object
				setWarehouseBin(new WarehouseBin(warehouseBinSoapObject));
			}
		}
	}

	public void setWarehouseBin(WarehouseBin warehouseBin) {
		this.warehouseBin = warehouseBin;
	}

	public WarehouseBin getWarehouseBin() {
		return warehouseBin;
	}

	public void setProducts(int products) {
		this.products = products;
	}

	public int getProducts() {
		return products;
	}

	public void setUnits(int units) {
		this.units = units;
	}

	public int getUnits() {
		return units;
	}

	@Override
	public SoapObject toSOAP() {
		// Used for reading only, so there is no soap form to return.
		return null;
	}    
}
