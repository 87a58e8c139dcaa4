package com.mobile.skustack.models.printerlabels.rtc;

import android.widget.TextView;

import com.mobile.skustack.R;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.models.products.WarehouseInventoryTransferRequestProduct;
import com.mobile.skustack.models.products.wfs.WFSInboundShipmentProduct;
import com.mobile.skustack.models.rma.RMAItem;
import com.mobile.skustack.utils.ResourceUtils;
import com.mobile.skustack.utils.StringUtils;

/**
 * Label for a product whose barcode value is chosen by productLabelType: 0 SKU, 1 UPC, 2 ASIN, 3
 * or 4 FNSKU, 6 WFS identifier.
 */
public class ProductLabel_RTC extends PrinterLabel_RTC
{

    /** the Product used to add components to the label. */
    protected Product product;

    /** whether or not the name of the product gets added to the label. */
    protected boolean includeName;

    /** type of data to add to the label. */
    protected int productLabelType;

    /**
     * Remaining qty for RMA items and transfer request products; 0 for other products.
     */
    private int qtyToPrint;

    protected String expirationDate;
    /**
     * @param product product to use to create the label.
     * @param labelType the type of product data to add in the barcodeView of the label.
     * @param includeName whether or not to add the product name to the label.
     */
    public ProductLabel_RTC(Product product, int labelType, boolean includeName)
    {
        this(product, labelType, includeName, "");
    }

    public ProductLabel_RTC(Product product, int labelType, boolean includeName, String expirationDate)
    {
        this.product = product;
        productLabelType = labelType;
        this.includeName = includeName;
        // A null value here makes generateExpirationDateComponent() throw; pass "" when there is
        // no date.
        this.expirationDate = expirationDate;

        // Computed before createLabel() because the barcode step reads data.
        data = getDataFromType();

        if (product instanceof RMAItem) {
            RMAItem item = (RMAItem) product;
            this.qtyToPrint = item.getTotalToReceive() - item.getQtyReceived();
        } else if (product instanceof WarehouseInventoryTransferRequestProduct) {
            WarehouseInventoryTransferRequestProduct item = (WarehouseInventoryTransferRequestProduct) product;
            this.qtyToPrint = item.getTotalQty() - item.getProgress();
        }

        createLabel();
    }

    /**
     * Adds the barcode and its text, the product name (if includeName) and the expiration date to the label.
     */
    @Override
    protected void addComponentsToLabel()
    {
        super.addComponentsToLabel();
        generateNameComponent();
        generateExpirationDateComponent();
    }

    /**
     * appends the shortened product name to the barcodeText view and sets the text2 view to it.
     */
    protected void generateNameComponent()
    {
        if (includeName == false)
            return;
        if (product.getName() == null || product.getName().isEmpty())
            return;

        // Middle-cut to 45 characters so long names keep their start and end.
        String name = StringUtils.cutStringInMiddle(product.getName(), 45);

        String curText = ((TextView) this.view.findViewById(R.id.barcodeText)).getText().toString();
        setTextView(R.id.barcodeText, curText + "\n" + name);

        // old layout display
        setTextView(R.id.text2, name);
    }

    /**
     * @return the String used to create the label's barcode using the productLabelType.
     */
    protected String getDataFromType()
    {
        if (this.product == null)
        {
            Trace.logErrorAndErrorConsoleWithMethodName(getClass(),
                    "this.product == null so we couldn't get the data from the product we need to use based on the labelType", new Object(){});
            return "";
        }

        try
        {
            if (productLabelType == 0)
            {
                return product.getSku();
            }
            else if (productLabelType == 1) // UPC
            {
                return product.getUPC();
            }
            else if (productLabelType == 2) // ASIN
            {
                return product.getASIN();
            }
            else if (productLabelType == 3 || productLabelType == 4) // FNSKU
            {
                return product.getFNSKU();
            }
            else if (productLabelType == 6)
            {
                if (product instanceof WFSInboundShipmentProduct)
                    return ((WFSInboundShipmentProduct) product).getProductIdentifier();
            }
        }
        catch (Exception e)
        {
            Trace.printStackTrace(getClass(), e, "Error while trying to get the data from the product we need to use based on the labelType");
        }

        // The fallback for unknown types and for getter exceptions is the SKU.
        return (product != null) ? product.getSku() : "";
    }

    /**
     * Sets the text5 view to the expiration date, if there is one.
     */
    private void generateExpirationDateComponent() {

        if (this.expirationDate.isEmpty())
            return;

        setTextView(R.id.text5, ResourceUtils.getString(R.string.exp2) + " " + this.expirationDate);

    }

    public Product getProduct() { return product; }

    public void setProduct(Product product) { this.product = product; }

    public boolean isIncludeName() { return includeName; }

    public void setIncludeName(boolean includeName) { this.includeName = includeName; }

    public int getProductLabelType() { return productLabelType; }

    public void setProductLabelType(int productLabelType) { this.productLabelType = productLabelType; }

    public int getQtyToPrint() { return qtyToPrint; }

}
