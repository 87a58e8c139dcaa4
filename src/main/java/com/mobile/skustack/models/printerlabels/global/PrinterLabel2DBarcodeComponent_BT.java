/*
 * Builds the ZPL for a QR code placed at the component's position. encodeAsBitmap renders mData
 * into a 1300x1300 bitmap through QRCodeUtil and stores it with setBmp, so it has to run before
 * formatZpl if a printed image is wanted. formatZpl then downsamples that bitmap to a square that
 * fits the label and writes it as graphic ZPL after a ^FO field origin. When the downsample yields
 * null, it falls back to a ^BQN command so the printer draws the QR code from mData itself.
 */
package com.mobile.skustack.models.printerlabels.global;

import android.graphics.Bitmap;

import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.QRCodeUtil;
import com.mobile.skustack.utils.ZebraMobilePrinterUtils;
import com.rtdriver.driver.BitmapConvertUtil;

import java.util.Locale;

public class PrinterLabel2DBarcodeComponent_BT extends PrinterLabelComponent_BT{



	
	public PrinterLabel2DBarcodeComponent_BT(String mData){
		super(mData);

	}
	
	public PrinterLabel2DBarcodeComponent_BT(String mData, int xPos, int yPos){
		super(mData, xPos, yPos);

	}
	
	public PrinterLabel2DBarcodeComponent_BT(String mData, int xPos, int yPos, int mRotation){
		this(mData,xPos,yPos,mRotation,false);
		
	}
	
	public PrinterLabel2DBarcodeComponent_BT(String mData, int xPos, int yPos, int mRotation, boolean isJSON) {
		super(mData,xPos,yPos,mRotation,isJSON);
		
	}

	public PrinterLabel2DBarcodeComponent_BT(String mData, int xPos, int yPos, int mRotation, Bitmap bmp) {
		super(mData,xPos,yPos,mRotation,bmp);

	}

	
	public void encodeAsBitmap() {
		// The bitmap is rendered far larger than any label, and formatZpl scales it down to the
		// label's size.
		Bitmap bitmap = QRCodeUtil.encodeAsBitmap(mData, 1300, 1300);
		setBmp(bitmap);
	}
	
	@Override
	public String formatZpl() {

		int heightOfLabel = PrinterLabelValues.getLabelHeightDots();
		int widthOfLabel = PrinterLabelValues.getLabelWidthDots();
		Integer magnification = 2;

		// Halving the width keeps the square within half the label width. On a 3x1.5 label, 609/2
		// = 304 and the height is 305, so the side is 304 dots.
		widthOfLabel /= 2;
		int widthHeight = Math.min(widthOfLabel, heightOfLabel);

		Bitmap bmpToPrint = BitmapConvertUtil.decodeSampledBitmapFromBitmap(bmp, widthHeight, widthHeight);
		String fullZPL = null;
		String headerZPL = String.format(Locale.US, "^FO%d,%d", getXPos(), getYPos());

		if (bmpToPrint != null) {

			// With bitmap
			String zplCode = ZebraMobilePrinterUtils.getZplCode(bmpToPrint, false);
			fullZPL = String.format(Locale.US, "%s%s", headerZPL, zplCode);

		} else {
			// No bitmap: let the printer render the QR code
			String zplCode = String.format(Locale.US, "%s%d,%d", "^BQN,", magnification, magnification);
			// The QA prefix in the ^BQ field data selects the error-correction level and the
			// automatic input mode.
			String mDataZPL = String.format(Locale.US, "^FDQA,%s^FS", mData);
			fullZPL = String.format(Locale.US, "%s%s%s", headerZPL, zplCode, mDataZPL);
		}
		ConsoleLogger.infoConsole(getClass(), "fullZPL = " + fullZPL);
		return fullZPL;
	}
	
}
