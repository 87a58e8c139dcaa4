/*
 * Models one product line in a box of an inbound shipment, read from a SOAP response and then
 * changed locally as units are counted. The SOAP constructor passes the whole response to
 * convertFromSOAP. That method copies the ids, quantities, expiry date and product details into
 * this object and into the inherited Product fields. incrementQty then moves qty and qtyInAllBoxes
 * in step, and getProgress and getTotal read those counters back as a progress pair.
 */
package com.mobile.skustack.models.wfs;

import com.mobile.skustack.date.DateTime;
import com.mobile.skustack.interfaces.IProgressQtyProduct;
import com.mobile.skustack.interfaces.ISerializedProduct;
import com.mobile.skustack.interfaces.soap.ISoapConvertable;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.SoapUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class WFS_InboundShipment_BoxContentItem extends Product implements ISoapConvertable, IProgressQtyProduct, ISerializedProduct {

	public static final String KEY_ID = "ID";
	public static final String KEY_ShipmentID = "ShipmentID";
	public static final String KEY_ShipmentPackageID = "ShipmentPackageID";
	public static final String KEY_ShipmentPackageItemID = "ShipmentPackageItemID";
	public static final String KEY_ShipmentPackageBoxID = "ShipmentPackageBoxID";
	public static final String KEY_Qty = "Qty";
	public static final String KEY_QtyPicked = "QtyPicked";
	public static final String KEY_QtyInAllBoxes = "QtyInAllBoxes";
	/**
	 * The wire name differs from the constant's name. The element is read as a dictionary with
	 * parallel Keys and Values children.
	 */
	public static final String KEY_PickedLotExpirys = "PickedExpiryDates";
	public static final String KEY_ExpiryDate = "ExpiryDate";
	public static final String KEY_ProductIDShadowParent = "ProductIDShadowParent";

	private long id;
	private long shipmentID;
	private long shipmentPackageID;
	private long shipmentPackageItemID;
	private long shipmentPackageBoxID;
	/**
	 * Starts as a NullDateTime object rather than null, so getExpiryDate returns an object unless
	 * setExpiryDate is given null.
	 */
	private DateTime expiryDate = new DateTime.NullDateTime();
	/**
	 * Changes together with qty through incrementQty; getTotal subtracts it.
	 */
	private int qtyInAllBoxes;
	private int qtyPicked;
	private int qty;
	private String productIDShadowParent = "";
	private List<String> serials = new ArrayList<String>();
	/**
	 * No initializer: stays null until the response carries the picked-expiry element or the
	 * setter is called.
	 */
	private HashMap<String, DateTime> pickedLotExpirys;

	public WFS_InboundShipment_BoxContentItem() {
	}

	/**
	 * Any exception is logged and swallowed, leaving a partly filled object. Fields parsed before
	 * the failing step keep their values; later ones keep their defaults.
	 */
	public WFS_InboundShipment_BoxContentItem(SoapObject resultSoap) {
		try {
			convertFromSOAP(resultSoap);
		} catch (Exception e) {
			Trace.printStackTrace(getClass(), e);
		}
	}

	@Override
	public SoapObject toSOAP() {
		return null;
	}

	@Override
	public void convertFromSOAP(SoapObject resultSoap) {
		ConsoleLogger.infoConsole(getClass(), "WFS_InboundShipment_BoxContentItem.convertFromSOAP");

		// Missing ids fall back to -1, and missing quantities to 0 in the lines below.
		this.id = SoapUtils.getPropertyAsLong(resultSoap, KEY_ID, -1L);
		this.shipmentID = SoapUtils.getPropertyAsLong(resultSoap, KEY_ShipmentID, -1L);
		this.shipmentPackageID = SoapUtils.getPropertyAsLong(resultSoap, KEY_ShipmentPackageID, -1L);
		this.shipmentPackageItemID = SoapUtils.getPropertyAsLong(resultSoap, KEY_ShipmentPackageItemID, -1L);
		this.shipmentPackageBoxID = SoapUtils.getPropertyAsLong(resultSoap, KEY_ShipmentPackageBoxID, -1L);
		this.qty = SoapUtils.getPropertyAsInteger(resultSoap, KEY_Qty, 0);
		this.expiryDate = SoapUtils.getPropertyAsDateTime(resultSoap, KEY_ExpiryDate, new DateTime.NullDateTime());
		this.qtyPicked = SoapUtils.getPropertyAsInteger(resultSoap, KEY_QtyPicked, 0);
		this.setSku(SoapUtils.getPropertyAsString(resultSoap, "ProductID", ""));
		this.setUPC(SoapUtils.getPropertyAsString(resultSoap, "UPC", ""));
		this.setRequireSerialScan(SoapUtils.getPropertyAsBoolean(resultSoap, "RequireSerialScan", false));
		this.setSerialNumberLength(SoapUtils.getPropertyAsInteger(resultSoap, "SerialNumberLength", -1));
		this.setUseDefaultSerialNumberLength(SoapUtils.getPropertyAsBoolean(resultSoap, "UseDefaultSerialNumberLength", true));
		this.setName(SoapUtils.getPropertyAsString(resultSoap, "ProductName", ""));
		this.setLocationNotes(SoapUtils.getPropertyAsString(resultSoap, "LocationNotes", ""));
		this.productIDShadowParent = SoapUtils.getPropertyAsString(resultSoap, KEY_ProductIDShadowParent, "");
		this.setLogoFileName(SoapUtils.getPropertyAsString(resultSoap, "LogoFileName", ""));
		this.setLogoURL(SoapUtils.getPropertyAsString(resultSoap, "LogoURL", ""));
		this.qtyInAllBoxes = SoapUtils.getPropertyAsInteger(resultSoap, KEY_QtyInAllBoxes, 0);
		this.populateAliases(resultSoap);
		this.setASIN(SoapUtils.getPropertyAsString(resultSoap, "ASIN", ""));
		this.setFNSKU(SoapUtils.getPropertyAsString(resultSoap, "FNSKU", ""));
		this.setCasePackBarcodesITF14FromParentSoap(resultSoap);

		// Pairs Keys and Values by index, for example Keys [A, B] and Values [d1, d2] give {A=d1,
		// B=d2}. If either child is absent, ksoap2's getProperty(String) throws, and the
		// constructor's catch ends parsing there.
		if (SoapUtils.hasProperty(resultSoap, KEY_PickedLotExpirys)) {
			SoapObject picked_Lot_Expiry = SoapUtils.getPropertyAsSoapObject(resultSoap, KEY_PickedLotExpirys);
			if (picked_Lot_Expiry != null) {
				SoapObject keys = (SoapObject) picked_Lot_Expiry.getProperty("Keys");
				SoapObject values = (SoapObject) picked_Lot_Expiry.getProperty("Values");
				ConsoleLogger.infoConsole(getClass(), "keys.getPropertyCount() = " + keys.getPropertyCount());
				// A fresh map is built, so a second parse replaces earlier entries instead of
				// merging. With duplicate keys the later index wins.
				HashMap<String, DateTime> hashMap = new HashMap<String, DateTime>();
				for (int i = 0; i < keys.getPropertyCount(); i++) {
					ConsoleLogger.infoConsole(getClass(), "i = " + i);
					String key = keys.getPropertyAsString(i);
					ConsoleLogger.infoConsole(getClass(), "key = " + key);
					DateTime val = SoapUtils.getPropertyAsDateTime(values, i, new DateTime.NullDateTime());
					ConsoleLogger.infoConsole(getClass(), "val = " + val);
					hashMap.put(key, val);
				}
				// Assigned only when the element exists and is non-null; otherwise the previous
				// map, possibly null, stays.
				this.pickedLotExpirys = hashMap;
			}
		}
	}

	/**
	 * Adding the same amount to both counters leaves getTotal unchanged. With qtyPicked 10,
	 * qtyInAllBoxes 4 and qty 2, the total is 8. After incrementQty(3), qty is 5 and qtyInAllBoxes
	 * is 7, so progress is 5 and the total is still 8. Negative amounts subtract, with no bound
	 * check.
	 */
	public void incrementQty(int amount) {
		this.qty += amount;
		this.qtyInAllBoxes += amount;
	}

	public void setBoxItemId(long id) {
		this.id = id;
	}

	public long getBoxItemId() {
		return this.id;
	}

	public long getShipmentID() {
		return shipmentID;
	}

	public void setShipmentID(long shipmentID) {
		this.shipmentID = shipmentID;
	}

	public long getShipmentPackageID() {
		return shipmentPackageID;
	}

	public void setShipmentPackageID(long shipmentPackageID) {
		this.shipmentPackageID = shipmentPackageID;
	}

	public long getShipmentPackageItemID() {
		return shipmentPackageItemID;
	}

	public void setShipmentPackageItemID(long shipmentPackageItemID) {
		this.shipmentPackageItemID = shipmentPackageItemID;
	}

	public long getShipmentPackageBoxID() {
		return shipmentPackageBoxID;
	}

	public void setShipmentPackageBoxID(long shipmentPackageBoxID) {
		this.shipmentPackageBoxID = shipmentPackageBoxID;
	}

	public String getProductIDShadowParent() {
		return productIDShadowParent;
	}

	public void setProductIDShadowParent(String productIDShadowParent) {
		this.productIDShadowParent = productIDShadowParent;
	}

	public int getQty() {
		return qty;
	}

	public void setQty(int qty) {
		this.qty = qty;
	}

	public DateTime getExpiryDate() {
		return expiryDate;
	}

	public void setExpiryDate(DateTime expiryDate) {
		this.expiryDate = expiryDate;
	}

	public int getQtyPicked() {
		return qtyPicked;
	}

	public void setQtyPicked(int qtyPicked) {
		this.qtyPicked = qtyPicked;
	}

	@Override
	public int getProgress() {
		return qty;
	}

	@Override
	public int getTotal() {
		// Equals qtyPicked minus (qtyInAllBoxes - qty), that is, the picked count less the units
		// counted outside this line's qty. For example, 10 - 7 + 5 = 8.
		return this.qtyPicked - this.qtyInAllBoxes + this.qty;
	}

	public int getQtyInAllBoxes() {
		return qtyInAllBoxes;
	}

	public void setQtyInAllBoxes(int qtyInAllBoxes) {
		this.qtyInAllBoxes = qtyInAllBoxes;
	}

	/**
	 * Returns the stored list itself, so changes made by the caller show up in this object.
	 */
	@Override
	public List<String> getSerials() {
		return serials;
	}


	@Override
	public void setSerials(List<String> serials) {
		this.serials = serials;
	}

	/**
	 * Null unless the response or the setter supplied a map.
	 */
	public HashMap<String, DateTime> getPickedLotExpirys() {
		return pickedLotExpirys;
	}

	public void setPickedLotExpirys(HashMap<String, DateTime> pickedLotExpirys) {
		this.pickedLotExpirys = pickedLotExpirys;
	}
}
