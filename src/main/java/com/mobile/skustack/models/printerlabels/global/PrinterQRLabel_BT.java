/*
 * Adds 2D code support to the base label. Subclasses set data, choose xTextPosition, then call
 * these helpers. The helpers return either an image component or a 2D barcode component holding
 * data, plus a text line showing data beside it.
 */
package com.mobile.skustack.models.printerlabels.global;

import com.mobile.skustack.log.Trace;
import com.mobile.skustack.utils.ConsoleLogger;

public class PrinterQRLabel_BT extends
        PrinterLabel_BT
{
    /**
     * Shared tag for both the image and the 2D barcode form, so either can be found with
     * getComponent.
     */
    public static final String TAG_2DBarcode = "2DBarcode";

    /**
     * x for text placed beside the code, 350 by default. Subclasses reset it before generating
     * text components, because each text component copies it when created.
     */
    protected int xTextPosition;

    public PrinterQRLabel_BT(boolean isUseZpl)
    {
        super(isUseZpl);
        this.xTextPosition = 350;
    }
    
    //========================================================================================
    //============================= all QR code functions below ==============================
    //========================================================================================

    protected PrinterLabelImageComponent_BT generateQRComponentImage()
    {
        ConsoleLogger.infoConsole(getClass(),
                "generateQRComponentImage() called");
        PrinterLabelImageComponent_BT image;
        
        // Empty data returns null so callers can skip the component. data must not be null here.
        if(this.data.isEmpty())
        {
            final String errorMessage = "Failed to generateBarcodeComponent(). data"
                    + " == null";
            Trace.logErrorAndErrorConsoleWithMethodName(errorMessage, new Object(){});
            return null;
        }
        
        image = new PrinterLabelImageComponent_BT(this.data);
        image.setTag(TAG_2DBarcode);
        return image;
    }

    protected PrinterLabel2DBarcodeComponent_BT generateQRBarcodeComponent()
    {
        PrinterLabel2DBarcodeComponent_BT barcode;
        
        // Same empty-data rule as the image form.
        if(this.data.isEmpty())
        {
            final String errorMessage = "Failed to generateBarcodeComponent(). data"
                    + " == null";
            Trace.logErrorAndErrorConsoleWithMethodName(errorMessage, new Object(){});
            return null;
        }
        // Placed at the origin, leaving room to the right for text at xTextPosition.
        barcode = new PrinterLabel2DBarcodeComponent_BT(this.data, 0, 0, 0);
        barcode.setTag(TAG_2DBarcode);
        return barcode;
    }

    /**
     * Text of data at xTextPosition and y 35, tagged "data".
     */
    protected PrinterLabelTextComponent_BT generateBarcodeTextComponent()
    {
        PrinterLabelTextComponent_BT labelTextComponent;

        labelTextComponent =
                new PrinterLabelTextComponent_BT(
                        this.data,
                        this.xTextPosition,
                        35,
                        false);
        labelTextComponent.setTag("data");
        return labelTextComponent;
    }

    //========================================================================================
    //============================= all QR code functions above ==============================
    //========================================================================================


}
