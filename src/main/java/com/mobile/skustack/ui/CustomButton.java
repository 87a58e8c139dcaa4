/*
 * A Button that stores product, bin, warehouse and quantity tags as plain fields next to its
 * label, and returns its visible text from toString.
 */
package com.mobile.skustack.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class CustomButton extends Button {

	/**
	 * Tag to associate with {@link CustomButton} to relate it 
	 * to a bin item
	 */
	private String productIdTag = "";
	/**
	 * Empty by default, so getBinIdTag returns an empty string until setBinIdTag is called.
	 */
	private String binIdTag = "";
	/**
	 * Defaults to 0 rather than null, so an untagged button returns 0 from getWarehouseIdTag,
	 * although the setter can still store null.
	 */
	private Integer warehouseIdTag = 0;
	private String productQtyTag = "";
	
	public CustomButton (Context context) 
	{
		super(context);
	}
	
	public CustomButton (Context context, AttributeSet attrs) 
	{
		super(context,attrs);
	}
	
	public CustomButton (Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);	
	}
	
	@Override
	public String toString()
	{
		// Returns the displayed label, so string concatenation and logging show the button text
		// instead of the default object description.
		return (getText().toString());
	}

	public void setProductIdTag(String text)
	{
		productIdTag = text;
	}
	
	public String getProductIdTag()
	{
		return (productIdTag);
	}
	
	public String getBinIdTag()
	{
		return(binIdTag);
	}
	
	/**
	 * Set the binIdTag for the current button
	 * @param binIdText - Bin IDENTIFIER
	 */
	public void setBinIdTag(String binIdText)
	{
		binIdTag = binIdText;
	}

	public Integer getWarehouseIdTag() {
		return warehouseIdTag;
	}

	public void setWarehouseIdTag(Integer warehouseIdTag) {
		this.warehouseIdTag = warehouseIdTag;
	}

	public String getProductQtyTag() {
		return productQtyTag;
	}

	public void setProductQtyTag(String productQtyTag) {
		this.productQtyTag = productQtyTag;
	}
	
}
