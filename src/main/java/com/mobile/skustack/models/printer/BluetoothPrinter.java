/*
 * Drives a Bluetooth label printer through the HsBluetoothPrintDriver singleton, turning a
 * PrinterLabel_BT's components or a raw ZPL string into driver commands. connectBT stores a
 * BTConnectCallback and asks the driver to connect to the device held in
 * Skustack.mBluetoothPrinter. The result arrives later in update, which this object receives as an
 * observer of ConnResultObservable, and update fires the stored callback. print either sends the
 * label at once or, when there is no connection, starts connecting and prints from the success
 * callback. Label jobs follow the driver order Begin, SetCLS, SetSize, content, SetPRINT, endPro.
 * beginPrint and endPrint are separate calls around print, while printZPLFormat makes them itself.
 */
package com.mobile.skustack.models.printer;

import android.bluetooth.BluetoothDevice;
import android.graphics.Bitmap;

import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.enums.PrinterModel;
import com.mobile.skustack.interfaces.BTConnectCallback;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.printerlabels.global.PrinterLabel2DBarcodeComponent_BT;
import com.mobile.skustack.models.printerlabels.global.PrinterLabelBarcodeComponent_BT;
import com.mobile.skustack.models.printerlabels.global.PrinterLabelComponent_BT;
import com.mobile.skustack.models.printerlabels.global.PrinterLabelTextComponent_BT;
import com.mobile.skustack.models.printerlabels.global.PrinterLabelValues;
import com.mobile.skustack.models.printerlabels.global.PrinterLabel_BT;
import com.mobile.skustack.rt.ConnResultObservable;
import com.mobile.skustack.rt.ConnStateObservable;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.PrinterPrefUtils;
import com.mobile.skustack.utils.StringUtils;
import com.rtdriver.driver.BarcodeType;
import com.rtdriver.driver.BitmapConvertUtil;
import com.rtdriver.driver.HsBluetoothPrintDriver;

import java.util.Observable;
import java.util.Observer;

public class BluetoothPrinter implements Observer {


    /**
     * Taken from the driver singleton once, in the constructor. beginPrint, endPrint, print and
     * printZPLFormat treat a null value as a failure. closeBT, connectBT and isConnected call
     * getInstance again instead of using this field.
     */
    private HsBluetoothPrintDriver hsBluetoothPrintDriver;
    /**
     * Holds the callback of the latest connectBT call. update fires it on each connection result
     * and does not clear it afterwards. A new connectBT replaces it, and a later result with no
     * new call reaches the same callback again.
     */
    private BTConnectCallback connectCallback;

    public BluetoothPrinter() {
        // Registration happens first, so the object is an observer even if getInstance returns
        // null below. No method here removes it, so every instance keeps receiving connection
        // results.
        ConnResultObservable.getInstance().addObserver(this);
        this.hsBluetoothPrintDriver = HsBluetoothPrintDriver.getInstance();
        // A null driver does not stop construction; it is only logged and shown as a warning. The
        // methods that use the field check for null themselves.
        if (this.hsBluetoothPrintDriver == null) {

            Trace.logErrorAndErrorConsole(getClass(), "Fatal BluetoothPrinter error. [this.hsBluetoothPrintDriver == null]." +
                            " We tried to instantiate this class property right before this error was thrown" +
                            " by calling [this.hsBluetoothPrintDriver = HsBluetoothPrintDriver.getInstance()]," +
                            " but somehow this.hsBluetoothPrintDriver is still NULL!"
            );

            ToastMaker.warning("An error has occurred inside the BluetoothPrinter Java " +
                               "object. This error could result in your printer not functioning properly. Please check log" +
                               " for more details!");
        }

    }//end BluetoothPrinter()



    /**
     * Returns false without touching the driver when there is no connection, and true after stop
     * is called. It reads the singleton directly, not the field.
     */
    public boolean closeBT() {
        ConsoleLogger.infoConsole(getClass(), "closeBT()");
        HsBluetoothPrintDriver hsBluetoothPrintDriver = HsBluetoothPrintDriver.getInstance();
        if (hsBluetoothPrintDriver.IsNoConnection()) {
            ConsoleLogger.warningConsole(getClass(), "bluetooth is already closed. Canceling this close attempt");
            return false;
        }
        hsBluetoothPrintDriver.stop();
        ConsoleLogger.infoConsole(getClass(), "bluetooth closed");
        return true;
    }



    /**
     * Connects with callbacks that do nothing. This also replaces any callback stored by an
     * earlier connectBT, so a print waiting on that callback would no longer run from it.
     */
    public void connectBluetooth() {
        connectBT(new BTConnectCallback() {
            @Override
            public void onConnectSuccess() {

            }

            @Override
            public void onConnectFailed() {

            }
        });
    }


    /**
     * The callback is stored before any check, so it is replaced even when the call ends early.
     * With no device, it reports failure to the callback at once. When already connected, it
     * returns without calling either callback method. Otherwise, success or failure reaches the
     * callback only later, through update.
     */
    public void connectBT(BTConnectCallback connectCallback) {
        this.connectCallback = connectCallback;
        ConsoleLogger.infoConsole(getClass(), "connectBT(connectCallback)");

        if (!isBluetoothPrinterDeviceFound()) {
            Trace.logErrorAndErrorConsoleWithMethodName(
                    "BluetoothPrinter error. No bluetooth device has been found." +
                            " The bluetooth device is null." +
                                " Skustack.mBluetoothPrinter == NULL",
                    new Object() {}
            );
            ToastMaker.error(Skustack.getContext(), "Cannot connect to bluetooth." +
                            " No bluetooth device has been found.");
            if (connectCallback != null) connectCallback.onConnectFailed();
            return;
        }

        HsBluetoothPrintDriver hsBluetoothPrintDriver = HsBluetoothPrintDriver.getInstance();

        if (!hsBluetoothPrintDriver.IsNoConnection()) {
            ConsoleLogger.warningConsole(getClass(), "HsBluetoothPrintDriver is already connected.... hsBluetoothPrintDriver.IsNoConnection() == FALSE");
            return;
        }
        ConsoleLogger.infoConsole(getClass(), "HsBluetoothPrintDriver trying to start...");
        // start is called before connect, and connect is handed the same device that was checked
        // above.
        hsBluetoothPrintDriver.start();
        ConsoleLogger.infoConsole(getClass(), "HsBluetoothPrintDriver started");
        ConsoleLogger.infoConsole(getClass(), "HsBluetoothPrintDriver trying to connect...");
        hsBluetoothPrintDriver.connect(getBluetoothPrinterDevice());
    }



    /**
     * Begin opens a print job. Callers of print must call this before it and endPrint after it,
     * because finishPrint sends neither command. Exceptions are logged and swallowed, so a failure
     * here does not stop the caller.
     */
    public void beginPrint() {
        try {
            if (this.hsBluetoothPrintDriver == null) return;
            this.hsBluetoothPrintDriver.Begin();
        }
        catch(Exception e) {
            Trace.printStackTrace(getClass(), e);
        }
    }

    /**
     * Pairs with beginPrint. Exceptions are logged and swallowed in the same way.
     */
    public void endPrint() {
        try {
            if (this.hsBluetoothPrintDriver == null) return;
            this.hsBluetoothPrintDriver.endPro();//Exit the print process
        }
        catch(Exception e) {
            Trace.printStackTrace(getClass(), e);
        }
    }



    /**
     * Single-copy shortcut for the two-argument form, which handles a missing connection.
     */
    public boolean print(final PrinterLabel_BT label) {
        return this.print(label, 1);
    }


    /**
     * Returns true only when the label was sent right away. With no connection, it returns false
     * after starting a connection, and the label is printed later from onConnectSuccess, so false
     * does not always mean nothing will print. Any exception is logged and gives false.
     */
    public boolean print(final PrinterLabel_BT label, final int labelCopies) {
        try {
            if (label == null) {
                Trace.logErrorAndErrorConsole(getClass(), "label == null. Print failed");
                return false;
            }

            if (this.hsBluetoothPrintDriver == null) {

                Trace.logErrorAndErrorConsole(getClass(), "Fatal BluetoothPrinter error." +
                                " [this.hsBluetoothPrintDriver == null]." +
                                " We either never instantiated [this.hsBluetoothPrintDriver]" +
                                " or something when wrong in the constructor when we called" +
                                " [this.hsBluetoothPrintDriver = HsBluetoothPrintDriver.getInstance()]"
                );

                ToastMaker.error(Skustack.getContext().getString(R.string.print_failed) + " An error has occurred inside the BluetoothPrinter Java " +
                                 "object. This error could result in your printer not functioning properly. Please check log" +
                                 " for more details!");
                return false;
            }

            if (this.hsBluetoothPrintDriver.IsNoConnection()) {
                // Kept for the callback, because inside the anonymous class this refers to the
                // callback rather than the printer.
                final BluetoothPrinter thisPrinter = this;
                this.connectBT(new BTConnectCallback() {
                    @Override
                    public void onConnectSuccess() {
                       //after connected -> print
                        thisPrinter.finishPrint(label, labelCopies);
                    }

                    @Override
                    public void onConnectFailed() {
                        // The toast is shown only if the driver still reports no connection when
                        // the failure result arrives.
                        if (!isConnected()) {
                            ConsoleLogger.errorConsole(getClass(),"hsBluetoothPrintDriver is not connected!");
                            Trace.logErrorWithMethodName("hsBluetoothPrintDriver is not connected!",
                                         new Object() {}
                            );
                            ToastMaker.makeShortToast("Your bluetooth printer connection has " +
                                                      "not yet been established!");
                        }

                    }
                });
                return false;
            }


            return this.finishPrint(label, labelCopies);
        }
        catch (Exception e) {
            Trace.printStackTrace(getClass(), e, "Error during BluetoothPrinter.print(BluetoothPrinterLabel label," +
                                                 " int labelCopies) action");
            return false;
        }
    }


    /**
     * Assumes the driver field is non-null. print checks this before calling directly, and before
     * setting up the callback that calls it later.
     */
    private boolean finishPrint(PrinterLabel_BT label, int labelCopies) {

        // Zero or negative copies become one; for example, 0 becomes "1" in copies below. The ZPL
        // branch receives the corrected count too, because labelCopies itself is reassigned.
        if (labelCopies <= 0) labelCopies = 1;

        String copies = StringUtils.valueOf(labelCopies);
        if (copies == null || copies.isEmpty()) copies = "1";
        String width = PrinterLabelValues.getLabelWidth();
        String height = PrinterLabelValues.getLabelHeight();

        ConsoleLogger.infoConsole(getClass(), "printing...");
        ConsoleLogger.infoConsole(getClass(), "mLabelWidth = " + width + ", " +
                                              "mLabelHeight = " + height);
        //Begin -> SetCLS -> SetSize -> ... SetPrint -> endPro

        HsBluetoothPrintDriver hsBluetoothPrintDriver = this.hsBluetoothPrintDriver;


        // SetCLS and SetSize run before both branches, so the ZPL path also gets the label size
        // from PrinterLabelValues.
        hsBluetoothPrintDriver.SetCLS();//清空缓存区
        hsBluetoothPrintDriver.SetSize(width, height);//Set label size

        // On the component path, each text, 1D or 2D component becomes one driver command.
        // Components with empty data are skipped, and any other component type sends nothing.
        if (!label.isUseZpl()) {
            for (PrinterLabelComponent_BT lc : label.getComponents()) {
                ConsoleLogger.infoConsole(getClass(), "lc.getTag(): " + lc.getTag().toString());
                String data = lc.getData();
                ConsoleLogger.infoConsole(getClass(), "data: " + data);
                if (lc instanceof PrinterLabelTextComponent_BT) {
                    PrinterLabelTextComponent_BT text = (PrinterLabelTextComponent_BT)lc;

                    String dataToPrint = text.getData();
                    ConsoleLogger.infoConsole(getClass(), "data to print: " + dataToPrint);
                    if (dataToPrint == null || dataToPrint.isEmpty()) {
                        ConsoleLogger.infoConsole(getClass(), "data is null or length is 0");
                        continue;
                    }

                    ConsoleLogger.infoConsole(getClass(), "data is not null");

                    // On a 2x1 label with an RPP320E or RPP04, text is moved 200 dots right. Only
                    // the x sent to the printer is shifted; the component itself is not changed.
                    int xPos = isShouldShift() ? text.getXPos() + 200 : text.getXPos();

                    // The driver takes every value as a string. With the shift, an x of 30 is sent
                    // as "230".
                    hsBluetoothPrintDriver.PrintText(StringUtils.valueOf(xPos, "10"),//x start point
                                                     StringUtils.valueOf(text.getYPos(), "10"),//y start point
                                                     text.getFont(),//font
                                                     StringUtils.valueOf(text.getRotation(), "0"),//Rotation angle
                                                     StringUtils.valueOf(text.getXMulti(), "1"),//X magnification
                                                     StringUtils.valueOf(text.getYMulti(), "1"),//Y magnification
                                                     dataToPrint);//Content text
                }
                else if (lc instanceof PrinterLabelBarcodeComponent_BT) {
                    PrinterLabelBarcodeComponent_BT barcode = (PrinterLabelBarcodeComponent_BT)lc;
                    String dataToPrint = barcode.getData();
                    ConsoleLogger.infoConsole(getClass(), "lc instanceof PrinterLabelBarcodeComponent_BT");
                    ConsoleLogger.infoConsole(getClass(), "data: " + dataToPrint);
                    if (dataToPrint == null || dataToPrint.isEmpty()) continue;

                    ConsoleLogger.infoConsole(getClass(), "CodePrint start");
                    ConsoleLogger.infoConsole(getClass(), "barcode:\n" + barcode.toString());
                    hsBluetoothPrintDriver.CodePrint(StringUtils.valueOf(barcode.getXPos(), "10"), //x start point
                                                     StringUtils.valueOf(barcode.getYPos(), "10"), //y start point
                                                     barcode.getLabelCodeType(),                      //barcode type
                                                     StringUtils.valueOf(barcode.getHeight(), "72"),  //bar code height
                                                     StringUtils.valueOf(barcode.getReadable(), "0"), //human-readable text position
                                                     StringUtils.valueOf(barcode.getRotation(), "0"), //Rotation angle
                                                     StringUtils.valueOf(barcode.getNarrow(), "2"),   //Narrow bar width
                                                     StringUtils.valueOf(barcode.getWide(), "2"),     //wide bar width
                                                     dataToPrint);                                       //barcode content
                    ConsoleLogger.infoConsole(getClass(), "CodePrint finished");
                }
                else if (lc instanceof PrinterLabel2DBarcodeComponent_BT) {
                    ConsoleLogger.infoConsole(getClass(), "lc instanceof PrinterLabel2DBarcodeComponent_BT");
                    PrinterLabel2DBarcodeComponent_BT barcode = (PrinterLabel2DBarcodeComponent_BT)lc;
                    ConsoleLogger.infoConsole(getClass(), "converted to PrinterLabel2DBarcodeComponent_BT");

                    // A supplied bitmap takes priority. It is drawn and the loop continues, so the
                    // component's data is not also sent as a QR code.
                    if (barcode.getBmp() != null) {
                        ConsoleLogger.infoConsole(getClass(), "barcode.getBmp() != null");
                        // The bitmap is resampled with the literal bounds 1200 and 280 before
                        // conversion. nWidth and nHeight are then taken from the resampled bitmap,
                        // so the sizes sent describe the same bitmap that convert2 turns into
                        // bytes.
                        Bitmap newBitmap = BitmapConvertUtil.decodeSampledBitmapFromBitmap(barcode.getBmp(), 1200, 280);
                        // width in bytes, rounded up to whole bytes
                        int nWidth = (newBitmap.getWidth() + 7) / 8;
                        // With the rounded width, a bitmap 203 pixels wide gives nWidth = (203 +
                        // 7) / 8 = 26, while the height stays in pixels.
                        int nHeight = newBitmap.getHeight();
                        int x = barcode.getXPos();
                        int y = barcode.getYPos();
                        int nMode = 0;
                        byte[] datas = BitmapConvertUtil.convert2(newBitmap);
                        // Here x and y go through String.valueOf directly, not StringUtils.valueOf
                        // as on the text and 1D paths, and mode is always 0.
                        hsBluetoothPrintDriver.drawBitMap(String.valueOf(x), String.valueOf(y), String.valueOf(nWidth), String.valueOf(nHeight), String.valueOf(nMode)
                                , datas);

                        ConsoleLogger.infoConsole(getClass(), "printed image");
                        continue;

                    }

                    data = barcode.getData();

                    ConsoleLogger.infoConsole(getClass(), "data for barcode: " + data);
                    if (data != null && !data.isEmpty()) {

                        ConsoleLogger.infoConsole(getClass(), "AddCodePrint start");
                        // Without a bitmap, non-empty data is sent as a QR code. AddCodePrint gets
                        // no x or y, unlike the other commands in this loop.
                        hsBluetoothPrintDriver.AddCodePrint(BarcodeType.QR_CODE, data);
                        ConsoleLogger.infoConsole(getClass(), "AddCodePrint finished");
                    }
                } //end else if (lc instanceof PrinterLabel2DBarcodeComponent_BT)
            }//end foreach (PrinterLabelComponent_BT lc : label.getComponents())

            ConsoleLogger.infoConsole(getClass(), "SetPRINT");
                    // Closes the component path with the copy count as a string. It is sent even
                    // when every component was skipped.
                    hsBluetoothPrintDriver.SetPRINT("1", copies);//Set the number of copies
        } //end if (!label.isUseZpl())
        else {

            // On the ZPL path, the text built by the label with the corrected copy count is
            // written raw, and no SetPRINT is sent.
            hsBluetoothPrintDriver.BT_Write(label.buildZpl(labelCopies));
        }

        return true;
    }

    /**
     * True only for the Label2x1 size together with an RPP320E or RPP04 model; for example,
     * Label4x6 on an RPP04 gives false. The preferences are read again on each call, which happens
     * once per text component.
     */
    private static boolean isShouldShift() {
        return PrinterPrefUtils.getPrinterPreferences()
                               .getLabelSize()
                               .equals(PrinterLabelValues.LabelSizes.Label2x1)
                && (PrinterPrefUtils.getPrinterPreferences()
                                    .getPrinterModel()
                                    .equals(PrinterModel.RPP320E)
                    || PrinterPrefUtils.getPrinterPreferences()
                                       .getPrinterModel()
                                       .equals(PrinterModel.RPP04));
    }

    /**
     * Forces the Label4x6 size in the printer preferences before any check, so it stays set even
     * if printing fails. isShouldShift reads the label size from the same preferences, so it sees
     * Label4x6 until the size is set again.
     */
    public void printZPLFormat(String zplFormat, int labelCopies) {
        PrinterPrefUtils.getPrinterPreferences().setLabelSize(PrinterLabelValues.LabelSizes.Label4x6);
        // beginPrint runs before the null and connection checks, and endPrint runs after every
        // early return inside the try, because it sits in the finally block.
        this.beginPrint();
        ConsoleLogger.infoConsole(getClass(), "printZPLFormat() called");
        try {
            if (zplFormat == null) {
                Trace.logErrorAndErrorConsole(getClass(),
                        "label == null. Print failed"
                );
                return;
            }

            if (this.hsBluetoothPrintDriver == null) {

                Trace.logErrorAndErrorConsole(getClass(), "Fatal BluetoothPrinter error." +
                                " [this.hsBluetoothPrintDriver == null]." +
                                " We either never instantiated [this.hsBluetoothPrintDriver]" +
                                " or something when wrong in the constructor" +
                                " when we called" +
                                " [this.hsBluetoothPrintDriver = HsBluetoothPrintDriver.getInstance()]"
                );

                ToastMaker.error(Skustack.getContext().getString(R.string.print_failed_printer_malfuntion_error));
                return;
            }

            // When disconnected, this starts a connection and returns. The success callback is
            // empty, so this call sends no ZPL, and the string must be passed again by a later
            // call.
            if (!this.isConnected()) {
                this.connectBT(new BTConnectCallback() {
                    @Override
                    public void onConnectSuccess() {

                    }

                    @Override
                    public void onConnectFailed() {
                        if (!isConnected()) {
                            ConsoleLogger.errorConsole(getClass(),"hsBluetoothPrintDriver is not connected!");
                            Trace.logErrorWithMethodName("hsBluetoothPrintDriver is not connected!",
                                                         new Object() {}
                            );
                            ToastMaker.makeShortToast("Your bluetooth printer " +
                                                      "connection has not yet been established!");
                        }

                    }
                });
                return;
            }
            this.finishPrintZPL(zplFormat, labelCopies);
        }
        catch (Exception e) {
            Trace.printStackTrace(getClass(), e, "Error during BluetoothPrinter.print(BluetoothPrinterLabel label," +
                                                 " int labelCopies) action");
        }
        finally {
            this.endPrint();
        }
    }



    /**
     * Unlike finishPrint, this sends SetSize without SetCLS and then writes the ZPL exactly as
     * given. It relies on printZPLFormat having checked that the field is non-null and connected.
     */
    private boolean finishPrintZPL(String zpl, int labelCopies) {
        String width = PrinterLabelValues.getLabelWidth();
        String height = PrinterLabelValues.getLabelHeight();

        ConsoleLogger.infoConsole(getClass(), "printing...");
        ConsoleLogger.infoConsole(getClass(), "mLabelWidth = " + width + ", " +
                                              "mLabelHeight = " + height);

        HsBluetoothPrintDriver hsBluetoothPrintDriver = this.hsBluetoothPrintDriver;


        hsBluetoothPrintDriver.SetSize(width, height);//Set label size
        hsBluetoothPrintDriver.BT_Write(zpl);
        return true;
    }



    /**
     * Depends only on the device held in Skustack.mBluetoothPrinter, not on any connection state.
     */
    public boolean isBluetoothPrinterDeviceFound() {
        return this.getBluetoothPrinterDevice() != null;
    }

    public BluetoothDevice getBluetoothPrinterDevice() {
        return Skustack.mBluetoothPrinter;
    }


    public HsBluetoothPrintDriver getHsBluetoothPrintDriver() {
        return this.hsBluetoothPrintDriver;
    }


    /**
     * Identity checks against the two singletons pick the source. data is cast to Integer, so
     * non-Integer data throws ClassCastException and null throws NullPointerException on unboxing,
     * and both are logged by the catch. Results other than 33 and 34 are only logged.
     */
    @Override
    public void update(Observable observable, Object data) {
        ConsoleLogger.infoConsole(getClass(), "update(Observable observable, final Object data)");

        try {
            if (observable == ConnStateObservable.getInstance()) {
                ConsoleLogger.infoConsole(getClass(), "ConnStateObservable: run(): Data = " + data);
            }
            else if (observable == ConnResultObservable.getInstance()) {
                // 34: connected, 33: connection failed
                switch ((Integer) data) {
                    case 34: {
                        ConsoleLogger.infoConsole(getClass(), "CONNECTED");
                        // Fires on every 34 result; with the callback set by print, this runs
                        // finishPrint.
                        if (this.connectCallback != null) this.connectCallback.onConnectSuccess();
                        break;
                    }
                    case 33: {
                        ConsoleLogger.errorConsole(getClass(), "FAILED TO CONNECT");
                        if (connectCallback != null) this.connectCallback.onConnectFailed();
                        break;
                    }
                    default: {
                        ConsoleLogger.infoConsole(getClass(), "default:" + (Integer) data);
                        break;
                    }
                }

            } //end else if (observable == ConnResultObservable.getInstance())

        }
        catch(Exception e) {
            Trace.printStackTrace(getClass(), e);
        }
    }


    /**
     * Reads the singleton, not the field, so it reports a state even when the field is null.
     */
    public boolean isConnected() {
        return HsBluetoothPrintDriver.getInstance().IsNoConnection() == false;
    }

    public static final String FONT_K = "K";

}//end public class BluetoothPrinter
