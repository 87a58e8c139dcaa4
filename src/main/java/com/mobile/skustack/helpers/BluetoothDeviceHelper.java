/*
 * Wraps the Android Bluetooth adapter and manager behind one lazily created shared object. It
 * answers questions about support, enabled state, paired devices and connections. It also turns
 * raw Bluetooth class codes into names and drawable icons. The constructor takes the adapter from
 * the system BluetoothManager once, and getBluetoothAdapter() looks up the default adapter later
 * only if that field is still null. Enabling Bluetooth is asynchronous: the prompt methods start a
 * system activity, and its answer comes back to the caller's onActivityResult under
 * BLUE_TOOTH_ENABLE.
 */
package com.mobile.skustack.helpers;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.enums.BluetoothAdapterState;
import com.mobile.skustack.enums.BluetoothDeviceState;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.utils.ConsoleLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class BluetoothDeviceHelper {

    /**
     * Kept for the GATT connection query in isConnected() and set once in the constructor.
     */
    private final BluetoothManager bluetoothManager;
    /**
     * Can be null on hardware without Bluetooth. getBluetoothAdapter() retries the lookup lazily,
     * but several methods read this field directly.
     */
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * Created on the first getInstance() call and reused after that. The constructor is public, so
     * separate instances can still be built.
     */
    private static BluetoothDeviceHelper instance;

    /** Static method to get singleton instance of this class **/
    public static BluetoothDeviceHelper getInstance(){
        // Lazy creation means the Bluetooth system services are first touched on the first call,
        // because the constructor is where that happens.
        if(instance == null){
            instance = new BluetoothDeviceHelper();
        }
        return instance;
    }

    // Request the user enable Bluetooth on this device
    public static final int BLUE_TOOTH_ENABLE = 1000;

    /**
     * App-wide printer name held as a static and shared by every caller. It starts empty, and
     * nothing in this class changes it.
     */
    public static String blueToothPrinterName = "";

    public BluetoothDeviceHelper(){
        // Needs the application context from Skustack, so that context must exist before the first
        // instance is built.
        bluetoothManager = ContextCompat.getSystemService(Skustack.getContext(), BluetoothManager.class);
        mBluetoothAdapter = bluetoothManager.getAdapter();
    }


    /**
     * Uses an empty string as the fallback when the device is null or its name can't be read.
     */
    public String getBluetoothDeviceName(BluetoothDevice device) {
        return getBluetoothDeviceName(device, "");
    }
    public String getBluetoothDeviceName(BluetoothDevice device, String defaultValue) {
        String name = defaultValue;
        if(device != null) {
            try {
                // A null name from getName() throws on trim() and lands in the first catch, so the
                // default is returned instead.
                name = device.getName().trim();
            } catch (NullPointerException e) {
                Trace.printStackTrace(getClass(), e, "NullPointerException looking for the device.getName(). The device may be null!");
            } catch (Exception e) {
                Trace.printStackTrace(getClass(), e, "Error looking for the device.getName()");
            }
        }
        return name;
    }
    /**
     * Same pattern as the name lookup. It returns an empty string for a null device or when
     * reading the address throws, and otherwise the trimmed address.
     */
    public String getBluetoothDeviceMacAddress(BluetoothDevice device) {
        String address = "";
        if(device != null) {
            try {
                address = device.getAddress().trim();
            } catch (NullPointerException e) {
                Trace.printStackTrace(getClass(), e, "NullPointerException looking for the device.getAddress(). The device may be null!");
            } catch (Exception e) {
                Trace.printStackTrace(getClass(), e, "Error looking for the device.getAddress()");
            }
        }
        return address;
    }

    /** Returns a list of all the paired devices that the app is currently aware of */
    public List<BluetoothDevice> getPairedBluetoothDeviceList(){
        // Builds a fresh list on each call, so callers can sort or change it without touching the
        // adapter's bonded set.
        List<BluetoothDevice> pairedDeviceList = new ArrayList<>();
        // Reads the field directly rather than through getBluetoothAdapter(). When the adapter is
        // off, the bonded set is empty, so the result is an empty list.
        Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();
        if (!pairedDevices.isEmpty()) {
            pairedDeviceList.addAll(pairedDevices);
        }
        return pairedDeviceList;
    }

    /**
     * Passes each bonded device through isTypePrinter() and keeps the matches in set iteration
     * order. An adapter that is off yields an empty list.
     */
    public List<BluetoothDevice> getPairedBluetoothPrinterList(){
        List<BluetoothDevice> pairedPrinterList = new ArrayList<>();
        Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();
        if (!pairedDevices.isEmpty()) {
            for(BluetoothDevice device : pairedDevices){
                if(isTypePrinter(device)) {
                    pairedPrinterList.add(device);
                }
            }
        }
        return pairedPrinterList;
    }

    /**
     * A device counts as a printer when its major class is IMAGING, or when its full class equals
     * PERIPHERAL_NON_KEYBOARD_NON_POINTING exactly. For example, a device with major IMAGING and
     * any minor bits passes the first test. Every call also logs the verdict with the device name
     * and address.
     */
    public boolean isTypePrinter(BluetoothDevice bluetoothDevice){
        boolean isPrinter = false;

        if(bluetoothDevice.getBluetoothClass().getMajorDeviceClass() == BluetoothClass.Device.Major.IMAGING ||
                bluetoothDevice.getBluetoothClass().getDeviceClass() == BluetoothClass.Device.PERIPHERAL_NON_KEYBOARD_NON_POINTING){

            isPrinter = true;
        }

        String bluetoothDeviceName = bluetoothDevice.getName();
        String bluetoothDeviceMacAddress = bluetoothDevice.getAddress();
        // The leading spaces let the fragment drop straight into the sentence, e.g. "Device X,
        // Address Y is not a printer type BluetoothDevice".
        String deviceDesc = isPrinter ? " is" : " is not";
        String consoleMsg = "Device " + bluetoothDeviceName + ", Address " + bluetoothDeviceMacAddress + deviceDesc + " a printer type BluetoothDevice";

        ConsoleLogger.infoConsole(getClass(), consoleMsg);

        return isPrinter;
    }

    /**
     * Takes the major class from the device and delegates to the int overload, so both overloads
     * give the same name.
     */
    public String getBTMajorDeviceClassName(BluetoothDevice device) {
        int bluetoothMajorClass = device.getBluetoothClass().getMajorDeviceClass();
        return getBTMajorDeviceClassName(bluetoothMajorClass);
    }

    /**
     * Maps a major class constant to its own constant name. Any value not listed returns UNKNOWN.
     */
    public String getBTMajorDeviceClassName(int bluetoothMajorClass) {
        switch (bluetoothMajorClass) {
            case BluetoothClass.Device.Major.AUDIO_VIDEO:
                return "AUDIO_VIDEO"; // 1024 = 0x400
            case BluetoothClass.Device.Major.COMPUTER:
                return "COMPUTER"; // 256 = 0x100
            case BluetoothClass.Device.Major.HEALTH:
                return "HEALTH"; // 2304 = 0x900
            case BluetoothClass.Device.Major.IMAGING:
                return "IMAGING"; // 1536 = 0x600
            case BluetoothClass.Device.Major.MISC:
                return "MISC"; // 0 = 0x0
            case BluetoothClass.Device.Major.NETWORKING:
                return "NETWORKING"; // 768 = 0x300
            case BluetoothClass.Device.Major.PERIPHERAL:
                return "PERIPHERAL"; // 1280 = 0x500
            case BluetoothClass.Device.Major.PHONE:
                return "PHONE"; // 512 = 0x200
            case BluetoothClass.Device.Major.TOY:
                return "TOY"; // 2048 = 0x800
            case BluetoothClass.Device.Major.UNCATEGORIZED:
                return "UNCATEGORIZED"; // 7936 = 0x1F00
            case BluetoothClass.Device.Major.WEARABLE:
                return "WEARABLE"; // 1792 = 0x700
            default:
                return "UNKNOWN";
        }
    }

    /**
     * Uses the full device class, major plus minor bits, so it must equal one of the exact
     * constants in the int overload.
     */
    public String getBTDeviceClassName(BluetoothDevice device) {
        int bluetoothDeviceClass = device.getBluetoothClass().getDeviceClass();
        return getBTDeviceClassName(bluetoothDeviceClass);
    }

    /**
     * Returns each listed constant's own name, e.g. PHONE_SMART gives "PHONE_SMART". Classes under
     * majors with no cases here, such as PERIPHERAL, IMAGING or NETWORKING, fall through to
     * UNKNOWN, as does any unlisted minor.
     */
    public String getBTDeviceClassName(int bluetoothDeviceClass) {
        switch (bluetoothDeviceClass) {
            // Phone
            case BluetoothClass.Device.PHONE_UNCATEGORIZED:
                return "PHONE_UNCATEGORIZED"; // 0x200 = 512
            case BluetoothClass.Device.PHONE_CELLULAR:
                return "PHONE_CELLULAR"; // 0x204 = 516 (0x200 + 0x04)
            case BluetoothClass.Device.PHONE_CORDLESS:
                return "PHONE_CORDLESS"; // 0x208 = 520 (0x200 + 0x08)
            case BluetoothClass.Device.PHONE_SMART:
                return "PHONE_SMART"; // 0x20C = 524 (0x200 + 0x0C)
            case BluetoothClass.Device.PHONE_MODEM_OR_GATEWAY:
                return "PHONE_MODEM_OR_GATEWAY"; // 0x210 = 528 (0x200 + 0x10)
            case BluetoothClass.Device.PHONE_ISDN:
                return "PHONE_ISDN"; // 0x214 = 532 (0x200 + 0x14)

            // Computer
            case BluetoothClass.Device.COMPUTER_UNCATEGORIZED:
                return "COMPUTER_UNCATEGORIZED"; // 0x100 = 256
            case BluetoothClass.Device.COMPUTER_DESKTOP:
                return "COMPUTER_DESKTOP"; // 0x104 = 260 (0x100 + 0x04)
            case BluetoothClass.Device.COMPUTER_SERVER:
                return "COMPUTER_SERVER"; // 0x108 = 264 (0x100 + 0x08)
            case BluetoothClass.Device.COMPUTER_LAPTOP:
                return "COMPUTER_LAPTOP"; // 0x10C = 268 (0x100 + 0x0C)
            case BluetoothClass.Device.COMPUTER_HANDHELD_PC_PDA:
                return "COMPUTER_HANDHELD_PC_PDA"; // 0x110 = 272 (0x100 + 0x10)
            case BluetoothClass.Device.COMPUTER_PALM_SIZE_PC_PDA:
                return "COMPUTER_PALM_SIZE_PC_PDA"; // 0x114 = 276 (0x100 + 0x14)
            case BluetoothClass.Device.COMPUTER_WEARABLE:
                return "COMPUTER_WEARABLE"; // 0x118 = 280 (0x100 + 0x18)

            // Health
            case BluetoothClass.Device.HEALTH_UNCATEGORIZED:
                return "HEALTH_UNCATEGORIZED"; // 0x900 = 2304
            case BluetoothClass.Device.HEALTH_BLOOD_PRESSURE:
                return "HEALTH_BLOOD_PRESSURE"; // 0x904 = 2308 (0x900 + 0x04)
            case BluetoothClass.Device.HEALTH_THERMOMETER:
                return "HEALTH_THERMOMETER"; // 0x908 = 2312 (0x900 + 0x08)
            case BluetoothClass.Device.HEALTH_WEIGHING:
                return "HEALTH_WEIGHING"; // 0x90C = 2316 (0x900 + 0x0C)
            case BluetoothClass.Device.HEALTH_GLUCOSE:
                return "HEALTH_GLUCOSE"; // 0x910 = 2320 (0x900 + 0x10)
            case BluetoothClass.Device.HEALTH_PULSE_OXIMETER:
                return "HEALTH_PULSE_OXIMETER"; // 0x914 = 2324 (0x900 + 0x14)
            case BluetoothClass.Device.HEALTH_PULSE_RATE:
                return "HEALTH_PULSE_RATE"; // 0x918 = 2328 (0x900 + 0x18)
            case BluetoothClass.Device.HEALTH_DATA_DISPLAY:
                return "HEALTH_DATA_DISPLAY"; // 0x91C = 2332 (0x900 + 0x1C)

            // Audio Video
            case BluetoothClass.Device.AUDIO_VIDEO_UNCATEGORIZED:
                return "AUDIO_VIDEO_UNCATEGORIZED"; // 0x400 = 1024
            case BluetoothClass.Device.AUDIO_VIDEO_WEARABLE_HEADSET:
                return "AUDIO_VIDEO_WEARABLE_HEADSET"; // 0x404 = 1028 (0x400 + 0x04)
            case BluetoothClass.Device.AUDIO_VIDEO_HANDSFREE:
                return "AUDIO_VIDEO_HANDSFREE"; // 0x408 = 1032 (0x400 + 0x08)
            case BluetoothClass.Device.AUDIO_VIDEO_MICROPHONE:
                return "AUDIO_VIDEO_MICROPHONE"; // 0x410 = 1040 (0x400 + 0x10)
            case BluetoothClass.Device.AUDIO_VIDEO_LOUDSPEAKER:
                return "AUDIO_VIDEO_LOUDSPEAKER"; // 0x414 = 1044 (0x400 + 0x14)
            case BluetoothClass.Device.AUDIO_VIDEO_HEADPHONES:
                return "AUDIO_VIDEO_HEADPHONES"; // 0x418 = 1048 (0x400 + 0x18)
            case BluetoothClass.Device.AUDIO_VIDEO_PORTABLE_AUDIO:
                return "AUDIO_VIDEO_PORTABLE_AUDIO"; // 0x41C = 1052 (0x400 + 0x1C)
            case BluetoothClass.Device.AUDIO_VIDEO_CAR_AUDIO:
                return "AUDIO_VIDEO_CAR_AUDIO"; // 0x420 = 1056 (0x400 + 0x20)
            case BluetoothClass.Device.AUDIO_VIDEO_SET_TOP_BOX:
                return "AUDIO_VIDEO_SET_TOP_BOX"; // 0x424 = 1060 (0x400 + 0x24)
            case BluetoothClass.Device.AUDIO_VIDEO_HIFI_AUDIO:
                return "AUDIO_VIDEO_HIFI_AUDIO"; // 0x428 = 1064 (0x400 + 0x28)
            case BluetoothClass.Device.AUDIO_VIDEO_VCR:
                return "AUDIO_VIDEO_VCR"; // 0x42C = 1068 (0x400 + 0x2C)
            case BluetoothClass.Device.AUDIO_VIDEO_VIDEO_CAMERA:
                return "AUDIO_VIDEO_VIDEO_CAMERA"; // 0x430 = 1072 (0x400 + 0x30)
            case BluetoothClass.Device.AUDIO_VIDEO_CAMCORDER:
                return "AUDIO_VIDEO_CAMCORDER"; // 0x434 = 1076 (0x400 + 0x34)
            case BluetoothClass.Device.AUDIO_VIDEO_VIDEO_MONITOR:
                return "AUDIO_VIDEO_VIDEO_MONITOR"; // 0x438 = 1080 (0x400 + 0x38)
            case BluetoothClass.Device.AUDIO_VIDEO_VIDEO_DISPLAY_AND_LOUDSPEAKER:
                return "AUDIO_VIDEO_VIDEO_DISPLAY_AND_LOUDSPEAKER"; // 0x43C = 1084 (0x400 + 0x3C)
            case BluetoothClass.Device.AUDIO_VIDEO_VIDEO_CONFERENCING:
                return "AUDIO_VIDEO_VIDEO_CONFERENCING"; // 0x440 = 1088 (0x400 + 0x40)
            case BluetoothClass.Device.AUDIO_VIDEO_VIDEO_GAMING_TOY:
                return "AUDIO_VIDEO_VIDEO_GAMING_TOY"; // 0x448 = 1096 (0x400 + 0x48)

            // Wearable
            case BluetoothClass.Device.WEARABLE_UNCATEGORIZED:
                return "WEARABLE_UNCATEGORIZED"; // 0x700 = 1792
            case BluetoothClass.Device.WEARABLE_WRIST_WATCH:
                return "WEARABLE_WRIST_WATCH"; // 0x704 = 1796 (0x700 + 0x04)
            case BluetoothClass.Device.WEARABLE_PAGER:
                return "WEARABLE_PAGER"; // 0x708 = 1800 (0x700 + 0x08)
            case BluetoothClass.Device.WEARABLE_JACKET:
                return "WEARABLE_JACKET"; // 0x70C = 1804 (0x700 + 0x0C)
            case BluetoothClass.Device.WEARABLE_HELMET:
                return "WEARABLE_HELMET"; // 0x710 = 1808 (0x700 + 0x10)
            case BluetoothClass.Device.WEARABLE_GLASSES:
                return "WEARABLE_GLASSES"; // 0x714 = 1812 (0x700 + 0x14)

            // Toy
            case BluetoothClass.Device.TOY_UNCATEGORIZED:
                return "TOY_UNCATEGORIZED"; // 0x800 = 2048 (0x800 + 0x00)
            case BluetoothClass.Device.TOY_ROBOT:
                return "TOY_ROBOT"; // 0x804 = 2052 (0x800 + 0x04)
            case BluetoothClass.Device.TOY_VEHICLE:
                return "TOY_VEHICLE"; // 0x808 = 2056 (0x800 + 0x08)
            case BluetoothClass.Device.TOY_DOLL_ACTION_FIGURE:
                return "TOY_DOLL_ACTION_FIGURE"; // 0x80C = 2060 (0x800 + 0x0C)
            case BluetoothClass.Device.TOY_CONTROLLER:
                return "TOY_CONTROLLER"; // 0x810 = 2064 (0x800 + 0x10)
            case BluetoothClass.Device.TOY_GAME:
                return "TOY_GAME"; // 0x814 = 2068 (0x800 + 0x14)

            default:
                return "UNKNOWN";
        }
    }

    /** Returns a set of all the paired devices that the app is currently aware of */
    public Set<BluetoothDevice> getPairedBluetoothDeviceSet(){
        // Unlike getPairedBluetoothDeviceList(), this returns the set from the adapter without
        // building a list.
        return mBluetoothAdapter.getBondedDevices();
    }

    /**
     * Returns false for a null device. Otherwise it asks the device's class whether the given
     * service bit, such as a BluetoothClass.Service constant, is set.
     */
    public boolean hasService(BluetoothDevice device, int service){
        return (device != null && device.getBluetoothClass().hasService(service));
    }

    /**
     * The enabled check runs first and short-circuits, so the headset profile state is queried
     * only while Bluetooth is on.
     */
    public boolean isBluetoothHeadsetConnected() {
        return getBluetoothAdapter().isEnabled()
                && getBluetoothAdapter().getProfileConnectionState(BluetoothHeadset.HEADSET) == BluetoothProfile.STATE_CONNECTED;
    }

    /**
     * Either classic or Low Energy support is enough to return true. Any exception from the
     * package manager is logged and reported as false.
     */
    public boolean isBluetoothSupported() {
        try {
            boolean bluetoothSupported = (Skustack.context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH));
            boolean bluetoothLeSupported = (Skustack.context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE));
            return bluetoothSupported || bluetoothLeSupported;
        } catch (Exception e) {
            Trace.printStackTrace(getClass(), e);
        }
        return false;
    }

    public boolean isBluetoothEnabled() {
        return getBluetoothAdapter().isEnabled();
    }

    /**
     * Checks in order: no adapter means NotSupported, and an enabled adapter is Discovering while
     * a scan runs and Enabled otherwise. Anything else is Disabled.
     */
    public BluetoothDeviceState getBluetoothDeviceState() {
        BluetoothAdapter adapter = getBluetoothAdapter();
        if(adapter == null) {
            return BluetoothDeviceState.NotSupported;
        } else if (adapter.isEnabled()) {
            if(adapter.isDiscovering()) {
                return BluetoothDeviceState.Discovering;
            }
            return BluetoothDeviceState.Enabled;
        }
        return BluetoothDeviceState.Disabled;
    }

    /**
     * Translates the adapter's int state into the app's enum. An unmatched value, a null adapter
     * or any other exception ends in Void.
     */
    public BluetoothAdapterState getBluetoothAdapterState() {
        try {
            int adapterState = getBluetoothAdapter().getState();
            switch (adapterState) {
                case BluetoothAdapter.STATE_CONNECTED : return BluetoothAdapterState.Connected;
                case BluetoothAdapter.STATE_CONNECTING : return BluetoothAdapterState.Connecting;
                case BluetoothAdapter.STATE_DISCONNECTED : return BluetoothAdapterState.Disconnected;
                case BluetoothAdapter.STATE_DISCONNECTING : return BluetoothAdapterState.Disconnecting;
                case BluetoothAdapter.STATE_OFF : return BluetoothAdapterState.Off;
                case BluetoothAdapter.STATE_ON : return BluetoothAdapterState.On;
                case BluetoothAdapter.STATE_TURNING_OFF : return BluetoothAdapterState.TurningOff;
                case BluetoothAdapter.STATE_TURNING_ON : return BluetoothAdapterState.TurningOn;
                default:
                    return BluetoothAdapterState.Void;
            }
        } catch (Exception e) {
            Trace.printStackTrace(getClass(), e);
        }
        return BluetoothAdapterState.Void;
    }

    /**
     * Falls back to the default adapter only while the field is null, and stores the result so
     * later calls reuse it. On hardware without Bluetooth it stays null.
     */
    public BluetoothAdapter getBluetoothAdapter(){
        if(mBluetoothAdapter == null){
            mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        }
        return mBluetoothAdapter;
    }

    /**
     * Starts the system dialog that asks the user to turn Bluetooth on. The answer arrives in the
     * activity's onActivityResult with request code BLUE_TOOTH_ENABLE, and a failure to launch is
     * only printed.
     */
    public void promptToEnableBluetoothAdapter(Activity activity) {
        try {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            activity.startActivityForResult(enableBtIntent, BLUE_TOOTH_ENABLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Skips the dialog when Bluetooth is already on and logs which branch was taken.
     */
    public void promptToEnableBluetoothAdapterIfNeeded(Activity activity) {
        if(! getBluetoothAdapter().isEnabled()) {
            ConsoleLogger.warningConsole(getClass(), "Bluetooth is not currently enabled. Prompting to enable it now");
            promptToEnableBluetoothAdapter(activity);
        } else {
            ConsoleLogger.infoConsole(getClass(), "Bluetooth is already enabled!");
        }
    }

    public boolean isConnected(BluetoothDevice device) {
        // Asks the manager for the GATT profile state only, so the result reflects a GATT link to
        // this device and not other profiles.
        int connectionState = bluetoothManager.getConnectionState(device, BluetoothGatt.GATT);
        if (connectionState == BluetoothProfile.STATE_CONNECTED) {
            return true;
        }
        return false;
    }

    /**
     * Picks a drawable for each major class. PERIPHERAL and IMAGING both get printer artwork, and
     * every other class gets the misc icon.
     */
    public int getBTMajorDeviceClassResourceIcon(int bluetoothMajorClass){
        switch (bluetoothMajorClass) {
            case BluetoothClass.Device.Major.COMPUTER:
                return R.drawable.comp_bluetooth; // 256 = 0x100
            case BluetoothClass.Device.Major.NETWORKING:
                return R.drawable.networking_bluetooth; // 768 = 0x300
            case BluetoothClass.Device.Major.PERIPHERAL:
                return R.drawable.printer_bluetooth; // 1280 = 0x500
            case BluetoothClass.Device.Major.PHONE:
                return R.drawable.smart_phone_bluetooth; // 512 = 0x200
            case BluetoothClass.Device.Major.IMAGING:
                return R.drawable.printer_primary; // 1536 = 0x600
            default:
                return R.drawable.misc;
        }
    }

}
