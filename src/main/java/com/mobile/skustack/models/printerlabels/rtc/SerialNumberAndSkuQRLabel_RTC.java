package com.mobile.skustack.models.printerlabels.rtc;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.mobile.skustack.R;
import com.mobile.skustack.utils.ConsoleLogger;

/**
 * Two-QR label: the serial number QR in barcode and the SKU QR in barcode2, each with its own
 * text.
 */
public class SerialNumberAndSkuQRLabel_RTC extends PrinterLabel_RTC
{

    private String sku;

    public SerialNumberAndSkuQRLabel_RTC(String sn, String sku)
    {
        this.data = sn;
        this.sku = sku;

        // Set before createLabel() so the default branch of setUpLabel() keeps this layout.
        layoutRes = R.layout.serial_and_sku_qr_label;

        createLabel();
    }

    @Override
    protected void addComponentsToLabel()
    {
        // Always QR codes, whatever the QR setting; generateBarcodeComponent() is never called
        // here.
        generateSkuComponent();
        generateSkuQRComponent();
        generateSerialComponent();
        generateSerialQRComponent();
    }


    private void generateSkuQRComponent()
    {
        ConsoleLogger.infoConsole(getClass(), "generateSkuQRComponent() called");
        Bitmap qrCodeBitmap = generateQR(sku);
        ImageView iv2 = this.view.findViewById(R.id.barcode2);
        iv2.setImageBitmap(qrCodeBitmap);
    }

    /**
     * sets the text of the second barcode text view to the sku
     */
    protected void generateSkuComponent()
    {
        setTextView(R.id.barcodeText2, sku);
    }

    /**
     * sets the text of the barcode text view to the serial number in this.data
     */
    protected void generateSerialComponent()
    {
        setTextView(R.id.barcodeText, "(S/N): " + data);
    }

    /**
     *  supplies the qr code for the qr code image component of the label.
     */
    private void generateSerialQRComponent()
    {
        ConsoleLogger.infoConsole(getClass(), "generateSerialQRComponent() called");
        Bitmap qrCodeBitmap = generateQR();
        ImageView iv1 = this.view.findViewById(R.id.barcode);
        iv1.setImageBitmap(qrCodeBitmap);
    }

}
