package com.mobile.skustack.models.printerlabels.rtc;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.pdf.PdfDocument;
import android.graphics.pdf.PdfRenderer;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;
import com.mobile.skustack.AppSettings;
import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.models.printerlabels.global.PrinterLabelValues;
import com.mobile.skustack.utils.BitmapUtilities;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.QRCodeUtil;
import com.mobile.skustack.utils.ResourceUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.commons.io.FileUtils;

/**
 * Inflates a label layout, fills in its components and draws it onto a single
 * {@link PdfDocument.Page}.
 *
 * Subclasses add their own components by overriding addComponentsToLabel().
 *
 * by default, the barcode component is a code128 barcode;
 * a qr code is generated instead when qr labels are enabled in the app settings.
 */
public class PrinterLabel_RTC {

    /**
     * Text encoded into the barcode and shown under it; subclasses must set it before
     * createLabel() runs.
     */
    protected String data;

    /**
     * Layout to inflate; a subclass can set it before createLabel() and setUpLabel() keeps it
     * unless the class is one of the fixed-layout types.
     */
    int layoutRes;

    /**
     * Read from the app settings on every setUpLabel(), and forced off for product labels of type
     * 3 or 4.
     */
    private boolean printQrLabels;

    /** The PdfDocument object that contains the label. */
    protected PdfDocument pdfDocument;

    /** Canvas of the page the label view is drawn onto. */
    protected Canvas canvas;

    /** The view that contains all the components of the label. */
    protected View view;

    /** The Page of the PdfDocument that contains the label. */
    protected PdfDocument.Page page;

    /** width of the label page, taken from the label width in pixels. */
    protected int labelWidthInPoints;

    /** height of the label page, taken from the label height in pixels. */
    protected int labelHeightInPoints;

    /**
     * Measured size of the inflated view; equals the label size because the measure specs are
     * EXACTLY.
     */
    private int viewWidth;
    private int viewHeight;

    /**
     * Leaves data unset and builds no label; subclasses using this must set data and then call
     * createLabel() themselves.
     */
    public PrinterLabel_RTC() { }

    /** constructor of class PrinterLabel_RTC, generates the label when the constructor is called. */
    public PrinterLabel_RTC(String data)
    {
        this.data = data;
        // Runs the overridable steps while a subclass constructor has not run yet, so subclass
        // fields are still at their defaults here.
        createLabel();
    }

    /**
     * sets up variables labelWidthInPoints, labelHeightInPoints sets up the pdfDocument,
     * adds components of the label and finishes the construction of the label.
     */
    protected void createLabel()
    {
        // Order matters: setUpLabel() creates the view, page and canvas that the later steps use,
        // and finishLabel() draws only what has been added by then.
        setUpLabel();
        addComponentsToLabel();
        finishLabel();
    }

    /**
     * sets up the variables labelWidthInPoints, labelHeightInPoints,
     * sets up the pdfDocument, sets up the pdfPage,
     * sets up the Canvas object used to render the view.
     */
    protected void setUpLabel()
    {
        // Product labels of type 3 or 4 (FNSKU) always keep the code128 barcode, even when QR
        // labels are enabled.
        printQrLabels = AppSettings.isPrintQrLabels();
        if (this instanceof ProductLabel_RTC)
        {
            ProductLabel_RTC productLabel = (ProductLabel_RTC)this;
            if (productLabel.productLabelType == 4 || productLabel.productLabelType == 3)
                printQrLabels = false;
        }
        // The first matching branch wins, so these fixed layouts override any layoutRes a subclass
        // set beforehand.
        if (this instanceof ShipVerifyContainerQRlabel_RTC
                || this instanceof Login2DBarcodeQRLabel_RTC
                || this instanceof ProductCasePackQRLabel_RTC
                || this instanceof FBAInboundShipmentBox2DLabel_RTC)
        {
            layoutRes = R.layout.printer_qr_label;
        }
        else if (this instanceof FBAInboundProductLabel_RTC || this instanceof AsinProductLabel_RTC)
        {
            layoutRes = R.layout.printer_label_fba;

        }
        else if (this instanceof LotNumberLabel_RTC)
        {
            layoutRes = R.layout.printer_lot_expiry_label;
        }
        else if (layoutRes == 0)
        {
            layoutRes = R.layout.printer_label;
            if (printQrLabels)
                layoutRes = R.layout.printer_qr_label;
        }
        LayoutInflater inflater = LayoutInflater.from(Skustack.getContext());
        // Inflated with no parent, so it must be measured and laid out by hand before it can be
        // drawn.
        this.view = inflater.inflate(layoutRes, null);

        // The container details label is always 288 by 432; every other label uses the size from
        // PrinterLabelValues.
        labelWidthInPoints = this instanceof ShipVerifyContainerDetailsQRLabel_RTC ? 288 : PrinterLabelValues.getLabelWidthInPixels();
        labelHeightInPoints = this instanceof ShipVerifyContainerDetailsQRLabel_RTC ? 432 : PrinterLabelValues.getLabelHeightInPixels();

        // Without measure and layout the view has zero size and draws nothing onto the canvas.
        view.measure(View.MeasureSpec.makeMeasureSpec(labelWidthInPoints, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(labelHeightInPoints, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, labelWidthInPoints, labelHeightInPoints);
        viewWidth = view.getMeasuredWidth();
        viewHeight = view.getMeasuredHeight();

        // The page is the same size as the view, so the view drawn at 0,0 fills it exactly.
        PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(labelWidthInPoints, labelHeightInPoints, 1).create();
        pdfDocument = new PdfDocument();
        page = pdfDocument.startPage(pageInfo);
        canvas = page.getCanvas();
    }

    /** Adds all label components to the view. */
    protected void addComponentsToLabel()
    {
        generateBarcodeComponent();
        generateBarcodeTextComponent();
    }


    /**
     * generates the barcode to add to the label.
     * generates a qr code or code128 barcode depending on whether printQrLabels is true or false respectively.
     */
    protected void generateBarcodeComponent()
    {
        // Both generators size the barcode from viewWidth and viewHeight, so they need
        // setUpLabel() to have run first.
        Bitmap barcodeBitmap = printQrLabels ? generateQR() : generateCode128();

        ImageView imageView = view.findViewById(R.id.barcode);
        imageView.setImageBitmap(barcodeBitmap);
    }

    /**
     * @return a Bitmap - qr barcode component of the label.
     * creates the Bitmap from the String this.data.
     */
    protected Bitmap generateQR()
    {
        return generateQR(data);
    }

    /**
     * @param data data used to create the qr code.
     * @return a Bitmap - qr barcode component of the label.
     * creates the Bitmap from the passed in data.
     */
    protected Bitmap generateQR(String data)
    {
        ConsoleLogger.infoConsole(getClass(), "generateQR() called");
        int height, width;
        if (this instanceof ShipVerifyContainerDetailsQRLabel_RTC)
        {
            // A fixed square for the 288-wide details label, so the QR code spans its full width.
            height = width = 288; 
        }
        else
        {
            // Half the view width, square; for example a 400-wide label gives a 200 by 200 QR
            // code.
            height = viewWidth / 2;  
            width = viewWidth / 2;
        }
        
        return QRCodeUtil.generateQRCodeImage(data, width, height);
    }

    /**
     * @return a Bitmap - code128 barcode component of the label.
     * creates the Bitmap from the characters in this.data.
     */
    private Bitmap generateCode128()
    {
        ConsoleLogger.infoConsole(getClass(), "generateCode128() called");
        Bitmap bmp = null;
        Code128Writer writer = new Code128Writer();
        try {
            final int printerLabelWidth = viewWidth;
            // The barcode takes the full width and a third of the height; for example 400 by 300
            // asks for 400 by 100.
            final int printerLabelHeight = viewHeight / 3;
            BitMatrix bitMatrix = writer.encode(data, BarcodeFormat.CODE_128, printerLabelWidth, printerLabelHeight);
            int barcodeWidth = bitMatrix.getWidth();
            int barcodeHeight = bitMatrix.getHeight();

            bmp = Bitmap.createBitmap(barcodeWidth, barcodeHeight, Bitmap.Config.ARGB_8888);
            for (int x = 0; x < barcodeWidth; x++) {
                for (int y = 0; y < barcodeHeight; y++) {
                    // One setPixel call per module pixel; the bitmap size comes from the matrix
                    // and may differ from the size requested.
                    bmp.setPixel(x, y, bitMatrix.get(x, y) ?  ResourceUtils.getColor(R.color.black) : ResourceUtils.getColor(R.color.white));
                }
            }
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return bmp;
    }

    /**
     * sets the text of the TextView that displays the text of the label's barcode.
     */
    protected void generateBarcodeTextComponent()
    {
        setTextView(R.id.barcodeText, data);
    }


    /**
     * sets the text of the TextView with id viewId to the passed in string text.
     * additional id 'R.id.barcodeText' is reserved as the generic text view that displays barcode numbers.
     */
    protected void setTextView(int viewId, String text)
    {
        // Throws if the inflated layout has no view with this id.
        TextView textView = view.findViewById(viewId);
        ConsoleLogger.infoConsole(getClass(), "Visibility for string  " + text + " is " + textView.getVisibility());
        textView.setText(text);
    }

    /**
     * Draws the components of the label's View.
     * Then finishes the page.
     */
    protected void finishLabel()
    {
        // Must run before finishPage(), since the page canvas cannot be drawn on after the page is
        // finished.
        view.draw(canvas);
        pdfDocument.finishPage(page);
    }

    /**
     * @param dp the value in dp to convert into pixels.
     * @return the pixel equivalent of the passed in dp for the screen density.
     */
    public static float convertDpToPixel(float dp)
    {
        Resources resources = Skustack.getContext().getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // Android's dp baseline is 160 dpi; for example 10 dp at 320 dpi is 20 px.
        return dp * (metrics.densityDpi / 160f);
    }

    /**
     * @return the base 64 String equivalent of the
     * Bytes from this label's pdfDocument.
     */
    public String getLabelBase64()
    {
        try
        {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            pdfDocument.writeTo(out);
            String base64 = Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
            // Closes the document, so this can be called only once per label and not together with
            // buildZpl().
            pdfDocument.close();
            return base64;
        }
        catch (IOException e)
        {
            throw new RuntimeException(e);
        }
    }

    /**
     * Renders the label to a bitmap, saves it as a PNG in Downloads and embeds the file's base64
     * bytes in a ZPL download-and-recall sequence.
     */
    public String buildZpl() throws IOException {
        Bitmap bitmap = generateLabelBitmap();
        StringBuilder builder = new StringBuilder();

        // Start building the ZPL
        builder.append("^XA\n") // Start format
                .append("^LH0,0"); // Label home at top-left

        File downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // The timestamp file name is also the name the image is stored and recalled under in the
        // printer's R: memory.
        File file = new File(downloadDir, System.currentTimeMillis() + ".png");

        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The length given in ~DY is that of a fresh PNG encoding of the bitmap, while the payload
        // is read back from the saved file.
        byte[] arr = BitmapUtilities.getBytesFromBitmap(bitmap, Bitmap.CompressFormat.PNG);
        builder.append("~DYR:" + file.getName() + ",P,P," + arr.length + ",," + Base64.encodeToString(FileUtils.readFileToByteArray(file), Base64.DEFAULT));

        builder.append("^FO0,0\n") // Position image in the top-left corner
                .append("^IMR:" + file.getName() + "\n") // Write the image
                .append("^FD^FS");

        // End format
        builder.append("^XZ");
        return builder.toString();
    }

    private Bitmap generateLabelBitmap() {
        // Sized to the view; each PdfRenderer page is scaled to fill this bitmap.
        Bitmap bmp = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);

        try {
            PdfRenderer renderer = new PdfRenderer(getSeekableFileDescriptor());
            final int pageCount = renderer.getPageCount();
            // The label PDF has one page, so the loop renders it once.
            for (int i = 0; i < pageCount; i++) {
                PdfRenderer.Page page = renderer.openPage(i);
                page.render(bmp, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                page.close();
            }
            renderer.close();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }

        return bmp;
    }

    /**
     * PdfRenderer needs a seekable descriptor, so the PDF is first written to a fixed file in
     * Downloads that each call overwrites.
     */
    private ParcelFileDescriptor getSeekableFileDescriptor() {
        ParcelFileDescriptor descriptor = null;
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                "PrinterLabel.pdf");

        try {
            pdfDocument.writeTo(new FileOutputStream(file));
            // Closes the document, so neither getLabelBase64() nor another render can follow.
            pdfDocument.close();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }

        try {
            // Returns null if the file cannot be opened, and then the PdfRenderer constructor
            // fails.
            descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return descriptor;
    }

}
