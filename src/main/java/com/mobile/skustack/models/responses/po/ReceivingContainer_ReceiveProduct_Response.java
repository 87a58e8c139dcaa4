/*
 * Parses a SOAP reply holding two optional arrays, receives and ItemsToReceive, into lists of
 * PurchaseItemReceive and POContainerItem. Both fields start as empty lists. Each is replaced
 * wholesale by a freshly built list only when its key appears in the reply.
 */
package com.mobile.skustack.models.responses.po;

import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.po.POContainerItem;
import com.mobile.skustack.models.po.PurchaseItemReceive;
import com.mobile.skustack.models.responses.WebServiceResponse;
import com.mobile.skustack.utils.SoapUtils;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class ReceivingContainer_ReceiveProduct_Response extends WebServiceResponse {

	
	public static final String KEY_receives = "receives";
	public static final String KEY_ItemsToReceive = "ItemsToReceive";
	
	private List<PurchaseItemReceive> receives = new ArrayList<PurchaseItemReceive>();
	private List<POContainerItem> itemsToReceive = new ArrayList<POContainerItem>();
	
	
	public ReceivingContainer_ReceiveProduct_Response(){}
	
	public ReceivingContainer_ReceiveProduct_Response(SoapObject SoapObject){
		try {
			// Exceptions during conversion are logged and swallowed. A list already replaced
			// stays, and the other keeps its previous value.
			convertFromSOAP(SoapObject);
		} catch (Exception E) {
			Trace.printStackTrace(getClass(), E);
		}
	}
	
	@Override
	public void convertFromSOAP(SoapObject SoapObject) {
		
		// receives (PurchaseItemReceive[])
		if (SoapUtils.hasProperty(SoapObject, KEY_receives)){
			final List<PurchaseItemReceive> receives = new ArrayList<PurchaseItemReceive>();
			final SoapObject propReceives = SoapUtils.getPropertyAsSoapObject(SoapObject, KEY_receives);
			if (propReceives != null){
				final int len = propReceives.getPropertyCount();
				for (int i = 0; i < len; i++){
					final SoapObject propReceive = SoapUtils.getPropertyAsSoapObject(propReceives, i);
					// Null entries are skipped, so three children with one null give a list of
					// two.
					if (propReceive == null) continue;
					receives.add(new PurchaseItemReceive(propReceive));
				}
			}
			setReceives(receives);
		}
		
		// ItemsToReceive (POContainerItem[])
		if (SoapUtils.hasProperty(SoapObject, KEY_ItemsToReceive)){
			final List<POContainerItem> itemsToReceive = new ArrayList<POContainerItem>();
			final SoapObject propItemsToReceive = SoapUtils.getPropertyAsSoapObject(SoapObject, KEY_ItemsToReceive);
			if (propItemsToReceive != null){
				final int len = propItemsToReceive.getPropertyCount();
				for (int i = 0; i < len; i++){
					final SoapObject propItemToReceive = SoapUtils.getPropertyAsSoapObject(propItemsToReceive, i);
					if (propItemToReceive == null) continue;
					itemsToReceive.add(new POContainerItem(propItemToReceive));
				}
			}
			// The built list replaces the field only after the loop, so a failure mid-loop leaves
			// the earlier list in place.
			setItemsToReceive(itemsToReceive);
		}
		
	}

	public List<PurchaseItemReceive> getReceives() {
		return receives;
	}

	public void setReceives(List<PurchaseItemReceive> receives) {
		this.receives = receives;
	}

	public List<POContainerItem> getItemsToReceive() {
		return itemsToReceive;
	}

	public void setItemsToReceive(List<POContainerItem> itemsToReceive) {
		this.itemsToReceive = itemsToReceive;
	}
}
