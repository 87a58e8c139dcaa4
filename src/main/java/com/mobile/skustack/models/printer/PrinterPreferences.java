/*
 * Holds one printer's settings (model, pick-list label type, Bluetooth MAC, TCP address and port,
 * connection model, label size and a user-connected flag) and converts them to and from JSON under
 * the key constants below. Assigning a MAC goes through setBluetoothDevice, which resolves the
 * address into the shared static Skustack.mBluetoothPrinter using the default BluetoothAdapter.
 * Only after that succeeds does setMACAddress store the address and read the bound device's name
 * to pick the printer model and a matching label size. The two-argument setMACAddress then
 * persists the object through PrinterPrefUtils.save, but only on success. Because the device lives
 * in a static field, every instance sees and replaces the same bound printer.
 */
package com.mobile.skustack.models.printer;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;

import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.activities.SplashActivity;
import com.mobile.skustack.enums.ConnectionModel;
import com.mobile.skustack.enums.PickListOrderConfirmationLabelType;
import com.mobile.skustack.enums.PrinterModel;
import com.mobile.skustack.interfaces.json.IJsonConvertable;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.printerlabels.global.PrinterLabelValues.LabelSizes;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.PrinterPrefUtils;
import com.mobile.skustack.utils.ResourceUtils;
import com.mobile.skustack.utils.ToStringBuilder;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Java Class representation of the Printer's
 * preferences. This allows us to reveal the current
 * value of the printer's attributes, specifically
 * the printer's MAC Address value
 */
public class PrinterPreferences
        implements IJsonConvertable
{
    //<editor-fold desc="Constants">
    public static final String KEY_MODEL = "model";
    /**
     * These strings are the JSON keys shared by toJSON and initFromJSON. Renaming one means
     * previously saved preferences no longer load that field.
     */
    public static final String KEY_PICKLIST_ORDER_CONFIRMATION_LABEL_TYPE = "pickListOrderConfirmationLabelType";
    public static final String KEY_MAC_ADDRESS = "MACAddress";
    public static final String KEY_IS_MAC_ADDRESS_SET = "isMACSet";
    public static final String KEY_LABEL_SIZE = "LabelSize";
    public static final String KEY_TCP_ADDRESS = "TCP_ADDRESS";
    public static final String KEY_TCP_PORT = "TCP_PORT";
    public static final String KEY_USER_CONNECTED = "USER_CONNECTED";
    public static final String KEY_CONNECTION_MODEL = "CONNECTION_MODEL";
    /**
     * Name fragments that getPrinterModelFromDeviceName looks for inside the Bluetooth device
     * name. Both sides are upper-cased before matching, so the case written here does not matter.
     */
    private final static String DEVICE_NAME_KEY_QLN220 = "QLn220";
    private final static String DEVICE_NAME_KEY_RPP320 = "RPP320";
    private final static String DEVICE_NAME_KEY_NONE = "None";
    //</editor-fold desc="Constants">

    //<editor-fold desc="Fields">
    private PickListOrderConfirmationLabelType pickListOrderConfirmationLabelType = PickListOrderConfirmationLabelType.PickListOrderConfirmationLabel;
    /**
     * The field default is None, while initFromJSON falls back to QLn220 when the model key is
     * absent. A JSON-built instance and a no-arg instance therefore differ.
     */
    private PrinterModel printerModel = PrinterModel.None;
    private ConnectionModel connectionModel = ConnectionModel.Bluetooth;
    /**
     * These start as empty strings, not null, because the getters call trim() on them without a
     * null check.
     */
    private String MACAddress = "";
    private String TcpAddress = "";
    private String TcpPort = "";
    /**
     * Written to JSON and set through setMACSet, but isMACSet() ignores it and checks whether
     * MACAddress is empty instead.
     */
    private boolean isMACSet;
    /**
     * May stay null. getLabelSize then reports Label2x1, and toJSON leaves the key out.
     */
    private LabelSizes labelSize;
    private boolean userConnected;
    //</editor-fold desc="Fields">

    //<editor-fold desc="Constructor">
    public PrinterPreferences()
    {
    }

    /**
     * Creates a new {@link PrinterPreferences} instance
     * @param printerModel
     * @param pickListOrderConfirmationLabelType
     * @param macAddress
     * @param isMACSet
     * @param labelSize
     */
    public PrinterPreferences(PrinterModel printerModel, PickListOrderConfirmationLabelType pickListOrderConfirmationLabelType, String macAddress, boolean isMACSet, LabelSizes labelSize)
    {
        // Values are stored as given with no null checks. A null macAddress would make
        // getMACAddress throw on trim().
        this.printerModel = printerModel;
        this.pickListOrderConfirmationLabelType = pickListOrderConfirmationLabelType;
        this.MACAddress = macAddress;
        this.isMACSet = isMACSet;
        this.labelSize = labelSize;
    }

    public PrinterPreferences(PrinterModel printerModel, String macAddress, boolean isMACSet)
    {
        // Delegates to the four-argument form with the default label type, which in turn passes
        // Label2x1 to this five-argument constructor.
        this(printerModel, PickListOrderConfirmationLabelType.PickListOrderConfirmationLabel, macAddress, isMACSet);
    }

    public PrinterPreferences(PrinterModel printerModel, PickListOrderConfirmationLabelType _pickListOrderConfirmationLabelType, String macAddress, boolean isMACSet)
    {
        this(printerModel, _pickListOrderConfirmationLabelType, macAddress, isMACSet, LabelSizes.Label2x1);
    }

    /**
     * CONSTRUCTOR - creates a new instance of PrinterPreferences
     */
    public PrinterPreferences(JSONObject object)
    {
        // If parsing throws partway, the fields already read keep their parsed values and the rest
        // keep their field defaults. The exception is only printed.
        try
        {
            this.initFromJSON(object);
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
    }
    //</editor-fold desc="Constructor">

    //<editor-fold desc="Overridden Methods">
    @Override
    public String toString()
    {
        ToStringBuilder b = new ToStringBuilder();
        Map<String, Object> values = new HashMap<>();
        values.put(KEY_MODEL, this.printerModel != null ? this.printerModel.name() : "NULL");
        values.put(KEY_PICKLIST_ORDER_CONFIRMATION_LABEL_TYPE, this.pickListOrderConfirmationLabelType.name());
        values.put(KEY_MAC_ADDRESS, this.MACAddress);
        values.put(KEY_TCP_ADDRESS, this.TcpAddress);
        values.put(KEY_TCP_PORT, this.TcpPort);
        values.put(KEY_CONNECTION_MODEL, this.connectionModel);
        values.put(KEY_IS_MAC_ADDRESS_SET, this.isMACSet);
        values.put(KEY_LABEL_SIZE, this.labelSize != null ? this.labelSize.name() + "(" + this.labelSize.getValue() + ")" : "NULL");
        values.put("isBluetoothDeviceSet", this.isBluetoothDeviceSet());
        // The device name comes from the shared static device, not from this instance's
        // MACAddress, so it may describe a printer bound by another instance.
        values.put("BluetoothPrinter", this.isBluetoothDeviceSet() ? Skustack.mBluetoothPrinter.getName() : "NULL");
        return b.toString(this.getClass(), values);
    }
    //</editor-fold desc="Overridden Methods">

    //<editor-fold desc="Interface Implementation Methods">
    @Override
    public JSONObject toJSON() throws JSONException
    {
        JSONObject jsonObject = new JSONObject();
        // A null model is written as None's value and a null connection model as Bluetooth's. A
        // reader therefore always finds an int under both keys.
        jsonObject.put(KEY_MODEL, (this.printerModel == null ? PrinterModel.None : this.printerModel).getValue());
        jsonObject.put(KEY_PICKLIST_ORDER_CONFIRMATION_LABEL_TYPE, this.pickListOrderConfirmationLabelType.getValue());
        jsonObject.put(KEY_MAC_ADDRESS, this.MACAddress);
        jsonObject.put(KEY_IS_MAC_ADDRESS_SET, this.isMACSet);
        jsonObject.put(KEY_TCP_ADDRESS, this.TcpAddress);
        jsonObject.put(KEY_TCP_PORT, this.TcpPort);
        jsonObject.put(KEY_USER_CONNECTED, this.userConnected);
        jsonObject.put(KEY_CONNECTION_MODEL, this.connectionModel != null
                ? this.connectionModel.getValue()
                : ConnectionModel.Bluetooth.getValue());
        // Leaving the key out when labelSize is null means a later initFromJSON keeps whatever
        // label size the target instance already has.
        if (this.labelSize != null) {
            jsonObject.put(KEY_LABEL_SIZE, this.labelSize.getValue());
        }
        return jsonObject;
    }

    @Override
    public void initFromJSON(JSONObject obj) throws JSONException
    {
        // A missing model key selects QLn220, not None. The pick-list type likewise resets to its
        // default when its key is absent.
        if (obj.has(KEY_MODEL))
        {
            this.printerModel = PrinterModel.fromValue(obj.getInt(KEY_MODEL));
        }
        else
        {
            this.printerModel = PrinterModel.QLn220;
        }
        if (obj.has(KEY_PICKLIST_ORDER_CONFIRMATION_LABEL_TYPE))
        {
            this.pickListOrderConfirmationLabelType = PickListOrderConfirmationLabelType.fromValue(obj.getInt(KEY_PICKLIST_ORDER_CONFIRMATION_LABEL_TYPE));
        }
        else
        {
            this.pickListOrderConfirmationLabelType = PickListOrderConfirmationLabelType.PickListOrderConfirmationLabel;
        }
        // For the remaining keys an absent entry leaves the current value untouched. Calling this
        // on an existing instance therefore merges the JSON into it rather than replacing it.
        if (obj.has(KEY_MAC_ADDRESS))
        {
            this.MACAddress = obj.getString(KEY_MAC_ADDRESS);
        }
        if (obj.has(KEY_IS_MAC_ADDRESS_SET))
        {
            this.isMACSet = obj.getBoolean(KEY_IS_MAC_ADDRESS_SET);
        }
        if (obj.has(KEY_TCP_ADDRESS))
        {
            this.TcpAddress = obj.getString(KEY_TCP_ADDRESS);
        }
        if (obj.has(KEY_TCP_PORT))
        {
            this.TcpPort = obj.getString(KEY_TCP_PORT);
        }
        if (obj.has(KEY_USER_CONNECTED))
        {
            this.userConnected = obj.getBoolean(KEY_USER_CONNECTED);
        }
        if (obj.has(KEY_CONNECTION_MODEL))
        {
            this.connectionModel = ConnectionModel.fromValue(obj.getInt(KEY_CONNECTION_MODEL));
        }
        if (obj.has(KEY_LABEL_SIZE))
        {
            // Goes through the int overload. If LabelSizes.fromValue yields null,
            // setLabelSize(LabelSizes) ignores it and the previous size stays.
            this.setLabelSize(obj.getInt(KEY_LABEL_SIZE));
        }
    }
    //</editor-fold desc="Interface Implementation Methods">

    //<editor-fold desc="Getters/Setters">
    public PrinterModel getPrinterModel()
    {
        return this.printerModel;
    }

    public void setPrinterModel(PrinterModel printerModel)
    {
        this.printerModel = printerModel;
    }

    public ConnectionModel getConnectionModel()
    {
        return this.connectionModel;
    }

    public void setConnectionModel(ConnectionModel connectionModel)
    {
        this.connectionModel = connectionModel;
    }

    /**
     * Gets the MACAddress for this {@link PrinterPreferences}
     * @return String
     */
    public String getMACAddress()
    {
        // Trimmed only on read; the stored value keeps any surrounding spaces.
        return this.MACAddress.trim();
    }

    /**
     *
     * Sets the MACAddress for this {@link PrinterPreferences}
     * @param MACAddress {@link String}
     */
    public boolean setMACAddress(String MACAddress)
    {
        // Null is treated as empty, meaning "unassign". setBluetoothDevice("") clears the shared
        // device and reports success.
        if(MACAddress == null)
        {
            MACAddress = "";
        }
        ConsoleLogger.infoConsole(getClass(), "setMACAddress(MACAddress): MACAddress = " + MACAddress);
        // The device must bind first. On failure MACAddress, model and label size all stay
        // unchanged.
        if(setBluetoothDevice(MACAddress))
        {
            StringBuilder sb = new StringBuilder();
            // Both branches store the new address; only the message differs. The else branch
            // appends the previous address, because the assignment comes after the append.
            if(Skustack.mBluetoothPrinter != null)
            {
                sb.append(ResourceUtils.getString(R.string.printer_with_address));
                sb.append(MACAddress);
                sb.append(ResourceUtils.getString(R.string.primary_printer_set));
                this.MACAddress = MACAddress;
            }
            else
            {
                sb.append(ResourceUtils.getString(R.string.printer_with_address));
                sb.append(this.MACAddress);
                sb.append(ResourceUtils.getString(R.string.primary_printer_not_set));
                this.MACAddress = MACAddress;
            }
            // The flag follows the new address. For example, "" gives false and
            // "00:11:22:AA:BB:CC" gives true.
            this.setMACSet(!this.MACAddress.isEmpty());
            String message = sb.toString();
            ToastMaker.success(message);
            Trace.logActionWithMethodName(message, new Object(){});
            ConsoleLogger.infoConsole(this.getClass(), "trying to find modelToSet");
            // After a clear the device is null, so this returns None and the model becomes None.
            // An empty or unrecognised device name returns null, leaving model and label size as
            // they were.
            PrinterModel modelToSet = this.getPrinterModelFromDeviceName();
            if(modelToSet != null)
            {
                this.printerModel = modelToSet;
                // QLn220 maps to 2x1 and RPP320E to 3x1.5. Any other model keeps the current label
                // size, falling back to Label2x1 below if none is set.
                switch (this.printerModel)
                {
                    case QLn220:
                        this.labelSize = LabelSizes.Label2x1;
                        break;
                    case RPP320E:
                        this.labelSize = LabelSizes.Label3x1_5;
                        break;
                }
                if(this.labelSize == null) {
                    this.labelSize = LabelSizes.Label2x1;
                }
            }
            ConsoleLogger.infoConsole(this.getClass(), "modelToSet = " + (modelToSet != null ? modelToSet.name() : "NULL"));
            ConsoleLogger.infoConsole(this.getClass(), "labelSize = " + (this.labelSize != null ? this.labelSize.name() : "NULL"));
            ConsoleLogger.infoConsole(this.getClass(), this.toString());
            return true;
        }
        else
        {
            // Builds the failure toast, choosing "assign" or "unassign" by whether the requested
            // address was empty.
            StringBuilder sb = new StringBuilder(ResourceUtils.getString(R.string.failed_to));
            sb.append(ResourceUtils.getString((!MACAddress.isEmpty()) ? R.string.assign : R.string.unassign));
            sb.append(ResourceUtils.getString(R.string.primary_printer));
            String message = sb.toString();
            ToastMaker.error(message);
            Trace.logActionWithMethodName(message, new Object(){});
            ConsoleLogger.infoConsole(this.getClass(), this.toString());
            return false;
        }
    }

    /**
     * Gets the TCP Address
     * @return String
     */
    public String getTcpAddress(){ return this.TcpAddress.trim(); }

    /**
     * Sets the TCP Address
     */
    public void setTcpAddress(String address){ this.TcpAddress = address; }

    /**
     * Gets the TCP Port
     * @return String
     */
    public String getTcpPort(){ return this.TcpPort.trim(); }

    /**
     * Sets the TCP Port
     */
    public void setTcpPort(String port){ this.TcpPort = port; }

    public boolean setMACAddress(String MACAddress, boolean save)
    {
        boolean response = setMACAddress(MACAddress);
        // Saves only when the assignment succeeded and the caller asked for it. A failed
        // assignment leaves the stored preferences as they were.
        if(response == true && save) {
            PrinterPrefUtils.save(this);
        }
        return response;
    }

    /**
     * Sets the Skustack.mBluetoothPrinter field, using the MAC
     * address set in this {@link PrinterPreferences} instance.
     * @return boolean - whether the device was set (or cleared) successfully
     */
    public boolean setBluetoothDevice()
    {
        // Rebinds using this instance's stored, trimmed address with error toasts off. The
        // Bluetooth-disabled toast in the final overload is shown regardless of that flag.
        return this.setBluetoothDevice(false);
    }

    /**
     * Sets the Skustack.mBluetoothPrinter field, using the MAC
     * address set in this {@link PrinterPreferences} instance.
     * @return boolean - whether the device was set (or cleared) successfully
     */
    public boolean setBluetoothDevice(boolean generateToasts)
    {
        return this.setBluetoothDevice(this.getMACAddress(), generateToasts);
    }

    /**
     * Sets the Skustack.mBluetoothPrinter field, using the MAC address parameter
     * This action effectively assigns this {@link PrinterPreferences} to a physical device
     * @param MACAddress {@link String} - the MAC/BT address to use
     * @return boolean - whether the device was set (or cleared) successfully
     */
    public boolean setBluetoothDevice(String MACAddress)
    {
        // The single-string overload turns toasts on, unlike the no-argument overload.
        return this.setBluetoothDevice(MACAddress, true);
    }

    /**
     * Sets the Skustack.mBluetoothPrinter field, using the MAC address parameter
     * This action effectively assigns this {@link PrinterPreferences} to a physical device
     * @param MACAddress {@link String} - the MAC/BT address to use
     * @return boolean - whether the device was set (or cleared) successfully
     */
    public boolean setBluetoothDevice(String MACAddress, boolean generateToasts)
    {
        // An empty or null address is the "unassign" case: the shared device is dropped and the
        // call counts as success.
        if(MACAddress == null || MACAddress.isEmpty())
        {
            Skustack.mBluetoothPrinter = null;
            Trace.logInfoAndInfoConsoleWithMethodName(Skustack.context, "BLUETOOTH DEVICE CLEARED. SET TO NULL. MACAddress = ''", new Object(){});
            return true;
        }
        else
        {
            // The adapter is fetched again on every call and stored in the shared static field for
            // other code to use.
            Skustack.mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (Skustack.mBluetoothAdapter == null)
            {
                // Device doesn't support Bluetooth
                String message = "No bluetooth adapter available";
                ConsoleLogger.errorConsole(this.getClass(), message);
                Trace.logErrorWithMethodName(Skustack.context, message, new Object(){});
                if(generateToasts)
                {
                    ToastMaker.error(Skustack.context, ResourceUtils.getString(R.string.no_bt_adapter_available));
                }
                return false;
            }

            if (!Skustack.mBluetoothAdapter.isEnabled())
            {
                String message = "Bluetooth is not enabled. Please go to the native device settings and enable bluetooth!";
                ConsoleLogger.errorConsole(this.getClass(), message);
                Trace.logWarningWithMethodName(Skustack.context, message, new Object(){});
                ToastMaker.makeShortToast(ResourceUtils.getString(R.string.bt_not_enabled));
                return false;
            }

            // Checks only the address format, which must be colon-separated with uppercase hex,
            // such as "00:11:22:AA:BB:CC". A lowercase address fails here even if the device
            // exists.
            boolean isMACAddress = BluetoothAdapter.checkBluetoothAddress(MACAddress);
            if(!isMACAddress)
            {
                String message = "Sorry, we could not find any bluetooth device with address " + MACAddress;
                ConsoleLogger.errorConsole(this.getClass(), message);
                Trace.logErrorWithMethodName(message, new Object(){});
                if(generateToasts)
                {
                    ToastMaker.error(ResourceUtils.getString(R.string.bt_device_not_found) + MACAddress);
                }
                return false;
            }

            // If no Bluetooth printer is set yet
            if (Skustack.mBluetoothPrinter == null)
            {
                // Get a bluetooth device with the MAC Address
                Skustack.setBluetoothPrinter(Skustack.mBluetoothAdapter.getRemoteDevice(MACAddress));
            }
            else
            {
                // Verify that we have the correct MAC Address
                if (!MACAddress.equals(Skustack.mBluetoothPrinter.getAddress())) {
                    // The device is replaced only when the address differs, so binding the same
                    // address again reuses the existing device object.
                    Skustack.setBluetoothPrinter(Skustack.mBluetoothAdapter.getRemoteDevice(MACAddress));
                }
            }

            StringBuilder sb = new StringBuilder();
            // Success means the shared device is non-null after the lookup. The details are logged
            // only while SplashActivity reports it is trying to initialise the printer.
            if (Skustack.mBluetoothPrinter != null)
            {
                if (SplashActivity.isTryInitPrinter()) {
                    sb.append("BLUETOOTH DEVICE FOUND: ");
                    sb.append("NAME = ");
                    sb.append(Skustack.mBluetoothPrinter.getName());
                    sb.append(", ");
                    sb.append("ADDRESS = ");
                    sb.append(Skustack.mBluetoothPrinter.getAddress());
                    Trace.logInfoAndInfoConsoleWithMethodName(sb.toString(), new Object(){});
                }
                return true;
            }
            else
            {
                sb.append("BLUETOOTH DEVICE NOT FOUND. ");
                sb.append("We tried to instantiate Skustack.mBluetoothPrinter ");
                sb.append("using method PrinterPreferences.setBluetoothDevice(MAC_ADDRESS), ");
                sb.append("but it's still NULL. It's likely that somehow ");
                sb.append("Skustack.mBluetoothAdapter.getRemoteDevice(MAC_ADDRESS) returned NULL. ");
                sb.append("Maybe the MAC_ADDRESS is not correct??");
                Trace.logErrorAndErrorConsoleWithMethodName(sb.toString(), new Object(){});
                return false;
            }
        }
    }

    /**
     * Returns the PrinterModel based on the name of the Bluetooth device currently in
     * Skustack.mBluetoothPrinter. If that field is null, this method will return PrinterModel.None.
     * @return {@link PrinterModel}
     */
    private PrinterModel getPrinterModelFromDeviceName()
    {
        // A missing device yields None rather than null. That lets the caller set the model to
        // None after a clear, while the string overload's null tells it to keep the current model.
        ConsoleLogger.infoConsole(this.getClass(), "getPrinterModelFromDeviceName()");
        PrinterModel model = null;
        if(Skustack.mBluetoothPrinter == null)
        {
            model = PrinterModel.None;
        }
        else
        {
            String address = Skustack.mBluetoothPrinter.getName();
            ConsoleLogger.infoConsole(this.getClass(), "Device is not null. Skustack.mBluetoothPrinter.getName() = " + address);
            model = this.getPrinterModelFromDeviceName(address);
        }
        return model;
    }

    /**
     * Returns the PrinterModel from the passed in string
     * {@code name}. Returns null if the passed in string is null
     * or empty (0 length), or if name does not contain any
     * relation to any of our known PrinterModels.
     * @param name {@link String} name to use to determine the correct
     *                                  PrinterModel.
     * @return {@link PrinterModel}
     */
    private PrinterModel getPrinterModelFromDeviceName(String name)
    {
        // Null is returned here, so setMACAddress leaves the model and label size unchanged for an
        // unnamed device.
        if(name == null || name.isEmpty())
        {
            String message = "name == null || name.length() == 0. Returning NULL for PrinterModel";
            Trace.logWarningAndWarningConsoleWithMethodName(Skustack.context, message, new Object(){});
            return null;
        }
        PrinterModel model = null;
        StringBuilder sb = new StringBuilder("getPrinterModelFromDeviceName(name): name = " + name);
        try
        {
            ConsoleLogger.infoConsole(this.getClass(), "name = " + name);
            // Upper-casing with Locale.US keeps matching independent of the device's default
            // locale. For example, "QLn220-XYZ" becomes "QLN220-XYZ", which contains "QLN220".
            // QLn220 is tested first, so a name containing both fragments maps to QLn220.
            name = name.toUpperCase(Locale.US).trim();
            ConsoleLogger.infoConsole(this.getClass(), " name = name.toUpperCase(Locale.US).trim() = " + name);

            // Given the name returned by Skustack.mBluetoothPrinter.getName(),
            // try to determine the type of PrinterModel
            if(name.contains(PrinterPreferences.DEVICE_NAME_KEY_QLN220.toUpperCase(Locale.US).trim()))
            {
                ConsoleLogger.infoConsole(this.getClass(), "case 1 (QLn220)");
                model = PrinterModel.QLn220;
                sb.append("\nFound QLn220");
            }
            else if(name.contains(PrinterPreferences.DEVICE_NAME_KEY_RPP320.toUpperCase(Locale.US).trim()))
            {
                model = PrinterModel.RPP320E;
                ConsoleLogger.infoConsole(this.getClass(), "case 2 (RPP320E)");
                sb.append("\nFound RPP320E");
            }
            else
            {
                ConsoleLogger.infoConsole(this.getClass(), "case 3 (nothing found)");
                sb.append("\nNone found");
            }
        }
        catch(Exception ex)
        {
            // Any exception here is logged, and the method still returns the model found so far,
            // which is null if matching had not completed.
            Trace.printStackTrace(this.getClass(), ex, "Error trying to determine the PrinterModel based on the BluetoothDevice's name.");
        }
        sb.append("\n\n");
        sb.append("Returning model = " + (model != null ? model.name() : "NULL"));
        Trace.logInfoAndInfoConsoleWithMethodName(sb.toString(), new Object(){});
        return model;
    }

    private void openEnableBluetoothActivity(boolean generateToasts)
    {
        try
        {
            Activity activity = Skustack.getTopActivity();
            if(activity != null)
            {
                activity.startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), 0);
            }
            else
            {
                String stackTrace = "We tried to launch the bluetooth enable activity, but when we called Skustack.getTopActivity(), it returned null so this failed.";
                Trace.logErrorWithMethodName(stackTrace, new Object(){});
            }
        } catch (ClassCastException ex) {
            Trace.printStackTrace(this.getClass(), ex, "A ClassCastException was thrown; it's possible that this.mContext is not an instance of an Activity");
            if(generateToasts)
            {
                ToastMaker.error(Skustack.context, ResourceUtils.getString(R.string.bt_not_enabled2));
            }
        } catch (NullPointerException ex) {
            Trace.printStackTrace(this.getClass(), ex, "A NullPointerException was thrown; it's possible that this.mContext is NULL at this point");
            if(generateToasts)
            {
                ToastMaker.error(Skustack.context, ResourceUtils.getString(R.string.bt_not_enabled2));
            }
        } catch(Exception ex) {
            Trace.printStackTrace(this.getClass(), ex);
            if(generateToasts)
            {
                ToastMaker.error(Skustack.context, ResourceUtils.getString(R.string.bt_not_enabled2));
            }
        }
    }

    public void setMACSet(boolean MACSet)
    {
        this.isMACSet = MACSet;
    }
    public boolean isMACSet()
    {
        // Derived from the current address rather than the stored flag. An empty MACAddress always
        // reads as not set.
        return !this.MACAddress.isEmpty();
    }

    public PickListOrderConfirmationLabelType getPickListOrderConfirmationLabelType()
    {
        return this.pickListOrderConfirmationLabelType;
    }

    public void setPickListOrderConfirmationLabelType(PickListOrderConfirmationLabelType pickListOrderConfirmationLabelType)
    {
        this.pickListOrderConfirmationLabelType = pickListOrderConfirmationLabelType;
    }

    public boolean isBluetoothDeviceSet()
    {
        // Reflects the shared static device, which may have been bound through a different
        // instance.
        return Skustack.mBluetoothPrinter != null;
    }
    //</editor-fold desc="Getters/Setters">

    public void setLabelSize(LabelSizes labelSize) {
        // A null size is logged and ignored, so the previous value stays in place.
        if(labelSize == null) {
            ConsoleLogger.errorConsole(getClass(), "param @labelSize cannot be null.");
        } else {
            this.labelSize = labelSize;
        }
    }
    public void setLabelSize(String labelSize) {
        if(labelSize == null) {
            ConsoleLogger.errorConsole(getClass(), "param @labelSize cannot be null. Must pass in a String value (should be a string that matches one of LabelSizes.Enum.name() values.");
        } else {
            // Converts the text through LabelSizes.fromValue. A null result from that lookup is
            // dropped by the enum overload, keeping the old size.
            this.setLabelSize(LabelSizes.fromValue(labelSize));
        }
    }
    public void setLabelSize(int labelSize) {
        this.setLabelSize(LabelSizes.fromValue(labelSize));
    }
    public LabelSizes getLabelSize() {
        // Never returns null: a missing size is reported as Label2x1, but the field itself stays
        // null.
        LabelSizes currentLabelSize = this.labelSize;
        if(currentLabelSize == null) {
            ConsoleLogger.errorConsole(getClass(), "this.labelSize == null, so by default we just returned LabelSizes.Label2x1");
            currentLabelSize = LabelSizes.Label2x1;
        }
        return currentLabelSize;
    }

    public boolean isUserConnected() {
        // Stored and round-tripped through JSON only; nothing else in this class reads it.
        return userConnected;
    }

    public void setUserConnected(boolean userConnected) {
        this.userConnected = userConnected;
    }
}
