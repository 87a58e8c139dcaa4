package com.mobile.skustack.models.printerlabels.rtc;

import android.widget.ImageView;
import android.widget.TextView;

import com.mobile.skustack.R;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.barcode2d.ProductCasePack;
import com.mobile.skustack.utils.ResourceUtils;
import com.mobile.skustack.utils.StringUtils;

import org.json.JSONException;

/**
 * QR label for a case pack; the QR holds the pack's JSON and the text lists PO number, qty, SKU
 * and optionally the name.
 */
public class ProductCasePackQRLabel_RTC extends PrinterLabel_RTC
{

    private final ProductCasePack productCasePack;
    boolean includeProductName = false;
    public ProductCasePackQRLabel_RTC(ProductCasePack pcp, boolean includeSku, boolean includeName)
    {
        productCasePack = pcp;
        if (productCasePack == null)
        {
            Trace.logError("The Product object is null. Tne label was not created, we cannot add the label components b/c @param productCasePack = null. We terminated method addComponentsToLabel() before any logic ran");
            // Returns before createLabel(), so no view or PDF exists and later use of the label
            // will fail.
            return;
        }

        this.includeProductName = includeName;
        
        try 
        { 
            // On a JSON error data stays null and the QR is built from null.
            data = productCasePack.toJSON().toString(); 
        } 
        catch (JSONException e) 
        { 
            e.printStackTrace(); 
        }

        createLabel();
    }

    /**
     * generates the qr barcode image, the PO number text line, qty text line, sku text line,
     * and, if enabled, the product name text line.
     */
    @Override
    protected void addComponentsToLabel()
    {
        // Sets the QR directly, bypassing generateBarcodeComponent(), so it stays a QR even if QR
        // labels are off in settings.
        ImageView barcodeView = this.view.findViewById(R.id.barcode);
        barcodeView.setImageBitmap(generateQR());
        // Order matters: this sets barcodeText, and the later steps append their lines to it.
        generatePONumberComponent();
        generateQtyComponent();
        generateSkuComponent();

        if (includeProductName)
            generateNameComponent();
    }

    /**
     * Sets the generic product label barcodeText view to 'PO#: {poNumber}'.
     */
    protected void generatePONumberComponent()
    {
        long poNumber = productCasePack.getPoNumber();
        // A missing PO number blanks barcodeText so that the following lines are not appended to
        // stale layout text.
        if (poNumber <= 0)
        {
            Trace.logErrorAndErrorConsoleWithMethodName("Failed to generatePONumberComponent(). poNumber <= 0", new Object(){});
            setTextView(R.id.barcodeText, "");
            return;
        }

        String poNumberString = String.valueOf(poNumber);
        if (poNumberString.isEmpty())
        {
            Trace.logErrorAndErrorConsoleWithMethodName("Failed to generatePONumberComponent(). poNumberString.length() == 0", new Object(){});
            setTextView(R.id.barcodeText, "");
            return;
        }

        setTextView(R.id.barcodeText, ResourceUtils.getString(R.string.po_number) + poNumberString);
    }

    /**
     * Appends 'Qty: {qty}' to the barcodeText view and sets the qty text view,
     * using the case pack's qty.
     */
    protected void generateQtyComponent()
    {
        int qtyPerCase = productCasePack.getQty();
        // A non-positive qty is skipped, and so is the text2 line.
        if (qtyPerCase <= 0)
        {
            Trace.logErrorAndErrorConsoleWithMethodName("Failed to generateQtyComponent(). qtyPerCase <= 0", new Object(){});
            return;
        }

        String qtyPerCaseString = String.valueOf(qtyPerCase);
        if (qtyPerCaseString.isEmpty())
        {
            Trace.logErrorAndErrorConsoleWithMethodName("Failed to generateQtyComponent(). qtyPerCaseString.length() == 0", new Object(){});
            return;
        }

        // append to qr label barcode text
        String curText = ((TextView) this.view.findViewById(R.id.barcodeText)).getText().toString();
        setTextView(R.id.barcodeText, curText + "\nQty: " + qtyPerCaseString);

        // old layout display
        setTextView(R.id.text2, ResourceUtils.getString(R.string.qty) + qtyPerCaseString);
    }

    /**
     * generates generic view and sets the text to the product's sku.
     */
    protected void generateSkuComponent()
    {
        String sku = productCasePack.getSku();
        // Throws if getSku() returns null.
        if (sku.isEmpty())
        {
            Trace.logErrorAndErrorConsoleWithMethodName("Failed to generateSkuComponent(). sku.length() == 0", new Object(){});
            return;
        }

        // append to qr label barcode text
        String curText = ((TextView) this.view.findViewById(R.id.barcodeText)).getText().toString();
        setTextView(R.id.barcodeText, curText + "\n" + sku);

        // old layout display
        setTextView(R.id.text3, sku);
    }

    /**
     * generates generic view and sets the text to the product's name.
     * the name is cut at 20 characters.
     */
    protected void generateNameComponent()
    {
        String name = productCasePack.getName();
        if (name.isEmpty())
        {
            Trace.logErrorAndErrorConsoleWithMethodName("Failed to generateNameComponent(). name.length() == 0", new Object(){});
            return;
        }

        // Shortened to 20 characters so the name fits on one line.
        String productNameString = StringUtils.cutStringAtLength(name, 20, true);

        // append to qr label barcode text
        String curText = ((TextView) this.view.findViewById(R.id.barcodeText)).getText().toString();
        setTextView(R.id.barcodeText, curText + "\n" + productNameString);

        // old layout display
        setTextView(R.id.text4, productNameString);
    }

}
