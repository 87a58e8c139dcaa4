/*
 * Derives label dimensions from the label size stored in the printer preferences, using 2x1 when
 * none is set. Inch sizes are converted to dots at 203 per inch, points at 72 and pixels at 96.
 * getLabelWidth and getLabelHeight return the string WIDTH and HEIGHT constants instead of
 * computing them. The nested per-size interfaces and classes hold fixed positions, fonts and
 * quantity x-offsets for particular label layouts. LabelSizes maps integer codes or constant names
 * to sizes.
 */
package com.mobile.skustack.models.printerlabels.global;

import com.mobile.skustack.log.Trace;
import com.mobile.skustack.utils.PrinterPrefUtils;

public class PrinterLabelValues {

	public static final int QUIET_ZONE_LEFT_RIGHT = 25;

	// label sizes in dots
	// 3x1.5 = 480 X 240
	// 3x1 = 480 X 160
	// 2x1 = 320 X 160

	public static String getLabelWidth(){
		// Returns the string constant for the stored size, with 3x1.5 as the last fallback.
		LabelSizes labelSize = getLabelSize();
		if(labelSize == LabelSizes.Label3x1){
			return Label3x1.WIDTH;
		}
		if(labelSize == LabelSizes.Label3x1_5){
			return Label3x1_5.WIDTH;
		}
		if(labelSize == LabelSizes.Label2x1){
			return Label2x1.WIDTH;
		}
		if(labelSize == LabelSizes.Label4x6){
			return Label4x6.WIDTH;
		}
		return Label3x1_5.WIDTH;
	}

	public static String getLabelHeight(){
		LabelSizes labelSize = getLabelSize();
		if(labelSize == LabelSizes.Label3x1){
			return Label3x1.HEIGHT;
		}
		if(labelSize == LabelSizes.Label3x1_5){
			return Label3x1_5.HEIGHT;
		}
		if(labelSize == LabelSizes.Label2x1){
			return Label2x1.HEIGHT;
		}
		if(labelSize == LabelSizes.Label4x6){
			return Label4x6.HEIGHT;
		}
		return Label3x1_5.HEIGHT;
	}
	
	/**
	 * Both 3-inch sizes return 3. The 0 after the switch is reached only if the switch matches no
	 * case.
	 */
	public static int getLabelWidthInInches(){
		LabelSizes labelSize = getLabelSize();
		switch (labelSize) {
		case Label3x1:
		case Label3x1_5:
			return 3;
		case Label2x1:
			return 2;
		
		case Label4x6:
			return 4;
		}
		return 0;
	}
	
	public static double getLabelHeightInInches(){
		LabelSizes labelSize = getLabelSize();
		switch (labelSize) {
		case Label3x1_5:
			return 1.5;
		case Label3x1:
		case Label2x1:
			return 1;
		
		case Label4x6:
			return 6;
			
		}
		return 0;
	}
	
	private static LabelSizes getLabelSize(){
		// A size that was never stored comes back null and is treated as 2x1.
		LabelSizes labelSize = PrinterPrefUtils.getPrinterPreferences().getLabelSize();
		if(labelSize == null){
			labelSize = LabelSizes.Label2x1;
		}
		return labelSize;
	}
	
	public static int getLabelWidthDots(){
		// For example, 3 inches times 203 gives 609 dots.
		return getLabelWidthInInches() * 203;
	}
	
	public static int getLabelHeightDots(){
		// Rounding matters for 1.5 inches: 304.5 rounds to 305 dots. A 6-inch label gives 1218.
		return (int) Math.round(getLabelHeightInInches() * 203.0);
	}

	/**
	 * Assuming 72.0 DPI
	 * @return Label height in points
	 */
	public static int getLabelHeightInPoints()
	{
		// For example, a 1.5-inch height gives 108 points.
		return (int) Math.round(getLabelHeightInInches() * 72.0);
	}

	/**
	 * Assuming 72.0 DPI
	 * @return Label width in points
	 */
	public static int getLabelWidthInPoints()
	{
		// For example, a 3-inch width gives 216 points.
		return getLabelWidthInInches() * 72;
	}


	/**
	 * Assuming 96.0 DPI
	 * @return Label height in pixels
	 */
	public static int getLabelHeightInPixels()
	{
		// For example, 1.5 inches gives 144 pixels.
		double DPI = 96.0;
		return (int) Math.round(getLabelHeightInInches() * DPI);
	}

	/**
	 * Assuming 96.0 DPI
	 * @return Label width in pixels
	 */
	public static int getLabelWidthInPixels()
	{
		// For example, 4 inches gives 384 pixels.
		return getLabelWidthInInches() * 96;
	}





	public enum LabelSizes{

		/**
		 * The codes 0 to 3 are the ones fromValue(int) accepts.
		 */
		Label2x1(0),
		Label3x1(1),
		Label3x1_5(2),
		Label4x6(3);
		
		int value;
		
		LabelSizes(int value){
			this.value = value;
		}
		
		public int getValue(){
			return value;
		}
		
		public static LabelSizes fromValue(int value){
			return fromValue(value,null);
		}
		
		/**
		 * Any code outside 0 to 3 returns defaultValue, which the one-argument form passes as
		 * null.
		 */
		public static LabelSizes fromValue(int value, LabelSizes defaultValue){
			
			try{
				switch (value) {
				case 0:
					return Label2x1;
				case 1:
					return Label3x1;
				case 2:
					return Label3x1_5;
				case 3:
					return Label4x6;
				default:{	
					return defaultValue;
				}
				}	
				
			}catch(Exception e){
				e.printStackTrace();
			}
			return defaultValue;
		}
		
		public static LabelSizes fromValue(String value){
			return fromValue(value,null);
		}
		
		/**
		 * valueOf needs the exact constant name, such as "Label3x1_5". A null or unknown name
		 * throws, and the exception is logged and turned into defaultValue.
		 */
		public static LabelSizes fromValue(String value, LabelSizes defaultValue){
			try{
				return LabelSizes.valueOf(value);
			}catch(Exception e){
				Trace.printStackTrace(LabelSizes.class, e);
			}
			return defaultValue;
		}
		
	}

	
	
	public interface Label2x1{

		String WIDTH = "320";
		String HEIGHT = "160";
		int DEFAULT_BARCODE_HEIGHT = 55;

		int Y_POS_TOP = 30;

		class PickListOrderConfirmationValues{
			static final int Y_POS_QTY = 25;
			static final int Y_POS_BARCODE = 70;
			static final int Y_POS_SHIP_CARRIER = 25;

			static final int FONT_QTY = 24;
			static final int FONT_LOT_NUMBER = 24;
			static final int FONT_SHIP_CARRIER = 24;
			static final int FONT_ORDER_SOURCE_ORDER_ID = 26;
			static final int FONT_SHIP_SERVICE = 24;

			/**
			 * Moves x by 15 dots for each character short of 7. "12" gives 310+75 = 385, and an
			 * 8-character value gives 295. qtyData must not be null.
			 */
			static int getQtyXPos(String qtyData){
				int x = 310;
				
				int adj = (7 - qtyData.length()) * 15;
				x += adj;
				return x;
			}
		}
		
		/**
		 * Inherits the quantity, barcode and carrier values and adds a name row.
		 */
		class PickListProductOrderConfirmationValues extends PickListOrderConfirmationValues{
			static final int Y_POS_NAME = 53;
		}
		
		interface ProductLabelValues{
			int Y_POS_NAME = 40;
		}

		interface LotNumberLabelValues{
			int X_POS = 40;

			int Y_POS_LotNumber = 60;
			int Y_POS_ExpDate = 90;
		}

	}
	
	public interface Label3x1{
		
		String WIDTH = "480";
		String HEIGHT = "160";
		
		int Y_POS_TOP = 10;
		
		class PickListOrderConfirmationValues{
			static final int Y_POS_QTY = 0;
			static final int Y_POS_BARCODE = 40;
			static final int X_POS_SHIP_CARRIER = 10;
			
			/**
			 * Starts at 475 and adds 20 dots for each character short of 7, so "12" gives 475+100
			 * = 575.
			 */
			static int getQtyXPos(String qtyData){
				int x = 480;
				
				int adj = (7 - qtyData.length()) * 20;
				x -= 5;
				x += adj;
				return x;
			}
		}
		
		class PickListProductOrderConfirmationValues extends PickListOrderConfirmationValues{
			static final int Y_POS_NAME = 40;
		}
		
		interface LotNumberLabelValues{
			int X_POS = 40;

			int Y_POS_ProductID = 30;
			int Y_POS_LotNumber = 60;
			int Y_POS_ExpDate = 90;
		}
		
	}
	
	public interface Label3x1_5{
		
		String WIDTH = "480";
		String HEIGHT = "240";
		int DEFAULT_BARCODE_HEIGHT = 100;
		
		int Y_POS_TOP = 30;
		
		class PickListOrderConfirmationValues{
			static final int Y_POS_BARCODE = 90;
			static final int X_POS_SHIP_CARRIER = 5;
			
			/**
			 * Starts at 475 and adds 15 dots for each character short of 7, so "12" gives 550 and
			 * a 7-character value gives 475.
			 */
			static int getQtyXPos(String qtyData){
				int x = 475;
				
				int adj = (7 - qtyData.length()) * 15;
				x += adj;
				return x;
			}
		}
		
		class PickListProductOrderConfirmationValues extends PickListOrderConfirmationValues{
			static final int Y_POS_NAME = 50;
		}
		
		interface ProductLabelValues{
			int Y_POS_NAME = 60;
		}
		
		interface LotNumberLabelValues{
			int X_POS = 40;

			int Y_POS_ProductID = 40;
			int Y_POS_LotNumber = 80;
			int Y_POS_ExpDate = 120;
		}
		
	}
	
	/**
	 * Has only dot sizes, with no layout positions.
	 */
	public interface Label4x6{
		String WIDTH = "640";
		String HEIGHT = "960";
		
	}

}
