/*
 * Keeps one shared Bluetooth label printer for the app and turns products, serial numbers, bins,
 * picklists, order data and FBA or WFS boxes into label objects that it sends to that printer.
 * initPrinter must run before connecting or printing, because the connect and print methods work
 * through the btPrinter field. Most print methods wrap their job in beginPrint and endPrint. When
 * the QR-label setting is on, most plain-label methods hand off to a QR counterpart, which first
 * asks cannotPrintQR whether the configured printer model and label size allow it. The printer
 * model also decides, through isUseZpl, whether labels are built as ZPL.
 */
package com.mobile.skustack.manager;

import android.bluetooth.BluetoothDevice;

import com.mobile.skustack.AppSettings;
import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.enums.LabelType;
import com.mobile.skustack.enums.PickListOrderConfirmationLabelType;
import com.mobile.skustack.enums.PrinterModel;
import com.mobile.skustack.interfaces.BTConnectCallback;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.barcode2d.Login2DBarcode;
import com.mobile.skustack.models.barcode2d.ProductCasePack;
import com.mobile.skustack.models.fba.FBAInboundShipmentPackageBox;
import com.mobile.skustack.models.fba.FBA_InboundShipment_BoxContentItem;
import com.mobile.skustack.models.printer.BluetoothPrinter;
import com.mobile.skustack.models.printer.PrinterPreferences;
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
import com.mobile.skustack.models.printerlabels.global.BasicBarcodeLabel_BT;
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
import com.mobile.skustack.rt.ConnResultObservable;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.PrinterPrefUtils;
import com.mobile.skustack.utils.ResourceUtils;
import com.mobile.skustack.utils.StringUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class BluetoothPrinterManager
{


    // << BEGIN SINGLETON >>
    private static BluetoothPrinterManager instance = null;

    /**
     * Creates the manager lazily on the first call and returns that same object afterwards, so the
     * btPrinter it holds is shared by every caller in the app.
     */
    public static BluetoothPrinterManager getInstance()
    {
        if (instance == null)
        {
            instance = new BluetoothPrinterManager();
        }
        return instance;
    }
    // << END SINGLETON >>

    private BluetoothPrinter btPrinter;
    /**
     * Returns the current printer, which stays null until initPrinter runs. Code that uses this
     * reference directly does not get the null checks and logging that the methods below add.
     */
    public BluetoothPrinter getBtPrinter()
    {
        return this.btPrinter;
    }



    /**
     * Replaces any existing printer with a fresh BluetoothPrinter. The old one is first detached
     * from ConnResultObservable, so connection results are no longer delivered to a printer object
     * that this manager has dropped.
     */
    public void initPrinter() {
        ConsoleLogger.infoConsole(getClass(), "BluetoothPrinterManager.initPrinter()");

        deletePrinterObserver();                // kill the observer for the old printer, if one exists, since we are going to create a new one
        this.btPrinter = new BluetoothPrinter();                // create the new printer
    }



    /**
     * Convenience overload that connects without a callback. The null is passed straight through
     * to BluetoothPrinter.connectBT.
     */
    public void connectBluetoothPrinter() {connectBluetoothPrinter(null);}
    /**
     * Asks the current printer to open its Bluetooth connection and reports back through the
     * optional callback. Requires initPrinter to have run first.
     */
    public void connectBluetoothPrinter(BTConnectCallback callback)
    {
        ConsoleLogger.infoConsole(getClass(), "BluetoothPrinterManager.connectBluetoothPrinter()");
        // With no printer there is nothing to connect. The method logs to both the console and the
        // trace log and returns without invoking the callback, so a caller waiting on it gets no
        // answer.
        if (this.btPrinter == null)
        {
            ConsoleLogger.errorConsole(getClass(),
                    "Could not connect btPrinter to bluetooth b/c BluetoothPrinterManager.btPrinter == null. " +
                    "Please first call BluetoothPrinterManager.initPrinter() first to instantiate the btPrinter, then try again!");
            Trace.logErrorWithMethodName("Could not connect btPrinter to bluetooth b/c BluetoothPrinterManager.btPrinter == null. " +
                    "Please first call BluetoothPrinterManager.initPrinter() first to instantiate the btPrinter, then try again!", new Object() {});
            return;
        }
        this.btPrinter.connectBT(callback);
    }

    /**
     * Detaches the current printer from the shared ConnResultObservable. It does nothing when no
     * printer exists, and it leaves btPrinter set, so the printer can still be used but no longer
     * receives connection results.
     */
    public void deletePrinterObserver()
    {
        if (this.btPrinter != null)
        {
            ConnResultObservable.getInstance().deleteObserver(this.btPrinter);
            ConsoleLogger.infoConsole(getClass(), "deleted observer for (this.btPrinter)");
        }
    }


    /**
     * Closes the Bluetooth connection and returns the result of closeBT. It returns false without
     * touching anything when initPrinter has never run.
     */
    public boolean disconnectBluetoothPrinter()
    {
        ConsoleLogger.infoConsole(getClass(), "BluetoothPrinterManager.disconnectBluetoothPrinter()");
        if (this.btPrinter == null)
        {
            ConsoleLogger.errorConsole(getClass(), "Could not disconnect btPrinter from bluetooth b/c BluetoothPrinterManager.btPrinter == null. " +
                    "Please first call BluetoothPrinterManager.initPrinter(context) first to instantiate the btPrinter, then try again!");
            Trace.logErrorWithMethodName("Could not disconnect btPrinter from bluetooth b/c BluetoothPrinterManager.btPrinter == null. " +
                    "Please first call BluetoothPrinterManager.initPrinter(context) first to instantiate the btPrinter, then try again!", new Object() {});
            return false;
        }
        return this.btPrinter.closeBT();
    }

    /**
     * Opens a print session on the printer. Every print method here calls this before sending
     * labels, and it pairs with endPrint after them.
     */
    public void beginPrint()
    {
        if (this.btPrinter == null)
        {
            ConsoleLogger.errorConsole(getClass(), "Could not call btPrinter.beginPrint() b/c BluetoothPrinterManager.btPrinter == null. " +
                    "Please first call BluetoothPrinterManager.initPrinter(context) first to instantiate the btPrinter, then try again!");
            Trace.logErrorWithMethodName("Could not call btPrinter.beginPrint() b/c BluetoothPrinterManager.btPrinter == null. " +
                    "Please first call BluetoothPrinterManager.initPrinter(context) first to instantiate the btPrinter, then try again!", new Object() {});

            // When no printer exists, this creates one instead of failing, so btPrinter is
            // non-null once this method returns. beginPrint is not forwarded to that new printer
            // during this call.
            initPrinter();
            return;
        }

        this.btPrinter.beginPrint();
    }

    /**
     * Closes the print session opened by beginPrint. Unlike beginPrint, a missing printer is only
     * logged here; no printer is created.
     */
    public void endPrint()
    {
        if (this.btPrinter == null)
        {
            ConsoleLogger.errorConsole(getClass(), "Could not call btPrinter.endPrint() b/c BluetoothPrinterManager.btPrinter == null. " +
                    "Please first call BluetoothPrinterManager.initPrinter(context) first to instantiate the btPrinter, then try again!");
            Trace.logErrorWithMethodName("Could not call btPrinter.endPrint() b/c BluetoothPrinterManager.btPrinter == null. " +
                    "Please first call BluetoothPrinterManager.initPrinter(context) first to instantiate the btPrinter, then try again!", new Object() {});
            return;
        }
        this.btPrinter.endPrint();
    }

    /**
     * Prints one copy of a plain barcode label in its own session. It stops before building
     * anything when isLabelTooSmall rejects the text, for example a 40-character barcode on a 2x1
     * label.
     */
    public void printBarcodeTest(String barcode)
    {
        // check whether or not label is too small
        if (isLabelTooSmall(barcode)) return;


        PrinterPrefUtils.getPrinterPreferences();
        BasicBarcodeLabel_BT label = new BasicBarcodeLabel_BT(barcode, isUseZpl());


        this.beginPrint();
        this.btPrinter.print(label, 1);
        this.endPrint();
    }



    /**
     * Shortest overload: label type 0, product name included, one copy and empty extra text.
     */
    public boolean printProductLabel(Product product)
    {
        return printProductLabel(product, 0, true, 1, "");
    }
    /**
     * Same as the five-argument form with empty extra text.
     */
    public boolean printProductLabel(Product product, int labelType, boolean includeName, int labelCopies)
    {
        return printProductLabel(product, labelType, includeName, labelCopies, "");
    }
    /**
     * Prints a product label and returns whether the printer accepted it. The QR setting redirects
     * to printProductQRLabel, except for label types 3 and 4. The checks run in order: the SKU
     * length for type 0, the WFS identifier length for types 0 and 6, the length of the built
     * label's data, and then the FNSKU for FBA labels. Any failing check returns false before a
     * session opens.
     */
    public boolean printProductLabel(Product product, int labelType, boolean includeName, int labelCopies, String labelText)
    {
        // check wheter or not to print QR labels (label types 3 and 4 never print as QR labels)....
        if (AppSettings.isPrintQrLabels() && labelType != 4 && labelType != 3)
        {
            return printProductQRLabel(product, labelType, includeName, labelCopies);
        }


        ConsoleLogger.infoConsole(getClass(), "BluetoothPrinterManager.printProductLabel(product,labelType,includeName,labelCopies)");


        // check to make sure labels are long enough for these values
        if (labelType == 0 || labelType == 6)
        {
            // check whether or not label is too small
            if (labelType == 0 && isLabelTooSmall(product.getSku())) return false;

            // Only WFS products carry a product identifier. For label type 6 this is the sole
            // pre-check, so a type 6 label for any other product goes straight to label
            // construction.
            if (product instanceof WFSInboundShipmentProduct)
            {
                if (isLabelTooSmall(((WFSInboundShipmentProduct)product).getProductIdentifier())) return false;
            }
        }


        // label type 4 prints an FBA product label
        ProductLabel_BT label;
        if (labelType == 4) label = new FBAInboundProductLabel_BT(product, labelType, includeName, isUseZpl(), labelText);
        else label = new ProductLabel_BT(product, labelType, includeName, isUseZpl(), labelText);


        // check whether or not label is too small
        if (isLabelTooSmall(label.getData())) return false;


        // if FBAProductLabel and the product has no FNSKU
        // - abort print function
        if (label instanceof FBAInboundProductLabel_BT)
        {
            // An empty FNSKU is treated the same as a missing one. The user gets a toast in
            // addition to the error log, and false is returned.
            String fnsku = product.getFNSKU();
            if (fnsku == null || fnsku.isEmpty())
            {
                Trace.logErrorAndErrorConsoleWithMethodName("FNSKU == null || FNSKU.length() == 0. Cancelled printing for FBA product label. Could not find the FNSKU for this product object! FNSKU = " + fnsku, new Object() {});
                ToastMaker.error("Printing failed. We could not find the FNSKU for this product. Please set the FNSKU and try again!");
                return false;
            }
        }


        // The value returned is the printer's own success flag for this single job, covering all
        // labelCopies copies.
        beginPrint();
        boolean isPrintSuccess = this.btPrinter.print(label, labelCopies);
        endPrint();


        return isPrintSuccess;
    }


    /**
     * Prints product labels for a list of products. When the QR setting is on, the whole list goes
     * to printProductQRLabels. The labelType argument is not used by either path.
     */
    public void printProductLabels(LinkedList<Product> uniqueProducts, int labelCopies, boolean targetBarcode, int labelType)
    {
        if (AppSettings.isPrintQrLabels())
        {
            this.printProductQRLabels(uniqueProducts, labelCopies, targetBarcode, labelType);
            return;
        }


        ConsoleLogger.infoConsole(getClass(), "BluetoothPrinterManager.printProductLabels");

        // labelCopies is handed to the builder rather than to print, so each label it returns
        // carries its own quantity through getQtyToPrint.
        ProductLabelBuilder_BT builder = new ProductLabelBuilder_BT(uniqueProducts, labelCopies, targetBarcode);
        List<ProductLabel_BT> labels = builder.getLabels();
        for (ProductLabel_BT label : labels)
        {
            // Unlike the ITF14 methods, every label gets its own beginPrint and endPrint pair, so
            // N labels open and close N sessions.
            beginPrint();
            this.btPrinter.print(label, label.getQtyToPrint());
            endPrint();
        }
    }
    /**
     * QR counterpart of printProductLabels. It uses the same builder pattern and per-label
     * sessions, with each label's quantity taken from getQtyToPrint.
     */
    public void printProductQRLabels(LinkedList<Product> uniqueProducts, int labelCopies, boolean targetBarcode, int labelType)
    {
        ConsoleLogger.infoConsole(getClass(), "BluetoothPrinterManager.printProductQRLabels");

        ProductQRLabelBuilder_BT builder = new ProductQRLabelBuilder_BT(uniqueProducts, labelCopies, targetBarcode);
        List<ProductQRLabel_BT> labels = builder.getLabels();
        for (ProductQRLabel_BT label : labels)
        {
            beginPrint();
            this.btPrinter.print(label, label.getQtyToPrint());
            endPrint();
        }
    }


    /**
     * Prints a case-pack label in one session. This path does not consult the QR setting, the ZPL
     * flag or the label-size check.
     */
    public void printProductCasePackLabel(ProductCasePack productCasePack, int labelCopies, boolean includeProductName)
    {
        ConsoleLogger.infoConsole(getClass(), "BluetoothPrinterManager.printProductCasePackLabel(productCasePack,labelCopies, includeProductName)");

        ProductCasePackLabel_BT label = new ProductCasePackLabel_BT(productCasePack, false, includeProductName);

        beginPrint();
        this.btPrinter.print(label, labelCopies);
        endPrint();
    }


    /**
     * Builds one ITF14 label per builder result and prints them all in a single session, each
     * labelCopies times. For example, two items at three copies send six labels between one
     * beginPrint and endPrint.
     */
    public void printITF14Label(List<ProductITF14> items, int labelCopies)
    {
        if (AppSettings.isPrintQrLabels())
        {
            this.printITF14QRLabels(items, labelCopies);
            return;
        }


        ConsoleLogger.infoConsole(getClass(), "BluetoothPrinterManager.printITF14Label");

        ITF14LabelBuilder_BT builder = new ITF14LabelBuilder_BT(items);
        List<ProductITF14Label_BT> labels = builder.getLabels();


        beginPrint();
        for (ProductITF14Label_BT label : labels)
        {
            this.btPrinter.print(label, labelCopies);
        }
        endPrint();
    }
    /**
     * QR form of printITF14Label. It exits early when cannotPrintQR refuses; otherwise it prints
     * every label in one session, labelCopies times each.
     */
    public void printITF14QRLabels(List<ProductITF14> ITF14Labels, int labelCopies)
    {
        ConsoleLogger.infoConsole(getClass(), "printSerialQRLabels(List<String> serialNumbers)");

        if (cannotPrintQR()) return;


        ITF14QRLabelBuilder_BT builder = new ITF14QRLabelBuilder_BT(ITF14Labels, isUseZpl());
        List<ProductITF14QRLabel_BT> labels = builder.getLabels();


        beginPrint();
        for (ProductITF14QRLabel_BT label : labels)
        {
            this.btPrinter.print(label, labelCopies);
        }
        endPrint();
    }
    /**
     * Returns true, after logging and showing a toast, when the configured printer and label size
     * cannot take QR labels. A ZPL printer (QLn220) is always accepted and skips the size check.
     * Any other model must be RPP320E using 3x1.5 labels. A null model falls through to the
     * RPP320E test and is refused, with NULL shown in the message.
     */
    private static boolean cannotPrintQR()
    {
        PrinterPreferences pref = PrinterPrefUtils.getPrinterPreferences();

        PrinterModel printerModel = pref.getPrinterModel();
        // Goes through getInstance because this method is static while isUseZpl is an instance
        // method.
        if (BluetoothPrinterManager.getInstance().isUseZpl(printerModel))
        {
            return false;
        }
        else if (printerModel != PrinterModel.RPP320E)
        {
            Trace.logErrorAndErrorConsoleWithMethodName("Attempt to print QRLabel failed. printerModel != PrinterModel.RPP320E. Currently only the RPP320E supports QRLabel printing. printerModel = " + (printerModel != null ? printerModel.name() : "NULL"), new Object() {});
            ToastMaker.error("Sorry, only the RPP320E supports QRLabel printing");
            return true;
        }


        // This point is reached only for RPP320E, so the label size limit applies only to that
        // model.
        PrinterLabelValues.LabelSizes labelSize = pref.getLabelSize();
        if (labelSize != PrinterLabelValues.LabelSizes.Label3x1_5)
        {
            Trace.logErrorAndErrorConsoleWithMethodName("Attempt to print QRLabel failed. labelSize != LabelSizes.Label3x1_5. Currently only the RPP320E using label size 3x1.5 supports QRLabel printing. labelSize = " + (labelSize != null ? labelSize.name() : "NULL"), new Object() {});
            ToastMaker.error("Sorry, QRLabel printing will only fit on 3x1.5 labels. You currently have your settings set to LabelSize = " + (labelSize != null ? labelSize.name() : "NULL"));
            return true;
        }


        return false;
    }


    /**
     * Prints one Login2DBarcode label in its own session. This path does not consult the QR
     * setting or cannotPrintQR.
     */
    public void printLogin2DBarcode_PNG(Login2DBarcode login2DBarcode)
    {
        ConsoleLogger.infoConsole(getClass(), "BluetoothPrinterManager.printLogin2DBarcode_PNG");
        Login2DBarcodeLabel_BT label = new Login2DBarcodeLabel_BT(login2DBarcode, false);
        ConsoleLogger.infoConsole(getClass(), "generated label class");

        beginPrint();
        this.btPrinter.print(label, 1);
        ConsoleLogger.infoConsole(getClass(), "printed");
        endPrint();
    }



    /**
     * Wraps a single serial in a one-element list so it follows the same plain or QR routing as
     * printSerials. The boolean result is discarded.
     */
    public void printSerial(String serialNumber)
    {
        List<String> list = new ArrayList<>();
        list.add(serialNumber);
        this.printSerials(list);
    }

    /**
     * Prints the serial labels built from the list, one copy each, inside a single session. When
     * QR labels are enabled, the QR method's result is returned instead.
     */
    public boolean printSerials(List<String> serialsToPrint)
    {
        if (AppSettings.isPrintQrLabels())
        {
            return this.printSerialQRLabels(serialsToPrint);
        }


        beginPrint();
        SerialNumberLabelBuilder_BT builder = new SerialNumberLabelBuilder_BT(serialsToPrint);
        List<SerialNumberLabel_BT> labels = builder.getLabels();
        for (SerialNumberLabel_BT label : labels)
        {
            this.btPrinter.print(label, 1);
        }
        endPrint();

        return true;
    }
    /**
     * Returns false without opening a session when cannotPrintQR refuses. Otherwise every built QR
     * label is printed once in a single session.
     */
    public boolean printSerialQRLabels(List<String> serialNumbers)
    {
        ConsoleLogger.infoConsole(getClass(), "printSerialQRLabels(List<String> serialNumbers)");


        PrinterPrefUtils.getPrinterPreferences().getPrinterModel();
        if (cannotPrintQR()) return false;


        beginPrint();
        SerialNumberQRLabelBuilder_BT builder = new SerialNumberQRLabelBuilder_BT(serialNumbers, isUseZpl());
        List<SerialNumberQRLabel_BT> labels = builder.getLabels();
        for (SerialNumberQRLabel_BT label : labels)
        {
            this.btPrinter.print(label, 1);
        }
        endPrint();

        return true;
    }

    /**
     * Defaults to label type 0.
     */
    public boolean printProductLabelAndSerials(Product product, List<String> serials)
    {
        return this.printProductLabelAndSerials(product, 0, serials);
    }
    /**
     * Defaults to including the product name and printing one copy.
     */
    public boolean printProductLabelAndSerials(Product product, int labelType, List<String> serials)
    {
        return this.printProductLabelAndSerials(product, labelType, true, 1, serials);
    }
    /**
     * Prints the product label and then every serial label in one session. The result is true only
     * if all of them succeeded. When QR labels are enabled, the work is handed to
     * printProductLabelAndSerialsQR, which uses separate sessions.
     */
    public boolean printProductLabelAndSerials(Product product, int labelType, boolean includeName, int labelCopies, List<String> serials)
    {
        if (AppSettings.isPrintQrLabels())
        {
            return this.printProductLabelAndSerialsQR(product, labelType, includeName, labelCopies, serials);
        }


        boolean success = true;

        ConsoleLogger.infoConsole(getClass(), "printProductLabelAndSerials.printProductLabel(product,labelType,includeName,labelCopies, serials)");


        beginPrint();


        boolean isPrintSuccess;
        // This constructor call has no label text, and none of the length or FNSKU checks from
        // printProductLabel are applied here.
        ProductLabel_BT productLabel = new ProductLabel_BT(product, labelType, includeName, isUseZpl());
        isPrintSuccess = this.btPrinter.print(productLabel, labelCopies);
        // The success flag starts true and can only be cleared. A failed product label does not
        // stop the serial labels from being sent.
        if (success && !isPrintSuccess) success = false;


        SerialNumberLabelBuilder_BT builder = new SerialNumberLabelBuilder_BT(serials);
        List<SerialNumberLabel_BT> serialLabels = builder.getLabels();
        for (SerialNumberLabel_BT serialLabel : serialLabels)
        {
            isPrintSuccess = this.btPrinter.print(serialLabel, 1);
            if (!isPrintSuccess) // Printing for Serial # ABCD12345 failed. serialPrintSuccess = false.
            {
                Trace.logErrorAndErrorConsoleWithMethodName(getClass(), "Printing for Serial # "+serialLabel.getData()
                        + "failed. serialPrintSuccess = false.", new Object() {});
            }
            // Once one print fails, the result stays false. For example, if the product label and
            // serial 1 succeed but serial 2 fails, serial 3 is still printed and the method
            // returns false.
            if (success) success = isPrintSuccess;
        }


        endPrint();


        return success;
    }
    /**
     * Runs the product QR label first. Its failure returns false at once and no serials are
     * printed. On success, the result of printSerialQRLabels is returned. Each step opens and
     * closes its own session.
     */
    public boolean printProductLabelAndSerialsQR(Product product, final int labelType, final boolean includeName, final int labelCopies, final List<String> serials)
    {
        ConsoleLogger.infoConsole(getClass(), "printProductLabelAndSerials.printProductLabel(product,labelType,includeName,labelCopies, serials)");

        boolean prodLabelPrintSuccess = this.printProductQRLabel(product, labelType, includeName, labelCopies);

        if (!prodLabelPrintSuccess) return prodLabelPrintSuccess;

        return printSerialQRLabels(serials);
    }

    /**
     * Prints a lot-number label with item name, lot and expiry date, labelCopies times in one
     * session, and returns the printer's result. It does not consult the QR setting.
     */
    public boolean printLotNumberLabel(String itemName, String lotNumber, String expDate, int labelCopies)
    {
        ConsoleLogger.infoConsole(getClass(), "BluetoothPrinterManager > printLotNumberLabel");



        PrinterPrefUtils.getPrinterPreferences().getPrinterModel();



        beginPrint();
        LotNumberLabel_BT lotNumberLabel = new LotNumberLabel_BT(itemName, lotNumber, expDate, isUseZpl());
        boolean isPrintSuccess = this.btPrinter.print(lotNumberLabel, labelCopies);
        endPrint();


        return isPrintSuccess;
    }


    /**
     * Prints serial labels built from two parallel lists, one copy each, in a single session.
     * Failed labels are logged individually. The method returns nothing, so callers cannot see the
     * outcome.
     */
    public void printSerialsWithProductInfo(List<String> serialNumbers, List<String> skuItemNameOrSerials)
    {
        if (AppSettings.isPrintQrLabels())
        {
            printSerialsWithProductInfoQR(serialNumbers, skuItemNameOrSerials);
            return;
        }


        ConsoleLogger.infoConsole(getClass(), "printSerialsWithProductInfo(product,labelType,includeName,labelCopies, serials)");


        boolean allSerialPrintSuccess = true;


        beginPrint();


        // Both lists go to the builder unchanged, so it alone decides how serials are paired with
        // the SKU, item name or serial texts.
        SerialNumberWithSkuLabelBuilder_BT builder = new SerialNumberWithSkuLabelBuilder_BT(serialNumbers, skuItemNameOrSerials);
        List<SerialNumberWithSkuLabel_BT> serialLabels = builder.getLabels();
        for (SerialNumberWithSkuLabel_BT serialLabel : serialLabels)
        {
            boolean serialPrintSuccess = this.btPrinter.print(serialLabel, 1);
            if (!serialPrintSuccess) // Printing for Serial # ABCD12345 failed. serialPrintSuccess = false.
            {
                Trace.logErrorAndErrorConsoleWithMethodName(getClass(), "Printing for Serial # "+serialLabel.getData()
                        + "failed. serialPrintSuccess = false.", new Object() {});
            }
            if (allSerialPrintSuccess) allSerialPrintSuccess = serialPrintSuccess;
        }


        endPrint();
    }

    /**
     * QR form of printSerialsWithProductInfo. It stops silently for the caller, with only
     * cannotPrintQR's toast, when QR printing is refused, and otherwise logs each failed label.
     */
    public void printSerialsWithProductInfoQR(List<String> serialNumbers, List<String> skuItemNameOrSerials)
    {
        ConsoleLogger.infoConsole(getClass(), "printSerialsWithProductInfoQR(product,labelType,includeName,labelCopies, serials)");

        if (cannotPrintQR()) return;


        boolean allSerialPrintSuccess = true;


        beginPrint();


        // print labels
        SerialNumberWithSkuQRLabelBuilder_BT builder = new SerialNumberWithSkuQRLabelBuilder_BT(serialNumbers, skuItemNameOrSerials, isUseZpl());
        List<SerialNumberWithSkuQRLabel_BT> labels = builder.getLabels();
        for (SerialNumberWithSkuQRLabel_BT serialLabel : labels)
        {
            boolean serialPrintSuccess = this.btPrinter.print(serialLabel, 1);
            if (!serialPrintSuccess) // Printing for Serial # ABCD12345 failed. serialPrintSuccess = false.
            {
                Trace.logErrorAndErrorConsoleWithMethodName(getClass(), "Printing for Serial # "+serialLabel.getData()
                        + "failed. serialPrintSuccess = false.", new Object() {});
            }
            if (allSerialPrintSuccess) allSerialPrintSuccess = serialPrintSuccess;
        }


        endPrint();
    }


    /**
     * Uses a different QR builder from printSerialsWithProductInfoQR. It does not read the QR
     * setting itself, so callers invoke it directly, and it still needs cannotPrintQR to pass.
     */
    public void printSerialsAndProductInfoQR(List<String> serialNumbers, List<String> skuItemNameOrSerials)
    {
        ConsoleLogger.infoConsole(getClass(), "printSerialsAndProductInfoQR(product,labelType,includeName,labelCopies, serials)");

        if (cannotPrintQR()) return;


        boolean allSerialPrintSuccess = true;


        beginPrint();


        // print labels
        SerialNumberAndSkuQRLabelBuilder_BT builder = new SerialNumberAndSkuQRLabelBuilder_BT(serialNumbers, skuItemNameOrSerials, isUseZpl());
        List<SerialNumberAndSkuQRLabel_BT> labels = builder.getLabels();
        for (SerialNumberAndSkuQRLabel_BT serialLabel : labels)
        {
            boolean serialPrintSuccess = this.btPrinter.print(serialLabel, 1);
            if (!serialPrintSuccess) // Printing for Serial # ABCD12345 failed. serialPrintSuccess = false.
            {
                Trace.logErrorAndErrorConsoleWithMethodName(getClass(), "Printing for Serial # "+serialLabel.getData()
                        + "failed. serialPrintSuccess = false.", new Object() {});
            }
            if (allSerialPrintSuccess) allSerialPrintSuccess = serialPrintSuccess;
        }


        endPrint();
    }


    /**
     * Prints an Amazon 2D barcode label for one FBA box. It runs a chain of checks, each of which
     * logs and returns early: non-null box and items, QR capability, the presence of the barcode
     * component, at least one item with positive quantity, and, on labels other than 4x6, at most
     * three such items and fewer than three expiration dates. A toast is shown on failure only
     * when showToastIfPrintFailed is true.
     */
    public void printAmazon2DBarcode(FBAInboundShipmentPackageBox box, List<FBA_InboundShipment_BoxContentItem> allItems, boolean showToastIfPrintFailed)
    {
        ConsoleLogger.infoConsole(getClass(), "printAmazon2DBarcode(FBAInboundShipmentPackageBox box, List<FBA_InboundShipment_BoxContentItem> items)");


        boolean isPrintSuccess = false;


        // The box is checked before the items, so when both are null only the box error is logged.
        if (box == null)
        {
            Trace.logErrorAndErrorConsoleWithMethodName
                    (
                            "Attempt to print 2DBarcode box label failed. @box == null. This parameter cannot be null; " +
                                    "we need to access the box object's properties in order to create/format this label properly! " +
                                    "Pass in the @box object you want to print and try again",
                            new Object() {}
                    );

            if (showToastIfPrintFailed)
                ToastMaker.genericErrorCheckLogFiles(ResourceUtils.getString(R.string.print_failed));


            return;
        }
        else if (allItems == null)
        {
            Trace.logErrorAndErrorConsoleWithMethodName
                    (
                            "Attempt to print 2DBarcode box label failed. @items == null. This parameter cannot be null; " +
                                    "it should contain list of item(s) that are associated with/inside this box. ",
                            new Object() {}
                    );

            if (showToastIfPrintFailed)
                ToastMaker.genericErrorCheckLogFiles(ResourceUtils.getString(R.string.print_failed));


            return;
        }


        PrinterPrefUtils.getPrinterPreferences();


        // nothing is printed when the printer/label size can't print QR labels
        if (!cannotPrintQR())
        {
            // The label is built from the full item list. The positive-quantity filter below is
            // used only for the count checks and the log.
            FBAInboundShipmentBox2DLabel_BT label = new FBAInboundShipmentBox2DLabel_BT(box, allItems, isUseZpl());
            // The barcode component is looked up by the key 2DBarcode, and its data string is what
            // the expiration-date count runs against.
            PrinterLabelComponent_BT barcodeComponent = label.getComponent("2DBarcode");
            if (barcodeComponent == null)
            {
                Trace.logErrorAndErrorConsoleWithMethodName
                        (
                                "Attempt to print 2DBarcode box label failed. barcodeComponent == null. " +
                                        "We could not find the barcodeComponent of this label when calling " +
                                        "label.getComponent(FBAInboundShipmentBox2DLabel_BT.TAG_2DBarcode). " +
                                        "We need to fetch the barcodeComponent because in this method we verify " +
                                        "that the barcodeComponent.getData() does not contain 3 Expiration dates because " +
                                        "3 will not fit. But when we tried to do this validation, the barcodeComponent " +
                                        "returned to us was null, so we cannot continue.",
                                new Object() {}
                        );

                if (showToastIfPrintFailed)
                    ToastMaker.genericErrorCheckLogFiles("Print failed");

                return;
            }
            String barcodeComponent_data = barcodeComponent.getData();

            List<FBA_InboundShipment_BoxContentItem> finalItems = new ArrayList<>();
            // Items with zero or negative quantity are dropped. For example, quantities 5, 0 and 2
            // leave two items.
            for (FBA_InboundShipment_BoxContentItem boxItem : allItems)
            {
                if (boxItem.getQty() > 0) finalItems.add(boxItem);
            }
            // If every item has a quantity of 0 or less, nothing is printed, even though allItems
            // itself was not empty.
            if (finalItems.isEmpty())
            {
                Trace.logErrorAndErrorConsoleWithMethodName
                        (
                                "Attempt to print 2DBarcode box label failed. @finalItems.size() == 0. " +
                                        "This list cannot be empty; " +
                                        "it should contain list of item(s) that are associated with/inside this box. ",
                                new Object() {}
                        );

                if (showToastIfPrintFailed)
                    ToastMaker.error(ResourceUtils.getString(R.string.print_failed) + " #Items to print = 0");

                return;
            }



            // Only 4x6 labels skip both size limits. Every other label size is held to the item
            // and expiration-date caps below.
            if (PrinterPrefUtils.getPrinterPreferences().getLabelSize() != PrinterLabelValues.LabelSizes.Label4x6)
            {
                // The cap is on items with positive quantity. Four such items are rejected, while
                // three pass to the expiration check.
                if (finalItems.size() > 3)
                {
                    Trace.logErrorAndErrorConsoleWithMethodName
                            (
                                    "Attempt to print 2DBarcode box label failed. " +
                                            "Too many items in this box to print 2DBarcode using this label size; " +
                                            "it will not fit. " +
                                            "No more than 3 items can be in this box to print the barcode using this printer/label size",
                                    new Object() {}
                            );

                    if (showToastIfPrintFailed)
                        ToastMaker.error(
                                "Print failed. Too many items in this box to print 2DBarcode using this label size; " +
                                        "it will not fit. " +
                                        "No more than 3 items can be in this box to print the barcode using this printer/label size");

                    return;
                }

                try
                {
                    // Expiration entries are counted by occurrences of ,EXP: in the barcode data.
                    // Two matches print, but three or more are rejected on these smaller labels.
                    int totalExpDates = StringUtils.countMatches(barcodeComponent_data, ",EXP:");
                    if (totalExpDates >= 3)
                    {
                        Trace.logErrorAndErrorConsoleWithMethodName
                                (
                                        "Attempt to print 2DBarcode box label failed. " +
                                                "Too many items expiration dates to print 2DBarcode using this label size; " +
                                                "it will not fit. " +
                                                "No more than 2 expiration dates can be in this box to print the barcode using this printer/label size",
                                        new Object() {}
                                );

                        if (showToastIfPrintFailed)
                            ToastMaker.error("Print failed. Too many items expiration dates to print 2DBarcode using this label size; " +
                                    "it will not fit. " +
                                    "No more than 2 expiration dates can be in this box to print the barcode using this printer/label size");

                        return;
                    }
                    else
                    {
                        // These counts are written only to the console as diagnostics and do not
                        // affect whether the label prints.
                        ConsoleLogger.infoConsole(getClass(), "TAG_AMAZON_2D_CODE_PO matches: " + StringUtils.countMatches(barcodeComponent_data, ",PO:"));
                        ConsoleLogger.infoConsole(getClass(), "TAG_AMAZON_2D_CODE_ASIN matches: " + StringUtils.countMatches(barcodeComponent_data, ",ASIN:"));
                        ConsoleLogger.infoConsole(getClass(), "TAG_AMAZON_2D_CODE_QTY matches: " + StringUtils.countMatches(barcodeComponent_data, ",QTY:"));
                        ConsoleLogger.infoConsole(getClass(), "TAG_AMAZON_2D_CODE_EXP matches: " + StringUtils.countMatches(barcodeComponent_data, ",EXP:"));
                    }
                }
                catch (Exception ex)
                {
                    // Any exception while counting aborts the print after logging the stack trace,
                    // and a toast is shown only when the flag allows it.
                    Trace.printStackTrace(getClass(), ex, "items.size() == 3. Exception was thrown when we were trying to pull the @data from the PrinterLabel2DBarcodeComponent_BT to see if the 3 items had a total of more than 2 Expiration Dates. If items.size() == 3, then this method only allows a max of 2 of those 3 items to have Expiration Dates...but when trying to do this check/validation this Exception was thrown");

                    if (showToastIfPrintFailed)
                        ToastMaker.genericErrorCheckLogFiles(ResourceUtils.getString(R.string.print_failed));

                    return;
                }
            }


            // The box identifiers, item count and raw barcode data are logged before sending, so a
            // failed job can be traced back to its exact content.
            Trace.logInfoAndInfoConsoleWithMethodName
                    (
                            "2DBarcode box label (FBAInboundShipmentBox2DLabel_BT) created:" +
                                    "\n\nShipmentID: " + box.getShipmentID() +
                                    "\nAmazonShipmentID: " + box.getAmazonShipmentID() +
                                    "\nDestinationFulfillmentCenter: " + box.getDestinationFulfillmentCenter() +
                                    "\nBoxName: " + box.getBoxName() +
                                    "\n#Items: " + finalItems.size() +
                                    "\nBoxID: " + box.getId() +
                                    "\nData: " + barcodeComponent_data +
                                    "\n\nAttempting to submit print job for this barcode label....",
                            new Object() {}
                    );


            // A single copy is printed in its own session.
            beginPrint();
            isPrintSuccess = this.btPrinter.print(label, 1);
            endPrint();


            // The failure log is written only together with the toast. With showToastIfPrintFailed
            // false, a rejected print leaves no record from this method.
            if (showToastIfPrintFailed && !isPrintSuccess)
            {
                Trace.logErrorAndErrorConsoleWithMethodName
                        (
                                ResourceUtils.getString(R.string.print_failed) + " isPrintSuccess == FALSE. this.btPrinter.print(label, 1) returned FALSE.",
                                new Object() {}
                        );

                ToastMaker.genericErrorCheckLogFiles(ResourceUtils.getString(R.string.print_failed));
            }
        }
    }

    /**
     * Prints a product QR label and returns the printer's result. Unlike printAmazon2DBarcode, it
     * always shows the error toast when the barcode component is missing or the print fails.
     */
    public boolean printProductQRLabel(Product product, int labelType, boolean includeName, int labelCopies)
    {
        ConsoleLogger.infoConsole(getClass(), "printProductQRLabel(Product product, int labelType, boolean includeName, int labelCopies)");


        if (cannotPrintQR()) return false;


        boolean isPrintSuccess = false;

        ProductQRLabel_BT label = new ProductQRLabel_BT(product, labelType, includeName, isUseZpl());
        // The label is refused if it has no 2DBarcode component, and this happens before any
        // session is opened.
        PrinterLabelComponent_BT barcodeComponent = label.getComponent("2DBarcode");
        if (barcodeComponent == null)
        {
            Trace.logErrorAndErrorConsoleWithMethodName
                    (
                            "Attempt to print 2DBarcode box label failed. barcodeComponent == null. " +
                                    "We could not find the barcodeComponent of this label when calling " +
                                    "label.getComponent(ProductQRLabel_BT.TAG_2DBarcode)."
                            , new Object() {}
                    );

            ToastMaker.genericErrorCheckLogFiles("Print failed");

            return false;
        }


        beginPrint();
        isPrintSuccess = this.btPrinter.print(label, labelCopies);
        endPrint();


        if (!isPrintSuccess)
        {
            Trace.logErrorAndErrorConsoleWithMethodName
                    (
                            "Print failed. isPrintSuccess == FALSE. this.btPrinter.print(label, 1) returned FALSE.",
                            new Object() {}
                    );

            ToastMaker.genericErrorCheckLogFiles(ResourceUtils.getString(R.string.print_failed));
        }

        return isPrintSuccess;
    }


    /**
     * Prints a bin-location label labelCopies times in one session, or hands off to
     * printBinQRLabel when QR labels are enabled.
     */
    public void printBinLabel(String binLocation, int labelCopies)
    {
        if (AppSettings.isPrintQrLabels())
        {
            this.printBinQRLabel(binLocation, labelCopies);
            return;
        }


        BinLabel_BT label = new BinLabel_BT(binLocation, isUseZpl());

        beginPrint();
        this.btPrinter.print(label, labelCopies);
        endPrint();
    }
    /**
     * Prints the QR bin label only after cannotPrintQR allows it. It returns silently for the
     * caller otherwise.
     */
    public void printBinQRLabel(String binLocation, int labelCopies)
    {
        if (cannotPrintQR()) return;


        BinQRLabel_BT label = new BinQRLabel_BT(binLocation, isUseZpl());

        beginPrint();
        this.btPrinter.print(label, labelCopies);
        endPrint();
    }


    /**
     * Prints a generic barcode label labelCopies times in one session. The QR setting routes to
     * printBarcodeQRLabel. Unlike printBarcodeTest, it does not check the label length.
     */
    public void printBarcodeLabel(String barcode, int labelCopies)
    {
        if (AppSettings.isPrintQrLabels())
        {
            this.printBarcodeQRLabel(barcode, labelCopies);
            return;
        }


        BarcodeLabel_BT label = new BarcodeLabel_BT(barcode, isUseZpl());

        beginPrint();
        this.btPrinter.print(label, labelCopies);
        endPrint();
    }
    /**
     * QR counterpart of printBarcodeLabel, gated by cannotPrintQR.
     */
    public void printBarcodeQRLabel(String barcode, int labelCopies)
    {
        if (cannotPrintQR()) return;


        BarcodeQRLabel_BT label = new BarcodeQRLabel_BT(barcode, isUseZpl());

        beginPrint();
        this.btPrinter.print(label, labelCopies);
        endPrint();
    }


    /**
     * Wraps one order in a list so the list version can choose between plain and QR labels.
     */
    public boolean printPickListOrderConfirmationLabel(OrderDataItem orderData, PickListOrderConfirmationLabelType labelType)
    {
        List<OrderDataItem> items = new LinkedList<>();
        items.add(orderData);
        return this.printPickListOrderConfirmationLabel(items, labelType);
    }
    /**
     * Prints one label per order item, or the builder's labels, in a single session according to
     * labelType. It returns true for any handled type, whatever the individual print results were,
     * and returns false for a type with no case below.
     */
    public boolean printPickListOrderConfirmationLabel(List<OrderDataItem> items, PickListOrderConfirmationLabelType labelType)
    {
        if (AppSettings.isPrintQrLabels())
        {
            return this.printPickListOrderConfirmationQRLabel(items, labelType);
        }


        // Switching on an enum throws NullPointerException when labelType is null, so callers must
        // always pass a value.
        switch (labelType)
        {
            case PickListOrderConfirmationLabel:
            {
                beginPrint();
                for (OrderDataItem item : items)
                {
                    PickListOrderConfirmationLabel_BT label = new PickListOrderConfirmationLabel_BT(item, isUseZpl());
                    this.btPrinter.print(label, 1);
                }
                endPrint();
                return true;
            }


            case PickListProductOrderConfirmationLabel:
            {
                beginPrint();
                // For product confirmation labels the builder works from the whole list, so the
                // number of labels printed comes from the builder rather than from items.size().
                PickListProductOrderConfirmationLabelBuilder_BT builder = new PickListProductOrderConfirmationLabelBuilder_BT(items);
                for (PickListProductOrderConfirmationLabel_BT label : builder.getLabels())
                {
                    this.btPrinter.print(label, 1);
                }
                endPrint();
                return true;
            }


            case SkubloxOrderConfirmationLabel:
            {
                // print out new label
                beginPrint();
                for (OrderDataItem item : items)
                {
                    // The reprint flag is the last argument here but the second in
                    // SkubloxOrderConfirmationQRLabel_BT, so take care when editing either call.
                    SkubloxOrderConfirmationLabel_BT label = new SkubloxOrderConfirmationLabel_BT(item, isUseZpl(), false);
                    this.btPrinter.print(label, 1);
                }
                endPrint();
                return true;
            }


            case SkubloxOrderConfirmationLabelReprint:
            {
                // print out reprint label
                beginPrint();
                for (OrderDataItem item : items)
                {
                    SkubloxOrderConfirmationLabel_BT label = new SkubloxOrderConfirmationLabel_BT(item, isUseZpl(), true);
                    this.btPrinter.print(label, 1);
                }
                endPrint();
                return true;
            }


            // This is reached for an enum value added without a case, and no session is opened.
            default: return false;
        }
    }
    /**
     * QR version of the order confirmation switch. It returns false when cannotPrintQR refuses,
     * and otherwise keeps the same per-case session and result rules as the plain method.
     */
    public boolean printPickListOrderConfirmationQRLabel(List<OrderDataItem> items, PickListOrderConfirmationLabelType labelType)
    {
        if (cannotPrintQR()) return false;

        switch (labelType)
        {
            case PickListOrderConfirmationLabel:
            {
                beginPrint();
                for (OrderDataItem item : items)
                {
                    PickListOrderConfirmationQRLabel_BT label = new PickListOrderConfirmationQRLabel_BT(item, isUseZpl());
                    this.btPrinter.print(label, 1);
                }
                endPrint();
                return true;
            }


            case PickListProductOrderConfirmationLabel:
            {
                beginPrint();
                PickListProductOrderConfirmationQRLabelBuilder_BT builder = new PickListProductOrderConfirmationQRLabelBuilder_BT(items, isUseZpl());
                for (PickListProductOrderConfirmationQRLabel_BT label : builder.getLabels())
                {
                    this.btPrinter.print(label, 1);
                }
                endPrint();
                return true;
            }


            case SkubloxOrderConfirmationLabel:
            {
                // print out new label
                beginPrint();
                for (OrderDataItem item : items)
                {
                    // Here false is passed as the second argument for a new label, with isUseZpl
                    // last.
                    SkubloxOrderConfirmationQRLabel_BT label = new SkubloxOrderConfirmationQRLabel_BT(item, false, isUseZpl());
                    this.btPrinter.print(label, 1);
                }
                endPrint();
                return true;
            }


            case SkubloxOrderConfirmationLabelReprint:
            {
                // print out reprint label
                beginPrint();
                for (OrderDataItem item : items)
                {
                    SkubloxOrderConfirmationQRLabel_BT label = new SkubloxOrderConfirmationQRLabel_BT(item, true, isUseZpl());
                    this.btPrinter.print(label, 1);
                }
                endPrint();
                return true;
            }


            default: return false;
        }
    }


    /**
     * Defaults to LabelType.Picklist.
     */
    public void printPicklistIDLabel(int picklistID, String selectedCategory) {printPicklistIDLabel(LabelType.Picklist, picklistID, selectedCategory);}
    /**
     * Defaults to an empty category.
     */
    public void printPicklistIDLabel(LabelType labelType, int picklistID) {printPicklistIDLabel(labelType, picklistID, "");}
    /**
     * Prints one picklist ID label in its own session. When QR labels are enabled, only picklistID
     * is passed on, so labelType and selectedCategory affect only the plain label.
     */
    public void printPicklistIDLabel(LabelType labelType, int picklistID, String selectedCategory)
    {
        if (AppSettings.isPrintQrLabels())
        {
            this.printPicklistIDQRLabel(picklistID);
            return;
        }


        PicklistIDLabel_BT label = new PicklistIDLabel_BT(labelType, picklistID, selectedCategory, isUseZpl());

        beginPrint();
        this.btPrinter.print(label, 1);
        endPrint();
    }
    /**
     * Prints one picklist QR label after cannotPrintQR allows it.
     */
    public void printPicklistIDQRLabel(int picklistID)
    {
        if (cannotPrintQR()) return;


        PicklistIDQRLabel_BT label = new PicklistIDQRLabel_BT(picklistID, isUseZpl());

        beginPrint();
        this.btPrinter.print(label, 1);
        endPrint();
    }


    /**
     * Exists only in QR form and does not read the QR setting. It prints one copy after
     * cannotPrintQR allows it.
     */
    public void printShipVerifyContainerQRLabel(String containerId, String zoneString)
    {
        if (cannotPrintQR()) return;


        ShipVerifyContainerQRlabel_BT label = new ShipVerifyContainerQRlabel_BT(containerId, zoneString, isUseZpl());

        beginPrint();
        this.btPrinter.print(label, 1);
        endPrint();
    }


    /**
     * Prints an FBA box label labelCopies times in one session when QR labels are off. When they
     * are on, it hands off to the QR method.
     */
    public void printFBAInboundShipmentBoxLabel(FBAInboundShipmentPackageBox box, int labelCopies)
    {
        if (AppSettings.isPrintQrLabels())
        {
            this.printFBAInboundShipmentBoxQRLabel(box, 1);
            return;
        }


        FBAInboundShipmentBoxLabel_BT label = new FBAInboundShipmentBoxLabel_BT(box, isUseZpl());

        beginPrint();
        this.btPrinter.print(label, labelCopies);
        endPrint();
    }
    /**
     * Prints the FBA box QR label labelCopies times in one session, provided cannotPrintQR allows
     * it.
     */
    public void printFBAInboundShipmentBoxQRLabel(FBAInboundShipmentPackageBox box, int labelCopies)
    {
        if (cannotPrintQR()) return;


        FBAInboundShipmentBoxQRLabel_BT label = new FBAInboundShipmentBoxQRLabel_BT(box, isUseZpl());

        beginPrint();
        this.btPrinter.print(label, labelCopies);
        endPrint();
    }


    /**
     * Prints a WFS box label labelCopies times in one session when QR labels are off. When they
     * are on, it hands off to the QR method.
     */
    public void printWFSInboundShipmentBoxLabel(WFSInboundShipmentPackageBox box, int labelCopies)
    {
        if (AppSettings.isPrintQrLabels())
        {
            this.printWFSInboundShipmentBoxQRLabel(box, 1);
            return;
        }


        WFSInboundShipmentBoxLabel_BT label = new WFSInboundShipmentBoxLabel_BT(box, isUseZpl());

        beginPrint();
        this.btPrinter.print(label, labelCopies);
        endPrint();
    }
    /**
     * Prints the WFS box QR label labelCopies times in one session, provided cannotPrintQR allows
     * it.
     */
    public void printWFSInboundShipmentBoxQRLabel(WFSInboundShipmentPackageBox box, int labelCopies)
    {
        if (cannotPrintQR()) return;


        WFSInboundShipmentBoxQRLabel_BT label = new WFSInboundShipmentBoxQRLabel_BT(box, isUseZpl());

        beginPrint();
        this.btPrinter.print(label, labelCopies);
        endPrint();
    }


    /**
     * Sends ready-made ZPL text straight to the printer. There is no null check and no beginPrint
     * or endPrint pair, so initPrinter must have run beforehand.
     */
    public void printZPLFormat(String zplFormat, int labelCopies)
    {
        this.btPrinter.printZPLFormat(zplFormat, labelCopies);
    }





    /**
     * Returns a reference to the device, if one exists, else null.
     */
    public BluetoothDevice getBluetoothDevice()
    {
        // The device comes from a static field on Skustack, not from btPrinter, so it can be
        // present while btPrinter is null, or the other way round.
        return Skustack.mBluetoothPrinter;
    }
    /**
     * Returns the bluetooth mac address.
     * Returns an empty string instead of null when no address is available.
     */
    public String getBluetoothDeviceMacAddress()
    {
        // The device is read twice, and the address is trimmed. Any exception is logged, and the
        // method then falls through to the empty-string return.
        try
        {
            return getBluetoothDevice() != null
                    ? getBluetoothDevice().getAddress().trim()
                    : "";
        }
        catch (NullPointerException npe)
        {
            Trace.printStackTrace(getClass(), npe, "NullPointerException looking for the getBluetoothDevice().getName(). The .getName() property may be null!");
        }
        catch (Exception ex)
        {
            Trace.printStackTrace(getClass(), ex, "Error looking for the getBluetoothDevice().getName()");
        }
        return "";
    }


    /**
     * Returns false when no printer has been created; otherwise it reports the printer's own
     * connection state.
     */
    public boolean isPrinterConnected()
    {
        if (this.btPrinter == null)
        {
            ConsoleLogger.infoConsole(getClass(), "isPrinterConnected returned false because (this.btPrinter == null)");
            return false;
        }
        return this.btPrinter.isConnected();
    }


    /**
     * Reads the printer model from preferences on every call, so a settings change takes effect
     * with the next label that is built.
     */
    private boolean isUseZpl()
    {
        return isUseZpl(PrinterPrefUtils.getPrinterPreferences().getPrinterModel());
    }

    /**
     * Only QLn220 counts as a ZPL printer. Every other model, including null, gets false.
     */
    private boolean isUseZpl(PrinterModel printerModel)
    {
        return printerModel == PrinterModel.QLn220;
    }


    /**
     * Rejects text longer than 32 characters, but only when the configured label size is 2x1, and
     * shows a toast when it does. For example, a 33-character SKU on a 2x1 label returns true. The
     * same SKU on any other size returns false. data must be non-null whenever the size is 2x1,
     * because its length is read.
     */
    public boolean isLabelTooSmall(String data)
    {
        if (PrinterPrefUtils.getLabelSize().equals(PrinterLabelValues.LabelSizes.Label2x1))
        {
            if (data.length() > 32)
            {
                ToastMaker.error("Label data too long for this size label! Try printing on a larger label.");
                return true;
            }
        }
        return false;
    }
}
