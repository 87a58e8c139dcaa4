/*
 * Sends label ZPL to a printer by two routes. Bluetooth jobs go to the stored MAC address on a
 * background task, open a fresh connection for each job and report the result through
 * IPrintJobCallback. WiFi printing shares one TCP connection and printer object, which
 * connectWifiPrinter sets up; WiFi print methods that fail try one reconnect and then print once
 * more. Order confirmation labels are built from order items, joined into one ZPL string and sent
 * by the Bluetooth route. Printer status checks turn paused, head-open and paper-out states into
 * typed PrinterException subclasses.
 */
package com.mobile.skustack.models.printer;

import android.content.Context;
import android.os.AsyncTask;
import android.os.CountDownTimer;

import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.Sleeper;
import com.mobile.skustack.enums.PickListOrderConfirmationLabelType;
import com.mobile.skustack.interfaces.IPrintJobCallback;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.printerlabels.PickListOrderConfirmationLabel;
import com.mobile.skustack.models.printerlabels.builder.PickListProductOrderConfirmationLabelBuilder;
import com.mobile.skustack.models.printerlabels.global.BasicBarcodeLabel_BT;
import com.mobile.skustack.models.printerlabels.global.PrinterLabel_BT;
import com.mobile.skustack.models.products.picklist.OrderDataItem;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.PrinterPrefUtils;
import com.mobile.skustack.utils.ResourceUtils;
import com.mobile.skustack.utils.StackTraceUtils;
import com.mobile.skustack.utils.ValueParser;
import com.zebra.sdk.comm.BluetoothConnection;
import com.zebra.sdk.comm.Connection;
import com.zebra.sdk.comm.ConnectionException;
import com.zebra.sdk.comm.TcpConnection;
import com.zebra.sdk.printer.PrinterLanguage;
import com.zebra.sdk.printer.PrinterStatus;
import com.zebra.sdk.printer.ZebraPrinter;
import com.zebra.sdk.printer.ZebraPrinterFactory;
import com.zebra.sdk.printer.ZebraPrinterLanguageUnknownException;
import com.zebra.sdk.printer.ZebraPrinterLinkOs;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ZebraMobilePrinter
{

    /**
     * Milliseconds the Bluetooth background job sleeps after writing the label bytes and before
     * closing the connection.
     */
    public static final int PRINT_SLEEP_TIME = 1500;
    /**
     * Shared TCP connection used by the WiFi methods. It stays null until connectWifiPrinter
     * creates it and is set back to null by a successful disconnect or reconnect; the Bluetooth
     * route never touches it.
     */
    private Connection connection;
    /**
     * Printer used by the WiFi methods for status checks. It is set by connectWifiPrinter or
     * setPrinter and is never read by the Bluetooth route, which creates its own local printer.
     */
    private ZebraPrinter printer;
    /**
     * Upper-cased Bluetooth MAC address taken from preferences; when it is empty, the String print
     * method refuses to submit a job.
     */
    private String MACAddress;

    /**
     * Loaded in the constructor and replaced later by connectWifiPrinter and
     * initPrinterPreferences, so getPrintPrefs may return a newer object than the constructor
     * loaded.
     */
    private PrinterPreferences printPrefs;

    /**
     * May be null when the no-argument constructor is used, which is why most logging and toast
     * calls fall back to Skustack.context.
     */
    private final Context activity;


    public ZebraMobilePrinter()
    {
        // Passes a null context, so logging and toasts use the application-wide context instead.
        this(null);
    }

    public ZebraMobilePrinter(Context activity)
    {
        this.activity = activity;
        // Preferences are read once here; the WiFi connect path reloads them so that later edits
        // take effect.
        this.printPrefs = PrinterPrefUtils.getPrinterPreferences();
        // The MAC is stored upper-cased, and the Bluetooth connection in beginPrint uses this
        // form.
        this.MACAddress = this.printPrefs.getMACAddress().toUpperCase();
    }


    //region init
    private void initPrinterPreferences()
    {
        // Reads the JSON preference string stored under key_printerPrefs, with an empty default.
        final String preferenceString = Skustack.getPreference("key_printerPrefs", "", String.class);
        try
        {
            final JSONObject jsonObject = new JSONObject(preferenceString);
            this.printPrefs = new PrinterPreferences(jsonObject);
            this.MACAddress = this.printPrefs.getMACAddress().toUpperCase();
        } catch (JSONException e)
        {
            Trace.printStackTrace(this.getClass(), e);
        }
    }
    //endregion



    //region print methods
    private void print(final String labelZpl, final IPrintJobCallback printJobCallback)
    {
        ConsoleLogger.infoConsole(getClass(), "ZebraMobilePrinter.print(labelZpl,printJobCallback) called");

        Trace.logAdvanced((activity == null) ? Skustack.context : activity, "ZebraMobilePrinter.print(labelZpl,printJobCallback) java method called", Trace.LogType.AdvancedLogDebug);

        // An empty MAC ends the job before anything is queued, so no print is attempted and no
        // callback fires.
        if (MACAddress.isEmpty())
        {

            ConsoleLogger.errorConsole(getClass(), "MACAddress.length() <= 0");

            Trace.logError((activity == null) ? Skustack.context : activity, "Couldn't Submit Print Job b/c MACAddress.length <= 0");

            // Runs for 2000 ms with 1000 ms ticks; the ticks do nothing, and only onFinish matters
            // because it cancels the current toast.
            new CountDownTimer(2000, 1000)
            {
                public void onTick(long millisUntilFinished)
                {

                }

                public void onFinish()
                {
                    ToastMaker.cancelToast();
                }
            }.start();

            return;
        } else
        {
            ConsoleLogger.infoConsole(getClass(), "MACAddress.length() > 0");

            Trace.logInfo((activity == null) ? Skustack.context : activity, "Submitting Print Job. MACAddress = " + MACAddress);


            // The toast appears before the job result is known, because beginPrint only queues a
            // background task and returns at once.
            ToastMaker.makeShortToast(Skustack.context, ResourceUtils.getString(R.string.submitting_print_job));
            beginPrint(labelZpl, printJobCallback);
        }
    }

    /**
     * Writes a raw ZPL string over the shared WiFi connection, but only when the printer reports
     * it is ready; a not-ready status silently writes nothing. It needs connection and printer set
     * beforehand, and a missing one throws into the catch like any other failure. Any exception
     * leads to one reconnect attempt, after which the whole open, status and write sequence runs
     * once more.
     */
    public void printZPLFormat(String format)
    {
        ConsoleLogger.infoConsole(getClass(), "printZPLFormat() called");
        try
        {
            //open the connection
            connection.open();

            // createLinkOsPrinter can return null, and in that case the status is read from the
            // base printer instead.
            ZebraPrinterLinkOs linkOsPrinter = ZebraPrinterFactory.createLinkOsPrinter(printer);

            PrinterStatus printerStatus = (linkOsPrinter != null) ? linkOsPrinter.getCurrentStatus() : printer.getCurrentStatus();

            if (printerStatus.isReadyToPrint)
            {
                // getBytes uses the platform default charset to encode the ZPL text.
                byte[] printBytes = format.getBytes();
                connection.write(printBytes);
            }
        } catch (Exception e)
        {
            // A successful reconnect replaces both the connection and printer fields, so the retry
            // below works on the new objects.
            if (tryReconnectWIFIPrinter(e))
            {
                try
                {
                    connection.open();
                    ZebraPrinterLinkOs linkOsPrinter = ZebraPrinterFactory.createLinkOsPrinter(printer);

                    PrinterStatus printerStatus = (linkOsPrinter != null) ? linkOsPrinter.getCurrentStatus() : printer.getCurrentStatus();

                    if (printerStatus.isReadyToPrint)
                    {
                        byte[] printBytes = format.getBytes();
                        connection.write(printBytes);
                    }
                }catch(Exception e_) {
                    e.printStackTrace();
                    ConsoleLogger.infoConsole(getClass(), ResourceUtils.getString(R.string.print_failed_see_logs));
                    this.toastPrintFailure(e);
                }
            }
        }
    }

    /**
     * @param e
     * @return - true if printer successfully re-connected to via WIFI.
     *           Otherwise false
     */
    private boolean tryReconnectWIFIPrinter(final Exception e)
    {
        e.printStackTrace();
        // A reconnect is attempted only when the preferences say the user is connected. If it is
        // skipped or fails, the failure toast is shown here, so callers that get false do not
        // report the failure again.
        if (printPrefs.isUserConnected())
        {
            if (connectWifiPrinter() == true)
            {
                return true;
            }
        }

        // print failed
        toastPrintFailure(e);
        return false;
    }


    /**
     * Chooses the warning text from the exception message. An exact "No Printer Connection"
     * message gets a hint to connect a WiFi printer; any other message is appended to the generic
     * failure text, and a null message appears as "null".
     */
    private void toastPrintFailure(final Exception e)
    {
        if ("No Printer Connection".equals(e.getMessage()))
        {
            ToastMaker.warning((activity == null) ? Skustack.context : activity, "You don't have a printer connected. Please connect to a wifi printer.");
        } else
        {
            ToastMaker.warning((activity == null) ? Skustack.context : activity, ResourceUtils.getString(R.string.print_failed) + " " + e.getMessage());
        }
    }
    //endregion



    //region order confirmation
    public void printOrderConfirmation(final List<OrderDataItem> orders, final PickListOrderConfirmationLabelType pickListOrderConfirmationLabelType, final IPrintJobCallback printJobCallback)
    {

        /* validate @param(s) */
        if (orders == null)
        {
            // Null orders end the call with a generic error toast and log entry, before any label
            // is built or any callback fires.
            ToastMaker.makeToastTopGenericErrorCheckLogFiles(activity);
            Trace.logErrorAndErrorConsole(activity, "ZebraMobilePrinter.printOrderConfirmation_New(orders,printJobCallback): @param(orders) == null");
            return;
        }


        Trace.logAdvanced("ZebraMobilePrinter.printOrderConfirmation(orders,type,printJobCallback) java method called", Trace.LogType.AdvancedLogDebug);

        ConsoleLogger.infoConsole(getClass(), "ZebraMobilePrinter.printOrderConfirmation(orders,type,printJobCallback) called");

        final StringBuilder builder = new StringBuilder();
        // Labels keep the order of the input list.
        final LinkedList<PickListOrderConfirmationLabel> labels = createOrderConfirmationLabels(orders, pickListOrderConfirmationLabelType);

        // All label ZPL is joined into one string, so the whole batch is a single Bluetooth job.
        // For example, three valid orders give three ZPL blocks back to back. An empty result,
        // from an empty list or only blank order IDs, reaches beginPrint as an empty string, which
        // is logged and dropped.
        for (int i = 0; i < labels.size(); i++) { builder.append(labels.get(i).buildZpl()); }

        print(builder.toString(), printJobCallback);
    }

    /**
     * Builds labels for one of two label types; any other type value returns an empty list. The
     * caller must have checked that orders is not null, because its size is read straight away.
     */
    private LinkedList<PickListOrderConfirmationLabel> createOrderConfirmationLabels(final List<OrderDataItem> orders, final PickListOrderConfirmationLabelType type)
    {
        ConsoleLogger.infoConsole(getClass(), "ZebraMobilePrinter.createOrderConfirmationLabels_New(orders) java method called");

        Trace.logAdvanced("ZebraMobilePrinter.createOrderConfirmationLabels_New(orders) java method called", Trace.LogType.AdvancedLogDebug);
        Trace.logInfo((activity == null) ? Skustack.context : activity, "Attempting to create order label(s). Count = " + orders.size());


        final LinkedList<PickListOrderConfirmationLabel> labels = new LinkedList<>();
        if (type == PickListOrderConfirmationLabelType.PickListOrderConfirmationLabel)
        {
            StringBuilder orderIDsAsString = new StringBuilder();
            String orderID;
            for (OrderDataItem item : orders)
            {
                // The order ID is parsed with an empty-string default so the emptiness check below
                // is enough.
                orderID = ValueParser.parseString(item.getOrderID(), "");
                Trace.logInfo((activity == null) ? Skustack.context : activity, "Attempting to create order label for Order# = " + orderID);

                // Items with an empty order ID get no label and no line in the summary log.
                if (!orderID.isEmpty())
                {
                    // A kit child stores its required quantity and any other item stores -1. Only
                    // positive values are logged, so a kit child with 0 is also left out. For
                    // example, a kit child requiring 3 adds ", KitParentQtyRequired: 3".
                    int kitParentQtyRequired = (item.isKitChild()) ? item.getOrderItemQtyRequired() : -1;
                    labels.add(new PickListOrderConfirmationLabel(item));
                    orderIDsAsString.append("\nOrderID = ").append(orderID).append(", TotalOrderQtyPicked: ").append(item.getTotalOrderQtyPicked()).append(", TotalOrderQtyReq: ").append(item.getTotalOrderQtyReq());
                    if (kitParentQtyRequired > 0) { orderIDsAsString.append(", KitParentQtyRequired: ").append(kitParentQtyRequired); }
                }
            }

            // Records how many labels were created, followed by one line for each order built
            // above.
            StringBuilder msg_ = new StringBuilder("\nLabel(s) created = ").append(labels.size()).append("\n").append(orderIDsAsString);
            Trace.logInfo((activity == null) ? Skustack.context : activity, msg_.toString());
        } else if (type == PickListOrderConfirmationLabelType.PickListProductOrderConfirmationLabel)
        {
            // The product label type hands the whole order list to its builder and adds every
            // label it returns.
            labels.addAll(new PickListProductOrderConfirmationLabelBuilder(orders).getLabels());
        }

        return labels;
    }

    /**
     * May return null when the no-argument constructor was used.
     */
    public Context getActivity()
    {
        return this.activity;
    }

    //region printer calss
    private void beginPrint(final String labelZpl, final IPrintJobCallback printCallback)
    {
        ConsoleLogger.infoConsole(getClass(), "beginPrint(label, printCallback) called");

        ConsoleLogger.infoConsole(getClass(), "MACAddress: " + MACAddress);
        // A null or empty ZPL string is logged and the method returns without queuing a job or
        // calling the callback.
        if (labelZpl == null)
        {
            Trace.logErrorAndErrorConsole((activity == null) ? Skustack.context : activity, "Error @ beginPrint(label, printCallback) line 1748. labelZpl == null. Method terminated");
            return;
        } else if (labelZpl.isEmpty())
        {
            Trace.logErrorAndErrorConsole((activity == null) ? Skustack.context : activity, "Error @ beginPrint(label, printCallback) line 1748. labelZpl.length() == 0. Method terminated");
            return;
        } else
        {
            // doInBackground runs on a worker thread, so IPrintJobCallback methods are called off
            // the UI thread.
            new AsyncTask<Void, Void, Void>()
            {
                @Override
                protected Void doInBackground(final Void... args)
                {

                    // Declared outside the try so the finally block can close it whatever path the
                    // job takes.
                    Connection bluetoothPrintConnection = null;
                    try
                    {
                        // Every job opens its own Bluetooth connection by MAC address, independent
                        // of the shared WiFi connection field.
                        bluetoothPrintConnection = new BluetoothConnection(MACAddress);
                        ConsoleLogger.infoConsole(getClass(), "bluetoothPrintConnection instantiated");
                        System.out.println("bluetoothPrintConnection instantiated");

                        ConsoleLogger.infoConsole(getClass(), "calling bluetoothPrintConnection.open()");
                        bluetoothPrintConnection.open();
                        ConsoleLogger.infoConsole(getClass(), "bluetoothPrintConnection.open() called");

                        if (bluetoothPrintConnection.isConnected())
                        {
                            ConsoleLogger.infoConsole(getClass(), "bluetoothPrintConnection.isConnected()");
                            // This local printer shadows the field, so the WiFi state is not
                            // changed by Bluetooth jobs.
                            ZebraPrinter printer = ZebraPrinterFactory.getInstance(bluetoothPrintConnection);
                            // isPrinterReady either returns true or throws a PrinterException
                            // subclass; a thrown one lands in the general Exception catch, which
                            // reports failure and logs the status message.
                            if (isPrinterReady(printer))
                            {
                                if (printer.getPrinterControlLanguage() == PrinterLanguage.CPCL)
                                {
                                    Trace.logErrorAndErrorConsole(Skustack.context, "This module will not work for CPCL printers! This is an unsupported printer language!");
                                } else
                                {
                                    // The steps run in order: write, sleep, close, and only then
                                    // report success, so success means the bytes were written and
                                    // the connection was closed.
                                    bluetoothPrintConnection.write(labelZpl.getBytes());
                                    Sleeper.sleep(PRINT_SLEEP_TIME);
                                    bluetoothPrintConnection.close();
                                    ConsoleLogger.infoConsole(getClass(), "bluetoothPrintConnection.close()");

                                    if (printCallback != null) { printCallback.onPrintSuccess(); }
                                }
                            } else
                            {
                                Trace.logError(activity, "isPrinterReady(printer) == false. Print not reeady to print!");
                                if (printCallback != null) { printCallback.onPrintFailure(); }
                            }
                        } else
                        {
                            ConsoleLogger.infoConsole(getClass(), "bluetoothPrintConnection.isConnected() == false");

                            // The log text comes from a string resource describing a Bluetooth
                            // disconnect.
                            final StringBuilder errorMsg = new StringBuilder().append(ResourceUtils.getString(R.string.bluetooth_disconnected));
                            Trace.logErrorAndErrorConsole((activity != null) ? activity : Skustack.context, errorMsg.toString());
                            if (printCallback != null) { printCallback.onPrintFailure(); }
                        }

                    } catch (final ConnectionException e)
                    {
                        // Each catch reports failure to the callback first and then builds the log
                        // message.
                        if (printCallback != null) { printCallback.onPrintFailure(); }
                        final StringBuilder errorMsg = new StringBuilder("An error occurred while printing via MAC address:\n").append(MACAddress).append("\n");
                        // Building the stack trace string is guarded so a failure there cannot
                        // stop the error from being logged.
                        try { errorMsg.append(StackTraceUtils.getStackTraceString(e)); } catch (final Exception e_) { e_.printStackTrace(); }
                        Trace.logErrorAndErrorConsole((activity != null) ? activity : Skustack.context, errorMsg.toString());
                    } catch (final ZebraPrinterLanguageUnknownException e)
                    {
                        if (printCallback != null) { printCallback.onPrintFailure(); }
                        final StringBuilder errorMsg = new StringBuilder("An error occurred while printing via MAC address ").append(MACAddress).append(". \n");
                        try { errorMsg.append(StackTraceUtils.getStackTraceString(e)); } catch (final Exception e_) { e_.printStackTrace(); }
                        Trace.logErrorAndErrorConsole((activity != null) ? activity : Skustack.context, errorMsg.toString());
                    } catch (final Exception e)
                    {
                        if (printCallback != null) { printCallback.onPrintFailure(); }
                        Trace.logErrorAndErrorConsole((activity != null) ? activity : Skustack.context, "An error occurred when trying to print!\n" + StackTraceUtils.getStackTraceString(e));
                    } finally
                    {
                        // Closes the connection if it is still open after an exception. On the
                        // success path it was already closed inside the try.
                        if (bluetoothPrintConnection != null && bluetoothPrintConnection.isConnected())
                        {
                            try { bluetoothPrintConnection.close(); } catch (final ConnectionException e_) { e_.printStackTrace(); }
                        }
                    }


                    return null;
                }

                // Does nothing beyond the base call; all result reporting happens in
                // doInBackground.
                @Override
                protected void onPostExecute(Void aVoid)
                {
                    super.onPostExecute(aVoid);
                }
            }.execute();
        }
    }
    //endregion

    private boolean isPrinterReady(final ZebraPrinter printer)
            throws ConnectionException, ZebraPrinterLanguageUnknownException, PrinterException
    {
        // Checks the states in a fixed order: ready, paused, head open, paper out, then a generic
        // failure. Only the first match is reported; for example, a printer that is both paused
        // and out of paper throws PrinterPausedException. The method never returns false.
        PrinterStatus printerStatus = printer.getCurrentStatus();

        if (printerStatus.isReadyToPrint)
        {
            return true;
        } else if (printerStatus.isPaused)
        {
            final String errorMessage = ResourceUtils.getString(R.string.printer_paused_error);
            throw new PrinterPausedException(errorMessage);
        } else if (printerStatus.isHeadOpen)
        {
            final String errorMessage = ResourceUtils.getString(R.string.printer_media_door_open_error);
            throw new PrinterDoorOpenException(errorMessage);
        } else if (printerStatus.isPaperOut)

        {
            final String errorMessage = ResourceUtils.getString(R.string.out_of_paper_error);
            throw new OutOfPaperException(errorMessage);
        } else
        {
            final String errorMessage = ResourceUtils.getString(R.string.cannot_print);
            throw new PrinterException(errorMessage);
        }
    }

    /**
     * Reflects only the shared WiFi TCP connection. Bluetooth connections last for a single job
     * and are not tracked.
     */
    public boolean isConnected()
    {
        if (connection == null)
        {
            return false;
        } else
        {
            return connection.isConnected();
        }
    }





    //region wifi printer
    public boolean connectWifiPrinter()
    {
        // Reloads preferences so the address and port checks use the latest saved values.
        this.printPrefs = PrinterPrefUtils.getPrinterPreferences();

        // An empty address or port ends the call with an error toast before the existing
        // connection is touched.
        if (printPrefs.getTcpAddress().isEmpty())
        {
            ToastMaker.error("You need to enter IP address in order to connect!");
            return false;
        }
        if (printPrefs.getTcpPort().isEmpty())
        {
            ToastMaker.error("You need to enter the port in order to connect!");
            return false;
        }
        // Closes any existing connection first. If that close throws, the method returns false and
        // the field keeps the old connection.
        if (connection != null)
        {
            try
            {
                connection.close(); // make sure current connection is closed
                connection = null;
            } catch (ConnectionException e)
            {
                e.printStackTrace();
                return false;
            }
        }

        try
        {
            // The new connection is built from printPrefs as reloaded from the JSON preference; if
            // that parse fails, the previously loaded preferences are used.
            this.initPrinterPreferences();
            // A non-numeric port string makes parseInt throw, which returns false and leaves
            // connection null.
            connection = new TcpConnection(printPrefs.getTcpAddress(), Integer.parseInt(printPrefs.getTcpPort()));
        } catch (NumberFormatException e)
        {
            e.printStackTrace();
            return false;
        }

        try
        {
            // If opening fails, the method returns false and the field keeps the unopened
            // connection.
            connection.open();
        } catch (ConnectionException e)
        {
            e.printStackTrace();
            return false;
        }

        if (connection.isConnected())
        {
            try
            {
                // The printer field is set only on this path. A ConnectionException or an unknown
                // printer language returns false instead.
                printer = ZebraPrinterFactory.getInstance(connection);
                /* connected to printer */
                ConsoleLogger.infoConsole(getClass(), "used ZebraPrinterFactory in connectPrinter");
                return true;
            } catch (ConnectionException | ZebraPrinterLanguageUnknownException e)
            {
                e.printStackTrace();
            }
            return false;
        }

        return false;
    }

    /**
     * Closes and clears the shared WiFi connection and always returns true. If close throws, only
     * the stack trace is printed, no toast is shown, and the field keeps the connection.
     */
    public boolean disconnectWifiPrinter()
    {
        ConsoleLogger.infoConsole(getClass(), "close()");
        if (connection != null)
        {
            try
            {
                connection.close();
                ToastMaker.makeShortToast("Printer has been disconnected!");
                connection = null;
            } catch (ConnectionException e)
            {
                e.printStackTrace();
            }
        }
        ConsoleLogger.infoConsole(getClass(), "wifi printer connection closed");

        return true;
    }

    public ZebraPrinter getPrinter()
    {
        return printer;
    }

    /**
     * Lets a caller supply the printer that the WiFi print methods use for status checks; the
     * connection field is left as it is.
     */
    public void setPrinter(ZebraPrinter printer)
    {
        this.printer = printer;
    }

    /**
     * Prints a barcode label for the given text over the shared WiFi connection. Unlike
     * printZPLFormat it does not open the connection first, so it relies on an already open one.
     * On any exception it tries one reconnect and then one more attempt.
     */
    public void printBarcodeWifiTest(String barcodeText)
    {
        try
        {
            ConsoleLogger.infoConsole(getClass(), "about to use zebraprintfactory in printing");
            ZebraPrinterLinkOs linkOsPrinter = ZebraPrinterFactory.createLinkOsPrinter(printer);

            PrinterStatus printerStatus = (linkOsPrinter != null) ? linkOsPrinter.getCurrentStatus() : printer.getCurrentStatus();
            BasicBarcodeLabel_BT printLabel = new BasicBarcodeLabel_BT(barcodeText, true);

            if (printerStatus.isReadyToPrint)
            {
                byte[] printBytes = printLabel.buildZpl().getBytes();
                connection.write(printBytes);
            }

        } catch (Exception e)
        {
            // assume that the printer is disconnected and try to reconnect.
            if (tryReconnectWIFIPrinter(e))
            {

                // try printing again
                try
                {
                    ConsoleLogger.infoConsole(getClass(), "about to use zebraprintfactory in printing");
                    ZebraPrinterLinkOs linkOsPrinter = ZebraPrinterFactory.createLinkOsPrinter(printer);
                    PrinterStatus printerStatus = (linkOsPrinter != null) ? linkOsPrinter.getCurrentStatus() : printer.getCurrentStatus();
                    BasicBarcodeLabel_BT printLabel = new BasicBarcodeLabel_BT(barcodeText, true);

                    if (printerStatus.isReadyToPrint)
                    {
                        byte[] printBytes = printLabel.buildZpl().getBytes();
                        connection.write(printBytes);
                    }
                } catch (Exception e2)
                {
                    e.printStackTrace();
                    ConsoleLogger.infoConsole(getClass(), "Print failed! See logs for more details!");
                    this.toastPrintFailure(e);
                }
            }
        }
    }
    //endregion



    //region new print method
    public boolean print(final PrinterLabel_BT label, final int labelCopies)
    {
        // Only used in the stack trace message logged at the end of the method.
        final String METHOD_NAME = "ZebraMobilePrinter.print(PrinterLabel label, int labelCopies) action";

        // Holds the exception that reaches the shared reporting at the bottom; every path that
        // leaves it unassigned returns earlier.
        Exception error;
        if (label != null)
        {
            try
            {
                // attempt to print label
                tryPrint(label, labelCopies);
                return true;
            } catch (final Exception e)
            {
                try
                {
                    // reconnect and print again
                    if (this.tryReconnectWIFIPrinter(e)) { this.tryPrint(label, labelCopies); return true; }
                    return false;
                } catch (Exception e2)
                {
                    // A failure during the retry falls through to the stack trace log and failure
                    // toast below.
                    error = e2;
                }
            }
        } else
        {
            try
            {
                // A null label is logged and returns false; the catch is reached only if the
                // logging call itself throws.
                Trace.logErrorAndErrorConsole(this.getClass(), "label == null. Print failed");
                return false;
            } catch (Exception e)
            {
                error = e;
            }
        }

        // Reached only from the two catch blocks that set error.
        Trace.printStackTrace(this.getClass(), error, "Error during " + METHOD_NAME);
        this.toastPrintFailure(error);
        return false;
    }

    /**
     * Expects connection and printer to be set, normally by connectWifiPrinter. If the printer is
     * not ready, nothing is written and isPrinterReady throws the exception that names its state,
     * so print() reports the failure.
     */
    private void tryPrint(final PrinterLabel_BT label, final int labelCopies)
            throws ConnectionException, ZebraPrinterLanguageUnknownException, PrinterException
    {
        // The connection is opened again on every attempt, including the retry after a reconnect.
        this.connection.open();
        ZebraPrinterLinkOs linkOsPrinter = ZebraPrinterFactory.createLinkOsPrinter(this.printer);

        // A Link-OS printer is passed when one is available; otherwise the base printer is passed.
        if (isPrinterReady((linkOsPrinter != null) ? linkOsPrinter : this.printer))
        {
            // The copy count goes to the label's ZPL builder, and the result is written in a
            // single call.
            final byte[] printBytes = label.buildZpl(labelCopies).getBytes();
            this.connection.write(printBytes);
        }
    }

    //REGION exception classes
    public static class PrinterException extends Exception
    {
        /**
         * Every instance logs its own stack trace at creation, including each subclass, so the
         * state is recorded even when a caller catches the exception. A logging failure is caught
         * so it cannot stop the exception from being built.
         */
        public PrinterException(String message)
        {
            super(message);
            try
            {
                Trace.printStackTrace(this.getClass(), this);
            } catch (final Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Thrown by isPrinterReady when the status reports paused, with the message from the
     * paused-error string resource.
     */
    public static class PrinterPausedException extends PrinterException
    {
        public PrinterPausedException(String message)
        {
            super(message);
        }
    }

    /**
     * Thrown by isPrinterReady when the status reports the head open, with the media-door-open
     * string resource as its message.
     */
    public static class PrinterDoorOpenException extends PrinterException
    {
        public PrinterDoorOpenException(String message)
        {
            super(message);
        }
    }

    /**
     * Thrown by isPrinterReady when the status reports paper out.
     */
    public static class OutOfPaperException extends PrinterException
    {
        public OutOfPaperException(String message)
        {
            super(message);
        }
    }
    //endregion

    public PrinterPreferences getPrintPrefs()
    {
        // Returns the current preferences object, which connectWifiPrinter may have replaced since
        // construction.
        return printPrefs;
    }
}
