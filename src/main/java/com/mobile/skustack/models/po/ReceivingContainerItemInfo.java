/*
 * Models one product line on a receiving container, filled from a SOAP object and tracked as
 * quantity received against quantity required. The SOAP constructor runs convertFromSOAP, which
 * sets the inherited product fields, aliases, bin suggestions, serial and expiry settings, then
 * builds a list of POContainerItem entries from the nested container-items object and keeps any
 * ProductInformation child. getTotal and getProgress expose the required and received counts
 * through IProgressQtyProduct, and incrementQtyReceived lets callers change the received count
 * after loading.
 */
package com.mobile.skustack.models.po;

import com.mobile.skustack.interfaces.IProgressQtyProduct;
import com.mobile.skustack.interfaces.soap.ISoapConvertable;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.models.products.info.ProductInformation;
import com.mobile.skustack.utils.SoapUtils;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class ReceivingContainerItemInfo extends Product implements 
ISoapConvertable, IProgressQtyProduct
{

	public static final String 
	
	KEY_QtyRequired = "QtyRequired",
	KEY_QtyReceived = "QtyReceived",
	KEY_POContainerItems = "POContainerItems",	
	KEY_RequireSerialScan = "RequireSerialScan",	
	KEY_IsNewArrival = "IsNewArrival";

	/**
	 * Both counts start at zero and are overwritten by convertFromSOAP, where a missing key also
	 * yields zero.
	 */
	private int qtyReceived = 0, qtyRequired = 0;
	/**
	 * Both lists start empty, so the getters return non-null lists until a setter stores something
	 * else; convertFromSOAP replaces itemsToReceive only when the container-items key is present.
	 */
	private List<POContainerItem> 
	itemsToReceive = new ArrayList<POContainerItem>(),
	itemsToUnReceive = new ArrayList<POContainerItem>();

	private boolean isNewArrival = false;

	/**
	 * Stays null unless the SOAP data carries a non-null ProductInformation object or the setter
	 * is called.
	 */
	private ProductInformation productInformation;

	public ReceivingContainerItemInfo() {
		super();
	}

	public ReceivingContainerItemInfo(SoapObject soap)
	{
		super();
		// Parsing failures are logged rather than thrown, so the object can come back only partly
		// filled, holding whatever was set before the failure.
		try
		{
			this.convertFromSOAP(soap);
		} catch (Exception ex){ Trace.printStackTrace(getClass(), ex); }
	}

	/**
	 * Adds to the current count with no bounds check; a negative increment lowers it, e.g. 3
	 * received plus -1 gives 2.
	 */
	public void incrementQtyReceived(int increment){
		this.qtyReceived += increment;
	}

	@Override
	public void convertFromSOAP(SoapObject soap)
	{
		// Missing string keys fall back to empty strings and missing quantities to zero, so later
		// code does not meet nulls for these fields.
		this.setSku(SoapUtils.getPropertyAsString(soap, "ProductID", ""));
		this.setUPC(SoapUtils.getPropertyAsString(soap, "UPC", ""));
		this.setLogoFileName(SoapUtils.getPropertyAsString(soap, "LogoFileName", ""));
		this.setLogoURL(SoapUtils.getPropertyAsString(soap, "LogoURL", ""));
		this.setQtyRequired(SoapUtils.getPropertyAsInteger(soap, KEY_QtyRequired, 0));
		this.setQtyReceived(SoapUtils.getPropertyAsInteger(soap, KEY_QtyReceived, 0));

		// load product aliases into this product
		this.populateAliases(soap);

		// Bin suggestions are populated only when the key exists and resolves to a non-null
		// object.
		if (SoapUtils.hasProperty(soap, "Bins")){
			SoapObject binsObject = SoapUtils.getPropertyAsSoapObject(soap, "Bins");
			if (binsObject!= null){
				this.populateBinSuggestions(binsObject);
			}
		}

		// tag on POContainerItem objects to this product
		if (SoapUtils.hasProperty(soap, KEY_POContainerItems)) {
			List<POContainerItem> itemsToReceive = new ArrayList<POContainerItem>();
			SoapObject POContainerItems = SoapUtils.getPropertyAsSoapObject(soap, KEY_POContainerItems);
			if (POContainerItems != null) {
				// Children are read by index and null ones are skipped, so the list can be shorter
				// than count, e.g. 3 properties with one null give 2 items.
				int count = POContainerItems.getPropertyCount();
				for (int i = 0; i < count; i++) {
					SoapObject item = SoapUtils.getPropertyAsSoapObject(POContainerItems, i);
					if (item != null) {
						itemsToReceive.add(new POContainerItem(item));
					}
				}
			}
			// The list is replaced as a whole, not appended to, so earlier contents are dropped.
			this.setItemsToReceive(itemsToReceive);
		}

		if (SoapUtils.hasProperty(soap, KEY_POContainerItems)) {
			List<POContainerItem> itemsToReceive = new ArrayList<POContainerItem>();
			SoapObject POContainerItems = SoapUtils.getPropertyAsSoapObject(soap, KEY_POContainerItems);
			if (POContainerItems != null) {
				int count = POContainerItems.getPropertyCount();
				for (int i = 0; i < count; i++) {
					SoapObject item = SoapUtils.getPropertyAsSoapObject(POContainerItems, i);
					if (item != null) {
						itemsToReceive.add(new POContainerItem(item));
					}
				}
			}
			this.setItemsToReceive(itemsToReceive);
		}
		
		if (SoapUtils.hasProperty(soap, "ProductInformation")){
    		SoapObject object = SoapUtils.getPropertyAsSoapObject(soap, "ProductInformation");
    		if (object != null){
    			this.productInformation = new ProductInformation(object);
    		}
    	}

		// Both flags default to false when their keys are absent.
		this.setNewArrival(SoapUtils.getPropertyAsBoolean(soap, KEY_IsNewArrival, false));
		this.setRequireSerialScan(SoapUtils.getPropertyAsBoolean(soap, KEY_RequireSerialScan, false));

		// A missing length is stored as -1.
		this.setSerialNumberLength(SoapUtils.getPropertyAsInteger(soap, "SerialNumberLength", -1));

		// Determines whether or not we should use the default serial number length
		this.setUseDefaultSerialNumberLength(SoapUtils.getPropertyAsBoolean(
				soap, 
				"UseDefaultSerialNumberLength", 
				true
				));

		// The expirable flag is set only when the key is present, so otherwise the product keeps
		// the value it already held.
		if (SoapUtils.hasProperty(soap, "IsExpirable")){
			this.setIsExpirable(
					SoapUtils.getPropertyAsBoolean(
							soap, 
							"IsExpirable", 
							false
							));
		}
		
		// Reads the case-pack barcodes from the same parent object that was passed in, after all
		// other fields are set.
		this.setCasePackBarcodesITF14FromParentSoap(soap);
	}




	/**
	 * Progress reporting uses the required quantity as the total and the received quantity as
	 * progress, e.g. 4 received of 10 required reads as 4/10.
	 */
	@Override
	public int getTotal() {
		return this.getQtyRequired();
	}

	@Override
	public int getProgress() {
		return this.getQtyReceived();
	}

	public int getQtyReceived() {
		return qtyReceived;
	}

	public void setQtyReceived(int qtyReceived) {
		this.qtyReceived = qtyReceived;
	}

	public int getQtyRequired() {
		return qtyRequired;
	}

	public void setQtyRequired(int qtyRequired) {
		this.qtyRequired = qtyRequired;
	}

	public List<POContainerItem> getItemsToReceive() {
		return itemsToReceive;
	}

	public void setItemsToReceive(List<POContainerItem> itemsToReceive) {
		this.itemsToReceive = itemsToReceive;
	}

	public List<POContainerItem> getItemsToUnReceive() {
		return itemsToUnReceive;
	}

	public void setItemsToUnReceive(List<POContainerItem> itemsToUnReceive) {
		this.itemsToUnReceive = itemsToUnReceive;
	}

	public boolean isNewArrival() {
		return isNewArrival;
	}

	public void setNewArrival(boolean isNewArrival) {
		this.isNewArrival = isNewArrival;
	}

	public void setProductInformation(ProductInformation productInformation) {
		this.productInformation = productInformation;
	}

	public ProductInformation getProductInformation() {
		return productInformation;
	}

	@Override
	public SoapObject toSOAP() {
		return null;
	}}
