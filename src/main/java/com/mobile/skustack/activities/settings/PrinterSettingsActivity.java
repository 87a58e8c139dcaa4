/*
 * Lets the user choose how labels are printed (Bluetooth, Wi-Fi or RTC) and set the printer model,
 * label size and pick-list label type, keeping every choice in one PrinterPreferences instance
 * that is written through PrinterPrefUtils. onCreate binds the views, loads the saved preferences
 * and calls initViews. initViews checks the saved connection type and builds the matching section
 * through initBluetoothView, initWifiView or initRTCView before any radio-group listener is
 * attached. From then on, listeners edit the shared preferences and save them, and the connect
 * button opens or closes the Bluetooth or Wi-Fi printer connection through the manager singletons
 * and then redraws the status views. For RTC, the names of available printers come back through
 * onAvailablePrintersRefreshed after the hub connection is asked to list them.
 */
package com.mobile.skustack.activities.settings;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.mobile.skustack.R;
import com.mobile.skustack.RTSSignalRReceiverHubConnection;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.Sleeper;
import com.mobile.skustack.activities.CommonActivity;
import com.mobile.skustack.adapters.dropdowns.BluetoothDeviceAdapter;
import com.mobile.skustack.constants.SettingsPrefs;
import com.mobile.skustack.dialogs.DialogManager;
import com.mobile.skustack.enums.ConnectionModel;
import com.mobile.skustack.enums.PickListOrderConfirmationLabelType;
import com.mobile.skustack.enums.PrinterModel;
import com.mobile.skustack.helpers.BluetoothDeviceHelper;
import com.mobile.skustack.helpers.SupportActionBarHelper;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.interfaces.BTConnectCallback;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.manager.BluetoothPrinterManager;
import com.mobile.skustack.manager.PrinterManager;
import com.mobile.skustack.manager.WiFiPrinterManager;
import com.mobile.skustack.models.printer.PrinterPreferences;
import com.mobile.skustack.models.printerlabels.global.PrinterLabelValues.LabelSizes;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.EditTextUtils;
import com.mobile.skustack.utils.PrinterPrefUtils;
import com.mobile.skustack.utils.StringUtils;
import com.mobile.skustack.utils.ValueParser;
import com.mobile.skustack.utils.ViewUtils;
import com.mobile.skustack.utils.builders.HashMapBuilder;
import com.rtdriver.driver.LabelWifiPrintDriver;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Settings screen whose listeners all read and change the printerPreferences field;
 * savePrinterPrefs writes that field out, so a change made without a later save stays in memory
 * only.
 */
public class PrinterSettingsActivity extends CommonActivity implements SettingsPrefs
{

    private RadioButton labelBluetoothButton;
    private RadioButton labelWifiButton;
    private RadioButton labelRTCButton;
    private EditText tcpIPField;
    private EditText tcpPortField;
    private LinearLayout wifiConfigurationLayout;
    private RadioButton QLn220RadioButton;
    private RadioButton RPP320E_RadioButton;
    private RadioButton RPP04_RadioButton;
    private RadioButton noPrinter_RadioButton;
    private TextView chooseModelLabelView;
    private Button connectBTButton;
    private RadioGroup selectPrinterRadioGroup;
    private RadioGroup connectionTypeRadioGroup;
    private RadioGroup labelSizeRadioGroup;
    private RadioButton label2x1Button;
    private RadioButton label3x1Button;
    private RadioButton label3x1_5Button;
    private RadioButton label4x6Button;
    /**
     * Holds the four label-size buttons in the order 2x1, 3x1, 3x1.5, 4x6, filled once in
     * onCreate.
     */
    private final List<RadioButton> labelSizeButtons = new LinkedList<>();
    private View labelSizeHeaderDots;
    private TextView labelSizeHeaderTextView;

    /**
     * One listener instance is shared by every pick-list label button; it unchecks the other
     * buttons itself and saves the preferences.
     */
    private final PickListLabelCheckListener pickListLabelCheckListener = new PickListLabelCheckListener();
    /**
     * A button's position in this list is also its Integer tag and the
     * PickListOrderConfirmationLabelType value it stands for (see setPickLabelsView).
     */
    private final List<RadioButton> pickListLabelButtons = new LinkedList<>();

    private EditText testPrintBarcodeField;
    private Spinner primaryPrinterSpinner;
    private Spinner rtcPrinterSpinner;
    private TextView rtcPrinterRefreshLabel;
    private LinearLayout rtcPrinterRefreshLayout;
    private LinearLayout primaryPrinterLabelLayout;
    private BluetoothDeviceAdapter btDeviceAdapter;
    private TextView primaryPrinterConnectionLabel;
    private ImageView primaryPrinterConnectedIcon;
    private ImageView primaryPrinterDisconnectedIcon;
    private TextView wifiPrinterConnectionLabel;
    private ImageView wifiPrinterConnectedIcon;
    private ImageView wifiPrinterDisconnectedIcon;
    /**
     * Replaced in onCreate by the saved preferences; all later edits by listeners go to that
     * instance and are persisted with savePrinterPrefs.
     */
    private PrinterPreferences printerPreferences = new PrinterPreferences();
    /**
     * Dispatches clicks by the view's String tag, so the connect and test-print buttons must be
     * given their tags before they are clicked.
     */
    private final PrinterSettingsPageOnClickListener onClickListener = new PrinterSettingsPageOnClickListener();
    private EditText testPrintSerialsQtyField;
    private LinearLayout shipSettingsLayout;

    /**
     * Spinner positions line up with this list: index 0 holds a null placeholder and each later
     * index holds a paired printer.
     */
    private List<BluetoothDevice> pairedPrinters = new ArrayList<>();

    @Override
    public void onCreate(Bundle saved)
    {
        super.onCreate(saved);
        // Registers this activity as the context of the RTC hub connection singleton before any
        // refresh request is sent.
        RTSSignalRReceiverHubConnection.getInstance().setContext(this);
        this.setContentView(R.layout.activity_settings_printer);
        SupportActionBarHelper.init(this);
        this.labelBluetoothButton = findViewById(R.id.Bluetooth);
        this.labelWifiButton = findViewById(R.id.WiFi);
        this.labelRTCButton = findViewById(R.id.RTC);
        // The RTC connection option is shown only to users with RTC enabled.
        if (!(CurrentUser.getInstance().isRTCEnabled()))
        {
            this.labelRTCButton.setVisibility(View.GONE);
        }
        this.connectionTypeRadioGroup = findViewById(R.id.selectConnectionTypeRadioGroup);
        this.tcpIPField = this.findViewById(R.id.TcpIP);
        // Tapping the IP field while a Wi-Fi printer is connected only shows a warning;
        // setConnectedView also blocks typing by setting the input type to TYPE_NULL while
        // connected.
        this.tcpIPField.setOnClickListener(view ->
        {
            if (WiFiPrinterManager.getInstance().isPrinterConnected())
            {
                ToastMaker.warning(PrinterSettingsActivity.this,
                        "Please disconnect current printer before changing the IP Address!");
            }
        });
        this.tcpPortField = this.findViewById(R.id.TcpPort);
        this.wifiConfigurationLayout = this.findViewById(R.id.wifi_settings_layout);
        this.chooseModelLabelView = findViewById(R.id.chooseModelLabelView);
        this.selectPrinterRadioGroup = findViewById(R.id.selectPrinterRadioGroup);
        this.QLn220RadioButton = findViewById(R.id.QLn220);
        this.RPP320E_RadioButton = findViewById(R.id.RPP320E);
        this.RPP04_RadioButton = findViewById(R.id.RPP04);
        this.noPrinter_RadioButton = findViewById(R.id.noPrinter);
        this.labelSizeHeaderDots = findViewById(R.id.labelSizeHeaderDots);
        this.labelSizeHeaderTextView = findViewById(R.id.labelSizeHeaderTextView);
        this.labelSizeRadioGroup = findViewById(R.id.labelSizeRadioGroup);
        this.label2x1Button = this.findViewById(R.id.label2x1Button);
        this.label3x1Button = findViewById(R.id.label3x1Button);
        this.label3x1_5Button = findViewById(R.id.label3x1_5Button);
        this.label4x6Button = findViewById(R.id.label4x6Button);
        this.labelSizeButtons.add(label2x1Button);
        this.labelSizeButtons.add(label3x1Button);
        this.labelSizeButtons.add(label3x1_5Button);
        this.labelSizeButtons.add(label4x6Button);
        RadioButton labelOneButton = findViewById(R.id.labelOneButton);
        RadioButton labelTwoButton = findViewById(R.id.labelTwoButton);
        this.pickListLabelButtons.add(labelOneButton);
        this.pickListLabelButtons.add(labelTwoButton);
        this.connectBTButton = findViewById(R.id.connectBTButton);
        Button testPrintBarcodeButton = this.findViewById(R.id.testPrintBarcodeButton);
        testPrintBarcodeField = findViewById(R.id.testPrintBarcodeField);
        this.primaryPrinterSpinner = this.findViewById(R.id.primaryPrinterSpinner);
        this.rtcPrinterSpinner = this.findViewById(R.id.RTCPrinterSpinner);
        LinearLayout testPrintSerialsLayout = findViewById(R.id.testPrintSerialsLayout);
        Button testPrintSerialsButton = this.findViewById(R.id.testPrintSerialsButton);
        this.testPrintSerialsQtyField = this.findViewById(R.id.testPrintSerialsQtyField);
        this.primaryPrinterConnectionLabel = this.findViewById(R.id.primaryPrinterConnectionLabel);
        this.primaryPrinterConnectedIcon = this.findViewById(R.id.primaryPrinterConnectedIcon);
        this.primaryPrinterDisconnectedIcon = this.findViewById(R.id.primaryPrinterDisconnectedIcon);
        this.wifiPrinterConnectionLabel = this.findViewById(R.id.wifiPrinterConnectionLabel);
        this.wifiPrinterConnectedIcon = this.findViewById(R.id.wifiPrinterConnectedIcon);
        this.wifiPrinterDisconnectedIcon = this.findViewById(R.id.wifiPrinterDisconnectedIcon);
        this.primaryPrinterLabelLayout = this.findViewById(R.id.primaryPrinterLabelLayout);
        this.rtcPrinterRefreshLayout = this.findViewById(R.id.RTCPrinterRefreshLayout);
        this.rtcPrinterRefreshLayout.setOnClickListener(view ->
        {
            onRefreshPrintersClicked();
        });
        this.rtcPrinterRefreshLabel = this.findViewById(R.id.RTCPrinterRefreshLabel);
        // The preferences must be loaded before initViews below, because getConnectionModel and
        // every init*View method read them.
        this.printerPreferences = initPrinterPreferences();
        this.shipSettingsLayout = findViewById(R.id.ship_settings_layout);
        TextView shippingSettings = this.findViewById(R.id.shippingSettingsView);
        shippingSettings.setOnClickListener(view ->
        {
            this.startActivityWithSlideTransition(ShippingSettingsActivity_New.class, true);
        });
        try
        {
            ConsoleLogger.infoConsole(getClass(),
                    "PrinterPreferences:\n\n" + this.printerPreferences.toString());
        }
        catch (Exception x)
        {
            x.printStackTrace();
        }
        // initViews checks the saved connection, model and size buttons before their listeners are
        // attached, so restoring the screen does not write the preferences back.
        initViews();
        // The click listener matches these tags against the same string resources,
        // case-insensitively, to decide which action runs.
        connectBTButton.setTag(getString(R.string.connectBT));
        testPrintBarcodeButton.setTag(getString(R.string.testPrint));
        connectBTButton.setOnClickListener(this.onClickListener);
        testPrintBarcodeButton.setOnClickListener(this.onClickListener);

        // The random-serials test row appears only when the debug-only check passes and a user is
        // logged in; otherwise its click listener is never set.
        boolean show = Skustack.isOnlyShowForTeaTimeDebugVersion() && CurrentUser.getInstance().isLoggedIn();
        testPrintSerialsLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show)
        {
            testPrintSerialsButton.setOnClickListener(view -> testPrintRandomSerialsClicked());
        }
        // This runs after initViews and overrides any enabling done there: in Bluetooth mode the
        // connect button works only once a MAC address is saved, and in the other modes it is
        // always enabled.
        if (this.getConnectionModel() == ConnectionModel.Bluetooth)
        {
            connectBTButton.setEnabled(this.printerPreferences.isMACSet());
            connectBTButton.setClickable(this.printerPreferences.isMACSet());
        }
        else
        {
            connectBTButton.setEnabled(true);
            connectBTButton.setClickable(true);
        }

        ConsoleLogger.infoConsole(getClass(), "end onCreate");
    }

    /**
     * Shows the refreshing state and makes the refresh row unclickable, then asks the hub to list
     * printers; onAvailablePrintersRefreshed later restores the row.
     */
    private void onRefreshPrintersClicked()
    {
        this.toggleRefreshLayout(true);
        RTSSignalRReceiverHubConnection.getInstance().setContext(this);
        RTSSignalRReceiverHubConnection.getInstance().listAvailablePrinters();
    }

    /**
     * Waits 250 ms on the calling thread, reads the live connection state from the manager for the
     * current mode, and redraws the status views; in RTC mode neither branch matches, so
     * isConnected stays false.
     */
    private void onConnectionChangeUpdateUI()
    {
        Sleeper.sleep(250);
        ConnectionModel connectionModel = this.getConnectionModel();
        boolean isConnected = false;
        if (connectionModel.getValue() == ConnectionModel.Bluetooth.getValue())
        {
            isConnected = BluetoothPrinterManager.getInstance().isPrinterConnected();
        }
        else if (connectionModel.getValue() == ConnectionModel.WiFi.getValue())
        {
            isConnected = WiFiPrinterManager.getInstance().isPrinterConnected();
        }
        ConsoleLogger.infoConsole(getClass(), "onConnectionChangeUpdateUI()");
        ConsoleLogger.infoConsole(getClass(), "isConnected = " + isConnected);
        setConnectedView(isConnected, connectionModel.getValue());
    }

    /**
     * Chooses the button text, label text, colour and icon visibility from isConnected, then
     * applies them to the Bluetooth or Wi-Fi status views depending on the connection value. For
     * example, a connected Bluetooth printer gives a DISCONNECT button, green Connected text and
     * the connected icon shown with the disconnected icon hidden.
     */
    private void setConnectedView(boolean isConnected, int connectionModelValue)
    {

        String buttonText;
        String connectionText;
        int imageDrawable;
        int textColor;
        int isConnectedVisibility = View.VISIBLE;
        int isDisconnectedVisibility = View.GONE;
        if (isConnected)
        {
            buttonText = getString(R.string.DISCONNECT_PRINTER);
            connectionText = this.getString(R.string.Connected);
            textColor = this.getResources().getColor(R.color.greenMedium);
            // While connected, the IP field takes no keyboard input; it becomes plain text again
            // once disconnected.
            this.tcpIPField.setInputType(InputType.TYPE_NULL);
        }
        else
        {
            buttonText = this.getString(R.string.CONNECT_PRINTER);
            connectionText = getString(R.string.Not_connected);
            textColor = getResources().getColor(R.color.red);
            this.tcpIPField.setInputType(InputType.TYPE_CLASS_TEXT);
            isConnectedVisibility = View.GONE;
            isDisconnectedVisibility = View.VISIBLE;
        }
        // The same button is used for connecting and disconnecting, so its text always reflects
        // the state just computed.
        connectBTButton.setText(buttonText);
        if (connectionModelValue == ConnectionModel.Bluetooth.getValue())
        {
            imageDrawable = isConnected ? R.drawable.ic_bluetooth_connect : R.drawable.ic_bluetooth_disconnect;
            primaryPrinterConnectionLabel.setText(connectionText);
            primaryPrinterConnectionLabel.setTextColor(textColor);
            ViewUtils.setImageViewImageDrawableWithColor(primaryPrinterConnectedIcon, imageDrawable, textColor);
            primaryPrinterConnectedIcon.setVisibility(isConnectedVisibility);
            primaryPrinterDisconnectedIcon.setVisibility(isDisconnectedVisibility);
        }
        else if (connectionModelValue == ConnectionModel.WiFi.getValue())
        {
            imageDrawable = isConnected ? R.drawable.ic_wifi : R.drawable.ic_wifi_off;
            wifiPrinterConnectionLabel.setText(connectionText);
            wifiPrinterConnectionLabel.setTextColor(textColor);
            ViewUtils.setImageViewImageDrawableWithColor(primaryPrinterConnectedIcon, imageDrawable, textColor);
            final int connectedVisibility = isConnectedVisibility;
            final int disconnectedVisibility = isDisconnectedVisibility;
            // The Wi-Fi icon visibility changes are posted to the UI thread, and the visibilities
            // are copied into final locals so the lambda can capture them.
            this.runOnUiThread(() ->
            {
                wifiPrinterConnectedIcon.setVisibility(connectedVisibility);
                wifiPrinterDisconnectedIcon.setVisibility(disconnectedVisibility);

            });
        }
    }

    /**
     * Toggles the printer connection for the current mode: a connected printer is disconnected;
     * otherwise the button and status views show a connecting state and a connection is started.
     * Bluetooth connects through a callback, and Wi-Fi connects on a background thread. In both
     * cases the status is redrawn on the UI thread when the attempt ends.
     */
    private void connectBTClicked()
    {
        ConsoleLogger.infoConsole(getClass(), "connectBTClicked");
        ConnectionModel connectionModel = this.getConnectionModel();

        if (connectionModel.getValue() == ConnectionModel.Bluetooth.getValue())
        {
            boolean isConnected = BluetoothPrinterManager.getInstance().isPrinterConnected();
            ConsoleLogger.infoConsole(getClass(), "isConnected = " + isConnected);

            if (isConnected)
            {
                // The status views are redrawn only when the manager reports that the disconnect
                // succeeded.
                boolean result = BluetoothPrinterManager.getInstance().disconnectBluetoothPrinter();
                if (result)
                {
                    this.onConnectionChangeUpdateUI();
                }
            }
            else
            {
                // The button is disabled while connecting and is re-enabled in both callbacks, so
                // repeated taps cannot start overlapping attempts.
                connectBTButton.setText("CONNECTING...");
                toggleConnectPrinterButton(false);
                primaryPrinterConnectionLabel.setText("Connecting...");
                primaryPrinterConnectionLabel.setTextColor(getColor(R.color.grayLight));
                primaryPrinterConnectedIcon.setVisibility(View.GONE);
                primaryPrinterDisconnectedIcon.setVisibility(View.GONE);
                // Creates the Bluetooth printer object on first use, before a connection is
                // attempted.
                if (BluetoothPrinterManager.getInstance().getBtPrinter() == null)
                {
                    BluetoothPrinterManager.getInstance().initPrinter();
                }
                // With no device set yet, one is built from the MAC address in the freshly read
                // saved preferences; a failure is only logged and the connection attempt still
                // goes ahead.
                if (BluetoothPrinterManager.getInstance().getBluetoothDevice() == null)
                {
                    PrinterPreferences printerPreferences = PrinterPrefUtils.getPrinterPreferences();
                    boolean success = printerPreferences.setBluetoothDevice(
                            printerPreferences.getMACAddress(),
                            false);
                    if (success)
                    {
                        ConsoleLogger.infoConsole(getClass(), " (BluetoothDevice has been instantiated)");
                    }
                    else
                    {
                        ConsoleLogger.errorConsole(getClass(), " (Failed to instantiate the BluetoothDevice");
                    }
                }
                // Both outcomes post back to the UI thread, because views may only be touched
                // there, and each one redraws the status and re-enables the button.
                BluetoothPrinterManager.getInstance().connectBluetoothPrinter(new BTConnectCallback()
                {
                    @Override
                    public void onConnectSuccess()
                    {
                        runOnUiThread(() ->
                        {
                            onConnectionChangeUpdateUI();
                            toggleConnectPrinterButton(true);
                        });
                    }

                    @Override
                    public void onConnectFailed()
                    {
                        runOnUiThread(() ->
                        {
                            onConnectionChangeUpdateUI();
                            toggleConnectPrinterButton(true);
                        });
                    }
                });
            }
        }
        else if (connectionModel.getValue() == ConnectionModel.WiFi.getValue())
        {
            // The typed address and port are copied into the preferences and saved before the
            // Wi-Fi state is checked, so they are kept even if the connect attempt is rejected or
            // fails.
            this.printerPreferences.setTcpAddress(StringUtils.getStringFromEditText(this.tcpIPField));
            this.printerPreferences.setTcpPort(StringUtils.getStringFromEditText(this.tcpPortField));

            this.savePrinterPrefs();
            boolean isConnected = WiFiPrinterManager.getInstance().isPrinterConnected();
            ConsoleLogger.infoConsole(getClass(), "isConnected = " + isConnected);

            if (isConnected)
            {
                boolean result = WiFiPrinterManager.getInstance().disconnectPrinter();
                if (result)
                {
                    this.onConnectionChangeUpdateUI();
                    // After a successful Wi-Fi disconnect, the user-connected flag is cleared in
                    // both the screen's preferences and the connected printer's own preferences,
                    // then saved.
                    this.printerPreferences.setUserConnected(false);
                    if (WiFiPrinterManager.getInstance().getWifiPrinter() != null)
                    {
                        WiFiPrinterManager.getInstance().getPrinter().getPrintPrefs().setUserConnected(false);
                    }
                    this.savePrinterPrefs();
                }
            }
            else
            {
                // Connecting needs both an IP address and a port; an empty field stops here with
                // an error toast and the UI is left unchanged.
                if (this.tcpIPField.length() == 0)
                {
                    ToastMaker.error("You need to enter IP address in order to connect!");
                    return;
                }
                if (this.tcpPortField.length() == 0)
                {
                    ToastMaker.error("You need to enter the port in order to connect!");
                    return;
                }

                connectBTButton.setText("CONNECTING...");
                toggleConnectPrinterButton(false);
                wifiPrinterConnectionLabel.setText("Connecting...");
                wifiPrinterConnectionLabel.setTextColor(getColor(R.color.grayLight));
                wifiPrinterConnectedIcon.setVisibility(View.GONE);
                wifiPrinterDisconnectedIcon.setVisibility(View.GONE);
                // The Wi-Fi connection runs off the UI thread. Looper.prepare gives this thread a
                // message queue so the toasts below can be shown from it.
                Thread connectThread = new Thread(() ->
                {
                    Looper.prepare();
                    if (WiFiPrinterManager.getInstance().getPrinter() == null)
                    {
                        WiFiPrinterManager.getInstance().initPrinter();
                    }
                    if (WiFiPrinterManager.getInstance().connectPrinter())
                    {
                        ToastMaker.makeShortToast("Printer is connected!");
                        runOnUiThread(() ->
                        {
                            onConnectionChangeUpdateUI();
                            connectBTButton.setEnabled(true);
                            connectBTButton.setClickable(true);
                        });
                        // The user-connected flag is set and saved only after the connection
                        // succeeds; a failure leaves it unchanged.
                        this.printerPreferences.setUserConnected(true);
                        if (WiFiPrinterManager.getInstance().getWifiPrinter() != null)
                        {
                            WiFiPrinterManager.getInstance().getPrinter().getPrintPrefs().setUserConnected(true);
                        }
                        this.savePrinterPrefs();
                    }
                    else
                    {
                        ToastMaker.error("Failed to connect printer!");
                        runOnUiThread(() ->
                        {
                            onConnectionChangeUpdateUI();
                            connectBTButton.setEnabled(true);
                            connectBTButton.setClickable(true);
                        });
                    }
                    // The looper quits once the toast above has had time to show and hide on it, so
                    // loop() returns and the thread ends.
                    new Handler(Looper.myLooper()).postDelayed(() -> Looper.myLooper().quitSafely(), 5000);
                    Looper.loop();
                });
                connectThread.start();
            }
        }
        // Runs for every mode, and on the Wi-Fi connect path it runs before the background thread
        // has finished; that thread saves again when the connection succeeds.
        this.savePrinterPrefs();
        ConsoleLogger.infoConsole(getClass(), "end connectBTClicked");
    }

    private void savePrinterPrefs()
    {
        PrinterPrefUtils.save(this.printerPreferences);
    }

    /**
     * Sends the text of the test field to the printer manager as a barcode test print; blank input
     * stops with a warning.
     */
    private void testPrintClicked()
    {
        ConsoleLogger.infoConsole(getClass(), "testPrintClicked() clicked");
        String testPrintData = StringUtils.getStringFromEditText(this.testPrintBarcodeField);
        if (testPrintData.isEmpty())
        {
            ToastMaker.warning("Please enter test data.");
            return;
        }
        PrinterManager.getInstance().printBarcodeTest(testPrintData);
    }

    /**
     * Prints the test field's text through the label Wi-Fi print driver on a background thread,
     * one text line per input line; any exception is only printed.
     */
    private void PrintRongtaWifi()
    {

        final String content = StringUtils.getStringFromEditText(this.testPrintBarcodeField);
        Thread sendThread = new Thread(() ->
        {
            try
            {
                int fontSize = 12;
                // Lines are spaced 1.2 times the font size, rounded up: with fontSize 12 that is
                // ceil(14.4) = 15, so lines start at y = 10, 25, 40 and so on.
                int lineWidth = (int) Math.ceil(fontSize * 1.2);
                String[] contentArray = content.split("\\n");
                LabelWifiPrintDriver driver = LabelWifiPrintDriver.getInstance();
                driver.Begin();
                driver.SetCLS();
                driver.SetSize("30", "15");
                for (int i = 0; i < contentArray.length; i++)
                {
                    String line = contentArray[i];
                    driver.PrintText("10", "" + (lineWidth * i + 10), "1", "0", "1", "1", line);
                }

                // Text commands are placed between Begin/SetCLS/SetSize and SetPRINT/endPro, so
                // the label is cleared and sized before drawing and printed only after every line
                // is added.
                driver.SetPRINT("1", "1");
                driver.endPro();
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }

        });
        sendThread.start();
    }


    /**
     * Shows the hub's printer names in the RTC spinner, with a Select Printer placeholder first,
     * and restores the hub's current selection when there is one. The list is changed in place, so
     * it must be mutable. Choosing any entry other than the placeholder stores that name as the
     * hub's selected printer.
     */
    public void onAvailablePrintersRefreshed(final List<String> printerDeviceNames)
    {
        // The refresh row is restored before anything else, so it becomes clickable again even for
        // an empty list.
        this.toggleRefreshLayout(false);
        printerDeviceNames.add(0, "Select Printer");
        if ((printerDeviceNames == null) || (printerDeviceNames.isEmpty()))
        {
            return;
        }
        ViewUtils.setSpinnerFromStringArray(this, this.rtcPrinterSpinner, printerDeviceNames);
        // The placeholder shifts every name by one, so indexOf on the changed list already gives
        // the right spinner position; with no selected printer the placeholder, index 0, is shown.
        this.rtcPrinterSpinner.setSelection(RTSSignalRReceiverHubConnection.getInstance().getSelectedPrinter() != null ?
                printerDeviceNames.indexOf(RTSSignalRReceiverHubConnection.getInstance().getSelectedPrinter()) : 0);
        rtcPrinterSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                if (position != 0)
                { // position 0 is the "Select Printer" placeholder
                    String selectedPrinterDeviceName = printerDeviceNames.get(position);
                    RTSSignalRReceiverHubConnection.getInstance().setSelectedPrinter(selectedPrinterDeviceName);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {
            }
        });
    }

    /**
     * Handler passed to the label Wi-Fi driver; it reads the int stored under "flag" in each
     * message's data bundle.
     */
    private class ConnStateHandler extends Handler
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            int flag = msg.getData().getInt("flag");

        }
    }

    /**
     * Starts the driver's Wi-Fi socket on one thread, and on a second thread polls IsNoConnection
     * every 5 seconds. Once the driver reports no connection, it closes the driver's socket and
     * sets it to null.
     */
    private void ConnectRongtaWifi()
    {
        final Handler h = new ConnStateHandler();
        LabelWifiPrintDriver.getInstance().setHandler(h);
        new Thread(() ->
        {

            LabelWifiPrintDriver.getInstance().WIFISocket("192.168.0.110", 9100);

        }).start();
        new Thread(()
                ->
        {
            boolean isNoConnection;
            LabelWifiPrintDriver instance = LabelWifiPrintDriver.getInstance();

            // The status is read before each 5-second sleep, so the loop ends up to one sleep
            // after the driver reports no connection.
            do
            {
                isNoConnection = instance.IsNoConnection();
                try
                {
                    Thread.sleep(5000);
                }
                catch (InterruptedException e)
                {
                    e.printStackTrace();
                }
                Log.d("ping的结果", isNoConnection + "");
            } while (!isNoConnection);
            if (instance.mysocket != null)
            {


                try
                {
                    instance.mysocket.close();

                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
                instance.mysocket = null;


            }


        }).start();

    }

    /**
     * Reads the requested serial count, with 1 passed as the fallback value, and asks the web
     * service to generate that many serials; a count of zero or less is logged and shown as an
     * error instead, and any exception is only traced.
     */
    private void testPrintRandomSerialsClicked()
    {
        try
        {
            int serialQtyToGenerate = EditTextUtils.getIntValueFromEditText(testPrintSerialsQtyField, 1);
            if (serialQtyToGenerate <= 0)
            {
                StringBuilder b = new StringBuilder();
                b.append("2131887912");
                b.append(serialQtyToGenerate);
                b.append(R.string.Zero_Or_Less_Serials_Error);
                ConsoleLogger.errorConsole(getClass(), b.toString());
                ToastMaker.error(b.toString());
                return;
            }
            WebServiceCaller.generateRandomSerials(this, serialQtyToGenerate);
        }
        catch (Exception x)
        {
            Trace.printStackTrace(getClass(), x);
        }
    }

    /**
     * Reads the saved printer preferences from PrinterPrefUtils.
     */
    private PrinterPreferences initPrinterPreferences()
    {
        return PrinterPrefUtils.getPrinterPreferences();
    }

    /**
     * Checks the button for the saved connection type and builds its section, then attaches the
     * connection-type listener. Attaching it last means the initial check does not call
     * onConnectionModelChange.
     */
    private void initViews()
    {
        ConsoleLogger.infoConsole(getClass(), "initViews()");
        ConnectionModel connectionModel = this.getConnectionModel();
        if (connectionModel.getValue() == ConnectionModel.Bluetooth.getValue())
        {
            this.labelBluetoothButton.setChecked(true);
            this.initBluetoothView();
        }
        else if (connectionModel.getValue() == ConnectionModel.WiFi.getValue())
        {
            this.labelWifiButton.setChecked(true);
            this.initWifiView();
        }
        else if (connectionModel.getValue() == ConnectionModel.RTC.getValue())
        {
            this.labelRTCButton.setChecked(true);
            this.initRTCView();
        }
        this.setupConnectionTypeChoiceListener();

        ConsoleLogger.infoConsole(getClass(), "end initViews");
    }

    /**
     * Falls back to Bluetooth when no connection type has been saved, so Wi-Fi and RTC only ever
     * come from a saved choice.
     */
    public ConnectionModel getConnectionModel()
    {
        ConnectionModel connectionModel = this.printerPreferences.getConnectionModel();
        if (connectionModel == null)
        {
            connectionModel = ConnectionModel.Bluetooth;
        }
        return connectionModel;
    }

    /**
     * Fills the Bluetooth printer spinner with paired printers and selects the one whose MAC
     * matches the saved one. It does nothing outside Bluetooth mode. It stops early with a warning
     * when the device has no Bluetooth support, or with a dialog and an enable prompt when
     * Bluetooth is off.
     */
    private void initPairedPrintersSpinner()
    {
        ConsoleLogger.infoConsole(getClass(), "initPairedPrintersSpinner()");
        if (this.getConnectionModel().getValue() == ConnectionModel.Bluetooth.getValue())
        {
            if ((BluetoothDeviceHelper.getInstance().getBluetoothAdapter() == null) ||
                    (!BluetoothDeviceHelper.getInstance().isBluetoothSupported()))
            {
                final String errorMessage = getString(R.string.Device_Doesnt_Support_Bluetooth_Error);
                Trace.logWarningAndWarningConsoleWithMethodName(this, errorMessage,new Object(){});
                ToastMaker.warning(this, errorMessage);
                return;
            }
            else if (!BluetoothDeviceHelper.getInstance().isBluetoothEnabled())
            {
                Trace.logWarningAndWarningConsoleWithMethodName(this, getString(R.string.Bluetooth_Not_Enabled_Error),new Object(){});
                this.btDialog(this);
                // Stops here after prompting; when that request comes back with RESULT_OK under
                // request code 1000, onActivityResult rebuilds this spinner.
                BluetoothDeviceHelper.getInstance().promptToEnableBluetoothAdapter(this);
                return;
            }
            BluetoothDeviceHelper.getInstance().promptToEnableBluetoothAdapterIfNeeded(this);
            ConsoleLogger.infoConsole(getClass(), "Finding paired BT Printers");
            this.pairedPrinters.clear();
            // The field is replaced by the helper's list before the placeholder is added at index
            // 0, so spinner position n is always list index n.
            this.pairedPrinters = BluetoothDeviceHelper.getInstance().getPairedBluetoothPrinterList();
            // A null entry at index 0 is the adapter's default (no printer) option
            this.pairedPrinters.add(0, null);
            this.btDeviceAdapter = new BluetoothDeviceAdapter(this,
                    R.layout.layout_spinner_view_bluetooth_device,
                    this.pairedPrinters);
            this.primaryPrinterSpinner.setAdapter(this.btDeviceAdapter);
            String primaryPrinterMACAddress = printerPreferences.getMACAddress();
            ConsoleLogger.infoConsole(getClass(), "primaryMACAddress = " + primaryPrinterMACAddress);
            int selectedIndex = -1;
            for (int index = 0; index < this.pairedPrinters.size(); index++)
            {
                BluetoothDevice printer = this.pairedPrinters.get(index);
                String deviceName = BluetoothDeviceHelper.getInstance().getBluetoothDeviceName(printer);
                String deviceMACAddress = BluetoothDeviceHelper.getInstance().getBluetoothDeviceMacAddress(printer);
                ConsoleLogger.infoConsole(getClass(),
                        "index = " +
                                index +
                                "," +
                                "deviceName = " +
                                deviceName +
                                ", "+
                                "deviceMACAddress = "+
                                 deviceMACAddress);
                ConsoleLogger.infoConsole(getClass(), deviceMACAddress);
                // A match needs both MACs non-empty and equal ignoring case, so with no saved MAC
                // nothing matches and the placeholder at index 0 stays selected.
                if ((deviceMACAddress.equalsIgnoreCase(primaryPrinterMACAddress)) &&
                        (!deviceMACAddress.isEmpty()) &&
                        (!primaryPrinterMACAddress.isEmpty()))
                {
                    ConsoleLogger.infoConsole(getClass(), "found match");
                    ConsoleLogger.infoConsole(getClass(), deviceName);
                    ConsoleLogger.infoConsole(getClass(), deviceMACAddress);
                    selectedIndex = index;
                    break;
                }
            }

            // A selectedIndex still at -1 (no match) becomes 0, the placeholder.
            selectedIndex = selectedIndex < 0 ? 0 : selectedIndex;

            // The saved selection is applied and copied to the adapter before the item listener is
            // attached.
            this.primaryPrinterSpinner.setSelection(selectedIndex, false);
            this.btDeviceAdapter.setSelectedPosition(this.primaryPrinterSpinner.getSelectedItemPosition());
            this.primaryPrinterSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
            {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
                {
                    ConsoleLogger.infoConsole(PrinterSettingsActivity.this.getClass(), "onItemSelected: position = " + position);
                    // Choosing the placeholder gives an empty MAC; choosing any printer gives its
                    // address.
                    BluetoothDevice bluetoothDevice = pairedPrinters.get(position);
                    String BluetoothDeviceMacAddress = (position == 0 && bluetoothDevice == null) ?
                            "" :
                            bluetoothDevice.getAddress();
                    // Any current connection is closed before the new MAC is saved. An empty MAC
                    // then only redraws the status as disconnected, while a real one starts a
                    // connection through connectBTClicked.
                    BluetoothPrinterManager.getInstance().disconnectBluetoothPrinter();
                    printerPreferences.setMACAddress(BluetoothDeviceMacAddress);
                    savePrinterPrefs();
                    if (BluetoothDeviceMacAddress.isEmpty())
                    {
                        onConnectionChangeUpdateUI();
                    }
                    else
                    {
                        connectBTClicked();
                    }
                    btDeviceAdapter.setSelectedPosition(position);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent)
                {

                }
            });
        }
    }

    /**
     * Selects a label size by clicking its button, so the label-size listener runs and saves the
     * size exactly as a user tap would; any exception is only traced.
     */
    private void checkLabelSize(LabelSizes size)
    {
        try
        {
            switch (size)
            {
                case Label2x1:
                    label2x1Button.performClick();
                    break;
                case Label3x1:
                    label3x1Button.performClick();
                    break;
                case Label3x1_5:
                    label3x1_5Button.performClick();
                    break;
                case Label4x6:
                    label4x6Button.performClick();
                    break;
            }
        }
        catch (Exception x)
        {
            Trace.printStackTrace(
                    getClass(),
                    x);
        }
    }

    /**
     * Changes the size only in memory; callers save the preferences afterwards.
     */
    private void setLabelSize(LabelSizes size)
    {
        try
        {
            this.printerPreferences.setLabelSize(size);
        }
        catch (Exception x)
        {
            Trace.printStackTrace(
                    getClass(),
                    x);
        }
    }

    /**
     * Turns the checked connection button's String tag into a ConnectionModel, falling back to
     * Bluetooth when the tag does not parse or match. It then saves the new model, passes it to
     * the printer manager and builds that model's section.
     */
    private void onConnectionModelChange(int buttonId)
    {
        try
        {
            RadioButton button = findViewById(buttonId);
            ConnectionModel connectionModel = ConnectionModel.fromValue(ValueParser.parseInt((String) button.getTag(),
                    ConnectionModel.Bluetooth.getValue()),
                    ConnectionModel.Bluetooth);
            this.printerPreferences.setConnectionModel(connectionModel);
            this.savePrinterPrefs();
            PrinterManager.getInstance().setConnectionModel(connectionModel);
            if (connectionModel == ConnectionModel.Bluetooth)
            {
                this.initBluetoothView();
            }
            else if (connectionModel == ConnectionModel.WiFi)
            {
                this.initWifiView();
            }
            else if (connectionModel == ConnectionModel.RTC)
            {
                this.initRTCView();
            }
        }
        catch (Exception x)
        {
            Trace.printStackTrace(
                    getClass(),
                    x);
        }
    }

    /**
     * Shows the Bluetooth controls and hides the Wi-Fi and RTC ones. It checks the saved printer
     * model, falling back to QLn220 when none is saved. Then it restores the label and pick-list
     * choices, redraws the connection status and fills the paired-printer spinner.
     */
    private void initBluetoothView()
    {
        if (BluetoothPrinterManager.getInstance().getBtPrinter() == null)
        {
            BluetoothPrinterManager.getInstance().initPrinter();
        }
        this.tcpIPField.setVisibility(View.GONE);
        this.tcpPortField.setVisibility(View.GONE);
        this.wifiConfigurationLayout.setVisibility(View.GONE);
        this.primaryPrinterLabelLayout.setVisibility(View.VISIBLE);
        this.primaryPrinterConnectionLabel.setVisibility(View.VISIBLE);
        this.primaryPrinterSpinner.setVisibility(View.VISIBLE);
        this.chooseModelLabelView.setVisibility(View.VISIBLE);
        this.selectPrinterRadioGroup.setVisibility(View.VISIBLE);
        this.connectBTButton.setVisibility(View.VISIBLE);
        this.shipSettingsLayout.setVisibility(View.GONE);
        this.rtcPrinterRefreshLayout.setVisibility(View.GONE);

        this.rtcPrinterSpinner.setVisibility(View.GONE);
        // These two model buttons are shown again here because initWifiView hides the RPP04
        // button.
        this.RPP320E_RadioButton.setVisibility(View.VISIBLE);
        this.RPP04_RadioButton.setVisibility(View.VISIBLE);
        PrinterModel printerModel = this.printerPreferences.getPrinterModel();
        if (printerModel == null)
        {
            printerModel = PrinterModel.QLn220;
        }
        if (printerModel.getValue() == PrinterModel.None.getValue())
        {
            this.noPrinter_RadioButton.setChecked(true);
        }
        else if (printerModel.getValue() == PrinterModel.QLn220.getValue())
        {
            this.QLn220RadioButton.setChecked(true);
        }
        else if (printerModel.getValue() == PrinterModel.RPP320E.getValue())
        {
            this.RPP320E_RadioButton.setChecked(true);
        }
        else if (printerModel.getValue() == PrinterModel.RPP04.getValue())
        {
            this.RPP04_RadioButton.setChecked(true);
        }
        // The model listener is attached after the saved model is checked; on later calls the
        // listener is already attached, so setChecked above can trigger it.
        this.setupPrinterModelChoiceListener();
        labelSizeRadioGroup.setVisibility(View.VISIBLE);
        this.setLabelsView();
        this.setPickLabelsView();
        this.onConnectionChangeUpdateUI();
        this.initPairedPrintersSpinner();
    }

    /**
     * Gives each pick-list button its list index as an Integer tag and checks the one whose index
     * equals the saved label type's value. The listener is attached after checking, so the restore
     * does not save anything.
     */
    private void setPickLabelsView()
    {
        for (int index = 0; index < pickListLabelButtons.size(); index++)
        {
            RadioButton radioButton = this.pickListLabelButtons.get(index);
            radioButton.setTag(index);
            if (index == this.printerPreferences.getPickListOrderConfirmationLabelType().getValue())
            {
                radioButton.setChecked(true);
            }
            radioButton.setOnCheckedChangeListener(this.pickListLabelCheckListener);
        }
    }

    /**
     * Shows the IP and port fields filled from the saved preferences, using a fixed default port
     * when none is saved, and hides the Bluetooth and RTC controls. It always sets the printer
     * model to None and saves it.
     */
    private void initWifiView()
    {
        this.tcpIPField.setVisibility(View.VISIBLE);
        this.tcpPortField.setVisibility(View.VISIBLE);
        this.wifiConfigurationLayout.setVisibility(View.VISIBLE);
        this.primaryPrinterLabelLayout.setVisibility(View.GONE);
        this.primaryPrinterConnectionLabel.setVisibility(View.GONE);
        this.primaryPrinterSpinner.setVisibility(View.GONE);
        this.chooseModelLabelView.setVisibility(View.GONE);
        this.selectPrinterRadioGroup.setVisibility(View.GONE);
        this.rtcPrinterRefreshLayout.setVisibility(View.GONE);
        this.rtcPrinterSpinner.setVisibility(View.GONE);
        PrinterModel printerModel = PrinterModel.None;
        this.RPP04_RadioButton.setVisibility(View.GONE);
        this.tcpIPField.setText(printerPreferences.getTcpAddress());
        this.tcpPortField.setText(printerPreferences.getTcpPort().isEmpty() ?
                "6101" :
                printerPreferences.getTcpPort());
        this.shipSettingsLayout.setVisibility(View.GONE);
        this.connectBTButton.setVisibility(View.VISIBLE);
        this.labelSizeRadioGroup.setVisibility(View.VISIBLE);
        this.setLabelsView();
        this.setPickLabelsView();
        this.onConnectionChangeUpdateUI();
        this.connectBTButton.setEnabled(true);
        this.connectBTButton.setClickable(true);
        printerPreferences.setPrinterModel(printerModel);
        this.savePrinterPrefs();
    }

    /**
     * Hides the printer controls and the connect button, then loads the RTC printer list or shows
     * the shipping-settings link. It also hides the label-size choices and saves 2x1 as the only
     * label size in this mode.
     */
    private void initRTCView()
    {
        this.initShipSettingsLayout();
        this.tcpIPField.setVisibility(View.GONE);
        this.tcpPortField.setVisibility(View.GONE);
        this.wifiConfigurationLayout.setVisibility(View.GONE);
        this.chooseModelLabelView.setVisibility(View.GONE);
        this.selectPrinterRadioGroup.setVisibility(View.GONE);
        this.rtcPrinterRefreshLayout.setVisibility(View.VISIBLE);
        this.rtcPrinterSpinner.setVisibility(View.VISIBLE);
        this.primaryPrinterLabelLayout.setVisibility(View.GONE);
        this.primaryPrinterSpinner.setVisibility(View.GONE);
        this.connectBTButton.setVisibility(View.GONE);
        this.toggleLabelSizeButtons(false);
        this.setLabelSize(LabelSizes.Label2x1);
        this.savePrinterPrefs();
        this.setPickLabelsView();
    }

    /**
     * With an active installation selected on the hub, it hides the shipping-settings link and
     * requests the printer list. Otherwise it shows the link and fills the RTC spinner with just
     * the placeholder.
     */
    public void initShipSettingsLayout()
    {

        if ((RTSSignalRReceiverHubConnection.getInstance().getSelectedInstallation() != null) &&
                 (RTSSignalRReceiverHubConnection.getInstance().getSelectedInstallation().isActive()))
        {
            this.shipSettingsLayout.setVisibility(View.GONE);
            this.onRefreshPrintersClicked();
        }
        else
        {
            this.shipSettingsLayout.setVisibility(View.VISIBLE);
            this.onAvailablePrintersRefreshed(new ArrayList<>());
        }
    }

    /**
     * While refreshing, the row is unclickable so only one list request is outstanding; the normal
     * text and clickability come back when the list arrives.
     */
    private void toggleRefreshLayout(boolean isRefreshing)
    {
        if (isRefreshing)
        {
            rtcPrinterRefreshLabel.setText("Refreshing Printers...");
            this.rtcPrinterRefreshLayout.setClickable(false);
            return;
        }
        else
        {
            this.rtcPrinterRefreshLabel.setText("Refresh Printers");
            this.rtcPrinterRefreshLayout.setClickable(true);
        }
    }

    /**
     * Checks the button for the saved label size, using 2x1 when none is saved, and only then
     * attaches the label-size listener.
     */
    private void setLabelsView()
    {
        LabelSizes labelSize = this.printerPreferences.getLabelSize();
        labelSize = labelSize == null ? LabelSizes.Label2x1 : labelSize;
        if (labelSize.getValue() == LabelSizes.Label2x1.getValue())
        {
            this.label2x1Button.setChecked(true);
        }
        else if (labelSize.getValue() == LabelSizes.Label3x1.getValue())
        {
            this.label3x1Button.setChecked(true);
        }
        else if (labelSize.getValue() == LabelSizes.Label3x1_5.getValue())
        {
            this.label3x1_5Button.setChecked(true);
        }
        else if (labelSize.getValue() == LabelSizes.Label4x6.getValue())
        {
            this.label4x6Button.setChecked(true);
        }
        this.setupLabelSizeChoiceListener();
    }

    /**
     * Turns the checked button's String tag into a LabelSizes value, with 2x1 as the fallback, and
     * stores it. For a saved RPP320E model the 4x6 size is refused, and the previous size is put
     * back.
     */
    private void onLabelSizeSelected(int buttonId)
    {
        try
        {
            RadioButton button = findViewById(buttonId);
            LabelSizes sizeToSet = LabelSizes.fromValue(ValueParser.parseInt((String) button.getTag(),
                    LabelSizes.Label2x1.getValue()),
                    LabelSizes.Label2x1);
            ConsoleLogger.infoConsole(getClass(), "labelSizeToSet: " + sizeToSet.toString());
            PrinterModel printerModel = this.printerPreferences.getPrinterModel();
            LabelSizes currentSize = this.printerPreferences.getLabelSize();
            if ((printerModel == PrinterModel.RPP320E) && (sizeToSet == LabelSizes.Label4x6))
            {
                // The listener is detached while the previous size is re-checked, so the revert
                // does not run this method again, and it is then re-attached.
                this.labelSizeRadioGroup.setOnCheckedChangeListener(null);
                this.checkLabelSizeWithTag(currentSize.getValue());
                this.setupLabelSizeChoiceListener();
                // The toast shows only the user message; the same builder is then extended with
                // the model and requested size for the error log.
                StringBuilder message = new StringBuilder();
                message.append(getString(R.string.Unsupported_Label_Error_2)); //error ( alert ) message displayed to user
                ToastMaker.warning(this, message.toString());
                message.append(getString(R.string.currentModel)); //error ( logger ) message information about current model
                message.append(printerModel.name()); //error ( logger ) currentModel
                message.append(getString(R.string.labelSizeToSet)); //error ( logger ) labelSizeToSet
                message.append(sizeToSet.name()); //error ( logger ) labelSizeToSet message
                message.append(" ]");
                Trace.logErrorAndErrorConsoleWithMethodName(this, message.toString(),new Object(){});
                return;
            }
            this.setLabelSize(sizeToSet);
        }
        catch (Exception x)
        {
            Trace.printStackTrace(
                    getClass(),
                    x);
        }
    }


    /**
     * Checks the label-size button whose String tag parses to value and unchecks every other
     * tagged button; buttons with no String tag are left alone.
     */
    private void checkLabelSizeWithTag(int value)
    {
        int childCount = this.labelSizeRadioGroup.getChildCount();
        View view;
        for (int index = 0; index < childCount; index++)
        {
            view = this.labelSizeRadioGroup.getChildAt(index);
            if (view instanceof RadioButton)
            {
                RadioButton button = (RadioButton) view;
                if (button.getTag() != null && (button.getTag() instanceof String))
                {
                    boolean isMatch = ValueParser.parseInt((String) button.getTag()) == value;
                    button.setChecked(isMatch);
                }
            }
        }
    }

    /**
     * Same tag matching as checkLabelSizeWithTag, applied to the printer-model group.
     */
    private void checkPrinterModelWithTag(int value)
    {
        int childCount = this.selectPrinterRadioGroup.getChildCount();
        View view;
        for (int index = 0; index < childCount; index++)
        {
            view = this.selectPrinterRadioGroup.getChildAt(index);
            if (view instanceof RadioButton)
            {
                RadioButton button = (RadioButton) view;
                if (button.getTag() != null && (button.getTag() instanceof String))
                {
                    boolean isMatch = ValueParser.parseInt((String) button.getTag()) == value;
                    button.setChecked(isMatch);
                }
            }
        }
    }

    /**
     * Enables or disables the three printer-model buttons; the no-printer button is not changed.
     */
    private void togglePrinterModelButtons(boolean isEnabled)
    {
        this.QLn220RadioButton.setEnabled(isEnabled);
        this.QLn220RadioButton.setClickable(isEnabled);

        this.RPP320E_RadioButton.setEnabled(isEnabled);
        this.RPP320E_RadioButton.setClickable(isEnabled);

        this.RPP04_RadioButton.setEnabled(isEnabled);
        this.RPP04_RadioButton.setClickable(isEnabled);
    }

    /**
     * Disabling also hides the four size buttons and the section header, so the label-size section
     * disappears completely.
     */
    private void toggleLabelSizeButtons(boolean isEnabled)
    {
        this.label2x1Button.setEnabled(isEnabled);
        this.label3x1Button.setEnabled(isEnabled);
        this.label3x1_5Button.setEnabled(isEnabled);
        this.label4x6Button.setEnabled(isEnabled);

        this.label2x1Button.setClickable(isEnabled);
        this.label3x1Button.setClickable(isEnabled);
        this.label3x1_5Button.setClickable(isEnabled);
        this.label4x6Button.setClickable(isEnabled);

        this.labelSizeHeaderDots.setVisibility(isEnabled ? View.VISIBLE : View.GONE);
        this.labelSizeHeaderTextView.setVisibility(isEnabled ? View.VISIBLE : View.GONE);
        this.label2x1Button.setVisibility(isEnabled ? View.VISIBLE : View.GONE);
        this.label3x1Button.setVisibility(isEnabled ? View.VISIBLE : View.GONE);
        this.label3x1_5Button.setVisibility(isEnabled ? View.VISIBLE : View.GONE);
        this.label4x6Button.setVisibility(isEnabled ? View.VISIBLE : View.GONE);
    }

    /**
     * Whatever isEnabled is, the button stays disabled while no MAC address is saved, in every
     * connection mode.
     */
    private void toggleConnectPrinterButton(boolean isEnabled)
    {
        ConsoleLogger.infoConsole(getClass(), "toggleConnectPrinterButton: isEnabled = " + isEnabled);
        this.connectBTButton.setEnabled(isEnabled);
        this.connectBTButton.setClickable(isEnabled);
        if (!this.printerPreferences.isMACSet())
        {
            this.connectBTButton.setEnabled(false);
            this.connectBTButton.setClickable(false);
        }
    }

    /**
     * Model changes are refused while a Bluetooth device is set: the saved model, or None when
     * none is saved, is re-checked with the listener detached, and a message dialog is shown.
     * Otherwise the model is stored, the label size is adjusted for it, and the preferences are
     * saved.
     */
    private void onPrinterModelSelected(PrinterModel printerModel)
    {
        if (BluetoothPrinterManager.getInstance().getBluetoothDevice()  != null)
        {
            this.selectPrinterRadioGroup.setOnCheckedChangeListener(null);
            PrinterModel originalModel = this.printerPreferences.getPrinterModel();
            originalModel = originalModel == null ? PrinterModel.None : originalModel;
            this.checkPrinterModelWithTag(originalModel.getValue());
            this.setupPrinterModelChoiceListener();
            Trace.logWarningWithMethodName(getString(R.string.Cant_Change_Printer_Model_Error),new Object(){});
            DialogManager.showMessage(this, new HashMapBuilder().add("title", "").add("msg", getString(R.string.Cant_Change_Printer_Model_Error)).add("pos", R.string.OK).build());

            return;
        }
        this.printerPreferences.setPrinterModel(printerModel);
        LabelSizes size = this.printerPreferences.getLabelSize();
        switch (printerModel)
        {
            // None turns off the label sizes and the connect button and closes any Bluetooth
            // connection; the status is redrawn only if the disconnect succeeded.
            case None:
                this.toggleLabelSizeButtons(false);
                this.toggleConnectPrinterButton(false);
                boolean result = BluetoothPrinterManager.getInstance().disconnectBluetoothPrinter();
                if (result)
                {
                    ToastMaker.makeShortToast(getString(R.string.Bluetooth_Connection_Closed_Error));
                    this.onConnectionChangeUpdateUI();
                }
                break;
            case QLn220:
                this.toggleLabelSizeButtons(true);
                this.toggleConnectPrinterButton(true);
                // QLn220 forces the 2x1 size; clicking that button runs the label-size listener,
                // which stores and saves it.
                if (size != LabelSizes.Label2x1)
                {
                    this.checkLabelSize(LabelSizes.Label2x1);
                }
                break;
            case RPP320E:
                this.toggleLabelSizeButtons(true);
                this.toggleConnectPrinterButton(true);
                // Switching to RPP320E replaces an unsupported 4x6 label with 3x1.5 and keeps any
                // other size.
                if (size == LabelSizes.Label4x6)
                {
                    this.checkLabelSize(LabelSizes.Label3x1_5);
                }
                break;
            // RPP04 keeps whatever label size is saved.
            case RPP04:
                this.toggleLabelSizeButtons(true);
                this.toggleConnectPrinterButton(true);
                break;
        }
        this.savePrinterPrefs();
    }

    /**
     * Parses the checked button's String tag as an int, using 0 when it does not parse, and maps
     * it to a PrinterModel with None as the fallback before passing it on; any exception is only
     * traced.
     */
    private void setupPrinterModelChoiceListener()
    {
        this.selectPrinterRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int buttonId)
            {
                try
                {
                    RadioButton button = findViewById(buttonId);
                    ConsoleLogger.infoConsole(getClass(), button.getTag().getClass().getSimpleName());
                    int printerModelInt = ValueParser.parseInt((String) button.getTag(), 0);
                    PrinterModel printerModel = PrinterModel.fromValue(printerModelInt, PrinterModel.None);
                    onPrinterModelSelected(printerModel);
                }
                catch (Exception x)
                {
                    Trace.printStackTrace(
                            getClass(),
                            x);
                }
            }
        });
    }

    /**
     * Every label-size change is saved straight after onLabelSizeSelected, including a rejected
     * one that was put back.
     */
    private void setupLabelSizeChoiceListener()
    {
        labelSizeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int buttonId)
            {
                try
                {
                    onLabelSizeSelected(buttonId);
                    savePrinterPrefs();
                }
                catch (Exception x)
                {
                    Trace.printStackTrace(
                            getClass(),
                            x);
                }
            }
        });
    }

    /**
     * Routes every connection-type change to onConnectionModelChange, so each switch is saved and
     * its section is rebuilt.
     */
    private void setupConnectionTypeChoiceListener()
    {
        this.connectionTypeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int buttonId)
            {
                try
                {
                    onConnectionModelChange(buttonId);
                }
                catch (Exception x)
                {
                    Trace.printStackTrace(
                            getClass(),
                            x);
                }
            }
        });
    }

    // Handle bluetooth on/off callback
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only a RESULT_OK reply to request code 1000 is handled: any connection is closed, the
        // status is redrawn and the paired-printer spinner is rebuilt.
        ConsoleLogger.infoConsole(getClass(), "onActivityResult");
        if (resultCode == RESULT_OK)
        {
            if (requestCode == 1000)
            {
                BluetoothPrinterManager.getInstance().disconnectBluetoothPrinter();
                this.onConnectionChangeUpdateUI();
                this.initPairedPrintersSpinner();
            }
        }
    }

    /**
     * Shows a Bluetooth-not-enabled alert whose only button dismisses it.
     */
    private void btDialog(Activity a)
    {
        AlertDialog alertDialog = new AlertDialog.Builder(a).create();
        alertDialog.setTitle(getString(R.string.Bluetooth_Not_Enabled));
        alertDialog.setMessage(getString(R.string.Please_Enable_Bluetooth));
        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, getString(R.string.OK),
                (dialog, which) -> dialog.dismiss());
        alertDialog.show();
    }

    /**
     * Runs the test print or the connect toggle when the clicked view's String tag matches the
     * matching string resource, ignoring case; views without a String tag are ignored.
     */
    private class PrinterSettingsPageOnClickListener implements View.OnClickListener
    {
        public PrinterSettingsPageOnClickListener()
        {
            super();
        }

        @Override
        public void onClick(View view)
        {
            if (view != null && view.getTag() != null)
            {
                if ((view.getTag()) instanceof String)
                {
                    String tagValue = (String) view.getTag();
                    if (tagValue.equalsIgnoreCase(getString(R.string.testPrint)))
                    {
                        testPrintClicked();
                    }
                    else if (tagValue.equalsIgnoreCase(getString(R.string.connectBT)))
                    {
                        connectBTClicked();
                    }
                }
            }
        }
    }

    /**
     * Acts only when a button becomes checked and carries an Integer tag. For example, checking
     * tag 1 stores label type 1, unchecks button 0 and saves. Each uncheck fires this listener
     * again with isChecked false, which is ignored.
     */
    private class PickListLabelCheckListener implements CompoundButton.OnCheckedChangeListener
    {
        @Override
        public void onCheckedChanged(CompoundButton button, boolean isChecked)
        {
            if (isChecked && (button.getTag() != null) && (button.getTag() instanceof Integer))
            {
                int tag = (int) button.getTag();
                for (int index = 0; index < pickListLabelButtons.size(); index++)
                {

                    if (index == tag)
                    {
                        this.onPickListLabelChanged(tag);
                    }
                    else
                    {
                        RadioButton b = pickListLabelButtons.get(index);
                        b.setChecked(false);
                    }
                }
                PrinterSettingsActivity.this.savePrinterPrefs();
            }
        }

        /**
         * Stores the chosen label type and sets the two auto-print app settings to opposite
         * values: the order label prints once the pick is complete, and the product label prints
         * after every pick.
         */
        private void onPickListLabelChanged(int tag)
        {
            PickListOrderConfirmationLabelType type = PickListOrderConfirmationLabelType.fromValue(tag);
            PrinterSettingsActivity.this.printerPreferences.setPickListOrderConfirmationLabelType(type);
            if (type == PickListOrderConfirmationLabelType.PickListOrderConfirmationLabel)
            {
                Skustack.postAppSettingBooleanPref("key_autoPrintWhenFullyPicked", true);
                Skustack.postAppSettingBooleanPref("key_autoPrintAfterEveryPicked", false);
            }
            else if (type == PickListOrderConfirmationLabelType.PickListProductOrderConfirmationLabel)
            {
                Skustack.postAppSettingBooleanPref("key_autoPrintWhenFullyPicked", false);
                Skustack.postAppSettingBooleanPref("key_autoPrintAfterEveryPicked", true);
            }
        }
    }

}
