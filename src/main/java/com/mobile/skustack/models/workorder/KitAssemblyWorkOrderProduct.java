/*
 * Represents one component line of a kit assembly work order, built on a pick-list product and
 * filled from SOAP. convertFromSOAP first lets the parent read its fields, then adds work-order
 * and shipment ids, prep instructions, and shadow products built from four parallel arrays. The
 * quantity accessors are remapped: getQtyPicked returns the assembled count, while
 * getTotalQtyPicked reads the inherited picked field. Code that calls getQtyPicked through the
 * parent type therefore sees qtyAssembled.
 */
package com.mobile.skustack.models.workorder;

import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.models.products.picklist.PickListProduct;
import com.mobile.skustack.utils.SoapUtils;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class KitAssemblyWorkOrderProduct extends PickListProduct {

	public static final String KEY_ID = "ID";
	public static final String KEY_WorkOrderID = "WorkOrderID";
	public static final String KEY_MainItemProductID = "MainItemProductID";
	public static final String KEY_ProductID = "ProductID";
	public static final String KEY_QtyRequired = "QtyRequired";
	public static final String KEY_QtyPicked = "QtyPicked";
	public static final String KEY_QtyAssembled = "QtyAssembled";
	public static final String KEY_WarehouseID = "WarehouseID";
	public static final String KEY_FBAShipmentID = "FBAShipmentID";
	public static final String KEY_WFSShipmentID = "WFSShipmentID";
	public static final String KEY_InternalFBAPrepNote = "InternalFBAPrepNote";
	public static final String KEY_FNSKUShadows = "FNSKUShadows";
	public static final String KEY_QtyShadows = "QtyShadows";
	public static final String KEY_ProductIDShadows = "ProductIDShadows";
	public static final String KEY_ProductNameShadows = "ProductNameShadows";
	public static final String KEY_Bins = "Bins";
	public static final String KEY_FBAPrepInstructions_PrepInstructionList = "FBAPrepInstructions_PrepInstructionList";

	private long id;
	private long workOrderId;
	private String mainItemProductID = "";
	private int qtyAssembled = 0;
	private long fbaShipmentID = 0;
	private long wfsShipmentID = 0;
	private String internalFBAPrepNote = "";
	private List<String> fbaPrepInstructions_PrepInstructionList = new ArrayList<>();
	/**
	 * convertFromSOAP appends to this list without clearing it. Each call adds one entry per
	 * ProductIDShadows element.
	 */
	private List<Product> shadowProducts = new ArrayList<>();
	private String disposition = "";

	public KitAssemblyWorkOrderProduct() {

	}

	public KitAssemblyWorkOrderProduct(SoapObject resultSoap) {
		this.convertFromSOAP(resultSoap);
	}

	@Override
	public void convertFromSOAP(SoapObject resultSoap) {
		// The parent parses first, so the UPC and, when present, the ProductName set below take
		// the values read here.
		super.convertFromSOAP(resultSoap);

		// Missing ids, quantities and shipment ids default to 0 here, not -1.
		this.id = SoapUtils.getPropertyAsLong(resultSoap, KEY_ID, 0L);
		this.workOrderId = SoapUtils.getPropertyAsLong(resultSoap, KEY_WorkOrderID, 0L);
		this.mainItemProductID = SoapUtils.getPropertyAsString(resultSoap, KEY_MainItemProductID, "");
		this.qtyAssembled = SoapUtils.getPropertyAsInteger(resultSoap, KEY_QtyAssembled, 0);
		this.setWarehouseID(SoapUtils.getPropertyAsInteger(resultSoap, KEY_WarehouseID, 0));
		this.setUPC(SoapUtils.getPropertyAsString(resultSoap, "UPC", ""));
		this.fbaShipmentID = SoapUtils.getPropertyAsLong(resultSoap, KEY_FBAShipmentID, 0L);
		this.wfsShipmentID = SoapUtils.getPropertyAsLong(resultSoap, KEY_WFSShipmentID, 0L);
		this.internalFBAPrepNote = SoapUtils.getPropertyAsString(resultSoap, KEY_InternalFBAPrepNote, "");

		if (SoapUtils.hasProperty(resultSoap, KEY_FBAPrepInstructions_PrepInstructionList)) {
			SoapObject fbaPrepInstructions_PrepInstructionListSoap = SoapUtils.getPropertyAsSoapObject(resultSoap, KEY_FBAPrepInstructions_PrepInstructionList);
			List<String> fbaPrepInstructionList = SoapUtils.getPropertyAsStringList(fbaPrepInstructions_PrepInstructionListSoap);
			// An empty (or null) list leaves the previous list in place.
			if (!fbaPrepInstructionList.isEmpty()) {
				this.fbaPrepInstructions_PrepInstructionList = fbaPrepInstructionList;
			}
		}

		try {
			// This block must run first: it creates one Product per entry. The FNSKU, name and
			// quantity arrays below only update existing entries by index.
			if (SoapUtils.hasProperty(resultSoap, KEY_ProductIDShadows)) {
				SoapObject productIDShadowsSoap = SoapUtils.getPropertyAsSoapObject(resultSoap, KEY_ProductIDShadows);
				if (productIDShadowsSoap != null) {
					int count = productIDShadowsSoap.getPropertyCount();
					for (int i = 0; i < count; i++) {
						Product prod = new Product();
						prod.setSku(SoapUtils.getPropertyAsString(productIDShadowsSoap, i));
						this.shadowProducts.add(prod);
					}
				}
			}

			if (SoapUtils.hasProperty(resultSoap, KEY_FNSKUShadows)) {
				SoapObject FNSKUsSoap = SoapUtils.getPropertyAsSoapObject(resultSoap, KEY_FNSKUShadows);
				if (FNSKUsSoap != null) {
					int count = FNSKUsSoap.getPropertyCount();
					for (int i = 0; i < count; i++) {
						String fnsku = SoapUtils.getPropertyAsString(FNSKUsSoap, i);
						// An FNSKU array longer than the product-id array makes get(i) throw
						// IndexOutOfBoundsException, which the catch below handles. For example,
						// with 2 ids and 3 FNSKUs, two FNSKUs are set, the third throws, and the
						// name and quantity arrays are skipped.
						Product prod = this.shadowProducts.get(i);
						prod.setFNSKU(fnsku);
					}
				}
			}

			if (SoapUtils.hasProperty(resultSoap, KEY_ProductNameShadows)) {
				SoapObject ProductNameShadowsSoap = SoapUtils.getPropertyAsSoapObject(resultSoap, KEY_ProductNameShadows);
				if (ProductNameShadowsSoap != null) {
					int count = ProductNameShadowsSoap.getPropertyCount();
					for (int i = 0; i < count; i++) {
						// Pairs each name with the shadow product at the same index.
						String fnsku = SoapUtils.getPropertyAsString(ProductNameShadowsSoap, i);
						Product prod = this.shadowProducts.get(i);
						prod.setName(fnsku);
					}
				}
			}

			if (SoapUtils.hasProperty(resultSoap, KEY_QtyShadows)) {
				SoapObject QtyShadowsSoap = SoapUtils.getPropertyAsSoapObject(resultSoap, KEY_QtyShadows);
				if (QtyShadowsSoap != null) {
					int count = QtyShadowsSoap.getPropertyCount();
					for (int i = 0; i < count; i++) {
						int val = SoapUtils.getPropertyAsInteger(QtyShadowsSoap, i);
						Product prod = this.shadowProducts.get(i);
						// The shadow quantity is stored as the product's available quantity.
						prod.setQtyAvailable(val);
					}
				}
			}

		} catch (Exception e) {
			// A failure in any of the four shadow blocks lands here. Entries set before it remain,
			// and parsing continues with ProductName.
			Trace.printStackTrace(getClass(), e, "Failed to parse the FNSKUs array from SOAP");
		}

		// Overrides the name only when the element is present; otherwise the value set by the
		// parent stays.
		if (SoapUtils.hasProperty(resultSoap, "ProductName")) {
			this.setName(SoapUtils.getPropertyAsString(resultSoap, "ProductName"));
		}
	}



	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getWorkOrderId() {
		return workOrderId;
	}

	public void setWorkOrderId(long workOrderId) {
		this.workOrderId = workOrderId;
	}

	public String getMainItemProductID() {
		return mainItemProductID;
	}

	public void setMainItemProductID(String mainItemProductID) {
		this.mainItemProductID = mainItemProductID;
	}

	/**
	 * Backed by the per-line qtyAssembled field.
	 */
	public int getTotalQtyAssembled() {
		return qtyAssembled;
	}

	public void setTotalQtyAssembled(int qtyAssembled) {
		this.qtyAssembled = qtyAssembled;
	}

	/**
	 * Reads the inherited field directly, bypassing the getQtyPicked override, which returns
	 * qtyAssembled.
	 */
	public int getTotalQtyPicked() {
		return this.qtyPicked;
	}

	public void setTotalQtyPicked(int qty) {
		this.setQtyPicked(qty);
	}

	/**
	 * Returns the assembled count, not the picked count, for callers that use the parent's
	 * accessor.
	 */
	@Override
	public int getQtyPicked() {
		return qtyAssembled;
	}

	public long getFbaShipmentID() {
		return fbaShipmentID;
	}

	public void setFbaShipmentID(long fbaShipmentID) {
		this.fbaShipmentID = fbaShipmentID;
	}

	public long getWfsShipmentID() {
		return wfsShipmentID;
	}

	public void setWfsShipmentID(long wfsShipmentID) {
		this.wfsShipmentID = wfsShipmentID;
	}

	public String getInternalFBAPrepNote() {
		return internalFBAPrepNote;
	}

	public void setInternalFBAPrepNote(String internalFBAPrepNote) {
		this.internalFBAPrepNote = internalFBAPrepNote;
	}

	public List<String> getFBAPrepInstructions_PrepInstructionList() {
		return fbaPrepInstructions_PrepInstructionList;
	}

	/**
	 * Joins the entries with ", " and trims the final separator. ["A", "B"] gives "A, B". An empty
	 * list leaves the builder shorter than 2 and returns "". A single empty entry leaves exactly
	 * ", ", which trims to "".
	 */
	public String getFBAPrepInstructions_PrepInstructionListString() {
		StringBuilder bldr = new StringBuilder();
		for (String s : this.fbaPrepInstructions_PrepInstructionList) {
			bldr.append(s).append(", ");
		}
		if (bldr.length() < 2) {
			return "";
		}
		return bldr.substring(0, bldr.length() - 2);
	}

	public void setFBAPrepInstructions_PrepInstructionList(List<String> fbaPrepInstructions_PrepInstructionList) {
		this.fbaPrepInstructions_PrepInstructionList = fbaPrepInstructions_PrepInstructionList;
	}

	public List<Product> getShadowProducts() {
		return shadowProducts;
	}

	public void setShadowProducts(List<Product> shadowProducts) {
		this.shadowProducts = shadowProducts;
	}


	public String getDisposition() {
		return disposition;
	}

	public void setDisposition(String disposition) {
		this.disposition = disposition;
	}
}
