/*
 * Shows an animated progress bar while it settles the Bluetooth permissions, then runs a one-shot
 * background load before handing off to LoginActivity. onCreate, the permission dialogs and
 * onRequestPermissionsResult each decide whether a printer connection is allowed. They record that
 * decision in the static tryInitPrinter flag and then start the Splash AsyncTask. Splash deletes
 * old trace files and sets up device, screen, image-loader, preference and filter state in a fixed
 * order. It then initialises the Bluetooth or WiFi printer named in the saved printer preferences.
 * Its onPostExecute, back on the main thread, calls next(), which opens LoginActivity and finishes
 * this activity.
 */
package com.mobile.skustack.activities;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.github.ybq.android.spinkit.style.Wave;
import com.mobile.skustack.AppSettings;
import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.dialogs.DialogManager;
import com.mobile.skustack.dialogs.listeners.DialogClickListener;
import com.mobile.skustack.dialogs.listeners.SimpleDialogClickListener;
import com.mobile.skustack.enums.ConnectionModel;
import com.mobile.skustack.helpers.DeviceManager;
import com.mobile.skustack.helpers.images.ProductImageDisplayHelper;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.manager.BluetoothPrinterManager;
import com.mobile.skustack.manager.WiFiPrinterManager;
import com.mobile.skustack.models.awd.AWDPickListFilters;
import com.mobile.skustack.models.cyclecount.CycleBinCountAuditReportFilters;
import com.mobile.skustack.models.fba.FBAPickListFilters;
import com.mobile.skustack.models.picklist.PickListFilters;
import com.mobile.skustack.models.po.CreditMemoFilters;
import com.mobile.skustack.models.po.ReceiveFilters;
import com.mobile.skustack.models.putawaylist.PutAwayItemsStatusFilter;
import com.mobile.skustack.models.printer.PrinterPreferences;
import com.mobile.skustack.models.restock.RestockListFilters;
import com.mobile.skustack.models.warehouse.WITRFilters;
import com.mobile.skustack.models.wfs.WFSPicklistFilters;
import com.mobile.skustack.models.workorder.WorkOrderFilters;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.PrinterPrefUtils;
import com.mobile.skustack.utils.ScreenManager;
import com.mobile.skustack.utils.SharedPreferencesUtils;
import com.mobile.skustack.utils.TraceLogUtils;
import com.mobile.skustack.utils.builders.HashMapBuilder;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.HashMap;
import java.util.Map;

/**
 * Launched by {@link SystemCrashActivity} when the app that has just crashed needs to be
 * reopened with a fresh state.
 *
 * This Activity is also the launch screen and primary display for app load.
 */
public class SplashActivity extends AppCompatActivity {

    /**
     * The app progress bar
     */
    private ProgressBar mProgressBar;

    /**
     * Read through isTryInitPrinter() when Splash decides whether to connect a Bluetooth printer.
     * It is set true only when the SDK is below 31 or both BLUETOOTH_CONNECT and BLUETOOTH_SCAN
     * are granted, and false on a decline or while a request is pending. Being static, it keeps
     * its last value across activity instances until it is reassigned.
     */
    private static boolean tryInitPrinter = false;

    /**
     * Request code passed to requestPermissions so that onRequestPermissionsResult can pick out
     * this activity's Bluetooth request in its switch.
     */
    private static final int PERMISSION_CALLBACK_CONSTANT = 999;

    /**
     * Preference key for the first-launch flag; a missing value reads as true, so a fresh install
     * takes the first-time path once.
     */
    private static final String KEY_FIRST_TIME_OPENING = "FIRST_TIME_OPENING";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // pBar3 must exist in activity_splash; the Wave animation setup is wrapped so a failure
        // only logs and the load still proceeds.
        mProgressBar = findViewById(R.id.pBar3);
        try {
            Wave wave = new Wave();
            wave.setColor(getResources().getColor(R.color.colorPrimary));
            mProgressBar.setIndeterminateDrawable(wave);
            wave.start();
        } catch (Exception e) {
            Trace.printStackTrace(getClass(), e, "Failed to load the animation for the splash screen progressbar");
        }

        // Below API 31 no runtime request is needed, so the else branch starts the load at once
        // with printer connection allowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Bluetooth CONNECT/SCAN PERMISSION IS REQUIRED for SDK 31+ (Android 12)
            if ((ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED)
                    && (ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED)) {
                // let's continue on to start the app
                tryInitPrinter = true;

                ConsoleLogger.infoConsole(getClass(), "runOnUiThread() called");
                // AsyncTask.execute must be called on the main thread; runOnUiThread ensures that
                // and runs the lambda immediately when already on it, as here in onCreate.
                runOnUiThread(() -> new Splash().execute());

            } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.BLUETOOTH_CONNECT) == true
                    || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.BLUETOOTH_SCAN) == true) {
                // Explain to the user why the app requires this permission. The dialog
                // includes a "cancel" button so the user can decline.
                String message = "Some features of SkuStack require the ability to discover and connect to other Bluetooth devices. " +
                        "If you want to utilize this functionality, please allow this permission.";
                // Pressing Cancel requests nothing and starts the load without printer setup.
                showShouldRequestPermissionDialog_WithCancelOption(message, new SimpleDialogClickListener() {
                    @Override
                    public void listenForPositiveClick(DialogInterface dialog) {
                        // OK only requests the permissions; the load then starts from
                        // onRequestPermissionsResult, not from this listener.
                        ActivityCompat.requestPermissions(SplashActivity.this, new String[]{Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN}, PERMISSION_CALLBACK_CONSTANT);

                    }

                    @Override
                    public void listenForNegativeClick(DialogInterface dialog) {
                        dialog.dismiss();
                        tryInitPrinter = false;
                        runOnUiThread(() -> new Splash().execute());
                    }
                });

            } else {
                // Need to request permissions
                ConsoleLogger.infoConsole(getClass(), "Need to request permission for bluetooth");
                // No load starts here; the answer to the system dialog arrives in
                // onRequestPermissionsResult, which is what starts Splash on this path.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN}, PERMISSION_CALLBACK_CONSTANT);
                tryInitPrinter = false;
            }

        } else {
            tryInitPrinter = true;

            ConsoleLogger.infoConsole(getClass(), "runOnUiThread() called");
            runOnUiThread(() -> new Splash().execute());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        String TAG = getClass().getSimpleName();
        Log.i(TAG, "Permission callback called-------");
        // Any other request code skips straight to the super call without starting a load.
        switch (requestCode) {
            case PERMISSION_CALLBACK_CONSTANT:
                ConsoleLogger.infoConsole(getClass(), "case PermissionManager.REQUEST_MULTIPLE_PERMISSIONS:");
                ConsoleLogger.infoConsole(getClass(), "requestCode:" + requestCode);

                ConsoleLogger.infoConsole(getClass(), "permissions[]:");
                for (String permission : permissions) {
                    ConsoleLogger.infoConsole(getClass(), "   permission =" + permission);
                }

                ConsoleLogger.infoConsole(getClass(), "grantResults[]:");
                for (int result : grantResults) {
                    ConsoleLogger.infoConsole(getClass(), "   grant result =" + result);
                }

                // initiate a map for permissions and grantResults
                Map<String, Integer> perms = new HashMap<>();

                // An empty grantResults array, as delivered when the request is interrupted, skips
                // both branches, so no load starts from this call.
                if (grantResults.length > 0) {

                    // fill the map with the permissions and the grant result
                    for (int i = 0; i < permissions.length; i++) {
                        // Keying by permission name makes the check below independent of the order
                        // the results come back in; permissions[i] pairs with grantResults[i].
                        perms.put(permissions[i], grantResults[i]);
                    }

                    // Both permissions must be granted. A single denial counts as a full denial:
                    // printer connection is disabled, but the load still runs once the dialog
                    // below is dismissed.
                    if (perms.get(Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED
                    && perms.get(Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED) {

                        Log.i(TAG, "BLUETOOTH_CONNECT permission granted");

                        tryInitPrinter = true;

                        ConsoleLogger.infoConsole(getClass(), "runOnUiThread() called");
                        runOnUiThread(() -> new Splash().execute());

                    } else {
                        tryInitPrinter = false;

                        Log.e(TAG, "Go to settings and enable permissions");

                        String message = "Skustack features requiring the ability to discover and connect to " +
                                "other Bluetooth devices are now disabled because you have denied permissions. " +
                                "You can enable permissions by navigating to your device settings. Required permissions are [Nearby devices].";

                        // The load is deferred until the user taps OK on this dialog.
                        showGoToSettingsToEnablePermissionsDialog(message);
                    }
                }
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * OK-only dialog whose button dismisses it and starts Splash, leaving tryInitPrinter as the
     * caller set it.
     */
    private void showGoToSettingsToEnablePermissionsDialog(String message){
        ConsoleLogger.infoConsole(getClass(), "showGoToSettingsToEnablePermissionsDialog called. message = " + message);
        try {
            DialogManager.showMessage(this,
                    new HashMapBuilder()
                            .add("title", getString(R.string.enable_permissions))
                            .add("msg", message)
                            .add("pos", getString(R.string.OK))
                            .build(),
                    new SimpleDialogClickListener() {
                        @Override
                        public void listenForPositiveClick(DialogInterface dialog) {
                            dialog.dismiss();

                            ConsoleLogger.infoConsole(getClass(), "runOnUiThread() called");
                            runOnUiThread(() -> new Splash().execute());
                        }
                    });
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Same dialog shape with a neg key added so that a Cancel button appears; the caller's
     * listener decides what each button does.
     */
    private void showShouldRequestPermissionDialog_WithCancelOption(String message, DialogClickListener dialogClickListener){
        ConsoleLogger.infoConsole(getClass(), "showShouldRequestPermissionDialog called. message = " + message);
        try {
            DialogManager.showMessage(this,
                    new HashMapBuilder()
                            .add("title", "Permission")
                            .add("msg", message)
                            .add("pos", getString(R.string.OK))
                            .add("neg", getString(R.string.Cancel))
                            .build(),
                    dialogClickListener);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    public void goToLoginActivity() {
        ConsoleLogger.infoConsole(getClass(), "goToLoginActivity() called");
        Intent i = new Intent(this, LoginActivity.class);
        startActivity(i);
        // finish() removes the splash screen from the back stack, so pressing Back on the login
        // screen does not return here.
        finish();
    }


    /**
     * Do this on launch after the load screen finishes
     */
    private void next() {
        ConsoleLogger.infoConsole(getClass(), "next() called");
        Trace.logInfoWithMethodName(this, "Splash screen loading finished. Checking to see if there is a logged in user...\nLaunching LoginActivity...", new Object(){});
        ConsoleLogger.infoConsole(getClass(), "Splash screen loading finished. Checking to see if there is a logged in user...\nLaunching LoginActivity...");
        goToLoginActivity();
    }

    private class Splash extends AsyncTask<Void, Void, Void>{

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            ConsoleLogger.infoConsole(getClass(), "Splash.doInBackground() called");
            // delete old trace log files
            try {
                // Each launch first deletes old trace files; a failure is only logged and the rest
                // of the load continues.
                TraceLogUtils.deleteOldTraceFiles();
            } catch (Exception e){
                Trace.printStackTrace(getClass(), e, "Error deleting old TraceLog files!");
            }

            DeviceManager.initDeviceId(SplashActivity.this);

            // init the ScreenManager
            initScreenManager();

            // create image ImageLoader config
            initDefaultImageLoaderOptions();

            // initalize the SettingsPreferences file
            boolean isFirstTimeOpening = Skustack.getPreferenceBoolean(KEY_FIRST_TIME_OPENING, true);
            // The flag is read once and reused by createSettingsFile below, so both calls see the
            // same value even though it is cleared later in this run.
            SharedPreferencesUtils.initSharedPreferencesFromSettings(isFirstTimeOpening);

            AppSettings.init();

            PickListFilters.init();

            FBAPickListFilters.init();
            AWDPickListFilters.init();
            WFSPicklistFilters.init();
            WorkOrderFilters.init();
            ReceiveFilters.init();
            CreditMemoFilters.init();
            WITRFilters.init();
            PutAwayItemsStatusFilter.init();
            RestockListFilters.init();
            CycleBinCountAuditReportFilters.init();

            // initialize the ProductImageDisplayHelper
            ProductImageDisplayHelper.getInstance().init(getApplicationContext());

            // create the settings file
            SharedPreferencesUtils.createSettingsFile(isFirstTimeOpening);

            // set firstTimeOpening to false after the first launch
            if(isFirstTimeOpening){
                // Cleared only after createSettingsFile has run, so on first launch every step
                // above sees true; later launches read false.
                Skustack.postPref(KEY_FIRST_TIME_OPENING, false);
            }

            // figure out which type of printer we have added
            // and set up the instance of BluetoothPrinterManager/WifiPrinterManager
            ConnectionModel connectionModel = PrinterPrefUtils.getPrinterPreferences().getConnectionModel();

            if (connectionModel == null) {
                // default to Bluetooth when no connection model is stored
                connectionModel = ConnectionModel.Bluetooth;
            }

            // Models are compared by getValue(); a stored model that is neither Bluetooth nor WiFi
            // initialises no printer.
            if (connectionModel.getValue() == ConnectionModel.Bluetooth.getValue()) {
                initBluetoothPrinter();
            } else if (connectionModel.getValue() == ConnectionModel.WiFi.getValue()) {
                initWifiPrinter();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Runs on the main thread only after doInBackground has returned, so LoginActivity
            // opens once the load is finished.
            SplashActivity.this.next();
        }

        /**
         * Support bluetooth printer
          */
        private void initBluetoothPrinter() {
            ConsoleLogger.infoConsole(getClass(), " (calling BluetoothPrinterManager.getInstance().initPrinter()");

            BluetoothPrinterManager.getInstance().initPrinter();

            PrinterPreferences pp = PrinterPrefUtils.getPrinterPreferences();
            String MAC_ADDRESS = pp.getMACAddress();
            // For example, a saved MAC with no BluetoothDevice set gives true; a device already
            // set gives false whatever the MAC, and only the state is logged.
            boolean shouldInstantiateBluetoothDevice = ((!pp.isBluetoothDeviceSet() && pp.isMACSet()));
            if (shouldInstantiateBluetoothDevice){
                ConsoleLogger.infoConsole(getClass(), " (!isBluetoothDeviceSet() && isMACSet()) == TRUE");
                ConsoleLogger.infoConsole(getClass(), " (trying to set the BluetoothDevice for our printer");
                // A failed instantiation is only logged; the connection check below still runs.
                boolean bluetoothDeviceWasInstantiated = pp.setBluetoothDevice(MAC_ADDRESS, false);
                if (bluetoothDeviceWasInstantiated == true){
                    ConsoleLogger.infoConsole(getClass(), " (BluetoothDevice has been instantiated)");
                } else {
                    ConsoleLogger.errorConsole(getClass(), " (Failed to instantiate the BluetoothDevice");
                }

                // Connecting also needs a non-empty MAC, a printer object in
                // Skustack.mBluetoothPrinter and tryInitPrinter true. A denied permission
                // therefore skips the connection even though initPrinter has already run.
                if(MAC_ADDRESS.length() > 0 && Skustack.mBluetoothPrinter != null){
                    ConsoleLogger.infoConsole(getClass(), "MAC_ADDRESS.length() > 0 && Skustack.mBluetoothPrinter != null. Let's try to connect the printer to bluetooth");
                    if (isTryInitPrinter()) {
                        BluetoothPrinterManager.getInstance().connectBluetoothPrinter();
                    }
                } else {
                    ConsoleLogger.warningConsole(getClass(), "Did not attempt to connect to Skustack.mBluetoothPrinter");
                    // The ternary guards the printer name so this log line does not throw when
                    // mBluetoothPrinter is null.
                    ConsoleLogger.warningConsole(getClass(), "MAC_ADDRESS = " + MAC_ADDRESS +
                            ", pp.getPrinterModel() = " + pp.getPrinterModel().name() +
                            ", Skustack.mBluetoothPrinter.getName() = " + ((Skustack.mBluetoothPrinter == null) ? "NULL" : Skustack.mBluetoothPrinter.getName()));

                }

            } else {
                boolean isBluetoothDeviceSet = pp.isBluetoothDeviceSet();
                boolean isMACSet = pp.isMACSet();
                ConsoleLogger.infoConsole(getClass(), "shouldInstantiateBluetoothDevice = " + shouldInstantiateBluetoothDevice +
                ", isBluetoothDeviceSet() = " + isBluetoothDeviceSet + ", isMACSet() = " + isMACSet);
            }
        }

        /**
         * Support WiFi printers. Connects on a separate thread when an address and port are set.
         * */
        private void initWifiPrinter() {
            ConsoleLogger.infoConsole(getClass(), " (calling  WiFiPrinterManager.getInstance().initPrinter()");
            WiFiPrinterManager.getInstance().initPrinter();

            PrinterPreferences pp = PrinterPrefUtils.getPrinterPreferences();

            // A connection needs the user-connected flag plus a non-empty address and port;
            // tryInitPrinter is not consulted on this path.
            if (pp.isUserConnected()) {
                if(!pp.getTcpAddress().isEmpty() && !pp.getTcpPort().isEmpty()) {
                    ConsoleLogger.infoConsole(getClass(), "!pp.getTcpAddress().isEmpty() && !pp.getTcpPort().isEmpty(). Let's try to connect the printer to bluetooth");
                    // Looper.prepare gives this dedicated thread a message queue, so code run by
                    // connectPrinter on it can create a Handler.
                    Thread thread = new Thread() {
                        @Override
                        public void run() {
                            Looper.prepare();
                            WiFiPrinterManager.getInstance().connectPrinter();
                            // loop() blocks while processing queued messages until the looper is
                            // told to quit, keeping the thread alive until then.
                            Looper.loop();
                            Looper.myLooper().quit();
                        }
                    };
                    // doInBackground does not wait for this thread, so login can open before the
                    // WiFi connection completes.
                    thread.start();
                } else {
                    ConsoleLogger.warningConsole(getClass(), "Did not attempt to connect to wifi Printer: pp.getTcpAddress().isEmpty() &&/|| pp.getTcpPort().isEmpty()");
                }
            } else {
                ConsoleLogger.warningConsole(getClass(), "Did not attempt to connect to wifi Printer : pp.isUserConnected = false");
            }

        }

        private void initScreenManager(){
            ScreenManager.getInstance().getAndSetRealDeviceSizeInInches(SplashActivity.this);
        }

        private void initDefaultImageLoaderOptions(){
            // Defaults for ImageLoader display calls that pass no options of their own: cache to
            // disc and memory, scale exactly to the target, and fade in over 500 ms.
            DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                    .cacheOnDisc(true).cacheInMemory(true)
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .displayer(new FadeInBitmapDisplayer(500))
                    .build();

            int cacheSize = 2 * 1024 * 1024; // 2MiB fallback
            try {
                // a quarter of the maximum heap
                cacheSize = (int) (Runtime.getRuntime().maxMemory() / 4);
            } catch (Exception e){
                Trace.printStackTrace(Splash.class, SplashActivity.this, e);
            }

            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
                .defaultDisplayImageOptions(defaultOptions)
                .memoryCache(new LruMemoryCache(cacheSize))
                .discCacheSize(cacheSize)
                .build();

            // ImageLoader.getInstance() is a process-wide singleton, so this configuration governs
            // later image loads across the app.
            ImageLoader.getInstance().init(config);
        }
    }


    /**
     * Static accessor for tryInitPrinter, read by Splash before it attempts a Bluetooth
     * connection.
     */
    public static boolean isTryInitPrinter() {
        return tryInitPrinter;
    }
}
