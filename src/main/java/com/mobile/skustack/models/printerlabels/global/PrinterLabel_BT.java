/*
 * Holds an ordered list of label components plus the string to encode, and turns them into ZPL by
 * wrapping each copy's component output in ^XA and ^XZ. Subclasses set data, then call the
 * generate helpers to build barcode, print-line and header components, and add them with
 * addComponent. Those helpers position components from the label size read from printer
 * preferences at construction. Barcode bar widths come from the length of data, and the
 * narrow/wide pair chosen picks which length-based formula centres the barcode horizontally.
 * Whether the label uses ZPL or the printer connects over WiFi decides if text starts at x = 0 or
 * at a position computed from the text length.
 */
package com.mobile.skustack.models.printerlabels.global;

import com.mobile.skustack.enums.ConnectionModel;
import com.mobile.skustack.enums.barcode.Code128;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.utils.BarcodeLabelUtils;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.PrinterPrefUtils;
import com.rtdriver.driver.BarcodeType;

import java.util.ArrayList;

public abstract class PrinterLabel_BT {
	
	/**
	 * Components in the order they were added. buildZpl emits them in this order, and
	 * getComponents hands out this same list, so a caller's changes to it show up in the output.
	 */
	protected ArrayList<PrinterLabelComponent_BT> components;
	/**
	 * Value the label encodes. It is null until a subclass sets it, and the generate helpers and
	 * width lookups read it, so it must be set before they run.
	 */
	protected String data;
	
	/**
	 * Fallback x in dots, used when no centering formula matches or a formula comes out negative.
	 */
	private final int DEFAULT_X_START_LEFT = 5;
	
	/**
	 * Read once in the constructor, so a later change in printer preferences does not move this
	 * label's components.
	 */
	protected PrinterLabelValues.LabelSizes labelSize;

	/**
	 * Fixed at construction. Together with a WiFi connection model it chooses x = 0 for the print
	 * line and header instead of a length-based position.
	 */
	private final boolean isUseZpl;
	
	public PrinterLabel_BT(boolean isUseZpl)
	{
		this.components = new ArrayList<PrinterLabelComponent_BT>();
		this.isUseZpl = isUseZpl;
		labelSize = PrinterPrefUtils.getLabelSize();

	}
		/*
 	^XA             ; start of label
	^FO100,100      ; location of barcode. from top left corner let's go to 100 in the x-direction and 100 in the y-direction 
	^BC             ; barcode parameters
	^FDBWS-000058   ; data to encode
	^FS             ; delimiter (end of fields) 
	^XZ             ; end of label
	 */
	
	public String buildZpl()
	{
		// Single copy.
		return buildZpl(1);
	}
	
	/**
	 * Repeats the full ^XA…^XZ block once per copy, so quantity 3 with two components gives three
	 * blocks, each holding both components' ZPL. A quantity of zero or less never enters the loop
	 * and returns an empty string.
	 */
	public String buildZpl(int quantity)
	{
		// With nothing to print, this logs the error and returns an empty string rather than an
		// empty ^XA^XZ label.
		if(components.isEmpty())
		{
			final String errorMessage = "Could not build the label ZPL ! "
                    + "The components array is empty !";
			Trace.logErrorAndErrorConsoleWithMethodName(errorMessage, new Object(){});
			return "";
		}

		StringBuilder sb = new StringBuilder();
		for(int i = 0; i < quantity; i++)
		{
			sb.append("^XA");
			for(PrinterLabelComponent_BT plc : components)
			{
				// Each component renders its own ZPL fragment; this method only frames and orders
				// them.
				String zplFormatted = plc.formatZpl();
				sb.append(zplFormatted);
			}
			sb.append("^XZ");
		}
		return sb.toString();
	}
	
	public boolean addComponent(PrinterLabelComponent_BT plc)
	{
		// The list's result is returned unchanged; the logging below never alters it.
		boolean result = components.add(plc);
		
		StringBuilder sb = new StringBuilder();
		// Logging is wrapped so that an exception while building the message is printed and
		// swallowed instead of escaping the add.
		try{
			if(result)
			{
				sb.append("Added PrinterLabelComponent_BT to the label's components array.");
				// Tag, data and the component itself are logged only for tagged components;
				// untagged ones get just the short message.
				if(plc.getTag() != null)
				{
					sb.append(" Tag = ")
					.append(plc.getTag().toString())
					.append(", Data = ")
					.append(plc.getData())
					.append("\n")
					.append(plc);
				}
				ConsoleLogger.infoConsole(getClass(), sb.toString());
			}
			else{
				sb.append("Failed to add PrinterLabelComponent_BT to the label's components array.");
				if(plc.getTag() != null)
				{
					sb.append(" Tag = ")
					.append(plc.getTag().toString())
					.append(", Data = ")
					.append(plc.getData())
					.append("\n")
					.append(plc);
				}
				ConsoleLogger.errorConsole(getClass(), sb.toString());
			}
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		
		return result;
	}
	
	public ArrayList<PrinterLabelComponent_BT> getComponents()
	{
		// Returns the live list, not a copy.
		return this.components;
	}
	
	/**
	 * Returns the first component whose tag matches, or null if none does. Components without a
	 * tag are skipped.
	 */
	public PrinterLabelComponent_BT getComponent(Object tag)
	{
		for(PrinterLabelComponent_BT component : components)
		{
			Object componentTag = component.getTag();

			if(componentTag == null){ continue; }

			//if the tag is a string, compare with equalsIgnoreCase
			if(componentTag instanceof String && tag instanceof String)
			{
				if(((String)componentTag).equalsIgnoreCase((String) tag))
				{
					return component;
				}
			}
			else if(componentTag == tag)
			{
				// Any other pairing, including a String tag searched with a non-String key,
				// matches only on reference identity, so an equal but distinct object is not
				// found.
				return component;
			}
		}
		return null;
	}

	/**
	 * Tag given to the print-line text so it can be found again with getComponent.
	 */
	public static final String TAG_printLineInterpretation = "printLineInterpretation";

	/**
	 * Places the human-readable text just below the given barcode. For a barcode from
	 * generateBarcodeComponent, 3x1 gives y = 40 + 72 + 15 = 127 and 2x1 gives 70 + 55 + 15 = 140.
	 * For 3x1_5 the larger gap gives 90 + 100 + 30 = 220.
	 */
	protected PrinterLabelTextComponent_BT generatePrintLineInterpretation(
			PrinterLabelBarcodeComponent_BT barcode)
	{
		//calc x and y positions in the switch statement below...
		int x = DEFAULT_X_START_LEFT;
		// Fallback y, kept only when the label size matches none of the cases below.
		int y = 125;

		//wireless printers and ZPL start the print line at x = 0
		if(PrinterPrefUtils.getPrinterPreferences().getConnectionModel().equals(
				ConnectionModel.WiFi) || isUseZpl)
		{
			x = 0;
		}
		else{
			//static a function to get x position on bluetooth
			x = BarcodeLabelUtils.getPrintLineXPositionBasedOnCharLength(this.data);
		}

		//calculate the Y position...
		switch(labelSize)
		{
			// Listed first but ends with break, so unknown sizes keep y = 125 and the barcode is
			// not read.
			default:
				final String errorMessage = "LabelSize was not valid in the "
						+ "switch statement used to calculate the values for this "
						+ "component, so we used the default starting values before "
						+ "the switch! it's possible that the label will not have "
						+ "perfect alignment of components due to this error. "
						+ "We need to pass in a valid LabelSize so that this "
						+ "calculation works properly to align all components to fit "
						+ "properly!";
				ConsoleLogger.errorConsole(getClass(), errorMessage);
				break;
			case Label3x1:
			case Label2x1:
				//calc y position...
				y = barcode.getYPos() + barcode.getHeight() + 15;
				break;
			case Label3x1_5:
				//calc y position...
				y = barcode.getYPos() + barcode.getHeight() + 30;
				break;
		}

		PrinterLabelTextComponent_BT printLineInterpretation =
				new PrinterLabelTextComponent_BT(this.data, x, y);
		printLineInterpretation.setTag(TAG_printLineInterpretation);
		return printLineInterpretation;
	}

	/**
	 * Builds a 24-point header line near the top. y is 30 on 3x1_5 labels and 15 otherwise, and x
	 * is chosen like the print line's but from the header text's length.
	 */
	protected PrinterLabelTextComponent_BT generateCenterHeaderTextComponent(
			String headerText)
	{
		int xPos = 0;
		int yPos = 15;

		if(PrinterPrefUtils.getPrinterPreferences().getConnectionModel().equals(
				ConnectionModel.WiFi) || isUseZpl)
		{
			xPos = 0;
		}
		else{
			//static a function to get x position on bluetooth
			xPos = BarcodeLabelUtils.getPrintLineXPositionBasedOnCharLength(headerText);
		}

		switch(labelSize)
		{
			case Label3x1_5:
				yPos = 30;
				break;
			// Logs and then falls through into the 3x1/2x1 case, which only breaks, so unknown
			// sizes keep y = 15.
			default:
				final String errorMessage = "LabelSize was not valid in the "
						+ "switch statement used to calculate the values for this "
						+ "component, so we used the default starting values before "
						+ "the switch! it's possible that the label will not have "
						+ "perfect alignment of components due to this error. "
						+ "We need to pass in a valid LabelSize so that this "
						+ "calculation works properly to align all components to fit "
						+ "properly!";
				ConsoleLogger.errorConsole(getClass(), errorMessage);
			case Label3x1:
			case Label2x1:
				break;
		}

		PrinterLabelTextComponent_BT headerTextComponent = new PrinterLabelTextComponent_BT(
				headerText,
				xPos,
				yPos);
		headerTextComponent.setFontSize(24);
		return headerTextComponent;
	}

	/**
	 * Builds the Code128 barcode for data. Bar widths come from the length-based lookup, x from
	 * the matching centering formula, and y and height from the label size.
	 */
	protected PrinterLabelBarcodeComponent_BT generateBarcodeComponent()
	{
		int narrow = 0, wide = 0, x = DEFAULT_X_START_LEFT, y = 0, height = 0;

		// The width lookup must run first, because its narrow/wide pair selects the centering
		// formula.
		int[] array = getBarcodeNarrowWideRongta(data);
		narrow = array[0];
		wide = array[1];
		x = getBarcodeCenterXPositionRongta(data, narrow, wide);

		switch(labelSize)
		{
			case Label2x1:
				y = 70;
				height = 55;
				break;
			case Label3x1_5:
				height = 100;
				y = 90;
				break;
			// There is no break after logging, so unknown sizes fall through and take the 3x1
			// values, y 40 and height 72.
			default:
				final String errorMessage = "LabelSize was not valid in the "
						+ "switch statement used to calculate the values for this "
						+ "component, so we used the default starting values before "
						+ "the switch! it's possible that the label will not have "
						+ "perfect alignment of components due to this error. "
						+ "We need to pass in a valid LabelSize so that this "
						+ "calculation works properly to align all components to fit "
						+ "properly!";
				ConsoleLogger.errorConsole(getClass(), errorMessage);
			case Label3x1:
				y = 40;
				height = 72;
				break;
		}

		PrinterLabelBarcodeComponent_BT barcodeComponent =
				new PrinterLabelBarcodeComponent_BT(
				this.data,
				x,
				y,
				0,
				BarcodeType.CODE128,
				height,
				narrow,
				wide);
		// Fixed tag so the barcode can be found with getComponent("barcode").
		barcodeComponent.setTag("barcode");
		return barcodeComponent;
	}

	/**
	 * Maps data length to a narrow/wide bar pair, giving longer data thinner bars. On 2x1 labels
	 * the bands are 1–7, 8–12 and 13–32 characters. On other sizes they are 1–12, 13–23 and 24–50
	 * when data contains a hyphen, and 1–13, 14–23 and 24–50 otherwise. For example, 13 characters
	 * with a hyphen on a 3x1 label fall in the middle band, but without a hyphen in the first.
	 * Empty data or a length past the top band leaves both values 0. data must be non-null.
	 */
	public int[] getBarcodeNarrowWideRongta(String data)
	{
		int narrow = 0, wide = 0;
		int[] result;
		int dataLength = data.length();

		if(labelSize.equals(PrinterLabelValues.LabelSizes.Label2x1))
		{
			//for a len of up to 7 characters
			if(dataLength > 0 && dataLength <= 7)
			{
				narrow = Code128.VerticalLineNarrow.Wide.getValue();
				wide = Code128.VerticalLineWidth.Thin.getValue();
			}
			else if(dataLength > 7 && dataLength <= 12)
			{
				narrow = Code128.VerticalLineNarrow.Normal.getValue();
				wide = Code128.VerticalLineWidth.Normal.getValue();
			}
			else if(dataLength > 12 && dataLength <= 32)
			{
				narrow = Code128.VerticalLineNarrow.Thin.getValue();
				wide = Code128.VerticalLineWidth.Normal.getValue();
			}
		}
		else
		{
			if(data.contains("-"))
			{
				if(dataLength > 0 && dataLength <= 12)
				{
					narrow = Code128.VerticalLineNarrow.Wide.getValue();
					wide = Code128.VerticalLineWidth.Thin.getValue();
				}
				else if(dataLength > 12 && dataLength <= 23)
				{
					narrow = Code128.VerticalLineNarrow.Normal.getValue();
					wide = Code128.VerticalLineWidth.Normal.getValue();
				}
				else if(dataLength > 23 && dataLength <= 50)
				{
					narrow = Code128.VerticalLineNarrow.Thin.getValue();
					wide = Code128.VerticalLineWidth.Normal.getValue();
				}
			}
			else
			{
				if(dataLength > 0 && dataLength <= 13)
				{
					narrow = Code128.VerticalLineNarrow.Wide.getValue();
					wide = Code128.VerticalLineWidth.Thin.getValue();
				}
				else if(dataLength > 13 && dataLength <= 23)
				{
					narrow = Code128.VerticalLineNarrow.Normal.getValue();
					wide = Code128.VerticalLineWidth.Normal.getValue();
				}
				else if(dataLength > 23 && dataLength <= 50)
				{
					narrow = Code128.VerticalLineNarrow.Thin.getValue();
					wide = Code128.VerticalLineWidth.Normal.getValue();
				}
			}
		}
		// Returned as {narrow, wide}.
		result = new int[] { narrow, wide };
		ConsoleLogger.infoConsole(getClass(), "data = " + data + ", narrow = " +
		result[0] + ", wide = " + result[1]);
		return result;
	}


	/**
	 * Picks the centering formula whose pair equals narrow and wide. A pair matching none of the
	 * three keeps the default x of 5. When the shift flag from BarcodeLabelUtils is on, each
	 * matched pair gives x = 200 whatever the length.
	 */
	public int getBarcodeCenterXPositionRongta(String data, int narrow, int wide)
	{
		int defTextXpos = DEFAULT_X_START_LEFT;

		if(narrow == Code128.VerticalLineNarrow.Wide.getValue() &&
				wide == Code128.VerticalLineWidth.Thin.getValue())
		{
			if(BarcodeLabelUtils.isShouldShift())
			{
				defTextXpos = 200;
			}
			else
			{
				defTextXpos = getBarcodeCenterXPositionRongtaNarrow3Wide1(data);
			}
		}
		else if(narrow == Code128.VerticalLineNarrow.Normal.getValue() &&
				wide == Code128.VerticalLineWidth.Normal.getValue())
		{
			if(BarcodeLabelUtils.isShouldShift())
			{
				defTextXpos = 200;
			}
			else
			{
				defTextXpos = getBarcodeCenterXPositionRongtaNarrow2Wide2(data);
			}
		}
		else if(narrow == Code128.VerticalLineNarrow.Thin.getValue() &&
				wide == Code128.VerticalLineWidth.Normal.getValue())
		{
			if(BarcodeLabelUtils.isShouldShift())
			{
				defTextXpos = 200;
			}
			else
			{
				defTextXpos = getBarcodeCenterXPositionRongtaNarrow1Wide2(data);
			}
		}
		return defTextXpos;
	}

	/**
	 * Shifts a base x of 200 by 5 dots per character short of 8, so 3 characters give 225 and 10
	 * give 190. A negative result falls back to 5.
	 */
	public int getBarcodeCenterXPositionRongtaNarrow1Wide2(String data)
	{
		int defTextXpos = 200;

		int dataLength = data.length();
		int total = 8;
		if(total - dataLength == 0)
		{
			//default
		}
		else
		{
			defTextXpos = defTextXpos + (total - dataLength) * 5; //total - dataLength can be negative
		}

		if(defTextXpos < 0){
			defTextXpos =DEFAULT_X_START_LEFT;
		}

		ConsoleLogger.infoConsole(getClass(), "data = " + data + ",defTextXpos = " + defTextXpos);

		return defTextXpos;
	}

	/**
	 * Same scheme with base 150 and 10 dots per character. For example, 12 characters give 150 -
	 * 40 = 110, while 30 give -70 and fall back to 5.
	 */
	public int getBarcodeCenterXPositionRongtaNarrow2Wide2(String data)
	{
		int defTextXpos = 150;

		int dataLength = data.length();
		int total = 8;
		if(total - dataLength == 0)
		{
			//default
		}
		else
		{
			defTextXpos = defTextXpos + (total - dataLength) * 10; //total - dataLength can be negative
		}

		if(defTextXpos < 0){
			defTextXpos =DEFAULT_X_START_LEFT;
		}

		ConsoleLogger.infoConsole(getClass(), "data = " + data + ", defTextXpos = " + defTextXpos);

		return defTextXpos;
	}

	/**
	 * Base 100 and 11 dots per character around a pivot of 8. For example, 13 characters give 100
	 * - 55 = 45, and 20 give -32, which falls back to 5.
	 */
	public int getBarcodeCenterXPositionRongtaNarrow3Wide1(String data)
	{
		int defTextXpos = 100;

		int dataLength = data.length();
		int total = 8;
		if(total - dataLength == 0)
		{
			//default
		}
		else
		{
			defTextXpos = defTextXpos + (total - dataLength) * 11; //total - dataLength can be negative
		}

		if(defTextXpos < 0){
			defTextXpos =DEFAULT_X_START_LEFT;
		}

		ConsoleLogger.infoConsole(getClass(), "data = " + data + ", defTextXpos = " + defTextXpos);

		return defTextXpos;
	}

	/**
	 * Like the 3/1 formula but with a pivot of 5 characters, so 7 characters give 100 - 22 = 78.
	 */
	public int getBarcodeCenterXPositionRongtaNarrow3Wide1_2x1(String data)
	{
		int defTextXpos = 100;

		int dataLength = data.length();
		int total = 5;
		if(total - dataLength == 0)
		{
			//default
		}
		else
		{
			defTextXpos = defTextXpos + (total - dataLength) * 11; //total - dataLength can be negative
		}

		if(defTextXpos < 0){
			defTextXpos =DEFAULT_X_START_LEFT;
		}

		ConsoleLogger.infoConsole(getClass(), "data = " + data + ", defTextXpos = " + defTextXpos);

		return defTextXpos;
	}

	/**
	 * Base 200 and 3 dots per character around 8, so 20 characters give 200 - 36 = 164.
	 */
	public int getBarcodeCenterXPositionRongtaNarrow1Wide2_2x1(String data)
	{
		int defTextXpos = 200;

		int dataLength = data.length();
		int total = 8;
		if(total - dataLength == 0)
		{
			//default
		}
		else
		{
			defTextXpos = defTextXpos + (total - dataLength) * 3; //total - dataLength can be negative
		}

		if(defTextXpos < 0){
			defTextXpos =DEFAULT_X_START_LEFT;
		}

		ConsoleLogger.infoConsole(getClass(), "data = " + data + ",defTextXpos = " + defTextXpos);

		return defTextXpos;
	}

	/**
	 * Base 150 and 8 dots per character around 7, so 10 characters give 150 - 24 = 126.
	 */
	public int getBarcodeCenterXPositionRongtaNarrow2Wide2_2x1(String data)
	{
		int defTextXpos = 150;

		int dataLength = data.length();
		int total = 7;
		if(total - dataLength == 0)
		{
			//default
		}
		else
		{
			defTextXpos = defTextXpos + (total - dataLength) * 8; //total - dataLength can be negative
		}

		if(defTextXpos < 0){
			defTextXpos =DEFAULT_X_START_LEFT;
		}

		ConsoleLogger.infoConsole(getClass(), "data = " + data + ", defTextXpos = " + defTextXpos);

		return defTextXpos;
	}

	public boolean isUseZpl()
	{
		return this.isUseZpl;
	}

	/**
	 * Starts text just right of the label's horizontal middle, so a 600-dot wide label gives 310.
	 * It only returns the value; callers store it.
	 */
	protected int setXTextPosition()
	{
		return (PrinterLabelValues.getLabelWidthDots() / 2) + 10;
	}

	public String getData()
	{
		return this.data;
	}
}
