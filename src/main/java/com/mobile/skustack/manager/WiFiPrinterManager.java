/*
 * Turns app data such as products, serial numbers, bins, picklists, inbound shipment boxes and
 * orders into printable label objects and sends them to one shared ZebraMobilePrinter over Wi-Fi.
 * A single lazily created instance holds that printer wrapper and a ZPL flag, which is handed to
 * the label and builder constructors that accept it. initPrinter must run before any print method,
 * because the print methods use the wrapper field without a null check. Several of the print
 * methods first check AppSettings.isPrintQrLabels and divert to a QR variant. Some also reject
 * data too long for the chosen label size, either through isLabelTooSmall or through their own
 * length limits, before anything is sent.
 */
package com.mobile.skustack.manager;

import com.mobile.skustack.AppSettings;
import com.mobile.skustack.R;
import com.mobile.skustack.enums.LabelType;
import com.mobile.skustack.enums.PickListOrderConfirmationLabelType;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.barcode2d.Login2DBarcode;
import com.mobile.skustack.models.barcode2d.ProductCasePack;
import com.mobile.skustack.models.fba.FBAInboundShipmentPackageBox;
import com.mobile.skustack.models.fba.FBA_InboundShipment_BoxContentItem;
import com.mobile.skustack.models.printer.PrinterPreferences;
import com.mobile.skustack.models.printer.ZebraMobilePrinter;
import com.mobile.skustack.models.printerlabels.builder.ITF14LabelBuilder_BT;
import com.mobile.skustack.models.printerlabels.builder.ITF14QRLabelBuilder_BT;
import com.mobile.skustack.models.printerlabels.builder.PickListProductOrderConfirmationLabelBuilder_BT;
import com.mobile.skustack.models.printerlabels.builder.PickListProductOrderConfirmationQRLabelBuilder_BT;
import com.mobile.skustack.models.printerlabels.builder.ProductLabelBuilder_BT;
import com.mobile.skustack.models.printerlabels.builder.ProductQRLabelBuilder_BT;
import com.mobile.skustack.models.printerlabels.builder.SerialNumberAndSkuQRLabelBuilder_BT;
import com.mobile.skustack.models.printerlabels.builder.SerialNumberLabelBuilder_BT;
import com.mobile.skustack.models.printerlabels.builder.SerialNumberQRLabelBuilder_BT;
import com.mobile.skustack.models.printerlabels.builder.SerialNumberWithSkuLabelBuilder_BT;
import com.mobile.skustack.models.printerlabels.builder.SerialNumberWithSkuQRLabelBuilder_BT;
import com.mobile.skustack.models.printerlabels.global.BarcodeLabel_BT;
import com.mobile.skustack.models.printerlabels.global.BarcodeQRLabel_BT;
import com.mobile.skustack.models.printerlabels.global.BinLabel_BT;
import com.mobile.skustack.models.printerlabels.global.BinQRLabel_BT;
import com.mobile.skustack.models.printerlabels.global.FBAInboundProductLabel_BT;
import com.mobile.skustack.models.printerlabels.global.FBAInboundShipmentBox2DLabel_BT;
import com.mobile.skustack.models.printerlabels.global.FBAInboundShipmentBoxLabel_BT;
import com.mobile.skustack.models.printerlabels.global.FBAInboundShipmentBoxQRLabel_BT;
import com.mobile.skustack.models.printerlabels.global.Login2DBarcodeLabel_BT;
import com.mobile.skustack.models.printerlabels.global.LotNumberLabel_BT;
import com.mobile.skustack.models.printerlabels.global.PickListOrderConfirmationLabel_BT;
import com.mobile.skustack.models.printerlabels.global.PickListOrderConfirmationQRLabel_BT;
import com.mobile.skustack.models.printerlabels.global.PickListProductOrderConfirmationLabel_BT;
import com.mobile.skustack.models.printerlabels.global.PickListProductOrderConfirmationQRLabel_BT;
import com.mobile.skustack.models.printerlabels.global.PicklistIDLabel_BT;
import com.mobile.skustack.models.printerlabels.global.PicklistIDQRLabel_BT;
import com.mobile.skustack.models.printerlabels.global.PrinterLabelComponent_BT;
import com.mobile.skustack.models.printerlabels.global.PrinterLabelValues;
import com.mobile.skustack.models.printerlabels.global.ProductCasePackLabel_BT;
import com.mobile.skustack.models.printerlabels.global.ProductITF14Label_BT;
import com.mobile.skustack.models.printerlabels.global.ProductITF14QRLabel_BT;
import com.mobile.skustack.models.printerlabels.global.ProductLabel_BT;
import com.mobile.skustack.models.printerlabels.global.ProductQRLabel_BT;
import com.mobile.skustack.models.printerlabels.global.SerialNumberAndSkuQRLabel_BT;
import com.mobile.skustack.models.printerlabels.global.SerialNumberLabel_BT;
import com.mobile.skustack.models.printerlabels.global.SerialNumberQRLabel_BT;
import com.mobile.skustack.models.printerlabels.global.SerialNumberWithSkuLabel_BT;
import com.mobile.skustack.models.printerlabels.global.SerialNumberWithSkuQRLabel_BT;
import com.mobile.skustack.models.printerlabels.global.ShipVerifyContainerQRlabel_BT;
import com.mobile.skustack.models.printerlabels.global.SkubloxOrderConfirmationLabel_BT;
import com.mobile.skustack.models.printerlabels.global.SkubloxOrderConfirmationQRLabel_BT;
import com.mobile.skustack.models.printerlabels.global.WFSInboundShipmentBoxLabel_BT;
import com.mobile.skustack.models.printerlabels.global.WFSInboundShipmentBoxQRLabel_BT;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.models.products.ProductITF14;
import com.mobile.skustack.models.products.picklist.OrderDataItem;
import com.mobile.skustack.models.products.wfs.WFSInboundShipmentProduct;
import com.mobile.skustack.models.wfs.WFSInboundShipmentPackageBox;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.PrinterPrefUtils;
import com.mobile.skustack.utils.ResourceUtils;
import com.zebra.sdk.printer.ZebraPrinter;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Holds one printer wrapper for the whole app. No constructor is declared, so the implicit public
 * constructor exists, but callers share the object returned by getInstance.
 */
public class WiFiPrinterManager {

    /**
     * Created on the first getInstance call and then reused for the life of the process.
     */
    private static WiFiPrinterManager instance = null;
    /**
     * Null until initPrinter runs. While it is null, connectPrinter, disconnectPrinter and
     * isPrinterConnected return false, but the print methods dereference it directly and would
     * throw a NullPointerException.
     */
    private ZebraMobilePrinter zebraPrinter;
    /**
     * Starts true and is passed into the label and builder constructors that take a ZPL flag;
     * nothing in this class changes it.
     */
    boolean isUseZpl = true;

    /**
     * Returns instance of this object.
     *
     * @return The printer manager instance.
     */
    public static WiFiPrinterManager getInstance() {
        // Creates the instance on the first call; every later call returns the same object.
        if (instance == null) {
            instance = new WiFiPrinterManager();
        }
        return instance;
    }

    /**
     * Initialize class variables for use.
     */
    public void initPrinter() {

        ConsoleLogger.infoConsole(getClass(), "WiFiPrinterManager.initPrinter()");
        // Each call builds a fresh wrapper and replaces any earlier one, and the earlier wrapper
        // is not disconnected here.
        zebraPrinter = new ZebraMobilePrinter();
    }

    /**
     * Connect the WiFi printer.
     */
    public boolean connectPrinter() {
        // Returns false without attempting a connection when initPrinter has not run yet.
        if (zebraPrinter == null) {
            ConsoleLogger.infoConsole(getClass(), "isPrinterConnected returned false because (this.zebraPrinter == null)");
            return false;
        }
        // The wrapper performs the actual Wi-Fi connection and reports whether it succeeded.
        return zebraPrinter.connectWifiPrinter();
    }

    /**
     * Disconnect the WiFi printer.
     */
    public boolean disconnectPrinter() {

        ConsoleLogger.infoConsole(getClass(), "WifiPrinterManager.disconnectWifiPrinter()");
        // A missing wrapper is logged as an error to both console and trace and reported as false,
        // whereas connectPrinter logs only at info level.
        if (zebraPrinter == null) {
            ConsoleLogger.errorConsole(getClass(), "Could not disconnect Printer");
            Trace.logErrorWithMethodName("Could not disconnect Printer", new Object() {
            });
            return false;
        }
        return zebraPrinter.disconnectWifiPrinter();
    }

    /**
     * Returns connection state of the printer.
     *
     * @return True is printer is connected, false otherwise.
     */
    public boolean isPrinterConnected() {
        // Reports false, rather than throwing, before initPrinter has been called.
        if (zebraPrinter == null) {
            ConsoleLogger.infoConsole(getClass(), "isPrinterConnected returned false because (this.zebraPrinter == null)");
            return false;
        }
        return zebraPrinter.isConnected();
    }

    /**
     * Get the underlying Zebra printer of our WiFi printer.
     *
     * @return The underlying Zebra printer.
     */
    public ZebraPrinter getWifiPrinter() {

        // Unlike the connection methods, this has no null check, so it requires initPrinter to
        // have run first.
        return zebraPrinter.getPrinter();
    }

    /**
     * Get the instance of our WiFi printer.
     *
     * @return The instance of our WiFi printer.
     */
    public ZebraMobilePrinter getPrinter() {

        // Returns null if initPrinter has not been called yet.
        return zebraPrinter;
    }

    /**
     * Print a test label for the given barcode.
     *
     * @param barcode The barcode to get printed.
     */
    public void printBarcodeTest(String barcode) {

        // On a 2x1 label, a barcode longer than 33 characters is rejected with a toast and nothing
        // is sent to the printer.
        if (isLabelTooSmall(barcode)) return;
        zebraPrinter.printBarcodeWifiTest(barcode);
    }

    /**
     * Print the label of a particular Product object.
     *
     * @param product     The product with corresponding SKU to be printed.
     * @param labelType   The format that the barcode must be in.
     * @param isNameOnTop Whether or not the product name should be displayed at
     *                    top of label.
     * @param labelCopies The number of labels to be printed.
     * @return True if the printing was successful, false otherwise.
     */
    public boolean printProductLabel(Product product, int labelType, boolean isNameOnTop, int labelCopies) {
        // Passes an empty string as barcodeData, so the label gets no extra data.
        return printProductLabel(product, labelType, isNameOnTop, labelCopies, "");
    }

    /**
     * Print the label of a particular Product object.
     *
     * @param product     The product with corresponding SKU to be printed.
     * @param labelType   The format that the barcode must be in.
     * @param isNameOnTop Whether or not the product name should be displayed at
     *                    top of label.
     * @param labelCopies The number of labels to be printed.
     * @param barcodeData Extra data passed to the label.
     * @return True if the printing was successful, false otherwise.
     */
    public boolean printProductLabel(Product product, int labelType, boolean isNameOnTop, int labelCopies, String barcodeData) {
        // Label types 3 and 4 are never printed as QR labels
        if (AppSettings.isPrintQrLabels()) {
            // With QR mode on, every type except 3 and 4 is handed to printProductQRLabel and its
            // result is returned; barcodeData is not forwarded there. Types 3 and 4 fall through
            // to the barcode path below.
            if (labelType == 4 || labelType == 3) {
            } else
                return printProductQRLabel(product, labelType, isNameOnTop, labelCopies);
        }
        ConsoleLogger.infoConsole(getClass(), "WifiPrinterManager.printProductLabel(product,labelType,includeName,labelCopies)");

        // Only type 0 has this pre-check: the SKU itself must fit a 2x1 label. For example, a
        // 40-character SKU on a 2x1 label returns false before any label is built.
        switch (labelType) {
            case 0: {
                if (isLabelTooSmall(product.getSku())) {
                    return false;
                }
                break;
            }
        }

        // WFS products get a second check for types 0 and 6, this time on their product
        // identifier. On a 2x1 label that value must be at most 33 characters.
        if (product instanceof WFSInboundShipmentProduct) {
            WFSInboundShipmentProduct wfsProduct = (WFSInboundShipmentProduct) product;
            switch (labelType) {
                case 0:
                case 6: {
                    if (isLabelTooSmall(wfsProduct.getProductIdentifier())) {
                        return false;
                    }
                    break;
                }
            }
        }

        ProductLabel_BT label;
        // Type 4 builds the FBA variant, which also requires an FNSKU further down; every other
        // type uses the plain product label.
        if (labelType == 4) {
            label = new FBAInboundProductLabel_BT(product, labelType, isNameOnTop, isUseZpl, barcodeData);
        } else {
            label = new ProductLabel_BT(product, labelType, isNameOnTop, isUseZpl, barcodeData);
        }

        // A final length check on the data the built label actually carries, which also covers the
        // types not checked above.
        if (isLabelTooSmall(label.getData())) return false;

        // Keyed on the built label's class. A null or empty FNSKU cancels printing with a trace
        // entry and an error toast, and the method returns false.
        if (label instanceof FBAInboundProductLabel_BT) {
            String FNSKU = product.getFNSKU();
            if (FNSKU == null || FNSKU.isEmpty()) {
                Trace.logErrorAndErrorConsoleWithMethodName("FNSKU == null || FNSKU.length() == 0. Cancelled printing for FBA product label. Could not find the FNSKU for this product object! FNSKU = " + FNSKU, new Object() {
                });
                ToastMaker.error("Printing failed. We could not find the FNSKU for this product. Please set the FNSKU and try again!");
                return false;
            }
        }

        // Returns the wrapper's print result for labelCopies copies.
        return zebraPrinter.print(label, labelCopies);
    }

    /**
     * Print the labels of multiple Product objects.
     *
     * @param products    The collection of products with corresponding SKU to
     *                    be printed.
     * @param labelType   The format that the barcode must be in.
     * @param isNameOnTop Whether or not the product name should be displayed at
     *                    top of label.
     * @param labelCopies The number of labels to be printed for each product.
     */
    public void printProductLabels(LinkedList<Product> products, int labelType, boolean isNameOnTop, int labelCopies) {
        // QR mode hands the whole list to the QR path and returns. Neither path runs any length
        // check.
        if (AppSettings.isPrintQrLabels()) {
            printProductQRLabels(products, labelType, isNameOnTop, labelCopies);
            return;
        }

        ConsoleLogger.infoConsole(getClass(), "WifiPrinterManager.printProductLabels");
        // Copy counts come from each built label's getQtyToPrint; labelCopies is not given to the
        // builder.
        ProductLabelBuilder_BT builder = new ProductLabelBuilder_BT(products, labelType, isNameOnTop);
        List<ProductLabel_BT> labels = builder.getLabels();
        for (ProductLabel_BT label : labels) {
            // Print results are ignored, so a failed label does not stop the remaining ones.
            zebraPrinter.print(label, label.getQtyToPrint());
        }
    }

    /**
     * Print the QR code of multiple Product objects.
     *
     * @param products    The collection of products with corresponding SKU to
     *                    be printed.
     * @param labelType   The format that the barcode must be in.
     * @param isNameOnTop Whether or not the product name should be displayed at
     *                    top of label.
     * @param labelCopies The number of labels to be printed for each product.
     */
    public void printProductQRLabels(LinkedList<Product> products, int labelType, boolean isNameOnTop, int labelCopies) {
        ConsoleLogger.infoConsole(getClass(), "WifiPrinterManager.printProductQRLabels");
        // The QR builder takes the same inputs as the barcode builder, and each label again prints
        // getQtyToPrint copies.
        ProductQRLabelBuilder_BT builder = new ProductQRLabelBuilder_BT(products, labelType, isNameOnTop);
        List<ProductQRLabel_BT> labels = builder.getLabels();
        for (ProductQRLabel_BT label : labels) {
            zebraPrinter.print(label, label.getQtyToPrint());
        }
    }

    /**
     * Print the case pack label of a product.
     *
     * @param product            The product case pack to be printed.
     * @param labelCopies        The number of labels to be printed.
     * @param includeProductName Whether or not the product name should be displayed at
     *                           top of label.
     */
    public void printProductCasePackLabel(ProductCasePack product, int labelCopies, boolean includeProductName) {

        ConsoleLogger.infoConsole(getClass(), "WifiPrinterManager.printProductCasePackLabel(productCasePack,labelCopies, includeProductName)");
        // A single label printed labelCopies times, with no QR variant and no length check.
        ProductCasePackLabel_BT label = new ProductCasePackLabel_BT(product, isUseZpl, includeProductName);
        zebraPrinter.print(label, labelCopies);
    }

    // ================ //
    //   PRINT ITF-14   //
    // ================ //

    /**
     * Print an ITF-14 label for this product(s).
     *
     * @param products    The product(s) to print an ITF-14 barcode for.
     * @param labelCopies The number of copies to be printed.
     */
    public void printITF14Label(List<ProductITF14> products, int labelCopies) {
        // QR mode diverts the whole list to the QR builder and returns.
        if (AppSettings.isPrintQrLabels()) {
            printITF14QRLabels(products, labelCopies);
            return;
        }
        ConsoleLogger.infoConsole(getClass(), "WifiPrinterManager.printITF14Label");
        ITF14LabelBuilder_BT builder = new ITF14LabelBuilder_BT(products);
        List<ProductITF14Label_BT> labels = builder.getLabels();
        for (ProductITF14Label_BT label : labels) {
            // Every built label gets the same labelCopies count, and print results are ignored.
            zebraPrinter.print(label, labelCopies);
        }
    }

    // QR ITF-14 Labels
    public void printITF14QRLabels(List<ProductITF14> products, int labelCopies) {

        ConsoleLogger.infoConsole(getClass(), "printSerialQRLabels(List<String> serialNumbers)");
        // Unlike the barcode ITF-14 builder, this builder is also given the ZPL flag.
        ITF14QRLabelBuilder_BT builder = new ITF14QRLabelBuilder_BT(products, isUseZpl);
        List<ProductITF14QRLabel_BT> labels = builder.getLabels();
        for (ProductITF14QRLabel_BT label : labels) {
            zebraPrinter.print(label, labelCopies);
        }
    }

    // ================================ //
    //       FBA INBOUND SHIPMENT       //
    //              PRINTING            //
    // ================================ //

    // QR Box Label
    public void printFBAInboundShipmentBoxQRLabel(FBAInboundShipmentPackageBox box, int labelCopies) {

        // Always prints a QR label, whatever the QR setting is.
        FBAInboundShipmentBoxQRLabel_BT label = new FBAInboundShipmentBoxQRLabel_BT(box, isUseZpl);
        zebraPrinter.print(label, labelCopies);
    }

    // lot number print
    public void printLotNumberLabel(String lotNumber, String sku, String expiryDate, int number) {
        ConsoleLogger.infoConsole(getClass(), "WiFiPrinterManager > printLotNumberLabel");
        // number is the copy count that is passed to print.
        LotNumberLabel_BT lotNumberLabel_BT = new LotNumberLabel_BT(lotNumber, sku, expiryDate,isUseZpl);
        zebraPrinter.print(lotNumberLabel_BT, number);
    }

    // print zpl format
    public void printZPLFormat(String zplFormat) {
        ConsoleLogger.infoConsole(getClass(), "WiFiPrinterManager > printZPLFormat");
        // The string goes to the wrapper unchanged; no label object or size check is involved.
        zebraPrinter.printZPLFormat(zplFormat);
    }

    // Barcode Box Label
    public void printFBAInboundShipmentBoxLabel(FBAInboundShipmentPackageBox box, int labelCopies) {
        ConsoleLogger.infoConsole(getClass(), "WiFiPrinterManager > printFBAInboundShipmentBoxLabel");
        if (AppSettings.isPrintQrLabels()) {
            printFBAInboundShipmentBoxQRLabel(box, 1);
        }
        FBAInboundShipmentBoxLabel_BT label = new FBAInboundShipmentBoxLabel_BT(box, isUseZpl);
        zebraPrinter.print(label, labelCopies);
    }

    // ================================ //
    //       WFS INBOUND SHIPMENT       //
    //              PRINTING            //
    // ================================ //

    public void printWFSInboundShipmentBoxLabel(WFSInboundShipmentPackageBox box, int labelCopies) {
        ConsoleLogger.infoConsole(getClass(), "WiFiPrinterManager > printWFSInboundShipmentBoxLabel");
        // In QR mode a single QR copy is printed whatever labelCopies says; otherwise the barcode
        // label gets labelCopies copies.
        if (AppSettings.isPrintQrLabels()) {
            printWFSInboundShipmentBoxQRLabel(box, 1);
        } else {
            WFSInboundShipmentBoxLabel_BT label = new WFSInboundShipmentBoxLabel_BT(box, isUseZpl);
            zebraPrinter.print(label, labelCopies);
        }
    }

    public void printWFSInboundShipmentBoxQRLabel(WFSInboundShipmentPackageBox box, int labelCopies) {
        // Always a QR label, with the caller's copy count.
        WFSInboundShipmentBoxQRLabel_BT label = new WFSInboundShipmentBoxQRLabel_BT(box, isUseZpl);
        zebraPrinter.print(label, labelCopies);
    }

    public void printLogin2DBarcode_PNG(Login2DBarcode obj) {
        ConsoleLogger.infoConsole(getClass(), "WiFiPrinterManager.printLogin2DBarcode_PNG");
        Login2DBarcodeLabel_BT label = new Login2DBarcodeLabel_BT(obj, isUseZpl);
        // Always exactly one copy.
        zebraPrinter.print(label, 1);
    }

    // ================ //
    //   PRINT SERIALS  //
    // ================ //

    public void printSerial(String serialNumber) {
        // Wraps the single serial in a list so it goes through the same builder path as batch
        // printing.
        List<String> serials = new ArrayList<>();
        serials.add(serialNumber);
        printSerials(serials);
    }

    public boolean printSerials(List<String> serialNumbers) {
        if (AppSettings.isPrintQrLabels()) {
            printSerialQRLabels(serialNumbers);
        }
        SerialNumberLabelBuilder_BT builder = new SerialNumberLabelBuilder_BT(serialNumbers);
        List<SerialNumberLabel_BT> labels = builder.getLabels();

        for (SerialNumberLabel_BT label : labels) {
            // One copy per serial label; individual print results are not checked.
            zebraPrinter.print(label, 1);
        }
        // The result is true whatever the per-label outcomes were.
        return true;
    }

    // QR Serial Labels; stops at the first failed print
    public void printSerialQRLabels(List<String> serialNumbers) {

        ConsoleLogger.infoConsole(getClass(), "printSerialQRLabels(List<String> serialNumbers)");
        // Each serial becomes one QR label that is printed once.
        SerialNumberQRLabelBuilder_BT builder = new SerialNumberQRLabelBuilder_BT(serialNumbers, isUseZpl);
        List<SerialNumberQRLabel_BT> labels = builder.getLabels();

        for (SerialNumberQRLabel_BT label : labels) {
            boolean isSuccess = zebraPrinter.print(label, 1);
            // The failure itself is neither logged nor shown to the user.
            if (isSuccess == false) {
                break;
            }
        }
    }

    /**
     * Prints the bin label.
     */
    public void printBinLabel(String binLocation, int labelCopies) {
        ConsoleLogger.infoConsole(getClass(), "WiFiPrinterManager > printBinLabel");
        if (AppSettings.isPrintQrLabels()) {
            // QR mode prints the QR bin label with the same copy count.
            printBinQRLabel(binLocation, labelCopies);
        } else {
            BinLabel_BT label = new BinLabel_BT(binLocation, isUseZpl);
            zebraPrinter.print(label, labelCopies);
        }
    }

    public void printBinQRLabel(String binLocation, int labelCopies) {
        BinQRLabel_BT label = new BinQRLabel_BT(binLocation, isUseZpl);
        zebraPrinter.print(label, labelCopies);
    }

    public void printBarcodeLabel(String barcode, int labelCopies) {
        ConsoleLogger.infoConsole(getClass(), "WiFiPrinterManager > printBinLabel");
        if (AppSettings.isPrintQrLabels()) {
            // QR mode prints the QR variant with the same copy count; otherwise a plain barcode
            // label is printed.
            printBarcodeQRLabel(barcode, labelCopies);
        } else {
            BarcodeLabel_BT label = new BarcodeLabel_BT(barcode, isUseZpl);
            zebraPrinter.print(label, labelCopies);
        }
    }

    public void printBarcodeQRLabel(String barcode_ORData, int labelCopies) {
        BarcodeQRLabel_BT label = new BarcodeQRLabel_BT(barcode_ORData, isUseZpl);
        zebraPrinter.print(label, labelCopies);
    }

    /**
     * Prints product labels, and serial labels.
     */
    public void printProductLabelAndSerials(Product product, List<String> serialNumbers) {
        // Defaults to label type 0.
        printProductLabelAndSerials(product, 0, serialNumbers);
    }

    /**
     * Prints product label, and serial labels.
     */
    public void printProductLabelAndSerials(Product product, int labelType, List<String> serialNumbers) {
        // Defaults to including the product name and printing one copy.
        printProductLabelAndSerials(product, labelType, true, 1, serialNumbers);
    }

    /**
     * Prints product label, and serial labels.
     */
    public void printProductLabelAndSerials(Product product, int labelType, boolean includeName, int labelCopies, List<String> serialNumbers) {
        if (AppSettings.isPrintQrLabels())
            printProductLabelAndSerialsQR(product, labelType, includeName, labelCopies, serialNumbers);
        ConsoleLogger.infoConsole(getClass(), "printProductLabelAndSerials.printProductLabel(product,labelType,includeName,labelCopies, serials)");
        // This path builds the product label without barcodeData, length checks or the FNSKU check
        // that printProductLabel applies.
        ProductLabel_BT productLabel = new ProductLabel_BT(product, labelType, includeName, isUseZpl);
        zebraPrinter.print(productLabel, labelCopies);

        // One serial label per entry, printed once each. A failure is logged with the serial's
        // data and the loop continues.
        SerialNumberLabelBuilder_BT builder = new SerialNumberLabelBuilder_BT(serialNumbers);
        List<SerialNumberLabel_BT> labels = builder.getLabels();

        for (SerialNumberLabel_BT label : labels) {
            boolean serialPrintSuccess = zebraPrinter.print(label, 1);
            if (serialPrintSuccess == false) {
                Trace.logErrorAndErrorConsoleWithMethodName(getClass(), "Printing for Serial # " + label.getData() + "failed. serialPrintSuccess = false.", new Object() {
                });
            }
        }
    }

    // try to print these as QR labels...
    public void printProductLabelAndSerialsQR(Product product, int labelType, boolean includeProductName, int labelCopies, List<String> serialNumbers) {
        ConsoleLogger.infoConsole(getClass(), "printProductLabelAndSerials.printProductLabel(product,labelType,includeName,labelCopies, serials)");
        // Serials are printed only when the product QR label printed successfully.
        if (printProductQRLabel(product, labelType, includeProductName, labelCopies))
            printSerialQRLabels(serialNumbers);
    }

    // product QR print
    public boolean printProductQRLabel(Product product, int labelType, boolean includeProductName, int labelCopies) {
        ConsoleLogger.infoConsole(getClass(), "printProductQRLabel(Product product, int labelType, boolean includeName, int labelCopies)");
        boolean isPrintSuccess = true;
        // Unlike printProductLabel, no length or FNSKU checks run before this label is printed.
        ProductQRLabel_BT productLabel = new ProductQRLabel_BT(product, labelType, includeProductName, isUseZpl);
        isPrintSuccess = zebraPrinter.print(productLabel, labelCopies);
        // A failure is logged and shown as a toast, and false is returned to the caller.
        if (isPrintSuccess == false) {
            Trace.logErrorAndErrorConsoleWithMethodName("Print failed. isPrintSuccess == FALSE. this.btPrinter.print(label, 1) returned FALSE.", new Object() {
            });
            ToastMaker.genericErrorCheckLogFiles(ResourceUtils.getString(R.string.print_failed));
        }
        return isPrintSuccess;
    }

    public void printSerialsWithProductInfo(List<String> serialNumbers, List<String> productInfoMessages) {
        if (AppSettings.isPrintQrLabels()) {
            // QR mode diverts both lists to the QR variant and returns.
            printSerialsWithProductInfoQR(serialNumbers, productInfoMessages);
            return;
        }
        ConsoleLogger.infoConsole(getClass(), "printSerialsWithProductInfo(product,labelType,includeName,labelCopies, serials)");
        boolean isAllPrintSuccess = true;
        boolean serialPrintSuccess;
        // The builder produces the labels from both lists together.
        SerialNumberWithSkuLabelBuilder_BT builder = new SerialNumberWithSkuLabelBuilder_BT(serialNumbers, productInfoMessages);
        List<SerialNumberWithSkuLabel_BT> labels = builder.getLabels();

        for (SerialNumberWithSkuLabel_BT label : labels) {
            // Each label prints once. A failure is logged with the label's data and the loop
            // carries on.
            serialPrintSuccess = zebraPrinter.print(label, 1);
            if (serialPrintSuccess == false) {
                Trace.logErrorAndErrorConsoleWithMethodName(getClass(), "Printing for Serial # " + label.getData() + "failed. serialPrintSuccess = false.", new Object() {
                });
            }
            if (isAllPrintSuccess)
                isAllPrintSuccess = serialPrintSuccess;
        }
    }

    // QR serial print
    public void printSerialsWithProductInfoQR(List<String> serialNumbers, List<String> productInfoMessages) {

        ConsoleLogger.infoConsole(getClass(), "printSerialsWithProductInfoQR(product,labelType,includeName,labelCopies, serials)");
        boolean isAllPrintSuccess = true;
        boolean isSerialPrintSuccess;
        // Same flow as the barcode variant, but the QR builder also receives the ZPL flag.
        SerialNumberWithSkuQRLabelBuilder_BT builder = new SerialNumberWithSkuQRLabelBuilder_BT(serialNumbers, productInfoMessages, isUseZpl);
        List<SerialNumberWithSkuQRLabel_BT> labels = builder.getLabels();

        for (SerialNumberWithSkuQRLabel_BT label : labels) {
            isSerialPrintSuccess = zebraPrinter.print(label, 1);
            // A failure is logged and the remaining labels are still printed.
            if (!isSerialPrintSuccess)
                Trace.logErrorAndErrorConsoleWithMethodName(getClass(), "Printing for Serial # " + label.getData() + "failed. serialPrintSuccess = false.", new Object() {
                });
            if (isAllPrintSuccess)
                isAllPrintSuccess = isSerialPrintSuccess;
        }
    }

    /**
     * Create QR labels containing serial number and product info.
     */
    public void printSerialsAndProductInfoQR(List<String> serialNumbers, List<String> productInfoMessages) {


        ConsoleLogger.infoConsole(getClass(), "printSerialsAndProductInfoQR(product,labelType,includeName,labelCopies, serials)");
        boolean isAllPrintSuccess = true;
        boolean isSerialPrintSuccess;
        // Same flow as printSerialsWithProductInfoQR but with a different builder. It does not
        // consult the QR setting itself.
        SerialNumberAndSkuQRLabelBuilder_BT builder = new SerialNumberAndSkuQRLabelBuilder_BT(serialNumbers, productInfoMessages, isUseZpl);
        List<SerialNumberAndSkuQRLabel_BT> labels = builder.getLabels();

        for (SerialNumberAndSkuQRLabel_BT label : labels) {
            isSerialPrintSuccess = zebraPrinter.print(label, 1);
            if (!isSerialPrintSuccess) {
                // A failure is logged per label and the loop continues with the next serial.
                Trace.logErrorAndErrorConsoleWithMethodName(getClass(), "Printing for Serial # " + label.getData() + "failed. serialPrintSuccess = false.", new Object() {
                });
            }
            if (isAllPrintSuccess)
                isAllPrintSuccess = isSerialPrintSuccess;
        }
    }

    // ==================== //
    //   PRINT PICKLISTID   //
    // ==================== //
    public void printPicklistIDLabel(int picklistId, String myString) {

        // Uses LabelType.Picklist as the label type.
        printPicklistIDLabel(LabelType.Picklist, picklistId, myString);
    }

    public void printPicklistIDLabel(LabelType type, int picklistId) {

        // Passes an empty string as the extra text.
        printPicklistIDLabel(type, picklistId, "");
    }

    // try to print in barcode format
    public void printPicklistIDLabel(LabelType labelType, int picklistId, String myString) {
        ConsoleLogger.infoConsole(getClass(), "WiFiPrinterManager > printPicklistIDLabel");
        if (AppSettings.isPrintQrLabels()) {
            // In QR mode the label is built from picklistId alone; labelType and myString are not
            // used.
            printPicklistIDQRLabel(picklistId);
        } else {
            PicklistIDLabel_BT label = new PicklistIDLabel_BT(labelType, picklistId, myString, isUseZpl);
            zebraPrinter.print(label, 1);
        }
    }

    public void printPicklistIDQRLabel(int picklistId) {
        PicklistIDQRLabel_BT label = new PicklistIDQRLabel_BT(picklistId, isUseZpl);
        // One copy, regardless of the caller.
        zebraPrinter.print(label, 1);
    }

    // ============================== //
    //   SHIP AND VERIFY CONTAINERS   //
    // ============================== //
    public void printShipVerifyContainerQRLabel(String containerId, String name) {

        // Always a QR label and always one copy, whatever the QR setting is.
        ShipVerifyContainerQRlabel_BT label = new ShipVerifyContainerQRlabel_BT(containerId, name, isUseZpl);
        zebraPrinter.print(label, 1);
    }

    public void printAmazon2DBarcode(FBAInboundShipmentPackageBox box, List<FBA_InboundShipment_BoxContentItem> items, boolean showAlerts) {
        ConsoleLogger.infoConsole(getClass(), "printAmazon2DBarcode(FBAInboundShipmentPackageBox box, List<FBA_InboundShipment_BoxContentItem> items)");
        String alertMessage;
        // A null box and a null items list each abort with a trace log, and they show a toast only
        // when showAlerts is true.
        if (box == null) {
            alertMessage = "Attempt to print 2DBarcode box label failed. @box == null. This parameter cannot be null; we need to access the box object's properties in order to create/format this label properly! Pass in the @box object you want to print and try again";
            Trace.logErrorAndErrorConsoleWithMethodName(alertMessage, new Object() {
            });
            if (showAlerts)
                ToastMaker.genericErrorCheckLogFiles("Print failed");
            return;
        } else if (items == null) {
            alertMessage = "Attempt to print 2DBarcode box label failed. @items == null. This parameter cannot be null; it should contain list of item(s) that are associated with/inside this box. ";
            Trace.logErrorAndErrorConsoleWithMethodName(alertMessage, new Object() {
            });
            if (showAlerts)
                ToastMaker.genericErrorCheckLogFiles(ResourceUtils.getString(R.string.print_failed));
            return;
        }
        // Read up front because its label size sets the barcode data limit checked below.
        PrinterPreferences printerPreferences = PrinterPrefUtils.getPrinterPreferences();
        // Build the label first so its barcode data can be checked against the label size.
        FBAInboundShipmentBox2DLabel_BT label = new FBAInboundShipmentBox2DLabel_BT(box, items, isUseZpl);
        // The label must expose a component tagged 2DBarcode. Without it the length check cannot
        // run, so printing aborts.
        PrinterLabelComponent_BT barcodeComponent = label.getComponent("2DBarcode");
        if (barcodeComponent == null) {
            alertMessage = "Attempt to print 2DBarcode box label failed. barcodeComponent == null. We could not find the barcodeComponent of this label when calling label.getComponent(FBAInboundShipmentBox2DLabel_BT.TAG_2DBarcode). We need to fetch the barcodeComponent because in this method we verify that the barcodeComponent.getData() does not contain 3 Expiration dates because 3 will not fit. But when we tried to do this validation, the barcodeComponent returned to us was null, so we cannot continue.";
            Trace.logErrorAndErrorConsoleWithMethodName(alertMessage, new Object() {
            });
            if (showAlerts)
                ToastMaker.genericErrorCheckLogFiles("Print failed");
            return;
        } else {
            String data = barcodeComponent.getData();
            int maxLength;
            // Limits by label size: 2x1 and 3x1 allow 750 characters, 3x1.5 allows 1350, and 4x6
            // is unlimited. Any other size gets 0, which rejects all non-empty data. For example,
            // 900 characters fails on 3x1 but passes on 3x1.5.
            switch (printerPreferences.getLabelSize()) {
                case Label2x1:
                case Label3x1:
                    maxLength = 750;
                    break;
                case Label3x1_5:
                    maxLength = 1350;
                    break;
                case Label4x6:
                    maxLength = Integer.MAX_VALUE;
                    break;
                default:
                    maxLength = 0;
                    break;
            }
            // This error toast appears even when showAlerts is false.
            if (data.length() > maxLength) {
                ToastMaker.error("Print failed. Barcode data is too long. Try printing on a larger label.");
                return;
            }
        }
        // Items with a quantity of zero or less are dropped. If none remain, nothing is printed.
        List<FBA_InboundShipment_BoxContentItem> finalItems = new ArrayList<>();
        for (FBA_InboundShipment_BoxContentItem item : items) {
            if (item.getQty() > 0) {
                finalItems.add(item);
            }
        }
        if (finalItems.isEmpty()) {
            alertMessage = "Attempt to print 2DBarcode box label failed. @finalItems.size() == 0. This list cannot be empty; it should contain list of item(s) that are associated with/inside this box. ";
            Trace.logErrorAndErrorConsoleWithMethodName(alertMessage, new Object() {
            });
            if (showAlerts)
                ToastMaker.error("Print failed. #Items to print = 0");
            return;
        }
        // The logged item count is the size of the filtered list.
        Trace.logInfoAndInfoConsoleWithMethodName("2DBarcode box label (FBAInboundShipmentBox2DLabel_BT) created:\n"
                + "\nShipmentID: " + box.getShipmentID()
                + "\nAmazonShipmentID: " + box.getAmazonShipmentID()
                + "\nDestinationFulfillmentCenter: " + box.getDestinationFulfillmentCenter()
                + "\nBoxName: " + box.getBoxName()
                + "\n#Items: " + finalItems.size()
                + "\nBoxID: " + box.getId()
                + "\n\nAttempting to submit print job for this barcode label....", new Object() {
        });

        // One copy is printed, and a failure is reported only when showAlerts is true.
        boolean isPrintSuccess = zebraPrinter.print(label, 1);
        if ((showAlerts) && (!isPrintSuccess)) {
            Trace.logErrorAndErrorConsoleWithMethodName("Print failed. isPrintSuccess == FALSE. this.btPrinter.print(label, 1) returned FALSE.", new Object() {
            });
            ToastMaker.genericErrorCheckLogFiles(ResourceUtils.getString(R.string.print_failed));
        }
    }

    public boolean printPickListOrderConfirmationLabel(OrderDataItem orderDataItem, PickListOrderConfirmationLabelType labelType) {
        ConsoleLogger.infoConsole(getClass(), "WiFiPrinterManager > printPickListOrderConfirmationLabel");
        // Wraps the single item in a list and reuses the batch method, returning its result.
        List<OrderDataItem> orderDataItems = new LinkedList<>();
        orderDataItems.add(orderDataItem);
        return printPickListOrderConfirmationLabel(orderDataItems, labelType);
    }

    public boolean printPickListOrderConfirmationLabel(List<OrderDataItem> orderDataItems, PickListOrderConfirmationLabelType labelType) {
        // QR mode returns the QR method's result directly.
        if (AppSettings.isPrintQrLabels()) {
            return printPickListOrderConfirmationQRLabel(orderDataItems, labelType);
        }
        // Each handled type returns true once its loop ends, whatever the individual print results
        // were. A type with no matching case returns false without printing anything.
        switch (labelType) {
            case PickListOrderConfirmationLabel: {
                for (OrderDataItem orderDataItem : orderDataItems) {
                    // One label per order item, printed once each.
                    PickListOrderConfirmationLabel_BT label = new PickListOrderConfirmationLabel_BT(orderDataItem, isUseZpl);
                    zebraPrinter.print(label, 1);
                }
                return true;
            }
            case PickListProductOrderConfirmationLabel: {
                // Product confirmation labels come from a builder over the whole list, so the
                // label count need not equal the number of orders.
                PickListProductOrderConfirmationLabelBuilder_BT builder = new PickListProductOrderConfirmationLabelBuilder_BT(orderDataItems);
                List<PickListProductOrderConfirmationLabel_BT> labels = builder.getLabels();
                for (PickListProductOrderConfirmationLabel_BT label : labels) {
                    zebraPrinter.print(label, 1);
                }
                return true;
            }
            case SkubloxOrderConfirmationLabel: {
                for (OrderDataItem orderDataItem : orderDataItems) {
                    // The third argument is false here and true in the reprint case below; that is
                    // the only difference between the two cases.
                    SkubloxOrderConfirmationLabel_BT label = new SkubloxOrderConfirmationLabel_BT(orderDataItem, isUseZpl, false);
                    zebraPrinter.print(label, 1);
                }
                return true;
            }
            case SkubloxOrderConfirmationLabelReprint: {
                for (OrderDataItem orderDataItem : orderDataItems) {
                    SkubloxOrderConfirmationLabel_BT label = new SkubloxOrderConfirmationLabel_BT(orderDataItem, isUseZpl, true);
                    zebraPrinter.print(label, 1);
                }
                return true;
            }
        }
        return false;
    }

    // Order confirmation labels in QR format
    public boolean printPickListOrderConfirmationQRLabel(List<OrderDataItem> orderDataItems, PickListOrderConfirmationLabelType labelType) {
        // Mirrors the barcode switch: handled types return true regardless of print results, and
        // unhandled ones return false.
        switch (labelType) {
            case PickListOrderConfirmationLabel: {
                for (OrderDataItem orderDataItem : orderDataItems) {
                    PickListOrderConfirmationQRLabel_BT label = new PickListOrderConfirmationQRLabel_BT(orderDataItem, isUseZpl);
                    zebraPrinter.print(label, 1);
                }
                return true;
            }
            case PickListProductOrderConfirmationLabel: {
                // Unlike its barcode counterpart, the QR builder also receives the ZPL flag.
                PickListProductOrderConfirmationQRLabelBuilder_BT builder = new PickListProductOrderConfirmationQRLabelBuilder_BT(orderDataItems, isUseZpl);
                List<PickListProductOrderConfirmationQRLabel_BT> QRlabels = builder.getLabels();
                for (PickListProductOrderConfirmationQRLabel_BT QRlabel : QRlabels) {
                    zebraPrinter.print(QRlabel, 1);
                }
                return true;
            }
            case SkubloxOrderConfirmationLabel: {
                for (OrderDataItem orderDataItem : orderDataItems) {
                    // The QR constructor takes the reprint flag second and the ZPL flag third,
                    // which is the reverse of the barcode label's argument order.
                    SkubloxOrderConfirmationQRLabel_BT QRlabel = new SkubloxOrderConfirmationQRLabel_BT(orderDataItem, false, isUseZpl);
                    zebraPrinter.print(QRlabel, 1);
                }
                return true;
            }
            case SkubloxOrderConfirmationLabelReprint: {
                for (OrderDataItem orderDataItem : orderDataItems) {
                    SkubloxOrderConfirmationQRLabel_BT QRlabel = new SkubloxOrderConfirmationQRLabel_BT(orderDataItem, true, isUseZpl);
                    zebraPrinter.print(QRlabel, 1);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Prevents from printing labels with contents too long to fit, on a 2x1 label
     */
    public boolean isLabelTooSmall(String data) {
        // Only 2x1 labels are checked; every other size returns false. data must be non-null when
        // the size is 2x1.
        if (PrinterPrefUtils.getLabelSize().equals(PrinterLabelValues.LabelSizes.Label2x1)) {
            int length = data.length();
            // For example, a 33-character string passes, while 34 characters shows the toast and
            // returns true.
            int maxLength = 33;
            if (length > maxLength) {
                ToastMaker.error("Label data too long for this size label! Try printing on a larger label.");
                return true;
            }
        }
        // False means the caller may go ahead and print.
        return false;
    }
}
