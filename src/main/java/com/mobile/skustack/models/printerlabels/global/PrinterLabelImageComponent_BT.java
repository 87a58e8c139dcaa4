/*
 * Renders mData as a QR code image as soon as it is constructed. The image is a square that fits
 * both half the label width and the full label height. formatZpl writes that image as graphic ZPL
 * at this class's own x and y, which default to 5,5. The base xPos and yPos are not used for
 * placement.
 */
package com.mobile.skustack.models.printerlabels.global;

import android.graphics.Bitmap;

import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.QRCodeUtil;
import com.mobile.skustack.utils.ZebraMobilePrinterUtils;

import java.util.Locale;

public class PrinterLabelImageComponent_BT extends PrinterLabelComponent_BT {

    Bitmap qrCodeImage;
    /**
     * These separate coordinates, not the inherited xPos and yPos, are what formatZpl writes into
     * ^FO.
     */
    int x = 5;
    int y = 5;

    public PrinterLabelImageComponent_BT(String mData) {
        super(mData);

        // The label size is read once here, so changing the label size later does not resize the
        // image.
        int heightOfLabel = PrinterLabelValues.getLabelHeightDots();
        int widthOfLabel = PrinterLabelValues.getLabelWidthDots();

        widthOfLabel /= 2;
        int widthHeight = Math.min(widthOfLabel, heightOfLabel);

        generateBarcodeComponentImage(widthHeight, widthHeight);

    }

    /**
     * The image is generated by this(mData) before x and y are overwritten, and the base position
     * stays 0,0.
     */
    public PrinterLabelImageComponent_BT(String mData, int xPos, int yPos)
    {
        this(mData);
        this.x = xPos;
        this.y = yPos;
    }

    protected void generateBarcodeComponentImage(int width, int height) {

        qrCodeImage = QRCodeUtil.generateQRCodeImage(mData, width, height);

    }

    @Override
    public String formatZpl() {

        String headerZPL = String.format(Locale.US, "^FO%d,%d", x, y);
        String zplCode = ZebraMobilePrinterUtils.getZplCode(qrCodeImage, false);
        String fullZPL = String.format(Locale.US, "%s%s", headerZPL, zplCode);
        ConsoleLogger.infoConsole(getClass(), "fullZPL = " + fullZPL);
        return fullZPL;
    }
}
