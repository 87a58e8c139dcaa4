/*
 * Parses the server's answer when a kit parent is loaded for disassembly: its product ID, whether
 * it can expire, its lot and expiry entries, and the bins that hold it. convertFromSOAP reads the
 * two scalars and then hands the two child elements to populateLotExpirys and parseBinSuggestions.
 * Each of these builds a new list and stores it, so parsing again replaces the lists instead of
 * adding to them. The only constructor parses at once and logs any failure.
 */
package com.mobile.skustack.models.kit;

import com.mobile.skustack.interfaces.soap.ISoapConvertable;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.bin.ProductWarehouseBin;
import com.mobile.skustack.models.bin.ProductWarehouseBinLotExpiry;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.SoapUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class KitDisAssembly_GetKitParentAndBins_Response implements ISoapConvertable
{
	public static final String KEY_KitParentProductID = "KitParentProductID";
	public static final String KEY_IsExpirable = "IsExpirable";
	public static final String KEY_LotExpirys = "LotExpirys";
	public static final String KEY_Bins = "Bins";
	
	private String kitParentProductId = "";
	private boolean isExpirable = false;
	/**
	 * Both lists stay null until convertFromSOAP reaches their step; if an earlier step throws,
	 * the constructor logs it and they remain null.
	 */
	private List<ProductWarehouseBinLotExpiry> lotExpirys = null;
	private List<ProductWarehouseBin> bins = null;
	
	public KitDisAssembly_GetKitParentAndBins_Response(SoapObject obj)
	{
		try
		{
			convertFromSOAP(obj);
		}
		catch(Exception ex)
		{
			Trace.printStackTrace(getClass(), ex);
		}
	}
	
	@Override
	public void convertFromSOAP(SoapObject root) 
	{		
		setKitParentProductID(SoapUtils.getPropertyAsString(root, KEY_KitParentProductID));
		setIsExpirable(SoapUtils.getPropertyAsBoolean(root, KEY_IsExpirable));
		// populateLotExpirys accepts null here and then stores an empty list.
		this.populateLotExpirys(SoapUtils.getPropertyAsSoapObject(root, KEY_LotExpirys));
		parseBinSuggestions(SoapUtils.getPropertyAsSoapObject(root, KEY_Bins));
		
	}
	
	public String getKitParentProductID() {
		return kitParentProductId;
	}
	public void setKitParentProductID(String kitParentProductID) {
		this.kitParentProductId = kitParentProductID;
	}
	public boolean getIsExpirable() {
		return isExpirable;
	}
	public void setIsExpirable(boolean isExpirable) {
		this.isExpirable = isExpirable;
	}

	
	/**
	 * Builds a new list, skips children that come back null, logs the final size and then replaces
	 * lotExpirys; for example, three children with one null give two entries and log
	 * "populateLotExpirys: 2".
	 */
	protected void populateLotExpirys(SoapObject lotExpirysSoapObj)
	{
		List<ProductWarehouseBinLotExpiry> lotExpirys = new ArrayList<ProductWarehouseBinLotExpiry>();
		if (lotExpirysSoapObj != null)
		{
			int lotExpirysCount = lotExpirysSoapObj.getPropertyCount();
			if (lotExpirysCount > 0)
			{
				SoapObject lotExpiryObj = null;
				ProductWarehouseBinLotExpiry lotExpiry = null;
				for (int i =0;i < lotExpirysCount;i++)
				{
					lotExpiryObj = SoapUtils.getPropertyAsSoapObject(lotExpirysSoapObj, i);
					if (lotExpiryObj != null)
					{
						lotExpiry = new ProductWarehouseBinLotExpiry(lotExpiryObj);
						lotExpirys.add(lotExpiry);
					}
				}
			}
		}
		
		ConsoleLogger.infoConsole(getClass(), "populateLotExpirys: " + lotExpirys.size());
		setLotExpirys(lotExpirys);
	}
	
	public List<ProductWarehouseBinLotExpiry> getLotExpirys() {
		return lotExpirys;
	}
	public void setLotExpirys(List<ProductWarehouseBinLotExpiry> lotExpirys) {
		this.lotExpirys = lotExpirys;
	}
	
	
	/**
	 * Parses each child into a new ProductWarehouseBin and keeps the first of any equal bins, as
	 * judged by ProductWarehouseBin.equals, so children A, B, A give [A, B]. A bin that throws
	 * while parsing is logged and skipped, and the loop goes on. contains walks the list, so n
	 * bins take about n² comparisons.
	 */
	public void parseBinSuggestions(SoapObject binSuggestions)
	{
		List<ProductWarehouseBin> suggestions = 
				new LinkedList<ProductWarehouseBin>();
		
		if (binSuggestions != null)
		{
			final int binCount = binSuggestions.getPropertyCount();
			ConsoleLogger.infoConsole(getClass(), "binCount: " + binCount);
			
			SoapObject binObj = null;
			for (int i = 0; i < binCount; i++)
			{
				// The cast is outside the try, so a child that is not a SoapObject throws out of
				// this method; through the constructor that failure is logged and bins stays null.
				binObj = (SoapObject)binSuggestions.getProperty(i);
				ProductWarehouseBin bin = new ProductWarehouseBin();
				try
				{
					bin.convertFromSOAP(binObj);
					if (!suggestions.contains(bin))
						suggestions.add(bin);
				}
				catch(Exception ex)
				{
					Trace.printStackTrace(getClass(), ex);
				}
				
				if (binCount == Integer.MAX_VALUE)
					break;
			}
		}
		
		// A new list is always stored, and it is empty when binSuggestions is null.
		setBins(suggestions);
	}
	
	public List<ProductWarehouseBin> getBins() {
		return bins;
	}
	public void setBins(List<ProductWarehouseBin> bins) {
		this.bins = bins;
	}
	
	@Override
	public SoapObject toSOAP() 
	{
		return null;
	}
}
