package com.mobile.skustack.models.json.order;

import com.google.gson.annotations.SerializedName;

/**
 * The Class ShippingOperationOrder.
 */
public class ShippingOperationOrder extends Object {
	
	/** The ID. */
	@SerializedName("ID")
	private int ID;
	
	/** The shipping operation id. */
	@SerializedName("ShippingOperationId")
	private int ShippingOperationId;
	
	/** The order id. */
	@SerializedName("OrderId")
	private int OrderId;
	
	/** The package number. */
	@SerializedName("PackageNumber")
	private int PackageNumber;

	/**
	 * Gets the id.
	 *
	 * @return the id
	 */
	public int getId() {
		// Reads the field annotated "ID"; the JSON key differs in case from the accessor name.
		return ID;
	}

	/**
	 * Sets the id.
	 *
	 * @param id
	 *            the new id
	 */
	public void setId(int id) {
		this.ID = id;
	}

	/**
	 * Gets the shipping operation id.
	 *
	 * @return the shipping operation id
	 */
	public int getShippingOperationId() {
		return ShippingOperationId;
	}

	/**
	 * Sets the shipping operation id.
	 *
	 * @param shippingOperationId
	 *            the new shipping operation id
	 */
	public void setShippingOperationId(int shippingOperationId) {
		ShippingOperationId = shippingOperationId;
	}

	/**
	 * Gets the order id.
	 *
	 * @return the order id
	 */
	public int getOrderId() {
		return OrderId;
	}

	/**
	 * Sets the order id.
	 *
	 * @param orderId
	 *            the new order id
	 */
	public void setOrderId(int orderId) {
		OrderId = orderId;
	}

	/**
	 * Gets the package number.
	 *
	 * @return the package number
	 */
	public int getPackageNumber() {
		return PackageNumber;
	}

	/**
	 * Sets the package number.
	 *
	 * @param packageNumber
	 *            the new package number
	 */
	public void setPackageNumber(int packageNumber) {
		PackageNumber = packageNumber;
	}
}
