/*
 * Builds a list of replacement Product objects from a SOAP reply in which each child is one
 * product record. For each child, convertFromSOAP reads scalar fields with defaults, collects
 * aliases, and builds lot-expiry records through populateLotExpirys. It then hands the raw child
 * to Product for bin suggestions before adding the product to replacements.
 */
package com.mobile.skustack.models.responses.product;

import com.mobile.skustack.interfaces.soap.ISoapConvertable;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.bin.ProductWarehouseBinLotExpiry;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.SoapUtils;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class GetReplacementProductsResponse implements ISoapConvertable{
	
	public static final String KEY_ProductID = "ProductID";
	public static final String KEY_InventoryAvailableQty = "InventoryAvailableQty";
	public static final String KEY_UPC = "UPC";
	public static final String KEY_LogoURL = "LogoURL";
	public static final String KEY_LogoBytes = "LogoBytes";
	public static final String KEY_Aliases = "Aliases";
	public static final String KEY_IsExpirable = "IsExpirable";
	public static final String KEY_RequireSerialScan = "RequireSerialScan";
	public static final String KEY_LotExpirys = "LotExpirys";
	
	
	
	/**
	 * Starts empty and is cleared at the start of each conversion, so a second conversion replaces
	 * the list rather than appending to it.
	 */
	private ArrayList<Product> replacements = new ArrayList<Product>();
	
	public GetReplacementProductsResponse(SoapObject SoapObject){
		
		// An exception on any child ends conversion. It is logged here, and replacements keeps
		// only the products added before it.
		try {
			convertFromSOAP(SoapObject);
		} catch (Exception E) {
			Trace.printStackTrace(getClass(), E);
		}
		
	}
	
	@Override
	public void convertFromSOAP(SoapObject SoapObject) {
		
		replacements.clear();
		
		final int numProps = SoapObject.getPropertyCount();
		for (int i = 0; i < numProps; i++)
		{
			// Each child is cast to SoapObject, so a plain value at this level throws
			// ClassCastException.
			final SoapObject item = (SoapObject) SoapObject.getProperty(i);
			
			final Product product = new Product();
			
			// Missing fields fall back to an empty string, 0 or false.
			String itemSku = SoapUtils.getPropertyAsString(item, KEY_ProductID, "");
			int inventoryAvailableQty = SoapUtils.getPropertyAsInteger(item, KEY_InventoryAvailableQty, 0);
			ConsoleLogger.infoConsole(getClass(), "inventoryAvailableQty = " + inventoryAvailableQty);
			String UPC = SoapUtils.getPropertyAsString(item, KEY_UPC, "");
			String LogoBase64 = SoapUtils.getPropertyAsString(item, KEY_LogoBytes, "");
			String LogoURL = SoapUtils.getPropertyAsString(item, KEY_LogoURL, "");
			ArrayList<String> aliases = new ArrayList<String>();
			Boolean isExpirable = SoapUtils.getPropertyAsBoolean(item, KEY_IsExpirable, false);
			Boolean requiresSerialScan = SoapUtils.getPropertyAsBoolean(item, KEY_RequireSerialScan, false);
			
			final SoapObject lotExpiryArr = SoapUtils.getPropertyAsSoapObject(item, KEY_LotExpirys);
			List<ProductWarehouseBinLotExpiry> lotExpirys = populateLotExpirys(lotExpiryArr); 
			
			// Alias values are read by index as strings. A NullPointerException discards only the
			// aliases not yet read, and the product is still added.
			try {
				if (item.hasProperty(KEY_Aliases)){
					final SoapObject aliasesSoapObject = (SoapObject) item.getProperty(KEY_Aliases);
					final int howMany = aliasesSoapObject.getPropertyCount();
					
					if (howMany > 0){
						for (int idx = 0; idx < howMany; idx++)
							aliases.add(aliasesSoapObject.getPropertyAsString(idx));
					}
				}	
			} catch (NullPointerException npe) {
				npe.printStackTrace();
			}
			
			product.setSku(itemSku);
			product.setQtyAvailable(inventoryAvailableQty);
			product.setUPC(UPC);
			product.setLogoBase64(LogoBase64);
			product.setLogoURL(LogoURL);
			product.setAliases(aliases);
			// Product reads the bin suggestions from the raw child itself.
			product.populatePredeterminedBinSuggestions(item);
			product.setIsExpirable(isExpirable);
			product.setRequireSerialScan(requiresSerialScan);
			product.setLotExpirys(lotExpirys);
			
			replacements.add(product);
		}
		
		// An empty result is only logged, not treated as an error, and getReplacements still
		// returns the empty list.
		if (replacements.size() <= 0){
			ConsoleLogger.errorConsole(getClass(), "THIS PRODUCT HAS NO REPLACEMENTS");
		}
	}

	public ArrayList<Product> getReplacements() {
		return replacements;
	}

	public void setReplacements(ArrayList<Product> replacements) {
		this.replacements = replacements;
	}
	
	/**
	 * Returns a new list, empty when the array is null or has no children. Null children are
	 * skipped, so four entries with one null give three records.
	 */
	private List<ProductWarehouseBinLotExpiry> populateLotExpirys(SoapObject lotExpiryArr)
	{
		final List<ProductWarehouseBinLotExpiry> lotExpirys = new ArrayList<ProductWarehouseBinLotExpiry>();
		
		if (lotExpiryArr != null){
			final int count = lotExpiryArr.getPropertyCount();
			if (count > 0){
				for (int i = 0; i < count; i++)
				{
					final SoapObject propLotExpiry = SoapUtils.getPropertyAsSoapObject(lotExpiryArr, i);
					if (propLotExpiry != null)
					{
						final ProductWarehouseBinLotExpiry lotExpiry = new ProductWarehouseBinLotExpiry(propLotExpiry);
						lotExpirys.add(lotExpiry);
					}
				}
			}	
		}
		// Logs the count of records built for each product.
		ConsoleLogger.infoConsole(getClass(), "populateLotExpirys: " + lotExpirys.size());
		return lotExpirys;
	}
	
	@Override
	public SoapObject toSOAP() {
		return null;
	}
	
}
