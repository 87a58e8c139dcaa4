/*
 * Builds a QR-code product label. The constructor resolves the encoded value from the product by
 * label type, computes the units still to print, and then lays out a QR code with text beside it.
 * ZPL printing uses an image component and takes the text x position from setXTextPosition, while
 * other printing uses a 2D barcode component and puts text at x 300. The name component is built
 * after that choice because it reads xTextPosition.
 */
package com.mobile.skustack.models.printerlabels.global;

import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.models.products.WarehouseInventoryTransferRequestProduct;
import com.mobile.skustack.models.products.wfs.WFSInboundShipmentProduct;
import com.mobile.skustack.models.rma.RMAItem;
import com.mobile.skustack.utils.StringUtils;

public class ProductQRLabel_BT extends PrinterQRLabel_BT {


    protected Product product;
    /**
     * Uses the same type codes as the barcode label: 0 SKU, 1 UPC, 2 ASIN, 3 or 4 FNSKU, 6 WFS
     * identifier, and the SKU for anything else.
     */
    protected int productLabelType;
    protected boolean includeName;// whether to include the product name on the label
    /**
     * Remaining units for RMA items and transfer request products; 0 for any other product.
     */
    protected int qtyToPrint;


    public ProductQRLabel_BT(Product product, int productLabelType, boolean includeName, boolean isUseZpl) {
        super(isUseZpl);
        this.product = product;
        this.productLabelType = productLabelType;
        this.includeName = includeName;
        // Set before the components are built at the end of this constructor.
        this.data = getDataFromType();

        // remaining quantity still to be received / transferred
        if (product instanceof RMAItem) {
            RMAItem item = (RMAItem) product;
            // e.g. 8 to receive with 3 received gives 5.
            qtyToPrint = item.getTotalToReceive() - item.getQtyReceived();
        } else if (product instanceof WarehouseInventoryTransferRequestProduct) {
            WarehouseInventoryTransferRequestProduct transferProduct = (WarehouseInventoryTransferRequestProduct) product;
            qtyToPrint = transferProduct.getTotalQty() - transferProduct.getProgress();
        }


        addComponentsToLabel();
    }

    /**
     * The branch below fixes xTextPosition before any text component is made.
     */
    private void addComponentsToLabel() {

        if (isUseZpl()){
            this.xTextPosition = setXTextPosition();
            PrinterLabelImageComponent_BT qrComponent = generateQRComponentImage();
            this.addComponent(qrComponent);
        }else{
            PrinterLabel2DBarcodeComponent_BT qrComponent = generateQRBarcodeComponent();
            // Assigned after the 2D barcode is generated, so only the later text components use
            // 300.
            this.xTextPosition = 300;
            if (qrComponent != null) {
                this.addComponent(qrComponent);
            }
        }

        // #############################################
        // ########### TEXT COMPONENTS #################
        PrinterLabelTextComponent_BT barcodeTextComponent = generateBarcodeTextComponent();
        if (barcodeTextComponent != null) {
            this.addComponent(barcodeTextComponent);
        }

        PrinterLabelTextComponent_BT nameComponent = generateNameComponent();
        if (nameComponent != null) {
            this.addComponent(nameComponent);
        }

    }

    /**
     * Returns null when the name is switched off or is null or empty; otherwise the name, limited
     * to 40 characters, goes at xTextPosition, y 65.
     */
    protected PrinterLabelTextComponent_BT generateNameComponent() {
        if (!this.includeName) {
            return null;
        }

        PrinterLabelTextComponent_BT nameComponent = null;
        if (product.getName() != null && !product.getName().isEmpty()) {
            String name = StringUtils.cutStringInMiddle(product.getName(), 40); // cut name to 40 characters
            nameComponent = new PrinterLabelTextComponent_BT(name, this.xTextPosition, 65, false);
            nameComponent.setTag("name");
        }
        return nameComponent;
    }


    /**
     * Falls back to the SKU for unlisted types, for type 6 on a non-WFS product and when a getter
     * throws; a null product gives an empty string.
     */
    protected String getDataFromType() {

        if (this.product == null) {
            Trace.logErrorAndErrorConsoleWithMethodName(getClass(), "this.product == null so we couldn't get the data from the product we need to use based on the labelType", new Object() {
            });
            return "";
        }
        try {
            if (this.productLabelType == 0) { // SKU
                return this.product.getSku();
            } else if (this.productLabelType == 1) {
                return this.product.getUPC();
            } else if (this.productLabelType == 2) {
                return this.product.getASIN();
            } else if (this.productLabelType == 3 || this.productLabelType == 4) { // FNSKU
                return this.product.getFNSKU();
            } else if (this.productLabelType == 6) { // WFS product identifier
                if (product instanceof WFSInboundShipmentProduct) {
                    return ((WFSInboundShipmentProduct) product).getProductIdentifier();
                }
            }
        } catch (Exception e) {
            Trace.printStackTrace(getClass(), e, "Error while trying to get the data from the product we need to use based on the labelType");
        }
        return (this.product != null) ? this.product.getSku() : "";
    }


    public Product getProduct() {
        return product;
    }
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
