/*
 * Represents one product line of a restock list, parsed from SOAP into the Product base fields
 * plus restock quantities, the source bin and the last update. Both constructors first set numeric
 * fields to -1 and the bin name to "", and convertFromSOAP then overwrites them.
 * currentRestockMode is never read from SOAP; the caller sets it, and getProgress uses it to
 * choose which count to report against getTotal.
 */
package com.mobile.skustack.models.products.restock;

import com.mobile.skustack.date.DateTime;
import com.mobile.skustack.enums.RestockListMode;
import com.mobile.skustack.interfaces.IProgressQtyProduct;
import com.mobile.skustack.interfaces.soap.ISoapConvertable;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.products.Product;

import org.ksoap2.serialization.SoapObject;

import static com.mobile.skustack.utils.SoapUtils.getPropertyAsBoolean;
import static com.mobile.skustack.utils.SoapUtils.getPropertyAsDateTime;
import static com.mobile.skustack.utils.SoapUtils.getPropertyAsInteger;
import static com.mobile.skustack.utils.SoapUtils.getPropertyAsLong;
import static com.mobile.skustack.utils.SoapUtils.getPropertyAsSoapObject;
import static com.mobile.skustack.utils.SoapUtils.getPropertyAsString;

public class RestockListProduct extends Product implements ISoapConvertable, IProgressQtyProduct
{

	private final String KEY_ID 						= "ID";
	private final String KEY_RestockListID 				= "RestockListID";
	private final String KEY_QtyToRestock 				= "QtyToRestock";
	private final String KEY_QtyRestocked 				= "QtyRestocked";
    private final String KEY_QtyPicked                  = "QtyPicked";
	private final String KEY_UpdatedBy 					= "UpdatedBy";
	private final String KEY_UpdatedOn 					= "UpdatedOn";
    private final String KEY_RestockFromBinName         = "RestockFromBinName";



	/**
	 * -1 marks a value not yet loaded. getTotal returns qtyToRestock unchanged, so callers can see
	 * -1 before parsing succeeds.
	 */
	private long id;
	private long restockListID;
	private int qtyToRestock;
	private int qtyRestocked;
    private int qtyPicked;
	private long updatedBy;
	private DateTime updatedOn;
    private String restockFromBinName;


    /**
     * Only the setters assign this field. While it is null, getProgress reports 0.
     */
    private RestockListMode currentRestockMode;
	
	
	
	public RestockListProduct()
	{
		super();
		
		this.id = -1;
		this.restockListID = -1;
		this.qtyToRestock = -1;
		this.qtyRestocked = -1;
        this.qtyPicked = -1;
		this.updatedBy = -1;
		
		this.restockFromBinName = "";

	}

	
	/**
	 * Repeats the sentinel setup of the no-argument constructor so that any field convertFromSOAP
	 * fails to reach still holds -1 or "".
	 */
	public RestockListProduct(SoapObject soapObject)
	{
		super();
		
		this.id = -1;
		this.restockListID = -1;
		this.qtyToRestock = -1;
		this.qtyRestocked = -1;
		this.updatedBy = -1;

        this.qtyPicked = -1;
		
		this.restockFromBinName = "";

		// Exceptions are logged, not thrown, so a partly parsed object can be returned.
		try
		{
			this.convertFromSOAP(soapObject);
		}
		catch (Exception e)
		{
			Trace.printStackTrace(getClass(), e,"Error occurred while initializing RestockListProduct from SOAP, via convertFromSOAP(soapObject)");
		}
		
		
	}

	
	
	@Override
	public void convertFromSOAP(SoapObject soapObject)
	{
		this.id = getPropertyAsLong(soapObject, KEY_ID);
		this.restockListID = getPropertyAsLong(soapObject, KEY_RestockListID);
		// The server's "ProductID" value is stored as the product's SKU, and "ProductName" below
		// becomes its name.
		this.setSku(getPropertyAsString(soapObject, "ProductID"));
		this.qtyToRestock = getPropertyAsInteger(soapObject, KEY_QtyToRestock);
		this.qtyRestocked = getPropertyAsInteger(soapObject, KEY_QtyRestocked);
        this.qtyPicked = getPropertyAsInteger(soapObject, KEY_QtyPicked);
		this.updatedBy = getPropertyAsLong(soapObject, KEY_UpdatedBy);
		this.updatedOn = getPropertyAsDateTime(soapObject, KEY_UpdatedOn);
		
		// These lookups pass "" as the fallback, while the quantity and id lookups above pass
		// none.
		this.restockFromBinName = getPropertyAsString(soapObject, KEY_RestockFromBinName, "");
		
		this.setLogoFileName(getPropertyAsString(soapObject, "LogoFileName", ""));
		this.setLogoURL(getPropertyAsString(soapObject, "LogoURL", ""));
		
		this.setUPC(getPropertyAsString(soapObject, "UPC", ""));
		this.setName(getPropertyAsString(soapObject, "ProductName", ""));
        // Bin suggestions, aliases, lot expiries and ITF-14 case-pack barcodes are filled by
        // Product methods from the same response. "LotExpirys" is passed as its nested SoapObject.
        this.populatePredeterminedBinSuggestions(soapObject);
		this.populateAliases(soapObject);

        this.setIsExpirable(getPropertyAsBoolean(soapObject, "IsExpirable", false));
        this.populateLotExpirys(getPropertyAsSoapObject(soapObject, "LotExpirys"));

        this.setCasePackBarcodesITF14FromParentSoap(soapObject);
	}
	

	
	
	
	public long getId()
	{
		return id;
	}
	public void setId(long id)
	{
		this.id = id;
	}
	public long getRestockListID()
	{
		return restockListID;
	}
	public void setRestockListID(long restockListID)
	{
		this.restockListID = restockListID;
	}
	public int getQtyToRestock()
	{
		return qtyToRestock;
	}
	public void setQtyToRestock(int qtyToRestock)
	{
		this.qtyToRestock = qtyToRestock;
	}
	public int getQtyRestocked()
	{
		return qtyRestocked;
	}
	public void setQtyRestocked(int qtyRestocked)
	{
		this.qtyRestocked = qtyRestocked;
	}
    public int getQtyPicked()
    {
        return qtyPicked;
    }
    public void setQtyPicked(int qtyPicked)
    {
        this.qtyPicked = qtyPicked;
    }
	public long getUpdatedBy()
	{
		return updatedBy;
	}
	public void setUpdatedBy(long updatedBy)
	{
		this.updatedBy = updatedBy;
	}


    /**
     * Not set by either constructor, so it stays null until convertFromSOAP or the setter assigns
     * it.
     */
    public DateTime getUpdatedOn()
	{
		return updatedOn;
	}
	public void setUpdatedOn(DateTime updatedOn)
	{
		this.updatedOn = updatedOn;
	}
	
	
	
	

    public RestockListMode getCurrentRestockMode()
    {
        return currentRestockMode;
    }

    public void setCurrentRestockMode(RestockListMode currentRestockMode)
    {
        this.currentRestockMode = currentRestockMode;
    }

    /**
     * Maps the numeric value through RestockListMode.fromValue with null as the second argument. A
     * null result makes getProgress report 0.
     */
    public void setCurrentRestockMode(int pValue)
    {
        this.currentRestockMode = RestockListMode.fromValue(pValue, null);
    }

    /**
     * Counts against qtyToRestock from getTotal. For example, with 10 to restock, 4 picked and 2
     * restocked, Pick mode gives 4 of 10 and any other non-null mode gives 2 of 10.
     */
    @Override
    public int getProgress()
    {
        if(this.currentRestockMode == null) return 0;

        // Only Pick mode uses qtyPicked. Every other non-null mode falls through to qtyRestocked.
        if(this.currentRestockMode == RestockListMode.Pick) return qtyPicked;

        return this.qtyRestocked;
    }

    @Override
    public int getTotal()
    {
        return qtyToRestock;
    }

    public String getRestockFromBinName()
	{
		return restockFromBinName;
	}
	public void setRestockFromBinName(String restockFromBinName)
	{
		this.restockFromBinName = restockFromBinName;
	}

	@Override
	public SoapObject toSOAP()
	{
		return null;
	}

}
