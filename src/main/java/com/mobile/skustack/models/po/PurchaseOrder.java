/*
 * Holds one purchase order: its header fields (number, vendor, totals, statuses, dates), its line
 * items, its receive records and received serials, and many per-product lookups. These lookups are
 * kept either as maps or as pairs of key and value lists. The constructor sets every collection to
 * an empty instance and every String field to "", so only the enum-typed fields start out null.
 * setPurchaseItems also fills the product ID to UPC map from the items, and the String setter
 * overloads parse numbers but keep the previous value when parsing fails. The compareTo methods
 * return signed results for sorting orders by number, line count or unit total, in either
 * direction.
 */
package com.mobile.skustack.models.po;

import com.mobile.skustack.enums.POType;
import com.mobile.skustack.models.bin.ProductWarehouseBin;
import com.mobile.skustack.models.bin.ProductWarehouseBinLotExpiry;
import com.mobile.skustack.models.products.info.ProductInformation;
import com.mobile.skustack.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class PurchaseOrder implements Serializable {

	/**
	 * Stored with serialized instances; changing it makes instances serialized under the old value
	 * fail to deserialize.
	 */
	private static final long serialVersionUID = 4487795564602119112L;

	private String purchaseTitle;
	private int purchaseOrderNumber;
	private int vendorID;
	private double grandTotal;
	private double totalBalance;
	private double totalPaid;
	private String vendorName;
	/**
	 * Line items of the order; getTotalProducts, getTotalUnits, toString and the UPC map all read
	 * from this list.
	 */
	private LinkedList<PurchaseItem> purchaseItems;
	private LinkedList<ProductInformation> poInfoList;
	private LinkedList<PurchaseItemReceive> purchaseItemsReceives;
	private PurchaseStatus status;
	private String invoiceDate;
	private String vendorInvoiceNumber;
	private OrderTypeType orderType;
	private PurchaseReceiveStatusCodeType receivingStatus;
	private PriorityCodeType priority;
	private PurchaseShippingStatus shippingStatus;
	private OrderPaymentStatus paymentStatus;
	private String dateOrdered;
	private String createdOn;
	private String lastRevisedOn;
	private int createdBy;
	private int revisedBy;
	private ArrayList<String> binProductIDKeys;
	private ArrayList<ProductWarehouseBin> binList;
	/**
	 * Lot lists keyed by a string; this class only stores and returns the map and never reads it.
	 */
	private HashMap<String, ArrayList<WarehouseLot>> lotsPerProductList;
	/**
	 * Filled from each item's product ID and UPC whenever setPurchaseItems runs; entries are only
	 * added or overwritten there, never removed.
	 */
	private HashMap<String, String> productIDKeyUpcValueMap;
	private HashMap<String, Boolean> productRequireSerialNumberMap;
	private HashMap<String, Integer> productSerialNumberLengthMap;
	private HashMap<String, Boolean> productUseDefualtSerialNumberLengthMap;
	/**
	 * Serials recorded during receiving; the add and remove methods below edit this list in place.
	 */
	private ArrayList<PurchaseItemReceiveSerial> purchaseItemReceiveSerialList;
	/**
	 * This and the later Keys/Values pairs are parallel lists: entry i of the keys goes with entry
	 * i of the values, and nothing here checks that the two lengths match, so callers must keep
	 * them aligned.
	 */
	private LinkedList<String> productAliasKeys;
	private LinkedList<String> productAliasValues;
	private LinkedList<String> productLocationNotesKeys;
	private LinkedList<String> productLocationNotesValues;

	/**
	 * Held apart from the two notes lists above; setting either the map or the lists leaves the
	 * other unchanged.
	 */
	private Map<String, String> productLocationNotes;
	private LinkedList<String> vendorSkusKeys;
	private LinkedList<String> vendorSkusValues;

	private Map<String, String> vendorSkus;
	private LinkedList<String> newArrivalsKeys;
	private LinkedList<Boolean> newArrivalsValues;
	private LinkedList<String> qtyPerCaseKeys;
	private LinkedList<Integer> qtyPerCaseValues;
	
	private LinkedList<String> relatedFBAShipmentIDsKeys;
	private LinkedList<Integer> relatedFBAShipmentIDsValues;
	
	private LinkedList<String> isExpirablesKeys;
	private LinkedList<Boolean> isExpirablesValues;

	
	/**
	 * Two separate order-type fields; setting one does not change the other.
	 */
	private POTypeType poTypeType;
	private POType poType;
	/**
	 * These three flags are only stored and returned here; no method in this class reads them.
	 */
	private boolean enableQtyPerCase;
	private boolean showQtyPerCase;
	private boolean showQtyByUnit;
	
	private ArrayList<CrossDockInfo> crossDockInfos;
	/**
	 * Paired by index with creditMemoLotExpirysProductIDKeys, in the same way as the Keys/Values
	 * lists.
	 */
	private ArrayList<ProductWarehouseBinLotExpiry> creditMemoLotExpirysList;
	private ArrayList<String> creditMemoLotExpirysProductIDKeys;
	

	/**
	 * Starts every collection empty and every String field as "", so getters and toString return
	 * empty values instead of null on a fresh order. Numeric fields default to 0 and enum fields
	 * to null.
	 */
	public PurchaseOrder() {
		super();
		this.purchaseTitle = "";
		this.vendorName = "";
		this.purchaseItems = new LinkedList<PurchaseItem>();
		this.poInfoList = new LinkedList<ProductInformation>();
		this.purchaseItemsReceives = new LinkedList<PurchaseItemReceive>();
		this.binProductIDKeys = new ArrayList<String>();
		this.binList = new ArrayList<ProductWarehouseBin>();
		this.lotsPerProductList = new HashMap<String, ArrayList<WarehouseLot>>();
		this.productIDKeyUpcValueMap = new HashMap<String, String>();
		this.productRequireSerialNumberMap = new HashMap<String, Boolean>();
		this.productSerialNumberLengthMap = new HashMap<String, Integer>();
		this.productUseDefualtSerialNumberLengthMap = new HashMap<String, Boolean>();
		this.purchaseItemReceiveSerialList = new ArrayList<PurchaseItemReceiveSerial>();
		this.productAliasKeys = new LinkedList<String>();
		this.productAliasValues = new LinkedList<String>();
		this.productLocationNotesKeys = new LinkedList<String>();
		this.productLocationNotesValues = new LinkedList<String>();
		this.productLocationNotes = new HashMap<String, String>();

		this.vendorSkusKeys = new LinkedList<String>();
		this.vendorSkusValues = new LinkedList<String>();
		this.vendorSkus = new HashMap<String, String>();

		this.newArrivalsKeys = new LinkedList<String>();
		this.newArrivalsValues = new LinkedList<Boolean>();
		
		
		this.relatedFBAShipmentIDsKeys = new LinkedList<String>();
		this.relatedFBAShipmentIDsValues = new LinkedList<Integer>();
		
		this.isExpirablesKeys = new LinkedList<String>();
		this.isExpirablesValues = new LinkedList<Boolean>();
		
		this.qtyPerCaseKeys = new LinkedList<String>();
		this.qtyPerCaseValues = new LinkedList<Integer>();

		// These fields are declared further down; their declarations carry no initializers, so the
		// values assigned here are the ones that remain.
		this.productASINKeys = new LinkedList<String>();
		this.productASINValues = new LinkedList<String>();
		this.productFBASKUKeys = new LinkedList<String>();
		this.productFBASKUValues = new LinkedList<String>();

		this.crossDockInfos = new ArrayList<CrossDockInfo>();
		this.creditMemoLotExpirysList = new ArrayList<ProductWarehouseBinLotExpiry>();
		this.creditMemoLotExpirysProductIDKeys = new ArrayList<String>();
		this.invoiceDate = "";
		this.vendorInvoiceNumber = "";
		this.dateOrdered = "";

		this.createdOn = "";
		this.lastRevisedOn = "";
	}
	
	
	
	public LinkedList<String> getProductASINKeys(){
		return this.productASINKeys;
	}
	
	public void setProductASINKeys(LinkedList<String> list){
		this.productASINKeys = list;
	}

	public LinkedList<String> getProductASINValues(){
		return this.productASINValues;
	}
	
	public void setProductASINValues(LinkedList<String> list){
		this.productASINValues = list;
	}
	
	
	public LinkedList<String> getProductFBASKUKeys(){
		return this.productFBASKUKeys;
	}
	
	public void setProductFBASKUKeys(LinkedList<String> list){
		this.productFBASKUKeys = list;
	}

	public LinkedList<String> getProductFBASKUValues(){
		return this.productFBASKUValues;
	}
	
	public void setProductFBASKUValues(LinkedList<String> list){
		this.productFBASKUValues = list;
	}
	
	

	/**
	 * Declared after the constructor. Field position in a Java class does not affect the
	 * constructor assigning them.
	 */
	private LinkedList<String> productASINKeys;
	private LinkedList<String> productASINValues;
	private LinkedList<String> productFBASKUKeys;
	private LinkedList<String> productFBASKUValues;
	
	/**
	 * Integer.compare returns only -1, 0 or 1, so negating it for descending order cannot
	 * overflow. Example: this order 100 against 250 gives -1 ascending and 1 descending.
	 */
	public int compareToPONumber(PurchaseOrder po, boolean ascending){
		
		int i = 0;
		
		i = Integer.compare(this.purchaseOrderNumber, po.getPurchaseOrderNumber());
		
		return ascending ? i : -i;
		
	}

	
	
	/**
	 * Compares the number of line entries, not quantities. Example: 3 lines against 5 gives -1
	 * ascending, even if the 3 lines hold more units.
	 */
	public int compareToProductCount(PurchaseOrder po, boolean ascending){
		
		int i = 0;
		
		i = Integer.compare(this.getTotalProducts(), po.getTotalProducts());
		
		return ascending ? i : -i;
		
	}
	

	
	/**
	 * Each call walks both orders' item lists through getTotalUnits, so sorting a long list
	 * repeats that summing on every comparison.
	 */
	public int compareToUnitCount(PurchaseOrder po, boolean ascending){
		
		int i = 0;
		
		i = Integer.compare(this.getTotalUnits(), po.getTotalUnits());
		
		return ascending ? i : -i;
		
	}
	
	
	
	

	@Override
	public String toString() {

		// Writes the header fields first, then one line per item and per product-info entry, and
		// ends with a dashed separator. A null enum field such as receivingStatus is appended as
		// the text "null".
		StringBuilder sb = new StringBuilder();

		sb.append("\nPurchaseOrder\n");
		sb.append("Purchase Title: ").append(this.purchaseTitle).append(StringUtils.NEW_LINE);
		sb.append("PO#: ").append(this.purchaseOrderNumber).append(StringUtils.NEW_LINE);
		sb.append("Vendor ID: ").append(this.vendorID).append(StringUtils.NEW_LINE);
		sb.append("Vendor Name: ").append(this.vendorName).append(StringUtils.NEW_LINE);
		sb.append("Receiving Status: ").append(this.receivingStatus).append(StringUtils.NEW_LINE);
		sb.append("InvoiceDate: ").append(this.invoiceDate).append(StringUtils.NEW_LINE);
		sb.append("VendorInvoiceNumber: ").append(this.vendorInvoiceNumber).append(StringUtils.NEW_LINE);

		for (PurchaseItem pi : this.purchaseItems) {
			sb.append(pi.toString()).append(StringUtils.NEW_LINE);
		}

		for (ProductInformation pi : this.poInfoList) {
			sb.append(pi.toString()).append(StringUtils.NEW_LINE);
		}

		sb.append(StringUtils.NEW_LINE).append("--------------------------------------------------------------");

		return sb.toString();
	}

	// ---------------------------------------------------------------------//

	public void setData(PurchaseOrder po) {
		// Copies only the item and receive list references from the other order, so both objects
		// share the same lists afterwards. Unlike setPurchaseItems, this does not update the
		// product ID to UPC map.
		this.purchaseItems = po.purchaseItems;
		this.purchaseItemsReceives = po.purchaseItemsReceives;
	}
	// ---------------------------------------------------------------------//

	public String getPurchaseTitle() {
		return purchaseTitle;
	}

	public void setPurchaseTitle(String title) {
		this.purchaseTitle = title;
	}

	public int getPurchaseOrderNumber() {
		return purchaseOrderNumber;
	}

	public void setPurchaseOrderNumber(int purchaseOrderNumber) {
		this.purchaseOrderNumber = purchaseOrderNumber;
	}

	public void setPurchaseOrderNumber(String poNumber) {
		// Integer.parseInt does not trim, so " 1042" fails here while "1042" becomes 1042. On
		// failure the trace is printed and the previous number stays (0 on a new order); null also
		// raises NumberFormatException and takes the same path.
		try {
			this.purchaseOrderNumber = Integer.parseInt(poNumber);
		} catch (NumberFormatException nfe) {
			nfe.printStackTrace();
		}
	}

	public int getVendorID() {
		return vendorID;
	}

	public void setVendorID(int vendorID) {
		this.vendorID = vendorID;
	}

	public void setVendorID(String vendorID) {
		// Same parsing rules as the PO number overload: on a failed parse the vendor ID keeps its
		// old value.
		try {
			this.vendorID = Integer.parseInt(vendorID);
		} catch (NumberFormatException nfe) {
			nfe.printStackTrace();
		}
	}

	public LinkedList<PurchaseItem> getPurchaseItems() {
		return purchaseItems;
	}

	public void setPurchaseItems(LinkedList<PurchaseItem> purchaseItems) {
		// The list is stored by reference before the loop runs, so later changes made through the
		// caller's list are seen here.
		this.purchaseItems = purchaseItems;

		// If two items share a product ID, the UPC of the later item wins. Product IDs from an
		// earlier list that are absent now keep their old UPC entries.
		for (PurchaseItem purchaseItem : purchaseItems) {

			this.productIDKeyUpcValueMap.put(purchaseItem.getProductID(), purchaseItem.getUPC());

		}
	}

	public int getTotalProducts() {
		// Counts list entries, so two lines for the same product count as two.
		return this.purchaseItems.size();
	}

	public int getTotalUnits() {
		// Sums intValue() of each item's ordered quantity. Example: items ordering 5 and 12 give
		// 17; an empty list gives 0.
		int totalUnits = 0;
		for (PurchaseItem pi : this.purchaseItems) {
			totalUnits += pi.getQtyOrdered().intValue();
		}
		return totalUnits;
	}

	public String getInvoiceDate() {
		return invoiceDate;
	}

	public void setInvoiceDate(String invoiceDate) {
		this.invoiceDate = invoiceDate;
	}

	public String getVendorInvoiceNumber() {
		return vendorInvoiceNumber;
	}

	public void setVendorInvoiceNumber(String vendorInvoiceNumber) {
		this.vendorInvoiceNumber = vendorInvoiceNumber;
	}

	public OrderTypeType getOrderType() {
		return orderType;
	}

	public void setOrderType(OrderTypeType orderType) {
		this.orderType = orderType;
	}

	public PurchaseReceiveStatusCodeType getReceivingStatus() {
		return receivingStatus;
	}

	public void setReceivingStatus(PurchaseReceiveStatusCodeType receivingStatus) {
		this.receivingStatus = receivingStatus;
	}

	public PriorityCodeType getPriority() {
		return priority;
	}

	public void setPriority(PriorityCodeType priority) {
		this.priority = priority;
	}

	public PurchaseShippingStatus getShippingStatus() {
		return shippingStatus;
	}

	public void setShippingStatus(PurchaseShippingStatus shippingStatus) {
		this.shippingStatus = shippingStatus;
	}

	public PurchaseStatus getStatus() {
		return status;
	}

	public void setStatus(PurchaseStatus status) {
		this.status = status;
	}

	public OrderPaymentStatus getPaymentStatus() {
		return paymentStatus;
	}

	public void setPaymentStatus(OrderPaymentStatus paymentStatus) {
		this.paymentStatus = paymentStatus;
	}

	public String getDateOrdered() {
		return dateOrdered;
	}

	public void setDateOrdered(String dateOrdered) {
		this.dateOrdered = dateOrdered;
	}

	public LinkedList<ProductInformation> getPoProductInfoList() {
		return poInfoList;
	}

	public void setPoProductInfoList(LinkedList<ProductInformation> poProductInfoList) {
		this.poInfoList = poProductInfoList;
	}

	public String getCreatedOn() {
		return createdOn;
	}

	public void setCreatedOn(String createdOn) {
		this.createdOn = createdOn;
	}

	public String getLastRevisedOn() {
		return lastRevisedOn;
	}

	public void setLastRevisedOn(String lastRevisedOn) {
		this.lastRevisedOn = lastRevisedOn;
	}

	public int getCreatedBy() {
		return createdBy;
	}

	public void setCreatedBy(int createdBy) {
		this.createdBy = createdBy;
	}

	public int getRevisedBy() {
		return revisedBy;
	}

	public void setRevisedBy(int revisedBy) {
		this.revisedBy = revisedBy;
	}

	public LinkedList<PurchaseItemReceive> getPurchaseItemsReceives() {
		return purchaseItemsReceives;
	}

	public void setPurchaseItemsReceives(LinkedList<PurchaseItemReceive> purchaseItemsReceives) {
		this.purchaseItemsReceives = purchaseItemsReceives;
	}

	public ArrayList<ProductWarehouseBin> getBinList() {
		return binList;
	}

	public void setBinList(ArrayList<ProductWarehouseBin> binList) {
		this.binList = binList;
	}

	public ArrayList<String> getBinProductIDKeys() {
		return binProductIDKeys;
	}

	public HashMap<String, ArrayList<WarehouseLot>> getLotsPerProductList() {
		return lotsPerProductList;
	}

	public void setLotsPerProductList(HashMap<String, ArrayList<WarehouseLot>> lotsPerProductList) {
		this.lotsPerProductList = lotsPerProductList;
	}

	public void setBinProductIDKeys(ArrayList<String> binProductIDKeys) {
		this.binProductIDKeys = binProductIDKeys;
	}

	public HashMap<String, String> getProductIDKeyUpcValueMap() {
		return productIDKeyUpcValueMap;
	}

	public void setProductIDKeyUpcValueMap(HashMap<String, String> productIDKeyUpcValueMap) {
		this.productIDKeyUpcValueMap = productIDKeyUpcValueMap;
	}

	public String getVendorName() {
		return vendorName;
	}

	public void setVendorName(String vendorName) {
		this.vendorName = vendorName;
	}

	public double getGrandTotal() {
		return grandTotal;
	}

	public void setGrandTotal(double grandTotal) {
		this.grandTotal = grandTotal;
	}

	public void setGrandTotal(String grandTotal) {

		try {

			// Double.parseDouble accepts surrounding whitespace, so " 99.50 " becomes 99.5.
			// Unparsable text prints the trace and leaves the total unchanged; a null string
			// throws NullPointerException, which this catch does not handle.
			this.grandTotal = Double.parseDouble(grandTotal);

		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}

	public double getTotalBalance() {
		return totalBalance;
	}

	/**
	 * Whatever the parameter is called, the argument is stored as the balance, and totalPaid is
	 * not touched.
	 */
	public void setTotalBalance(double totalPaid) {
		this.totalBalance = totalPaid;
	}

	public void setTotalBalance(String totalPaid) {

		try {

			// Same parsing behaviour as setGrandTotal(String), applied to the balance field.
			this.totalBalance = Double.parseDouble(totalPaid);

		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}

	public double getTotalPaid() {
		return totalPaid;
	}

	public void setTotalPaid(double totalPaid) {
		this.totalPaid = totalPaid;
	}

	public void setTotalPaid(String totalPaid) {

		try {

			// A failed parse keeps the previous paid amount.
			this.totalPaid = Double.parseDouble(totalPaid);

		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Derives the paid amount instead of taking it directly. Example: 500.00 total and 120.50
	 * balance give 379.50. The grand total and balance fields themselves are not changed.
	 */
	public void setTotalPaid(double grandTotal, double totalBalance) {

		this.totalPaid = grandTotal - totalBalance;
	}

	public void setTotalPaid(String grandTotal, String totalBalance) {

		try {

			// Both strings are parsed before subtracting, so if either one fails, totalPaid keeps
			// its old value rather than getting a partial result.
			this.totalPaid = Double.parseDouble(grandTotal) - Double.parseDouble(totalBalance);

		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}

	public HashMap<String, Boolean> getProductRequireSerialNumberMap() {
		return productRequireSerialNumberMap;
	}

	public void setProductRequireSerialNumberMap(HashMap<String, Boolean> productRequireSerialNumberMap) {
		this.productRequireSerialNumberMap = productRequireSerialNumberMap;
	}

	public HashMap<String, Integer> getProductSerialNumberLengthMap() {
		return productSerialNumberLengthMap;
	}

	public void setProductSerialNumberLengthMap(HashMap<String, Integer> productSerialNumberLengthMap) {
		this.productSerialNumberLengthMap = productSerialNumberLengthMap;
	}

	public HashMap<String, Boolean> getProductUseDefualtSerialNumberLengthMap() {
		return productUseDefualtSerialNumberLengthMap;
	}

	public void setProductUseDefualtSerialNumberLengthMap(
			HashMap<String, Boolean> productUseDefualtSerialNumberLengthMap) {
		this.productUseDefualtSerialNumberLengthMap = productUseDefualtSerialNumberLengthMap;
	}

	public ArrayList<PurchaseItemReceiveSerial> getPurchaseItemReceiveSerialList() {
		return purchaseItemReceiveSerialList;
	}

	public void setPurchaseItemReceiveSerialList(ArrayList<PurchaseItemReceiveSerial> purchaseItemReceiveSerialList) {
		this.purchaseItemReceiveSerialList = purchaseItemReceiveSerialList;
	}

	public void addPurchaseItemReceiveSerial(PurchaseItemReceiveSerial purchaseItemReceiveSerial) {
		// Appends without a duplicate check, so the same serial can appear more than once.
		this.purchaseItemReceiveSerialList.add(purchaseItemReceiveSerial);
	}

	public void addAllPurchaseItemReceiveSerialList(LinkedList<PurchaseItemReceiveSerial> purchaseItemReceiveSerialList) {
		// Copies the elements of the given list into the existing serial list rather than
		// replacing it.
		this.purchaseItemReceiveSerialList.addAll(purchaseItemReceiveSerialList);
	}

	public void removePurchaseItemReceiveSerial(String productID, String serialNumber) {

		// -1 marks "not found"; the list is only changed after a match has been located.
		int index = -1;

		for (int i = 0; i < this.purchaseItemReceiveSerialList.size(); i++) {

			PurchaseItemReceiveSerial piSerial = this.purchaseItemReceiveSerialList.get(i);

			// Only the arguments are trimmed; stored values are compared as they are, ignoring
			// case. Example: removing (P1, " ab12 ") matches a stored (P1, "AB12").
			if (piSerial.getSerialNumber().equalsIgnoreCase(serialNumber.trim())
					&& piSerial.getProductID().equalsIgnoreCase(productID.trim())) {
				index = i;
				// Stops at the first match, so each call removes at most one entry even when
				// duplicates exist.
				break;
			}

		}

		if (index > -1) {
			// index is a primitive int, so ArrayList.remove(int) removes by position rather than
			// looking for an equal object.
			this.purchaseItemReceiveSerialList.remove(index);
		}

	}

	public void removeAllPurchaseItemReceiveSerial(String productID, String delimitedList) {

		// String.split drops trailing empty strings, so "A1,B2," yields two pieces. Spaces after
		// commas are removed by the trim inside removePurchaseItemReceiveSerial, so "A1, B2"
		// removes both A1 and B2.
		String[] rs = delimitedList.split(",");

		for (String str : rs) {

			this.removePurchaseItemReceiveSerial(productID, str);

		}

	}

	public void setProductAliasKeys(LinkedList<String> productAliasKeys) {
		this.productAliasKeys = productAliasKeys;
	}

	public LinkedList<String> getProductAliasKeys() {
		return this.productAliasKeys;
	}

	public void setProductAliasValues(LinkedList<String> productAliasValues) {
		this.productAliasValues = productAliasValues;
	}

	public LinkedList<String> getProductAliasValues() {
		return this.productAliasValues;
	}

	public void setProductLocationNotesKeys(LinkedList<String> productLocationNotesKeys) {
		this.productLocationNotesKeys = productLocationNotesKeys;
	}

	public LinkedList<String> getProductLocationNotesKeys() {
		return this.productLocationNotesKeys;
	}

	public void setProductLocationNotesValues(LinkedList<String> productLocationNotesValues) {
		this.productLocationNotesValues = productLocationNotesValues;
	}

	public LinkedList<String> getProductLocationNotesValues() {
		return this.productLocationNotesValues;
	}

	/**
	 * Returns the live map, so callers' edits change this order's notes directly.
	 */
	public Map<String, String> getProductLocationNotes() {
		return productLocationNotes;
	}

	public void setProductLocationNotes(Map<String, String> productLocationNotes) {
		this.productLocationNotes = productLocationNotes;
	}

	public LinkedList<String> getVendorSkusKeys() {
		return vendorSkusKeys;
	}

	public void setVendorSkusKeys(LinkedList<String> vendorSkusKeys) {
		this.vendorSkusKeys = vendorSkusKeys;
	}

	public LinkedList<String> getVendorSkusValues() {
		return vendorSkusValues;
	}

	public void setVendorSkusValues(LinkedList<String> vendorSkusValues) {
		this.vendorSkusValues = vendorSkusValues;
	}

	/**
	 * Also returned live; kept apart from vendorSkusKeys and vendorSkusValues.
	 */
	public Map<String, String> getVendorSkus() {
		return vendorSkus;
	}

	public void setVendorSkus(Map<String, String> vendorSkus) {
		this.vendorSkus = vendorSkus;
	}

	public LinkedList<String> getNewArrivalsKeys() {
		return newArrivalsKeys;
	}

	public void setNewArrivalsKeys(LinkedList<String> newArrivalsKeys) {
		this.newArrivalsKeys = newArrivalsKeys;
	}

	public LinkedList<Boolean> getNewArrivalsValues() {
		return newArrivalsValues;
	}

	public void setNewArrivalsValues(LinkedList<Boolean> newArrivalsValues) {
		this.newArrivalsValues = newArrivalsValues;
	}

	public LinkedList<String> getQtyPerCaseKeys() {
		return qtyPerCaseKeys;
	}

	public void setQtyPerCaseKeys(LinkedList<String> qtyPerCaseKeys) {
		this.qtyPerCaseKeys = qtyPerCaseKeys;
	}

	public LinkedList<Integer> getQtyPerCaseValues() {
		return qtyPerCaseValues;
	}

	public void setQtyPerCaseValues(LinkedList<Integer> qtyPerCaseValues) {
		this.qtyPerCaseValues = qtyPerCaseValues;
	}
	
	

	/**
	 * Paired by index with relatedFBAShipmentIDsValues; the two lists are set and read separately.
	 */
	public LinkedList<String> getRelatedFBAShipmentIDsKeys() {
		return relatedFBAShipmentIDsKeys;
	}



	public void setRelatedFBAShipmentIDsKeys(LinkedList<String> relatedFBAShipmentIDsKeys) {
		this.relatedFBAShipmentIDsKeys = relatedFBAShipmentIDsKeys;
	}



	public LinkedList<Integer> getRelatedFBAShipmentIDsValues() {
		return relatedFBAShipmentIDsValues;
	}



	public void setRelatedFBAShipmentIDsValues(LinkedList<Integer> relatedFBAShipmentIDsValues) {
		this.relatedFBAShipmentIDsValues = relatedFBAShipmentIDsValues;
	}



	/**
	 * Paired by index with isExpirablesKeys, like the other Keys/Values pairs.
	 */
	public LinkedList<Boolean> getIsExpirablesValues() {
		return isExpirablesValues;
	}



	public void setIsExpirablesValues(LinkedList<Boolean> isExpirablesValues) {
		this.isExpirablesValues = isExpirablesValues;
	}



	public LinkedList<String> getIsExpirablesKeys() {
		return isExpirablesKeys;
	}



	public void setIsExpirablesKeys(LinkedList<String> isExpirablesKeys) {
		this.isExpirablesKeys = isExpirablesKeys;
	}



	/**
	 * Independent of poType; code that relies on one of the two must set that one.
	 */
	public POTypeType getPoTypeType() {
		return poTypeType;
	}



	public void setPoTypeType(POTypeType poTypeType) {
		this.poTypeType = poTypeType;
	}



	public POType getPoType() {
		return poType;
	}



	public void setPoType(POType poType) {
		this.poType = poType;
	}



	/**
	 * Plain stored flag; nothing in this class uses it to change quantities.
	 */
	public boolean isEnableQtyPerCase() {
		return enableQtyPerCase;
	}



	public void setEnableQtyPerCase(boolean enableQtyPerCase) {
		this.enableQtyPerCase = enableQtyPerCase;
	}



	public boolean isShowQtyPerCase() {
		return showQtyPerCase;
	}



	public void setShowQtyPerCase(boolean showQtyPerCase) {
		this.showQtyPerCase = showQtyPerCase;
	}



	public boolean isShowQtyByUnit() {
		return showQtyByUnit;
	}



	public void setShowQtyByUnit(boolean showQtyByUnit) {
		this.showQtyByUnit = showQtyByUnit;
	}



	/**
	 * Entries here line up by index with the product ID keys returned by
	 * getCreditMemoLotExpiryProductIDKeys.
	 */
	public ArrayList<ProductWarehouseBinLotExpiry> getCreditMemoLotExpirysList() {
		return creditMemoLotExpirysList;
	}



	public void setCreditMemoLotExpirysList(ArrayList<ProductWarehouseBinLotExpiry> creditMemoLotExpirysList) {
		this.creditMemoLotExpirysList = creditMemoLotExpirysList;
	}



	public ArrayList<String> getCreditMemoLotExpiryProductIDKeys() {
		return creditMemoLotExpirysProductIDKeys;
	}



	/**
	 * Replaces the key list only; the lot-expiry list is not changed, so both should be set
	 * together to stay aligned.
	 */
	public void setCreditMemoLotExpiryProductIDKeys(ArrayList<String> creditMemoLotExpiryProductIDKeys) {
		this.creditMemoLotExpirysProductIDKeys = creditMemoLotExpiryProductIDKeys;
	}



	/**
	 * Returns the live list, so callers can add cross-dock entries in place.
	 */
	public ArrayList<CrossDockInfo> getCrossDockInfos() {
		return crossDockInfos;
	}



	public void setCrossDockInfos(ArrayList<CrossDockInfo> crossDockInfos) {
		this.crossDockInfos = crossDockInfos;
	}

}
