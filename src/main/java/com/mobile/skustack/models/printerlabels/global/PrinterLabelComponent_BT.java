/*
 * Abstract base for one piece of a label. It holds the data, position, rotation, an optional
 * bitmap and a caller tag, and each subclass implements formatZpl to turn these into a ZPL
 * fragment. Constructors chain down to the five-argument form with isJSON false unless it is
 * given. setData escapes double quotes in the data unless isJSON is set. The protected helpers
 * turn byte or string flags into booleans or the Y/N letters that ZPL parameters use.
 */
package com.mobile.skustack.models.printerlabels.global;

import android.graphics.Bitmap;

import com.mobile.skustack.utils.ConsoleLogger;

public abstract class PrinterLabelComponent_BT {

	protected String mData = "";
	/**
	 * An arbitrary object stored for callers. It starts as an empty string and formatZpl never
	 * reads it.
	 */
	protected Object tag = "";
	protected int xPos, yPos;
	protected int mRotation;
	protected Bitmap bmp;
	
	public static final int DEFAULT_X_POS = 0;
	public static final int DEFAULT_Y_POS = 0;
	public static final int DEFAULT_ROTATION = 0;
	
	private boolean isJSON;
	
	public PrinterLabelComponent_BT(String data){
		this(data,DEFAULT_X_POS,DEFAULT_Y_POS);
	}
	
	public PrinterLabelComponent_BT(String data, int xPos, int yPos){
		this(data,xPos,yPos,DEFAULT_ROTATION);
	}
	
	public PrinterLabelComponent_BT(String data, int xPos, int yPos, int rotation){
		this(data,xPos,yPos,rotation,false);
	}
	
	public PrinterLabelComponent_BT(String data, int xPos, int yPos, int rotation, boolean isJSON){
		
		// isJSON must be assigned before setData, because setData reads it to decide whether to
		// escape.
		ConsoleLogger.infoConsole(getClass(), "in PrinterLabelComponent_BT");
		
		this.isJSON = isJSON;
		
		setData(data);
		this.xPos = xPos;
		this.yPos = yPos;
		this.mRotation = rotation;
	}
	
	/**
	 * This constructor never sets isJSON, so it stays false and quotes are escaped.
	 */
	public PrinterLabelComponent_BT(String data, int xPos, int yPos, int rotation, Bitmap bmp){

		setData(data);
		this.xPos = xPos;
		this.yPos = yPos;
		this.mRotation = rotation;
		this.bmp = bmp;
	}
	
	public abstract String formatZpl();
	
	protected boolean convertBitToBoolean(byte bit){
		return bit != 0;
	}
	
	protected String convertBooleanZPL(boolean bool){
		return bool ? "Y" : "N";
	}
	
	/**
	 * Null, or "0" after trimming, gives "N". Any other string, including an empty one, gives "Y",
	 * so " 0 " gives N and "1" gives Y.
	 */
	protected String convertStringBitZPL(String bit){
		if(bit == null){
			return "N";
		}
		return bit.trim().equalsIgnoreCase("0")? "N" : "Y";
	}
	
	/**
	 * Follows the same rule as convertStringBitZPL, but returns a boolean.
	 */
	protected boolean convertStringBitToBoolean(String bit){
		if(bit == null){
			return false;
		}
		return !bit.trim().equalsIgnoreCase("0");
	}

	public String getData() {
		return mData;
	}
	
	public void setData(String data){
		// Each double quote becomes the four characters \["], so ab"c becomes ab\["]c. Null is
		// stored as null, and JSON data is stored unchanged.
		mData = data != null && ! isJSON ? data.replace("\"", "\\[\"]") : data;
	}

	public int getXPos() {
		return xPos;
	}

	public void setXPos(int xPos) {
		this.xPos = xPos;
	}

	public int getYPos() {
		return yPos;
	}

	public void setYPos(int yPos) {
		this.yPos = yPos;
	}

	public int getRotation() {
		return mRotation;
	}

	public void setRotation(int rotation) {
		this.mRotation = rotation;
	}

	public Object getTag() {
		return tag;
	}

	public void setTag(Object tag) {
		this.tag = tag;
	}

	public Bitmap getBmp() {
		return bmp;
	}

	public void setBmp(Bitmap bmp) {
		this.bmp = bmp;
	}
}
