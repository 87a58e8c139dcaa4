/*
 * Both public positions go through getCenteredXPosition and differ only in the character width
 * assumed for their font; isShouldShift reads the stored printer preferences instead.
 */
package com.mobile.skustack.utils;

import com.mobile.skustack.enums.PrinterModel;
import com.mobile.skustack.models.printer.PrinterPreferences;
import com.mobile.skustack.models.printerlabels.global.PrinterLabelValues;

/**
 * X positions that center a line of text on the label size chosen in the printer preferences.
 */
public class BarcodeLabelUtils
{
	private static final int X_START_LEFT = 5;
	/** Width of a character of the Bluetooth printers' text font. */
	private static final int PRINT_LINE_CHAR_WIDTH = 12;
	/** Width of a character of ZPL font 0 at the sizes the text labels use (20-26). */
	private static final int TEXT_CHAR_WIDTH = 14;

	public static int getPrintLineXPositionBasedOnCharLength(String data)
	{
		return getCenteredXPosition(data, PRINT_LINE_CHAR_WIDTH);
	}

	public static int getTextXPositionBasedOnCharLength(String data)
	{
		return getCenteredXPosition(data, TEXT_CHAR_WIDTH);
	}

	/**
	 * True for a 2x1 label on an RPP320E or RPP04, whose text the Bluetooth printer moves 200 dots
	 * right.
	 */
	public static boolean isShouldShift()
	{
		PrinterPreferences preferences = PrinterPrefUtils.getPrinterPreferences();
		return preferences.getLabelSize().equals(PrinterLabelValues.LabelSizes.Label2x1)
				&& (preferences.getPrinterModel().equals(PrinterModel.RPP320E)
					|| preferences.getPrinterModel().equals(PrinterModel.RPP04));
	}

	private static int getCenteredXPosition(String data, int charWidth)
	{
		int length = data != null ? data.length() : 0;
		// The result is half the width left over by the text: on a label 400 dots wide, "ABC" at
		// 14 dots per character gives (400 - 42) / 2 = 179, and a null string counts as empty,
		// giving the middle.
		int x = (PrinterLabelValues.getLabelWidthDots() - length * charWidth) / 2;
		// Text wider than the label makes x negative, so it is clamped to the left margin: 40
		// characters at 12 dots on 400 dots gives -40, then 5.
		return Math.max(x, X_START_LEFT);
	}
}
