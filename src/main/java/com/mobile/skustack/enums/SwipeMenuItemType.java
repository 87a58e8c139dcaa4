/*
 * Defines a fixed set of actions, each with a numeric id, a short label and an Android drawable
 * resource for its icon. Callers read them through getValue, getText and getIconRes; no lookup
 * from id back to constant is defined here.
 */
package com.mobile.skustack.enums;

import com.mobile.skustack.R;

public enum SwipeMenuItemType 
{
	MoreBins(0,"Bins",R.drawable.location_multiple),
	GoToBin(1,"Bin", R.drawable.location),
	Dimensions(2,"Dimens",R.drawable.action_dimensions),
	/**
	 * AdjustQty and SetQtyToPicked carry -1 instead of a drawable resource id, unlike every other
	 * constant.
	 */
	AdjustQty(3,"Adjust",-1),
	TransferQty(4,"Transfer",R.drawable.action_transfer),
	Assemble(5,"Assemble", R.drawable.action_wrench),
	ProductInfo(6,"Info",R.drawable.action_info_i),
	Movements(7,"Moves",R.drawable.move),
	Fill(8,"Fill",R.drawable.fill_basket),
	ProductBarcode(9,"Labels", R.drawable.action_barcode),
	RMAUntested(10,"Reserved", R.drawable.r_box_small),
	Delete(11,"Delete",R.drawable.action_close),
	Replacements(12,"Replace",R.drawable.replaced),
	ExpirationDate(13,"ExpiryDate", R.drawable.date),
	SetQtyToPicked(14,"SetQtyToPicked",-1),
	PrintSerial(15,"PrintSerial",R.drawable.printer_barcode),
	Disassemble(16,"Disassemble",R.drawable.action_wrench),
	LotExpirable(17,"Lot/Expiry",R.drawable.ic_calendar_clock),
	ProductFlag(18,"ProductFlag",R.drawable.action_flag),
	/**
	 * Shares the label "Labels" with ProductBarcode, so the text alone does not tell the two
	 * actions apart; compare constants or ids.
	 */
	PrintLotNumberLabels(19,"Labels",R.drawable.printer_primary),
	ViewExpirableComponents(20,"Details",R.drawable.ic_timer_sand),
	DuplicateBox(21,"Duplicate",R.drawable.ic_copy),
	PrepInstructions(22,"PrepInstructions",R.drawable.ic_format_list_checks),
	PrintPackageID(23,"PrintID",R.drawable.printer_barcode);
	;
	
	
	/**
	 * Ids run from 0 to 23 in declaration order, so each one equals the constant's ordinal.
	 */
	int value, iconRes;
	String text;
	SwipeMenuItemType(int value, String text, int iconRes)
	{
		this.value = value; //when adding a value always add it to end of list 
		this.text = text;
		this.iconRes = iconRes;
	}
	
	public final int getValue()
	{
		return value; 
	}
	
	public String getText(){ return text; }
	public int getIconRes(){ return iconRes; }
	
}
