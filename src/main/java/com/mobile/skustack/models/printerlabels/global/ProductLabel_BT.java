/*
 * Builds a one-dimensional product barcode label. The constructor picks the barcode value from the
 * product by a numeric label type, works out how many units are still outstanding, and then stacks
 * text and barcode components on the label. Components are added in the order name, barcode, print
 * line, optional SKU line and optional expiration line. The name, SKU and expiration lines put
 * text at x 0 for Wi-Fi or ZPL printing and take an x offset from the text length otherwise. Later
 * lines take their y position from the line before them, and the inherited labelSize picks the
 * spacing.
 */
package com.mobile.skustack.models.printerlabels.global;

import com.mobile.skustack.R;
import com.mobile.skustack.enums.ConnectionModel;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.models.products.WarehouseInventoryTransferRequestProduct;
import com.mobile.skustack.models.products.wfs.WFSInboundShipmentProduct;
import com.mobile.skustack.models.rma.RMAItem;
import com.mobile.skustack.utils.BarcodeLabelUtils;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.PrinterPrefUtils;
import com.mobile.skustack.utils.ResourceUtils;
import com.mobile.skustack.utils.StringUtils;

public class ProductLabel_BT extends PrinterLabel_BT {


    protected Product product;
    /**
     * Selects what the barcode encodes: 0 SKU, 1 UPC, 2 ASIN, 3 or 4 FNSKU, 6 WFS product
     * identifier; any other value falls back to the SKU.
     */
    protected int productLabelType;
    protected boolean includeName;// note: this boolean means to include the name of the product above the barcode portion of the label, instead of including it in the print lines
    /**
     * Null or empty leaves the expiration line off the label.
     */
    protected String expirationDate; // optional
    /**
     * Units still outstanding, set only for RMA items and transfer request products; any other
     * product leaves it at 0.
     */
    protected int qtyToPrint;


    /**
     * Defaults to including the name and, through the next constructor in the chain, to label type
     * 0, so the barcode encodes the SKU.
     */
    public ProductLabel_BT(Product product, boolean isUseZpl) {
        this(product, true, isUseZpl);
    }
    public ProductLabel_BT(Product product, boolean includeName, boolean isUseZpl){
        this(product, 0, includeName, isUseZpl);
    }
    public ProductLabel_BT(Product product, int productLabelType, boolean isUseZpl){
        this(product, productLabelType, true, isUseZpl);
    }
    public ProductLabel_BT(Product product, int productLabelType, boolean includeName, boolean isUseZpl) {
        // The empty expiration date passed here means no expiration line is generated.
        this(product, productLabelType, includeName, isUseZpl, "");
    }
    public ProductLabel_BT(Product product, int productLabelType, boolean includeName, boolean isUseZpl, String expirationDate) {
        super(isUseZpl);
        this.product = product;
        this.productLabelType = productLabelType;
        this.includeName = includeName;
        this.expirationDate = expirationDate;
        // Set before the components are built at the end of this constructor.
        this.data = getDataFromType();

        // remaining quantity still to be received / transferred
        if (product instanceof RMAItem) {
            RMAItem item = (RMAItem) product;
            // Example: 10 to receive with 4 already received leaves 6 to print.
            qtyToPrint = item.getTotalToReceive() - item.getQtyReceived();
        } else if (product instanceof WarehouseInventoryTransferRequestProduct) {
            WarehouseInventoryTransferRequestProduct transferProduct = (WarehouseInventoryTransferRequestProduct) product;
            qtyToPrint = transferProduct.getTotalQty() - transferProduct.getProgress();
        }


        // Runs last so that product, label type, name flag and expiration date are already set
        // when the component builders read them.
        this.addComponentsToLabel();
    }


    /**
     * Adds components top to bottom and skips any that come back null; a null barcode is also
     * logged.
     */
    protected void addComponentsToLabel() {

        PrinterLabelTextComponent_BT nameComponent = generateNameComponent();
        if (nameComponent != null) {
            this.addComponent(nameComponent);
        }
        PrinterLabelBarcodeComponent_BT barcodeComponent = generateBarcodeComponent();
        if (barcodeComponent != null) {
            this.addComponent(barcodeComponent);
        }else{
            ConsoleLogger.errorConsole(getClass(), "Did not try to add the barcode component to the label b/c barcodeComponent == null!");
        }

        PrinterLabelTextComponent_BT printLineInterpretation = generatePrintLineInterpretation(barcodeComponent);
        if (printLineInterpretation != null) {
            this.addComponent(printLineInterpretation);
        }

        PrinterLabelTextComponent_BT skuComponent = null;
        // Type 2 labels encode the ASIN, so the SKU is added as an extra text line below the print
        // line.
        if (this.productLabelType == 2) {
            skuComponent = generateSkuComponent(printLineInterpretation);
            if (skuComponent != null) {
                this.addComponent(skuComponent);
            }
        }

        // The expiration line stacks under the SKU line when one was added, otherwise under the
        // print line; e.g. on a 3x1 label with the print line at y 100 and a SKU line, the SKU
        // sits at 130 and the expiration at 160.
        PrinterLabelTextComponent_BT expirationComponent = generateExpirationDateComponent(skuComponent != null ? skuComponent : printLineInterpretation);
        if (expirationComponent != null) {
            this.addComponent(expirationComponent);
        }

    }


    /**
     * Returns null when the name is turned off or is null or empty, so no name line is printed.
     */
    protected PrinterLabelTextComponent_BT generateNameComponent() {
        if (!this.includeName || product.getName() == null || product.getName().isEmpty()) {
            return null;
        }

        // The name limit is 32 characters on a 2x1 label and 52 on every other size, applied by
        // cutting the middle of the string.
        String name = StringUtils.cutStringInMiddle(product.getName(), this.labelSize.equals(PrinterLabelValues.LabelSizes.Label2x1) ? 32 : 52);
        final int xpos;

        // Wi-Fi and ZPL printing put the text at x 0; otherwise BarcodeLabelUtils derives the x
        // offset from the text length.
        if (PrinterPrefUtils.getPrinterPreferences().getConnectionModel().equals(ConnectionModel.WiFi) || this.isUseZpl()) {
            xpos = 0;
        } else {
            xpos = BarcodeLabelUtils.getPrintLineXPositionBasedOnCharLength(name);
        }
        final int ypos;

        // The name sits near the top: y 10 for 3x1, 60 for 3x1.5, 40 for 2x1 and 5 for any other
        // size, which is also logged.
        switch (labelSize) {
            case Label3x1:
                ypos = 10;
                break;
            case Label3x1_5:
                ypos = 60;
                break;
            case Label2x1:
                ypos = 40;
                break;
            default:
                ypos = 5;
                ConsoleLogger.errorConsole(getClass(), "LabelSize was not valid in the switch statement used to calculate the values for this component, so we used the default starting values before the switch! it's possible that the label will not have perfect alignment of components due to this error. We need to pass in a valid LabelSize so that this calculation works properly to align all components to fit properly!");
                break;
        }
        PrinterLabelTextComponent_BT nameComponent = new PrinterLabelTextComponent_BT(name, xpos, ypos);
        nameComponent.setTag("name");
        return nameComponent;
    }


    /**
     * For the three known sizes, precedingComponent must be non-null, since its y position is the
     * base for this line.
     */
    protected PrinterLabelTextComponent_BT generateSkuComponent(PrinterLabelTextComponent_BT precedingComponent) {

        String sku = product.getSku();

        final int xpos;

        if (PrinterPrefUtils.getPrinterPreferences().getConnectionModel().equals(ConnectionModel.WiFi) || this.isUseZpl()) {
            xpos = 0;
        } else {
            xpos = BarcodeLabelUtils.getPrintLineXPositionBasedOnCharLength(sku);
        }
        final int ypos;

        // The line goes 30 units below the preceding line on 3x1 and 3x1.5 labels and 25 on 2x1,
        // with a matching limit of 45 or 30 characters; other sizes fall back to y 5 and keep the
        // full SKU.
        switch (labelSize) {
            case Label3x1:
            case Label3x1_5:
                ypos = precedingComponent.getYPos() + 30;
                sku = StringUtils.cutStringInMiddle(sku, 45); // cut sku to 45 characters
                break;
            case Label2x1:
                ypos = precedingComponent.getYPos() + 25;
                sku = StringUtils.cutStringInMiddle(sku, 30); // cut sku to 30 characters
                break;
            default:
                ypos = 5;
                ConsoleLogger.errorConsole(getClass(), "LabelSize was not valid in the switch statement used to calculate the values for this component, so we used the default starting values before the switch! it's possible that the label will not have perfect alignment of components due to this error. We need to pass in a valid LabelSize so that this calculation works properly to align all components to fit properly!");
                break;
        }

        PrinterLabelTextComponent_BT skuPrintLineComponent = new PrinterLabelTextComponent_BT(sku, xpos, ypos);
        return skuPrintLineComponent;
    }


    /**
     * Gets the barcode data for the value of {@linkplain ProductLabel_BT#productLabelType}. If
     * {@linkplain ProductLabel_BT#product} is null,
     * this method will print an error message and return an empty string.
     */
    protected String getDataFromType() {

        if (this.product == null) {
            Trace.logErrorAndErrorConsoleWithMethodName(getClass(), "this.product == null so we couldn't get the data from the product we need to use based on the labelType", new Object() {
            });
            return "";
        }
        try {
            // Type 5 and any unlisted value skip every branch and reach the SKU fallback at the
            // end.
            if (this.productLabelType == 0) { // SKU
                return this.product.getSku();
            } else if (this.productLabelType == 1) {
                return this.product.getUPC();
            } else if (this.productLabelType == 2) {
                return this.product.getASIN();
            } else if (this.productLabelType == 3 || this.productLabelType == 4) { // FNSKU
                return this.product.getFNSKU();
            } else if (this.productLabelType == 6) { // WFS product identifier
                // Type 6 yields the WFS identifier only for a WFSInboundShipmentProduct; any other
                // product falls through to the SKU.
                if (product instanceof WFSInboundShipmentProduct) {
                    return ((WFSInboundShipmentProduct) product).getProductIdentifier();
                }
            }
        } catch (Exception e) {
            Trace.printStackTrace(getClass(), e, "Error while trying to get the data from the product we need to use based on the labelType");
        }
        // Reached for unmatched types, for type 6 on a non-WFS product, and when a getter throws.
        return (this.product != null) ? this.product.getSku() : "";
    }


    /**
     * Returns null when no expiration date was given; otherwise the text is the localized exp2
     * string, a space and the date.
     */
    protected PrinterLabelTextComponent_BT generateExpirationDateComponent(PrinterLabelTextComponent_BT precedingComponent) {

        if (expirationDate == null || expirationDate.isEmpty()){
            return null;
        }

        String exp = ResourceUtils.getString(R.string.exp2) + " " + this.expirationDate;

        final int xpos;

        if (PrinterPrefUtils.getPrinterPreferences().getConnectionModel().equals(ConnectionModel.WiFi) || this.isUseZpl()) {
            xpos = 0;
        } else {
            xpos = BarcodeLabelUtils.getPrintLineXPositionBasedOnCharLength(exp);
        }
        final int ypos;

        // Uses the same spacing and limits as the SKU line: 30 units down and 45 characters on 3x1
        // and 3x1.5, 25 units down and 30 characters on 2x1.
        switch (labelSize) {
            case Label3x1:
            case Label3x1_5:
                ypos = precedingComponent.getYPos() + 30;
                exp = StringUtils.cutStringInMiddle(exp, 45); // cut to 45 characters
                break;
            case Label2x1:
                ypos = precedingComponent.getYPos() + 25;
                exp = StringUtils.cutStringInMiddle(exp, 30); // cut to 30 characters
                break;
            default:
                ypos = 5;
                ConsoleLogger.errorConsole(getClass(), "LabelSize was not valid in the switch statement used to calculate the values for this component, so we used the default starting values before the switch! it's possible that the label will not have perfect alignment of components due to this error. We need to pass in a valid LabelSize so that this calculation works properly to align all components to fit properly!");
                break;
        }
        PrinterLabelTextComponent_BT expirationPrintLineComponent = new PrinterLabelTextComponent_BT(exp, xpos, ypos);
        return expirationPrintLineComponent;
    }


    public Product getProduct() {
        return product;
    }
    /**
     * Changes only the field; the data and components built in the constructor stay as they were.
     */
    public void setProduct(Product product) { this.product = product; }
    public boolean isIncludeName() {
        return includeName;
    }
    public void setIncludeName(boolean includeName) {
        this.includeName = includeName;
    }
    public int getProductLabelType() { return productLabelType; }
    public void setProductLabelType(int productLabelType) { this.productLabelType = productLabelType; }
    /**
     * Computed once in the constructor, so setProduct does not update it.
     */
    public int getQtyToPrint() {
        return qtyToPrint;
    }
}
