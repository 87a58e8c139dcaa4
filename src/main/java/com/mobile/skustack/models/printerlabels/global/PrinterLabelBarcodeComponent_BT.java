/*
 * Builds ZPL for a Code 128 barcode. Every constructor chains to the eight-argument one, which
 * fixes mode, orientation, check digit and the readable flag at the class defaults and stores the
 * type, height and bar widths. formatZpl picks a module width from the data length, centers the
 * barcode horizontally using an estimated symbol width, and emits the ^FO, ^BY, ^BC and ^FD
 * commands. getLabelCodeType turns the barcode type into a short code that toString reports.
 */
package com.mobile.skustack.models.printerlabels.global;

import com.mobile.skustack.enums.barcode.Code128;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.ToStringBuilder;
import com.rtdriver.driver.BarcodeType;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class PrinterLabelBarcodeComponent_BT extends PrinterLabelComponent_BT {

	private BarcodeType barcodeType;

	private int mHeight;
	/**
	 * A byte flag where any nonzero value means true. isReadableZpl turns it into the Y/N that
	 * goes into ^BC, and the default 0 gives "N".
	 */
	private byte mReadable;
	private int mNarrow, mWide;
	
	public static final int DEFAULT_HEIGHT = 100;
	public static final byte DEFAULT_READABLE = 0;
	public static final Code128.Mode DEFAULT_MODE = Code128.Mode.Automatic;
	public static final Code128.Orientation DEFAULT_ORIENTATION = Code128.Orientation.Normal;
	/**
	 * These are final and set only in the eight-argument constructor, always to DEFAULT_MODE and
	 * DEFAULT_ORIENTATION.
	 */
	private final Code128.Mode mode;
	private final Code128.Orientation orientation;

	public static final boolean DEFAULT_IS_CHECK_DIGIT = false;
	private final boolean isCheckDigit;

	public static final BarcodeType DEFAULT_BARCODE_TYPE = BarcodeType.CODE128;
	public static final int DEFAULT_NARROW = Code128.VerticalLineNarrow.Normal.getValue();
	public static final int DEFAULT_WIDE = Code128.VerticalLineWidth.Normal.getValue();

	public PrinterLabelBarcodeComponent_BT(String data) {
		this(data,DEFAULT_X_POS,DEFAULT_Y_POS,DEFAULT_ROTATION,DEFAULT_BARCODE_TYPE,DEFAULT_HEIGHT,DEFAULT_NARROW,DEFAULT_WIDE);
	}
	
	public PrinterLabelBarcodeComponent_BT(String mData, BarcodeType barcodeType) {
		this(mData,DEFAULT_X_POS,DEFAULT_Y_POS,DEFAULT_ROTATION,barcodeType,DEFAULT_HEIGHT,DEFAULT_NARROW,DEFAULT_WIDE);
	}
	
	public PrinterLabelBarcodeComponent_BT(String mData, int xPos, int yPos) {
		this(mData,xPos,yPos,DEFAULT_ROTATION,DEFAULT_BARCODE_TYPE,DEFAULT_HEIGHT,DEFAULT_NARROW,DEFAULT_WIDE);
	}
	
	public PrinterLabelBarcodeComponent_BT(String mData, int xPos, int yPos, int mRotation, BarcodeType mBarcodeType) {
		this(mData,xPos,yPos,mRotation,mBarcodeType,DEFAULT_HEIGHT,DEFAULT_NARROW,DEFAULT_WIDE);
	}
	
	public PrinterLabelBarcodeComponent_BT(String mData, BarcodeType barcodeType,int height) {
		this(mData,DEFAULT_X_POS,DEFAULT_Y_POS,DEFAULT_ROTATION,barcodeType,height,DEFAULT_NARROW,DEFAULT_WIDE);
	}
	
	public PrinterLabelBarcodeComponent_BT(String mData, int xPos, int yPos, BarcodeType barcodeType) {
		this(mData,xPos,yPos,DEFAULT_ROTATION,barcodeType,DEFAULT_HEIGHT,DEFAULT_NARROW,DEFAULT_WIDE);
	}
	
	public PrinterLabelBarcodeComponent_BT(String mData, int xPos, int yPos, BarcodeType barcodeType, int height) {
		this(mData,xPos,yPos,DEFAULT_ROTATION,barcodeType,height);
	}
	
	public PrinterLabelBarcodeComponent_BT(String mData, int xPos, int yPos, int mRotation, BarcodeType barcodeType, int height) {
		this(mData,xPos,yPos,mRotation,barcodeType,height,DEFAULT_NARROW,DEFAULT_WIDE);
	}
	
	public PrinterLabelBarcodeComponent_BT(String mData, int xPos, int yPos, BarcodeType barcodeType, int height, int narrow, int wide) {
		this(mData,xPos,yPos,DEFAULT_ROTATION,barcodeType,height,narrow,wide);
	}
	
	/**
	 * Every other constructor ends here. The four-argument super call passes isJSON as false, so
	 * double quotes in the data get escaped.
	 */
	public PrinterLabelBarcodeComponent_BT(String mData, int xPos, int yPos, int mRotation, BarcodeType barcodeType, int height, int narrow, int wide) {
		super(mData,xPos,yPos,mRotation);
		
		this.isCheckDigit = DEFAULT_IS_CHECK_DIGIT;
		this.mode = DEFAULT_MODE;
		this.orientation = DEFAULT_ORIENTATION;
		
		mReadable = DEFAULT_READABLE;
		
		this.barcodeType = barcodeType;
		this.mHeight = height;
		this.mNarrow = narrow;
		this.mWide = wide;
		
	}
	
	/**
	 * Reports the type as getLabelCodeType's short code, not the enum name. HashMap gives no fixed
	 * key order.
	 */
	@Override
	public String toString() {
		ToStringBuilder builder = new ToStringBuilder();
		Map<String,Object> map = new HashMap<String,Object>();
		map.put("mData", mData);
		map.put("xPos", xPos);
		map.put("yPos", yPos);
		map.put("labelCodeType", getLabelCodeType());
		map.put("mHeight", mHeight);
		map.put("mReadable", mReadable);
		map.put("mNarrow", mNarrow);
		map.put("mWide", mWide);
		return builder.toString(getClass(), map);
	}
	


	@Override
	public String formatZpl() {

		int barwidth;
		// Module width by data length: under 8 characters uses Wide, 8 to 14 uses Normal, and more
		// than 14 uses Thin. The same value goes into ^BY.
		if (mData.length() < 8)
			barwidth = Code128.VerticalLineWidth.Wide.getValue();
		else if (mData.length() <= 14)
			barwidth = Code128.VerticalLineWidth.Normal.getValue();
		else
			barwidth = Code128.VerticalLineWidth.Thin.getValue();

		int labelWidth = PrinterLabelValues.getLabelWidthDots();

		// Estimates the symbol width as 11 modules per data character, plus 2 more symbols for
		// start and check, plus 13 for stop, all times the module width. For 10 characters at a
		// module width of 2, that is (12*11+13)*2 = 290 dots.
		int barCodeWidth = ((mData.length() + 2) * 11 + 13) * barwidth;
		// center the barcode horizontally on the label
		barCodeWidth = labelWidth - barCodeWidth;
		// Half the leftover space gives a left offset that centers the barcode. With 290 dots on a
		// 609-dot label, it is (609-290)/2 = 159. A barcode wider than the label gives a negative
		// offset, which goes into ^FO unchanged.
		barCodeWidth /= 2;

		double d = barCodeWidth;
		int barcodeXPOS = (int) Math.round(d);

		// The x comes from the centering above, and the y is the stored yPos.
		String headerZPL = String.format(Locale.US, "^FO%d,%d", barcodeXPOS, yPos);
		String barwidthZpl = String.format(Locale.US, "^BY%d", barwidth);

		// The ^BC parameters are filled in this order: orientation, mHeight, the readable Y/N, the
		// check-digit Y/N, then the mode value.
		String zplCode = String.format(Locale.US, "%s%s,%d,%s,%s,%s", "^BC",
				orientation.getValue(), mHeight, isReadableZpl(), isCheckDigitZpl(), mode.getValue());
		String mDataZPL = String.format(Locale.US, "^FD%s^FS", mData);

		String fullZPL = String.format(Locale.US, "%s%s%s%s", headerZPL, barwidthZpl, zplCode, mDataZPL);
		ConsoleLogger.infoConsole(getClass(), "fullZPL = " + fullZPL);
		return fullZPL;
	}

	/**
	 * Barcode types not listed here return an empty string.
	 */
	public String getLabelCodeType(){
		switch(barcodeType){
			case CODE39:
				return "39";
			case CODABAR:
				return "CODA";
			case CODE128:
				return "128M";
			case UPC_A:
				return "UPCA";
			case EAN13:
				return "EAN13";
			case EAN8:
				return "EAN8";
			default:
				return "";
		}
	}
	
	public BarcodeType getBarcodeType() {
		return barcodeType;
	}

	public void setBarcodeType(BarcodeType barcodeType) {
		this.barcodeType = barcodeType;
	}

	public int getHeight() {
		return mHeight;
	}

	public void setHeight(int mHeight) {
		this.mHeight = mHeight;
	}

	public byte getReadable() {
		return mReadable;
	}

	public void setReadable(byte mReadable) {
		this.mReadable = mReadable;
	}
	
	public boolean isReadable(){
		return convertBitToBoolean(mReadable);
	}
	
	public String isReadableZpl(){
		return convertBooleanZPL(isReadable());
	}

	public int getNarrow() {
		return mNarrow;
	}

	public void setNarrow(int mNarrow) {
		this.mNarrow = mNarrow;
	}

	public int getWide() {
		return mWide;
	}

	public void setWide(int mWide) {
		this.mWide = mWide;
	}

	/**
	 * Always the default, since the field is final and only the constructor sets it.
	 */
	public boolean isCheckDigit(){
		return isCheckDigit;
	}

	public String isCheckDigitZpl(){
		return convertBooleanZPL(isCheckDigit());
	}
}
