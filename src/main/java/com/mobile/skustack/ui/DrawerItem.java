/*
 * Holds the label and image resource ID of a drawer entry as a mutable pair.
 */
package com.mobile.skustack.ui;

public class DrawerItem 
{
	/**
	 * Package-private, so classes in this package can read it without calling the getter.
	 */
	String ItemName;
	int imgResID;

	public DrawerItem(String itemName, int imgResID)
	{
		super();
		ItemName = itemName;
		this.imgResID = imgResID;
	}

	public String getItemName() 
	{
		return ItemName;
	}

	public void setItemName(String itemName) 
	{
		ItemName = itemName;
	}

	public int getImgResID() 
	{
		return imgResID;
	}

	public void setImgResID(int imgResID) 
	{
		this.imgResID = imgResID;
	}	
}
