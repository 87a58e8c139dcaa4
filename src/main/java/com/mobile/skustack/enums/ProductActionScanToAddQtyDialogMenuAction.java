/*
 * Defines menu entries, each pairing an int code with a display label. Codes turn back into
 * constants through a switch in fromValue(int), and constant names through valueOf in
 * fromValue(String). Both lookups log failures through Trace and return null when nothing matches.
 */
package com.mobile.skustack.enums;

import com.mobile.skustack.log.Trace;

public enum ProductActionScanToAddQtyDialogMenuAction {

	Flag(0, "Flag"),
	SerialsList(1, "Serial List"),
	ExpirationDate(2, "Expiry Date"),
	ToggleAdjustment(3, "Toggle Adjustment"),
	ToggleTransfer(4, "Toggle Transfer"),
	ResetDialog(5, "Reset Dialog"),
	SwapBins(6, "Swap Bins"),
	POItemNotes(7, "PO Item Notes"),
	PickAndShip(8, "Pick & Ship"),
	CrossDock(9, "Cross Dock Info"),
	PrintFBALabels(10, "Print Labels"),
	ReprintFBABoxLabels(11, "Reprint Box Labels"),
	PrintWFSLabels(12, "Print Labels"),
	Dimensions(13, "Dimens"),
	PrepInstructions(14, "Prep Instructions"),
	PrintProductLabels(15, "Print Labels"),
	AssembleKit(16, "Assemble Kit"),
	;

	private int value;
	/**
	 * Display label; it is not unique, since PrintFBALabels, PrintWFSLabels and PrintProductLabels
	 * all carry "Print Labels", so a label alone cannot identify a constant.
	 */
	private String description;

	ProductActionScanToAddQtyDialogMenuAction(int value, String description) {
		this.value = value;
		this.description = description;
	}

	/**
	 * Each code from 0 to 16 maps to the constant carrying that code; any other code, such as 17
	 * or -1, matches no case and falls through to the null return.
	 */
	public static ProductActionScanToAddQtyDialogMenuAction fromValue(int value) {
		try {
			switch (value) {
			case 0:
				return ProductActionScanToAddQtyDialogMenuAction.Flag;
			case 1:
				return ProductActionScanToAddQtyDialogMenuAction.SerialsList;
			case 2:
				return ProductActionScanToAddQtyDialogMenuAction.ExpirationDate;
			case 3:
				return ProductActionScanToAddQtyDialogMenuAction.ToggleAdjustment;
			case 4:
				return ProductActionScanToAddQtyDialogMenuAction.ToggleTransfer;
			case 5:
				return ProductActionScanToAddQtyDialogMenuAction.ResetDialog;
			case 6:
				return ProductActionScanToAddQtyDialogMenuAction.SwapBins;
			case 7:
				return ProductActionScanToAddQtyDialogMenuAction.POItemNotes;
			case 8:
				return ProductActionScanToAddQtyDialogMenuAction.PickAndShip;
			case 9:
				return ProductActionScanToAddQtyDialogMenuAction.CrossDock;
			case 10:
				return ProductActionScanToAddQtyDialogMenuAction.PrintFBALabels;
			case 11:
				return ProductActionScanToAddQtyDialogMenuAction.ReprintFBABoxLabels;
			case 12:
				return ProductActionScanToAddQtyDialogMenuAction.PrintWFSLabels;
			//print wfs label
				case 13:
					return ProductActionScanToAddQtyDialogMenuAction.Dimensions;


			case 14:
				return ProductActionScanToAddQtyDialogMenuAction.PrepInstructions;

			case 15:
				return ProductActionScanToAddQtyDialogMenuAction.PrintProductLabels;
			case 16:
				return ProductActionScanToAddQtyDialogMenuAction.AssembleKit;



			}
		} catch (Exception e) {
			Trace.printStackTrace(ProductActionScanToAddQtyDialogMenuAction.class, e);
		}
		return null;
	}

	/**
	 * Matches the constant name, not the description: "SwapBins" succeeds, while "Swap Bins" makes
	 * valueOf throw, which is logged and yields null, as does a null argument.
	 */
	public static ProductActionScanToAddQtyDialogMenuAction fromValue(String value) {
		try {
			return ProductActionScanToAddQtyDialogMenuAction.valueOf(value);
		} catch (Exception e) {
			Trace.printStackTrace(ProductActionScanToAddQtyDialogMenuAction.class, e);
		}
		return null;
	}

	public int getValue() {
		return this.value;
	}

	/**
	 * Returns the label for display; it is never used for lookup, so renaming it does not change
	 * fromValue.
	 */
	public String getDescription() {
		return this.description;
	}


}
