/*
 * Models one unit of a repair work order, built on a pick-list product and filled from SOAP.
 * convertFromSOAP lets the parent read its fields first, then adds the unit and item ids, product
 * and unique identifiers, disposition, bin name and repair count.
 */
package com.mobile.skustack.models.workorder;

import com.mobile.skustack.models.products.picklist.PickListProduct;
import com.mobile.skustack.utils.SoapUtils;

import org.ksoap2.serialization.SoapObject;

public class RepairWorkOrderItemUnit extends PickListProduct {

	public static final String KEY_WorkOrderItemUnitID = "WorkOrderItemUnitID";
	public static final String KEY_WorkOrderItemID = "WorkOrderItemID";
	public static final String KEY_ProductID = "ProductID";
	public static final String KEY_UniqueID = "UniqueID";
	public static final String KEY_Disposition = "Disposition";
	public static final String KEY_BinName = "BinName";
	public static final String KEY_RepairCount = "RepairCount";

	private int workOrderItemUnitID;
	private long workOrderItemID;
	private String productID;
	private String uniqueID;
	private String disposition;
	private int repairCount;

	public RepairWorkOrderItemUnit() {

	}

	/**
	 * Parsing errors are not caught here and reach the caller.
	 */
	public RepairWorkOrderItemUnit(SoapObject resultSoap) {
		this.convertFromSOAP(resultSoap);
	}

	@Override
	public void convertFromSOAP(SoapObject resultSoap) {
		super.convertFromSOAP(resultSoap);
		// Missing ids and repair count default to 0.
		this.workOrderItemUnitID = SoapUtils.getPropertyAsInteger(resultSoap, KEY_WorkOrderItemUnitID, 0);
		// Read through the integer helper and widened to the long field.
		this.workOrderItemID = SoapUtils.getPropertyAsInteger(resultSoap, KEY_WorkOrderItemID, 0);
		// Unlike binName below, these three strings pass no default to SoapUtils.
		this.productID = SoapUtils.getPropertyAsString(resultSoap, KEY_ProductID);
		this.uniqueID = SoapUtils.getPropertyAsString(resultSoap, KEY_UniqueID);
		this.disposition = SoapUtils.getPropertyAsString(resultSoap, KEY_Disposition);
		// Writes the inherited binName field directly, with "" as the fallback.
		this.binName = SoapUtils.getPropertyAsString(resultSoap, KEY_BinName, "");
		this.repairCount = SoapUtils.getPropertyAsInteger(resultSoap, KEY_RepairCount, 0);
	}

	public int getWorkOrderItemUnitID() {
		return workOrderItemUnitID;
	}

	public void setWorkOrderItemUnitID(int workOrderItemUnitID) {
		this.workOrderItemUnitID = workOrderItemUnitID;
	}

	public long getWorkOrderItemID() {
		return workOrderItemID;
	}

	public void setWorkOrderItemID(long workOrderItemID) {
		this.workOrderItemID = workOrderItemID;
	}

	public String getProductID() {
		return productID;
	}

	public void setProductID(String productID) {
		this.productID = productID;
	}

	public String getUniqueID() {
		return uniqueID;
	}

	public void setUniqueID(String uniqueID) {
		this.uniqueID = uniqueID;
	}

	public String getDisposition() {
		return disposition;
	}

	public void setDisposition(String disposition) {
		this.disposition = disposition;
	}

	public int getRepairCount() {
		return repairCount;
	}

	public void setRepairCount(int repairCount) {
		this.repairCount = repairCount;
	}
}
