/*
 * Represents a kit parent as a linked list of its KitProduct components, together with its product
 * ID, inventory-dependent option and UPC. Components are added and iterated through the inherited
 * list methods. toString prints the SKU and UPC header and then each component in list order.
 */
package com.mobile.skustack.models.kit;

import java.util.LinkedList;

public class KitParent extends LinkedList<KitProduct>
{
	private String productID = "";
	private String inventoryDependantOption = "";
	private String UPC = "";
	
	
	
	@Override
	public String toString()
	{
		StringBuilder sb = new StringBuilder();
		
		// Any exception while formatting is printed, and the text built up to that point is still
		// returned.
		try
		{
			sb.append("KitParent:");
			sb.append("\nSKU: ");
			sb.append(this.productID);
			sb.append("\nUPC: ");
			sb.append(this.UPC);
			sb.append("\n\nComponents:");
			for (KitProduct p : this)
			{
				sb.append("\n\n");
				sb.append(p.toString());
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		return sb.toString();
	}
	
	
	public String getProductID() {
		return productID;
	}
	public void setProductID(String productID) {
		this.productID = productID;
	}

	public String getInventoryDependantOption() {
		return inventoryDependantOption;
	}

	public void setInventoryDependantOption(String inventoryDependantOption) {
		this.inventoryDependantOption = inventoryDependantOption;
	}

	public String getUPC() {
		return UPC;
	}

	public void setUPC(String uPC) {
		UPC = uPC;
	}
}
