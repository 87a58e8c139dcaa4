/*
 * Runs the top-level settings menu. getListItems builds one row per setting, and each row's list
 * position matches one of the INDEX_ constants; onRowClicked switches on the tapped position to
 * open a sub-screen, show a dialog or show a toast. Most rows check login state through
 * CurrentUser before doing anything. On Android 12 and above, the Printer and Bluetooth rows first
 * need the Nearby devices permissions. Such a row stores its target screen in classToLaunch and
 * requests both permissions with code 999, and onRequestPermissionsResult opens that stored screen
 * once both are granted.
 */
package com.mobile.skustack.activities.settings;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.mobile.skustack.ActivityLauncher;
import com.mobile.skustack.App;
import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.activities.LogExplorerActivity_New;
import com.mobile.skustack.adapters.RecyclerViewBasicStringListAdapter;
import com.mobile.skustack.dialogs.DialogManager;
import com.mobile.skustack.dialogs.listeners.SimpleDialogClickListener;
import com.mobile.skustack.helpers.BrowserHelper;
import com.mobile.skustack.helpers.DeviceManager;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.models.ui.BasicStringListItem;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.ClipboardUtils;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.builders.HashMapBuilder;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class SettingsActivity extends BasicSettingsActivity {

    /**
     * Permission names given as plain strings equal to the platform's Manifest.permission values.
     * Both are runtime permissions only from Android 12 (API 31, VERSION_CODES.S), and every use
     * below sits behind that SDK check.
     */
    static final String BLUETOOTH_CONNECT = "android.permission.BLUETOOTH_CONNECT";
    static final String BLUETOOTH_SCAN = "android.permission.BLUETOOTH_SCAN";

    /**
     * Row positions shared by getListItems, which inserts rows at these indexes, and onRowClicked,
     * which maps a tapped position back to an action. The two must stay in step, and the values
     * must run from 0 to 10 without gaps, because getListItems inserts them in ascending order.
     */
    private static final byte INDEX_SERVER = 0;
    private static final byte INDEX_WHM = 1;
    private static final byte INDEX_SHIPPING = 2;
    private final byte INDEX_PRINTER = 3;
    private static final byte INDEX_BLUETOOTH = 4;
    private static final byte INDEX_4DSCALE = 5;
    private static final byte INDEX_LANGUAGE = 6;
    private static final byte INDEX_FLAGS = 7;
    private static final byte INDEX_VERSION = 8;
    private static final byte INDEX_LOGS = 9;
    private static final byte INDEX_DEVICE = 10;


    /**
     * Screen to open after a Bluetooth permission grant. The Printer or Bluetooth row sets it just
     * before it may request permissions, and onRequestPermissionsResult reads it, so whichever of
     * the two rows was tapped last decides the target.
     */
    private Class classToLaunch;


    @Override
    public void onBackPressed() {
        // Hands back RESULT_OK with this class's simple name under fromClass, so the caller can
        // tell which settings screen returned. setResult is called before the back navigation runs
        // so the result is already set when the activity closes.
        Intent intent = new Intent();
        intent.putExtra("fromClass", this.getClass().getSimpleName());
        setResult(RESULT_OK, intent);
        ActivityLauncher.getInstance().onBackPressedWithSlideTransition(this);
        traceOnBackPressed();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.settings);
    }


    @Override
    protected void initRecyclerViewAdapter(){
        adapter = new RecyclerViewBasicStringListAdapter(this, list,
                new BasicStringListItemClickListener()
        );
        recyclerView.setAdapter(adapter);
    }


    @Override
    protected void onRowClicked(View view, int position) {
        // position is the adapter index and is compared against the byte INDEX_ constants after
        // widening to int; a position that matches no case does nothing.
        switch (position){

            case INDEX_SERVER:
                // A logged-in user cannot open server settings and is offered a settings-cache
                // clear instead, since the message says the login cache can only be cleared while
                // logged out. A logged-out user goes straight to GeneralSettingsActivity.
                if(CurrentUser.getInstance().isLoggedIn()){
                    DialogManager.showMessage(this,
                        new HashMapBuilder()
                                .add("title", "Clear Cache")
                                .add("msg", "You must be logged out to clear your login cache. Would you like to clear your settings cache?")
                                .add("pos", getString(R.string.Yes))
                                .add("neg", getString(R.string.No))
                        .build(), new SimpleDialogClickListener(){

                        @Override
                        public void listenForPositiveClick(DialogInterface dialog) {
                            super.listenForPositiveClick(dialog);
                            // Runs only on Yes; No just closes the dialog without clearing
                            // anything.
                            WebServiceCaller.clearCache(SettingsActivity.this);
                        }

                    });
                }
                else{
                    ActivityLauncher.getInstance().startActivityWithSlideTransition(this, GeneralSettingsActivity.class);
                }
                break;

            case INDEX_WHM:
                openWarehouseManagementSettings();
                break;

            case INDEX_SHIPPING:
                // Shipping needs Real Time Connect first and then login, which
                // openShippingSettingsActivity checks; with RTC off, login state is never checked
                // and only the warning toast appears.
                if(CurrentUser.getInstance().isRTCEnabled()) {
                    openShippingSettingsActivity();
                }
                else{
                    ToastMaker.warning("Real Time Connect is not enabled!");
                }
                break;

            case INDEX_PRINTER:
                // Set before the SDK check so that onRequestPermissionsResult knows to open the
                // printer screen if the grant arrives later.
                classToLaunch = PrinterSettingsActivity.class;

                // Below Android 12 these two permissions are not runtime permissions, so the
                // screen opens with no request.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {

                    // Both permissions must already be held to open the screen at once; the return
                    // leaves onRowClicked, since nothing else remains to do.
                    if (ContextCompat.checkSelfPermission(this, BLUETOOTH_CONNECT)
                            == PackageManager.PERMISSION_GRANTED
                            &&
                            ContextCompat.checkSelfPermission(this, BLUETOOTH_SCAN)
                                    == PackageManager.PERMISSION_GRANTED) {
                        ActivityLauncher.getInstance().startActivityWithSlideTransition(this, PrinterSettingsActivity.class);
                        return;
                    }

                    // if we have not yet requested permissions, do it
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this, BLUETOOTH_CONNECT)
                            && !ActivityCompat.shouldShowRequestPermissionRationale(this, BLUETOOTH_SCAN)
                    ) {
                        // shouldShowRequestPermissionRationale is false for both permissions
                        // either before the first request or after a permanent denial. In both
                        // cases the system request is made straight away, and a permanent denial
                        // then shows up as denied results in onRequestPermissionsResult, which
                        // points the user to system settings.
                        ActivityCompat.requestPermissions(
                                this,
                                new String[]{
                                        BLUETOOTH_CONNECT,
                                        BLUETOOTH_SCAN
                                },
                                999);
                    } else {
                        // At least one rationale flag is true, so the user has denied before
                        // without blocking further prompts. The explanation is shown first, and
                        // both permissions are requested again only on a positive click.
                        showShouldRequestPermissionDialog_WithCancelOption("Some features of SkuStack require the ability to discover and connect to other Bluetooth devices. If you want to utilize this functionality, please allow this permission.",
                                new SimpleDialogClickListener() {
                                    @Override
                                    public void listenForPositiveClick(DialogInterface dialog) {
                                        ActivityCompat.requestPermissions(SettingsActivity.this,
                                                new String[]{
                                                        BLUETOOTH_CONNECT,
                                                        BLUETOOTH_SCAN
                                                },
                                                999);
                                    }
                                });
                    }
                }
                else {
                    ActivityLauncher.getInstance().startActivityWithSlideTransition(this, PrinterSettingsActivity.class);
                }

                break;

            case INDEX_BLUETOOTH:
                // Same permission flow as the Printer row, except that the stored and launched
                // screen is BluetoothSettingsActivity.
                classToLaunch = BluetoothSettingsActivity.class;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {

                    if(ContextCompat.checkSelfPermission(this, BLUETOOTH_CONNECT)
                            == PackageManager.PERMISSION_GRANTED
                    &&
                        ContextCompat.checkSelfPermission(this, BLUETOOTH_SCAN)
                            == PackageManager.PERMISSION_GRANTED){
                        ActivityLauncher.getInstance().startActivityWithSlideTransition(this, BluetoothSettingsActivity.class);
                        return;
                    }

                    // if we have not yet requested permissions, do it
                    if(!ActivityCompat.shouldShowRequestPermissionRationale(this,BLUETOOTH_CONNECT)
                            && !ActivityCompat.shouldShowRequestPermissionRationale(this,BLUETOOTH_SCAN)
                    ) {
                        ActivityCompat.requestPermissions(
                                this,
                                new String[]{
                                        BLUETOOTH_CONNECT,
                                        BLUETOOTH_SCAN
                                },
                                999);
                    }
                    else{
                        showShouldRequestPermissionDialog_WithCancelOption("Some features of SkuStack require the ability to discover and connect to other Bluetooth devices. If you want to utilize this functionality, please allow this permission.",
                                new SimpleDialogClickListener() {
                            @Override
                            public void listenForPositiveClick(DialogInterface dialog) {
                                ActivityCompat.requestPermissions(SettingsActivity.this,
                                        new String[]{
                                                BLUETOOTH_CONNECT,
                                                BLUETOOTH_SCAN},
                                        999);
                            }
                        });
                    }
                }
                else{
                    ActivityLauncher.getInstance().startActivityWithSlideTransition(this, BluetoothSettingsActivity.class);
                }
                break;

            case INDEX_4DSCALE:
                ConsoleLogger.infoConsole(getClass(), "4dscale row clicked");

                // 4D scale settings need a logged-in user; the toast names the action that is
                // blocked.
                if (CurrentUser.getInstance().isLoggedIn()) {
                    ActivityLauncher.getInstance().startActivityWithSlideTransition(this, Scale4DSettingsActivity.class);
                }
                else{
                    ToastMaker.mustBeLoggedInToPerformAction(this,
                            getString(R.string.Edit_4DScale_Settings));
                }
                break;

            case INDEX_LANGUAGE:
                // Changing the language is limited to Android 7.0 (API 24, VERSION_CODES.N) and
                // above; older devices get a warning toast.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    DialogManager.getInstance().show(this, DialogManager.DIALOG_CHANGE_LANGUAGE);
                }
                else {
                    ToastMaker.warning(this, "Your device needs to be running Android 7.0 or higher to change the language.");
                }
                break;

            case INDEX_FLAGS:
                // Product flag settings need login; this toast overload is passed no action name.
                if(CurrentUser.getInstance().isLoggedIn()){
                    ActivityLauncher.getInstance().startActivityWithSlideTransition(this, ProductFlagSettingsActivity.class);
                }
                else{
                    ToastMaker.mustBeLoggedInToPerformAction(this);
                }
                break;

            case INDEX_VERSION:
                // Tapping the Version row, whose subtext is the app version name, opens the app's
                // support page in a browser.
                BrowserHelper.launchBrowser(this,
                        "https://support.sellercloud.com/Applications/Application.aspx?id=6"
                );
                break;

            case INDEX_LOGS:
                // Logs open with no login check, unlike most rows.
                ActivityLauncher.getInstance().startActivityWithSlideTransition(this, LogExplorerActivity_New.class);
                break;

            // The braces give this case its own scope for map and listener. Both branches assign
            // them before the single showMessage call at the end.
            case INDEX_DEVICE: {
                if(CurrentUser.getInstance().isLoggedIn()) {
                    HashMap<String, String> map;
                    SimpleDialogClickListener listener;
                    // DeviceManager.isDeviceIdRegistered and deviceId are read as static fields;
                    // the same registration flag also colors this row in getListItems.
                    if (!DeviceManager.isDeviceIdRegistered) {
                        // Captured as finals so the anonymous listener uses the values read when
                        // the dialog is built, not when it is clicked.
                        final boolean isCurrentUserClientAdmin = CurrentUser.getInstance()
                                .isClientAdmin();
                        final String teamName = CurrentUser.getInstance().getTeamName();
                        final String deviceId = DeviceManager.deviceId;
                        // The message differs by role: a ClientAdmin is told to register the
                        // device, and anyone else is told to ask a ClientAdmin.
                        map = new HashMapBuilder<String, String>()
                                .add("title", getString(R.string.Register_Device))
                                .add("msg", "This device is not registered for skustack. "
                                        + (isCurrentUserClientAdmin ?
                                        "Please register this device by visiting the skustack admin devices page."
                                        : "Only a ClientAdmin " +
                                                "may register a device. Have a Client Admin " +
                                                "register this device by visiting the skustack " +
                                                "admin devices page. "))
                                .add("pos", getString(R.string.OK))
                                .build();


                        listener = new SimpleDialogClickListener() {
                            @Override
                            public void listenForPositiveClick(DialogInterface dialog) {
                                super.listenForPositiveClick(dialog);
                                // Only a ClientAdmin gets an action on OK. The device ID is copied
                                // so it can be pasted on the admin page, and then the browser
                                // opens the device-management page with the team name as the
                                // subdomain, so a team named acme gets a host that starts with
                                // acme. For anyone else, OK only closes the dialog.
                                if (isCurrentUserClientAdmin) {
                                    ClipboardUtils.setClipboard(SettingsActivity.this, deviceId
                                            , "Copied device ID to clipboard!");
                                    BrowserHelper.launchBrowser(
                                            Skustack.getTopActivity(),
                                            "https://" + teamName +
                                                    ".skustack.com/settings/manage-skustack-devices"
                                    );
                                }
                            }
                        };
                    } else {
                        // Already-registered case: no title is set, and the empty anonymous
                        // listener leaves OK with the plain SimpleDialogClickListener behavior.
                        map = new HashMapBuilder<String, String>()
                                .add("msg", getString(R.string.Already_Registered_Warning))
                                .add("pos", getString(R.string.OK))
                                .build();

                        listener = new SimpleDialogClickListener() {
                        };
                    }

                    DialogManager.showMessage(this, map, listener);
                } else {
                    // Registration state is shown only to logged-in users; everyone else gets this
                    // toast and no dialog.
                    ToastMaker
                            .warning(
                                    this,
                                    getString(R.string.Login_To_See_Registration)
                            );
                }
                break;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 999 is handled, and every Bluetooth request in this class uses it. Any
        // other code gets only the super call and the log line.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        String TAG = this.getClass().getSimpleName();
        Log.i(TAG, "Permission callback called-------");

        switch (requestCode) {
            case 999:

                ConsoleLogger.infoConsole(getClass(), "case PermissionManager.REQUEST_MULTIPLE_PERMISSIONS:");
                ConsoleLogger.infoConsole(getClass(), "requestCode:" + requestCode);

                ConsoleLogger.infoConsole(getClass(), "permissions[]:");
                for(String permission : permissions){
                    ConsoleLogger.infoConsole(getClass(),"   permission =" + permission);
                }

                ConsoleLogger.infoConsole(getClass(), "grantResults[]:");
                for(int gr : grantResults){
                    ConsoleLogger.infoConsole(getClass(),"   grant result =" + gr);
                }

                Map<String, Integer> perms = new HashMap<>();

                // Initialize the map with both permissions
                if(grantResults.length > 0) {
                    // Pairs each permission name with its result by index, so the lookups below do
                    // not depend on the order in which the system returns them.
                    for (int i = 0; i < permissions.length ; i++){
                        perms.put(permissions[i], grantResults[i]);
                    }

                    // Check for both permissions
                    if (perms.get(BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED
                    && perms.get(BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED) {
                        Log.i(TAG, "BLUETOOTH_CONNECT permission granted");
                        // Opens whichever screen the Printer or Bluetooth row last stored in
                        // classToLaunch.
                        ActivityLauncher.getInstance().startActivityWithSlideTransition(this, classToLaunch);
                    } else {
                        // Neither permission may be asked for again, so the user has to enable them in the settings
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(this, BLUETOOTH_CONNECT)
                            && !ActivityCompat.shouldShowRequestPermissionRationale(this, BLUETOOTH_SCAN)) {
                            Log.e(TAG, "Go to settings and enable permissions");
                            // The system will refuse further requests without showing a prompt, so
                            // only the path through device settings is left.
                            showGoToSettingsToEnablePermissionsDialog(
                                    "You have denied required permissions. Go to your device settings to enable permissions. Required permissions are [Nearby devices]."
                            );

                        } else {
                            // At least one permission can still be asked for. The explanation is
                            // shown and both are requested again on a positive click, which
                            // re-enters this callback with the new results.
                            showShouldRequestPermissionDialog_WithCancelOption("Some features of SkuStack require the ability to discover and connect to other Bluetooth devices. If you want to utilize this functionality, please allow this permission.",
                                    new SimpleDialogClickListener() {
                                        @Override
                                        public void listenForPositiveClick(DialogInterface dialog) {
                                            ActivityCompat.requestPermissions(SettingsActivity.this,
                                                    new String[]{
                                                            BLUETOOTH_CONNECT,
                                                            BLUETOOTH_SCAN
                                                    },
                                                    999);
                                        }
                                    });
                        }
                    }
                }
                break;
        }

    }

    private void openWarehouseManagementSettings(){
        // Warehouse management needs login. When the security PIN is above -1, the PIN dialog is
        // shown instead of opening the screen; a value of -1 or less opens
        // WarehouseManagementSettingsActivity_New directly.
        if(CurrentUser.getInstance().isLoggedIn()){
            if(CurrentUser.getInstance().getSkuStackSecurityPIN() > -1) {
                DialogManager.getInstance().show(this, DialogManager.DIALOG_SECURITY_PIN);
            }
            else{
                ActivityLauncher.getInstance().startActivityWithSlideTransition(this, WarehouseManagementSettingsActivity_New.class);
            }
        }
        else{
            ToastMaker.mustBeLoggedInToPerformAction(this, getString(R.string.Edit_WMS_Settings));
        }
    }


    private void openShippingSettingsActivity(){
        // Only logged-in users reach shipping settings; the toast names the blocked action.
        // onRowClicked calls this only after the RTC check passes.
        if (CurrentUser.getInstance().isLoggedIn()) {
            ActivityLauncher.getInstance().startActivityWithSlideTransition(this, ShippingSettingsActivity_New.class);
        } else {
            ToastMaker.mustBeLoggedInToPerformAction(this, getString(R.string.Edit_Shipping_Settings));
        }
    }

    @Override
    protected LinkedList<BasicStringListItem> getListItems(){
        // LinkedList.add(index, item) throws IndexOutOfBoundsException when the index exceeds the
        // current size, so these inserts must stay in ascending INDEX_ order. Each row then lands
        // at the end; for example, INDEX_PRINTER (3) is added when the list already holds 3 rows.
        LinkedList<BasicStringListItem> list = new LinkedList<>();

        list.add(INDEX_SERVER, new BasicStringListItem(getString(R.string.Server) , getString(R.string.settings_desc_server), false));
        list.add(INDEX_WHM, new BasicStringListItem(getString(R.string.Warehouse_Management) , getString(R.string.settings_desc_whm), false));
        list.add(INDEX_SHIPPING, new BasicStringListItem(getString(R.string.Shipping) , getString(R.string.settings_desc_shipping), false));
        list.add(INDEX_PRINTER, new BasicStringListItem(getString(R.string.Printer) , getString(R.string.settings_desc_printer), false));
        list.add(INDEX_BLUETOOTH, new BasicStringListItem(getString(R.string.Bluetooth) , getString(R.string.settings_desc_bluetooth), false));
        list.add(INDEX_4DSCALE, new BasicStringListItem(getString(R.string.FourDScale) , getString(R.string.settings_desc_4dscale), false));
        list.add(INDEX_LANGUAGE, new BasicStringListItem(getString(R.string.Language) , getString(R.string.settings_desc_language), false));
        list.add(INDEX_FLAGS, new BasicStringListItem(getString(R.string.Flags) , getString(R.string.settings_desc_flags), false));
        // The Version row carries the version name as its subtext rather than a description
        // string.
        list.add(INDEX_VERSION, new BasicStringListItem(getString(R.string.Version) , App.getVersionName(SettingsActivity.this), false));
        list.add(INDEX_LOGS, new BasicStringListItem(getString(R.string.Logs) , getString(R.string.settings_desc_logs), false));
        // The Device ID row is appended last, at position 10 to match INDEX_DEVICE, and only when
        // the ID is non-null and non-empty. Without it the list has 10 rows and the INDEX_DEVICE
        // case can never be reached.
        final String deviceId = DeviceManager.getDeviceId(this);
        if(deviceId != null && deviceId.length() > 0) {
            BasicStringListItem dev = new BasicStringListItem(
                    getString(R.string.DeviceId),
                    deviceId,
                    false);
            // The subtext color is set only for logged-in users: green medium when the device is
            // registered and red when it is not. When logged out, no color is set here.
            if (CurrentUser.getInstance().isLoggedIn()) {
                dev.setSubTextColor((DeviceManager.isDeviceIdRegistered ?
                        getResources().getColor(
                        com.mobile.skustack.R.color.greenMedium
                )
                        : getResources().getColor(com.mobile.skustack.R.color.red)
                ));
            }
            list.add(dev);
        }
        return list;
    }

}
