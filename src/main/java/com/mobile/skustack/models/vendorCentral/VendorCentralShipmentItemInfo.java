/*
 * Builds a picklist product entry for one vendor shipment item from a SOAP response, and tracks
 * how many units are required against how many are picked. The SOAP constructor hands the object
 * to convertFromSOAP. That method copies product fields, quantities, aliases, bin suggestions,
 * serial and lot-expiry settings. When the response carries shipment items, it replaces
 * itemsToPick with them. getProgress and getTotal report the parsed qtyPicked against qtyRequired.
 * convertFromSOAP does not fill itemsToUnPick.
 */
package com.mobile.skustack.models.vendorCentral;

import com.mobile.skustack.Skustack;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.bin.ProductWarehouseBinLotExpiry;
import com.mobile.skustack.models.products.picklist.PickListProduct;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.SoapUtils;

import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

@SuppressWarnings("serial")
public class VendorCentralShipmentItemInfo extends PickListProduct {
	private int qtyRequired;
	/**
	 * Starts as an empty list, so getItemsToPick returns a list rather than null when the response
	 * has no ShippingAgendaShipmentItems property.
	 */
	private VendorCentralShippingAgendaShipmentItemList itemsToPick = new VendorCentralShippingAgendaShipmentItemList();
	private VendorCentralShippingAgendaShipmentItemList itemsToUnPick = new VendorCentralShippingAgendaShipmentItemList();

	public VendorCentralShipmentItemInfo() {
		super();
	}

	public final static String KEY_POContainerItems = "POContainerItems";

	/**
	 * ShippingAgendaShipmentItems
	 */
	public final static String KEY_ShippingAgendaShipmentItems = "ShippingAgendaShipmentItems";
	public final static String KEY_QtyPicked = "QtyPicked";
	public final static String KEY_QtyRequired = "QtyRequired";
	public final static String KEY_RequireSerialScan = "RequireSerialScan";

	/*
	 * convertFromSOAP
	 */
	public VendorCentralShipmentItemInfo(final SoapObject so) {
		try {
			// Any exception thrown while parsing is logged and swallowed. The object can then be
			// left part-filled: fields set before the failing step keep their parsed values, and
			// the rest keep their defaults.
			this.convertFromSOAP(so);
		} catch (Exception e) {
			Trace.printStackTrace(this.getClass(), e);
		}
	}

	@Override
	public void convertFromSOAP(SoapObject so) {
		this.setSku(SoapUtils.getPropertyAsString(so, "ProductID", ""));
		this.setUPC(SoapUtils.getPropertyAsString(so, "UPC", ""));
		this.setLogoFileName(SoapUtils.getPropertyAsString(so, "LogoFileName", ""));
		this.setLogoURL(SoapUtils.getPropertyAsString(so, "LogoURL", ""));
		// Missing quantities default to 0, so an item whose response omits QtyRequired reports a
		// total of 0.
		this.qtyRequired = SoapUtils.getPropertyAsInteger(so, VendorCentralShipmentItemInfo.KEY_QtyRequired, 0);
		this.qtyPicked = SoapUtils.getPropertyAsInteger(so, VendorCentralShipmentItemInfo.KEY_QtyPicked, 0);

		this.populateAliases(so);

		if (SoapUtils.hasProperty(so, "Bins")) {
			SoapObject bins = SoapUtils.getPropertyAsSoapObject(so, "Bins");
			if (bins != null) {
				this.populateBinSuggestions(bins);
			}
		}
		if (SoapUtils.hasProperty(so, VendorCentralShipmentItemInfo.KEY_ShippingAgendaShipmentItems)) {
			// A new list is built and assigned after the loop. If the property is present but not
			// readable as an object, itemsToPick still becomes an empty list. Null entries are
			// skipped, and the list's add drops any item already contained.
			VendorCentralShippingAgendaShipmentItemList itemsToPick = new VendorCentralShippingAgendaShipmentItemList();
			SoapObject itemsToPickSo = SoapUtils.getPropertyAsSoapObject(so,
					VendorCentralShipmentItemInfo.KEY_ShippingAgendaShipmentItems);
			if(itemsToPickSo != null){
				final int count = itemsToPickSo.getPropertyCount();
				for(int j = 0; j < count; j++){
					SoapObject poContainerItem = SoapUtils.getPropertyAsSoapObject(itemsToPickSo, j);
					if(poContainerItem != null){
						itemsToPick.add(new ShippingAgendaShipmentItem(poContainerItem));
					}
				}
			}
			this.itemsToPick = itemsToPick;
			
			ConsoleLogger.infoConsole(this.getClass(),
					"itemsToPick.size() = " + this.itemsToPick.size());
		}
		

		this.setCasePackBarcodesITF14FromParentSoap(so);
		this.setRequireSerialScan(SoapUtils.getPropertyAsBoolean(so, VendorCentralShipmentItemInfo.KEY_RequireSerialScan, false));
		// When these are missing, the length is -1 and the default-length flag is true.
		this.setSerialNumberLength(SoapUtils.getPropertyAsInteger(so, "SerialNumberLength", -1));
		this.setUseDefaultSerialNumberLength(SoapUtils.getPropertyAsBoolean(so, "UseDefaultSerialNumberLength", true));

		// Set only when present; otherwise the expirable flag keeps whatever value the parent
		// class already holds.
		if (SoapUtils.hasProperty(so, "IsExpirable")) {
			final boolean isExpirable = SoapUtils.getPropertyAsBoolean(so,
					"IsExpirable", false);
			this.setIsExpirable(isExpirable);
		}

		this.setSerialsFromParentSoap(so);

		try {
			if (so != null) {
				// When LotExpirys is present, the lot list is always replaced, with an empty list
				// if the array is null or has zero entries. If a NullPointerException or
				// IndexOutOfBoundsException is thrown before setLotExpirys, it is logged and the
				// previous lot list stays. Other exceptions propagate to the caller.
				if (SoapUtils.hasProperty(so, "LotExpirys")) {
					SoapObject lotExpiryArraySo = SoapUtils.getPropertyAsSoapObject(so, "LotExpirys");
					ArrayList<ProductWarehouseBinLotExpiry> lotList = new ArrayList<ProductWarehouseBinLotExpiry>();
					if(lotExpiryArraySo != null){
						final int lotSoapPropertyCount = lotExpiryArraySo.getPropertyCount();
						ConsoleLogger.infoConsole(getClass(), "lotSoapPropertyCount = " + lotSoapPropertyCount);
						if (lotSoapPropertyCount != 0) {
							for (int i = 0; i < lotSoapPropertyCount; i++) {
								SoapObject lotExpirySo = (SoapObject) lotExpiryArraySo.getProperty(i);
								ProductWarehouseBinLotExpiry lot = new ProductWarehouseBinLotExpiry(lotExpirySo);
								lotList.add(lot);
							}
						}
					}

					ConsoleLogger.infoConsole(getClass(), "lotList: " + lotList.size());

					this.setLotExpirys(lotList);
				}
			}
		} catch (NullPointerException e) {
			Trace.printStackTrace(getClass(), Skustack.context, e);
		} catch (IndexOutOfBoundsException e) {
			Trace.printStackTrace(getClass(), Skustack.context, e);
		}
	}

	@Override
	public int getQtyRequired() {
		return this.qtyRequired;
	}

	@Override
	public void setQtyRequired(int qtyRequired) {
		this.qtyRequired = qtyRequired;
	}

	public VendorCentralShippingAgendaShipmentItemList getItemsToPick() {
		return this.itemsToPick;
	}

	public void setItemsToPick(VendorCentralShippingAgendaShipmentItemList itemsToPick) {
		this.itemsToPick = itemsToPick;
	}

	public VendorCentralShippingAgendaShipmentItemList getItemsToUnPick() {
		return itemsToUnPick;
	}

	public void setItemsToUnPick(VendorCentralShippingAgendaShipmentItemList itemsToUnPick) {
		this.itemsToUnPick = itemsToUnPick;
	}

	/**
	 * Example: QtyPicked 3 and QtyRequired 10 give progress 3 of a total of 10.
	 */
	@Override
	public int getProgress() {
		return this.qtyPicked;
	}

	@Override
	public int getTotal() {
		return this.qtyRequired;
	}
}
