/*
 * Parses a SOAP response into one Pallet and a list of PurchaseItemReceivePalletItem entries, one
 * entry per child of the list property. Parsing runs once, from the constructor. Any exception
 * there is logged, and the object is left partly filled: the pallet may be null and the list may
 * be empty.
 */
package com.mobile.skustack.models.po;

import com.mobile.skustack.interfaces.soap.ISoapConvertable;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.products.Pallet;
import com.mobile.skustack.utils.SoapUtils;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class PurchaseItemReceive_PalletResponse implements ISoapConvertable
{
	public static final String KEY_Pallet = "Pallet";
	public static final String KEY_PurchaseItemPalletList = "PurchaseItemReceivePalletItemList";
	
	public Pallet pallet;
	/**
	 * Starts empty, so a response that lacks the list property, or fails while parsing it, still
	 * leaves callers with an empty list rather than null.
	 */
	private List<PurchaseItemReceivePalletItem> purchaseItemPalletList = new ArrayList<PurchaseItemReceivePalletItem>();

	public PurchaseItemReceive_PalletResponse(SoapObject soapObject)
	{
		try
		{
			this.convertFromSOAP(soapObject);
		}
		catch (Exception e)
		{
			Trace.printStackTrace(this.getClass(), e);
		}
	}

	@Override
	public void convertFromSOAP(SoapObject soapObject)
	{
		// Runs before the guarded block, so an exception here means the list is never read; the
		// constructor catches that exception.
		pallet = new Pallet(SoapUtils.getPropertyAsSoapObject(soapObject, KEY_Pallet));
		
		SoapObject purchaseItemReceivePalletItemListSoapObject = null;
		
		try
		{
			// A missing list property leaves the list empty instead of failing.
			if (SoapUtils.hasProperty(soapObject, KEY_PurchaseItemPalletList))
			{
				purchaseItemReceivePalletItemListSoapObject = SoapUtils.getPropertyAsSoapObject(soapObject, KEY_PurchaseItemPalletList);
				
				if (purchaseItemReceivePalletItemListSoapObject != null)
				{
					int size = purchaseItemReceivePalletItemListSoapObject.getPropertyCount();
					
					// Each child of the list object, taken by index, becomes one item appended in
					// order, so three children yield three items. If an exception is thrown
					// partway through, the items already added are kept.
					for (int i = 0; i < size; i++)
					{
						PurchaseItemReceivePalletItem p = new PurchaseItemReceivePalletItem(SoapUtils.getPropertyAsSoapObject(purchaseItemReceivePalletItemListSoapObject, i));
						purchaseItemPalletList.add(p);
					}
				}
			}
		}
		catch (Exception e)
		{
			Trace.printStackTrace(this.getClass(), e, "Failed to parse the Conditions array from SOAP");
		}
	}

	@Override
	public SoapObject toSOAP()
	{
		return null;
	}

	public Pallet getPallet()
	{
		return pallet;
	}

	public void setPallet(Pallet pallet)
	{
		this.pallet = pallet;
	}

	public List<PurchaseItemReceivePalletItem> getPurchaseItemPalletList()
	{
		return purchaseItemPalletList;
	}

	public void setPurchaseItemPalletList(List<PurchaseItemReceivePalletItem> purchaseItemPalletList)
	{
		this.purchaseItemPalletList = purchaseItemPalletList;
	}
}
