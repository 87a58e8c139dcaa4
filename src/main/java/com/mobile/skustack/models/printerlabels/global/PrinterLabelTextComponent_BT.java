/*
 * Builds a text field. formatZpl writes ^FO at xPos,yPos, then an ^A0 scalable font using
 * mFontSize for both height and width. If centering is on, it adds a ^FB field block as wide as
 * the whole label with center justification, and then the data.
 */
package com.mobile.skustack.models.printerlabels.global;

import java.util.Locale;

public class PrinterLabelTextComponent_BT extends PrinterLabelComponent_BT {

	private String mFont;

	private int xMulti, yMulti;
	/**
	 * Starts at 25 dots, the same as DEFAULT_FONT_SIZE, and can be changed with setFontSize.
	 */
	private int mFontSize = 25;
	private boolean shouldCenter = true;

	
	public static final int DEFAULT_FONT_SIZE = 25;
	public static final int DEFAULT_X_MULTI = 1;
	public static final int DEFAULT_Y_MULTI = 1;
	
	
	public PrinterLabelTextComponent_BT(String mData, int xPos, int yPos) {
		this(mData,xPos,yPos,DEFAULT_ROTATION);
	}

	/**
	 * Set after chaining, because the other constructors leave it at its default of true.
	 */
	public PrinterLabelTextComponent_BT(String mData, int xPos, int yPos, boolean shouldCenter) {
		this(mData,xPos,yPos,DEFAULT_ROTATION);
		this.shouldCenter = shouldCenter;
	}

	public PrinterLabelTextComponent_BT(String mData, int xPos, int yPos, int mRotation) {
		// Defaults the stored font to "K".
		this(mData,xPos,yPos,mRotation,"K");
	}
	
	public PrinterLabelTextComponent_BT(String mData, int xPos, int yPos, int mRotation, String font) {
		this(mData,xPos,yPos,mRotation,font,DEFAULT_X_MULTI,DEFAULT_Y_MULTI);
	}
	
	public PrinterLabelTextComponent_BT(String mData, int xPos, int yPos, int mRotation, String font, int xMulti, int yMulti) {
		super(mData,xPos,yPos,mRotation);

		this.mFont = font;
		this.xMulti = xMulti;
		this.yMulti = yMulti;
	}
	
	@Override
	public String formatZpl() {

		String headerZPL = String.format(Locale.US, "^FO%d,%d", xPos, yPos);
		int fontSize = mFontSize;
		// For example, the default size gives "^A0,N,25,25".
		String font = String.format(Locale.US, "^A0,N,%d,%d", fontSize, fontSize);
		String fb = "";
		if(shouldCenter){
                        // The ^FB parameters are block width, at most 2 lines, line spacing 0,
                        // centered, and hanging indent 0. On a 2x1 label this gives
                        // ^FB406,2,0,C,0, which centers the text within a block that starts at
                        // xPos.
                        fb = String.format(Locale.US, "^FB%d,2,0,C,0", PrinterLabelValues.getLabelWidthDots());
                }
		// Numeric formatting pins Locale.US, like the other components.
		String mDataPrefix = String.format("^FD%s^FS", mData);
		// Both this line and the ^FD line use only %s with strings, so the default locale cannot
		// change their output.
		String fullZpl = String.format("%s%s%s%s", headerZPL, font, fb, mDataPrefix);

		return fullZpl;
	}

	
	public String getFont() {
		return mFont;
	}

	public void setFont(String mFont) {
		this.mFont = mFont;
	}

	public int getXMulti() {
		return xMulti;
	}

	public void setXMulti(int xMulti) {
		this.xMulti = xMulti;
	}

	public int getYMulti() {
		return yMulti;
	}

	public void setYMulti(int yMulti) {
		this.yMulti = yMulti;
	}

	public void setFontSize(int sz){
		mFontSize = sz;
	}

	public int getFontSize(){
		return mFontSize;
	}
	
}
