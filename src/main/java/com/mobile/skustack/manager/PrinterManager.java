/*
 * Routes label-printing requests to one of three transport managers (Bluetooth, WiFi or RTC),
 * chosen by the connectionModel held on a lazily created singleton. Apart from the ship-verify
 * container details label, each print method tests connectionModel against Bluetooth, then WiFi,
 * then RTC. It forwards its arguments to the matching manager's method of the same name. Bluetooth
 * and RTC calls run on the caller's thread, but every WiFi call is started on a new Thread, so the
 * caller returns before that print is sent. When connectionModel matches none of the three, the
 * void methods do nothing and the boolean ones return a fixed value.
 */
package com.mobile.skustack.manager;

import com.mobile.skustack.enums.ConnectionModel;
import com.mobile.skustack.enums.LabelType;
import com.mobile.skustack.enums.PickListOrderConfirmationLabelType;
import com.mobile.skustack.models.barcode2d.Login2DBarcode;
import com.mobile.skustack.models.barcode2d.ProductCasePack;
import com.mobile.skustack.models.fba.FBAInboundShipmentPackageBox;
import com.mobile.skustack.models.fba.FBA_InboundShipment_BoxContentItem;
import com.mobile.skustack.models.printerlabels.rtc.ShipVerifyContainerDetailsQRLabel_RTC;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.models.products.ProductITF14;
import com.mobile.skustack.models.products.picklist.OrderDataItem;
import com.mobile.skustack.models.shipverify.ShipVerifyContainer;
import com.mobile.skustack.models.wfs.WFSInboundShipmentPackageBox;
import com.mobile.skustack.utils.PDFUtils;
import com.mobile.skustack.utils.PrinterPrefUtils;

import java.util.LinkedList;
import java.util.List;

public class PrinterManager {

    /**
     * Holds the single shared instance; it is created on the first getInstance call and then
     * reused for the life of the process.
     */
    private static PrinterManager instance;
    /**
     * Read from the stored printer preferences once, when the singleton is constructed; the value
     * stays until setConnectionModel or a direct write to this public field replaces it. It must
     * be non-null, because every dispatch calls equals on it.
     */
    public ConnectionModel connectionModel = PrinterPrefUtils.getPrinterPreferences().getConnectionModel();

    /**
     * Lazy creation, so the printer preferences are first read here rather than at class load.
     */
    public static PrinterManager getInstance() {
        if (instance == null) {
            instance = new PrinterManager();
        }
        return instance;
    }

    /**
     * Switches the transport used by all later print calls on the shared instance; calls already
     * started on a WiFi thread are not affected.
     */
    public void setConnectionModel(ConnectionModel connectionModel) {
        this.connectionModel = connectionModel;
    }

    public void printProductLabel(Product product) {
        // Defaults: position 0, user-triggered true, one label, and an empty serial number.
        printProductLabel(product, 0, true, 1, "");
    }

    public void printProductLabel(Product product, int position, boolean isUserTriggered, int qty) {
        // Same as the five-argument overload with an empty serial number, so a label is printed
        // without a serial.
        printProductLabel(product, position, isUserTriggered, qty, "");
    }

    public void printProductLabel(Product product, int position, boolean isUserTriggered, int qty, final String serialNumber) {
        if (connectionModel.equals(ConnectionModel.Bluetooth)) {
            BluetoothPrinterManager.getInstance().printProductLabel(product, position, isUserTriggered, qty, serialNumber);
        } else if (connectionModel.equals(ConnectionModel.WiFi)) {
            // The lambda captures the parameters themselves, so the WiFi thread works with the
            // same Product object the caller passed in.
            new Thread(() -> WiFiPrinterManager.getInstance().printProductLabel(product, position, isUserTriggered, qty, serialNumber)).start();
        } else if (connectionModel.equals(ConnectionModel.RTC)) {
            RTCPrinterManager.getInstance().printProductLabel(product, position, isUserTriggered, qty, serialNumber);
        }
    }

    /**
     * The list is handed over as is; for WiFi the new thread reads the same LinkedList object, so
     * changes the caller makes to it after this returns can be seen by that thread.
     */
    public void printProductLabels(LinkedList<Product> list, int position, boolean isUserTriggered, int qty) {
        if (connectionModel.equals(ConnectionModel.Bluetooth)) {
            BluetoothPrinterManager.getInstance().printProductLabels(list, position, isUserTriggered, qty);
        } else if (connectionModel.equals(ConnectionModel.WiFi)) {
            new Thread(() -> WiFiPrinterManager.getInstance().printProductLabels(list, position, isUserTriggered, qty)).start();
        } else if (connectionModel.equals(ConnectionModel.RTC)) {
            RTCPrinterManager.getInstance().printProductLabels(list, position, isUserTriggered, qty);
        }
    }


    /**
     * quantity and isUserTriggered are final so they can be captured by the WiFi lambda.
     */
    public void printProductCasePackLabel(ProductCasePack item, final int quantity, final boolean isUserTriggered) {
        if (connectionModel.equals(ConnectionModel.Bluetooth)) {
            BluetoothPrinterManager.getInstance().printProductCasePackLabel(item, quantity, isUserTriggered);
        } else if (connectionModel.equals(ConnectionModel.WiFi)) {
            new Thread(() -> WiFiPrinterManager.getInstance().printProductCasePackLabel(item, quantity, isUserTriggered)).start();
        } else if (connectionModel.equals(ConnectionModel.RTC)) {
            RTCPrinterManager.getInstance().printProductCasePackLabel(item, quantity, isUserTriggered);
        }
    }

    /**
     * position is passed on unchanged; what it indexes in the list is decided by the transport
     * manager.
     */
    public void printITF14Label(List<ProductITF14> list, int position) {
        if (connectionModel.equals(ConnectionModel.Bluetooth)) {
            BluetoothPrinterManager.getInstance().printITF14Label(list, position);
        } else if (connectionModel.equals(ConnectionModel.WiFi)) {
            new Thread(() -> WiFiPrinterManager.getInstance().printITF14Label(list, position)).start();
        } else if (connectionModel.equals(ConnectionModel.RTC)) {
            RTCPrinterManager.getInstance().printITF14Label(list, position);
        }
    }

    /**
     * The box and its content items travel together to one transport; over WiFi both lists are
     * read later, on the new thread.
     */
    public void printAmazon2DBarcode(FBAInboundShipmentPackageBox item, final List<FBA_InboundShipment_BoxContentItem> boxItems, final boolean isUserTriggered) {
        if (connectionModel.equals(ConnectionModel.Bluetooth)) {
            BluetoothPrinterManager.getInstance().printAmazon2DBarcode(item, boxItems, isUserTriggered);
        } else if (connectionModel.equals(ConnectionModel.WiFi)) {
            new Thread(() -> WiFiPrinterManager.getInstance().printAmazon2DBarcode(item, boxItems, isUserTriggered)).start();
        } else if (connectionModel.equals(ConnectionModel.RTC)) {
            RTCPrinterManager.getInstance().printAmazon2DBarcode(item, boxItems, isUserTriggered);
        }
    }

    /**
     * quantity and lotnumber are strings here and are forwarded without parsing; numberOfLabels is
     * the count of labels.
     */
    public void printLotNumberLabel(String sku, String quantity, String lotnumber, int numberOfLabels) {
        if (connectionModel.equals(ConnectionModel.Bluetooth)) {
            BluetoothPrinterManager.getInstance().printLotNumberLabel(sku, quantity, lotnumber, numberOfLabels);
        } else if (connectionModel.equals(ConnectionModel.WiFi)) {
            new Thread(() -> WiFiPrinterManager.getInstance().printLotNumberLabel(sku, quantity, lotnumber, numberOfLabels)).start();
        } else if (connectionModel.equals(ConnectionModel.RTC)) {
            RTCPrinterManager.getInstance().printLotNumberLabel(sku, quantity, lotnumber, numberOfLabels);
        }
    }

    /**
     * barcodeText is sent as given; quantity is forwarded to the transport manager without being
     * checked here.
     */
    public void printBinLabel(String barcodeText, int quantity) {
        if (connectionModel.equals(ConnectionModel.Bluetooth)) {
            BluetoothPrinterManager.getInstance().printBinLabel(barcodeText, quantity);
        } else if (connectionModel.equals(ConnectionModel.WiFi)) {
            new Thread(() -> WiFiPrinterManager.getInstance().printBinLabel(barcodeText, quantity)).start();
        } else if (connectionModel.equals(ConnectionModel.RTC)) {
            RTCPrinterManager.getInstance().printBinLabel(barcodeText, quantity);
        }
    }

    /**
     * numberOfLabels is passed through, so a value of 0 or less is handled however the transport
     * manager handles it.
     */
    public void printBarcodeLabel(String barcode, int numberOfLabels) {
        if (connectionModel.equals(ConnectionModel.Bluetooth)) {
            BluetoothPrinterManager.getInstance().printBarcodeLabel(barcode, numberOfLabels);
        } else if (connectionModel.equals(ConnectionModel.WiFi)) {
            new Thread(() -> WiFiPrinterManager.getInstance().printBarcodeLabel(barcode, numberOfLabels)).start();
        } else if (connectionModel.equals(ConnectionModel.RTC)) {
            RTCPrinterManager.getInstance().printBarcodeLabel(barcode, numberOfLabels);
        }
    }

    /**
     * Only the Bluetooth path reports a real result. WiFi returns true as soon as its thread
     * starts, before printing happens. RTC discards its manager's result and returns true. Any
     * other model also returns true.
     */
    public boolean printPickListOrderConfirmationLabel(OrderDataItem order, PickListOrderConfirmationLabelType type) {
        if (connectionModel.equals(ConnectionModel.Bluetooth)) {
            return BluetoothPrinterManager.getInstance().printPickListOrderConfirmationLabel(order, type);
        } else if (connectionModel.equals(ConnectionModel.WiFi)) {
            new Thread(() -> WiFiPrinterManager.getInstance().printPickListOrderConfirmationLabel(order, type)).start();
            return true;
        } else if (connectionModel.equals(ConnectionModel.RTC)) {
            RTCPrinterManager.getInstance().printPickListOrderConfirmationLabel(order, type);
            return true;
        } else {
            return true;
        }
    }

    /**
     * In the list form, only Bluetooth returns its manager's result. WiFi, RTC and any other model
     * all return false, even when the WiFi thread or the RTC call goes on to print.
     */
    public boolean printPickListOrderConfirmationLabel(List<OrderDataItem> items, PickListOrderConfirmationLabelType type) {
        if (connectionModel.equals(ConnectionModel.Bluetooth)) {
            return BluetoothPrinterManager.getInstance().printPickListOrderConfirmationLabel(items, type);
        } else if (connectionModel.equals(ConnectionModel.WiFi)) {
            new Thread(() -> WiFiPrinterManager.getInstance().printPickListOrderConfirmationLabel(items, type)).start();
            return false;
        } else if (connectionModel.equals(ConnectionModel.RTC)) {
            RTCPrinterManager.getInstance().printPickListOrderConfirmationLabel(items, type);
            return false;
        } else {
            return false;
        }
    }

    /**
     * Picklist ID overload that carries the ship customer order ID along with the numeric picklist
     * ID.
     */
    public void printPicklistIDLabel(int pickListID, String shipCustomerOrderID) {
        if (connectionModel.equals(ConnectionModel.Bluetooth)) {
            BluetoothPrinterManager.getInstance().printPicklistIDLabel(pickListID, shipCustomerOrderID);
        } else if (connectionModel.equals(ConnectionModel.WiFi)) {
            new Thread(() -> WiFiPrinterManager.getInstance().printPicklistIDLabel(pickListID, shipCustomerOrderID)).start();
        } else if (connectionModel.equals(ConnectionModel.RTC)) {
            RTCPrinterManager.getInstance().printPicklistIDLabel(pickListID, shipCustomerOrderID);
        }
    }

    /**
     * Picklist ID overload that lets the caller choose the LabelType instead of passing an order
     * ID.
     */
    public void printPicklistIDLabel(LabelType labelType, int pickListID) {
        if (connectionModel.equals(ConnectionModel.Bluetooth)) {
            BluetoothPrinterManager.getInstance().printPicklistIDLabel(labelType, pickListID);
        } else if (connectionModel.equals(ConnectionModel.WiFi)) {
            new Thread(() -> WiFiPrinterManager.getInstance().printPicklistIDLabel(labelType, pickListID)).start();
        } else if (connectionModel.equals(ConnectionModel.RTC)) {
            RTCPrinterManager.getInstance().printPicklistIDLabel(labelType, pickListID);
        }
    }

    /**
     * copies reaches the Bluetooth and RTC managers as a count. The WiFi call takes no count, so
     * over WiFi the format is sent once per copy.
     */
    public void printZPLFormat(String zplFormat, int copies) {
        if (connectionModel.equals(ConnectionModel.Bluetooth)) {
            BluetoothPrinterManager.getInstance().printZPLFormat(zplFormat, copies);
        } else if (connectionModel.equals(ConnectionModel.WiFi)) {
            new Thread(() -> {
                // Example: copies = 3 makes three WiFi calls in sequence on one background thread;
                // copies = 0 or a negative number sends nothing over WiFi.
                for (int i = 0; i < copies; i++) {
                    WiFiPrinterManager.getInstance().printZPLFormat(zplFormat);
                }
            }).start();
        } else if (connectionModel.equals(ConnectionModel.RTC)) {
            RTCPrinterManager.getInstance().printZPLFormat(zplFormat, copies);
        }
    }

    /**
     * quantity goes straight to the Bluetooth and RTC managers and to the single WiFi call; no
     * loop over copies is done here, unlike printZPLFormat.
     */
    public void printFBAInboundShipmentBoxLabel(FBAInboundShipmentPackageBox box, int quantity) {
        if (connectionModel.equals(ConnectionModel.Bluetooth)) {

            BluetoothPrinterManager.getInstance().printFBAInboundShipmentBoxLabel(box, quantity);
        } else if (connectionModel.equals(ConnectionModel.WiFi)) {
            new Thread(() -> {
                WiFiPrinterManager.getInstance().printFBAInboundShipmentBoxLabel(box, quantity);
            }).start();
        } else if (connectionModel.equals(ConnectionModel.RTC)) {
            RTCPrinterManager.getInstance().printFBAInboundShipmentBoxLabel(box, quantity);
        }
    }

    /**
     * Same dispatch as the FBA box label, with a WFS box instead.
     */
    public void printWFSInboundShipmentBoxLabel(WFSInboundShipmentPackageBox box, int quantity) {
        if (connectionModel.equals(ConnectionModel.Bluetooth)) {
            BluetoothPrinterManager.getInstance().printWFSInboundShipmentBoxLabel(box, quantity);
        } else if (connectionModel.equals(ConnectionModel.WiFi)) {
            new Thread(() -> {
                WiFiPrinterManager.getInstance().printWFSInboundShipmentBoxLabel(box, quantity);
            }).start();
        } else if (connectionModel.equals(ConnectionModel.RTC)) {
            RTCPrinterManager.getInstance().printWFSInboundShipmentBoxLabel(box, quantity);
        }
    }


    /**
     * Forwards the login barcode item to the transport manager's PNG print method.
     */
    public void printLogin2DBarcode_PNG(final Login2DBarcode item) {
        if (connectionModel.equals(ConnectionModel.Bluetooth)) {
            BluetoothPrinterManager.getInstance().printLogin2DBarcode_PNG(item);
        } else if (connectionModel.equals(ConnectionModel.WiFi)) {
            new Thread(() -> {
                WiFiPrinterManager.getInstance().printLogin2DBarcode_PNG(item);
            }).start();
        } else if (connectionModel.equals(ConnectionModel.RTC)) {
            RTCPrinterManager.getInstance().printLogin2DBarcode_PNG(item);
        }
    }

    /**
     * The whole serial list goes to one manager call; no splitting into separate jobs is done
     * here.
     */
    public void printSerials(List<String> serials) {
        if (connectionModel.equals(ConnectionModel.Bluetooth)) {
            BluetoothPrinterManager.getInstance().printSerials(serials);
        } else if (connectionModel.equals(ConnectionModel.WiFi)) {
            new Thread(() -> WiFiPrinterManager.getInstance().printSerials(serials)).start();
        } else if (connectionModel.equals(ConnectionModel.RTC)) {
            RTCPrinterManager.getInstance().printSerials(serials);
        }
    }

    /**
     * Single-serial form of printSerials.
     */
    public void printSerial(String serial) {
        if (connectionModel.equals(ConnectionModel.Bluetooth)) {
            BluetoothPrinterManager.getInstance().printSerial(serial);
        } else if (connectionModel.equals(ConnectionModel.WiFi)) {
            new Thread(() -> WiFiPrinterManager.getInstance().printSerial(serial)).start();
        } else if (connectionModel.equals(ConnectionModel.RTC)) {
            RTCPrinterManager.getInstance().printSerial(serial);
        }
    }

    /**
     * The serial and return item ID lists are forwarded as a pair without checking that their
     * sizes match; any pairing by index is up to the transport manager.
     */
    public void printSerialsAndProductInfoQR(List<String> serialNumbers, List<String> returnItemIDs) {
        if (connectionModel.equals(ConnectionModel.Bluetooth)) {
            BluetoothPrinterManager.getInstance().printSerialsAndProductInfoQR(serialNumbers, returnItemIDs);
        } else if (connectionModel.equals(ConnectionModel.WiFi)) {
            new Thread(() -> WiFiPrinterManager.getInstance().printSerialsAndProductInfoQR(serialNumbers, returnItemIDs)).start();
        } else if (connectionModel.equals(ConnectionModel.RTC)) {
            RTCPrinterManager.getInstance().printSerialsAndProductInfoQR(serialNumbers, returnItemIDs);
        }
    }

    /**
     * Product label plus serials without a quantity or position; the three overloads differ only
     * in which arguments they pass on.
     */
    public void printProductLabelAndSerials(Product item, List<String> serialNumbers) {
        if (connectionModel.equals(ConnectionModel.Bluetooth)) {
            BluetoothPrinterManager.getInstance().printProductLabelAndSerials(item, serialNumbers);
        } else if (connectionModel.equals(ConnectionModel.WiFi)) {
            new Thread(() -> WiFiPrinterManager.getInstance().printProductLabelAndSerials(item, serialNumbers)).start();
        } else if (connectionModel.equals(ConnectionModel.RTC)) {
            RTCPrinterManager.getInstance().printProductLabelAndSerials(item, serialNumbers);
        }
    }

    /**
     * Adds a quantity to the two-argument form, forwarded unchanged.
     */
    public void printProductLabelAndSerials(Product item, int quantity, List<String> serialNumbers) {
        if (connectionModel.equals(ConnectionModel.Bluetooth)) {
            BluetoothPrinterManager.getInstance().printProductLabelAndSerials(item, quantity, serialNumbers);
        } else if (connectionModel.equals(ConnectionModel.WiFi)) {
            new Thread(() -> WiFiPrinterManager.getInstance().printProductLabelAndSerials(item, quantity, serialNumbers)).start();
        } else if (connectionModel.equals(ConnectionModel.RTC)) {
            RTCPrinterManager.getInstance().printProductLabelAndSerials(item, quantity, serialNumbers);
        }
    }

    /**
     * Full form carrying position, isUserTriggered and numberOfLabels along with the serial list.
     */
    public void printProductLabelAndSerials(final Product item, final int position, final boolean isUserTriggered, final int numberOfLabels, List<String> serialNumbers) {
        if (connectionModel.equals(ConnectionModel.Bluetooth)) {
            BluetoothPrinterManager.getInstance().printProductLabelAndSerials(item, position, isUserTriggered, numberOfLabels, serialNumbers);
        } else if (connectionModel.equals(ConnectionModel.WiFi)) {
            new Thread(() -> WiFiPrinterManager.getInstance().printProductLabelAndSerials(item, position, isUserTriggered, numberOfLabels, serialNumbers)).start();
        } else if (connectionModel.equals(ConnectionModel.RTC)) {
            RTCPrinterManager.getInstance().printProductLabelAndSerials(item, position, isUserTriggered, numberOfLabels, serialNumbers);
        }
    }

    /**
     * serialNumbers and text are forwarded as two parallel lists.
     */
    public void printSerialsWithProductInfo(List<String> serialNumbers, List<String> text) {
        if (connectionModel.equals(ConnectionModel.Bluetooth)) {
            BluetoothPrinterManager.getInstance().printSerialsWithProductInfo(serialNumbers, text);
        } else if (connectionModel.equals(ConnectionModel.WiFi)) {
            new Thread(() -> WiFiPrinterManager.getInstance().printSerialsWithProductInfo(serialNumbers, text)).start();
        } else if (connectionModel.equals(ConnectionModel.RTC)) {
            RTCPrinterManager.getInstance().printSerialsWithProductInfo(serialNumbers, text);
        }
    }

    /**
     * Both the container ID and name are passed as strings to the chosen manager.
     */
    public void printShipVerifyContainerQRLabel(String shipVerifyContainerID, String shipVerifyContainerName) {
        if (connectionModel.equals(ConnectionModel.Bluetooth)) {
            BluetoothPrinterManager.getInstance().printShipVerifyContainerQRLabel(shipVerifyContainerID, shipVerifyContainerName);
        } else if (connectionModel.equals(ConnectionModel.WiFi)) {
            new Thread(() -> WiFiPrinterManager.getInstance().printShipVerifyContainerQRLabel(shipVerifyContainerID, shipVerifyContainerName)).start();
        } else if (connectionModel.equals(ConnectionModel.RTC)) {
            RTCPrinterManager.getInstance().printShipVerifyContainerQRLabel(shipVerifyContainerID, shipVerifyContainerName);
        }
    }

    public void printShipVerifyContainerDetailsQRLabel(ShipVerifyContainer shipVerifyContainer) {
        // The label is built before the transport is checked, so its getLabelBase64 string is
        // produced the same way for every connection model.
        ShipVerifyContainerDetailsQRLabel_RTC rtc = new ShipVerifyContainerDetailsQRLabel_RTC(shipVerifyContainer);
        // Only RTC submits the label as a print job, with a count of 1. Bluetooth, WiFi and any
        // other model all pass the same string to PDFUtils.convertPDFToZPLAndPrint on the caller's
        // thread, without a new Thread for WiFi.
        if(connectionModel.equals(ConnectionModel.RTC)) {
            RTCPrinterManager.getInstance().submitPrintJob(rtc.getLabelBase64(), 1);
        } else {
            PDFUtils.convertPDFToZPLAndPrint(rtc.getLabelBase64());
        }
    }

    /**
     * Test print of arbitrary data through the current transport, using the same three-way
     * dispatch.
     */
    public void printBarcodeTest(String data) {
        if (connectionModel.equals(ConnectionModel.Bluetooth)) {
            BluetoothPrinterManager.getInstance().printBarcodeTest(data);
        } else if (connectionModel.equals(ConnectionModel.WiFi)) {
            new Thread(() -> WiFiPrinterManager.getInstance().printBarcodeTest(data)).start();
        } else if (connectionModel.equals(ConnectionModel.RTC)) {
            RTCPrinterManager.getInstance().printBarcodeTest(data);
        }
    }

}
